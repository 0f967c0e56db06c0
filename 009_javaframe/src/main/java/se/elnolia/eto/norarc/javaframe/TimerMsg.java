/*
 * A message that puts itself into a state machine's mailbox after a delay, using one Timer shared
 * by all instances. startTimer cancels any pending task and schedules a new one. When that task
 * fires, it clears the pending reference and forwards this message. stopTimer cancels the pending
 * task and asks the mailbox to drop this message in case it already arrived.
 */
package se.elnolia.eto.norarc.javaframe;

import java.util.Timer;
import java.util.TimerTask;

public class TimerMsg extends Message {
    static protected Timer jfTimer = new Timer();

    protected long timedelay;

    protected StateMachine timedStateMachine;

    protected JFTimerTask jfTT = null;
    public class JFTimerTask extends TimerTask {
        TimerMsg thisMsg;
        public JFTimerTask(TimerMsg thisMsg) {
            this.thisMsg = thisMsg;
        }
        public void run() {
            synchronized (TimerMsg.this) {
                // Clear the reference only if no later startTimer has replaced this task with a
                // newer one.
                if (jfTT == this) {
                    jfTT = null;
                }
            }
            timedStateMachine.forward(thisMsg);
        }
    }

    public TimerMsg(int timedelay, StateMachine myStateMachine) {
        this.timedStateMachine = myStateMachine;
        this.timedelay = timedelay;

    }

    public TimerMsg() {}

    public void setDelay(int timeDelay) {
        this.timedelay = timeDelay;
    }

    public void startTimer() {
        synchronized (this) {
            if (jfTT != null) {
                jfTT.cancel();
            }
            jfTT = new JFTimerTask(this);
            // The delay is in milliseconds, as Timer.schedule expects.
            jfTimer.schedule(jfTT, this.timedelay);
        }
    }

    public void startTimer(int timeDelay) {
        this.timedelay = timeDelay;
        this.startTimer();
    }

    public void stopTimer() {
        synchronized (this) {
            if (jfTT != null) {
                jfTT.cancel();
            }
        }
        timedStateMachine.messageBox.remove(this);
    }
}
