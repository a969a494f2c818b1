package calbevan.ui;

/**
 * Closes the export dialog's shell. dialog.shell must already be set when this runs.
 */
final class CloseExportDialogTask implements Runnable {
    final ExportDialog dialog;

    CloseExportDialogTask(ExportDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Same as CloseDialogTask but for ExportDialog; must run on the UI thread.
     */
    public void run() {
        this.dialog.shell.close();
    }
}
