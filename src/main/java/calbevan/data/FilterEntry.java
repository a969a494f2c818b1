/*
 * Pairs a contact filter with a text and a count, and sorts entries so that longer texts come
 * before shorter ones.
 */
package calbevan.data;

public class FilterEntry implements Comparable
{
	final ContactFilter filter;
	String text;
	private int count;
	
	public FilterEntry(ContactFilter filter)
	{
		super();
		this.filter = filter;
	}
	
	public int getCount()
	{
		return count;
	}
	public void setCount(int count)
	{
		this.count = count;
	}

	public int compareTo(Object o)
	{
		FilterEntry otherEntry = (FilterEntry)o;
		
		// Ordering depends on length alone; "abc" sorts before "ab", and two texts of equal length
		// compare as 0 whatever their content.
		if (this.text.length() > otherEntry.text.length())
			return(-1);
		else if (this.text.length() < otherEntry.text.length())
			return(1);
		else
			return(0);
	}

	/**
	 * @return the text
	 */
	public String getText()
	{
		return text;
	}

	/**
	 * @param text the text to set
	 */
	public void setText(String text)
	{
		this.text = text;
	}

}
