/*
 * Stand-in for the KTable resize listener (de.kupzog.ktable), which no registry serves. Written
 * from the project's table models, which implement it.
 */
package de.kupzog.ktable;

/**
 * Told when the user has dragged a column border of a KTable.
 */
public interface KTableCellResizeListener
{
	/**
	 * @param col the column that was resized
	 * @param newWidth its new width in pixels
	 */
	public void columnResized(int col, int newWidth);

	/**
	 * Rows are not resized by the stand-in table, so this is never called by it.
	 * 
	 * @param row the row that was resized
	 * @param newHeight its new height in pixels
	 */
	public void rowResized(int row, int newHeight);
}
