package no.lorlalor.ifi.uml.sedi.edit.command;

import java.util.List;

import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.InteractionOperand;

/**
 * Operands have no view of their own: an operand is the part of its combined fragment's view
 * between the separator above it (or the top) and the separator below it (or the bottom).
 */
public class OperandUtils {

	/**
	 * @return the operand's bounds in absolute coordinates
	 */
	public static Rectangle getOperandBounds(Diagram diagram, InteractionOperand operand, EditPart anyEditPart) {
		CombinedFragment cfragment = (CombinedFragment) operand.getOwner();
		GraphicalElement cfragmentView = (GraphicalElement) diagram.getViewFor(cfragment);
		Rectangle bounds = cfragmentView.getBounds().getCopy();
		getEditPartFor(cfragmentView, anyEditPart).getFigure().translateToAbsolute(bounds);

		List<InteractionOperand> operands = ModelUtil.getOperands(cfragment);
		int index = operands.indexOf(operand);
		int top = bounds.y;
		int bottom = bounds.bottom();
		// Every operand after the first has a separator view along its top.
		if (index > 0) {
			top = getSeparatorY(diagram, operand, anyEditPart, top);
		}
		if (index + 1 < operands.size()) {
			bottom = getSeparatorY(diagram, operands.get(index + 1), anyEditPart, bottom);
		}
		return new Rectangle(bounds.x, top, bounds.width, bottom - top);
	}

	private static int getSeparatorY(Diagram diagram, InteractionOperand operand, EditPart anyEditPart, int noSeparator) {
		Object separatorView = diagram.getViewFor(operand);
		GraphicalEditPart separatorPart = separatorView == null ? null : getEditPartFor(separatorView, anyEditPart);
		if (separatorPart == null || ((Connection) separatorPart.getFigure()).getSourceAnchor() == null) {
			return noSeparator;
		}
		return ((Connection) separatorPart.getFigure()).getSourceAnchor().getLocation(null).y;
	}

	private static GraphicalEditPart getEditPartFor(Object view, EditPart anyEditPart) {
		return (GraphicalEditPart) anyEditPart.getViewer().getEditPartRegistry().get(view);
	}
}
