/*
 * Project-wide counterpart that delegates both steps to an aggregation changer over a project-wide
 * analyzer, built from either a workspace project or a Java project. execute does not analyze, so
 * it relies on the results left by checkPreconditions.
 */
package no.lorlalor.ifi.refaktor.change.changers;

import no.lorlalor.ifi.refaktor.analyze.analyzers.ProjectWideExtractAndMoveMethodAnalyzer;
import no.lorlalor.ifi.refaktor.analyze.exceptions.RefaktorAnalyzerException;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.IJavaProject;

public class ProjectWideExtractAndMoveMethodChanger implements RefaktorChanger {
	
	private AggregationAnalyzerChanger changer;
	
	public ProjectWideExtractAndMoveMethodChanger(IProject project) {
		this.changer = new AggregationAnalyzerChanger(new ProjectWideExtractAndMoveMethodAnalyzer(project));
	}
	
	/**
	 * Same delegation, for callers that already hold the Java model view of the project.
	 */
	public ProjectWideExtractAndMoveMethodChanger(IJavaProject javaProject) {
		this.changer = new AggregationAnalyzerChanger(new ProjectWideExtractAndMoveMethodAnalyzer(javaProject));
	}

	@Override
	public void checkPreconditions() throws RefaktorAnalyzerException {
		this.changer.checkPreconditions();
	}

	@Override
	public void execute(IProgressMonitor monitor) throws CoreException {
		this.changer.execute(monitor);
	}
	
	
	
}
