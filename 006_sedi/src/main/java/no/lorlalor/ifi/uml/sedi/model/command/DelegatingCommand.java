package no.lorlalor.ifi.uml.sedi.model.command;

import org.eclipse.gef.commands.Command;

/**
 * Runs a command that is chosen only when an earlier command of the same chain executes. Without
 * a command it does nothing.
 */
public class DelegatingCommand extends Command
{
	private Command command;

	public DelegatingCommand()
	{
	}

	public void setCommand(Command command)
	{
		this.command = command;
	}

	public Command getCommand()
	{
		return command;
	}

	@Override
	public boolean canExecute()
	{
		return command == null || command.canExecute();
	}

	@Override
	public boolean canUndo()
	{
		return command == null || command.canUndo();
	}

	/**
	 * A chosen command that cannot run (an empty compound, a refused move) is dropped, as if none
	 * had been chosen, so that the chain stays undoable.
	 */
	@Override
	public void execute()
	{
		if (command != null && !command.canExecute())
			command = null;
		if (command != null)
			command.execute();
	}

	@Override
	public void undo()
	{
		if (command != null)
			command.undo();
	}

	/**
	 * The earlier command of the chain runs again first and may choose anew; that choice is
	 * dropped as in execute when it cannot run.
	 */
	@Override
	public void redo()
	{
		if (command != null && !command.canExecute())
			command = null;
		if (command != null)
			command.redo();
	}

	@Override
	public void dispose()
	{
		if (command != null)
			command.dispose();
		command = null;
	}
}
