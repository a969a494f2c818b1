package calbevan.ui;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.KTableCellResizeListener;
import de.kupzog.ktable.KTableModel;

import calbevan.data.CallLogEntry;
import calbevan.data.CallDirection;
import calbevan.data.CallLogStore;
import calbevan.data.Contact;
import calbevan.data.ContactStore;
import calbevan.data.UiPreferences;

import java.util.LinkedList;
import java.util.Vector;

import org.eclipse.swt.graphics.Point;

/**
 * 
 * Class that stores the details of each call.
 *
 */
public class CallHistoryModel implements KTableCellResizeListener, KTableModel {

	/**
	 * Must match the cases in getContentAt and getColumnTitle. columnWidths needs at least this
	 * many entries.
	 */
	private static final int COLUMN_COUNT = 5;
	
	/**
	 * Newest entry first. filteredEntries holds only the entries whose contactUuid equals the filter's
	 * uuid, in the same order.
	 */
	private Vector allEntries = new Vector();
	private Vector filteredEntries = new Vector();
	private Object lock = new Object();
	private Contact filter = null;
	
	/**
	 * New widths are written into this array by setColumnWidth and columnResized.
	 */
	private int[] columnWidths = UiPreferences.getInstance().getCallLogColumns();
	
	/**
	 * Initalizes with the data stored in the call logs
	 */
	public CallHistoryModel() {
		// Each entry is inserted at the front, so the stored order is the reverse of the list
		// returned here.
		LinkedList<CallLogEntry> entries = CallLogStore.getInstance().getCallLogs();
		for(CallLogEntry entry : entries) {
			addEntry(entry);
		}
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#belongsToCell(int, int)
	 */
	@Override
	public Point belongsToCell(int col, int row) {
		return null;
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#getCellEditor(int, int)
	 */
	@Override
	public KTableCellEditor getCellEditor(int col, int row) {
		return null;
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#getCellRenderer(int, int)
	 */
	@Override
	public KTableCellRenderer getCellRenderer(int col, int row) {
		return KTableCellRenderer.defaultRenderer;
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#getColumnCount()
	 */
	@Override
	public int getColumnCount() {
		return COLUMN_COUNT;
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#getColumnWidth(int)
	 */
	@Override
	public int getColumnWidth(int col) {
		return columnWidths[col];
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#getContentAt(int, int)
	 */
	@Override
	public Object getContentAt(int col, int row) {
		// Row 0 is the fixed header row; data rows start at 1.
		if (row == 0) {
			return getColumnTitle(col);
		}
		Object contents = "";
		CallLogEntry entry = null;
		
		synchronized (lock) {
			entry = getEntryAt(row);
		}
		if (entry == null) {
			return null;
		}
		
		Contact contact = null;
		
		// When no contact matches the entry's contactUuid, column 1 shows a placeholder instead.
		contact = ContactStore.getInstance().findById(entry.getContactUuid());
		
		switch(col) {
			case 0:
				contents = entry.getDateTime();
				break;
			case 1:
				contents = "";
				if (contact != null) {
					contents = contact.getLastName() + ", " + contact.getFirstName();
				} else {
					contents = "<Add contact...>";
				}
				break;
			case 2:
				contents = entry.getCallerId();
				break;
			case 3:
				contents = "";
				if (entry.getDirection() == CallDirection.IN) {
					contents = "Incoming";
				} else if (entry.getDirection() == CallDirection.OUT) {
					contents = "Outgoing";
				} else if (entry.getDirection() == CallDirection.MISSED) {
					contents = "Missed";
				}
				break;
			case 4:
				contents = entry.getLength();
				break;
		}
		
		return contents;
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#getFixedHeaderColumnCount()
	 */
	@Override
	public int getFixedHeaderColumnCount() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#getFixedHeaderRowCount()
	 */
	@Override
	public int getFixedHeaderRowCount() {
		// Keeps row 0 as the fixed header.
		return 1;
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#getFixedSelectableColumnCount()
	 */
	@Override
	public int getFixedSelectableColumnCount() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#getFixedSelectableRowCount()
	 */
	@Override
	public int getFixedSelectableRowCount() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#getRowCount()
	 */
	@Override
	public int getRowCount() {
		synchronized (lock) {
			if (filter == null) {
				// One extra row for the header, so with no entries the table has only the header.
				return allEntries.size() + 1;
			}
			return getFilteredRowCount();
		}
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#getRowHeight(int)
	 */
	@Override
	public int getRowHeight(int row) {
		// Every row is 20 pixels high, and rows cannot be resized.
		return 20;
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#getRowHeightMinimum()
	 */
	@Override
	public int getRowHeightMinimum() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#getTooltipAt(int, int)
	 */
	@Override
	public String getTooltipAt(int col, int row) {
		return null;
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#isColumnResizable(int)
	 */
	@Override
	public boolean isColumnResizable(int col) {
		return true;
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#isRowResizable(int)
	 */
	@Override
	public boolean isRowResizable(int row) {
		return false;
	}
 
	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#setColumnWidth(int, int)
	 */
	@Override
	public void setColumnWidth(int col, int width) {
		columnWidths[col] = width;
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#setContentAt(int, int, java.lang.Object)
	 */
	@Override
	public void setContentAt(int col, int row, Object contents) {
		
	}
	
	/**
	 * @return Columntitles
	 */
	public String getColumnTitle(int column) {
		switch(column) {
		case 0:
			return "Date/Time";
		case 1:
			return "Contact";
		case 2:
			return "Caller ID";
		case 3:
			return "Type";
		case 4:
			return "Length";
		}
		return "";
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#setRowHeight(int, int)
	 */
	@Override
	public void setRowHeight(int row, int height) {
		
	}
	
	/**
	 * Inserted at index 0 so the newest entry shows in row 1. It also goes into the filtered list,
	 * but only when a filter is set and the contactUuid matches.
	 */
	public void addEntry(CallLogEntry entry) {
		synchronized (lock) {
			allEntries.insertElementAt(entry, 0);
			if (filter != null) {
				if (filter.getUuid().equals(entry.getContactUuid())) {
					filteredEntries.insertElementAt(entry, 0);
				}
			}
		}
	}
	
	public void removeEntry(CallLogEntry entry) {
		synchronized (lock) {
			allEntries.remove(entry);
			if (filter != null) {
				if (filter.getUuid().equals(entry.getContactUuid())) {
					filteredEntries.remove(entry);
				}
			}
		}
	}

	/**
	 * @param selectionIndex
	 * @return the CallLogEntry entry at the index specified.
	 */
	public CallLogEntry getEntryAt(int selectionIndex) {
		// selectionIndex is a 1-based table row, so row 1 is element 0. Row 0, or a row past the
		// end, throws from Vector.get.
		CallLogEntry entry = null;
		synchronized(lock) {
			if (filter == null) {
				entry = (CallLogEntry)allEntries.get(selectionIndex - 1);
			}else {
				entry = (CallLogEntry)filteredEntries.get(selectionIndex - 1);
			}
		}
		return entry;
	}

	/**
	 * Filters the data model to show only calls with the specified contact
	 * @param contact
	 */
	public void setFilter(Contact contact) {
		// Passing null shows every entry again. A non-null contact rebuilds the filtered list from
		// scratch.
		synchronized (lock) {
			filter = contact;

			if (filter != null) {
				filteredEntries = new Vector();

				for (CallLogEntry entry : (Vector<CallLogEntry>) allEntries) {
					// Entries without a contactUuid never match a filter.
					if (entry.getContactUuid() != null) {
						if (entry.getContactUuid().equals(contact.getUuid())) {
							filteredEntries.add(entry);
						}
					}
				}
			}
		}
	}

	private int getFilteredRowCount() {
		return filteredEntries.size() + 1;
	}

	/**
	 * Tracks the resized column width
	 */
	@Override
	public void columnResized(int col, int newWidth) {
		columnWidths[col] = newWidth;
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableCellResizeListener#rowResized(int, int)
	 */
	@Override
	public void rowResized(int row, int newHeight) {
		
	}
	
}
