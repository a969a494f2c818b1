/*
 * Closes the given ConflictDialog's shell when run, for use with Display execution.
 */
package calbevan.ui;

final class ConflictDialogCloser implements Runnable {
	final ConflictDialog dialog;

	ConflictDialogCloser(ConflictDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		dialog.shell.close();
	}
}
