/*
 * Builds the contact import form inside a Shell: a title label, an import-type combo, an empty
 * status label and a Cancel/Import button bar. The Cancel and Import listeners both receive this
 * panel. Import also receives it as the ContactConflictListener, so onConflict stores the latest
 * pair of clashing contacts here.
 */
package calbevan.ui;

import com.sipresponse.flibblecallmgr.internal.util.Signal;

import calbevan.data.Contact;
import calbevan.data.ContactConflictListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class FileImportPanel extends Composite implements ContactConflictListener {
	
	private Label titleLabel = null;
	ContactImportDialog owner;
	private Composite buttonBar = null;
	private Button cancelButton = null;
	private Button importButton = null;
	Combo typeCombo = null;
	private Label statusLabel = null;
	Shell shell;
	private Contact firstSource;
	private Contact secondSource;
	private Signal signal = new Signal();
	private String filePath;
	
	public FileImportPanel(ContactImportDialog owner, Composite parent, int style) {
		super(parent, style);
		// The parent is cast, so it must be a Shell; any other Composite makes the constructor
		// throw ClassCastException.
		this.shell = (Shell)parent;
		this.owner = owner;
		buildControls();
	}
	
	private void buildControls() {
		
		GridLayout gridLayout = new GridLayout();

		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.CENTER;
		gridData1.widthHint = 61;
		gridData1.verticalAlignment = GridData.CENTER;
		
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 1;
		
		this.setLayout(gridLayout);
		
		titleLabel = new Label(this, SWT.NONE);
		titleLabel.setText("Type of Import:");
		
		buildTypeCombo();
		
		statusLabel = new Label(this, SWT.NONE);
		statusLabel.setText("");
		
		buildButtons();
		
		
		// This single-column layout replaces the one set earlier, so the label, combo, status
		// label and button bar stack in that order, one per row.
		this.setLayout(gridLayout1);
		this.setSize(new Point(300, 300));
		
	}
	
	
	private void buildButtons() {
		
		GridData importButtonData = new GridData();
		importButtonData.horizontalAlignment = GridData.END;
		importButtonData.grabExcessHorizontalSpace = true;
		importButtonData.widthHint = 100;
		importButtonData.verticalAlignment = GridData.CENTER;
		
		GridData importData = new GridData();
		importData.horizontalAlignment = GridData.END;
		importData.verticalAlignment = GridData.CENTER;
		
		GridLayout gridLayout = new GridLayout();
		// Three cells: Cancel, a blank spacer, then Import, which grabs the spare width and aligns
		// to the end so it sits at the right edge with a preferred width of 100 pixels.
		gridLayout.numColumns = 3;
		
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 1;
		
		GridData buttondata = new GridData();
		buttondata.horizontalAlignment = GridData.FILL;
		buttondata.grabExcessHorizontalSpace = true;
		buttondata.grabExcessVerticalSpace = false;
		buttondata.verticalAlignment = GridData.FILL;
		
		buttonBar = new Composite(this, SWT.NONE);
		buttonBar.setLayoutData(buttondata);
		buttonBar.setLayout(gridLayout);
		
		cancelButton = new Button(buttonBar, SWT.NONE);
		cancelButton.setText("Cancel");
		SelectionListener cancelListener = new CloseFileImportListener(this);
		cancelButton.addSelectionListener(cancelListener);
		
		Label blankLabel = new Label(buttonBar, SWT.NONE);
		
		importButton = new Button(buttonBar, SWT.NONE);
		importButton.setText("Import");
		importButton.setLayoutData(importButtonData);
		SelectionListener importListener = new FileImportListener(this, this);
		importButton.addSelectionListener(importListener);
		
	}
	
	
	private void buildTypeCombo() {
		
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.verticalAlignment = GridData.CENTER; 
		
		// SWT.NONE gives an editable drop-down rather than a read-only one; the four entries keep
		// indices 0 to 3 in the order added, and index 0 starts selected.
		typeCombo = new Combo(this, SWT.NONE);
		typeCombo.setLayoutData(gridData6);
		typeCombo.add("Import directory of .VCF files");
		typeCombo.add("Import single .VCF file.");
		typeCombo.add("Import LDIF file.");
		
		typeCombo.add("Import Outlook 2002 .csv file.");
		
		
		typeCombo.select(0);
	}
	
	
	/**
	 * Overwrites the stored pair on every call, so only the latest conflict is kept; the
	 * originalContact text is not stored.
	 */
	public void onConflict(String originalContact, Contact firstSource, Contact secondSource) {
		this.firstSource = firstSource;
		this.secondSource = secondSource;
	
	}
	
	public String getFilePath() {
		return filePath;
	}

}
