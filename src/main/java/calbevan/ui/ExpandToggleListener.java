/*
 * Toggles the owner's dial pad on each selection, disposing or creating it according to the static
 * DialPadToggle.enabled flag, which every instance shares, then relaying out the parent and the
 * owner.
 */
package calbevan.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ExpandToggleListener extends SelectionAdapter {
	final DialPadToggle owner;

	ExpandToggleListener(DialPadToggle toggle) {
		owner = toggle;
	}

	public void widgetSelected(SelectionEvent arg0) {
		if (DialPadToggle.enabled == true) {

			owner.dialPad.dispose();
			owner.dialPad = null;
			owner.getParent().layout();
			owner.layout();
			DialPadToggle.enabled = false;
		}

		else {
			owner.createDialPad();
			DialPadToggle.enabled = true;
			owner.getParent().layout();
			owner.layout();
		}
	}
}
