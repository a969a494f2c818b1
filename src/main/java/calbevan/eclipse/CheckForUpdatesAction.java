/*
 * Menu action that opens a new update-check dialog each time it runs.
 */
package calbevan.eclipse;

import calbevan.ui.UpdateCheckDialog;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;

public class CheckForUpdatesAction extends Action
{
	private final IWorkbenchWindow window;

	CheckForUpdatesAction(String text, IWorkbenchWindow window)
	{
		super(text);
		this.window = window;
		setId(ICommandIds.CHECK_FOR_UPDATES_ID);
		// Shares one command id, like the other actions, so bindings reach it.
		setActionDefinitionId(ICommandIds.CHECK_FOR_UPDATES_ID);
	}

	public void run()
	{
		new UpdateCheckDialog().open();
	}
}
