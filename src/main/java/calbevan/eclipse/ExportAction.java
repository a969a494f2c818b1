/*
 * Menu action that opens a new export dialog each time it runs, under the export command id.
 */
package calbevan.eclipse;

import calbevan.ui.ExportDialog;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;

public class ExportAction extends Action
{
	private final IWorkbenchWindow window;

	ExportAction(String text, IWorkbenchWindow window)
	{
		super(text);
		this.window = window;
		setId(ICommandIds.EXPORT_ID);
		setActionDefinitionId(ICommandIds.EXPORT_ID);
	}

	public void run()
	{
		new ExportDialog().open();
	}
}
