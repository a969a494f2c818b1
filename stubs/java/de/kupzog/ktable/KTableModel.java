/*
 * Stand-in for the KTable model interface (de.kupzog.ktable), which no registry serves. Written
 * from the project's three table models, which implement every method listed here.
 */
package de.kupzog.ktable;

import org.eclipse.swt.graphics.Point;

/**
 * Supplies the rows, columns, sizes, contents and renderers that a KTable shows. Rows and columns
 * are counted from 0, the fixed header rows included.
 */
public interface KTableModel
{
	/**
	 * @return the cell that the given cell is merged into, or null; the stand-in ignores spans
	 */
	public Point belongsToCell(int col, int row);

	/**
	 * @return the editor of a cell, or null; the stand-in does no editing
	 */
	public KTableCellEditor getCellEditor(int col, int row);

	/**
	 * @return the renderer that paints the cell; null means KTableCellRenderer.defaultRenderer
	 */
	public KTableCellRenderer getCellRenderer(int col, int row);

	public int getColumnCount();

	public int getColumnWidth(int col);

	/**
	 * @return the cell's content; the table shows its toString(), or nothing for null
	 */
	public Object getContentAt(int col, int row);

	/**
	 * Never read here; header columns draw as body columns.
	 */
	public int getFixedHeaderColumnCount();

	/**
	 * @return how many rows at the top are header rows that do not scroll
	 */
	public int getFixedHeaderRowCount();

	public int getFixedSelectableColumnCount();

	public int getFixedSelectableRowCount();

	/**
	 * @return the number of rows, header rows included
	 */
	public int getRowCount();

	public int getRowHeight(int row);

	public int getRowHeightMinimum();

	public String getTooltipAt(int col, int row);

	/**
	 * @return true when the user may drag the right border of the column in the header
	 */
	public boolean isColumnResizable(int col);

	public boolean isRowResizable(int row);

	public void setColumnWidth(int col, int width);

	public void setContentAt(int col, int row, Object value);

	public void setRowHeight(int row, int height);
}
