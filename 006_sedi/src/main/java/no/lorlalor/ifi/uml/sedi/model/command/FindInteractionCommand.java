/*
 * Looks up an interaction by name anywhere in the model that contains the start element. It walks
 * the containment tree depth-first, testing each element before its children. The first
 * interaction whose name equals the trimmed name is returned through getInteraction; undo clears
 * the result.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Interaction;

public class FindInteractionCommand extends Command {
	private Element start;
	private String name;
	// result
	private Interaction interaction;

	public FindInteractionCommand() {
		super();
	}

	public FindInteractionCommand(Element startElement, String interactionName) {
		setStart(startElement);
		setName(interactionName);
	}

	public void setStart(Element startElement) {
		start = startElement;
	}

	public void setName(String name) {
		this.name = name != null ? name.trim() : null;
	}

	public Interaction getInteraction() {
		return interaction;
	}

	public void execute() {
		// The search starts at the model root, so the start element only decides which model is
		// searched, not where in it the search begins.
		interaction = search(start.getModel());
	}

	private Interaction search(Element scope) {
		if (scope instanceof Interaction) {
			Interaction interaction = (Interaction) scope;
			// The name must have been set to a non-null value before execute; the comparison is
			// exact and case-sensitive.
			if (name.equals(interaction.getName())) {
				return interaction;
			}
		}
		for (Object child: scope.getOwnedElements()) {
			Interaction result = search((Element) child);
			if (result != null) return result;
		}
		return null;
	}

	public void undo() {
		interaction = null;
	}

	public void dispose() {
		start = null;
		name = null;
		interaction = null;
	}
}
