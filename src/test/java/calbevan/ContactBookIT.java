package calbevan;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.equalTo;
import static org.hamcrest.CoreMatchers.not;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ErrorCollector;

/**
 * The Contact Book view lists, finds, dials, adds, edits and deletes contacts, and the book
 * is saved on exit. All in one run; each check is collected, so one failure does not hide the rest.
 */
public class ContactBookIT
{
	@Rule
	public ErrorCollector errors = new ErrorCollector();

	private ProgramRun run;

	/** Writes a contacts.voxcenter with every key (the loader turns a missing key into null). */
	static void writeContacts(File home, String[]... contacts) throws Exception
	{
		// The key order gives each column of the arrays its meaning: uuid, first and last name,
		// then home, work and mobile phone.
		String[] keys = { "uuid", "firstName", "lastName", "homePhone", "workPhone", "mobilePhone", "email", "company",
			"street", "city", "state", "zipCode", "fax", "notes" };
		Properties p = new Properties();
		p.setProperty("count", String.valueOf(contacts.length));
		for (int i = 0; i < contacts.length; i++)
		{
			p.setProperty(i + ".flagged", "false");
			for (int k = 0; k < keys.length; k++)
			{
				// Columns past an array's end are written as empty strings, so every key exists.
				p.setProperty(i + "." + keys[k], k < contacts[i].length ? contacts[i][k] : "");
			}
		}
		try (FileOutputStream out = new FileOutputStream(new File(home, "contacts.voxcenter")))
		{
			p.store(out, null);
		}
	}

