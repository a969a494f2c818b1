/*
 * Closes the ShellManager's current shell when selected, without reporting any phone number type
 * to the panel's owner.
 */
package calbevan.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class CloseSelectionListener extends SelectionAdapter {

    final ContactActionPanel panel;

    CloseSelectionListener(final ContactActionPanel panel) {
        this.panel = panel;
    }

    public void widgetSelected(SelectionEvent e) {
        ShellManager.getInstance().close();
    }
}
