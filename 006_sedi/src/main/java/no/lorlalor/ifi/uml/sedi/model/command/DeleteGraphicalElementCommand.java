/*
 * Records where a named element's view sits in a diagram and what its bounds are, and changes
 * nothing itself. Undo moves the view back to that index. The command from getHintCommand can
 * reapply the recorded bounds through a SetBoundsHintCommand.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.command.diagram.SetBoundsHintCommand;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.NamedElement;

public class DeleteGraphicalElementCommand extends Command {
	private Diagram diagram;
	private NamedElement element;
	private Rectangle bounds;
	
	public DeleteGraphicalElementCommand() {
		super();
	}

	public DeleteGraphicalElementCommand (Diagram diagram, NamedElement element) {
		this();
		setDiagram(diagram);
		setElement(element);
	}
	
	public void setDiagram(Diagram diagram) {
		this.diagram = diagram;
	}
	
	public void setElement(NamedElement element) {
		this.element = element;
	}
	
	/**
	 * The view's index in the diagram contents at execute time, which is the target position for
	 * undo.
	 */
	private int diagramIndex;
	public void execute() {
		GraphicalElement view = (GraphicalElement)diagram.getViewFor(element);
		diagramIndex = diagram.getContents().indexOf(view);
		bounds = view.getBounds();
	}

	public void undo() {
		// Restore the view's original position in the diagram contents
		GraphicalElement view = (GraphicalElement)diagram.getViewFor(element);
		int fromPosition = diagram.getContents().indexOf(view);
		// The view is looked up again, and move takes the target first. For example, a view
		// recorded at 0 that now sits at 3 is moved back to 0.
		diagram.getContents().move(diagramIndex, fromPosition);
		bounds = null;
	}

	public void dispose() {
		element = null;
		diagram = null;
		bounds = null;
	}
	
	public Command getHintCommand() {
		// The returned command reads the bounds field only when its own undo runs. It applies the
		// recorded rectangle if it runs before this command's undo clears the field.
		return new Command() {
			public void undo() {
				SetBoundsHintCommand cmd = new SetBoundsHintCommand();
				cmd.setHint(bounds);
				cmd.execute();
			}
		};
	}
}
