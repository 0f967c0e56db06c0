/*
 * Abstract analyzer exception for failures raised by checkers, carrying either a message or a
 * wrapped cause.
 */
package no.lorlalor.ifi.refaktor.analyze.exceptions;

public abstract class CheckerException extends RefaktorAnalyzerException {
	
	private static final long serialVersionUID = 6828848574752296988L;

	public CheckerException(String message) {
		super(message);
	}
	
	public CheckerException(Throwable e) {
		super(e);
	}
}
