/*
 * Analyzer exception for a null type binding; the message appends the originator Class's toString,
 * such as "class pkg.Foo".
 */
package no.lorlalor.ifi.refaktor.analyze.exceptions;

public class TypeBindingNullException extends RefaktorAnalyzerException {
	
	private static final long serialVersionUID = -3044045413561053865L;

	public TypeBindingNullException(Class<?> originator) {
		super(new StringBuilder().append("Type binding was null in: ").append(originator).toString());
	}
	
}
