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

	public static ImageDescriptor loadImageDescriptor(String path)
	{
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}

	/**
	 * The image is made once and kept in the plug-in's image registry, which disposes it with the
	 * display, so callers share it and must not dispose it.
	 */
	public static Image loadImage(String path)
	{
		ImageRegistry registry = instance.getImageRegistry();
		if (registry.getDescriptor(path) == null)
			registry.put(path, loadImageDescriptor(path));
		return registry.get(path);
	}
}
