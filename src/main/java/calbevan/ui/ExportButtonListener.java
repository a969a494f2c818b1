package calbevan.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Shows the dialog of the given ExportPanel when its widget is selected.
 */
final class ExportButtonListener extends SelectionAdapter {

    final ExportPanel panel;

    ExportButtonListener(final ExportPanel panel) {
        this.panel = panel;
    }

    public void widgetSelected(SelectionEvent e) {
        // Pressing the button closes the dialog through ExportDialog.close, which runs on the
        // display thread.
        this.panel.dialog.close();
    }
}
