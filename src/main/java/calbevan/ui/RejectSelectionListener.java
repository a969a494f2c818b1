/*
 * Declines the incoming call when reject is selected. It responds with status 486, ends the call,
 * stops all local playout and logs a history record. It then closes incoming-call handling and
 * detaches the panel's listener.
 */
package calbevan.ui;

import calbevan.core.SipPhone;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class RejectSelectionListener extends SelectionAdapter {
	final IncomingCallPanel owner;

	RejectSelectionListener(IncomingCallPanel owner) {
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent e) {
		// 486 Busy Here
		SipPhone.getInstance().getCallManager()
				.acceptCall(this.owner.callData.getCallHandle(), 486);

		SipPhone.getInstance().getCallManager()
				.endCall(this.owner.callData.getCallHandle());
		SipPhone.getInstance().getCallManager().stopLocalPlayoutAll();
		// The history record is written with the flag set to true while the call handle is still
		// at hand.
		CallHistoryPanel.getInstance().createCallRecord(
				this.owner.callData.getCallHandle(), true);
		IncomingCallManager.getInstance().endCall();
		SipPhone.getInstance().getCallManager().removeListener(this.owner.self);
	}
}
