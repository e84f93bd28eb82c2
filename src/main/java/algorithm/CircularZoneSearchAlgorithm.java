/*
 * Block-matching search that tests candidate offsets ring by ring, outward from zero.
 * searchCounter selects the phase. Phase 0 is used only once lastMotionVector is set and queues a
 * small zone of radius min(searchRange2, searchRange). Phase 1 queues every offset whose rounded
 * distance is within searchRange. Each performNextComparison call tests one offset by mean
 * absolute error, updates minError, maxError and optPos, fires grid events, and then decides
 * whether to stop, continue, or switch to phase 1. searchArea marks the queued offsets so that a
 * phase queues each one only once.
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

public class CircularZoneSearchAlgorithm extends MotionEstimationAlgorithm {

    private LinkedList searchQueue;
    private int searchCounter = 0;
    private int docCounter = -1;
    /**
     * Best offset of the last search that ended normally. reset keeps it, so once one search has
     * finished, later searches start in phase 0. Phase 0 only tests it for null, and its offsets
     * stay centered on zero.
     */
    private Point lastMotionVector;
    /**
     * Radius cap for the phase-0 zone.
     */
    private int searchRange2;
    /**
     * Marks the queued offsets, indexed by offset plus searchRange. It is allocated on first use
     * by isAlreadyInQueue.
     */
    private boolean searchArea[][];

    public CircularZoneSearchAlgorithm(ImageHolder imgs) {
        super(imgs);
        searchQueue = new LinkedList();
        lastMotionVector = null;
        searchRange2 = 3;
        searchArea = null;
    }

    public int getDocCounter() {
        return docCounter;
    }

    @Override
    public String toString() {
        return new String("Circular Zone Search Algorithm");
    }

    @Override
    public void reset() {
        super.init();
        searchCounter = 0;
        docCounter = -1;
        searchQueue = new LinkedList();
        searchRange2 = 3;
        searchArea = null;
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

            // Phase 1 stops as soon as one comparison beats the threshold. With threshold 5, if
            // (0,0) has error 3, the search ends after a single phase-1 comparison.
            if (searchCounter == 1 && err < threshold) {
                lastMotionVector = (Point) optPos.clone();
                fireAlgorithmEvent(new SearchFinishedEvent());
                return false;
            }

            if (!searchQueue.isEmpty()) {
                return true;
            }


            // Reached only with an empty queue. Every normal stop records optPos as
            // lastMotionVector.
            if (searchCounter >= 1) {
                lastMotionVector = (Point) optPos.clone();
                fireAlgorithmEvent(new SearchFinishedEvent());
                return false;
            }

            // Phase 0 ends without a phase 1 only when its best error is under the threshold.
            if (minError < threshold) {
                lastMotionVector = (Point) optPos.clone();
                fireAlgorithmEvent(new SearchFinishedEvent());
                return false;
            }

            searchCounter++;
            // Clearing the marks lets phase 1 queue offsets again that phase 0 has already tested.
            searchArea = null;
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
        return true;
    }

    @Override
    public URL getNextExplenationURL() {
        // Starts at -1, so the first call returns entry 0 of the list.
        docCounter++;
        return Options.getExplenationURLs(Options.CIRCULAR_ZONE_SEARCH)[docCounter];
    }

    @Override
    public void fillSearchCoordinatesQueue() {
        switch (searchCounter) {
            case 0:
                if (lastMotionVector != null) {
                    // For each radius j, offsets whose rounded distance is at most j are queued
                    // once, rows from top to bottom. For example, (1,1) has distance 1.41, which
                    // rounds to 1, so it joins ring 1; (2,1) has distance 2.24 and joins ring 2.
                    // The small zone stays within the search range that searchArea is sized by.
                    for (int j = 0; j <= Math.min(searchRange2, searchRange); j++) {
                        for (int k = j; k >= -j; k--) {
                            for (int l = -j; l <= j; l++) {
                                if (!isAlreadyInQueue(l, k)
                                    && (Math.round(Math.sqrt(
                                    Math.pow(l, 2.0D)
                                    + Math.pow(k, 2.0D))) <= j)) {

                                    Point p = new Point(l, k);
                                    searchQueue.add(p);
                                    searchArea[l + searchRange][k + searchRange] = true;
                                    fireAlgorithmEvent(new GridChangeEvent(p,
                                        Grid.SEARCH_CANDIDATE));
                                }
                            }
                        }
                    }
                } else {
                    // With no previous vector, phase 0 is skipped and phase 1 is filled straight
                    // away.
                    searchCounter++;
                    fillSearchCoordinatesQueue();
                }
                break;
            case 1:
                // Uses the same ring order as phase 0, up to searchRange. An offset whose rounded
                // distance exceeds the range is never queued. With searchRange 2, (2,2) has
                // distance 2.83, which rounds to 3, so it is left out and the corners of the
                // square stay untested.
                for (int i = 0; i <= searchRange; i++) {
                    for (int j = i; j >= -i; j--) {
                        for (int k = -i; k <= i; k++) {
                            if (!isAlreadyInQueue(k, j)
                                && (Math.round(
                                Math.sqrt(Math.pow(k, 2.0D) + Math.pow(j, 2.0D))) <= i)) {

                                Point p = new Point(k, j);
                                searchQueue.add(p);
                                searchArea[k + searchRange][j + searchRange] = true;
                                fireAlgorithmEvent(new GridChangeEvent(p, Grid.SEARCH_CANDIDATE));
                            }
                        }
                    }
                }
                break;
        }
    }

    private boolean isAlreadyInQueue(int x, int y) {
        if (searchArea == null) {
            // Offsets -searchRange..searchRange map to indexes 0..2*searchRange. With searchRange
            // 7, offset (-7,3) reads cell [0][10].
            searchArea = new boolean[2 * searchRange + 1][2 * searchRange + 1];
            for (int i = 0; i <= 2 * searchRange; i++) {
                for (int j = 0; j <= searchRange; j++) {
                    searchArea[i][j] = false;
                }
            }
        }

        return searchArea[x + searchRange][y + searchRange];

    }
}
