/*
 * Selection handler that asks Yes/No and, on Yes, removes the selected contact from the shared
 * ContactStore, refreshes the table and shows a contact in the details form.
 */
package calbevan.ui;

import calbevan.data.Contact;
import calbevan.data.ContactStore;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;

final class DeleteContactListener extends SelectionAdapter {
    
	final ContactsView view;

    DeleteContactListener(ContactsView view) {
        this.view = view;
    }

    public void widgetSelected(SelectionEvent e) {
        MessageBox confirmBox = new MessageBox(Display.getCurrent()
                .getActiveShell(), SWT.YES | SWT.NO);

        confirmBox.setText("Vox Center Message");
        confirmBox.setMessage("Delete contact?");
        if (SWT.YES == confirmBox.open()) {
            // The model index is one less than selectedRow, e.g. selectedRow 3 reads contact 2;
            // the same index is read again after the removal and whatever it then returns goes to
            // the details form.
            Contact contact = view.model.getContact(view.selectedRow - 1);
            ContactStore.getInstance().removeContact(contact);
            Contact newContact = view.model.getContact(view.selectedRow - 1);
            view.table.redraw();
            view.table.update();
            view.detailsForm.setContact(newContact);
        }
    }
}
