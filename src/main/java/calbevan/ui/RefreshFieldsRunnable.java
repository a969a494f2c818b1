package calbevan.ui;

import calbevan.data.Contact;

final class RefreshFieldsRunnable implements Runnable {
	final CallDetailsPresenter owner;
	private final Contact contact;


	RefreshFieldsRunnable(CallDetailsPresenter callDetailsPresenter, Contact contact) {
		owner = callDetailsPresenter;
		this.contact = contact;
	}

	public void run() {
		// Every contact field is copied into its widget, and the same contact replaces all text
		// fields.
		owner.streetText.setText(contact.getStreet());
		owner.companyText.setText(contact.getCompany());
		owner.workPhoneText.setText(contact.getWorkPhone());
		owner.cityText.setText(contact.getCity());
		owner.homePhoneText.setText(contact.getHomePhone());
		owner.lastNameText.setText(contact.getLastName());
		owner.emailText.setText(contact.getEmail());
		owner.firstNameText.setText(contact.getFirstName());
		owner.mobilePhoneText.setText(contact.getMobilePhone());
		owner.notesText.setText(contact.getNotes());
		owner.stateText.setText(contact.getState());
		owner.zipCodeText.setText(contact.getZipCode());

	}
}
