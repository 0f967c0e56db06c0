/*
 * Runs machines of the generated shape on a Scheduler thread and checks both the path of a message
 * and what happens after a handler throws. Pinger takes Ping from its input mediator in idle,
 * starts its timer and finishes when the timer message arrives in waiting. Each step records the
 * thread it ran on. One test checks that a machine whose handler threw still gets its next
 * message; the other checks the trace lines sent to a socket viewer.
 */
package jfapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import se.elnolia.eto.norarc.javaframe.*;

/**
 * A program of the shape 003's templates generate: a state machine with an input mediator and a
 * TimerMsg, a top-level composite state holding its transitions, and a Main that traces to a
 * host and port and runs the machine on the Scheduler thread.
 */
public class SchedulerRunTest {

    public static class Ping extends se.elnolia.eto.norarc.javaframe.Message {
        public int n;

        public Ping(int n) {
            super();
            this.n = n;
        }

        /**
         * Makes toString() give "Ping(7)" for n = 7, the form the third trace line is checked
         * against.
         */
        public String messageContent() {
            String content = "(";
            content += n;
            content += ")";
            return content;
        }
    }

    public static class Pinger extends se.elnolia.eto.norarc.javaframe.StateMachine {
        /**
         * Static and shared by all Pingers; per-machine data is held in the fields below.
         */
        static se.elnolia.eto.norarc.javaframe.CompositeState states = new PingerStates("outermostState");
        public se.elnolia.eto.norarc.javaframe.Mediator in;
        /**
         * Made with this machine as its owner; the test expects it, once started in idle's Ping
         * transition, to come back as a message taken in waiting.
         */
        public se.elnolia.eto.norarc.javaframe.TimerMsg timer = new se.elnolia.eto.norarc.javaframe.TimerMsg(20,this);
        public List<String> trail = Collections.synchronizedList(new ArrayList<String>());
        public CountDownLatch done = new CountDownLatch(1);

        protected void execStartTransition() {
            states.enterState(this);
        }

        /**
         * Adds this machine as the address of in, so in.input reaches this machine; a plain
         * Mediator keeps one address, so a second machine would replace the first.
         */
        public Pinger(se.elnolia.eto.norarc.javaframe.Scheduler sched, se.elnolia.eto.norarc.javaframe.Mediator in) {
            super(sched);

            // Set up connection from in-Mediators to this State Machine
            in.addAddress(this);

            // Set up Mediator references
            this.in = in;
        }

        /**
         * Stores the state name with the current thread's name, so the trail shows that each
         * transition ran on the scheduler thread.
         */
        void step(String state) {
            trail.add(state + "@" + Thread.currentThread().getName());
        }
    }

    public static class PingerStates extends se.elnolia.eto.norarc.javaframe.CompositeState {
        static se.elnolia.eto.norarc.javaframe.State idle = new se.elnolia.eto.norarc.javaframe.State("idle");
        static se.elnolia.eto.norarc.javaframe.State waiting = new se.elnolia.eto.norarc.javaframe.State("waiting");
        static se.elnolia.eto.norarc.javaframe.State finished = new se.elnolia.eto.norarc.javaframe.State("finished");

        public PingerStates(String sn) {
            super(sn);
            idle.enclosingState = this;
            waiting.enclosingState = this;
            finished.enclosingState = this;
        }

        public void enterState(se.elnolia.eto.norarc.javaframe.StateMachine curfsm) {
            Pinger csm = (Pinger) curfsm;
            entry(curfsm);
            int enterNo = 0;
            switch (enterNo) {
            case 0:
                csm.step("idle");
                idle.enterState(csm);
                break;
            }
        }

