/*
 * Turns a whitespace-separated search string into keyword entries and tests contacts against them.
 * Each distinct keyword, ignoring case, must prefix-match at least as many of first name, last
 * name and email as the number of times it appeared in the search.
 */
package calbevan.data;

import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

public class ContactFilter {
	Vector entries = new Vector();
	
	public boolean matches(Contact contact) {
		boolean allMatch = true;
		
		for(Iterator it = entries.iterator(); it.hasNext();) {
			FilterEntry entry = (FilterEntry)it.next();
			int matchCount = 0;
			// Search in each field
			if(contact.getFirstName().toUpperCase().startsWith(entry.getText().toUpperCase()))
				matchCount++;
			if(contact.getLastName().toUpperCase().startsWith(entry.getText().toUpperCase()))
				matchCount++;
			if(contact.getEmail().toUpperCase().startsWith(entry.getText().toUpperCase()))
				matchCount++;
			// A keyword entered twice needs two matching fields: for "Fred Fred", a contact whose
			// first and last names both start with FRED passes, but one with only a matching first
			// name fails.
			if(matchCount < entry.getCount()) {
				allMatch = false;
				break;
			}
		}
		
		return allMatch;
	}
	
	// Initialing constructor
	public ContactFilter(String filterString) {
		// Runs of spaces produce empty strings, which the length check below skips.
		String[] keywords = filterString.split("\\s");
		for(int i = 0; i < keywords.length; i++) {
			// See if the keyword is in the set of entries...
			FilterEntry entry = findKeyword(keywords[i]);
			if(keywords[i].length() >= 1) { 
				// New entry
				if(entry == null) {
					entry = new FilterEntry(this);
					entries.add(entry);
				} 
				entry.setCount(entry.getCount() + 1);
				entry.setText(keywords[i]);
			}
		}
		Collections.sort(entries);
	}
	
	private FilterEntry findKeyword(String keyword) {
		FilterEntry found = null;
		for(Iterator it = entries.iterator(); it.hasNext();) {
			FilterEntry entry = (FilterEntry)it.next();
			if(entry.text.equalsIgnoreCase(keyword)) {
				found = entry;
				break;
			}
		}
		return found;
	}

	public static void main(String[] args) {
		new ContactFilter("Fred         Garvin                   Fred     Foo");
	}
}
