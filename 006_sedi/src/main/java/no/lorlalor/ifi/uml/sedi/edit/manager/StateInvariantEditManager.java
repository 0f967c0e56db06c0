/*
 * Starts the state-invariant editor on the body text of the invariant constraint's specification,
 * read by ModelUtil.getBody when that specification is an opaque expression. The edit part's model
 * must be a NamedElementView whose typed element is a StateInvariant.
 */
package no.lorlalor.ifi.uml.sedi.edit.manager;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import no.lorlalor.ifi.uml.sedi.model.NamedElementView;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.StateInvariant;
import org.eclipse.uml2.uml.ValueSpecification;

public class StateInvariantEditManager extends LabelDirectEditManager {

	public StateInvariantEditManager(GraphicalEditPart source,
			CellEditorLocator locator) {
		super(source, locator);
	}
	
	@Override
	protected String getInitialEditorText() {
		String initialValue = null;
        NamedElementView<StateInvariant> view = 
        	(NamedElementView) getEditPart().getModel();
        
        StateInvariant stateInv = view.getTypedElement();
        Constraint invariant = stateInv.getInvariant();
        if (invariant != null) {
        	ValueSpecification valueSpec = invariant.getSpecification();
        	// Only an OpaqueExpression has a body to read, so other kinds of specification are
        	// skipped.
        	if (valueSpec != null && valueSpec instanceof OpaqueExpression) {
        		initialValue = ModelUtil.getBody(((OpaqueExpression) valueSpec));
        	}
        }
        
        // may also be zero-length string, but not null.
        assert(initialValue != null);
        
        return initialValue;
	}

}
