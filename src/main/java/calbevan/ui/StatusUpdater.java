/*
 * Shows a message on the dial pad's status label and, when the delay is positive, starts a
 * StatusClearThread to clear it later; a zero or negative delay leaves it showing.
 */
package calbevan.ui;

final class StatusUpdater implements Runnable {
	final DialPanel dialPad;
	private final int delaySeconds; 
	private final String message;
	
	StatusUpdater(final DialPanel dialPad, final String message, final int delaySeconds) {
		this.dialPad = dialPad;
		this.message = message;
		this.delaySeconds = delaySeconds;
	}
	
	public void run() {
		this.dialPad.statusLabel.setText(this.message);
		if (this.delaySeconds > 0) {
			final StatusClearThread statusClear = 
				new StatusClearThread(this, this.delaySeconds, this.message);
			statusClear.start();				
		}
	}
	
}
