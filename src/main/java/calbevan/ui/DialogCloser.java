/*
 * Runnable that closes the shell of the ContactImportDialog it was built with.
 */
package calbevan.ui;

/**
 * Closes the importer's shell.
 * 
 */

final class DialogCloser implements Runnable {
	
	final ContactImportDialog owner;

	DialogCloser(ContactImportDialog owner) {
		this.owner = owner;
	}

	public void run() {
		owner.shell.close();
	}
}
