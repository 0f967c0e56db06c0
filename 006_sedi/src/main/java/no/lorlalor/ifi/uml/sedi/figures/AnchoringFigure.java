/*
 * Keeps a grid of connection anchors for a figure. On each validation it asks the registered
 * contributors for x positions on each grid row, then reuses, creates or drops anchors to match,
 * and moves messages off anchors whose row changed size. Anchors are stored twice: by row in
 * anchorReg and by tag in anchorMap, where a tag joins a column letter to a row number. A
 * contributor that moves invalidates the figure, so the next validate call reruns updateAnchors,
 * and the lookup methods then resolve tags or points to anchors for connections.
 */
package no.lorlalor.ifi.uml.sedi.figures;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.FigureListener;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

public abstract class AnchoringFigure extends SeDiSubpartFigure implements AnchorContributor {

    /**
     * Contributors in registration order; when several cover the same row, the last one in the
     * list supplies it. Set to null once emptied.
     */
    private ArrayList<AnchorContributor> anchorContributors;

    /**
     * For each grid row, its anchors in column order; the list index is the row number that
     * appears in each tag.
     */
    private ArrayList<SeDiAnchor[]> anchorReg;

    /**
     * Anchors by tag, kept across passes so that a row which regrows gets back the same anchor
     * objects.
     */
    private Map<String, SeDiAnchor> anchorMap;

    /**
     * Must be set before any row's anchor count changes, because updateMessages queries it.
     */
    private MessageAccess messageAccess;

    /**
     * One shared listener, so removal detaches the same instance that was added.
     */
    private FigureListener contributorObserver;

    public AnchoringFigure() {
        anchorReg = new ArrayList<SeDiAnchor[]>();
        anchorMap = new HashMap<String, SeDiAnchor>();
        // Registers itself, so the figure's own contributeAnchors and contribution bounds take
        // part in every pass.
        addAnchorContributor(this);
    }

    public void setMessageAccess(MessageAccess access) {
        this.messageAccess = access;
    }

    public void addAnchorContributor(AnchorContributor contributor) {
        if (anchorContributors == null) {
            anchorContributors = new ArrayList<AnchorContributor>();
        }
        anchorContributors.add(contributor);
        contributor.addFigureListener(getContributorObserver());
        // Invalidating makes the next validate recompute anchors with the new contributor.
        invalidate();
    }

    public void removeAnchorContributor(AnchorContributor contributor) {
        contributor.removeFigureListener(getContributorObserver());
        anchorContributors.remove(contributor);
        if (anchorContributors.isEmpty()) {
            anchorContributors = null;
        }
        invalidate();
    }

    private FigureListener getContributorObserver() {
        if (contributorObserver == null) {
            contributorObserver = new FigureListener() {
                public void figureMoved(IFigure source) {
                    invalidate();
                }
            };
        }
        return contributorObserver;
    }

    @Override
    public void validate() {
        // Skips the anchor pass when nothing changed; the pass runs only after super.validate has
        // laid out the children, so contributor bounds are current.
        if (isValid()) return;
        super.validate();
        updateAnchors();
    }

    /**
     * Remembers an anchor dropped from a shrinking row, so its messages can be moved once all rows
     * are processed.
     */
    private static class RemovalRecord {
        public String tag;
        public SeDiAnchor[] replacementOptions;
        public Point oldAnchorLocation;
    }

