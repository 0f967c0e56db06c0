/*
 * Checks that control flow in a selection stays inside it. The constructor records the character
 * range from the start of the first statement to the end of the last. check then walks each
 * statement, skipping nested lambdas and local classes. It throws for a switch case label at top
 * level, for a return anywhere except as the last statement itself, and for a continue or break
 * whose target is outside that range or cannot be found. The list must not be empty, because the
 * constructor reads its first and last entries.
 */
package no.lorlalor.ifi.refaktor.analyze.checkers;

import java.util.List;

import no.lorlalor.ifi.refaktor.analyze.SameBodyVisitor;
import no.lorlalor.ifi.refaktor.analyze.exceptions.CheckerException;
import no.lorlalor.ifi.refaktor.analyze.exceptions.IllegalStatementFoundException;
import no.lorlalor.ifi.refaktor.analyze.matchers.InstanceOfMatcher;
import no.lorlalor.ifi.refaktor.analyze.matchers.LoopStatementMatcher;
import no.lorlalor.ifi.refaktor.analyze.matchers.OrInstanceOfMatcher;
import no.lorlalor.ifi.refaktor.analyze.matchers.SwitchStatementMatcher;

import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.BreakStatement;
import org.eclipse.jdt.core.dom.ContinueStatement;
import org.eclipse.jdt.core.dom.LabeledStatement;
import org.eclipse.jdt.core.dom.ReturnStatement;
import org.eclipse.jdt.core.dom.SimpleName;
import org.eclipse.jdt.core.dom.Statement;
import org.eclipse.jdt.core.dom.SwitchCase;

/**
 * Refuses statements that leave the selection: a continue or break whose loop, switch or label
 * lies outside it, a return that is not the selection's last statement, and a switch case label.
 */
public class IllegalStatementsChecker implements Checker {

	private final List<Statement> statements;
	private final int start;
	private final int end;

	public IllegalStatementsChecker(List<Statement> statements) {
		this.statements = statements;
		// Example: statements at 200 with length 10 and at 230 with length 25 give start 200 and
		// end 255.
		Statement last = statements.get(statements.size() - 1);
		this.start = statements.get(0).getStartPosition();
		this.end = last.getStartPosition() + last.getLength();
	}

	@Override
	public void check() throws CheckerException {
		final Statement last = statements.get(statements.size() - 1);
		for (Statement statement : statements) {
			// A SwitchCase appears as a statement in a switch's statement list; taking one without
			// its switch would split the switch.
			if (statement instanceof SwitchCase) {
				throw new IllegalStatementFoundException(statement);
			}
			// Returns and jumps in lambdas and local classes stay in them.
			statement.accept(new SameBodyVisitor() {
				@Override
				public boolean visit(ReturnStatement node) {
					// Identity comparison: only a return that is itself the selection's last
					// top-level statement passes; one nested inside that last statement, such as
					// in an if, is refused.
					if (node != last) throw new IllegalStatementFoundException(node);
					return true;
				}

				@Override
				public boolean visit(ContinueStatement node) {
					// An unlabelled continue targets the nearest enclosing loop.
					checkJumpTarget(node, node.getLabel(), new LoopStatementMatcher());
					return true;
				}

				@Override
				public boolean visit(BreakStatement node) {
					// An unlabelled break targets whichever loop or switch encloses it first.
					checkJumpTarget(node, node.getLabel(),
							new OrInstanceOfMatcher(new LoopStatementMatcher(), new SwitchStatementMatcher()));
					return true;
				}
			});
		}
	}

	/**
	 * Walks up from the jump to the nearest ancestor the matcher accepts, or, for a labelled jump,
	 * to the nearest labelled statement with the same identifier; a loop inside the selection
	 * passes, while one enclosing the selection fails the range test and the jump is refused.
	 */
	private void checkJumpTarget(Statement jump, SimpleName label, InstanceOfMatcher targetMatcher) {
		ASTNode target = jump.getParent();
		while (target != null) {
			if (label == null ? targetMatcher.matches(target) : target instanceof LabeledStatement
					&& ((LabeledStatement) target).getLabel().getIdentifier().equals(label.getIdentifier())) {
				break;
			}
			target = target.getParent();
		}
		if (target == null || !isInsideSelection(target)) {
			throw new IllegalStatementFoundException(jump);
		}
	}

	private boolean isInsideSelection(ASTNode node) {
		// Both bounds are inclusive: a node from exactly start to exactly end counts as inside.
		return node.getStartPosition() >= start && node.getStartPosition() + node.getLength() <= end;
	}
}
