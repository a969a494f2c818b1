/*
 * Holds the SIP account settings in one lazily created instance that loads itself from a
 * properties file in the user's home directory, named after the current ProfileStore profile. load
 * fills the fields from that file and keeps defaults for missing keys, or resets the account
 * fields when the file is missing; save writes every field back under the same keys. SipPhone
 * reads the getters each time it registers or places a call, so setter changes apply to the next
 * such call.
 */
package calbevan.data;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class AccountSettings {
	protected String sipProxy, username, password;
	/**
	 * Defaults stay until load finds the matching keys: ring time 30, volume 50, gain 50;
	 * proxyPort stays 0 until load or reset sets it.
	 */
	protected int proxyPort, maxRingTime = 30, volume = 50, gain = 50;
	protected String prependString = "", domain = "", stunServer = "";
	protected static AccountSettings instance;
	
	/**
	 * The first caller creates and loads the instance; synchronized so that concurrent first calls
	 * still produce a single instance.
	 */
	synchronized public static AccountSettings getInstance() {
		if(instance == null) {
			instance = new AccountSettings();
			instance.load();
		}
		
		return instance;
	}
	
	protected AccountSettings() {
		// Prevent instantiation
	}
	
	public static boolean isTrial() {
		return false;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getProxyPort() {
		return proxyPort;
	}

	public void setProxyPort(int proxyPort) {
		this.proxyPort = proxyPort;
	}

	/**
	 * A null domain is replaced by the proxy and kept, so a settings file without a domain uses
	 * sipProxy from then on.
	 */
	public String getDomain() {
		if(domain == null)
			domain = sipProxy;
		return domain;
	}

	public void setDomain(String d) {
		this.domain = d;
	}
	
	public String getStunServer() {
		return stunServer;
	}
	
	public void setStunServer(String stunServer) {
		this.stunServer = stunServer;
	}
	
	public String getSipProxy() {
		return sipProxy;
	}

	public void setSipProxy(String sipProxy) {
		this.sipProxy = sipProxy;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
	public int getVolume() {
		return volume;
	}
	public void setVolume(int volume) {
		this.volume = volume;
	}
	public int getGain() {
		return gain;
	}
	public void setGain(int gain) {
		this.gain = gain;
	}
	
	public void save() {
		FileOutputStream oStream = null;
		
		try {
			oStream = new FileOutputStream(getFilePath());
		} catch(FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		
		Properties p = new Properties();
		// A domain missing from the loaded file falls back to the proxy, as getDomain does.
		p.setProperty("domain", getDomain());
		if(stunServer != null)
			p.setProperty("stunServer", stunServer);
		else
			p.setProperty("stunServer", "");
		p.setProperty("sipProxy", sipProxy);
		p.setProperty("proxyPort", (new Integer(proxyPort)).toString());
		p.setProperty("prependString", prependString);
		p.setProperty("username", username);
		p.setProperty("password", password);
		p.setProperty("maxRingTime", (new Integer(maxRingTime)).toString());
		p.setProperty("volume", (new Integer(volume)).toString());
		p.setProperty("gain", (new Integer(gain)).toString());
		try (FileOutputStream out = oStream) {
			p.store(out, "VoxCenter Office Pro");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Called only when the settings file is missing; volume and gain keep their current values.
	 */
	private void reset() {
		this.domain = "";
		this.stunServer = "";
		this.maxRingTime = 30;
		this.password = "";
		this.username = "";
		this.proxyPort = 5060;
		this.sipProxy = "";
		this.prependString = "";
	}


	/**
	 * Returns false when the file is missing (after reset) or unreadable (fields unchanged), and
	 * true after loading.
	 */
	public boolean load() {
		FileInputStream iStream = null;
		
		try {
			iStream = new FileInputStream(getFilePath());
		} catch(FileNotFoundException e) {
			reset();
			return false;
		}
		
		Properties p = new Properties();
		try (FileInputStream in = iStream) {
			p.load(in);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		
		// A missing password, username, prefix or proxy loads as "". A missing domain or stun
		// server loads as null: getDomain falls back to the proxy, and save writes "" for the stun.
		password = p.getProperty("password", "");
		username = p.getProperty("username", "");
		// Volume, gain and ring time keep their current values when absent; a non-numeric value
		// throws NumberFormatException out of load.
		if(p.getProperty("volume") != null)
			volume = Integer.parseInt(p.getProperty("volume"));
		if(p.getProperty("gain") != null)
			gain = Integer.parseInt(p.getProperty("gain"));
		prependString = p.getProperty("prependString", "");
		// A missing port loads as 5060.
		proxyPort = Integer.parseInt(p.getProperty("proxyPort", "5060"));
		domain = p.getProperty("domain");
		stunServer = p.getProperty("stunServer");
		sipProxy = p.getProperty("sipProxy", "");
		if(p.getProperty("maxRingTime") != null)
			maxRingTime = Integer.parseInt(p.getProperty("maxRingTime"));
		
		return true;
	}
	
	/**
	 * For the profile name "work" this gives <user.home>/work.voxcenter.
	 */
	private String getFilePath() {
		String s = System.getProperty("user.home") + "/";
		return s + ProfileStore.getInstance().getProfileName() + ".voxcenter";
	}

	public String getPrependString() {
		return prependString;
	}

	public void setPrependString(String prependString) {
		this.prependString = prependString;
	}
	
	public void setMaxRingTime(int maxRingTime){
		this.maxRingTime = maxRingTime;
	}
	
	public int getMaxRingTime() {
		return maxRingTime;
	}
	
	
}
