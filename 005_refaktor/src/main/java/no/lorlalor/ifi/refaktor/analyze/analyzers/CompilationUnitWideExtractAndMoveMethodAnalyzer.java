/*
 * Parses the unit once, runs a type-wide analysis for each type the unit declares against that one
 * tree, and gathers their candidates in a list that getResults returns as is. A Java model failure
 * is rethrown as an analyzer exception, with the candidates of earlier types already in the list.
 */
package no.lorlalor.ifi.refaktor.analyze.analyzers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import no.lorlalor.ifi.refaktor.analyze.ExtractAndMoveMethodCandidate;
import no.lorlalor.ifi.refaktor.analyze.exceptions.GenericAnalyzerException;
import no.lorlalor.ifi.refaktor.analyze.exceptions.RefaktorAnalyzerException;
import no.lorlalor.ifi.refaktor.textselection.CompilationUnitTextSelection;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.dom.CompilationUnit;

/**
 * The candidates of every type of a compilation unit, last in the source first: executed in that
 * order, each change leaves the offsets of the candidates still to come as they were.
 */
public class CompilationUnitWideExtractAndMoveMethodAnalyzer implements AggregationAnalyzer<ExtractAndMoveMethodCandidate> {

	private final ICompilationUnit compilationUnit;
	private final List<ExtractAndMoveMethodCandidate> results = new ArrayList<ExtractAndMoveMethodCandidate>();

	public CompilationUnitWideExtractAndMoveMethodAnalyzer(ICompilationUnit compilationUnit) {
		this.compilationUnit = compilationUnit;
	}

	@Override
	public void analyze() throws RefaktorAnalyzerException {
		// One parse is shared by every type's analyzer, so all offsets refer to the same source
		// text.
		CompilationUnit compilationUnitNode = CompilationUnitTextSelection.parse(compilationUnit);
		try {
			// getAllTypes includes nested member types, so their candidates come from their own
			// type-wide analysis.
			for (IType type : compilationUnit.getAllTypes()) {
				TypeWideExtractAndMoveMethodAnalyzer analyzer = new TypeWideExtractAndMoveMethodAnalyzer(type, compilationUnitNode);
				analyzer.analyze();
				results.addAll(analyzer.getResults());
			}
		} catch (JavaModelException e) {
			throw new GenericAnalyzerException(e);
		}
		Collections.sort(results, new Comparator<ExtractAndMoveMethodCandidate>() {
			@Override
			public int compare(ExtractAndMoveMethodCandidate one, ExtractAndMoveMethodCandidate two) {
				// The arguments are swapped for descending order: offsets 40, 300 and 120 come out
				// as 300, 120, 40.
				return Integer.compare(two.getOffset(), one.getOffset());
			}
		});
	}

	@Override
	public List<ExtractAndMoveMethodCandidate> getResults() {
		return results;
	}
}
