package no.lorlalor.ifi.uml.sedi.edit;

import no.lorlalor.ifi.uml.sedi.figures.SeDiSubpartFigure;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.ModelPackage;
import no.lorlalor.ifi.uml.sedi.model.NamedElementView;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.uml2.uml.NamedElement;

public abstract class AbstractGraphicalEditPart<T extends NamedElement>
	extends
		AbstractNamedEditPart<T> {

	/**
	 * Generic EditPart implementation including graphical stuff.
	 */
	public AbstractGraphicalEditPart(NamedElementView model) {
		super(model);
	}

	
	@Override
	protected void refreshVisuals() {
		// The label is refreshed in super first, so the preferred bounds are computed with the
		// current text.
		super.refreshVisuals();
		
		refreshVisualsBounds();
	}

	/**
	 * Get size and location from model, ensure that figure's preferred size
	 * is respected, and apply to figure.
	 * Will update static size if preferred size does not fit.
	 * Implementation is ok for e.g. rectangles, would possibly need overriding
	 * for other figures.
	 */
	protected void refreshVisualsBounds() {
		GraphicalElement model = (GraphicalElement) getModel();
		SeDiSubpartFigure figure = (SeDiSubpartFigure)getFigure();
		
		Rectangle modelBounds = model.getBounds();
		Rectangle preferredBounds = figure.getPreferredBounds(modelBounds);
		// Writing back only when different matters: a model bounds change notifies
		// graphicalModelChanged, which calls refreshVisuals again.
		if (!preferredBounds.equals(modelBounds)) {
			model.setBounds(preferredBounds);
		}

		// Without a parent, only the figure itself receives the bounds.
		if (getParent() != null) {
			((GraphicalEditPart)getParent())
				.setLayoutConstraint(this, figure, preferredBounds);
		}

		figure.setBounds(preferredBounds);
	}
	

	protected void graphicalModelChanged(Notification evt) {
		switch (evt.getFeatureID(ModelPackage.class)) {
		// Only feature 2 of ModelPackage triggers a visual refresh; other features go to the
		// default handler.
		case ModelPackage.GRAPHICAL_ELEMENT__BOUNDS:
			refreshVisuals();
			break;
		default:
			super.graphicalModelChanged(evt);
		}
	}


}
