/*
 * Allocates a one-element AccountSettings array and returns it.
 */
package calbevan.data;

public class DefaultCategories {
	public static AccountSettings[] getDefaultCategories() {
		AccountSettings list[] = new AccountSettings[1];
		AccountSettings a = new AccountSettings();
		a.setDomain("Generic");
		return list;
	}
}
