/*
 * Handles the connect button of a ProviderPanel. It validates the form, copies its values into
 * AccountSettings, saves the profile and account stores, then shuts the SIP phone down and
 * registers it again. If registration succeeds, the listener panel is added to the call manager
 * and a RegistrationWaitThread is started with a popup. If it fails, a message is shown and the
 * phone is shut down again. The owner's ready, registered and eventSeen flags are the state this
 * shares with the rest of the panel.
 */
package calbevan.ui;

import com.sipresponse.flibblecallmgr.FlibbleResult;

import calbevan.core.SipPhone;
import calbevan.data.AccountSettings;
import calbevan.data.ProfileStore;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;

/**
 * Called when the user presses the connect button. The settings in the window
 * are validated and saved, then the call manager is shut down and registered
 * again using those account settings. Success or failure is displayed.
 * 
 */

final class ConnectButtonListener extends SelectionAdapter {

	/**
	 * Panel whose form, status line, flags and cursor are read and set here.
	 */
	final ProviderPanel owner;
	/**
	 * Panel added as a call-manager listener once registration returns.
	 */
	private final ProviderPanel listener;

	ConnectButtonListener(ProviderPanel owner, ProviderPanel listener) {
		this.owner = owner;
		this.listener = listener;
	}

	public void widgetSelected(SelectionEvent arg0) {
		// One-element array used as an out parameter, so validateSettings can hand back the text
		// to show on failure.
		String[] message = new String[1];

		if (owner.validateSettings(message) == false) {
			owner.showStatus(message[0]);
			return;
		}

		owner.ready = true;
		owner.showStatus(" ");
		// Proxy, domain, dial prefix, username and password are trimmed. STUN server, port and
		// ring time are stored exactly as the form returns them, and gain is taken from
		// VolumePanel.
		AccountSettings.getInstance().setSipProxy(owner.accountForm.getSipProxy().trim());
		AccountSettings.getInstance().setDomain(owner.accountForm.getSipDomain().trim());
		AccountSettings.getInstance().setStunServer(owner.accountForm.getStunServer());
		AccountSettings.getInstance().setProxyPort(owner.accountForm.getProxyPort());
		AccountSettings.getInstance().setPrependString(owner.accountForm.getPrependDialString().trim());
		AccountSettings.getInstance().setUsername(owner.accountForm.getUsername().trim());
		AccountSettings.getInstance().setPassword(owner.accountForm.getPassword().trim());
		AccountSettings.getInstance().setMaxRingTime(owner.accountForm.getMaxRingTime());
		AccountSettings.getInstance().setGain(VolumePanel.getInstance().getMicrophoneVolume());

		ProfileStore.getInstance().save();
		AccountSettings.getInstance().save();
		// Both flags are cleared before registering, so values from an earlier registration do not
		// carry over.
		owner.registered = false;
		owner.eventSeen = false;

		Display display = Display.getDefault();
		Cursor cursor = display.getSystemCursor(SWT.CURSOR_WAIT);
		owner.setCursor(cursor);
		// Any existing session is stopped before registering again with the new settings.
		SipPhone.getInstance().shutdown();

		// Keeps the failure value if register throws, so the else branch below reports failure.
		FlibbleResult result = FlibbleResult.RESULT_UNKNOWN_FAILURE;
		try {
			result = SipPhone.getInstance().register();
			FlibbleResult receiveResult = FlibbleResult.RESULT_SUCCESS;
			SipPhone.getInstance().getCallManager().addListener(listener);
			// The wait cursor is cleared here only when register and addListener both return
			// without throwing.
			owner.setCursor(null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (result == FlibbleResult.RESULT_SUCCESS) {
			// The popup is placed at the button bar's location.
			PopupShell shell = new PopupShell(owner.buttonBar.getLocation());
			new RegistrationWaitThread(this, shell).start();
		} else {
			owner.showStatus("Failure to initialize, check settings.");
			SipPhone.getInstance().shutdown();
		}
	}
}
