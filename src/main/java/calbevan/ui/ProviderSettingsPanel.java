/*
 * Builds a two-column account form, each label followed by its control, with the font and focus
 * help hooked onto every editable control. While constructing, it fills the provider combo with
 * three user profile slots plus lines fetched over HTTP, then copies AccountSettings into the
 * fields. saveSettings writes the fields back through the public getters, so trimming and number
 * parsing happen in one place. Controls are created and read on the SWT display thread, since
 * Display.getCurrent() is used for colours throughout.
 */
package calbevan.ui;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import calbevan.data.AccountSettings;
import calbevan.data.ProfileStore;
import calbevan.data.ServerConfig;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

/**
 * Settings form for the VoIP account; each editable field shows its help page through
 * FieldHelpFocusListener when it gains focus.
 */
public class ProviderSettingsPanel extends Composite {

	Combo providerCombo = null;

	private Label providerLabel = null;
	
	private Label proxyLabel = null;
	
	Text proxyField = null;
	
	private Label proxyPortLabel = null;
	
	Spinner proxyPortSpinner = null;
	
	private Label usernameLabel = null;
	
	Text usernameField = null;
	
	private Label passwordLabel = null;
	
	Text passwordField = null;
	
	private Label prependLabel = null;
	
	private Text prependField = null;
	
	private Label maxRingLabel = null;
	
	Text maxRingField = null;
	
	private Label domainLabel = null;
	
	Text domainField = null;
	
	private Label stunLabel = null;
	
	Text stunField = null;
	
	SettingListener listener;

	/**
	 * Building the controls here includes the blocking network fetch and the load from
	 * AccountSettings, so a new panel already shows the stored values.
	 */
	public ProviderSettingsPanel(Composite parent, int style) {
		super(parent, style);
		createControls();
	}
	
	private void createControls() {
		// Each GridData created here goes to at most one control, as SWT layout data must not be
		// shared between controls.
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.verticalAlignment = GridData.CENTER;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.END;
		gridData6.verticalAlignment = GridData.CENTER;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.verticalAlignment = GridData.CENTER;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.verticalAlignment = GridData.CENTER;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.END;
		gridData2.verticalAlignment = GridData.CENTER;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.verticalAlignment = GridData.CENTER;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout = new GridLayout();
		// With two columns, row order follows creation order: provider, domain, proxy, port, STUN
		// server, username, password, ring time, prepend string.
		gridLayout.numColumns = 2;
		this.setLayout(gridLayout);
		// Labels get the same white background one by one below, since a label does not take on
		// its parent's colour.
		this.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		this.setSize(new Point(361, 279));
		providerLabel = new Label(this, SWT.NONE);
		providerLabel.setText("VoIP Provider");
		providerLabel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		// The banner font comes from the JFace font registry, which owns it, so the panel does not
		// dispose it.
		providerLabel.setFont(JFaceResources.getFontRegistry().get(JFaceResources.BANNER_FONT));
		// Created right after its label so the combo fills the second column of the first row.
		createProviderCombo();
		domainLabel = new Label(this, SWT.NONE);
		domainLabel.setText("SIP Domain");
		domainLabel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		domainLabel.setFont(JFaceResources.getFontRegistry().get(JFaceResources.BANNER_FONT));
		domainField = new Text(this, SWT.BORDER);
		domainField.setFont(JFaceResources.getFontRegistry().get(JFaceResources.BANNER_FONT));
		domainField.setLayoutData(gridData);
		// Each editable control gets its own FieldHelpFocusListener holding this panel.
		domainField.addFocusListener(new FieldHelpFocusListener(this));
		proxyLabel = new Label(this, SWT.NONE);
		proxyLabel.setText("SIP Proxy");
		proxyLabel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		proxyLabel.setFont(JFaceResources.getFontRegistry().get(JFaceResources.BANNER_FONT));
		proxyField = new Text(this, SWT.BORDER);
		proxyField.setFont(JFaceResources.getFontRegistry().get(JFaceResources.BANNER_FONT));
		proxyField.setLayoutData(gridData5);
		proxyField.addFocusListener(new FieldHelpFocusListener(this));
		proxyPortLabel = new Label(this, SWT.NONE);
		proxyPortLabel.setText("Proxy Port");
		proxyPortLabel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		proxyPortLabel.setFont(JFaceResources.getFontRegistry().get(JFaceResources.BANNER_FONT));
		proxyPortSpinner = new Spinner(this, SWT.NONE);
		// Maximum is set before minimum: the spinner's default maximum is 100, and SWT ignores a
		// minimum that is not below the current maximum.
		proxyPortSpinner.setMaximum(65535);
		proxyPortSpinner.setMinimum(1024);
		proxyPortSpinner.setFont(JFaceResources.getFontRegistry().get(JFaceResources.BANNER_FONT));
		proxyPortSpinner.setLayoutData(gridData6);
		// 5060 is shown only until loadSettings, at the end of this method, replaces it with the
		// stored port.
		proxyPortSpinner.setSelection(5060);
		proxyPortSpinner.addFocusListener(new FieldHelpFocusListener(this));
		stunLabel = new Label(this, SWT.NONE);
		stunLabel.setText("Stun Server");
		stunLabel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		stunLabel.setFont(JFaceResources.getFontRegistry().get(JFaceResources.BANNER_FONT));
		stunField = new Text(this, SWT.BORDER);
		stunField.setFont(JFaceResources.getFontRegistry().get(JFaceResources.BANNER_FONT));
		// Fills horizontally like the domain field, with GridData of its own.
		stunField.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		stunField.addFocusListener(new FieldHelpFocusListener(this));
		usernameLabel = new Label(this, SWT.NONE);
		usernameLabel.setText("Username or Phone Number");
		usernameLabel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		usernameLabel.setFont(JFaceResources.getFontRegistry().get(JFaceResources.BANNER_FONT));
		usernameField = new Text(this, SWT.BORDER);
		usernameField.setFont(JFaceResources.getFontRegistry().get(JFaceResources.BANNER_FONT));
		usernameField.setLayoutData(gridData7);
		usernameField.addFocusListener(new FieldHelpFocusListener(this));
		passwordLabel = new Label(this, SWT.NONE);
		passwordLabel.setText("Password");
		passwordLabel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		passwordLabel.setFont(JFaceResources.getFontRegistry().get(JFaceResources.BANNER_FONT));
		// SWT.PASSWORD masks the typed characters.
		passwordField = new Text(this, SWT.BORDER | SWT.PASSWORD);
		passwordField.setFont(JFaceResources.getFontRegistry().get(JFaceResources.BANNER_FONT));
		passwordField.setLayoutData(gridData8);
		passwordField.addFocusListener(new FieldHelpFocusListener(this));
		maxRingLabel = new Label(this, SWT.NONE);
		maxRingLabel.setText("Max Ring Time (seconds)");
		maxRingLabel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		maxRingLabel.setFont(JFaceResources.getFontRegistry().get(JFaceResources.BANNER_FONT));
		maxRingField = new Text(this, SWT.BORDER);
		maxRingField.setFont(JFaceResources.getFontRegistry().get(JFaceResources.BANNER_FONT));
		// Fills the row width like the password field, with GridData of its own.
		maxRingField.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		maxRingField.addFocusListener(new FieldHelpFocusListener(this));
		prependLabel = new Label(this, SWT.NONE);
		prependLabel.setText("Prepend Dial String");
		prependLabel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		prependLabel.setFont(JFaceResources.getFontRegistry().get(JFaceResources.BANNER_FONT));
		prependField = new Text(this, SWT.BORDER);
		prependField.setFont(JFaceResources.getFontRegistry().get(JFaceResources.BANNER_FONT));
		prependField.setLayoutData(gridData1);
		prependField.addFocusListener(new FieldHelpFocusListener(this));
		// Must run last: it writes into every field, and any field not yet created would still be
		// null.
		loadSettings();
	}

