/*
 * Reports the home phone number type to the panel's owner when selected, then closes the
 * ShellManager's current shell.
 */
package calbevan.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class HomeSelectionListener extends SelectionAdapter {

    final ContactActionPanel panel;

    HomeSelectionListener(final ContactActionPanel panel) {
        this.panel = panel;
    }

    public void widgetSelected(SelectionEvent e) {
        this.panel.owner.onEntryPicked(PhoneNumberType.HOME);
        ShellManager.getInstance().close();
    }
}
