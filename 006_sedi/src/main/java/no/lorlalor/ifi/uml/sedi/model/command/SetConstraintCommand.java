/*
 * Undoable command that sets the bounds of a GraphicalElement model and restores the earlier
 * bounds on undo. Only the two-argument constructor rejects nulls, with IllegalArgumentException.
 * After the no-argument constructor, both setters must be called before execute.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

public class SetConstraintCommand extends Command {

    private GraphicalElement model;

    private Rectangle newBounds;
    private Rectangle oldBounds;

    public SetConstraintCommand() {
        super();
    }

    public SetConstraintCommand(GraphicalElement model, Rectangle newBounds) {
        super();
        if ((model == null) || (newBounds == null)) {
            throw new IllegalArgumentException("null");
        }
        this.model = model;
        this.newBounds = newBounds;
    }

    public void setElement(GraphicalElement element) {
        model = element;
    }

    public void setBounds(Rectangle bounds) {
        newBounds = bounds;
    }

    @Override
	public void execute() {
        // Captured at execute time, so undo restores whatever bounds the model had just before
        // this change.
        oldBounds = model.getBounds();
        model.setBounds(newBounds);
    }

    @Override
	public void undo() {
        model.setBounds(oldBounds);
        oldBounds = null;
    }

    @Override
    public void dispose() {
        model = null;
        newBounds = null;
        oldBounds = null;
    }

}
