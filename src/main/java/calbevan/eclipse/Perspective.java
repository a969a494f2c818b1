/*
 * Builds the initial page layout: the editor area is hidden, and three fixed views surround it,
 * none of which the user can close.
 */
package calbevan.eclipse;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class Perspective implements IPerspectiveFactory {

	public Perspective() {
		super();
	}

	public void createInitialLayout(IPageLayout layout) {
		String editorArea = layout.getEditorArea();
		layout.setEditorAreaVisible(false);

		// The current calls view is placed first, taking a 0.2 ratio above the editor area,
		// because both folders below are positioned relative to it.
		layout.addStandaloneView("CalbeVan.CurrentCalls", false, IPageLayout.TOP, 0.2f, editorArea);
		layout.getViewLayout("CalbeVan.CurrentCalls").setCloseable(false);

		// The contact book folder takes 40% of the space beside the current calls view, on its
		// left.
		IFolderLayout left =
			layout.createFolder(
				"left",
				IPageLayout.LEFT,
				(float)0.40,
				"CalbeVan.CurrentCalls");

		// The call log folder takes 35% of the space below the current calls view.
		IFolderLayout bottom =
			layout.createFolder(
				"bottom",
				IPageLayout.BOTTOM,
				(float)0.35,
				"CalbeVan.CurrentCalls");
		bottom.addView("CalbeVan.CallLog");
		layout.getViewLayout("CalbeVan.CallLog").setCloseable(false);
		
		left.addView("CalbeVan.ContactBook");
		layout.getViewLayout("CalbeVan.ContactBook").setCloseable(false);
		
		layout.getViewLayout("CalbeVan.CurrentCalls").setCloseable(false);
	}

}
