/*
 * Fills the incoming call panel's labels from the call data, showing a known contact's name and
 * the caller's remote name.
 */
package calbevan.ui;

import com.sipresponse.flibblecallmgr.CallData;

import calbevan.data.Contact;
import calbevan.data.ContactStore;

final class IncomingCallUpdater implements Runnable {
	final IncomingCallPanel owner;
	private final CallData callData;

	IncomingCallUpdater(IncomingCallPanel owner, CallData data) {
		this.owner = owner;
		this.callData = data;
	}

	public void run() {
		Contact contact = ContactStore.getInstance().findByNumber(
				this.callData.getRemoteName());
		// With no contact matched, the name label keeps its earlier text. The number label always
		// shows the remote name in quotes, so 1001 appears as "1001".
		if (contact != null) {
			this.owner.activeCallLabel.setText(contact.getLastName() + ", "
					+ contact.getFirstName());
		}
		this.owner.numberLabel.setText("\""
				+ this.callData.getRemoteName() + "\"");
		this.owner.numberLabel.redraw();
	}
}
