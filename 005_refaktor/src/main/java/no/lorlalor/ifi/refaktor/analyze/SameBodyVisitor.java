package no.lorlalor.ifi.refaktor.analyze;

import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.AnonymousClassDeclaration;
import org.eclipse.jdt.core.dom.LambdaExpression;
import org.eclipse.jdt.core.dom.TypeDeclarationStatement;

/**
 * Visits a body without entering the bodies of lambdas and of local and anonymous classes,
 * whose statements belong to other methods.
 */
public abstract class SameBodyVisitor extends ASTVisitor {

	@Override
	public boolean visit(AnonymousClassDeclaration node) {
		return false;
	}

	@Override
	public boolean visit(LambdaExpression node) {
		return false;
	}

	@Override
	public boolean visit(TypeDeclarationStatement node) {
		return false;
	}
}
