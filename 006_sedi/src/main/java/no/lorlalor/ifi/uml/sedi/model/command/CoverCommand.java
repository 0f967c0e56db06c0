/*
 * Sets which lifelines a fragment covers, placing the fragment at a given index in each lifeline's
 * covered-by list. execute records each currently covered lifeline together with the fragment's
 * index in it, then applies the new list. undo applies the recorded list. doCover first unlinks
 * lifelines that are absent from the target list, then moves or inserts the fragment at each
 * requested position.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import java.util.ArrayList;
import java.util.List;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.Lifeline;

public class CoverCommand extends Command {
    private InteractionFragment fragment;
    /**
     * A snapshot taken by execute and used by undo; it is null before execute and again after
     * undo.
     */
    private List<LifelinePosition> oldCovered;
    private List<LifelinePosition> newCovered;

    public CoverCommand() {

    }

    public CoverCommand(InteractionFragment fragment, List<LifelinePosition> covered) {
        setFragment(fragment);
        setCovered(covered);
    }

    public void setFragment(final InteractionFragment fragment) {
        this.fragment = fragment;
    }

    public void setCovered(final List<LifelinePosition> covered) {
        newCovered = covered;
    }

    public void execute() {
        // Each index is read from the lifeline's own covered-by list, so undo can put the fragment
        // back in the same slot.
        oldCovered = new ArrayList<LifelinePosition>(ModelUtil.getCovereds(fragment).size());
        for (Lifeline lifeline : ModelUtil.getCovereds(fragment)) {
            oldCovered.add(new LifelinePosition(lifeline, lifeline.getCoveredBys().indexOf(fragment)));
        }
        doCover(newCovered);
    }

    public void undo() {
        doCover(oldCovered);
        oldCovered = null;
    }

    private void doCover(final List<LifelinePosition> list) {
        // remove old covered
        List<Lifeline> obsolete = new ArrayList<Lifeline>(ModelUtil.getCovereds(fragment));
        // Lifelines that are still wanted are removed from the obsolete list, so only the others
        // are unlinked from the fragment.
        for (LifelinePosition lp : list) {
            obsolete.remove(lp.getLifeline());
        }
        ModelUtil.getCovereds(fragment).removeAll(obsolete);

        // insert new covered
        for (LifelinePosition lp : list) {
            final int oldIndex = ModelUtil.getCoveredBys(lp.getLifeline()).indexOf(fragment);
            if (oldIndex >= 0) {
                // move(newIndex, oldIndex) relocates the fragment. Example: the fragment sits at
                // index 3 and position 1 is requested, so move(1, 3) leaves it at index 1.
                if (oldIndex != lp.getPosition())
                    lp.getLifeline().getCoveredBys().move(lp.getPosition(), oldIndex);
            } else if (oldIndex == -1) {
                // The fragment is not yet on this lifeline, so it is inserted at the requested
                // index, which must lie within 0 to the list size.
                ModelUtil.getCoveredBys(lp.getLifeline()).add(lp.getPosition(), fragment);
            }
        }
    }

    public void dispose() {
        this.fragment = null;
        this.oldCovered = null;
        this.newCovered = null;
    }
}
