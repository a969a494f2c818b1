/*
 * Stand-in for the call manager's media helper, written from the project's callers.
 */
package com.sipresponse.flibblecallmgr.internal.media;

/**
 * Sample conversion.
 */
public class RtpHelper
{
	/**
	 * Reads the 16-bit big-endian sample at bytes offset and offset + 1.
	 */
	public static short bigEndianBytesToShort(byte[] bytes, int offset)
	{
		return (short) (((bytes[offset] & 0xff) << 8) | (bytes[offset + 1] & 0xff));
	}
}
