package no.lorlalor.ifi.refaktor.change.performers;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.ltk.core.refactoring.Refactoring;

/*
 * Implement this class if any contributors need to use their own version
 * of how to perform a refactoring.
 * 
 * The implemented class should be able to run and perform a given Refactoring
 * with an executed CheckConditionsOperation on a modifiable Change.
 * The Change should be easy to undo.
 */
public interface RefactoringPerformer {
	/**
	 * Runs the whole refactoring in one call; failures are reported by throwing CoreException.
	 */
	public void performRefactoring(Refactoring refactoring) throws CoreException;
}
