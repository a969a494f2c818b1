/*
 * Stand-in for the KTable cell renderer type (de.kupzog.ktable), which no registry serves. The
 * project only names the type and its defaultRenderer constant; drawCell is the stand-in's own
 * way for KTable to paint a cell.
 */
package de.kupzog.ktable;

import de.kupzog.ktable.renderers.DefaultCellRenderer;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Draws the content of one table cell.
 */
public interface KTableCellRenderer
{
	/**
	 * Renderer that shades fixed cells and draws body cells as plain text.
	 */
	public static final KTableCellRenderer defaultRenderer = DefaultCellRenderer.defaultRenderer;

	/**
	 * Paints one cell, filling all of its rectangle.
	 * 
	 * @param gc where to draw
	 * @param rect the cell's bounds
	 * @param content the model's content of the cell, may be null
	 * @param fixed true for a cell of a fixed header row
	 * @param selected true for a cell of the selected row
	 */
	public void drawCell(GC gc, Rectangle rect, Object content, boolean fixed, boolean selected);
}
