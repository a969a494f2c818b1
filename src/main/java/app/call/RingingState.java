/*
 * Represents a call in the CALL_REMOTE_RINGING stage. enter resolves the bundled ringback file,
 * plays it and shows "Ringing." on DialPanel. exit stops that URL, so the ringback ends when the
 * call connects, fails or disconnects. FailedState plays the same file for a busy reason.
 */
package app.call;

import com.sipresponse.flibblecallmgr.Event;
import com.sipresponse.flibblecallmgr.EventCode;

import calbevan.core.SipPhone;
import calbevan.data.AccountSettings;
import calbevan.ui.DialPanel;

import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;

public class RingingState extends CallState {

	private URL ringback = null;
	private String callHandle;

	protected RingingState() {
		super(EventCode.CALL_REMOTE_RINGING );
	}

	@Override
	public void enter(Event event) {
		callHandle = event.getCallHandle();
		Path path = new Path("/res/ringback.wav");
		// Uses the same lookup-then-convert pattern as the other states, so a failed toFileURL
		// leaves the bundle URL in place.
		ringback = FileLocator.find(Platform.getBundle("CalbeVan"),path,null);
		try {
			ringback = FileLocator.toFileURL(ringback);
		} catch (Exception e) {
			e.printStackTrace();
		}
		callHandle = event.getCallHandle();
		SipPhone.getInstance().getCallManager().playFileLocally(ringback,true,AccountSettings.getInstance().getVolume());
		DialPanel.getInstance().setStatus("Ringing.", 30);
	}

	@Override
	public CallState nextState(Event event) {
		return super.nextState(event);
	}

	@Override
	public void exit() {
		SipPhone.getInstance().getCallManager().stopFileLocally(ringback);
	}

}
