/*
 * Stand-in for the call manager's event reasons, written from the project's callers.
 */
package com.sipresponse.flibblecallmgr;

/**
 * Why an {@link Event} happened.
 */
public enum EventReason
{
	/** Nothing special (registered). */
	LINE_NORMAL,
	/** The registrar did not answer (transaction timeout). */
	LINE_NETWORK,
	/** The registrar answered with a failure, or refused the credentials. */
	LINE_REFUSED,
	/** Nothing special. */
	CALL_NORMAL,
	/** 486 Busy Here or 600 Busy Everywhere. */
	CALL_BUSY,
	/** Any other failure response to INVITE. */
	CALL_REJECTED,
	/** No answer to INVITE (transaction timeout). */
	CALL_NETWORK,
	/** The caller sent CANCEL before the call was answered. */
	CALL_CANCELLED,
	/** The far end sent BYE. */
	CALL_DISCONNECT_REMOTE,
	/** This side ended the call. */
	CALL_DISCONNECT_LOCAL
}
