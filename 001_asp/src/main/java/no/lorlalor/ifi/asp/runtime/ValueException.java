/*
 * Checked exception pairing a runtime Value with an integer error code, both public.
 */
package no.lorlalor.ifi.asp.runtime;

public class ValueException extends Exception {

    public int errorCode;
    public Value value;

    public ValueException(Value value, int errorCode) {
        this.value = value;
        this.errorCode = errorCode;
    }
}
