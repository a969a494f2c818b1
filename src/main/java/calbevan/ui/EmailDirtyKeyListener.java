package calbevan.ui;

import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * On each key release, saves the fields and then marks the form dirty.
 */
final class EmailDirtyKeyListener extends KeyAdapter {
	final ContactDetailsForm owner;


	EmailDirtyKeyListener(ContactDetailsForm detailsForm) {
		owner = detailsForm;
	}

	public void keyReleased(KeyEvent arg0) {
		// Runs on every key release, so each keystroke saves before the form is flagged modified.
		owner.saveContact();
		owner.modified = true;

	}

}
