/*
 * Shows a replace-contact conflict prompt and closes it again, running both steps through syncExec
 * on the default display, so a caller on another thread waits until the UI thread has done the
 * work. show simply delegates to createPanel. createPanel builds a fill-and-grab GridData and a
 * one-column GridLayout, then hands them to a ShellOpener together with the title, text, callback
 * and both contacts.
 */
package calbevan.ui;

import calbevan.data.Contact;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ConflictDialog  {

	/**
	 * Package-visible and not assigned in this class; ShellOpener and ConflictDialogCloser are
	 * each given this dialog.
	 */
	Shell shell = null;
	
	OptionsDialog replacePanel;
	
	private void createPanel(Composite parent, String title, String text, ConflictResponder callback,  
			Contact existingContact, Contact newContact) {
		

		GridData panelData = new GridData();
		panelData.horizontalAlignment = GridData.FILL;
		panelData.grabExcessHorizontalSpace = true;
		panelData.verticalAlignment = GridData.FILL;
		panelData.grabExcessVerticalSpace = true;
		
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;				
		
		Display display = Display.getDefault();
		
		ShellOpener runnable = new ShellOpener(this, parent, text, gridLayout, callback, title, existingContact, newContact, panelData);
		display.syncExec(runnable);
	
	}

	/**
	 * Closing also goes through syncExec, so hide returns only after ConflictDialogCloser has run.
	 */
	public void hide() {
		
		Display display = Display.getDefault();
		ConflictDialogCloser runnable = new ConflictDialogCloser(this);
		display.syncExec(runnable);
		
	}

	
	
	public void show(Composite parent, String title, String prompt, ConflictResponder callback,  
			Contact existingContact, Contact newContact) {
		
		createPanel(parent, title, prompt, callback, existingContact, newContact);
		
	}

	
		
}
