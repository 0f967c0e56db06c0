/*
 * Draws a lifeline: a bordered head holding a vertical stack of optional stereotype, name and
 * optional ref text, plus a dashed stem painted down the center below the head. The head height
 * lives in the static HEAD_HEIGHT, which is set on the first validate of any instance and then
 * shared by all lifelines and by LifelineAnchorPolicy. Hit testing, anchor contribution and the
 * covered check all work from the figure's center line.
 */
package no.lorlalor.ifi.uml.sedi.figures;

import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.Panel;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

public class LifelineFigure extends AnchoringFigure {

	private static final int MIN_HEIGHT = 50;
	private static final Dimension DEFAULT_SIZE = new Dimension(100, 320);
	private static final int MIN_WIDTH = 50;
	private static final int LABEL_V_MARGIN = 4;
	/**
	 * This stays 0 until the first validate computes it; because it is static and not final, one
	 * value serves every lifeline.
	 */
	public static int HEAD_HEIGHT = 0;
	private static final int LIFELINE_HIT_WIDTH = 6;
	public static final int VERTICAL_POSITION = 40;

	private static int[] LIFELINE_DASH_STYLE = new int[] { 5, 5 };

	private Label textLabel;
	private Label refLabel;
	private Label stereotypeLabel;
	private Panel root;
	private Panel textPanel;
	private Panel refPanel;
	private Boolean eclipse31;

	public static final int TARGET_NAME = 1;
	public static final int TARGET_REF = 2;

	private AnchorPolicy anchorPolicy;
	private static Class graphicsClass;
	private static Class intArrayClass;

	public LifelineFigure() {
		setLayoutManager(new BorderLayout());
		root = new Panel();
		root.setLayoutManager(new BorderLayout());
		root.setBorder(new LineBorder(1));
		add(root, BorderLayout.TOP);

		textPanel = new Panel();
		ToolbarLayout labelPanelLayout = new ToolbarLayout(false);
		labelPanelLayout.setMinorAlignment(ToolbarLayout.ALIGN_CENTER);
		textPanel.setLayoutManager(labelPanelLayout);
		root.add(textPanel, BorderLayout.CENTER);

		stereotypeLabel = new Label();
		textLabel = new Label();
		textPanel.add(textLabel);
		refPanel = new Panel();
		refPanel.setLayoutManager(new ToolbarLayout(true));
		refPanel.add(new Label("ref "));
		refLabel = new Label();
		refPanel.add(refLabel);
	}

	public Rectangle getPreferredBounds(Rectangle suggestedBounds) {
		// A suggested y below 70 snaps to VERTICAL_POSITION. With width 0 the height fills the
		// parent: a parent height of 500 and a y of 40 give 445, so a parent is needed here.
		int y = suggestedBounds.y < 70 ? VERTICAL_POSITION : suggestedBounds.y;
		int width, height;
		if (suggestedBounds.width == 0){
			width = DEFAULT_SIZE.width;
			height = getParent().getBounds().height - y - 15;
		} else {
			width = Math.max(suggestedBounds.width, MIN_WIDTH);
			height = Math.max(suggestedBounds.height, MIN_HEIGHT);
		}
		
		return new Rectangle(suggestedBounds.x, y, width, height);
	}

	/**
	 * Only the stem is drawn here; the head box comes from the root panel's LineBorder.
	 */
	protected void paintFigure(Graphics graphics) {
		Rectangle rect = getBounds().getCopy();
		int middle = rect.width / 2;
		if (isEclipse31()) {
			graphics.setLineStyle(Graphics.LINE_CUSTOM);
			graphics.setLineDash(LIFELINE_DASH_STYLE);
		} else {
			graphics.setLineStyle(Graphics.LINE_DASH);
		}
		graphics.drawLine(rect.x + middle, rect.y + HEAD_HEIGHT, rect.x
				+ middle, rect.bottom() - 1);
		// Line style and dash are reset so later painting with the same Graphics is not dashed.
		graphics.setLineStyle(Graphics.LINE_SOLID);
		if (isEclipse31()) {
			graphics.setLineDash(new int[0]);
		}
	}

	/**
	 * Uses reflection to look for Graphics.setLineDash(int[]). getMethod throws when the method is
	 * absent, so a found method becomes TRUE. The Class objects are cached statically and the
	 * answer per instance.
	 */
	private boolean isEclipse31() {
		if (eclipse31 != null) {
			return eclipse31;
		}
		try {
			eclipse31 = new Boolean((graphicsClass == null ? (graphicsClass = loadClass("org.eclipse.draw2d.Graphics"))
					: graphicsClass)
					.getMethod("setLineDash",
							intArrayClass == null ? (intArrayClass = loadClass("[I"))
									: intArrayClass) != null);
		} catch (NoSuchMethodException e) {
			eclipse31 = Boolean.FALSE;
		}
		return eclipse31;
	}

	public void validate() {
		if (isValid())
			return;
		super.validate();
		// Example: a name label 15 pixels high gives 3 * 15 + 4 * 2 = 53.
		if (HEAD_HEIGHT == 0) {
			HEAD_HEIGHT = (3 * textLabel.getBounds().height)
					+ LABEL_V_MARGIN * 2;
		}
		// The root panel is forced to HEAD_HEIGHT, and anchors are recomputed only when that
		// height actually changes.
		if (root.getPreferredSize().height != HEAD_HEIGHT) {
			root.setPreferredSize(new Dimension(-1, HEAD_HEIGHT));
			updateAnchors();
		}
	}

