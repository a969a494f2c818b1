package calbevan.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class AboutOkListener extends SelectionAdapter {
	final AboutDialog3 aboutDialog;

	AboutOkListener(AboutDialog3 aboutDialog) {
		this.aboutDialog = aboutDialog;
	}

	/**
	 * Selecting OK closes the owner shell of the about dialog.
	 */
	public void widgetSelected(SelectionEvent selectionevent) {
		aboutDialog.owner.close();
	}
}
