/*
 * Creates edit parts for SeDi models. When a graphical element's UML element is an InteractionUse
 * or a Lifeline, it substitutes RSM edit parts whose open request opens the referenced RSM
 * diagram.
 */
package no.lorlalor.ifi.uml.sedi.rsm.edit;

import no.lorlalor.ifi.uml.sedi.edit.SeDiEditPartFactory;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;

import org.eclipse.gef.EditPart;
import org.eclipse.uml2.uml.InteractionUse;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.NamedElement;

/**
 * Try handle double click on RSM (referenced) interaction occurance, 
 * and lifeline...
 *
 */
public class RsmEditPartFactory extends SeDiEditPartFactory {

	/** {@inheritDoc} */
	@Override
	public EditPart createEditPart(EditPart context, Object model) {
		// Any other model, including a graphical element with a different UML element, falls
		// through to the inherited factory.
		if (model instanceof GraphicalElement) {
			GraphicalElement view = (GraphicalElement) model;
			NamedElement umlElement = view.getNamedElement();
			if (umlElement instanceof InteractionUse) {
				return new RsmIUEditPart(view);
			}
			if (umlElement instanceof Lifeline) {
				return new RsmLifelineEditPart(view);
			}
		}
		return super.createEditPart(context, model);
	}
	
}
