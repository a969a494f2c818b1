/*
 * Represents a CALL_FAILED call. Entering stores the event's reason and branches on it: a busy
 * reason plays the bundled ringback file and shows "Busy.", and any other reason shows "Call
 * Failure: " followed by the reason's text. exit stops busyTone through the call manager.
 */
package app.call;

import com.sipresponse.flibblecallmgr.Event;
import com.sipresponse.flibblecallmgr.EventCode;
import com.sipresponse.flibblecallmgr.EventReason;

import calbevan.core.SipPhone;
import calbevan.data.AccountSettings;
import calbevan.ui.DialPanel;

import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;

public class FailedState extends CallState {

	private EventReason reason;
	private String callHandle;
	/**
	 * Assigned only in the CALL_BUSY branch, so it stays null when the failure has any other
	 * reason.
	 */
	private URL busyTone = null;

	protected FailedState() {
		super(EventCode.CALL_FAILED);
	}

	@Override
	public void enter(Event event) {
		reason = event.getEventReason();
		callHandle = event.getCallHandle();
		
		if (reason==EventReason.CALL_BUSY) {
			Path path = new Path("/res/ringback.wav");
			busyTone = FileLocator.find(Platform.getBundle("CalbeVan"),path,null);
			try {
				busyTone = FileLocator.toFileURL(busyTone);
			} catch (Exception e) {
				e.printStackTrace();
			}
			callHandle = event.getCallHandle();
			SipPhone.getInstance().getCallManager().playFileLocally(busyTone,false,AccountSettings.getInstance().getVolume());
			
			DialPanel.getInstance().setStatus("Busy.", 10);
		} else {
			DialPanel.getInstance().setStatus("Call Failure: "+reason.toString(), -1);
		}
	}

	@Override
	public CallState nextState(Event event) {
		return super.nextState(event);
	}

	@Override
	public void exit() {
		SipPhone.getInstance().getCallManager().stopFileLocally(busyTone);
	}

}
