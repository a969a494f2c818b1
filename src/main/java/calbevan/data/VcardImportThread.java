package calbevan.data;

/**
 * Runs the vCard import of one file on its own thread.
 */
class VcardImportThread extends Thread {
	private final ContactImporter importer;
	private final String filePath;
	
	VcardImportThread(ContactImporter importer, String filePath) {
		this.importer = importer;
		this.filePath = filePath;
	}
	
	/**
	 * An exception from importVcard ends this thread and reaches no caller.
	 */
	public void run() {
		importer.importVcard(filePath);
	}
}
