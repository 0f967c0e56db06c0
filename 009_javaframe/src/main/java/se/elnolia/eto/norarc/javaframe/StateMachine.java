package se.elnolia.eto.norarc.javaframe;

import java.io.Serializable;

/*
 * A StateMachine handles the state of an active object. Incoming messages are
 * queued in its messageBox and executed by its Scheduler.
 */
public abstract class StateMachine extends ActiveObject implements Addressable, Serializable {

    /*
     * The mailbox that stores the sent and forwarded signals.
     */
    protected MailBox messageBox;

    /*
     * The current state and the message currently being executed.
     */
    protected State currentState;
    protected Message currentMessage;
    protected MailBox saveQueue;

    /*
     * myScheduler = the current scheduler. Shall only be used by the
     * scheduler itself.
     * NULL means 'no scheduler assigned yet or at the moment'
     */
    protected transient Scheduler myScheduler;
    /**
     * Link to the next machine in the owning scheduler's ready list, meaningful only while
     * inSchedulerList is true.
     */
    protected transient StateMachine nextFSM;
    /*
     * true = it is ready for "the scheduler's eyes"
     * false = otherwise
     */
    protected transient boolean inSchedulerList = false;

    /*
     * If you want to move this state machine to another scheduler, change this
     * value.
     */
    protected transient Scheduler wantedScheduler;

    /*
     * The scheduler is decided by the caller.
     */
    public StateMachine (Scheduler scheduler) {
        myScheduler = scheduler;
        wantedScheduler = scheduler;
        messageBox = new MailBox();
        saveQueue = new MailBox();
        // Activate StateMachine initiation
        if ((myScheduler != null) && myScheduler.trc.trace_on) {
            myScheduler.trc.traceSMadded(this);
        }
        init();
        // With a scheduler set, its thread may run the start transition before a subclass
        // constructor has finished. Without a scheduler, the message waits in the box until
        // moveStateMachine assigns one.
        forward(new StartMessage()); /* Light stimuli to start it up */
    }

    // Lets specialisation objects do some initialisation,
    // before StartMessage
    protected void init() {};

    /* Shall be called from another StateMachine's thread! */
    public final synchronized void moveStateMachine(Scheduler aScheduler) {
        // An unassigned machine takes the new scheduler directly. Otherwise the current
        // scheduler's run() sees wantedScheduler differ and hands the machine over in its own
        // thread.
        wantedScheduler = aScheduler;
        if(myScheduler == null) {
            myScheduler = wantedScheduler;
        }
        if (myScheduler != null) {
            myScheduler.readyFSM(this);
        }
    }

    public final Scheduler getScheduler() {
        return myScheduler;
    }

    public final State getCurrentState() {
        return currentState;
    }

    public final Message getCurrentMessage() {
        return currentMessage;
    }

    public final void forward(Message sig) {
        // The message is queued before readying, so whichever scheduler takes the machine finds
        // it.
        messageBox.addMessage(sig);
        Scheduler myS = myScheduler; // non-synchronized read !
        if (myS != null) {
            myS.readyFSM(this);
        }
    }

    /*
     * Abstract method overriden in all specialized subclasses.
     * Executes the starting transition.
     */
    protected abstract void execStartTransition();

    /*
     * Exits all states up to the outermost one, then runs the start transition again.
     */
    public void restart() {
        // Exits from the innermost state outwards, leaving currentState null before the start
        // transition.
        State st = currentState;
        do {
            st.exit(this);
            st = st.enclosingState;
            currentState = st;
        } while (st != null);
        execStartTransition();
    }

    protected void exec(Message sig) {
        State st;
        CompositeState enclSt;

        currentMessage = sig; /* Store current sig */

        /* If it is a StartMessage then start up the state machine */
        if (sig instanceof StartMessage) {
            // Assumes myScheduler is set, since exec is only called from the scheduler thread.
            if(myScheduler.trc.trace_on) {
                myScheduler.trc.traceInput(this, null, sig);
            }
            execStartTransition();
        } else { // Search for action function

            st = currentState;
            enclSt = st.enclosingState;

            if(myScheduler.trc.trace_on) {
                myScheduler.trc.traceInput(this, currentState, sig);
            }
            // Offers the message to each enclosing composite state from the inside out, and the
            // first one that handles it ends the search. A handled transition must end in a
            // non-composite state. If no state handles it, it is only traced.
            do {
                if (enclSt.execTrans(sig, st, this)) {
                    if ((currentState != null) && !(currentState instanceof CompositeState)) {
                        return;
                    }
                    System.err.println("\nInconsisent current state of: " +
                                        this.activeObjectName() + "\n Probably a mismatch of " +
                                        "performExit() and enterState()");
                    throw new RuntimeException();
                }
                st = enclSt;
                enclSt = st.enclosingState;
            } while (enclSt != null);
            if(myScheduler.trc.trace_on) {
                myScheduler.trc.traceDefaultTransition(this, currentState, sig);
            }
        }
    } // end exec(...)
}
