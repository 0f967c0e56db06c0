/*
 * At bundle start the base plug-in starts first, then debugging is set up, and the code-style
 * defaults are written only when no bundle with the JDT UI id is installed, so a workbench that
 * has JDT UI keeps the values it supplies.
 */
package no.lorlalor.ifi.refaktor;

import no.lorlalor.ifi.refaktor.debugging.RefaktorDebug;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.jdt.core.manipulation.CodeStyleConfiguration;
import org.eclipse.jdt.core.manipulation.JavaManipulation;
import org.eclipse.jdt.internal.core.manipulation.JavaManipulationPlugin;
import org.osgi.framework.BundleContext;

/**
 * Starts the Refaktor plug-in: debugging output first, then, in a runtime without JDT UI, the
 * preferences that JDT UI sets when it starts and that the refactorings read.
 */
public class Activator extends Plugin {

	/**
	 * Names both the bundle looked up at start and the preference node, so JavaManipulation reads
	 * the same node the defaults are written into.
	 */
	private static final String JDT_UI_ID = "org.eclipse.jdt.ui";

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		RefaktorDebug.initialize();
		if (Platform.getBundle(JDT_UI_ID) == null) {
			setJavaManipulationPreferences();
		}
	}

	private static void setJavaManipulationPreferences() {
		JavaManipulation.setPreferenceNodeId(JDT_UI_ID);
		IEclipsePreferences defaults = DefaultScope.INSTANCE.getNode(JDT_UI_ID);
		defaults.put(CodeStyleConfiguration.ORGIMPORTS_IMPORTORDER, "java;javax;org;com");
		// With a threshold of 99, a wildcard import replaces single imports only once 99 names
		// come from one package or type.
		defaults.put(CodeStyleConfiguration.ORGIMPORTS_ONDEMANDTHRESHOLD, "99");
		defaults.put(CodeStyleConfiguration.ORGIMPORTS_STATIC_ONDEMANDTHRESHOLD, "99");
		JavaManipulationPlugin.getDefault().getMembersOrderPreferenceCacheCommon().install();
	}
}
