package se.elnolia.eto.norarc.javaframe;

import java.util.LinkedList;

/*
 * A Composite holds the active objects (state machines and inner composites) it has created.
 */
public abstract class Composite extends ActiveObject {

    protected LinkedList activeObjects = new LinkedList();

    public Composite() {
    }

    public void addActiveObject(ActiveObject ao) {
        ao.owner = this;
        activeObjects.add(ao);
    }

    public void removeActiveObject(ActiveObject ao) {
        activeObjects.remove(ao);
        ao.owner = null;
    }
}
