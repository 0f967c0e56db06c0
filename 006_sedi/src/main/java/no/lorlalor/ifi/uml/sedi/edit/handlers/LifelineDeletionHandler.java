/*
 * Builds the ordered list of commands that deletes the lifeline behind the host edit part. Any
 * decomposition is handled first. Each covering fragment is then deleted through the edit part of
 * its own view, or, for a message end, through the edit part of its message. Coverage is removed
 * next, then the lifeline's view and model element, and the view deletion's hint command goes
 * last.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.ModelElement;
import no.lorlalor.ifi.uml.sedi.model.command.DeleteGraphicalElementCommand;
import no.lorlalor.ifi.uml.sedi.model.command.DeleteLifelineCommand;
import no.lorlalor.ifi.uml.sedi.model.command.LifelineDecomposeCommand;
import no.lorlalor.ifi.uml.sedi.model.command.UncoveredByCommand;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.uml2.uml.ExecutionSpecification;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageEnd;

/**
 * Utility class for deleting lifelines.
 */
public class LifelineDeletionHandler implements DeletionHandler {

	/**
	 * The policy, used to retrieve the host (editpart).
	 */
	public final EditPolicy hostPolicy;

	/**
	 * Create a handler, reviewing commands for a given edit policy.
	 * @param hostPolicy the edit policy of the lifeline to construct commands for.
	 */
	public LifelineDeletionHandler(EditPolicy hostPolicy) {
		this.hostPolicy = hostPolicy;

	}

	@Override
	public Command[] getDeleteCommands(GroupRequest request) {
		List<Command> cmd = new LinkedList<Command>();
		GraphicalElement<Lifeline> lifelineView = (GraphicalElement<Lifeline>)hostPolicy.getHost().getModel();
		Lifeline lifeline = lifelineView.getTypedElement();
		Diagram diagram = lifelineView.getDiagram();
		// The registry maps view objects to their edit parts, so each fragment's or message's own
		// delete command can be obtained from its edit part.
		Map<Object, EditPart> editPartRegistry = hostPolicy.getHost().getViewer().getEditPartRegistry();
		
		// The decomposition command is queued only when the lifeline is decomposed, and it comes
		// before any fragment deletion.
		if (lifeline.getDecomposedAs() != null) {
			cmd.add(new LifelineDecomposeCommand(lifeline, null));
		}
		// Indices run from the last covering fragment down to the first.
		for (int i=lifeline.getCoveredBys().size() - 1; i>=0; i--) {
			InteractionFragment fragment = ModelUtil.getCoveredBys(lifeline).get(i);
			EditPart editPart = null;
			// execution specifications with a start are skipped
			if (!(fragment instanceof ExecutionSpecification) || ((ExecutionSpecification)fragment).getStart() == null) {
				// A fragment that covers just one lifeline is deleted through the edit part
				// registered for its own view.
				if (ModelUtil.isSingleCovering(fragment)) {
					ModelElement fragmentView = diagram.getViewFor(fragment);
					editPart = editPartRegistry.get(fragmentView);
				} else if (fragment instanceof MessageEnd) {
					MessageEnd end = (MessageEnd) fragment;
					Message message = null;
					if (end.getMessage() != null) {
						message = end.getMessage();
					} else if (end.getMessage() != null) {
						message = end.getMessage();
					}
					if (message != null) {
						ModelElement messageView = diagram.getViewFor(message);
						editPart = editPartRegistry.get(messageView);
					}
				}
			}
			// Fragments that yield no edit part add no command, for example an execution
			// specification with a start or a view that has no registered edit part.
			if (editPart != null) {
				GroupRequest delRequest = new GroupRequest();
				delRequest.setEditParts(editPart);
				delRequest.setType(RequestConstants.REQ_DELETE);
				cmd.add(editPart.getCommand(delRequest));
			}
		}
		// Queued after all fragment deletions.
		cmd.add(new UncoveredByCommand(lifeline));
		DeleteGraphicalElementCommand delCmd = new DeleteGraphicalElementCommand();
		delCmd.setDiagram(diagram);
		delCmd.setElement(lifeline);
		cmd.add(delCmd);
		cmd.add(new DeleteLifelineCommand(lifeline));
		// The hint command is taken from delCmd and appended after the model lifeline is deleted.
		cmd.add(delCmd.getHintCommand());
		return cmd.toArray(new Command[cmd.size()]);
	}
}
