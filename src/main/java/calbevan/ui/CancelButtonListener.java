package calbevan.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Marks the panel as finished and disposes the settings window.
 * 
 */

final class CancelButtonListener extends SelectionAdapter {

	final ProviderPanel owner;

	CancelButtonListener(ProviderPanel owner) {
		this.owner = owner;
	}

	/**
	 * Marks the panel finished before the settings window is disposed, so code checking the flag
	 * sees it set first.
	 */
	public void widgetSelected(SelectionEvent arg0) {
		owner.finished = true;
		// This goes through the shared SettingsWindow instance, not through owner.
		SettingsWindow.getInstance().disposeShell();
	}
}
