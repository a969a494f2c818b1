package calbevan.ui;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

/**
 * On focus loss, saves the fields and then marks the presenter dirty.
 */
final class FocusLostHostListener extends FocusAdapter {
	final CallDetailsPresenter owner;


	FocusLostHostListener(CallDetailsPresenter callDetailsPresenter) {
		owner = callDetailsPresenter;
	}

	public void focusLost(FocusEvent arg0) {
		owner.saveContact();
		owner.modified = true;

	}

}
