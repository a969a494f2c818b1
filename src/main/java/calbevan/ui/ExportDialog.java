/*
 * Builds and opens a modal, bordered, titled 400 by 400 shell holding a single ExportPanel that
 * fills its width. shell stays null until open runs createWindow.
 */
package calbevan.ui;

import calbevan.eclipse.Activator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ExportDialog {
	
	Shell shell = null;
	
	private ExportPanel exportPanel;
	
	private void createWindow() {

		GridData panelData = new GridData();
		panelData.horizontalAlignment = GridData.FILL;
		panelData.grabExcessHorizontalSpace = true;
		panelData.verticalAlignment = GridData.CENTER;
		
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;				
		
		shell = new Shell(SWT.APPLICATION_MODAL | SWT.BORDER | SWT.TITLE);
		shell.setImage(Activator.loadImage("/icons/commit.png"));
		final GridLayout layout = new GridLayout();
		shell.setLayout(layout);
		shell.setText("Import Contacts");
		// This later setLayout replaces the one above, so the one-column gridLayout is what the
		// shell uses.
		shell.setLayout(gridLayout);
		shell.setSize(new Point(400, 400));
		
		exportPanel = new ExportPanel(this, shell, SWT.NONE);
		exportPanel.setLayoutData(panelData);
		shell.open();
	}

	/**
	 * Runs CloseExportDialogTask through syncExec and does not create the window; open does that.
	 */
	public void close() {
		Display display = Display.getDefault();
		// syncExec blocks the calling thread until the UI thread has run the task, so close may be
		// called from a non-UI thread.
		display.syncExec(new CloseExportDialogTask(this));
	}

	public void open() {
		createWindow();
	}

	
}
