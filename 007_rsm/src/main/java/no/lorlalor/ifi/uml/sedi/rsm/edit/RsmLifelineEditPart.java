/*
 * Lifeline edit part whose open request opens the diagram of the interaction that the lifeline's
 * decomposition refers to.
 */
package no.lorlalor.ifi.uml.sedi.rsm.edit;

import no.lorlalor.ifi.uml.sedi.edit.LifelineEditPart;
import no.lorlalor.ifi.uml.sedi.model.NamedElementView;

import org.eclipse.uml2.uml.Lifeline;

/**
 * EditPart with custom behaviour for decomposed lifelines
 *
 */
public class RsmLifelineEditPart extends LifelineEditPart {

	public RsmLifelineEditPart(NamedElementView view) {
		super(view);
	}
	
	@Override
	protected void performOpenRequest() {
		Lifeline lifeline = (Lifeline) super.getUMLModel();
		// Both the decomposition and its referenced interaction must be set; otherwise the request
		// does nothing.
		if (lifeline.getDecomposedAs() == null || lifeline.getDecomposedAs().getRefersTo() == null) {
			return;
		}
		
		ModelUtil.openDiagramFor(lifeline.getDecomposedAs().getRefersTo());
	}

}
