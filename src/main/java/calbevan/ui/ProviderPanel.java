/*
 * Builds a provider-settings panel: a ProviderSettingsPanel form on the left, a help browser on
 * the right, and a status line and a Getting Started, Cancel and OK button row beneath. The form
 * is given this panel as its SettingListener, and navigateToHelp loads the matching vendor help
 * page and records it in url. changing then cancels every other browser navigation and hands http
 * or https links to the operating system. onEvent records line-registration outcomes in
 * registered, eventSeen and lastReason, and showStatus moves status text onto the UI thread with
 * syncExec.
 */
package calbevan.ui;

import com.sipresponse.flibblecallmgr.Event;
import com.sipresponse.flibblecallmgr.EventCode;
import com.sipresponse.flibblecallmgr.EventReason;
import com.sipresponse.flibblecallmgr.EventType;
import com.sipresponse.flibblecallmgr.FlibbleListener;

import calbevan.data.AccountSetting;
import calbevan.data.ServerConfig;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.LocationEvent;
import org.eclipse.swt.browser.LocationListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

/**
 * Generic provider settings
 * 
 * 
 */
public class ProviderPanel extends Composite implements FlibbleListener, SettingListener, LocationListener{
	/**
	 * Left-hand settings form; validateSettings reads the proxy and username from it.
	 */
	ProviderSettingsPanel accountForm = null;
	private Browser browser = null;
	private Button okButton = null;
	boolean ready = false;
	Label statusLabel = null;
	/**
	 * Set by onEvent: registered holds the latest outcome, and eventSeen turns true once a
	 * registered or failed event has arrived.
	 */
	boolean registered;
	boolean eventSeen = false;
	private Button gettingStartedButton = null;
	private Button cancelButton = null;
	boolean finished = false;
	/**
	 * Reason from the most recent failed registration; successful registrations leave it
	 * unchanged, and it starts as LINE_NORMAL.
	 */
	EventReason lastReason = EventReason.LINE_NORMAL;
	/**
	 * Help page most recently loaded by navigateToHelp, and the only location changing lets the
	 * browser open; it starts at the generic provider page.
	 */
	String url = "http://" +ServerConfig.loadServerHost()+"/vendors/generic/provider.html";
	/**
	 * Prefix for every help page: navigateToHelp appends the provider name, a slash and the page
	 * file.
	 */
	private String baseUrl = "http://" + ServerConfig.loadServerHost() + "/vendors/";
	/**
	 * Vendor directory name, replaced only when a PROVIDER setting arrives with a non-empty name.
	 */
	private String providerName = "generic";
	Composite buttonBar = null;

	/**
	 * Constructor
	 * 
	 * @param parent
	 *        The parent widget
	 * @param style
	 *        The style bits
	 */
	public ProviderPanel(Composite parent, int style) {
		super(parent, style);
		createControls();
		

	}

