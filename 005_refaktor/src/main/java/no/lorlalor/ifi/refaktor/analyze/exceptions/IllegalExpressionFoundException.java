/*
 * Checker exception whose message is the canonical class name of the offending JDT expression
 * node.
 */
package no.lorlalor.ifi.refaktor.analyze.exceptions;

import org.eclipse.jdt.core.dom.Expression;

public class IllegalExpressionFoundException extends CheckerException {
	
	private static final long serialVersionUID = 5463320381633052108L;

	public IllegalExpressionFoundException(Expression expression) {
		super(expression.getClass().getCanonicalName());
	}
}
