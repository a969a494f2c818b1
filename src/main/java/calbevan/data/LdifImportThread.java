package calbevan.data;

/**
 * Runs an LDIF contact import on its own thread.
 */
class LdifImportThread extends Thread {
	private final ContactImporter importer;
	private final String filePath;
	
	LdifImportThread(ContactImporter importer, String filePath) {
		this.importer = importer;
		this.filePath = filePath;
	}
	
	/**
	 * An exception from importLdif ends this thread and reaches no caller.
	 */
	public void run() {
		importer.importLdif(filePath);
	}
}
