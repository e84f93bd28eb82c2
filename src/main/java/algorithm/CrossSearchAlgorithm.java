/*
 * Cross search with a fixed candidate pattern for each searchCounter value. Phase 0 tests only
 * (0,0) and stops there if its error is at most the threshold. Phase 1 tests the eight points 4
 * away on a 3x3 grid, and phases 2 and 3 test the four diagonal points 2 and then 1 away from the
 * current best. Phase 4 tests four final points, whose shape depends on how the best moved during
 * phase 3. performNextComparison tests one queued point per call and fills the next phase once the
 * queue is empty, and the search ends after phase 4.
 */
package algorithm;

import gui.ComparisonPerformedEvent;
import gui.Grid;
import gui.GridChangeEvent;
import gui.ImageHolder;
import gui.SearchFinishedEvent;

import java.awt.Point;
import java.net.URL;
import java.util.LinkedList;
import java.util.NoSuchElementException;

import brirodor.Options;

public class CrossSearchAlgorithm extends MotionEstimationAlgorithm {

    private int docCounter = -1;
    /**
     * Current phase, 0 to 4. fillSearchCoordinatesQueue reads it to choose the pattern.
     */
    private int searchCounter;
    private LinkedList searchQueue;
    /**
     * Best offset as it stood after phase 2, compared against in phase 4.
     */
    private Point optPosOld;

    public CrossSearchAlgorithm(ImageHolder imgs) {
        super(imgs);
        searchRange = 8;
        searchQueue = new LinkedList();
        searchCounter = 0;
    }

    public int getDocCounter() {
        return docCounter;
    }

    @Override
    public String toString() {
        return new String("Cross Search Algorithm");
    }

    @Override
    public void reset() {
        super.init();
        docCounter = -1;
        searchCounter = 0;
        searchQueue = new LinkedList();
        optPosOld = null;
    }

    @Override
    public boolean hasUserDefinedThreshold() {
        return true;
    }

    @Override
    public boolean performNextComparison() {
        try {
            Point comparePoint = (Point) searchQueue.removeFirst();
            fireAlgorithmEvent(new GridChangeEvent(comparePoint, Grid.CURRENT_SEARCH_POS));
            double err = images.createImageSegements(comparePoint,
                ImageHolder.MEAN_ABSOLUTE_ERROR);
            fireAlgorithmEvent(new ComparisonPerformedEvent(comparePoint, err));
            if (err < minError) {
                minError = err;
                optPos = (Point) comparePoint.clone();

                fireAlgorithmEvent(new GridChangeEvent(comparePoint, Grid.OPTIMAL_POSITION));
            }

            if (err > maxError && err != Double.POSITIVE_INFINITY) {
                maxError = err;
            }


            // The stop checks run only once the phase's queue is empty, so every queued point of a
            // phase gets tested.
            if (!searchQueue.isEmpty()) {
                return true;
            }
            if (searchCounter >= 4) {
                fireAlgorithmEvent(new SearchFinishedEvent());

                return false;
            }
            // In phase 0 the queue holds only (0,0), so err here is its error, and a value at or
            // below the threshold ends the search at once.
            if (searchCounter == 0 && err <= threshold) {
                fireAlgorithmEvent(new SearchFinishedEvent());

                return false;
            }
            // Saved just before phase 3 starts, so phase 4 can tell whether phase 3 moved the
            // best.
            if (searchCounter == 2) {
                optPosOld = (Point) optPos.clone();
            }
            // Advanced before the fill, so the queue receives the next phase's pattern.
            searchCounter++;

            fillSearchCoordinatesQueue();


            return true;



        } catch (NullPointerException e) {
            System.err.println("NullPointerException!\nSearch coordinates " +
                "queue may not have been initialized!");
            return false;
        } catch (NoSuchElementException e) {
            System.err.println("Error while processing search:\nSearch " +
                "coordinates queue is empty!");
            return false;
        }

    }

    @Override
    public boolean hasUserDefinedSearchRange() {
        return false;
    }

    @Override
    public URL getNextExplenationURL() {
        docCounter++;
        return Options.getExplenationURLs(Options.CROSS_SEARCH)[docCounter];
    }

