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
		treeViewer.setContentProvider(new NavigationView$ViewContentProvider(this));
		treeViewer.setLabelProvider(new NavigationView$ViewLabelProvider(this));
		// The tree is a fixed in-memory sample. Its root is not shown; only its children appear as
		// top-level items.
		treeViewer.setInput(buildSampleTree());
	}

	private NavigationView$TreeObject buildSampleTree()
	{
		NavigationView$TreeObject o1 = new NavigationView$TreeObject(this, "Inbox");
		NavigationView$TreeObject f1 = new NavigationView$TreeObject(this, "Drafts");
		NavigationView$TreeObject o3 = new NavigationView$TreeObject(this, "Sent");

		NavigationView$TreeParent p1 = new NavigationView$TreeParent(this, "me@this.com");
		p1.addChild(o1);
		p1.addChild(f1);
		p1.addChild(o3);

		NavigationView$TreeObject o5 = new NavigationView$TreeObject(this, "Inbox");
		NavigationView$TreeParent p6 = new NavigationView$TreeParent(this, "other@aol.com");
		p6.addChild(o5);

		// The root's empty name is never displayed, because getElements returns the root's
		// children.
		NavigationView$TreeParent root = new NavigationView$TreeParent(this, "");
		root.addChild(p1);
		root.addChild(p6);

		return root;
	}

	public void setFocus()
	{
		treeViewer.getControl().setFocus();
	}
}
