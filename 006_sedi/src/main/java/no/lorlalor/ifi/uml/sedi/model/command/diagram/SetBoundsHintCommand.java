package no.lorlalor.ifi.uml.sedi.model.command.diagram;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

/**
 *	Registers a bounds hint in the HintRegister under the "bounds" tag
 */
public class SetBoundsHintCommand extends Command {

	//Member variables
	private Rectangle hint;
	

	/**
	 * Set the bounds hint
	 * @param hint the bounds hint
	 */
	public void setHint(Rectangle hint){
		this.hint = hint;
	}
	
	/**
	 *  Adds the hint to the register
	 *  @see org.eclipse.gef.commands.Command#execute()
	 */
	public void execute() {
		// This replaces any earlier bounds hint; a null hint is stored as a null value, so
		// consumeHint returns null just as if nothing were set.
		HintRegister.setHint("bounds", hint);
	}
	
	/**
	 *  Removes the hint
	 *  @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo() {
		// Undo removes the "bounds" tag whether or not it still holds this command's hint.
		HintRegister.removeHint("bounds");
	}
	
	/**
	 * Hint set to null, removes hard reference to it
	 * so it doesn't interfere with GC's
	 * @see org.eclipse.gef.commands.Command#dispose()
	 */
	public void dispose() {
		this.hint = null;
	}
}
