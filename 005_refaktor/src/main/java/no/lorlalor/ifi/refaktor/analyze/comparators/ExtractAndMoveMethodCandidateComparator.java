/*
 * Fixes the Comparator element type to extract-and-move candidates so candidate-ordering
 * strategies can be swapped.
 */
package no.lorlalor.ifi.refaktor.analyze.comparators;

import java.util.Comparator;

import no.lorlalor.ifi.refaktor.analyze.ExtractAndMoveMethodCandidate;

public interface ExtractAndMoveMethodCandidateComparator extends Comparator<ExtractAndMoveMethodCandidate> {
}
