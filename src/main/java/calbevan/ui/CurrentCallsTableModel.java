/*
 * Supplies a KTable with one header row and one row per active CallData, in the order the calls
 * were added. addCall and removeCall keep the row list, guarded by lock, in step with a map from
 * call handle to a CallLogEntry made through CallHistoryPanel, so the log record opened when a
 * call starts gets its elapsed time when it ends. Cell text is worked out on each getContentAt
 * call: start time, contact name looked up by remote name, remote name, and time elapsed since the
 * start. Table row r shows list entry r - 1, matching the single fixed header row.
 */
package calbevan.ui;

import com.sipresponse.flibblecallmgr.CallData;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.KTableCellResizeListener;
import de.kupzog.ktable.KTableModel;

import calbevan.data.CallLogEntry;
import calbevan.data.Contact;
import calbevan.data.ContactStore;
import calbevan.data.UiPreferences;

import util.DurationFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.swt.graphics.Point;

/**
 * Table model listing the calls currently in progress.
 */
public class CurrentCallsTableModel implements KTableCellResizeListener, KTableModel {

	private static final int COLUMN_COUNT = 4;

	/**
	 * Active calls in the order addCall received them; table row r maps to index r - 1.
	 */
	private Vector 												callRows = new Vector();
	
	/**
	 * Call handle to the CallLogEntry created in addCall; removeCall reads and then deletes the
	 * entry, so a handle's record is held only while its call is listed.
	 */
	private ConcurrentHashMap 							handleToRecord = new ConcurrentHashMap();
	
	private Object 													lock = new Object();

	/**
	 * Width per column index as read from UiPreferences when the model is built; setColumnWidth
	 * writes into this same array.
	 */
	private int[] 													columnWidths = UiPreferences.getInstance().getCurrentCallsColumns();

