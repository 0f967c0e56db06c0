/*
 * Runs the extract-and-move candidates found across one package by delegating both steps to an
 * aggregation changer built around a package-wide analyzer. execute does not run the analysis
 * itself, so it acts on whatever results checkPreconditions produced.
 */
package no.lorlalor.ifi.refaktor.change.changers;

import no.lorlalor.ifi.refaktor.analyze.analyzers.PackageWideExtractAndMoveMethodAnalyzer;
import no.lorlalor.ifi.refaktor.analyze.exceptions.RefaktorAnalyzerException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.IPackageFragment;

public class PackageWideExtractAndMoveMethodChanger implements RefaktorChanger {
	
	private AggregationAnalyzerChanger changer;
	
	public PackageWideExtractAndMoveMethodChanger(IPackageFragment packageFragment) {
		this.changer = new AggregationAnalyzerChanger(new PackageWideExtractAndMoveMethodAnalyzer(packageFragment));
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
