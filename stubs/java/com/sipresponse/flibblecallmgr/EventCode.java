/*
 * Stand-in for the call manager's event codes, written from the project's callers; the codes the
 * stand-in fires are the ones the softphone switches on.
 */
package com.sipresponse.flibblecallmgr;

/**
 * What happened; also the state a call is in after its last event.
 */
public enum EventCode
{
	/** REGISTER answered with 2xx. */
	LINE_REGISTERED,
	/** REGISTER refused or not answered. */
	LINE_REGISTER_FAILED,
	/** Never fired: the state a call session starts in. */
	CALL_IDLE,
	/** INVITE sent. */
	CALL_TRYING,
	/** 180 or 183 received. */
	CALL_REMOTE_RINGING,
	/** Incoming INVITE: a new call handle. */
	CALL_INCOMING_INVITE,
	/** Answered (2xx sent or received), or taken off hold. */
	CALL_CONNECTED,
	/** The far end was put on hold (re-INVITE with a=sendonly answered). */
	CALL_HOLDING_REMOTE_PARTY,
	/** Final failure response to INVITE, or no answer at all. */
	CALL_FAILED,
	/** The call is over, see the reason. */
	CALL_DISCONNECTED
}
