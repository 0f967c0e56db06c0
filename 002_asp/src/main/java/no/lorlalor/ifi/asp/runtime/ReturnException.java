package no.lorlalor.ifi.asp.runtime;

/**
 * Carries the returned value and its source line up the call chain to the function call.
 */
public class ReturnException extends Exception {
	public int line;
    public Value value;
    public ReturnException (Value v, int lineNum) {
        value=v;
        line=lineNum;
    }
}
