/*
 * Reads the source text of opaque expressions, actions and behaviors. It prefers the body whose
 * language is "Java", then the first body, and falls back to the element's name.
 */
package no.lorlalor.ifi.javaframetransformation.tools;

import java.util.List;

import org.eclipse.uml2.uml.OpaqueAction;
import org.eclipse.uml2.uml.OpaqueBehavior;
import org.eclipse.uml2.uml.OpaqueExpression;

public class OpaqueTool {

	public static String getBody(OpaqueExpression expr) {
		OpaqueExpression e = expr;
		return getBody(e.getLanguages(), e.getBodies(), e.getName());
	}

	public static String getBody(OpaqueAction action) {
		OpaqueAction a = action;
		return getBody(a.getLanguages(), a.getBodies(), a.getName());
	}

	public static String getBody(OpaqueBehavior behavior) {
		OpaqueBehavior b = behavior;
		return getBody(b.getLanguages(), b.getBodies(), b.getName());
	}

	/**
	 * With languages ["OCL", "Java"] the body at index 1 is returned. With no "Java" entry but
	 * some bodies, index 0 is used. With no bodies at all, the name is returned.
	 */
	private static String getBody(List<String> languages,
			List<String> bodies, String defaultBody) {
		
		int idx = languages.indexOf("Java");
		if (idx < 0 && !bodies.isEmpty()) {
			idx = 0;
		}
		return (idx >= 0) ? bodies.get(idx) : defaultBody;
	}
}
