/*
 * When a field on a ProviderSettingsPanel gains focus, asks the panel's listener to show help for
 * the matching AccountSetting and the provider currently chosen in the combo.
 */
package calbevan.ui;

import calbevan.data.AccountSetting;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.widgets.Widget;

public class FieldHelpFocusListener extends FocusAdapter {

	final ProviderSettingsPanel form;
	
	public FieldHelpFocusListener(ProviderSettingsPanel form) {
		this.form = form;
	}

	public void focusGained(FocusEvent e) {
		// With no listener set on the form, focus changes are ignored.
		if (form.listener!=null) {
			Widget widget = (Widget) e.getSource();
			// The source is matched by reference against each field in turn; the first match wins,
			// and a widget not in the chain causes no call.
			if (widget == form.providerCombo) {
				// Every branch passes the combo's current text, so help follows whatever provider
				// is selected at the moment focus arrives.
				form.listener.navigateToHelp(AccountSetting.PROVIDER,form.providerCombo.getText());
			} else if (widget== form.domainField) {
				form.listener.navigateToHelp(AccountSetting.DOMAIN, form.providerCombo.getText());
			} else if (widget ==form.stunField) {
				form.listener.navigateToHelp(AccountSetting.PROXY, form.providerCombo.getText());
			} else if (widget == form.proxyField) {
				form.listener.navigateToHelp(AccountSetting.PROXY, form.providerCombo.getText());
			} else if (widget ==form.proxyPortSpinner) {
				form.listener.navigateToHelp(AccountSetting.PORT, form.providerCombo.getText());
			} else if (widget ==form.usernameField) {
				form.listener.navigateToHelp(AccountSetting.USERNAME, form.providerCombo.getText());
			} else if (widget ==form.passwordField) {
				form.listener.navigateToHelp(AccountSetting.PASSWORD, form.providerCombo.getText());
			} else if (widget ==form.passwordField) {
				form.listener.navigateToHelp(AccountSetting.PASSWORD, form.providerCombo.getText());
			} else if (widget == form.maxRingField) {
				form.listener.navigateToHelp(AccountSetting.MAX_RING_TIME, form.providerCombo.getText());
			}
		}
	}
}