	public CurrentCallsTableModel() {}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.kupzog.ktable.KTableModel#belongsToCell(int, int)
	 */
	public Point belongsToCell(int col, int row) {

		// not implemented
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.kupzog.ktable.KTableModel#getCellEditor(int, int)
	 */
	public KTableCellEditor getCellEditor(int col, int row) {

		// no editing for these cells
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.kupzog.ktable.KTableModel#getCellRenderer(int, int)
	 */
	public KTableCellRenderer getCellRenderer(int col, int row) {
		return KTableCellRenderer.defaultRenderer;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.kupzog.ktable.KTableModel#getColumnCount()
	 */
	public int getColumnCount() {
		return COLUMN_COUNT;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.kupzog.ktable.KTableModel#getColumnWidth(int)
	 */
	public int getColumnWidth(int col) {
		// No range check: a col outside the array's bounds throws ArrayIndexOutOfBoundsException.
		return columnWidths[col];
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.kupzog.ktable.KTableModel#getContentAt(int, int)
	 */
	public Object getContentAt(int col, int row) {

		// Row 0 is the fixed header row (see getFixedHeaderRowCount), so data rows are shifted by
		// one: row 3 reads callRows index 2.
		if (row == 0)
			return headerText(col);

		Object ret = null;
		CallData ld;

		synchronized (lock) {
			ld = (CallData) callRows.get(row - 1);
		}

		switch (col) {
		case 0:
			// pretty print call time
			Date d = ld.getStartTime();
			SimpleDateFormat f = new SimpleDateFormat();
			// The pattern gives a 12-hour clock with an AM/PM marker, so a start at 14:05:09
			// prints as 02:05:09 PM, with the marker text following the default locale.
			f.applyPattern("hh:mm:ss a");
			String s = f.format(d);
			ret = s;
			break;
		case 1:
			// contact name
			Contact c = ContactStore.getInstance().findByNumber(ld.getRemoteName());
			String fullName = "";
			if (c != null)
				fullName += c.getFirstName() + " " + c.getLastName();

			ret = fullName;
			break;
		case 2:
			// caller ID
			ret = ld.getRemoteName();

			break;
		case 3:
			// duration
			d = new Date();
			// Elapsed time is measured against now on each call, so the shown duration only
			// advances when the table asks for this cell again.
			long millis = d.getTime() - ld.getStartTime().getTime();

			ret = DurationFormatter.format(millis);

			break;
		default:
			ret = "";
			break;
		}

		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.kupzog.ktable.KTableModel#getFixedHeaderColumnCount()
	 */
	public int getFixedHeaderColumnCount() {
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.kupzog.ktable.KTableModel#getFixedHeaderRowCount()
	 */
	public int getFixedHeaderRowCount() {
		// Must stay 1: getContentAt and getRowCount both assume exactly one header row ahead of
		// the data.
		return 1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.kupzog.ktable.KTableModel#getFixedSelectableColumnCount()
	 */
	public int getFixedSelectableColumnCount() {
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.kupzog.ktable.KTableModel#getFixedSelectableRowCount()
	 */
	public int getFixedSelectableRowCount() {
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.kupzog.ktable.KTableModel#getRowCount()
	 */
	public int getRowCount() {

		synchronized (lock) {
			return callRows.size() + 1; // +1 for header row
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.kupzog.ktable.KTableModel#getRowHeight(int)
	 */
	public int getRowHeight(int arg0) {
		return 20;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.kupzog.ktable.KTableModel#getRowHeightMinimum()
	 */
	public int getRowHeightMinimum() {
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.kupzog.ktable.KTableModel#getTooltipAt(int, int)
	 */
	public String getTooltipAt(int arg0, int arg1) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.kupzog.ktable.KTableModel#isColumnResizable(int)
	 */
	public boolean isColumnResizable(int arg0) {
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.kupzog.ktable.KTableModel#isRowResizable(int)
	 */
	public boolean isRowResizable(int arg0) {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.kupzog.ktable.KTableModel#setColumnWidth(int, int)
	 */
	public void setColumnWidth(int col, int width) {
		columnWidths[col] = width;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.kupzog.ktable.KTableModel#setContentAt(int, int, java.lang.Object)
	 */
	public void setContentAt(int col, int row, Object value) {
		// can't set any of these
	}

	/**
	 * Header text access method.
	 * 
	 * @param col
	 * @return
	 */
	public String headerText(int col) {
		switch (col) {
		case 0:
			return "Start Time";
		case 1:
			return "Contact";
		case 2:
			return "Caller ID";
		case 3:
			return "Duration";
		default:
			return "";
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.kupzog.ktable.KTableModel#setRowHeight(int, int)
	 */
	public void setRowHeight(int arg0, int arg1) {
		// not permitted

	}

	public void addCall(CallData ld) {

		synchronized (lock) {
			callRows.add(ld);
		}
		
		// Keep track of the call's log record so its duration can be filled in later.
		CallLogEntry cl = CallHistoryPanel.getInstance().createCallRecord(ld.getCallHandle(), false);
		// Keyed by call handle so removeCall can find the record again; adding a second call with
		// the same handle replaces the earlier record in the map.
		handleToRecord.put(ld.getCallHandle(), cl);
	}

	public boolean hasCallHandle(String handle) {
		synchronized (lock) {
			Iterator iter = callRows.iterator();

			boolean foundIt = false;
			
			while (iter.hasNext()) {
				CallData ld = (CallData) iter.next();
				// The loop does not stop at a match, so the whole list is scanned; the result is
				// true if any row's handle equals the argument.
				if (ld.getCallHandle().equals(handle)) {
					foundIt = true;
				}
			}
		
			return foundIt;

		}

	}
	
	public void removeCallByHandle(String handle) {
		synchronized (lock) {
			Iterator iter = callRows.iterator();
			int ctr = 0;
			while (iter.hasNext()) {
				CallData ld = (CallData) iter.next();
				// Only the first row with this handle is removed. removeCall takes lock again,
				// which Java allows because monitors are reentrant, and returning at once keeps
				// the iterator from being used after the list changed, which would throw
				// ConcurrentModificationException.
				if (ld.getCallHandle().equals(handle)) {
					removeCall(ld);
					return;
				}
				ctr++;

			}
		}

	}

	public void removeCall(CallData ld) {
		
		synchronized (lock) {
			// Vector.remove compares with equals and takes out only the first equal CallData.
			callRows.remove(ld);
		}
		// Store the call's duration in its log record.
		CallLogEntry record = (CallLogEntry) handleToRecord.get(ld.getCallHandle());
		Date d = new Date();
		long millis = d.getTime() - ld.getStartTime().getTime();
		String sDuration = DurationFormatter.format(millis);
		// record is the one addCall stored for this handle; its length becomes the formatted time
		// between the call's start and now.
		record.setLength(sDuration);
		handleToRecord.remove(ld.getCallHandle());
		CallHistoryPanel.getInstance().refresh();
	}

	public int getCallCount() {
		synchronized (lock) {
			return callRows.size();
		}
	}

	public CallData getCall(int index) {

		synchronized (lock) {

			// Index is zero-based into the call list, not a table row; anything outside 0 to size
			// - 1 returns null instead of throwing.
			if (index >= callRows.size()) return null;
			if (index < 0) return null;
			
			return (CallData) callRows.get(index);
		}

	}

	public int indexOfCall(CallData ld) {

		synchronized (lock) {
			int ret = 1;

			Iterator iter = callRows.iterator();
			int ctr = 1; // start at one to account for table headers

			while (iter.hasNext()) {
				CallData c = (CallData) iter.next();
				// Matches by identity, not equals. The result is a table row number; if ld is not
				// listed, ret keeps its start value 1.
				if (c == ld) {
					ret = ctr;
					break;
				}
				ctr++;
			}

			return ret;
		}

	}

	public Vector getCalls() {
		return callRows;
	}

	@Override
	public void columnResized(int col, int width) {

	}

	@Override
	public void rowResized(int row, int height) {
		columnWidths[row] = height;

	}
}
