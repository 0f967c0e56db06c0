package no.lorlalor.ifi.refaktor.analyze;

import no.lorlalor.ifi.refaktor.textselection.CompilationUnitTextSelection;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.dom.IVariableBinding;

/**
 * A selection of a method that can be extracted and moved, with the target it would be moved to
 * and the measures the comparators rank candidates by.
 */
public class ExtractAndMoveMethodCandidate {

	private final CompilationUnitTextSelection textSelection;
	private final IMethod method;
	private final IVariableBinding originalTarget;
	private final int targetFrequency;
	private final int targetPrefixSegmentCount;
	private final int possibleTargetCount;
	private final int unfixCount;

	/**
	 * @param targetFrequency how often the target's prefix occurs in the selection
	 * @param targetPrefixSegmentCount the number of names in the target's prefix ("a.b" has two)
	 * @param possibleTargetCount the number of prefixes that occur as often as the target's
	 * @param unfixCount the number of prefixes that are assigned or declared in the selection
	 */
	public ExtractAndMoveMethodCandidate(CompilationUnitTextSelection textSelection, IMethod method,
			IVariableBinding originalTarget, int targetFrequency, int targetPrefixSegmentCount,
			int possibleTargetCount, int unfixCount) {
		this.textSelection = textSelection;
		this.method = method;
		this.originalTarget = originalTarget;
		this.targetFrequency = targetFrequency;
		this.targetPrefixSegmentCount = targetPrefixSegmentCount;
		this.possibleTargetCount = possibleTargetCount;
		this.unfixCount = unfixCount;
	}

	public CompilationUnitTextSelection getTextSelection() {
		return textSelection;
	}

	public ICompilationUnit getCompilationUnit() {
		return textSelection.getCompilationUnit();
	}

	public int getOffset() {
		return textSelection.getOffset();
	}

	public int getLength() {
		return textSelection.getLength();
	}

	public IMethod getMethod() {
		return method;
	}

	public IVariableBinding getOriginalTarget() {
		return originalTarget;
	}

	public int getTargetFrequency() {
		return targetFrequency;
	}

	public int getTargetPrefixSegmentCount() {
		return targetPrefixSegmentCount;
	}

	public boolean hasUnfixes() {
		return unfixCount > 0;
	}

	public boolean hasNoUnfixes() {
		return !hasUnfixes();
	}

	public boolean hasOnlyOnePossibleTarget() {
		return possibleTargetCount == 1;
	}

	public boolean hasMoreThanOnePossibleTarget() {
		return possibleTargetCount > 1;
	}

	@Override
	public String toString() {
		return new StringBuilder()
				.append(method.getDeclaringType().getElementName()).append(".").append(method.getElementName())
				.append(": ").append(textSelection)
				.append(", target: ").append(originalTarget.getName())
				.append(" (frequency ").append(targetFrequency)
				.append(", prefix segments ").append(targetPrefixSegmentCount)
				.append(", possible targets ").append(possibleTargetCount)
				.append(", unfixes ").append(unfixCount).append(")")
				.toString();
	}
}
