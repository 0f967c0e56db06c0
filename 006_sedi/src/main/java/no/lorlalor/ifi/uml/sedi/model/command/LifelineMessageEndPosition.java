/*
 * Extends the owner-only message end position with a lifeline and a second named element tied to
 * that lifeline. Both are plain settable fields with no checks, so either may stay null, as it
 * does after the no-argument constructor.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.NamedElement;

public class LifelineMessageEndPosition extends MessageEndPosition {

    private Lifeline lifeline;
    private NamedElement lifelinePosition;

    public LifelineMessageEndPosition() {
        super();
    }

    public LifelineMessageEndPosition(NamedElement ownerElement, Lifeline lifeline, NamedElement lifelinePosition) {
        super(ownerElement);
        this.lifeline = lifeline;
        this.lifelinePosition = lifelinePosition;
    }

    public Lifeline getLifeline() {
        return lifeline;
    }

    public void setLifeline(Lifeline lifeline) {
        this.lifeline = lifeline;
    }

    public NamedElement getLifelinePosition() {
        return lifelinePosition;
    }

    public void setLifelinePosition(NamedElement element) {
        this.lifelinePosition = element;
    }

}
