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
 * Implements the gradient descent block matching algorithm.
 */
public class GradientDescentSearchAlgorithm extends MotionEstimationAlgorithm {

    /**
     * Keeps track which part of the documentation has already been requested and is
     * displayed.
     */
    private int docCounter = -1;

    /**
     * The queue containing the search positions.
     */
    private LinkedList searchQueue;

    /**
     * The last / old calculated optimum position. null, if no entry
     * point has been set.
     */
    private Point lastOptPos = null;

    /**
     * Creates a new instance of the gradient descent search motion estimation
     * algorithm.
     * 
     * @param theImages
     *            reference to the <code>ImageHolder</code> instance.
     * @see ImageHolder
     */
    public GradientDescentSearchAlgorithm(ImageHolder theImages) {
        super(theImages);

        searchQueue = new LinkedList();
    }

    public int getDocCounter() {
        return docCounter;
    }

    public void reset() {
        super.init();

        docCounter = -1;
        lastOptPos = null;
        searchQueue = new LinkedList();
    }

    public boolean hasUserDefinedThreshold() {
        return false;
    }

    /**
     * Performs the next comparison.
     * The return value indicates whether the search is finished.
     * 
     * @return true if more comparisons are scheduled for the future.
     * false if the search has finished.
     */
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

                // Before the first improvement optPos is null, so lastOptPos stays null. After
                // that, lastOptPos trails one optimum behind. After several improvements within
                // one step, it holds the optimum before the latest.
                if (optPos != null) {
                    lastOptPos = (Point) optPos.clone();
                }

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
                if (!optPos.equals(lastOptPos)) {
                    // if not, proceed with next search step.
                    fillSearchCoordinatesQueue();
                    // This must follow the fill, because the fill excludes the previous optimum
                    // held in lastOptPos. Setting it to optPos afterwards means that a step with
                    // no improvement ends the search at the next empty queue.
                    lastOptPos = (Point) optPos.clone();

                    return true;
                }

                // else finish algorithm by firing a search finished event.
                fireAlgorithmEvent(new SearchFinishedEvent());
                return false;
            }

            // otherwise don't do anything, continue with next comparison in
            // next cycle.
            return true;
        } catch (NullPointerException e) {

            System.err
                    .println("NullPointerException!\nSearch coordinates queue may not have been initialized!");
            return false;
        } catch (NoSuchElementException e) {

            System.err
                    .println("Error while processing search:\nSearch coordinates queue is empty!");
            // An empty queue on entry ends with a message and false, with no finish event.
            return false;
        }
    }

    public boolean hasUserDefinedSearchRange() {
        return true;
    }

    public URL getNextExplenationURL() {
        docCounter++;
        // The first call returns entry 0.
        return Options.getExplenationURLs(Options.GRADIENT_DESCENT_SEARCH)[docCounter];
    }

    /**
     * According to the current optimum position, the entries which are to be
     * calculated next are built and added to the search coordinate queue.
     */
    public void fillSearchCoordinatesQueue() {

        // The first call, before any optimum exists, queues only the origin.
        if (optPos != null) {

            // Appends without clearing the queue, so it should run only when the queue is empty.
            if (!optPos.equals(lastOptPos)) {

                // build new search candidates
                for (int y = 1; y >= -1; y--) {

                    for (int x = -1; x <= 1; x++) {

                        // check if entry should be added to queue.
                        // It will be added if it doesn't equal the last opt point
                        // and the optimum point of the current search step and
                        // if it lies within the given search range.

                        Point p = new Point(optPos.x + x, optPos.y
                                + y);

                        // Queues up to 8 neighbours, leaving out the centre, the previous optimum
                        // and cells outside the range. Cells from earlier steps other than
                        // lastOptPos can be queued again. Rows run from y = +1 down, each from
                        // left to right.
                        if (!p.equals(lastOptPos) && !p.equals(optPos)
                                && Math.abs(p.x) <= searchRange
                                && Math.abs(p.y) <= searchRange) {
                            searchQueue.addLast(p);

                            fireAlgorithmEvent(new GridChangeEvent(p, Grid.SEARCH_CANDIDATE));
                        }
                    }
                }
            }

        } else {
            // otherwise add the (0,0) entry.
            searchQueue.addLast(new Point(0, 0));
            fireAlgorithmEvent(new GridChangeEvent(0, 0, Grid.SEARCH_CANDIDATE));
        }
    }

}
