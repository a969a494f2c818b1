package calbevan.eclipse;

import calbevan.ui.CallRecordStore;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * The Call Log view (CalbeVan.CallLog): holds the CallRecordStore panel.
 */
public class CallLogView extends ViewPart
{
	@Override
	public void createPartControl(Composite parent)
	{
		new CallRecordStore(parent, SWT.NONE);
	}

	@Override
	public void setFocus()
	{
	}
}
