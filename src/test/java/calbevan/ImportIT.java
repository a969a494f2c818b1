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

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ErrorCollector;

/**
 * File &gt; Import Contacts... reads Outlook CSV, LDIF, a single vCard and a directory of
 * vCards; a contact of the same name with other numbers asks "Replace existing contact?". One run;
 * each check is collected, so one failure does not hide the rest.
 */
public class ImportIT
{
	@Rule
	public ErrorCollector errors = new ErrorCollector();

	private ProgramRun run;

	private String workbench;

	/**
	 * Imports through the import window: type is the combo index (0 directory of .VCF, 1 single
	 * .VCF, 2 LDIF, 3 Outlook CSV).
	 */
	private void importFrom(int type, File path) throws Exception
	{
		// Return takes the menu's first item; if that is not Import Contacts..., the wait below
		// fails after 10 s.
		run.keys(workbench, "alt+f", "Return");
		String window = run.waitForWindow("Import Contacts", 10000);
		// The combo starts at index 0, so one Down per step selects the type: LDIF (2) takes two
		// Downs.
		for (int i = 0; i < type; i++)
		{
			run.keys(window, "Down");
		}
		// Opens the file dialog, which then takes the focus.
		click(run, 329, 184, 1);
		// The file dialog has the focus; activating it by id (as ProgramRun.keys does) stalls.
		newWindow(run, workbench, window);
		Thread.sleep(1000);
		if (type == 0)
		{
			// From Recent the typed folder is not taken; from Home it is.
			click(run, 57, 79, 1);
		}
		run.xdotool("key", "ctrl+l");
		// Only the folder import (type 0) gets a trailing slash on its path.
		run.xdotool("type", "--delay", "50", path.getPath() + (type == 0 ? "/" : ""));
		// Return is taken by the completion popup while it is still updating.
		Thread.sleep(1000);
		run.xdotool("key", "Return");
	}

	/** Answers the conflict window after checking that it shows the name and both numbers. */
	private void answer(String name, String existing, String imported, boolean yes) throws Exception
	{
		// checkSucceeds records a missing window without stopping, so the checks and the click
		// below still run.
		errors.checkSucceeds(() -> run.waitForWindow("Replace existing contact", 10000));
		// The window may be shown before it is painted: read until the name shows.
		String read = expect(errors, name, () -> run.read(500, 320, 400, 160));
		for (String text : new String[] { "Existing", "New", existing, imported })
		{
			errors.checkThat(read, containsString(text));
		}
		// Yes sits at x 535 and No at x 862, both at y 515.
		click(run, yes ? 535 : 862, 515, 1);
	}

