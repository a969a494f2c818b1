package calbevan.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Forwards each button press on the keypad to the keypad panel.
 * 
 */

final class KeypadButtonListener extends SelectionAdapter {

	/**
	 * The panel whose playDtmf receives every press; it is set once, at construction.
	 */
	final KeypadPanel owner;
	
	KeypadButtonListener(KeypadPanel keypad) {
		this.owner = keypad;
	}

	/**
	 * Every keypad button shares this handler; the pressed widget tells playDtmf which digit to
	 * use.
	 */
	@Override
	public void widgetSelected(SelectionEvent event) {
		owner.playDtmf(event.widget);
	}
}
