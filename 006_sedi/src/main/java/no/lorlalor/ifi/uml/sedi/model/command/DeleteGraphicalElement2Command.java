/*
 * Records a graphical element's view index in the diagram contents and its bounds, both looked up
 * through the diagram, and changes nothing itself. Undo moves the view back to the recorded index.
 * A companion hint command can reapply the recorded bounds.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement2;
import no.lorlalor.ifi.uml.sedi.model.command.diagram.SetBoundsHintCommand;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.Element;

public class DeleteGraphicalElement2Command extends Command {
	private Diagram diagram;
	private Element element;
	private Rectangle bounds;
	
	public DeleteGraphicalElement2Command() {
		super();
	}

	public DeleteGraphicalElement2Command (Diagram diagram, Element element) {
		this();
		setDiagram(diagram);
		setElement(element);
	}
	
	public void setDiagram(Diagram diagram) {
		this.diagram = diagram;
	}
	
	public void setElement(Element element) {
		this.element = element;
	}
	
	/**
	 * The view's index in the diagram contents at execute time, which is the target position for
	 * undo.
	 */
	private int diagramIndex;
	public void execute() {
		GraphicalElement2 view = (GraphicalElement2)diagram.getViewFor(element);
		diagramIndex = diagram.getContents().indexOf(view);
		bounds = view.getBounds();
	}

	public void undo() {
		// Restore the view's original position in the diagram contents
		GraphicalElement2 view = (GraphicalElement2)diagram.getViewFor(element);
		int fromPosition = diagram.getContents().indexOf(view);
		// move takes the target index first. For example, a view recorded at 2 that now sits at 5
		// is moved back to 2.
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
