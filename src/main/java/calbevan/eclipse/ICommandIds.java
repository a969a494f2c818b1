/*
 * Command ids shared by the menu actions, each used as both the action id and its command
 * definition id.
 */
package calbevan.eclipse;

/**
 * Constants for command ids used for workbech action contribution.
 */
public interface ICommandIds
{
	/**
	 * Each value must match the command id declared for key bindings.
	 */
	public static final String OPEN_SETTINGS_ID = "CalbeVan.openSettings";
	public static final String OPEN_ABOUT_BOX_ID = "CalbeVan.openAboutBox";
	public static final String IMPORT_ID = "CalbeVan.import";
	public static final String EXPORT_ID = "CalbeVan.export";
	public static final String CHECK_FOR_UPDATES_ID = "CalbeVan.checkForUpdates";
	public static final String REGISTER_ID = "CalbeVan.register";
	public static final String HELP_ID = "CalbeVan.help";
	
}
