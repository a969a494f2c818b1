package calbevan.ui;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

/**
 * On focus loss, saves the fields and then marks the form dirty.
 */
final class FirstNameDirtyFocusListener extends FocusAdapter {
	final ContactDetailsForm owner;


	FirstNameDirtyFocusListener(ContactDetailsForm detailsForm) {
		owner = detailsForm;
	}

	public void focusLost(FocusEvent arg0) {
		// Saving comes first; modified is set afterwards and stays true.
		owner.saveContact();
		owner.modified = true;

	}

}
