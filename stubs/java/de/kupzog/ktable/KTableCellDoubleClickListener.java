/*
 * Stand-in for the KTable double-click listener (de.kupzog.ktable), which no registry serves.
 * Written from the project's listeners.
 */
package de.kupzog.ktable;

/**
 * Told when a cell of a KTable is double-clicked.
 */
public interface KTableCellDoubleClickListener
{
	/**
	 * A body cell was double-clicked.
	 * 
	 * @param col column of the cell
	 * @param row row of the cell, counting the header rows
	 * @param statemask SWT state mask of the mouse event
	 */
	public void cellDoubleClicked(int col, int row, int statemask);

	/**
	 * A fixed header cell was double-clicked.
	 * 
	 * @param col column of the cell
	 * @param row row of the cell
	 * @param statemask SWT state mask of the mouse event
	 */
	public void fixedCellDoubleClicked(int col, int row, int statemask);
}
