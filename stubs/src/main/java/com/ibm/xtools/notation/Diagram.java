/*
 * Stand-in of the diagram of IBM's modelling tool (not to be had here): a plain EMF object with a
 * name, a type such as "Sequence" and the model element that owns it, so that 007_rsm compiles
 * and runs without the host.
 */
package com.ibm.xtools.notation;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class Diagram extends EObjectImpl {

	private final String name;
	private final String type;
	private final EObject element;

	public Diagram(String name, String type, EObject element) {
		this.name = name;
		this.type = type;
		this.element = element;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public EObject getElement() {
		return element;
	}
}
