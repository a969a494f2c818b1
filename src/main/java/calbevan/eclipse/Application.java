/*
 * Application entry point: creates the display, runs the workbench, and maps a restart request to
 * the platform's restart exit code.
 */
package calbevan.eclipse;

import calbevan.data.UiPreferences;

import org.eclipse.core.runtime.IPlatformRunnable;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class Application implements IPlatformRunnable
{

	public Object run(Object args)
	{
		Display display = PlatformUI.createDisplay();
		try
		{
			int returnCode = PlatformUI.createAndRunWorkbench(display,
					new ApplicationWorkbenchAdvisor());
			if (returnCode == PlatformUI.RETURN_RESTART)
			{
				return IPlatformRunnable.EXIT_RESTART;
			}
			else
			{
				return IPlatformRunnable.EXIT_OK;
			}
		}
		finally
		{
			// Runs in a finally block, so preferences are saved whether the workbench returns
			// normally or throws.
			UiPreferences.getInstance().save();
		}
	}
}
