package calbevan.eclipse;

class NavigationView$TreeObject
{
    final NavigationView view;
    private String name;
    private NavigationView$TreeParent parent;

    
    public NavigationView$TreeObject(NavigationView view, String name)
    {
        super();
        this.view = view;
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setParent(NavigationView$TreeParent parent)
    {
        this.parent = parent;
    }

    public NavigationView$TreeParent getParent()
    {
        return parent;
    }

    @Override
    public String toString()
    {
        return getName();
    }
}
