/*
 * Runnable that closes the incoming-call shell stored on the handler.
 */
package calbevan.ui;

final class HideCallPanelTask implements Runnable {
	
	final IncomingCallManager handler;
	
	HideCallPanelTask(final IncomingCallManager handler) {
		this.handler = handler;
	}
	
	public void run() {
		handler.shell.close();
	}

}
