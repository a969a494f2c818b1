/*
 * Represents an outgoing call in the CALL_TRYING stage. Entering resolves the bundled dial tone,
 * plays it through the call manager and shows "Dialing..." on DialPanel. exit stops the same URL,
 * so the tone ends whenever CallSession moves the call to another state.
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

public class DialingState extends CallState {

	private String callHandle;
	/**
	 * Kept from enter so that exit can pass the same URL to stopFileLocally.
	 */
	private URL dialTone;

	protected DialingState() {
		super(EventCode.CALL_TRYING);
	}

	@Override
	public void enter(Event event) {
		Path path = new Path("/res/boop.wav");
		// Looks the tone up inside the CalbeVan bundle, then converts it to a file URL; if
		// conversion throws, the bundle URL is kept.
		dialTone = FileLocator.find(Platform.getBundle("CalbeVan"),path,null);
		try {
			dialTone = FileLocator.toFileURL(dialTone);
		} catch (Exception e) {
			e.printStackTrace();
		}
		callHandle = event.getCallHandle();
		// Volume is read from AccountSettings on each entry, so a changed setting applies from the
		// next dial.
		SipPhone.getInstance().getCallManager().playFileLocally(dialTone,false,AccountSettings.getInstance().getVolume());
		DialPanel.getInstance().setStatus("Dialing...", -1);
	}

	@Override
	public CallState nextState(Event event) {
		return super.nextState(event);
	}

	@Override
	public void exit() {
		SipPhone.getInstance().getCallManager().stopFileLocally(dialTone);
	}

}
