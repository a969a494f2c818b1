/*
 * Panel shown for an incoming call, with header, name, number, time and active-call labels in a
 * three-column grid and Accept and Reject buttons below. It adds itself as a call-manager listener
 * when constructed. setCallData stores the call and queues an IncomingCallUpdater on the UI thread
 * to fill in the labels. When the caller cancels before an answer, onEvent writes a call-history
 * record, tells IncomingCallManager to end the call and removes this panel as a listener.
 */
package calbevan.ui;

import com.sipresponse.flibblecallmgr.CallData;
import com.sipresponse.flibblecallmgr.Event;
import com.sipresponse.flibblecallmgr.EventCode;
import com.sipresponse.flibblecallmgr.EventReason;
import com.sipresponse.flibblecallmgr.EventType;
import com.sipresponse.flibblecallmgr.FlibbleListener;

import calbevan.core.SipPhone;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

/**
 * Panel that is shown on the main Vox Center window when there is an incoming
 * call
 * 
 */

public class IncomingCallPanel extends org.eclipse.swt.widgets.Composite implements FlibbleListener {

	private Label headerLabel = null;

	Label numberLabel = null;

	private Label durationLabel = null;

	private Label nameLabel = null;

	private Label spacerLabel = null;

	private Composite buttonPanel = null;

	private Button acceptButton = null;

	private Button rejectButton = null;

	/**
	 * Set by setCallData before the updater is queued; package-visible, like numberLabel and
	 * activeCallLabel.
	 */
	CallData callData;

	Label activeCallLabel = null;

	private Label extraLabel = null;

	private Label timeLabel = null;

	/**
	 * Another reference to this panel, used by onEvent to remove itself as a listener.
	 */
	IncomingCallPanel self = this;

