package se.elnolia.eto.norarc.javaframe;

/*
 * A Scheduler handles one or more StateMachine's by keeping the state machines
 * running in the thread of the scheduler. A Scheduler handles only one
 * StateMachine at a time, so one StateMachine cannot run on several threads.
 *
 * A StateMachine is considered ready to run as soon as it has got at least
 * one message in its messageBox. The StateMachine must then be handled.
 *
 * The Scheduler maintains a queue of StateMachines that are ready to run.
 * Readyness is indicated by the boolean 'inSchedulerList'. Whenever a sm has
 * been executed by a handler and still has some messages ready, 'inSchedulerList'
 * is set to 'true' and it is inserted last in the Scheduler's sm-queue.
 */
public class Scheduler implements Runnable {

    private StateMachine fsmListFirst;
    private StateMachine fsmListLast;
    private StateMachine curStateMachine = null;
    private static final int MAXMES = 30;
    public Trace trc;

    public Scheduler() {
        this(null);
    }

    public Scheduler(Trace trcob) {
        if (trcob == null) {
            trc = new Trace(false, null);
        } else {
            trc = trcob;
        }
    }

    /**
     * Queues sm at the tail only if it is not queued already, is not the machine being run, and
     * belongs to this scheduler, so a machine is never in the list twice. A running machine is
     * skipped here because run() re-queues it after its turn if messages remain. notify() is
     * needed only when the list goes from empty to non-empty, since run() waits only on an empty
     * list.
     */
    protected final synchronized void readyFSM(StateMachine sm) {
        if (sm.inSchedulerList == false && sm != curStateMachine
                && sm.myScheduler == this)
        {
            if (fsmListLast == null) {
                fsmListFirst = sm;
                notify();
            } else {
                fsmListLast.nextFSM = sm;
            }
            fsmListLast = sm;
            sm.inSchedulerList = true;
            sm.nextFSM = null;
        }
    }

    public final void run() {
        while (true) {
             try {
                // Synchronize on this, in case another thread wants to put
                // a state machine into the fsmList.
                synchronized (this) {
                  if (fsmListFirst == null) {
                      try {
                          wait(10000); // sleeps until readyFSM() notifies or the timeout expires
                      } catch (InterruptedException ie) {
                          System.err.println("TRC Info("
                                  + Thread.currentThread().toString()
                                  + "interrupted");
                      }
                  } else {
                      // The head is unlinked and its flag cleared under the lock. While it is
                      // curStateMachine, readyFSM ignores it.
                      curStateMachine = fsmListFirst;
                      fsmListFirst = fsmListFirst.nextFSM;
                      if (fsmListFirst == null)
                          fsmListLast = null;
                      curStateMachine.inSchedulerList = false;
                  }

                }

                if (curStateMachine != null) {
                    // Change scheduler?
                    if (curStateMachine.wantedScheduler != this) {
                        // Locks the machine so moveStateMachine, which synchronizes on it, cannot
                        // change the scheduler fields halfway through the handover. A null wanted
                        // scheduler leaves the machine unscheduled until moveStateMachine is
                        // called again.
                        synchronized (curStateMachine) {
                            curStateMachine.myScheduler = curStateMachine.wantedScheduler;
                            // Send to new scheduler, in that thread's context
                            if (curStateMachine.myScheduler != null) {
                                curStateMachine.myScheduler.readyFSM(curStateMachine);
                            }
                            // else just continue the loop
                        }
                        curStateMachine = null;
                    } else {
                        // At most MAXMES (30) messages per turn, so one busy machine cannot starve
                        // the others. Any leftovers go back to the tail below.
                        for (int i = 0; i < MAXMES; i++) {
                            Message sig = curStateMachine.messageBox.removeFirst();
                            if (sig == null)
                                break;
                            curStateMachine.exec(sig);
                        }
                        // The check and the clearing of curStateMachine share the lock with
                        // readyFSM. A message forwarded during exec, which readyFSM ignored, is
                        // therefore still picked up here.
                        synchronized (this) {
                            // To handle mq that have not been empty after 'MAXMES' messages. Otherwise
                            // the FSM will never be added to the the fsmList !
                            if (curStateMachine.messageBox.getFirst() != null) {
                                if (fsmListLast == null) {
                                    fsmListFirst = curStateMachine;
                                } else {
                                    fsmListLast.nextFSM = curStateMachine;
                                }
                                fsmListLast = curStateMachine;
                                curStateMachine.nextFSM = null;
                                curStateMachine.inSchedulerList = true;
                            }
                            curStateMachine = null;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("Continuing execution");
                synchronized (this) {
                    if (curStateMachine != null) {
                        StateMachine failed = curStateMachine;
                        curStateMachine = null;
                        readyFSM(failed);
                    }
                }
            }
        }
    }
}
