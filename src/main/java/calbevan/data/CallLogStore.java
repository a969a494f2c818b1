package calbevan.data;

import java.util.LinkedList;
import java.util.Properties;

/**
 * Singleton holding the call log, oldest entry first, loaded on first use. It is stored as a
 * properties file in the user's home directory, one group of keys per entry ("0.title", ...).
 */
public class CallLogStore {
	protected static CallLogStore instance;
	private LinkedList<CallLogEntry> callLogs = new LinkedList<CallLogEntry>();
	
	/**
	 * Synchronized so two first callers cannot both create an instance; load runs once, inside the
	 * lock.
	 */
	synchronized public static CallLogStore getInstance() {
		if(instance == null) {
			instance = new CallLogStore();
			instance.load();
		}
		
		return instance;
	}
	
	protected CallLogStore() {
		// Prevent instantiation
	}
	
	/**
	 * Returns the live list, not a copy; changes made through it bypass the synchronized methods.
	 */
	public LinkedList<CallLogEntry> getCallLogs() {
		return callLogs;
	}
	
	/**
	 * New entries go at the end, so the list stays oldest first.
	 */
	public synchronized void addCallLog(CallLogEntry log) {
		callLogs.add(log);
	}
	
	public synchronized void removeCallLog(CallLogEntry log) {
		callLogs.remove(log);
	}
	
	/**
	 * Links to the contact every entry whose caller ID has the same digits as the
	 * number, by setting the contact's uuid in the entry.
	 */
	public synchronized void relinkCallLogs(String contactUuid, String number) {
		String digits = ContactStore.digitsOf(number);
		if(digits.length() == 0)
			return;
		for(CallLogEntry log : callLogs) {
			if(digits.equals(ContactStore.digitsOf(log.getCallerId())))
				log.setContactUuid(contactUuid);
		}
	}
	
	public synchronized void save() {
		Properties p = new Properties();
		int i = 0;
		for(CallLogEntry log : callLogs) {
			String k = i + ".";
			ContactStore.put(p, k + "uuid", log.getUuid());
			// Keys reuse the contact file's names: name holds the contact uuid, title the caller
			// ID, address the date and phone the length.
			ContactStore.put(p, k + "name", log.getContactUuid());
			ContactStore.put(p, k + "title", log.getCallerId());
			ContactStore.put(p, k + "address", log.getDateTime());
			ContactStore.put(p, k + "phone", log.getLength());
			ContactStore.put(p, k + "notes", log.getNotes());
			if(log.getDirection() != null)
				p.setProperty(k + "group", log.getDirection().toString());
			i++;
		}
		// count bounds load's loop, so entries are read back as keys 0 to count-1.
		p.setProperty("count", String.valueOf(i));
		ContactStore.write(p, "calllog.voxcenter", "VoxCenter Call Log");
	}
	
	/**
	 * Appends to the current list without clearing it, so a second call duplicates every entry.
	 */
	public boolean load() {
		Properties p = ContactStore.read("calllog.voxcenter");
		if(p == null)
			return false;
		
		// A missing count loads no entries; a non-numeric one throws NumberFormatException.
		int count = Integer.parseInt(p.getProperty("count", "0"));
		for(int i = 0; i < count; i++) {
			String k = i + ".";
			CallLogEntry log = new CallLogEntry();
			// A key that was null when saved is missing, and loads as null again.
			log.setUuid(p.getProperty(k + "uuid"));
			log.setContactUuid(p.getProperty(k + "name"));
			log.setCallerId(p.getProperty(k + "title"));
			log.setDateTime(p.getProperty(k + "address"));
			log.setLength(p.getProperty(k + "phone"));
			log.setNotes(p.getProperty(k + "notes"));
			if(p.getProperty(k + "group") != null)
				log.setDirection(CallDirection.fromString(p.getProperty(k + "group")));
			log.ensureUuid();
			callLogs.add(log);
		}
		
		return true;
	}
}
