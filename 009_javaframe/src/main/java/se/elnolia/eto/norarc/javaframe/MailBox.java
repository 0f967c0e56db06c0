package se.elnolia.eto.norarc.javaframe;

import java.io.Serializable;
import java.util.LinkedList;

/*
 * A first-in first-out queue of messages. Other threads add messages while the scheduler thread
 * takes them, so every method locks the box.
 */
public class MailBox implements Serializable {

    private final LinkedList<Message> messages = new LinkedList<Message>();

    public synchronized void addMessage(Message sig) {
        messages.addLast(sig);
    }

    /* Removes and returns the oldest message, or null when the box is empty. */
    public synchronized Message removeFirst() {
        return messages.isEmpty() ? null : messages.removeFirst();
    }

    /* Returns the oldest message without removing it, or null when the box is empty. */
    public synchronized Message getFirst() {
        return messages.isEmpty() ? null : messages.getFirst();
    }

    /* Removes the given message (compared by identity) if it is queued. */
    public synchronized boolean remove(Message sig) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i) == sig) {
                messages.remove(i);
                return true;
            }
        }
        return false;
    }

    /*
     * Moves every message of 'from' before the messages of this box, keeping their order. Used to
     * give saved messages back to the state machine ahead of those that came after them.
     */
    synchronized void moveFirst(MailBox from) {
        synchronized (from) {
            messages.addAll(0, from.messages);
            from.messages.clear();
        }
    }
}
