/*
 * Starts the guard editor on the body text of an interaction constraint's specification, as
 * ModelUtil.getBody returns it, when that specification is an opaque expression. Every other case
 * starts with an empty string, including no constraint, no specification, another kind of
 * specification or a null body.
 */
package no.lorlalor.ifi.uml.sedi.edit.manager;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import no.lorlalor.ifi.uml.sedi.model.NamedElementView;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.uml2.uml.InteractionConstraint;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.ValueSpecification;

public class GuardEditManager extends LabelDirectEditManager {

	public GuardEditManager(GraphicalEditPart source,
			CellEditorLocator locator) {
		super(source, locator);
	}
	
	@Override
	protected String getInitialEditorText() {
		String initialValue = null;
        NamedElementView<InteractionConstraint> view = 
        	(NamedElementView) getEditPart().getModel();
        
        InteractionConstraint constraint = view.getTypedElement();
        if (constraint != null) {
        	ValueSpecification valueSpec = constraint.getSpecification();
        	// Only an OpaqueExpression has a body to read, so other kinds of value specification
        	// leave the editor empty.
        	if (valueSpec != null && valueSpec instanceof OpaqueExpression) {
        		initialValue = ModelUtil.getBody(((OpaqueExpression) valueSpec));
        	}
        }
        
        // The result is never null, so the cell editor always gets a string.
        return initialValue != null ? initialValue : "";
	}

}
