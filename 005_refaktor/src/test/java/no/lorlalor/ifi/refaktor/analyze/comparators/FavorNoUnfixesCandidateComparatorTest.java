/*
 * Pins the order in which FavorNoUnfixesCandidateComparator ranks candidates, built only from four
 * counts: target frequency, prefix segments, possible targets and unfixes. The criteria apply in
 * turn: zero unfixes, then a single possible target, then frequency, then segments. The better
 * candidate compares as greater, so an ascending sort puts the best last and max returns it.
 */
package no.lorlalor.ifi.refaktor.analyze.comparators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import no.lorlalor.ifi.refaktor.analyze.ExtractAndMoveMethodCandidate;

import org.junit.Test;

public class FavorNoUnfixesCandidateComparatorTest {

	private final FavorNoUnfixesCandidateComparator comparator = new FavorNoUnfixesCandidateComparator();

	private static ExtractAndMoveMethodCandidate candidate(int frequency, int segments, int possibleTargets, int unfixes) {
		// The first three constructor arguments are null; the comparisons in these tests need only
		// the four counts.
		return new ExtractAndMoveMethodCandidate(null, null, null, frequency, segments, possibleTargets, unfixes);
	}

	@Test
	public void criteriaComeInOrder() {
		// No unfixes beats a better target.
		assertEquals(1, comparator.compare(candidate(1, 1, 2, 0), candidate(9, 9, 1, 1)));
		// Swapping the arguments flips the sign, so the comparator is antisymmetric on this pair.
		assertEquals(-1, comparator.compare(candidate(9, 9, 1, 1), candidate(1, 1, 2, 0)));
		// Then one possible target beats several.
		assertEquals(1, comparator.compare(candidate(1, 1, 1, 0), candidate(9, 9, 2, 0)));
		// Then the target's frequency, then its prefix segments.
		assertEquals(1, comparator.compare(candidate(3, 1, 1, 0), candidate(2, 5, 1, 0)));
		// Frequency 2 ties, then one segment loses to two; an unfix on both sides does not stop
		// the comparison.
		assertEquals(-1, comparator.compare(candidate(2, 1, 1, 1), candidate(2, 2, 1, 1)));
		assertEquals(0, comparator.compare(candidate(2, 2, 1, 0), candidate(2, 2, 1, 0)));
	}

	@Test
	public void candidatesWithSeveralTargetsTie() {
		// With several possible targets on both sides the result is 0, even though the frequencies
		// are 1 against 5.
		assertEquals(0, comparator.compare(candidate(1, 1, 2, 0), candidate(5, 3, 3, 0)));
	}

	@Test
	public void sortingPutsTheBestCandidateLast() {
		ExtractAndMoveMethodCandidate unfixed = candidate(9, 1, 1, 2);
		ExtractAndMoveMethodCandidate ambiguous = candidate(7, 1, 3, 0);
		ExtractAndMoveMethodCandidate shorter = candidate(2, 1, 1, 0);
		ExtractAndMoveMethodCandidate best = candidate(2, 2, 1, 0);
		List<ExtractAndMoveMethodCandidate> candidates = new ArrayList<ExtractAndMoveMethodCandidate>(
				Arrays.asList(best, shorter, unfixed, ambiguous));
		Collections.sort(candidates, comparator);
		// Ascending order runs from worst to best: the candidate with unfixes, then the one with
		// three targets, then the shorter prefix, then best.
		assertEquals(Arrays.asList(unfixed, ambiguous, shorter, best), candidates);
		assertSame(best, Collections.max(candidates, comparator));
	}
}
