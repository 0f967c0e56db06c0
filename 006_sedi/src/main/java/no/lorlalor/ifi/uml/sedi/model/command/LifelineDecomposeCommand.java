/*
 * Sets, changes or removes a lifeline's part decomposition, where the text names the interaction
 * the decomposition refers to. The constructor picks the mode: create when the lifeline has no
 * decomposition yet, and removal when the text is null. execute then does one of three things:
 * points the decomposition at an existing interaction found by name, renames a default-named
 * referenced interaction, or creates a new interaction in a chosen namespace. In each case it
 * keeps whatever helper command or old value undo will need.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Namespace;
import org.eclipse.uml2.uml.PartDecomposition;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.UMLFactory;

public class LifelineDecomposeCommand extends Command {
	private String newText;
	private boolean create;
	private Lifeline lifeline;
	private String oldText;
	private PartDecomposition decomposition;
	// undo intermediates
	private DelegatingCommand helpCmd;
	private CreateInteractionCommand createReferToCmd;
	private Interaction previousRefersTo;


	/**
	 * Constructor for LifelineDecomposeCommand.
	 */
	public LifelineDecomposeCommand(Lifeline lifeline, String message) {
		super();
		this.lifeline = lifeline;
		this.newText = message;
		// figure out what kind of operation is requested
		create = lifeline.getDecomposedAs() == null;
		// Existing decomposition with text gives "Modify lifeline decomposition". Null text gives
		// "Remove lifeline decomposition". No decomposition with text "Foo" gives "Set lifeline
		// decomposition".
		String action = !create && newText != null ? "Modify" : newText == null ? "Remove" : "Set";
		setLabel(new StringBuffer(action).append(" lifeline decomposition").toString());
	}

	public void execute() {
		// update text for undo *before* updating state!
		if (create) {
			decomposition = UMLFactory.eINSTANCE.createPartDecomposition();
			// The name is made unique among the fragments of the lifeline's interaction. The new
			// decomposition joins those fragments before it is linked to the lifeline.
			decomposition.setName(ModelUtil.createUniqueName(lifeline.getInteraction().getFragments(), "PartDecomposition"));
			lifeline.getInteraction().getFragments().add(decomposition);
			lifeline.setDecomposedAs(decomposition);
		} else {
			decomposition = lifeline.getDecomposedAs();
			// oldText is only used by undo's rename branch.
			if (decomposition.getRefersTo() != null)
				oldText = decomposition.getRefersTo().getName();
		}
		
		if (newText != null) {
			// The lookup covers the lifeline's whole model, so an existing interaction with this
			// name anywhere is used instead of creating a new one.
			final FindInteractionCommand findInteractionCmd = new FindInteractionCommand(lifeline.getModel(), newText);
			findInteractionCmd.execute();
			if (findInteractionCmd.getInteraction() != null) {
				CompoundCommand updateCmd = new CompoundCommand();
				// set the refersTo association
				updateCmd.add(new Command() {
					private Interaction oldRefTo;
					public void execute() {
						oldRefTo = decomposition.getRefersTo();
						decomposition.setRefersTo(findInteractionCmd.getInteraction());
					}
					public void undo() {
						decomposition.setRefersTo(oldRefTo);
						oldRefTo = null;
					}
					public void dispose() {
						oldRefTo = null;
					}
				});
				// This is read before helpCmd runs, so it still holds the old target. A
				// default-named old target is deleted after the retarget, inside the same compound
				// command, so a single undo reverses both steps.
				Interaction oldRefersTo = decomposition.getRefersTo();
				if (oldRefersTo != null && ModelUtil.isDefaultName(oldRefersTo.getName(), "Interaction")) {
					// delete old referred to interaction
					DeleteInteractionCommand delCmd = new DeleteInteractionCommand();
					delCmd.setInteraction(decomposition.getRefersTo());
					updateCmd.add(delCmd);
				}
				helpCmd = new DelegatingCommand();
				helpCmd.setCommand(updateCmd);
				helpCmd.execute();				
			} else {
				Interaction currentRefersTo = decomposition.getRefersTo();
				// A default-named current target is simply renamed and stays the same interaction;
				// undo sets oldText back.
				if (currentRefersTo != null && ModelUtil.isDefaultName(currentRefersTo.getName(), "Interaction"))
					decomposition.getRefersTo().setName(newText);
				else {
					// create the referenced Interaction
					createReferToCmd = new CreateInteractionCommand();
					createReferToCmd.setNamespace(getReferredToInteractionNamespace());
					createReferToCmd.execute();
					createReferToCmd.getInteraction().setName(newText);
					// The previous target is saved so undo can point back to it before undoing the
					// created interaction.
					previousRefersTo = currentRefersTo;
					decomposition.setRefersTo(createReferToCmd.getInteraction());
				}
			}
		} else {
			// Null text removes the decomposition: it is unlinked from the lifeline and dropped
			// from the fragments, and undo appends it back to the fragment list.
			lifeline.setDecomposedAs(null);
			lifeline.getInteraction().getFragments().remove(decomposition);
		}
	}

	/**
	 * A lifeline that represents a property typed by a Class yields that class. Otherwise the
	 * context classifier of the lifeline's interaction is used.
	 */
	private Namespace getReferredToInteractionNamespace() {
		// use the type of the represented property if it is a Namespace,
		// otherwise the context of the lifeline's interaction
		if (lifeline.getRepresents() instanceof Property) {
			if (((Property) lifeline.getRepresents()).getType() instanceof Namespace) {
				Property represented = (Property) lifeline.getRepresents();
				return (Namespace) represented.getType();
			}
		}
		return lifeline.getInteraction().getContext();
	}

	public void undo() {
		// undo delete
		if (newText == null) {
			lifeline.getInteraction().getFragments().add(decomposition);
			lifeline.setDecomposedAs(decomposition);
		}
		// A decomposition created by execute is detached and removed again, and any interaction
		// created for it is undone and disposed.
		if (create) {
			lifeline.setDecomposedAs(null);
			lifeline.getInteraction().getFragments().remove(decomposition);
			if (createReferToCmd != null) {
				createReferToCmd.undo();
				createReferToCmd.dispose();
				createReferToCmd = null;
			}
		} else if (helpCmd != null) {
			helpCmd.undo();
			helpCmd = null;
		} else if (createReferToCmd != null) {
			decomposition.setRefersTo(previousRefersTo);
			createReferToCmd.undo();
			createReferToCmd.dispose();
			createReferToCmd = null;
			previousRefersTo = null;
		} else {
			if (decomposition.getRefersTo() != null)
				decomposition.getRefersTo().setName(oldText);
			oldText = null;
		}
		// The decomposition is cleared, so a redo runs execute again from the lifeline's current
		// state.
		decomposition = null;
	}
	
	public void dispose() {
		lifeline = null;
		decomposition = null;
		newText = null;
		oldText = null;
	}
}
