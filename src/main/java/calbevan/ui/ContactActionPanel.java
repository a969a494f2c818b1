package calbevan.ui;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

/**
 * This panel handles the logic for the actions which can be performed on a
 * selected contact.
 */
public class ContactActionPanel extends Composite {

	/**
	 * Button which provides ability access home phone number.
	 */
	private Button homeButton = null;

	/**
	 * Button which provides ability access cell phone number.
	 */
	private Button cellButton = null;

	/**
	 * Button which provides ability access office phone number.
	 */
	private Button officeButton = null;

	/**
	 * Final button which cancels or acknowledges request as appropriate.
	 */
	private Button cancelButton = null;

	/**
	 * Access to owning dialog.
	 */
	PhoneNumberTypeListener 					owner;

	/**
	 * Composite container for the title of the window.
	 */
	private Composite 			titlePanel = null;

	/**
	 * Composite container for the buttons.
	 */
	private Composite 			buttonPanel = null;

	/**
	 * Spacer label.
	 */
	private Label spacerLabelH = null;

	/**
	 * Longer spacer label.
	 */
	private Label spacerLabelI = null;

	/**
	 * One more spacer label.
	 */
	private Label spacerLabelJ = null;

	/**
	 * Spacer to align Cancel button.
	 */
	private Label spacerLabelK = null;

	/**
	 * Label which displays the title.
	 */
	private Label titleLabel = null;

	/**
	 * Spacer for title bar layout. Empty label.
	 */
	private Label emptyLabel = null;

	/**
	 * Title which is to be displayed on the title bar.
	 */
	private String 					title;

	/**
	 * Creates a new instance of <code>ContactActionPanel</code>.
	 */
	public ContactActionPanel(PhoneNumberTypeListener owner, String title, Composite parent, int style) {
		
		// Composite must be built before initialize() adds child widgets to it.
		super(parent, style);
		
		this.owner = owner;
		this.title = title;

		initialize();
	}

	/*
	 * Builds the panel contents.
	 */
	private void initialize() {

		// Create and initialize master layout manager
		GridLayout gridLayout = new GridLayout();
		// The master layout has a single column, so the title panel and the button panel stack
		// vertically.
		gridLayout.numColumns = 1;

		// Create title panel.
		createTitlePanel();

		// Set the master layout.
		this.setLayout(gridLayout);

		// Create button panel.
		createButtonPanel();

		// These spacer layout data are built here but never attached to any widget.
		GridData spacerGridData = new GridData();
		spacerGridData.horizontalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		spacerGridData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;

		GridData spacerGridDataH = new GridData();
		spacerGridDataH.grabExcessHorizontalSpace = true;
		spacerGridDataH.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		spacerGridDataH.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;

		GridData spacerGridDataI = new GridData();
		spacerGridDataI.grabExcessHorizontalSpace = true;
		spacerGridDataI.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		spacerGridDataI.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;

		GridData spacerGridDataJ = new GridData();
		spacerGridDataJ.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		spacerGridDataJ.grabExcessHorizontalSpace = true;
		spacerGridDataJ.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;

		// Set the background color and dimensions for the window.
		setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
		// Fixed size for the popup; the layouts fit the widgets inside 474 by 165 pixels.
		setSize(new Point(474, 165));
	}

