package no.lorlalor.ifi.uml.sedi.edit.policy;

import java.util.List;

import no.lorlalor.ifi.uml.sedi.edit.SeDiSubpartEditPart;
import no.lorlalor.ifi.uml.sedi.model.command.diagram.SetAnchorHintsCommand;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;
import org.eclipse.gef.editpolicies.FeedbackHelper;
import org.eclipse.gef.requests.ReconnectRequest;

/**
 * Displays feedback while the event source is low-level positioned.<br />
 * The anchor feedback is shown as a side-effect of either the
 * <tt>showConnectionMoveFeedback(ReconnectRequest)</tt> or
 * <tt>eraseConnectionMoveFeedback(ReconnectRequest)</tt> template methods.
 * These two methods correspond to the <tt>showTargetConnectionFeedback</tt> and
 * <tt>eraseTargetConnectionFeedback</tt> of
 * {@link org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy}.
 */
public class LinkEndpointEditPolicy extends ConnectionEndpointEditPolicy {
	
	/**
	 * These are the anchors the connection had before source-move feedback began. They are
	 * non-null only while that feedback is shown, and are restored and cleared on erase.
	 */
	private ConnectionAnchor originalSourceAnchor;
	private ConnectionAnchor originalTargetAnchor;
	/**
	 * Created lazily and reused for every start-anchor move of this connection.
	 */
	private SeDiFeedbackHelper sourceFeedbackHelper;
	
	
	protected void addSelectionHandles() {
		super.addSelectionHandles();
		// A selected connection is drawn with width 2; removeSelectionHandles sets it back to 0.
		getConnectionFigure().setLineWidth(2);
	}
	
	/**
	 * Assumes the host figure is a PolylineConnection; any other figure throws ClassCastException.
	 */
	protected PolylineConnection getConnectionFigure() {
		return (PolylineConnection)((GraphicalEditPart)getHost()).getFigure();
	}
	
	protected void removeSelectionHandles() {
		super.removeSelectionHandles();
		getConnectionFigure().setLineWidth(0);
	}
	
	/**
	 * Returns a {@link SeDiFeedbackHelper} to be used to show feedback for the specified
	 * request.  If a feedback helper does not exist, a new one is created.<br />
	 * In this case {@link SeDiFeedbackHelper} overrides {@link FeedbackHelper} to support 
	 * only the following configurations:
	 * <ul>
	 * <li>no Source/Target redirection, and
	 * <li>one of the anchors is fixed, and
	 * <li>the other anchor low-level positioned.
	 * </ul>
	 */
	protected FeedbackHelper getFeedbackHelper(ReconnectRequest request) {
		// Only start-anchor moves use the custom helper; target moves keep the default feedback
		// helper.
		if (request.isMovingStartAnchor()) {
			if (sourceFeedbackHelper == null) {
				sourceFeedbackHelper = new SeDiFeedbackHelper();
				sourceFeedbackHelper.setConnection(getConnection());
			}
			return sourceFeedbackHelper;
		}
		
		return super.getFeedbackHelper(request);
	}
	
	/**
	 * When the Source Anchor advances its reconnect command set,
	 * then immediately try to display corresponding connection feedback.
	 * The anchor hint commands are provided by {@link SeDiNodeEditPolicy}
	 */
	protected void showConnectionMoveFeedback(ReconnectRequest request) {
		if (request.isMovingStartAnchor()) {
			SeDiSubpartEditPart source = null;
			// Any NodeEditPart under the pointer is assumed to be a SeDiSubpartEditPart; another
			// kind throws ClassCastException.
			if (request.getTarget() instanceof NodeEditPart) {
				source = (SeDiSubpartEditPart)request.getTarget();
			}
			
			// Will be set to null when the request is erased
			if (originalSourceAnchor == null) {
				// Captured once per drag, so repeated calls keep the anchors from before the drag
				// rather than the feedback anchors.
				originalSourceAnchor = getConnection().getSourceAnchor();
				originalTargetAnchor = getConnection().getTargetAnchor();
			}
			
			ConnectionAnchor sourceAnchor = null;
			ConnectionAnchor targetAnchor = null;
			if (source != null) {
				// The command is requested only to read its anchor hints and is not executed here.
				// The cast expects a CompoundCommand, which is what SeDiNodeEditPolicy returns for
				// a reconnect; null means the anchor refused.
				CompoundCommand ccmd = (CompoundCommand)source.getCommand(request);
				if (ccmd != null) {
					for (Command cmd : (List<Command>)ccmd.getCommands()) {
						if (cmd instanceof SetAnchorHintsCommand) {
							SetAnchorHintsCommand hintsCmd = (SetAnchorHintsCommand)cmd;
							if (hintsCmd.getSourceHint() != null)
								sourceAnchor = source.getConnectionAnchor(hintsCmd.getSourceHint());
							if (hintsCmd.getTargetHint() != null) {
								SeDiSubpartEditPart target = (SeDiSubpartEditPart)request.getConnectionEditPart().getTarget();
								targetAnchor = target.getConnectionAnchor(hintsCmd.getTargetHint());
							}
						}
					}
				}
				
				// With no hint, the source falls back to the part's default anchor for the
				// request, and the target keeps its original anchor.
				if (sourceAnchor == null)
					sourceAnchor = source.getSourceConnectionAnchor(request);
				if (targetAnchor == null)
					targetAnchor = originalTargetAnchor;
			}
			else {
				// Feedback for source or target quitting the area:
				// the modified anchor must be unmodified
				sourceAnchor = originalSourceAnchor;
				targetAnchor = originalTargetAnchor;
			}
			
			// The cast holds because getFeedbackHelper returns the SeDiFeedbackHelper for
			// start-anchor moves.
			SeDiFeedbackHelper helper = (SeDiFeedbackHelper)getFeedbackHelper(request);
			helper.update(sourceAnchor, targetAnchor);
		}
		else
			// No changes for the target: use superclass's method
			super.showConnectionMoveFeedback(request);
	}
	
	/**
	 * Sets back the connection's original source and target anchors
	 */
	protected void eraseConnectionMoveFeedback(ReconnectRequest request) {
		super.eraseConnectionMoveFeedback(request);
		
		// Nothing to restore when no source move feedback has been shown
		if (originalSourceAnchor == null)
			return;

		// setSourceAnchor also calls connectionMoved on the connection
		getConnection().setSourceAnchor(originalSourceAnchor);
		originalSourceAnchor = null; // reset variable,  because showConnectionMoveFeedback check on it
		getConnection().setTargetAnchor(originalTargetAnchor);
		originalTargetAnchor = null; // See above
	}
	
	/**
	 * Paints feedback for Reconnect Request while low-level positioning<br />
	 * <ul>
	 * <li>only one anchor has to be fixed
	 * <li>a complete redirection of the request can not be done.
	 * </ul>
	 */
	private static class SeDiFeedbackHelper extends FeedbackHelper {
		
		/**
		 * The connection is set by getFeedbackHelper right after construction.
		 */
		SeDiFeedbackHelper() {}
		
		public void update(ConnectionAnchor sourceAnchor, ConnectionAnchor targetAnchor) 
		{
			// Only the source anchor is checked; the target anchor is passed to the connection as
			// given.
			if (sourceAnchor == null)
				throw new IllegalArgumentException("source anchor");
			
			// setSourceAnchor also calls connectionMoved on the connection
			getConnection().setSourceAnchor(sourceAnchor);
			getConnection().setTargetAnchor(targetAnchor);
		}
	}
}
