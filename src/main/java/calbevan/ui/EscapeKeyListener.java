/*
 * Key listener that refilters the contacts table on every key release, so the filter follows the
 * text as typed, first emptying the search text when the key is Esc.
 */
package calbevan.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

final class EscapeKeyListener implements KeyListener {
    final ContactsView view;

    EscapeKeyListener(ContactsView view) {
        this.view = view;
    }

    public void keyPressed(KeyEvent event) {
    }

    public void keyReleased(KeyEvent event) {
        if (event.character == SWT.ESC)
            this.view.findText.setText("");
        this.view.model.setFilter(this.view.findText.getText());
        this.view.table.redraw();
    }
}
