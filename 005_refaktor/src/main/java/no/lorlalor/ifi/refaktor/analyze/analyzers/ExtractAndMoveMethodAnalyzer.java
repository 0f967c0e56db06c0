/*
 * Checks a selection and picks a move target in one pass. analyze finds the whole statements the
 * selection covers, the method around them and the fields the class writes; it runs both checkers,
 * rejects static methods, and lets calculateTarget count prefixes with a PrefixCollector and
 * choose among them. The getters read fields that only a successful analyze sets, and before that
 * they hold zero. calculateOriginalTarget runs analyze only when no earlier run has succeeded.
 */
package no.lorlalor.ifi.refaktor.analyze.analyzers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import no.lorlalor.ifi.refaktor.analyze.checkers.IllegalExpressionsChecker;
import no.lorlalor.ifi.refaktor.analyze.checkers.IllegalStatementsChecker;
import no.lorlalor.ifi.refaktor.analyze.exceptions.NoTargetFoundException;
import no.lorlalor.ifi.refaktor.analyze.exceptions.RefaktorAnalyzerException;
import no.lorlalor.ifi.refaktor.analyze.exceptions.SelectionInvalidException;
import no.lorlalor.ifi.refaktor.analyze.exceptions.TypeBindingNullException;
import no.lorlalor.ifi.refaktor.textselection.CompilationUnitTextSelection;

import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.Assignment;
import org.eclipse.jdt.core.dom.Block;
import org.eclipse.jdt.core.dom.Expression;
import org.eclipse.jdt.core.dom.FieldAccess;
import org.eclipse.jdt.core.dom.IBinding;
import org.eclipse.jdt.core.dom.ITypeBinding;
import org.eclipse.jdt.core.dom.IVariableBinding;
import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jdt.core.dom.MethodInvocation;
import org.eclipse.jdt.core.dom.Modifier;
import org.eclipse.jdt.core.dom.Name;
import org.eclipse.jdt.core.dom.NodeFinder;
import org.eclipse.jdt.core.dom.PostfixExpression;
import org.eclipse.jdt.core.dom.PrefixExpression;
import org.eclipse.jdt.core.dom.QualifiedName;
import org.eclipse.jdt.core.dom.SimpleName;
import org.eclipse.jdt.core.dom.SingleVariableDeclaration;
import org.eclipse.jdt.core.dom.Statement;
import org.eclipse.jdt.core.dom.SwitchStatement;
import org.eclipse.jdt.core.dom.ThisExpression;
import org.eclipse.jdt.core.dom.TypeDeclaration;
import org.eclipse.jdt.core.dom.VariableDeclarationFragment;

/**
 * Analyzes a text selection: it must cover whole statements of a method that the checkers
 * accept. The target is the variable that begins the most frequent prefix of the selection, a
 * prefix being the name before a method call or field access ("a" in "a.foo()", "a.b" in
 * "a.b.foo()"). A prefix that the selection assigns or declares is an unfix and no target; nor
 * is a field that the class assigns anywhere, nor a variable whose type is no class of the source.
 */
public class ExtractAndMoveMethodAnalyzer {

	private final CompilationUnitTextSelection textSelection;

	/**
	 * Set only after every step succeeded, so a failed run leaves it false and the next
	 * calculateOriginalTarget analyzes again.
	 */
	private boolean analyzed;
	private IVariableBinding originalTarget;
	private int targetFrequency;
	private int targetPrefixSegmentCount;
	private int possibleTargetCount;
	private int unfixCount;

	public ExtractAndMoveMethodAnalyzer(CompilationUnitTextSelection textSelection) {
		this.textSelection = textSelection;
	}

	/**
	 * Analyzes again on every call, even after a successful run, which refreshes all the measures.
	 */
	public void checkPreconditions() throws RefaktorAnalyzerException {
		analyze();
	}

