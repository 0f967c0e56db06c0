/*
 * Eclipse UI plug-in activator that records the most recently constructed instance in a static
 * field and provides the constant id used when building statuses.
 */
package no.lorlalor.ifi.javaframetransformation;

import org.eclipse.ui.plugin.AbstractUIPlugin;

public class JavaFramePlugin extends AbstractUIPlugin {
	private static JavaFramePlugin plugin;

	public JavaFramePlugin() {
		super();
		plugin = this;
	}

	public static JavaFramePlugin getDefault() {
		return plugin;
	}

	public static String getId() {
		return "no.lorlalor.ifi.javaframetransformation";
	}
}
