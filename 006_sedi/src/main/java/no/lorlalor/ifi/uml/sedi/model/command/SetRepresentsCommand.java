/*
 * Undoable command that sets the connectable element a lifeline represents. It saves the former
 * value in execute and writes it back in undo. The lifeline must be set first, while a null
 * represents value is passed on as it is.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.ConnectableElement;
import org.eclipse.uml2.uml.Lifeline;

public class SetRepresentsCommand extends Command {

    private Lifeline lifeline;
    private ConnectableElement represents;

    private ConnectableElement oldRepresents;

    public SetRepresentsCommand() {
        super();
    }

    public SetRepresentsCommand(Lifeline lifeline, ConnectableElement represents) {
        super();
        setLifeline(lifeline);
        setRepresents(represents);
    }

    public void setLifeline(Lifeline lifeline) {
        this.lifeline = lifeline;
    }

    public void setRepresents(ConnectableElement represents) {
        this.represents = represents;
    }

    @Override
	public void execute() {
        // Saved at execute time, so undo restores the value that was current just before the
        // change.
        oldRepresents =  lifeline.getRepresents();
        lifeline.setRepresents(represents);
    }

    @Override
	public void undo() {
        lifeline.setRepresents(oldRepresents);
        oldRepresents = null;
    }

    @Override
    public void dispose() {
        lifeline = null;
        represents = null;
        oldRepresents = null;
    }

}
