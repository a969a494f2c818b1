package calbevan.ui;

import calbevan.data.AccountSettings;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class DisplayToggleListener extends SelectionAdapter {
	
	final ConnectionPool panel;

	DisplayToggleListener(final ConnectionPool panel) {
		this.panel = panel;
	}
	
	/**
	 * Copies the speaker slider value into the panel, applies it to the audio device, then stores
	 * it in account settings.
	 */
	public void widgetSelected(SelectionEvent arg0) {
		panel.speakerVolume = panel.speakerScale.getSelection();
		AudioDeviceManager.getInstance().setVolume2(panel.speakerVolume);
		AccountSettings.getInstance().setVolume(panel.speakerVolume);	
	}

};
