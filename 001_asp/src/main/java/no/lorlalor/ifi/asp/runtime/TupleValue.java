package no.lorlalor.ifi.asp.runtime;

/**
 * A tuple: a list that ListValue prints in its own way. The parser makes none.
 */
public class TupleValue extends ListValue {
}
