package calbevan.data;

import java.util.UUID;
import java.util.Vector;

/**
 * One entry of the call log
 * 
 */
public class CallLogEntry
{

	/**
	 * Null until ensureUuid or setUuid runs; load calls ensureUuid, so every loaded entry ends up
	 * with one.
	 */
	private String uuid;
	
	/**
	 * Unlike the fields below, contactUuid has no default and stays null until it is set.
	 */
	private String contactUuid;
	/**
	 * These default to "" so a new entry's getters return text, but load can still set them to
	 * null from missing keys.
	 */
	private String callerId = "";
	private String dateTime = "";
	private String length = "";
	private String notes = "";
	
	/**
	 * Null until set; save then writes no group key, so it loads back as null.
	 */
	private CallDirection direction;

	/**
	 * The getter returns this live Vector, not a copy, so callers that change it change the
	 * entry. The setter replaces it with no null check.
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
	 * @return the contactUuid
	 */
	public String getContactUuid() {
		return contactUuid;
	}

	/**
	 * @param contactUuid the contactUuid to set
	 */
	public void setContactUuid(String contactUuid) {
		this.contactUuid = contactUuid;
	}

	/**
	 * @return the dateTime
	 */
	public String getDateTime() {
		return dateTime;
	}

	/**
	 * @param dateTime the dateTime to set
	 */
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	/**
	 * @return the direction
	 */
	public CallDirection getDirection() {
		return direction;
	}

	/**
	 * @param direction the direction to set
	 */
	public void setDirection(CallDirection direction) {
		this.direction = direction;
	}

	/**
	 * @return the length
	 */
	public String getLength() {
		// Kept and returned as text; nothing here parses it as a number.
		return length;
	}

	/**
	 * @return the callerId
	 */
	public String getCallerId() {
		return callerId;
	}

	/**
	 * @param callerId the callerId to set
	 */
	public void setCallerId(String callerId) {
		this.callerId = callerId;
	}

	/**
	 * @param length the length to set
	 */
	public void setLength(String length) {
		this.length = length;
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
