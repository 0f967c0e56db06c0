/*
 * Governs message connections on an interaction use's anchors. Starting a connection needs a
 * MessageSpecification request. Completing or moving an end goes through check, which refuses
 * identical source and target and accepts a MessageSpecification or any instance of the UML
 * Message class. That class is resolved by name on first need and cached statically. The
 * connection's model object is checked as it is, without unwrapping.
 */
package no.lorlalor.ifi.uml.sedi.figures;

import no.lorlalor.ifi.uml.sedi.editor.MessageSpecification;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;

public class InteractionUseAnchorPolicy implements AnchorPolicy
{
	
	/**
	 * Null until first resolved; shared by all instances of this policy.
	 */
	private static Class messageClass;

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
		// Moving the source pairs the new part under the request with the connection's unchanged
		// target.
		return check( request.getConnectionEditPart().getModel(), 
						request.getTarget(), request.getConnectionEditPart().getTarget());
	}

	public boolean acceptReconnectTarget(ConnectionAnchor anchor, ReconnectRequest request)
	{
		// Moving the target keeps the connection's current source.
		return check( request.getConnectionEditPart().getModel(), 
						request.getConnectionEditPart().getSource(), request.getTarget());
	}
	
	private boolean check( Object connection, Object source, Object target )
	{
		// Short-circuiting means the Message class is loaded only once source and target are known
		// to differ.
		if( source != target && 
				(ModelUtil.neIsInstance(connection,(messageClass == null) ? messageClass = (classForName("org.eclipse.uml2.uml.Message")) : messageClass ) 
						|| connection instanceof MessageSpecification)
				) {
			return true;
		}
		return false;
	}
	
	static Class classForName(final String s) throws NoClassDefFoundError
	{
		try
		{
			return Class.forName(s);
		}
		catch (ClassNotFoundException e)
		{
			// The checked exception becomes an unchecked error with the original kept as its
			// cause, so check needs no throws clause.
			final NoClassDefFoundError e1 = new NoClassDefFoundError(e.getMessage());
			try
			{
				e1.initCause(e);
			}
			catch (NoSuchMethodError e2)
			{
			    // IGNORE
			}
			throw e1;
		}
	}
	
}
