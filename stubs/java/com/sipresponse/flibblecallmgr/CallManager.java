/*
 * Stand-in for the SIP call manager the softphone was built on, written from the project's calls.
 * Signalling is real: SIP over UDP through the JAIN-SIP reference stack, to the configured proxy
 * and to the peers it names. Sound is not: no RTP is sent, and the sound calls only keep their
 * values and print what would be played.
 */
package com.sipresponse.flibblecallmgr;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import javax.sip.ClientTransaction;
import javax.sip.Dialog;
import javax.sip.DialogTerminatedEvent;
import javax.sip.IOExceptionEvent;
import javax.sip.ListeningPoint;
import javax.sip.RequestEvent;
import javax.sip.ResponseEvent;
import javax.sip.ServerTransaction;
import javax.sip.SipFactory;
import javax.sip.SipListener;
import javax.sip.SipProvider;
import javax.sip.SipStack;
import javax.sip.TimeoutEvent;
import javax.sip.TransactionTerminatedEvent;
import javax.sip.address.Address;
import javax.sip.address.AddressFactory;
import javax.sip.address.SipURI;
import javax.sip.address.URI;
import javax.sip.header.AuthorizationHeader;
import javax.sip.header.CSeqHeader;
import javax.sip.header.CallIdHeader;
import javax.sip.header.ExpiresHeader;
import javax.sip.header.FromHeader;
import javax.sip.header.HeaderFactory;
import javax.sip.header.ProxyAuthenticateHeader;
import javax.sip.header.ToHeader;
import javax.sip.header.ViaHeader;
import javax.sip.header.WWWAuthenticateHeader;
import javax.sip.message.Message;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;
import javax.sip.message.Response;

import com.sipresponse.flibblecallmgr.internal.sip.QuietStackLogger;

/**
 * Registers one or more lines and places and answers calls. All SIP work runs on one thread of the
 * call manager, in the order asked; events reach the listeners in order on another thread, so a
 * listener may call back into the call manager. Public methods return at once.
 */
public class CallManager
{
	/** Default registration period, in seconds, when addLine is given none. */
	private static final int DEFAULT_EXPIRES = 3600;
	/**
	 * Retransmission base (T1) for REGISTER, in milliseconds: a registrar that does not answer is
	 * reported after 64 * T1, 8 seconds, inside the ten seconds the settings window waits.
	 */
	private static final int REGISTER_T1 = 125;
	private static int stackCount = 0;

	private final List<FlibbleListener> listeners = new CopyOnWriteArrayList<FlibbleListener>();
	private final Map<String, Line> lines = new ConcurrentHashMap<String, Line>();
	private final Map<String, Call> calls = new ConcurrentHashMap<String, Call>();
	/** Lines and calls by SIP Call-ID. */
	private final Map<String, Object> byCallId = new ConcurrentHashMap<String, Object>();
	private final ScheduledThreadPoolExecutor sipThread = new ScheduledThreadPoolExecutor(1, daemon("CallManager SIP"));
	private final ExecutorService eventThread = Executors.newSingleThreadExecutor(daemon("CallManager events"));
	private final Random random = new Random();

	private SipStack sipStack;
	/** The stack's event thread. */
	private final Set<Thread> eventScanners = new HashSet<Thread>();
	private SipProvider provider;
	private final StackListener stackListener = new StackListener();
	private AddressFactory addressFactory;
	private HeaderFactory headerFactory;
	private MessageFactory messageFactory;
	private String localAddress;
	private int localPort;
	private int mediaPortStart;
	private int mediaPortEnd;
	private int mediaPortCount = 0;
	private String domain;
	private String proxy;
	private int proxyPort;
	private String userAgent;
	private int handleCount = 0;
	/** When a request was last sent, in milliseconds. */
	private volatile long lastSent;

	private int volume;
	private int gain;
	private boolean echoSuppression;
	private float echoSuppressionLevel;
	private final List<URL> playing = new CopyOnWriteArrayList<URL>();

	/** A line: an address of ours, registered or not. */
	private static class Line
	{
		String id;
		Address address;
		String user;
		String password;
		int expires;
		String callId;
		String tag;
		long cseq = 0;
		boolean authSent;
	}

	/** A call and its SIP state. */
	private static class Call
	{
		String handle;
		CallData data;
		Line line;
		boolean outgoing;
		String remoteUri;
		/** Code of the last event fired, null before the first. */
		EventCode state;
		Request invite;
		long inviteCseq;
		ClientTransaction inviteClient;
		ServerTransaction inviteServer;
		Dialog dialog;
		String toTag;
		/** Outgoing: a provisional response came, so CANCEL may be sent. */
		boolean provisional;
		/** Outgoing: ended before any provisional response, CANCEL waits for one. */
		boolean cancelPending;
		/** Incoming: a final response was sent. */
		boolean answered;
		boolean authSent;
		boolean hold;
		int mediaPort;
		long sdpSession;
		int sdpVersion = 0;
	}

