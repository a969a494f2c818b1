package calbevan.eclipse;

import java.util.ArrayList;

class NavigationView$TreeParent extends NavigationView$TreeObject {
	final NavigationView view2;

	private ArrayList children;

	
	public NavigationView$TreeParent(NavigationView view, String name)
	{
		super(view, name);
		view2 = view;
		children = new ArrayList();
	}

	public void addChild(NavigationView$TreeObject child)
	{
		children.add(child);
		// The parent link is kept in step with the list, so getParent in the content provider
		// works. removeChild clears the link again.
		child.setParent(this);
	}

	public void removeChild(NavigationView$TreeObject child)
	{
		children.remove(child);
		child.setParent(null);
	}

	public NavigationView$TreeObject[] getChildren()
	{
		// This returns a new array each time, so changing it does not touch the children.
		return (NavigationView$TreeObject[]) children
				.toArray(new NavigationView$TreeObject[children.size()]);
	}

	public boolean hasChildren()
	{
		return children.size() > 0;
	}
}
