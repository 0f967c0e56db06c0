/*
 * Links two subparts as source and target and holds a reference string for each end plus an
 * editable label. setSource and setTarget only store an end. attachSource and attachTarget must
 * follow to add the message to that end's connection list. The detach calls remove it again and
 * skip an end that is null.
 */
package no.lorlalor.ifi.uml.sedi.model;

/**
 * Message class for UMLSD.
 * 
 */
public class Message extends SeDiSubpart {
	private SeDiSubpart source, target;
	private String sourceRef, targetRef;

	private String name = "your text here";
	
	public void setSource(SeDiSubpart iSource) {
		source = iSource;
	}

	public void setTarget(SeDiSubpart iTarget) {
		target = iTarget;
	}

	// Attaches source and registers SourceConnection
	public void attachSource() {
		source.connectMessageFrom(this);
	}

	// Attaches target and registers TargetConnection
	public void attachTarget() {
		target.connectMessageTo(this);
	}

	// Detaches source and unregister connection
	public void detachSource() {
		if (source != null)
			source.removeMessageFrom(this);
	}

	// Detaches target and unregisters connection
	public void detachTarget() {
		if (target != null)
			target.removeMessageTo(this);
	}

	// getSource
	public SeDiSubpart getSource() {
		return source;
	}

	// getTarget
	public SeDiSubpart getTarget() {
		return target;
	}
	
	public void setSourceRef(String s) {
		sourceRef = s;
	}
	
	public void setTargetRef(String t) {
		targetRef = t;
	}
	
	public String getSourceRef() {
		return sourceRef;
	}
	
	public String getTargetRef() {
		return targetRef;
	}
	
	
	public void setText(String text) {
		name = text;
		firePropertyChange("DirectEdit", null, name);
	}

	public String getText() {
		// A separator that still carries the default label shows as empty text.
		if((this instanceof Separator) && ("your text here".equals(name))){
			return "";
		}else{
			return name;
		}
	}
}
