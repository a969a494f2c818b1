/*
 * Builds the yes/no panel that asks whether an existing contact should be replaced by a new one.
 * It stacks a fixed title, an optional prompt, a three-column grid that sets the two contacts'
 * phone numbers side by side, an empty status label and a Yes/No button row. The Yes and No
 * listeners receive this panel and can reach its package-visible result and callback. getResult
 * returns whatever result holds.
 */
package calbevan.ui;

import calbevan.data.Contact;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

public class OptionsDialog extends Composite {
	
	private Label titleLabel = null;
	private Composite comparisonPanel = null;
	private Label blankLabel = null;
	private Label existingHeader = null;
	private Label newHeader = null;
	private Label homeHeader = null;
	private Label cellHeader = null;
	private Label officeHeader = null;
	private Label extraLabel = null;
	private Label existingHome = null;
	private Label newHome = null;
	private Label existingCell = null;
	private Label newCell = null;
	private Label existingOffice = null;
	private Label newOffice = null;
	private Label promptLabel = null;
	private String promptText;
	private Contact existingContact;
	private Contact newContact;
	private Composite buttonPanel = null;
	private Button yesButton = null;
	private Button noButton = null;
	private Label statusLabel = null;
	/**
	 * Package-visible and not set in this class, so it stays null until assigned from outside.
	 */
	String result;
	ConflictResponder callback;
	
	public OptionsDialog(final ConflictResponder callback, final String prompt, final Composite parent, final int style, 
			final Contact existing, final Contact newContact) {
		super(parent, style);
		this.callback = callback;
		this.promptText = prompt;
		// Both contacts must be stored before buildLayout, because buildComparisonGrid reads their
		// phone numbers; a null contact there throws NullPointerException.
		this.existingContact = existing;
		this.newContact = newContact;
		this.buildLayout();
	}
	
	private void buildLayout() {
		
		GridData titleData = new GridData();
		titleData.horizontalAlignment = GridData.FILL;
		titleData.grabExcessHorizontalSpace = true;
		titleData.verticalAlignment = GridData.CENTER;
		
		GridData promptData = new GridData();
		promptData.horizontalAlignment = GridData.CENTER;
		promptData.verticalAlignment = GridData.CENTER;
		
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1; 
		
		titleLabel = new Label(this, SWT.NONE);
		titleLabel.setText("Replace the existing contact with the new one?");
		titleLabel.setLayoutData(titleData);
		
		promptLabel = new Label(this, SWT.NONE);
		
		// SWT's Label.setText rejects null, so a null prompt leaves the label empty instead.
		if (promptText != null) {
			promptLabel.setText(promptText);
		}
		
		// Each Font made here is an operating-system resource that garbage collection does not
		// free, so the dispose listener releases it when the label is disposed.
		promptLabel.setFont(new Font(Display.getDefault(), "Arial", 12, SWT.NORMAL));
		promptLabel.addDisposeListener(e -> promptLabel.getFont().dispose());
		promptLabel.setLayoutData(promptData);
		
		buildComparisonGrid();
		// Single column: the title, prompt, comparison grid, status label and button row each take
		// one row in creation order; the layout is applied later, so setting it after some
		// children exist still places them all.
		this.setLayout(gridLayout);
		statusLabel = new Label(this, SWT.NONE);
		statusLabel.setText("");
		buildButtons();
		this.setSize(new Point(413, 200));
	
	}
	
