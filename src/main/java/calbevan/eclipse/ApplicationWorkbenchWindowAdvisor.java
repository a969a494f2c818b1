package calbevan.eclipse;

import calbevan.data.AccountSettings;
import calbevan.ui.CurrentCallsPanel;
import calbevan.ui.SettingsWindow;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class ApplicationWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor
{

	public ApplicationWorkbenchWindowAdvisor(
			IWorkbenchWindowConfigurer configurer)
	{
		super(configurer);
	}

	public ActionBarAdvisor createActionBarAdvisor(
			IActionBarConfigurer configurer)
	{
		return new ApplicationActionBarAdvisor(configurer);
	}

	public void preWindowOpen()
	{
		IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
		configurer.setInitialSize(new Point(1024, 700));
		configurer.setShowCoolBar(false);
		configurer.setShowStatusLine(false);
	}

	@Override
	public void postWindowOpen()
	{
		super.postWindowOpen();
		
		// The settings window opens automatically at startup only for non-trial accounts, once the
		// event loop runs and the workbench window is shown.
		if (!AccountSettings.isTrial())
			Display.getCurrent().asyncExec(() -> SettingsWindow.getInstance().showSettings(true));
	}

	@Override
	public boolean preWindowShellClose()
	{
		// Devices are released both before and after the shell closes, so hangUpAll must
		// tolerate being called twice.
		CurrentCallsPanel.getInstance().hangUpAll();
		return super.preWindowShellClose();
	}

	@Override
	public void postWindowClose()
	{
		CurrentCallsPanel.getInstance().hangUpAll();
		super.postWindowClose();
	}
	
	
}
