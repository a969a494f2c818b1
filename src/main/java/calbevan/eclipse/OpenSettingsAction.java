/*
 * Menu action, shown with the settings icon, that brings up the shared settings window.
 */
package calbevan.eclipse;

import calbevan.ui.SettingsWindow;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;

public class OpenSettingsAction extends Action
{
	private final IWorkbenchWindow window;

	OpenSettingsAction(String text, IWorkbenchWindow window)
	{
		super(text);
		this.window = window;
		setId(ICommandIds.OPEN_SETTINGS_ID);
		setActionDefinitionId(ICommandIds.OPEN_SETTINGS_ID);
		setImageDescriptor(Activator.loadImageDescriptor("/icons/settings.png"));
	}

	public void run()
	{
		// Passes false, unlike the automatic opening after the workbench window appears, which
		// passes true.
		SettingsWindow.getInstance().showSettings(false);

	}
}
