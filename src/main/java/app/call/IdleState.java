/*
 * Starting state of each CallSession, with code CALL_IDLE. Entering clears the DialPanel status
 * text and exit does nothing. CALL_CONNECTED leads to ConnectedState and CALL_INCOMING_INVITE
 * leads to IncomingState before the base mapping is consulted.
 */
package app.call;

import com.sipresponse.flibblecallmgr.Event;
import com.sipresponse.flibblecallmgr.EventCode;
import com.sipresponse.flibblecallmgr.EventType;

import calbevan.ui.DialPanel;

public class IdleState extends CallState {

	protected IdleState() {
		super(EventCode.CALL_IDLE);
	}

	@Override
	public CallState nextState(Event event) {
		if (event.getEventType()==EventType.CALL) {
			if (event.getEventCode()==EventCode.CALL_CONNECTED) {
				return new ConnectedState();
			}
			if (event.getEventCode()==EventCode.CALL_INCOMING_INVITE) {
				return new IncomingState();
			}
		}
		return super.nextState(event);
	}

	@Override
	public void enter(Event event) {
		DialPanel.getInstance().setStatus("", -1);
	}

	@Override
	public void exit() {
		
	}

}
