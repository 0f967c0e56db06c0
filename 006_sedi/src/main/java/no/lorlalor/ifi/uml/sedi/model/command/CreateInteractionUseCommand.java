/*
 * Inserts an InteractionUse into the inherited namespace's fragments and has it refer to a freshly
 * created Interaction. A nested CreateInteractionCommand builds that interaction, and this command
 * owns the nested command: undo undoes and disposes it, and dispose releases it.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import java.util.List;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.InteractionUse;
import org.eclipse.uml2.uml.UMLFactory;

public class CreateInteractionUseCommand extends AbstractNamespaceCommand {
	private InteractionUse interactionUse;
	private CreateInteractionCommand createInteractionCmd;
	
	public InteractionUse getInteractionUse() {
		return interactionUse;
	}
	
	public void execute() {
		createInteractionCmd = new CreateInteractionCommand();
		// The owner of the interaction that holds the namespace must be a Classifier for this cast
		// to hold. The nested command then accepts it only as a BehavioredClassifier.
		createInteractionCmd.setNamespace((Classifier)ModelUtil.getInteractionFor(namespace).getOwner());
		createInteractionCmd.execute();
		
		List<InteractionFragment> fragments = getNamespaceFragments();
		
		interactionUse = UMLFactory.eINSTANCE.createInteractionUse();
		interactionUse.setName(ModelUtil.createUniqueName(fragments, "InteractionUse"));
		interactionUse.setRefersTo(createInteractionCmd.getInteraction());
		fragments.add(interactionUse);
	}
	
	public void undo() {
		// The reference is dropped before the interaction it points to leaves the model.
		interactionUse.setRefersTo(null);
		createInteractionCmd.undo();
		createInteractionCmd.dispose();
		createInteractionCmd = null;
		
		getNamespaceFragments().remove(interactionUse);
		interactionUse.setName(null);
		interactionUse = null;
	}
	
	public void dispose() {
		// After undo the nested command is already disposed and null, hence the check.
		if (createInteractionCmd != null)
			createInteractionCmd.dispose();
		createInteractionCmd = null;
		interactionUse = null;
		super.dispose();
	}
}
