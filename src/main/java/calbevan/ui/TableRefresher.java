/*
 * Repaints the call history table at once: redraw, then update.
 */
package calbevan.ui;

final class TableRefresher implements Runnable {
	final CallHistoryPanel owner;

	TableRefresher(CallHistoryPanel owner) {
		this.owner = owner;
	}

	public void run() {
		owner.table.redraw();
		owner.table.update();
	}
}
