/*
 * Runs a chosen motion estimation algorithm over the whole image in one go. setAlgorithm stores
 * the algorithm and calls performNextStep at once. That first step shows an options panel, and the
 * second step removes it and runs process. process copies the panel values into the algorithm,
 * searches every 10x10 block to the end, then shows the combined statistics and the per-block
 * motion vectors in the Gui. Later calls of performNextStep do nothing.
 */
package algorithm;

import gui.AlgorithmOptions;
import gui.Gui;

import java.awt.Point;

import javax.swing.JOptionPane;
import javax.swing.JSlider;

import brirodor.ImageSet;
import brirodor.Options;

/**
 * Diese Klasse ist die Schnittstelle zwischen dem Bewegungsabschätzungs-Algorithmus und
 * <code>Gui</code>.
 * Bei der Ausführung der Methode <code>performNextStep()</code> werden die Optionen des
 * Algorithmus angezeigt oder der Algorithmus wird für alle Blöcke des Bildes ausgeführt.
 * Die Ergebnisse werden anschließend in der <code>Gui</code> angezeigt.
 * @see AlgorithmControl
 */
public class AutomaticAlgorithmControl extends AlgorithmControl {

    private MotionEstimationAlgorithm algo;
    private Gui gui;
    /**
     * Created in the first step and read back by process, so process relies on that step having
     * run first.
     */
    private AlgorithmOptions panel;
    /**
     * 0 means the options are shown next, 1 means the search runs next, and 2 or more means the
     * run is finished.
     */
    private int stepCounter;
    private JSlider searchRangeSlider;
    private JSlider thresholdSlider;

    /**
     * Konstruiert einen Kontrollobjekt für den Algorithmus.<br>
     * Benötigt eine Referenz auf <code>Gui</code>.
     * @param gui
     */
    public AutomaticAlgorithmControl(Gui gui) {
        this.gui = gui;
        stepCounter = 0;
    }

    /**
     * Führt oder initiiert die nächsten Schritte des Algroithmus aus.<br>
     */
    public void performNextStep() {
        switch (stepCounter) {
            case 0:

                gui.getButtonPanel().getNextButton().setText("Next >>");
                gui.getButtonPanel().getNextButton().setActionCommand("NEXT");
                gui.getButtonPanel().setCancelButton(true);
                gui.getMenu().setAlgorithmMenuEnabled(false);

                panel = new AlgorithmOptions();
                // Each slider is shown only if the algorithm takes that value from the user, and
                // process reads it back under the same condition.
                panel.setSearchRangeSlider(algo.hasUserDefinedSearchRange());
                panel.setThresholdSlider(algo.hasUserDefinedThreshold());
                gui.displayAlgorithmOptions(panel);
                gui.setExplenation(Options.getAlgorithmOptionURL());
                gui.setExplenationTitle("Set algorithm options");

                stepCounter++;
                break;
            case 1:
                gui.removeAlgorithmOptions();
                // Advanced before process runs, so any later call falls through to the default
                // branch.
                stepCounter++;
                this.process();
                break;

            default:
                break;
        }
    }

    public MotionEstimationAlgorithm getAlgorithm() {
        return algo;
    }

    public boolean performNextComparison() {
        throw new UnsupportedOperationException("Methode performNextComparison() noch nicht implementiert.");
    }

    public void setAlgorithm(MotionEstimationAlgorithm algo) {
        this.algo = algo;
        this.performNextStep();
    }

    /**
     * Führt die Suche für jeden 10x10-Block des Bildes aus und zeigt die Statistik an.
     */
    public void process() {
        // There is one cell per full block, found by integer division. A 64x48 image gives a 6x4
        // grid, and the loops below visit x 0..50 and y 0..30, so the last 4 columns and 8 rows
        // are never searched.
        Point[][] points = new Point[ImageSet.getWidth() / 10][ImageSet.getHeight() / 10];
        int x, y;
        if (algo == null) {
            System.out.println("null");
        }

        if (algo.hasUserDefinedSearchRange()) {
            algo.setSearchRange(panel.getSerachRange());
        }
        if (algo.hasUserDefinedThreshold()) {
            algo.setThreshold(panel.getThreshold());
        }
        algo.setQuietMode(true);


        // sumComparisons totals the comparisons over all blocks and cNum counts the blocks. The
        // error bounds start at the infinities so that the first block sets both.
        long sumComparisons = 0, cNum = 0;
        double minErr = Double.POSITIVE_INFINITY, maxErr = Double.NEGATIVE_INFINITY, minDist = 0;

        for (y = 0; y <= ImageSet.getHeight() - 10; y += 10) {
            for (x = 0; x <= ImageSet.getWidth() - 10; x += 10) {
                gui.getImageHolder().setSelectedBlock(x, y);
                algo.fillSearchCoordinatesQueue();
                // Each call tests one candidate, and the loop ends when the algorithm reports that
                // this block's search is over.
                while (algo.performNextComparison()) {
                    // nothing ;)
                }
                if (algo.getMinError() < minErr) {
                    minErr = algo.getMinError();
                }
                if (algo.getMaxError() > maxErr) {
                    maxErr = algo.getMaxError();
                }

                // minDist collects the best error of each block and is later averaged over cNum.
                sumComparisons += algo.getNumComparisons();
                minDist += algo.getMinError();
                cNum++;
                // A block at x=30, y=20 lands in cell [3][2]. The best offset is cloned before
                // reset runs for the next block.
                points[x / 10][y / 10] =  (Point) algo.getOptimalPostion().clone();
                // Restarts the algorithm's phase counter and queue so the next block begins a new
                // search.
                algo.reset();
            }
        
        }

        JOptionPane.showMessageDialog(null, "Done!");
        gui.getButtonPanel().setNextButton(true);
        gui.getButtonPanel().getNextButton().setText("Finish!");
        gui.getButtonPanel().getNextButton().setActionCommand("FINISH");
        gui.getButtonPanel().setCancelButton(false);
        gui.getImageViewer().enableStatisticsTab();
        gui.getImageViewer().getStatisticTab().setOptimalPosition("N/A");
        gui.getImageViewer().getStatisticTab().setMinErrorField(minErr);
        gui.getImageViewer().getStatisticTab().setMaxErrorField(maxErr);
        gui.getImageViewer().getStatisticTab().setComparisonsField(sumComparisons);
        gui.getImageViewer().getStatisticTab().setDistanceField(minDist / cNum);
        // This is an integer average, so 100 comparisons over 6 blocks shows 16. With no full
        // block cNum is 0, which makes the quotient above NaN and makes this division throw
        // ArithmeticException.
        gui.getImageViewer().getStatisticTab().setAverageComparisonsField(sumComparisons / cNum);
        
        gui.setExplenationTitle("Results");
        gui.setExplenation(Options.getResultURL());
        gui.getImageViewer().getMainImageTab().showMultipleBlockMovements(points);
    }
}
