/*
 * A tree node that holds an ordered list of child nodes and keeps each child's parent link in step
 * with that list.
 */
package calbevan.eclipse;

import java.util.ArrayList;

class TreeParent extends TreeObject {
	private ArrayList children;

	
	public TreeParent(NavigationView view, String name)
	{
		super(view, name);
		children = new ArrayList();
	}

	public void addChild(TreeObject child)
	{
		children.add(child);
		// Sets the back link that the content provider's getParent reads.
		child.setParent(this);
	}

	public void removeChild(TreeObject child)
	{
		children.remove(child);
		// The parent link is cleared even when the child was not in the list.
		child.setParent(null);
	}

	public TreeObject[] getChildren()
	{
		// Returns a new array, so callers cannot change the list through it.
		return (TreeObject[]) children
				.toArray(new TreeObject[children.size()]);
	}

	public boolean hasChildren()
	{
		return children.size() > 0;
	}
}
