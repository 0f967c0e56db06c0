package se.elnolia.eto.norarc.javaframe;

import java.io.Serializable;

/*
 * A simple state of a state machine. Generated states with entry or exit code extend it and
 * override entry() and exit(). The transitions out of a state are in execTrans() of its
 * enclosing CompositeState.
 */
public class State implements Serializable {

    public String stateName;

    /*
     * The composite state whose execTrans() handles the transitions out of this state. Null for
     * the outermost state.
     */
    public CompositeState enclosingState;

    public State(String sn) {
        stateName = sn;
    }

    protected void entry(StateMachine curfsm) {
    }

    protected void exit(StateMachine curfsm) {
    }

    /*
     * Makes this the current state and runs its entry code. Messages saved in the previous state
     * go back to the front of the message box, to be tried again in this one.
     */
    public void enterState(StateMachine curfsm) {
        curfsm.currentState = this;
        entry(curfsm);
        curfsm.messageBox.moveFirst(curfsm.saveQueue);
    }

    public String toString() {
        return stateName;
    }
}
