/*
 * Composite that places a "<->" button beside a KeypadPanel in a two-column grid. The button's
 * ExpandToggleListener receives this composite.
 */
package calbevan.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class DialPadToggle extends org.eclipse.swt.widgets.Composite {

	private Button toggleButton = null;

	/**
	 * Holds the KeypadPanel that createDialPad makes; package-visible.
	 */
	Composite dialPad = null;

	/**
	 * Static, so a single value is shared by every DialPadToggle.
	 */
	static boolean enabled = true;

	public DialPadToggle(Composite parent, int style) {
		super(parent, style);
		initLayout();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initLayout() {
		org.eclipse.swt.layout.GridLayout gridLayout = new org.eclipse.swt.layout.GridLayout();
		gridLayout.numColumns=2;
		toggleButton = new Button(this, SWT.NONE);
		toggleButton.setText("<->");
		// These bounds hold only until the GridLayout set below lays out the children, which then
		// places them by grid order.
		toggleButton.setBounds(new org.eclipse.swt.graphics.Rectangle(5,5,23,114));
		toggleButton.addSelectionListener(new ExpandToggleListener(this));
		createDialPad();
		this.setLayout(null);
		this.setLayout(gridLayout);
		this.setSize(new org.eclipse.swt.graphics.Point(184,124));
	}

	/**
	 * This method initializes dialPad
	 * 
	 */
	final void createDialPad() {
		dialPad = new KeypadPanel(this, SWT.NONE);
		dialPad.setBounds(new org.eclipse.swt.graphics.Rectangle(42,14,141,96));
		dialPad.setLayout(null);
	}

	

}
