/*
 * Undoable command that points the source end, the target end or both ends of a link element at
 * new graphical elements and reference strings. Callers set the link and one or both new ends
 * before executing. An end whose view was never set is left untouched by both execute and undo.
 * Execute saves the link's current end and ref into the old fields, and undo writes them back and
 * then clears them.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.LinkElement;

import org.eclipse.gef.commands.Command;

public class MoveGraphicalLinkCommand extends Command {

    /**
     * Link being moved; it must be set before execute, since it is dereferenced without a check.
     */
    protected LinkElement messageView;

    protected GraphicalElement sourceView;

    protected GraphicalElement oldSourceView;

    protected String sourceRef;

    protected String oldSourceRef;

    protected GraphicalElement targetView;

    protected GraphicalElement oldTargetView;

    protected String targetRef;

    protected String oldTargetRef;

    public void setMessage(LinkElement msg) {
        messageView = msg;
    }

    public void setSource(GraphicalElement model) {
        sourceView = model;
    }

    public void setTarget(GraphicalElement model) {
        targetView = model;
    }

    public void setSourceRef(String ref) {
        sourceRef = ref;
    }

    public void setTargetRef(String ref) {
        targetRef = ref;
    }

    public String getSourceRef() {
		return sourceRef;
	}

	public String getTargetRef() {
		return targetRef;
	}

	@Override
    public void execute() {
        // A null source view means only the target moves. The ref changes only together with its
        // view, so a ref set without a view is ignored.
        if (sourceView != null) {
            oldSourceView = messageView.getSource();
            oldSourceRef = messageView.getSourceRef();
            messageView.setSource(sourceView);
            messageView.setSourceRef(sourceRef);
        }
        if (targetView != null) {
            oldTargetView = messageView.getTarget();
            oldTargetRef = messageView.getTargetRef();
            messageView.setTarget(targetView);
            messageView.setTargetRef(targetRef);
        }
    }

    @Override
    public void undo() {
        // Uses the same null tests as execute, so undo restores exactly the ends that execute
        // changed.
        if (sourceView != null) {
            messageView.setSource(oldSourceView);
            messageView.setSourceRef(oldSourceRef);
            oldSourceView = null;
            oldSourceRef = null;
        }
        if (targetView != null) {
            messageView.setTarget(oldTargetView);
            messageView.setTargetRef(oldTargetRef);
            oldTargetView = null;
            oldTargetRef = null;
        }
    }

    @Override
    public void dispose() {
        oldSourceView = null;
        oldSourceRef = null;
        oldTargetView = null;
        oldTargetRef = null;
    }

}
