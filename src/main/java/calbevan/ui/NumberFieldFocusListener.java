/*
 * Stamps the dial pad with the wall-clock time in milliseconds whenever its number field loses
 * focus; gaining focus does nothing.
 */
package calbevan.ui;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

final class NumberFieldFocusListener implements FocusListener {
	
	final DialPanel dialPad;
	
	NumberFieldFocusListener(final DialPanel dialPad) {
		this.dialPad = dialPad;
	}
	
	@Override
	public void focusGained(FocusEvent arg0) {
	}
	
	@Override
	public void focusLost(FocusEvent arg0) {
		dialPad.focusLostTime = System.currentTimeMillis();
	}
}
