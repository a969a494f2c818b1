/*
 * Stand-in for the call manager's listener interface, written from the project's callers.
 */
package com.sipresponse.flibblecallmgr;

/**
 * Receives the call manager's events, on the call manager's event thread.
 */
public interface FlibbleListener
{
	/**
	 * @return true to keep the event from the listeners added after this one
	 */
	boolean onEvent(Event event);
}
