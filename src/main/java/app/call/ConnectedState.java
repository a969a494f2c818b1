/*
 * Represents a connected call. Entering adds a row for the call to CurrentCallsPanel and shows
 * "Connected." on DialPanel, while exit does nothing. CALL_DISCONNECTED leads to
 * DisconnectedState, and other events use the base mapping.
 */
package app.call;

import com.sipresponse.flibblecallmgr.Event;
import com.sipresponse.flibblecallmgr.EventCode;
import com.sipresponse.flibblecallmgr.EventType;

import calbevan.ui.CurrentCallsPanel;
import calbevan.ui.DialPanel;

public class ConnectedState extends CallState {

	protected ConnectedState() {
		super (EventCode.CALL_CONNECTED );
	}

	@Override
	public CallState nextState(Event event) {
		if (event.getEventType()==EventType.CALL && event.getEventCode()==EventCode.CALL_DISCONNECTED) {
			return new DisconnectedState();
		}
		return super.nextState(event);
	}

	@Override
	public void enter(Event event) {
		// Adds the row of the call that the event connected.
		CurrentCallsPanel.getInstance().addCallRow(event.getCallHandle());
		DialPanel.getInstance().setStatus("Connected.", -1);
	}

	@Override
	public void exit() {
		
	}

}
