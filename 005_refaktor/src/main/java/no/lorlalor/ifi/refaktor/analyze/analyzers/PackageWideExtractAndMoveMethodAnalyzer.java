/*
 * Runs a compilation-unit analysis for each unit of one package and appends each unit's candidates
 * in the order the units are returned. Only each unit's own block is sorted by descending offset;
 * offsets from different units are not compared.
 */
package no.lorlalor.ifi.refaktor.analyze.analyzers;

import java.util.ArrayList;
import java.util.List;

import no.lorlalor.ifi.refaktor.analyze.ExtractAndMoveMethodCandidate;
import no.lorlalor.ifi.refaktor.analyze.exceptions.GenericAnalyzerException;
import no.lorlalor.ifi.refaktor.analyze.exceptions.RefaktorAnalyzerException;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.JavaModelException;

/**
 * The candidates of every compilation unit of a package.
 */
public class PackageWideExtractAndMoveMethodAnalyzer implements AggregationAnalyzer<ExtractAndMoveMethodCandidate> {

	private final IPackageFragment packageFragment;
	private final List<ExtractAndMoveMethodCandidate> results = new ArrayList<ExtractAndMoveMethodCandidate>();

	public PackageWideExtractAndMoveMethodAnalyzer(IPackageFragment packageFragment) {
		this.packageFragment = packageFragment;
	}

	@Override
	public void analyze() throws RefaktorAnalyzerException {
		try {
			for (ICompilationUnit compilationUnit : packageFragment.getCompilationUnits()) {
				// Each unit gets its own analyzer, which parses that unit on its own.
				CompilationUnitWideExtractAndMoveMethodAnalyzer analyzer = new CompilationUnitWideExtractAndMoveMethodAnalyzer(compilationUnit);
				analyzer.analyze();
				results.addAll(analyzer.getResults());
			}
		} catch (JavaModelException e) {
			// A Java model failure stops the loop, and the candidates of units already done stay
			// in the list.
			throw new GenericAnalyzerException(e);
		}
	}

	@Override
	public List<ExtractAndMoveMethodCandidate> getResults() {
		return results;
	}
}
