package no.lorlalor.ifi.uml.sedi.model.command.diagram;

import org.eclipse.gef.commands.Command;

/**
 * Lets you attach hints for the source and the target of a link by attaching a hint to the command.
 * If source or target is set to null the command will not add that location to the hintmap.
 * 
 * Note that setting a location to empty string does not remove it. 
 *
 */
public class SetAnchorHintsCommand extends Command {
	
	//member variables
	private String sourceRef;
	private String targetRef;

	/**
	 * Gets the hint for the sourceAnchor
	 * @return the source hint
	 */
	public String getSourceHint() {
		return sourceRef;
	}
	
	/** Sets the hint for the sourceRef */
	public void setSourceHint(String hint) {
		sourceRef = hint;
	}

	/**
	 * Gets the hint for targetRef
	 * @return the target hint
	 */
	public String getTargetHint() {
		return targetRef;
	}
	
	/** Sets the hint for the targetRef */
	public void setTargetHint(String hint) {
		targetRef = hint;
	}
	
	/**
	 * Executes this command
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	public void execute() {
		// A null reference leaves any hint already stored under that tag untouched.
		if (sourceRef != null){
			HintRegister.setHint("source", sourceRef);
		}
		if (targetRef != null) {
			HintRegister.setHint("target", targetRef);
		}
	}

	/**
	 * Undoes execution of this command
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo() {
		// Undo removes both tags even if execute set only one, and it does not restore hints that
		// were stored before execute.
		HintRegister.removeHint("source");
		HintRegister.removeHint("target");
	}

	/**
	 * Disposes this command
	 * @see org.eclipse.gef.commands.Command#dispose()
	 */
	public void dispose() {
		sourceRef = null;
		targetRef = null;
	}

}
