/*
 * Runs the search-based analysis once for each method of a type and collects each method's winning
 * candidate. All the per-method analyzers share the one parsed compilation unit passed in, and
 * each ranks its candidates with a comparator that favors no unfixes. A method whose analysis
 * throws contributes nothing, while a failure to list the type's methods aborts the whole run.
 * Results accumulate in one list, so a second analyze call adds candidates again.
 */
package no.lorlalor.ifi.refaktor.analyze.analyzers;

import java.util.ArrayList;
import java.util.List;

import no.lorlalor.ifi.refaktor.analyze.ExtractAndMoveMethodCandidate;
import no.lorlalor.ifi.refaktor.analyze.comparators.FavorNoUnfixesCandidateComparator;
import no.lorlalor.ifi.refaktor.analyze.exceptions.GenericAnalyzerException;
import no.lorlalor.ifi.refaktor.analyze.exceptions.RefaktorAnalyzerException;

import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.dom.CompilationUnit;

/**
 * The best candidate of each method of a type; methods without one are left out.
 */
public class TypeWideExtractAndMoveMethodAnalyzer implements AggregationAnalyzer<ExtractAndMoveMethodCandidate> {

	private final IType type;
	private final CompilationUnit compilationUnitNode;
	private final List<ExtractAndMoveMethodCandidate> results = new ArrayList<ExtractAndMoveMethodCandidate>();

	/**
	 * @param compilationUnitNode the parsed unit of the type
	 */
	public TypeWideExtractAndMoveMethodAnalyzer(IType type, CompilationUnit compilationUnitNode) {
		this.type = type;
		this.compilationUnitNode = compilationUnitNode;
	}

	@Override
	public void analyze() throws RefaktorAnalyzerException {
		try {
			for (IMethod method : type.getMethods()) {
				// Passing the shared unit keeps each method's analysis from parsing the file
				// again.
				SearchBasedExtractAndMoveMethodAnalyzer analyzer = new SearchBasedExtractAndMoveMethodAnalyzer(method,
						new FavorNoUnfixesCandidateComparator(), compilationUnitNode);
				try {
					analyzer.analyze();
					// Reached only when analyze returned, so the candidate added is never the null
					// of an unanalyzed search.
					results.add(analyzer.getCandidate());
				} catch (RefaktorAnalyzerException e) {
					// The method has no candidate.
				}
			}
		} catch (JavaModelException e) {
			// Only getMethods throws JavaModelException here; it is wrapped, and
			// GenericAnalyzerException is thrown elsewhere without a throws clause, so it is
			// unchecked.
			throw new GenericAnalyzerException(e);
		}
	}

	@Override
	public List<ExtractAndMoveMethodCandidate> getResults() {
		return results;
	}
}
