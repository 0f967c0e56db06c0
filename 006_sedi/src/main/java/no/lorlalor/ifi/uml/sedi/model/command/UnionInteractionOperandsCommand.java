package no.lorlalor.ifi.uml.sedi.model.command;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.Lifeline;

@SuppressWarnings("unchecked")
public class UnionInteractionOperandsCommand extends Command {

	//Member Variables
	private CombinedFragment cfragment;
	private InteractionOperand upperOperand;//for undo
	private InteractionOperand lowerOperand;
	private Map<Lifeline, LifelinePosition> oldPositions;

	/**
	 *  Sets the InteractionOperand to join with the one above it.
	 *  @param part InteractionOperand to join
	 */
	public void setInteractionOperand(InteractionOperand part) {
		this.lowerOperand = part;
	}

	/**
	 *  Joins two InteractionOperands into one
	 *  @see org.eclipse.gef.commands.Command#execute()
	 */
	public void execute() {
		// This must come first: it sets cfragment, which getUpperOperand reads, and it reads the
		// lower operand's fragments before they are moved.
		recordCurrentState();
		upperOperand = getUpperOperand();
		ModelUtil.getFragments(upperOperand).addAll(ModelUtil.getFragments(lowerOperand));
		// lowerOperand is kept after removal so undo can reinsert this same operand.
		cfragment.getOperands().remove(lowerOperand);
	}

	/**
	 * Splits an InteractionOperand in two
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo() {
		SplitInteractionOperandCommand cmd = new SplitInteractionOperandCommand();
		cmd.setInteractionOperand(upperOperand);
		cmd.setLowerOperand(lowerOperand);
		// Undo reuses the same lower operand and the recorded positions, so the split moves the
		// same runs of fragments back below the upper operand.
		cmd.setPositions(oldPositions.values());
		try {
			cmd.execute();
		} finally {
			cmd.dispose();//release named elements
		}
		oldPositions.clear();
		oldPositions = null;
		cfragment = null;
	}


	/**
	 *  Clear out data on command
	 *  @see org.eclipse.gef.commands.Command#dispose()
	 */
	public void dispose() {
		cfragment = null;
		lowerOperand = null;
		upperOperand = null;
		if (oldPositions != null) {
			oldPositions.clear();
			oldPositions = null;
		}
	}
	
	/**
	 * Record current state of interactionOperands in order to reverse the operation
	 */
	private void recordCurrentState(){
		InteractionFragment f;
		cfragment = (CombinedFragment) lowerOperand.getOwner();
		oldPositions = new HashMap<Lifeline, LifelinePosition>();		
		for (Iterator i = ModelUtil.getFragments(lowerOperand).iterator(); i.hasNext();){
			f = (InteractionFragment) i.next();			
			for (Iterator j = ModelUtil.getCovereds(f).iterator(); j.hasNext();){
				Lifeline lifeline = (Lifeline) j.next();
				// Only the first fragment of the lower operand on each lifeline is recorded; the
				// split scans forward from that point.
				if (oldPositions.containsKey(lifeline)){
					continue;
				}				
				// This is -1 if f is not in the lifeline's coveredBys, and the split skips such
				// positions.
				int index = lifeline.getCoveredBys().indexOf(f);
				oldPositions.put(lifeline, new LifelinePosition(lifeline, index));
			}
		}	
	}
	
	/**
	 * Get the InteractionOperand above the lower operand
	 * @return the operand directly above the lower operand
	 */
	private InteractionOperand getUpperOperand(){
		List<InteractionOperand> operands = ModelUtil.getOperands(cfragment);
		// The lower operand must not be the first operand; at index 0 this calls get(-1) and
		// throws IndexOutOfBoundsException.
		return operands.get(operands.indexOf(lowerOperand) - 1);
	}
}
