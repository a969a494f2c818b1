/*
 * Tracks one call's state machine and keeps a static registry that maps call handles to sessions.
 * onEvent drops an event whose code and reason match the previous one. Otherwise it asks the
 * current CallState for a successor, and when the code changes it runs exit on the old state
 * before enter on the new one with the triggering event.
 */
package app.call;

import com.sipresponse.flibblecallmgr.Event;
import com.sipresponse.flibblecallmgr.EventCode;
import com.sipresponse.flibblecallmgr.FlibbleListener;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Contains state for an individual call.
 */
public class CallSession implements FlibbleListener {

 
	/**
	 * Every session starts in IdleState, and enter is never called for this first state.
	 */
	private CallState state = new IdleState();
	
	/**
	 * Shared by all sessions, with access going through the synchronized static methods.
	 */
	private static ConcurrentHashMap sessions = new ConcurrentHashMap();
	
	public static synchronized CallSession lookup(String callHandle) {
		return (CallSession) sessions.get(callHandle);
	}
	public static synchronized void register(String callHandle,CallSession session) {
		sessions.put(callHandle,session);
	}
	public static synchronized void unregister(String callHandle) {
		sessions.remove(callHandle);
	}


	private Event lastEvent;

	public EventCode getCode() {
		return state.getCode();
	}
	public boolean onEvent(Event event) {
		
		// skip duplicate events
		if (lastEvent != null) {
			if (lastEvent.getEventCode() == event.getEventCode() && lastEvent.getEventReason() == event.getEventReason()) {
				return false;
			}
		} 
		lastEvent = event;
		// Example: an idle session gets CALL_TRYING. The codes differ, so IdleState.nextState
		// falls through to DialingState, then IdleState.exit runs, then DialingState.enter.
		if (state.getCode()!=event.getEventCode()) {
			// get the next state
			CallState next = state.nextState(event);
			if (next.getCode()!=state.getCode()) {
				// exit the current state
				state.exit();
				state = next;

				// enter the new state
				state.enter(event);
			}
		}
		return true;
	}
	public Event getLastEvent() {
		return lastEvent;
	}
}
