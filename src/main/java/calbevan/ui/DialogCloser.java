package calbevan.ui;

/**
 * Closes the importer's shell.
 * 
 */

final class DialogCloser implements Runnable {
	
	final ContactImporter owner;

	DialogCloser(ContactImporter owner) {
		this.owner = owner;
	}

	/**
	 * Must run on the UI thread.
	 */
	public void run() {
		owner.shell.close();
	}
}
