/*
 * Menu action that opens the online help page in the system's default handler on Windows. On other
 * systems it does nothing.
 */
package calbevan.eclipse;

import calbevan.data.ServerConfig;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;

public class HelpAction extends Action
{
	private final IWorkbenchWindow window;

	HelpAction(String text, IWorkbenchWindow window)
	{
		super(text);
		this.window = window;
		setId(ICommandIds.HELP_ID);
		setActionDefinitionId(ICommandIds.HELP_ID);
	}

	public void run()
	{
		String os = System.getProperty("os.name");
		// Upper-casing lets the "WIN" test match a name such as "Windows ..." whatever its case.
		os = os.toUpperCase();
		
		// the help page is only opened on Windows
		if (os.indexOf("WIN") > -1)
        {
            try
            {
                // rundll32 with url.dll's FileProtocolHandler hands the URL to Windows' default
                // handler; the host comes from the cached servers file.
                Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + "http://" + ServerConfig.loadServerHost() + "/voxcenter/help/index.html");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
	}
}
