/*
 * Closes the import panel's owner when the bound control is selected, without starting any import.
 */
package calbevan.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class CloseFileImportListener extends SelectionAdapter {

    final FileImportPanel panel;

    CloseFileImportListener(final FileImportPanel panel) {
        this.panel = panel;
    }

    public void widgetSelected(SelectionEvent e) {
        panel.owner.close();
    }
}
