package calbevan.ui;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

/**
 * Marks the editor dirty when this field loses focus, after telling the editor it changed.
 */
final class ThirdDirtyFocusListener extends FocusAdapter {

    final EditorPanel editor;

    ThirdDirtyFocusListener(final EditorPanel editor) {
        this.editor = editor;
    }

    public void focusLost(FocusEvent e) {
        editor.fieldChanged();
        editor.dirty = true;
    }
}
