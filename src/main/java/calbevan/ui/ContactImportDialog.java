/*
 * Builds and shows a modal import window holding a FileImportPanel, placed 50 pixels below the
 * active shell's top-left corner. open only creates and opens the shell. close hands a
 * DialogCloser to the display and waits for it, so it can be called from threads other than the UI
 * thread.
 */
package calbevan.ui;

import calbevan.eclipse.Activator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ContactImportDialog {
	
	Shell shell = null;
	
	private FileImportPanel importPanel;
	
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
		// Replaces the layout set just above; only this one-column layout takes effect.
		shell.setLayout(gridLayout);
		shell.setSize(new Point(400, 200));
		

		// Requires an active shell; its location is copied and shifted down by 50 pixels.
		final Shell activeShell = Display.getCurrent().getActiveShell();
		
		Point currentLocation = activeShell.getLocation();
		currentLocation.y+=50;
		
		this.shell.setLocation(currentLocation);
		
		importPanel = new FileImportPanel(this, shell, SWT.NONE);
		importPanel.setLayoutData(panelData);
		shell.open();
	}

	public void close() {
		Display display = Display.getDefault();
		display.syncExec(new DialogCloser(this));
	}

	public void open() {
		createWindow();
	}

	
}
