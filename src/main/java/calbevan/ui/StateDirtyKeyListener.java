/*
 * Each key release triggers saveContact on the form and then sets its modified flag to true.
 */
package calbevan.ui;

import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

final class StateDirtyKeyListener extends KeyAdapter {

    final ContactDetailsForm editor;

    StateDirtyKeyListener(final ContactDetailsForm editor) {
        this.editor = editor;
    }

    public void keyReleased(KeyEvent e) {
        editor.saveContact();
        editor.modified = true;
    }
}
