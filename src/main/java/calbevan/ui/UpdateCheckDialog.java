/*
 * Builds and shows an application-modal "Checking For Updates" window, 514 by 200 pixels, 50
 * pixels below the active shell. It holds an UpdateCheckPanel on the info background colour. open
 * creates and shows the shell. close runs a CloseUpdateCheckTask for this dialog on the UI thread.
 */
package calbevan.ui;

import calbevan.eclipse.Activator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * A dialog window shown while checking for updates.
 * 
 */

public class UpdateCheckDialog {

	/**
	 * Stays null until open has run createShell; package-visible rather than private.
	 */
	Shell shell = null;

	private UpdateCheckPanel statusPanel;

	/**
	 * This is the default constructor
	 */
	public UpdateCheckDialog() {
		super();
	}

	/**
	 * This method initializes composite
	 * 
	 */
	private void createShell() {
		org.eclipse.swt.layout.GridData gridData = new org.eclipse.swt.layout.GridData();
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		org.eclipse.swt.layout.GridLayout gridLayout1 = new org.eclipse.swt.layout.GridLayout();
		gridLayout1.numColumns = 1;
		shell = new Shell(SWT.BORDER | SWT.TITLE | SWT.APPLICATION_MODAL);
		shell.setImage(Activator.loadImage("/icons/commit.png"));
		shell.setLayout(new GridLayout());
		shell.setText("Checking For Updates");
		shell.setLayout(gridLayout1);
		shell.setSize(new Point(514, 200));
		// Display.getCurrent() is null off the UI thread, and the position is copied from the
		// active shell, so open must run on the UI thread while some shell is active.
		Shell parent = Display.getCurrent().getActiveShell();
		Point pt = parent.getLocation();
		pt.y += 50;
		shell.setLocation(pt);
		// The panel receives this dialog as well as the shell, so it has a reference back to its
		// owner.
		statusPanel = new UpdateCheckPanel(this, shell, SWT.NONE);
		statusPanel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
		statusPanel.setLayoutData(gridData);
		shell.open();
	}

	/**
	 * syncExec blocks the calling thread until CloseUpdateCheckTask has finished on the UI thread.
	 */
	public void close() {
		Display instance = Display.getDefault();
		instance.syncExec(new CloseUpdateCheckTask(this));
	}

	public void open() {
		createShell();
	}

}
