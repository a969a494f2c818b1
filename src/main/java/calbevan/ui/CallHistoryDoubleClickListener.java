package calbevan.ui;

import com.sipresponse.flibblecallmgr.internal.util.StringUtil;

import de.kupzog.ktable.KTableCellDoubleClickListener;

import calbevan.data.CallLogEntry;
import calbevan.data.AccountSettings;

/**
 * Handles double-clicking on the call log table. Double-clicking the contact column offers to add
 * an unknown number as a contact; double-clicking the number column puts the number into the dialer.
 *
 */
public class CallHistoryDoubleClickListener implements
		KTableCellDoubleClickListener {
	
final CallHistoryPanel controller;

/**
 * Receives the number type the user picks in the dialog; the panel passes itself here.
 */
PhoneNumberTypeListener dialog;
	
	public CallHistoryDoubleClickListener(CallHistoryPanel c, PhoneNumberTypeListener dialog) {
		controller = c;
		this.dialog = dialog;
		
	}
	
	/**
	 * Double-clicks on header cells are ignored.
	 */
	public void fixedCellDoubleClicked(int col, int row, int statemask) {
		
	}

	public void cellDoubleClicked(int col, int row, int statemask) {
	
		// Only columns 1 and 2 react; other columns are ignored.
		if (col == 1) {
				
					// Column 1 holds the contact name and column 2 the number, so col + 1 reads
					// the number in the same row.
					String name = (String)controller.model.getContentAt(col, row);
					
					// Cast to String, so the model must return text in the number column.
					String phoneStr = (String)controller.model.getContentAt(col + 1, row);
					
					// Keeps digits only, so the prefix check below works on the bare number.
					controller.newContactNumber = StringUtil.stripAllButNumbers(phoneStr, true);
					
					//strip prepend
					if (controller.newContactNumber.startsWith(AccountSettings.getInstance().getPrependString()))
						controller.newContactNumber = controller.newContactNumber.substring(AccountSettings.getInstance().getPrependString().length());
						
		
					// This marker text is what the contact column shows for a number with no
					// matching contact.
					if (name.equals("<Add contact...>")) {
							//User wants to add this as a new contact.
						ShellManager.getInstance().showDialog(controller.getShell(), "", "Add " + controller.newContactNumber + " As Which Type of Number?", dialog);
					}
				}
				else if (col == 2) {
					//remember the double-clicked row and put its number into the dialer
							
					controller.selectedRow = row;
					
					// The row is passed unchanged, so getRecord is expected to handle the header
					// offset itself.
					CallLogEntry entry = controller.model.getEntryAt(row);
					
					String phoneNumber = null;
					
					phoneNumber = entry.getCallerId();

					// A null caller ID is passed to the dialer as it is.
					DialPanel.getInstance().setNumber(phoneNumber);
							
				}
	}
		
}
