package calbevan.ui;

import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * On each key release, saves the fields and then marks the presenter dirty.
 */
final class KeyReleaseHostListener extends KeyAdapter {
	final CallDetailsPresenter owner;


	KeyReleaseHostListener(CallDetailsPresenter callDetailsPresenter) {
		owner = callDetailsPresenter;
	}

	public void keyReleased(KeyEvent arg0) {
		owner.saveContact();
		owner.modified = true;

	}

}
