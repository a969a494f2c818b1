package calbevan.data;

/**
 * Runs a CSV contact import on its own thread.
 */
class CsvImportThread extends Thread {
	private final ContactImporter importer;
	private final String filePath;
	
	CsvImportThread(ContactImporter importer, String filePath) {
		this.importer = importer;
		this.filePath = filePath;
	}
	
	/**
	 * An exception from importCsv ends this thread and reaches no caller.
	 */
	public void run() {
		importer.importCsv(filePath);
	}
}
