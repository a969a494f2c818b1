/*
 * Supplies the server host name in two ways: by passing a stored entry through StringUtil.reverse,
 * or by reading the first line of a bundled resource file and caching it.
 */
package calbevan.data;

import com.sipresponse.flibblecallmgr.internal.util.StringUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;

public class ServerConfig
{
	private static String cachedHost;
	public static String[] encodedHosts =
		{ "moc.esnopserpis" };

	/**
	 * Uses only the first entry of encodedHosts.
	 */
	public static String getServerHost()
	{
		// decode 1st entry
		return(StringUtil.reverse(encodedHosts[0]));
	}

	public static String loadServerHost()
	{
		// The file is read at most once after a success; if reading fails, the stack trace is
		// printed, the cache stays null, and the next call tries again.
		if (cachedHost == null)
		{
			Path path = new Path("res/servers.txt");
			URL url = FileLocator.find(Platform.getBundle("CalbeVan"), path, null);
	
			try
			{
				URL fileUrl = FileLocator.toFileURL(url);
				
				// the file's path, without the "file:" scheme of the URL
				String strWebServer = fileUrl.getPath();
				
				FileReader fr = new FileReader(strWebServer);
				BufferedReader br = new BufferedReader(fr);
				
				// Only the first line of the file is used as the host.
				cachedHost = br.readLine();
				br.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return(cachedHost);
	}
	

}
