/*
 * Builds the contacts pane as a vertical SashForm. Its first child holds a row of add, delete and
 * find controls above a KTable of contacts, and its second child is a ContactDetailsForm. Table
 * row numbers are one higher than ContactTableModel indexes, so selectedRow-1 and i+1 convert
 * between the two. The view saves new contacts to ContactStore, selects contacts by uuid and sends
 * a chosen contact's number to DialPanel.
 */
package calbevan.ui;

import de.kupzog.ktable.KTable;

import calbevan.data.Contact;
import calbevan.data.ContactStore;
import calbevan.data.UiPreferences;
import calbevan.eclipse.Activator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Vertical sash with the contact search and table pane first and the ContactDetailsForm second;
 * getInstance returns the most recently constructed view.
 */
public class ContactsView extends SashForm implements PhoneNumberTypeListener {


	public static final int VISIBLE_ROWS = 5;
	private Composite searchPanel = null;
	private Button addUserButton = null;
	private Button deleteButton = null;
	Text findText = null;
	
	KTable table = null;
	ContactTableModel model = null;
	/**
	 * Table row of the current selection, one above the model index; it stays -1 until something
	 * sets it.
	 */
	int selectedRow = -1;
	static ContactsView instance;
	/**
	 * Created in initLayout and disposed by a dispose listener, since SWT colors hold OS
	 * resources.
	 */
	private Color background;
	private Composite buttonPanel = null;

	ContactDetailsForm detailsForm;

	public static synchronized ContactsView getInstance () { return instance; }
	
	public ContactsView(Composite parent, int style) {
		super(parent,style);
		ContactsView.instance = this;
		initLayout();
		
		// Must follow initLayout, because setWeights needs one weight per child and both children
		// exist only then. Example: a sash weight of 0.25 gives {75, 25}.
		setWeights(new int[]{(int)(100.0*(1.0-UiPreferences.getInstance().getSashWeight())),(int)(100.0*UiPreferences.getInstance().getSashWeight())});
				
		// Selects column 0 of row 1, which is the row holding model index 0, and scrolls to the
		// top.
		table.setSelection(0, 1, true);
		table.redraw();
		table.update();
		table.scroll(0,0);
		
	}
	private void initLayout () {
		this.setOrientation(SWT.VERTICAL);
		// Display.getCurrent() is null off the UI thread, so the view must be constructed on that
		// thread.
		background = new Color(Display.getCurrent(),247,247,247);
		addDisposeListener(e -> background.dispose());
		
		GridData tableGridData = new GridData();
		tableGridData.grabExcessHorizontalSpace = true;
		tableGridData.horizontalAlignment = GridData.FILL;
		tableGridData.verticalAlignment = GridData.FILL;
		tableGridData.grabExcessVerticalSpace = true;
		
		GridData searchGrid = new org.eclipse.swt.layout.GridData();
		searchGrid.horizontalAlignment = GridData.FILL;
		searchGrid.grabExcessHorizontalSpace = true;
		searchGrid.grabExcessVerticalSpace = true;
		searchGrid.verticalAlignment = GridData.FILL;		
		
		
		// initControls runs before the ContactDetailsForm is created. That makes the search pane
		// the first sash child and the form the second, and the weight order relies on it.
		initControls();
		this.setBackground(background);
		this.setSize(new org.eclipse.swt.graphics.Point(417,512));
		this.setLayout(new GridLayout());	
		detailsForm = new ContactDetailsForm(this,SWT.BORDER);
	}
	
	/**
	 * Returns the second child's share, which is the value the constructor reads from
	 * UiPreferences. Example: weights {66, 33} give 33/99 ≈ 0.333; the int truncation in the
	 * constructor can leave the sum below 100.
	 */
	public double getSplitRatio() {
		return ((double)this.getWeights()[1])/((double)this.getWeights()[1]+this.getWeights()[0]);
	}
	private void initControls() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.verticalAlignment = GridData.CENTER;
		gridData3.grabExcessHorizontalSpace = true;
		org.eclipse.swt.layout.GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 1;
		GridData searchGrid = new org.eclipse.swt.layout.GridData();
		searchGrid.horizontalAlignment = GridData.FILL;
		searchGrid.grabExcessHorizontalSpace = true;
		searchGrid.grabExcessVerticalSpace = false;
		searchGrid.verticalAlignment = GridData.CENTER;
		searchPanel = new Composite(this, SWT.NONE);
		searchPanel.setBackground(background);
		searchPanel.setLayoutData(searchGrid);

