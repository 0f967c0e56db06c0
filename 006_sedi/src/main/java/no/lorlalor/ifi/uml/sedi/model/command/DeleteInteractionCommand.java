/*
 * Removes an interaction from the owned behaviors of its context classifier. It remembers the
 * interaction's list position so that undo puts it back in the same place.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.BehavioredClassifier;
import org.eclipse.uml2.uml.Interaction;

public class DeleteInteractionCommand extends Command {
	private Interaction interaction;
	private int namespaceIndex = -1;
	// undo state
	private BehavioredClassifier namespace;

	public DeleteInteractionCommand() {
		super();
	}

	public DeleteInteractionCommand(Interaction interaction) {
		super();
		setInteraction(interaction);
	}

	public void setInteraction(Interaction interaction) {
		this.interaction = interaction;
	}

	/**
	 * The index must be read before the remove call, because once the interaction is removed it no
	 * longer has a position in the list.
	 */
	public void execute() {
		namespace = interaction.getContext();
		// interaction - context is a BehavioredClassifier *not* a Namespace
		namespaceIndex = namespace.getOwnedBehaviors().indexOf(interaction);
		namespace.getOwnedBehaviors().remove(interaction);
	}
	
	/**
	 * Uses the namespace and index saved by execute. The namespace is cleared afterwards, but the
	 * index is kept.
	 */
	public void undo() {
		namespace.getOwnedBehaviors().add(namespaceIndex, interaction);
		namespace = null;
	}

	public void dispose() {
		interaction = null;
		namespace = null;
	}
}
