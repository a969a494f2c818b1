/*
 * Callback interface whose implementers are handed the PhoneNumberType entry that was picked.
 */
package calbevan.ui;

public interface PhoneNumberTypeListener {

	public void onEntryPicked(PhoneNumberType entry);
	
	
}
