/*
 * Runnable that appends one digit to the dial pad's number field, refocuses it and puts the caret
 * at the end, e.g. "555" plus '1' gives "5551" with the caret at 4.
 */
package calbevan.ui;

final class DigitAppender implements Runnable {
	final DialPanel dialPad;
	private final char digit;
	
	DigitAppender(DialPanel dialPad, char digit) {
		this.dialPad = dialPad;
		this.digit = digit;
	}
	
	public void run() {
		this.dialPad.numberField.setText(this.dialPad.numberField.getText() + this.digit);
		this.dialPad.numberField.setFocus();
		this.dialPad.numberField.setSelection
			(this.dialPad.numberField.getText().length(),
			this.dialPad.numberField.getText().length());
		
	}
}
