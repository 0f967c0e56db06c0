/*
 * Holds the named element that owns a message end as plain settable state; the no-argument
 * constructor leaves it null.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import org.eclipse.uml2.uml.NamedElement;

public class MessageEndPosition {

    private NamedElement owner;

    public MessageEndPosition() {
    }

    public MessageEndPosition(NamedElement ownerElement) {
        this.owner = ownerElement;
    }

    public NamedElement getOwner() {
        return owner;
    }

    public void setOwner(NamedElement owner) {
        this.owner = owner;
    }
}
