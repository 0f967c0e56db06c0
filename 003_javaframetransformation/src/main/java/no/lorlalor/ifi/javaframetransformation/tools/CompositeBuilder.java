/*
 * Turns a UML composite class into names, strings and lists that a code generator can read,
 * covering its attributes, ports, parts and connectors. The constructor calls init, which fills
 * every public field in a fixed order. Parts typed by a StateMachine or a composite class become
 * ActiveObject entries. These are split into static ones (multiplicity exactly 1..1) and dynamic
 * ones (any other bounds). Connectors between static ends go to staticConnections, while
 * connectors touching a dynamic end are gathered per dynamic part through getDynamicConnections,
 * addDynamicConnection and isConnected. Bad connectors either throw JavaFrameException or add a
 * warning through JavaFrameTool.
 */
package no.lorlalor.ifi.javaframetransformation.tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import no.lorlalor.ifi.javaframetransformation.exceptions.JavaFrameException;

import org.eclipse.uml2.uml.ConnectableElement;
import org.eclipse.uml2.uml.Connector;
import org.eclipse.uml2.uml.ConnectorEnd;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Port;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.StateMachine;
import org.eclipse.uml2.uml.Type;
import org.eclipse.uml2.uml.TypedElement;

public class CompositeBuilder {

	private org.eclipse.uml2.uml.Class composite;

	public String className;
	public String constructorParameters;
	public List<Property> attributeList;
	public List<Property> staticAttributeList;
	public List<Property> nonStaticAttributeList;
	public List<Operation> operations;
	public List<Port> parameterPorts;
	public List<ActiveObject> staticActiveObjects;
	public List<ActiveObject> dynamicActiveObjects;
	public List<Connection> staticConnections;
	public Gui gui;

	public CompositeBuilder(org.eclipse.uml2.uml.Class composite) {
		this.composite = composite;
		init();
	}

	private void init() {
		staticActiveObjects = new ArrayList<>();
		dynamicActiveObjects = new ArrayList<>();

		attributeList = getAttributes(composite);
		staticAttributeList = ClassBuilder.getStaticAttributes(composite);
		nonStaticAttributeList = ClassBuilder.getNonStaticAttributes(composite);
		// Can throw JavaFrameException, through isDynamic or a non-port source, so a composite
		// with a bad connector cannot be built.
		staticConnections = this.getStaticConnections();
		className = JavaNameTool.getClassName(composite);
		parameterPorts = JavaFrameTool.getOwnedElements(composite, Port.class);
		// Must run after parameterPorts is assigned, because getConstructorParameters iterates
		// that list.
		constructorParameters = getConstructorParameters();
		setActiveObjects();
		operations = composite.getOwnedOperations();

		JavaFrameTool.setPackageImports(composite);
		gui = ClassBuilder.getGui(composite);
	}

	/**
	 * Keeps only attributes that are not composite, so owned parts are dropped and references and
	 * plain values remain.
	 */
	public static List<Property> getAttributes(org.eclipse.uml2.uml.Class composite) {
		List<Property> attr = new ArrayList<>();

		for (Property p : composite.getAttributes()) {
			if (!p.isComposite()) {
				attr.add(p);
			}
		}
		return attr;
	}

	/**
	 * Each port adds ", Type name" and each non-static attribute adds ", type name". A port p of
	 * type T plus an attribute int x gives ", T p, int x" (names passed through JavaNameTool). The
	 * leading comma lets the text follow earlier parameters; with no ports or attributes the
	 * result is "".
	 */
	public String getConstructorParameters() {
		StringBuilder constructorParameters = new StringBuilder();
		for (Port p : parameterPorts) {
			String medType = PortTool.getType(p);
			constructorParameters.append(", ").append(medType).append(" ").append(getAddressableName(p, null));
		}

		for (Property p : ClassBuilder.getNonStaticAttributes(composite)) {
			constructorParameters.append(", ").append(VariableTool.getType(p)).append(" ")
					.append(VariableTool.getName(p));
		}
		return constructorParameters.toString();
	}