	/**
	 * This method initializes providerCombo	
	 *
	 */
	private void createProviderCombo() {
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		// Only platforms whose name contains "MAC" skip the height hint; "Mac OS X" upper-cases to
		// "MAC OS X" and gets none, while "Windows 10" gets a hint of 200.
		String osName = System.getProperty("os.name").toUpperCase();
		if (osName.indexOf("MAC") <= -1) {
			gridData4.heightHint = 200;
		}
		gridData4.verticalAlignment = GridData.CENTER;
		// READ_ONLY lets the user pick only listed items, which is why the profile name is set
		// with setText after the items are added.
		providerCombo = new Combo(this, SWT.READ_ONLY);
		providerCombo.setFont(JFaceResources.getFontRegistry().get(JFaceResources.BANNER_FONT));
		// Up to ten items show in the drop-down before it scrolls.
		providerCombo.setVisibleItemCount(10);
		providerCombo.setLayoutData(gridData4);
		providerCombo.addFocusListener(new FieldHelpFocusListener(this));
		// Picking a profile fires ProfileSelectionListener; focus shows its help page, like the other
		// fields.
		providerCombo.addSelectionListener(new ProfileSelectionListener(this));
		// Items are filled in while the constructor runs, so a slow or unreachable server holds up
		// building the panel, for a few seconds at most.
		populateProviders();
	}
	
	/**
	 * Copies every field into AccountSettings.
	 */
	final void saveSettings() {
		// Values pass through the getters, so domain, STUN server and proxy are stored trimmed,
		// username, password and prepend string keep any spaces, and a non-numeric ring time
		// stores the existing value again.
		AccountSettings.getInstance().setDomain(getSipDomain());
		AccountSettings.getInstance().setStunServer(getStunServer());
		AccountSettings.getInstance().setMaxRingTime(getMaxRingTime());
		AccountSettings.getInstance().setPassword(getPassword());
		AccountSettings.getInstance().setPrependString(getPrependDialString());
		AccountSettings.getInstance().setProxyPort(getProxyPort());
		AccountSettings.getInstance().setSipProxy(getSipProxy());
		AccountSettings.getInstance().setUsername(getUsername());
	}
	
