/*
 * Matches only JDT switch statements; null and every other object give false.
 */
package no.lorlalor.ifi.refaktor.analyze.matchers;

import org.eclipse.jdt.core.dom.SwitchStatement;

public class SwitchStatementMatcher implements InstanceOfMatcher {

	@Override
	public boolean matches(Object o) {
		if (o instanceof SwitchStatement) return true;
		return false;
	}

}
