/*
 * Activator that keeps the running instance in a static field between start and stop, so
 * getDefault returns null before start and after stop.
 */
package no.lorlalor.ifi.uml.sedi.rsm;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator of the SeDi plug-in for RSM.
 */
public class SeDiForRSMPlugin extends AbstractUIPlugin {

	private static SeDiForRSMPlugin plugin;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static SeDiForRSMPlugin getDefault() {
		return plugin;
	}
}
