package calbevan.ui;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.program.Program;

final class FileListMouseListener extends MouseAdapter {
	final FileDropList owner;

	FileListMouseListener(FileDropList owner) {
		this.owner = owner;
	}

	/**
	 * Double-click opens the selected file with the program the platform associates with it; with
	 * no file selected nothing happens.
	 */
	public void mouseDoubleClick(MouseEvent me) {
		String os = System.getProperty("os.name");
		if (owner.fileList.getSelectionIndex() >= 0) {
			Program.launch(owner.fileList.getItem(owner.fileList
					.getSelectionIndex()));
		}
	}
}
