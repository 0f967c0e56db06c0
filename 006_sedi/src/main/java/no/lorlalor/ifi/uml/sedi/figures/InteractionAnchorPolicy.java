/*
 * Accepts message connections on an interaction's anchors. Creation starts only for a
 * MessageSpecification. Completion and reconnection need distinct source and target parts and a
 * connection that is a UML Message or a MessageSpecification. The Message type is referenced
 * directly. An existing connection's LinkElement model is unwrapped to its named element before
 * the check.
 */
package no.lorlalor.ifi.uml.sedi.figures;

import no.lorlalor.ifi.uml.sedi.editor.MessageSpecification;
import no.lorlalor.ifi.uml.sedi.model.LinkElement;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;
import org.eclipse.uml2.uml.Message;

public class InteractionAnchorPolicy implements AnchorPolicy
{

	public boolean acceptConnectionCreate(ConnectionAnchor anchor, CreateConnectionRequest request)
	{
		return request.getNewObject() instanceof MessageSpecification;
	}

	public boolean acceptConnectionComplete(ConnectionAnchor anchor, CreateConnectionRequest request)
	{
		return check( request.getNewObject(), 
						request.getSourceEditPart(), request.getTargetEditPart());
	}

	public boolean acceptReconnectSource(ConnectionAnchor anchor, ReconnectRequest request)
	{
		// The connection model must be a LinkElement; its named element is checked, and the new
		// source is paired with the unchanged target.
		return check( ((LinkElement)request.getConnectionEditPart().getModel()).getNamedElement(), 
						request.getTarget(), request.getConnectionEditPart().getTarget());
	}

	public boolean acceptReconnectTarget(ConnectionAnchor anchor, ReconnectRequest request)
	{
		return check( ((LinkElement)request.getConnectionEditPart().getModel()).getNamedElement(), 
						request.getConnectionEditPart().getSource(), request.getTarget());
	}
	
	private boolean check( Object connection, Object source, Object target )
	{
		// Identical source and target are refused, so a message cannot start and end on the same
		// part.
		if( source != target && 
				(connection instanceof Message || connection instanceof MessageSpecification) )
			return true;
		return false;
	}
	
}
