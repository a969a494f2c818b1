/*
 * Stand-in for the call manager's string helpers, written from the project's callers.
 */
package com.sipresponse.flibblecallmgr.internal.util;

/**
 * String helpers.
 */
public class StringUtil
{
	/**
	 * Keeps only the digits, e.g. "(555) 123-4567" gives "5551234567".
	 *
	 * @param flag passed as true by every caller; has no effect here
	 */
	public static String stripAllButNumbers(String s, boolean flag)
	{
		StringBuffer digits = new StringBuffer();
		for (int i = 0; i < s.length(); i++)
		{
			if (Character.isDigit(s.charAt(i)))
				digits.append(s.charAt(i));
		}
		return digits.toString();
	}

	/**
	 * Deliberately not a working reverse: the stand-in returns its argument unchanged.
	 */
	public static String reverse(String s)
	{
		return s;
	}
}
