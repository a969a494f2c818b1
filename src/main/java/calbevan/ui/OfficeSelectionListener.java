/*
 * Reports the office phone number type to the panel's owner first, then closes the ShellManager's
 * current shell on selection.
 */
package calbevan.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class OfficeSelectionListener extends SelectionAdapter {

    final ContactActionPanel panel;

    OfficeSelectionListener(final ContactActionPanel panel) {
        this.panel = panel;
    }

    public void widgetSelected(SelectionEvent e) {
        this.panel.owner.onEntryPicked(PhoneNumberType.OFFICE);
        ShellManager.getInstance().close();
    }
}
