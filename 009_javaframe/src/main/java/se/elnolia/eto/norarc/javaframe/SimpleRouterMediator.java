package se.elnolia.eto.norarc.javaframe;

import java.util.LinkedList;

/*
 * A router: addAddress collects the mediators in mediatorList, and the forward() of the
 * generated subclass (its ForwardActivity) chooses which of them gets each message. Without
 * such a forward() the message is dropped.
 */
public abstract class SimpleRouterMediator extends Mediator {

    public LinkedList mediatorList;

    public SimpleRouterMediator() {
        mediatorList = new LinkedList();
    }

    public void addAddress(Addressable a) {
        mediatorList.add(a);
    }

    public void removeAddress(Addressable a) {
        mediatorList.remove(a);
    }
}
