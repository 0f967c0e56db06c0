/*
 * Resolves a name to a connectable element by searching outward from a namespace. It checks owned
 * members first, then each general classifier recursively, then the chain of owners. The result is
 * read with getConnectableElement after execute; undo only clears the result and leaves the model
 * untouched.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import java.util.Iterator;
import java.util.List;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.ConnectableElement;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Namespace;

/* XXX: The current implementation prevents the resolution of any expression ending with a child of
 *      this or separate context if there exists a child element with the same name within this context.
 */
public class FindConnectableElementCommand extends Command {
	private Namespace context;
	private String name;
	private ConnectableElement element;

	public FindConnectableElementCommand() {
		super();
	}

	public FindConnectableElementCommand(Namespace context, String name) {
		setContext(context);
		setName(name);
	}

	public void setContext(Namespace context) {
		this.context = context;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ConnectableElement getConnectableElement() {
		return element;
	}

	public void execute() {
		// A null or blank name skips the search and leaves any earlier result in place.
		if (name == null || name.trim().length() == 0) return;
		element = searchRecursive(context);
	}

	private ConnectableElement searchRecursive(Element context) {
		// Recursion stops at an owner that is not a namespace, or at null, since null fails the
		// instanceof test; that branch then yields null.
		if (!(context instanceof Namespace)) return null;
		List<?> elements = ((Namespace) context).getOwnedMembers();
		for (Iterator it = elements.iterator(); it.hasNext();) {
			Object obj = it.next();
			if (obj instanceof ConnectableElement) {
				ConnectableElement tmpElement = (ConnectableElement) obj;
				// The match is exact and case-sensitive, and the first owned member in list order
				// wins.
				if (name.equals(tmpElement.getName())) {
					return tmpElement;
				}
			}
		}
		// else search the generals, then upwards
		if (context instanceof Classifier) {
			List<Classifier> generals = ModelUtil.getGenerals((Classifier) context);
			// Generals are searched depth-first, in the order ModelUtil returns them, before the
			// owner is tried. An inherited element therefore shadows one in an enclosing
			// namespace.
			for (Classifier classifier : generals) {
				ConnectableElement tmpElement = searchRecursive(classifier);
				if (tmpElement != null) return tmpElement;
			}
		}
		// Because each recursive call on a general also ends by climbing that general's owners,
		// those enclosing namespaces are searched as well.
		return searchRecursive(context.getOwner());
	}

	public void undo() {
		element = null;
	}

	public void dispose() {
		context = null; name = null; element = null;
	}
}
