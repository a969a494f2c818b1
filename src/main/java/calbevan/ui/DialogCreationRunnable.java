/*
 * Builds and opens a modal, titled shell holding a ContactActionPanel, and stores both on the
 * ShellManager it was given so the manager can reach them later. The constructor only captures
 * arguments; run() does all widget work, so it has to execute on the parent's display thread, as
 * SWT requires.
 */
package calbevan.ui;

import calbevan.eclipse.Activator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

final class DialogCreationRunnable implements Runnable {
	final ShellManager manager;

	DialogCreationRunnable(ShellManager manager,
						   Composite parent, String title, GridLayout layout,
						   PhoneNumberTypeListener listener, String label, GridData layoutData) {
		this.manager = manager;
		this.parent = parent;
		this.title = title;
		this.layout = layout;
		this.listener = listener;
		this.label = label;
		this.layoutData = layoutData;
	}

	public void run() {
		// If creating the shell or loading its icon fails, the exception is only printed and run()
		// carries on.
		try {
			manager.shell = new Shell(parent.getDisplay(), SWT.TITLE | SWT.BORDER | SWT.APPLICATION_MODAL);
			manager.shell.setImage(Activator.loadImage("/icons/commit.png"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		manager.shell.setLayout(new GridLayout());
		manager.shell.setText(title);
		// Replaces the default GridLayout set just above, so the caller's layout is the one used.
		manager.shell.setLayout(layout);
		manager.shell.setSize(new Point(300, 200));
		// With the parent at (100, 50) sized 800x600, the 300x200 dialog lands at (350, 250).
		Point parentOrigin = parent.getLocation();
		Point parentSize = parent.getSize();

		// centre the dialog over the parent
		manager.shell.setLocation(
	            parentOrigin.x + parentSize.x / 2 - manager.shell.getSize().x / 2,
	            parentOrigin.y + parentSize.y / 2 - manager.shell.getSize().y / 2);
		// The panel is a child of the new shell and receives the caller's listener and label.
		manager.content = new ContactActionPanel(this.listener, label, manager.shell, SWT.NONE);
		manager.content.setLayoutData(layoutData);

		manager.shell.open();


	}

	private final Composite parent;
	private final String title;
	private final GridLayout layout;
	private final PhoneNumberTypeListener listener;
	private final String label;
	private final GridData layoutData;
}
