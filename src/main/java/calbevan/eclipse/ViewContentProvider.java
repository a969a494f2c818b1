/*
 * Lets a tree viewer walk TreeParent and TreeObject nodes. Any other object is treated as a leaf
 * with no parent.
 */
package calbevan.eclipse;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

class ViewContentProvider implements
		IStructuredContentProvider, ITreeContentProvider
{
	final NavigationView view;

	ViewContentProvider(NavigationView view)
	{
		this.view = view;
	}

	public void inputChanged(Viewer v, Object oldInput,
			Object newInput)
	{
	}

	public void dispose()
	{
	}

	public Object[] getElements(Object parent)
	{
		// The input object is itself a root node, so the top-level items are its children and the
		// root is not shown.
		return getChildren(parent);
	}

	public Object getParent(Object child)
	{
		// Objects that are not tree nodes have no parent.
		if (child instanceof TreeObject)
		{
			return ((TreeObject) child).getParent();
		}
		return null;
	}

	public Object[] getChildren(Object parent)
	{
		if (parent instanceof TreeParent)
		{
			return ((TreeParent) parent).getChildren();
		}
		// Leaves and non-tree objects give an empty array, never null.
		return new Object[0];
	}

	public boolean hasChildren(Object parent)
	{
		if (parent instanceof TreeParent)
			return ((TreeParent) parent)
					.hasChildren();
		return false;
	}
}
