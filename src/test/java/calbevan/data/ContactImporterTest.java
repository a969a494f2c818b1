package calbevan.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;

/**
 * Importing contacts from vCard, LDIF and Outlook CSV files. The importer stores work numbers as
 * mobile and mobile numbers as work, and an e-mail address as the company, as the form shows them.
 */
public class ContactImporterTest
{
	@Rule
	public TempHome home = new TempHome();

	private final ContactImporter importer = new ContactImporter(null);

	/**
	 * Runs the import and gives the contact book as a restarted program loads it.
	 */
	static List<Contact> imported(Runnable importJob)
	{
		try {
			importJob.run();
		} catch(NullPointerException e) {
			// No ContactsView without the workbench: its refreshTable after the save throws.
		}
		// The restart makes each check read the saved files, so a contact that was imported but
		// never saved does not count.
		TempHome.restart();
		return ContactStore.getInstance().getContacts();
	}

	/**
	 * @return first, last, home, work, mobile and company, separated by "|"
	 */
	static String fields(Contact c)
	{
		// A null field would show as "null". The expected values hold empty text instead, so
		// imported and reloaded fields are empty strings, not nulls.
		return c.getFirstName() + "|" + c.getLastName() + "|" + c.getHomePhone() + "|" + c.getWorkPhone() + "|"
			+ c.getMobilePhone() + "|" + c.getCompany();
	}

	static String[] vcard(String n, String home, String work, String cell)
	{
		// FN is ignored. The names come from N, as last;first.
		return new String[] {"BEGIN:VCARD", "VERSION:2.1", "N:" + n, "FN:ignored", "TEL;HOME;VOICE:" + home,
			"TEL;WORK;VOICE:" + work, "TEL;CELL;VOICE:" + cell, "END:VCARD"};
	}

	@Test
	public void vcardNamesAndPhones() throws Exception
	{
		String[] lee = vcard("Lee;Ann;;;", "555-0101", "555-0102", "555-0103");
		// An N with only two parts and no trailing semicolons is read the same way. The empty TEL
		// values come back as empty fields.
		String[] ray = vcard("Ray;Bob", "", "555-0202", "");
		String[] lines = new String[lee.length + ray.length];
		System.arraycopy(lee, 0, lines, 0, lee.length);
		System.arraycopy(ray, 0, lines, lee.length, ray.length);
		File f = home.write("in/two.vcf", lines);

		List<Contact> book = imported(() -> importer.importVcard(f.getPath()));
		assertEquals(2, book.size());
		// The TEL;WORK number 555-0102 becomes the mobile phone (the fifth field), and the
		// TEL;CELL number 555-0103 becomes the work phone.
		assertEquals("Ann|Lee|555-0101|555-0103|555-0102|", fields(book.get(0)));
		assertEquals("Bob|Ray|||555-0202|", fields(book.get(1)));
	}

	@Test
	public void ldifSkipsRecordsWithoutGivenName() throws Exception
	{
		// A blank line ends a record. The second record has no givenName and is dropped. The third
		// spells GIVENNAME and SN in capitals and is still read.
		File f = home.write("in/two.ldif",
			"dn: cn=Ann Lee,mail=ann@example.org", "objectclass: person", "givenName: Ann", "sn: Lee",
			"telephoneNumber: 555-0102", "homePhone: 555-0101", "mobile: 555-0103", "mail: ann@example.org", "",
			"dn: cn=Front Desk", "sn: Desk", "telephoneNumber: 555-0999", "",
			"dn: cn=Bob Ray", "GIVENNAME: Bob", "SN: Ray", "mobile: 555-0203", "");

		List<Contact> book = imported(() -> importer.importLdif(f.getPath()));
		assertEquals(2, book.size());
		// telephoneNumber becomes the mobile phone and mobile becomes the work phone. mail fills
		// the company field.
		assertEquals("Ann|Lee|555-0101|555-0103|555-0102|ann@example.org", fields(book.get(0)));
		assertEquals("Bob|Ray||555-0203||", fields(book.get(1)));
	}

	@Test
	public void outlookCsvFindsColumnsByQuotedHeader() throws Exception
	{
		// The Title column is not imported. "Dr., PhD" is a single cell, so the columns after it
		// keep their places.
		File f = home.write("in/all.csv",
			"\"Title\",\"First Name\",\"Last Name\",\"E-mail Address\",\"Home Phone\",\"Business Phone\",\"Mobile Phone\"",
			"\"Dr.\",\"Ann\",\"Lee\",\"ann@example.org\",\"555-0101\",\"555-0102\",\"555-0103\"",
			// a comma inside quotes, and empty cells at the end of the row
			"\"Dr., PhD\",\"Eve\",\"Fox\",,\"555-0501\",,",
			"\"\",\"Bob\",\"Ray\",\"\",\"\",\"\",\"555-0203\"");
		List<Contact> book = imported(() -> importer.importCsv(f.getPath()));
		assertEquals(3, book.size());
		// The book is sorted by last name (Fox, Lee, Ray), not kept in file order. This row has no
		// e-mail, business phone or mobile phone, so only the home phone is set.
		assertEquals("Eve|Fox|555-0501|||", fields(book.get(0)));
		assertEquals("Ann|Lee|555-0101|555-0103|555-0102|ann@example.org", fields(book.get(1)));
		assertEquals("Bob|Ray||555-0203||", fields(book.get(2)));

		// Without a "Mobile Phone" header that field stays empty; the others are still found
		File g = home.write("in/nomobile.csv",
			"\"Last Name\",\"First Name\",\"Business Phone\",\"Cell\"",
			"\"Cole\",\"Cy\",\"555-0302\",\"555-0303\"",
			"\"Dunn\",\"Di\",\"555-0402\",\"555-0403\"");
		book = imported(() -> importer.importCsv(g.getPath()));
		// The three contacts from the first file are still there, making five in all, and Cole and
		// Dunn sort ahead of them. Business Phone still lands in the mobile field, and Cell is not
		// read.
		assertEquals(5, book.size());
		assertEquals("Cy|Cole|||555-0302|", fields(book.get(0)));
		assertEquals("Di|Dunn|||555-0402|", fields(book.get(1)));
	}

	@Test
	public void folderImportReadsTheVcfFilesOnly() throws Exception
	{
		home.write("folder/a-notes.txt", vcard("Txt;Tom", "555-0909", "", ""));
		home.write("folder/b.VCF", vcard("Lee;Ann", "555-0101", "555-0102", "555-0103"));
		home.write("folder/c.vcf", vcard("Ray;Bob", "", "555-0202", ""));
		File folder = new File(home.getRoot(), "folder");

		// The view's refresh after the first .vcf file ends the run here, so only b.VCF is read.
		List<Contact> book = imported(new VcardFolderImportThread(importer, folder.getPath())::run);
		assertEquals("Ann|Lee|555-0101|555-0103|555-0102|", fields(book.get(0)));
		// The .txt file holds a vCard too, so its absence shows that files are picked by
		// extension. b.VCF shows that the extension is matched in any case.
		assertNull(ContactStore.getInstance().findByName("Tom", "Txt"));
	}
}
