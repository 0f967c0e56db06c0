/*
 * Turns a direct edit of an interaction use's label into a command that points the use at the
 * interaction with the typed name. A find step searches from the use's model. A glue step then
 * either creates and names a new interaction in the owner of the enclosing interaction, or
 * prepares a switch to the interaction found. In both cases it hands the next command to
 * actionCommand, which follows it in the compound.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import no.lorlalor.ifi.uml.sedi.edit.IOEditPart;
import no.lorlalor.ifi.uml.sedi.model.command.CreateInteractionCommand;
import no.lorlalor.ifi.uml.sedi.model.command.DelegatingCommand;
import no.lorlalor.ifi.uml.sedi.model.command.DirectEditCommand;
import no.lorlalor.ifi.uml.sedi.model.command.FindInteractionCommand;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionUse;

public class InteractionUseRenameHandler {

	public InteractionUseRenameHandler(EditPolicy hostPolicy) {
		this.hostPolicy = hostPolicy;
	}
	
	public final EditPolicy hostPolicy;
	
	public Command getRenameCommand(DirectEditRequest request) {
		IOEditPart host = (IOEditPart) hostPolicy.getHost();
		final InteractionUse iuse = (InteractionUse) host.getUMLModel();
		// The cell editor value must be a String; the name is read once, when the command is
		// built.
		final String refersToName = (String) request.getCellEditor().getValue();
		CompoundCommand cmd = new CompoundCommand();
		cmd.setLabel("Edit Interaction Use");
		final FindInteractionCommand findInteractionCmd = new FindInteractionCommand();
		findInteractionCmd.setName(refersToName);
		findInteractionCmd.setStart(iuse.getModel());
		
		// Select or create the referred interaction,
		// either by creating a new interaction and renaming it,
		// or by referring to an existing interaction.
		
		final DelegatingCommand actionCommand = new DelegatingCommand();
		Command glue1 = new Command() {
			private CreateInteractionCommand createdCmd;
			private Interaction oldRefersTo;

			@Override
			public void execute() {
				// No interaction with that name was found, so one is created and executed right
				// here, not as a separate step in the compound.
				if (findInteractionCmd.getInteraction() == null) {
					// Create new interaction
					CreateInteractionCommand createInteractionCmd = 
							new CreateInteractionCommand();
					createInteractionCmd.setNamespace(
							(Classifier) ModelUtil.getInteractionFor(iuse).getOwner());
					createInteractionCmd.execute();
					createdCmd = createInteractionCmd;
					oldRefersTo = iuse.getRefersTo();
					createInteractionCmd.getInteraction().setName(refersToName);
					iuse.setRefersTo(createInteractionCmd.getInteraction());

					// we now run a rename command on the new Interaction
					
					DirectEditCommand renameCmd = new DirectEditCommand();
					renameCmd.setNamedElement(iuse.getRefersTo());
					renameCmd.setName(refersToName);
					actionCommand.setCommand(renameCmd);
				} else {
					// Update link to interaction
					
					String name = 
							iuse.getRefersTo() != null ? 
									iuse.getRefersTo().getName() : 
										null;
									
					CompoundCommand updateCmd = new CompoundCommand();
					updateCmd.add(new Command() {
						private Interaction oldRefTo;

						@Override
						public void execute() {
							// Saves the previous target when it executes, so undo restores exactly
							// that reference.
							oldRefTo = iuse.getRefersTo();
							iuse.setRefersTo(findInteractionCmd.getInteraction());
						}

						@Override
						public void undo() {
							iuse.setRefersTo(oldRefTo);
							oldRefTo = null;
						}

						@Override
						public void dispose() {
							oldRefTo = null;
						}
					});
					actionCommand.setCommand(updateCmd);
				}
			}

			@Override
			public void undo() {
				// Only the creation branch changes the model inside glue1; the switch in the other
				// branch is its own command and is undone through actionCommand. CompoundCommand
				// undoes in reverse order, so actionCommand is undone before this runs.
				if (createdCmd != null) {
					iuse.setRefersTo(oldRefersTo);
					createdCmd.undo();
					createdCmd = null;
					oldRefersTo = null;
				}
			}
		};

		
		cmd.add(findInteractionCmd);
		cmd.add(glue1);
		cmd.add(actionCommand);
		
		return cmd;
	}

}
