package calbevan.ui;

public interface CallLogModel {

	/**
	 * Called with the entry the user picks.
	 */
	public void onEntryPicked(PhoneNumberType entry);
	
	
}
