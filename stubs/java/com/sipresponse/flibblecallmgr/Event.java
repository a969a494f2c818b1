/*
 * Stand-in for the call manager's event, written from the project's callers.
 */
package com.sipresponse.flibblecallmgr;

/**
 * One thing that happened to a line or a call, handed to each {@link FlibbleListener}.
 */
public class Event
{
	private final EventType type;
	private final EventCode code;
	private final EventReason reason;
	private final String callHandle;
	private final String info;

	Event(EventType type, EventCode code, EventReason reason, String callHandle, String info)
	{
		this.type = type;
		this.code = code;
		this.reason = reason;
		this.callHandle = callHandle;
		this.info = info;
	}

	public EventType getEventType()
	{
		return type;
	}

	public EventCode getEventCode()
	{
		return code;
	}

	/**
	 * Never null.
	 */
	public EventReason getEventReason()
	{
		return reason;
	}

	/**
	 * @return the call's handle, null for a line event
	 */
	public String getCallHandle()
	{
		return callHandle;
	}

	public String toString()
	{
		return "Event " + type + " " + code + " " + reason
			+ (callHandle != null ? " call " + callHandle : "")
			+ (info != null ? " (" + info + ")" : "");
	}
}