	public void analyze() throws RefaktorAnalyzerException {
		// The list is never empty, since an empty selection throws, so get(0) exists. All selected
		// statements share one parent, so the first one finds the method for all of them.
		List<Statement> statements = findSelectedStatements();
		MethodDeclaration method = findEnclosingMethod(statements.get(0));

		new IllegalStatementsChecker(statements).check();
		new IllegalExpressionsChecker(statements).check();

		if (Modifier.isStatic(method.getModifiers())) {
			throw new NoTargetFoundException("A selection in a static method cannot be moved.");
		}
		// The cast holds because findEnclosingMethod accepts only a method whose parent is a
		// TypeDeclaration.
		calculateTarget(statements, findWrittenFields((TypeDeclaration) method.getParent()));
		this.analyzed = true;
	}

	public IVariableBinding calculateOriginalTarget() throws RefaktorAnalyzerException {
		if (!analyzed) {
			analyze();
		}
		return originalTarget;
	}

	public int getTargetFrequency() {
		return targetFrequency;
	}

	public int getTargetPrefixSegmentCount() {
		return targetPrefixSegmentCount;
	}

	public int getPossibleTargetCount() {
		return possibleTargetCount;
	}

	public int getUnfixCount() {
		return unfixCount;
	}

	private List<Statement> findSelectedStatements() {
		int offset = textSelection.getOffset();
		int end = textSelection.getEnd();
		ASTNode covering = new NodeFinder(textSelection.getCompilationUnitNode(), offset, textSelection.getLength())
				.getCoveringNode();

		List<Statement> selected = new ArrayList<Statement>();
		// A single statement that the range covers fully is the whole selection, unless it is a
		// method body, whose parent is the MethodDeclaration. Selecting a whole body therefore
		// falls through to the block case and takes the body's statements.
		if (covering instanceof Statement && !(covering.getParent() instanceof MethodDeclaration)
				&& covering.getStartPosition() >= offset && end(covering) <= end) {
			selected.add((Statement) covering);
			return selected;
		}

		List<?> children;
		if (covering instanceof Block) {
			children = ((Block) covering).statements();
		} else if (covering instanceof SwitchStatement) {
			children = ((SwitchStatement) covering).statements();
		} else {
			throw new SelectionInvalidException("The selection is not a sequence of statements.");
		}
		// Example with statements at 10..20, 22..30 and 32..40 (end exclusive): a range 10..30
		// takes the first two, 12..30 throws because the first is cut, and 20..22 covers none and
		// throws below. In a switch the case labels are statements too.
		for (Object child : children) {
			Statement statement = (Statement) child;
			if (statement.getStartPosition() >= offset && end(statement) <= end) {
				selected.add(statement);
			} else if (statement.getStartPosition() < end && end(statement) > offset) {
				throw new SelectionInvalidException("The selection covers only a part of a statement.");
			}
		}
		if (selected.isEmpty()) {
			throw new SelectionInvalidException("The selection covers no statement.");
		}
		return selected;
	}

	private MethodDeclaration findEnclosingMethod(Statement statement) {
		ASTNode node = statement.getParent();
		// Stops at the innermost method, so a selection in a method of an anonymous class is
		// refused, because that method's parent is an AnonymousClassDeclaration; a selection in an
		// enum method is refused as well.
		while (node != null && !(node instanceof MethodDeclaration)) {
			node = node.getParent();
		}
		if (node == null || !(node.getParent() instanceof TypeDeclaration)) {
			throw new SelectionInvalidException("The selection is not in a method of a class.");
		}
		return (MethodDeclaration) node;
	}

	private static int end(ASTNode node) {
		return node.getStartPosition() + node.getLength();
	}

