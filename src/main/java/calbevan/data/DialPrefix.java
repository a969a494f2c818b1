/*
 * Keeps the dial prefix, which is read once from the AccountSettings prepend string when the
 * instance is first created, and adds it to numbers that lack it.
 */
package calbevan.data;

public class DialPrefix {
	private String prefix;
	private static DialPrefix instance;
	
	synchronized public static DialPrefix getInstance() {
		if(instance == null) {
			instance = new DialPrefix();
			instance.prefix = AccountSettings.getInstance().getPrependString();
		}
		
		return instance;
	}
	public String getPrefix() {
		return prefix;
	}
	public String applyPrefix(String number) {
		if(prefix != null && number != null) {
			// With prefix 9, the number 5551234 becomes 95551234, while 95551234 is returned
			// unchanged.
			if(!number.startsWith(prefix)) {
				// Add the prefix
				return prefix + number;
			} else
				return number;
		} else
			return number;
			
	}
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

}
