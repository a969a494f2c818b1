/*
 * Asks for confirmation in a Yes/No message box over the active shell, and removes the selected
 * record from CallHistoryPanel only when the user answers Yes.
 */
package calbevan.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;

/**
 * Listens for request from the user to delete the currently selected record.
 * 
 */
final class DeleteRecordListener extends SelectionAdapter {
	
	final CallLogPanel owner;

	DeleteRecordListener(CallLogPanel owner) {
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent arg0) {
		MessageBox confirmBox = new MessageBox(Display.getCurrent().getActiveShell(), SWT.YES | SWT.NO);
		confirmBox.setText("Vox Center Message");
		confirmBox.setMessage("Delete call record?");
		int result = confirmBox.open();
		// Any answer other than Yes, including closing the box, leaves the call records unchanged.
		if (SWT.YES == result) {
			CallHistoryPanel.getInstance().removeSelected();
		}
	}
}
