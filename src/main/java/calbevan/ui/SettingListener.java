package calbevan.ui;

import calbevan.data.AccountSetting;

public interface SettingListener {
	
	/**
	 * Receives a changed setting with its new value. ProfileSelectionListener sends PROVIDER after
	 * reloading settings.
	 */
	public void navigateToHelp(AccountSetting setting, String value);

}
