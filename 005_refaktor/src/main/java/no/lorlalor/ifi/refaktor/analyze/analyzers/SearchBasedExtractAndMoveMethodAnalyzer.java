/*
 * Finds, for one method, the run of statements whose extract-and-move the comparator ranks best.
 * analyze parses the method's compilation unit unless one was given and locates the declaration
 * from the method's name range. It then turns each contiguous run of statements in each block of
 * the body into a text selection and hands that selection to an ExtractAndMoveMethodAnalyzer,
 * dropping any selection that analyzer rejects. The maximum of the surviving candidates is stored
 * for getCandidate, so analyze must run first; before that, or when the first analyze throws,
 * getCandidate returns null.
 */
package no.lorlalor.ifi.refaktor.analyze.analyzers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import no.lorlalor.ifi.refaktor.analyze.ExtractAndMoveMethodCandidate;
import no.lorlalor.ifi.refaktor.analyze.SameBodyVisitor;
import no.lorlalor.ifi.refaktor.analyze.comparators.ExtractAndMoveMethodCandidateComparator;
import no.lorlalor.ifi.refaktor.analyze.exceptions.GenericAnalyzerException;
import no.lorlalor.ifi.refaktor.analyze.exceptions.NoTargetFoundException;
import no.lorlalor.ifi.refaktor.analyze.exceptions.RefaktorAnalyzerException;
import no.lorlalor.ifi.refaktor.analyze.exceptions.SelectionInvalidException;
import no.lorlalor.ifi.refaktor.textselection.CompilationUnitTextSelection;

import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.Block;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jdt.core.dom.NodeFinder;
import org.eclipse.jdt.core.dom.Statement;

/**
 * Searches a method for the best selection to extract and move: every run of statements of each
 * block in its body is analyzed as a text selection, and the candidate that the comparator ranks
 * highest is kept.
 */
public class SearchBasedExtractAndMoveMethodAnalyzer {

	/**
	 * Read by the statistics aspect.
	 */
	public final IMethod method;
	/**
	 * Orders the candidates for Collections.max; the greatest by this order is the one kept.
	 */
	private final ExtractAndMoveMethodCandidateComparator comparator;
	/**
	 * Null until analyze parses it, unless the package-private constructor supplied it.
	 */
	private CompilationUnit compilationUnitNode;
	private ExtractAndMoveMethodCandidate candidate;

	public SearchBasedExtractAndMoveMethodAnalyzer(IMethod method, ExtractAndMoveMethodCandidateComparator comparator) {
		// Passing null makes analyze parse the unit itself.
		this(method, comparator, null);
	}

	/**
	 * Reuses the parsed unit of the method, when the caller has one.
	 */
	SearchBasedExtractAndMoveMethodAnalyzer(IMethod method, ExtractAndMoveMethodCandidateComparator comparator,
			CompilationUnit compilationUnitNode) {
		this.method = method;
		this.comparator = comparator;
		this.compilationUnitNode = compilationUnitNode;
	}

	public void analyze() throws RefaktorAnalyzerException {
		// Only parsed when none was given; a unit passed in is used as is, so it must be the parse
		// of this method's compilation unit, or the name range below finds the wrong node.
		if (compilationUnitNode == null) {
			compilationUnitNode = CompilationUnitTextSelection.parse(method.getCompilationUnit());
		}
		MethodDeclaration declaration = findMethodDeclaration();
		// A null declaration means no MethodDeclaration encloses the name range; getBody is null
		// for a declaration without a body, such as an abstract method.
		if (declaration == null || declaration.getBody() == null) {
			throw new NoTargetFoundException("The method has no body to search.");
		}

		List<ExtractAndMoveMethodCandidate> candidates = new ArrayList<ExtractAndMoveMethodCandidate>();
		for (Block block : findBlocks(declaration.getBody())) {
			List<?> statements = block.statements();
			// For a block of three statements s0, s1, s2 this makes six selections: s0, s0 to s1,
			// s0 to s2, s1, s1 to s2, and s2; n statements give n(n+1)/2.
			for (int first = 0; first < statements.size(); first++) {
				int offset = ((Statement) statements.get(first)).getStartPosition();
				for (int last = first; last < statements.size(); last++) {
					Statement lastStatement = (Statement) statements.get(last);
					// The selection spans from the start of the first statement to the end of the
					// last, so comments and whitespace between them are included; e.g. first at
					// 100, last at 140 with length 12 gives 140 + 12 - 100 = 52.
					int length = lastStatement.getStartPosition() + lastStatement.getLength() - offset;
					addCandidate(new CompilationUnitTextSelection(compilationUnitNode, offset, length), candidates);
				}
			}
		}
		// No selection passed the analyzer, which also covers a body whose blocks hold no
		// statements.
		if (candidates.isEmpty()) {
			throw new NoTargetFoundException();
		}
		// The list is not empty here, so max always has an element to return.
		this.candidate = Collections.max(candidates, comparator);
	}

	public ExtractAndMoveMethodCandidate getCandidate() {
		return candidate;
	}

	/**
	 * A selection that the analyzer rejects with either exception is skipped, not treated as a
	 * failure of the search; an accepted one is recorded with the target, frequency, prefix
	 * segment count, possible target count and unfix count that the analyzer computed.
	 */
	private void addCandidate(CompilationUnitTextSelection selection, List<ExtractAndMoveMethodCandidate> candidates) {
		ExtractAndMoveMethodAnalyzer analyzer = new ExtractAndMoveMethodAnalyzer(selection);
		try {
			analyzer.analyze();
			candidates.add(new ExtractAndMoveMethodCandidate(selection, method, analyzer.calculateOriginalTarget(),
					analyzer.getTargetFrequency(), analyzer.getTargetPrefixSegmentCount(),
					analyzer.getPossibleTargetCount(), analyzer.getUnfixCount()));
		} catch (RefaktorAnalyzerException e) {
			// Not a candidate.
		} catch (SelectionInvalidException e) {
			// Not a candidate.
		}
	}

	private MethodDeclaration findMethodDeclaration() {
		try {
			// NodeFinder returns a node covering the method's name; walking up the parents reaches
			// the enclosing MethodDeclaration, or null if there is none.
			ASTNode node = NodeFinder.perform(compilationUnitNode, method.getNameRange());
			while (node != null && !(node instanceof MethodDeclaration)) {
				node = node.getParent();
			}
			return (MethodDeclaration) node;
		} catch (JavaModelException e) {
			throw new GenericAnalyzerException(e);
		}
	}

	/**
	 * The blocks of a body, leaving out those of lambdas and local and anonymous classes.
	 */
	private static List<Block> findBlocks(Block body) {
		final List<Block> blocks = new ArrayList<Block>();
		// Returning true descends into nested blocks, so the bodies of ifs, loops and trys are
		// searched too; the body itself is visited first and so is the first block in the list.
		body.accept(new SameBodyVisitor() {
			@Override
			public boolean visit(Block node) {
				blocks.add(node);
				return true;
			}
		});
		return blocks;
	}
}
