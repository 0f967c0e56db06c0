/*
 * Checked exception that carries a runtime value together with a line number.
 */
package no.lorlalor.ifi.asp.runtime;

public class RuntimeReturnValue extends Exception {
	public int line;
    public RuntimeValue value;
    public RuntimeReturnValue (RuntimeValue v, int lineNum) {
        value=v;
        line=lineNum;
    }
}
