/*
 * Holds one contact's name, company, address, phone, fax, notes and flag values, plus a string id
 * that is created on demand. Contacts sort by last name and then first name, ignoring case. Two
 * helpers look only at the work, home and mobile numbers: one counts the non-empty ones, and the
 * other returns the number when exactly one is set.
 */
package calbevan.data;

import java.util.UUID;

/**
 * Model object for a Contact
 * 
 */
public class Contact implements Comparable
{
	/**
	 * Stays null until setUuid or ensureUuid assigns it.
	 */
	private String uuid;
	/**
	 * Text fields start as empty strings, so a new contact can be compared by compareTo before any
	 * setter runs.
	 */
	private String firstName = "";
	private String lastName = "";
	private String email = "";
	private String company = "";
	private String street = "";
	private String city = "";
	private String state = "";
	private String zipCode = "";
	private String homePhone = "";
	private String workPhone = "";
	private String mobilePhone = "";
	private String fax = "";
	private boolean flagged = false;
	private String notes = "";
	

	public String getStreet()
	{
		return street;
	}
	
	public void setStreet(String street)
	{
		this.street = street;
	}
	
	public String getWorkPhone()
	{
		return workPhone;
	}
	
	public void setWorkPhone(String workPhone)
	{
		this.workPhone = workPhone;
	}
	
	public String getCity()
	{
		return city;
	}
	
	public void setCity(String city)
	{
		this.city = city;
	}
	
	public String getFirstName()
	{
		return firstName;
	}
	
	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}
	
	
	public String getHomePhone()
	{
		return homePhone;
	}
	
	public void setHomePhone(String homePhone)
	{
		this.homePhone = homePhone;
	}
	
	public boolean isFlagged()
	{
		return flagged;
	}
	
	public void setFlagged(boolean flagged)
	{
		this.flagged = flagged;
	}
	
	public String getLastName()
	{
		return lastName;
	}
	
	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}
	
	public String getMobilePhone()
	{
		return mobilePhone;
	}
	
	public void setMobilePhone(String mobilePhone)
	{
		this.mobilePhone = mobilePhone;
	}
	
	public String getFax()
	{
		return fax;
	}
	
	public void setFax(String fax)
	{
		this.fax = fax;
	}
	
	public String getState()
	{
		return state;
	}
	
	public void setState(String state)
	{
		this.state = state;
	}
	
	public String getZipCode()
	{
		return zipCode;
	}
	
	public void setZipCode(String zipCode)
	{
		this.zipCode = zipCode;
	}
	
	
	/**
	 * Orders contacts by last name, then by first name, ignoring case
	 */
	public int compareTo(Object o)
	{
		Contact otherContact = (Contact)o;
		
		// Last names decide first; for example "Adams" against "baker" is negative, while "Smith"
		// against "smith" gives 0 and passes to the first names.
		int result = this.lastName.compareToIgnoreCase(otherContact.lastName);
		if (result == 0)
		{
			result = this.firstName.compareToIgnoreCase(otherContact.firstName);
		}
		
		return(result);
	}

	public String getNotes()
	{
		return notes;
	}

	public void setNotes(String notes)
	{
		this.notes = notes;
	}

	public void ensureUuid()
	{
		// An existing id is kept, so repeated calls return the same value; only a null id gets a
		// new random UUID string.
		if (uuid == null)
			uuid = UUID.randomUUID().toString();
	}

	public String getUuid()
	{
		return uuid;
	}

	public void setUuid(String uuid)
	{
		this.uuid = uuid;
	}

	/**
	 * @return the company
	 */
	public String getCompany()
	{
		return company;
	}

	/**
	 * @param company the company to set
	 */
	public void setCompany(String company)
	{
		this.company = company;
	}

	/**
	 * @return the email
	 */
	public String getEmail()
	{
		return email;
	}

	/**
	 * @param email the email to set
	 */
	public void setEmail(String email)
	{
		this.email = email;
	}
	
	/**
	 * A phone counts when it is neither null nor empty; the fax never counts, so the result is
	 * always 0 to 3.
	 */
	public int countPhoneNumbers()
	{
		int count = 0;
		if ((workPhone != null) && (workPhone.length() > 0))
			++count;
		
		if ((homePhone != null) && (homePhone.length() > 0))
			++count;
		
		if ((mobilePhone != null) && (mobilePhone.length() > 0))
			++count;
		
		return(count);
	}
	
	public String getSinglePhoneNumber()
	{
		String phoneNumber = null;
		// Only exactly one number yields a result, so at most one of the three tests below matches
		// and their order does not matter; with zero or several numbers the method returns null.
		if (countPhoneNumbers() == 1)
		{
			if ((workPhone != null) && (workPhone.length() > 0))
				phoneNumber = workPhone;
			
			if ((homePhone != null) && (homePhone.length() > 0))
				phoneNumber = homePhone;
			
			if ((mobilePhone != null) && (mobilePhone.length() > 0))
				phoneNumber = mobilePhone;
		}
		
		return(phoneNumber);
	}

}
