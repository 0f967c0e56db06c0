/*
 * Holds one numbered extract and move attempt and writes it into a Report. It opens a subsection
 * named "#" plus the number, then adds data rows for the candidate, the extracted method's
 * signature and the original target.
 */
package no.lorlalor.ifi.refaktor.statistics;

import no.lorlalor.ifi.refaktor.analyze.ExtractAndMoveMethodCandidate;
import no.lorlalor.ifi.refaktor.statistics.reports.Report;

import org.eclipse.jdt.core.dom.IVariableBinding;

/**
 * One attempt at extract and move method, as the statistics report lists it.
 */
public class ExtractAndMoveMethodExecutionResult {

	private final int number;
	private final ExtractAndMoveMethodCandidate candidate;
	private final String signatureOfExtractedMethod;
	private final IVariableBinding originalTarget;

	public ExtractAndMoveMethodExecutionResult(int number, ExtractAndMoveMethodCandidate candidate,
			String signatureOfExtractedMethod, IVariableBinding originalTarget) {
		this.number = number;
		this.candidate = candidate;
		this.signatureOfExtractedMethod = signatureOfExtractedMethod;
		this.originalTarget = originalTarget;
	}

	public void addToReport(Report report) {
		report.addSubsection("#" + number);
		// A text selection is executed without a candidate.
		report.addData("Candidate", candidate == null ? "<text selection>" : candidate);
		report.addData("Extracted method", signatureOfExtractedMethod);
		report.addData("Target", originalTarget == null ? "<none>"
				: originalTarget.getType().getName() + " " + originalTarget.getName());
	}
}
