/*
 * Opens the in-place editor of a combined fragment on the name of its interaction operator. When
 * the fragment has no operator set, the editor starts with the fixed text "<op>" instead.
 */
package no.lorlalor.ifi.uml.sedi.edit.manager;

import no.lorlalor.ifi.uml.sedi.model.NamedElementView;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.InteractionOperatorKind;

public class CombinedFragmentEditManager extends LabelDirectEditManager {

	public CombinedFragmentEditManager(GraphicalEditPart source,
			CellEditorLocator locator) {
		super(source, locator);
	}
	
	@Override
	protected String getInitialEditorText() {
		String initialValue = null;
        // The edit part's model must be a NamedElementView whose typed element is a
        // CombinedFragment. The raw cast checks neither of these.
        NamedElementView<CombinedFragment> view = (NamedElementView) getEditPart().getModel();
        
        CombinedFragment cfragment = view.getTypedElement();
        InteractionOperatorKind op = cfragment.getInteractionOperator();
        
        if (op != null) {
        	initialValue = op.getName();
        } else {
        	initialValue = "<op>";
        }
        
        return initialValue;
	}

}
