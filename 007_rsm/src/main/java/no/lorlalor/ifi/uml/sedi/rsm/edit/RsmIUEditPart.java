/*
 * Interaction-use edit part whose open request opens, through ModelUtil, the diagram of the
 * interaction it refers to.
 */
package no.lorlalor.ifi.uml.sedi.rsm.edit;

import no.lorlalor.ifi.uml.sedi.edit.IOEditPart;
import no.lorlalor.ifi.uml.sedi.model.NamedElementView;

import org.eclipse.uml2.uml.InteractionUse;

/**
 * Custom EditPart for InteractionUse with open diagram redifined 
 *
 */
public class RsmIUEditPart extends IOEditPart {

	public RsmIUEditPart(NamedElementView view) {
		super(view);
	}
	
	@Override
	protected void performOpenRequest() {
		InteractionUse iuse = (InteractionUse) super.getUMLModel();
		// Without a referenced interaction, the request does nothing.
		if (iuse.getRefersTo() == null) {
			return;
		}
		
		ModelUtil.openDiagramFor(iuse.getRefersTo());
	}

}
