/*
 * Computes where a lifeline is placed and builds the ordered list of commands for moving one.
 * layout finds the rightmost edge among the interaction's placed lifelines and puts the new
 * lifeline 40 units to the right of it. getMoveCommands returns an array that must run in order.
 * First come margin analyses for the fragments that cover the lifeline, then the lifeline's own
 * bounds change, then decision commands that fill empty delegating move commands. After those come
 * a covered-by analysis, glued into a CoveredByCommand, and finally the fragment moves. The
 * anonymous commands pass results along by capturing final locals.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseCoveredByCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseFragmentMarginsCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.RequestUtils;
import no.lorlalor.ifi.uml.sedi.edit.command.SetFragmentMarginsCommand;
import no.lorlalor.ifi.uml.sedi.figures.SeDiSubpartFigure;
import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.command.CoveredByCommand;
import no.lorlalor.ifi.uml.sedi.model.command.DelegatingCommand;
import no.lorlalor.ifi.uml.sedi.model.command.SetConstraintCommand;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.Continuation;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.OccurrenceSpecification;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.InteractionUse;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.StateInvariant;
import org.eclipse.uml2.uml.OccurrenceSpecification;

/**
 * Layout handler for Lifelines.
 */
public class LifelineLayoutHandler implements LayoutHandler {

	/**
	 * Places a new lifeline to the right of the rightmost lifeline of its interaction.
	 */
	public Rectangle layout(Diagram diagram, Lifeline lifeline) {
		Interaction interaction = lifeline.getInteraction();
		GraphicalElement interactionView = (GraphicalElement)diagram.getViewFor(interaction);
		// x starts at 0, so with no placed lifeline the new one starts at x = 40. Lifelines
		// without a view or bounds are skipped. With right edges at 140 and 260, x becomes 260 and
		// the result is (300, 40, 100, interaction height - 45).
		int x = 0;
		for(Lifeline lf : ModelUtil.getLifelines(interaction)) {
			GraphicalElement iv = (GraphicalElement)diagram.getViewFor(lf);
			if( iv != null && iv.getBounds() != null ) {
				x = Math.max(x, iv.getBounds().right());
			}
		}
		// The height leaves the 40-unit top offset plus 5 units at the bottom inside the
		// interaction's current height.
		return new Rectangle(x+40,40, 100, interactionView.getBounds().height-40-5);
	}



