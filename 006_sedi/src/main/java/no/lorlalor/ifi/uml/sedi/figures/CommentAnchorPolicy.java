/*
 * Rejects every connection request at a comment's anchors, whether creating, completing or
 * reconnecting either end, so no connection can attach or be moved there.
 */
package no.lorlalor.ifi.uml.sedi.figures;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;

public class CommentAnchorPolicy implements AnchorPolicy {

    public boolean acceptConnectionCreate(ConnectionAnchor anchor, CreateConnectionRequest request) {
        return false;
    }

    public boolean acceptConnectionComplete(ConnectionAnchor anchor, CreateConnectionRequest request) {
        return false;
    }

    public boolean acceptReconnectSource(ConnectionAnchor anchor, ReconnectRequest request) {
        return false;
    }

    public boolean acceptReconnectTarget(ConnectionAnchor anchor, ReconnectRequest request) {
        return false;
    }

}
