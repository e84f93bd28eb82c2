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
 * Implements the full search block matching algorithm.
 */
public class FullSearchAlgorithm extends MotionEstimationAlgorithm {

    /**
     * The queue containing the coordinate entries to be evaluated.
     */
    private LinkedList searchCoordinates;

    /**
     * Keeps track which part of the documentation has already been requested and is
     * displayed.
     */
    private int docCounter = -1;

    /**
     * Creates a new instance of the full search algorithm.
     * 
     * @param theImages
     *            reference to the <code>ImageHolder</code> instance.
     */
    public FullSearchAlgorithm(ImageHolder theImages) {
        super(theImages);
        searchCoordinates = new LinkedList();
    }

    public String toString() {
        return new String("Full Search Algorithm");
    }

    public int getDocCounter() {
        return docCounter;
    }

    public void reset() {
        super.init();
        searchCoordinates = new LinkedList();

        docCounter = -1;
    }

    public boolean hasUserDefinedSearchRange() {
        return true;
    }

    public boolean hasUserDefinedThreshold() {
        return false;
    }

    public URL getNextExplenationURL() {
        docCounter++;
        // The first call returns entry 0.
        return Options.getExplenationURLs(Options.FULL_SEARCH_2D)[docCounter];
    }

    /**
     * Evaluates one queued position per call and returns false after the last one, once the finish
     * event has fired. If it is called on an empty queue, it only prints a message and returns
     * false, with no finish event.
     */
    public boolean performNextComparison() {
        Point searchCoords;
        double currentError;

        try {
            searchCoords = (Point) searchCoordinates.removeFirst();

            // mark the cell as currently evaluated
            fireAlgorithmEvent(new GridChangeEvent(searchCoords, Grid.CURRENT_SEARCH_POS));
            currentError = images.createImageSegements(searchCoords, ImageHolder.MEAN_ABSOLUTE_ERROR);


            fireAlgorithmEvent(new ComparisonPerformedEvent(searchCoords,
                    currentError));

            // check if new error value is smaller than minimum value so far.
            if (currentError < minError) {
                minError = currentError;
                // The comparison is strict, so among equal errors the earliest position in queue
                // order, from the top row and left to right, is kept.
                optPos = (Point) searchCoords.clone();

                // mark the cell as new optimum
                fireAlgorithmEvent(new GridChangeEvent(searchCoords, Grid.OPTIMAL_POSITION));
            }

            // check if new error value is larger than maximum value so far.
            if (currentError > maxError
                    && currentError != Double.POSITIVE_INFINITY) {
                maxError = currentError;
            }

            /* Check if the algorithm has proceeded to the next step or not */
            if (searchCoordinates.isEmpty()) {
                // no entries left -> exit by firing a 'search finished event'.
                fireAlgorithmEvent(new SearchFinishedEvent());

                return false;
            }

            // otherwise perform next comparison in next cycle.
            return true;

        } catch (NullPointerException e) {

            System.err
                    .println("NullPointerException!\nSearch coordinates queue may not have been initialized!");

        } catch (NoSuchElementException e) {
            System.err
                    .println("Error while processing search:\nSearch coordinates queue is empty!");
        }

        return false;
    }

    public void fillSearchCoordinatesQueue() {

        // reset
        searchCoordinates = new LinkedList();

        // searchRange 0 queues only (0, 0); a negative range leaves the queue empty.
        if (searchRange > -1) {

            // Rows run from y = +searchRange down, each from left to right. searchRange 7 gives 15
            // * 15 = 225 positions.
            for (int y = searchRange; y >= -searchRange; y--) {

                for (int x = -searchRange; x <= searchRange; x++) {
                    Point p = new Point(x, y);
                    searchCoordinates.addLast(p);

                    // mark the cell as part of the search area
                    fireAlgorithmEvent(new GridChangeEvent(p, Grid.SEARCH_CANDIDATE));
                }
            }

        }
    }
}
