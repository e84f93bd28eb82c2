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
 * Implements the full search algorithm in one dimension.
 */

public class FullSearch1DAlgorithm extends MotionEstimationAlgorithm {

    /**
     * Keeps track of which documentation has been last loaded.
     */
    private int docCounter = -1;

    /**
     * Keeps track of which part of the algorithm has been performed already.
     */
    private int searchCounter = 0;

    /**
     * The new search range for steps 2 and 3.
     */
    private int modifiedSearchRange;

    /**
     * A matrix with boolean values containing information which candidate has
     * been tested already
     * and which one still has to be searched.
     */
    private boolean[][] matrix;

    /**
     * The queue containing the search positions.
     */
    private LinkedList searchQueue;

    /**
     * Creates a new algorithm instance.
     * 
     * @param images
     *            reference to the image holder
     */
    public FullSearch1DAlgorithm(ImageHolder images) {
        super(images);

        searchQueue = new LinkedList();
        matrix = null;
    }

    public int getDocCounter() {
        return docCounter;
    }

    public String toString() {
        return new String("Full Search Algorithm (One Dimensional)");
    }

    public void reset() {
        super.init();

        docCounter = -1;
        searchCounter = 0;

        searchQueue = new LinkedList();
        matrix = null;
    }

    public boolean hasUserDefinedThreshold() {
        return false;
    }

    /**
     * Evaluates one queued position per call. Each time the queue empties, searchCounter moves on
     * through steps 0 to 3. After step 3 the finish event fires and false is returned.
     */
    public boolean performNextComparison() {
        Point searchCoords;
        double currentError;

        try {
            searchCoords = (Point) searchQueue.removeFirst();

            // mark the cell as currently evaluated
            fireAlgorithmEvent(new GridChangeEvent(searchCoords, Grid.CURRENT_SEARCH_POS));
            currentError = images.createImageSegements(searchCoords, ImageHolder.MEAN_ABSOLUTE_ERROR);

            fireAlgorithmEvent(new ComparisonPerformedEvent(searchCoords,
                    currentError));

            // check if new error value is smaller than minimum value so far.
            if (currentError < minError) {
                // The comparison is strict, so when errors tie the position evaluated first stays
                // the optimum.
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

            /* Check if the algorithm has proceeded to the next step or not */
            if (searchQueue.isEmpty()) {
                // the current step has finished -> proceed with the next search step or
                // exit by firing a 'search finished event'.

                if (searchCounter < 3) {
                    // The next step's candidates are centred on optPos as it stands after this
                    // step.
                    searchCounter++;
                    fillSearchCoordinatesQueue();
                    return true;
                }
                fireAlgorithmEvent(new SearchFinishedEvent());
                return false;
            }

            // otherwise perform next comparison in next cycle.
            return true;

        } catch (NullPointerException e) {

            System.err
                    .println("NullPointerException!\nSearch coordinates queue may not have been initialized!");
            return false;
        } catch (NoSuchElementException e) {

            // since this is no regular 'exception' just proceed with the next
            // step
            if (searchCounter < 3) {
                // A step can add no candidates, for example when every cell it covers was visited
                // earlier. The empty queue then throws on removal, and the following step is
                // filled and tried at once. The recursion is bounded because searchCounter stops
                // at 3.
                searchCounter++;

                fillSearchCoordinatesQueue();
                return performNextComparison();
            }
            fireAlgorithmEvent(new SearchFinishedEvent());
            return false;
        }
    }

    public boolean hasUserDefinedSearchRange() {
        return true;
    }

    public URL getNextExplenationURL() {
        docCounter++;
        // docCounter is raised before indexing, so the first call returns entry 0.
        return Options.getExplenationURLs(Options.FULL_SEARCH_1D)[docCounter];
    }

    public void fillSearchCoordinatesQueue() {

        if (matrix == null) {
            // Indexed as [x + searchRange][y + searchRange]; searchRange 7 gives 15 x 15 cells.
            // The matrix is built once per run, so it is sized for the range in effect at the
            // first fill until reset() clears it.
            matrix = new boolean[2 * searchRange + 1][2 * searchRange + 1];

            // init all candidates positions to 'true'.
            for (int i = 0; i < matrix.length; i++) {
                for (int j = 0; j < matrix[i].length; j++) {
                    matrix[i][j] = true;
                }
            }
        }

        switch (searchCounter) {
        // ADD: [-SEARCHRANGE,0], ..., [SEARCHRANGE,0]
        case 0:

            // Step 0 queues the whole row y = 0 from left to right, which is 2 * searchRange + 1
            // candidates.
            for (int i = -searchRange; i <= searchRange; i++) {
                searchQueue.addLast(new Point(i, 0));

                // mark the cell as visited.
                matrix[i + searchRange][searchRange] = false;

                // inform GUI
                fireAlgorithmEvent(new GridChangeEvent(i, 0, Grid.SEARCH_CANDIDATE));
            }
            break;

            // ADD: [optX,SEARCHRANGE], ..., [optX,-SEARCHRANGE]
        case 1:

            // Step 1 runs from the top down. The cell (optX, 0) was done in step 0, so the matrix
            // check skips it.
            for (int i = searchRange; i >= -searchRange; i--) {

                if (matrix[optPos.x + searchRange][i + searchRange]) {
                    // mark the cell as visited.
                    matrix[optPos.x + searchRange][i + searchRange] = false;

                    searchQueue.addLast(new Point(optPos.x, i));
                    fireAlgorithmEvent(new GridChangeEvent(optPos.x, i,
                            Grid.SEARCH_CANDIDATE));
                }
            }

            break;


            // ADD: [optX-modSearchRange,optY], ..., [optX+modSearchRange,optY]
        case 2:

            // This is integer division: searchRange 7 gives 3. searchRange 1 gives 0, which leaves
            // only the optimum itself, and that cell is already visited.
            modifiedSearchRange = searchRange / 2;

            for (int i = -modifiedSearchRange; i <= modifiedSearchRange; i++) {
                Point p = new Point(optPos.x + i, optPos.y);

                // The range test runs first so that the matrix index is never negative or past the
                // end.
                if ((p.x >= -searchRange && p.x <= searchRange)
                        && matrix[optPos.x + i + searchRange][optPos.y
                                + searchRange]) {
                    // mark the cell as visited.
                    matrix[optPos.x + i + searchRange][optPos.y
                            + searchRange] = false;

                    searchQueue.addLast(p);
                    fireAlgorithmEvent(new GridChangeEvent(p, Grid.SEARCH_CANDIDATE));
                }
            }

            break;

            // ADD: [optX,optY+modSearchRange], ..., [optX,optY-modSearchRange]
        case 3:
            // Step 3 relies on modifiedSearchRange as set in step 2. The y-range test again guards
            // the matrix index.
            for (int i = modifiedSearchRange; i >= -modifiedSearchRange; i--) {
                Point p = new Point(optPos.x, optPos.y + i);

                if ((p.y >= -searchRange && p.y <= searchRange)
                        && matrix[optPos.x + searchRange][optPos.y
                                + i + searchRange]) {
                    // mark the cell as visited.
                    matrix[optPos.x + searchRange][optPos.y + i
                            + searchRange] = false;

                    searchQueue.addLast(p);
                    fireAlgorithmEvent(new GridChangeEvent(p, Grid.SEARCH_CANDIDATE));
                }
            }

            break;

        }
    }

}
