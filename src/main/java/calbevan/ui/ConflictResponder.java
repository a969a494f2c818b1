/*
 * Callback through which a conflict prompt reports the user's chosen option as text.
 */
package calbevan.ui;

public interface ConflictResponder  {

	
	public void onChoice(String choice);
	
	
}
