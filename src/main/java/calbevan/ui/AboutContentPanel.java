package calbevan.ui;

import calbevan.eclipse.Activator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class AboutContentPanel extends Composite {

    private Label iconLabel = null;
    private Button okButton = null;
    AboutDialog owner;
    private Text licenseText = null;
    private Label footerLabel = null;

    public AboutContentPanel(final AboutDialog owner, Composite parent, int style) {
        super(parent, style);
        this.owner = owner;
        initComponents();
    }

    /**
     * Creation order is screen order: each new child takes the next row of the grid, so moving a
     * constructor call moves that widget on screen.
     */
    private void initComponents() {

        this.setSize(new Point(295, 337));
        // Fills and grabs in both directions, so the license box grows with the dialog.
        GridData c0 = new GridData();
        c0.horizontalAlignment = GridData.FILL;
        c0.grabExcessHorizontalSpace = true;
        c0.grabExcessVerticalSpace = true;
        c0.verticalAlignment = GridData.FILL;
        // Centres the OK button in its row, and widthHint keeps it 61 pixels wide whatever the
        // dialog width.
        GridData c1 = new GridData();
        c1.horizontalAlignment = GridData.CENTER;
        c1.widthHint = 61;
        c1.verticalAlignment = GridData.CENTER;
        this.setLayout(new GridLayout());

        GridLayout layout = new GridLayout();
        layout.numColumns = 1;

        iconLabel = new Label(this, SWT.NONE);
        iconLabel.setText("");
        iconLabel.setImage(Activator.loadImage("/icons/about.png"));

        new Label(this, SWT.NONE);

        Text copyrightText = new Text(this, SWT.WRAP | SWT.MULTI);
        copyrightText.setText("VoxCenter Office Pro Version 1.00\n\nCopyright 2007-2008 vendor.example.  All Rights Reserved.\nCopyright 2007-2008 Pat Sample.  All Rights Reserved.");
        copyrightText.setEditable(false);
        // FILL_BOTH also grabs spare space, so this box shares the extra height with the license
        // box below.
        copyrightText.setLayoutData(new GridData(GridData.FILL_BOTH));

        licenseText = new Text(this, SWT.BORDER | SWT.WRAP | SWT.MULTI);
        licenseText.setText("Portions of this software retain the following copyrights:\n\nApache Commons, Apache License 2.0 (http://www.apache.org/licenses/)\nApache Log4J, Apache License 2.0 (http://www.apache.org/licenses/)\nStun4J, Lesser GNU Public License (http://www.gnu.org/copyleft/lesser.html)\n");
        licenseText.setSize(new Point(290, 161));
        licenseText.setLayoutData(c0);
        // Read-only, but the text can still be selected and copied.
        licenseText.setEditable(false);

        okButton = new Button(this, SWT.NONE);
        okButton.setText("OK");
        okButton.setBounds(new Rectangle(117, 299, 61, 26));
        okButton.setLayoutData(c1);
        okButton.addSelectionListener(new AboutOkListener(this));

        this.setLayout(layout);
        this.setSize(new Point(300, 300));
    }
}
