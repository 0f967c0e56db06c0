/*
 * Resolves a signal by exact name in two stages. First it walks from the context up through each
 * enclosing namespace, checking each one's owned members. If that fails, it descends depth-first
 * through every package imported by the context's model. The visited set stops that descent from
 * entering the same namespace twice and is cleared at the start of each import search. The result
 * is read through getSignal, and undo only clears it.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Namespace;
import org.eclipse.uml2.uml.PackageImport;
import org.eclipse.uml2.uml.Signal;

public class FindSignalCommand extends Command {
	private Namespace context;
	private String name;
	// result
	private Signal signal;
	// namespaces already searched during the downward descent
	private Set<Namespace> visited = new HashSet<Namespace>();
	
	
	/**
	 * Constructor for FindSignalCommand.
	 */
	public FindSignalCommand() {
		super();
	}

	/**
	 * Constructor for FindSignalCommand.
	 * @param context
	 * @param name String representing the signal name
	 */
	public FindSignalCommand(Namespace context, String name) {
		setContext(context);
		setName(name);
	}


	public void setContext(Namespace context) {
		this.context = context;
	}

	public void setName(String name) {
		this.name = name != null ? name.trim() : null;
	}

	public Signal getSignal() {
		return signal;
	}

	/**
	 * The current search implementation searches as follows
	 * <ol>
	 * 	<li> Locally by searching upwards from current context through ancestors</li>
	 * 	<li> All imported namespaces; recursively to all descendants</li>
	 * </ol>
	 */
	public void execute() {
		// The name is trimmed by setName, so a null or empty name means no search and leaves any
		// earlier result in place.
		if (name == null || name.length() == 0) return;
		// 1) trivial first
		signal = searchModelUpwards(context);
		if (signal == null) {
			// 2) imports next ...
			signal = searchImportedModels(context.getModel());
		}
	}
	
	private Signal searchModelUpwards(Namespace ns) {
		Namespace context = ns;
		while (context != null) {
			Signal sig = searchNamespace(context);
			if (sig != null) return sig;
			// Climbing stops at the first owner that is not a namespace, which includes a null
			// owner at the top.
			if (context.getOwner() instanceof Namespace)
				context = (Namespace) context.getOwner();
			else
				context = null;
		}
		return null;
	}

	private Signal searchNamespace(Namespace context) {
		// Only Signals are considered, and the first one with an equal, case-sensitive name wins.
		List<NamedElement> elements = ModelUtil.getOwnedMembers(context);
		for (NamedElement namedElement : elements) {
			if (!(namedElement instanceof Signal)) continue;
			if (name.equals(namedElement.getName()))
				return (Signal) namedElement;
		}
		return null;
	}

	private Signal searchImportedModels(Model model) {
		List<PackageImport> imports = getPackageImports(model);
		// Clearing the set lets the command run again without namespaces from an earlier run
		// blocking the descent.
		visited.clear();
		for (PackageImport branch : imports) {
			org.eclipse.uml2.uml.Package pkg = branch.getImportedPackage();
			// Imports whose package does not resolve are skipped.
			if (pkg == null) continue;
			// continue recursively at all levels below Namespace <code>pkg</code>
			Signal sig = searchNamespaceDownwards(pkg);
			if (sig != null) return sig;
		}
		return null;
	}
	
	private Signal searchNamespaceDownwards(Namespace pkg) {
		// Set.add returns false for a namespace already present. That ends this branch and
		// prevents endless loops through cyclic memberships.
		if (!visited.add(pkg)) return null;
		Signal sig = searchNamespace(pkg);
		if (sig != null) return sig;
		// The descent follows getMembers, which in UML also includes imported and inherited
		// members, so it can reach namespaces outside the imported package.
		List<NamedElement> children = getMembers(pkg);
		for (NamedElement child : children) {
			if (child instanceof Namespace) {
				sig = searchNamespaceDownwards((Namespace) child);
				if (sig != null) return sig;
			}
		}
		return null;
	}

	private List<NamedElement> getMembers(Namespace context) {
		return context.getMembers();
	}

	private List<PackageImport> getPackageImports(Model model) {
		return model.getPackageImports();
	}

	public void undo() {
		signal = null;
	}

	public void dispose() {
		context = null; name = null; signal = null;
	}
}