	static Properties load(File file) throws Exception
	{
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(file))
		{
			p.load(in);
		}
		return p;
	}

	/** The saved entry (e.g. "3.") whose key has the value, or "none.". */
	static String entry(Properties p, String key, String value)
	{
		// A missing count means no entries, so the result is "none.".
		for (int i = 0; i < Integer.parseInt(p.getProperty("count", "0")); i++)
		{
			if (value.equals(p.getProperty(i + "." + key)))
			{
				return i + ".";
			}
		}
		return "none.";
	}

	/** The console lines that tell of exceptions, with the project's frames under them. */
	static String exceptions(String output)
	{
		// Keeps lines that mention Exception and calbevan stack frames; an empty result means none
		// was printed.
		return Arrays.stream(output.split("\n")).filter(line -> line.contains("Exception") || line.contains("at calbevan."))
			.collect(Collectors.joining("\n"));
	}

	/** Clicks count times at x, y on the screen (the workbench sits at the top left). */
	static void click(ProgramRun run, int x, int y, int count) throws Exception
	{
		// Clicks button 1 count times, 80 ms apart; the 700 ms sleep lets the UI settle.
		run.xdotool("mousemove", String.valueOf(x), String.valueOf(y), "click", "--repeat", String.valueOf(count), "--delay", "80", "1");
		Thread.sleep(700);
	}

	/**
	 * Reads the table rows one by one (tesseract drops a highlighted row from a read of several):
	 * count rows of height 20 from y, x to x + width.
	 */
	static String rows(ProgramRun run, int x, int y, int width, int count) throws Exception
	{
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < count; i++)
		{
			text.append(run.read(x, y + 20 * i, width, 20));
		}
		return text.toString();
	}

	/** Checks within 10 s that what the reader reads (OCR) contains the text, and returns the last read. */
	static String expect(ErrorCollector errors, String text, Callable<String> reader) throws Exception
	{
		String read = "";
		// An empty text ends the loop at once, since every string contains it; a slow read may run
		// past 10 s.
		for (long end = System.currentTimeMillis() + 10000; !read.contains(text) && System.currentTimeMillis() < end; )
		{
			read = reader.call();
		}
		errors.checkThat(read, containsString(text));
		return read;
	}

	private String table() throws Exception
	{
		return rows(run, 0, 153, 400, 4);
	}

	private String dialField() throws Exception
	{
		return run.read(418, 52, 215, 28);
	}

	@Test
	public void findDialAddEditDelete() throws Exception
	{
		File home = ProgramRun.homeWithProfile();
		writeContacts(home, new String[] { "u-ada", "Ada", "Lovelace", "5551001", "5551002", "5551003" },
			new String[] { "u-bob", "Bob", "Marley", "5552001" });
		try (Sipp sipp = new Sipp("-sf", "stubs/sip/uas.xml", "-p", "5070");
			ProgramRun started = new ProgramRun(home))
		{
			run = started;
			// Dialling needs the registration with the SIP far end.
			String workbench = run.register();
			run.xdotool("windowactivate", "--sync", workbench);
			expect(errors, "Lovelace", this::table);

			// Find narrows the list as you type; Esc clears it.
			click(run, 260, 106, 1);
			run.type(workbench, "marl");
			expect(errors, "Marley", this::table);
			errors.checkThat(table(), not(containsString("Lovelace")));
			run.keys(workbench, "Escape");
			expect(errors, "Lovelace", this::table);
			// After Escape, the Find box at 128, 92 must no longer hold the search text.
			errors.checkThat(run.read(128, 92, 266, 30), not(containsString("marl")));

			// Double-click on a number column dials that number (the Cell column holds workPhone).
			click(run, 270, 163, 2);
			expect(errors, "5551002", this::dialField);
			// Elsewhere on a contact with several numbers it asks which one.
			click(run, 45, 163, 2);
			errors.checkSucceeds(() -> run.waitForWindow("Select Number To Dial", 5000));
			// 600, 352 picks Office, which dials mobilePhone 5551003.
			click(run, 600, 352, 1);
			expect(errors, "5551003", this::dialField);
			if (!run.xdotool("search", "--onlyvisible", "--name", "Select Number To Dial").isEmpty())
			{
				errors.addError(new AssertionError("Select Number To Dial still open after Office"));
				// Closes the chooser, so later clicks reach the workbench.
				click(run, 508, 413, 1);
			}
			// A contact with one number is dialled at once.
			click(run, 45, 183, 2);
			expect(errors, "5552001", this::dialField);
			errors.checkThat(run.xdotool("search", "--onlyvisible", "--name", "Select Number To Dial"), equalTo(""));

			// Add a blank contact (it sorts first and is selected) and fill the form.
			click(run, 31, 106, 1);
			// Each row is x, y and the text: first name, last name, home phone, the E-mail box and
			// notes.
			String[][] form = { { "140", "402", "Zed" }, { "338", "402", "Aaron" }, { "140", "526", "5553001" },
				{ "338", "433", "zed@x.org" }, { "225", "630", "met at work" } };
			for (String[] field : form)
			{
				click(run, Integer.parseInt(field[0]), Integer.parseInt(field[1]), 1);
				run.type(workbench, field[2]);
			}
			// Moves focus out of the notes box, so its focus loss saves the form.
			click(run, 140, 433, 1);
			expect(errors, "Aaron", this::table);
			expect(errors, "5553001", this::table);

			// Delete asks first: No keeps Bob (now the last row), Yes removes him.
			click(run, 45, 203, 1);
			click(run, 69, 106, 1);
			run.keys(newWindow(run, workbench), "Return");
			Thread.sleep(700);
			expect(errors, "Marley", this::table);
			click(run, 69, 106, 1);
			run.keys(newWindow(run, workbench), "Tab", "Return");
			Thread.sleep(700);
			errors.checkThat(table(), not(containsString("Marley")));

			run.keys(workbench, "alt+f", "x");
			errors.checkThat(run.waitForExit(60000), equalTo(0));
			errors.checkThat("exceptions in the console", exceptions(run.output()), equalTo(""));
		}
		Properties saved = load(new File(home, "contacts.voxcenter"));
		// Of the three contacts, Ada and the new one remain.
		errors.checkThat(saved.getProperty("count"), equalTo("2"));
		errors.checkThat(entry(saved, "lastName", "Marley"), equalTo("none."));
		String ada = entry(saved, "uuid", "u-ada");
		errors.checkThat(saved.getProperty(ada + "mobilePhone"), equalTo("5551003"));
		String zed = entry(saved, "firstName", "Zed");
		errors.checkThat(saved.getProperty(zed + "lastName"), equalTo("Aaron"));
		errors.checkThat(saved.getProperty(zed + "homePhone"), equalTo("5553001"));
		// The form's E-mail box is kept in the company field.
		errors.checkThat(saved.getProperty(zed + "company"), equalTo("zed@x.org"));
		errors.checkThat(saved.getProperty(zed + "notes"), equalTo("met at work"));
	}

	/**
	 * Waits for a window of the program other than the known ones: a message box or the GTK file
	 * dialog, which have no title (as the workbench has none).
	 */
	static String newWindow(ProgramRun run, String... known) throws Exception
	{
		// Up to 20 tries, half a second apart, about 10 s.
		for (int i = 0; i < 20; i++)
		{
			// Message boxes and dialogs share the SWT window class, so any id not in known counts
			// as new.
			for (String id : run.xdotool("search", "--onlyvisible", "--class", "SWT").split("\\s+"))
			{
				if (!id.isEmpty() && !Arrays.asList(known).contains(id))
				{
					return id;
				}
			}
			Thread.sleep(500);
		}
		throw new AssertionError("no new window:\n" + run.output());
	}
}