	/**
	 * Makes a call manager with no stack yet; see initialize.
	 */
	public CallManager()
	{
		// a pending registration renewal does not hold up destroyCallManager
		sipThread.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
	}

	/**
	 * Sets up the SIP stack on UDP; nothing is sent yet.
	 *
	 * @param localIp the address to listen on, or "auto" for the local address that routes to
	 *        the proxy
	 * @param sipPort local SIP port
	 * @param mediaStart first port offered for audio
	 * @param mediaEnd last port offered for audio
	 * @param domain domain of the lines; the proxy when empty
	 * @param proxyAddress where every request outside a call goes
	 * @param proxyPort its port, 5060 when 0
	 * @param stunServer kept, unused by the stand-in
	 * @param userAgent sent as User-Agent
	 * @param flag passed as true by the only caller; unused by the stand-in
	 * @param extra passed as null by the only caller; unused by the stand-in
	 */
	public FlibbleResult initialize(String localIp, int sipPort, int mediaStart, int mediaEnd,
		String domain, String proxyAddress, int proxyPort, String stunServer, String userAgent,
		boolean flag, Object extra)
	{
		try
		{
			if (proxyAddress == null || proxyAddress.trim().length() == 0)
				return FlibbleResult.RESULT_UNKNOWN_FAILURE;
			this.proxy = proxyAddress.trim();
			this.proxyPort = proxyPort > 0 ? proxyPort : 5060;
			this.domain = domain == null || domain.trim().length() == 0 ? proxy : domain.trim();
			this.userAgent = userAgent;
			this.localPort = sipPort;
			this.mediaPortStart = mediaStart;
			this.mediaPortEnd = mediaEnd;
			if ("auto".equals(localIp))
			{
				// connecting a datagram socket sends nothing, it only picks the route
				DatagramSocket socket = new DatagramSocket();
				socket.connect(InetAddress.getByName(proxy), this.proxyPort);
				localAddress = socket.getLocalAddress().getHostAddress();
				socket.close();
			}
			else
				localAddress = localIp;

			boolean started = sipThread.submit(new Callable<Boolean>()
			{
				public Boolean call() throws Exception
				{
					return startStack();
				}
			}).get().booleanValue();
			return started ? FlibbleResult.RESULT_SUCCESS : FlibbleResult.RESULT_UNKNOWN_FAILURE;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return FlibbleResult.RESULT_UNKNOWN_FAILURE;
		}
	}

	/**
	 * Runs on the SIP thread, a daemon thread, so that the threads the stack starts are daemons
	 * too and cannot keep the program alive.
	 */
	private boolean startStack()
	{
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		try
		{
			SipFactory factory = SipFactory.getInstance();
			factory.setPathName("gov.nist");
			Properties properties = new Properties();
			synchronized (CallManager.class)
			{
				properties.setProperty("javax.sip.STACK_NAME", "CallManager" + (++stackCount));
			}
			properties.setProperty("gov.nist.javax.sip.STACK_LOGGER", QuietStackLogger.class.getName());
			properties.setProperty("gov.nist.javax.sip.TRACE_LEVEL", "0");
			sipStack = factory.createSipStack(properties);
			addressFactory = factory.createAddressFactory();
			headerFactory = factory.createHeaderFactory();
			messageFactory = factory.createMessageFactory();
			ListeningPoint point = sipStack.createListeningPoint(localAddress, localPort, ListeningPoint.UDP);
			provider = sipStack.createSipProvider(point);
			provider.addSipListener(stackListener);
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			stopStack();
			return false;
		}
		finally
		{
			for (Thread thread : Thread.getAllStackTraces().keySet())
			{
				if (!before.contains(thread) && thread.getName().equals("EventScannerThread"))
					eventScanners.add(thread);
			}
		}
	}

