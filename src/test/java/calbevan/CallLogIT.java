package calbevan;

import static calbevan.ContactBookIT.click;
import static calbevan.ContactBookIT.entry;
import static calbevan.ContactBookIT.exceptions;
import static calbevan.ContactBookIT.expect;
import static calbevan.ContactBookIT.load;
import static calbevan.ContactBookIT.newWindow;
import static calbevan.ContactBookIT.rows;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.equalTo;
import static org.hamcrest.CoreMatchers.not;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ErrorCollector;

/**
 * The Call Log view lists a stored log newest first, filters it by the selected contact,
 * keeps notes, turns an unknown caller into a contact, dials and deletes; the log is saved on exit.
 * One run; each check is collected, so one failure does not hide the rest.
 */
public class CallLogIT
{
	@Rule
	public ErrorCollector errors = new ErrorCollector();

	private ProgramRun run;

	/** The stored log, oldest first: uuid, contact uuid (or null), caller ID, date, length, notes, direction. */
	private static final String[][] LOG = {
		{ "l-0", "u-bob", "5552001", "Jan 04, 2024 09:00:00 AM", "00:00:10", "", "OUT" },
		{ "l-1", "u-ada", "5551001", "Jan 05, 2024 10:00:00 AM", "00:01:05", "first call", "OUT" },
		{ "l-2", null, "5559999", "Jan 06, 2024 11:00:00 AM", "00:00:30", "busy", "IN" },
		{ "l-3", "u-ada", "5551002", "Jan 07, 2024 12:00:00 PM", "", "", "MISSED" } };

	private static void writeLog(File home) throws Exception
	{
		// Keys follow the columns of LOG: the contact uuid is stored as name, the caller ID as
		// title, and the length as phone.
		String[] keys = { "uuid", "name", "title", "address", "phone", "notes", "group" };
		Properties p = new Properties();
		p.setProperty("count", String.valueOf(LOG.length));
		for (int i = 0; i < LOG.length; i++)
		{
			for (int k = 0; k < keys.length; k++)
			{
				// A null contact leaves the name key out, so that entry belongs to no contact.
				if (LOG[i][k] != null)
				{
					p.setProperty(i + "." + keys[k], LOG[i][k]);
				}
			}
		}
		try (FileOutputStream out = new FileOutputStream(new File(home, "calllog.voxcenter")))
		{
			p.store(out, null);
		}
	}

	/** The four log rows, read one by one. */
	private String log() throws Exception
	{
		// Four rows of height 20, from y 408; row 0 is the newest entry.
		return rows(run, 415, 408, 540, 4);
	}

	private String filterLabel() throws Exception
	{
		return run.read(458, 338, 172, 22);
	}

	/** Presses the filter toggle and moves the mouse away, so that its tooltip hides no row. */
	private void toggleFilter() throws Exception
	{
		click(run, 437, 349, 1);
		run.xdotool("mousemove", "700", "650");
		Thread.sleep(1000);
	}

