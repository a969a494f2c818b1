package calbevan.eclipse;

import calbevan.data.CallLogStore;
import calbevan.data.ContactStore;
import calbevan.data.UiPreferences;
import calbevan.ui.CurrentCallsPanel;
import calbevan.ui.CallHistoryPanel;
import calbevan.ui.VolumePanel;
import calbevan.ui.ContactsView;

import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * This workbench advisor creates the window advisor, and specifies the
 * perspective id for the initial window.
 */
public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor
{

	private static final String PERSPECTIVE_ID = "CalbeVan.perspective";

	@Override
	public boolean preShutdown()
	{
		// The sash weight is read while the view still exists, before anything is shut down.
		UiPreferences.getInstance().setSashWeight(ContactsView.getInstance().getSplitRatio());
		
		CurrentCallsPanel.getInstance().stop();
		
		try
		{
			// This pause gives the audio shutdown time to finish before the stores are saved and
			// the connections are closed.
			Thread.sleep(2000);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		
		// The selected log entry's notes go into the log before the stores are saved; volume and
		// gain are saved last.
		CallHistoryPanel.getInstance().refreshSelectedRow();
		ContactStore.getInstance().save();
		CallLogStore.getInstance().save();
		UiPreferences.getInstance().save();
		
		VolumePanel.getInstance().save();
		
		return super.preShutdown();
	}

	@Override
	public void initialize(IWorkbenchConfigurer configurer)
	{
		super.initialize(configurer);
		configurer.setSaveAndRestore(true);
	}

	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(
			IWorkbenchWindowConfigurer configurer)
	{
		return new ApplicationWorkbenchWindowAdvisor(configurer);
	}

	public String getInitialWindowPerspectiveId()
	{
		return PERSPECTIVE_ID;
	}

}
