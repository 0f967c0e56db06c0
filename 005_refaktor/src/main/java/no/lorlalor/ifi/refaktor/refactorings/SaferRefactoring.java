/*
 * Runs the JDT extract method refactoring as one LTK refactoring for a single method.
 * checkInitialConditions runs the search-based analyzer on the method with the no-unfixes
 * comparator and takes the chosen candidate's offset and length. It then builds an
 * ExtractMethodRefactoring over that range with a generated name. checkFinalConditions and
 * createChange only delegate to that inner refactoring, so they depend on checkInitialConditions
 * having run first.
 */
package no.lorlalor.ifi.refaktor.refactorings;

import no.lorlalor.ifi.refaktor.analyze.ExtractAndMoveMethodCandidate;
import no.lorlalor.ifi.refaktor.analyze.analyzers.SearchBasedExtractAndMoveMethodAnalyzer;
import no.lorlalor.ifi.refaktor.analyze.comparators.FavorNoUnfixesCandidateComparator;
import no.lorlalor.ifi.refaktor.analyze.exceptions.RefaktorAnalyzerException;
import no.lorlalor.ifi.refaktor.change.changers.ExtractAndMoveMethodChanger;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.internal.corext.refactoring.code.ExtractMethodRefactoring;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.Refactoring;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;

/**
 * The safe half of extract and move method as one refactoring: the method's best candidate is
 * extracted into a new method of its own class and not moved. Every step is checked before
 * anything changes, and one undo takes it back.
 */
public class SaferRefactoring extends Refactoring {

	private final IMethod method;
	/**
	 * Null until checkInitialConditions succeeds past the analysis, so checkFinalConditions and
	 * createChange rely on the LTK order of initial check, final check, then change.
	 */
	private ExtractMethodRefactoring extractMethodRefactoring;

	public SaferRefactoring(IMethod method) {
		this.method = method;
	}

	@Override
	public String getName() {
		return "Safer Refactoring";
	}

	@Override
	public RefactoringStatus checkInitialConditions(IProgressMonitor pm) throws CoreException, OperationCanceledException {
		// A null or deleted method ends the refactoring with a fatal status before any analysis is
		// attempted.
		if (method == null || !method.exists()) {
			return RefactoringStatus.createFatalErrorStatus("The method to refactor does not exist.");
		}
		SearchBasedExtractAndMoveMethodAnalyzer analyzer = new SearchBasedExtractAndMoveMethodAnalyzer(method,
				new FavorNoUnfixesCandidateComparator());
		// An analyzer failure is turned into a fatal status carrying its message, instead of
		// escaping as an exception.
		try {
			analyzer.analyze();
		} catch (RefaktorAnalyzerException e) {
			return RefactoringStatus.createFatalErrorStatus(e.getMessage());
		}
		ExtractAndMoveMethodCandidate candidate = analyzer.getCandidate();
		// The inner refactoring gets the candidate's compilation unit and its text range, so only
		// that range is extracted and nothing is moved.
		extractMethodRefactoring = new ExtractMethodRefactoring(candidate.getCompilationUnit(), candidate.getOffset(), candidate.getLength());
		extractMethodRefactoring.setMethodName(ExtractAndMoveMethodChanger.generateName());
		// The status returned is the inner refactoring's own initial check on that range, not a
		// status built here.
		return extractMethodRefactoring.checkInitialConditions(pm);
	}

	@Override
	public RefactoringStatus checkFinalConditions(IProgressMonitor pm) throws CoreException, OperationCanceledException {
		return extractMethodRefactoring.checkFinalConditions(pm);
	}

	@Override
	public Change createChange(IProgressMonitor pm) throws CoreException, OperationCanceledException {
		return extractMethodRefactoring.createChange(pm);
	}
}
