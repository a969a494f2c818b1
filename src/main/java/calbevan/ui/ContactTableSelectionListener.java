/*
 * When a contact cell is picked, records the row, shows that contact in the details form,
 * reapplies the call log filter if that panel exists, and redraws the contacts table.
 */
package calbevan.ui;

import de.kupzog.ktable.KTableCellSelectionListener;

import calbevan.data.Contact;

public class ContactTableSelectionListener implements KTableCellSelectionListener {

	final ContactsView owner;

	public ContactTableSelectionListener(ContactsView owner) {
		this.owner = owner;
	}

	public void cellSelected(int col, int row, int arg2) {
		owner.selectedRow = row;
		Contact contact = owner.getContact(row-1);
		ContactDetailsForm.getInstance().setContact(contact);
		if(CallLogPanel.getInstance()!=null){
		
		CallLogPanel.getInstance().applyFilterIfSelected();
		}
		this.owner.table.redraw();
		this.owner.table.update();
		
	}

	public void fixedCellSelected(int arg0, int arg1, int arg2) {
		
	}

}
