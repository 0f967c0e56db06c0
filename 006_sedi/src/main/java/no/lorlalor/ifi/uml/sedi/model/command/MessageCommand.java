/*
 * Undoable command that moves a message's ends. setMessage snapshots the current source, target
 * and references, so it must be called before execute. Execute reattaches each end that was given
 * a new part, and when neither is given it detaches the message entirely. Undo detaches and
 * restores the snapshot.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import no.lorlalor.ifi.uml.sedi.model.Message;
import no.lorlalor.ifi.uml.sedi.model.SeDiSubpart;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.gef.commands.Command;

/**
 * MessageCommand reconnects the source and target of a message
 * 
 */

public class MessageCommand extends Command {
	
	private Message message;

	private SeDiSubpart oldSource,source, oldTarget, target;
	private String oldSourceRef, sourceRef, oldTargetRef, targetRef;
	/**
	 * The anchors are only stored and returned here; execute and undo never read them.
	 */
	private ConnectionAnchor sourceAnchor, targetAnchor;
	
	public MessageCommand() {
	}
	
	public void execute() {
		// Detaching first takes the message out of the old source's list before the new source is
		// stored.
		if (source != null) {
			message.detachSource();
			message.setSource(source);
			message.setSourceRef(sourceRef);
			message.attachSource();
		}
		if (target != null) {
			message.detachTarget();
			message.setTarget(target);
			message.setTargetRef(targetRef);
			message.attachTarget();
		}
		// With both ends null the message is unlinked from both parts and left without ends.
		if (target == null && source == null) {
			message.detachSource();
			message.detachTarget();
			message.setTarget(null);
			message.setSource(null);
		}
	}	
	
	public void setMessage(Message msg) {
		message = msg;
		oldSource = message.getSource();
		oldTarget = message.getTarget();
		oldSourceRef = message.getSourceRef();
		oldTargetRef = message.getTargetRef();		
	}
	
	public Message getMessage() {
		return message;
	}

	public void setSource(SeDiSubpart model) {
		source = model;		
	}
	
	public void setTarget(SeDiSubpart subpart) {
		target = subpart;
	}
	
	public void setSourceRef(String name) {
		sourceRef = name;
	}
	
	public String getSourceRef() {
		return sourceRef;
	}
	public void setTargetRef(String name) {
		targetRef = name;
	}
	public String getTargetRef() {
		return targetRef;
	}
		
	
	public Object getSource() {
		return source;
	}
	
	public Object getTarget() {
		return target;
	}
	
	public ConnectionAnchor getSourceAnchor() {
		return sourceAnchor;
	}

	public ConnectionAnchor getTargetAnchor() {
		return targetAnchor;
	}
	
	public void setSourceAnchor(ConnectionAnchor a) {
		sourceAnchor = a;
	}

	public void setTargetAnchor(ConnectionAnchor a) {
		targetAnchor = a;
	}
	
	public void undo() {
		message.detachSource();
		message.detachTarget();  
		message.setSource(oldSource);
		message.setTarget(oldTarget);
		message.setSourceRef(oldSourceRef);
		message.setTargetRef(oldTargetRef);
		
		// An end that was null before the change stays detached on that side.
		if (oldSource != null)
			message.attachSource();
		if (oldTarget != null)
			message.attachTarget();		
	}
}
