/*
 * Part of the stand-in for the SIP call manager; not called by the project. The JAIN-SIP stack
 * logs through log4j unless it is given a logger class of its own: this one prints errors to
 * standard error and drops the rest, so no log4j is needed.
 */
package com.sipresponse.flibblecallmgr.internal.sip;

import gov.nist.core.StackLogger;

import java.util.Properties;

/**
 * Named by the call manager in the stack property gov.nist.javax.sip.STACK_LOGGER; the stack
 * makes it through its public constructor.
 */
public class QuietStackLogger implements StackLogger
{
	public QuietStackLogger()
	{
	}

	/**
	 * An interrupt is how the call manager wakes the stack's threads when it stops the stack, so
	 * it is not reported.
	 */
	private void print(String level, String message, Throwable e)
	{
		if (e instanceof InterruptedException)
			return;
		if (message != null && message.length() > 300)
			message = message.substring(0, 300) + "...";
		System.err.println("SIP stack " + level + ": " + message);
		if (e != null)
			e.printStackTrace();
	}

	public void logStackTrace()
	{
	}

	public void logStackTrace(int level)
	{
	}

	public int getLineCount()
	{
		return 0;
	}

	public void logException(Throwable e)
	{
		print("exception", String.valueOf(e), e);
	}

	public void logDebug(String message)
	{
	}

	public void logDebug(String message, Exception e)
	{
	}

	public void logTrace(String message)
	{
	}

	public void logFatalError(String message)
	{
		print("fatal error", message, null);
	}

	public void logError(String message)
	{
		print("error", message, null);
	}

	public boolean isLoggingEnabled()
	{
		return true;
	}

	/**
	 * Only errors and worse.
	 */
	public boolean isLoggingEnabled(int level)
	{
		return level > TRACE_NONE && level <= TRACE_ERROR;
	}

	public void logError(String message, Exception e)
	{
		print("error", message, e);
	}

	public void logWarning(String message)
	{
	}

	public void logInfo(String message)
	{
	}

	public void disableLogging()
	{
	}

	public void enableLogging()
	{
	}

	public void setBuildTimeStamp(String buildTimeStamp)
	{
	}

	public void setStackProperties(Properties properties)
	{
	}

	public String getLoggerName()
	{
		return "QuietStackLogger";
	}
}