    /** Recomputes the anchors of every grid row from the contributors
     * and re-maps messages whose anchors were added or removed. */
    protected void updateAnchors() {
        // Bounds are fetched once per pass, in this figure's coordinates, and matched by index
        // with anchorContributors.
        Rectangle cBounds[] = new Rectangle[anchorContributors.size()];
        for (int i=0; i < anchorContributors.size(); i++) {
            AnchorContributor c = anchorContributors.get(i);
            cBounds[i] = c.getAnchorContributionBounds(this);
        }

        Rectangle figureBounds = getBounds().getCopy();
        if (getParent() != null) getParent().translateToAbsolute(figureBounds);

        // Rows start at the first grid line and step by Grid.ANCHOR_DELTA, so row n lies n deltas
        // below that line.
        int y = Grid.findNextGridLine(this, 0);
        int row = 0;
        SeDiAnchor[] NO_ANCHORS = new SeDiAnchor[0];
        List<RemovalRecord> anchorsToDelete = new ArrayList<RemovalRecord>();

        // Runs past the figure's height while older rows still exist, so rows that fall outside
        // get no contributions and their anchors are dropped.
        while (row < anchorReg.size() || y < getSize().height) {
            int[] x = AnchorContributor.NO_CONTRIBUTIONS;

            AnchorContributor contributor = null;
            for (int i=0; i < anchorContributors.size(); i++) {
                AnchorContributor c = anchorContributors.get(i);
                // A contributor covers y when y lies in its half-open range from top to bottom.
                if (y >= cBounds[i].y && y < cBounds[i].bottom()) {
                    x = c.contributeAnchors(this, y);
                    contributor = c;
                }
            }

            // get old anchor options:
            SeDiAnchor[] rowAnchors = row < anchorReg.size() ? anchorReg.get(row) : NO_ANCHORS;
            // if there are still anchors left, re-position them:
            for (int i=0; i < Math.min(rowAnchors.length, x.length); i++) {
                // Existing anchors keep their identity and only move, so connections on them
                // follow.
                if (rowAnchors[i] != null) {
                    rowAnchors[i].setRelativeLocation(x[i], y);
                }
            }

            if (rowAnchors.length != x.length) {
                // we have either more or fewer old anchor = mismatching source pos.
                SeDiAnchor[] newAnchors = new SeDiAnchor[x.length];

                if (rowAnchors.length < newAnchors.length) {
                    // more anchors than before:

                    // copy old anchors:
                    System.arraycopy(rowAnchors, 0, newAnchors, 0, rowAnchors.length);

                    // Generate new anchors:
                    String tag;
                    for (int i=rowAnchors.length; i < newAnchors.length; i++) {
                        // The tag is the column letter counted from 'A' plus the row number; for
                        // example, column 2 of row 7 gives C7.
                        tag = Character.toString((char) (65+i)) + row;
                        // A tag still cached from an earlier pass reuses its anchor, so messages
                        // that refer to it keep working.
                        if (anchorMap.containsKey(tag)) {
                            newAnchors[i] = anchorMap.get(tag);
                        } else {
                            newAnchors[i] = new SeDiAnchor(this, tag);
                            anchorMap.put(tag, newAnchors[i]);
                        }
                        newAnchors[i].setRelativeLocation(x[i], y);
                        // Each new anchor takes the policy of the contributor that supplied this
                        // row.
                        newAnchors[i].installPolicy(contributor.getAnchorPolicy());

                    }

                    // re-map anchors:
                    for (int i=0; i < rowAnchors.length; i++) {
                        // Messages on the old anchors are re-aimed at whichever anchor in the now
                        // larger set lies closest to their other end.
                        updateMessages(rowAnchors[i].getTag(), newAnchors, rowAnchors[i].getLocation(null));
                    }

                } else {
                    // fewer anchor options:

                    // copy old anchors:
                    System.arraycopy(rowAnchors, 0, newAnchors, 0, newAnchors.length);

                    // Removals are only recorded here; dropping tags and moving messages waits
                    // until every row is done.
                    for (int i=newAnchors.length; i < rowAnchors.length; i++) {
                        String tag = Character.toString((char) (65+i)) + row;

                        // collect anchors for removal:
                        RemovalRecord rec = new RemovalRecord();
                        rec.tag = tag;
                        // The options are the surviving anchors of the same row, possibly none.
                        rec.replacementOptions = newAnchors;
                        rec.oldAnchorLocation = rowAnchors[i].getLocation(null);
                        anchorsToDelete.add(rec);
                    }
                }

                if (anchorReg.size() > row) {
                    anchorReg.set(row, newAnchors);
                } else {
                    // fill the gap:
                    while (anchorReg.size() < row) anchorReg.add(NO_ANCHORS);
                    anchorReg.add(newAnchors);
                }

            } 
            row++;
            y += Grid.ANCHOR_DELTA;
        }

        // anchors that no longer exist must be removed from cache so that they can't be re-assigned:
        for (RemovalRecord rec: anchorsToDelete) {
            // Dropping the tags first means the fallback in updateMessages cannot pick a removed
            // anchor, and getAnchor cannot hand one out again.
            anchorMap.remove(rec.tag);
        }

        // re-assign anchors:
        for (RemovalRecord rec: anchorsToDelete) {
            updateMessages(rec.tag, rec.replacementOptions, rec.oldAnchorLocation);
        }

    }

