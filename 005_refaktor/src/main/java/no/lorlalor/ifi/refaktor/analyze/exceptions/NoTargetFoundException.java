/*
 * Analyzer exception signalling that no target was found for the refactoring. The no-argument
 * constructor supplies a default message, and the others take a message or a cause.
 */
package no.lorlalor.ifi.refaktor.analyze.exceptions;

public class NoTargetFoundException extends RefaktorAnalyzerException {
    
    private static final long serialVersionUID = -3868750080109079545L;
    
    public NoTargetFoundException() {
        this("No possible target was found for the refactoring.");
    }
    
    public NoTargetFoundException(String message) {
        super(message);
    }
    
    public NoTargetFoundException(Throwable e) {
        super(e);
    }

}
