/*
 * Renames a named element to the new name and keeps the previous name so that undo can restore it.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.NamedElement;

public class DirectEditCommand extends Command {
	// parameters
	private NamedElement model;
	private String newName;
	// undo stuff
	private String oldName;

	public DirectEditCommand() {
		super();
	}

	/**
	 * Leaves newName null, so unless setName is called first, execute passes null to setName on
	 * the element.
	 */
	public DirectEditCommand(NamedElement element) {
		this(element, null);
	}

	public DirectEditCommand(NamedElement element, String newName) {
		setNamedElement(element);
		setName(newName);
	}

	public void setNamedElement(NamedElement element) {
		this.model = element;
	}

	public void setName(String newName) {
		this.newName = newName;
	}

	public void execute() {
		oldName = model.getName();
		model.setName(newName);
	}
	
	/**
	 * oldName is cleared after undo, so a redo must run execute again to capture the name afresh.
	 */
	public void undo() {
		model.setName(oldName);
		oldName = null;
	}

	public void dispose() {
		model = null;
		oldName = null;
		newName = null;
	}
}
