package calbevan.ui;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

/**
 * Focus listener tied to a CallLogPanel. Only losing focus does anything.
 */
final class CallNotesSaveListener implements FocusListener {
	
	final CallLogPanel owner;

	CallNotesSaveListener(CallLogPanel owner) {
		this.owner = owner;
	}

	/**
	 * Gaining focus needs no action.
	 */
	public void focusGained(FocusEvent e) {
	}

	/**
	 * Copies the notes box into the selected call-log entry whenever the notes box loses focus.
	 */
	public void focusLost(FocusEvent e) {
		// This goes through the shared CallHistoryPanel instance, not through the owner field.
		CallHistoryPanel.getInstance().refreshSelectedRow();
	}
}
