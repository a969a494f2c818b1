package calbevan.eclipse;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * This sample class demonstrates how to plug-in a new workbench view. The view
 * shows data obtained from the model. The sample creates a dummy model on the
 * fly, but a real implementation would connect to the model available either in
 * this or another plug-in (e.g. the workspace). The view is connected to the
 * model using a content provider.
 * <p>
 * The view uses a label provider to define how model objects should be
 * presented in the view. Each view can present the same model objects using
 * different labels and icons, if needed. Alternatively, a single label provider
 * can be shared between views in order to ensure that objects of the same type
 * are presented in the same way everywhere.
 * <p>
 */
public class NavigationView extends ViewPart
{

	/**
	 * The ID of the view as specified by the extension.
	 */
	public static final String VIEW_ID = "CalbeVan.navigationView";

	private TreeViewer treeViewer;

	/**
	 * The constructor.
	 */
	public NavigationView()
	{
	}

	/**
	 * This is a callback that will allow us to create the viewer and initialize
	 * it.
	 */
	public void createPartControl(Composite parent)
	{
		treeViewer = new TreeViewer(parent, SWT.MULTI | SWT.H_SCROLL
				| SWT.V_SCROLL | SWT.BORDER);
		treeViewer.setContentProvider(new ViewContentProvider(this));
		treeViewer.setLabelProvider(new ViewLabelProvider(this));
		// The tree is a fixed in-memory sample. Its root is not shown; only its children appear as
		// top-level items.
		treeViewer.setInput(buildSampleTree());
	}

	private TreeObject buildSampleTree()
	{
		TreeObject inbox = new TreeObject(this, "Inbox");
		TreeObject drafts = new TreeObject(this, "Drafts");
		TreeObject sent = new TreeObject(this, "Sent");

		TreeParent me = new TreeParent(this, "me@this.com");
		me.addChild(inbox);
		me.addChild(drafts);
		me.addChild(sent);

		TreeObject otherInbox = new TreeObject(this, "Inbox");
		TreeParent other = new TreeParent(this, "other@aol.com");
		other.addChild(otherInbox);

		// The root's empty name is never displayed, because getElements returns the root's
		// children.
		TreeParent root = new TreeParent(this, "");
		root.addChild(me);
		root.addChild(other);

		return root;
	}

	public void setFocus()
	{
		treeViewer.getControl().setFocus();
	}
}
