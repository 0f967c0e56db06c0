/*
 * Places stops and builds the command chain that moves one. layout puts a stop at the bottom
 * centre of the first lifeline it covers, or at a fixed point when it covers none. getMoveCommands
 * returns nine commands whose inputs are partly filled in while they run. Each anonymous glue
 * command copies a result from an analysis command into the commands after it, so the array works
 * only when its commands run one after another in the given order.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import java.util.List;

import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseBestCoveredCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseOwnerCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.DecideStopBoundsCommand;
import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.command.CoverCommand;
import no.lorlalor.ifi.uml.sedi.model.command.LifelinePosition;
import no.lorlalor.ifi.uml.sedi.model.command.SetConstraintCommand;
import no.lorlalor.ifi.uml.sedi.model.command.SetOwnerCommand;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.OccurrenceSpecification;

/**
 * StopLayoutHandler ... supports stop layout.
 *
 */
public class StopLayoutHandler {
	
	/**
	 * Returns a 1x1 rectangle marking the stop's position. For example, a first covered lifeline
	 * with bounds (40, 10, 80, 300) gives (80, 310, 1, 1): its centre x, 40 + 80/2, and its bottom
	 * y, 10 + 300.
	 */
	public Rectangle layout(Diagram diagram, OccurrenceSpecification stop) {
		// TODO move to specific layout policy

		Rectangle bounds = null;
		if (!stop.getCovereds().isEmpty()) {
			// y-position just after the covered lifeline
			Lifeline lifeline = stop.getCovereds().get(0);
			// The diagram must hold a view for the lifeline that is a GraphicalElement. Otherwise
			// the cast fails, and a null view fails at getBounds.
			GraphicalElement lifelineView = (GraphicalElement) diagram.getViewFor(lifeline);
			Rectangle lifeBounds = lifelineView.getBounds();
			bounds = new Rectangle(lifeBounds.getCenter().x, lifeBounds.bottom(), 1, 1);
		} else {
			// up in left corner
			bounds = new Rectangle(100, 100, 1, 1);
		}
		return bounds;
	}
	
	/**
	 * The suggested bounds go only to the covered-lifeline analysis. The bounds actually applied
	 * come from DecideStopBoundsCommand, and glue2 passes them on.
	 */
	public Command[] getMoveCommands(final EditPart fragmentPart, Rectangle suggestedBounds) {
        
		// collect all information

        GraphicalElement<InteractionFragment> fragmentView =
        		(GraphicalElement<InteractionFragment>) fragmentPart.getModel();
        final InteractionFragment fragment = fragmentView.getTypedElement();

        // again we need "glue" to recalculate intermediate information.
        
        final AnalyseBestCoveredCommand analyseCoveredCmd = new AnalyseBestCoveredCommand();
        // Only the inputs known now are set here. The inputs that depend on other results stay
        // empty until a glue command fills them during execution.
        analyseCoveredCmd.setAnyEditPart(fragmentPart);
        analyseCoveredCmd.setFragmentView(fragmentView);
        analyseCoveredCmd.setBounds(suggestedBounds);

        final DecideStopBoundsCommand decideBoundsCmd = new DecideStopBoundsCommand();
        decideBoundsCmd.setAnyEditPart(fragmentPart);

        final CoverCommand coverCmd = new CoverCommand();
        coverCmd.setFragment(fragment);

        final SetConstraintCommand setBoundsCmd = new SetConstraintCommand();
        setBoundsCmd.setElement(fragmentView);
        
        final AnalyseOwnerCommand analyseOwnerCmd = new AnalyseOwnerCommand();
        analyseOwnerCmd.setAnyEditPart(fragmentPart);
        analyseOwnerCmd.setDiagram(fragmentView.getDiagram());
        
        final SetOwnerCommand setOwnerCmd = new SetOwnerCommand();
        setOwnerCmd.setFragment(fragment);
        
        // Runs after analyseCoveredCmd. It hands all covered lifelines to coverCmd and the first
        // one to decideBoundsCmd. The assert checks only when assertions are enabled; an empty
        // list otherwise fails at get(0).
        Command glue1 = new Command() {
        	@Override
        	public void execute() {
        		List<LifelinePosition> list = analyseCoveredCmd.getCovered();
                coverCmd.setCovered(list);
                assert ! list.isEmpty();
				decideBoundsCmd.setLifeline(list.get(0).getLifeline());
        	}
        };
        // Runs after decideBoundsCmd. The preferred bounds become the new constraint, and their
        // top-left location is the point from which analyseOwnerCmd finds the owner.
        Command glue2 = new Command() {
        	@Override
        	public void execute() {
        		analyseOwnerCmd.setLocation(decideBoundsCmd.getPreferredBounds().getLocation());
        		setBoundsCmd.setBounds(decideBoundsCmd.getPreferredBounds());
        	}
        };
        // Runs between analyseOwnerCmd and setOwnerCmd and passes on the owner that was found.
        Command glue3 = new Command() {
        	@Override
        	public void execute() {
        		setOwnerCmd.setOwner(analyseOwnerCmd.getOwner());
        	}
        };
        
        // Every command that reads a glued value comes after the glue that fills it, and every
        // glue comes after the command it reads from. Reordering leaves inputs unset when a
        // command executes.
        return new Command[] {
                analyseCoveredCmd,
        		glue1, decideBoundsCmd, coverCmd, 
        		glue2, setBoundsCmd,
        		analyseOwnerCmd, glue3, setOwnerCmd,
        };
	}
}
