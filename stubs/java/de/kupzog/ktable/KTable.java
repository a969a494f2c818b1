/*
 * Stand-in for the KTable grid widget (de.kupzog.ktable), which no registry serves. Written from
 * the project's callers (CurrentCallsPanel, ContactsView, CallHistoryPanel): it paints a
 * KTableModel row by row, selects a row on click, tells listeners of clicks, double-clicks and
 * column drags, and scrolls vertically. No editing, spans or keyboard navigation.
 */
package de.kupzog.ktable;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ScrollBar;

/**
 * A grid drawn on a Canvas from a KTableModel. The model is read at every paint, so redraw()
 * shows whatever rows it holds now. The fixed header rows stay at the top; the rows below scroll
 * with the vertical scroll bar when the style has SWT.V_SCROLL.
 */
public class KTable extends Canvas
{
	/**
	 * How close, in pixels, the mouse must be to a column border in the header to drag it.
	 */
	private static final int BORDER_GRIP = 3;

	/**
	 * Narrowest width a column can be dragged to.
	 */
	private static final int MIN_COLUMN_WIDTH = 8;

	private KTableModel model = null;

	private ArrayList<KTableCellSelectionListener> selectionListeners = new ArrayList<KTableCellSelectionListener>();
	private ArrayList<KTableCellDoubleClickListener> doubleClickListeners = new ArrayList<KTableCellDoubleClickListener>();
	private ArrayList<KTableCellResizeListener> resizeListeners = new ArrayList<KTableCellResizeListener>();

	/**
	 * Selected row, or -1 when no row is selected.
	 */
	private int selectedRow = -1;

	/**
	 * First body row shown below the header rows.
	 */
	private int topRow = 0;

	/**
	 * Column whose border is being dragged, or -1, with the mouse x and width where the drag began.
	 */
	private int resizeCol = -1;
	private int resizeStartX = 0;
	private int resizeStartWidth = 0;

	/**
	 * @param parent the parent composite
	 * @param style Canvas style bits; SWT.V_SCROLL gives the vertical scroll bar
	 */
	public KTable(Composite parent, int style)
	{
		super(parent, style | SWT.DOUBLE_BUFFERED);
		Listener listener = new Listener()
		{
			public void handleEvent(Event event)
			{
				switch (event.type)
				{
				case SWT.Paint:
					paint(event.gc);
					break;
				case SWT.MouseDown:
					mouseDown(event);
					break;
				case SWT.MouseMove:
					mouseMove(event);
					break;
				case SWT.MouseUp:
					mouseUp(event);
					break;
				case SWT.MouseDoubleClick:
					mouseDoubleClick(event);
					break;
				case SWT.Resize:
					redraw();
					break;
				}
			}
		};
		addListener(SWT.Paint, listener);
		addListener(SWT.MouseDown, listener);
		addListener(SWT.MouseMove, listener);
		addListener(SWT.MouseUp, listener);
		addListener(SWT.MouseDoubleClick, listener);
		addListener(SWT.Resize, listener);

		ScrollBar bar = getVerticalBar();
		if (bar != null)
		{
			bar.setVisible(false);
			bar.addListener(SWT.Selection, new Listener()
			{
				public void handleEvent(Event event)
				{
					if (model != null)
					{
						topRow = fixedRows() + getVerticalBar().getSelection();
						redraw();
					}
				}
			});
		}
	}

	/**
	 * Shows the given model and clears the selection.
	 */
	public void setModel(KTableModel model)
	{
		this.model = model;
		selectedRow = -1;
		topRow = fixedRows();
		redraw();
	}

	public void addCellSelectionListener(KTableCellSelectionListener listener)
	{
		selectionListeners.add(listener);
	}

	public void addCellDoubleClickListener(KTableCellDoubleClickListener listener)
	{
		doubleClickListeners.add(listener);
	}

	public void addCellResizeListener(KTableCellResizeListener listener)
	{
		resizeListeners.add(listener);
	}

	/**
	 * Selects the row of the given cell and tells the selection listeners, as a click does, when
	 * it is a body row of the model. A header row clears the selection; a row past the model's rows
	 * moves it to the last row.
	 * 
	 * @param scroll true to scroll the row into view
	 */
	public void setSelection(int col, int row, boolean scroll)
	{
		selectedRow = row;
		clampSelection();
		if (scroll && selectedRow >= 0)
		{
			scroll(col, selectedRow);
		}
		if (model != null && row >= fixedRows() && row < model.getRowCount())
		{
			select(col, row, 0);
		}
		redraw();
	}