    /**
     * Moves each message on tag to the option nearest, by squared distance, to the message's other
     * anchor. For example, options at (0,40) and (99,40) with the other end at (300,42) give 90004
     * and 40405, so the second option is chosen. With no options it falls back to the nearest
     * anchor anywhere in the figure other than the one under tag, measured from that anchor or, if
     * its tag was removed, from oldAnchorLocation.
     */
    private void updateMessages(String tag, SeDiAnchor[] options, Point oldAnchorLocation) {
        MessageProxy[] msg = messageAccess.getMessages(tag);
        for (int msgnr=0; msgnr < msg.length; msgnr++) {
            SeDiAnchor targetAnchor = msg[msgnr].getOtherAnchor();
            int best = Integer.MAX_VALUE;
            int bestindex = -1;
            for (int jj=0; jj < options.length; jj++) {
                int dist = options[jj].getLocation(null).getDistance2(targetAnchor.getLocation(null));
                if (dist < best) {
                    best = dist;
                    bestindex = jj;
                }
            }

            // bestindex is the closest anchor location
            if (bestindex != -1) {
                msg[msgnr].updateMyAnchor(options[bestindex].getTag());
            } else {
                // mmm, we have no options?
                SeDiAnchor currentAnchor = anchorMap.get(tag);
                Point targetLocation;
                if (currentAnchor != null) targetLocation = currentAnchor.getLocation(null);
                else targetLocation = oldAnchorLocation;
                SeDiAnchor replacementAnchor = (SeDiAnchor) getAnchorAtExcept(targetLocation, currentAnchor);
                msg[msgnr].updateMyAnchor(replacementAnchor.getTag());
            }

        }
    }

    /**
     * Maps a vertical move of a message end to a tag. The row of oldTargetRef is shifted by
     * distance divided by Grid.ANCHOR_DELTA (truncated toward zero, so less than one delta keeps
     * the row) and clamped to the registered rows; from B4, three deltas give row 7. An empty row
     * is passed over by walking back toward the old row. In the chosen row it picks the anchor
     * horizontally closest to sourceX, skipping any exactly at sourceX; if all sit there, the
     * first is returned.
     */
    public String getBestTargetAnchor(String oldTargetRef, int distance, int sourceX) {
        SeDiAnchor oldAnchor = anchorMap.get(oldTargetRef);
        int i = Integer.parseInt(oldAnchor.getTag().substring(1));
        i = i + (distance/Grid.ANCHOR_DELTA);
        if (i < 0) i = 0;
        else if (i >= anchorReg.size()) i = anchorReg.size() - 1;
        SeDiAnchor[] candidates = anchorReg.get(i);
        if (distance < 0 && i < anchorReg.size()) {
            while (candidates.length == 0) {
                i++;
                candidates = anchorReg.get(i);
            }
        } else if (distance > 0 && i >= 0) {
            while (candidates.length == 0) {
                i--;
                candidates = anchorReg.get(i);
            }
        }

        if (i < 0 || i >= anchorReg.size() || candidates.length == 0) return oldTargetRef;

        // get the closest candidate:
        int minHorizontalDistance = Integer.MAX_VALUE;
        int minIndex = 0;
        for (int k=0; k < candidates.length; k++) {
            int hdist = Math.abs(candidates[k].getLocation(null).x - sourceX);
            if (hdist > 0 && hdist < minHorizontalDistance) {
                minHorizontalDistance = hdist;
                minIndex = k;
            }
        }

        return candidates[minIndex].getTag();
    }

    /**
     * Returns the nearest anchor by squared distance over all tagged anchors, or null when none
     * exist; on ties, the anchor met first in the map's iteration order wins.
     */
    public ConnectionAnchor getAnchorAt(Point pt) {
        ConnectionAnchor closest = null;
        long min = Long.MAX_VALUE;

        for (ConnectionAnchor anchor: anchorMap.values()) {
            Point p = anchor.getLocation(null);
            int d = pt.getDistance2(p);
            if (d < min) {
                min = d;
                closest = anchor;
            }
        }
        return closest;
    }

    /**
     * Does the same search as getAnchorAt but never returns except; updateMessages uses it to find
     * a replacement.
     */
    public ConnectionAnchor getAnchorAtExcept(Point pt, ConnectionAnchor except) {
        ConnectionAnchor closest = null;
        long min = Long.MAX_VALUE;
        for (ConnectionAnchor anchor: anchorMap.values()) {
            if (anchor != except) {
                Point p = anchor.getLocation(null);
                int d = pt.getDistance2(p);
                if (d < min) {
                    min = d;
                    closest = anchor;
                }
            }
        }
        return closest;
    }

    /**
     * Resolves a tag. If it is unknown, this runs an anchor pass; if the tag is still missing
     * after that, it creates and caches a free anchor under that tag, so callers always get an
     * anchor.
     */
    public ConnectionAnchor getAnchor(String ref) {
        if (ref == null) throw new IllegalArgumentException("null");

        SeDiAnchor anchor = anchorMap.get(ref);
        if (anchor == null) {
            updateAnchors();
            anchor = anchorMap.get(ref);
            if (anchor == null) {
                anchor = new SeDiAnchor(this, ref);
                anchorMap.put(ref, anchor);
            }
        }
        return anchor;
    }

}
