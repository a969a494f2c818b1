/*
 * Stand-in for the KTable selection listener (de.kupzog.ktable), which no registry serves.
 * Written from the project's listeners.
 */
package de.kupzog.ktable;

/**
 * Told when a mouse button goes down on a cell of a KTable.
 */
public interface KTableCellSelectionListener
{
	/**
	 * A body cell was clicked; its row is now the selected row.
	 * 
	 * @param col column of the cell
	 * @param row row of the cell, counting the header rows
	 * @param statemask SWT state mask of the mouse event
	 */
	public void cellSelected(int col, int row, int statemask);

	/**
	 * A fixed header cell was clicked.
	 * 
	 * @param col column of the cell
	 * @param row row of the cell
	 * @param statemask SWT state mask of the mouse event
	 */
	public void fixedCellSelected(int col, int row, int statemask);
}
