package org.eclipse.jface.util;

/**
 * Stand-in for JFace's Assert, which GEF/Draw2D 3.2 call and which the Java-17 JFace no longer
 * holds; in the Eclipse runtime it is a fragment of org.eclipse.jface. The members GEF calls hand
 * on to the platform's org.eclipse.core.runtime.Assert.
 */
public final class Assert {

	private Assert() {
	}

	public static void isNotNull(Object object) {
		org.eclipse.core.runtime.Assert.isNotNull(object);
	}

	public static void isNotNull(Object object, String message) {
		org.eclipse.core.runtime.Assert.isNotNull(object, message);
	}

	public static boolean isTrue(boolean expression) {
		return org.eclipse.core.runtime.Assert.isTrue(expression);
	}

	public static boolean isTrue(boolean expression, String message) {
		return org.eclipse.core.runtime.Assert.isTrue(expression, message);
	}
}
