package calbevan.ui;

/**
 * Closes the dialog's shell. It touches an SWT widget, so it has to run on the display thread.
 */
final class UpdateCheckRunnable implements Runnable {
	final UpdateCheckDialog window;
	
	UpdateCheckRunnable(final UpdateCheckDialog window) {
		this.window = window;
	}
	@Override
	public void run() {
		window.shell.close();
	};
}
