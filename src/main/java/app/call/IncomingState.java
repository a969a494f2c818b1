/*
 * Handles an incoming invite. enter fetches the call's CallData, plays the bundled ringtone file
 * and passes the data on. exit stops that ringtone, so ringing ends on any transition out, such as
 * the move to ConnectedState on CALL_CONNECTED.
 */
package app.call;

import com.sipresponse.flibblecallmgr.CallData;
import com.sipresponse.flibblecallmgr.Event;
import com.sipresponse.flibblecallmgr.EventCode;
import com.sipresponse.flibblecallmgr.EventType;

import calbevan.core.SipPhone;
import calbevan.data.AccountSettings;
import calbevan.ui.IncomingCallManager;

import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;

/**
 * Entered on CALL_INCOMING_INVITE; rings locally and opens the call in IncomingCallManager.
 */
public class IncomingState extends CallState {

	/**
	 * Stays null until enter runs; exit passes it to stopFileLocally.
	 */
	private URL ringtone = null;
	private String callHandle;

	public IncomingState() {
		super(EventCode.CALL_INCOMING_INVITE);
	}

	@Override
	public void enter(Event event) {
		// Call data is read before the ringtone starts and handed to IncomingCallManager afterwards.
		CallData data = SipPhone.getInstance().getCallManager().getCallData(event.getCallHandle());
		
		Path path = new Path("/res/ringtone.wav");
		ringtone = FileLocator.find(Platform.getBundle("CalbeVan"),path,null);
		try {
			ringtone = FileLocator.toFileURL(ringtone);
		} catch (Exception e) {
			e.printStackTrace();
		}
		callHandle = event.getCallHandle();
		// Passes true here, as RingingState does, while the dial and busy tones pass false.
		SipPhone.getInstance().getCallManager().playFileLocally(ringtone,true,AccountSettings.getInstance().getVolume());
		IncomingCallManager.getInstance().startCall(data);
	}

	@Override
	public CallState nextState(Event event) {
		// CALL_CONNECTED goes to ConnectedState here; CALL_DISCONNECTED, CALL_FAILED and the other
		// CALL codes use the base mapping.
		if (event.getEventType()==EventType.CALL && event.getEventCode()==EventCode.CALL_CONNECTED) {
			return new ConnectedState();
		}
		return super.nextState(event);
	}

	@Override
	public void exit() {
		SipPhone.getInstance().getCallManager().stopFileLocally(ringtone);
	}

}
