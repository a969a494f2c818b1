package calbevan.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class AboutOkListener extends SelectionAdapter {
	final AboutContentPanel aboutDialog;

	AboutOkListener(AboutContentPanel aboutDialog) {
		this.aboutDialog = aboutDialog;
	}

	/**
	 * Selecting OK closes the owner shell of the about dialog.
	 */
	public void widgetSelected(SelectionEvent selectionevent) {
		aboutDialog.owner.close();
	}
}
