/*
 * Base for diagram parts that messages can start or end at, with one list of outgoing and one of
 * incoming messages. The connect and remove methods update a list and fire a SourceConnection or
 * TargetConnection change. The add methods append without any event. The text accessors do nothing
 * here and are overridden by labelled parts.
 */
package no.lorlalor.ifi.uml.sedi.model;

import java.util.Vector;

/**
 * Subpart class for UMLSD.
 * 
 */
public class SeDiSubpart extends SeDiElement {

	/**
	 * Both lists start with room for 4 entries and grow by 4 at a time.
	 */
	private Vector sourceConnections = new Vector(4, 4);
	private Vector targetConnections = new Vector(4, 4);

	// Connect to source and register MessagesAsSource
	public void connectMessageFrom(Message message) {
		sourceConnections.add(message);
		firePropertyChange("SourceConnection", null, message);
	}

	// Connect to target and register MessagesAsTarget
	public void connectMessageTo(Message message) {
		targetConnections.add(message);		
		firePropertyChange("TargetConnection", null, message);
	}

	public Vector getSourceConnections() {
		return sourceConnections;
	}

	public Vector getTargetConnections() {
		return targetConnections;
	}

	public void addSourceConnection(Message iConnection) {
		sourceConnections.addElement(iConnection);
	}

	public void addTargetConnection(Message iConnection) {
		targetConnections.addElement(iConnection);
	}

	public void removeMessageFrom(Message message) {
		sourceConnections.removeElement(message);
		firePropertyChange("SourceConnection", this, null);
	}

	public void removeMessageTo(Message message) {
		targetConnections.removeElement(message);
		firePropertyChange("TargetConnection", this, null);
	}
	
	public void setText(String text){
		
	}
	
	public String getText(){
		return null;
	}
}
