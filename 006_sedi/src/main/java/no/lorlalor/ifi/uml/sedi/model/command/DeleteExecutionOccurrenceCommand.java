/*
 * Detaches an ExecutionSpecification and its start and finish fragments from their enclosing
 * Interaction or InteractionOperand, and restores all three on undo. execute records each owner
 * and each fragment's index in that owner. For the start and finish it also saves the covered
 * lifelines, then clears them. undo reinserts the fragments in the reverse order of removal and
 * gives back the lifelines.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import java.util.ArrayList;
import java.util.List;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.ExecutionSpecification;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.Lifeline;

public class DeleteExecutionOccurrenceCommand extends Command {
	private ExecutionSpecification eo;
	private InteractionFragment eoOwner;
	/**
	 * These owners stay null, and the matching indices -1, when the execution specification has no
	 * such end.
	 */
	private InteractionFragment startOwner;
	private InteractionFragment finishOwner;
	private int eoIndex;
	private int startIndex;
	private int finishIndex;
	private List<Lifeline> startCovered;
	private List<Lifeline> finishCovered;
	
	public DeleteExecutionOccurrenceCommand() {
		super();
		eoIndex = startIndex = finishIndex = -1;
	}
	
	public DeleteExecutionOccurrenceCommand(ExecutionSpecification eo) {
		this();
		setExecutionOccurrence(eo);
	}
	
	public void setExecutionOccurrence (ExecutionSpecification eo) {
		this.eo = eo;
	}
	
	public void execute() {
		// The finish is detached first, then the start, then the execution itself, and undo goes
		// the other way, so each saved index is valid for the list it is reinserted into. For
		// example, fragments [x, start, eo, finish] store indices 3, 1 and 1. Reinserting eo at 1,
		// start at 1 and finish at 3 rebuilds [x, start, eo, finish].
		if (eo.getFinish() != null) {
			finishOwner = (InteractionFragment)eo.getFinish().getOwner();
			// The lifelines are copied before clear empties the live list, so undo still has them
			// to add back.
			finishCovered = new ArrayList<Lifeline>(eo.getFinish().getCovereds().size());
			finishCovered.addAll(ModelUtil.getCovereds(eo.getFinish()));
			eo.getFinish().getCovereds().clear();
			finishIndex = disconnectFromOwner(eo.getFinish());
		}
		
		if (eo.getStart() != null) {
			startOwner = (InteractionFragment)eo.getStart().getOwner();
			startCovered = new ArrayList<Lifeline>(eo.getStart().getCovereds().size());
			startCovered.addAll(ModelUtil.getCovereds(eo.getStart()));
			eo.getStart().getCovereds().clear();
			startIndex = disconnectFromOwner(eo.getStart());
		}
		
		eoOwner = (InteractionFragment)eo.getOwner();
		eoIndex = disconnectFromOwner(eo);
	}
	
	private int disconnectFromOwner(InteractionFragment fragment) {
		// Stays -1 when the fragment has no owner; connectToOwner then skips it, because the saved
		// owner is null too.
		int fragmentIndex = -1;
		InteractionFragment owner = (InteractionFragment)fragment.getOwner();
		
		if (owner instanceof Interaction) {
			fragmentIndex = ModelUtil.getFragments((Interaction)owner).indexOf(fragment);
			fragment.setEnclosingInteraction(null);
		} else if (owner != null) {
			fragmentIndex = ModelUtil.getFragments((InteractionOperand)owner).indexOf(fragment);
			fragment.setEnclosingOperand(null);
		}
		
		return fragmentIndex;
	}
	
	public void undo() {
		connectToOwner(eo, eoOwner, eoIndex);
		eoOwner = null;
		eoIndex = -1;
		connectToOwner(eo.getStart(), startOwner, startIndex);
		if (eo.getStart() != null)
			ModelUtil.getCovereds(eo.getStart()).addAll(startCovered);
		startCovered = null;
		startOwner = null;
		startIndex = -1;
		connectToOwner(eo.getFinish(), finishOwner, finishIndex);
		if (eo.getFinish() != null)
			ModelUtil.getCovereds(eo.getFinish()).addAll(finishCovered);
		finishCovered = null;
		finishOwner = null;
		finishIndex = -1;
	}
	
	private void connectToOwner (InteractionFragment fragment, InteractionFragment owner, int fragmentIndex) {
		// A null owner means the fragment was in no list at execute, so nothing is reinserted.
		if (owner instanceof Interaction)
			ModelUtil.getFragments((Interaction)owner).add(fragmentIndex, fragment);
		else if (owner != null)
			ModelUtil.getFragments((InteractionOperand)owner).add(fragmentIndex, fragment);
	}
	
	public void dispose() {
		eo = null;
		eoOwner = null;
		startOwner = null;
		startCovered = null;
		finishOwner = null;
		finishCovered = null;
	}
}
