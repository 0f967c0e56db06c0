package no.lorlalor.ifi.asp.runtime;

/**
 * Carries a returned value and its line out of a function body.
 */
public class ValueReturnException extends Exception {
    /**
     * Line of the returning statement.
     */
    public int line;
    /**
     * Result that LambdaValue.evalCall hands back to the caller.
     */
    public BaseValue value;

    public ValueReturnException(BaseValue value, int line) {
        this.value = value;
        this.line = line;
    }
}
