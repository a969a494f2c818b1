/*
 * Imports contacts from CSV, LDIF and vCard files into ContactStore, with each start method
 * launching a separate thread. Each parser builds one Contact per record and adds it when
 * ContactStore has no contact with that first and last name. It leaves an existing contact alone
 * when all three phone numbers match, ignoring case, and otherwise shows a ConflictDialog and
 * waits for onChoice. After the file is read, or after an exception ends reading early, the store
 * is saved and the contacts view and details form are refreshed, so records handled before a
 * failure are kept.
 */
package calbevan.data;

import calbevan.ui.ContactDetailsForm;
import calbevan.ui.ConflictDialog;
import calbevan.ui.ConflictResponder;
import calbevan.ui.ContactsView;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Runs imports on worker threads and waits on the conflict dialog through the answer field, which
 * onChoice fills in.
 */
public class ContactImporter implements ConflictResponder {
	private ContactConflictListener listener;
	/**
	 * Null while a conflict is pending; any non-null value ends the wait in the import method.
	 */
	private String answer;
	
	public ContactImporter(ContactConflictListener conflictListener) {
		this.listener = conflictListener;
	}
	
	public void startCsvImport(String filePath) {
		new CsvImportThread(this, filePath).start();
	}
	
	final void importCsv(String filePath) {
		try (BufferedReader r = new BufferedReader(new FileReader(filePath))) {
			String line;
			int firstNameColumn = -1;
			int lastNameColumn = -1;
			int emailAddressColumn = -1;
			int homePhoneColumn = -1;
			int businessPhoneColumn = -1;
			int mobilePhoneColumn = -1;

			// Read the first line to get the column index
			line = r.readLine();
			// An empty file returns at once, skipping the save and refresh at the end.
			if(line == null)
				return;
			// Header cells are matched whole, quotes included, so a header must read "First Name"
			// with its double quotes; a column that is not found stays at -1 and its value stays
			// empty.
			String[] headerCells = line.split(",");
			for(int i = 0; i < headerCells.length; i++) {
				if(headerCells[i].equalsIgnoreCase("\"First Name\""))
					firstNameColumn = i;
				if(headerCells[i].equalsIgnoreCase("\"Last Name\""))
					lastNameColumn = i;				
				if(headerCells[i].equalsIgnoreCase("\"E-mail Address\""))
					emailAddressColumn = i;
				if(headerCells[i].equalsIgnoreCase("\"Home Phone\"")) 
					homePhoneColumn = i;
				if(headerCells[i].equalsIgnoreCase("\"Business Phone\""))
					businessPhoneColumn = i;
				if(headerCells[i].equalsIgnoreCase("\"Mobile Phone\""))
					mobilePhoneColumn = i;
			}
			while((line = r.readLine()) != null) {
				// Splits at the commas outside quotes and keeps empty trailing cells. A row with
				// fewer cells than the header still throws, ending the whole import at the catch.
				String[] cells = line.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)", -1);
				// Populate cells
				String homePhone = "";
				String mobilePhone = "";
				String workPhone = "";
				String  first = "";
				String  last = "";
				String  company = "";
				if(firstNameColumn >= 0)
					first = unquote(cells[firstNameColumn]);
				if(lastNameColumn >= 0)
					last = unquote(cells[lastNameColumn]);
				if(emailAddressColumn >= 0)
					company = unquote(cells[emailAddressColumn]);
				if(homePhoneColumn >= 0) 
					homePhone = unquote(cells[homePhoneColumn]);
				if(businessPhoneColumn >= 0)
					workPhone = unquote(cells[businessPhoneColumn]);
				if(mobilePhoneColumn >= 0)
					mobilePhone = unquote(cells[mobilePhoneColumn]);

				// Look for a contact that matches the cells (first, last)
				if(first != null && first.length() != 0) {
					// Rows without a first name are skipped entirely.
					Contact existingContact = ContactStore.getInstance().findByName(first, last);
					Contact newContact = new Contact();
					newContact.setFirstName(first);
					newContact.setLastName(last);
					newContact.setHomePhone(homePhone);
					newContact.setWorkPhone(mobilePhone);
					newContact.setMobilePhone(workPhone);
					newContact.setCompany(company);
					if(existingContact == null)
						ContactStore.getInstance().addContact(newContact);
					else {
						// Equal phone numbers, ignoring case, leave the stored contact untouched
						// even when the company differs.
						if(newContact.getWorkPhone().equalsIgnoreCase(existingContact.getWorkPhone()) &&
						   newContact.getHomePhone().equalsIgnoreCase(existingContact.getHomePhone()) &&
						   newContact.getMobilePhone().equalsIgnoreCase(existingContact.getMobilePhone()))
							;
						else {
							// Conflict
							final Contact old = existingContact, user = newContact;
							
							// The dialog receives this importer as its ConflictResponder, which is
							// how onChoice gets the answer.
							ConflictDialog d = new ConflictDialog();
							d.show(ContactsView.getInstance(), 
								user.getFirstName() + " " + user.getLastName(),
								"Replace existing contact?", this, old, user);
							// Cleared before polling; the worker blocks until onChoice supplies a
							// non-null value, and only "yes" overwrites the old contact.
							answer = null;
							do {
								Thread.sleep(10);
							} while(answer == null);
							// Any non-null answer other than "yes", in any case, leaves the stored
							// contact as it was.
							if(answer.equalsIgnoreCase("yes")) {
								old.setHomePhone(homePhone);
								old.setWorkPhone(mobilePhone);
								old.setMobilePhone(workPhone);
								old.setCompany(company);
							}
							// The dialog is hidden after each conflict, whatever the answer.
							d.hide();
						}
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		ContactStore.getInstance().save();
		ContactsView.getInstance().refreshTable();
		ContactDetailsForm.getInstance().reload();

	}

	
	public void startLdifImport(String filePath) {
		new LdifImportThread(this, filePath).start();
	}

	
	/**
	 * Treats each line containing "dn:" as the start of a record and reads attribute lines up to
	 * the next empty line or end of file; lines between records that lack "dn:" are skipped.
	 */
	final void importLdif(String filePath) {
		try (BufferedReader r = new BufferedReader(new FileReader(filePath))) {
			String line;
			
			while((line = r.readLine()) != null) {
				if(line.contains("dn:")) {
					String homePhone = "";
					String mobilePhone = "";
					String workPhone = "";
					String  first = "";
					String  last = "";
					String  company = "";
					while((line = r.readLine()) != null) {
						if(line.length() == 0)
							break;
						// Attribute names match case-insensitively, and the value is cut at the
						// prefix length, so "givenName: Ann" gives "Ann"; a continuation line
						// matches no prefix and is ignored.
						if(line.toUpperCase().startsWith("GIVENNAME: "))
							first = line.substring("GIVENNAME: ".length());
						if(line.toUpperCase().startsWith("SN: "))
							last = line.substring("SN: ".length());				
						if(line.toUpperCase().startsWith("TELEPHONENUMBER: "))
							workPhone = line.substring("TELEPHONENUMBER: ".length());
						if(line.toUpperCase().startsWith("HOMEPHONE: ")) 
							homePhone = line.substring("HOMEPHONE: ".length());
						if(line.toUpperCase().startsWith("MOBILE: "))
							mobilePhone = line.substring("MOBILE: ".length());
						if(line.toUpperCase().startsWith("MAIL: "))
							company = line.substring("MAIL: ".length());
					}
					// Look for a contact that matches the cells (first, last)
					if(first != null && first.length() != 0) {
						Contact existingContact = ContactStore.getInstance().findByName(first, last);
						Contact newContact = new Contact();
						newContact.setFirstName(first);
						newContact.setLastName(last);
						newContact.setHomePhone(homePhone);
						newContact.setWorkPhone(mobilePhone);
						newContact.setMobilePhone(workPhone);
						newContact.setCompany(company);
						if(existingContact == null)
							ContactStore.getInstance().addContact(newContact);
						else {
							if(newContact.getWorkPhone().equalsIgnoreCase(existingContact.getWorkPhone()) &&
							   newContact.getHomePhone().equalsIgnoreCase(existingContact.getHomePhone()) &&
							   newContact.getMobilePhone().equalsIgnoreCase(existingContact.getMobilePhone()))
								;
							else {
								// Conflict
								final Contact old = existingContact, user = newContact;
								
								ConflictDialog d = new ConflictDialog();
								d.show(ContactsView.getInstance(), 
									user.getFirstName() + " " + user.getLastName(),
									"Replace existing contact?", this, old, user);
								// Same wait as in importCsv: it blocks until onChoice sets a
								// non-null answer.
								answer = null;
								do {
									Thread.sleep(10);
								} while(answer == null);
								if(answer.equalsIgnoreCase("yes")) {
									old.setHomePhone(homePhone);
									old.setWorkPhone(mobilePhone);
									old.setMobilePhone(workPhone);
									old.setCompany(company);
								}
								d.hide();
							}
						}
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		ContactStore.getInstance().save();
		ContactsView.getInstance().refreshTable();
		ContactDetailsForm.getInstance().reload();

	}

	/**
	 * Synchronized on this importer, so two vCard imports through it run one at a time.
	 */
	final synchronized void importVcard(String filePath){
		// Parse the file here
		try (BufferedReader r = new BufferedReader(new FileReader(filePath))) {
			String line;
			
			while((line = r.readLine()) != null) {
				// Reads from a BEGIN:VCARD line to the next line containing END:VCARD, or to end
				// of file.
				if(line.contains("BEGIN:VCARD")) {
					String homePhone = "";
					String mobilePhone = "";
					String workPhone = "";
					String  first = "";
					String  last = "";
					
					while((line = r.readLine()) != null) {
						// N: holds family and given names separated by semicolons:
						// "N:Smith;Ann;;;" gives last name Smith and first name Ann, while a value
						// without a semicolon leaves both empty.
						if(line.toUpperCase().startsWith("N:")) {
							// Last / first name pair
							String[] f = line.substring(2).split(";");
							if(f.length > 1) {
								last = f[0];
								first = f[1];
							}
						} 
						// Only these exact TEL parameter forms are recognized, matched
						// case-insensitively; a line such as TEL;TYPE=HOME:... matches none of
						// them.
						if(line.toUpperCase().startsWith("TEL;HOME;VOICE:")) {
							line = line.substring("TEL;HOME;VOICE:".length());
							homePhone = line;
						}
						if(line.toUpperCase().startsWith("TEL;CELL;VOICE:")) {
							line = line.substring("TEL;CELL;VOICE:".length());
							mobilePhone = line;
						}
						if(line.toUpperCase().startsWith("TEL;WORK;VOICE:")) {
							line = line.substring("TEL;WORK;VOICE:".length());
							workPhone = line;
						}
						if(line.contains("END:VCARD")) break;
					}
					// Look for a contact that matches the cells (first, last)
					Contact existingContact = ContactStore.getInstance().findByName(first, last);
					// No first-name check guards this card: one without an N: line is looked up
					// and added with empty names.
					Contact newContact = new Contact();
					newContact.setFirstName(first);
					newContact.setLastName(last);
					newContact.setHomePhone(homePhone);
					newContact.setWorkPhone(mobilePhone);
					newContact.setMobilePhone(workPhone);
					if(existingContact == null)
						ContactStore.getInstance().addContact(newContact);
					else {
						if(newContact.getWorkPhone().equalsIgnoreCase(existingContact.getWorkPhone()) &&
						   newContact.getHomePhone().equalsIgnoreCase(existingContact.getHomePhone()) &&
						   newContact.getMobilePhone().equalsIgnoreCase(existingContact.getMobilePhone()))
							;
						else {
							// Conflict
							final Contact old = existingContact, user = newContact;
							
							ConflictDialog d = new ConflictDialog();
							d.show(ContactsView.getInstance(), 
								user.getFirstName() + " " + user.getLastName(),
								"Replace existing contact?", this, old, user);
							answer = null;
							do {
								Thread.sleep(10);
							} while(answer == null);
							if(answer.equalsIgnoreCase("yes")) {
								old.setHomePhone(homePhone);
								old.setWorkPhone(mobilePhone);
								old.setMobilePhone(workPhone);
							}
							d.hide();
						}
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		ContactStore.getInstance().save();
		ContactsView.getInstance().refreshTable();
		ContactDetailsForm.getInstance().reload();
	}
	
	public void startVcardImport(String filePath) {
		new VcardImportThread(this, filePath).start();
	}
	
	public void startVcardFolderImport(String filePath){
		// Spawn a thread to import the file
		new VcardFolderImportThread(this, filePath).start();
	}
	
	/**
	 * The value stored here is what the waiting import loop reads in order to continue.
	 */
	public void onChoice(String answer) {
		this.answer = answer;
	}

	/**
	 * Strips one leading and one trailing double quote: "\"Ann\"" gives Ann, and Ann stays Ann.
	 */
	private String unquote(String in) {
		String out = in.trim();
		if(in.startsWith("\""))
			out = in.substring(1);
		if(out.endsWith("\""))
			out = out.substring(0, out.length() - 1);
		return out;
	}
}
