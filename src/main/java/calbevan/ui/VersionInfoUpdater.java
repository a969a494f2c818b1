/*
 * Runnable that shows a wait cursor on the RefreshThread's panel and asks VersionChecker for the
 * installed and latest versions. It then clears the cursor and writes "Installed Version = X,
 * Available Version = Y" to the panel's status label.
 */
package calbevan.ui;

import calbevan.data.VersionChecker;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;

/**
 * Runnable that updates the status label with the installed and the available
 * version.
 * 
 */

final class VersionInfoUpdater implements Runnable {
	
	final RefreshThread owner;

	VersionInfoUpdater(RefreshThread owner) {
		this.owner = owner;
	}

	public void run() {
		
		Display display = owner.panel.getShell().getDisplay();
		Cursor cursor = display.getSystemCursor(SWT.CURSOR_WAIT);
		owner.panel.setCursor(cursor);
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("Installed Version = ");
		stringBuilder.append(VersionChecker.getVersion());
		stringBuilder.append(", Available Version = ");
		// The latest version is fetched here, on the thread that runs this Runnable, while the
		// wait cursor is showing.
		stringBuilder.append(VersionChecker.fetchLatestVersion());
		String text = stringBuilder.toString();
		owner.panel.setCursor(null);
		owner.panel.statusLabel.setText(text);
	}
}
