/*
 * Builds ordered command arrays for creating, deleting and reconnecting message links. Creating
 * and reconnecting start with AnalyseOwnerCommands that find an owner at an anchor location. Small
 * anonymous glue commands then read those owners when they execute and pass message-end positions
 * to the create or move command, so each array must run in order. Reconnecting the source can also
 * shift the target end to another anchor, based on how far the source moved vertically. The two
 * find-position helpers keep an end at its old anchor when the computed position is the message's
 * own event.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import java.util.ArrayList;
import java.util.List;

import no.lorlalor.ifi.uml.sedi.edit.SeDiSubpartEditPart;
import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseOwnerCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.SelectPartCommand;
import no.lorlalor.ifi.uml.sedi.editor.MessageSpecification;
import no.lorlalor.ifi.uml.sedi.figures.AnchoringFigure;
import no.lorlalor.ifi.uml.sedi.figures.SeDiAnchor;
import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.LinkElement;
import no.lorlalor.ifi.uml.sedi.model.command.CreateMessageCommand;
import no.lorlalor.ifi.uml.sedi.model.command.DeleteGraphicalLinkCommand;
import no.lorlalor.ifi.uml.sedi.model.command.DeleteMessageCommand;
import no.lorlalor.ifi.uml.sedi.model.command.LifelineMessageEndPosition;
import no.lorlalor.ifi.uml.sedi.model.command.MessageEndPosition;
import no.lorlalor.ifi.uml.sedi.model.command.MoveMessageCommand;
import no.lorlalor.ifi.uml.sedi.model.command.diagram.SetAnchorHintsCommand;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.gef.requests.ReconnectRequest;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.NamedElement;

/**
 * Handler for messages in lifeline interactions.
 */
public class MessageHandler implements LinkHandler {

	/**
	 * Its host is used for selection after creation and, on delete, as the source of the message's
	 * link view.
	 */
	public final EditPolicy hostPolicy;

	public MessageHandler(EditPolicy hostPolicy) {
		super();
		this.hostPolicy = hostPolicy;
	}

	public Command[] getCreateCommands(CreateConnectionRequest request) {
		// The new object must be a MessageSpecification. The send anchor comes from the request's
		// extended data under "SourceAnchor", while the receive anchor is asked from the target
		// edit part.
		final MessageSpecification messageSpec = (MessageSpecification)request.getNewObject();

		final SeDiSubpartEditPart senderEP = (SeDiSubpartEditPart)request.getSourceEditPart();
		GraphicalElement senderView = (GraphicalElement)senderEP.getModel();
		final ConnectionAnchor sendAnchor = (ConnectionAnchor)request.getExtendedData().get("SourceAnchor");

		final SeDiSubpartEditPart receiverEP = (SeDiSubpartEditPart)request.getTargetEditPart();
		final ConnectionAnchor receiveAnchor = receiverEP.getTargetConnectionAnchor(request);

		final Diagram diagram = senderView.getDiagram();
		final AnalyseOwnerCommand sendOwnerCmd = new AnalyseOwnerCommand();
		sendOwnerCmd.setDiagram(diagram);
		sendOwnerCmd.setLocation(sendAnchor.getLocation(null));
		sendOwnerCmd.setAnyEditPart(senderEP);

		final AnalyseOwnerCommand receiveOwnerCmd = new AnalyseOwnerCommand();
		receiveOwnerCmd.setDiagram(diagram);
		receiveOwnerCmd.setLocation(receiveAnchor.getLocation(null));
		receiveOwnerCmd.setAnyEditPart(senderEP);


		final CreateMessageCommand createCmd = new CreateMessageCommand();
		createCmd.setMessageSort(messageSpec.getMessageSort());
		createCmd.setKeyword(messageSpec.getKeyword());

		final SelectPartCommand selectCmd = new SelectPartCommand();
		selectCmd.setAnyEditPart(hostPolicy.getHost());
		selectCmd.setSelectForEdit(true);

		// This runs after both owner analyses and turns each anchor plus its analysed owner into a
		// message-end position. The boolean is true for the send end and false for the receive
		// end.
		Command glue1 = new Command() {

			public void execute() {
				MessageEndPosition sendPosition = senderEP.getMessagePosition(sendAnchor, true, sendOwnerCmd.getOwner2());
				MessageEndPosition receivePosition = receiverEP.getMessagePosition(receiveAnchor, false, receiveOwnerCmd.getOwner2() );
				createCmd.setSendPosition(sendPosition);
				createCmd.setReceivePosition(receivePosition);
			}
		};
		// This must follow createCmd, because the message to select only exists once creation has
		// executed.
		Command glue2 = new Command() {
			public void execute() {
				selectCmd.setTarget(createCmd.getMessage());
			}
		};
		return new Command[]{sendOwnerCmd, receiveOwnerCmd, glue1,
							createCmd, glue2, selectCmd};
	}

