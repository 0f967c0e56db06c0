package no.lorlalor.ifi.uml.sedi.edit.handlers;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;

/**
 * Creation commands for a type of editparts
 */
public interface CreationHandler {

	/**
	 * May return null when nothing can be created at the requested location.
	 */
	Command[] getCreateCommands(CreateRequest request);

}
