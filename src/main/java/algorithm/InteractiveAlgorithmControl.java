package algorithm;

import gui.AlgorithmEvent;
import gui.AlgorithmListener;
import gui.Gui;
import gui.ImageViewer;
import gui.SearchFinishedEvent;

/**
 * 
 * This class implements the interactive control for the motion estimation
 * algorithms.
 * 
 * 
 */
public class InteractiveAlgorithmControl extends AlgorithmControl {

    /**
     * Reference to algorithm instance.
     * 
     * @see MotionEstimationAlgorithm
     */
    private MotionEstimationAlgorithm algo;

    /**
     * Keeps track of which step is to be launched.
     */
    private int stepCounter = 0;

    /**
     * Reference to the GUI associated with this class.
     */
    private Gui gui;

    /**
     * Creates a new instance of this class.
     * 
     * @param gui
     *            reference to gui.
     */
    public InteractiveAlgorithmControl(Gui gui) {
        super();
        this.gui = gui;
    }

    /**
     * Creates a new instance of this class.
     * 
     * @param algo
     *            reference to the algorithm
     * @param gui
     *            reference to gui.
     */
    public InteractiveAlgorithmControl(MotionEstimationAlgorithm algo, Gui gui) {
        this.algo = algo;
        this.stepCounter = 0;
        this.gui = gui;
    }

    public MotionEstimationAlgorithm getAlgorithm() {
        return algo;
    }

    public void setAlgorithm(MotionEstimationAlgorithm algo) {
        reset();

        this.algo = algo;

        // Every algorithm passed in gets its own listener. On the finish event it disables
        // stepping and sets stepCounter to 99, so the next press of Next shows the final page.
        algo.addAlgorithmListener(new AlgorithmListener() {

            public void algorithmActionPerformed(AlgorithmEvent e) {

                if (e instanceof SearchFinishedEvent) {

                    // switch GUI button states.
                    gui.getButtonPanel().setForwardButton(false);
                    gui.getButtonPanel().setFastForwardButton(false);
                    gui.getButtonPanel().setSkipAllButton(false);
                    gui.getButtonPanel().setNextButton(true);

                    // prompt next button
                    stepCounter = 99;
                }
            }
        });

        // Shows the first explanation page at once.
        performNextStep();
    }

    public void reset() {
        algo = null;
        stepCounter = 0;
    }

