/*
 * Runnable that opens an application-modal "Incoming Call" window holding an IncomingCallPanel
 * filled with the handler's call data. It stores the shell and the panel on the handler, which is
 * where HideCallPanelTask later finds the shell to close.
 */
package calbevan.ui;

import calbevan.eclipse.Activator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Shell;

final class ShowCallPanelTask implements Runnable {
	
	final IncomingCallManager handler;
	private final GridLayout layout;
	private final GridData layoutData;
	
	ShowCallPanelTask(final IncomingCallManager handler, final GridLayout layout, final GridData layoutData) {
		this.handler = handler;
		this.layout = layout;
		this.layoutData = layoutData;
	}
	
	public void run() {
		
		try {
			handler.shell = new Shell(SWT.APPLICATION_MODAL | SWT.BORDER | SWT.TITLE);
			handler.shell.setImage(Activator.loadImage("/icons/commit.png"));
		}
		catch (final Exception e) {
			e.printStackTrace();
		}
		handler.shell.setLayout(new GridLayout());
		handler.shell.setText("Incoming Call");
		// This call replaces the plain GridLayout set just above, so the supplied layout is the
		// one in effect.
		handler.shell.setLayout(layout);
		handler.shell.setSize(new Point(300, 300));
	
		handler.callPanel = new IncomingCallPanel(handler.shell, SWT.NONE);
		handler.callPanel.setCallData(handler.callData);
		handler.callPanel.setLayoutData(layoutData);
		handler.shell.open();
	
	}

}
