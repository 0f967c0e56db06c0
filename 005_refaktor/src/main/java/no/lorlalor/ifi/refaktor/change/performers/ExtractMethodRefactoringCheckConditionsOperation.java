/*
 * Runs the standard condition checks on an extract-method refactoring and then puts the stored
 * replace-duplicates flag on it, so that a change created later from this checked refactoring uses
 * that flag.
 */
package no.lorlalor.ifi.refaktor.change.performers;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.internal.corext.refactoring.code.ExtractMethodRefactoring;
import org.eclipse.ltk.core.refactoring.CheckConditionsOperation;
import org.eclipse.ltk.core.refactoring.Refactoring;

public class ExtractMethodRefactoringCheckConditionsOperation extends
		CheckConditionsOperation {

	private boolean replaceDuplicates;
	
	public ExtractMethodRefactoringCheckConditionsOperation(
			Refactoring refactoring, int style, boolean replaceDuplicates) {
		super(refactoring, style);
		this.replaceDuplicates = replaceDuplicates;
	}
	
	@Override
	public void run(IProgressMonitor pm) throws CoreException {
		// The flag is set only after the superclass run returns; the assert is checked only when
		// assertions are enabled, and otherwise a wrong refactoring type fails at the cast.
		super.run(pm);
		
		assert (this.getRefactoring() instanceof ExtractMethodRefactoring);
		ExtractMethodRefactoring extractMethodRefactoring = (ExtractMethodRefactoring) this.getRefactoring();
		extractMethodRefactoring.setReplaceDuplicates(this.replaceDuplicates);
	}
}
