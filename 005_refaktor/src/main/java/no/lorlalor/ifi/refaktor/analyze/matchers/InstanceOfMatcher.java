/*
 * Predicate deciding whether an arbitrary object belongs to the category a matcher defines.
 */
package no.lorlalor.ifi.refaktor.analyze.matchers;

public interface InstanceOfMatcher {
	public boolean matches(Object o);
}
