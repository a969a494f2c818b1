/*
 * Closes the given UpdateCheckDialog's shell when run, which SWT allows only on the UI thread.
 */
package calbevan.ui;

final class CloseUpdateCheckTask implements Runnable {
	final UpdateCheckDialog window;
	
	CloseUpdateCheckTask(final UpdateCheckDialog window) {
		this.window = window;
	}
	@Override
	public void run() {
		window.shell.close();
	};
}
