package calbevan.ui;

import calbevan.data.AccountSetting;

public interface SettingListener {
	
	/**
	 * Shows the help page of the setting for the provider chosen in the combo.
	 * ProfileSelectionListener sends PROVIDER after reloading settings.
	 */
	public void navigateToHelp(AccountSetting setting, String providerName);

}
