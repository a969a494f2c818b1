/*
 * Tests CallHistoryModel over the contact and call log stores kept in a temporary home. Setup adds
 * Ann and three calls: 09:00 incoming and 11:00 outgoing are linked to her uuid, and 10:00 missed
 * is linked to no contact. The tests read cells with getContentAt(column, row): column 0 is the
 * time, 1 the contact and 3 the call type.
 */
package calbevan.ui;

import static org.junit.Assert.assertEquals;

import calbevan.data.CallLogEntry;
import calbevan.data.CallDirection;
import calbevan.data.CallLogStore;
import calbevan.data.Contact;
import calbevan.data.ContactStore;
import calbevan.data.TempHome;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * The call history table: order, the contact and type columns, and the filter by contact.
 */
public class CallHistoryModelTest
{
	@Rule
	public TempHome home = new TempHome();

	private Contact ann;

	/**
	 * The second argument is a contact uuid, or null for a call from an unknown number; every call
	 * gets the same caller id.
	 */
	static CallLogEntry call(String time, String name, CallDirection group)
	{
		CallLogEntry log = new CallLogEntry();
		log.setDateTime(time);
		log.setContactUuid(name);
		log.setCallerId("555-0101");
		log.setDirection(group);
		return log;
	}

	@Before
	public void logThreeCalls()
	{
		ann = new Contact();
		ann.setFirstName("Ann");
		ann.setLastName("Lee");
		ContactStore.getInstance().addContact(ann);
		CallLogStore.getInstance().addCallLog(call("09:00", ann.getUuid(), CallDirection.IN));
		CallLogStore.getInstance().addCallLog(call("10:00", null, CallDirection.MISSED));
		CallLogStore.getInstance().addCallLog(call("11:00", ann.getUuid(), CallDirection.OUT));
	}

	/**
	 * @return the Date/Time column of every data row, top to bottom
	 */
	static String times(CallHistoryModel model)
	{
		StringBuilder s = new StringBuilder();
		// Starts at 1 because row 0 is not a data row; the times are joined with spaces.
		for(int row = 1; row < model.getRowCount(); row++)
			s.append(model.getContentAt(0, row)).append(' ');
		return s.toString().trim();
	}

	@Test
	public void rowsShowNewestFirstWithContactAndType()
	{
		CallHistoryModel model = new CallHistoryModel();

		assertEquals("11:00 10:00 09:00", times(model));
		// The rows run newest first: row 1 is 11:00, linked to Ann and shown as "Last, First". Row
		// 2 is the unlinked 10:00 call, which offers "<Add contact...>".
		assertEquals("Lee, Ann", model.getContentAt(1, 1));
		assertEquals("<Add contact...>", model.getContentAt(1, 2));
		assertEquals("Outgoing", model.getContentAt(3, 1));
		assertEquals("Missed", model.getContentAt(3, 2));
		assertEquals("Incoming", model.getContentAt(3, 3));
	}

	@Test
	public void filterShowsOnlyTheContactsCallsUntilCleared()
	{
		CallHistoryModel model = new CallHistoryModel();

		// Ann's filter drops the unlinked 10:00 call, and null brings it back.
		model.setFilter(ann);
		assertEquals("11:00 09:00", times(model));
		model.setFilter(null);
		assertEquals("11:00 10:00 09:00", times(model));
	}

	@Test
	public void callsLoggedWhileFilteredShowOnTopWhenTheyAreTheContacts()
	{
		CallHistoryModel model = new CallHistoryModel();
		model.setFilter(ann);

		// As CallHistoryPanel.createCallRecord does for a new call, linked or from an unknown number
		model.addEntry(call("12:00", ann.getUuid(), CallDirection.IN));
		model.addEntry(call("13:00", null, CallDirection.IN));
		// The unlinked 13:00 call is hidden while filtered but still kept by the model. Clearing
		// the filter shows all five calls, newest first.
		assertEquals("12:00 11:00 09:00", times(model));
		model.setFilter(null);
		assertEquals("13:00 12:00 11:00 10:00 09:00", times(model));
	}
}
