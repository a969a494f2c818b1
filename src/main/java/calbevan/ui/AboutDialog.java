/*
 * Builds and shows an application-modal About window, 400 by 550 pixels, that holds an
 * AboutContentPanel and sits 50 pixels below the shell that is active when it opens. open creates
 * and shows the shell at once. close hands a CloseDialogTask for this dialog to the UI thread
 * through syncExec, so it can be called from a worker thread.
 */
package calbevan.ui;

import calbevan.eclipse.Activator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * A dialog window showing the About information.
 * 
 */

public class AboutDialog {

	/**
	 * Stays null until open has run createShell; package-visible rather than private.
	 */
	Shell shell = null;

	private AboutContentPanel contentPanel;

	/**
	 * This is the default constructor
	 */
	public AboutDialog() {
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
		shell.setText("About VoxCenter Office Pro");
		shell.setLayout(gridLayout1);
		shell.setSize(new Point(400, 550));
		// Display.getCurrent() is null off the UI thread, and the position is copied from the
		// active shell, so open must run on the UI thread while some shell is active.
		Shell parent = Display.getCurrent().getActiveShell();
		Point pt = parent.getLocation();
		// Only the vertical offset changes: a parent at (120, 80) puts this dialog at (120, 130).
		pt.y += 50;
		shell.setLocation(pt);
		// The panel receives this dialog as well as the shell, so it has a reference back to its
		// owner.
		contentPanel = new AboutContentPanel(this,shell, SWT.NONE);
		contentPanel.setLayoutData(gridData);
		shell.open();
	}

	public void close() {
		Display instance = Display.getDefault();
		instance.syncExec(new CloseDialogTask(this));
	}

	public void open() {
		createShell();
	}

}
