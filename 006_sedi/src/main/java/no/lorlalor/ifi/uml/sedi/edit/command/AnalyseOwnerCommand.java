/*
 * Finds the InteractionFragment that should own an element created at a point, comparing that
 * point with view bounds translated to absolute coordinates. Callers set the edit part, diagram
 * and location, run execute, then read getOwner or getOwner2. execute walks the diagram's contents
 * once. An Interaction whose one-pixel outline holds the point wins at once; otherwise the
 * interaction with the nearest centre displaces the current choice. Combined fragments and
 * interaction uses displace it only when they hold the point and their centre lies inside the
 * current choice, and a combined fragment is resolved to its operand holding the point.
 */
package no.lorlalor.ifi.uml.sedi.edit.command;

import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.InteractionUse;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.NamedElement;

/**
 * This command determines what InteractionFragment should be the owner for
 * something created at a specified location. IF the results are ambiguous
 * because of overlapping interactions, then the one closest (in terms of distance
 * to the centre of the bounds) is selected.
 * 
 *
 */
public class AnalyseOwnerCommand
    extends Command
{

	
	/**
	 * Used to reach the viewer's edit-part registry, which maps views to figures for the
	 * translation to absolute coordinates.
	 */
	private EditPart anyEditPart;
	private Point location;
	private Diagram diagram;
	/**
	 * Result of execute; null if no view in the diagram matched.
	 */
	private InteractionFragment owner;

	public void setAnyEditPart(EditPart anyEditPart) {
		this.anyEditPart = anyEditPart;
	}
	
	public void setDiagram(Diagram diagram) {
		this.diagram = diagram;
	}
	
	public void setLocation(Point location) {
		this.location = location;
	}
	
	/**
	 * Returns the InteractionFragment that 'owns' what ever was created at the
	 * location that was specified. An InteractionOccurrence is replaced by its
	 * own owner.
	 */
	public InteractionFragment getOwner() {
		// For example, a point inside an InteractionUse that sits in an operand yields that
		// operand rather than the use.
		return owner instanceof InteractionUse ? (InteractionFragment)owner.getOwner() : owner;
	}
	
	/**
	 * Returns the analysed owner as found, without replacing an
	 * InteractionOccurrence by its owner.
	 */
	public InteractionFragment getOwner2() {
		return owner;
	}

	@Override
	public void execute() {
		// ownerElement and bounds are always assigned together, so the ownerElement == null tests
		// below keep a null bounds from reaching distance or betterMatch.
		NamedElement ownerElement = null;
		Rectangle bounds = null;

		for (Object view : diagram.getContents()) {
			// The ternary loads the class on first use into a static field shared by every
			// instance.
			if (ModelUtil.neIsInstance(view, interactionClass != null ? interactionClass
					: (interactionClass = classForName("org.eclipse.uml2.uml.Interaction")))) {
				GraphicalElement<Interaction> gview = (GraphicalElement<Interaction>) view;
				Rectangle bounds2 = getAbsoluteBounds(gview);
				// A hit on the outline returns at once and skips the remaining views, so owner is
				// set here directly.
				if (isOnBorder(location, bounds2)) {
					owner = (InteractionFragment)gview.getNamedElement();
					return;
				} else if (ownerElement == null
						|| distance(bounds2, location) < distance(bounds, location)) {
					ownerElement = gview.getNamedElement();
					bounds = bounds2;
				}
			}
			else if (ModelUtil.neIsInstance(view, combinedFragmentClass != null ? combinedFragmentClass
					: (combinedFragmentClass = classForName("org.eclipse.uml2.uml.CombinedFragment")))) {
				GraphicalElement<CombinedFragment> gview = (GraphicalElement<CombinedFragment>) view;
				Rectangle absoluteBounds = getAbsoluteBounds(gview);
				if (ownerElement == null || betterMatch(bounds, absoluteBounds)) {
					// The operand, not the combined fragment, becomes the choice, and its bounds
					// become the reference for later candidates.
					Object[] match = selectBestOperand(gview);
					ownerElement = (NamedElement) match[0];
					bounds = (Rectangle) match[1];
				}
			}
			else if (ModelUtil
					.neIsInstance(
							view,
							interactionOccurrenceClass != null ? interactionOccurrenceClass
									: (interactionOccurrenceClass = classForName("org.eclipse.uml2.uml.InteractionUse")))) {
				GraphicalElement<InteractionUse> gview = (GraphicalElement<InteractionUse>) view;
				Rectangle absoluteBounds = getAbsoluteBounds(gview);
				if (ownerElement == null || betterMatch(bounds, absoluteBounds)) {
					// Picks the use itself; getOwner later maps it to its owner.
					ownerElement = gview.getTypedElement();
					bounds = absoluteBounds;
				}
			}
		}
		owner = (InteractionFragment) ownerElement;
	}

	private Rectangle getAbsoluteBounds(GraphicalElement view) {
		// Works on a copy so translating to absolute coordinates leaves the model's bounds
		// untouched.
		return getAbsoluteBounds(view, view.getBounds().getCopy());
	}
	
	private boolean isOnBorder(Point location, Rectangle rect) {
		// For rect (10,10,100,50), right() is 110 and bottom() is 60, so x == 10 or x == 109 with
		// 10 <= y < 60 is on the outline.
		return (location.x == rect.x || location.x == rect.right() - 1)
					&& location.y >= rect.y && location.y < rect.bottom()
			|| (location.y == rect.y || location.y == rect.bottom() - 1)
					&& location.x >= rect.x && location.x < rect.right();
	}

	private Rectangle getAbsoluteBounds(GraphicalElement view,
			Rectangle bounds) {
		// Requires an edit part registered for the view in anyEditPart's viewer.
		GraphicalEditPart candidateEP = (GraphicalEditPart) anyEditPart
				.getViewer()
				.getEditPartRegistry()
				.get(view);
		candidateEP
				.getFigure()
				.translateToAbsolute(bounds);
		return bounds;
	}

	private Object[] selectBestOperand(
			GraphicalElement<CombinedFragment> cfragmentView) {
		CombinedFragment cfragment = cfragmentView.getTypedElement();
		for (Object o : ModelUtil.getOperands(cfragment)) {
			InteractionOperand operand = (InteractionOperand) o;
			Rectangle bounds = OperandUtils.getOperandBounds(diagram, operand, anyEditPart);
			// Growing by one takes in the right and bottom edge pixels, which Rectangle.contains
			// leaves out.
			if (bounds.getResized(1, 1).contains(location)) {
				return new Object[] { operand, bounds };
			}
		}
		// Reached when no operand's grown bounds hold the location.
		throw new IllegalArgumentException(String.valueOf(location));
	}

	private int distance(Rectangle r, Point p) {
		// getDistance2 gives the squared distance, enough for comparison without a square root.
		return p.getDistance2(r.getCenter());
	}
	
	private boolean betterMatch(Rectangle best, Rectangle candidate) {
		// With location (50,50), best (0,0,200,200) and candidate (20,20,100,100), the grown
		// candidate holds (50,50) and its centre (70,70) lies in best, so the candidate wins.
		if (candidate.getResized(1, 1).contains(location) && best.contains(candidate.getCenter())) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		this.location = null;
		this.diagram = null;
		this.owner = null;
	}
	
	private static Class combinedFragmentClass;
	private static Class interactionOccurrenceClass;
	private static Class interactionClass;

	/**
	 * Load a class.
	 * 
	 * @param classname
	 * @return the loaded class
	 * @throws NoClassDefFoundError
	 *             if something goes wrong.
	 */
	static Class classForName(String classname) throws NoClassDefFoundError {
		try {
			return Class.forName(classname);
		} catch (ClassNotFoundException t) {
			// Turns the checked exception into an error that keeps the original as its cause.
			NoClassDefFoundError error = new NoClassDefFoundError(t.getMessage());
			try {
				error.initCause(t);
			} catch (NoSuchMethodError e2) {
			}
			throw error;
		}
	}

	
	
	
}
