/*
 * Holds the vertical grid that figure anchors snap to: a start offset kept by each manager and a
 * row spacing, ANCHOR_DELTA, which is static and so shared by every manager.
 * setVerticalAnchorRules passes the current offset to each registered listener, but only when a
 * value actually changed.
 */
package no.lorlalor.ifi.uml.sedi.figures;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AnchorManager {
	private int offset = 30;
	private final List listeners = new LinkedList();

	public static int ANCHOR_DELTA = 13;

	public int getVerticalAnchorOffset() {
		return offset;
	}

	public void setVerticalAnchorRules (int offset, int delta ) {

		boolean changed = false;

		if ( offset != this.offset ) {
			this.offset = offset;
			changed = true;
		}

		// Writes the static spacing, so the new delta applies to all managers at once.
		if ( delta != ANCHOR_DELTA ) {
			ANCHOR_DELTA = delta;
			changed = true;
		}

		if ( changed )
			fireAnchorLayoutChangedEvent();
	}

	public void addAnchorLayoutListener ( AnchorLayoutListener listener ) {
		listeners.add(listener);
	}

	public void removeAnchorLayoutListener ( AnchorLayoutListener listener) {
		listeners.remove(listener);
	}

	protected void fireAnchorLayoutChangedEvent () {
		Iterator listenerIterator = listeners.iterator();
		while ( listenerIterator.hasNext()) {
			AnchorLayoutListener listener = (AnchorLayoutListener) listenerIterator.next();
			listener.layoutChanged(offset);
		}
	}
}
