/*
 * Applies the candidates produced by an aggregation analyzer as extract-and-move refactorings.
 * checkPreconditions runs the analysis. execute does not analyze; it iterates the analyzer's
 * results and builds a fresh executor for each one.
 */
package no.lorlalor.ifi.refaktor.change.changers;

import java.util.List;

import no.lorlalor.ifi.refaktor.analyze.ExtractAndMoveMethodCandidate;
import no.lorlalor.ifi.refaktor.analyze.analyzers.AggregationAnalyzer;
import no.lorlalor.ifi.refaktor.analyze.exceptions.RefaktorAnalyzerException;
import no.lorlalor.ifi.refaktor.change.exceptions.RefactoringNotExecutedException;
import no.lorlalor.ifi.refaktor.change.exceptions.RefaktorChangerException;
import no.lorlalor.ifi.refaktor.change.executors.ExtractAndMoveMethodExecutor;
import no.lorlalor.ifi.refaktor.debugging.RefaktorDebug;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

public class AggregationAnalyzerChanger implements RefaktorChanger {
	
	private AggregationAnalyzer<ExtractAndMoveMethodCandidate> analyzer;
	
	public AggregationAnalyzerChanger(AggregationAnalyzer<ExtractAndMoveMethodCandidate> analyzer) {
		this.analyzer = analyzer;
	}

	@Override
	public void checkPreconditions() throws RefaktorAnalyzerException {
		this.analyzer.analyze();
	}

	@Override
	public void execute(IProgressMonitor monitor) throws CoreException {
		List<ExtractAndMoveMethodCandidate> results = this.analyzer.getResults();
		for (ExtractAndMoveMethodCandidate result : results) {
			// Changer failures for one candidate are logged and the loop moves on, so one failed
			// refactoring does not stop the rest; other exceptions leave the method.
			try {
                RefaktorDebug.println();
                RefaktorDebug.println(this, result);
    			
    			ExtractAndMoveMethodExecutor executor = new ExtractAndMoveMethodExecutor(result);
    			// The caller's monitor is not passed on; each executor gets its own
    			// NullProgressMonitor, so the caller's monitor sees no progress from these runs.
    			executor.execute(new NullProgressMonitor());
			} catch (RefactoringNotExecutedException e) {
			    RefaktorDebug.log(e);
			} catch (RefaktorChangerException e) {
			    RefaktorDebug.log(e);
            }
		}
	}
	
	

}
