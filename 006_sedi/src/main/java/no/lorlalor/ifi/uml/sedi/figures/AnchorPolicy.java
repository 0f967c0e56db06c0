/*
 * Decides whether a connection may be created, completed or reconnected at a given anchor; each
 * method answers for one step of a GEF connection request.
 */
package no.lorlalor.ifi.uml.sedi.figures;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;

public interface AnchorPolicy {

    boolean acceptConnectionCreate(ConnectionAnchor anchor, CreateConnectionRequest request);

    boolean acceptConnectionComplete(ConnectionAnchor anchor, CreateConnectionRequest request);

    boolean acceptReconnectSource(ConnectionAnchor anchor, ReconnectRequest request);

    boolean acceptReconnectTarget(ConnectionAnchor anchor, ReconnectRequest request);

}
