/*
 * Inverse of the interaction-adding command: execute runs the parent's undo, and undo runs the
 * parent's execute, both using the same diagram and interaction.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import no.lorlalor.ifi.uml.sedi.model.Diagram;

import org.eclipse.uml2.uml.Interaction;

public class RemoveInteractionFromDiagramCommand extends AddInteractionToDiagramCommand {

    public RemoveInteractionFromDiagramCommand() {
        super();
    }

    public RemoveInteractionFromDiagramCommand(Diagram d, Interaction i) {
        super(d, i);
    }

    @Override
	public void execute() {
        super.undo();
    }

    @Override
	public void undo() {
        super.execute();
    }

}
