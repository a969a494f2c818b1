package calbevan.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Selection handler that saves a contact through the owning ContactsView.
 */
final class AddContactListener extends SelectionAdapter {
	final ContactsView owner;

	AddContactListener(ContactsView owner) {
		this.owner = owner;
	}

	/**
	 * Passes a null number together with the HOME number type.
	 */
	public void widgetSelected(SelectionEvent e) {
		this.owner.saveContact(null, PhoneNumberType.HOME);
	}
}
