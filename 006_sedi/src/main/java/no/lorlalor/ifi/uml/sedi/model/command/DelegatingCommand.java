package no.lorlalor.ifi.uml.sedi.model.command;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;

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

	/**
	 * An empty compound (nothing to do) is undone as it was run: by doing nothing. GEF's own
	 * answer for it is false, which would block the undo of the whole chain.
	 */
	@Override
	public boolean canUndo()
	{
		return command == null || command.canUndo()
				|| (command instanceof CompoundCommand && ((CompoundCommand) command).isEmpty());
	}

	@Override
	public void execute()
	{
		if (command != null)
			command.execute();
	}

	@Override
	public void undo()
	{
		if (command != null)
			command.undo();
	}

	@Override
	public void redo()
	{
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
