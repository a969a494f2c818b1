/*
 * Base class for call states. Each state carries the EventCode it stands for, which CallSession
 * compares with incoming events. nextState maps CALL-type events to a fresh state object.
 * Subclasses add transitions in their own nextState and fall back to this mapping, and they put
 * their side effects in enter and exit.
 */
package app.call;

import com.sipresponse.flibblecallmgr.Event;
import com.sipresponse.flibblecallmgr.EventCode;
import com.sipresponse.flibblecallmgr.EventType;

public abstract class CallState {
	private EventCode code = null;

	protected CallState(EventCode code) {
		this.code = code;
	}
	public abstract void exit();
	public abstract void enter(Event event) ;
	/**
	 * Non-CALL events and unlisted CALL codes return this, so CallSession sees an unchanged code
	 * and skips both exit and enter.
	 */
	public CallState nextState(Event event) {
		if (event.getEventType()== EventType.CALL) {
			if (event.getEventCode()==EventCode.CALL_CONNECTED) {
				return new ConnectedState();
			}
			if (event.getEventCode()==EventCode.CALL_INCOMING_INVITE) {
				return new IncomingState();
			}
			if (event.getEventCode()==EventCode.CALL_TRYING) {
				return new DialingState();
			}
			if (event.getEventCode()==EventCode.CALL_REMOTE_RINGING) {
				return new RingingState();
			}
			if (event.getEventCode()==EventCode.CALL_TRYING) {
				return new DialingState();
			}
			if (event.getEventCode()==EventCode.CALL_DISCONNECTED) {
				return new DisconnectedState();
			}
			if (event.getEventCode()==EventCode.CALL_FAILED) {
				return new FailedState();
			}
		}
		// by default, remain in our current state
		return this;
	}
	public EventCode getCode() {
		return code;
	}
}
