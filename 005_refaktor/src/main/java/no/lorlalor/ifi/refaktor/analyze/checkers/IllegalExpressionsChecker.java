/*
 * Checks each statement of a selection for super method calls, super field accesses and super
 * method references, and throws at the first one found, naming the node. The exception is thrown
 * from inside the traversal, so it ends both the walk and the loop over statements. Only anonymous
 * class bodies are skipped.
 */
package no.lorlalor.ifi.refaktor.analyze.checkers;

import java.util.List;

import no.lorlalor.ifi.refaktor.analyze.exceptions.CheckerException;
import no.lorlalor.ifi.refaktor.analyze.exceptions.IllegalExpressionFoundException;

import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.AnonymousClassDeclaration;
import org.eclipse.jdt.core.dom.Statement;
import org.eclipse.jdt.core.dom.SuperFieldAccess;
import org.eclipse.jdt.core.dom.SuperMethodInvocation;
import org.eclipse.jdt.core.dom.SuperMethodReference;

/**
 * Refuses references to super, which cannot follow the code to another class.
 */
public class IllegalExpressionsChecker implements Checker {

	private final List<Statement> statements;

	public IllegalExpressionsChecker(List<Statement> statements) {
		this.statements = statements;
	}

	@Override
	public void check() throws CheckerException {
		for (Statement statement : statements) {
			statement.accept(new ASTVisitor() {
				@Override
				public boolean visit(SuperMethodInvocation node) {
					// Throwing from visit compiles only because IllegalExpressionFoundException is
					// unchecked, since visit declares no exceptions; the return is never reached.
					throw new IllegalExpressionFoundException(node);
				}

				@Override
				public boolean visit(SuperFieldAccess node) {
					throw new IllegalExpressionFoundException(node);
				}

				@Override
				public boolean visit(SuperMethodReference node) {
					throw new IllegalExpressionFoundException(node);
				}

				// Here super means the anonymous class's own supertype.
				@Override
				public boolean visit(AnonymousClassDeclaration node) {
					// False keeps the visitor out of the whole anonymous class body, so even a
					// super there is not reported.
					return false;
				}
			});
		}
	}
}