	/**
	 * The keys of the fields that the class assigns somewhere: a method cannot be moved to them.
	 */
	private static Set<String> findWrittenFields(TypeDeclaration type) {
		// The whole type is visited, nested types included, and fields are compared by binding
		// key, so two fields with the same name in different classes stay apart.
		final Set<String> written = new HashSet<String>();
		type.accept(new ASTVisitor() {
			@Override
			public boolean visit(Assignment node) {
				addField(node.getLeftHandSide());
				return true;
			}

			@Override
			public boolean visit(PrefixExpression node) {
				addField(node.getOperand());
				return true;
			}

			@Override
			public boolean visit(PostfixExpression node) {
				addField(node.getOperand());
				return true;
			}

			private void addField(Expression expression) {
				IBinding binding = null;
				// Simple and qualified names and this.x field accesses resolve to bindings; any
				// other left side, such as an array element, leaves the binding null and adds
				// nothing.
				if (expression instanceof Name) {
					binding = ((Name) expression).resolveBinding();
				} else if (expression instanceof FieldAccess) {
					binding = ((FieldAccess) expression).resolveFieldBinding();
				}
				if (binding instanceof IVariableBinding && ((IVariableBinding) binding).isField()) {
					written.add(binding.getKey());
				}
			}
		});
		return written;
	}

	private void calculateTarget(List<Statement> statements, Set<String> writtenFields) {
		// One collector serves all statements, so frequencies and changed names add up over the
		// whole selection.
		PrefixCollector collector = new PrefixCollector();
		for (Statement statement : statements) {
			statement.accept(collector);
		}

		List<Prefix> possibleTargets = new ArrayList<Prefix>();
		unfixCount = 0;
		// The map keeps first-occurrence order, which decides ties below. A prefix that is an
		// unfix is counted and never becomes a possible target.
		for (Prefix prefix : collector.prefixes.values()) {
			if (collector.isUnfix(prefix)) {
				unfixCount++;
			} else if (prefix.canBeTarget() && !writtenFields.contains(prefix.variable.getKey())) {
				possibleTargets.add(prefix);
			}
		}
		if (possibleTargets.isEmpty()) {
			throw new NoTargetFoundException();
		}

		// Trace for a (frequency 3, one segment), b.c (3, two) and d (1): a brings the count to 1;
		// b.c ties but has more segments, so it becomes the target and the count is 2; d is lower.
		// The result is b.c with frequency 3 and 2 possible targets. A higher frequency resets the
		// count before that prefix counts itself.
		Prefix target = possibleTargets.get(0);
		possibleTargetCount = 0;
		for (Prefix prefix : possibleTargets) {
			if (prefix.frequency > target.frequency) {
				target = prefix;
				possibleTargetCount = 0;
			} else if (prefix.frequency == target.frequency && prefix.segmentCount > target.segmentCount) {
				target = prefix;
			}
			if (prefix.frequency == target.frequency) {
				possibleTargetCount++;
			}
		}
		// The target is the variable of the prefix's first segment, b for b.c.
		originalTarget = target.variable;
		targetFrequency = target.frequency;
		targetPrefixSegmentCount = target.segmentCount;
	}

	/**
	 * A prefix, counted under its text with "this." left out.
	 */
	private static class Prefix {
		private final String text;
		private final IVariableBinding variable;
		private final int segmentCount;
		private int frequency;

		private Prefix(String text, IVariableBinding variable) {
			this.text = text;
			this.variable = variable;
			this.segmentCount = text.split("\\.").length;
		}

		/**
		 * A target is a parameter, a local variable or an instance field whose type is a class of
		 * the source.
		 */
		private boolean canBeTarget() {
			if (variable.isField() && Modifier.isStatic(variable.getModifiers())) {
				return false;
			}
			ITypeBinding type = variable.getType();
			if (type == null) {
				throw new TypeBindingNullException(ExtractAndMoveMethodAnalyzer.class);
			}
			// Interfaces, enums, arrays and primitives are not classes, and binary types are not
			// from source, so none of these is a target.
			return type.isClass() && type.isFromSource();
		}
	}

