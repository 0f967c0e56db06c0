/*
 * An undoable GEF command that adds an interaction to a diagram's interaction references and
 * removes it again on undo. The diagram and the interaction come from the constructor or the
 * setters and must both be set before execute.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import no.lorlalor.ifi.uml.sedi.model.Diagram;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.Interaction;

public class AddInteractionToDiagramCommand extends Command {
    private Diagram diagram;
    private Interaction interaction;

    public AddInteractionToDiagramCommand() {

    }

    public AddInteractionToDiagramCommand(Diagram d, Interaction i) {
        setDiagram(d);
        setInteraction(i);
    }

    public void setDiagram(Diagram diagram) {
        this.diagram = diagram;
    }

    public void setInteraction(Interaction interaction) {
        this.interaction = interaction;
    }

    public void execute() {
        diagram.getInteractions().add(interaction);
    }

    /**
     * Removes the interaction from the diagram's reference list only; the interaction object
     * itself is left unchanged.
     */
    public void undo() {
        diagram.getInteractions().remove(interaction);
    }

    public void dispose() {
        diagram = null;
        interaction = null;
    }
}
