package no.lorlalor.ifi.uml.sedi;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator of the SeDi plug-in: the shared instance gives the editor its log and bundle.
 */
public class SeDiPlugin extends AbstractUIPlugin {

	private static SeDiPlugin plugin;

	public SeDiPlugin() {
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * @return the shared instance
	 */
	public static SeDiPlugin getDefault() {
		return plugin;
	}
}
