/*
 * Checks the order of entry, transition and exit code in a machine with a composite state nested
 * in an outer one, using a trail that every hook writes to. Outer starts in a. Go enters Sub at
 * entry 0, Later is saved in s1 and Next moves to s2. The retried Later then leaves Sub by exit
 * point 1 into b, which releases the inB latch the test waits on.
 */
package jfapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import se.elnolia.eto.norarc.javaframe.*;

/**
 * A machine written as 003's templates write one with a submachine state: the outer states a and
 * b around sub, whose own class has entry and exit code, enters through entry 0, saves Later in
 * s1 and leaves through exit point 1 on Later in s2.
 */
public class CompositeStateTest {

    public static class Go extends se.elnolia.eto.norarc.javaframe.Message {
    }

    public static class Next extends se.elnolia.eto.norarc.javaframe.Message {
    }

    public static class Later extends se.elnolia.eto.norarc.javaframe.Message {
    }

    public static class Machine extends se.elnolia.eto.norarc.javaframe.StateMachine {
        /**
         * Static, so the state objects are shared by every Machine; per-run data lives in trail
         * and inB on the machine instead.
         */
        static se.elnolia.eto.norarc.javaframe.CompositeState states = new Outer("outermostState");
        /**
         * Synchronized because the hooks write it on the scheduler thread while the test thread
         * reads it after the latch.
         */
        public List<String> trail = Collections.synchronizedList(new ArrayList<String>());
        public CountDownLatch inB = new CountDownLatch(1);

        protected void execStartTransition() {
            states.enterState(this);
        }

        public Machine(se.elnolia.eto.norarc.javaframe.Scheduler sched) {
            super(sched);
        }
    }

    public static class Outer extends se.elnolia.eto.norarc.javaframe.CompositeState {
        /**
         * Class initialization builds these before the constructor runs, so the constructor can
         * link each one to this composite and let Outer's execTrans handle transitions out of
         * them.
         */
        static se.elnolia.eto.norarc.javaframe.CompositeState sub = new Sub("sub");
        static se.elnolia.eto.norarc.javaframe.State a = new se.elnolia.eto.norarc.javaframe.State("a");
        static se.elnolia.eto.norarc.javaframe.State b = new se.elnolia.eto.norarc.javaframe.State("b");

        public Outer(String sn) {
            super(sn);
            sub.enclosingState = this;
            a.enclosingState = this;
            b.enclosingState = this;
        }

        public void enterState(se.elnolia.eto.norarc.javaframe.StateMachine curfsm) {
            Machine csm = (Machine) curfsm;
            entry(curfsm);
            int enterNo = 0;
            switch (enterNo) {
            case 0:
                a.enterState(csm);
                break;
            }
        }

        protected boolean execTrans(se.elnolia.eto.norarc.javaframe.Message signal, se.elnolia.eto.norarc.javaframe.State st, se.elnolia.eto.norarc.javaframe.StateMachine curfsm) {
            Machine csm = (Machine) curfsm;
            if (st == a) {
                if (signal instanceof Go) {
                    performExit(csm);
                    // Enters sub through entry 0; Sub.enterState runs sub's entry code before s1,
                    // which puts sub.entry first on the trail.
                    sub.enterState(0,csm);
                    return true;
                }
            }
            return false;
        }

        /**
         * Chooses the target by the inner composite and its exit-point number; the test expects
         * this to run after sub's exit code, so out1 follows sub.exit.
         */
        protected void outofInnerCompositeState(se.elnolia.eto.norarc.javaframe.CompositeState cs, int exNo,
                                                se.elnolia.eto.norarc.javaframe.StateMachine curfsm) {
            Machine csm = (Machine) curfsm;
            if (cs == sub) {
                switch (exNo) {
                case 1:
                    csm.trail.add("out1");
                    b.enterState(csm);
                    // Counted down only after b.enterState has made b current, so the test's state
                    // check sees b.
                    csm.inB.countDown();
                    break;
                }
            }
        }
    }

    public static class Sub extends se.elnolia.eto.norarc.javaframe.CompositeState {
        static se.elnolia.eto.norarc.javaframe.State s1 = new se.elnolia.eto.norarc.javaframe.State("s1");
        static se.elnolia.eto.norarc.javaframe.State s2 = new se.elnolia.eto.norarc.javaframe.State("s2");

        public Sub(String sn) {
            super(sn);
            s1.enclosingState = this;
            s2.enclosingState = this;
        }

        protected void entry(se.elnolia.eto.norarc.javaframe.StateMachine curfsm) {
            Machine csm = (Machine)curfsm;
            csm.trail.add("sub.entry");
        }

        protected void exit(se.elnolia.eto.norarc.javaframe.StateMachine curfsm) {
            Machine csm = (Machine)curfsm;
            csm.trail.add("sub.exit");
        }

        public void enterState(int enterNo, se.elnolia.eto.norarc.javaframe.StateMachine curfsm) {
            Machine csm = (Machine) curfsm;
            entry(curfsm);
            switch (enterNo) {
            case 0:
                s1.enterState(csm);
                break;
            }
        }

        protected boolean execTrans(se.elnolia.eto.norarc.javaframe.Message signal, se.elnolia.eto.norarc.javaframe.State st, se.elnolia.eto.norarc.javaframe.StateMachine curfsm) {
            Machine csm = (Machine) curfsm;
            if (st == s1) {
                if (signal instanceof Next) {
                    performExit(csm);
                    csm.trail.add("next");
                    s2.enterState(csm);
                    return true;
                }
                else if (signal instanceof Later) {
                    // The saved Later waits while Next is taken; entering s2 moves saved messages
                    // back to the front of the mailbox, so Later is tried again in s2 ahead of
                    // anything queued later.
                    save(signal,curfsm);
                    return true;
                }
            } else if (st == s2) {
                if (signal instanceof Later) {
                    performExit(csm);
                    csm.trail.add("later");
                    // Leaves sub through exit point 1; the test expects this to end in
                    // Outer.outofInnerCompositeState with 1, which enters b.
                    exitState(1,csm);
                    return true;
                }
            }
            return false;
        }
    }

    @Test
    public void compositeEntersExitsAndKeepsSavedMessage() throws Exception {
        // The constructor queues the start message before the three forwards, so the machine
        // handles start, Go, Later and Next in that order: start enters a, Go enters s1, Later is
        // saved, Next reaches s2 and brings Later back, and Later exits to b.
        Scheduler scheduler = new Scheduler();
        Thread t1 = new Thread(scheduler);
        // Daemon, so the scheduler thread does not keep the test JVM alive.
        t1.setDaemon(true);
        Machine m = new Machine(scheduler);
        t1.start();
        m.forward(new Go());
        m.forward(new Later());
        m.forward(new Next());

        assertTrue(m.inB.await(5, TimeUnit.SECONDS));
        assertEquals("[sub.entry, next, later, sub.exit, out1]", m.trail.toString());
        assertEquals("b", m.getCurrentState().toString());
    }
}