	/***************************************************************************
	 * Create and initialize title panel. This is the panel at the top of the
	 * window.
	 * <p/>
	 * 
	 */
	private void createTitlePanel() {

		// Master layout data manager.
		GridData gridData = new GridData();
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;

		// Layout manager for title label.
		GridData gridDataA = new GridData();
		gridDataA.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridDataA.grabExcessHorizontalSpace = true;
		gridDataA.grabExcessVerticalSpace = true;
		gridDataA.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;

		// Initialize master panel.
		titlePanel = new Composite(this, SWT.NONE);
		titlePanel.setLayout(new GridLayout());
		titlePanel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_INFO_BACKGROUND));

		// gridDataA fills and grabs in both directions, so the title panel takes any spare height.
		titlePanel.setLayoutData(gridDataA);

		// Build empty label for alignment.
		emptyLabel = new Label(titlePanel, SWT.NONE);
		// The empty label takes the first row of the title panel, pushing the title down one row.
		emptyLabel.setText("");

		// Initialize title label.
		titleLabel = new Label(titlePanel, SWT.CENTER);
		titleLabel.setText(title);
		titleLabel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
		titleLabel.setFont(JFaceResources.getFontRegistry().get(JFaceResources.BANNER_FONT));
		// Uses the hyperlink color entry from the JFace color registry for the title text.
		titleLabel.setForeground(JFaceResources.getColorRegistry().get("ACTIVE_HYPERLINK_COLOR"));
		titleLabel.setLayoutData(gridData);

	}

	/***************************************************************************
	 * Creates the button panel which defines the 'Cancel' button.
	 * <p/>
	 * 
	 */
	private void createButtonPanel() {

		// Button layout manager.
		GridData gridBtn = new GridData();
		gridBtn.horizontalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridBtn.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		
		GridData gridDataA = new GridData();
		gridDataA.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridDataA.grabExcessHorizontalSpace = true;
		gridDataA.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		
		GridData gridDataB = new GridData();
		gridDataB.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridDataB.grabExcessHorizontalSpace = true;
		gridDataB.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		
		GridData gridDataC = new GridData();
		gridDataC.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridDataC.grabExcessHorizontalSpace = true;
		gridDataC.grabExcessVerticalSpace=false;
		gridDataC.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;

		GridData gridLayoutB = new GridData();
		gridLayoutB.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridLayoutB.grabExcessHorizontalSpace = true;
		gridLayoutB.grabExcessVerticalSpace = true;
		gridLayoutB.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;

		GridLayout gridLayoutA = new GridLayout();
		// Three columns: Home, Cell and Office fill the first row; the labels that follow are
		// placeholders that put Cancel in the middle cell of the third row.
		gridLayoutA.numColumns = 3;

		buttonPanel = new Composite(this, SWT.NONE);
		buttonPanel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
		buttonPanel.setLayout(gridLayoutA);
		buttonPanel.setLayoutData(gridLayoutB);

		// Initialize 'Home' button.
		homeButton = new Button(buttonPanel, SWT.NONE);
		homeButton.setText("Home");
		homeButton.setLayoutData(gridDataC);
		homeButton.setFont(JFaceResources.getFontRegistry().get(JFaceResources.BANNER_FONT));
		homeButton.addSelectionListener(new HomeSelectionListener(this));

		// Initialize 'Cell' button.
		cellButton = new Button(buttonPanel, SWT.NONE);
		cellButton.setText("Cell");
		cellButton.setLayoutData(gridDataA);
		cellButton.setFont(JFaceResources.getFontRegistry().get(JFaceResources.BANNER_FONT));
		cellButton.addSelectionListener(new CellSelectionListener(this));

		// Initialize 'Office' button.
		officeButton = new Button(buttonPanel, SWT.NONE);
		officeButton.setText("Office");
		officeButton.setLayoutData(gridDataB);
		officeButton.setFont(JFaceResources.getFontRegistry().get(JFaceResources.BANNER_FONT));
		// Order matters here: each child fills the next grid cell, so moving these labels moves
		// the Cancel button.
		new Label(buttonPanel, SWT.NONE).setText("");

		spacerLabelJ = new Label(buttonPanel, SWT.NONE);
		spacerLabelJ.setText("");
		new Label(buttonPanel, SWT.NONE);

		spacerLabelK = new Label(buttonPanel, SWT.NONE);
		spacerLabelK.setText("");

		// Create the 'Cancel' button and add it to it's panel.
		cancelButton = new Button(buttonPanel, SWT.NONE);
		cancelButton.setFont(JFaceResources.getFontRegistry().get(JFaceResources.BANNER_FONT));

		cancelButton.setLayoutData(gridBtn);

		cancelButton.setText("Cancel");

		// Add listeners to the buttons.
		officeButton.addSelectionListener(new OfficeSelectionListener(this));
		
		// Button handles the close event for the dialog.
		cancelButton.addSelectionListener(new CloseSelectionListener(this));

	}

}
