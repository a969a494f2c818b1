/*
 * Edits one contact in a grid of labelled text fields plus a notes box, and writes the edits back
 * into that contact. Every field has a focus listener and a key listener that call saveContact and
 * set modified, so edits are copied on each key release and again on leaving the field. setContact
 * resets modified and shows the contact through a synchronous UI-thread refresh; onContactPicked
 * routes into setContact and onMessage into saveContact. The most recently built form is kept in a
 * static slot so other views can reach it.
 */
package calbevan.ui;

import calbevan.data.Contact;
import calbevan.data.ContactStore;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class ContactDetailsForm extends Composite implements
		MessageListener, ContactConsumer {

	private Label firstNameLabel = null;
	Text firstNameText = null;
	private Label lastNameLabel = null;
	Text lastNameText = null;
	private Label companyLabel = null;
	Text companyText = null;
	private Label homePhoneLabel = null;
	Text homePhoneText = null;
	private Label cellPhoneLabel = null;
	Text cellPhoneText = null;
	private Label officePhoneLabel = null;
	Text officePhoneText = null;
	/**
	 * Created in initControls and disposed together with the form; shared by the form, both inner
	 * panels and every label.
	 */
	private Color backgroundColor = null;
	private Label addressLabel = null;
	private Label cityLabel = null;
	private Label stateLabel = null;
	private Label zipLabel = null;
	Text emailText = null;
	Text addressText = null;
	Text cityText = null;
	Text stateText = null;
	Text zipText = null;
	/**
	 * Contact being edited; while null, saveContact returns at once, so field edits are not stored
	 * anywhere.
	 */
	private Contact contact = null;
	/**
	 * Overwritten by each constructor call, so it points at the most recently built form.
	 */
	private static ContactDetailsForm instance;
	private Label notesLabel = null;
	Text notesText = null;
	private Label emailLabel = null;
	private Label nameLabel = null;
	private Label emailLabelAlt = null;

	/**
	 * Set by the field listeners after each save; setContact clears it.
	 */
	boolean modified = false;

	/**
	 * Returns null before any form has been constructed.
	 */
	public static ContactDetailsForm getInstance() {
		return instance;
	}

	/**
	 * Registers itself as the shared instance before building the controls, then moves focus to
	 * the dial panel if one exists, overriding the focus initControls gives the first-name field.
	 */
	public ContactDetailsForm(Composite parent, int style) {
		super(parent, style);
		instance = this;
		initControls();
		if (DialPanel.getInstance() != null) {
			DialPanel.getInstance().setFocus();
		}
	}

	/**
	 * Clears modified before displaying, so a freshly shown contact starts unmodified; the
	 * previous contact is not saved first.
	 */
	public void setContact(Contact contact) {
		this.modified = false;
		this.contact = contact;
		showContact(contact);
	}

	/**
	 * Redisplays the stored contact without touching modified.
	 */
	public void reload() {
		showContact(this.contact);
	}

	/**
	 * Uses syncExec, so the caller blocks until the UI thread has filled the fields; the stored
	 * contact is not changed.
	 */
	public void showContact(Contact contact) {
		Display.getDefault().syncExec(new RefreshFieldsRunnable(this, contact));
	}

	/**
	 * Drops the stored contact first, so saves triggered by later edits do nothing until another
	 * contact is set.
	 */
	public void clearFields() {
		this.contact = null;
		this.addressText.setText("");
		this.emailText.setText("");
		this.cellPhoneText.setText("");
		this.cityText.setText("");
		this.homePhoneText.setText("");
		this.companyText.setText("");
		this.lastNameText.setText("");
		this.firstNameText.setText("");
		this.officePhoneText.setText("");
		this.notesText.setText("");
		this.stateText.setText("");
		this.zipText.setText("");
		// Moving focus can fire the focus-lost save on the field that had focus; it does nothing
		// because the contact is already null.
		this.firstNameText.setFocus();
	}

	/**
	 * Builds two stacked panels under a one-column layout: a four-column grid of label-and-field
	 * pairs, then a two-column notes panel that takes the spare space. gridData16 is reused by
	 * four fields (first name, last name, company, address), so editing it changes all four.
	 */
	private void initControls() {
		GridData gridData3 = new org.eclipse.swt.layout.GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.verticalAlignment = GridData.FILL;
		GridData gridData = new org.eclipse.swt.layout.GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		GridLayout gridLayout = new org.eclipse.swt.layout.GridLayout();
		gridLayout.numColumns = 2;
		GridData gridData2 = new org.eclipse.swt.layout.GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;
		Composite fieldsPanel = new Composite(this, SWT.NONE);
		GridData gridData11 = new org.eclipse.swt.layout.GridData();
		gridData11.horizontalAlignment = GridData.CENTER;
		gridData11.verticalAlignment = GridData.CENTER;
		GridData gridData8 = new org.eclipse.swt.layout.GridData();
		gridData8.grabExcessHorizontalSpace = false;
		gridData8.verticalAlignment = GridData.CENTER;
		gridData8.horizontalAlignment = GridData.FILL;
		GridData gridData5 = new org.eclipse.swt.layout.GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessVerticalSpace = false;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.verticalAlignment = GridData.CENTER;
		GridData gridData6 = new org.eclipse.swt.layout.GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.grabExcessVerticalSpace = true;
		gridData6.verticalAlignment = GridData.FILL;
		GridData gridData7 = new org.eclipse.swt.layout.GridData();
		gridData7.horizontalAlignment = GridData.BEGINNING;
		gridData7.verticalAlignment = GridData.CENTER;
		GridData gridData9 = new org.eclipse.swt.layout.GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.verticalAlignment = GridData.CENTER;
		GridData gridData10 = new org.eclipse.swt.layout.GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.verticalAlignment = GridData.CENTER;
		// SWT colors hold a system resource, so this one is freed by the dispose listener
		// registered next.
		backgroundColor = new Color(Display.getCurrent(), 247, 247, 247);
		addDisposeListener(e -> backgroundColor.dispose());
		GridData gridData12 = new org.eclipse.swt.layout.GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.verticalAlignment = GridData.CENTER;
		GridData gridData13 = new org.eclipse.swt.layout.GridData();
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.verticalAlignment = GridData.CENTER;
		gridData13.horizontalAlignment = GridData.FILL;
		GridData gridData14 = new org.eclipse.swt.layout.GridData();
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.verticalAlignment = GridData.CENTER;
		gridData14.horizontalAlignment = GridData.FILL;
		GridData gridData15 = new org.eclipse.swt.layout.GridData();
		gridData15.horizontalAlignment = GridData.CENTER;
		gridData15.grabExcessHorizontalSpace = false;
		gridData15.verticalAlignment = GridData.CENTER;
		GridData gridData16 = new org.eclipse.swt.layout.GridData();
		gridData16.grabExcessHorizontalSpace = false;
		gridData16.verticalAlignment = GridData.CENTER;
		gridData16.grabExcessVerticalSpace = false;
		gridData16.horizontalAlignment = GridData.FILL;
		// Labels and fields are created in pairs, so the four-column grid fills two pairs per row
		// in creation order: row one is First Name and Last Name, row two Company and E-mail.
		this.firstNameLabel = new Label(fieldsPanel, SWT.NONE);
		this.firstNameLabel.setText("First Name");
		this.firstNameLabel.setBackground(backgroundColor);
		this.firstNameText = new Text(fieldsPanel, SWT.BORDER);
		this.firstNameText.setLayoutData(gridData16);
		// Every field gets a focus listener and a key listener, each built with this form.
		this.firstNameText
				.addFocusListener(new FirstNameDirtyFocusListener(this));
		this.firstNameText.addKeyListener(new FirstNameDirtyKeyListener(this));
		this.lastNameLabel = new Label(fieldsPanel, SWT.NONE);
		this.lastNameLabel.setText("Last Name");
		this.lastNameLabel.setBackground(backgroundColor);
		this.lastNameText = new Text(fieldsPanel, SWT.BORDER);
		this.lastNameText.setLayoutData(gridData16);
		this.lastNameText.addFocusListener(new LastNameDirtyFocusListener(this));
		this.lastNameText.addKeyListener(new LastNameDirtyKeyListener(this));
		this.companyLabel = new Label(fieldsPanel, SWT.NONE);
		this.companyLabel.setText("Company");
		this.companyLabel.setBackground(backgroundColor);
		this.companyText = new Text(fieldsPanel, SWT.BORDER);
		this.companyText.setLayoutData(gridData16);
		this.companyText.addFocusListener(new CompanyDirtyFocusListener(this));
		this.companyText.addKeyListener(new CompanyDirtyKeyListener(this));
		this.emailLabelAlt = new Label(fieldsPanel, SWT.NONE);
		this.emailLabelAlt.setText("E-mail");
		this.emailLabelAlt.setBackground(backgroundColor);
		this.emailText = new Text(fieldsPanel, SWT.BORDER);
		this.emailText.setLayoutData(gridData8);
		this.emailText.addFocusListener(new EmailDirtyFocusListener(this));
		this.emailText.addKeyListener(new EmailDirtyKeyListener(this));
		this.addressLabel = new Label(fieldsPanel, SWT.NONE);
		this.addressLabel.setText("Address");
		this.addressText = new Text(fieldsPanel, SWT.BORDER);
		this.addressText.addFocusListener(new AddressDirtyFocusListener(this));
		this.addressText.addKeyListener(new AddressDirtyKeyListener(this));
		this.addressText.setLayoutData(gridData16);
		this.addressLabel.setBackground(backgroundColor);
		this.cityLabel = new Label(fieldsPanel, SWT.NONE);
		this.cityLabel.setText("City");
		this.cityText = new Text(fieldsPanel, SWT.BORDER);
		this.cityText.setLayoutData(gridData9);
		this.cityText.addFocusListener(new CityDirtyFocusListener(this));
		this.cityText.addKeyListener(new CityDirtyKeyListener(this));
		this.cityLabel.setBackground(backgroundColor);
		// The state and zip fields get no layout data and keep GridLayout's default sizing, unlike
		// the other fields.
		this.stateLabel = new Label(fieldsPanel, SWT.NONE);
		this.stateLabel.setText("State");
		this.stateLabel.setBackground(backgroundColor);
		this.stateText = new Text(fieldsPanel, SWT.BORDER);
		this.stateText.addFocusListener(new StateDirtyFocusListener(this));
		this.stateText.addKeyListener(new StateDirtyKeyListener(this));
		this.zipLabel = new Label(fieldsPanel, SWT.NONE);
		this.zipLabel.setText("Zip");
		this.zipText = new Text(fieldsPanel, SWT.BORDER);
		this.zipText.addFocusListener(new ZipDirtyFocusListener(this));
		this.zipText.addKeyListener(new ZipDirtyKeyListener(this));
		this.zipLabel.setBackground(backgroundColor);
		this.homePhoneLabel = new Label(fieldsPanel, SWT.NONE);
		this.homePhoneLabel.setText("Home #");
		this.homePhoneLabel.setBackground(backgroundColor);
		this.homePhoneText = new Text(fieldsPanel, SWT.BORDER);
		this.homePhoneText.setLayoutData(gridData14);
		this.homePhoneText.addFocusListener(new HomePhoneDirtyFocusListener(this));
		this.homePhoneText.addKeyListener(new HomePhoneDirtyKeyListener(this));
		this.cellPhoneLabel = new Label(fieldsPanel, SWT.NONE);
		this.cellPhoneLabel.setText("Cell #");
		this.cellPhoneLabel.setBackground(backgroundColor);
		this.cellPhoneText = new Text(fieldsPanel, SWT.BORDER);
		this.cellPhoneText.setLayoutData(gridData13);
		this.cellPhoneText
				.addFocusListener(new CellPhoneDirtyFocusListener(this));
		this.cellPhoneText.addKeyListener(new CellPhoneDirtyKeyListener(this));
		this.officePhoneLabel = new Label(fieldsPanel, SWT.NONE);
		this.officePhoneLabel.setText("Office #");
		this.officePhoneLabel.setBackground(backgroundColor);
		this.officePhoneText = new Text(fieldsPanel, SWT.BORDER);
		this.officePhoneText.setLayoutData(gridData12);
		this.officePhoneText.addFocusListener(new OfficePhoneDirtyFocusListener(this));
		this.officePhoneText
				.addKeyListener(new OfficePhoneDirtyKeyListener(this));
		// The notes panel is the form's second child, so the one-column layout set below puts it
		// beneath the field grid, and gridData2 lets it grow in both directions.
		Composite notesPanel = new Composite(this, SWT.NONE);
		notesPanel.setLayoutData(gridData2);
		notesPanel.setLayout(gridLayout);
		setBackground(backgroundColor);
		fieldsPanel.setBackground(backgroundColor);
		notesPanel.setBackground(backgroundColor);
		this.notesLabel = new Label(notesPanel, SWT.NONE);
		this.notesLabel.setText("Notes");
		this.notesLabel.setBackground(backgroundColor);
		// MULTI with WRAP and V_SCROLL gives a wrapping multi-line box that scrolls vertically
		// once the text is taller than the box.
		this.notesText = new Text(notesPanel, SWT.BORDER | SWT.WRAP
						| SWT.V_SCROLL | SWT.MULTI);
		// A system color is owned by the display, so unlike backgroundColor it is not disposed
		// here.
		this.notesText.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_INFO_BACKGROUND));
		this.notesText.setLayoutData(gridData);
		this.notesText.addFocusListener(new NotesDirtyFocusListener(this));
		this.notesText.addKeyListener(new NotesDirtyKeyListener(this));
		// Only the initial size; the parent's layout may resize the form.
		this.setSize(new org.eclipse.swt.graphics.Point(300, 309));
		// Layouts are set after all children exist; each takes effect when its composite is next
		// laid out.
		GridLayout gridLayout2 = new org.eclipse.swt.layout.GridLayout();
		gridLayout2.numColumns = 4;
		gridLayout2.verticalSpacing = 1;
		gridLayout2.marginWidth = 1;
		gridLayout2.marginHeight = 1;
		gridLayout2.horizontalSpacing = 2;
		fieldsPanel.setLayout(gridLayout2);
		fieldsPanel.setLayoutData(gridData3);
		GridLayout gridLayout3 = new org.eclipse.swt.layout.GridLayout();
		gridLayout3.numColumns = 1;
		gridLayout3.verticalSpacing = 1;
		gridLayout3.marginWidth = 1;
		gridLayout3.marginHeight = 1;
		gridLayout3.horizontalSpacing = 1;
		this.setLayout(gridLayout3);
		// Initial focus goes to the first-name field; the constructor may then move it to the dial
		// panel.
		this.firstNameText.setFocus();
	}

	/**
	 * Replaces the edited contact without saving the current one first.
	 */
	public void onContactPicked(Contact contact) {
		setContact(contact);
	}

	/**
	 * Copies each trimmed field into the stored contact, blanks its fax, adds it to the store if
	 * the store does not hold it yet, then refreshes the contacts table and call history. Since
	 * the field listeners call this on every key release, each keystroke rewrites every field and
	 * refreshes both views.
	 */
	public void saveContact() {
		Object placeholder = null;
		if (this.contact == null) {
			return;
		}
		Contact contact = this.contact;
		contact.setStreet(this.addressText.getText().trim());
		contact.setCompany(this.emailText.getText().trim());
		contact.setWorkPhone(this.cellPhoneText.getText().trim());
		contact.setCity(this.cityText.getText().trim());
		contact.setHomePhone(this.homePhoneText.getText().trim());
		contact.setLastName(this.lastNameText.getText().trim());
		contact.setEmail(this.companyText.getText().trim());
		contact.setFirstName(this.firstNameText.getText().trim());
		contact.setMobilePhone(this.officePhoneText.getText().trim());
		// The form has no fax field, so every save blanks the contact's fax.
		contact.setFax("");
		contact.setState(this.stateText.getText().trim());
		contact.setZipCode(this.zipText.getText().trim());
		contact.setNotes(this.notesText.getText().trim());
		// A contact is added on its first save; later saves only update the same object.
		if (!ContactStore.getInstance().hasContact(contact)) {
			ContactStore.getInstance().addContact(contact);
			this.contact = contact;
		}
		// Both views are refreshed after every save, including saves that only update an existing
		// contact.
		ContactsView.getInstance().refreshTable();
		CallHistoryPanel.getInstance().refresh();
	}

	/**
	 * Any topic triggers a save; the topic itself is ignored.
	 */
	public void onMessage(String topic) {
		saveContact();
	}
}
