package calbevan.data;

import java.util.UUID;
import java.util.Vector;

/**
 * Model object for an CallLogEntry
 * 
 */
public class CallLogEntry
{

	private String uuid;
	
	/**
	 * Unlike the fields below, name has no default and stays null until it is set.
	 */
	private String name;
	private String title = "";
	private String address = "";
	private String phone = "";
	private String notes = "";
	
	private CallDirection group;

	/**
	 * The getter returns this live Vector, not a copy, so callers that change it change the
	 * account. The setter replaces it with no null check.
	 */
	private Vector entries = new Vector();
	
	/**
	 * This creates a random id only while none is set, so an id that was loaded or assigned is
	 * never replaced.
	 */
	public void ensureUuid()
	{
		if (uuid == null)
			uuid = UUID.randomUUID().toString();
	}

	/**
	 * @return the uuid
	 */
	public String getUuid() {
		return uuid;
	}

	/**
	 * @param uuid the uuid to set
	 */
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @param address the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @return the group
	 */
	public CallDirection getGroup() {
		return group;
	}

	/**
	 * @param group the group to set
	 */
	public void setGroup(CallDirection group) {
		this.group = group;
	}

	/**
	 * @return the phone
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @param phone the phone to set
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * @return the entries
	 */
	public Vector getEntries() {
		return entries;
	}

	/**
	 * @param entries the entries to set
	 */
	public void setEntries(Vector entries) {
		this.entries = entries;
	}

	/**
	 * @return the notes
	 */
	public String getNotes() {
		return notes;
	}

	/**
	 * @param notes the notes to set
	 */
	public void setNotes(String notes) {
		this.notes = notes;
	}
}
