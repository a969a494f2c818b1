/*
 * Names a call's direction and parses one case-insensitively, returning null for any other text.
 */
package calbevan.data;

public enum CallDirection {
	IN, 
	OUT, 
	MISSED;
	
	public static CallDirection fromString(String s) {
		CallDirection c = null;
		if(s.equalsIgnoreCase("IN"))
			c = IN;
		else if(s.equalsIgnoreCase("OUT"))
			c = OUT;
		else if(s.equalsIgnoreCase("MISSED"))
			c = MISSED;
		return c;
	}
}
