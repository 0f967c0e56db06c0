/*
 * Undoable command that adds a prepared child to a parent. Callers set the parent and the child,
 * and may place the child, before execute runs. Undo removes the child again.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import no.lorlalor.ifi.uml.sedi.model.Frame;
import no.lorlalor.ifi.uml.sedi.model.SeDiElement;
import no.lorlalor.ifi.uml.sedi.model.SeDiSubpart;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

/**
 * CreateCommand adds a child element to a parent
 * 
 */

	public class CreateCommand  extends Command {

	private SeDiElement parent;
	private SeDiSubpart child;
	
	public CreateCommand() {
		super("CreateCommand");
	}
	
	public void execute() {
		parent.add(child);
		// A frame is added to the parent but is not given a parent reference; every other child
		// gets one.
		if(!(child instanceof Frame)){child.setParent(parent);}
	}
	public void setParent(SeDiElement p) {
		parent = p;
	}	
	public void setChild(SeDiSubpart c) {
		child = c;
	}	
	public void setLocation(Point location) {
		child.setLocation(location);
	}
	public void undo() {
		parent.remove(child);
	}
	public void setLocation(Rectangle constraint) {
		child.setLocation(constraint.getLocation());
	}
}
