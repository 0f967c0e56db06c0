/*
 * Abstract root of the analyzer exceptions, extending the program-wide refaktor exception and
 * handing it a message or a cause unchanged.
 */
package no.lorlalor.ifi.refaktor.analyze.exceptions;

import no.lorlalor.ifi.refaktor.exceptions.RefaktorException;

public abstract class RefaktorAnalyzerException extends RefaktorException {
	
	private static final long serialVersionUID = -8863458501793101868L;

	public RefaktorAnalyzerException(String message) {
		super(message);
	}
	
	public RefaktorAnalyzerException(Throwable e) {
		super(e);
	}
	
}
