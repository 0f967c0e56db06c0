/*
 * Combines matchers by logical OR and succeeds as soon as one of them matches.
 */
package no.lorlalor.ifi.refaktor.analyze.matchers;

public class OrInstanceOfMatcher implements InstanceOfMatcher {
	
	private final InstanceOfMatcher[] matchers;
	
	public OrInstanceOfMatcher(InstanceOfMatcher... matchers) {
		this.matchers = matchers;
	}

	@Override
	public boolean matches(Object o) {
		// With no matchers given, the loop has nothing to run and the result is false.
		for (InstanceOfMatcher matcher : this.matchers) {
			if (matcher.matches(o)) return true;
		}
		return false;
	}

}
