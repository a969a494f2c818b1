/*
 * Stand-in for the call manager's per-call data, written from the project's callers. The call
 * manager hands out one instance per call, so callers may compare them by identity.
 */
package com.sipresponse.flibblecallmgr;

import java.util.Date;

/**
 * What is known about one call.
 */
public class CallData
{
	private final String callHandle;
	private final String remoteName;
	private final boolean fromThisSide;
	private Date startTime = new Date();
	private Event callStatus;

	CallData(String callHandle, String remoteName, boolean fromThisSide)
	{
		this.callHandle = callHandle;
		this.remoteName = remoteName;
		this.fromThisSide = fromThisSide;
	}

	public String getCallHandle()
	{
		return callHandle;
	}

	/**
	 * @return the user part of the far end's address (the number)
	 */
	public String getRemoteName()
	{
		return remoteName;
	}

	/**
	 * @return when the call was created, or when it was answered once it was
	 */
	public Date getStartTime()
	{
		return startTime;
	}

	void setStartTime(Date startTime)
	{
		this.startTime = startTime;
	}

	/**
	 * @return the last event fired for the call, null before the first
	 */
	public Event getCallStatus()
	{
		return callStatus;
	}

	void setCallStatus(Event callStatus)
	{
		this.callStatus = callStatus;
	}

	/**
	 * @return true for a call placed by this side, false for an incoming one
	 */
	public boolean isFromThisSide()
	{
		return fromThisSide;
	}
}
