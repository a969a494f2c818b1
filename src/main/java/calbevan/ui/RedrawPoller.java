/*
 * Runs a background thread that asks the UI thread once per second to redraw the current calls
 * table.
 */
package calbevan.ui;

import org.eclipse.swt.widgets.Display;

final class RedrawPoller extends Thread {

	final CurrentCallsPanel view;

	RedrawPoller(CurrentCallsPanel view) {
		this.view = view;
	}

	@Override
	public void run() {
		while (this.view.running) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// An interrupt during the sleep ends polling.
				break;
			}

			// A disposed view stops the thread, and any exception only skips this tick.
			try {
				if (!this.view.isDisposed()) {
					synchronized (this.view.lock) {
						Display.getDefault().syncExec(new CallTableRedrawTask(this));
					}
				} else {
					return;
				}
			} catch (Exception e) {
				// keep polling
			}
		}
	}
}
