/*
 * Menu action that opens a new contact import dialog each time it runs, under the import command
 * id.
 */
package calbevan.eclipse;

import calbevan.ui.ContactImportDialog;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;

public class ImportAction extends Action
{
	private final IWorkbenchWindow window;

	ImportAction(String text, IWorkbenchWindow window)
	{
		super(text);
		this.window = window;
		setId(ICommandIds.IMPORT_ID);
		setActionDefinitionId(ICommandIds.IMPORT_ID);
	}

	public void run()
	{
		new ContactImportDialog().open();
	}
}
