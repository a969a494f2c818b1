package calbevan.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
* Answers "No" in the options dialog.
*/
final class NoOptionListener extends SelectionAdapter {
	
	/**
	 * Access to owning panel.
	 */
	final OptionsDialog 	dialog;

 NoOptionListener(OptionsDialog dialog) {
		super();
		
		this.dialog = dialog;
	}

	/*
	 * Records the "No" answer and passes it on.
	 */
	public void widgetSelected(SelectionEvent e) {
		
		// The answer is stored on the dialog before the handler runs, so the handler can read it
		// either way.
		dialog.result = "No";
		dialog.callback.onChoice(dialog.result);
	}
}
