package calbevan.ui;

final class CloseAboutTask implements Runnable {
    final AboutDialog2 dialog;

    CloseAboutTask(AboutDialog2 dialog) {
        this.dialog = dialog;
    }

    /**
     * Same as CloseDialogTask but for AboutDialog2; must run on the UI thread.
     */
    public void run() {
        this.dialog.shell.close();
    }
}
