package calbevan.eclipse;

import calbevan.ui.ContactsView;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * The Contact Book view (CalbeVan.ContactBook): holds the ContactsView panel.
 */
public class ContactBookView extends ViewPart
{
	@Override
	public void createPartControl(Composite parent)
	{
		// The panel attaches itself to parent; the view keeps no reference to it.
		new ContactsView(parent, SWT.NONE);
	}

	@Override
	public void setFocus()
	{
	}
}
