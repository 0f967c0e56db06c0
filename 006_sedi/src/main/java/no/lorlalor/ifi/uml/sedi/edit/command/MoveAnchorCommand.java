package no.lorlalor.ifi.uml.sedi.edit.command;

import no.lorlalor.ifi.uml.sedi.model.LinkElement;
import no.lorlalor.ifi.uml.sedi.model.command.MoveGraphicalLinkCommand;

/**
 * Moves one end of a link to another anchor (tag) of the same view.
 */
public class MoveAnchorCommand extends MoveGraphicalLinkCommand {

	/**
	 * @param sourceAnchor true to move the source end, false to move the target end
	 */
	public MoveAnchorCommand(LinkElement link, String tag, boolean sourceAnchor) {
		setMessage(link);
		if (sourceAnchor) {
			setSource(link.getSource());
			setSourceRef(tag);
		} else {
			setTarget(link.getTarget());
			setTargetRef(tag);
		}
	}

	/**
	 * An end already at the tag is no change: the command stack leaves it out (opening a diagram
	 * lays its anchors out again, and would else mark the editor dirty).
	 */
	public boolean canExecute() {
		return sourceView != null ? !java.util.Objects.equals(sourceRef, messageView.getSourceRef())
				: !java.util.Objects.equals(targetRef, messageView.getTargetRef());
	}
}
