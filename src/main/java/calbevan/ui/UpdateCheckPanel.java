package calbevan.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

import calbevan.data.ServerConfig;

/**
 * Panel which shows the status of a check for program updates and links to the downloads page.
 */
public class UpdateCheckPanel extends Composite {

	/**
	 * Shows the update check status.
	 */
Label 							statusLabel = null;

	/**
	 * The acknowledgement button.
	 */
	private Button 									okButton = null;

	/**
	 * Access to owning dialog. 
	 */
UpdateCheckDialog 			owner;
	
	/**
	 * Link to URL for downloads.
	 */
	private Link 										downloadLink = null;
	
	
	private String 									linkText = "Quillphone Downloads";
	
	/**
	 * The download link target is built from the configured server host using plain http.
	 */
	String url = "http://" + ServerConfig.loadServerHost();
	
	
	/**
	 * Creates a new instance of <code>UpdateCheckPanel</code>.
	 */
	public UpdateCheckPanel(UpdateCheckDialog owner, Composite parent, int style) {
		
		super(parent, style);

		this.owner = owner;
		
		initialize();
	}


	
	/*
	 * Builds the panel contents and starts the update check.
	 */
	private void initialize() {
		
		// Define the layout manager.
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.grabExcessVerticalSpace = true;

		// Layout information for status label.
		GridData gridDataA = new GridData();
		gridDataA.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridDataA.grabExcessHorizontalSpace = true;
		gridDataA.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		
		// Layout information for download link.
		GridData gridLinkData = new GridData();
		gridLinkData.horizontalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridLinkData.grabExcessHorizontalSpace = true;
		gridLinkData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;

		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData2.widthHint = 61;
		gridData2.verticalAlignment = org.eclipse.swt.layout.GridData.END;

		// set the layout
		this.setLayout(new GridLayout());
		// Built here but applied only near the end, replacing the layout set just above; both have
		// one column.
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 1;

		// Initialize status label.
		statusLabel = new Label(this, SWT.SINGLE);
		statusLabel.setText("Checking for updates...");
		statusLabel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
		statusLabel.setLayoutData(gridDataA);

		// Initialize spacer label.
		Label spacerLabel = new Label(this, SWT.CENTER);
		spacerLabel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
		spacerLabel.setLayoutData(gridData);
		
		// Initialize link.
		downloadLink = new Link(this, SWT.NONE);
		// SWT Link needs the anchor tags for the text to be shown and act as a link.
		downloadLink.setText("<a>" + linkText + "</a>");
		downloadLink.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
		downloadLink.setLayoutData(gridLinkData);
		// The link reacts to mouse events through a listener given this panel.
		downloadLink.addMouseListener(new ExternalLinkMouseListener(this));

		// Initialize spacer label.
		new Label(this, SWT.NONE);
		
		// Initialize acknowledgement button.
		okButton = new Button(this, SWT.NONE);
		okButton.setText("OK");
		okButton.setLayoutData(gridData2);
		okButton.addSelectionListener(new UpdateCheckOkListener(this));

		// Set the master layout and specify dimensions.
		this.setLayout(gridLayout2);
		// The fixed size is set after all widgets are added.
		this.setSize(new Point(443, 300));
		this.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
		
		
		
		// The update check starts only after every widget exists, since the thread is handed this
		// panel and its status label.
		RefreshThread thread = new RefreshThread(this);
		thread.start();
	}



}
