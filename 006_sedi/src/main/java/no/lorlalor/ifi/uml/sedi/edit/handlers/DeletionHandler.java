package no.lorlalor.ifi.uml.sedi.edit.handlers;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.GroupRequest;

/**
 * Deletion commands for a type of edit parts. 
 */
public interface DeletionHandler {
	/**
	 * Commands are returned in the order they are to run.
	 */
	Command[] getDeleteCommands(GroupRequest request);
}
