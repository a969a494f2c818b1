/*
 * Puts a phone number into the dial panel when a contact table cell is double-clicked. The row is
 * stored on the view, then the contact at row minus one is fetched, as row 0 is the header.
 * Columns 2 to 4 pick that column's number; other columns take the sole number, or open a
 * selection dialog when there are several.
 */
package calbevan.ui;

import de.kupzog.ktable.KTableCellDoubleClickListener;

import calbevan.data.Contact;

public class ContactTableDoubleClickListener implements KTableCellDoubleClickListener {

	final ContactsView panel;
	private PhoneNumberTypeListener model;

	public ContactTableDoubleClickListener(ContactsView panel,PhoneNumberTypeListener model) {
		this.panel = panel;
		this.model=model;
	}

	public void cellDoubleClicked(int col, int row, int arg2) {
		panel.selectedRow = row;
		Contact contact = panel.getContact(row-1);
		if (contact == null) {
			return;
		}
		int count = contact.countPhoneNumbers();
		// A contact with no numbers is ignored, whatever column was clicked.
		if (count < 1) {
			return;
		}
		// home
		if (col == 2) {
			String number = contact.getHomePhone();
			DialPanel.getInstance().setNumber(number);
		}
		// work
		else if (col == 3) {
			String number = contact.getWorkPhone();
			DialPanel.getInstance().setNumber(number);
		}
		// mobile
		else if (col == 4) {
			String number = contact.getMobilePhone();
			DialPanel.getInstance().setNumber(number);
		} else if (count > 1) {
			ShellManager.getInstance().showDialog(panel.getShell(), contact.getFirstName()+" "+contact.getLastName(),"Select Number To Dial", this.model);
		}
		else {
			String number = contact.getSinglePhoneNumber();
			DialPanel.getInstance().setNumber(number);
		}
	}

	public void fixedCellDoubleClicked(int arg0, int arg1, int arg2) {
		
	}

}