		// buttonPanel must exist before the buttons and label are parented to it. It is added to
		// searchPanel before the table, so in the one-column layout it sits above the table.
		initButtonPanel();
		searchPanel.setLayout(gridLayout1);
		addUserButton = new Button(buttonPanel, SWT.NONE);
		addUserButton.setImage(Activator.loadImage("/icons/add_user.PNG"));
		addUserButton.addSelectionListener(new AddContactListener(this));
		buttonPanel.setBackground(background);

		deleteButton = new Button(buttonPanel, SWT.NONE);
		deleteButton.setImage(Activator.loadImage("/icons/delete.PNG"));
		deleteButton.addSelectionListener(new DeleteContactListener(this));
		
		// The add button, delete button, this label and the text field fill the four columns of
		// buttonPanel in a single row.
		Label findLabel = new Label (buttonPanel,SWT.NONE);
		findLabel.setText("Find:");
		findLabel.setBackground(background);
		
		
		findText = new Text(buttonPanel, SWT.BORDER);
		findText.setLayoutData(gridData3);
		findText.addKeyListener(new EscapeKeyListener(this));
	
		table = new KTable(searchPanel, 131584);
		table.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW));
		table.setLayoutData(gridData1);
		initTable();
	}

	private void initTable() {
		model = new ContactTableModel();
		table.setModel(model);
		
		table.addCellSelectionListener(new ContactTableSelectionListener(this));
		table.addCellDoubleClickListener(new ContactTableDoubleClickListener(this,this));

		// The model also receives cell resize events from the table.
		table.addCellResizeListener(model);
	}


	/**
	 * Clears the details form and stores a new contact holding number in the field chosen by type,
	 * then returns its uuid. A null number or null type sets no phone field. ensureUuid runs
	 * before addContact so the stored contact already has its id. Afterwards row 1, the first
	 * model entry, is selected again.
	 */
	public String saveContact(String number, PhoneNumberType type) {
		ContactDetailsForm.getInstance().clearFields();
		Contact contact = new Contact();
		if (number!=null) {
			if (type==PhoneNumberType.HOME) {
				contact.setHomePhone(number);
			} else if (type==PhoneNumberType.CELL) {
				contact.setWorkPhone(number);
			} else if (type==PhoneNumberType.OFFICE) {
				contact.setMobilePhone(number);
			}
		}
		contact.ensureUuid();
		ContactStore.getInstance().addContact(contact);
		
		table.setSelection(0, 1, true);
		table.redraw();
		table.update();
		
		return contact.getUuid();
	}
	Contact getContact(int selectedRow) {
		return model.getContact(selectedRow);
	}
	
	/**
	 * syncExec blocks the calling thread until RedrawTask has run on the UI thread.
	 */
	public void refreshTable () {
		Display.getDefault().syncExec(new RedrawTask (this));
	}
	
	/**
	 * Reads the contact at model index selectedRow-1 and sends the number matching type to
	 * DialPanel; the default branch keeps the empty string.
	 */
	public void onEntryPicked(PhoneNumberType type) {
		String number = "";
		Contact contact = getContact(selectedRow-1);
		switch(type) {
		case HOME:
			number = contact.getHomePhone();
			break;
		case CELL:
			number = contact.getWorkPhone();
			break;
		case OFFICE:
			number = contact.getMobilePhone();
			break;
		default:
			break;
		}
		DialPanel.getInstance().setNumber(number);
	}

	private void initButtonPanel() {
		GridData buttonGrid = new org.eclipse.swt.layout.GridData();
		buttonGrid.horizontalAlignment = GridData.FILL;
		buttonGrid.verticalAlignment = GridData.CENTER;
		org.eclipse.swt.layout.GridLayout gridLayout3 = new org.eclipse.swt.layout.GridLayout();
		gridLayout3.numColumns = 4;
		buttonPanel = new Composite(searchPanel, SWT.NONE);
		buttonPanel.setLayout(gridLayout3);
		buttonPanel.setLayoutData(buttonGrid);
	}
	/**
	 * Converts the contact's model index to a table row by adding one, then selects and repaints
	 * that row.
	 */
	public void selectContact(String uuid) {
		Contact contact = ContactStore.getInstance().findById(uuid);
		int i = model.indexOfContact(contact);
		table.setSelection(0,i+1,true);
		table.redraw();
		table.update();
	}
	/**
	 * Uses the same row-to-index conversion as onEntryPicked.
	 */
	public Contact getSelectedContact() {
		return getContact(selectedRow-1);
	}
	/**
	 * Runs ClearSearchTask through syncExec, so the caller waits until it has finished on the UI
	 * thread.
	 */
	public void refreshTableLater() {
		Display.getDefault().syncExec(new ClearSearchTask(this));
	}
}
