package no.lorlalor.ifi.refaktor.exceptions;

/**
 * Unchecked root of every exception the Refaktor tool throws.
 */
public class RefaktorException extends RuntimeException {

	private static final long serialVersionUID = 1538430421565357281L;

	public RefaktorException(String message) {
		super(message);
	}

	public RefaktorException(Throwable e) {
		super(e);
	}
}