        protected boolean execTrans(se.elnolia.eto.norarc.javaframe.Message signal, se.elnolia.eto.norarc.javaframe.State st, se.elnolia.eto.norarc.javaframe.StateMachine curfsm) {
            Pinger csm = (Pinger) curfsm;
            if (st == idle) {
                if (signal instanceof Ping) {
                    Ping sig = (Ping) signal;
                    performExit(csm);
                    csm.step("waiting" + sig.n);
                    // Started before waiting is entered; the TimerMsg it later delivers is what
                    // the waiting branch takes.
                    csm.timer.startTimer();
                    waiting.enterState(csm);
                    return true;
                }
            } else if (st == waiting) {
                if (signal instanceof se.elnolia.eto.norarc.javaframe.TimerMsg) {
                    se.elnolia.eto.norarc.javaframe.TimerMsg sig = (se.elnolia.eto.norarc.javaframe.TimerMsg) signal;
                    performExit(csm);
                    csm.step("finished");
                    finished.enterState(csm);
                    // Counted down after finished is current, so the state check after the latch
                    // sees finished.
                    csm.done.countDown();
                    return true;
                }
            }
            return false;
        }
    }

    /** A machine whose handler fails on Ping(0) and takes any other Ping. */
    public static class Failing extends StateMachine {
        public CountDownLatch handled = new CountDownLatch(1);

        public Failing(Scheduler sched) {
            super(sched);
        }

        protected void execStartTransition() {
        }

        /**
         * Handles messages itself with no states: Ping(0) throws, any other Ping releases handled,
         * and anything else, such as the start message, is ignored.
         */
        protected void exec(se.elnolia.eto.norarc.javaframe.Message sig) {
            if (sig instanceof Ping && ((Ping) sig).n == 0)
                throw new IllegalStateException("Ping(0) fails");
            if (sig instanceof Ping)
                handled.countDown();
        }
    }

    @Test
    public void aMachineWhoseHandlerFailedGoesOnWithItsNextMessage() throws Exception {
        Scheduler scheduler = new Scheduler();
        Failing failing = new Failing(scheduler);
        new Failing(scheduler); // ready after it, so the scheduler has another machine to take
        // Both Pings are queued before the scheduler thread starts, so Ping(1) already waits
        // behind the failing Ping(0).
        failing.forward(new Ping(0));
        failing.forward(new Ping(1));
        java.lang.Thread t1 = new java.lang.Thread(scheduler, "jf-scheduler");
        t1.setDaemon(true);
        t1.start();
        assertTrue(failing.handled.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void machineRunsOnSchedulerThroughMediatorAndTimer() throws Exception {
        // Port 0 lets the system pick a free port; Trace connects before accept is called, and
        // accept then takes that waiting connection.
        try (ServerSocket viewer = new ServerSocket(0)) {
            se.elnolia.eto.norarc.javaframe.Trace trc = new se.elnolia.eto.norarc.javaframe.Trace(true, "localhost", viewer.getLocalPort());
            Socket traced = viewer.accept();
            se.elnolia.eto.norarc.javaframe.Scheduler scheduler = new se.elnolia.eto.norarc.javaframe.Scheduler(trc);
            java.lang.Thread t1 = new java.lang.Thread(scheduler, "jf-scheduler");
            t1.setDaemon(true);

            Mediator in = new Mediator();
            Pinger pinger = new Pinger(scheduler, in);
            t1.start();
            in.input(new Ping(7));

            assertTrue(pinger.done.await(5, TimeUnit.SECONDS));
            assertEquals("[idle@jf-scheduler, waiting7@jf-scheduler, finished@jf-scheduler]", pinger.trail.toString());
            assertEquals("finished", pinger.getCurrentState().toString());

            // Trace flushes each line, so these reads see SMADDED from construction, an earlier
            // INPUT, and then the Ping(7) input in idle, such as "INPUT name idle Ping(7)".
            BufferedReader lines = new BufferedReader(new InputStreamReader(traced.getInputStream()));
            assertTrue(lines.readLine().startsWith("SMADDED"));
            assertTrue(lines.readLine().startsWith("INPUT"));
            assertTrue(lines.readLine().endsWith("idle Ping(7)"));
        }
    }
}
