package calbevan.eclipse;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * An action bar advisor is responsible for creating, adding, and disposing of
 * the actions added to a workbench window. Each window will be populated with
 * new actions.
 */
public class ApplicationActionBarAdvisor extends ActionBarAdvisor
{

	// Actions - important to allocate these only in makeActions, and then use
	// them
	// in the fill methods. This ensures that the actions aren't recreated
	// when fillActionBars is called with FILL_PROXY.
	private IWorkbenchAction quitAction;
	private Action aboutAction;
	/**
	 * This field is static, so it holds the action of the most recently created window only.
	 */
	public static Action settingsAction;
	private Action importAction;
	private Action checkForUpdatesAction;
	private Action purchaseAction;
	private Action spareAction;
	private Action registerAction;
	private Action helpAction;

	/**
	 * Constructs a new action bar advisor instance to configure the given
	 * window.
	 * 
	 * @param configurer
	 *            an object for configuring the action bars
	 */
	public ApplicationActionBarAdvisor(IActionBarConfigurer configurer)
	{
		super(configurer);
	}

	protected void makeActions(IWorkbenchWindow window)
	{
		// Creates the actions and registers them.
		// Registering is needed to ensure that key bindings work.
		// Registering also provides automatic disposal of the actions when
		// the window is closed.
		quitAction = ActionFactory.QUIT.create(window);
		register(quitAction);
		
		aboutAction = new AboutBoxAction("About", window);
		register(aboutAction);
		
		settingsAction = new OpenSettingsAction("Settings...", window);
		register(settingsAction);
		
		// The import, update and help actions are not registered, so they get no key bindings and
		// no automatic disposal when the window closes.
		importAction = new ImportAction("Import Contacts...", window);
		
		checkForUpdatesAction = new CheckForUpdatesAction("Check For Updates...", window);
		
		helpAction = new HelpAction("Help...", window);

	}

	protected void fillMenuBar(IMenuManager menuBar)
	{
		MenuManager fileMenu = new MenuManager("&File", IWorkbenchActionConstants.M_FILE);
		MenuManager editMenu = new MenuManager("&Edit", IWorkbenchActionConstants.M_EDIT);
		MenuManager helpMenu = new MenuManager("&Help", IWorkbenchActionConstants.M_HELP);

		menuBar.add(fileMenu);
		menuBar.add(editMenu);
		// This marker lets contributed menus appear between Edit and Help.
		menuBar.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
		menuBar.add(helpMenu);
		
		// File
		
		fileMenu.add(new Separator());
		fileMenu.add(importAction);
		
		fileMenu.add(quitAction);

		
		// Edit
		
		editMenu.add(settingsAction);

		// Help

		helpMenu.add(helpAction);
		helpMenu.add(checkForUpdatesAction);
		// The register and purchase actions are never created in makeActions, so these guards keep
		// null out of the menu.
		if (registerAction != null)
			helpMenu.add(registerAction);
		
		if (purchaseAction != null)
			helpMenu.add(purchaseAction);
		
		helpMenu.add(aboutAction);
	}

}
