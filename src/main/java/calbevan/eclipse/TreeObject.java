/*
 * A named node in the navigation tree. It keeps a link to its parent node and to the view that
 * created it.
 */
package calbevan.eclipse;

class TreeObject
{
    final NavigationView view;
    private String name;
    /**
     * Set and cleared by TreeParent.addChild and removeChild.
     */
    private TreeParent parent;

    
    public TreeObject(NavigationView view, String name)
    {
        super();
        this.view = view;
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setParent(TreeParent parent)
    {
        this.parent = parent;
    }

    public TreeParent getParent()
    {
        return parent;
    }

    @Override
    public String toString()
    {
        // The label provider shows this text, so each node's label is its name.
        return getName();
    }
}
