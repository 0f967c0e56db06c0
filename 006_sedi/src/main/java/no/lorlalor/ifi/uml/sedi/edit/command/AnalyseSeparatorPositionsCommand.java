/*
 * Turns a separator's y coordinate inside an operand into one LifelinePosition per lifeline
 * covered by the operand's combined fragment. Each position holds the index, in that lifeline's
 * covered-by list, of the first fragment found between the separator and the operand's bottom.
 * Callers set the edit part, operand and separator y, run execute, then read getPositions.
 * Fragment coordinates come from a CoverableAnalyser built over the enclosing interaction's view.
 */
package no.lorlalor.ifi.uml.sedi.edit.command;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;

import no.lorlalor.ifi.uml.sedi.edit.analysis.CoverableAnalyser;
import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.ModelElement;
import no.lorlalor.ifi.uml.sedi.model.command.LifelinePosition;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.Lifeline;

/**
 * This command analyses a vertical separatorY y-coordinate relative to an
 * operand and transforms that to topIndex values for each lifeline covered by
 * the owning combined fragment.
 * 
 *
 */
public class AnalyseSeparatorPositionsCommand
    extends Command
{

	private EditPart anyEditPart;
	private InteractionOperand operand;
	/**
	 * Compared directly with the analyser's fragment coordinates and the operand's bottom.
	 */
	private int separatorY;
	private List<LifelinePosition> positions;

	public void setAnyEditPart(EditPart anyEditPart) {
		this.anyEditPart = anyEditPart;
	}
	
	public void setInteractionOperand(InteractionOperand operand) {
		this.operand = operand;
	}

	public void setSeparatorY(int y) {
		this.separatorY = y;
	}
	
	public List<LifelinePosition> getPositions() {
		return positions;
	}

	@Override
	public void execute() {
		Rectangle operandBounds = OperandUtils.getOperandBounds(
				getDiagram(),
				operand,
				anyEditPart);
		CombinedFragment cfragment = (CombinedFragment)operand.getOwner();
		// One entry per covered lifeline, in the order getCovereds returns them.
		positions = new ArrayList<LifelinePosition>(ModelUtil.getCovereds(cfragment).size());
		CoverableAnalyser analyser = getCoverableAnalyser();
		for (Lifeline lifeline : ModelUtil.getCovereds(cfragment)) {
			GraphicalElement lifelineView = (GraphicalElement)getDiagram().getViewFor(lifeline);
			SortedSet<CoverableAnalyser.SetEntry> fragments = 
					analyser.collectFragments(lifelineView);
			InteractionFragment first = null;
			for (CoverableAnalyser.SetEntry entry : fragments) {
				// Both bounds are strict: with separator 120, bottom 200 and entries at 100, 150
				// and 180, the entry at 150 is taken; entries at exactly 120 or 200 are skipped.
				if (entry.getCoordinate() > separatorY && entry.getCoordinate() < operandBounds.bottom()) {
					first = entry.getFragment();
					break;
				}
			}
			// indexOf returns -1 when first is not in the list, as when no entry qualified.
			int firstIndex = lifeline.getCoveredBys().indexOf(first);
			positions.add(new LifelinePosition(lifeline, firstIndex));
		}
	}

	@Override
	public void undo() {
		// Nothing in the model was changed, so undo only drops the computed list.
		this.positions = null;
	}
	
	@Override
	public void dispose() {
		this.operand = null;
		this.anyEditPart = null;
		this.positions = null;
	}

	private CoverableAnalyser getCoverableAnalyser() {
		Diagram diagram = getDiagram();
		Interaction interaction = ModelUtil.getInteractionFor(getCombinedFragment());
		GraphicalElement<Interaction> interactionView = (GraphicalElement)diagram.getViewFor(interaction);
		return new CoverableAnalyser(anyEditPart, interactionView);
	}
	
	private Diagram getDiagram() {
		// The edit part's model must be a ModelElement, since the diagram is reached through it.
		ModelElement m = (ModelElement)anyEditPart.getModel();
		return m.getDiagram();
	}
	
	private CombinedFragment getCombinedFragment() {
		return (CombinedFragment)operand.getOwner();
	}

}
