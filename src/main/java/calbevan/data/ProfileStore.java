package calbevan.data;

import java.util.Properties;

/**
 * Singleton holding the name of the current profile, stored as a properties file in the user's
 * home directory. AccountSettings keeps each profile's account in "&lt;name&gt;.voxcenter".
 */
public class ProfileStore {
	protected static ProfileStore instance;
	/**
	 * Used until load finds a saved name, and kept when the file lacks the key.
	 */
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
	
	/**
	 * No null check; a null name makes save throw, since Properties rejects null values.
	 */
	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}
	
	public void save() {
		Properties p = new Properties();
		p.setProperty("profileName", profileName);
		ContactStore.write(p, "profile.voxcenter", "VoxCenter Profile");
	}
	
	public boolean load() {
		Properties p = ContactStore.read("profile.voxcenter");
		if(p == null)
			return false;
		profileName = p.getProperty("profileName", profileName);
		return true;
	}
}
