/*
 * When its widget is selected, calls close on the owner field of the panel it was built with.
 */
package calbevan.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class UpdateCheckOkListener extends SelectionAdapter {

    final UpdateCheckPanel panel;

    UpdateCheckOkListener(final UpdateCheckPanel panel) {
        this.panel = panel;
    }

    public void widgetSelected(SelectionEvent e) {
        this.panel.owner.close();
    }
}
