package calbevan.data;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Properties;

/**
 * Singleton holding the contact book, loaded on first use and kept sorted by last name, then first
 * name. It is stored as a properties file in the user's home directory, one group of keys per
 * contact ("0.firstName", "0.lastName", ...).
 */
public class ContactStore {
	protected static ContactStore instance;
	
	/**
	 * The live list: the contacts table shows this very object, so it is changed in place and
	 * never replaced.
	 */
	private LinkedList<Contact> contacts = new LinkedList<Contact>();
	
	/**
	 * Synchronized so the first callers cannot create and load two books.
	 */
	synchronized public static ContactStore getInstance() {
		if(instance == null) {
			instance = new ContactStore();
			instance.load();
		}
		
		return instance;
	}
	
	protected ContactStore() {
		// Prevent instantiation
	}
	
	public LinkedList<Contact> getContacts() {
		return contacts;
	}
	
	/**
	 * @return a new list of the contacts that the filter text matches, in the book's order
	 */
	public synchronized LinkedList<Contact> searchContacts(String filterText) {
		ContactFilter filter = new ContactFilter(filterText);
		LinkedList<Contact> found = new LinkedList<Contact>();
		for(Contact c : contacts) {
			if(filter.matches(c))
				found.add(c);
		}
		return found;
	}
	
	/**
	 * Names are compared ignoring case, as the book's order does.
	 */
	public synchronized Contact findByName(String first, String last) {
		for(Contact c : contacts) {
			// equalsIgnoreCase is called on the stored names, so those must be non-null; a null
			// argument simply never matches.
			if(c.getFirstName().equalsIgnoreCase(first) && c.getLastName().equalsIgnoreCase(last))
				return c;
		}
		return null;
	}
	
	public synchronized Contact findById(String uuid) {
		// Null matches nothing, not even a contact whose uuid is also null.
		if(uuid == null)
			return null;
		for(Contact c : contacts) {
			if(uuid.equals(c.getUuid()))
				return c;
		}
		return null;
	}
	
	/**
	 * Finds the contact whose home, work or mobile number has the same digits as the given one;
	 * everything but the digits is ignored. A number without digits matches nothing.
	 */
	public synchronized Contact findByNumber(String number) {
		String digits = digitsOf(number);
		if(digits.length() == 0)
			return null;
		for(Contact c : contacts) {
			// The first match in book order wins; e.g. "555-1234" and "5551234" match.
			if(digits.equals(digitsOf(c.getHomePhone())) || digits.equals(digitsOf(c.getWorkPhone()))
					|| digits.equals(digitsOf(c.getMobilePhone())))
				return c;
		}
		return null;
	}
	
	/**
	 * Gives the contact a uuid when it has none and re-sorts the book, which also puts back in
	 * place any contact whose name was edited.
	 */
	public synchronized void addContact(Contact contact) {
		contact.ensureUuid();
		contacts.add(contact);
		// Sorting after every add keeps the compareTo order; Collections.sort is stable, so equal
		// names keep their relative order.
		Collections.sort(contacts);
	}
	
	public synchronized void removeContact(Contact contact) {
		// Removes the first equal element; the remaining order stays sorted.
		contacts.remove(contact);
	}
	
	public synchronized boolean hasContact(Contact contact) {
		return contacts.contains(contact);
	}
	
	public synchronized void save() {
		Properties p = new Properties();
		int i = 0;
		for(Contact c : contacts) {
			String k = i + ".";
			put(p, k + "uuid", c.getUuid());
			put(p, k + "firstName", c.getFirstName());
			put(p, k + "lastName", c.getLastName());
			put(p, k + "email", c.getEmail());
			put(p, k + "company", c.getCompany());
			put(p, k + "street", c.getStreet());
			put(p, k + "city", c.getCity());
			put(p, k + "state", c.getState());
			put(p, k + "zipCode", c.getZipCode());
			put(p, k + "homePhone", c.getHomePhone());
			put(p, k + "workPhone", c.getWorkPhone());
			put(p, k + "mobilePhone", c.getMobilePhone());
			put(p, k + "fax", c.getFax());
			// Stored as "true" or "false"; load's parseBoolean reads anything else, or a missing
			// key, as false.
			put(p, k + "flagged", String.valueOf(c.isFlagged()));
			put(p, k + "notes", c.getNotes());
			i++;
		}
		p.setProperty("count", String.valueOf(i));
		write(p, "contacts.voxcenter", "VoxCenter Contacts");
	}
	
	/**
	 * Appends without clearing; getInstance calls it once, right after construction.
	 */
	public boolean load() {
		Properties p = read("contacts.voxcenter");
		if(p == null)
			return false;
		
		// A missing count loads no contacts; a non-numeric one throws NumberFormatException.
		int count = Integer.parseInt(p.getProperty("count", "0"));
		for(int i = 0; i < count; i++) {
			String k = i + ".";
			Contact c = new Contact();
			// A key that was null when saved is missing, and loads as null again.
			c.setUuid(p.getProperty(k + "uuid"));
			c.setFirstName(p.getProperty(k + "firstName"));
			c.setLastName(p.getProperty(k + "lastName"));
			c.setEmail(p.getProperty(k + "email"));
			c.setCompany(p.getProperty(k + "company"));
			c.setStreet(p.getProperty(k + "street"));
			c.setCity(p.getProperty(k + "city"));
			c.setState(p.getProperty(k + "state"));
			c.setZipCode(p.getProperty(k + "zipCode"));
			c.setHomePhone(p.getProperty(k + "homePhone"));
			c.setWorkPhone(p.getProperty(k + "workPhone"));
			c.setMobilePhone(p.getProperty(k + "mobilePhone"));
			c.setFax(p.getProperty(k + "fax"));
			c.setFlagged(Boolean.parseBoolean(p.getProperty(k + "flagged")));
			c.setNotes(p.getProperty(k + "notes"));
			c.ensureUuid();
			contacts.add(c);
		}
		// Sorted once after all contacts are added, not on each add.
		Collections.sort(contacts);
		
		return true;
	}
	
	/**
	 * Properties rejects null values, so a null field is left out.
	 */
	static void put(Properties p, String key, String value) {
		if(value != null)
			p.setProperty(key, value);
	}
	
	/**
	 * @return only the digits of the number, e.g. "(555) 123-4567" gives "5551234567"; "" for null
	 */
	static String digitsOf(String number) {
		StringBuilder digits = new StringBuilder();
		if(number != null) {
			for(int i = 0; i < number.length(); i++) {
				// Character.isDigit also accepts non-ASCII digits, which are kept as they are.
				if(Character.isDigit(number.charAt(i)))
					digits.append(number.charAt(i));
			}
		}
		return digits.toString();
	}
	
	/**
	 * Stores the properties in the named file in the user's home directory.
	 */
	static void write(Properties p, String fileName, String comment) {
		// Replaces the whole file; a write error is only printed, so save gives callers no sign of
		// failure.
		try(FileOutputStream oStream = new FileOutputStream(System.getProperty("user.home") + "/" + fileName)) {
			p.store(oStream, comment);
		} catch(IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @return the properties of the named file in the user's home directory, or null when it cannot
	 * be read (e.g. before the first save)
	 */
	static Properties read(String fileName) {
		Properties p = new Properties();
		try(FileInputStream iStream = new FileInputStream(System.getProperty("user.home") + "/" + fileName)) {
			p.load(iStream);
		} catch(FileNotFoundException e) {
			return null;
		} catch(IOException e) {
			e.printStackTrace();
			return null;
		}
		return p;
	}
}
