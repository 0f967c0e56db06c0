/*
 * Lets callers read where a figure's label sits and replace its text.
 */
package no.lorlalor.ifi.uml.sedi.figures;

import org.eclipse.draw2d.geometry.Rectangle;

public interface ILabeledFigure {

  Rectangle getLabelBounds();

  void setLabel(String labelText);

}
