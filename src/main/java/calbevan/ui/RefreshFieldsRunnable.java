package calbevan.ui;

import calbevan.data.Contact;

final class RefreshFieldsRunnable implements Runnable {
	final ContactDetailsForm owner;
	private final Contact contact;


	RefreshFieldsRunnable(ContactDetailsForm detailsForm, Contact contact) {
		owner = detailsForm;
		this.contact = contact;
	}

	public void run() {
		if (contact == null) {
			owner.clearFields();
			return;
		}
		// Every contact field is copied into its widget, and the same contact replaces all text
		// fields. saveContact keeps the E-mail box in company and the Company box in email.
		owner.addressText.setText(contact.getStreet());
		owner.companyText.setText(contact.getEmail());
		owner.cellPhoneText.setText(contact.getWorkPhone());
		owner.cityText.setText(contact.getCity());
		owner.homePhoneText.setText(contact.getHomePhone());
		owner.lastNameText.setText(contact.getLastName());
		owner.emailText.setText(contact.getCompany());
		owner.firstNameText.setText(contact.getFirstName());
		owner.officePhoneText.setText(contact.getMobilePhone());
		owner.notesText.setText(contact.getNotes());
		owner.stateText.setText(contact.getState());
		owner.zipText.setText(contact.getZipCode());

	}
}
