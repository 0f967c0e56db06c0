/*
 * Builds, without executing, the ordered list of commands that removes a combined fragment and the
 * views that depend on it. Message views linked through the fragment's gates, continuation views
 * inside operands, operand separator views and the first operand's guard view are each deleted
 * through a command from their own edit part. After those, contained fragments are released, the
 * covered lifelines are cleared, and the fragment's view and model element are deleted. The hint
 * command supplied by the view deletion comes last.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import no.lorlalor.ifi.uml.sedi.edit.command.RequestUtils;
import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.ModelElement;
import no.lorlalor.ifi.uml.sedi.model.command.CoverCommand;
import no.lorlalor.ifi.uml.sedi.model.command.DeleteFragmentCommand;
import no.lorlalor.ifi.uml.sedi.model.command.DeleteGraphicalElementCommand;
import no.lorlalor.ifi.uml.sedi.model.command.LifelinePosition;
import no.lorlalor.ifi.uml.sedi.model.command.ReleaseContainedFragmentsCommand;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.Continuation;
import org.eclipse.uml2.uml.Gate;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.Message;

/**
 * Determines commands to delete CombinedFragment views and models
 */
public class CombinedFragmentDeleteHandler implements DeletionHandler
{
    /**
     * Policy whose host edit part's model must be the combined fragment's graphical element, since
     * getDeleteCommands casts it; the host viewer's registry maps views to their edit parts.
     */
    public final EditPolicy hostPolicy;

    public CombinedFragmentDeleteHandler(EditPolicy hostPolicy)
    {
        this.hostPolicy = hostPolicy;
    }

    @Override
    public Command[] getDeleteCommands(GroupRequest request)
    {
        // Commands are collected in execution order, and the caller receives them as an array that
        // must run in that order.
        List<Command> cmd = new LinkedList<Command>();

        GraphicalElement<CombinedFragment> fragmentView = (GraphicalElement<CombinedFragment>) hostPolicy
                .getHost().getModel();
        CombinedFragment fragment = fragmentView.getTypedElement();
        Diagram diagram = fragmentView.getDiagram();
        Map<Object, EditPart> editPartRegistry = hostPolicy.getHost().getViewer()
                .getEditPartRegistry();

        // remove gates
        for(int i = ModelUtil.getGates(fragment).size() - 1;i >= 0;i--)
        {
            // Gates are walked from last to first, and the gate list is read again at each step,
            // so delete commands for linked messages are queued in reverse gate order; a gate
            // without a message adds nothing.
            Gate gate = ModelUtil.getGates(fragment).get(i);
            Message message = null;
            if(gate.getMessage() != null)
            {
                message = gate.getMessage();
            }
            else if(gate.getMessage() != null)
            {
                message = gate.getMessage();
            }

            if(message != null)
            {
                // The message's view comes from the diagram and its edit part from the registry,
                // and that edit part builds the delete command.
                ModelElement messageView = diagram.getViewFor(message);
                EditPart editPart = editPartRegistry.get(messageView);
                Request delRequest = RequestUtils.createDeleteRequest(editPart);
                cmd.add(editPart.getCommand(delRequest));
            }
        }

        // delete operand subviews (only separators and guards)
        for(int i = ModelUtil.getOperands(fragment).size() - 1;i >= 0;i--)
        {
            // Operands are also walked from last to first. With three operands, the separators of
            // operands 2 and 1 are queued, and operand 0 adds only its guard.
            InteractionOperand operand = ModelUtil.getOperands(fragment).get(i);
            for(InteractionFragment f : ModelUtil.getFragments(operand))
            {
                // treat continuations as part of operand
                if(f instanceof Continuation)
                {
                    // Only continuations are deleted inside operands; the other fragments they
                    // hold are handled by the release command queued below.
                    ModelElement contView = diagram.getViewFor(f);
                    EditPart contEP = editPartRegistry.get(contView);
                    Request delRequest = RequestUtils.createDeleteRequest(contEP);
                    cmd.add(contEP.getCommand(delRequest));
                }
            }
            // In this handler the operand at index 0 has no separator; the view of every later
            // operand is deleted as the separator above it.
            if(i > 0)
            {
                // remove separator
                ModelElement separatorView = diagram.getViewFor(operand);
                EditPart editPart = editPartRegistry.get(separatorView);
                Request delRequest = RequestUtils.createDeleteRequest(editPart);
                cmd.add(editPart.getCommand(delRequest));
            }
            else if(operand.getGuard() != null)
            {
                // remove guard
                ModelElement guardView = diagram.getViewFor(operand.getGuard());
                EditPart guardEP = editPartRegistry.get(guardView);
                Request delRequest = RequestUtils.createDeleteRequest(guardEP);
                cmd.add(guardEP.getCommand(delRequest));
            }
        }

        // release contained fragments
        ReleaseContainedFragmentsCommand releaseCmd = new ReleaseContainedFragmentsCommand();
        // Queued after all view deletions, so contained fragments are released before the fragment
        // itself is removed.
        releaseCmd.setCombinedFragment(fragment);
        cmd.add(releaseCmd);

        DeleteGraphicalElementCommand delCmd = new DeleteGraphicalElementCommand();
        delCmd.setDiagram(fragmentView.getDiagram());
        delCmd.setElement(fragment);
        // An empty covered list makes the CoverCommand clear every lifeline the fragment covers
        // before its view and model are deleted.
        List<LifelinePosition> coverNothing = Collections.emptyList();
        cmd.add(new CoverCommand(fragment, coverNothing));
        cmd.add(delCmd);
        cmd.add(new DeleteFragmentCommand(fragment));
        // The hint command comes from the view deletion command and is queued last, after the
        // model fragment is deleted.
        cmd.add(delCmd.getHintCommand());

        return cmd.toArray(new Command[cmd.size()]);
    }
}