	/**
	 * Yields one default per non-static attribute, in the order of nonStaticAttributeList, e.g. ",
	 * 0, null" for two attributes.
	 */
	public String getDefaultArguments() {
		StringBuilder args = new StringBuilder();
		for (Property p : nonStaticAttributeList) {
			args.append(", ");
			args.append(VariableTool.getDefault(p));
		}
		return args.toString();
	}

	/**
	 * arguments and mediators are filled for every kept part; parameters and connections are set
	 * only for dynamic parts, so connections stays null on static ones.
	 */
	public class ActiveObject {
		public String name;
		public String type;
		public String arguments;
		public int upper;
		public int lower;
		public Map<String, Mediator> mediators;
		public List<Connection> connections;
		public String parameters= "";

		public ActiveObject() {
			mediators = new HashMap<>();
		}
	}

	public class Mediator {
		public String name;
		public String type;
		public String arguments;

		public Mediator(String name, String type, String arguments) {
			this.name = name;
			this.type = type;
			this.arguments = arguments;
		}
	}

	public class Connection {
		public String start;
		public String end;

		public Connection(String start, String end) {
			this.start = start;
			this.end = end;
		}

		/**
		 * Matches on start and end text; addDynamicConnection relies on this through List.contains
		 * to skip a connection already recorded.
		 */
		@Override
		public boolean equals(Object o) {
			Connection c = (Connection) o;
			if (c.start.equals(this.start) && c.end.equals(this.end)) {
				return true;
			} else {
				return false;
			}
		}
	}

	public void setActiveObjects() {
		List<Property> activeObjects = composite.getParts();
		// Reassigned in both accepted branches below before use; a skipped part leaves it
		// untouched.
		List<? extends ConnectableElement> parameters = new ArrayList<>();

		for (Property p : activeObjects) {
			if (p instanceof Port){
				continue;
			}
			ActiveObject activeObject = new ActiveObject();
			activeObject.name = VariableTool.getName(p);
			activeObject.upper = p.getUpper();
			activeObject.lower = p.getLower();

			// A part bounded 0..* or 1..5 is dynamic; only 1..1 is static.
			boolean dynamic = !(activeObject.upper == 1 && activeObject.lower == 1);
			Type type = p.getType();
			activeObject.type = VariableTool.getType(p, false);

			List<Port> innerPorts;
			if (type instanceof StateMachine) {
				StateMachine inner = (StateMachine) type;
				innerPorts = JavaFrameTool.getOwnedElements(inner, Port.class);
				parameters = inner.getOwnedParameters();
			} else if (JavaFrameTool.isComposite(type)) {
				org.eclipse.uml2.uml.Class inner = (org.eclipse.uml2.uml.Class) type;
				innerPorts = JavaFrameTool.getOwnedElements(inner, Port.class);
				parameters = ClassBuilder.getNonStaticAttributes(inner);
			} else {
				// Parts typed by anything else are warned about and appear in neither list.
				JavaFrameTool.addWarning("Ignoring part: " + composite.getName() + "::" + p.getName());
				continue;
			}

			activeObject.arguments = "";
			for (Port port : innerPorts) {
				// With the part given, the name is the part name joined to the port name, e.g.
				// part "ctrl" and port "out" give asAttribute("ctrlout").
				String portName = getAddressableName(port, p);
				activeObject.arguments += ", " + portName;
				activeObject.mediators.put(portName, new Mediator(portName, PortTool.getType(port), PortTool.getDefault(port, portName)));
			}

			// A static part with a default appends it after "," (no space). A dynamic part instead
			// appends each parameter name to arguments and builds a typed list: parameters int n
			// and String s give arguments ", n, s" and parameters "int n, String s". A static part
			// without a default adds nothing here.
			if (!PropertyTool.getDefaultValue(p).equals("") && !dynamic) {
				activeObject.arguments += ("," + PropertyTool.getDefaultValue(p));
			} else if (dynamic) {
				Iterator<? extends ConnectableElement> iter = parameters.iterator();
				while (iter.hasNext()) {
					TypedElement par = (TypedElement) iter.next();
					activeObject.arguments += (", " + VariableTool.getName(par));
					activeObject.parameters += VariableTool.getType(par) + " " + VariableTool.getName(par);
					activeObject.parameters += (iter.hasNext() ? ", " : "");
				}
			}

			if (dynamic) {
				activeObject.connections = getDynamicConnections(p);
				dynamicActiveObjects.add(activeObject);
			} else {
				staticActiveObjects.add(activeObject);
			}
		}
	}

