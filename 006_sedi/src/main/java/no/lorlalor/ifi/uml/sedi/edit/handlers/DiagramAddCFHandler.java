/*
 * Turns the adding of a combined fragment into move commands. The given rectangle is shifted by
 * the location of the first Interaction view in the diagram contents and by the left and top
 * border insets of that view's figure. It is then passed to CombinedFragmentLayoutHandler.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import no.lorlalor.ifi.uml.sedi.edit.CFEditPart;
import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.NamedElementView;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;

/**
 * Add command for combined fragments in Interaction diagrams
 */
@Deprecated
public class DiagramAddCFHandler {

	public final EditPolicy hostPolicy;

	public DiagramAddCFHandler(EditPolicy hostPolicy) {
		this.hostPolicy = hostPolicy;
	}

	/**
	 * Translates the bounds by the location and border insets of the
	 * interaction frame, then returns the move commands of
	 * CombinedFragmentLayoutHandler.
	 */
	public Command[] getAddCommands(CFEditPart cfragmentEP, Rectangle r) {
		NamedElementView cfView = (NamedElementView) cfragmentEP.getModel();
		Diagram diagram = cfView.getDiagram();
		for (Object diagramElement : diagram.getContents()) {
			if (!ModelUtil
					.neIsInstance(
							diagramElement,
							interactionClass == null ? (interactionClass = loadClass("org.eclipse.uml2.uml.Interaction"))
									: interactionClass))
				continue;

			// only the first interaction is used

			GraphicalElement interactionView = (GraphicalElement) diagramElement;
			// r is translated in place: an interaction at (10, 20) with insets left 5 and top 15
			// moves r from (30, 40) to (45, 75).
			r.translate(interactionView.getBounds().getLocation());
			GraphicalEditPart frameEP = (GraphicalEditPart) cfragmentEP
					.getViewer().getEditPartRegistry()
					.get(interactionView);
			IFigure frameFigure = frameEP.getFigure();
			Insets frameInsets = frameFigure.getBorder()
			.getInsets(frameFigure);

			r.translate(frameInsets.left, frameInsets.top);
			
			// Only the first Interaction view counts; if there is none, r is passed on
			// untranslated.
			break;
		}

		return new CombinedFragmentLayoutHandler().getMoveCommands(cfragmentEP,
				r);
	}


	/**
	 * Filled the first time getAddCommands needs it; since it is static, one lookup serves all
	 * instances.
	 */
	private static Class interactionClass;

	/**
	 * Rethrows ClassNotFoundException as NoClassDefFoundError with the original as its cause; a
	 * NoSuchMethodError from initCause is ignored, so the error is still thrown.
	 */
	static Class loadClass(String className) throws NoClassDefFoundError {
		try {
			return Class.forName(className);
		} catch (final ClassNotFoundException ex) {
			NoClassDefFoundError wrapped = new NoClassDefFoundError(ex.getMessage());
			try {wrapped.initCause(ex);} catch (NoSuchMethodError ignore) {}
			throw wrapped;
		}
	}
}