	/**
	 * A null string setting skips its field, leaving the text it already holds; the port and ring
	 * time are ints and are always written.
	 */
	final void loadSettings() {
		if (AccountSettings.getInstance().getDomain() != null) {
			domainField.setText(AccountSettings.getInstance().getDomain());
		}
		if (AccountSettings.getInstance().getStunServer() != null) {
			stunField.setText(AccountSettings.getInstance().getStunServer());
		}
		if (AccountSettings.getInstance().getSipProxy() != null) {
			proxyField.setText(AccountSettings.getInstance().getSipProxy());
		}
		// Spinner.setSelection clamps to the 1024 to 65535 range, so a stored port of 80 shows as
		// 1024 and is saved back as 1024.
		proxyPortSpinner.setSelection(AccountSettings.getInstance().getProxyPort());
		if (AccountSettings.getInstance().getPrependString() != null) {
			prependField.setText(AccountSettings.getInstance().getPrependString());
		}
		if (AccountSettings.getInstance().getUsername() != null) {
			usernameField.setText(AccountSettings.getInstance().getUsername());
		}
		if (AccountSettings.getInstance().getPassword() != null) {
			passwordField.setText(AccountSettings.getInstance().getPassword());
		}
		// The int becomes plain digits, e.g. 30 gives "30", which getMaxRingTime parses back to
		// 30.
		maxRingField.setText(new Integer(AccountSettings.getInstance().getMaxRingTime()).toString());
	}

	/**
	 * Replaces any listener set earlier.
	 */
	public void setListener(SettingListener listener) {
		this.listener = listener;
	}

	public String getSipDomain() {
		// Leading and trailing spaces are dropped, e.g. " sip.example " gives "sip.example".
		return domainField.getText().trim();
	}

	public String getStunServer() {
		return stunField.getText().trim();
	}

	public String getSipProxy() {
		return proxyField.getText().trim();
	}
	
	public int getProxyPort() {
		return proxyPortSpinner.getSelection();
	}
	
	public String getUsername() {
		// Returned exactly as typed, with no trimming.
		return usernameField.getText();
	}
	
	public String getPassword() {
		return passwordField.getText();
	}
	
	public String getPrependDialString() {
		return prependField.getText();
	}
	
	public int getMaxRingTime() {
		// Expects whole seconds as plain digits, e.g. "30" gives 30; for "" or "30s" the stored
		// ring time stays.
		try {
			// The text is not trimmed, so " 30" also fails to parse and falls back to the stored
			// value.
			return new Integer(maxRingField.getText()).intValue();
		} catch (NumberFormatException e) {
			return AccountSettings.getInstance().getMaxRingTime();
		}
	}
	
	

	// Fills the combo with the user profile slots, then the provider list from the server.
	private void populateProviders() {

		// The three fixed entries "User Profile(1)" to "User Profile(3)" always come first, so
		// lines from the server start at index 3.
		for (int i = 0; i < 3; ++i) {
			String item = new StringBuilder("User Profile(").append(
					(i + 1)).append(")").toString();
			this.providerCombo.add(item);
		}
		HttpURLConnection conn = null;
		InputStream inputStream = null;
		URL url;
		try {
			// The URL is plain HTTP to the host from ServerConfig plus "/providers.list"; if
			// building it throws, the combo keeps only the three profile entries and no profile
			// name is set.
			url = new URL(new StringBuilder("http://").append(
					ServerConfig.loadServerHost()).append("/providers.list")
					.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		try {
			// openConnection does not contact the server, which is why the timeouts can still be
			// set here, before getResponseCode sends the request.
			conn = (HttpURLConnection) url.openConnection();
			// A slow or unreachable server holds up the panel for at most these times.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
		} catch (IOException e) {
			e.printStackTrace();
		}
		int responseCode = -1;
		try {
			// On failure the code stays -1 and the exception is printed; execution carries on to
			// getInputStream.
			responseCode = conn.getResponseCode();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String responseBody = null;
		try {
			String responseMessage = conn.getResponseMessage();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		InputStream istream = null;
		try {
			// getInputStream throws for an error status or a failed connection, which returns with
			// only the profile entries and no profile name set.
			inputStream = new BufferedInputStream(conn.getInputStream());
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		// With no charset given, the reader decodes with the platform default charset.
		InputStreamReader inputStreamReader = new InputStreamReader(
				inputStream);

		BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
		String line = null;
		// Try-with-resources closes the reader, and with it the underlying stream, on both normal
		// end and error.
		try (bufferedReader) {
			while ((line = bufferedReader.readLine()) != null) {
				// Each line of the response becomes one combo item as read, blank lines included.
				this.providerCombo.add(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// A read error keeps the items added so far but skips setting the profile name.
			return;
		}
		// On a read-only combo setText selects the item with exactly this text, such as "User
		// Profile(2)", and has no effect when no item matches.
		this.providerCombo.setText(ProfileStore.getInstance().getProfileName());
	}

}
