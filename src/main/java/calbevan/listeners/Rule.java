/*
 * Declares a prioritized rule that can be switched on or off and is matched against to and from
 * strings.
 */
package calbevan.listeners;

public interface Rule {
	public int getPriority();
	public void setPriority(int p);
	public boolean isActive();
	public boolean matches(String to, String from);
 }