    public void performNextStep() {
        // Steps 0 to 4 set up the run, one page per press of Next. After step 4, stepCounter is 5,
        // which matches no case, so Next does nothing until the finish event sets 99.
        switch (stepCounter) {
        // display first message
        case 0:
            gui.getButtonPanel().getNextButton().setText("Next >>");
            gui.getButtonPanel().getNextButton().setActionCommand("NEXT");

            // enable cancel button
            gui.getButtonPanel().setCancelButton(true);

            // disable change-icon-status button
            gui.getMenu().setIconChangeStatus(false);
            gui.getMenu().setAlgorithmMenuEnabled(false);

            gui.getButtonPanel().setNextButton(true);

            gui.setExplenation(algo.getNextExplenationURL());
            // Must come after getNextExplenationURL, because the title shows docCounter + 1; the
            // first page therefore reads "Step 1".
            setExplenationTitle();

            stepCounter++;
            break;

        // introduce block size selection
        case 1:
            gui.getImageViewer().setImage(1);
            gui.getImageViewer().setBlockSelectionMode(true);

            gui.getButtonPanel().setNextButton(false);
            gui.setExplenation(algo.getNextExplenationURL());
            setExplenationTitle();

            stepCounter++;
            break;

        // introduce search range selection
        case 2:
            gui.getImageViewer().clearMainImage();
            gui.getButtonPanel().setNextButton(false);

            if (algo.hasUserDefinedSearchRange()) {
                gui.getImageViewer().setImage(2);
                gui.getImageViewer().setSearchRangeMode(true);

                gui.setExplenation(algo.getNextExplenationURL());
                setExplenationTitle();
                stepCounter++;
            } else {
                // Without a user range no page is fetched and step 3 runs at once. This keeps the
                // algorithm's docCounter aligned with its explanation list.
                stepCounter++;
                performNextStep();
            }

            break;

        // introduce threshold selection
        case 3:
            gui.getImageViewer().setBlockSelectionMode(false);
            if (algo.hasUserDefinedThreshold()) {
                gui.getImageViewer().clearMainImage();
                gui.setExplenation(algo.getNextExplenationURL());
                setExplenationTitle();

                gui.getButtonPanel().setNextButton(true);

                gui.displayThresholdSelection();

                stepCounter++;
            } else {
                // Same as step 2: no threshold page is fetched, and step 4 follows immediately.
                stepCounter++;
                performNextStep();
            }

            break;

        // introduce step by step functions and allow performing single steps by
        // the forward buttons.
        case 4:
            gui.setExplenation(algo.getNextExplenationURL());
            setExplenationTitle();
            gui.getButtonPanel().setNextButton(false);

            // enable forward step buttons
            gui.getButtonPanel().setForwardButton(true);
            gui.getButtonPanel().setFastForwardButton(true);
            gui.getButtonPanel().setSkipAllButton(true);

            // set chosen search range to algorithm
            if (algo.hasUserDefinedSearchRange()) {
                // The range must be set before the grid is sized and the queue is filled, since
                // both read getSearchRange().
                algo.setSearchRange(gui.getImageViewer().getSearchRange());
            }

            // init grid coords
            gui.enableGrid(algo.getSearchRange());
            gui.displayGrid();

            // init algo. coords
            algo.fillSearchCoordinatesQueue();

            // clear reference image
            gui.getImageViewer().clearMainImage();

            // display the difference image tab
            gui.getImageViewer().enableDiffTab(algo.getSearchRange());
            gui.getImageViewer().enableStatisticsTab();


            if (algo.hasUserDefinedThreshold()) {
                // draw threshold if necessary
                int thresHoldVal = gui.getThresHoldValue();
                gui.getImageViewer().getDiffImageTab().displayThresholdValue(
                        thresHoldVal, true);
                algo.setThreshold(thresHoldVal);
            }

            // reset image viewer to display difference image
            gui.getImageViewer().setSelectedTab(ImageViewer.DIFF_IMAGE_TAB);

            stepCounter++;

            break;

        case 99:
            // display final explenation
            gui.setExplenation(algo.getNextExplenationURL());
            setExplenationTitle();

            // switch back to the main image tab
            gui.getImageViewer().setSelectedTab(ImageViewer.IMAGES_TAB);

            // Shows the block moved by the optimum found during the search.
            gui.getImageViewer().getMainImageTab().showBlockMovement(
                    algo.getOptimalPostion());

            // enable the image-icon change mode
            gui.getMenu().setIconChangeStatus(true);

            // change button caption
            gui.getButtonPanel().getNextButton().setText("Finish!");
            gui.getButtonPanel().getNextButton().setActionCommand("FINISH");

            break;
        }
    }

    public boolean performNextComparison() {
        boolean proceed = algo.performNextComparison();
        // the algorithm updates its figures after the comparison event
        gui.getImageViewer().updateStatisticsTab();
        return proceed;
    }

    private void setExplenationTitle() {
        StringBuffer buffer = new StringBuffer();

        // The checks are independent and append in this order. With no match, the title starts
        // with " - Step".
        if (algo instanceof CircularZoneSearchAlgorithm) {
            buffer.append("Circular Zone Search Algorithm");
        }

        if (algo instanceof CrossSearchAlgorithm) {
            buffer.append("Cross Search Algorithm");
        }

        if (algo instanceof FourStepSearchAlgorithm) {
            buffer.append("Four Step Search");
        }

        if (algo instanceof FullSearch1DAlgorithm) {
            buffer.append("Full Search One Dimensional");
        }

        if (algo instanceof FullSearchAlgorithm) {
            buffer.append("Full Search");
        }

        if (algo instanceof GradientDescentSearchAlgorithm) {
            buffer.append("Gradient Descent Search");
        }

        if (algo instanceof GradientDescentSearch1DAlgorithm) {
            buffer.append("One Dimensional Gradient Descent Search");
        }

        if (algo instanceof NTSSAlgorithm) {
            buffer.append("New Three Step Search");
        }

        if (algo instanceof TSSAlgorithm) {
            buffer.append("Three Step Search");
        }

        buffer.append(" - Step ");
        buffer.append(algo.getDocCounter() + 1);
        buffer.append("  ");

        gui.setExplenationTitle(buffer.toString());
    }
}