	public IncomingCallPanel(Composite parent, int style) {
		super(parent, style);
		// Added before initLayout builds the widgets; onEvent removes it only for a cancelled
		// call.
		SipPhone.getInstance().getCallManager().addListener(this);
		initLayout();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initLayout() {
		org.eclipse.swt.layout.GridData gridData7 = new org.eclipse.swt.layout.GridData();
		gridData7.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		org.eclipse.swt.layout.GridLayout gridLayout1 = new org.eclipse.swt.layout.GridLayout();
		// Cells fill in creation order: header plus two fillers, name plus two fillers, number,
		// spacer and a filler, then time, then active-call and duration, then extra, then the
		// button panel in column one.
		gridLayout1.numColumns = 3;
		org.eclipse.swt.layout.GridData gridData31 = new org.eclipse.swt.layout.GridData();
		gridData31.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData31.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		org.eclipse.swt.layout.GridData gridData22 = new org.eclipse.swt.layout.GridData();
		gridData22.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData22.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		org.eclipse.swt.layout.GridData gridData1 = new org.eclipse.swt.layout.GridData();
		gridData1.grabExcessHorizontalSpace = true;
		headerLabel = new Label(this, SWT.NONE);
		headerLabel.setText("Incoming Call From:");
		headerLabel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
		headerLabel.setLayoutData(gridData1);
		headerLabel.setFont(JFaceResources.getFontRegistry().get(JFaceResources.BANNER_FONT));
		// Empty labels act only as grid fillers; removing or reordering one shifts every later
		// label into a different cell.
		new Label(this, SWT.NONE);
		new Label(this, SWT.NONE);
		nameLabel = new Label(this, SWT.NONE);
		nameLabel.setText("");
		new Label(this, SWT.NONE);
		new Label(this, SWT.NONE);
		// Created here to hold row three, column one; its style is set further down.
		numberLabel = new Label(this, SWT.CENTER);

		spacerLabel = new Label(this, SWT.NONE);
		spacerLabel.setText("");
		this.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
		// GridLayout places children by creation order whenever layout runs, so setting it after
		// some children exist does not change their cells.
		this.setLayout(gridLayout1);
		new Label(this, SWT.NONE);
		timeLabel = new Label(this, SWT.NONE);
		timeLabel.setText("");
		new Label(this, SWT.NONE);
		new Label(this, SWT.NONE);
		activeCallLabel = new Label(this, SWT.CENTER);
		activeCallLabel.setText("");
		activeCallLabel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
		// A new Font is created for each panel and disposed with its widget.
		activeCallLabel.setFont(new Font(Display.getDefault(), "Times New Roman", 13, SWT.BOLD));
		activeCallLabel.addDisposeListener(e -> activeCallLabel.getFont().dispose());
		// Colours come from the shared JFace registry and are not disposed here; only the fonts
		// created in this panel are.
		activeCallLabel.setForeground(JFaceResources.getColorRegistry().get("ACTIVE_HYPERLINK_COLOR"));
		activeCallLabel.setLayoutData(gridData7);
		durationLabel = new Label(this, SWT.NONE);
		numberLabel.setLayoutData(gridData22);
		numberLabel.setForeground(JFaceResources.getColorRegistry().get("ACTIVE_HYPERLINK_COLOR"));
		numberLabel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
		numberLabel.setFont(new Font(Display.getDefault(), "Times New Roman", 13, SWT.BOLD));
		numberLabel.addDisposeListener(e -> numberLabel.getFont().dispose());
		numberLabel.setText("");
		durationLabel.setText("");
		durationLabel.setLayoutData(gridData31);
		durationLabel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
		new Label(this, SWT.NONE);
		extraLabel = new Label(this, SWT.NONE);
		extraLabel.setText("");
		new Label(this, SWT.NONE);
		new Label(this, SWT.NONE);
		initButtons();
		this.setSize(new Point(300, 163));
		// The second call wins, so the panel ends up 300 by 224.
		this.setSize(new Point(300, 224));

	}

	/**
	 * This method initializes buttonPanel
	 * 
	 */
	private void initButtons() {
		org.eclipse.swt.layout.GridData gridData = new org.eclipse.swt.layout.GridData();
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData.grabExcessHorizontalSpace = false;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		org.eclipse.swt.layout.GridLayout gridLayout = new org.eclipse.swt.layout.GridLayout();
		gridLayout.numColumns = 3;
		// The button row is Accept, an empty label, then Reject, with 59 pixels between cells.
		gridLayout.horizontalSpacing = 59;
		org.eclipse.swt.layout.GridData gridData1 = new org.eclipse.swt.layout.GridData();
		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData1.grabExcessHorizontalSpace = false;
		gridData1.grabExcessVerticalSpace = false;
		// The later assignments win, so the panel grabs extra vertical space and is centred both
		// ways.
		gridData1.grabExcessVerticalSpace = true;
		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		buttonPanel = new Composite(this, SWT.NONE);
		buttonPanel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
		buttonPanel.setLayout(gridLayout);
		buttonPanel.setLayoutData(gridData1);
		buttonPanel.setLayoutData(gridData1);
		acceptButton = new Button(buttonPanel, SWT.NONE);
		acceptButton.setText("Accept");
		// Each button gets its own font and disposes it together with the button.
		acceptButton.setFont(new Font(Display.getDefault(), "Tahoma", 10, SWT.NORMAL));
		acceptButton.addDisposeListener(e -> acceptButton.getFont().dispose());
		new Label(buttonPanel, SWT.NONE);
		acceptButton.addSelectionListener(new AcceptSelectionListener(this));
		rejectButton = new Button(buttonPanel, SWT.NONE);
		rejectButton.setText("Reject");
		rejectButton.setFont(new Font(Display.getDefault(), "Tahoma", 10, SWT.NORMAL));
		rejectButton.addDisposeListener(e -> rejectButton.getFont().dispose());
		rejectButton.setLayoutData(gridData);
		rejectButton.addSelectionListener(new RejectSelectionListener(this));

	}

	public void setCallData(CallData callData) {
		this.callData = callData;
		// Display.getCurrent() needs the UI thread; asyncExec queues the updater and returns
		// before the labels change.
		Display.getCurrent().asyncExec(new IncomingCallUpdater(this, callData));

	}

	public boolean onEvent(Event event) {

		// Only CALL-type disconnects are handled, and of those only the ones with reason
		// CALL_CANCELLED; every other event leaves the panel registered.
		if ((event.getEventType() == EventType.CALL) && (event.getEventCode() == EventCode.CALL_DISCONNECTED)) {

			if (event.getEventReason() == EventReason.CALL_CANCELLED) {
				String callHandle = event.getCallHandle();
				CallHistoryPanel.getInstance().createCallRecord(callHandle, true);
				IncomingCallManager.getInstance().endCall();
				SipPhone.getInstance().getCallManager().removeListener(self);
			}

		}

		// Returns false for every event.
		return false;
	}

}
