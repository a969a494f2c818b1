package calbevan.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
* Answers "Yes" in the options dialog.
*/
final class YesOptionListener extends SelectionAdapter {
	
	/**
	 * Access to owning panel.
	 */
	final OptionsDialog 	dialog;

 YesOptionListener(OptionsDialog dialog) {
		super();
		
		this.dialog = dialog;
	}

	/*
	 * Records the "Yes" answer and passes it on.
	 */
	public void widgetSelected(SelectionEvent e) {
		
		// The answer is stored on the dialog before the handler runs, so the handler can read it
		// either way.
		dialog.result = "Yes";
		dialog.callback.onChoice(dialog.result);
	}
}
