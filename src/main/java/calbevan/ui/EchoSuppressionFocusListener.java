package calbevan.ui;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

/**
 * Listens for focus gained on the keypad and updates its echo flag.
 * 
 */

final class EchoSuppressionFocusListener implements FocusListener {

	final KeypadPanel owner;

	EchoSuppressionFocusListener(KeypadPanel keypad) {
		this.owner = keypad;
	}

	/**
	 * Echo is turned off once at least one call is active and 100 ms have passed since the number
	 * field last lost focus.
	 */
	public void focusGained(FocusEvent arg0) {

		long now = System.currentTimeMillis();
		long focusLostTime = DialPanel.getInstance().getFocusLostTime();
		int count = CurrentCallsPanel.getInstance().getCallCount();
		if ((count >= 1) && ((now - focusLostTime) >= 100)) {
			owner.echoEnabled = false;
		} else {
			owner.echoEnabled = true;
		}
	}

	public void focusLost(FocusEvent e) {
	}
}
