/*
 * Clears the dial panel's status label only if it still shows the given text, so a newer message
 * survives.
 */
package calbevan.ui;

final class StatusLabelClearer implements Runnable {
	final DialPanel dialPad;
	private final String text;
	
	StatusLabelClearer(final DialPanel dialPad, final String text) {
		this.dialPad = dialPad;
		this.text = text;
	}
	
	public void run() {
		if (this.dialPad.statusLabel.getText().equals(this.text)) {
			this.dialPad.statusLabel.setText("");
		}
			
	}
}
