/*
 * Switches the settings panel to the provider profile picked in its combo. The panel's current
 * values are saved and persisted before the profile name changes. The new profile's settings are
 * then loaded and shown, and the listener is sent to that provider's help page. Default selection
 * is ignored.
 */
package calbevan.ui;

import calbevan.data.AccountSetting;
import calbevan.data.AccountSettings;
import calbevan.data.ProfileStore;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

final class ProfileSelectionListener implements SelectionListener {
	
	final ProviderSettingsPanel panel;
	
	ProfileSelectionListener(final ProviderSettingsPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void widgetDefaultSelected(final SelectionEvent arg0) {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	@Override
	public void widgetSelected(final SelectionEvent arg0) {
		panel.saveSettings();
		AccountSettings.getInstance().save();
		ProfileStore.getInstance().setProfileName(panel.providerCombo.getText());
		AccountSettings.getInstance().load();
		panel.loadSettings();
		panel.listener.navigateToHelp(AccountSetting.PROVIDER, panel.providerCombo.getText());
	}
	
};
