/*
 * Builds the chain that creates a UML Continuation inside an interaction operand at the requested
 * location. The owner is resolved at once, while the chain is built; if the point is not in an
 * InteractionOperand, null is returned. All else is deferred. The array must run in order, because
 * the anonymous glue commands copy values that exist only after an earlier step has executed into
 * the setters of the next step: the preferred bounds, the created continuation and its view, and
 * the covered lifelines.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseCoveredCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseOwnerCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.DecideContinuationBoundsCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.SelectPartCommand;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.command.CoverCommand;
import no.lorlalor.ifi.uml.sedi.model.command.CreateContinuationCommand;
import no.lorlalor.ifi.uml.sedi.model.command.diagram.SetBoundsHintCommand;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.uml2.uml.Continuation;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.InteractionOperand;

/**
 * Creation commands for continuations
 */
public class ContinuationCreateHandler implements CreationHandler{
	public final EditPolicy hostPolicy;

	public ContinuationCreateHandler(EditPolicy hostPolicy){
		this.hostPolicy = hostPolicy;
	}

	@Override
	public Command[] getCreateCommands(CreateRequest request){
		final GraphicalEditPart host = (GraphicalEditPart) hostPolicy.getHost();
		final GraphicalElement<Interaction> interactionView = (GraphicalElement<Interaction>) host.getModel();

		final Point location = request.getLocation().getCopy();

		AnalyseOwnerCommand analyseOwnerCmd = new AnalyseOwnerCommand();
		analyseOwnerCmd.setAnyEditPart(host);
		analyseOwnerCmd.setDiagram(interactionView.getDiagram());
		analyseOwnerCmd.setLocation(location);
		// Executed now rather than in the returned chain, because the owner decides whether
		// creation can happen at all and is needed to configure the later commands.
		analyseOwnerCmd.execute();
		if(!(analyseOwnerCmd.getOwner() instanceof InteractionOperand))
			return null;

		final InteractionOperand owner = (InteractionOperand) analyseOwnerCmd.getOwner();

		final DecideContinuationBoundsCommand analyseBoundsCmd = new DecideContinuationBoundsCommand();
		analyseBoundsCmd.setAnyEditPart(host);
		analyseBoundsCmd.setDiagram(interactionView.getDiagram());
		// A request without a size gives a zero-size hint at the drop point, so location (120, 80)
		// becomes Rectangle(120, 80, 0, 0).
		analyseBoundsCmd.setHint(new Rectangle(location, request.getSize() != null ? request.getSize() : new Dimension(0, 0)));
		analyseBoundsCmd.setOperand(owner);

		final SetBoundsHintCommand hintCmd = new SetBoundsHintCommand();

		final CreateContinuationCommand createCmd = new CreateContinuationCommand();
		createCmd.setOperand(owner);

		final AnalyseCoveredCommand analyseCoveredCmd = new AnalyseCoveredCommand();
		analyseCoveredCmd.setEditPart(host);

		final CoverCommand coverCmd = new CoverCommand();

		final SelectPartCommand selectCmd = new SelectPartCommand();
		selectCmd.setAnyEditPart(hostPolicy.getHost());
		selectCmd.setSelectForEdit(true);
		
		
		Command glue1 = new Command(){
			public void execute(){
				// The preferred bounds pass through translateToRelative and then
				// translateFromParent on the host figure, so the hint is in the host figure's own
				// coordinates.
				Rectangle hint = analyseBoundsCmd.getPreferredBounds();
				host.getFigure().translateToRelative(hint);
				host.getFigure().translateFromParent(hint);
				hintCmd.setHint(hint);
			}
		};

		Command glue2 = new Command(){
			public void execute(){
				// Runs only after createCmd, since the continuation and its view exist only then;
				// the view is looked up in the diagram by its model element.
				Continuation continuation = createCmd.getContinuation();
				//model element to view
				GraphicalElement<InteractionFragment> continuationView = (GraphicalElement<InteractionFragment>) interactionView.getDiagram().getViewFor(continuation);
				analyseCoveredCmd.setFragmentView(continuationView);
			}
		};

		Command glue3 = new Command(){
			public void execute(){
				coverCmd.setFragment(createCmd.getContinuation());
				coverCmd.setCovered(analyseCoveredCmd.getCovered());
				selectCmd.setTarget(createCmd.getContinuation());
			}
		};


		// Each glue command sits between the command whose result it reads and the command it
		// configures. selectCmd is last, so the new continuation is selected for editing after it
		// covers its lifelines.
		return new Command[] {analyseBoundsCmd, glue1, hintCmd, createCmd, glue2, analyseCoveredCmd, glue3, coverCmd, selectCmd};
	}

}
