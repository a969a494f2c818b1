/*
 * Represents a disconnected call. Entering removes the call's row from CurrentCallsPanel and shows
 * "Disconnected." on DialPanel. exit does nothing, and transitions use the base mapping.
 */
package app.call;

import com.sipresponse.flibblecallmgr.Event;
import com.sipresponse.flibblecallmgr.EventCode;
import com.sipresponse.flibblecallmgr.EventReason;

import calbevan.ui.CurrentCallsPanel;
import calbevan.ui.DialPanel;

public class DisconnectedState extends CallState {

	private String callHandle;

	protected DisconnectedState() {
		super(EventCode.CALL_DISCONNECTED);
	}

	@Override
	public CallState nextState(Event event) {
		return super.nextState(event);
	}

	@Override
	public void enter(Event event) {
		callHandle = event.getCallHandle();
		// True only for CALL_DISCONNECT_REMOTE; any other reason passes false to removeCallRow.
		boolean remote = false;
		if (event.getEventReason()==EventReason.CALL_DISCONNECT_REMOTE) {
			remote = true;
		}
		CurrentCallsPanel.getInstance().removeCallRow(event.getCallHandle(),remote);
		DialPanel.getInstance().setStatus("Disconnected.", 10);
	}

	@Override
	public void exit() {
		
	}

}
