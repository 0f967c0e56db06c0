/*
 * Starts the editor of an interaction use on the name of the interaction it refers to. It starts
 * with an empty string when the use refers to nothing or when that name is null.
 */
package no.lorlalor.ifi.uml.sedi.edit.manager;

import no.lorlalor.ifi.uml.sedi.edit.IOEditPart;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.uml2.uml.InteractionUse;

public class InteractionUseEditManager extends LabelDirectEditManager {

	public InteractionUseEditManager(GraphicalEditPart source,
			CellEditorLocator locator) {
		super(source, locator);
	}
	
	@Override
	protected String getInitialEditorText() {
		String initialValue = null;
		IOEditPart iuseEP = (IOEditPart) getEditPart();
		// The part's UML model must be an InteractionUse, or the cast fails.
		InteractionUse iuse = (InteractionUse) iuseEP.getUMLModel();
		if (iuse.getRefersTo() != null) {
			initialValue = iuse.getRefersTo().getName();
		}
		return initialValue != null ? initialValue : "";
	}

}
