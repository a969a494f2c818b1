/*
 * Hangs up the call on the given DialPanel whenever the widget it listens to is selected.
 */
package calbevan.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class HangUpButtonListener extends SelectionAdapter {

	final DialPanel dialPad;

	HangUpButtonListener(final DialPanel dialPad) {
		this.dialPad = dialPad;
	}

	public void widgetSelected(SelectionEvent arg0) {
		
		dialPad.hangUp();
		
	}
	
};
