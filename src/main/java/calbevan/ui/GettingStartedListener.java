/*
 * On Windows, opens the getting-started page on the configured server host by running rundll32
 * with the page URL. On any other system the click does nothing, and a failure to launch is only
 * printed.
 */
package calbevan.ui;

import calbevan.data.ServerConfig;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listener that opens the getting started web page in a browser.
 * 
 */

final class GettingStartedListener extends SelectionAdapter {

	final ProviderPanel owner;

	GettingStartedListener(ProviderPanel owner) {
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent arg0) {
		String osName = System.getProperty("os.name");

		// Upper-casing the name makes the "WIN" match case-insensitive, and the text may appear
		// anywhere in os.name.
		if (osName.toUpperCase().indexOf("WIN") > -1) {
			try {
				String cmd = "rundll32 url.dll,FileProtocolHandler " + "http://" + ServerConfig.loadServerHost() + "/voxcenter/gettingStarted.html";
				Runtime.getRuntime().exec(cmd);
			} catch (Exception e){
				e.printStackTrace();
			}
		}

	}
}
