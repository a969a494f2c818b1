/*
 * Stores the contact sash weight and three sets of table column widths in preferences.voxcenter in
 * the user's home directory, using one lazily created, self-loading instance. Defaults come from
 * the constructor and stay for any key that load does not find; save writes every value back under
 * the keys that load reads.
 */
package calbevan.data;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class UiPreferences {
	protected static UiPreferences instance;
	private double sashWeight = 0.5;
	/**
	 * Lengths are fixed in the constructor at five call-log, four current-calls and five
	 * contact-book widths; load and save iterate over these lengths.
	 */
	private int[] callLogColumns, currentCallsColumns, contactBookColumns;
	
	synchronized public static UiPreferences getInstance() {
		if(instance == null) {
			instance = new UiPreferences();
			instance.load();
		}
		
		return instance;
	}
	
	protected UiPreferences() {
		callLogColumns = new int[5];
		currentCallsColumns = new int[4];
		contactBookColumns = new int[5];
		callLogColumns[0] = 160;
		callLogColumns[1] = 125;
		callLogColumns[2] = 100;
		callLogColumns[3] = 75;
		callLogColumns[4] = 75;
		currentCallsColumns[0] = 110;
		currentCallsColumns[1] = 110;
		currentCallsColumns[2] = 110;
		currentCallsColumns[3] = 110;
		contactBookColumns[0] = 75;
		contactBookColumns[1] = 75;
		contactBookColumns[2] = 75;
		contactBookColumns[3] = 75;
		contactBookColumns[4] = 75;
	}
	
	public static boolean isTrial() { return false; }

	public void save() {
		FileOutputStream oStream = null;
		
		try {
			oStream = new FileOutputStream(getPreferencesPath());
		} catch(FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		
		Properties p = new Properties();
		p.setProperty("contactSashWeight", (new Double(sashWeight)).toString());
		saveColumns(p, "CALL_LOG_COL", callLogColumns);
		saveColumns(p, "CONTACT_BOOK_COL", contactBookColumns);
		saveColumns(p, "CURRENT_CALLS_COL", currentCallsColumns);		
		try (FileOutputStream out = oStream) {
			p.store(out, "VoxCenter Preferences");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The key grows on each pass, so the call-log widths land under CALL_LOG_COL_0,
	 * CALL_LOG_COL_0_1, CALL_LOG_COL_0_1_2 and so on, which is the same sequence loadColumns
	 * builds.
	 */
	private void saveColumns(Properties p, String key, int[] cols) {
		for(int i = 0; i < cols.length; i++) {
			key += "_" + i;
			p.setProperty(key, (new Integer(cols[i])).toString());
		}
	}
	
	/**
	 * Only the weight is reset on a missing file; the column widths keep their constructor
	 * defaults.
	 */
	private void resetSashWeight() {
		this.sashWeight = 0.5d;
	}


	public boolean load() {
		FileInputStream iStream = null;
		
		try {
			iStream = new FileInputStream(getPreferencesPath());
		} catch(FileNotFoundException e) {
			resetSashWeight();
			return false;
		}
		
		Properties p = new Properties();
		try (FileInputStream in = iStream) {
			p.load(in);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		
		// A malformed number makes parseDouble or parseInt throw out of load.
		if(p.getProperty("contactSashWeight") != null)
			sashWeight = Double.parseDouble(p.getProperty("contactSashWeight"));
		loadColumns(p, "CALL_LOG_COL", callLogColumns);
		loadColumns(p, "CONTACT_BOOK_COL", contactBookColumns);
		loadColumns(p, "CURRENT_CALLS_COL", currentCallsColumns);
		
		return true;
	}
	private void loadColumns(Properties p, String key, int[] cols) {
		for(int i = 0; i < cols.length; i++) {
			// Keys accumulate the column suffixes, matching saveColumns
			key += "_" + i;
			if(p.getProperty(key) != null)
				cols[i] = Integer.parseInt(p.getProperty(key));
		}
	}	
	private String getPreferencesPath() {
		String s = System.getProperty("user.home") + "/";
		return s + "preferences.voxcenter";
	}

	public double getSashWeight() {
		return sashWeight;
	}

	public void setSashWeight(double sashWeight) {
		this.sashWeight = sashWeight;
	}
	/**
	 * The getters return the stored arrays themselves, so width changes that callers make through
	 * them are what save writes.
	 */
	public int[] getContactBookColumns() {
		return contactBookColumns;
	}

	public int[] getCurrentCallsColumns() {
		return currentCallsColumns;
	}

	public int[] getCallLogColumns() {
		return callLogColumns;
	}	
}
