/*
 * Places a fragment on the covered figure's vertical centre line and keeps its top between the
 * covered figure's head and bottom. Figure bounds are the same as model bounds. Without covered
 * bounds, the given bounds are copied.
 */
package no.lorlalor.ifi.uml.sedi.figures;

import org.eclipse.draw2d.geometry.Rectangle;

public abstract class InteractionFragmentFigure1 extends SeDiSubpartFigure
{

	public Rectangle getPreferredModelBounds(Rectangle bounds, Rectangle coveredBounds)
	{
		if (coveredBounds != null) {
			int prefx = coveredBounds.x + (coveredBounds.width / 2);
			int prefy;
			// A top above the lifeline head is pushed down to it. A bottom past the covered bottom
			// pulls the top up: covered bottom 300, height 20 and y 290 give 280.
			if( bounds.y < coveredBounds.y + LifelineFigure.HEAD_HEIGHT ) 
				prefy = coveredBounds.y + LifelineFigure.HEAD_HEIGHT;
			else if( bounds.bottom() > coveredBounds.bottom() ) 
				prefy = coveredBounds.bottom() - bounds.height;
			else {
				prefy = bounds.y;
			}
			
			// Only the location is preferred; the result is 1 by 1 whatever the input size.
			return new Rectangle( prefx, prefy, 1, 1 );
			
		} else
			return bounds.getCopy();
	}

	/**
	 * Delegates to getPreferredModelBounds, so a subclass override of that method also sets the
	 * figure bounds.
	 */
	public Rectangle getPreferredFigureBounds(Rectangle bounds, Rectangle coveredBounds)
	{
		return getPreferredModelBounds(bounds, coveredBounds);
	}

}