	private void buildComparisonGrid() {
		
		GridData newCellData = new GridData();
		newCellData.horizontalAlignment = GridData.CENTER;
		newCellData.verticalAlignment = GridData.CENTER; 
		
		GridData newOfficeData = new GridData();
		newOfficeData.horizontalAlignment = GridData.CENTER;
		newOfficeData.verticalAlignment = GridData.CENTER; 
		
		GridData existingHomeData = new GridData();
		existingHomeData.horizontalAlignment = GridData.CENTER;
		existingHomeData.verticalAlignment = GridData.CENTER;

		GridData newHomeData = new GridData();
		newHomeData.horizontalAlignment = GridData.CENTER;
		newHomeData.verticalAlignment = GridData.CENTER;

		GridData existingCellData = new GridData();
		existingCellData.horizontalAlignment = GridData.CENTER;
		existingCellData.verticalAlignment = GridData.CENTER;

		GridData existingOfficeData = new GridData();
		existingOfficeData.horizontalAlignment = GridData.CENTER;
		existingOfficeData.verticalAlignment = GridData.CENTER;

		GridData blankData = new GridData();
		blankData.grabExcessHorizontalSpace = false;
		
		GridData existingData = new GridData();
		// The Existing and New headers both grab spare width, so the two value columns share any
		// extra space while the row-header column keeps its natural width.
		existingData.grabExcessHorizontalSpace = true;
		existingData.verticalAlignment = GridData.CENTER;
		existingData.horizontalAlignment = GridData.CENTER;
		
		GridData newData = new GridData();
		newData.horizontalAlignment = GridData.CENTER;
		newData.grabExcessHorizontalSpace = true;
		newData.verticalAlignment = GridData.CENTER;
		
		GridData comparisonData = new GridData();
		comparisonData.grabExcessHorizontalSpace = false;
		comparisonData.verticalAlignment = GridData.CENTER;
		comparisonData.horizontalAlignment = GridData.FILL;		
		
		
		// GridLayout fills cells row by row, so the creation order below forms a header row (blank
		// corner, Existing, New) and then Home, Cell and Office rows of row label, existing value
		// and new value; creating a label out of order shifts every later cell.
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 3;
		gridLayout1.horizontalSpacing = 20;
		
		comparisonPanel = new Composite(this, SWT.NONE);
		comparisonPanel.setLayout(gridLayout1);
		comparisonPanel.setLayoutData(comparisonData);
		
		blankLabel = new Label(comparisonPanel, SWT.NONE);
		blankLabel.setText("");
		blankLabel.setLayoutData(blankData);
		
		existingHeader = new Label(comparisonPanel, SWT.NONE);
		existingHeader.setText("Existing");
		existingHeader.setFont(new Font(Display.getDefault(), "Segoe UI", 9, SWT.BOLD));
		existingHeader.addDisposeListener(e -> existingHeader.getFont().dispose());
		existingHeader.setLayoutData(existingData);

		newHeader = new Label(comparisonPanel, SWT.NONE);
		newHeader.setText("New");
		newHeader.setFont(new Font(Display.getDefault(), "Segoe UI", 9, SWT.BOLD));
		newHeader.addDisposeListener(e -> newHeader.getFont().dispose());
		newHeader.setLayoutData(newData);
		
		homeHeader = new Label(comparisonPanel, SWT.NONE);
		homeHeader.setText("Home");

		existingHome = new Label(comparisonPanel, SWT.NONE);
		// Display.getCurrent() is null off the UI thread, so this grid must be built on it; a null
		// phone number from either contact would also be rejected by setText.
		existingHome.setText(existingContact.getHomePhone());
		existingHome.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		existingHome.setLayoutData(existingHomeData);

		newHome = new Label(comparisonPanel, SWT.NONE);
		newHome.setText(newContact.getHomePhone());
		newHome.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		newHome.setLayoutData(newHomeData);
		
		cellHeader = new Label(comparisonPanel, SWT.NONE);
		cellHeader.setText("Cell");
		
		existingCell = new Label(comparisonPanel, SWT.NONE);
		// Each row reads the same getter on both contacts, so the two value columns compare like
		// with like.
		existingCell.setText(existingContact.getWorkPhone());
		existingCell.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		existingCell.setLayoutData(existingCellData);
		
		newCell = new Label(comparisonPanel, SWT.NONE);
		newCell.setText(newContact.getWorkPhone());
		newCell.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		newCell.setLayoutData(newCellData);
		
		officeHeader = new Label(comparisonPanel, SWT.NONE);
		officeHeader.setText("Office");
		
		existingOffice = new Label(comparisonPanel, SWT.NONE);
		existingOffice.setText(existingContact.getMobilePhone());
		existingOffice.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		existingOffice.setLayoutData(existingOfficeData);
		
		newOffice = new Label(comparisonPanel, SWT.NONE);
		newOffice.setText(newContact.getMobilePhone());
		newOffice.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		newOffice.setLayoutData(newOfficeData);
	
	}
	
	private void buildButtons() {
		
		GridData noData = new GridData();
		noData.horizontalAlignment = GridData.END;
		noData.grabExcessHorizontalSpace = true;
		noData.verticalAlignment = GridData.CENTER;
		
		GridLayout gridLayout = new GridLayout();
		// Two cells: Yes on the left, then No, which grabs the spare width and aligns to the end,
		// pushing it to the right edge of the row.
		gridLayout.numColumns = 2;
		
		GridData buttondata = new GridData();
		// FILL makes the button row as wide as the panel, which is what gives No room to move to
		// the right.
		buttondata.horizontalAlignment = GridData.FILL;
		buttondata.verticalAlignment = GridData.CENTER;
		
		buttonPanel = new Composite(this, SWT.NONE);
		buttonPanel.setLayoutData(buttondata);
		buttonPanel.setLayout(gridLayout);
		
		yesButton = new Button(buttonPanel, SWT.NONE);
		yesButton.setText("Yes");
		SelectionListener yesListener = new YesOptionListener(this);
		yesButton.addSelectionListener(yesListener);
		
		noButton = new Button(buttonPanel, SWT.NONE);
		noButton.setText("No");
		noButton.setLayoutData(noData);
		SelectionListener noListener = new NoOptionListener(this);
		noButton.addSelectionListener(noListener);
	}
	
	/**
	 * Returns the package-visible result as it stands, with no waiting; it is null until assigned
	 * outside this class.
	 */
	public String getResult() {
		return result;
	}
	
		
}
