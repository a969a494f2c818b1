/*
 * Runnable that sets a ProviderPanel's status label to a fixed text; as an SWT widget call, it
 * must run on the UI thread.
 */
package calbevan.ui;

final class TextUpdater implements Runnable {

	final ProviderPanel owner;
	private final String text;

	TextUpdater(ProviderPanel owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	public void run() {
		owner.statusLabel.setText(text);
	}
}
