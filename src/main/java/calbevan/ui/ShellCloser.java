/*
 * Runnable that closes the shell of the PopupShell it was built with.
 */
package calbevan.ui;

/**
 * Closes the popup shell.
 * 
 */

final class ShellCloser implements Runnable {
	
	final PopupShell owner;

	ShellCloser(PopupShell owner) {
		this.owner = owner;
	}

	public void run() {
		owner.shell.close();
	}
	
}
