/*
 * Records where an event sits in its nearest package's packaged elements, so it can be removed
 * from and re-added at that same index.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.uml2.uml.Event;

public class EventPosition extends PackagedElementPosition
{
	public Event event;

	public EventPosition()
	{
	}

	public EventPosition(Event existingEvent)
	{
		// Fields are set only when the event is actually listed in its nearest package; otherwise
		// the position stays unset.
		if (existingEvent != null && existingEvent.getNearestPackage() != null && existingEvent.getNearestPackage().getPackagedElements().indexOf(existingEvent) >= 0)
		{
			setEvent(existingEvent);
			setPackage(existingEvent.getNearestPackage());
			setPosition(getPackage().getPackagedElements().indexOf(existingEvent));
		}
	}

	public Event getEvent()
	{
		return event;
	}

	public void setEvent(Event event)
	{
		this.event = event;
	}

	public void addEvent()
	{
		ModelUtil.getPackagedElements(getPackage()).add(getPosition(), getEvent());
	}

	public void removeEvent()
	{
		// The event must still be at the recorded index.
		assert ModelUtil.getPackagedElements(getPackage()).indexOf(getEvent()) == getPosition();
		ModelUtil.getPackagedElements(getPackage()).remove(getPosition());
	}
}
