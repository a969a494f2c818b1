/*
 * Runnable that redraws the contacts view's table when run.
 */
package calbevan.ui;

final class RedrawTask implements Runnable {
    final ContactsView view;

    RedrawTask(ContactsView view) {
        this.view = view;
    }

    public void run() {
        this.view.table.redraw();
    }
}
