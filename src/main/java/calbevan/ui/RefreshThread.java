/*
 * Runs a VersionInfoUpdater on the SWT UI thread with syncExec, so this thread blocks until the
 * update finishes.
 */
package calbevan.ui;

import org.eclipse.swt.widgets.Display;

final class RefreshThread extends Thread {

    final UpdateCheckPanel panel;

    RefreshThread(final UpdateCheckPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        Display.getDefault().syncExec(new VersionInfoUpdater(this));
    }
}
