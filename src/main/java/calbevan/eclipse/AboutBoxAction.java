/*
 * Menu action that opens a new About dialog each time it runs.
 */
package calbevan.eclipse;

import calbevan.ui.AboutDialog;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;

public class AboutBoxAction extends Action
{
	private final IWorkbenchWindow window;

	AboutBoxAction(String text, IWorkbenchWindow window)
	{
		super(text);
		this.window = window;
		// The id and the command definition id share one constant, so a key binding to that
		// command triggers this action.
		setId(ICommandIds.OPEN_ABOUT_BOX_ID);
		setActionDefinitionId(ICommandIds.OPEN_ABOUT_BOX_ID);
	}

	public void run()
	{
		new AboutDialog().open();
	}
}
