/*
 * A composite holding one list that fills it, with a drop target on the composite that accepts
 * file transfers. Drops go to FileDropListener and mouse clicks on the list go to
 * FileListMouseListener, each given this panel. The MessageListener passed to the constructor is
 * kept in handler.
 */
package calbevan.ui;

import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;

/**
 * A drop target for selecting arbitrary files.
 * 
 * 
 */
public class FileDropList extends Composite {
	List fileList = null;
	private org.eclipse.jface.viewers.ListViewer listViewer = null;
	private MessageListener handler = null;

	/**
	 * Creates the file list.
	 * 
	 * @param parent
	 *        The parent widget
	 * @param style
	 *        The style bits
	 * @param fileHandler
	 *        The handler for dropped files
	 */
	public FileDropList(Composite parent, int style, MessageListener fileHandler) {
		super(parent, style);
		handler = fileHandler;
		createControls();
	}

	/**
	 * Creates the list and its drop target.
	 */
	private void createControls() {
		GridLayout gridLayout6;
		gridLayout6 = new GridLayout();
		// One-pixel margins and spacing keep the list nearly flush with the panel edges.
		gridLayout6.marginWidth = 1;
		gridLayout6.horizontalSpacing = 1;
		gridLayout6.verticalSpacing = 1;
		gridLayout6.marginHeight = 1;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.grabExcessVerticalSpace = true;
		gridData9.verticalAlignment = GridData.FILL;
		this.setLayout(gridLayout6);
		// Initial size only; the parent's layout may resize the panel.
		this.setSize(new Point(136, 41));
		// The drop target sits on the composite itself and allows move and default drop
		// operations.
		final DropTarget dropTarget1 = new DropTarget(this, DND.DROP_MOVE
				| DND.DROP_DEFAULT);
		// Only file transfers are accepted, so other dragged data is not offered to the drop
		// listener.
		dropTarget1.setTransfer(new Transfer[] { FileTransfer.getInstance() });
		fileList = new List(this, SWT.NONE);
		fileList.setLayoutData(gridData9);
		listViewer = new org.eclipse.jface.viewers.ListViewer(fileList);

		fileList.addMouseListener(new FileListMouseListener(this));
	
		
		// Added last, once fileList has been created and assigned.
		dropTarget1.addDropListener(new FileDropListener(this));
	}
	
}
