package calbevan.ui;

import calbevan.data.Contact;
import calbevan.eclipse.Activator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Builds and opens the dialog's modal shell. It creates widgets, so it must run on the display's
 * thread.
 */
final class ShellOpener implements Runnable {
	final ConflictDialog dialog;

	ShellOpener(ConflictDialog dialog,
				Composite p, String t, GridLayout gl,
				ConflictResponder crp, String s,
				Contact c1, Contact c2, GridData gd) {
		this.dialog = dialog;
		parent = p;
		title = t;
		layout = gl;
		content = crp;
		label = s;
		primaryData = c1;
		secondaryData = c2;
		layoutData = gd;
	}

	public void run() {
		try {
			// A failure here is only printed. If the icon fails, the shell opens without it. If
			// the shell itself fails, dialog.shell keeps its earlier value.
			dialog.shell = new Shell(parent.getDisplay(), SWT.TITLE | SWT.BORDER | SWT.APPLICATION_MODAL);
			dialog.shell.setImage(Activator.loadImage("/icons/commit.png"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		dialog.shell.setLayout(new GridLayout());
		dialog.shell.setText(title);
		dialog.shell.setLayout(layout);
		dialog.shell.setSize(new Point(400, 300));
		Point parentOrigin = parent.getLocation();
		Point parentSize = parent.getSize();

		// The shell goes to a fixed screen position, not one relative to the parent.
		dialog.shell.setLocation(500,300);
		// The panel is created before open, so it is already in place when the shell appears.
		dialog.replacePanel = new OptionsDialog(content, label, dialog.shell, SWT.NONE, primaryData, secondaryData);
		dialog.replacePanel.setLayoutData(layoutData);

		dialog.shell.open();


	}

	private final Composite parent;
	private final String title;
	private final GridLayout layout;
	private final ConflictResponder content;
	private final String label;
	private final Contact primaryData;
	private final Contact secondaryData;
	private final GridData layoutData;
}
