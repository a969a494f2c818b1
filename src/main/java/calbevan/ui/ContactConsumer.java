package calbevan.ui;

import calbevan.data.Contact;

/**
 * Implemented by code that receives the contact the user picks.
 */
public interface ContactConsumer {

	/**
	 * Receives a contact picked in the UI.
	 * 
	 * @param contact
	 *            the picked contact.
	 */
	public void onContactPicked(final Contact contact);

}
