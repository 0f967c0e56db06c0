/*
 * Orders extract-and-move candidates so that the more preferable one compares as greater. It
 * prefers, in turn, having no unfixes, then having only one possible target, then a higher target
 * frequency, then more target prefix segments.
 */
package no.lorlalor.ifi.refaktor.analyze.comparators;

import no.lorlalor.ifi.refaktor.analyze.ExtractAndMoveMethodCandidate;

public final class FavorNoUnfixesCandidateComparator implements ExtractAndMoveMethodCandidateComparator {

	@Override
	public int compare(ExtractAndMoveMethodCandidate resultOne, ExtractAndMoveMethodCandidate resultTwo) {
		if (resultOne.hasNoUnfixes() && resultTwo.hasUnfixes()) return 1;
		if (resultOne.hasUnfixes() && resultTwo.hasNoUnfixes()) return -1;
		if (resultOne.hasOnlyOnePossibleTarget() && resultTwo.hasMoreThanOnePossibleTarget()) return 1;
		if (resultOne.hasMoreThanOnePossibleTarget() && resultTwo.hasOnlyOnePossibleTarget()) return -1;
		// Two candidates that both have several possible targets tie here, so their frequency and
		// prefix segment counts are never compared.
		if (resultOne.hasMoreThanOnePossibleTarget() && resultTwo.hasMoreThanOnePossibleTarget()) return 0;
		if (resultOne.getTargetFrequency() > resultTwo.getTargetFrequency()) return 1;
		if (resultOne.getTargetFrequency() < resultTwo.getTargetFrequency()) return -1;
		if (resultOne.getTargetPrefixSegmentCount() > resultTwo.getTargetPrefixSegmentCount()) return 1;
		if (resultOne.getTargetPrefixSegmentCount() < resultTwo.getTargetPrefixSegmentCount()) return -1;
		return 0;
	}

}
