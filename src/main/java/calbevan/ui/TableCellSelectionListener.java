package calbevan.ui;

import calbevan.data.CallLogEntry;

import de.kupzog.ktable.KTableCellSelectionListener;

public class TableCellSelectionListener implements KTableCellSelectionListener {
	/**
	 * @param store a reference to the containing panel.
	 */
	public TableCellSelectionListener(CallHistoryPanel store){
		this.owner = store;
	}
	final CallHistoryPanel owner;


	/*
	 * (non-Javadoc)
	 * 
	 * @see de.kupzog.ktable.KTableCellSelectionListener#cellSelected(int,
	 *      int, int)
	 */
	public void cellSelected(int col, int row, int statemask) {
			
			ContactDetailsForm.getInstance().clearFields();
			// The row is saved before lookup; the column is ignored, so any cell selects its whole
			// row.
			owner.selectedRow = row;
			// Notes become editable for the selected row, then take that entry's notes.
			CallLogPanel.getInstance().setNotesEnabled(true);
			CallLogEntry entry = owner.model.getEntryAt(owner.selectedRow);
			ContactsView.getInstance().selectContact(entry.getContactUuid());
			CallLogPanel.getInstance().setNotes(entry.getNotes());

	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see de.kupzog.ktable.KTableCellSelectionListener#fixedCellSelected(int,
	 *      int, int)
	 */
	public void fixedCellSelected(int col, int row, int statemask) {

	}
}
