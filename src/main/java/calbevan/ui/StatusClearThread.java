/*
 * Background thread that waits the given number of seconds, e.g. 3 gives 3000 ms, then hands the
 * dial pad the same message for clearing; an interruption skips the clear.
 */
package calbevan.ui;

final class StatusClearThread extends Thread {
	final StatusUpdater task;
	private final int delaySeconds;
	private final String message;
	
	StatusClearThread(final StatusUpdater task, final int delaySeconds, final String message) {
		this.task = task;
		this.delaySeconds = delaySeconds;
		this.message = message;
	}
	
	public void run() {
		try { Thread.sleep(this.delaySeconds * 1000); } catch (InterruptedException ex) {
			ex.printStackTrace();
			return;
		}
		this.task.dialPad.clearStatus(message);
	}
}
