package no.lorlalor.ifi.uml.sedi.model.command;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.Namespace;
import org.eclipse.uml2.uml.Type;

/**
 * Simple "search" algorithm for finding and resolving a Type as if it was parsed from a
 * string area. Searches the local context first, then the next outer context (as per the semantics
 * of <i>nesting</i> relationships) to the global context; typically the Model.
 * 
 */
public class FindTypeCommand extends Command {
	private Namespace context;
	private String name;
	// result
	private Type type;
	
	
	/**
	 * Constructor for FindTypeCommand.
	 */
	public FindTypeCommand() {
		super();
	}

	/**
	 * Constructor for FindTypeCommand.
	 * @param context
	 * @param name String representing the type name
	 */
	public FindTypeCommand(Namespace context, String name) {
		setContext(context);
		setName(name);
	}


	public void setContext(Namespace context) {
		this.context = context;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Type getType() {
		return type;
	}

	public void execute() {
		// The blank check trims, but matching uses the untrimmed name, so " Foo" does not match a
		// type named "Foo".
		if (name == null || name.trim().length() == 0) return;
		// search
		Namespace ns = context;
		while (ns != null) {
			for (Object obj : ns.getOwnedMembers()) {
				// only Types are considered
				if (!(obj instanceof Type)) continue;
				Type tmpType = (Type) obj;
				// Case-insensitive; the first Type in owned-member order wins, nearest namespace
				// first.
				if (name.equalsIgnoreCase(tmpType.getName())) {
					type = tmpType;
					return;
				}
			}
			// The owner is cast to Namespace. The loop ends when it reaches the root's null owner.
			ns = (Namespace) ns.getOwner();
		}
	}

	public void undo() {
		type = null;
	}

	public void dispose() {
		context = null;
		name = null;
		type = null;
	}
}
