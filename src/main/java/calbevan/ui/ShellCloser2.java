package calbevan.ui;

/**
 * Closes the dialog's shell. dialog.shell must already be set when this runs.
 */
final class ShellCloser2 implements Runnable {
	final ConflictDialog dialog;

	ShellCloser2(ConflictDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		dialog.shell.close();
	}
}
