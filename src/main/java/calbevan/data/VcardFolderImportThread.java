package calbevan.data;

import java.io.File;
import java.util.Arrays;

/**
 * Runs, on its own thread, the vCard import of every ".vcf" file (any case) in a folder, in name
 * order. A path that is not a folder imports nothing.
 */
class VcardFolderImportThread extends Thread {
	private final ContactImporter importer;
	private final String folderPath;
	
	VcardFolderImportThread(ContactImporter importer, String folderPath) {
		this.importer = importer;
		this.folderPath = folderPath;
	}
	
	public void run() {
		File[] files = new File(folderPath).listFiles();
		// listFiles gives null when the path is not a folder or cannot be read.
		if(files == null)
			return;
		// Files sort by path, which is name order within one folder.
		Arrays.sort(files);
		for(File f : files) {
			if(f.isFile() && f.getName().toLowerCase().endsWith(".vcf"))
				importer.importVcard(f.getPath());
		}
	}
}