	@Test
	public void filterNotesAddContactDialDelete() throws Exception
	{
		File home = ProgramRun.homeWithProfile();
		ContactBookIT.writeContacts(home, new String[] { "u-ada", "Ada", "Lovelace", "5551001", "5551002" },
			new String[] { "u-bob", "Bob", "Marley", "5552001" });
		writeLog(home);
		try (Sipp sipp = new Sipp("-sf", "stubs/sip/uas.xml", "-p", "5070");
			ProgramRun started = new ProgramRun(home))
		{
			run = started;
			// Dialling needs the registration with the SIP far end.
			String workbench = run.register();
			run.xdotool("windowactivate", "--sync", workbench);

			// Newest first, with the contact's name or "<Add contact...>".
			String all = log();
			errors.checkThat(all, containsString("<Add contact"));
			errors.checkThat(all, containsString("Lovelace, Ada"));
			// Each number's position in the read text orders the rows: 5551002 is newest and
			// 5552001 is oldest.
			int missed = all.indexOf("5551002"), unknown = all.indexOf("5559999"), first = all.indexOf("5551001");
			errors.checkThat("newest first: " + all, missed < unknown && unknown < first && first < all.indexOf("5552001"), equalTo(true));

			// The filter shows the entries of the contact selected in the Contact Book; off shows all.
			click(run, 45, 183, 1);
			toggleFilter();
			expect(errors, "Marley, Bob", this::filterLabel);
			errors.checkThat(log(), not(containsString("5559999")));
			toggleFilter();
			expect(errors, "None", this::filterLabel);
			expect(errors, "5559999", this::log);

			// Selecting an entry selects its contact, which the filter then uses.
			click(run, 495, 418, 1);
			toggleFilter();
			expect(errors, "Lovelace, Ada", this::filterLabel);
			errors.checkThat(log(), not(containsString("5552001")));
			toggleFilter();

			// "<Add contact...>" makes a contact of the caller and selects it; naming it names the entry.
			click(run, 638, 438, 2);
			errors.checkSucceeds(() -> run.waitForWindow("As Which Type of Number", 5000));
			// This choice stores the number as workPhone, as the contacts check at the end shows.
			click(run, 509, 352, 1);
			expect(errors, "5559999", () -> run.read(0, 153, 400, 20));
			click(run, 140, 402, 1);
			run.type(workbench, "Cy");
			click(run, 338, 402, 1);
			run.type(workbench, "Young");

			// The entry's notes show when it is selected and are kept when the box loses focus.
			click(run, 495, 438, 1);
			expect(errors, "Young, Cy", this::log);
			click(run, 882, 349, 1);
			run.keys(workbench, "ctrl+End");
			run.type(workbench, " - call back");
			// Clicking the Find box takes focus from the notes box, which keeps the notes.
			click(run, 260, 106, 1);

			// Delete asks first: No keeps the entry, Yes removes it.
			click(run, 495, 458, 1);
			click(run, 667, 349, 1);
			// Return answers No; Tab then Return answers Yes.
			run.keys(newWindow(run, workbench), "Return");
			expect(errors, "5551001", this::log);
			click(run, 667, 349, 1);
			run.keys(newWindow(run, workbench), "Tab", "Return");
			Thread.sleep(700);
			errors.checkThat(log(), not(containsString("5551001")));

			// Double-click on the Caller ID dials it; the far end answers and the call is logged.
			click(run, 750, 438, 2);
			expect(errors, "5559999", () -> run.read(418, 52, 215, 28));
			sipp.waitFor("INVITE sip:5559999@127.0.0.1", 5000);
			// The new call's entry is newest, so it reads in row 0.
			expect(errors, "Outgoing", () -> run.read(415, 408, 540, 20));

			// Deleting the oldest entry, the last row, leaves the row above it selected.
			click(run, 495, 478, 1);
			click(run, 667, 349, 1);
			run.keys(newWindow(run, workbench), "Tab", "Return");
			Thread.sleep(700);
			errors.checkThat(log(), not(containsString("5552001")));

			run.keys(workbench, "alt+f", "x");
			errors.checkThat(run.waitForExit(60000), equalTo(0));
			errors.checkThat("exceptions in the console", exceptions(run.output()), equalTo(""));
		}
		Properties saved = load(new File(home, "calllog.voxcenter"));
		Properties contacts = load(new File(home, "contacts.voxcenter"));
		// Four stored entries plus the new call, minus two deletions, leaves three.
		errors.checkThat(saved.getProperty("count"), equalTo("3"));
		errors.checkThat(entry(saved, "uuid", "l-1"), equalTo("none."));
		errors.checkThat(entry(saved, "uuid", "l-0"), equalTo("none."));
		String cy = entry(contacts, "firstName", "Cy");
		errors.checkThat(contacts.getProperty(cy + "lastName"), equalTo("Young"));
		errors.checkThat(contacts.getProperty(cy + "workPhone"), equalTo("5559999"));
		String caller = entry(saved, "uuid", "l-2");
		// The caller's entry refers to the new contact by its uuid.
		errors.checkThat(saved.getProperty(caller + "name"), equalTo(contacts.getProperty(cy + "uuid")));
		// Kept through both deletions: the box shows the notes of the entry selected after each.
		errors.checkThat(saved.getProperty(caller + "notes"), equalTo("busy - call back"));
	}
}