	/**
	 * Reads end 0 as source and end 1 as target, so each connector needs at least two ends.
	 */
	private List<Connection> getStaticConnections() {
		List<Connection> connections = new ArrayList<>();
		List<Connector> connectors = composite.getOwnedConnectors();
		for (int i = 0; i < connectors.size(); i++) {
			Connector connector = connectors.get(i);
			ConnectorEnd start = connector.getEnds().get(0);
			ConnectorEnd end = connector.getEnds().get(1);
			Property startProperty = start.getPartWithPort();
			Property endProperty = end.getPartWithPort();

			// Connectors touching a dynamic end are left for getDynamicConnections.
			if (isDynamic(start) || isDynamic(end)) {
				continue;
			}

			if (!(start.getRole() instanceof Port)) {
				String owner;
				// The composite's qualified name is added only when the connector's own qualified
				// name is empty, so the message still says where it is.
				owner = (connector.getQualifiedName().equals("")) ? "Owner: \"" + composite.getQualifiedName() + "\". "
						: "";
				throw new JavaFrameException("Illegal Connector:\n" + connector.getQualifiedName() + ". " + owner
						+ "Only Ports can be the source of connectors.");
			}
			String startName = getAddressableName(start.getRole(), startProperty);
			String endName = getAddressableName(end.getRole(), endProperty);
			connections.add(new Connection(startName, endName));
		}
		return connections;
	}

	/**
	 * Collects connectors attached to the part itself and to this part's instance of each Port
	 * owned by its type.
	 */
	private List<Connection> getDynamicConnections(Property p) {
		List<Connection> connections = new ArrayList<>();
		// First adds connectors whose end role is the part itself, such as a direct link to a
		// StateMachine-typed part.
		this.addDynamicConnections(connections, p);
		List<Port> innerPorts = JavaFrameTool.getOwnedElements(p.getType(), Port.class);
		for (Port port : innerPorts) {
			for (ConnectorEnd end : port.getEnds()) {
				// Every part of the same type shares the Port object, so only ends that name this
				// part as partWithPort belong to it.
				if (end.getPartWithPort() == p) {
					this.addDynamicConnection(connections, (Connector) end.getOwner(), port);
				}
			}
		}
		return connections;
	}

	private void addDynamicConnections(List<Connection> connections, Property p) {

		List<ConnectorEnd> ends = p.getEnds();
		for (ConnectorEnd end : ends) {
			// A ConnectorEnd's owner is its Connector, which holds both ends.
			Connector conn = (Connector) end.getOwner();
			addDynamicConnection(connections, conn, p);
		}

	}