	public Command[] getDeleteCommands(GroupRequest request) {
		final LinkElement<Message> view = (LinkElement<Message>)hostPolicy.getHost().getModel();

		DeleteGraphicalLinkCommand viewCmd = new DeleteGraphicalLinkCommand();
		viewCmd.setDiagram(view.getDiagram());
		viewCmd.setLink(view.getTypedElement());

		SetAnchorHintsCommand hintCmd = new SetAnchorHintsCommand();
		hintCmd.setSourceHint(view.getSourceRef());
		hintCmd.setTargetHint(view.getTargetRef());

		// The returned order removes the graphical link first, then the model message, then runs
		// the hint command obtained from the link-deletion command.
		return new Command[] { viewCmd, new DeleteMessageCommand(view.getTypedElement()), viewCmd.getHintCommand() };
	}

	public Command[] getReconnectSourceCommands(ReconnectRequest request) {
		List<Command> cmd = new ArrayList<Command>(7);
		final ConnectionEditPart connectionEP = request.getConnectionEditPart();
		final LinkElement<Message> link = (LinkElement<Message>)connectionEP.getModel();
		final SeDiSubpartEditPart newSourceEP = (SeDiSubpartEditPart)request.getTarget();
		final SeDiAnchor newSourceAnchor = (SeDiAnchor)newSourceEP.getSourceConnectionAnchor(request);
		// When the new anchor refuses the reconnection, null is returned instead of a command
		// array.
		if( ! newSourceAnchor.acceptReconnectSource(request) ) {
			return null;
		}
		final AnalyseOwnerCommand sendOwnerCmd = new AnalyseOwnerCommand();
		sendOwnerCmd.setDiagram(link.getDiagram());
		sendOwnerCmd.setLocation(newSourceAnchor.getLocation(null));
		sendOwnerCmd.setAnyEditPart(newSourceEP);

		final MoveMessageCommand moveSourceCmd = new MoveMessageCommand();
		moveSourceCmd.setMessage(link.getTypedElement());

		Command glue1 = new Command() {

			public void execute() {
				// The owner is read at execution time, after sendOwnerCmd has run.
				MessageEndPosition sendPosition = findSourcePosition(newSourceEP, link,
						newSourceAnchor, sendOwnerCmd.getOwner2());
				moveSourceCmd.setSendPosition(sendPosition);
			}
		};
		cmd.add(sendOwnerCmd);
		cmd.add(glue1);
		cmd.add(moveSourceCmd);

		String oldSourceRef = link.getSourceRef();
		SeDiSubpartEditPart oldSourceEP = (SeDiSubpartEditPart)connectionEP.getSource();
		ConnectionAnchor oldSourceAnchor = oldSourceEP.getConnectionAnchor(oldSourceRef);
		Point oldSourceLocation = oldSourceAnchor.getLocation(null);
		Point newSourceLocation = newSourceAnchor.getLocation(null);

		// Draw2d y grows downward, so a positive distance means the source moved down. An old y of
		// 100 and a new y of 130 give 30.
		int distance = newSourceLocation.y - oldSourceLocation.y;

		SeDiSubpartEditPart targetEP = (SeDiSubpartEditPart)connectionEP.getTarget();
		AnchoringFigure targetFigure = (AnchoringFigure)targetEP.getFigure();
		String oldTargetRef = link.getTargetRef();

		// The target figure picks an anchor from its current reference, the vertical shift and the
		// new source x. This lets the target end follow the moved source.
		String newTargetRef = targetFigure.getBestTargetAnchor(link.getTargetRef(), distance, newSourceLocation.x);
		SeDiAnchor newTargetAnchor = (SeDiAnchor)targetEP.getConnectionAnchor(newTargetRef);
		// When another anchor is chosen, a reconnect-target request is built against the same
		// connection and handed to the target edit part.
		if( newTargetRef != oldTargetRef ) {
			ReconnectRequest moveTargetRequest = new ReconnectRequest();
					moveTargetRequest.setConnectionEditPart(connectionEP);
					moveTargetRequest.setTargetEditPart(targetEP);
					moveTargetRequest.setType(RequestConstants.REQ_RECONNECT_TARGET);
					moveTargetRequest.setLocation(newTargetAnchor.getLocation(null));
					Command moveTargetCmd = targetEP.getCommand(moveTargetRequest);				    
					// If the target edit part gives no command, the target end stays where it is
					// and no hint is added.
					if( moveTargetCmd != null ) {
						SetAnchorHintsCommand hintCmd = new SetAnchorHintsCommand();
						hintCmd.setTargetHint(newTargetRef);
						cmd.add(hintCmd);
						cmd.add(moveTargetCmd);
					} // else: not allowed, do not move
		}
		Command[] cmds = new Command[cmd.size()];
		return cmd.toArray(cmds);
	}

