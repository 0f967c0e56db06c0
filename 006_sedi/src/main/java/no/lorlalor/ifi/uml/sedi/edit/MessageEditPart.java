/*
 * Controls a message connection. Its figure is a polyline with a label above its midpoint, and
 * refreshVisuals sets the line and arrowhead from the message's keywords annotation and message
 * sort. A direct-edit request opens a MessageEditManager placed over that label. umlModelChanged
 * redraws on cosmetic changes, while a new send or receive event reconnects the link model to the
 * view that owns that event, at an anchor picked by selectAnchor. While active, the shared
 * umlAdapter is hung on the message's opaque-expression arguments, so edits to those arguments
 * also reach umlModelChanged.
 */
package no.lorlalor.ifi.uml.sedi.edit;

import no.lorlalor.ifi.uml.sedi.SeDiPlugin;
import no.lorlalor.ifi.uml.sedi.edit.handlers.LifelineLinkHandler;
import no.lorlalor.ifi.uml.sedi.edit.manager.MessageEditManager;
import no.lorlalor.ifi.uml.sedi.edit.manager.MessageLabelLocator;
import no.lorlalor.ifi.uml.sedi.edit.policy.LinkEndpointEditPolicy;
import no.lorlalor.ifi.uml.sedi.edit.policy.MessageDirectEditPolicy;
import no.lorlalor.ifi.uml.sedi.edit.policy.MessageEditPolicy;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.LinkElement;
import no.lorlalor.ifi.uml.sedi.model.command.diagram.HintRegister;
import no.lorlalor.ifi.uml.sedi.model.util.MessageParser;
import no.lorlalor.ifi.uml.sedi.editor.message.MessageUtil;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.core.runtime.Status;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MidpointLocator;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.PolylineDecoration;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.MessageSort;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageEnd;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.ValueSpecification;

public class MessageEditPart extends AbstractLinkEditPart<Message> {
	
    public MessageEditPart(LinkElement<Message> model) {
        super(model);
    }
    
