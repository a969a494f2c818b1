package calbevan.ui;

final class HideCallPanelTask implements Runnable {
	
	final CallManager2 handler;
	
	HideCallPanelTask(final CallManager2 handler) {
		this.handler = handler;
	}
	
	/**
	 * Closes the incoming-call shell; this must run on the display thread.
	 */
	public void run() {
		handler.shell.close();
	}

}