	/**
	 * Scrolls so that the given row is in view; a header row scrolls to the first body row.
	 */
	public void scroll(int col, int row)
	{
		if (model == null)
		{
			return;
		}
		int fixed = fixedRows();
		if (row <= topRow)
		{
			topRow = Math.max(row, fixed);
		}
		else
		{
			// Move the top down until the row's bottom fits in the body area.
			int avail = getClientArea().height - headerHeight();
			int used = 0;
			int top = row + 1;
			while (top > fixed && used + model.getRowHeight(top - 1) <= avail)
			{
				used += model.getRowHeight(top - 1);
				top--;
			}
			if (top > topRow)
			{
				topRow = Math.min(top, row);
			}
		}
		updateScrollBar();
		redraw();
	}

	/**
	 * Paints the header rows, then the body rows from topRow down, then the background beside and
	 * below them.
	 */
	private void paint(GC gc)
	{
		Rectangle area = getClientArea();
		gc.setBackground(getBackground());
		gc.fillRectangle(area);
		if (model == null)
		{
			return;
		}
		clampSelection();
		updateScrollBar();

		int rows = model.getRowCount();
		int fixed = fixedRows();
		int y = 0;
		for (int row = 0; row < fixed && y < area.height; row++)
		{
			y += paintRow(gc, row, y, true);
		}
		for (int row = topRow; row < rows && y < area.height; row++)
		{
			y += paintRow(gc, row, y, false);
		}
	}

	/**
	 * @return the height of the painted row
	 */
	private int paintRow(GC gc, int row, int y, boolean fixed)
	{
		int height = model.getRowHeight(row);
		int columns = model.getColumnCount();
		int width = getClientArea().width;
		int x = 0;
		for (int col = 0; col < columns && x < width; col++)
		{
			int colWidth = model.getColumnWidth(col);
			KTableCellRenderer renderer = model.getCellRenderer(col, row);
			if (renderer == null)
			{
				renderer = KTableCellRenderer.defaultRenderer;
			}
			renderer.drawCell(gc, new Rectangle(x, y, colWidth, height), model.getContentAt(col, row),
					fixed, row == selectedRow);
			x += colWidth;
		}
		return height;
	}

	/**
	 * Sets the scroll bar to the body rows, hiding it when they all fit, and keeps topRow in range.
	 */
	private void updateScrollBar()
	{
		int rows = model.getRowCount();
		int fixed = fixedRows();
		// Count how many rows fit above the bottom edge when the last row is shown.
		int avail = getClientArea().height - headerHeight();
		int fit = 0;
		for (int row = rows - 1; row >= fixed && avail >= model.getRowHeight(row); row--)
		{
			avail -= model.getRowHeight(row);
			fit++;
		}
		int body = Math.max(0, rows - fixed);
		int maxTop = Math.max(fixed, rows - fit);
		topRow = Math.max(fixed, Math.min(topRow, maxTop));

		ScrollBar bar = getVerticalBar();
		if (bar == null)
		{
			return;
		}
		boolean overflow = body > fit;
		if (overflow)
		{
			int thumb = Math.max(1, fit);
			bar.setValues(topRow - fixed, 0, body, thumb, 1, thumb);
		}
		if (bar.getVisible() != overflow)
		{
			bar.setVisible(overflow);
		}
	}

	private void mouseDown(Event event)
	{
		if (model == null || event.button != 1)
		{
			return;
		}
		int border = borderAt(event.x, event.y);
		if (border >= 0)
		{
			resizeCol = border;
			resizeStartX = event.x;
			resizeStartWidth = model.getColumnWidth(border);
			return;
		}
		int col = columnAt(event.x);
		int row = rowAt(event.y);
		if (col < 0 || row < 0)
		{
			return;
		}
		if (row < fixedRows())
		{
			for (KTableCellSelectionListener listener : new ArrayList<KTableCellSelectionListener>(selectionListeners))
			{
				listener.fixedCellSelected(col, row, event.stateMask);
			}
			return;
		}
		select(col, row, event.stateMask);
	}

