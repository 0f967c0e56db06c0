/*
 * Adds a new, uniquely named Interaction under the namespace given by setNamespace, and takes it
 * out again on undo. A classifier namespace owns the interaction directly. A package namespace
 * first gets a new Collaboration, which then owns it, and undo removes both. setNamespace must be
 * called before execute.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.BehavioredClassifier;
import org.eclipse.uml2.uml.Collaboration;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.Namespace;
import org.eclipse.uml2.uml.UMLFactory;

public class CreateInteractionCommand extends Command {
	private Namespace namespace;
	private Interaction interaction;
	/**
	 * Set only when execute wraps the interaction in a package's collaboration, so undo can tell
	 * whether a collaboration must also be removed.
	 */
	private Collaboration collaboration;
	
	public void setNamespace (Namespace namespace) {
		this.namespace = namespace;
	}
	
	public Interaction getInteraction() {
		return interaction;
	}
	
	public void execute() {
		BehavioredClassifier owner = null;
		
		interaction = UMLFactory.eINSTANCE.createInteraction();
		interaction.setName(ModelUtil.createUniqueName(namespace, "Interaction"));
		// Any other namespace throws below; by then the interaction has already been created and
		// named but is never added to an owner.
		if (namespace instanceof BehavioredClassifier)
			owner = (BehavioredClassifier)namespace;
		else if (namespace instanceof org.eclipse.uml2.uml.Package) {
			// Interactions in a package are wrapped in a new collaboration
			collaboration = UMLFactory.eINSTANCE.createCollaboration();
			collaboration.setName(ModelUtil.createUniqueName(namespace, "Collaboration"));
			ModelUtil.getPackagedElements((org.eclipse.uml2.uml.Package)namespace).add(collaboration);
			owner = collaboration;
		}
		else
			throw new IllegalArgumentException("Unsupported Interaction namespace: " + namespace);
		
		ModelUtil.getOwnedBehaviors(owner).add(interaction);
	}
	
	public void undo() {
		// The owner is reached through the interaction's own context rather than through
		// namespace, so this one line serves both the classifier case and the collaboration case.
		interaction.getContext().getOwnedBehaviors().remove(interaction);
		interaction = null;
		
		if (collaboration != null) {
			ModelUtil.getPackagedElements((org.eclipse.uml2.uml.Package)namespace).remove(collaboration);
			collaboration = null;
		}
	}
	
	public void dispose() {
		namespace = null;
		interaction = null;
		collaboration = null;
	}
}
