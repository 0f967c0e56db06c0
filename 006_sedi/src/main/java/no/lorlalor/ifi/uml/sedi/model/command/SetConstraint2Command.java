/*
 * Undoable command that sets the bounds of a GraphicalElement2 model and restores the previous
 * bounds on undo. The two-argument constructor rejects a null model or null bounds with
 * IllegalArgumentException. The setters make no such check, so a command built empty must have
 * both values set before execute.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import no.lorlalor.ifi.uml.sedi.model.GraphicalElement2;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

public class SetConstraint2Command extends Command {

    private GraphicalElement2 model;

    private Rectangle newBounds;
    private Rectangle oldBounds;

    public SetConstraint2Command() {
        super();
    }

    public SetConstraint2Command(GraphicalElement2 model, Rectangle newBounds) {
        super();
        if ((model == null) || (newBounds == null)) {
            throw new IllegalArgumentException("null");
        }
        this.model = model;
        this.newBounds = newBounds;
    }

    public void setElement(GraphicalElement2 element) {
        model = element;
    }

    public void setBounds(Rectangle bounds) {
        newBounds = bounds;
    }

    @Override
	public void execute() {
        // Old bounds are read just before the change, so undo returns the model to its state at
        // execute time.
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
