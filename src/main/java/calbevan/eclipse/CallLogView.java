package calbevan.eclipse;

import calbevan.ui.CallHistoryPanel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * The Call Log view (CalbeVan.CallLog): holds the CallHistoryPanel panel.
 */
public class CallLogView extends ViewPart
{
	@Override
	public void createPartControl(Composite parent)
	{
		// The panel attaches itself to parent; the view keeps no reference to it.
		new CallHistoryPanel(parent, SWT.NONE);
	}

	@Override
	public void setFocus()
	{
	}
}
