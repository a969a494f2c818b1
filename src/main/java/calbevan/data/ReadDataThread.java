package calbevan.data;

/**
 * Runs a CSV contact import on its own thread.
 */
class ReadDataThread extends Thread {
	private final ContactImporter importer;
	private final String filePath;
	
	ReadDataThread(ContactImporter importer, String filePath) {
		this.importer = importer;
		this.filePath = filePath;
	}
	
	public void run() {
		importer.importCsv(filePath);
	}
}
