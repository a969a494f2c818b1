package calbevan.ui;

import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * Marks the editor dirty on each key release, after telling the editor a field changed.
 */
final class FirstDirtyKeyListener extends KeyAdapter {

    final EditorPanel editor;

    FirstDirtyKeyListener(final EditorPanel editor) {
        this.editor = editor;
    }

    public void keyReleased(KeyEvent e) {
        editor.fieldChanged();
        editor.dirty = true;
    }
}
