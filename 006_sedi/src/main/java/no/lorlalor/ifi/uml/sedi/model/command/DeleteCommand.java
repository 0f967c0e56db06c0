package no.lorlalor.ifi.uml.sedi.model.command;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import no.lorlalor.ifi.uml.sedi.model.Message;
import no.lorlalor.ifi.uml.sedi.model.SeDiElement;
import no.lorlalor.ifi.uml.sedi.model.SeDiSubpart;

import org.eclipse.gef.commands.Command;

/**
 * DeleteCommand removes a child element from its parent and detaches its messages; undo puts
 * both back
 * 
 */

public class DeleteCommand extends Command {
	private SeDiElement parent;
	private SeDiSubpart child;
	private int index = -1;
	// Each detached message with the source and target it had
	private List detached = new ArrayList();
	
	public DeleteCommand() {
	}
	public boolean canExecute() {
		return true;
	}
	public void execute() {
		detached.clear();
		//Current child element
		index = parent.getAllChildren().indexOf(child);
		parent.remove(child);
		
		//Current child's or subpart's source messages (e.g. Frames doesn't have)
		if (child.getSourceConnections().size()>0){ 
			
			//Create node type object list elements (allSources)
			Vector messages  = child.getSourceConnections();
			// Copy first, because detaching removes entries from the live vector being walked.
			List allSources = new ArrayList();
			Enumeration e = messages.elements();	
			while(e.hasMoreElements()){
		     allSources.add(e.nextElement());
			}
			
			for (int i = 0; i<allSources.size(); i++) {
			      Message curr = (Message)allSources.get(i);
			      curr.detachSource();
			      // Both ends are detached, so the message also leaves the other subpart's list.
			      curr.detachTarget();
			      // Ends are cleared only after detaching, since detach needs them to reach the
			      // subparts.
			      detached.add(new Object[] {curr, curr.getSource(), curr.getTarget()});
			      curr.setTarget(null);
			      curr.setSource(null);
			    }
		}
		
		//Current child's or subpart's target messages (e.g. Frames doesn't have)
		if (child.getTargetConnections().size()>0){
				
			//Create node type object list elements (allTargets)
			Vector messages  = child.getTargetConnections();
			List allTargets = new ArrayList();
			Enumeration e = messages.elements();	
			while(e.hasMoreElements()){
		     allTargets.add(e.nextElement());
			}
			
			for (int i = 0; i<allTargets.size(); i++) {
			      Message curr = (Message)allTargets.get(i);
			      curr.detachSource();
			      curr.detachTarget();
			      detached.add(new Object[] {curr, curr.getSource(), curr.getTarget()});
			      curr.setTarget(null);
			      curr.setSource(null);
			    }
		}
	}
	public void redo() {
		// Undo reattached the messages, so they are detached again with the child.
		execute();
	}
	public void setParent(SeDiElement p) {
		parent = p;
	}	
	public void setChild(SeDiSubpart c) {
		child = c;
	}
	public void undo() {
		// Undo reinserts the child and reattaches the messages to their former ends.
		parent.add(child, index);
		for (int i = 0; i < detached.size(); i++) {
			Object[] link = (Object[])detached.get(i);
			Message curr = (Message)link[0];
			curr.setSource((SeDiSubpart)link[1]);
			curr.setTarget((SeDiSubpart)link[2]);
			curr.attachSource();
			curr.attachTarget();
		}
	}
}
