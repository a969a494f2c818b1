/*
 * Builds and opens a modal shell holding an OptionsDialog that shows both the existing and the new
 * contact, and stores the shell and panel on the ConflictDialog passed in. The constructor only
 * captures arguments; run() does all widget work, so it has to execute on the parent's display
 * thread, as SWT requires.
 */
package calbevan.ui;

import calbevan.data.Contact;
import calbevan.eclipse.Activator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

final class ShellOpener implements Runnable {
	final ConflictDialog dialog;

	ShellOpener(ConflictDialog dialog,
				Composite parent, String title, GridLayout layout,
				ConflictResponder callback, String label,
				Contact existingContact, Contact newContact, GridData layoutData) {
		this.dialog = dialog;
		this.parent = parent;
		this.title = title;
		this.layout = layout;
		this.callback = callback;
		this.label = label;
		this.existingContact = existingContact;
		this.newContact = newContact;
		this.layoutData = layoutData;
	}

	public void run() {
		// Errors creating the shell or loading its icon are only printed, and run() continues.
		try {
			dialog.shell = new Shell(parent.getDisplay(), SWT.TITLE | SWT.BORDER | SWT.APPLICATION_MODAL);
			dialog.shell.setImage(Activator.loadImage("/icons/commit.png"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		dialog.shell.setLayout(new GridLayout());
		dialog.shell.setText(title);
		// Overrides the default GridLayout set just above.
		dialog.shell.setLayout(layout);
		dialog.shell.setSize(new Point(400, 300));

		// The 400x300 shell goes to a fixed screen position, wherever the parent is.
		dialog.shell.setLocation(500,300);
		dialog.replacePanel = new OptionsDialog(callback, label, dialog.shell, SWT.NONE, existingContact, newContact);
		dialog.replacePanel.setLayoutData(layoutData);

		dialog.shell.open();


	}

	private final Composite parent;
	private final String title;
	private final GridLayout layout;
	private final ConflictResponder callback;
	private final String label;
	private final Contact existingContact;
	private final Contact newContact;
	private final GridData layoutData;
}
