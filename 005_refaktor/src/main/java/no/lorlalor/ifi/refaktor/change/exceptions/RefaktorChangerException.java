package no.lorlalor.ifi.refaktor.change.exceptions;

import no.lorlalor.ifi.refaktor.exceptions.RefaktorException;

/**
 * Root of the failures that happen while a change is executed.
 */
public class RefaktorChangerException extends RefaktorException {

	private static final long serialVersionUID = -2587006425627329637L;

	public RefaktorChangerException(String message) {
		super(message);
	}

	public RefaktorChangerException(Throwable e) {
		super(e);
	}
}
