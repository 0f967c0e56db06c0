/*
 * A base class for GEF commands that work on message ends. Subclasses store a send position and a
 * receive position through the setters, then call the protected helpers. Each helper picks a
 * MessageHelper that matches its argument and delegates the real work to it. dispose drops both
 * positions.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import no.lorlalor.ifi.uml.sedi.editor.message.MessageHelper;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.MessageEnd;

public abstract class AbstractMessageCommand extends Command {
    protected MessageEndPosition sendPosition = null;
    protected MessageEndPosition receivePosition = null;

    public void setSendPosition(MessageEndPosition sendPosition) {
        this.sendPosition = sendPosition;
    }

    public void setReceivePosition(MessageEndPosition receivePosition) {
        this.receivePosition = receivePosition;
    }

    public void dispose() {
        this.sendPosition = null;
        this.receivePosition = null;
    }

    /**
     * The position alone decides which helper builds the end. The assert only fires when
     * assertions are enabled; otherwise a null helper gives a NullPointerException on the next
     * line.
     */
    protected MessageEnd createMessageEnd(MessageEndPosition position, boolean send) {
        final MessageHelper helper = MessageHelper.select(position);
        assert helper != null;
        return helper.createMessageEnd(position, send);
    }

    protected void addMessageEnd(MessageEndPosition position, MessageEnd end, boolean send) {
        final MessageHelper helper = MessageHelper.select(position);
        assert helper != null;
        helper.addMessageEnd(position, end, send);
    }

    /**
     * The helper is chosen from the end itself, because no position is passed in. The method
     * returns whatever position that helper reports for the removed end.
     */
    protected MessageEndPosition removeMessageEnd(MessageEnd end) {
        final MessageHelper helper = MessageHelper.select(end);
        assert helper != null;
        return helper.removeMessageEnd(end);
    }


    protected Interaction getInteraction(MessageEndPosition position) {
        final MessageHelper helper = MessageHelper.select(position);
        assert helper != null;
        return helper.getInteraction(position);
    }

    /**
     * Turns a missing class into an unchecked NoClassDefFoundError that carries the original
     * message. The cause is attached through initCause when that method exists; a
     * NoSuchMethodError from it is swallowed, so the error is still thrown.
     */
    static Class classForName(String className)
            throws NoClassDefFoundError {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            NoClassDefFoundError e1 = new NoClassDefFoundError(e.getMessage());
            try {
                e1.initCause(e);
            } catch (NoSuchMethodError ex) {
            }
            throw e1;
        }
    }

    /**
     * Resolved during static initialization through classForName, so a lookup failure would
     * surface as an error when this class is initialized.
     */
    private static final Class abstractMessageCommandClass =
            classForName("no.lorlalor.ifi.uml.sedi.model.command.AbstractMessageCommand"); //$NON-NLS-1$
}
