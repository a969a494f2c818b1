/*
 * Stand-in for the call manager's event type, written from the project's callers: tells line
 * (registration) events from call events.
 */
package com.sipresponse.flibblecallmgr;

/**
 * What an {@link Event} is about.
 */
public enum EventType
{
	/** Registration of a line. */
	LINE,
	/** A call, named by the event's call handle. */
	CALL
}
