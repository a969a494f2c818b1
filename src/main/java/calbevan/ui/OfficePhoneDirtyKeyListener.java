package calbevan.ui;

import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * Same body as the other ContactDetailsForm key listeners: save first, then mark modified.
 */
final class OfficePhoneDirtyKeyListener extends KeyAdapter {
	final ContactDetailsForm editor;
	
	OfficePhoneDirtyKeyListener(ContactDetailsForm editor) {
		this.editor = editor;
	}

	/**
	 * Every key release saves the contact, then marks the form modified.
	 */
	public void keyReleased(KeyEvent e) {
		editor.saveContact();
		editor.modified = true;
	}
}