	/**
	 * Stops the stack, and wakes its event thread, which stop() leaves waiting for ever.
	 */
	private void stopStack()
	{
		if (sipStack != null)
		{
			// close the port first, so that nothing arriving meanwhile meets a half-stopped stack
			try
			{
				if (provider != null)
				{
					provider.removeSipListener(stackListener);
					ListeningPoint point = provider.getListeningPoint(ListeningPoint.UDP);
					if (point != null)
					{
						provider.removeListeningPoint(point);
						sipStack.deleteListeningPoint(point);
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			sipStack.stop();
		}
		sipStack = null;
		provider = null;
		for (Thread thread : eventScanners)
			thread.interrupt();
	}

	/**
	 * Lets the SIP work already asked for finish (up to two seconds: the BYE of an endCall just
	 * before goes out, and half a second is left for its answer), then stops the SIP stack and
	 * with it its threads and port. Events already fired are still delivered; nothing is sent or
	 * fired after.
	 */
	public void destroyCallManager()
	{
		sipThread.shutdown();
		try
		{
			sipThread.awaitTermination(2, TimeUnit.SECONDS);
		}
		catch (InterruptedException e)
		{
		}
		try
		{
			// give the answer to what was sent last (the 200 to a BYE) time to come in
			long wait = lastSent + 500 - System.currentTimeMillis();
			if (wait > 0)
				Thread.sleep(wait);
		}
		catch (InterruptedException e)
		{
		}
		stopStack();
		eventThread.shutdown();
	}

	public void addListener(FlibbleListener listener)
	{
		listeners.add(listener);
	}

	public void removeListener(FlibbleListener listener)
	{
		listeners.remove(listener);
	}

	/**
	 * Adds a line and, if asked, registers it: REGISTER to the proxy, answering a digest challenge
	 * with the URI's user and the password, renewed at half the period. Fires LINE_REGISTERED, or
	 * LINE_REGISTER_FAILED with reason LINE_NETWORK (no answer) or LINE_REFUSED.
	 *
	 * @param uri the line's address, sip:user@domain
	 * @param period registration period in seconds, or -1 for an hour
	 * @return the line id for createCall
	 */
	public String addLine(String uri, String displayName, boolean register, int period, String password)
	{
		if (provider == null)
		{
			fire(null, EventType.LINE, EventCode.LINE_REGISTER_FAILED, EventReason.LINE_NETWORK, "not initialized");
			return null;
		}
		final Line line = new Line();
		line.id = "line" + lines.size();
		line.password = password == null ? "" : password;
		line.expires = period > 0 ? period : DEFAULT_EXPIRES;
		line.tag = newTag();
		try
		{
			line.address = addressFactory.createAddress(uri);
			if (displayName != null)
				line.address.setDisplayName(displayName);
			line.user = ((SipURI) line.address.getURI()).getUser();
			line.callId = provider.getNewCallId().getCallId();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			fire(null, EventType.LINE, EventCode.LINE_REGISTER_FAILED, EventReason.LINE_REFUSED, "bad address " + uri);
			return null;
		}
		lines.put(line.id, line);
		byCallId.put(line.callId, line);
		if (register)
		{
			run(new Runnable()
			{
				public void run()
				{
					line.authSent = false;
					sendRegister(line, null);
				}
			});
		}
		return line.id;
	}

	/**
	 * Makes a call handle for a call to uri from the line; nothing is sent until placeCall.
	 */
	public String createCall(String lineId, String uri)
	{
		Call call = new Call();
		call.handle = newHandle();
		call.line = lineId == null ? null : lines.get(lineId);
		call.outgoing = true;
		call.remoteUri = uri;
		call.data = new CallData(call.handle, userPart(uri), true);
		calls.put(call.handle, call);
		return call.handle;
	}

	/**
	 * Sends the INVITE of a call made by createCall. Fires CALL_TRYING, then CALL_REMOTE_RINGING
	 * (180, 183), and CALL_CONNECTED (2xx, ACK sent) or CALL_FAILED with reason CALL_BUSY (486, 600),
	 * CALL_REJECTED (other failure) or CALL_NETWORK (no answer).
	 *
	 * @param source kept, unused by the stand-in
	 * @param mediaFile passed as null by the callers; unused by the stand-in
	 * @param flag passed as false by the callers; unused by the stand-in
	 */
	public void placeCall(String callHandle, MediaSourceType source, URL mediaFile, boolean flag,
		int volume, int gain)
	{
		final Call call = find(callHandle);
		if (call == null)
			return;
		run(new Runnable()
		{
			public void run()
			{
				sendInvite(call);
			}
		});
	}

	/**
	 * Answers an incoming call with 200 and an SDP answer, and fires CALL_CONNECTED.
	 *
	 * @param source kept, unused by the stand-in
	 * @param mediaFile passed as null by the callers; unused by the stand-in
	 * @param flag passed as false by the callers; unused by the stand-in
	 */
	public void answerCall(String callHandle, MediaSourceType source, URL mediaFile, boolean flag,
		int volume, int gain)
	{
		final Call call = find(callHandle);
		if (call == null)
			return;
		run(new Runnable()
		{
			public void run()
			{
				if (call.outgoing || call.answered || call.state != EventCode.CALL_INCOMING_INVITE)
					return;
				call.answered = true;
				Response response = respond(call, Response.OK);
				if (response != null)
				{
					call.data.setStartTime(new Date());
					fire(call, EventType.CALL, EventCode.CALL_CONNECTED, EventReason.CALL_NORMAL, "200 sent");
				}
			}
		});
	}

	/**
	 * Sends a response to an incoming call that is not answered yet: 180 to ring, 486 to refuse.
	 * Fires nothing; endCall after a refusal fires CALL_DISCONNECTED.
	 */
	public void acceptCall(String callHandle, final int statusCode)
	{
		final Call call = find(callHandle);
		if (call == null)
			return;
		run(new Runnable()
		{
			public void run()
			{
				if (call.outgoing || call.answered || call.state != EventCode.CALL_INCOMING_INVITE)
					return;
				if (statusCode >= 200)
					call.answered = true;
				respond(call, statusCode);
			}
		});
	}

	/**
	 * Ends a call as its state needs: CANCEL while an outgoing call rings, 486 to an unanswered
	 * incoming call, BYE once connected. Fires CALL_DISCONNECTED with reason CALL_DISCONNECT_LOCAL
	 * unless the call is disconnected already.
	 */
	public void endCall(String callHandle)
	{
		final Call call = find(callHandle);
		if (call == null)
			return;
		run(new Runnable()
		{
			public void run()
			{
				if (call.state == EventCode.CALL_DISCONNECTED)
					return;
				try
				{
					if (call.state == EventCode.CALL_TRYING || call.state == EventCode.CALL_REMOTE_RINGING)
					{
						if (call.provisional)
							sendCancel(call);
						else
							call.cancelPending = true;
					}
					else if (call.state == EventCode.CALL_INCOMING_INVITE && !call.answered)
					{
						call.answered = true;
						respond(call, Response.BUSY_HERE);
					}
					else if (call.state == EventCode.CALL_CONNECTED || call.state == EventCode.CALL_HOLDING_REMOTE_PARTY)
						sendInDialog(call, Request.BYE, null, null);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				fire(call, EventType.CALL, EventCode.CALL_DISCONNECTED, EventReason.CALL_DISCONNECT_LOCAL, null);
			}
		});
	}

	/**
	 * Puts a connected call on hold (re-INVITE with a=sendonly) or takes it off (a=sendrecv);
	 * fires CALL_HOLDING_REMOTE_PARTY or CALL_CONNECTED when the far end accepts. Does nothing when
	 * the call is already so.
	 *
	 * @param volume kept, unused by the stand-in
	 */
	public void holdCall(String callHandle, final boolean hold, int volume)
	{
		final Call call = find(callHandle);
		if (call == null)
			return;
		run(new Runnable()
		{
			public void run()
			{
				if (call.state != EventCode.CALL_CONNECTED && call.state != EventCode.CALL_HOLDING_REMOTE_PARTY)
					return;
				if (hold == (call.state == EventCode.CALL_HOLDING_REMOTE_PARTY))
					return;
				call.hold = hold;
				try
				{
					sendInDialog(call, Request.INVITE, "sdp", sdp(call));
				}
				catch (Exception e)
				{
					e.printStackTrace();
					call.hold = !hold;
				}
			}
		});
	}

	/**
	 * Sends one key in the call's dialog: SIP INFO with an application/dtmf-relay body.
	 *
	 * @param code 0-9, 10 for *, 11 for #, as {@link DtmfCode#getByte()}
	 */
	public void sendDtmf(String callHandle, byte code)
	{
		final Call call = find(callHandle);
		if (call == null)
			return;
		final String key = code == 10 ? "*" : code == 11 ? "#" : String.valueOf(code);
		run(new Runnable()
		{
			public void run()
			{
				if (call.state != EventCode.CALL_CONNECTED && call.state != EventCode.CALL_HOLDING_REMOTE_PARTY)
					return;
				try
				{
					sendInDialog(call, Request.INFO, "dtmf-relay", "Signal=" + key + "\r\nDuration=160\r\n");
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * @return the one CallData of the call, kept after it ends; null for an unknown handle
	 */
	public CallData getCallData(String callHandle)
	{
		Call call = find(callHandle);
		return call == null ? null : call.data;
	}

	/**
	 * Plays a sound file on this machine; the stand-in only prints it.
	 */
	public void playFileLocally(URL url, boolean loop, int volume)
	{
		playing.add(url);
		System.out.println("CallManager: would play " + url + (loop ? " looped" : "") + " at volume " + volume);
	}

	public void stopFileLocally(URL url)
	{
		if (playing.remove(url))
			System.out.println("CallManager: would stop " + url);
	}

	public void stopLocalPlayoutAll()
	{
		playing.clear();
	}

	/**
	 * Kept, the stand-in has no sound device.
	 */
	public void setVolume(int volume)
	{
		this.volume = volume;
	}

	/**
	 * Kept as the global volume, the stand-in has no sound device.
	 */
	public void setCallVolume(String callHandle, int volume)
	{
		this.volume = volume;
	}

	/**
	 * Kept, the stand-in has no sound device.
	 */
	public void setGain(int gain)
	{
		this.gain = gain;
	}

	/**
	 * Kept, the stand-in has no sound device.
	 */
	public void enableEchoSuppression(boolean enable, float level)
	{
		this.echoSuppression = enable;
		this.echoSuppressionLevel = level;
	}

	/**
	 * Would mix the calls' audio together; the stand-in sends no audio, so only prints it.
	 *
	 * @param callDatas the CallData of the calls
	 */
	public void joinCalls(Vector<?> callDatas)
	{
		System.out.println("CallManager: would join " + callDatas.size() + " calls");
	}

	private void sendRegister(Line line, Response challenge)
	{
		try
		{
			SipURI requestUri = addressFactory.createSipURI(null, domain);
			Request request = messageFactory.createRequest(requestUri, Request.REGISTER,
				headerFactory.createCallIdHeader(line.callId),
				headerFactory.createCSeqHeader(++line.cseq, Request.REGISTER),
				headerFactory.createFromHeader(line.address, line.tag),
				headerFactory.createToHeader(line.address, null), vias(),
				headerFactory.createMaxForwardsHeader(70));
			addCommon(request, line);
			request.addHeader(headerFactory.createExpiresHeader(line.expires));
			if (challenge != null)
				request.addHeader(authorization(challenge, Request.REGISTER, requestUri.toString(), line));
			ClientTransaction transaction = provider.getNewClientTransaction(request);
			transaction.setRetransmitTimer(REGISTER_T1);
			transaction.sendRequest();
			lastSent = System.currentTimeMillis();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			fire(null, EventType.LINE, EventCode.LINE_REGISTER_FAILED, EventReason.LINE_NETWORK, e.toString());
		}
	}

	private void sendInvite(Call call)
	{
		if (call.line == null)
		{
			fire(call, EventType.CALL, EventCode.CALL_FAILED, EventReason.CALL_NETWORK, "no line");
			return;
		}
		try
		{
			if (call.invite == null)
			{
				call.mediaPort = nextMediaPort();
				call.sdpSession = System.currentTimeMillis();
				URI to = addressFactory.createURI(call.remoteUri);
				Request request = messageFactory.createRequest(to, Request.INVITE,
					provider.getNewCallId(), headerFactory.createCSeqHeader(1L, Request.INVITE),
					headerFactory.createFromHeader(call.line.address, newTag()),
					headerFactory.createToHeader(addressFactory.createAddress(to), null), vias(),
					headerFactory.createMaxForwardsHeader(70));
				addCommon(request, call.line);
				request.setContent(sdp(call), headerFactory.createContentTypeHeader("application", "sdp"));
				call.invite = request;
				byCallId.put(callId(request), call);
			}
			call.inviteCseq = cseq(call.invite);
			call.inviteClient = provider.getNewClientTransaction(call.invite);
			call.dialog = call.inviteClient.getDialog();
			call.inviteClient.sendRequest();
			lastSent = System.currentTimeMillis();
			if (call.state == null)
				fire(call, EventType.CALL, EventCode.CALL_TRYING, EventReason.CALL_NORMAL, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			fire(call, EventType.CALL, EventCode.CALL_FAILED, EventReason.CALL_NETWORK, e.toString());
		}
	}

	private void sendCancel(Call call) throws Exception
	{
		provider.getNewClientTransaction(call.inviteClient.createCancel()).sendRequest();
		lastSent = System.currentTimeMillis();
	}

	/**
	 * Sends a request in the call's dialog, with a body of type application/subtype if given.
	 */
	private void sendInDialog(Call call, String method, String subtype, String body) throws Exception
	{
		Request request = call.dialog.createRequest(method);
		if (method.equals(Request.INVITE))
		{
			request.setHeader(contact(call.line));
			if (userAgent != null)
				request.setHeader(headerFactory.createHeader("User-Agent", userAgent));
		}
		if (body != null)
			request.setContent(body, headerFactory.createContentTypeHeader("application", subtype));
		call.dialog.sendRequest(provider.getNewClientTransaction(request));
		lastSent = System.currentTimeMillis();
	}

	/**
	 * Sends a response to the call's incoming INVITE, with our tag, and for 1xx/2xx our Contact; a
	 * 2xx carries the SDP answer.
	 */
	private Response respond(Call call, int statusCode)
	{
		try
		{
			Response response = messageFactory.createResponse(statusCode, call.invite);
			((ToHeader) response.getHeader(ToHeader.NAME)).setTag(call.toTag);
			if (statusCode < 300)
				response.addHeader(contact(call.line));
			if (statusCode >= 200 && statusCode < 300)
			{
				call.mediaPort = nextMediaPort();
				call.sdpSession = System.currentTimeMillis();
				response.setContent(sdp(call), headerFactory.createContentTypeHeader("application", "sdp"));
			}
			call.inviteServer.sendResponse(response);
			return response;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private void onResponse(ResponseEvent event)
	{
		Response response = event.getResponse();
		String method = ((CSeqHeader) response.getHeader(CSeqHeader.NAME)).getMethod();
		Object owner = byCallId.get(callId(response));
		int status = response.getStatusCode();
		String info = status + " " + response.getReasonPhrase();
		try
		{
			if (owner instanceof Line && method.equals(Request.REGISTER))
			{
				Line line = (Line) owner;
				if (status < 200)
					return;
				if ((status == 401 || status == 407) && !line.authSent)
				{
					line.authSent = true;
					sendRegister(line, response);
				}
				else if (status < 300)
				{
					line.authSent = false;
					ExpiresHeader expires = response.getExpires();
					int seconds = expires != null ? expires.getExpires() : line.expires;
					if (seconds > 0 && !sipThread.isShutdown())
						sipThread.schedule(reregister(line), Math.max(seconds / 2, 1), TimeUnit.SECONDS);
					fire(null, EventType.LINE, EventCode.LINE_REGISTERED, EventReason.LINE_NORMAL, line.id + " " + info);
				}
				else
					fire(null, EventType.LINE, EventCode.LINE_REGISTER_FAILED, EventReason.LINE_REFUSED, line.id + " " + info);
			}
			else if (owner instanceof Call && method.equals(Request.INVITE))
				onInviteResponse((Call) owner, event, info);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void onInviteResponse(Call call, ResponseEvent event, String info) throws Exception
	{
		Response response = event.getResponse();
		int status = response.getStatusCode();
		long cseq = cseq(response);
		Dialog dialog = event.getDialog() != null ? event.getDialog() : call.dialog;
		if (status >= 200 && status < 300)
			dialog.sendAck(dialog.createAck(cseq));
		if (cseq != call.inviteCseq)
		{
			// answer to a hold or resume
			if (status >= 200 && status < 300)
				fire(call, EventType.CALL, call.hold ? EventCode.CALL_HOLDING_REMOTE_PARTY : EventCode.CALL_CONNECTED, EventReason.CALL_NORMAL, info);
			else if (status >= 300)
				call.hold = call.state == EventCode.CALL_HOLDING_REMOTE_PARTY;
			return;
		}
		if (status < 200)
		{
			call.provisional = true;
			if (call.cancelPending)
			{
				call.cancelPending = false;
				sendCancel(call);
			}
			else if ((status == 180 || status == 183) && call.state == EventCode.CALL_TRYING)
				fire(call, EventType.CALL, EventCode.CALL_REMOTE_RINGING, EventReason.CALL_NORMAL, info);
		}
		else if (status < 300)
		{
			call.dialog = dialog;
			if (call.state == EventCode.CALL_DISCONNECTED)
				sendInDialog(call, Request.BYE, null, null);
			else if (call.state == EventCode.CALL_TRYING || call.state == EventCode.CALL_REMOTE_RINGING)
			{
				call.data.setStartTime(new Date());
				fire(call, EventType.CALL, EventCode.CALL_CONNECTED, EventReason.CALL_NORMAL, info);
			}
		}
		else if ((status == 401 || status == 407) && !call.authSent && call.state != EventCode.CALL_DISCONNECTED)
		{
			call.authSent = true;
			Request request = (Request) call.invite.clone();
			request.removeHeader(ViaHeader.NAME);
			request.addHeader(vias().get(0));
			((CSeqHeader) request.getHeader(CSeqHeader.NAME)).setSeqNumber(call.inviteCseq + 1);
			request.addHeader(authorization(response, Request.INVITE, call.remoteUri, call.line));
			call.invite = request;
			sendInvite(call);
		}
		else if (call.state == EventCode.CALL_TRYING || call.state == EventCode.CALL_REMOTE_RINGING)
		{
			EventReason reason = status == 486 || status == 600 ? EventReason.CALL_BUSY : EventReason.CALL_REJECTED;
			fire(call, EventType.CALL, EventCode.CALL_FAILED, reason, info);
		}
	}

	private void onRequest(RequestEvent event)
	{
		Request request = event.getRequest();
		String method = request.getMethod();
		if (method.equals(Request.ACK))
			return;
		Object owner = byCallId.get(callId(request));
		Call call = owner instanceof Call ? (Call) owner : null;
		boolean inDialog = ((ToHeader) request.getHeader(ToHeader.NAME)).getTag() != null;
		try
		{
			ServerTransaction transaction = event.getServerTransaction();
			if (method.equals(Request.INVITE) && !inDialog && call != null)
				return; // a retransmission that passed the stack before its transaction existed
			if (transaction == null)
				transaction = provider.getNewServerTransaction(request);
			if (method.equals(Request.INVITE) && !inDialog)
			{
				transaction.sendResponse(messageFactory.createResponse(Response.TRYING, request));
				call = new Call();
				call.handle = newHandle();
				call.line = lines.isEmpty() ? null : lines.values().iterator().next();
				FromHeader from = (FromHeader) request.getHeader(FromHeader.NAME);
				call.remoteUri = from.getAddress().getURI().toString();
				call.data = new CallData(call.handle, userPart(call.remoteUri), false);
				call.invite = request;
				call.inviteServer = transaction;
				call.dialog = transaction.getDialog();
				call.toTag = newTag();
				calls.put(call.handle, call);
				byCallId.put(callId(request), call);
				fire(call, EventType.CALL, EventCode.CALL_INCOMING_INVITE, EventReason.CALL_NORMAL, "from " + call.remoteUri);
			}
			else if (method.equals(Request.CANCEL))
			{
				transaction.sendResponse(messageFactory.createResponse(Response.OK, request));
				if (call != null && !call.outgoing && !call.answered)
				{
					call.answered = true;
					respond(call, Response.REQUEST_TERMINATED);
					fire(call, EventType.CALL, EventCode.CALL_DISCONNECTED, EventReason.CALL_CANCELLED, null);
				}
			}
			else if (call == null && inDialog)
				transaction.sendResponse(messageFactory.createResponse(Response.CALL_OR_TRANSACTION_DOES_NOT_EXIST, request));
			else if (method.equals(Request.BYE))
			{
				transaction.sendResponse(messageFactory.createResponse(Response.OK, request));
				if (call.state != EventCode.CALL_DISCONNECTED)
					fire(call, EventType.CALL, EventCode.CALL_DISCONNECTED, EventReason.CALL_DISCONNECT_REMOTE, "BYE received");
			}
			else if (method.equals(Request.INVITE))
			{
				// the far end's re-INVITE: keep our direction
				Response response = messageFactory.createResponse(Response.OK, request);
				response.addHeader(contact(call.line));
				response.setContent(sdp(call), headerFactory.createContentTypeHeader("application", "sdp"));
				transaction.sendResponse(response);
			}
			else if (method.equals(Request.INFO) || method.equals(Request.OPTIONS))
				transaction.sendResponse(messageFactory.createResponse(Response.OK, request));
			else
				transaction.sendResponse(messageFactory.createResponse(Response.NOT_IMPLEMENTED, request));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void onTimeout(TimeoutEvent event)
	{
		if (event.isServerTransaction())
			return;
		Request request = event.getClientTransaction().getRequest();
		Object owner = byCallId.get(callId(request));
		if (owner instanceof Line && request.getMethod().equals(Request.REGISTER))
			fire(null, EventType.LINE, EventCode.LINE_REGISTER_FAILED, EventReason.LINE_NETWORK, ((Line) owner).id + " no answer");
		else if (owner instanceof Call && request.getMethod().equals(Request.INVITE))
		{
			Call call = (Call) owner;
			if (cseq(request) == call.inviteCseq
				&& (call.state == EventCode.CALL_TRYING || call.state == EventCode.CALL_REMOTE_RINGING))
				fire(call, EventType.CALL, EventCode.CALL_FAILED, EventReason.CALL_NETWORK, "no answer");
		}
	}

	/**
	 * Fires an event to the listeners on the event thread, in order, until one returns true. A
	 * call's event is its new status at once.
	 */
	private void fire(Call call, EventType type, EventCode code, EventReason reason, String info)
	{
		final Event event = new Event(type, code, reason, call == null ? null : call.handle, info);
		if (call != null)
		{
			call.state = code;
			call.data.setCallStatus(event);
		}
		try
		{
			eventThread.execute(new Runnable()
			{
				public void run()
				{
					for (FlibbleListener listener : listeners)
					{
						try
						{
							if (listener.onEvent(event))
								break;
						}
						catch (RuntimeException e)
						{
							e.printStackTrace();
						}
					}
				}
			});
		}
		catch (RejectedExecutionException e)
		{
			// destroyed
		}
	}

	/**
	 * Runs SIP work on the SIP thread; dropped once the call manager is destroyed.
	 */
	private void run(Runnable task)
	{
		try
		{
			sipThread.execute(task);
		}
		catch (RejectedExecutionException e)
		{
			// destroyed
		}
	}

	private Call find(String callHandle)
	{
		return callHandle == null ? null : calls.get(callHandle);
	}

	private Runnable reregister(final Line line)
	{
		return new Runnable()
		{
			public void run()
			{
				line.authSent = false;
				sendRegister(line, null);
			}
		};
	}

	/**
	 * Adds Contact, User-Agent and a loose route through the proxy to a request outside a dialog.
	 */
	private void addCommon(Request request, Line line) throws Exception
	{
		request.addHeader(contact(line));
		if (userAgent != null)
			request.addHeader(headerFactory.createHeader("User-Agent", userAgent));
		SipURI route = addressFactory.createSipURI(null, proxy);
		route.setPort(proxyPort);
		route.setLrParam();
		request.addHeader(headerFactory.createRouteHeader(addressFactory.createAddress(route)));
	}

	private javax.sip.header.ContactHeader contact(Line line) throws Exception
	{
		SipURI uri = addressFactory.createSipURI(line == null ? null : line.user, localAddress);
		uri.setPort(localPort);
		return headerFactory.createContactHeader(addressFactory.createAddress(uri));
	}

	private ArrayList<ViaHeader> vias() throws Exception
	{
		ArrayList<ViaHeader> vias = new ArrayList<ViaHeader>();
		vias.add(headerFactory.createViaHeader(localAddress, localPort, ListeningPoint.UDP, null));
		return vias;
	}

	/**
	 * Digest answer (RFC 2617, MD5, qop auth when offered) to a 401 or 407.
	 */
	private AuthorizationHeader authorization(Response challenge, String method, String uri, Line line) throws Exception
	{
		boolean proxyAuth = challenge.getStatusCode() == 407;
		WWWAuthenticateHeader offer = (WWWAuthenticateHeader) challenge.getHeader(
			proxyAuth ? ProxyAuthenticateHeader.NAME : WWWAuthenticateHeader.NAME);
		AuthorizationHeader answer = proxyAuth ? headerFactory.createProxyAuthorizationHeader("Digest")
			: headerFactory.createAuthorizationHeader("Digest");
		String user = line.user;
		String realm = offer.getRealm();
		String nonce = offer.getNonce();
		String ha1 = md5(user + ":" + realm + ":" + line.password);
		String ha2 = md5(method + ":" + uri);
		answer.setUsername(user);
		answer.setRealm(realm);
		answer.setNonce(nonce);
		answer.setURI(addressFactory.createURI(uri));
		answer.setAlgorithm("MD5");
		String qop = offer.getQop();
		if (qop != null && qop.toLowerCase().matches(".*\\bauth\\b.*"))
		{
			String cnonce = Long.toHexString(random.nextLong());
			answer.setQop("auth");
			answer.setCNonce(cnonce);
			answer.setNonceCount(1);
			answer.setResponse(md5(ha1 + ":" + nonce + ":00000001:" + cnonce + ":auth:" + ha2));
		}
		else
			answer.setResponse(md5(ha1 + ":" + nonce + ":" + ha2));
		if (offer.getOpaque() != null)
			answer.setOpaque(offer.getOpaque());
		return answer;
	}

	private static String md5(String text) throws Exception
	{
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		StringBuffer hex = new StringBuffer();
		for (int i = 0; i < digest.length; i++)
			hex.append(String.format("%02x", digest[i] & 0xff));
		return hex.toString();
	}

	/**
	 * Plain audio offer or answer: PCMU and PCMA on the call's port, sendonly while on hold.
	 */
	private String sdp(Call call)
	{
		return "v=0\r\n"
			+ "o=- " + call.sdpSession + " " + (call.sdpVersion++) + " IN IP4 " + localAddress + "\r\n"
			+ "s=-\r\n"
			+ "c=IN IP4 " + localAddress + "\r\n"
			+ "t=0 0\r\n"
			+ "m=audio " + call.mediaPort + " RTP/AVP 0 8\r\n"
			+ "a=rtpmap:0 PCMU/8000\r\n"
			+ "a=rtpmap:8 PCMA/8000\r\n"
			+ (call.hold ? "a=sendonly\r\n" : "a=sendrecv\r\n");
	}

	private synchronized int nextMediaPort()
	{
		int ports = Math.max(1, (mediaPortEnd - mediaPortStart) / 2 + 1);
		return mediaPortStart + 2 * (mediaPortCount++ % ports);
	}

	private synchronized String newHandle()
	{
		return "call" + (++handleCount);
	}

	private String newTag()
	{
		return Integer.toHexString(random.nextInt() & 0x7fffffff);
	}

	private static String callId(Message message)
	{
		return ((CallIdHeader) message.getHeader(CallIdHeader.NAME)).getCallId();
	}

	private static long cseq(Message message)
	{
		return ((CSeqHeader) message.getHeader(CSeqHeader.NAME)).getSeqNumber();
	}

	/**
	 * The user part of a sip: URI (the number), or the whole text when it has none.
	 */
	private static String userPart(String uri)
	{
		String s = uri;
		if (s.startsWith("<"))
			s = s.substring(1);
		if (s.startsWith("sip:") || s.startsWith("sips:"))
			s = s.substring(s.indexOf(':') + 1);
		int at = s.indexOf('@');
		return at > 0 ? s.substring(0, at) : uri;
	}

	private static ThreadFactory daemon(final String name)
	{
		return new ThreadFactory()
		{
			public Thread newThread(Runnable task)
			{
				Thread thread = new Thread(task, name);
				thread.setDaemon(true);
				return thread;
			}
		};
	}

	/**
	 * Hands the stack's callbacks to the SIP thread.
	 */
	private class StackListener implements SipListener
	{
		public void processRequest(final RequestEvent event)
		{
			CallManager.this.run(new Runnable()
			{
				public void run()
				{
					onRequest(event);
				}
			});
		}

		public void processResponse(final ResponseEvent event)
		{
			CallManager.this.run(new Runnable()
			{
				public void run()
				{
					onResponse(event);
				}
			});
		}

		public void processTimeout(final TimeoutEvent event)
		{
			CallManager.this.run(new Runnable()
			{
				public void run()
				{
					onTimeout(event);
				}
			});
		}

		public void processIOException(IOExceptionEvent event)
		{
		}

		public void processTransactionTerminated(TransactionTerminatedEvent event)
		{
		}

		public void processDialogTerminated(DialogTerminatedEvent event)
		{
		}
	}
}
