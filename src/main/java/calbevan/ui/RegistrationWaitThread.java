/*
 * Polls owner.owner.eventSeen once a second for at most ten seconds and closes the progress popup.
 * If registered is set, it disposes the settings window. Otherwise it shows a status chosen by
 * lastReason and shuts down the SipPhone.
 */
package calbevan.ui;

import com.sipresponse.flibblecallmgr.EventReason;

import calbevan.core.SipPhone;

final class RegistrationWaitThread extends Thread {
	final ConnectButtonListener owner;
	private final PopupShell progressPopup;

	RegistrationWaitThread(ConnectButtonListener owner, PopupShell progressPopup) {
		this.owner = owner;
		this.progressPopup = progressPopup;
	}

	public void run() {
		// wait up to ten seconds for the registration result
		for (int i = 10; i > 0; i--) {
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Checked only after each one-second sleep, never before the first.
			if (this.owner.owner.eventSeen)
				break;
		}
		this.progressPopup.close();

		if (this.owner.owner.registered) {
			SettingsWindow.getInstance().disposeShell();
		} else {

			if (this.owner.owner.lastReason == EventReason.LINE_NETWORK) {
				this.owner.owner.showStatus("Could not find server");
			} else {
				this.owner.owner.showStatus("Registration Failed");
			}
			SipPhone.getInstance().shutdown();
		}
	}
}
