/*
 * Fans each forwarded message out to every address in the order added; an address added twice gets
 * each message twice, and removeAddress drops one occurrence per call.
 */
package se.elnolia.eto.norarc.javaframe;

import java.util.LinkedList;

/*
 * Forwards every message to all of its addresses.
 */
public class MultiCastMediator extends Mediator {

    protected LinkedList<Addressable> addresses = new LinkedList<Addressable>();

    public MultiCastMediator() {
    }

    public void addAddress(Addressable a) {
        addresses.add(a);
    }

    public void removeAddress(Addressable a) {
        addresses.remove(a);
    }

    public void forward(Message sig) {
        for (Addressable a : addresses) {
            a.forward(sig);
        }
    }
}
