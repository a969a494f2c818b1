/*
 * Reads the speaker scale's selection into the panel's speakerVolume field, applies that value to
 * the selected call and sets it as the account volume.
 */
package calbevan.ui;

import calbevan.data.AccountSettings;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class SpeakerVolumeListener extends SelectionAdapter {
	
	final VolumePanel panel;

	SpeakerVolumeListener(final VolumePanel panel) {
		this.panel = panel;
	}
	
	public void widgetSelected(SelectionEvent arg0) {
		panel.speakerVolume = panel.speakerScale.getSelection();
		CurrentCallsPanel.getInstance().setSelectedCallVolume(panel.speakerVolume);
		AccountSettings.getInstance().setVolume(panel.speakerVolume);	
	}

};
