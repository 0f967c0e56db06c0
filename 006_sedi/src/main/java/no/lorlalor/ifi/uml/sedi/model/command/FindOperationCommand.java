/*
 * Finds an operation by name, ignoring case. It first looks among the context's own operations,
 * including private ones. It then tries every namespace owned by each enclosing namespace, walking
 * outward, and there private operations are skipped. Only Class and Interface scopes contribute
 * operations. The first match ends the search and is read through getOperation.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import java.util.Collections;
import java.util.List;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.Namespace;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.VisibilityKind;

public class FindOperationCommand extends Command {
	private Namespace context;
	private String name;
	// result
	private Operation operation;

	public FindOperationCommand() {
		super();
	}

	public FindOperationCommand(Namespace context, String name) {
		setContext(context);
		setName(name);
	}

	public void setContext(Namespace context) {
		this.context = context;
	}

	public void setName(String name) {
		this.name = name != null ? name.trim() : null;
	}

	public Operation getOperation() {
		return operation;
	}

	public void execute() {
		// setName has already trimmed the name, so a null or blank name skips the search.
		if (name == null || name.length() == 0) return;
		operation = search(context, true);
		if (operation != null) return;

		// The outer stage scans the siblings at each level. For a class inside a package, it
		// checks every namespace member of that package, then the members of the package's owner,
		// and so on.
		Namespace searchContext = (Namespace) context.getOwner();
		while (searchContext != null) {
			for (Object obj : searchContext.getOwnedMembers()) {
				if (!(obj instanceof Namespace)) continue;
				Namespace tmpContext = (Namespace) obj;
				operation = search(tmpContext, false);
				if (operation != null) return;
			}
			// Climbing ends when an owner is null; the cast requires each owner along the way to
			// be a Namespace.
			searchContext = (Namespace) searchContext.getOwner();
		}
	}

	private Operation search(Namespace scope, boolean searchPrivate) {
		List<Operation> operations = internalGetOwnedOperations(scope);
		for (Operation tmpOperation : operations) {
			if (isMatch(tmpOperation, searchPrivate) == false) continue;
			return tmpOperation;
		}
		return null;
	}

	/**
	 * Any other kind of namespace yields an empty list and so never matches.
	 */
	private List<Operation> internalGetOwnedOperations(Namespace owner) {
		if (owner instanceof org.eclipse.uml2.uml.Class) {
			return ModelUtil.getOwnedOperations((org.eclipse.uml2.uml.Class) owner);
		} else if (owner instanceof Interface) {
			return ModelUtil.getOwnedOperations((Interface) owner);
		} else
			return Collections.emptyList();
	}

	private boolean isMatch(Operation operation, boolean searchPrivate) {
		if (name.equalsIgnoreCase(operation.getName()) == false) return false;
		// Private operations match only when searchPrivate is true, which happens only for the
		// starting context.
		if (searchPrivate == false && VisibilityKind.PRIVATE_LITERAL == operation.getVisibility()) return false;
		return true; // it is a match!
	}

	public void undo() {
		operation = null;
	}

	public void dispose() {
		context = null;
		name = null;
		operation = null;
	}
}
