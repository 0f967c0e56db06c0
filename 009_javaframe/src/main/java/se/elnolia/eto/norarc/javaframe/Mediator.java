package se.elnolia.eto.norarc.javaframe;

import java.io.Serializable;

/*
 * A Mediator passes the messages forwarded to it on to its address: a state machine or another
 * mediator. Ports of state machines and composites are mediators, and connectors between them
 * are made with addAddress.
 */
public class Mediator implements Addressable, Serializable {

    protected Addressable address;

    public Mediator() {
    }

    public void addAddress(Addressable a) {
        address = a;
    }

    public void removeAddress(Addressable a) {
        if (address == a) {
            address = null;
        }
    }

    /* Passes sig on to the address; without an address the message is dropped. */
    public void forward(Message sig) {
        if (address != null) {
            address.forward(sig);
        }
    }

    /* Puts sig into the system from outside, as MessageGUI does. */
    public void input(Message sig) {
        forward(sig);
    }
}
