package calbevan.data;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * Tells the installed version and reads the latest one from the web server.
 */
public class VersionChecker {
	
	/**
	 * @return the CalbeVan bundle's version, or "1.0.0" when the bundle cannot be found (e.g.
	 * outside the platform)
	 */
	public static String getVersion() {
		try {
			Bundle bundle = Platform.getBundle("CalbeVan");
			if(bundle != null)
				return bundle.getVersion().toString();
		} catch(Exception e) {
			// Outside the running platform there is no bundle to ask.
		}
		return "1.0.0";
	}
	
	/**
	 * Reads the first line of /voxcenter/version.txt on the web server.
	 * 
	 * @return the latest version, or "unavailable (reason)" when it cannot be read
	 */
	public static String fetchLatestVersion() {
		HttpURLConnection conn = null;
		try {
			String host = ServerConfig.loadServerHost();
			if(host == null)
				return "unavailable (no server host)";
			URL url = new URL("http://" + host + "/voxcenter/version.txt");
			conn = (HttpURLConnection) url.openConnection();
			// Five-second connect and read limits, so a silent server fails quickly instead of
			// hanging.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			// Any final status other than 200 counts as unavailable.
			if(conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return "unavailable (HTTP " + conn.getResponseCode() + ")";
			// Only the first line is read, decoded as UTF-8, and trimmed.
			BufferedReader r = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			String line = r.readLine();
			r.close();
			if(line == null || line.trim().length() == 0)
				return "unavailable (empty reply)";
			return line.trim();
		} catch(Exception e) {
			// Every failure returns text instead of throwing, so callers can show the result as it
			// is.
			return "unavailable (" + e + ")";
		} finally {
			if(conn != null)
				conn.disconnect();
		}
	}
}
