/*
 * Runnable that removes one call's row from the current-calls table on the UI thread, then repairs
 * the selection and re-enables the settings action once the table is empty.
 */
package calbevan.ui;

import com.sipresponse.flibblecallmgr.CallData;

import calbevan.eclipse.ApplicationActionBarAdvisor;
import calbevan.core.SipPhone;

final class CallRowRemover implements Runnable {
	final CurrentCallsPanel view;
	private final String callId;

	CallRowRemover(CurrentCallsPanel view, String callId) {
		this.view = view;
		this.callId = callId;
	}

	public void run() {
		int counter = 0;
		// Read before removal, while it still names the old row; table rows count from 1, so the
		// model position is one less.
		CallData selected = this.view.callTableModel.getCall(this.view.selectedIndex - 1);
		CallData currentData = SipPhone.getInstance().getCallManager().getCallData(this.callId);
		this.view.callTableModel.removeCallByHandle(this.callId);
		int remaining = this.view.callTableModel.getCallCount();

		// the removed call was the selected one: select the previous call, or the first row
		if (remaining > 0 && selected == currentData) {
			int rowIndex = 1;
			// Falls back to row 1 unless the previous call still has a row in the table.
			if (this.view.previousCall != null
					&& this.view.callTableModel.hasCallHandle(this.view.previousCall.getCallHandle())) {
				rowIndex = this.view.callTableModel.indexOfCall(this.view.previousCall);
			}
			this.view.table.setSelection(0, rowIndex, true);
		}

		// The settings action is re-enabled only when the last call's row is gone.
		if (remaining == 0) {
			ApplicationActionBarAdvisor.settingsAction.setEnabled(true);
		}

		this.view.table.redraw();
	}
}
