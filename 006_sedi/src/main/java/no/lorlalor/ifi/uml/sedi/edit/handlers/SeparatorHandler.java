/*
 * Builds the command sequences that add, remove and move a separator inside a combined fragment,
 * where each separator is a link whose model element is an InteractionOperand. Creation finds the
 * operand under the separator's start point, measures where the split falls, and splits that
 * operand. Deletion removes the operand's guard and link view and unions the operand away. A
 * source reconnect does the same unlink as deletion, then a fresh split at the new point.
 * Anonymous glue commands copy results from analysis commands into later commands while the
 * sequence executes, so the order of each array is part of its contract.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import no.lorlalor.ifi.uml.sedi.edit.SeDiSubpartEditPart;
import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseOwnerCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseSeparatorPositionsCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.RequestUtils;
import no.lorlalor.ifi.uml.sedi.figures.AnchoringFigure;
import no.lorlalor.ifi.uml.sedi.figures.SeDiAnchor;
import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.LinkElement;
import no.lorlalor.ifi.uml.sedi.model.command.DeleteGraphicalLinkCommand;
import no.lorlalor.ifi.uml.sedi.model.command.SplitInteractionOperandCommand;
import no.lorlalor.ifi.uml.sedi.model.command.UnionInteractionOperandsCommand;
import no.lorlalor.ifi.uml.sedi.model.command.diagram.SetAnchorHintsCommand;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.gef.requests.ReconnectRequest;
import org.eclipse.uml2.uml.InteractionOperand;

public class SeparatorHandler implements LinkHandler {
	/**
	 * Edit policy whose host edit part supplies the model, anchors, figure and viewer used by the
	 * builder methods.
	 */
	public final EditPolicy hostPolicy;
	
	public SeparatorHandler(EditPolicy hostPolicy) {
		super();
		this.hostPolicy = hostPolicy;
	}

	public Command[] getCreateCommands(CreateConnectionRequest request) {
		SeDiSubpartEditPart cfragmentEP = (SeDiSubpartEditPart) hostPolicy.getHost();
		GraphicalElement cfragmentView = (GraphicalElement) cfragmentEP.getModel();
		// The source anchor is read from the request's extended data under the key "SourceAnchor",
		// while the target anchor is asked of the host; both are cast to SeDiAnchor.
		SeDiAnchor startAnchor = (SeDiAnchor) request.getExtendedData().get("SourceAnchor");
		SeDiAnchor targetAnchor = (SeDiAnchor) cfragmentEP.getTargetConnectionAnchor(request);
		
		Point startLocation = startAnchor.getLocation(null);
		// Owner analysis uses the start anchor's absolute location (getLocation(null)); glue1
		// casts the owner it finds to InteractionOperand, so the start point is expected to lie
		// inside an operand.
		AnalyseOwnerCommand ownerCmd = new AnalyseOwnerCommand();
		ownerCmd.setDiagram(cfragmentView.getDiagram());
		ownerCmd.setLocation(startLocation);
		ownerCmd.setAnyEditPart(cfragmentEP);
		
		AnalyseSeparatorPositionsCommand analysePosCmd = new AnalyseSeparatorPositionsCommand();
		analysePosCmd.setAnyEditPart(cfragmentEP);
		analysePosCmd.setSeparatorY(startAnchor.getLocation(null).y);
		
		SplitInteractionOperandCommand splitCmd = new SplitInteractionOperandCommand();
		
		SetAnchorHintsCommand hintCmd = new SetAnchorHintsCommand();
		// The new link's target end is hinted to the tag of the anchor the host picked for this
		// request.
		hintCmd.setTargetHint(targetAnchor.getTag());
		
		
		// Runs after ownerCmd has executed and hands the operand under the start point to both the
		// position analysis and the split; it sits before analysePosCmd so that the analysis
		// already has its operand.
		Command glue1 = new Command() {
			@Override public void execute() {
				InteractionOperand splitOperand = (InteractionOperand) ownerCmd.getOwner();
				analysePosCmd.setInteractionOperand(splitOperand);
				splitCmd.setInteractionOperand(splitOperand);
			}
		};
		
		// Copies the computed separator positions into the split once analysePosCmd has run, which
		// is why it sits after that command and before splitCmd.
		Command glue2 = new Command() {
			@Override public void execute() {
				splitCmd.setPositions(analysePosCmd.getPositions());
			}
		};
		
		
		
		return new Command[] {ownerCmd, glue1, analysePosCmd, hintCmd, glue2, splitCmd};
	}

	public Command[] getDeleteCommands(GroupRequest request) {
		List<Command> cmd = new LinkedList<Command>();
		
		// Get the InteractionOperand and the diagram
		
		LinkElement<InteractionOperand> view = (LinkElement<InteractionOperand>) hostPolicy.getHost().getModel();
		InteractionOperand operand = view.getTypedElement();
		Diagram diagram = view.getDiagram();
		// Maps model objects to edit parts; used to find the guard's edit part from the guard's
		// diagram view.
		Map<Object, EditPart> editPartRegistry = hostPolicy.getHost().getViewer().getEditPartRegistry();
		
		// First delete the optional guard

		if (operand.getGuard() != null) {
			// The guard's own edit part builds its delete command, so the guard goes through its
			// normal deletion path before the operand's link view is removed.
			EditPart guardEP = editPartRegistry.get(diagram.getViewFor(operand.getGuard()));
			Request delReq = RequestUtils.createDeleteRequest(guardEP);
			cmd.add(guardEP.getCommand(delReq));
		}
		
		// Delete the link
		
		DeleteGraphicalLinkCommand delCmd = new DeleteGraphicalLinkCommand();
		delCmd.setDiagram(diagram);
		delCmd.setLink(operand);
		cmd.add(delCmd);
		
		// Unions the operand through UnionInteractionOperandsCommand, after the command that
		// deletes its link view.
		UnionInteractionOperandsCommand unionCmd = new UnionInteractionOperandsCommand();
		unionCmd.setInteractionOperand(operand);
		cmd.add(unionCmd);
		
		// The hint command produced by the link deletion is appended last, after the union.
		cmd.add(delCmd.getHintCommand());
		
		return cmd.toArray(new Command[cmd.size()]);
	}

	public Command[] getReconnectSourceCommands(ReconnectRequest request) {
		ConnectionEditPart separatorEP = request.getConnectionEditPart();
		LinkElement<InteractionOperand> link = (LinkElement<InteractionOperand>) separatorEP.getModel();
		SeDiSubpartEditPart cfragmentEP = (SeDiSubpartEditPart) hostPolicy.getHost();
		
		SeDiAnchor newSourceAnchor = (SeDiAnchor) cfragmentEP.getSourceConnectionAnchor(request);
		Point newSourceLocation = newSourceAnchor.getLocation(null);

		// Prepare relink commands
		
		Command delViewCmd = new DeleteGraphicalLinkCommand(link.getDiagram(), link.getTypedElement());
		
		// The old split is undone first, by deleting the link view and unioning the operand, so
		// the owner analysis further down runs on the operands as they stand after the union.
		UnionInteractionOperandsCommand unionCmd = new UnionInteractionOperandsCommand();
		unionCmd.setInteractionOperand(link.getTypedElement());
		
		AnalyseOwnerCommand ownerCmd = new AnalyseOwnerCommand();
		ownerCmd.setDiagram(link.getDiagram());
		ownerCmd.setLocation(newSourceLocation);
		ownerCmd.setAnyEditPart(cfragmentEP);
		
		AnalyseSeparatorPositionsCommand analysePosCmd = new AnalyseSeparatorPositionsCommand();
		analysePosCmd.setAnyEditPart(cfragmentEP);
		// From here on this is the same split pipeline as creation, driven by the new source point
		// instead of the request's start anchor.
		analysePosCmd.setSeparatorY(newSourceAnchor.getLocation(null).y);
		
		SplitInteractionOperandCommand splitCmd = new SplitInteractionOperandCommand();
		
		Command glue1 = new Command() {
			@Override public void execute() {
				InteractionOperand splitOperand = (InteractionOperand) ownerCmd.getOwner();
				analysePosCmd.setInteractionOperand(splitOperand);
				splitCmd.setInteractionOperand(splitOperand);
			}
		};
		
		Command glue2 = new Command() {
			@Override public void execute() {
				splitCmd.setPositions(analysePosCmd.getPositions());
			}
		};
		
		// Relink should only affect source anchor

		String oldSourceRef = link.getSourceRef();
		ConnectionAnchor oldSourceAnchor = cfragmentEP.getConnectionAnchor(oldSourceRef);
		Point oldSourceLocation = oldSourceAnchor.getLocation(null);
		// Vertical shift of the source end. For example, an old source at y=120 and a new source
		// at y=150 give a distance of 30, which getBestTargetAnchor combines with the old target
		// reference and the new x to choose the target anchor.
		int distance = newSourceLocation.y - oldSourceLocation.y;
		AnchoringFigure cfFigure = (AnchoringFigure) cfragmentEP.getFigure();
		
		String newTargetRef = cfFigure.getBestTargetAnchor(link.getTargetRef(), distance, newSourceLocation.x);
		
		SetAnchorHintsCommand hintCmd = new SetAnchorHintsCommand();
		hintCmd.setTargetHint(newTargetRef);

		return new Command[] {delViewCmd, unionCmd, ownerCmd, glue1, analysePosCmd, hintCmd, glue2, splitCmd};
	}

	public Command[] getReconnectTargetCommands(ReconnectRequest request) {
		// No commands are built for moving the target end; callers receive null.
		return null;
	}

}
