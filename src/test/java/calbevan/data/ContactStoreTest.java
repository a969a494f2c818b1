package calbevan.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;

/**
 * The contact book's rules: search, lookup by phone number, and what a restart keeps.
 */
public class ContactStoreTest
{
	@Rule
	public TempHome home = new TempHome();

	static Contact contact(String first, String last, String email)
	{
		Contact c = new Contact();
		c.setFirstName(first);
		c.setLastName(last);
		c.setEmail(email);
		return c;
	}

	static List<String> names(List<Contact> contacts)
	{
		List<String> names = new ArrayList<String>();
		for(Contact c : contacts)
			names.add(c.getFirstName() + " " + c.getLastName());
		return names;
	}

	@Test
	public void searchNeedsEveryKeywordToPrefixAsManyNameOrEmailFieldsAsItIsRepeated()
	{
		ContactStore store = ContactStore.getInstance();
		store.addContact(contact("John", "Smith", "jsmith@example.org"));
		store.addContact(contact("John", "Johnson", "jj@example.org"));
		Contact mary = contact("Mary", "Johns", "mary@example.org");
		mary.setCompany("Smithers");
		// Worked examples for the searches below. "jo" prefixes a first or last name of all three
		// contacts. "jo sm" keeps only the contact whose last name and e-mail start with "sm". "
		// MARY@   " is the single keyword "mary@", which prefixes the e-mail but not the first
		// name.
		store.addContact(mary);

		// One keyword, in the book's order (last name, then first name)
		assertEquals(List.of("Mary Johns", "John Johnson", "John Smith"), names(store.searchContacts("jo")));
		// Several keywords: each must match
		assertEquals(List.of("John Smith"), names(store.searchContacts("jo sm")));
		// A repeated keyword (any case) must prefix two fields: first and last name of Johnson
		assertEquals(List.of("John Johnson"), names(store.searchContacts("john JOHN")));
		// Runs of spaces are no keywords; the email is searched too
		assertEquals(List.of("Mary Johns"), names(store.searchContacts("  MARY@   ")));
		// The company is not searched, so nothing matches
		assertEquals(List.of(), names(store.searchContacts("Smithers")));
	}

	@Test
	public void findByNumberComparesOnlyTheDigitsOfHomeWorkAndMobile()
	{
		ContactStore store = ContactStore.getInstance();
		Contact home = contact("Ann", "Home", "");
		home.setHomePhone("(555) 123-4567");
		Contact work = contact("Bob", "Work", "");
		work.setWorkPhone("555 987 6543");
		work.setMobilePhone("+1 555 222 3333");
		work.setFax("555-111-0000");
		store.addContact(home);
		store.addContact(work);
		store.addContact(contact("Cy", "Nophone", ""));

		// Both "555.123.4567" and the home phone "(555) 123-4567" reduce to 5551234567.
		assertSame(home, store.findByNumber("555.123.4567"));
		assertSame(work, store.findByNumber("5559876543"));
		// "1-555-222-3333" and "+1 555 222 3333" both give 15552223333, so the mobile phone
		// matches.
		assertSame(work, store.findByNumber("1-555-222-3333"));
		assertNull(store.findByNumber("555.000.0000"));
		// The fax is not a number to find
		assertNull(store.findByNumber("555-111-0000"));
		// No digits matches nothing, not the contact whose phones are empty
		assertNull(store.findByNumber("anonymous"));
	}

	@Test
	public void saveThenLoadKeepsEveryFormFieldAndTheOrder()
	{
		ContactStore store = ContactStore.getInstance();
		// The lower-case last name checks that sorting ignores case. The values set below hold a
		// comma, '=', ':', a backslash and '#', and all of them must come back as written.
		Contact full = contact("Zoe", "adams", "zoe@example.org");
		full.setCompany("Acme, Inc.");
		full.setStreet("1 Main St");
		full.setCity("Springfield");
		full.setState("IL");
		full.setZipCode("62701");
		full.setHomePhone("(555) 123-4567");
		full.setWorkPhone("555.987.6543");
		full.setMobilePhone("+1 555 222 3333");
		full.setNotes("Call after 5 = ok: yes\\no #1");
		store.addContact(contact("Bea", "Zimmer", "bz@example.org"));
		store.addContact(full);
		store.addContact(contact("Al", "Adams", "al@example.org"));
		Contact renamed = contact("Cy", "Abbot", "cy@example.org");
		store.addContact(renamed);
		// Renamed after it was placed, so the file holds it out of order
		renamed.setLastName("Young");
		store.save();

		TempHome.restart();
		List<Contact> loaded = ContactStore.getInstance().getContacts();
		// The load sorts again, so the renamed contact comes back between the two Adams entries
		// and Zimmer. Al comes before Zoe even though Zoe was added first.
		assertEquals(List.of("Al Adams", "Zoe adams", "Cy Young", "Bea Zimmer"), names(loaded));
		Contact c = loaded.get(1);
		assertEquals(full.getUuid(), c.getUuid());
		assertEquals("zoe@example.org", c.getEmail());
		assertEquals("Acme, Inc.", c.getCompany());
		assertEquals("1 Main St", c.getStreet());
		assertEquals("Springfield", c.getCity());
		assertEquals("IL", c.getState());
		assertEquals("62701", c.getZipCode());
		assertEquals("(555) 123-4567", c.getHomePhone());
		assertEquals("555.987.6543", c.getWorkPhone());
		assertEquals("+1 555 222 3333", c.getMobilePhone());
		assertEquals("Call after 5 = ok: yes\\no #1", c.getNotes());
	}
}
