package calbevan.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Shows the dialog of the given AboutPanel when its widget is selected.
 */
final class ActionSelectionListener extends SelectionAdapter {

    final AboutPanel panel;

    ActionSelectionListener(final AboutPanel panel) {
        this.panel = panel;
    }

    public void widgetSelected(SelectionEvent e) {
        this.panel.dialog.show();
    }
}
