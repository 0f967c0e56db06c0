/*
 * Declares what a link handler supplies for creating, deleting and reconnecting either end of a
 * message-like link. Each operation returns an array of commands for the caller to execute.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.gef.requests.ReconnectRequest;

/**
 * Handler for edit part actions on message-like elements.
 */
public interface LinkHandler {

	Command[] getCreateCommands(CreateConnectionRequest request);

	Command[] getDeleteCommands(GroupRequest request);

	Command[] getReconnectSourceCommands(ReconnectRequest request);

	Command[] getReconnectTargetCommands(ReconnectRequest request);

}
