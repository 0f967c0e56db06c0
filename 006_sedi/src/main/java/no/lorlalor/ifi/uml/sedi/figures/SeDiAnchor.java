/*
 * Places a connection anchor at a fixed offset from its owner figure's top-left corner and reports
 * it in absolute coordinates. Each anchor carries a tag and a list of AnchorPolicy objects. The
 * four accept methods ask the policies in install order and accept as soon as one does, so an
 * anchor with no policies refuses every connection.
 */
package no.lorlalor.ifi.uml.sedi.figures;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.draw2d.AbstractConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PrecisionPoint;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;

public class SeDiAnchor extends AbstractConnectionAnchor {
	private final String tag;
	private int offSetX;
	private int offSetY;
	private List<AnchorPolicy> policies;

	public SeDiAnchor(IFigure owner, String tag) {
		super(owner);
		this.tag = tag;
	}

	/**
	 * Example: an owner at (10, 40) with offsets (50, 0) gives (60, 40) before translation to
	 * absolute coordinates; the reference point is ignored.
	 */
	public Point getLocation(Point reference) {
		Rectangle r = getOwner().getBounds();
		int y = r.y + offSetY;
		int x = r.x + offSetX;
		Point p = new PrecisionPoint(x, y);
		getOwner().translateToAbsolute(p);
		return p;
	}

	/**
	 * This is the same as getLocation, since the location does not depend on a reference.
	 */
	public Point getReferencePoint() {
		return getLocation(null);
	}

	public void setRelativeLocation(int x, int y) {
		// fireAnchorMoved runs only on a real change, so setting the same offsets again does not
		// make connections reroute.
		boolean moved = (offSetX != x || offSetY != y);
		offSetX = x;
		offSetY = y;
		if (moved) {
			fireAnchorMoved();
		}
	}

	public int getOffsetX() {
		return offSetX;
	}

	public int getOffsetY() {
		return offSetY;
	}

	public String getTag() {
		return tag;
	}

	public void installPolicy(AnchorPolicy policy) {
		if (policies == null) {
			policies = new LinkedList<AnchorPolicy>();
		}
		policies.add(policy);
	}

	public void removePolicy(AnchorPolicy policy) {
		policies.remove(policy);
		// An emptied list goes back to null, the same state as never having had a policy.
		if (policies.isEmpty()) {
			policies = null;
		}
	}

	public boolean acceptConnectionCreate(CreateConnectionRequest request) {
		if (policies != null) {
			for (Iterator iterator = policies.iterator(); iterator.hasNext();) {
				AnchorPolicy policy = (AnchorPolicy) iterator.next();
				if (policy.acceptConnectionCreate(this, request)) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean acceptConnectionComplete(CreateConnectionRequest request) {
		if (policies != null) {
			for (Iterator iterator = policies.iterator(); iterator.hasNext();) {
				AnchorPolicy policy = (AnchorPolicy) iterator.next();
				if(policy.acceptConnectionComplete(this, request)) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean acceptReconnectSource(ReconnectRequest request) {
		if (policies != null) {
			for (Iterator iterator = policies.iterator(); iterator.hasNext();) {
				AnchorPolicy policy = (AnchorPolicy) iterator.next();
				if(policy.acceptReconnectSource(this, request)) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean acceptReconnectTarget(ReconnectRequest request) {
		if (policies != null) {
			for (Iterator iterator = policies.iterator(); iterator.hasNext();) {
				AnchorPolicy policy = (AnchorPolicy) iterator.next();
				if(policy.acceptReconnectTarget(this, request)) {
					return true;
				}
			}
		}
		return false;
	}
}