    @Override
    public void fillSearchCoordinatesQueue() {
        Point p;
        switch (searchCounter) {
            case 0:
                p = new Point(0, 0);
                searchQueue.addLast(p);
                this.fireAlgorithmEvent(new GridChangeEvent(p, Grid.SEARCH_CANDIDATE));
                break;
            case 1:
                // Leaves out (0,0), which phase 0 has already tested.
                p = new Point(-4, 4);
                searchQueue.addLast(p);
                fireAlgorithmEvent(new GridChangeEvent(p, Grid.SEARCH_CANDIDATE));
                p = new Point(0, 4);
                searchQueue.addLast(p);
                fireAlgorithmEvent(new GridChangeEvent(p, Grid.SEARCH_CANDIDATE));
                p = new Point(4, 4);
                searchQueue.addLast(p);
                fireAlgorithmEvent(new GridChangeEvent(p, Grid.SEARCH_CANDIDATE));
                p = new Point(-4, 0);
                searchQueue.addLast(p);
                fireAlgorithmEvent(new GridChangeEvent(p, Grid.SEARCH_CANDIDATE));
                p = new Point(4, 0);
                searchQueue.addLast(p);
                fireAlgorithmEvent(new GridChangeEvent(p, Grid.SEARCH_CANDIDATE));
                p = new Point(-4, -4);
                searchQueue.addLast(p);
                fireAlgorithmEvent(new GridChangeEvent(p, Grid.SEARCH_CANDIDATE));
                p = new Point(0, -4);
                searchQueue.addLast(p);
                fireAlgorithmEvent(new GridChangeEvent(p, Grid.SEARCH_CANDIDATE));
                p = new Point(4, -4);
                searchQueue.addLast(p);
                fireAlgorithmEvent(new GridChangeEvent(p, Grid.SEARCH_CANDIDATE));

                break;
            case 2:
                // i and j each take only 2 and -2, which gives the four diagonal points. With
                // searchRange 8, a best of (4,4) from phase 1 yields (2,6), (6,6), (2,2) and
                // (6,2), all inside the limit, and points outside it would be skipped.
                for (int i = 2; i >= -2; i -= 4) {
                    for (int j = -2; j <= 2; j += 4) {
                        p = new Point(optPos.x + j, optPos.y + i);
                        if (Math.abs(p.x) <= searchRange
                            && Math.abs(p.y) <= searchRange) {

                            searchQueue.addLast(p);
                            fireAlgorithmEvent(new GridChangeEvent(p, Grid.SEARCH_CANDIDATE));
                        }
                    }
                }
                break;
            case 3:
                // Same diagonal pattern at distance 1 around the best from phase 2.
                for (int i = 1; i >= -1; i -= 2) {
                    for (int j = -1; j <= 1; j += 2) {
                        p = new Point(optPos.x + j, optPos.y + i);
                        if (Math.abs(p.x) <= searchRange
                            && Math.abs(p.y) <= searchRange) {

                            searchQueue.addLast(p);
                            fireAlgorithmEvent(new GridChangeEvent(p, Grid.SEARCH_CANDIDATE));
                        }
                    }
                }
                break;
            case 4:
                // q and r are the diagonal neighbours of optPosOld along x=y. If phase 3 moved the
                // best off that line, say from (4,4) to (5,3), the diagonals around (5,3) are
                // queued: (4,4), (6,4), (4,2) and (6,2). If the best stayed at (4,4) or moved to
                // (5,5) or (3,3), the plus-shaped set around it is queued instead. Phase-4 points
                // are not checked against searchRange.
                Point q = new Point((int) optPosOld.getX() + 1, (int) optPosOld.getY() + 1);
                Point r = new Point((int) optPosOld.getX() - 1, (int) optPosOld.getY() - 1);
                if (!q.equals(optPos) && !r.equals(optPos) && !optPosOld.equals(optPos)) {
                    p = new Point(optPos.x - 1, optPos.y + 1);
                    searchQueue.add(p);
                    fireAlgorithmEvent(new GridChangeEvent(p, Grid.SEARCH_CANDIDATE));
                    p = new Point(optPos.x + 1, optPos.y + 1);
                    searchQueue.add(p);
                    fireAlgorithmEvent(new GridChangeEvent(p, Grid.SEARCH_CANDIDATE));
                    p = new Point(optPos.x - 1, optPos.y - 1);
                    searchQueue.add(p);
                    fireAlgorithmEvent(new GridChangeEvent(p, Grid.SEARCH_CANDIDATE));
                    p = new Point(optPos.x + 1, optPos.y - 1);
                    searchQueue.add(p);
                    fireAlgorithmEvent(new GridChangeEvent(p, Grid.SEARCH_CANDIDATE));
                } else {
                    p = new Point(optPos.x, optPos.y + 1);
                    searchQueue.add(p);
                    fireAlgorithmEvent(new GridChangeEvent(p, Grid.SEARCH_CANDIDATE));
                    p = new Point(optPos.x, optPos.y - 1);
                    searchQueue.add(p);
                    fireAlgorithmEvent(new GridChangeEvent(p, Grid.SEARCH_CANDIDATE));
                    p = new Point(optPos.x - 1, optPos.y);
                    searchQueue.add(p);
                    fireAlgorithmEvent(new GridChangeEvent(p, Grid.SEARCH_CANDIDATE));
                    p = new Point(optPos.x + 1, optPos.y);
                    searchQueue.add(p);
                    fireAlgorithmEvent(new GridChangeEvent(p, Grid.SEARCH_CANDIDATE));
                }
                break;

        }
    }
}