	private static class PrefixCollector extends ASTVisitor {
		private final Map<String, Prefix> prefixes = new LinkedHashMap<String, Prefix>();
		private final Set<String> changedNames = new HashSet<String>();
		/**
		 * Expressions already counted as prefixes, so that meeting the same name again as a
		 * QualifiedName does not also count its qualifier.
		 */
		private final Set<ASTNode> prefixNodes = new HashSet<ASTNode>();

		private boolean isUnfix(Prefix prefix) {
			for (String changed : changedNames) {
				// a.b is an unfix when a or a.b was changed, but not when only a.b.c was.
				if (prefix.text.equals(changed) || prefix.text.startsWith(changed + ".")) {
					return true;
				}
			}
			return false;
		}

		@Override
		public boolean visit(MethodInvocation node) {
			addPrefix(node.getExpression());
			return true;
		}

		@Override
		public boolean visit(FieldAccess node) {
			if (!(node.getExpression() instanceof ThisExpression)) {
				addPrefix(node.getExpression());
			}
			return true;
		}

		@Override
		public boolean visit(QualifiedName node) {
			// For a.b.c naming a field, the prefix is a.b; returning false keeps a.b from being
			// visited and counted as prefix a. A qualified type or package name resolves to no
			// variable and is skipped.
			if (!prefixNodes.contains(node) && node.resolveBinding() instanceof IVariableBinding) {
				addPrefix(node.getQualifier());
			}
			return false;
		}

		@Override
		public boolean visit(Assignment node) {
			addChanged(node.getLeftHandSide());
			return true;
		}

		@Override
		public boolean visit(PrefixExpression node) {
			if (node.getOperator() == PrefixExpression.Operator.INCREMENT
					|| node.getOperator() == PrefixExpression.Operator.DECREMENT) {
				addChanged(node.getOperand());
			}
			return true;
		}

		@Override
		public boolean visit(PostfixExpression node) {
			addChanged(node.getOperand());
			return true;
		}

		@Override
		public boolean visit(VariableDeclarationFragment node) {
			// Only the simple name is recorded, so any prefix that starts with a local or
			// parameter declared in the selection is an unfix.
			changedNames.add(node.getName().getIdentifier());
			return true;
		}

		@Override
		public boolean visit(SingleVariableDeclaration node) {
			changedNames.add(node.getName().getIdentifier());
			return true;
		}

		private void addChanged(Expression expression) {
			String text = textOf(expression);
			if (text != null) {
				changedNames.add(text);
			}
		}

		private void addPrefix(Expression expression) {
			String text = textOf(expression);
			if (text == null) {
				return;
			}
			// The first segment must resolve to a variable: in Math.max(x) it is a type, and no
			// prefix is made.
			IBinding binding = firstSegmentOf(expression).resolveBinding();
			if (!(binding instanceof IVariableBinding)) {
				return;
			}
			prefixNodes.add(expression);
			Prefix prefix = prefixes.get(text);
			if (prefix == null) {
				prefix = new Prefix(text, (IVariableBinding) binding);
				prefixes.put(text, prefix);
			}
			prefix.frequency++;
		}

		/**
		 * The text of a name or of "this.name", without "this."; null for other expressions.
		 */
		private static String textOf(Expression expression) {
			if (expression instanceof Name) {
				return ((Name) expression).getFullyQualifiedName();
			}
			if (expression instanceof FieldAccess && ((FieldAccess) expression).getExpression() instanceof ThisExpression
					&& ((ThisExpression) ((FieldAccess) expression).getExpression()).getQualifier() == null) {
				return ((FieldAccess) expression).getName().getIdentifier();
			}
			return null;
		}

		private static SimpleName firstSegmentOf(Expression expression) {
			if (expression instanceof FieldAccess) {
				return ((FieldAccess) expression).getName();
			}
			Name name = (Name) expression;
			while (name instanceof QualifiedName) {
				name = ((QualifiedName) name).getQualifier();
			}
			return (SimpleName) name;
		}
	}
}
