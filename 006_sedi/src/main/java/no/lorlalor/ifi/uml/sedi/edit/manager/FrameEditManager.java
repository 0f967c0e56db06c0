package no.lorlalor.ifi.uml.sedi.edit.manager;

import no.lorlalor.ifi.uml.sedi.model.NamedElementView;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.uml2.uml.Interaction;

/**
 * Direct editing manager for outer Interaction frame.
 *
 */
public class FrameEditManager extends LabelDirectEditManager {

    public FrameEditManager(GraphicalEditPart source,
            CellEditorLocator locator)
    {
        super(source, locator);
        initText=getInitialEditorText();
    }

    /**
     * Falls back to an empty string when no Interaction is attached or the Interaction has no
     * name.
     */
    @Override
    protected String getInitialEditorText() {
        NamedElementView<Interaction> view  = (NamedElementView<Interaction>)getEditPart().getModel();
        Interaction interaction=view.getTypedElement();
        return interaction!=null && interaction.getName()!=null ? interaction.getName() : "";
    }

}