    @Override
    protected void createEditPolicies() {
        installEditPolicy(EditPolicy.CONNECTION_ENDPOINTS_ROLE, new LinkEndpointEditPolicy());
        installEditPolicy(EditPolicy.CONNECTION_ROLE, new MessageEditPolicy());
        installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new MessageDirectEditPolicy());
    }

    @Override
    protected IFigure createFigure() {
    	final Message message = getUMLModel();
    	final PolylineConnection connection = new PolylineConnection();
        // Index 0 places the label at the midpoint of the first segment, 3 pixels north of it.
        MidpointLocator position = new MidpointLocator(connection, 0);
        position.setRelativePosition(PositionConstants.NORTH);
        position.setGap(3);
        Label label = new Label(MessageParser.format(message));
        // The label is added before any decoration, so it stays child 0. refreshVisuals relies on
        // that.
        connection.add(label, position);
        return connection;
    }
    
    @Override
    protected void refreshVisuals() {
    	final Message message = getUMLModel();
    	final PolylineConnection figure = (PolylineConnection)getFigure();
    	Label label = (Label)figure.getChildren().get(0);
    	label.setText(MessageParser.format(message));
    	// Keywords take precedence over the sort. Return or create draws a dashed line with an
    	// open head, and destroy a solid line with an open head. The sort picks the head only when
    	// none of these keywords is present.
    	if (isReplyMessage() || isCreateMessage()) {
    		figure.setLineStyle(Graphics.LINE_DASH);
    		// Each refresh sets a new decoration, which replaces the previous one on the
    		// connection.
    		figure.setTargetDecoration(new PolylineDecoration());
    	} else if (isDestroyMessage()) {
    		figure.setLineStyle(Graphics.LINE_SOLID);
    		figure.setTargetDecoration(new PolylineDecoration());
    	} else {
    		figure.setLineStyle(Graphics.LINE_SOLID);
    		// Without a keyword, a synchronous call gives a filled head, asynchronous calls and
    		// signals an open head, and any other sort a filled head.
    		switch(message.getMessageSort().getValue()) {
    		case MessageSort.SYNCH_CALL:
    			figure.setTargetDecoration(new PolygonDecoration());
    			break;
    		case MessageSort.ASYNCH_CALL:
    		case MessageSort.ASYNCH_SIGNAL:
    			figure.setTargetDecoration(new PolylineDecoration());
    			break;
			default:
				figure.setTargetDecoration(new PolygonDecoration());
			}
    	}
        super.refreshVisuals();
    }
    
    protected boolean isReplyMessage() {
    	return containsKeyword("return");
    }
    
    protected boolean isCreateMessage() {
    	return containsKeyword("create");
    }
    
    protected boolean isDestroyMessage() {
    	return containsKeyword("destroy");
    }
    
    /**
     * A keyword counts when it is a detail key of the message's "keywords" annotation, whatever
     * its value. With no annotation there are no keywords.
     */
    protected boolean containsKeyword(String keyword) {
    	EAnnotation keywordsAnn = getUMLModel().getEAnnotation("keywords");
    	if (keywordsAnn == null) return false;
    	return keywordsAnn.getDetails().containsKey(keyword);
    }
    
    
    @Override
    public void performRequest(Request request) {
        // Direct-edit requests open the cell editor here. Every other request goes to the
        // superclass.
        if (request.getType() == RequestConstants.REQ_DIRECT_EDIT) {
            performDirectEdit();
        } else {
        	super.performRequest(request);
        }
    }

    protected void performDirectEdit() {
        new MessageEditManager(this, getCellEditorLocator()).show();
    }
    
    protected CellEditorLocator getCellEditorLocator() {
        return new MessageLabelLocator((PolylineConnection)getFigure());
    }
    
    /**
     * Filled by umlModelChanged on first use.
     */
    private static Class modelPackageClass;
    
    @Override
	protected void umlModelChanged(Notification evt) {
    	final LinkElement<Message> link = getLinkModel();
    	// Feature IDs are taken relative to the class loaded from ModelPackage and then compared
    	// with UMLPackage constants.
    	switch(evt.getFeatureID(modelPackageClass == null ? modelPackageClass = loadClass("no.lorlalor.ifi.uml.sedi.model.ModelPackage") : modelPackageClass)) {
    	case UMLPackage.ELEMENT__EANNOTATIONS:
    	case UMLPackage.NAMED_ELEMENT__NAME:
    	case UMLPackage.MESSAGE__MESSAGE_SORT:
    	case UMLPackage.MESSAGE__ARGUMENT:
    		// These changes only affect the label text and the arrow style.
    		refreshVisuals();
    		break;
    	case UMLPackage.MESSAGE__RECEIVE_EVENT:
    		// A null receive event is ignored, so the link keeps its current target.
    		final MessageEnd target = (MessageEnd)evt.getNewValue();
    		if (target != null) {
    			final GraphicalElement targetView = getMessageEndOwner(target);
				// A pending "target" hint takes precedence. The anchor ref is set on the link
				// before the target view, and then refresh redraws the part from both.
				final String targetAnchorRef = selectAnchor(targetView, target, (String)HintRegister.consumeHint("target"));
				link.setTargetRef(targetAnchorRef);
    			link.setTarget(targetView);
    			refresh();
    		}
    		break;
    	case UMLPackage.MESSAGE__SIGNATURE:
			// Moves the adapter from the old signature to the new one and refreshes. It then falls
			// through to the send-event branch, which tests the same new value again.
			deactivate(evt.getOldValue());
			activate(evt.getNewValue());
    		refreshVisuals();
    		// No break
    	case UMLPackage.MESSAGE__SEND_EVENT:
    		// Only a MessageEnd reconnects the source. A String only refreshes the figure, and any
    		// other value, null included, leaves the link as it is.
    		if (evt.getNewValue() instanceof MessageEnd) {
    			final MessageEnd sourceEvent = (MessageEnd)evt.getNewValue();
    			if (sourceEvent != null) {
    				final GraphicalElement sourceView = getMessageEndOwner(sourceEvent);
    				final String sourceAnchorRef = selectAnchor(sourceView, sourceEvent, (String)HintRegister.consumeHint("source"));
					link.setSourceRef(sourceAnchorRef);
    				link.setSource(sourceView);
    				refresh();
    			}
    		} else if (evt.getNewValue() instanceof String) {
    			refreshVisuals();
    		}
    		break;
    	default:
    		// Don't care
    		break;
    	}
    	
	}

    /**
     * Selects the anchor reference for connecting this send/receive-event.
     * @param view The view of the coverable of the event.
     * @param event The event we want to connect.
     * @param selector The selected anchor, as certified by {@link HintRegister}.
     * @return always an anchor reference.
     */
	private static String selectAnchor(final GraphicalElement view, final MessageEnd event, final String selector) {
		// The order of choice is: an explicit hint first, then LifelineLinkHandler for a lifeline
		// view. A missing view is logged as an error and falls back to "A1".
		String anchorReference = selector;
		if (selector == null) {
			if (view != null) {
				Object des = view.getNamedElement();
				if (des instanceof Lifeline) {
					LifelineLinkHandler leh = new LifelineLinkHandler();
					anchorReference = leh.selectAnchor(view, event);
				}
			} else {
				SeDiPlugin.getDefault().getLog().log(new Status(Status.ERROR, SeDiPlugin.getDefault().getBundle().getSymbolicName(), 1, "Assertion failed: method="+MessageEditPart.class.getSimpleName()+"#selectAnchor, view="+view+", event="+event+", anchorHint="+selector, null));
				anchorReference = "A1";
			}
		}
		assert anchorReference != null;
		return anchorReference;
	}
    
    
	/**
	 * Returns the view of the element who owns the provided event.
	 * @param event May be null.
	 * @return May return null.
	 */
    private GraphicalElement getMessageEndOwner(final MessageEnd event) {
    	// The owner is looked up through MessageUtil, then its view in the link's diagram. A null
    	// at either step returns null.
    	if (event == null) return null;
    	final NamedElement owner = MessageUtil.getOwner(event);
    	if (owner == null) return null;
    	return (GraphicalElement) getLinkModel().getDiagram().getViewFor(owner);
	}
    
    
    @Override
	public void activate() {
    	super.activate();
    	// The argument expressions are hooked after the superclass activates.
    	activate(getUMLModel());
    }
    
	public void activate(final Object model) {
    	if (model instanceof Message) {
    		Message message = (Message)model;
    		// Only OpaqueExpression arguments get the adapter. Other value specifications pass
    		// through activate and are ignored.
    		for(ValueSpecification argument : ModelUtil.getArguments(message)) {
    			activate(argument);
    		}
    	} else if (model instanceof OpaqueExpression) {
    		((EObject)model).eAdapters().add(umlAdapter);
    	}
    }
    
    @Override
	public void deactivate() {
    	// The arguments are unhooked before the superclass deactivates.
    	deactivate(getUMLModel());
    	super.deactivate();
    }
    
    private void deactivate(final Object model) {
    	if (model instanceof Message) {
    		Message message = (Message)model;
    		for(ValueSpecification argument : ModelUtil.getArguments(message)) {
    			deactivate(argument);
    		}
    	} else if (model instanceof OpaqueExpression) {
    		((EObject)model).eAdapters().remove(umlAdapter);
    	}
    }
    
    /**
     * Turns a ClassNotFoundException into a NoClassDefFoundError with the original as its cause.
     */
    static Class loadClass(final String className) throws NoClassDefFoundError {
    	try {
    		return Class.forName(className);
    	} catch (ClassNotFoundException e) {
			NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
			try {
				error.initCause(e);
			} catch (NoSuchMethodError e2) {
			}
			throw error;
    	}
    }
    
}
