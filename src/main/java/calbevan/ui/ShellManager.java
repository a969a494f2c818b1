/*
 * Lazily creates a single ShellManager in a synchronized getInstance. showDialog builds a
 * fill-both grid data and a one-column layout, then creates the dialog through
 * DialogCreationRunnable with syncExec, so a caller on another thread blocks until the dialog is
 * built.
 */
package calbevan.ui;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ShellManager {
	Shell shell = null;
	ContactActionPanel content;

	private static ShellManager instance;
	
	
	private ShellManager(){}
	
	/**
	 * @return The singleton instance.
	 */
	public static synchronized ShellManager getInstance(){
		if(instance == null){
			instance = new ShellManager();
		}
		
		
		
		return instance;
		
	}
	
	


	private void showDialogOnUi(Composite parent, String label, String title, PhoneNumberTypeListener numberTypeListener) {

		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		gd.verticalAlignment = GridData.FILL;
		gd.grabExcessVerticalSpace = true;
		GridLayout gl2 = new GridLayout();
		gl2.numColumns = 1;


		Display.getDefault().syncExec(new DialogCreationRunnable(this, parent,  title, gl2, numberTypeListener, label, gd));
	}
	
	public void close(){
		// close acts on the shell field and needs it set beforehand.
		shell.close();
	}
	
	public void showDialog(Composite parent, String label, String title, PhoneNumberTypeListener numberTypeListener){

		
		showDialogOnUi(parent, label, title, numberTypeListener);
		
	}
}