	/**
	 * Creates and layouts the top level panel.
	 */
	private void createControls() {
		GridData gridData = new GridData();
		gridData.widthHint = 73;
		gridData.verticalAlignment = GridData.CENTER;
		gridData.horizontalAlignment = GridData.CENTER;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.verticalAlignment = GridData.CENTER;
		GridData gridData3 = new GridData();
		gridData3.grabExcessVerticalSpace = true;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.CENTER;
		gridData4.widthHint = 100;
		gridData4.verticalAlignment = GridData.CENTER;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.widthHint = 300;
		gridData2.verticalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.verticalSpacing = 1;
		gridLayout.marginWidth = 3;
		gridLayout.marginHeight = 3;
		gridLayout.horizontalSpacing = 1;
		
		
		// Children fill the two-column grid in creation order: form and browser make the first
		// row, a spacer and the status label the second, another spacer and the button bar the
		// third.
		this.createAccountForm();
		this.setLayout(gridLayout);
		this.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		this.setSize(new Point(863, 345));
		browser = new Browser(this, SWT.BORDER);
		// Registering this panel as location listener is what lets changing veto navigation.
		browser.addLocationListener(this);
		browser.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_INFO_BACKGROUND));
		browser.setFont(JFaceResources.getFontRegistry().get(
				"org.eclipse.jface.bannerfont"));
		browser.setLayoutData(gridData2);
		
		Label spacerLabel = new Label(this, SWT.NONE);
		statusLabel = new Label(this, SWT.CENTER);
		
		// A long run of spaces gives the label a wide preferred size, so later status text has
		// room.
		statusLabel
				.setText("                                                                                                                           ");
		// The font is created here and owned by the label; the dispose listener frees it when the
		// label is disposed.
		statusLabel.setFont(new Font(Display.getDefault(), "Arial", 12,
				SWT.BOLD));
		statusLabel.addDisposeListener(e -> statusLabel.getFont().dispose());
		statusLabel.setForeground(Display.getCurrent().getSystemColor(
				SWT.COLOR_DARK_RED));
		statusLabel.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_WHITE));
		statusLabel.setLayoutData(gridData1);
		

		// This replaces gridData1, so the label keeps default alignment and only grabs extra
		// vertical space.
		statusLabel.setLayoutData(gridData3);
		spacerLabel = new Label(this, SWT.NONE);

		this.createButtons();
		// Listeners are attached after createButtons, since the buttons exist only once it
		// returns.
		gettingStartedButton.addSelectionListener(new GettingStartedListener(this));
		cancelButton.addSelectionListener(new CancelButtonListener(this));
		// ConnectButtonListener receives this panel in both of its parameters.
		okButton.addSelectionListener(new ConnectButtonListener(this, this));
	
	}

	/**
	 * Validates the settings locally.
	 * @param error The array in which to place any error.
	 * @return <code>true</code> to indicate that the settings are valid, 
	 * <code>false</code> otherwise in which case the error parameter
	 * contains the error message.
	 */
	boolean validateSettings(String[] error) {
		
		// Checks run in order, so with both fields empty the caller sees only the proxy message;
		// null and an empty string fail alike. error must have at least one slot.
		if(accountForm.getSipProxy() == null || accountForm.getSipProxy().length()<1){
			error[0] ="SIP proxy cannot be null.";
			return false;
		}
		if(accountForm.getUsername() == null || accountForm.getUsername().length()<1){
			error[0] ="Username cannot be null.";
			return false;
		}
		
	
		// Reached only when both fields hold at least one character; error[0] is then left
		// untouched.
		return true;
		
		


	}

	/**
	 * Creates and layouts the account details portion of the panel.
	 */
	 private void createAccountForm() {
		 GridLayout gridLayout1 = new GridLayout();
			gridLayout1.numColumns = 2;
			GridData gridData = new GridData();
			gridData.horizontalAlignment = GridData.BEGINNING;
			gridData.grabExcessHorizontalSpace = false;
			gridData.widthHint = 400;
			gridData.grabExcessVerticalSpace = true;
			gridData.verticalAlignment = GridData.FILL;

			accountForm = new ProviderSettingsPanel(this, SWT.NONE);
			accountForm.setListener(this);
			accountForm.setBackground(Display.getCurrent().getSystemColor(
					SWT.COLOR_WHITE));
			accountForm.setLayoutData(gridData);
			accountForm.setLayout(gridLayout1);
	}

	/* (non-Javadoc)
	 * @see calbevan.ui.SettingListener#navigateToHelp(calbevan.data.AccountSetting, java.lang.String)
	 */
	 public void navigateToHelp(AccountSetting setting, String providerName) {
		 // Only a PROVIDER setting changes the vendor directory; every other setting reuses the
		 // last one, e.g. PORT after provider "P" loads baseUrl + "P/port.html".
		 if(setting == AccountSetting.PROVIDER){
			 if(providerName != null && providerName.length() >0){
				// Names beginning with "User Profile" fall back to the generic help pages.
				if(providerName.startsWith("User Profile")){
					this.providerName = "generic";
				}else{
					this.providerName = providerName;
				}

			 }
		 }
		 
		 // With no matching case the page stays the provider directory itself, e.g. baseUrl +
		 // "generic/".
		 String page = baseUrl+ this.providerName+"/";
		switch (setting) {
		case PROVIDER:{
			 String helpContent = "Select your VoIP provider from the list, or skip this entry " +
			 		"for a custom setup.";
			 page += "provider.html";
			 break;
		 }
		// DOMAIN falls through to PROXY, so both load proxy.html; USERNAME and PASSWORD likewise
		// share credentials.html.
		case DOMAIN:
		case PROXY: {
			 String helpContent = "The SIP Proxy host name given to you by your VoIP provider.";
			 page+="proxy.html";
			 break;
		 }

		case PORT: {
			String helpContent = "The port value of the SIP Proxy host.  If " +
			 		"your VoIP provider did not specify a port, it is most likely port 5060.";
			 
			 page += "port.html";
			 break;
		 }
		
		case REGISTER_PERIOD:{
			String helpContent = "The time period, in seconds, for which SIP registrations are " +
			 		"valid.  Only enter a value here if your VoIP provider requires a particular " +
			 		"registration period.";
			 
			page += "registerPeriod.html";
			 break;
		 }
		case USERNAME:{
			 String helpContent = "The authentication user name for your VoIP account.";
			 page += "credentials.html";
			 break;
		 }
		 
		case PASSWORD:{
			String helpContent = "The authentication password for your VoIP account.";
			 page += "credentials.html";
			 break;
		 }
		
		case MAX_RING_TIME :{
			 String helpContent = "Enter the number of seconds that an incoming " +
			 		"call will ring before it is ignored.";
			 page += "misc.html";
			 break;
		 }
		default:
			break;
		
		 }
		// url must be updated before setUrl: changing compares each navigation with url and would
		// otherwise cancel the new page.
		url = page;

		System.err.println("navigating to "+url);
		browser.setUrl(page);
	 }

	 /* (non-Javadoc)
	 * @see com.sipresponse.flibblecallmgr.FlibbleListener#onEvent(com.sipresponse.flibblecallmgr.Event)
	 */
	public boolean onEvent(Event event) {
		 
		 // Only LINE events are recorded; every event, handled or not, gets false back.
		 if(event.getEventType() == EventType.LINE){
			 if(event.getEventCode() == EventCode.LINE_REGISTERED){
				 eventSeen = true;
				 registered = true;
				 
			 }else if(event.getEventCode() == EventCode.LINE_REGISTER_FAILED){
				 // The failure reason is stored along with the flags; eventSeen is set for both
				 // outcomes so a waiting caller can tell a result has arrived.
				 lastReason = event.getEventReason();
				 eventSeen = true;
				 registered = false;
			 }
		 }
		 return false;
	}
	 
	 
	 void showStatus(String message){
		 // syncExec blocks the caller until TextUpdater has run on the UI thread, so this can be
		 // called from a non-UI thread.
		 Display.getDefault().syncExec(
					new TextUpdater(this, message));
	 }
	 
	 /**
	 * @return True if we are ready to exit the dialog, false otherwise.
	 */
	public boolean isFinished(){
		 return finished;
	 }
	
	/* (non-Javadoc)
	 * @see org.eclipse.swt.browser.LocationListener#changed(org.eclipse.swt.browser.LocationEvent)
	 */
	public void changed(LocationEvent event) {
		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.browser.LocationListener#changing(org.eclipse.swt.browser.LocationEvent)
	 */
	public void changing(LocationEvent event) {
		// Links away from the help page open in the system browser instead.
		if (!event.location.equals(url)) {
			// Any location other than url is cancelled here, whether or not it is then opened
			// elsewhere; non-web links are simply dropped.
			event.doit = false;
			if (!isWebLink(event.location)) {
				return;
			}
			// On a Mac the link opens through FileManager.openURL, looked up by reflection so the
			// class is needed only at run time; on Windows through rundll32; on any other system
			// the link is blocked and nothing opens.
			String osName = System.getProperty("os.name");
			if (osName.toUpperCase().indexOf("MAC") > -1) {
				Class<?> theClass = null;
				try {
					theClass = Class
							.forName("com.apple.eio.FileManager");
				} catch (ClassNotFoundException e1) {
					e1.printStackTrace();
				}
				Method theMethod = null;
				try {
					theMethod = theClass.getDeclaredMethod("openURL",
							new Class[] { String.class });
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
				try {
					// openURL is static, so the invoke target is null; any failure is only
					// printed.
					theMethod.invoke(null, new Object[] { event.location });
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			} else if (osName.toUpperCase().indexOf("WIN") > -1) {
				try {
					// rundll32 with url.dll's FileProtocolHandler passes the link to the system's
					// handler for its protocol; an IOException is only printed.
					Runtime.getRuntime().exec(
							new String[] { "rundll32",
									"url.dll,FileProtocolHandler",
									event.location });
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}

	/**
	 * @param location The location to check.
	 * @return True if the location is an http or https link.
	 */
	private boolean isWebLink(String location) {
		if (location == null) {
			return false;
		}
		String lower = location.trim().toLowerCase();
		return lower.startsWith("http://") || lower.startsWith("https://");
	}

	/**
	 * Creates the {@link Button} controls.
	 */
	private void createButtons() {
		GridData gridData1;
		GridData gridData = new GridData();
		gridData.widthHint = 94;
		gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.CENTER;
		gridData1.verticalAlignment = GridData.CENTER;

		GridLayout gridLayout2 = new GridLayout();
		// Three columns put the buttons side by side in creation order, Getting Started, Cancel,
		// then OK, 67 pixels apart.
		gridLayout2.numColumns = 3;
		gridLayout2.horizontalSpacing = 67;

		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.CENTER;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;
		buttonBar = new Composite(this, SWT.NONE);
		buttonBar.setLayoutData(gridData2);
		buttonBar.setLayout(gridLayout2);
		buttonBar.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_WHITE));

		gettingStartedButton = new Button(buttonBar, SWT.NONE);
		gettingStartedButton.setText("Getting Started...");
		gettingStartedButton.setLayoutData(gridData1);
		
		cancelButton = new Button(buttonBar, SWT.NONE);
		cancelButton.setText("Cancel");
		cancelButton.setLayoutData(gridData1);
		okButton = new Button(buttonBar, SWT.NONE);
		okButton.setText("     OK    ");
		// Only OK gets a width hint, 94 pixels; the other two take their natural size.
		okButton.setLayoutData(gridData);
	}
}
