package no.lorlalor.ifi.uml.sedi.model.command.diagram;

import java.util.WeakHashMap;

/**
 * Register containing all the hintstuff
 */
public final class HintRegister {

	/**
	 * Thou shall not instantiate me.
	 */
	private HintRegister() {
	}

	/** The storage for all the hints */
	private static WeakHashMap<String, Object> hintMap = new WeakHashMap<String, Object>();
	
	/** Adds the given hint on to the register */
	public static void setHint(String tag, Object hint) {
		// A hint set under a tag replaces any earlier hint under the same tag.
		hintMap.put(tag, hint);
	}
	
	/** Removes the given hint from the register and returns it */
	public static Object consumeHint(String tag) {
			// This returns null if no hint is stored under the tag.
			return hintMap.remove(tag);
	}

	/** Removes the given hint from the register if it is still there */
	public static void removeHint(String tag) {
		hintMap.remove(tag);
	}

}