	/**
	 * Selects a body row and tells the selection listeners: a click and setSelection both come here.
	 */
	private void select(int col, int row, int stateMask)
	{
		selectedRow = row;
		redraw();
		for (KTableCellSelectionListener listener : new ArrayList<KTableCellSelectionListener>(selectionListeners))
		{
			listener.cellSelected(col, row, stateMask);
		}
	}

	private void mouseMove(Event event)
	{
		if (model == null)
		{
			return;
		}
		if (resizeCol >= 0)
		{
			int width = Math.max(MIN_COLUMN_WIDTH, resizeStartWidth + event.x - resizeStartX);
			if (width != model.getColumnWidth(resizeCol))
			{
				model.setColumnWidth(resizeCol, width);
				redraw();
			}
			return;
		}
		setCursor(borderAt(event.x, event.y) >= 0 ? getDisplay().getSystemCursor(SWT.CURSOR_SIZEWE) : null);
	}

	private void mouseUp(Event event)
	{
		if (resizeCol < 0)
		{
			return;
		}
		int col = resizeCol;
		resizeCol = -1;
		int width = model.getColumnWidth(col);
		for (KTableCellResizeListener listener : new ArrayList<KTableCellResizeListener>(resizeListeners))
		{
			listener.columnResized(col, width);
		}
	}

	private void mouseDoubleClick(Event event)
	{
		if (model == null || event.button != 1 || borderAt(event.x, event.y) >= 0)
		{
			return;
		}
		int col = columnAt(event.x);
		int row = rowAt(event.y);
		if (col < 0 || row < 0)
		{
			return;
		}
		boolean fixed = row < fixedRows();
		for (KTableCellDoubleClickListener listener : new ArrayList<KTableCellDoubleClickListener>(doubleClickListeners))
		{
			if (fixed)
			{
				listener.fixedCellDoubleClicked(col, row, event.stateMask);
			}
			else
			{
				listener.cellDoubleClicked(col, row, event.stateMask);
			}
		}
	}

	/**
	 * @return the resizable column whose right border is at x, when y is in the header, else -1
	 */
	private int borderAt(int x, int y)
	{
		if (y < 0 || y >= headerHeight())
		{
			return -1;
		}
		int right = 0;
		int columns = model.getColumnCount();
		for (int col = 0; col < columns; col++)
		{
			right += model.getColumnWidth(col);
			if (Math.abs(x - right) <= BORDER_GRIP && model.isColumnResizable(col))
			{
				return col;
			}
		}
		return -1;
	}

	/**
	 * @return the column at x, or -1 right of the last column
	 */
	private int columnAt(int x)
	{
		int left = 0;
		int columns = model.getColumnCount();
		for (int col = 0; col < columns; col++)
		{
			int width = model.getColumnWidth(col);
			if (x >= left && x < left + width)
			{
				return col;
			}
			left += width;
		}
		return -1;
	}

	/**
	 * @return the row painted at y, or -1 below the last row
	 */
	private int rowAt(int y)
	{
		int rows = model.getRowCount();
		int fixed = fixedRows();
		int top = 0;
		for (int row = 0; row < fixed; row++)
		{
			int height = model.getRowHeight(row);
			if (y >= top && y < top + height)
			{
				return row;
			}
			top += height;
		}
		for (int row = topRow; row < rows; row++)
		{
			int height = model.getRowHeight(row);
			if (y >= top && y < top + height)
			{
				return row;
			}
			top += height;
		}
		return -1;
	}

	/**
	 * @return the model's header row count, limited to its row count
	 */
	private int fixedRows()
	{
		if (model == null)
		{
			return 0;
		}
		return Math.max(0, Math.min(model.getFixedHeaderRowCount(), model.getRowCount()));
	}

	private int headerHeight()
	{
		int height = 0;
		int fixed = fixedRows();
		for (int row = 0; row < fixed; row++)
		{
			height += model.getRowHeight(row);
		}
		return height;
	}

	/**
	 * Clears the selection when it is not a body row of the model any more; a row past the end
	 * moves to the last row.
	 */
	private void clampSelection()
	{
		if (model == null || selectedRow < 0)
		{
			return;
		}
		int rows = model.getRowCount();
		if (selectedRow >= rows)
		{
			selectedRow = rows - 1;
		}
		if (selectedRow < fixedRows())
		{
			selectedRow = -1;
		}
	}
}
