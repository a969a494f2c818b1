package calbevan.ui;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

final class NotesDirtyFocusListener extends FocusAdapter {
	final ContactDetailsForm editor;

	NotesDirtyFocusListener(ContactDetailsForm editor) {
		this.editor = editor;
	}

	/**
	 * Leaving the field saves the contact, then marks the form modified.
	 */
	public void focusLost(FocusEvent e) {
		editor.saveContact();
		// This is set on every focus loss, whether or not the text changed.
		editor.modified = true;
	}
}
