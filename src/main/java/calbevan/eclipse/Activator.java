package calbevan.eclipse;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin
{
	public static final String PLUGIN_ID = "CalbeVan"; //$NON-NLS-1$

	private static Activator instance;

	public Activator()
	{
		// The instance is set when the platform constructs the plug-in and cleared in stop, so
		// getInstance returns null outside that lifecycle.
		instance = this;
	}
	
	@Override
	public void start(BundleContext context) throws Exception
	{
		super.start(context);
	}

	@Override
	public void stop(BundleContext context) throws Exception
	{
		instance = null;
		super.stop(context);
	}

	public static Activator getInstance()
	{
		return instance;
	}

	public static ImageDescriptor loadImageDescriptor(String p_strPath)
	{
		return imageDescriptorFromPlugin(PLUGIN_ID, p_strPath);
	}

	/**
	 * The image is made once and kept in the plug-in's image registry, which disposes it with the
	 * display, so callers share it and must not dispose it.
	 */
	public static Image loadImage(String p_strPath)
	{
		ImageRegistry registry = instance.getImageRegistry();
		if (registry.getDescriptor(p_strPath) == null)
			registry.put(p_strPath, loadImageDescriptor(p_strPath));
		return registry.get(p_strPath);
	}
}
