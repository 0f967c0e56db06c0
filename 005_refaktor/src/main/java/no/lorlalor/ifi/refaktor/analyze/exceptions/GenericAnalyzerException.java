/*
 * Concrete analyzer exception for general failures, built from either a message text or a wrapped
 * cause.
 */
package no.lorlalor.ifi.refaktor.analyze.exceptions;

public class GenericAnalyzerException extends RefaktorAnalyzerException {
	
	private static final long serialVersionUID = -4457268363854876618L;

	public GenericAnalyzerException(String message) {
		super(message);
	}
	
	public GenericAnalyzerException(Throwable e) {
		super(e);
	}
}
