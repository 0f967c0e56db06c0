/*
 * Treats every pair of candidates as equal, so it imposes no ordering at all.
 */
package no.lorlalor.ifi.refaktor.analyze.comparators;

import no.lorlalor.ifi.refaktor.analyze.ExtractAndMoveMethodCandidate;

public class IgnorantCandidateComparator implements ExtractAndMoveMethodCandidateComparator {

	@Override
	public int compare(ExtractAndMoveMethodCandidate o1, ExtractAndMoveMethodCandidate o2) {
		return 0;
	}

}
