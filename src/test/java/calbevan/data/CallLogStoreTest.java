/*
 * Checks CallLogStore through its shared instance in a TempHome folder: entries saved and reloaded
 * after a restart keep their order and every field, and relinkCallLogs attaches a contact to the
 * entries whose caller ID has the same digits.
 */
package calbevan.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;

/**
 * The call log's rules: what a restart keeps, and linking entries to a contact by caller ID.
 */
public class CallLogStoreTest
{
	@Rule
	public TempHome home = new TempHome();

	/**
	 * Builds an entry with only contact, caller ID and direction set; the rest stays at the
	 * entry's defaults.
	 */
	static CallLogEntry call(String name, String title, CallDirection group)
	{
		CallLogEntry log = new CallLogEntry();
		log.setContactUuid(name);
		log.setCallerId(title);
		log.setDirection(group);
		return log;
	}

	@Test
	public void saveThenLoadKeepsEntriesOldestFirst()
	{
		CallLogStore store = CallLogStore.getInstance();
		CallLogEntry first = call("uuid-1", "(555) 123-4567", CallDirection.OUT);
		first.setDateTime("2024-01-02 10:00");
		first.setLength("00:01:05");
		first.setNotes("Asked for = a callback: #2");
		// Gives the entry a uuid before saving, so it can be compared with the reloaded one.
		first.ensureUuid();
		store.addCallLog(first);
		// An entry with no contact must reload with a null contact, not an empty one.
		store.addCallLog(call(null, "anonymous", CallDirection.MISSED));
		store.addCallLog(call("uuid-3", "5551234567", CallDirection.IN));
		store.save();

		TempHome.restart();
		List<CallLogEntry> loaded = CallLogStore.getInstance().getCallLogs();
		assertEquals(3, loaded.size());
		CallLogEntry a = loaded.get(0);
		assertEquals(first.getUuid(), a.getUuid());
		assertEquals("uuid-1", a.getContactUuid());
		assertEquals("(555) 123-4567", a.getCallerId());
		assertEquals("2024-01-02 10:00", a.getDateTime());
		assertEquals("00:01:05", a.getLength());
		assertEquals("Asked for = a callback: #2", a.getNotes());
		assertEquals(CallDirection.OUT, a.getDirection());
		assertNull(loaded.get(1).getContactUuid());
		assertEquals("anonymous", loaded.get(1).getCallerId());
		assertEquals(CallDirection.MISSED, loaded.get(1).getDirection());
		assertEquals("uuid-3", loaded.get(2).getContactUuid());
		assertEquals(CallDirection.IN, loaded.get(2).getDirection());
	}

	@Test
	public void relinkLinksEveryEntryWithTheSameDigitsAndNoOther()
	{
		CallLogStore store = CallLogStore.getInstance();
		CallLogEntry formatted = call(null, "(555) 123-4567", CallDirection.IN);
		CallLogEntry other = call("someone", "555-123-4568", CallDirection.OUT);
		CallLogEntry plain = call("old-link", "5551234567", CallDirection.MISSED);
		CallLogEntry longer = call(null, "1 555 123 4567", CallDirection.IN);
		CallLogEntry anonymous = call(null, "anonymous", CallDirection.IN);
		for(CallLogEntry log : List.of(formatted, other, plain, longer, anonymous))
			store.addCallLog(log);

		// Caller IDs are compared by digits alone: "(555) 123-4567" and "5551234567" both give
		// 5551234567 and are linked, replacing plain's earlier link; "1 555 123 4567" gives
		// 15551234567, one digit longer, and stays unlinked.
		store.relinkCallLogs("contact-uuid", "555.123.4567");

		assertEquals("contact-uuid", formatted.getContactUuid());
		assertEquals("contact-uuid", plain.getContactUuid());
		assertEquals("someone", other.getContactUuid());
		assertNull(longer.getContactUuid());
		assertNull(anonymous.getContactUuid());

		// A number without digits links nothing, not the entries whose caller ID has none
		store.relinkCallLogs("contact-uuid", "private");
		assertNull(anonymous.getContactUuid());
	}
}
