/*
 * Edit part for a combined fragment drawn as a coregion; the constructor rejects any fragment
 * whose operator is not parallel.
 */
package no.lorlalor.ifi.uml.sedi.edit;

import no.lorlalor.ifi.uml.sedi.edit.policy.SeDiSubpartEditPolicy;
import no.lorlalor.ifi.uml.sedi.figures.CoregionFigure;
import no.lorlalor.ifi.uml.sedi.model.NamedElementView;

import org.eclipse.draw2d.IFigure;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.InteractionOperatorKind;

public class CoregionEditPart extends SeDiSubpartEditPart {
	
	public CoregionEditPart ( NamedElementView<CombinedFragment> model ) {
		super(model);
		
		// only the parallel operator forms a coregion
		if ( model.getTypedElement().getInteractionOperator().getValue() != InteractionOperatorKind.PAR ) {
			throw new IllegalArgumentException(model.toString());
		}
	}
	
	@Override
	protected IFigure createFigure () {
		return new CoregionFigure();
	}
	
	@Override
	protected void createEditPolicies () {
		super.createEditPolicies();
		installEditPolicy("ComponentEditPolicy", new SeDiSubpartEditPolicy());
	}
}