	/**
	 * The array runs the receive-owner analysis, then the glue that computes the new receive
	 * position, then the move.
	 */
	public Command[] getReconnectTargetCommands(ReconnectRequest request) {
		final LinkElement<Message> link = (LinkElement<Message>)request.getConnectionEditPart().getModel();
		final SeDiSubpartEditPart receiverEP = (SeDiSubpartEditPart)request.getTarget();
		final ConnectionAnchor receiveAnchor = receiverEP.getTargetConnectionAnchor(request);

		final AnalyseOwnerCommand receiveOwnerCmd = new AnalyseOwnerCommand();
		receiveOwnerCmd.setDiagram(link.getDiagram());
		receiveOwnerCmd.setLocation(receiveAnchor.getLocation(null));
		receiveOwnerCmd.setAnyEditPart(receiverEP);

		final MoveMessageCommand moveTargetCmd = new MoveMessageCommand();
		moveTargetCmd.setMessage(link.getTypedElement());

		Command glue2 = new Command() {
			public void execute() {
				MessageEndPosition newPosition = findTargetPosition(receiverEP, link,
						receiveAnchor, receiveOwnerCmd.getOwner2());
				moveTargetCmd.setReceivePosition(newPosition);
			}
		};
		return new Command[] { receiveOwnerCmd, glue2, moveTargetCmd };
	}

	/**
	 * Find a new source position for the message, respecting any linkages to old source anchor
	 * @param editPart
	 * @param link
	 * @param sourceAnchor
	 * @param owner
	 */
	private MessageEndPosition findSourcePosition(SeDiSubpartEditPart editPart, LinkElement<Message> link, ConnectionAnchor sourceAnchor,
			NamedElement owner) {
		// If the computed lifeline position is the message's own send event, the end would be
		// placed relative to itself. The position is then recomputed from the old source anchor,
		// so the end stays where it was.
		MessageEndPosition position = editPart.getMessagePosition(sourceAnchor, true, owner );
		if( position instanceof LifelineMessageEndPosition ) {
			LifelineMessageEndPosition lp = (LifelineMessageEndPosition)position;
			if( lp.getLifelinePosition() == link.getTypedElement().getSendEvent() ) {
				ConnectionAnchor oldSourceAnchor =  editPart.getConnectionAnchor(link.getSourceRef());
				position = editPart.getMessagePosition(oldSourceAnchor, true, owner);
			} // else: ordinary positioning
		} // else: ordinary positioning
		return position;
	}

	/**
	 * Find a new target position for the message, respecting any linkages to old target anchor
	 * @param editPart
	 * @param link
	 * @param targetAnchor
	 * @param targetOwner
	 */
	private MessageEndPosition findTargetPosition(SeDiSubpartEditPart editPart, LinkElement<Message> link, ConnectionAnchor targetAnchor,
			NamedElement targetOwner) {
		// This mirrors the source case. When the computed position is the message's own receive
		// event, the old target anchor is used instead.
		MessageEndPosition position = editPart.getMessagePosition(targetAnchor, false, targetOwner );
		if( position instanceof LifelineMessageEndPosition ) {
			LifelineMessageEndPosition lp = (LifelineMessageEndPosition)position;
			if( lp.getLifelinePosition() == link.getTypedElement().getReceiveEvent() ) {
				ConnectionAnchor oldTargetAnchor =  editPart.getConnectionAnchor(link.getTargetRef());
				position = editPart.getMessagePosition(oldTargetAnchor, false, targetOwner);
			} // else: ordinary positioning
		} // else: ordinary positioning
		return position;
	}

}
