/*
 * Stand-in for the KTable default cell renderer (de.kupzog.ktable.renderers), which no registry
 * serves. Written from the project's table models, which use only defaultRenderer.
 */
package de.kupzog.ktable.renderers;

import de.kupzog.ktable.KTableCellRenderer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

/**
 * Draws a cell's content as one line of text. Fixed cells get the widget background with a
 * shadow border, body cells the list background with light grid lines, and the selected row the
 * list selection colours.
 */
public class DefaultCellRenderer implements KTableCellRenderer
{
	/**
	 * Shared renderer in the GC's font.
	 */
	public static final DefaultCellRenderer defaultRenderer = new DefaultCellRenderer(0);

	/**
	 * Font of the text, or null for the GC's font.
	 */
	protected Font font = null;

	/**
	 * @param style style bits; the stand-in draws every style the same way
	 */
	public DefaultCellRenderer(int style)
	{
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableCellRenderer#drawCell(org.eclipse.swt.graphics.GC, org.eclipse.swt.graphics.Rectangle, java.lang.Object, boolean, boolean)
	 */
	public void drawCell(GC gc, Rectangle rect, Object content, boolean fixed, boolean selected)
	{
		Display display = Display.getCurrent();
		Color back;
		Color fore;
		Color line;
		if (fixed)
		{
			back = display.getSystemColor(SWT.COLOR_WIDGET_BACKGROUND);
			fore = display.getSystemColor(SWT.COLOR_WIDGET_FOREGROUND);
			line = display.getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW);
		}
		else if (selected)
		{
			back = display.getSystemColor(SWT.COLOR_LIST_SELECTION);
			fore = display.getSystemColor(SWT.COLOR_LIST_SELECTION_TEXT);
			line = display.getSystemColor(SWT.COLOR_WIDGET_LIGHT_SHADOW);
		}
		else
		{
			back = display.getSystemColor(SWT.COLOR_LIST_BACKGROUND);
			fore = display.getSystemColor(SWT.COLOR_LIST_FOREGROUND);
			line = display.getSystemColor(SWT.COLOR_WIDGET_LIGHT_SHADOW);
		}
		gc.setBackground(back);
		gc.fillRectangle(rect);
		gc.setForeground(line);
		gc.drawLine(rect.x + rect.width - 1, rect.y, rect.x + rect.width - 1, rect.y + rect.height - 1);
		gc.drawLine(rect.x, rect.y + rect.height - 1, rect.x + rect.width - 1, rect.y + rect.height - 1);

		String text = content == null ? "" : content.toString();
		if (text.length() == 0)
		{
			return;
		}
		Font oldFont = gc.getFont();
		if (font != null && !font.isDisposed())
		{
			gc.setFont(font);
		}
		Rectangle oldClip = gc.getClipping();
		gc.setClipping(rect.x, rect.y, Math.max(0, rect.width - 3), rect.height);
		gc.setForeground(fore);
		Point extent = gc.textExtent(text);
		gc.drawText(text, rect.x + 3, rect.y + (rect.height - extent.y) / 2, true);
		gc.setClipping(oldClip);
		gc.setFont(oldFont);
	}
}
