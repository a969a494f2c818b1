/*
 * When an address field loses focus, saves the form's contact and then sets the form's modified
 * flag, which stays true after the save.
 */
package calbevan.ui;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

final class AddressDirtyFocusListener extends FocusAdapter {

    final ContactDetailsForm editor;

    AddressDirtyFocusListener(final ContactDetailsForm editor) {
        this.editor = editor;
    }

    public void focusLost(FocusEvent e) {
        editor.saveContact();
        editor.modified = true;
    }
}
