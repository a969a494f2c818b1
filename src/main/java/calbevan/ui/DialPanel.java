/*
 * Dial bar with a number field, dial and hang-up buttons and a status label in one grid row. The
 * most recently built panel is reachable through the static getInstance. startCall passes the
 * field text to SipPhone and keeps the returned handle. hangUp uses that handle to end a trying,
 * ringing or failed outgoing call itself, and otherwise hands off to CurrentCallsPanel. Status
 * changes and digit appends go through syncExec, so they can be called from other threads and
 * block until the UI thread has applied them.
 */
package calbevan.ui;

import com.sipresponse.flibblecallmgr.CallData;
import com.sipresponse.flibblecallmgr.Event;
import com.sipresponse.flibblecallmgr.EventCode;

import calbevan.core.SipPhone;
import calbevan.eclipse.Activator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * A simple panel used to enter and execute dial commands.
 */
public class DialPanel extends Composite {

	/**
	 * Millisecond timestamp read through getFocusLostTime; the keypad's focus listener compares it
	 * with System.currentTimeMillis.
	 */
	long focusLostTime;

	private Button dialButton = null;

	private Button hangUpButton = null;

	Text numberField = null;

	/**
	 * Overwritten by each constructor call, so getInstance returns the last panel built, or null
	 * before any exists.
	 */
	private static DialPanel instance;

	private boolean dialing = false;

	Label statusLabel = null;

	/**
	 * Handle returned by placeCall for the call started here; hangUp sets it back to null when it
	 * ends that call.
	 */
	private String callHandle;

	@Override
	public boolean setFocus() {
		// Focus is passed on to the number field, but the return value is the composite's own
		// result.
		boolean focused = super.setFocus();
		numberField.setFocus();
		return focused;
	}

	public DialPanel(Composite parent, int style) {
		super(parent, style);
		instance = this;
		initLayout();

	}

	public static DialPanel getInstance() {
		return instance;
	}

	public long getFocusLostTime() {
		return focusLostTime;
	}

	/**
	 * Keeps only digit characters, so " (555) 123-4567 " becomes "5551234567". Character.isDigit
	 * also accepts non-ASCII digits.
	 */
	public String getDigits() {
		String in = numberField.getText().trim();
		String out = new String();
		for (int index = 0; index < in.length(); ++index) {
			if (Character.isDigit(in.charAt(index))) {
				out += in.charAt(index);
			}
		}
		return out;
	}

	/**
	 * Setting the number also places the call right away.
	 */
	public void setNumber(String number) {
		this.numberField.setText(number);
		startCall();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initLayout() {

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.widthHint = 300;
		gridData.verticalAlignment = GridData.CENTER;

		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;

		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = false;
		gridData3.widthHint = 200;
		gridData3.verticalAlignment = GridData.CENTER;

		org.eclipse.swt.layout.GridLayout gridLayout = new org.eclipse.swt.layout.GridLayout();
		// Six columns but only four children (field, dial button, hang-up button, status label),
		// so all of them share a single row.
		gridLayout.numColumns = 6;
		numberField = new Text(this, SWT.CENTER | SWT.BORDER);
		dialButton = new Button(this, SWT.NONE);
		dialButton.setImage(Activator.loadImage("/icons/commit.png"));
		dialButton.addSelectionListener(new DialButtonListener(this));
		hangUpButton = new Button(this, SWT.NONE);
		hangUpButton.setImage(Activator.loadImage("/icons/fileclose.png"));
		hangUpButton.addSelectionListener(new HangUpButtonListener(this));
		numberField.setText("");
		numberField.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		numberField.setLayoutData(gridData3);
		// Each panel creates its own fonts, and each is disposed together with the widget that
		// uses it.
		numberField.setFont(new Font(Display.getDefault(), "Times New Roman", 12, SWT.BOLD));
		numberField.addDisposeListener(e -> numberField.getFont().dispose());
		numberField.addFocusListener(new NumberFieldFocusListener(this));

		statusLabel = new Label(this, SWT.CENTER | SWT.BORDER);
		statusLabel.setText("                                                                ");
		statusLabel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
		statusLabel.setFont(new Font(Display.getDefault(), "Calibri", 13, SWT.NORMAL));
		statusLabel.addDisposeListener(e -> statusLabel.getFont().dispose());
		statusLabel.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_BLUE));
		statusLabel.setLayoutData(gridData);

		numberField.addKeyListener(new NumberKeyListener(this));
		this.setLayout(gridLayout);
		// Allocated per panel and released by the dispose listener on the panel below.
		Color background = new Color(Display.getCurrent(), 242, 255, 220);
		this.setBackground(background);
		this.addDisposeListener(e -> background.dispose());
		this.setSize(new org.eclipse.swt.graphics.Point(300, 200));
		numberField.setFocus();
	}

	final void startCall() {
		// Echo suppression is applied again before every call, using the current
		// MicrophoneLevelPanel setting.
		SipPhone.getInstance().getCallManager().enableEchoSuppression(MicrophoneLevelPanel.getInstance().isEchoSuppressionEnabled(), 0.9f);
		// The raw field text is dialled, not the digits-only form that getDigits returns.
		callHandle = SipPhone.getInstance().placeCall(this.numberField.getText());

	}

	final void hangUp() {

		CallData callData = null;
		// With no stored handle, or no call data for it, the hang-up goes to the selected entry in
		// CurrentCallsPanel.
		if (callHandle != null) {
			callData = SipPhone.getInstance().getCallManager().getCallData(callHandle);
		}

		Event callState = null;
		if (callData != null) {
			Display display = getShell().getDisplay();
			Cursor cursor = display.getSystemCursor(SWT.CURSOR_WAIT);
			this.setCursor(cursor);

			callState = callData.getCallStatus();
			// Only trying, remote-ringing and failed calls are ended directly here; a call in any
			// other state is hung up through CurrentCallsPanel.
			if (callState != null
					&& (callState.getEventCode() == EventCode.CALL_TRYING || callState.getEventCode() == EventCode.CALL_REMOTE_RINGING || callState
							.getEventCode() == EventCode.CALL_FAILED)) {
				SipPhone.getInstance().getCallManager().endCall(callHandle);
				callHandle = null;
				// All local playout is stopped too, and the status is blanked with a delay of -1.
				SipPhone.getInstance().getCallManager().stopLocalPlayoutAll();
				setStatus("", -1);
				callHandle = null;
			} else {
				CurrentCallsPanel.getInstance().hangUpSelected();
			}
		} else {
			CurrentCallsPanel.getInstance().hangUpSelected();
		}
		try {
			// Pauses the calling thread for one second before the cursor is restored; an interrupt
			// only shortens the pause.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		this.setCursor(null);
	}

	/**
	 * StatusUpdater gets the message and delay; syncExec returns only after it has run on the UI
	 * thread.
	 */
	public void setStatus(String message, int delaySeconds) {
		Display.getDefault().syncExec(new StatusUpdater(this, message, delaySeconds));
	}

	public void clearStatus(String message) {
		// Blocks until StatusLabelClearer has run on the UI thread.
		Display.getDefault().syncExec(new StatusLabelClearer(this, message));

	}

	public void appendChar(char key) {

		// Blocks until DigitAppender has added the key on the UI thread.
		Display.getDefault().syncExec(new DigitAppender(this, key));
	}

	public boolean isDialing() {
		return this.dialing;

	}

}
