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

/**
 * Implements the one-dimensional version of the gradient descent search.
 * 
 */
public class GradientDescentSearch1DAlgorithm extends MotionEstimationAlgorithm {

    /**
     * Keeps track of which documentation has already been loaded.
     */
    private int docCounter = -1;

    /**
     * The jump distance (in pixel).
     */
    private int jumpDistance = 4;

    /**
     * The queue containing the search positions.
     */
    private LinkedList searchQueue = new LinkedList();

    /**
     * The last / old calculated optimum position.
     */
    private Point lastOptPos = new Point(0, 0);

    /**
     * Direction codes held in currentDirection: 1 is horizontal, 2 vertical, and 3 and 4 are the
     * two diagonals. The search ends once the counter passes 4.
     */
    private static final int DIRECTION_1 = 1;
    private static final int DIRECTION_2 = 2;
    private static final int DIRECTION_3 = 3;
    private static final int DIRECTION_4 = 4;

    private int currentDirection = DIRECTION_1;

    private boolean searchArea[][] = null;

    /**
     * Creates a new instance of the 1D-gradient descent search motion estimation
     * algorithm.
     * 
     * @param theImages
     *            reference to the <code>ImageHolder</code> instance.
     * @see ImageHolder
     */
    public GradientDescentSearch1DAlgorithm(ImageHolder theImages) {
        super(theImages);
    }

    public int getDocCounter() {
        return docCounter;
    }

    public String toString() {
        return new String("Gradient Descent Search Algorithm");
    }

    public void reset() {
        super.init();

        docCounter = -1;
        // Restores the start state: direction 1, a coarse jump of 4 pixels, and the origin as the
        // last optimum.
        currentDirection = DIRECTION_1;
        jumpDistance = 4;
        lastOptPos = new Point(0, 0);
        searchQueue = new LinkedList();
        searchArea = null;
    }

    public boolean hasUserDefinedThreshold() {
        return false;
    }

    public boolean performNextComparison() {
        Point searchCoords;
        double currentError;

        try {
            searchCoords = (Point) searchQueue.removeFirst();

            /* Evaluate the search position. */
            fireAlgorithmEvent(new GridChangeEvent(searchCoords, Grid.CURRENT_SEARCH_POS));
            currentError = images.createImageSegements(searchCoords, ImageHolder.MEAN_ABSOLUTE_ERROR);


            fireAlgorithmEvent(new ComparisonPerformedEvent(searchCoords,
                    currentError));

            // check if new error value is smaller than minimum value so far.
            if (currentError < minError) {
                minError = currentError;
                optPos = (Point) searchCoords.clone();

                // mark the cell as new optimum
                fireAlgorithmEvent(new GridChangeEvent(searchCoords, Grid.OPTIMAL_POSITION));
            }

            // check if new error value is larger than maximum value so far.
            if (currentError > maxError
                    && currentError != Double.POSITIVE_INFINITY) {
                maxError = currentError;
            }

            /* Check if the algorithm has proceeded to the next step or not. */
            if (searchQueue.isEmpty()) {
                // Step done! Proceed with the next search step.

                // check if the algorithm displays the same optimum point as last time.
                if (lastOptPos.equals(optPos)) {
                    // if the same optimum was found the search proceeds to the next direction.
                    currentDirection++;
                }

                // set current opt point as last opt point for next search loop.
                lastOptPos = (Point) optPos.clone();

                return proceedWithNextStep();
            }

            return true; // otherwise perform next comparison in next cycle.
        } catch (NullPointerException e) {

            System.err
                    .println("NullPointerException!\nSearch coordinates queue may not have been initialized!");
            return false;

        } catch (NoSuchElementException e) {
            // A step without candidates within the range found no better position: proceed with
            // the next direction.
            currentDirection++;
            return proceedWithNextStep();
        }
    }

    /**
     * Proceeds with the next search step or, if there isn't any, finishes the algorithm.
     *
     * @return true if more comparisons are scheduled, false if the search has finished.
     */
    private boolean proceedWithNextStep() {
        if (currentDirection > DIRECTION_4) {

            // refine the search once with a jump distance of 1
            if (!new Point(0, 0).equals(optPos) && jumpDistance != 1) {
                // This second pass searches all four directions again with step width 1
                // around the coarse optimum. Setting jumpDistance to 1 makes it happen at
                // most once, and it is skipped when the optimum is the origin.
                currentDirection = DIRECTION_1;
                jumpDistance = 1;

                fillSearchCoordinatesQueue();
                return true;
            }

            // Reached when no direction moved the optimum. That happens after the fine
            // pass, or when the coarse optimum stayed at the origin.
            if (optPos == null) {
                // no position could be compared: the entry point is the optimum.
                optPos = new Point(0, 0);
            }
            fireAlgorithmEvent(new SearchFinishedEvent());
            return false;
        }

        // The direction is kept if the optimum moved during this step, otherwise it is the
        // next one. Either way, candidates are centred on the updated optPos.
        fillSearchCoordinatesQueue();
        return true;
    }

