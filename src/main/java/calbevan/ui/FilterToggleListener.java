package calbevan.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listens for the user toggling the expand button.
 * 
 */

final class FilterToggleListener extends SelectionAdapter {
	
	/**
	 * The call log panel whose filterButton state is read and whose filter is applied or cleared.
	 */
	final CallLogPanel owner;

	FilterToggleListener(CallLogPanel owner) {
		this.owner = owner;
	}

	/**
	 * The toggle button's selection state after the click decides the action: selected filters by
	 * the selected contact, cleared shows every entry.
	 */
	@Override
	public void widgetSelected(SelectionEvent e) {

		if (owner.filterButton.getSelection() == true) {
			owner.refreshFilter();
		} else {
			owner.clearFilter();
		}

	}
}
