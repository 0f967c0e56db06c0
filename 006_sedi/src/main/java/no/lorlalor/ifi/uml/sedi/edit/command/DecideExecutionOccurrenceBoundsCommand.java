package no.lorlalor.ifi.uml.sedi.edit.command;

import no.lorlalor.ifi.uml.sedi.figures.Grid;
import no.lorlalor.ifi.uml.sedi.figures.LifelineFigure;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.ModelElement;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.ExecutionSpecification;
import org.eclipse.uml2.uml.Lifeline;

/**
 * This command will find the proper position for an execution occurrence. If
 * the execution occurrence is non-new we expect that we given the covered
 * lifeline as a parameter. If the execution occurrence already covers a
 * lifeline we use that as in reference.
 * 
 *
 */
public class DecideExecutionOccurrenceBoundsCommand
    extends Command
{

	private ExecutionSpecification executionOccurrence;
	private EditPart anyEditPart;
	private Lifeline coveredLifeline;
	private Rectangle hint;
	private Rectangle preferred;
	
	private static final int WIDTH=1;
	private static final int DEFAULT_HEIGHT=26;
	private static final int MIN_HEIGHT=13;
	
	
	public void setExecutionOccurrence(ExecutionSpecification eo) {
		this.executionOccurrence = eo;
	}
	
	public void setAnyEditPart(EditPart part) {
		this.anyEditPart = part;
	}
	
	/**
	 * Set the brother lifeline view, the one to which this execution
	 * occurrresnce is attached to.
	 * 
	 * @param lifeline
	 *            The covered lifeline, must not be null if the execution
	 *            occurrence is new.
	 */
	public void setLifeline(Lifeline lifeline) {
	  this.coveredLifeline = lifeline;
	}
	
	/**
	 * Set the bounds object from the Create-request.
	 * 
	 * @param hint
	 *            The create-request's bound rectangle.
	 */
	public void setHint(Rectangle hint) {
		this.hint = hint.getCopy();
	}
	
	public Rectangle getPreferredBounds() {
		return preferred;
	}

	@Override
	public void execute() {
		if (coveredLifeline == null 
			&& (executionOccurrence.getStart() == null 
					|| executionOccurrence.getStart().getCovereds().isEmpty())) {
			
			// Rounds the hint height up to the next multiple of 13, and an exact multiple still
			// grows by one step. Heights 20, 26 and 0 become 26, 39 and 13.
			int prefHeight = (hint.height/MIN_HEIGHT+1) * MIN_HEIGHT;
			preferred = new Rectangle(hint.x, hint.y, 1, prefHeight);
			return;
		}
		
		// An explicitly set lifeline takes precedence over the first lifeline covered by the
		// start.
		Lifeline lifeline = coveredLifeline != null 
						? coveredLifeline
						: ModelUtil.getCovereds(executionOccurrence.getStart()).get(0);
		
		ModelElement viewElement = (ModelElement)anyEditPart.getModel();
		
		GraphicalElement<Lifeline> lifelineView = 
				(GraphicalElement)viewElement
						.getDiagram()
						.getViewFor(lifeline);
		Rectangle lifelineBounds = lifelineView.getBounds();
		// The occurrence is centred on the lifeline as a WIDTH-wide box. These bounds are not
		// translated to absolute coordinates.
		int lifelineX = lifelineBounds.x + lifelineBounds.width/2;
		GraphicalElement<Lifeline> eoView = 
				(GraphicalElement)viewElement
						.getDiagram()
						.getViewFor(executionOccurrence);
		Rectangle eoBounds = eoView.getBounds();
		
		GraphicalEditPart eoEditPart = (GraphicalEditPart)anyEditPart
															.getViewer()
															.getEditPartRegistry()
															.get(eoView);
		
		// The hint is treated as near the head when it starts less than MIN_HEIGHT below the
		// lifeline head.
		boolean snaphead = hint.y 
				< 
				lifelineBounds.y + LifelineFigure.HEAD_HEIGHT + MIN_HEIGHT;

		// Need the grid to make proper adjustments
		int deltay = Grid
				.findNextGridLine(
						eoEditPart.getFigure(), 
						hint.y-eoBounds.y);
		
		int starty = eoBounds.y + deltay;
		
		
		int height = hint.height == 0 ? DEFAULT_HEIGHT : Math.max(hint.height, MIN_HEIGHT);
		// Rounds down to a multiple of 13 and adds 1. Both 0 (using the default 26) and 30 give
		// 27.
		height = (height/MIN_HEIGHT)*MIN_HEIGHT + 1;
		
		if (snaphead) {
			// starty moves to just under the head. If that moved it up, the height grows by the
			// same amount so the bottom stays put.
			int snapdelta = (starty - (lifelineBounds.y+LifelineFigure.HEAD_HEIGHT));
			starty -= snapdelta;
			if (snapdelta > 0) { // must grow.
				height += snapdelta;
			}
		}
		
		
		
		preferred = new Rectangle(lifelineX, starty, WIDTH, height);
		
	}

	/**
	 * @see org.eclipse.gef.commands.Command#dispose()
	 */
	public void dispose() {
		
		this.executionOccurrence = null;
		this.coveredLifeline = null;
		this.anyEditPart = null;
		this.preferred = null;
	}

}