	@Test
	public void csvLdifVcardAndFolder() throws Exception
	{
		// Ada with two numbers and Bob with one are already saved, so the CSV's Ada and the LDIF's
		// Bob each bring up the conflict window.
		File home = Files.createTempDirectory("calbevan-home").toFile();
		ContactBookIT.writeContacts(home, new String[] { "u-ada", "Ada", "Lovelace", "5551001", "5551002" },
			new String[] { "u-bob", "Bob", "Marley", "5552001" });
		File in = Files.createTempDirectory("calbevan-import").toFile();
		File csv = new File(in, "book.csv"), ldif = new File(in, "book.ldif"), vcf = new File(in, "eno.vcf"), folder = new File(in, "cards");
		// Ada's CSV home phone 5551111 differs from her saved 5551001, which is what makes the
		// conflict. Her business and mobile fields are empty.
		Files.writeString(csv.toPath(), "\"First Name\",\"Last Name\",\"E-mail Address\",\"Home Phone\",\"Business Phone\",\"Mobile Phone\"\n"
			+ "\"Carl\",\"Sagan\",\"carl@cosmos.org\",\"5553001\",\"5553002\",\"5553003\"\n\"Ada\",\"Lovelace\",\"ada@engine.org\",\"5551111\",\"\",\"\"\n");
		Files.writeString(ldif.toPath(), "dn: cn=Dora Maar\ngivenName: Dora\nsn: Maar\nmail: dora@art.fr\ntelephoneNumber: 5554001\n"
			+ "homePhone: 5554002\n\ndn: cn=Bob Marley\ngivenName: Bob\nsn: Marley\nhomePhone: 5552999\n\n");
		Files.writeString(vcf.toPath(), "BEGIN:VCARD\nN:Eno;Brian\nTEL;HOME;VOICE:5555001\nTEL;CELL;VOICE:5555002\nEND:VCARD\n");
		folder.mkdir();
		Files.writeString(new File(folder, "a.vcf").toPath(), "BEGIN:VCARD\nN:Fry;Stephen\nTEL;WORK;VOICE:5556001\nEND:VCARD\n");
		// The upper-case extension must still be imported.
		Files.writeString(new File(folder, "b.VCF").toPath(), "BEGIN:VCARD\nN:Gould;Glenn\nTEL;HOME;VOICE:5557001\nEND:VCARD\n");
		// Not a .vcf file, so Hal must never be imported; the count of 7 below leaves him out.
		Files.writeString(new File(folder, "c.txt").toPath(), "BEGIN:VCARD\nN:Hidden;Hal\nEND:VCARD\n");
		try (ProgramRun started = new ProgramRun(home))
		{
			run = started;
			// With no profile the modal Settings window opens first and blocks the workbench until
			// it is closed.
			run.closeWindow("Settings");
			workbench = run.waitForWindow(ProgramRun.WORKBENCH, 10000);

			// CSV: Carl is new, Ada conflicts and Yes replaces her numbers; the e-mail shows in the form.
			importFrom(3, csv);
			answer("Ada Lovelace", "5551001", "5551111", true);
			expect(errors, "Sagan", () -> rows(run, 0, 153, 400, 3));
			expect(errors, "5551111", () -> rows(run, 0, 153, 400, 1));
			// Selects a contact so that the form shows its e-mail.
			click(run, 45, 203, 1);
			expect(errors, "cosmos", () -> run.read(278, 420, 124, 26));

			// LDIF: Dora is new, Bob conflicts and No keeps him.
			importFrom(2, ldif);
			answer("Bob Marley", "5552001", "5552999", false);
			expect(errors, "Maar", () -> rows(run, 0, 153, 400, 4));
			expect(errors, "5552001", () -> rows(run, 0, 153, 400, 4));

			// A single vCard, then a folder of them (only *.vcf, any case).
			importFrom(1, vcf);
			expect(errors, "Eno", () -> rows(run, 0, 153, 400, 1));
			importFrom(0, folder);
			expect(errors, "Glenn", () -> rows(run, 0, 153, 400, 3));

			run.keys(workbench, "alt+f", "x");
			errors.checkThat(run.waitForExit(60000), equalTo(0));
			errors.checkThat("exceptions in the console", exceptions(run.output()), equalTo(""));
		}
		// Read only after the try block, once the program has saved at exit and ended.
		Properties saved = load(new File(home, "contacts.voxcenter"));
		// Ada and Bob (2) plus Carl, Dora, Brian, Stephen and Glenn makes 7. Replacing Ada and
		// keeping Bob adds no entry, and Hal is skipped.
		errors.checkThat(saved.getProperty("count"), equalTo("7"));
		// Outlook's mobile and business numbers go to workPhone and mobilePhone, the e-mail to company.
		String[][] expected = { { "Ada", "homePhone", "5551111" }, { "Ada", "workPhone", "" }, { "Ada", "company", "ada@engine.org" },
			{ "Bob", "homePhone", "5552001" }, { "Carl", "workPhone", "5553003" }, { "Carl", "mobilePhone", "5553002" },
			{ "Carl", "company", "carl@cosmos.org" }, { "Dora", "homePhone", "5554002" }, { "Dora", "mobilePhone", "5554001" },
			{ "Brian", "workPhone", "5555002" }, { "Stephen", "mobilePhone", "5556001" }, { "Glenn", "homePhone", "5557001" } };
		for (String[] field : expected)
		{
			// The key is the prefix that entry gives for the contact with that first name,
			// followed by the field name.
			errors.checkThat(field[0] + " " + field[1], saved.getProperty(entry(saved, "firstName", field[0]) + field[1]), equalTo(field[2]));
		}
	}
}