	/**
	 * The caller is expected to execute the returned commands in array order. Later commands read
	 * results that earlier ones only produce when they execute.
	 */
	public Command[] getMoveCommands(EditPart lifelinePart, Rectangle suggestedBounds) {
		List<Command> cmds = new LinkedList<Command>();
		GraphicalElement<Lifeline> lifelineView = (GraphicalElement<Lifeline>)lifelinePart.getModel();
		SeDiSubpartFigure lifelineFigure = (SeDiSubpartFigure)((GraphicalEditPart)lifelinePart).getFigure();
		Lifeline lifeline = lifelineView.getTypedElement();
		Diagram diagram = lifelineView.getDiagram();
		final Map<Object,EditPart> editPartRegistry = lifelinePart.getViewer().getEditPartRegistry();
		final List<AnalyseFragmentMarginsCommand> analyseCmds;
		{
			// Each covering fragment is mapped to the fragment whose margins are analysed. Those
			// without such a fragment, or whose fragment has no view in the diagram, get no
			// analysis and no later move.
			List<InteractionFragment> coveredList = ModelUtil.getCoveredBys(lifeline);
			analyseCmds = new ArrayList<AnalyseFragmentMarginsCommand>(coveredList.size());
			for(InteractionFragment fragment : coveredList) {
				InteractionFragment analyseFragment = getAnalyseFragment(fragment);
				if( analyseFragment == null ) {
					continue;
				}
				AnalyseFragmentMarginsCommand cmd = new AnalyseFragmentMarginsCommand();
				GraphicalElement fragmentView = (GraphicalElement)diagram.getViewFor(analyseFragment);
				if( fragmentView != null ) {
					cmd.setFragment(fragmentView);
					analyseCmds.add(cmd);
					cmds.add(cmd);
				}
			}

		}

		// The figure may adjust the suggested bounds, and the adjusted rectangle is what gets
		// stored as the lifeline's constraint.
		Rectangle newBounds  = lifelineFigure.getPreferredBounds(suggestedBounds);
		final SetConstraintCommand lifelineLayout = new SetConstraintCommand(lifelineView, newBounds);
		cmds.add(lifelineLayout);
		
		// Fragment moves are collected separately so they can be appended after the covered-by
		// update. They stay at the end of the array.
		List<Command> fragmentMoveCommands = new ArrayList<Command>(analyseCmds.size());
		for(final AnalyseFragmentMarginsCommand analyseCmd : analyseCmds) {
			// The delegating command starts empty. Its real move command can only be asked for
			// once the analysis has produced margins, so the decide command fills it in at
			// execution time.
			final DelegatingCommand moveCommand = new DelegatingCommand();
			// decides the new fragment margins once the analysis has run, then builds the move
			Command decide = new Command() {
				public void execute() {
					SetFragmentMarginsCommand decideCmd  = new SetFragmentMarginsCommand();
					decideCmd.setFragment(analyseCmd.getFragment());
					decideCmd.setLeftMargin(analyseCmd.getLeftMargin());
					decideCmd.setRightMargin(analyseCmd.getRightMargin());

					// The margin command is run directly inside decide, not queued. Its new bounds
					// are then available for building the move request straight away.
					decideCmd.execute();
					GraphicalElement fragmentView = analyseCmd.getFragment();

					// The edit part is looked up in the viewer's registry captured earlier, keyed
					// by the fragment's view.
					EditPart fragmentEP = editPartRegistry.get(fragmentView);
					Request moveRequest = RequestUtils.createMoveRequest(fragmentEP, decideCmd.getNewBounds());
					Command actualMoveCmd = fragmentEP.getCommand(moveRequest);

					moveCommand.setCommand(actualMoveCmd);
				}
			};
			
			cmds.add(decide);
			fragmentMoveCommands.add(moveCommand);
		}
		final AnalyseCoveredByCommand analyseCoveredCmd = new AnalyseCoveredByCommand();
		analyseCoveredCmd.setEditPart(lifelinePart);
		analyseCoveredCmd.setLifelineView(lifelineView);

		final CoveredByCommand coverCmd  = new CoveredByCommand();
		coverCmd.setLifeline(lifeline);

		// The glue copies the analysed covered-by set into the cover command when it runs. It has
		// to sit between the analysis and the cover command in the array.
		Command glue = new Command() {
			public void execute() {
				coverCmd.setCoveredBy(analyseCoveredCmd.getCoveredBy());
			}
		};

		cmds.add(analyseCoveredCmd);
		cmds.add(glue);
		cmds.add(coverCmd);

		// The fragment moves are last, so each one runs after its own decide command has filled it
		// in.
		cmds.addAll(fragmentMoveCommands);

		return cmds.toArray(new Command[cmds.size()]);
	}


	/**
	 * Returns the fragment whose margins must be analysed when the lifeline moves,
	 * or null if there is none.
	 */
	private InteractionFragment getAnalyseFragment(InteractionFragment fragment) {
		// These fragment kinds, and stops, are their own analysis target.
		if( fragment instanceof CombinedFragment ||
				fragment instanceof Continuation   || 
				fragment instanceof InteractionUse || 
				fragment instanceof StateInvariant || 
				ModelUtil.isStop(fragment) ) {
			return fragment;
		}
		// For an occurrence specification, only the first execution it starts is returned. Any
		// other fragment yields null and is skipped by the caller.
		if( fragment instanceof OccurrenceSpecification ) {
			OccurrenceSpecification event = (OccurrenceSpecification)fragment;
			if( ! ModelUtil.getStartExecs(event).isEmpty() ) {
				return ModelUtil.getStartExecs(event).get(0);
			}
		}
		return null;
	}

	public Rectangle layout(Diagram diagram, Element element) {
		// Any element passed in is cast to Lifeline, so a non-Lifeline argument raises a
		// ClassCastException.
		return layout(diagram, (Lifeline)element);
	}



}
