/*
 * Decides whether a message connection may be created at an anchor or have an end moved to it.
 * Creation starts only for a MessageSpecification request. Completing or reconnecting goes through
 * check, which needs distinct source and target parts and a connection that is a
 * MessageSpecification or an instance of the UML Message class. That class is looked up by name on
 * first need and cached in a static field shared by all instances.
 */
package no.lorlalor.ifi.uml.sedi.figures;

import no.lorlalor.ifi.uml.sedi.editor.MessageSpecification;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;

public class EOAnchorPolicy implements AnchorPolicy {
	
	/**
	 * Null until the Message class is first resolved, then reused.
	 */
	private static Class messageClass;

	public boolean acceptConnectionCreate(ConnectionAnchor anchor, CreateConnectionRequest request) {
		return request.getNewObject() instanceof MessageSpecification;
	}

	public boolean acceptConnectionComplete(ConnectionAnchor anchor, CreateConnectionRequest request) {
		return check(request.getNewObject(), request.getSourceEditPart(), request.getTargetEditPart());
	}

	public boolean acceptReconnectSource(ConnectionAnchor anchor, ReconnectRequest request) {
		// Moving the source pairs the new part under the request with the connection's unchanged
		// target.
		return check(request.getConnectionEditPart().getModel(), 
				request.getTarget(), request.getConnectionEditPart().getTarget());
	}

	public boolean acceptReconnectTarget(ConnectionAnchor anchor, ReconnectRequest request) {
		return check(request.getConnectionEditPart().getModel(), 
				request.getConnectionEditPart().getSource(), request.getTarget());
	}

	private boolean check(Object connection, Object source, Object target) {
		// Identical source and target are refused. Because of short-circuiting, the Message class
		// is loaded only when source and target differ.
		if (source != target && (ModelUtil.neIsInstance(connection, (messageClass == null) ? messageClass = (classForName("org.eclipse.uml2.uml.Message")) : messageClass) 
				|| connection instanceof MessageSpecification)) {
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
			// The checked ClassNotFoundException is rewrapped as an unchecked error so callers
			// need no throws clause; initCause keeps the original as the cause.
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
