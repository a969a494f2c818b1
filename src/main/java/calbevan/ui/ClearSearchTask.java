/*
 * Runnable that, unless the search box is already empty, clears it, resets the model filter to
 * match and redraws the table.
 */
package calbevan.ui;

final class ClearSearchTask implements Runnable {
    final ContactsView view;

    ClearSearchTask(ContactsView view) {
        this.view = view;
    }

    public void run() {
        if (this.view.findText.getText().length() > 0) {
            this.view.findText.setText("");
            this.view.model.setFilter(this.view.findText.getText());
            this.view.table.redraw();
        }
    }
}
