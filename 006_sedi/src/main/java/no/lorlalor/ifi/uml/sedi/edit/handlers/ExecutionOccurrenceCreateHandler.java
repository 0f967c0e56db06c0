/*
 * Builds the ordered command sequence that creates an execution specification in an interaction at
 * a requested point, returning null when the interaction has no lifelines. All commands are
 * constructed up front, and most inputs stay unset until execution. Anonymous glue commands placed
 * between them copy results from commands that have already run into later ones: the created
 * element, the best covered lifeline, the preferred bounds, the covered-by order and the owner.
 * The array therefore works only if executed in its given order, because each glue reads values
 * that exist only once the command before it has run.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import java.util.ArrayList;
import java.util.List;

import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseBestCoveredCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseCoveredByCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseOwnerCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.DecideExecutionOccurrenceBoundsCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.SelectPartCommand;
import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.command.CoverCommand;
import no.lorlalor.ifi.uml.sedi.model.command.CreateExecutionOccurrenceCommand;
import no.lorlalor.ifi.uml.sedi.model.command.LifelinePosition;
import no.lorlalor.ifi.uml.sedi.model.command.SetConstraintCommand;
import no.lorlalor.ifi.uml.sedi.model.command.SetOwnerCommand;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.uml2.uml.ExecutionSpecification;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.Lifeline;

public class ExecutionOccurrenceCreateHandler {

	/**
	 * Its host edit part must have a GraphicalElement<Interaction> model; it is read on every call
	 * to getCreateCommands.
	 */
	public final EditPolicy hostPolicy;

	public ExecutionOccurrenceCreateHandler(EditPolicy hostPolicy) {
		super();
		this.hostPolicy = hostPolicy;
	}

	/**
	 * Fixes only the inputs known at request time; the glue commands fill in everything else while
	 * the returned array executes in sequence.
	 */
	public Command[] getCreateCommands(CreateRequest request) {
		GraphicalEditPart host = (GraphicalEditPart) hostPolicy.getHost();
		GraphicalElement<Interaction> interactionView = 
			(GraphicalElement<Interaction>) host.getModel();
		final Diagram diagram = interactionView.getDiagram();
		
		// With no lifelines there is nothing for the new occurrence to cover, so no commands are
		// produced.
		if (interactionView.getTypedElement().getLifelines().isEmpty())
			return null;
		Point location = request.getLocation().getCopy();
		
		/* 
		 * Note: locationLoc implicitly assumes that 
		 * getTargetEditPart() == host.
		 */
		Point locationLoc = location.getCopy();
		// Converts the request's absolute location into the host figure's local coordinates, first
		// into the coordinate system of the host's bounds and then into its client area, so the
		// analysis commands receive host-local points.
		host.getFigure().translateToRelative(locationLoc);
		host.getFigure().translateFromParent(locationLoc);
		
		final CreateExecutionOccurrenceCommand createCmd = new CreateExecutionOccurrenceCommand();
		createCmd.setNamespace((InteractionFragment) interactionView.getTypedElement());

		final AnalyseBestCoveredCommand analyseCoveredCmd = new AnalyseBestCoveredCommand();
		analyseCoveredCmd.setAnyEditPart(host);
		// A 1x1 rectangle at the drop point, so the best covered lifeline is chosen by a point
		// probe rather than by an area.
		analyseCoveredCmd.setBounds(new Rectangle(locationLoc.x, locationLoc.y, 1, 1));

		final DecideExecutionOccurrenceBoundsCommand analyseBoundsCmd = 
			new DecideExecutionOccurrenceBoundsCommand();
		analyseBoundsCmd.setAnyEditPart(host);
		// A click without a drag carries no size, so the hint becomes Rectangle(x, y, 0, 0) and
		// the bounds command decides the extent.
		analyseBoundsCmd.setHint(new Rectangle(locationLoc, 
				request.getSize() != null ? request.getSize() : new Dimension(0, 0)));

		final AnalyseOwnerCommand analyseOwnerCmd = new AnalyseOwnerCommand();
		analyseOwnerCmd.setDiagram(interactionView.getDiagram());
		analyseOwnerCmd.setAnyEditPart(host);
		
		// Left unconfigured here; glue1 supplies its element and glue3 supplies its bounds.
		final SetConstraintCommand setBoundsCmd = new SetConstraintCommand();
		
		final AnalyseCoveredByCommand analyseCoveredByCmd = new AnalyseCoveredByCommand();
		analyseCoveredByCmd.setEditPart(host); 
		
		final SetOwnerCommand setOwnerCmd = new SetOwnerCommand();
		
		final SetOwnerCommand setStartOwnerCmd = new SetOwnerCommand();
		
		final SetOwnerCommand setFinishOwnerCmd = new SetOwnerCommand();
		
		final CoverCommand startCoverCmd = new CoverCommand();
		final CoverCommand finishCoverCmd = new CoverCommand();

		final SelectPartCommand selectCmd = new SelectPartCommand();
		selectCmd.setAnyEditPart(hostPolicy.getHost());
		// The new occurrence is selected but not opened for editing.
		selectCmd.setSelectForEdit(false);

		// Runs right after createCmd and hands the new occurrence, its start and finish events and
		// its view to every command that acts on them. The diagram must already hold a view for
		// the occurrence at this point.
		Command glue1 = new Command() {
			@Override
			public void execute() {
				ExecutionSpecification eo = createCmd.getExecutionOccurrence();
				GraphicalElement eoView = (GraphicalElement) diagram.getViewFor(eo); 
				
				setOwnerCmd.setFragment(eo);
				setStartOwnerCmd.setFragment(eo.getStart());
				setFinishOwnerCmd.setFragment(eo.getFinish());
				
				startCoverCmd.setFragment(eo.getStart());
				finishCoverCmd.setFragment(eo.getFinish());
					
				analyseBoundsCmd.setExecutionOccurrence(eo);
				
				setBoundsCmd.setElement(eoView);
				
				analyseCoveredCmd.setFragmentView(eoView);
				
				selectCmd.setTarget(eo);
			}
		};

		Command glue2 = new Command() {
			@Override
			public void execute() {
				// With assertions disabled, an empty covered list makes the get(0) below throw
				// IndexOutOfBoundsException.
				assert analyseCoveredCmd.getCovered().isEmpty() == false;
				// Only the first covered position is used, both for the bounds decision and for
				// the covered-by analysis of that lifeline.
				LifelinePosition coveredPos = analyseCoveredCmd.getCovered().get(0);
				analyseBoundsCmd.setLifeline(coveredPos.getLifeline());
				
				// These lists are replaced by glue4 before either cover command executes.
				startCoverCmd.setCovered(analyseCoveredCmd.getCovered());
				finishCoverCmd.setCovered(analyseCoveredCmd.getCovered());
				
				GraphicalElement lifelineView = (GraphicalElement) diagram.getViewFor(coveredPos.getLifeline());
				
				analyseCoveredByCmd.setLifelineView(lifelineView);
			}
		};

		Command glue3 = new Command() {
			@Override
			public void execute() {
				// The owner is looked up at the final preferred position rather than at the raw
				// drop point, so the owner matches where the occurrence actually ends up.
				analyseOwnerCmd.setLocation(analyseBoundsCmd.getPreferredBounds().getLocation());
				setBoundsCmd.setBounds(analyseBoundsCmd.getPreferredBounds());
			}
		};

		Command glue4 = new Command() {
			@Override
			public void execute() {
				ExecutionSpecification eo = createCmd.getExecutionOccurrence();
				
				List<LifelinePosition> covered = analyseCoveredCmd.getCovered();
				
				assert covered.isEmpty() == false;
				Lifeline coveredLifeline = covered.get(0).getLifeline();
				
				List<InteractionFragment> coveredBy = analyseCoveredByCmd.getCoveredBy();
				
				assert coveredBy.isEmpty() == false;
				List<LifelinePosition> startCoveredList = new ArrayList<LifelinePosition>(1);
				// The event's index within the lifeline's covered-by order becomes its cover
				// position. For example, with coveredBy [a, start, b, finish], start gets 1 and
				// finish gets 3. An event missing from the list yields -1, which is passed on
				// unchanged.
				startCoveredList.add(new LifelinePosition(coveredLifeline, coveredBy.indexOf(eo.getStart())));
				startCoverCmd.setCovered(startCoveredList);
								
				List<LifelinePosition> finishCoveredList = new ArrayList<LifelinePosition>(1);
				finishCoveredList.add(new LifelinePosition(coveredLifeline, coveredBy.indexOf(eo.getFinish())));
				finishCoverCmd.setCovered(finishCoveredList);
			}
		};

		Command glue5 = new Command() {
			@Override
			public void execute() {
				// The occurrence and both of its events receive the same owner, so they end up in
				// one enclosing fragment.
				setOwnerCmd.setOwner(analyseOwnerCmd.getOwner());
				setStartOwnerCmd.setOwner(analyseOwnerCmd.getOwner());
				setFinishOwnerCmd.setOwner(analyseOwnerCmd.getOwner());
			}
		};
		
		// Each glue sits directly after the command whose results it reads and before the commands
		// it configures.
		return new Command[] { createCmd, glue1, 
			analyseCoveredCmd, glue2, 
			analyseBoundsCmd, glue3, setBoundsCmd, 
			analyseCoveredByCmd, glue4, startCoverCmd, finishCoverCmd, 
			analyseOwnerCmd, glue5, setOwnerCmd, setStartOwnerCmd, setFinishOwnerCmd, 
			selectCmd }; 
	}

}
