/*
 * Shows a modal, always-on-top "Logging In" window with a large blue status label, and opens it as
 * soon as it is constructed. The constructor must run on the UI thread, since it reads
 * Display.getCurrent(). close passes the shell to ShellCloser through syncExec, so any thread can
 * call it and the caller waits until the task has run.
 */
package calbevan.ui;

import calbevan.eclipse.Activator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class PopupShell {
	Shell shell = null;
	private Label statusLabel = null;

	public PopupShell (Point location) {
		
		initShell(location);
		shell.open();
		
	}
	
	private void initShell(Point location) {
		// Centers the label both ways inside the shell's single-column grid.
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.CENTER;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		// APPLICATION_MODAL blocks input to the application's other shells while the popup is
		// open, and ON_TOP keeps it above them.
		shell = new Shell(SWT.CLOSE | SWT.RESIZE | SWT.TITLE | SWT.MIN | SWT.MAX | SWT.ON_TOP | SWT.APPLICATION_MODAL);
		shell.setImage(Activator.loadImage("/icons/commit.png"));
		shell.setText("Logging In");
		shell.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_WHITE));
		shell.setSize(new org.eclipse.swt.graphics.Point(300, 200));
		
		Display display = Display.getCurrent();
		if (location==null) {
			// default to the position of the active shell
			location = display.getActiveShell().getLocation();
		}
		shell.setLocation(location);
		shell.setLayout(new GridLayout());
		statusLabel = new Label(shell,SWT.CENTER);		
		statusLabel.setText("Logging In...");
		statusLabel.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_BLUE));
		statusLabel.setFont(new org.eclipse.swt.graphics.Font(Display
				.getDefault(), "Arial", 18, SWT.BOLD));
		statusLabel.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_WHITE));
		
		statusLabel.setLayoutData(gridData1);
	}

	public void close () {
		Display.getDefault().syncExec(new ShellCloser(this));
	}
}
