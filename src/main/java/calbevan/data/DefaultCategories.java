package calbevan.data;

public class DefaultCategories {
	/**
	 * The one slot of the returned array is never filled, so the result is {null}.
	 */
	public static SipAccount[] getDefaultCategories() {
		SipAccount list[] = new SipAccount[1];
		SipAccount a = new SipAccount();
		a.setDomain("Generic");
		return list;
	}
}
