package no.lorlalor.ifi.uml.sedi.edit;

import no.lorlalor.ifi.uml.sedi.figures.ILabeledFigure;
import no.lorlalor.ifi.uml.sedi.model.NamedElementView;

import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.NamedElement;

/**
 * Extends the raw type, so getUMLModel returns Element; use getUMLModel_2 for the typed
 * element.
 */
public abstract class AbstractNamedEditPart<T extends NamedElement>
	extends
		AbstractDirectEditableEditPart {

	/**
	 * Typically subclassed with model element type.
	 * Typically implemented by going through UML model, i.e. getModel().getUmlModel().
	 */
	public AbstractNamedEditPart(NamedElementView model) {
		super(model);
	}

	protected void refreshVisualsLabel() {
		// Figures without a label are left unchanged, and a null name is passed on as is.
		if (getFigure() instanceof ILabeledFigure) {
			NamedElementView model = (NamedElementView)getModel();
			ILabeledFigure figure = (ILabeledFigure)getFigure();
			figure.setLabel(model.getNamedElement().getName());
		}
	}
	
	/**
	 * UML model (wrapped)
	 */
	@SuppressWarnings("unchecked")
	public T getUMLModel_2() {
		NamedElementView view = (NamedElementView)getModel();
		return (T)view.getNamedElement();
	}

	@Override
	public Element getUMLModel() {
		return getUMLModel_2();
	}

}
