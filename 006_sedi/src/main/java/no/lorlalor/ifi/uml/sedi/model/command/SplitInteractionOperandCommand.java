package no.lorlalor.ifi.uml.sedi.model.command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.UMLFactory;

/**
 * Splits an InteractionOperand into two pieces.
 *
 */
public class SplitInteractionOperandCommand extends Command {

	//Member Variables
	private InteractionOperand upperOperand;
	private InteractionOperand lowerOperand;
	private Collection<LifelinePosition> positions;

	/**
	 *  Sets the InteractionOperand to split.
	 *  @param part the interactionOperand to split
	 */
	public void setInteractionOperand(InteractionOperand part) {
		this.upperOperand = part;
	}

	/**
	 *  Sets the InteractionOperand below
	 *  @param operand the interactionOperand below
	 */
	public void setLowerOperand(InteractionOperand operand) {
		this.lowerOperand = operand;
	}

	/**
	 * Sets the lifeline positions from which fragments are moved to the lower operand
	 * @param positions the lifeline positions
	 */
	public void setPositions(Collection<LifelinePosition> positions) {
		this.positions = positions;
	}

	/**
	 *  Splits the InteractionOperand into two pieces
	 *  @see org.eclipse.gef.commands.Command#execute()
	 */
	public void execute() {
		// The operand's owner must be a CombinedFragment, or this cast throws ClassCastException.
		CombinedFragment cfragment = (CombinedFragment) upperOperand.getOwner();
		// An undone union passes in its removed operand, so the same object comes back; otherwise
		// a fresh operand with a unique name is created.
		if (lowerOperand == null){
			lowerOperand = UMLFactory.eINSTANCE.createInteractionOperand();			
			lowerOperand.setName(ModelUtil.createUniqueName(cfragment.getOperands(),"Operand"));
		}		
		List<InteractionOperand> operands = ModelUtil.getOperands(cfragment);
		// The new operand goes directly below the upper one; with the upper operand at index 1 it
		// is inserted at index 2.
		operands.add(operands.indexOf(upperOperand) + 1, lowerOperand);
		List<InteractionFragment> upperFragments = ModelUtil.getFragments(upperOperand);
		// Fragments are only collected here and moved after the scan, so the contains checks see
		// the upper operand as it was before any move.
		List<InteractionFragment> toMove = new ArrayList<InteractionFragment>(upperFragments.size());		
		for (LifelinePosition lp: positions){
			int index = lp.getPosition();
			if (index == -1){
				continue;
			}
			List<InteractionFragment> coveredBys = ModelUtil.getCoveredBys(lp.getLifeline());
			// The scan walks the lifeline's coveredBys from the recorded index and stops at the
			// end of the list or at the first fragment not in the upper operand. With index 3,
			// where entries 3 and 4 are in the upper operand and 5 is not, fragments 3 and 4 are
			// moved.
			while (index < coveredBys.size()){	
				InteractionFragment fragment = coveredBys.get(index);
				if (!upperFragments.contains(fragment)){
					break;
				}
				toMove.add(fragment);
				index++;
			}
		}		
		lowerOperand.getFragments().addAll(toMove);		
	}

	/**
	 *  Reverses the command actions -joins the generated operands again
	 *  @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo() {
		CombinedFragment cfragment = (CombinedFragment) upperOperand.getOwner();
		
		List<InteractionOperand> operands = ModelUtil.getOperands(cfragment);
		// This takes the operand right after the upper one, which is the operand execute inserted
		// there.
		InteractionOperand lowerOperand = operands.get(operands.indexOf(upperOperand)+1);
		
		UnionInteractionOperandsCommand cmd = new UnionInteractionOperandsCommand();
		cmd.setInteractionOperand(lowerOperand);
		
		try {
			cmd.execute();
		} finally {
			cmd.dispose();//release elements
		}	
	}

	/**
	 *  Release the resources used by this command
	 *  @see org.eclipse.gef.commands.Command#dispose()
	 */
	public void dispose() {
		upperOperand = null;
		this.positions = null;
	}
}
