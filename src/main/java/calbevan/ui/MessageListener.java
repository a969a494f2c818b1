/*
 * Callback interface with one method that receives a message string.
 */
package calbevan.ui;

public interface MessageListener {
	public void onMessage(String message);
}