	private void addDynamicConnection(List<Connection> connections, Connector conn, Property p) {
		List<ConnectorEnd> endList = conn.getEnds();
		ConnectorEnd sourceEnd = endList.get(0);
		ConnectorEnd targetEnd = endList.get(1);

		// Both dynamic: warn and skip. Target dynamic with a static source: warn on a non-port
		// source or an untyped non-multicast port, yet still record it. Source dynamic with a
		// static target: record it. Both static: skip, as getStaticConnections already holds it.
		boolean targetDynamic = isDynamic(targetEnd), sourceDynamic = isDynamic(sourceEnd);
		if (targetDynamic && sourceDynamic) {
			String owner;
			owner = (conn.getQualifiedName().equals("")) ? "Owner: \"" + composite.getQualifiedName() + "\". " : "";

			JavaFrameTool.addWarning("Ignoring Connector: \"" + conn.getQualifiedName() + "\". " + owner
					+ "Connectors from dynamic to dynamic properties is not supported");
			return;

		} else if (targetDynamic && !sourceDynamic) {

			if (sourceEnd.getRole() instanceof Port) {
				Port sourcePort = (Port) sourceEnd.getRole();

				if (sourcePort.getType() == null && !JavaFrameTool.isMultiCastMediator(sourcePort)) {

					String sourceProperty = (sourceEnd.getPartWithPort() == null) ? ""
							: "::" + sourceEnd.getPartWithPort().getName();

					JavaFrameTool.addWarning("Port: \"" + composite.getName() + sourceProperty + "::"
							+ sourcePort.getName() + "\" has a connection to a dynamic property. It cannot be of basic type Mediator.");

				}

			} else {
				String owner;
				owner = (conn.getQualifiedName().equals("")) ? "Owner: \"" + composite.getQualifiedName() + "\". " : "";

				JavaFrameTool.addWarning("Illegal Connector: \"" + conn.getQualifiedName() + "\". " + owner
						+ "Only Ports can be the source of connectors.");
			}
		} else if (!targetDynamic && !sourceDynamic) {
			return;
		}

		String sourceName = getAddressableName(sourceEnd.getRole(), sourceEnd.getPartWithPort());
		String targetName = getAddressableName(targetEnd.getRole(), targetEnd.getPartWithPort());

		// Records the connector only if one of its ends refers to p.
		if (!isConnected(sourceEnd, p) && !isConnected(targetEnd, p)) {
			return;
		}
		Connection c = new Connection(sourceName, targetName);
		// A connector between two ports of the same part is reached once per port, so the check
		// keeps one copy.
		if (!connections.contains(c)) {
			connections.add(c);
		}

	}

	/**
	 * A non-port role must be p itself. When p is a Port, the role must be p. Otherwise the end's
	 * partWithPort must be p.
	 */
	private boolean isConnected(ConnectorEnd end, Property p) {
		if (!(end.getRole() instanceof Port)) {
			if (p == end.getRole()) {
				return true;
			} else {
				return false;
			}
		}

		else if (p instanceof Port) {
			if (p == end.getRole()) {
				return true;
			} else {
				return false;
			}
		}

		else if (end.getPartWithPort() == p) {
			return true;
		}

		return false;

	}

	/**
	 * Without a part the element's own name is used. A StateMachine with a part uses the part name
	 * alone. Otherwise the part name and the element name are joined.
	 */
	public String getAddressableName(ConnectableElement ce, Property partWithPort) {
		if (partWithPort == null) {
			return JavaNameTool.asAttribute(ce.getName());
		} else if (ce instanceof StateMachine) {
			return JavaNameTool.asAttribute(partWithPort.getName());
		} else {
			return JavaNameTool.asAttribute(partWithPort.getName() + ce.getName());
		}
	}

	/**
	 * A non-port role is accepted only as a StateMachine-typed Property and otherwise throws. A
	 * port role is judged by its partWithPort, which is null for the composite's own ports, so
	 * those ends count as static.
	 */
	private boolean isDynamic(ConnectorEnd end) {
		Property p = null;
		if (!(end.getRole() instanceof Port)) {
			if (end.getRole() instanceof Property) {
				p = (Property) end.getRole();
			}
			if (!(end.getRole() instanceof Property) || !(p.getType() instanceof StateMachine)) {
				Connector c = (Connector) end.getOwner();

				String owner;
				owner = (c.getQualifiedName().equals("")) ? "Owner: \"" + composite.getQualifiedName() + "\". " : "";

				throw new JavaFrameException("Illegal Connector: \"" + c.getQualifiedName() + "\". " + owner
						+ "Connectors can only connect to Ports and StateMachines");
			}
		} else {
			p = end.getPartWithPort();
		}

		// Dynamic when the bounds are anything other than exactly 1..1.
		if (p != null && ((p.getLower() != 1) || (p.getUpper() != 1))) {
			return true;
		}
		return false;
	}

}
