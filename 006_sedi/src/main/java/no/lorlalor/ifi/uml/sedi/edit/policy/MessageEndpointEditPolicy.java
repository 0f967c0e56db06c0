/*
 * Drives selection and reconnect feedback for message connections. Selected messages are drawn
 * with a 2-pixel line. While the source end is dragged, the policy saves the original anchors,
 * asks the node under the pointer for its command, and moves the live connection to the anchors
 * that command or node proposes. Erasing the feedback restores the saved anchors. Target-end drags
 * use the default GEF feedback.
 */
package no.lorlalor.ifi.uml.sedi.edit.policy;

import no.lorlalor.ifi.uml.sedi.edit.MessageEditPart;
import no.lorlalor.ifi.uml.sedi.edit.SeDiSubpartEditPart;
import no.lorlalor.ifi.uml.sedi.model.command.MessageCommand;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;
import org.eclipse.gef.editpolicies.FeedbackHelper;
import org.eclipse.gef.requests.ReconnectRequest;

import java.util.List;

public class MessageEndpointEditPolicy extends ConnectionEndpointEditPolicy {
	
	/**
	 * Held from the first source-drag feedback until erase; null means no anchors are saved and
	 * nothing needs restoring.
	 */
	private ConnectionAnchor originalSourceAnchor;

	private ConnectionAnchor originalTargetAnchor;

	/**
	 * Created lazily on the first source-end request and reused afterwards, bound to this host's
	 * connection.
	 */
	private SeDiFeedbackHelper feedbackHelper;
	
	protected void addSelectionHandles() {
		super.addSelectionHandles();
		getConnectionFigure().setLineWidth(2);
	}
	
	protected PolylineConnection getConnectionFigure() {
		return (PolylineConnection) ((GraphicalEditPart) getHost()).getFigure();
	}
	
	protected void removeSelectionHandles() {
		super.removeSelectionHandles();
		getConnectionFigure().setLineWidth(0);
	}

	protected FeedbackHelper getFeedbackHelper(ReconnectRequest request) {
		if (request.isMovingStartAnchor()) {
			if (feedbackHelper == null) {
				feedbackHelper = new SeDiFeedbackHelper();
				((SeDiFeedbackHelper)feedbackHelper).setConnection(getConnection());
			}
			return feedbackHelper;
		} else
			return super.getFeedbackHelper(request);
	}

	protected void showConnectionMoveFeedback(ReconnectRequest request) {
		if (request.isMovingStartAnchor()) {

			NodeEditPart sourceNode = null;
			// If there is no target, or the target is not a NodeEditPart, sourceNode stays null
			// and the connection shows its original anchors.
			if (request.getTarget() instanceof NodeEditPart)
				sourceNode = (NodeEditPart) request.getTarget();
				
			// Only the first feedback call of a drag records anchors, because later calls have
			// already moved the connection to feedback anchors.
			if (originalSourceAnchor == null) {
				originalSourceAnchor = getConnection().getSourceAnchor();
				originalTargetAnchor = getConnection().getTargetAnchor();
			}
			
			ConnectionAnchor sourceAnchor = null, targetAnchor = null;
			if (sourceNode != null) {
				// The node's command for a reconnect request is, or contains, a MessageCommand.
				MessageCommand cmd = findMessageCommand(sourceNode.getCommand(request));
				if (cmd != null) {
					MessageEditPart host = (MessageEditPart) getHost();
					
					String ref = cmd.getSourceRef();
					sourceAnchor = cmd.getSourceAnchor();

					ref = cmd.getTargetRef();
					// The target anchor is looked up by the command's target reference on the
					// message's current target part, which must be a SeDiSubpartEditPart.
					if (ref != null) {
						SeDiSubpartEditPart targetPart = (SeDiSubpartEditPart) host.getTarget();
						targetAnchor = targetPart.getTargetConnectionAnchor(ref);
					}
				}

				// Fallbacks: without a command anchor, the node's own source anchor for the
				// request is used; without a target reference, the original target anchor is kept.
				if (sourceAnchor == null)
					sourceAnchor = sourceNode.getSourceConnectionAnchor(request);
				
				if (targetAnchor == null)
					targetAnchor = originalTargetAnchor;
			} else {
				sourceAnchor = originalSourceAnchor;
				targetAnchor = originalTargetAnchor;
			}
			
			SeDiFeedbackHelper helper = (SeDiFeedbackHelper)getFeedbackHelper(request);
			helper.update(sourceAnchor, targetAnchor);
		} else
			super.showConnectionMoveFeedback(request);
	}

	protected void eraseConnectionMoveFeedback(ReconnectRequest request) {
		super.eraseConnectionMoveFeedback(request);

		// If no source-end feedback was shown, there is nothing to restore.
		if (originalSourceAnchor == null)
			return;

		getConnection().setSourceAnchor(originalSourceAnchor);
		originalSourceAnchor = null;
		getConnection().setTargetAnchor(originalTargetAnchor);
		originalTargetAnchor = null;
	}

	/**
	 * Searches depth-first through nested CompoundCommands and returns the first MessageCommand
	 * found, or null. For example, a compound holding [other, compound[MessageCommand]] yields
	 * that inner command.
	 */
	private static MessageCommand findMessageCommand(Command command) {
		if (command instanceof MessageCommand)
			return (MessageCommand) command;
		if (command instanceof CompoundCommand) {
			List commands = ((CompoundCommand) command).getCommands();
			for (int i = 0; i < commands.size(); i++) {
				MessageCommand found = findMessageCommand((Command) commands.get(i));
				if (found != null)
					return found;
			}
		}
		return null;
	}
	
	private static class SeDiFeedbackHelper extends FeedbackHelper {
		SeDiFeedbackHelper() {
			super();
		}
		public void update(ConnectionAnchor source, ConnectionAnchor target) {
			if (source == null)
				throw new IllegalArgumentException("source anchor");
			getConnection().setSourceAnchor(source);
			getConnection().setTargetAnchor(target);
		}
	}
}
