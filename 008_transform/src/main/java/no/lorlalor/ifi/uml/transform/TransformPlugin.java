package no.lorlalor.ifi.uml.transform;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class to be used in the desktop.
 */
public class TransformPlugin extends AbstractUIPlugin {
  /** The plug-in ID */
  public static final String PLUGIN_ID = "no.lorlalor.ifi.uml.transformation";

  /** The shared instance. */
  private static TransformPlugin plugin;

  /**
   * The constructor.
   */
  public TransformPlugin() {
    // The framework creates a single instance, and getDefault returns it until stop clears it.
    plugin = this;
  }

  @Override
  public void start(BundleContext context) throws Exception {
    super.start(context);
  }

  @Override
  public void stop(BundleContext context) throws Exception {
    // Cleared before super.stop, so calling log after this point throws NullPointerException.
    plugin = null;
    super.stop(context);
  }

  /**
   * Returns the shared instance.
   */
  public static TransformPlugin getDefault() {
    return plugin;
  }

  /**
   * Returns an image descriptor for the image file at the given plug-in relative path.
   *
   * @param path
   *          the path
   * @return the image descriptor
   */
  public static ImageDescriptor getImageDescriptor(String path) {
    return imageDescriptorFromPlugin(PLUGIN_ID, path);
  }

  /**
   * Logs a status with the given values to this plug-in's log.
   */
  public static void log(int severity, int code, String msg, Throwable t) {
    // The status is tagged with the bundle's symbolic name rather than PLUGIN_ID.
    String pluginId = getDefault().getBundle().getSymbolicName();
    IStatus status = new Status(severity, pluginId, code, msg, t);
    getDefault().getLog().log(status);
  }

}
