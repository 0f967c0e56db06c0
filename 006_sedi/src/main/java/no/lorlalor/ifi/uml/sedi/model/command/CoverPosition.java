/*
 * A lifeline position that also names the fragment it concerns. The full constructor passes the
 * lifeline and position to the parent and stores the fragment; the no-argument form leaves the
 * fragment null.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.Lifeline;

public class CoverPosition extends LifelinePosition {
    private InteractionFragment fragment;

    public CoverPosition() {

    }

    public CoverPosition(InteractionFragment fragment, Lifeline lifeline, int position) {
        super(lifeline, position);
        setFragment(fragment);
    }

    public InteractionFragment getFragment() {
        return fragment;
    }

    public void setFragment(InteractionFragment fragment) {
        this.fragment = fragment;
    }
}
