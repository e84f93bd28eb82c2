/*
 * Four-step block search on a step-2 grid, followed by a step-1 refinement. Phase 0 tests the nine
 * points of a 3x3 grid with spacing 2 around zero. Phases 1 and 2 test only the grid points around
 * the new best that earlier phases did not cover, chosen from the direction the best moved. Phase
 * 3 tests the eight neighbours at distance 1, and a phase that leaves the best in place jumps
 * straight to phase 3. performNextComparison tests one point per call, advances searchCounter when
 * the queue empties, and ends when it reaches 4.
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

public class FourStepSearchAlgorithm extends MotionEstimationAlgorithm {

    private int docCounter = -1;
    private int searchCounter = 0;
    /**
     * The eight step-2 moves in rotation order from (0,2), so neighbouring indexes are
     * neighbouring directions, and stepping past index 7 wraps to 0.
     */
    private Point[] pointers;

    private LinkedList searchQueue;
    /**
     * Best offset before the current phase, compared with optPos to detect and classify the move.
     */
    private Point optPosOld;

    public FourStepSearchAlgorithm(ImageHolder imgs) {
        super(imgs);
        // 7 equals the farthest reach of three step-2 moves and one step-1 move (2+2+2+1). The
        // fill does not check the range itself.
        this.setSearchRange(7);
        searchQueue = new LinkedList();
        optPosOld = new Point(0, 0);
        pointers = new Point[8];
        pointers[0] = new Point(0, 2);
        pointers[1] = new Point(2, 2);
        pointers[2] = new Point(2, 0);
        pointers[3] = new Point(2, -2);
        pointers[4] = new Point(0, -2);
        pointers[5] = new Point(-2, -2);
        pointers[6] = new Point(-2, 0);
        pointers[7] = new Point(-2, 2);

    }

    public int getDocCounter() {
        return docCounter;
    }

    @Override
    public String toString() {
        return new String("Four Step Search Algorithm");
    }

    @Override
    //permanent deactivated
    public boolean hasUserDefinedThreshold() {
        return false;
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


            if (!searchQueue.isEmpty()) {
                return true;
            } else {
                // Incremented before the checks, so finishing phase 0 leads to phase 1, and
                // finishing phase 3 reaches 4 and ends the search.
                searchCounter++;
                if (searchCounter == 4) {
                    fireAlgorithmEvent(new SearchFinishedEvent());
                    return false;
                }
                // no movement: continue directly with the final step
                if (optPos.equals(optPosOld)) {
                    // For example, if (0,0) stays best after phase 0, the next queue holds its
                    // eight neighbours at distance 1.
                    searchCounter = 3;
                }
                fillSearchCoordinatesQueue();
                // Updated only after the fill, because phases 1 and 2 compute the move from the
                // value held before this phase.
                optPosOld = (Point) optPos.clone();
            }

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
    //permanent deactivated
    public boolean hasUserDefinedSearchRange() {
        return false;
    }

    @Override
    public void reset() {
        super.init();
        docCounter = -1;
        searchCounter = 0;
        optPosOld = new Point(0, 0);
        searchQueue = new LinkedList();
    }

    @Override
    public URL getNextExplenationURL() {
        docCounter++;
        return Options.getExplenationURLs(Options.FOUR_STEP_SEARCH)[docCounter];
    }

    @Override
    public void fillSearchCoordinatesQueue() {
        switch (searchCounter) {
            case 0:
                searchQueue.add(new Point(-2, 2));
                searchQueue.add(new Point(0, 2));
                searchQueue.add(new Point(2, 2));
                searchQueue.add(new Point(-2, 0));
                searchQueue.add(new Point(0, 0));
                searchQueue.add(new Point(2, 0));
                searchQueue.add(new Point(-2, -2));
                searchQueue.add(new Point(0, -2));
                searchQueue.add(new Point(2, -2));

                for (int i = 0; i < searchQueue.size(); i++) {
                    fireAlgorithmEvent(new GridChangeEvent((Point) searchQueue.get(i),
                            Grid.SEARCH_CANDIDATE));
                }
                break;
            case 1:
                // Replaces the queue, which is empty here, with the new points. Phase 3 appends to
                // the empty queue instead.
                searchQueue = getNewCoordinates(getMoveIndex(optPos, optPosOld));

                for (int i = 0; i < searchQueue.size(); i++) {
                    fireAlgorithmEvent(new GridChangeEvent((Point) searchQueue.get(i),
                            Grid.SEARCH_CANDIDATE));
                }
                break;
            case 2:
                searchQueue = getNewCoordinates(getMoveIndex(optPos, optPosOld));

                for (int i = 0; i < searchQueue.size(); i++) {
                    fireAlgorithmEvent(new GridChangeEvent((Point) searchQueue.get(i),
                            Grid.SEARCH_CANDIDATE));
                }
                break;
            case 3:
                searchQueue.add(new Point(optPos.x - 1, optPos.y + 1));
                searchQueue.add(new Point(optPos.x, optPos.y + 1));
                searchQueue.add(new Point(optPos.x + 1, optPos.y + 1));
                searchQueue.add(new Point(optPos.x - 1, optPos.y));
                searchQueue.add(new Point(optPos.x + 1, optPos.y));
                searchQueue.add(new Point(optPos.x - 1, optPos.y - 1));
                searchQueue.add(new Point(optPos.x, optPos.y - 1));
                searchQueue.add(new Point(optPos.x + 1, optPos.y - 1));

                for (int i = 0; i < searchQueue.size(); i++) {
                    fireAlgorithmEvent(new GridChangeEvent((Point) searchQueue.get(i),
                            Grid.SEARCH_CANDIDATE));
                }
                break;

        }
    }

    /**
     * Returns the index of the exact move from b to a, so going from (0,0) to (2,2) gives index 1.
     * Any other difference, such as a move of 1, gives -1.
     */
    private int getMoveIndex(Point a, Point b) {
        Point p = new Point(a.x - b.x, a.y - b.y);
        for (int i = 0; i < pointers.length; i++) {
            if (p.equals(pointers[i])) {
                return i;
            }
        }
        return -1;
    }

    private LinkedList getNewCoordinates(int mvIndex) {
        LinkedList newCoords = new LinkedList();
        // A move that matches no pointer gives an empty list. The next performNextComparison call
        // then finds the queue empty and returns false without a SearchFinishedEvent.
        if (mvIndex == -1) {
            return newCoords;
        }
        // Odd indexes are diagonal moves and need five new points (index-2..index+2), while even
        // ones are axis moves and need three (index-1..index+1). With mvIndex 1 and best (2,2),
        // indexes 7,0,1,2,3 give (0,4), (2,4), (4,4), (4,2) and (4,0), which is the far side of
        // the 3x3 grid around (2,2) that phase 0 had not covered.
        if (mvIndex % 2 != 0) {
            for (int i = -2; i < 3; i++) {
                int x = mvIndex + i;
                // Wraps the index into 0..7, so -1 becomes 7 and 8 becomes 0.
                if (x < 0) {
                    x += pointers.length;
                }
                if (x >= pointers.length) {
                    x -= pointers.length;
                }
                newCoords.add(new Point(optPos.x + pointers[x].x,
                    optPos.y + pointers[x].y));
            }
        } else {
            for (int i = -1; i < 2; i++) {
                int x = mvIndex + i;
                if (x < 0) {
                    x += pointers.length;
                }
                if (x >= pointers.length) {
                    x -= pointers.length;
                }
                newCoords.add(new Point(optPos.x + pointers[x].x,
                    optPos.y + pointers[x].y));
            }
        }
        return newCoords;
    }
}
