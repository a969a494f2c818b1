/*
 * Runs one contact import when the panel's import control is selected. The combo's selection index
 * decides between a directory dialog and a file dialog with a single filter pattern. A new
 * ContactImporter, built with the shared conflict listener, is then started on the chosen path.
 * The owner window is closed afterwards in every branch.
 */
package calbevan.ui;

import calbevan.data.ContactConflictListener;
import calbevan.data.ContactImporter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;

/**
 * Imports conflictListener in the format chosen in the combo. Index 0 is a directory, 1 is vCard, 2 is
 * LDIF and 3 is CSV.
 */
final class FileImportListener extends SelectionAdapter {

    final FileImportPanel panel;
    /**
     * Passed to every importer this listener creates, so conflicts from each import reach the same
     * handler.
     */
    private final ContactConflictListener conflictListener;

    FileImportListener(final FileImportPanel panel, final ContactConflictListener conflictListener) {
        this.panel = panel;
        this.conflictListener = conflictListener;
    }

    public void widgetSelected(SelectionEvent e) {
        String extension = "";

        if (panel.typeCombo.getSelectionIndex() == 0) {
            DirectoryDialog dialog = new DirectoryDialog(this.panel.shell );

            String path = dialog.open();

            ContactImporter importer = new ContactImporter(conflictListener);
            importer.startVcardFolderImport(path);
        } else {

            // Any index other than 1 or 2 gets the CSV filter, e.g. index 3 gives "*.csv".
            if (panel.typeCombo.getSelectionIndex() == 1) {
                extension = "*.vcf";
            } else if (panel.typeCombo.getSelectionIndex() == 2) {
                extension = "*.ldif";
            } else {
                extension = "*.csv";
            }
            FileDialog dialog = new FileDialog(this.panel.shell , SWT.OPEN);
            dialog.setFilterExtensions(new String[]{extension});
            // The file dialog starts in the root of the C: drive.
            dialog.setFilterPath("c:\\");

            String path = dialog.open();

            // The index is checked again to pick the import method, and each import gets a fresh
            // importer.
            if (panel.typeCombo.getSelectionIndex() == 1) {
                ContactImporter importer = new ContactImporter(conflictListener);
                importer.startVcardImport(path);
            } else if (panel.typeCombo.getSelectionIndex() == 2) {
                ContactImporter importer = new ContactImporter(conflictListener);
                importer.startLdifImport(path);
            } else if (panel.typeCombo.getSelectionIndex() == 3) {
                ContactImporter importer = new ContactImporter(conflictListener);
                importer.startCsvImport(path);
            }
        }

        panel.owner.close();
    }
}