	/**
	 * A hit is either the head's interior, tested with strict bounds one pixel short of
	 * HEAD_HEIGHT, or a band 6 pixels to either side of the center line over the full height.
	 * Blank space beside the stem misses.
	 */
	public boolean containsPoint(int x, int y) {
		Rectangle rect = getBounds();
		if (x > rect.x && x < rect.x + rect.width && y > rect.y
				&& y < rect.y + HEAD_HEIGHT - 1) {
			return true;
		}
		if (x > rect.x + rect.width / 2 - LIFELINE_HIT_WIDTH
				&& x < rect.x + rect.width / 2 + LIFELINE_HIT_WIDTH
				&& y > rect.y && y < rect.y + rect.height) {
			return true;
		}
		return false;
	}

	public int findEditTargetAt(Point location) {
		if (location == null) {
			return TARGET_NAME;
		}
		Rectangle bounds = getRefBounds();
		if (textPanel.getChildren().contains(refPanel) && bounds.contains(location)) {
			return LifelineFigure.TARGET_REF;
		} else {
			return LifelineFigure.TARGET_NAME;
		}
	}

	protected boolean useLocalCoordinates() {
		return true;
	}

	public Rectangle getLabelBounds() {
		Rectangle rect = textLabel.getClientArea().getCopy();
		textLabel.translateToAbsolute(rect);
		return rect;
	}

	public void setLabel(String labelText) {
		textLabel.setText(labelText);
	}

	public String getRefText() {
		return refLabel.getText();
	}

	public void setRefText(String newText) {
		// A null text hides the ref panel, and a non-null one appends it after the name, at most
		// once.
		if (newText == null && textPanel.getChildren().contains(refPanel)) {
			textPanel.remove(refPanel);
		} else if (newText != null
				&& !textPanel.getChildren().contains(refPanel)) {
			textPanel.add(refPanel);
		}
		refLabel.setText(newText);
		invalidate();
	}

	public void setStereotypes(String label) {
		if (label == null && textPanel.getChildren().contains(stereotypeLabel)) {
			textPanel.remove(stereotypeLabel);
		} else if (label != null
				&& !textPanel.getChildren().contains(stereotypeLabel)) {
			textPanel.add(stereotypeLabel, 0);
		}
		stereotypeLabel.setText(label);
		invalidate();

	}

	public Rectangle getRefBounds() {
		Rectangle rect = refLabel.getClientArea().getCopy();
		refLabel.translateToAbsolute(rect);
		return rect;
	}

	public int getDistanceTo(Rectangle fragmentBounds) {
		// Writes into the shared Rectangle.SINGLETON, then measures the gap between centers in
		// absolute coordinates: a fragment at x 100 with width 200 and a lifeline at x 150 with
		// width 100 give |100 - 150 + 50| = 0.
		Rectangle lifelineBounds = Rectangle.SINGLETON;
		lifelineBounds.setBounds(this.getBounds());
		this.translateToAbsolute(lifelineBounds);
		return Math.abs(fragmentBounds.x - lifelineBounds.x
				+ (fragmentBounds.width - lifelineBounds.width) / 2);
	}

	public boolean isCovered(Rectangle fragmentBounds, boolean local) {
		Rectangle lifelineBounds = Rectangle.SINGLETON;
		lifelineBounds.setBounds(this.getBounds());
		if (!local) {
			this.translateToAbsolute(lifelineBounds);
		}
		// Only the center line matters: the lifeline is covered when that line lies in [x, right)
		// of the fragment, so a fragment ending exactly on the line does not cover it.
		int lifelineX = lifelineBounds.x + (lifelineBounds.width / 2);
		if (lifelineX >= fragmentBounds.x
				&& lifelineX < fragmentBounds.right()) {
			return true;
		}
		return false;
	}

	public AnchorPolicy getAnchorPolicy() {
		if (anchorPolicy == null) {
			anchorPolicy = new LifelineAnchorPolicy();
		}
		return anchorPolicy;
	}

	public Rectangle getAnchorContributionBounds(IFigure figure) {
		return new Rectangle(0, 0, getBounds().width, getBounds().height);
	}

	public int[] contributeAnchors(IFigure figure, int y) {
		// With HEAD_HEIGHT 53, headmiddle is 20. A y from 20 to 32 yields the left edge 0 and the
		// right edge width, a y from 64 onward yields the center, and anything else yields none.
		int headmiddle = (HEAD_HEIGHT - 13) / 2;
		if (y >= headmiddle && y < (headmiddle + 13)) {
			//return left and right side anchors when in the head
			int[] anchors = new int[2];
			anchors[1] = getSize().width;
			return anchors;
		} else if (y >= HEAD_HEIGHT + 11) {
			//return only middle anchor when below the head
			return new int[] { getSize().width / 2 };
		} else {
			return AnchorContributor.NO_CONTRIBUTIONS;
		}
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, keeping the original exception as its cause
	 * when initCause exists.
	 */
	static Class loadClass(String className)
			throws NoClassDefFoundError {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			NoClassDefFoundError error = new NoClassDefFoundError(e
					.getMessage());
			try { //initCause may be missing on older JVMs
				error.initCause(e);
			} catch (NoSuchMethodError e1) {
			}
			throw error;
		}
	}
}
