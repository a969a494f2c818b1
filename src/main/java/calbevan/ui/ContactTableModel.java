package calbevan.ui;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.KTableCellResizeListener;
import de.kupzog.ktable.KTableModel;
import de.kupzog.ktable.renderers.DefaultCellRenderer;
import de.kupzog.ktable.renderers.TextCellRenderer;

import calbevan.data.Contact;
import calbevan.data.ContactStore;
import calbevan.data.UiPreferences;

import java.util.LinkedList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;

/**
 * This class implements the model used for the contact book table.
 *
 */
public class ContactTableModel implements KTableCellResizeListener, KTableModel {
  
  private static final int 		COLUMN_COUNT = 5;
  
  /**
   * Starts as the store's full list; setFilter swaps in either a search result or the full list.
   */
  private LinkedList 					contacts = ContactStore.getInstance().getContacts();
  
  private Object 							lock = new Object();
  

  /**
   * Filter to apply to this model. Empty string if none.
   */
  private String 							filter;

  private TextCellRenderer 		textRenderer = new TextCellRenderer(16); 
  
  private int[] 							columnWidths = new int[COLUMN_COUNT];
  
  /***************************************************************************
   * Create an instance of this class.
   */
  public ContactTableModel() {
  	
  	// Replaces the array of five defaults with the saved widths; this array must hold one entry
  	// per column.
  	columnWidths = UiPreferences.getInstance().getContactBookColumns();

    // Data rows use this Arial 8 renderer; the header keeps the default renderer.
    textRenderer.setFont(new Font(Display.getDefault(),"Arial",8,SWT.NORMAL));
  }


  /* (non-Javadoc)
   * @see de.kupzog.ktable.KTableModel#belongsToCell(int, int)
   */
  public Point belongsToCell(int arg0, int arg1) {

  	// not implemented
      return null;
  }

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#getCellEditor(int, int)
	 */
	public KTableCellEditor getCellEditor(int col, int row) {
		
		// no editing
		return null;
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#getCellRenderer(int, int)
	 */
	public KTableCellRenderer getCellRenderer(int col, int row) {

		if (row == 0)
			return DefaultCellRenderer.defaultRenderer;
		else
			return textRenderer;
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#getColumnCount()
	 */
	public int getColumnCount() {
		return COLUMN_COUNT;
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#getColumnWidth(int)
	 */
	public int getColumnWidth(int col) {
		return columnWidths[col];
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#getContentAt(int, int)
	 */
	public Object getContentAt(int col, int row) {

		if (row == 0)
			return headerText(col);

		Object contactRow = null;
		Contact cd;
		
		synchronized(lock) {
			
			// Table row 1 maps to contacts element 0 because row 0 is the header.
			cd = (Contact)contacts.get(row-1);
		}
		
		 switch(col) {
				case 0:
					
					contactRow = cd.getFirstName();
					break;
					
				case 1:
					contactRow = cd.getLastName();
					break;
					
				case 2:
					contactRow = cd.getHomePhone();
					break;
					
				case 3:
					contactRow = cd.getWorkPhone();
					break;
					
				case 4:
					contactRow = cd.getMobilePhone();
					break;
					
				default:
					contactRow = "";
				break;
			}
		 
		return contactRow;
	}
	
	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#getFixedHeaderColumnCount()
	 */
	public int getFixedHeaderColumnCount() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#getFixedHeaderRowCount()
	 */
	public int getFixedHeaderRowCount() {
		return 1;
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#getFixedSelectableColumnCount()
	 */
	public int getFixedSelectableColumnCount() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#getFixedSelectableRowCount()
	 */
	public int getFixedSelectableRowCount() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#getRowCount()
	 */
	public int getRowCount() {

  	synchronized(lock) {
  		return contacts.size() + 1;	// +1 for header row
  	}
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#getRowHeight(int)
	 */
	public int getRowHeight(int arg0) {
		return 20;
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#getRowHeightMinimum()
	 */
	public int getRowHeightMinimum() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#getTooltipAt(int, int)
	 */
	public String getTooltipAt(int arg0, int arg1) {
		return null;
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#isColumnResizable(int)
	 */
	public boolean isColumnResizable(int arg0) {
		return true;
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#isRowResizable(int)
	 */
	public boolean isRowResizable(int arg0) {
		return false;
	}

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#setColumnWidth(int, int)
	 */
	public void setColumnWidth(int col, int width) {
    columnWidths[col] = width;
  }

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#setContentAt(int, int, java.lang.Object)
	 */
	public void setContentAt(int col, int row, Object value) {
		// can't set anything
	}

  /**
   * Return the string used to label the column whose index is given.
   * 
   * @param col 0-based column number for which you want text.
   * @return Text to use in column header.
   */
  public String headerText(int col) {

  	String text = null;

  	switch(col) {
  	
  		case 0:
  			text = "First";
  			break;
  			
  		case 1:
  			text = "Last";
  			break;
  			
  		case 2:
  			text = "Home";
  			break;
  			
  		case 3:
  			text = "Cell";
  			break;
  			
  		case 4:
  			text = "Office";
  			break;
  			
  		default:
  			text = "";
  			break;
  	}
  	
  	return text;
  }
	

	/* (non-Javadoc)
	 * @see de.kupzog.ktable.KTableModel#setRowHeight(int, int)
	 */
	public void setRowHeight(int arg0, int arg1) {
		// not allowed
		
	}

	/**
	 * @return Returns the number of contacts in this table model.
	 */
	public int getContactCount() {
		
		synchronized(lock) {
			return contacts.size();
		}
	}

	
	/**
	 * Returns a reference to the contact at the given index.
	 * 
	 * @param index of contact to be returned.
	 * @return reference to contact with the given index.
	 */
	public Contact getContact(int index) {
		
		synchronized(lock) {
			// The index is 0-based on the list, one less than the table row; past either end there
			// is no contact.
			if (index < 0 || index >= contacts.size()) {
				return null;
			}
			return (Contact)contacts.get(index);
		}
	}
	
	/**
	 * Returns the index for a contact in the model.
	 * 
	 * @param cd contact we want the index for.
	 * @return 0-based index for contact
	 */
	public int indexOfContact(Contact cd) {
		
		int idx = -1;
		
		synchronized(lock) {
			// Matches using equals() on the current list, and returns -1 when the contact is
			// absent.
			return contacts.indexOf(cd);
		}
	}
	

	/**
	 * Used to set filter value.
	 * 
	 * @param filter Filter value to be set.
	 */
	public void setFilter(String filter) {

			this.filter = filter;

			// A non-empty filter shows the search results; an empty one restores the full list. A
			// null filter throws here.
			if (filter.length() > 0) {
				// The list is replaced without taking the lock that readers use.
				contacts = ContactStore.getInstance().searchContacts(filter);
			}
			else {
				
				contacts = ContactStore.getInstance().getContacts();
			}
	}


	@Override
	public void columnResized(int col, int width) {
		// Keeps the model's widths in step with drags the user makes in the table.
		columnWidths[col] = width;
		
	}


	@Override
	public void rowResized(int row, int height) {
		
	}
}
