package calbevan.eclipse;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.PlatformUI;

/**
 * Labels tree nodes with their names, using the workbench's shared folder icon for parent nodes
 * and the element icon for other nodes.
 */
class ViewLabelProvider extends LabelProvider
{
    final NavigationView view;

    ViewLabelProvider(NavigationView view)
    {
        super();
        this.view = view;
    }

    public String getText(Object obj)
    {
        return obj.toString();
    }

    public Image getImage(Object obj)
    {
        // These keys name workbench shared images, which the workbench owns, so this provider must
        // not dispose them.
        String imageKey = "IMG_OBJ_ELEMENTS";
        if(obj instanceof TreeParent)
            imageKey = "IMG_OBJ_FOLDER";
        return PlatformUI.getWorkbench().getSharedImages().getImage(imageKey);
    }
}
