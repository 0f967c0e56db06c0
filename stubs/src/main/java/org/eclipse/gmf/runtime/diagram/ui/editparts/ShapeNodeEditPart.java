package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.gef.editparts.AbstractGraphicalEditPart;

/**
 * Stand-in for GMF's edit part of a diagram shape (GMF diagram UI is served by no registry). An
 * edit part whose model is the shape's notation node, as RunTransformationAction reads it; GEF
 * does the edit-part work.
 */
public abstract class ShapeNodeEditPart extends AbstractGraphicalEditPart {
}
