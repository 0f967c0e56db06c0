/*
 * Deletes an occurrence specification whose event is either absent or a destruction event, and
 * also takes that event out of the packaged elements of its nearest package. The event's package
 * and index are recorded before removal so that undo can put it back in the same slot. The event
 * is detached before the inherited fragment deletion runs, and undo restores it first, reversing
 * that order.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.uml2.uml.DestructionEvent;
import org.eclipse.uml2.uml.Event;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.OccurrenceSpecification;

public class DeleteStopCommand extends DeleteFragmentCommand
{
	private Event stopEvent;
	private int stopIndex = -1;
	private org.eclipse.uml2.uml.Package stopOwner;

	public DeleteStopCommand()
	{
	}

	public DeleteStopCommand(InteractionFragment existing)
	{
		super(existing);
		// Only occurrence specifications are accepted, and the cast in execute, undo and redo
		// relies on this check.
		if (!(existing instanceof OccurrenceSpecification))
		{
			throw new IllegalArgumentException(String.valueOf(existing));
		}
		OccurrenceSpecification occ = (OccurrenceSpecification) existing;
		if (occ.getEvent() != null && !(occ.getEvent() instanceof DestructionEvent))
		{
			throw new IllegalArgumentException(String.valueOf(existing));
		}
	}

	@Override
	public void execute()
	{
		OccurrenceSpecification occ = (OccurrenceSpecification) getFragment();
		if (occ.getEvent() != null)
		{
			stopEvent = occ.getEvent();
			stopOwner = stopEvent.getNearestPackage();
			if (stopOwner != null)
			{
				// The index is taken before the removal so that undo can reinsert the event at
				// exactly this position.
				stopIndex = stopOwner.getPackagedElements().indexOf(stopEvent);
				ModelUtil.getPackagedElements(stopOwner).remove(stopIndex);
			}
			occ.setEvent(null);
		}
		super.execute();
	}

	@Override
	public void undo()
	{
		// Undo event removal
		if (stopOwner != null)
		{
			// Reinserting at the saved index restores the original ordering; clearing the fields
			// afterwards leaves the command ready for redo.
			ModelUtil.getPackagedElements(stopOwner).add(stopIndex, stopEvent);
			stopOwner = null;
			stopIndex = -1;
		}
		OccurrenceSpecification occ = (OccurrenceSpecification) getFragment();
		// If execute found no event, stopEvent is null here, so the occurrence keeps a null event.
		occ.setEvent(stopEvent);
		stopEvent = null;
		// Then undo everything else
		super.undo();
	}

	@Override
	public void redo()
	{
		OccurrenceSpecification occ = (OccurrenceSpecification) getFragment();
		if (occ.getEvent() != null)
		{
			// Redo recomputes the owner and index instead of reusing them, because undo has
			// cleared these fields.
			stopEvent = occ.getEvent();
			stopOwner = stopEvent.getNearestPackage();
			if (stopOwner != null)
			{
				stopIndex = stopOwner.getPackagedElements().indexOf(stopEvent);
				ModelUtil.getPackagedElements(stopOwner).remove(stopIndex);
			}
			occ.setEvent(null);
		}
		super.redo();
	}

	@Override
	public void dispose()
	{
		stopEvent = null;
		stopOwner = null;
		stopIndex = -1;
		super.dispose();
	}
}
