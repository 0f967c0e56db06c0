/*
 * Shows a UML comment's body as the label of a comment figure and lets it be edited in place.
 * Bounds come from the graphical model, are adjusted by the figure's preferred bounds, and are
 * handed to the parent as a layout constraint. A body change triggers a full visual refresh, while
 * a bounds change redoes only the bounds.
 */
package no.lorlalor.ifi.uml.sedi.edit;

import no.lorlalor.ifi.uml.sedi.edit.manager.CommentDirectEditManager;
import no.lorlalor.ifi.uml.sedi.edit.policy.CommentDirectEditPolicy;
import no.lorlalor.ifi.uml.sedi.edit.policy.SeDiSubpartEditPolicy;
import no.lorlalor.ifi.uml.sedi.figures.CommentFigure;
import no.lorlalor.ifi.uml.sedi.figures.ILabeledFigure;
import no.lorlalor.ifi.uml.sedi.model.ElementView;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement2;
import no.lorlalor.ifi.uml.sedi.model.ModelPackage;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.uml2.uml.Comment;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.UMLPackage;

public class CommentEditPart extends AbstractDirectEditableEditPart {
	
	public CommentEditPart ( ElementView view ) {
		super(view);
	}
	
	@Override
	protected IFigure createFigure () {
		return new CommentFigure();
	}

	@Override
	protected void createEditPolicies () {
		super.createEditPolicies();
		installEditPolicy("DirectEditPolicy", new CommentDirectEditPolicy());
		installEditPolicy("ComponentEditPolicy", new SeDiSubpartEditPolicy());
	}

	@Override
	protected void performDirectEdit ( Request request ) {
		new CommentDirectEditManager(this, getCellEditorLocator()).show();
	}

	@Override
	protected void refreshVisuals () {
		// Bounds are set before the inherited refresh runs.
		refreshVisualsBounds();
		super.refreshVisuals();
	}
	
	protected void refreshVisualsBounds() {
		GraphicalElement2 model = (GraphicalElement2) getModel();
		CommentFigure figure = (CommentFigure) getFigure();
		
		Rectangle bounds = model.getBounds();
		// The figure derives its preferred rectangle from the stored model bounds, and that
		// rectangle, not the raw one, is used for both layout and display.
		Rectangle preferred = figure.getPreferredBounds(bounds);
		
		// The parent is null until this part is added, so no constraint can be set then; the
		// figure still gets its bounds.
		if ( getParent() != null ) {
			((GraphicalEditPart)getParent()).setLayoutConstraint(this, figure, preferred);
		}
		
		figure.setBounds(preferred);
	}
	
	protected void refreshVisualsLabel() {
		// Only figures that support labels receive the comment body.
		if ( getFigure() instanceof ILabeledFigure ) {
			Comment model = getUMLModel_2();
			ILabeledFigure figure = (ILabeledFigure) getFigure();
			
			figure.setLabel(model.getBody());
		}
	}

	/**
	 * UML changes other than the body are ignored; there is no fallback to the superclass here.
	 */
	protected void umlModelChanged(Notification evt) {
		switch ( evt.getFeatureID(UMLPackage.class) ) {
		case UMLPackage.COMMENT__BODY:
			refreshVisuals();
			break;
		}
	}
	
	protected void graphicalModelChanged(Notification evt) {
		switch ( evt.getFeatureID(ModelPackage.class) ) {
		case ModelPackage.GRAPHICAL_ELEMENT2__BOUNDS:
			refreshVisualsBounds();
			break;
			
		default:
			super.graphicalModelChanged(evt);
		}
	}
	
	public Comment getUMLModel_2() {
		ElementView view = (ElementView) getModel();
		// The cast assumes the view wraps a Comment and throws ClassCastException for any other
		// element.
		return (Comment) view.getElement();
	}
	
	public Element getUMLModel() {
		return getUMLModel_2();
	}
}
