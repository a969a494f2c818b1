package calbevan.data;

/**
 * Runs the vCard import of one file on its own thread.
 */
class ImportFileThread extends Thread {
	private final ContactImporter importer;
	private final String filePath;
	
	ImportFileThread(ContactImporter importer, String filePath) {
		this.importer = importer;
		this.filePath = filePath;
	}
	
	public void run() {
		importer.importVcard(filePath);
	}
}
