package util;

/**
 * Formats a call's length.
 */
public class DurationFormatter {
	
	/**
	 * @param millis the length in milliseconds
	 * @return the length as HH:MM:SS, e.g. 65000 gives "00:01:05"; a negative length gives
	 * "00:00:00"
	 */
	public static String format(long millis) {
		// Partial seconds are dropped, so 999 gives 00:00:00; hours do not wrap, so 100 hours
		// gives 100:00:00.
		long seconds = Math.max(millis, 0) / 1000;
		return String.format("%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
	}
}
