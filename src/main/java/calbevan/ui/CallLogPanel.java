package calbevan.ui;

import calbevan.data.Contact;
import calbevan.eclipse.Activator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Call log sub-panel. Contains filter toggle, filter label, delete button, notes label and notes
 * text.
 * 
 * @see org.eclipse.swt.widgets.Composite
 */
public class CallLogPanel extends Composite {

	/**
	 * Delete button.
	 */
	private Button deleteButton = null;

	/**
	 * Toggle button that filters the call log by the contact currently selected in the contact book.
	 */
	Button filterButton = null;

	/**
	 * Call record notes label.
	 */
	private Label notesLabel = null;

	/**
	 * the parent Composite.
	 */
	private Composite parent;

	/**
	 * A label which should display the contact name values of the currently selected contact filter.
	 */
	private Label filterLabel = null;

	/**
	 * Spacer label.
	 */
	private Label spacerLabel = null;

	/**
	 * Singleton.
	 */
	private static CallLogPanel instance;

	/**
	 * Area for editing call details notes for a call log record.
	 */
	private Text notesText = null;
	
	/**
	 * Singleton acquisition method.
	 * 
	 * @return the most recently constructed instance of this class.
	 */
	public static CallLogPanel getInstance() {
		return instance;
	}

	/**
	 * Construct a new CallLogPanel.
	 * 
	 * @param parent
	 *            is the parent SWT Composite.
	 * @param style
	 *            is the display style for this UI class.
	 */
	public CallLogPanel(Composite parent, int style) {
		super(parent, style);
		// The static instance is set during construction. getInstance returns null before the
		// first panel exists and the newest panel afterwards.
		instance = this;
		this.parent = parent;
		this.buildUi();
	}

	/**
	 * Creates the panel's controls and layout.
	 */
	private void buildUi() {

		GridData data;

		/* notes text area */
		data = new GridData();
		data.grabExcessHorizontalSpace = true;
		data.horizontalAlignment = GridData.FILL;
		data.verticalAlignment = GridData.FILL;
		data.heightHint = 65;
		data.grabExcessVerticalSpace = true;

		/* layout */
		GridLayout gridLayout;
		gridLayout = new GridLayout();
		// Seven columns hold all seven controls in a single row: toggle, filter label, spacer,
		// delete, blank label, "Notes:" and the notes text. Adding a control without raising this
		// count wraps it onto a second row.
		gridLayout.numColumns = 7;
		gridLayout.verticalSpacing = 1;
		gridLayout.marginWidth = 1;
		gridLayout.marginHeight = 1;
		gridLayout.horizontalSpacing = 1;

		filterButton = new Button(this, SWT.TOGGLE);
		filterButton.setToolTipText("Filter Log by Current Contact Book Selection");
		filterButton.setImage(Activator.loadImage("/icons/filter.png"));

		SelectionListener toggleListener = new FilterToggleListener(this);
		filterButton.addSelectionListener(toggleListener);

		filterLabel = new Label(this, SWT.BORDER);
		// The trailing spaces set the label's starting width. clearFilter restores the same
		// string, so the width comes back.
		filterLabel.setText(" Filter: None                      ");
		filterLabel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

		spacerLabel = new Label(this, SWT.NONE);
		spacerLabel.setText("   ");
		spacerLabel.setBackground(this.parent.getBackground());

		deleteButton = new Button(this, SWT.NONE);
		deleteButton.setImage(Activator.loadImage("/icons/delete.PNG"));
		SelectionListener deleteListener = new DeleteRecordListener(this);
		deleteButton.addSelectionListener(deleteListener);

		notesLabel = new Label(this, SWT.NONE);
		notesLabel.setText("     ");
		notesLabel.setBackground(this.parent.getBackground());

		// notesLabel is reassigned here. The blank label created just above stays in the panel,
		// and the field now refers to this one.
		notesLabel = new Label(this, SWT.NONE);
		notesLabel.setText("Notes:");
		notesLabel.setBackground(this.parent.getBackground());

		notesText = new Text(this, SWT.BORDER | SWT.V_SCROLL | SWT.WRAP | SWT.MULTI);
		// Notes start disabled until setNotesEnabled(true) is called.
		notesText.setEnabled(false);
		notesText.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
		notesText.setEditable(true);
		notesText.setLayoutData(data);
		
		// Add a focus listener to the notes text
		FocusListener saveListener = new CallNotesSaveListener(this);
		notesText.addFocusListener(saveListener);

		this.setLayout(gridLayout);
		this.setSize(new Point(300, 200));

	}

	/**
	 * With no contact selected, the label keeps its previous text but the store is still given
	 * null.
	 */
	final void refreshFilter() {

		Contact filterContact = ContactsView.getInstance().getSelectedContact();

		if (filterContact != null) {
			filterLabel.setText(" Filter: " + filterContact.getLastName() + ", " + filterContact.getFirstName());
		}

		CallHistoryPanel.getInstance().filterByContact(filterContact);

	}

	final void clearFilter() {
		filterLabel.setText(" Filter: None                      ");
		// Passes null to the store, as refreshFilter does when no contact is selected.
		CallHistoryPanel.getInstance().filterByContact(null);
	}

	public void applyFilterIfSelected() {
		// Acts only while the toggle is pressed. The deep relayout resizes the filter label to its
		// new text.
		if (this.filterButton.getSelection()) {
			this.refreshFilter();
			this.layout(true, true);
		}
	}

	public String getNotes() {
		return notesText.getText();
	}

	public void setNotes(String notes) {
		// A null argument leaves the current notes unchanged.
		if (notes != null) {
			notesText.setText(notes);
		}
	}

	public void setNotesEnabled(boolean enabled) {
		notesText.setEnabled(enabled);
	}
	
}
