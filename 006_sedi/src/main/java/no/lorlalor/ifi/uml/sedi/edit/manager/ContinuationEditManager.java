/*
 * Direct-edit manager that fills the label editor with the Continuation's label, read from the
 * edit part's model view when the manager is built.
 */
package no.lorlalor.ifi.uml.sedi.edit.manager;

import no.lorlalor.ifi.uml.sedi.model.NamedElementView;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.uml2.uml.Continuation;

public class ContinuationEditManager extends LabelDirectEditManager {

    public ContinuationEditManager(GraphicalEditPart source,
            CellEditorLocator locator)
    {
        super(source, locator);
        initText = getInitialEditorText();
    }

    @Override
    protected String getInitialEditorText() {
        NamedElementView<Continuation> view = (NamedElementView<Continuation>) getEditPart().getModel();
        Continuation cont = view.getTypedElement();
        String label = cont.getLabel();
        // This check runs only with assertions enabled; otherwise a null label is returned
        // unchanged.
        assert label!=null;
        return label;
    }

}
