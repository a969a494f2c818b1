/*
 * Redraws the call table of the poller's view, doing nothing once that view is disposed.
 */
package calbevan.ui;

final class CallTableRedrawTask implements Runnable {
	final RedrawPoller poller;

	CallTableRedrawTask(RedrawPoller owner) {
		this.poller = owner;
	}

	@Override
	public void run() {
		if (this.poller.view.isDisposed()) {
			return;
		}
		this.poller.view.table.redraw();
	}
}
