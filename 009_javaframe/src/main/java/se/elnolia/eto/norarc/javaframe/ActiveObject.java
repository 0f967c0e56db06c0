package se.elnolia.eto.norarc.javaframe;

import java.io.Serializable;

/*
 * An ActiveObject is a part of a Composite: a StateMachine or another Composite.
 */
public abstract class ActiveObject implements Serializable {

    /*
     * The Composite this object was added to, set by Composite.addActiveObject.
     */
    public Composite owner;

    public String activeObjectName() {
        return getClass().getName();
    }
}
