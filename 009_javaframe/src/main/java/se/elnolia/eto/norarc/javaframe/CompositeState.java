package se.elnolia.eto.norarc.javaframe;

/*
 * A state that holds inner states. Generated composite states set themselves as the
 * enclosingState of their inner states, enter the inner state given by an entry number, and
 * handle the transitions out of their inner states in execTrans(). A composite state is never
 * the current state of a machine: the current state is always one of its innermost states.
 */
public abstract class CompositeState extends State {

    public CompositeState(String sn) {
        super(sn);
    }

    /* Enters through the default entry (number 0, the initial transition). */
    public void enterState(StateMachine curfsm) {
        enterState(0, curfsm);
    }

    /*
     * Enters through entry point enterNo. Generated composite states override this to run entry()
     * and enter the inner state of that entry point.
     */
    public void enterState(int enterNo, StateMachine curfsm) {
        entry(curfsm);
    }

    /*
     * Runs the transition of inner state st triggered by signal. Returns false when no transition
     * (and no save) of st takes the signal, so the next enclosing state may try.
     */
    protected abstract boolean execTrans(Message signal, State st, StateMachine curfsm);

    /*
     * Exits the current state and every state enclosing it, up to but not including this one,
     * before a transition between inner states of this one.
     */
    protected void performExit(StateMachine curfsm) {
        State st = curfsm.currentState;
        while (st != null && st != this) {
            st.exit(curfsm);
            st = st.enclosingState;
            curfsm.currentState = st;
        }
    }

    /*
     * Leaves this composite state through exit point exNo (0 for its final state): runs exit()
     * and lets the enclosing state fire the transition leaving that exit point.
     */
    protected void exitState(int exNo, StateMachine curfsm) {
        exit(curfsm);
        curfsm.currentState = enclosingState;
        enclosingState.outofInnerCompositeState(this, exNo, curfsm);
    }

    /*
     * Fires the transition from exit point exNo of inner composite state cs. Generated composite
     * states with inner composite states override this.
     */
    protected void outofInnerCompositeState(CompositeState cs, int exNo, StateMachine curfsm) {
    }

    /* Keeps signal until the machine enters another state. */
    protected void save(Message signal, StateMachine curfsm) {
        curfsm.saveQueue.addMessage(signal);
    }
}
