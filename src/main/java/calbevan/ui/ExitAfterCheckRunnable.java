package calbevan.ui;

final class ExitAfterCheckRunnable implements Runnable {
	final SettingsWindow owner;


	ExitAfterCheckRunnable(SettingsWindow window) {
		owner = window;
	}

	public void run() {
		// The result is read before the shell closes, while the form still exists.
		owner.finished = owner.settingsForm.isFinished();
		owner.shell.close();
		// Exit once the settings are finished if the window is modal.
		if (owner.modal && owner.finished) {
			// Quits the whole application, but only for a modal window whose settings finished.
			System.exit(0);
		}
	}
}
