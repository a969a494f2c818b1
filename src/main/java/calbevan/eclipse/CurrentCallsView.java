package calbevan.eclipse;

import calbevan.ui.CurrentCallsPanel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * The Current Calls view (CalbeVan.CurrentCalls): holds the CurrentCallsPanel panel.
 */
public class CurrentCallsView extends ViewPart
{
	@Override
	public void createPartControl(Composite parent)
	{
		// The panel attaches itself to parent; the view keeps no reference to it, either.
		new CurrentCallsPanel(parent, SWT.NONE);
	}

	@Override
	public void setFocus()
	{
	}
}
