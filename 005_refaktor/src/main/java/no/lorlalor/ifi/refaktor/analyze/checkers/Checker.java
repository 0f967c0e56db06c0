package no.lorlalor.ifi.refaktor.analyze.checkers;

import no.lorlalor.ifi.refaktor.analyze.exceptions.CheckerException;

/**
 * Refuses a selection that cannot be extracted and moved, by throwing.
 */
public interface Checker {
	public void check() throws CheckerException;
}
