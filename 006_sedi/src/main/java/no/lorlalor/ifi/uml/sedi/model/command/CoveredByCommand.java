/*
 * Makes a lifeline's covered-by list equal a requested list, with undo. execute copies the current
 * list, then doCover rewrites the live list to match the request; undo replays the copy through
 * the same method.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.Lifeline;

/**
 * Used to reorder the coveredBy list of the lifeline to order fragments in
 * correct order
 */
public class CoveredByCommand extends Command {
    private Lifeline lifeline;
    private List<InteractionFragment> newCoveredBy;
    private List<InteractionFragment> oldCoveredBy;

    public CoveredByCommand() {

    }

    public CoveredByCommand(Lifeline lifeline, List<InteractionFragment> coveredBy) {
        setLifeline(lifeline);
        setCoveredBy(coveredBy);
    }

    public void setLifeline(final Lifeline lifeline) {
        this.lifeline = lifeline;
    }

    public void setCoveredBy(final List<InteractionFragment> coveredBy) {
        newCoveredBy = coveredBy;
    }

    public void execute() {
        // A copy rather than a view, so later edits to the live list do not change the undo
        // snapshot.
        oldCoveredBy = new ArrayList<InteractionFragment>(lifeline.getCoveredBys().size());
        oldCoveredBy.addAll(lifeline.getCoveredBys());
        doCover(newCoveredBy);
    }

    public void undo() {
        doCover(oldCoveredBy);
        oldCoveredBy = null;
    }

    /**
     * Works in two passes. The first drops fragments that are not in the target. The second walks
     * the target with a running index, inserting missing fragments and pulling later ones forward.
     * Example: current [A,B,C], target [C,A]. The first pass removes B, giving [A,C]. C is then at
     * 1, which is greater than 0, so it moves to 0, giving [C,A]. A is at 1, equal to the index,
     * so it stays.
     */
    private void doCover(final List<InteractionFragment> coveredBy) {
        List toRemove = new ArrayList<InteractionFragment>(coveredBy.size());
        for (Iterator iterator = lifeline.getCoveredBys().iterator(); iterator.hasNext();) {
            InteractionFragment f = (InteractionFragment) iterator.next();
            if (!coveredBy.contains(f)) {
                toRemove.add(f);
            }
        }
        lifeline.getCoveredBys().removeAll(toRemove);

        int currentIndex = 0;
        for (InteractionFragment f : coveredBy) {
            final int oldIndex = lifeline.getCoveredBys().indexOf(f);
            if (oldIndex == -1) {
                lifeline.getCoveredBys().add(currentIndex, f);
            } else {
                // With a target that has no duplicates, the slots before currentIndex already hold
                // processed items, so any match is at or after currentIndex.
                if (oldIndex > currentIndex) {
                    lifeline.getCoveredBys().move(currentIndex, oldIndex);
                }
            }
            currentIndex++;
        }
    }

    public void dispose() {
        lifeline = null;
        newCoveredBy = null;
        oldCoveredBy = null;
    }
}
