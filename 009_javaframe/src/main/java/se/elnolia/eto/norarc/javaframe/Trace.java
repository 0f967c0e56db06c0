package se.elnolia.eto.norarc.javaframe;

import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;

/*
 * Writes a line for each traced event of the state machines of a Scheduler: a machine added, a
 * message input in a state, and a message no transition took. The lines go to a stream, or to a
 * trace viewer listening on a host and port. Nothing is written unless trace_on is true.
 */
public class Trace {

    public boolean trace_on;

    protected PrintStream out;

    /*
     * Traces to out, or to System.out when out is null.
     */
    public Trace(boolean traceOn, PrintStream out) {
        this.trace_on = traceOn;
        this.out = (out != null) ? out : System.out;
    }

    /*
     * Traces to the viewer at hostname:portnumber. Throws when no connection can be made.
     */
    public Trace(boolean traceOn, String hostname, int portnumber) throws IOException {
        this(traceOn, new PrintStream(new Socket(hostname, portnumber).getOutputStream(), true));
    }

    public void traceSMadded(StateMachine sm) {
        out.println("SMADDED " + sm.activeObjectName());
    }

    public void traceInput(StateMachine sm, State st, Message sig) {
        out.println("INPUT " + sm.activeObjectName() + " " + st + " " + sig);
    }

    public void traceDefaultTransition(StateMachine sm, State st, Message sig) {
        out.println("DEFAULT " + sm.activeObjectName() + " " + st + " " + sig);
    }
}
