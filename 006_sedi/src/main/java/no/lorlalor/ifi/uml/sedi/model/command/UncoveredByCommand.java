package no.lorlalor.ifi.uml.sedi.model.command;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.uml2.uml.Lifeline;

/**
 * Removes the relationship between a lifeline and the fragments covering it in a diagram
 */
public class UncoveredByCommand extends CoveredByCommand {
	
	//Member variables
	private Lifeline   lifeline;
	private List oldFragments;

	/**
	 * Constructs a command that clears a Lifeline's coveredBys
	 */
	public UncoveredByCommand() {
	}

	/**
	 * Constructs a command that clears a Lifeline's coveredBys
	 * @param lifeline The lifeline whose coveredBys will be cleared
	 */
	public UncoveredByCommand(Lifeline lifeline) {
		setLifeline(lifeline);
	}

	/**
	 *  Set the lifeline whose coveredBys list will be cleared
	 *  @param lifeline the lifeline whose coveredBys list will be cleared
	 */
	public void setLifeline(Lifeline lifeline) {
		this.lifeline = lifeline;
	}

	/**
	 *  Removes all the fragments covering the Lifeline
	 *  @see org.eclipse.gef.commands.Command#execute()
	 */
	public void execute() {
		// The fragments are copied before the clear so undo has them to put back.
		oldFragments = new ArrayList(lifeline.getCoveredBys().size());
		oldFragments.addAll(lifeline.getCoveredBys());
		lifeline.getCoveredBys().clear();
	}

	/**
	 * Restores all the removed fragments on the Lifeline
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo() {
		// The saved fragments are appended, in their recorded order, to whatever coveredBys holds
		// when undo runs.
		lifeline.getCoveredBys().addAll(oldFragments);
		oldFragments = null;
	}

	/**
	 * Sets this command's internal data to null so referred elements may be garbage collected
	 * @see org.eclipse.gef.commands.Command#dispose()
	 */
	public void dispose() {
		oldFragments = null;
		lifeline = null;
	}
	
}
