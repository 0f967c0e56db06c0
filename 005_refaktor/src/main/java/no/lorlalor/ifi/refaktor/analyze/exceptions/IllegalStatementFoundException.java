/*
 * Checker exception whose message is the canonical class name of the offending statement, given
 * either as an AST node or directly as its class.
 */
package no.lorlalor.ifi.refaktor.analyze.exceptions;

import org.eclipse.jdt.core.dom.ASTNode;

public class IllegalStatementFoundException extends CheckerException {
	
	private static final long serialVersionUID = -4093833907546449318L;

	public IllegalStatementFoundException(ASTNode problemNode) {
		this(problemNode.getClass());
	}
	
	public IllegalStatementFoundException(Class<?> statementClass) {
		super(statementClass.getCanonicalName());
	}
}
