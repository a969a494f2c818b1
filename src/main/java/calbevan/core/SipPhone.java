/*
 * Wraps one process-wide CallManager for a single SIP account. register builds and initializes the
 * manager from AccountSettings, adds this object as its listener and, on success, adds one line
 * whose id later calls use. onEvent hands each call event to the CallSession registered under its
 * call handle, creates a session for an unknown incoming invite, and drops the session on
 * disconnect. placeCall registers a session before starting the outgoing call, so the call's
 * events find it. register must run before placeCall, getCallManager or shutdown can act on a
 * manager.
 */
package calbevan.core;

import app.call.CallSession;

import com.sipresponse.flibblecallmgr.CallManager;
import com.sipresponse.flibblecallmgr.Event;
import com.sipresponse.flibblecallmgr.EventCode;
import com.sipresponse.flibblecallmgr.EventType;
import com.sipresponse.flibblecallmgr.FlibbleListener;
import com.sipresponse.flibblecallmgr.FlibbleResult;
import com.sipresponse.flibblecallmgr.MediaSourceType;
import com.sipresponse.flibblecallmgr.internal.util.StringUtil;

import calbevan.data.AccountSettings;
import calbevan.data.DialPrefix;

import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;

public class SipPhone implements FlibbleListener {
	private static SipPhone instance;
	/**
	 * Null until register runs; each call to register replaces it with a new manager.
	 */
	private CallManager callManager;
	private String lineId;
		
	synchronized public static SipPhone getInstance() {
		if(instance == null)
			instance = new SipPhone();
		
		return instance;
	}
	
	public CallManager getCallManager() {
		return callManager;
	}
	
	public FlibbleResult register() {
		callManager = new CallManager();
		// Initialize the call manager
		FlibbleResult result = 
			callManager.initialize("auto", 
			5060, 8000, 8020, 
			AccountSettings.getInstance().getDomain(),
			AccountSettings.getInstance().getSipProxy(),
			AccountSettings.getInstance().getProxyPort(), 
			AccountSettings.getInstance().getStunServer(), // stun server
			"VoxCenter UA", // UA
			true, 
			null);		
		// The listener is added whether or not initialize succeeded, so events reach onEvent
		// either way.
		callManager.addListener(this);
		if(result == FlibbleResult.RESULT_SUCCESS) {
			// Add our line
			this.lineId = callManager.addLine("sip:" + AccountSettings.getInstance().getUsername() + 
				"@" + AccountSettings.getInstance().getDomain(),
				"Foo Bar", true, -1, 
				AccountSettings.getInstance().getPassword());			
			// Resolve the bundled blank sound file
			Path path = new Path("/res/blank.wav");
			URL url = FileLocator.find(Platform.getBundle("CalbeVan"), path, null);
			try {
				FileLocator.toFileURL(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public boolean onEvent(Event event) {
		System.out.println(event.toString());
		
		if(event.getEventType() == EventType.CALL) {
			CallSession session = CallSession.lookup(event.getCallHandle());
			if(session != null)
				session.onEvent(event);
			else {
				// We don't know about this call. This should be either:
				// 1.) An incoming invite
				// if it is, we'll fire to our soft phone
				// OR
				// 2.) And event for a call we already notified is missing and whe should drop
				if(event.getEventCode() == EventCode.CALL_INCOMING_INVITE) {
					String callHandle = event.getCallHandle();
					CallSession.register(callHandle, new CallSession());
					getCallManager().acceptCall(callHandle, 180); // Send ringing
					// Re-dispatches the same invite now that a session exists, so the lookup above
					// finds it and the session receives the invite.
					onEvent(event);
				}
			}
			
			// Cleanup
			if(event.getEventCode() == EventCode.CALL_DISCONNECTED)
				CallSession.unregister(event.getCallHandle());
		}
		// Returns false for every event.
		return false;
	}
	
	public void shutdown() {
		if(callManager != null)
			callManager.destroyCallManager();		
	}
	public String getLineId() {
		return lineId;
	}
	
	public String placeCall(String destination) {
		// A null or empty destination returns null without creating a call.
		if(destination != null && destination.length() >= 1) {
			// The destination first gets the dial prefix, is then passed through
			// StringUtil.stripAllButNumbers, and is wrapped as sip:...@domain; with prefix 9, the
			// destination 5551234 becomes 95551234 before that step.
			String callHandle = getInstance().getCallManager().createCall(
					getInstance().getLineId(),
				    "sip:" + StringUtil.stripAllButNumbers(
							DialPrefix.getInstance().applyPrefix(destination), true) + "@" +
							AccountSettings.getInstance().getDomain());
			// Registering before placeCall means the new call's events already find this session.
			CallSession.register(callHandle, new CallSession());
			getInstance().getCallManager().placeCall(callHandle, MediaSourceType.MEDIA_SOURCE_MICROPHONE, 
				null, false, 
				AccountSettings.getInstance().getVolume(), 
				AccountSettings.getInstance().getGain());
			
			return callHandle;
		} else
			return null;
	}	
}
