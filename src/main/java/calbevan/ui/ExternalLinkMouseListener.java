/*
 * Opens the panel's url with the system's default handler when a mouse button is pressed on the
 * widget; double-click and button release do nothing.
 */
package calbevan.ui;

import java.net.URI;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

final class ExternalLinkMouseListener implements MouseListener {
    final UpdateCheckPanel panel;
    
    ExternalLinkMouseListener(final UpdateCheckPanel panel){
        this.panel = panel;
    }
	public void mouseDoubleClick(MouseEvent e) {}
	public void mouseDown(MouseEvent e) {
		String OS = System.getProperty("os.name").toUpperCase();

        // Only Windows is handled; other platforms do nothing.
        if (OS.indexOf("WIN") > -1) {
            try {
                URI link = new URI(panel.url);
                // Only absolute http or https URIs with a host are launched; a malformed url
                // throws URISyntaxException, which is caught and printed below.
                if (isWebLink(link)) {
                    // rundll32 with url.dll's FileProtocolHandler hands the link to the default
                    // Windows handler; toASCIIString percent-encodes any non-ASCII characters
                    // first.
                    Runtime.getRuntime().exec(new String[] {
                            "rundll32", "url.dll,FileProtocolHandler", link.toASCIIString() });
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        
	}
		

	public void mouseUp(MouseEvent e) {}

    private static boolean isWebLink(URI link) {
        String scheme = link.getScheme();
        return link.isAbsolute() && link.getHost() != null
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
    }

}
