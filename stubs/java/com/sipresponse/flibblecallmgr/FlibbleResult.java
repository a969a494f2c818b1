/*
 * Stand-in for the call manager's result codes, written from the project's callers.
 */
package com.sipresponse.flibblecallmgr;

/**
 * Outcome of {@link CallManager#initialize}.
 */
public enum FlibbleResult
{
	RESULT_SUCCESS,
	RESULT_UNKNOWN_FAILURE
}
