package no.lorlalor.ifi.refaktor.change.exceptions;

/**
 * A change that may run only once was asked to run again.
 */
public class SingleExecutionViolationException extends RefaktorChangerException {

	private static final long serialVersionUID = 3870914567413366047L;

	public SingleExecutionViolationException(String message) {
		super(message);
	}
}