    public boolean hasUserDefinedSearchRange() {
        return true;
    }

    public URL getNextExplenationURL() {
        docCounter++;
        // The first call returns entry 0.
        return Options.getExplenationURLs(Options.GRADIENT_DESCENT_1D)[docCounter];
    }

    /**
     * According to the current search direction and jump distance, the entries
     * which are to be calculated next are built and replace the search
     * coordinate queue.
     */
    public void fillSearchCoordinatesQueue() {
        // candidates at (optPos +- jumpDistance) along the current direction
        searchQueue = getNextSearchCandidates(optPos, currentDirection, jumpDistance);

        // inform GUI about searched positions
        for (int i = 0; i < searchQueue.size(); i++) {
            // The queue holds at most two entries, so indexed access on the LinkedList costs
            // little.
            Point p = (Point) searchQueue.get(i);
            fireAlgorithmEvent(new GridChangeEvent(p, Grid.SEARCH_CANDIDATE));
        }
    }

    /**
     * According to the given position and search direction, this function returns
     * the (up to two) candidate positions within the search range which are to be
     * evaluated in the current search step.
     * 
     * @param currentPos
     *            the current position
     * @param direction
     *            the direction to be searched
     * @param distance
     *            the jump distance (step width)
     * @return a LinkedList containing the new search candidates.
     */
    private LinkedList getNextSearchCandidates(Point currentPos, int direction, int distance) {

        // The current position itself is never among the candidates, only points one jump distance
        // away.
        LinkedList list = new LinkedList();
        Point next1 = null, next2 = null;

        // if there isn't any currentPos set, it's got to be the entry point,
        // (e.g. the first block look up in the algorithm run).
        if (currentPos == null) {
            // optPos can still be null before the first comparison, and the search then starts
            // around the origin.
            currentPos = new Point(0, 0);
        }

        switch (direction) {

        case DIRECTION_1: // horizontal

            // Each candidate is kept only if every coordinate stays within [-searchRange,
            // searchRange]. With searchRange 7, position (5, 0) and distance 4, (9, 0) is dropped
            // and (1, 0) is kept. next1 is queued ahead of next2.
            next1 = new Point(currentPos.x + distance, currentPos.y);
            if (currentPos.x + distance <= searchRange) {
                list.add(next1);
            }

            next2 = new Point(currentPos.x - distance, currentPos.y);
            if (currentPos.x - distance >= -searchRange) {
                list.add(next2);
            }

            break;

        case DIRECTION_2: // vertical

            next1 = new Point(currentPos.x, currentPos.y + distance);
            if (currentPos.y + distance <= searchRange) {
                list.add(next1);
            }

            next2 = new Point(currentPos.x, currentPos.y - distance);
            if (currentPos.y - distance >= -searchRange) {
                list.add(next2);
            }

            break;

        case DIRECTION_3: // diagonal (+|+) / (-|-)

            next1 = new Point(currentPos.x + distance, currentPos.y + distance);

            if (currentPos.x + distance <= searchRange && currentPos.y
                    + distance <= searchRange) {
                list.add(next1);
            }

            next2 = new Point(currentPos.x - distance, currentPos.y - distance);
            if (currentPos.x - distance >= -searchRange && currentPos.y
                    - distance >= -searchRange) {
                list.add(next2);
            }

            break;

        case DIRECTION_4: // diagonal (-|+) / (+|-)

            next1 = new Point(currentPos.x - distance, currentPos.y + distance);

            if (currentPos.x - distance >= -searchRange && currentPos.y
                    + distance <= searchRange) {
                list.add(next1);
            }

            next2 = new Point(currentPos.x + distance, currentPos.y - distance);

            if (currentPos.x + distance <= searchRange && currentPos.y
                    - distance >= -searchRange) {
                list.add(next2);
            }
        }

        // The list is empty when both candidates fall outside the range.
        return list;
    }

    /**
     * Checks if the <code>Point</code> parameter has already been searched.<br>
     * The matrix remembering the searched positions is created on first use.
     *
     * @param p
     *            the <code>Point</code> instance which has to be tested.
     * @return returns <code>true</code> if the <code>Point</code> has been searched before.
     */
    private boolean hasBeenSearched(Point p) {

        if (searchArea == null) {
            searchArea = new boolean[2 * searchRange + 1][2 * searchRange + 1];

            for (int y = 0; y <= 2 * searchRange; y++) {
                for (int x = 0; x <= searchRange; x++) {
                    searchArea[y][x] = false;
                }
            }
        }

        return searchArea[p.x + searchRange][p.y + searchRange];
    }
}
