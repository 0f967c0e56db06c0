/*
 * Compound command that lifts every fragment out of a combined fragment's operands into the
 * combined fragment's own container. The first child builds the per-fragment owner changes only
 * when it runs and hands them to the delegating command added second. Because of this, the list
 * reflects the operands' contents at execute time rather than at construction. The combined
 * fragment must be set before execute.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.InteractionOperand;

public class ReleaseContainedFragmentsCommand extends CompoundCommand {

    private CombinedFragment cfragment;

    private DelegatingCommand setOwnerCommands;

    public ReleaseContainedFragmentsCommand() {
        super();

        add(new Command() {
            @Override
            public void execute() {
                // The new owner is the enclosing operand when the combined fragment is nested, and
                // otherwise the enclosing interaction.
                InteractionFragment newOwner = cfragment.getEnclosingOperand() != null ? cfragment.getEnclosingOperand() : cfragment.getEnclosingInteraction();

                CompoundCommand cmds = new CompoundCommand();

                // Commands are only collected here, not run, so the fragment lists are not altered
                // while they are being iterated.
                for (InteractionOperand operand : ModelUtil.getOperands(cfragment)) {
                    for (InteractionFragment fragment : ModelUtil.getFragments(operand)) {
                        SetOwnerCommand setOwnerCmd = new SetOwnerCommand();
                        setOwnerCmd.setFragment(fragment);
                        setOwnerCmd.setOwner(newOwner);
                        cmds.add(setOwnerCmd);
                    }
                }

                setOwnerCommands.setCommand(cmds);
            }
        });

        setOwnerCommands = new DelegatingCommand();
        add(setOwnerCommands);

    }

    public void setCombinedFragment(CombinedFragment cfragment) {
        this.cfragment = cfragment;
    }

    @Override
    public void dispose() {
        setOwnerCommands = null;
        cfragment = null;
    }

}
