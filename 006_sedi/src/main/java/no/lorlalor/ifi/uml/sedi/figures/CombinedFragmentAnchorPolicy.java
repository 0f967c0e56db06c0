/*
 * Decides where messages and separators may attach to a combined fragment's anchors, using the
 * fragment figure's absolute bounds. Messages are accepted on any anchor as long as their two ends
 * are on different edit parts. Separators must start on the fragment's left edge and end on its
 * right-edge anchor, on the same fragment and at the same height. Each kind is recognised either
 * by its editor specification class or by a UML2 model class that is looked up by name once and
 * cached in a static field.
 */
package no.lorlalor.ifi.uml.sedi.figures;

import no.lorlalor.ifi.uml.sedi.editor.MessageSpecification;
import no.lorlalor.ifi.uml.sedi.editor.SeparatorSpecification;
import no.lorlalor.ifi.uml.sedi.model.LinkElement;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;

public class CombinedFragmentAnchorPolicy implements AnchorPolicy {

    private final CombinedFragmentFigure owner;
    /**
     * Filled lazily by isMessage and isSeparator and shared by every policy instance.
     */
    private static Class interactionOperandClass, messageClass;

    public CombinedFragmentAnchorPolicy(CombinedFragmentFigure owner) {
        this.owner = owner;
    }

    public boolean acceptConnectionCreate(ConnectionAnchor anchor, CreateConnectionRequest request) {
        Object o = request.getNewObject();

        if (isMessage(o)) return true;
        if (isSeparator(o)) {
            Point anchorLocation = anchor.getLocation(null);
            Rectangle ownerBounds = owner.getBounds().getCopy();
            owner.translateToAbsolute(ownerBounds);

            // A separator may start only on the left-edge anchor, more than 20 below the top and
            // more than 10 above the bottom; with bounds at y 100 and height 130, that allows y
            // from 121 to 219.
            if (anchorLocation.x == ownerBounds.x && anchorLocation.y < ownerBounds.bottom()-10 && anchorLocation.y > ownerBounds.y+20) {
                return true;
            }
            return false;
        }

        return false;
    }

    public boolean acceptConnectionComplete(ConnectionAnchor anchor, CreateConnectionRequest request) {
        Object o = request.getNewObject();

        if (isMessage(o)) {

            // A message needs two different edit parts at its ends.
            if (request.getSourceEditPart() == request.getTargetEditPart()) return false;

            return true;

        } else if (isSeparator(o)) {

            if (request.getSourceEditPart() != request.getTargetEditPart()) return false;

            Point anchorLocation = anchor.getLocation(null);
            Rectangle ownerBounds = owner.getBounds().getCopy();
            owner.translateToAbsolute(ownerBounds);

            // right()-1 is the x of the right-edge anchor that
            // CombinedFragmentFigure.contributeAnchors places at width-1.
            if (anchorLocation.x != ownerBounds.right()-1) return false;

            NodeEditPart sourceEP = (NodeEditPart) request.getSourceEditPart();
            ConnectionAnchor sourceAnchor = sourceEP.getSourceConnectionAnchor(request);
            Point sourceLocation = sourceAnchor.getLocation(null);
            // The separator must be horizontal: its source anchor, taken from the source edit part
            // for this request, must share the target anchor's y.
            if (sourceLocation.y == anchorLocation.y) {
                return true;
            }
            return false;
        }
        return false;
    }

    public boolean acceptReconnectSource(ConnectionAnchor anchor, ReconnectRequest request) {
        LinkElement link = (LinkElement) request.getConnectionEditPart().getModel();
        if (isMessage(link)) {
            // Moving a message's source is refused when it would land on the part that is already
            // its target.
            if (request.getTarget() != request.getConnectionEditPart().getTarget()) {
                return true;
            }
            return false;
        }

        if (isSeparator(link)) {
            Point anchorLocation = anchor.getLocation(null);
            Rectangle ownerBounds = owner.getBounds().getCopy();
            owner.translateToAbsolute(ownerBounds);

            if (anchorLocation.x != ownerBounds.x) return false;

            // A separator's source may move only along the left edge of the same fragment that
            // holds its target.
            if (request.getTarget() != request.getConnectionEditPart().getTarget()) {
                return false;
            }

            return true;
        }

        return false;
    }

    public boolean acceptReconnectTarget(ConnectionAnchor anchor, ReconnectRequest request) {
        LinkElement link = (LinkElement) request.getConnectionEditPart().getModel();
        if (isMessage(link)) {
            if (request.getConnectionEditPart().getSource() != request.getTarget()) {
                return true;
            }
            return false;
        }

        // The target end of a separator can never be reconnected.
        if (isSeparator(link)) {
            // Separator target?
            return false;
        }

        return false;
    }

    /**
     * The UML2 class is loaded on first use, and loadClass throws NoClassDefFoundError if that
     * class cannot be found.
     */
    private boolean isMessage(Object connection) {
        return connection instanceof MessageSpecification
               || ModelUtil.neIsInstance(connection, messageClass != null? messageClass : (messageClass = loadClass("org.eclipse.uml2.uml.Message")));
    }

    private boolean isSeparator(Object connection) {
        return connection instanceof SeparatorSpecification
               ||  ModelUtil.neIsInstance(connection,
                                          interactionOperandClass != null? interactionOperandClass : (interactionOperandClass = loadClass("org.eclipse.uml2.uml.InteractionOperand")));
    }

    /**
     * Utility method for loading a class and convert ClassNotFoundException to
     * a NoClassDefFoundError.
     * @param className the full name of the class to be loaded.
     * @return the class if found.
     * @throws NoClassDefFoundError if the class was not found.
     */
    static Class loadClass(String className) throws NoClassDefFoundError {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException notFound) {
            NoClassDefFoundError error = new NoClassDefFoundError(notFound.getMessage());
            try {
                error.initCause(notFound);
            } catch (java.lang.NoSuchMethodError noSuchMethod) {
                // Ignored.
                // The method Throwable.initCause(Throwable) may be undefined
                // Not applicable on all platforms.
            }
            throw error;

        }
    }

}
