package no.lorlalor.ifi.uml.sedi.edit.handlers;

import java.util.List;

import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.uml2.uml.OccurrenceSpecification;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageEnd;

/**
 * Selects anchor names on a lifeline for message ends.
 */
public class LifelineLinkHandler {

    /**
     * Create a lifeline link handler.
     */
    public LifelineLinkHandler() {
    }

    /**
     * Select the appropriate anchor name for a {@link Lifeline} based on a
     * message end.
     */
    public String selectAnchor(GraphicalElement<Lifeline> node,
	    MessageEnd event) {

	// The receive side is tried first. A message end that is both sends and receives resolves to
	// the received message.
	Message message = ModelUtil.getReceiveMessage(event);
	if (message == null) {
	    message = ModelUtil.getSendMessage(event);
	}

	// A message end with no message gets the first anchor.
	if (message == null) {
	    return "A1";
	}

	// The anchor follows the later of the send and receive event positions.
	int position = Math.max(getEventPosition(message.getSendEvent()),
		getEventPosition(message.getReceiveEvent()));

	// Only odd anchor numbers are produced. Example: send position 2 and receive position 3 give
	// max 3, so "A7".
	return new StringBuffer("A").append(1 + position * 2).toString();
    }

    /**
     * Get position of a message end's {@link EventOccurrence} within its
     * first covered lifeline's event ordering list.
     * @param sendEvent
     * @return event occurrence position, or 0 if undefined
     */
    private int getEventPosition(MessageEnd sendEvent) {
	// The result is 0 when the end is not an event occurrence or covers no lifeline. indexOf gives
	// -1 when the occurrence is not in the lifeline's list.
	int eventPosition = 0;
	if (sendEvent != null && sendEvent instanceof OccurrenceSpecification) {
	    OccurrenceSpecification sendEO = (OccurrenceSpecification) sendEvent;
	    List<Lifeline> covereds = ModelUtil.getCovereds(sendEO);
	    if (!covereds.isEmpty()) {
		Lifeline covered = covereds.get(0);
		eventPosition = covered.getCoveredBys().indexOf(sendEO);
	    }
	}
	return eventPosition;
    }

}
