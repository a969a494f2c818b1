package calbevan.ui;

import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.FileTransfer;

/**
 * Adds the path of each file dropped on the owner to its file list.
 */
class FileDropListener extends DropTargetAdapter {
	
	final FileDropList owner;
	
	FileDropListener(FileDropList owner) {
		this.owner = owner;
	}
	
	public void drop(DropTargetEvent event) {
		if(FileTransfer.getInstance().isSupportedType(event.currentDataType)
				&& event.data instanceof String[]) {
			// Each dropped path is appended as given, in the order the drop delivered them.
			for(String path : (String[]) event.data)
				owner.fileList.add(path);
		}
	}
}
