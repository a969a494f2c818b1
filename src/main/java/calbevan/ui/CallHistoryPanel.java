/*
 * Shows the call log in a KTable, placed under a CallLogPanel row inside an inner composite. Each
 * new panel registers itself as the static instance, so other code can reach it. The selection and
 * double-click listeners write selectedRow and newContactNumber, which the methods here read.
 * createCallRecord adds a new entry to both the store and the table model, then waits while the
 * table is repainted on the UI thread. As the type listener for the double-click dialog, the panel
 * saves the picked number as a contact and relinks the matching log entries.
 */
package calbevan.ui;

import com.sipresponse.flibblecallmgr.CallData;

import de.kupzog.ktable.KTable;

import calbevan.data.CallLogEntry;
import calbevan.data.CallDirection;
import calbevan.data.CallLogStore;
import calbevan.data.Contact;
import calbevan.data.ContactStore;
import calbevan.core.SipPhone;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class CallHistoryPanel extends Composite implements PhoneNumberTypeListener {

	public static final int HISTORY_ROWS = 5;

	private Composite buttonBar = null;

	private CallLogPanel buttonRow = null;

	KTable table = null;

	CallHistoryModel model;

	/**
	 * The last panel constructed; null until the first one is built.
	 */
	static CallHistoryPanel instance;

	/**
	 * A table row index; 0 or less means nothing is selected, so the methods below never read an
	 * entry at row 0.
	 */
	int selectedRow;

	private Color background;

	/**
	 * Digits of a double-clicked number with the prepend string removed; it is set before the type
	 * dialog opens and read in onEntryPicked.
	 */
	String newContactNumber;

	public static synchronized CallHistoryPanel getInstance() {
		return instance;
	}

	public CallHistoryPanel(Composite parent, int style) {
		super(parent, style);
		instance = this;
		// Makes the call log load from disk on first use, before the table is built.
		CallLogStore.getInstance();
		build();
	}

	private void build() {
		org.eclipse.swt.layout.GridLayout gridLayout = new org.eclipse.swt.layout.GridLayout();
		gridLayout.horizontalSpacing = 1;
		gridLayout.marginWidth = 1;
		gridLayout.marginHeight = 1;
		gridLayout.verticalSpacing = 1;
		org.eclipse.swt.layout.GridData gridData = new org.eclipse.swt.layout.GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		// A Color holds a system resource, so the dispose listener frees it together with the
		// panel.
		background = new Color(Display.getCurrent(), 245, 250, 255);
		addDisposeListener(e -> background.dispose());
		setBackground(background);
		setLayout(gridLayout);
		// buttonBar must exist first: buildButtonRow colours it and adds to it, and the table is
		// created inside it.
		buildButtonBar();
		buildButtonRow();
		this.setSize(new org.eclipse.swt.graphics.Point(694, 220));
		table = new KTable(buttonBar, 131584);
		table.setLayoutData(gridData);
		attachListeners();
		buildColumnLayout();
	}

	private void buildButtonRow() {
		org.eclipse.swt.layout.GridData gridData = new org.eclipse.swt.layout.GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		org.eclipse.swt.layout.GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 8;
		buttonBar.setBackground(background);

		buttonRow = new CallLogPanel(buttonBar, SWT.NONE);
		buttonRow.setBackground(background);
		buttonRow.setLayout(gridLayout);
		buttonRow.setLayoutData(gridData);

	}

	private void buildButtonBar() {
		org.eclipse.swt.layout.GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 1;
		gridLayout.marginWidth = 1;
		gridLayout.marginHeight = 1;
		gridLayout.verticalSpacing = 1;
		org.eclipse.swt.layout.GridData gridData = new org.eclipse.swt.layout.GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		buttonBar = new Composite(this, SWT.NONE);
		buttonBar.setLayoutData(gridData);
		buttonBar.setLayout(gridLayout);
	}

	/**
	 * Only the uuid and, when a contact is given, its uuid are set; caller ID, date and length
	 * stay "", the direction stays null, and the entry goes to the store but not into the table
	 * model.
	 */
	public void recordCall(String callHandle, Contact contact) {
		SipPhone.getInstance().getCallManager().getCallData(callHandle);
		CallLogEntry log = new CallLogEntry();
		log.ensureUuid();
		if (contact != null) {
			log.setContactUuid(contact.getUuid());
		}
		CallLogStore.getInstance().addCallLog(log);
	}

	public void refresh() {
		// At exit a contact field of the details form can lose the focus, and save, after this
		// view is gone.
		if (this.table.isDisposed()) {
			return;
		}
		// redraw only schedules a repaint; update paints it at once.
		this.table.redraw();
		this.table.update();
	}

	private void buildColumnLayout() {
		org.eclipse.swt.layout.GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.verticalSpacing = 2;
		gridLayout.horizontalSpacing = 2;
	}

	/**
	 * The model is created here, so this must run before anything reads model; the panel serves
	 * both as the double-click controller and as its type listener.
	 */
	private void attachListeners() {
		model = new CallHistoryModel();
		table.setModel(model);
		table.addCellSelectionListener(new TableCellSelectionListener(this));
		table.addCellDoubleClickListener(new CallHistoryDoubleClickListener(
				this, this));
		table.addCellResizeListener(model);
	}

	/**
	 * Copies the notes box into the selected entry; it only changes the entry in memory.
	 */
	public void refreshSelectedRow() {
		if (this.selectedRow <= 0) {
			return;
		}
		CallLogEntry log = this.model.getEntryAt(this.selectedRow);
		log.setNotes(CallLogPanel.getInstance().getNotes());
	}

	/**
	 * The entry joins the store before its fields are filled, which works because the store holds
	 * this same object. Its contact is found by the digits of the remote name and is null when
	 * nothing matches.
	 */
	public CallLogEntry createCallRecord(String callId, boolean unanswered) {
		CallData callData = SipPhone.getInstance().getCallManager()
				.getCallData(callId);
		Date currentDate = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat();
		dateFormat.applyPattern("MMM dd, yyyy hh:mm:ss a");
		String dateLabel = dateFormat.format(currentDate);

		CallLogEntry log = new CallLogEntry();
		log.ensureUuid();
		CallLogStore.getInstance().addCallLog(log);

		log.setDateTime(dateLabel);
		String contactUuid = null;
		Contact contact = ContactStore.getInstance().findByNumber(
				callData.getRemoteName());
		if (contact != null) {
			contactUuid = contact.getUuid();
		}
		log.setContactUuid(contactUuid);
		log.setCallerId(callData.getRemoteName());
		// IN by default, OUT for calls started here; unanswered is checked last, so an unanswered
		// outgoing call is logged as MISSED.
		CallDirection direction = CallDirection.IN;
		if (callData.isFromThisSide()) {
			direction = CallDirection.OUT;
		}
		if (unanswered) {
			direction = CallDirection.MISSED;
		}
		log.setDirection(direction);
		model.addEntry(log);
		// syncExec runs the refresher on the UI thread and blocks until it finishes, so this
		// method may be called from a call-handling thread.
		Display.getDefault().syncExec(new TableRefresher(this));
		return log;
	}

	/**
	 * After removal the same index points at the entry that moved up: its notes are shown and its
	 * contact is selected in the contacts view.
	 */
	public void removeSelected() {
		if (this.selectedRow <= 0) {
			return;
		}
		CallLogEntry log = this.model.getEntryAt(this.selectedRow);
		// The entry is removed from the store, which is what gets saved, and from the model, which
		// is what the table shows.
		CallLogStore.getInstance().removeCallLog(log);
		this.model.removeEntry(log);
		// For example, with 5 rows and row 4 selected, 4 rows remain and the selection becomes
		// min(4, 3) = 3.
		keepSelectedRowInList();
		if (this.selectedRow <= 0) {
			CallLogPanel.getInstance().setNotes("");
			this.table.redraw();
			return;
		}
		log = this.model.getEntryAt(this.selectedRow);
		CallLogPanel.getInstance().setNotes(log.getNotes());
		// The uuid may be null when the entry has no linked contact.
		ContactsView.getInstance().selectContact(log.getContactUuid());
		this.table.redraw();
		this.table.update();
	}

	/**
	 * Filters the table by the contact, then loads the notes of the selected row, or empties the
	 * notes box when no row is selected.
	 */
	public void filterByContact(Contact contact) {
		this.model.setFilter(contact);
		keepSelectedRowInList();
		this.table.redraw();
		this.table.update();
		if (this.selectedRow <= 0) {
			CallLogPanel.getInstance().setNotes("");
			return;
		}
		CallLogEntry log = this.model.getEntryAt(this.selectedRow);
		CallLogPanel.getInstance().setNotes(log.getNotes());
	}

	/**
	 * After the list got shorter, a selected row past its end becomes the last row, or 0 when the
	 * list is empty.
	 */
	private void keepSelectedRowInList() {
		// When the list is left with one row, min(x, 0) gives 0, which the callers treat as no
		// selection.
		this.selectedRow = Math.min(this.selectedRow, this.model.getRowCount() - 1);
	}

	/**
	 * saveContact returns the contact's uuid, and every log entry whose caller ID has the same
	 * digits as the number is then linked to it.
	 */
	public void onEntryPicked(PhoneNumberType type) {
		String contactUuid = ContactsView.getInstance().saveContact(newContactNumber,
				type);
		CallLogStore.getInstance().relinkCallLogs(contactUuid, this.newContactNumber);
		this.table.redraw();
		this.table.update();
	}
}
