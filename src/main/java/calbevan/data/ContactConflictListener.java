/*
 * Declares a callback taking a header with the original and new contact.
 */
package calbevan.data;

public interface ContactConflictListener {
	public abstract void onConflict(String header, Contact origContact, Contact newContact);
}
