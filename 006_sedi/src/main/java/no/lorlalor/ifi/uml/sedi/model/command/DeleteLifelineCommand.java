/*
 * Detaches a lifeline from its interaction by clearing its interaction reference. On undo it
 * inserts the lifeline back into the interaction's lifeline list at the position it held.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.Lifeline;

public class DeleteLifelineCommand extends Command {
	private Lifeline lifeline;
	private int interactionIndex = -1;
	// undo state
	private Interaction interaction;

	public DeleteLifelineCommand() {
		super();
	}

	public DeleteLifelineCommand(Lifeline lifeline) {
		super();
		setLifeline(lifeline);
	}

	public void setLifeline(Lifeline lifeline) {
		this.lifeline = lifeline;
	}

	public void execute() {
		interaction = lifeline.getInteraction();
		// The position is recorded before detaching. For example, a lifeline at index 2 of 4 goes
		// back to index 2 if the list has not changed since.
		interactionIndex = interaction.getLifelines().indexOf(lifeline);
		lifeline.setInteraction(null);
	}
	
	public void undo() {
		interaction.getLifelines().add(interactionIndex, lifeline);
		interaction = null;
	}

	public void dispose() {
		lifeline = null;
		interaction = null;
	}
}
