package no.lorlalor.ifi.uml.sedi.edit.command;

import java.util.Map;
import java.util.Set;

import no.lorlalor.ifi.uml.sedi.model.command.DelegatingCommand;
import no.lorlalor.ifi.uml.sedi.model.command.SetOwnerCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.InteractionOperand;

/**
 * This command will implement a capture, the result is a CompoundCommand that
 * moves each captured InteractionFragment into its new owner. The capture
 * parameter gives us what fragments goes to each new owner. The command
 * computes this command when it is executed.
 * 
 *
 */
public class CaptureCoveredFragmentsCommand
    extends CompoundCommand
{
	private Map<InteractionOperand, Set<InteractionFragment>> capture;
	private DelegatingCommand setOwnerCommands;
	
	public CaptureCoveredFragmentsCommand() {
		// Building the commands inside execute reads capture as it is at execution time, not when
		// this command is constructed. It must be set before execution.
		add(new Command() {
			public void execute() {
				CompoundCommand cmds = new CompoundCommand();
				// One SetOwnerCommand is made per fragment and operand pair. An empty map leaves
				// the delegating command with an empty compound.
				for (InteractionOperand operand : capture.keySet()) {
					Set<InteractionFragment> fragments = capture.get(operand);
					for (InteractionFragment f : fragments) {
						SetOwnerCommand setOwnerCmd = new SetOwnerCommand();
						setOwnerCmd.setFragment(f);
						setOwnerCmd.setOwner(operand);
						cmds.add(setOwnerCmd);
					}
				}
				setOwnerCommands.setCommand(cmds);
			}
		});
		
		// Added after the builder so the compound runs the builder first. Otherwise the delegating
		// command would run before it has a command.
		setOwnerCommands = new DelegatingCommand();
		add(setOwnerCommands);
		
	}
	public void setCapture(Map<InteractionOperand, Set<InteractionFragment>> fragments) {
		this.capture = fragments;
	}
	
	@Override
	public void dispose() {
		setOwnerCommands = null;
		capture = null;
		super.dispose();
	}
	
	
}
