/*
 * Searches one method for an extract-and-move candidate, using a comparator that favors candidates
 * without unfixes, and then applies the chosen candidate. checkPreconditions performs the search.
 * execute fetches the analyzer's candidate and runs a new executor on it, so it depends on the
 * analysis having been done.
 */
package no.lorlalor.ifi.refaktor.change.changers;

import no.lorlalor.ifi.refaktor.analyze.analyzers.SearchBasedExtractAndMoveMethodAnalyzer;
import no.lorlalor.ifi.refaktor.analyze.comparators.FavorNoUnfixesCandidateComparator;
import no.lorlalor.ifi.refaktor.analyze.exceptions.RefaktorAnalyzerException;
import no.lorlalor.ifi.refaktor.change.executors.ExtractAndMoveMethodExecutor;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jdt.core.IMethod;

public class SearchBasedExtractAndMoveMethodChanger implements RefaktorChanger {
	
	private SearchBasedExtractAndMoveMethodAnalyzer analyzer;
	
	public SearchBasedExtractAndMoveMethodChanger(IMethod method) {
		this.analyzer = new SearchBasedExtractAndMoveMethodAnalyzer(method, new FavorNoUnfixesCandidateComparator());
	}

	@Override
	public void checkPreconditions() throws RefaktorAnalyzerException {
		this.analyzer.analyze();
	}

	@Override
	public void execute(IProgressMonitor monitor) throws CoreException {
		ExtractAndMoveMethodExecutor executor = new ExtractAndMoveMethodExecutor(this.analyzer.getCandidate());
		// The given monitor is ignored in favor of a NullProgressMonitor.
		executor.execute(new NullProgressMonitor());
	}

}
