/*
 * Applies the microphone scale's position as gain, copying it into the panel first so the live
 * call manager and the saved account settings get the same number.
 */
package calbevan.ui;

import calbevan.data.AccountSettings;
import calbevan.core.SipPhone;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class GainListener extends SelectionAdapter {
	
	final VolumePanel panel;

	GainListener(final VolumePanel panel) {
		this.panel = panel;
	}
	
	public void widgetSelected(SelectionEvent arg0) {
		panel.microphoneVolume = panel.microphoneScale.getSelection();
		SipPhone.getInstance().getCallManager().setGain(panel.microphoneVolume);	
		AccountSettings.getInstance().setGain(panel.microphoneVolume);	
	}

};
