/*
 * Lays out a one-column panel: an icon label, a spacer, a read-only wrapping text area that fills
 * the space, another spacer and a centred Export button. The button's listener reaches back
 * through the package-visible dialog field, so the panel needs the ExportDialog that created it.
 */
package calbevan.ui;

import calbevan.eclipse.Activator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class ExportPanel extends Composite {

	private Label iconLabel = null;

	ExportDialog dialog;
	
	private Button exportButton = null;

	public ExportPanel(ExportDialog dialog, Composite parent, int style) {
		super(parent, style);
		this.dialog = dialog;
		createControls();
	}

	/**
	 * This method initializes this
	 *
	 */
	private void createControls() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.CENTER;
		// Width hint of 61 pixels for the Export button; only the button uses this GridData.
		gridData.widthHint = 61;
		gridData.verticalAlignment = GridData.CENTER;
		this.setLayout(new GridLayout());
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		iconLabel = new Label(this, SWT.NONE);
		iconLabel.setText("");
		iconLabel.setImage(Activator.loadImage("/icons/about.png"));
		
		Label spacerLabel = new Label(this, SWT.NONE);
		
		final Text infoField = new Text(this, SWT.MULTI | SWT.WRAP);
		infoField.setEditable(false);
		infoField.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		spacerLabel = new Label(this, SWT.NONE);
		
		exportButton = new Button(this, SWT.NONE);
		exportButton.setText("Export");
		exportButton.setLayoutData(gridData);
		exportButton.addSelectionListener(new ExportButtonListener(this));
		// Replaces the layout set at the start; both are single-column GridLayouts.
		this.setLayout(gridLayout);
		this.setSize(new Point(300, 300));
	}

}
