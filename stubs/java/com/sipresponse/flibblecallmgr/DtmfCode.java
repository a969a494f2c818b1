/*
 * Stand-in for the call manager's DTMF keys, written from the project's callers.
 */
package com.sipresponse.flibblecallmgr;

/**
 * A keypad key; its byte is the event number of RFC 4733 (0-9, 10 for *, 11 for #).
 */
public enum DtmfCode
{
	DTMF_0(0), DTMF_1(1), DTMF_2(2), DTMF_3(3), DTMF_4(4), DTMF_5(5), DTMF_6(6), DTMF_7(7),
	DTMF_8(8), DTMF_9(9), DTMF_STAR(10), DTMF_POUND(11);

	private final byte value;

	private DtmfCode(int value)
	{
		this.value = (byte) value;
	}

	/**
	 * @return the value {@link CallManager#sendDtmf} takes
	 */
	public byte getByte()
	{
		return value;
	}
}
