/*
 * Runs a task that adds a row for one call, looked up by its id, to the current calls table, then
 * selects rows and redraws.
 */
package calbevan.ui;

import com.sipresponse.flibblecallmgr.CallData;

import calbevan.core.SipPhone;

final class CallRowAdder implements Runnable {
	final CurrentCallsPanel view;
	private final String callId;

	CallRowAdder(CurrentCallsPanel view, String callId) {
		this.view = view;
		this.callId = callId;
	}

	public void run() {
		CallData callData = SipPhone.getInstance().getCallManager().getCallData(this.callId);
		// This check stops the same call from getting a second row if this task is posted more
		// than once for one id.
		if (!this.view.callTableModel.hasCallHandle(callId)) {
			this.view.callTableModel.addCall(callData);
			this.view.table.setSelection(0, this.view.callTableModel.getCallCount(), true);
			this.view.table.redraw();
		}
	}
}
