/*
 * Finds, for a given anchor reference string, the connected messages that attach to it, and wraps
 * each one as a MessageProxy. getMessages matches source connections by the link's sourceRef and
 * target connections by its targetRef, and each proxy remembers which end it stands for. Through a
 * proxy, a caller can read the anchor at the opposite end. It can also move its own end by running
 * a MoveAnchorCommand on the viewer's command stack, so the move can be undone.
 */
package no.lorlalor.ifi.uml.sedi.edit;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import no.lorlalor.ifi.uml.sedi.edit.command.MoveAnchorCommand;
import no.lorlalor.ifi.uml.sedi.figures.MessageAccess;
import no.lorlalor.ifi.uml.sedi.figures.MessageProxy;
import no.lorlalor.ifi.uml.sedi.figures.SeDiAnchor;
import no.lorlalor.ifi.uml.sedi.model.LinkElement;
import no.lorlalor.ifi.uml.sedi.model.NamedElementView;

import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.uml2.uml.NamedElement;

public abstract class AnchoringEditPart<T extends NamedElement>
	extends
		SeDiSubpartEditPart<T>
	implements
		MessageAccess {

	public AnchoringEditPart(NamedElementView model) {
		super(model);
	}

	public MessageProxy[] getMessages(String ref) {
		// message uses anchorRef, not figure
		List<MessageProxy> proxies = new LinkedList<MessageProxy>();
		
		// Source connections are the links that start at this part; their sourceRef names the
		// anchor used on this part.
		List candidateList = getSourceConnections();
		for (Iterator i = candidateList.iterator(); i.hasNext();) {
			ConnectionEditPart candidate 
				= (ConnectionEditPart)i.next();
			LinkElement message = (LinkElement)candidate.getModel();
			// Each link's sourceRef must be non-null, because equals is called on it rather than
			// on ref.
			if (message.getSourceRef().equals(ref)) {
				// true marks the proxy as the source end of the link.
				proxies.add(new MessageProxyImpl(candidate, true));
			}
		}
		
		candidateList = getTargetConnections();
		for (Iterator i = candidateList.iterator(); i.hasNext();) {
			ConnectionEditPart candidate 
				= (ConnectionEditPart)i.next();
			LinkElement message = (LinkElement)candidate.getModel();
			// A link from this part to itself appears in both lists, so it can yield two proxies,
			// one for each end.
			if (message.getTargetRef().equals(ref)) {
				proxies.add(new MessageProxyImpl(candidate, false));
			}
		}

		return proxies.toArray(new MessageProxy[proxies.size()]);
	}
	

	private class MessageProxyImpl
		implements
			MessageProxy {
		
		private final ConnectionEditPart link;
		private final boolean sourceAnchor;

		public MessageProxyImpl(ConnectionEditPart connection, boolean sourceAnchor) {
			this.link = connection;
			this.sourceAnchor = sourceAnchor;
		}

		/**
		 * A source proxy asks the target edit part for its target anchor, and a target proxy asks
		 * the source edit part for its source anchor. Both parts must be NodeEditParts that return
		 * SeDiAnchors.
		 */
		public SeDiAnchor getOtherAnchor() {
			SeDiAnchor otherAnchor = null;
			if (sourceAnchor) {
				NodeEditPart targetEP = (NodeEditPart)link.getTarget();
				otherAnchor = (SeDiAnchor)targetEP.getTargetConnectionAnchor(link);
			} else {
				NodeEditPart sourceEP = (NodeEditPart)link.getSource();
				otherAnchor = (SeDiAnchor)sourceEP.getSourceConnectionAnchor(link);
			}
			return otherAnchor;
		}

		public void updateMyAnchor(String tag) {
			LinkElement model = (LinkElement)link.getModel();
			// Running through the command stack puts the move on the editor's undo history, unlike
			// a direct change to the model.
			getViewer().getEditDomain().getCommandStack()
				.execute(new MoveAnchorCommand(model, tag, sourceAnchor));
		}
	}


}
