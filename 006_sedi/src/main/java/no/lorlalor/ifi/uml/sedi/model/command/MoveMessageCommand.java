/*
 * Undoable command that moves a message's send end, receive end or both to new positions held by
 * the parent class. For each end with a new position, execute detaches the execution
 * specifications that start or finish at the old end into private lists. It then removes the old
 * end and keeps its former position, creates the new end, reattaches those specifications to it
 * and sets it on the message. Undo walks the same steps backwards, so the old end, its position
 * and its specifications all return. An end whose new position is null is never touched.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.uml2.uml.OccurrenceSpecification;
import org.eclipse.uml2.uml.ExecutionSpecification;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageEnd;

public class MoveMessageCommand extends AbstractMessageCommand {

	/**
	 * Must be set before execute; it supplies the current ends and receives the new ones.
	 */
	private Message message;

	private MessageEnd oldSendEvent;

	private MessageEnd oldReceiveEvent;

	private MessageEndPosition oldSendPosition;

	private MessageEndPosition oldReceivePosition;

	private List<ExecutionSpecification> oldSendStartOccurrences;
	private List<ExecutionSpecification> oldSendFinishOccurrences;
	private List<ExecutionSpecification> oldReceiveStartOccurrences;
	private List<ExecutionSpecification> oldReceiveFinishOccurrences;


	public void setMessage(Message message) {
		this.message = message;
	}

	@Override
    public void execute() {
		if (sendPosition != null) {
			oldSendEvent = message.getSendEvent();

			// The lists are taken before the old end is removed, so specifications listed as
			// starting or finishing there are carried over to the new end instead of being lost
			// with it.
			oldSendStartOccurrences = moveStartExecsToTemporary(oldSendEvent);
			oldSendFinishOccurrences = moveFinishExecsToTemporary(oldSendEvent);

			oldSendPosition = removeMessageEnd(oldSendEvent);
			// true marks a send end and false a receive end, matching the receive branch and the
			// addMessageEnd calls in undo.
			MessageEnd sendEnd = createMessageEnd(sendPosition, true);

			copyStartExecsTo(oldSendStartOccurrences, sendEnd);
			copyFinishExecsTo(oldSendFinishOccurrences, sendEnd);

			message.setSendEvent(sendEnd);
		}

		if (receivePosition != null) {
			oldReceiveEvent = message.getReceiveEvent();

			oldReceiveStartOccurrences = moveStartExecsToTemporary(oldReceiveEvent);
			oldReceiveFinishOccurrences = moveFinishExecsToTemporary(oldReceiveEvent);

			oldReceivePosition = removeMessageEnd(oldReceiveEvent);
			MessageEnd receiveEnd = createMessageEnd(receivePosition, false);

			copyStartExecsTo(oldReceiveStartOccurrences, receiveEnd);
			copyFinishExecsTo(oldReceiveFinishOccurrences, receiveEnd);

			message.setReceiveEvent(receiveEnd);
		}
	}

    @Override
    public void undo() {
    	if (sendPosition != null) {
			MessageEnd sendEnd = message.getSendEvent();
			// The new end's lists are emptied before it is removed. The saved lists then go back
			// onto the original end object, not onto a fresh one.
			clearExecs(sendEnd);
			removeMessageEnd(sendEnd);

			copyStartExecsTo(oldSendStartOccurrences, oldSendEvent);
			copyFinishExecsTo(oldSendFinishOccurrences, oldSendEvent);

			// Reinserts the original end at the position that removeMessageEnd captured during
			// execute.
			addMessageEnd(oldSendPosition, oldSendEvent, true);
			message.setSendEvent(oldSendEvent);

			oldSendEvent = null;
			oldSendPosition = null;
			oldSendStartOccurrences = null;
			oldSendFinishOccurrences = null;
    	}

    	if (receivePosition != null) {
			MessageEnd receiveEnd = message.getReceiveEvent();
			clearExecs(receiveEnd);
			removeMessageEnd(receiveEnd);

			copyStartExecsTo(oldReceiveStartOccurrences, oldReceiveEvent);
			copyFinishExecsTo(oldReceiveFinishOccurrences, oldReceiveEvent);

			addMessageEnd(oldReceivePosition, oldReceiveEvent, false);
			message.setReceiveEvent(oldReceiveEvent);

			oldReceiveEvent = null;
			oldReceivePosition = null;
			oldReceiveStartOccurrences = null;
			oldReceiveFinishOccurrences = null;
    	}
	}

	@Override
    public void dispose() {
		message = null;
		oldSendEvent = null;
		oldSendPosition = null;
		oldReceiveEvent = null;
		oldReceivePosition = null;
		oldSendStartOccurrences = null;
		oldSendFinishOccurrences = null;
		oldReceiveStartOccurrences = null;
		oldReceiveFinishOccurrences = null;
		super.dispose();
	}

	/**
	 * Returns a snapshot of the start list and then empties the live list. Copying first matters
	 * because the returned value would otherwise share the list being cleared. An end that is not
	 * an occurrence specification yields an immutable empty list and is left as it is.
	 */
	private List<ExecutionSpecification> moveStartExecsToTemporary(MessageEnd messageEnd) {
		List<ExecutionSpecification> copy;
		if (messageEnd instanceof OccurrenceSpecification) {
			OccurrenceSpecification occurrence = (OccurrenceSpecification) messageEnd;
			copy = copy(ModelUtil.getStartExecs(occurrence));
			ModelUtil.getStartExecs(occurrence).clear();
		} else {
			copy = Collections.emptyList();
		}

		return copy;
	}

	private List<ExecutionSpecification> moveFinishExecsToTemporary(MessageEnd messageEnd) {
		List<ExecutionSpecification> copy;
		if (messageEnd instanceof OccurrenceSpecification) {
			OccurrenceSpecification occurrence = (OccurrenceSpecification) messageEnd;
			copy = copy(ModelUtil.getFinishExecs(occurrence));
			ModelUtil.getFinishExecs(occurrence).clear();
		} else {
			copy = Collections.emptyList();
		}

		return copy;
	}


	/**
	 * Adds all of source to the target's start list. A target that is not an occurrence
	 * specification is skipped and left as it is.
	 */
	private void copyStartExecsTo(List<ExecutionSpecification> source, MessageEnd target) {
		if (target instanceof OccurrenceSpecification) {
			OccurrenceSpecification targetOccurrence = (OccurrenceSpecification) target;
			ModelUtil.getStartExecs(targetOccurrence).addAll(source);
		}
	}

	private void copyFinishExecsTo(List<ExecutionSpecification> source, MessageEnd target) {
		if (target instanceof OccurrenceSpecification) {
			OccurrenceSpecification targetOccurrence = (OccurrenceSpecification) target;
			ModelUtil.getFinishExecs(targetOccurrence).addAll(source);
		}
	}

	private void clearExecs(MessageEnd messageEnd) {
		if (messageEnd instanceof OccurrenceSpecification) {
			OccurrenceSpecification occurrence = (OccurrenceSpecification) messageEnd;
			ModelUtil.getStartExecs(occurrence).clear();
			ModelUtil.getFinishExecs(occurrence).clear();
		}
	}

	/**
	 * Builds an independent ArrayList snapshot sized to the source, so later changes to the model
	 * list do not alter it.
	 */
	private List<ExecutionSpecification> copy(List<ExecutionSpecification> source) {
		List<ExecutionSpecification> copyList = new ArrayList<ExecutionSpecification>(source.size());
		copyList.addAll(source);
		return copyList;
	}


}
