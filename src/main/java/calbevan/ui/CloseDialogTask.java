/*
 * Runnable that closes the about dialog's shell when run.
 */
package calbevan.ui;

final class CloseDialogTask implements Runnable {
    final AboutDialog dialog;

    CloseDialogTask(AboutDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        this.dialog.shell.close();
    }
}
