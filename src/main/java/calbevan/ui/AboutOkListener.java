/*
 * Handles a selection by closing the owner of the AboutContentPanel it was built with, ignoring
 * the event's details.
 */
package calbevan.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class AboutOkListener extends SelectionAdapter {
	final AboutContentPanel aboutPanel;

	AboutOkListener(AboutContentPanel aboutPanel) {
		this.aboutPanel = aboutPanel;
	}

	public void widgetSelected(SelectionEvent selectionevent) {
		aboutPanel.owner.close();
	}
}
