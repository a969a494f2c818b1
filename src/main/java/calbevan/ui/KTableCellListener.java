package calbevan.ui;

import de.kupzog.ktable.KTableCellSelectionListener;

/**
 * Passes table cell clicks to the CurrentCallsPanel. Only the row is used, so every column
 * selects the same row.
 */
public class KTableCellListener implements KTableCellSelectionListener {
    final CurrentCallsPanel panel;
    
    public KTableCellListener(final CurrentCallsPanel panel) {
        this.panel = panel;
    }
    
    public void cellSelected(int col, int row, int statemask) {
        System.err.println("CELL SELECTED :"+col+" "+row);
        panel.selectCall(row);
            
    }

    /**
     * Clicks on fixed cells are ignored.
     */
    public void fixedCellSelected(int col, int row, int statemask) {
        //do fixed cells do anything at all?
    }

}
