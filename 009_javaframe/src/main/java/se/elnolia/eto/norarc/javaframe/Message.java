package se.elnolia.eto.norarc.javaframe;

import java.io.Serializable;

/*
 * The base of all signals sent between state machines. Generated signal classes extend it and
 * override messageContent() to show their attributes.
 */
public class Message implements Serializable {

    public Message() {
    }

    /*
     * The attributes of the message, e.g. "(1, 2)". A message without attributes has none.
     */
    public String messageContent() {
        return "";
    }

    public String toString() {
        return getClass().getSimpleName() + messageContent();
    }
}
