/*
 * Places execution specifications and builds the command sequence that moves or resizes an
 * existing one. layout gives a 1x1 starting rectangle, either at the centre of the first covered
 * lifeline or at a fixed fallback point. getMoveCommands mirrors the creation chain without the
 * creation step: analysis commands run in order, and glue commands copy each analysis result into
 * the commands that follow. Cover and owner commands for the start and finish events are included
 * only when those events exist, and glue3 applies the same null checks.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import java.util.ArrayList;
import java.util.List;

import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseBestCoveredCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseCoveredByCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseOwnerCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.DecideExecutionOccurrenceBoundsCommand;
import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.command.CoverCommand;
import no.lorlalor.ifi.uml.sedi.model.command.LifelinePosition;
import no.lorlalor.ifi.uml.sedi.model.command.SetConstraintCommand;
import no.lorlalor.ifi.uml.sedi.model.command.SetOwnerCommand;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.ExecutionSpecification;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.Lifeline;

public class ExecutionOccurrenceLayoutHandler {

	/**
	 * for a new occurrence 
	 */
	public org.eclipse.draw2d.geometry.Rectangle layout(
			Diagram diagram, 
			ExecutionSpecification eo) {
		// Falls back to (100, 100, 1, 1) when there is no start event, or when either the start
		// event or the occurrence covers no lifeline.
		if (eo.getStart() == null || 
			ModelUtil.getCovereds(eo.getStart()).isEmpty() ||
			ModelUtil.getCovereds(eo).isEmpty() ) {

			return new org.eclipse.draw2d.geometry.Rectangle(
					100, 100, 1, 1);
		}
		Lifeline lifeline = ModelUtil.getCovereds(eo).get(0);

		GraphicalElement lifelineView = (GraphicalElement) 
			diagram.getViewFor(lifeline);
		org.eclipse.draw2d.geometry.Rectangle lifeBounds = lifelineView.getBounds();
		// x is the centre of the first covered lifeline's view and y is fixed at 100. For lifeline
		// bounds (40, 0, 120, 400), the centre x is 40 + 60 = 100, giving (100, 100, 1, 1).
		return new org.eclipse.draw2d.geometry.Rectangle(
				lifeBounds.getCenter().x, 100, 1, 1);
	}
	
	/**
	 * for change of bounds.
	 */
	public Command[] getMoveCommands(EditPart fragmentPart, Rectangle suggestedBounds) {
		// The edit part's model must be a GraphicalElement wrapping an ExecutionSpecification.
		GraphicalElement<ExecutionSpecification> fragmentView = 
			(GraphicalElement<ExecutionSpecification>) fragmentPart.getModel();
		final ExecutionSpecification fragment = fragmentView.getTypedElement();
		
		final AnalyseBestCoveredCommand analyseCoveredCmd = new AnalyseBestCoveredCommand();
		analyseCoveredCmd.setAnyEditPart(fragmentPart);
		analyseCoveredCmd.setFragmentView(fragmentView);
		// The suggested bounds serve both as the area for choosing a lifeline and, below, as the
		// hint for the bounds decision.
		analyseCoveredCmd.setBounds(suggestedBounds);
		
		final DecideExecutionOccurrenceBoundsCommand analyseBoundsCmd = 
			new DecideExecutionOccurrenceBoundsCommand();
		analyseBoundsCmd.setAnyEditPart(fragmentPart);
		analyseBoundsCmd.setExecutionOccurrence(fragmentView.getTypedElement());
		analyseBoundsCmd.setHint(suggestedBounds);
	
		final SetConstraintCommand setBoundsCmd = new SetConstraintCommand();
		setBoundsCmd.setElement(fragmentView);

		final AnalyseCoveredByCommand analyseCoveredByCmd = new AnalyseCoveredByCommand();
		analyseCoveredByCmd.setEditPart(fragmentPart);
		
		final CoverCommand startCoverCmd = new CoverCommand();
		// The start event may be null; in that case this command is never added to the sequence.
		startCoverCmd.setFragment(fragment.getStart());
					
		final CoverCommand finishCoverCmd = new CoverCommand();
		finishCoverCmd.setFragment(fragment.getFinish());
	
		final AnalyseOwnerCommand analyseOwnerCmd = new AnalyseOwnerCommand();
		analyseOwnerCmd.setAnyEditPart(fragmentPart);
		analyseOwnerCmd.setDiagram(fragmentView.getDiagram());
		
		final SetOwnerCommand setOwnerCmd = new SetOwnerCommand();
		final SetOwnerCommand setStartOwnerCmd = new SetOwnerCommand();
		final SetOwnerCommand setFinishOwnerCmd = new SetOwnerCommand();

		setOwnerCmd.setFragment(fragment);
		setStartOwnerCmd.setFragment(fragment.getStart());
		setFinishOwnerCmd.setFragment(fragment.getFinish());
		
		// Runs after analyseCoveredCmd. It passes the first covered lifeline to the bounds
		// decision, and passes that lifeline's view to the covered-by analysis.
		Command glue1 = new Command() {
			@Override
			public void execute() {
				List<LifelinePosition> covered = analyseCoveredCmd.getCovered();
				
				// With assertions disabled, an empty list makes get(0) throw instead.
				assert covered.isEmpty() == false;
				Lifeline coveredLifeline = covered.get(0).getLifeline();
				
				analyseBoundsCmd.setLifeline(coveredLifeline);
				
				GraphicalElement<Lifeline> coveredLifelineView =
					(GraphicalElement<Lifeline>) fragmentView.getDiagram().getViewFor(coveredLifeline);
				analyseCoveredByCmd.setLifelineView(coveredLifelineView);
			}
		};

		// The owner is looked up at the decided position, so it follows the final placement rather
		// than the suggested one.
		Command glue2 = new Command() {
			@Override
			public void execute() {
				setBoundsCmd.setBounds(analyseBoundsCmd.getPreferredBounds());
				analyseOwnerCmd.setLocation(analyseBoundsCmd.getPreferredBounds().getLocation());
			}
		};

		// Turns each event's index in the lifeline's covered-by order into its cover position, for
		// example index 2 when coveredBy is [x, y, start]. An event missing from the list yields
		// -1.
		Command glue3 = new Command() {
			@Override
			public void execute() {
				List<LifelinePosition> covered = analyseCoveredCmd.getCovered();
				
				assert covered.isEmpty() == false;
				Lifeline coveredLifeline = covered.get(0).getLifeline();
				
				List<InteractionFragment> coveredBy = analyseCoveredByCmd.getCoveredBy();
				
				assert coveredBy.isEmpty() == false;
								
				// The null checks match the conditional adds below, so no cover command runs
				// unconfigured.
				if (fragment.getStart() != null) {
					List<LifelinePosition> startCoveredList = new ArrayList<LifelinePosition>(1);
					startCoveredList.add(new LifelinePosition(coveredLifeline, coveredBy.indexOf(fragment.getStart())));
					startCoverCmd.setCovered(startCoveredList);
				}
				
				if (fragment.getFinish() != null) {
				List<LifelinePosition> finishCoveredList = new ArrayList<LifelinePosition>(1);
				finishCoveredList.add(new LifelinePosition(coveredLifeline, coveredBy.indexOf(fragment.getFinish())));
				finishCoverCmd.setCovered(finishCoveredList);
				}
			}
		};

		Command glue4 = new Command() {
			@Override
			public void execute() {
				setOwnerCmd.setOwner(analyseOwnerCmd.getOwner());
				setStartOwnerCmd.setOwner(analyseOwnerCmd.getOwner());
				setFinishOwnerCmd.setOwner(analyseOwnerCmd.getOwner());
			}
		};
		
		// 14 is the full count when both events exist; with neither event present the list shrinks
		// to 10.
		List<Command> cmds = new ArrayList<Command>(14);
		cmds.add(analyseCoveredCmd);
		cmds.add(glue1);
		cmds.add(analyseBoundsCmd);
		cmds.add(glue2);
		cmds.add(setBoundsCmd);
		cmds.add(analyseCoveredByCmd);
		cmds.add(glue3);
		if (fragment.getStart() != null)
			cmds.add(startCoverCmd);
		if (fragment.getFinish() != null)
			cmds.add(finishCoverCmd);
		cmds.add(analyseOwnerCmd);
		// Runs after analyseOwnerCmd, copying its owner into all three owner commands.
		cmds.add(glue4);
		cmds.add(setOwnerCmd);
		if (fragment.getStart() != null)
			cmds.add(setStartOwnerCmd);
		if (fragment.getFinish() != null)
			cmds.add(setFinishOwnerCmd);
		
		Command cmdArray[] = new Command[cmds.size()];
		cmds.toArray(cmdArray);
		return cmdArray;
	}

}
