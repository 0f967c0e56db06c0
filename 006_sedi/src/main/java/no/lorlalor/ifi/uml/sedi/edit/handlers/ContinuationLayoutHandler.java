/*
 * Computes default bounds for continuations and turns a drag or resize into an ordered command
 * chain. The default box spans the lifelines the continuation covers. A move first finds, at once,
 * the owner under the centre of the suggested bounds, and refuses the move unless it is an
 * InteractionOperand. The returned commands then re-parent the fragment, decide and apply its
 * bounds, and recompute its covered lifelines. Glue commands pass results between these steps.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import java.util.LinkedList;
import java.util.List;

import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseCoveredCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseOwnerCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.DecideContinuationBoundsCommand;
import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.command.CoverCommand;
import no.lorlalor.ifi.uml.sedi.model.command.SetConstraintCommand;
import no.lorlalor.ifi.uml.sedi.model.command.SetOwnerCommand;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.Continuation;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.Lifeline;

/**
 * Default location, size and resize of continuations.
 */
public class ContinuationLayoutHandler implements LayoutHandler{

	/**
	 * Takes the smallest left x and largest right edge over the covered lifelines' views.
	 * Lifelines at 40..90 and 200..260 give the box (40, 100, 220, 50); y is always 100 and the
	 * height 50.
	 */
	public Rectangle layout(final Diagram diagram, Continuation continuation){
		//covered lifelines
		int left = Integer.MAX_VALUE;
		int right = Integer.MIN_VALUE;
		for(Lifeline lifeline : (List<Lifeline>) continuation.getCovereds()){
			GraphicalElement<Lifeline> llview = (GraphicalElement<Lifeline>) diagram.getViewFor(lifeline);
			left = Math.min(left, llview.getBounds().x);
			right = Math.max(right, llview.getBounds().right());
		}
		// Left still at MAX_VALUE means the loop saw no lifelines, so a 75-wide box at x 100 is
		// used: (100, 100, 75, 50).
		if(left == Integer.MAX_VALUE){
			left = 100; //default
			right = 75 + left;
		}
		return new Rectangle(left, 100, right - left, 50);
	}

	@Override
	public Command[] getMoveCommands(EditPart continuationPart, Rectangle suggestedBounds){
		final List<Command> cmds = new LinkedList<Command>();
		final GraphicalElement<InteractionFragment> continuationView = (GraphicalElement<InteractionFragment>) continuationPart.getModel();
		
		final InteractionFragment continuation = continuationView.getTypedElement();

		final IFigure continuationFigure = ((GraphicalEditPart)continuationPart).getFigure();
		// translateToAbsolute converts suggestedBounds in place, so the caller's rectangle
		// changes, and the centre used to find the owner is in absolute coordinates.
		continuationFigure.translateToAbsolute(suggestedBounds);

		AnalyseOwnerCommand analyseOwnerCmd = new AnalyseOwnerCommand();
		analyseOwnerCmd.setAnyEditPart(continuationPart);
		analyseOwnerCmd.setDiagram(continuationView.getDiagram());
		analyseOwnerCmd.setLocation(suggestedBounds.getCenter());
		analyseOwnerCmd.execute();
		if(!(analyseOwnerCmd.getOwner() instanceof InteractionOperand)){
			//cannot move outside an operand
			return null;
		}
		
		final SetOwnerCommand setOwnerCmd = new SetOwnerCommand();
		setOwnerCmd.setFragment(continuation);
		setOwnerCmd.setOwner(analyseOwnerCmd.getOwner());

		final DecideContinuationBoundsCommand analyseBoundsCmd = new DecideContinuationBoundsCommand();
		analyseBoundsCmd.setAnyEditPart(continuationPart);
		analyseBoundsCmd.setDiagram(continuationView.getDiagram());
		analyseBoundsCmd.setHint(suggestedBounds);
		analyseBoundsCmd.setOperand((InteractionOperand) analyseOwnerCmd.getOwner());

		final SetConstraintCommand boundsCmd = new SetConstraintCommand();
		boundsCmd.setElement(continuationView);

		final AnalyseCoveredCommand analyseCoveredCmd = new AnalyseCoveredCommand();
		analyseCoveredCmd.setEditPart(continuationPart);
		analyseCoveredCmd.setFragmentView(continuationView);

		final CoverCommand coverCmd = new CoverCommand();
		coverCmd.setFragment(continuation );

		
		Command glue1 = new Command(){
			public void execute(){
				// The decided bounds are converted back through the same figure before they are
				// stored as the view's constraint.
				Rectangle bounds = analyseBoundsCmd.getPreferredBounds();
				continuationFigure.translateToRelative(bounds);
				boundsCmd.setBounds(bounds);
			}
		};

		Command glue2 = new Command(){
			public void execute(){
				coverCmd.setCovered(analyseCoveredCmd.getCovered());
			}
		};

		// setOwnerCmd runs first; each glue command sits right after the analysis it reads and
		// before the command it configures.
		cmds.add(setOwnerCmd);
		cmds.add(analyseBoundsCmd);
		cmds.add(glue1);
		cmds.add(boundsCmd);
		cmds.add(analyseCoveredCmd);
		cmds.add(glue2);
		cmds.add(coverCmd);
		
		return cmds.toArray(new Command[cmds.size()]);
	}

	@Override
	public Rectangle layout(Diagram diagram, Element element){
		return layout(diagram, (Continuation)element);
	}
}
