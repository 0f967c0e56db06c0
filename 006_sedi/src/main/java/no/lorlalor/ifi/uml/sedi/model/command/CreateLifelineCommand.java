/*
 * Adds one new Lifeline to the interaction given by setInteraction, named uniquely among that
 * interaction's lifelines, and removes it again on undo.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.UMLFactory;

public class CreateLifelineCommand extends Command {
	private Interaction interaction;
	private Lifeline lifeline;
	
	public void setInteraction (Interaction interaction) {
		this.interaction = interaction;
	}
	
	public Lifeline getLifeline() {
		return lifeline;
	}
	
	public void execute() {
		lifeline = UMLFactory.eINSTANCE.createLifeline();
		lifeline.setName(ModelUtil.createUniqueName(interaction.getLifelines(), "Lifeline"));
		interaction.getLifelines().add(lifeline);
	}
	
	public void undo() {
		// Any represented element set on the lifeline after creation is cleared before the
		// lifeline leaves the interaction.
		lifeline.setRepresents(null);
		interaction.getLifelines().remove(lifeline);
		lifeline.setName(null);
		lifeline = null;
	}
	
	public void dispose() {
		lifeline = null;
		interaction = null;
	}
}
