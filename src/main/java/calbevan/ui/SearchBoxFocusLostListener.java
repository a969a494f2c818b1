package calbevan.ui;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

final class SearchBoxFocusLostListener extends FocusAdapter {
	final CallDetailsPresenter searchBox;

	SearchBoxFocusLostListener(CallDetailsPresenter searchBox) {
		this.searchBox = searchBox;
	}

	/**
	 * Leaving the field saves the contact, then marks the presenter modified.
	 */
	public void focusLost(FocusEvent e) {
		searchBox.saveContact();
		searchBox.modified = true;
	}
}
