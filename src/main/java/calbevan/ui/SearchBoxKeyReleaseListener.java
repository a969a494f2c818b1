package calbevan.ui;

import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

final class SearchBoxKeyReleaseListener extends KeyAdapter {
	final CallDetailsPresenter searchBox;
	
	SearchBoxKeyReleaseListener(CallDetailsPresenter searchBox) {
		this.searchBox = searchBox;
	}

	/**
	 * Every key release saves the contact, then marks the presenter modified.
	 */
	public void keyReleased(KeyEvent e) {
		searchBox.saveContact();
		searchBox.modified = true;
	}
}
