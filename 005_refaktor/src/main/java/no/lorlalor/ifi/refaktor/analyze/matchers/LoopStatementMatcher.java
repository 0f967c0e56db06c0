/*
 * Matches the four JDT loop statement kinds: while, do, classic for and enhanced for.
 */
package no.lorlalor.ifi.refaktor.analyze.matchers;

import org.eclipse.jdt.core.dom.DoStatement;
import org.eclipse.jdt.core.dom.EnhancedForStatement;
import org.eclipse.jdt.core.dom.ForStatement;
import org.eclipse.jdt.core.dom.WhileStatement;

public class LoopStatementMatcher implements InstanceOfMatcher {

	@Override
	public boolean matches(Object o) {
		// Null never matches, since instanceof is false for null.
		if (o instanceof WhileStatement || o instanceof DoStatement || o instanceof ForStatement || o instanceof EnhancedForStatement) {
			return true;
		}
		return false;
	}

}
