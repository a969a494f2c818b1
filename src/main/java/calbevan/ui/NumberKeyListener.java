/*
 * Prints every pressed key's character to standard output, and starts a call on the dial pad when
 * that key is Enter (carriage return).
 */
package calbevan.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

final class NumberKeyListener extends KeyAdapter {
	final DialPanel dialPad;

	NumberKeyListener(final DialPanel dialPad) {
		this.dialPad = dialPad;
	}
			
	public void keyPressed(final KeyEvent arg0) {
		System.out.println("key pressed:  " + arg0.character);
		if (arg0.character == SWT.CR) {
			this.dialPad.startCall();
		}
	}
}
