package calbevan.data;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Singleton holding the name of the current profile, stored as a properties file in the user's
 * home directory. AccountSettings keeps each profile's account in "&lt;name&gt;.voxcenter".
 */
public class ProfileStore {
	protected static ProfileStore instance;
	private String profileName = "User Profile(1)";
	
	synchronized public static ProfileStore getInstance() {
		if(instance == null) {
			instance = new ProfileStore();
			instance.load();
		}
		
		return instance;
	}
	
	protected ProfileStore() {
		// Prevent instantiation
	}
	
	public String getProfileName() {
		return profileName;
	}
	
	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}
	
	public void save() {
		Properties p = new Properties();
		p.setProperty("profileName", profileName);
		try(FileOutputStream oStream = new FileOutputStream(getFilePath())) {
			p.store(oStream, "VoxCenter Profile");
		} catch(IOException e) {
			e.printStackTrace();
		}
	}
	
	public boolean load() {
		Properties p = new Properties();
		try(FileInputStream iStream = new FileInputStream(getFilePath())) {
			p.load(iStream);
		} catch(FileNotFoundException e) {
			return false;
		} catch(IOException e) {
			e.printStackTrace();
			return false;
		}
		profileName = p.getProperty("profileName", profileName);
		return true;
	}
	
	private String getFilePath() {
		String s = System.getProperty("user.home") + "/";
		return s + "profile.voxcenter";
	}
}
