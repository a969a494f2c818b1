/*
 * Menu action that opens the server's home page on Windows; it does nothing on other systems.
 */
package calbevan.eclipse;

import calbevan.data.ServerConfig;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;

public class PurchaseAction extends Action
{
	private final IWorkbenchWindow window;
	/**
	 * Built when the action is constructed, so the server host is read at that point, not on each
	 * run.
	 */
	private String url = "http://" + ServerConfig.loadServerHost();

	PurchaseAction(String text, IWorkbenchWindow window)
	{
		super(text);
		this.window = window;
		setId(ICommandIds.REGISTER_ID);
		setActionDefinitionId(ICommandIds.REGISTER_ID);
	}

	public void run()
	{
		String os = System.getProperty("os.name");
		os = os.toUpperCase();
		
		// the purchase page is only opened on Windows
		if (os.indexOf("WIN") > -1)
        {
            try
            {
                // Hands the URL to the Windows default handler through rundll32 and url.dll.
                Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + url);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
         }
	}
}
