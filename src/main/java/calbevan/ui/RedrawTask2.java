package calbevan.ui;

final class RedrawTask2 implements Runnable {
	final RedrawPoller poller;

	RedrawTask2(RedrawPoller owner) {
		this.poller = owner;
	}

	@Override
	public void run() {
		// The view can be disposed between scheduling and running this task.
		if (this.poller.view.isDisposed()) {
			return;
		}
		this.poller.view.table.redraw();
	}
}
