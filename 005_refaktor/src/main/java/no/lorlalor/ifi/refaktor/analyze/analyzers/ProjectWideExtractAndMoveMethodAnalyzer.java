/*
 * Walks the package fragment roots of a Java project, skips those that are not source folders, and
 * runs a package analysis for every package fragment under each source root, appending candidates
 * in root and package order. A Java model failure is rethrown as an analyzer exception, with the
 * candidates of earlier packages already stored.
 */
package no.lorlalor.ifi.refaktor.analyze.analyzers;

import java.util.ArrayList;
import java.util.List;

import no.lorlalor.ifi.refaktor.analyze.ExtractAndMoveMethodCandidate;
import no.lorlalor.ifi.refaktor.analyze.exceptions.GenericAnalyzerException;
import no.lorlalor.ifi.refaktor.analyze.exceptions.RefaktorAnalyzerException;

import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;

/**
 * The candidates of every package in the source folders of a Java project.
 */
public class ProjectWideExtractAndMoveMethodAnalyzer implements AggregationAnalyzer<ExtractAndMoveMethodCandidate> {

	private final IJavaProject javaProject;
	private final List<ExtractAndMoveMethodCandidate> results = new ArrayList<ExtractAndMoveMethodCandidate>();

	public ProjectWideExtractAndMoveMethodAnalyzer(IProject project) {
		// JavaCore.create wraps the workspace project as a Java project handle.
		this(JavaCore.create(project));
	}

	public ProjectWideExtractAndMoveMethodAnalyzer(IJavaProject javaProject) {
		this.javaProject = javaProject;
	}

	@Override
	public void analyze() throws RefaktorAnalyzerException {
		try {
			for (IPackageFragmentRoot root : javaProject.getPackageFragmentRoots()) {
				// Binary roots, such as jars and class folders, hold no compilation units to
				// change.
				if (root.getKind() != IPackageFragmentRoot.K_SOURCE) {
					continue;
				}
				// Every child of a source root is a package fragment, the default package
				// included, and each unit belongs to exactly one fragment, so no unit is analyzed
				// twice.
				for (IJavaElement element : root.getChildren()) {
					PackageWideExtractAndMoveMethodAnalyzer analyzer = new PackageWideExtractAndMoveMethodAnalyzer((IPackageFragment) element);
					analyzer.analyze();
					results.addAll(analyzer.getResults());
				}
			}
		} catch (JavaModelException e) {
			throw new GenericAnalyzerException(e);
		}
	}

	@Override
	public List<ExtractAndMoveMethodCandidate> getResults() {
		return results;
	}
}
