/*
 * Stand-in for the KTable text cell renderer (de.kupzog.ktable.renderers), which no registry
 * serves. Written from ContactTableModel, which creates one and sets its font.
 */
package de.kupzog.ktable.renderers;

import org.eclipse.swt.graphics.Font;

/**
 * Draws a cell's content as text in a font of the caller's choosing.
 */
public class TextCellRenderer extends DefaultCellRenderer
{
	/**
	 * @param style style bits; the stand-in draws every style the same way
	 */
	public TextCellRenderer(int style)
	{
		super(style);
	}

	/**
	 * @param font the font of the text; the caller keeps ownership and disposes it
	 */
	public void setFont(Font font)
	{
		this.font = font;
	}
}
