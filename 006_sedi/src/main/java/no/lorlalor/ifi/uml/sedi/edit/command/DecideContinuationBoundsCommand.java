package no.lorlalor.ifi.uml.sedi.edit.command;

import no.lorlalor.ifi.uml.sedi.model.Diagram;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.InteractionOperand;

/**
 * This command is responsible for deciding bounds for a continuation based on
 * the position and hint size of the request object and the owner
 * InteractionOperand and that operands bounds. The Guard command extends
 * this one.
 * 
 *
 */
public class DecideContinuationBoundsCommand
    extends Command
{
	/**
	 * DecideGuardBoundsCommand inherits these values, so changing them also changes guard sizes.
	 */
	private final static int HEIGHT = 30; // this is the most basic value.
	private final static int DEFAULT_WIDTH = 150;
	private final static int MIN_WIDTH = 90;


	private Rectangle hint;
	private Diagram diagram;
	private InteractionOperand operand;
	private EditPart anyEditPart;
	private Rectangle preferred;
	
	public void setDiagram(Diagram diagram) {
		this.diagram = diagram;
	}
	
	/**
	 * Pass in the hintRect from the diagram create request.
	 * 
	 * @param hint
	 *            The bounds object found in the request.
	 */
	public void setHint(Rectangle hint) {
		this.hint = hint.getCopy();
	}

	/**
	 * The InteractionOperand that is 'selected' and should own the new element.
	 * 
	 * @param operand
	 */
	public void setOperand(InteractionOperand operand) {
		this.operand = operand;
	}
	
	/**
	 * Give a random EditPart that not is removed so we can get it's registry.
	 * 
	 * @param part
	 *            Some edit part, prefereably a GraphicalEditPart
	 */
	public void setAnyEditPart(EditPart part) {
		this.anyEditPart = part;
	}

	/**
	 * After execution of this Command you can find some preferred bounds to use
	 * here. This may be the hintbounds if these where considered overall ok or
	 * it may be based on the given ones.
	 * 
	 * @return A new Rect with bounds.
	 */
	public Rectangle getPreferredBounds() {
		return preferred;
	}

	public void execute() {
		Rectangle operandBounds = OperandUtils.getOperandBounds(
				diagram, 
				operand,
				anyEditPart);
		// All coordinates are absolute, as returned by OperandUtils.getOperandBounds.
		int left = Math.max(operandBounds.x + 2, hint.x); // small inset
		int width = Math.min(operandBounds.width - 2, hint.width);
		// A zero width from a click falls back to the room up to 10 px past the operand's right
		// edge, clamped to 90 to 150.
		if (width == 0) {
			width = between(MIN_WIDTH, operandBounds.right() + 10 - left, DEFAULT_WIDTH);
		}
		// The width is cut to end 2 px inside the operand. If that leaves less than MIN_WIDTH,
		// left moves left by the shortfall. For x=0, right()=200 and left=150, width=48, diff=42,
		// giving left=108 and width=90.
		if (left+width >= operandBounds.right()-2) {
			width = operandBounds.right()-2 - left;
			if (width < MIN_WIDTH) {
				int diff = MIN_WIDTH - width;
				diff = Math.min(diff, left - operandBounds.x - 2);
				left -= diff;
				width += diff;
			}
		}
		int top = Math.max(operandBounds.y + 2, hint.y); // key here is to
															// leave one pixel
															// free under the
															// operand's top

		if (top > operandBounds.bottom() - 2 - HEIGHT) {
			top = Math.max(operandBounds.y + 1, operandBounds.bottom() - 2
					- HEIGHT);
		}
		// The height is always HEIGHT, whatever the hint says.
		preferred = new Rectangle(left, top, width, HEIGHT);
	}
	
	@Override
	public void dispose() {
		super.dispose();
		this.anyEditPart = null;
		this.operand = null;
		this.diagram = null;
		this.hint = null;
		this.preferred = null;
	}
	
	private int between(int min, int value, int max) {
		return (value < min) ? min : (value < max) ? value : max;
	}

}
