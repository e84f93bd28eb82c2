/*
 * Drives the application's Swing GUI through one motion-estimation algorithm per parameter row in
 * Step-by-step mode. Each run picks the mode and algorithm from the menu, then calls next() to
 * advance; next() checks the title and explanation page each step shows. Between steps it selects
 * a block, and sets a search range or threshold when the algorithm asks for them. It then steps
 * the search and compares grid marks and statistics with the algorithm's own values. The step
 * field is shared by next() and the test, so steps must be taken in order.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import algorithm.MotionEstimationAlgorithm;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.JButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameter;
import org.junit.runners.Parameterized.Parameters;

import brirodor.Options;

/**
 * Runs each algorithm in Step-by-step mode as a user does, from Start! to Finish!.
 */
@RunWith(Parameterized.class)
public class StepByStepTest
{
    @Parameters(name = "{1}")
    public static Object[][] algorithms()
    {
        // Each row holds the menu item text, the title prefix the explanation pane shows, and the
        // Options id whose explanation URLs are checked; test names use the title.
        return new Object[][] {
            {"Full Search", "Full Search", Options.FULL_SEARCH_2D},
            {"Full Search (One Dimensional)", "Full Search One Dimensional", Options.FULL_SEARCH_1D},
            {"Three-Step-Search (TSS)", "Three Step Search", Options.THREE_STEP_SEARCH},
            {"New Three-Step-Search (NTSS)", "New Three Step Search", Options.NTSS},
            {"Four Step Search (FSS)", "Four Step Search", Options.FOUR_STEP_SEARCH},
            {"Gradient Descent Search Algorithm", "Gradient Descent Search", Options.GRADIENT_DESCENT_SEARCH},
            {"Gradient Descent Search (One Dimensional)", "One Dimensional Gradient Descent Search", Options.GRADIENT_DESCENT_1D},
            {"Cross Search Algorithm (CSA)", "Cross Search Algorithm", Options.CROSS_SEARCH},
            {"Circular Zone Search (CZS)", "Circular Zone Search Algorithm", Options.CIRCULAR_ZONE_SEARCH}};
    }

    @Parameter(0)
    public String item;
    @Parameter(1)
    public String title;
    @Parameter(2)
    public int id;

    private Gui gui;
    private ExplenationPane pane;
    /**
     * Count of steps shown so far, starting at 0; next() increments it before checking.
     */
    private int step;

    @After
    public void close() throws Exception
    {
        Driver.closeAll();
    }

    /** Presses Next >> (or Start!) and checks the title and the page of the step it shows. */
    private void next() throws Exception
    {
        Driver.click(gui.getButtonPanel().getNextButton());
        step++;
        // The label ends in two spaces, e.g. "Full Search - Step 1  ".
        assertEquals(title + " - Step " + step + "  ", pane.titleLabel.getText());
        // Steps are 1-based but the URL array is 0-based, so step 3 reads index 2.
        URL page = Options.getExplenationURLs(id)[step - 1];
        assertEquals(page, Driver.page(pane, page));
    }

    /**
     * Scans the inclusive line and column bounds of the grid and returns 0 when no cell has the
     * status.
     */
    private int marks(Grid grid, byte status)
    {
        int n = 0;
        for (int line = grid.getMinLine(); line <= grid.getMaxLine(); line++)
            for (int col = grid.getMinCol(); col <= grid.getMaxCol(); col++)
                if (grid.getStatus(line, col) == status)
                    n++;
        return n;
    }

    @Test
    public void searchesTheSelectedBlockStepByStep() throws Exception
    {
        gui = Driver.start();
        pane = Driver.find(gui, ExplenationPane.class, null);
        Driver.click(gui.getJMenuBar(), "Step-by-step mode (Single block)");
        Driver.click(gui.getJMenuBar(), item);
        // The first press is Start!, which shows step 1; the second shows step 2, where the block
        // can be clicked.
        next();
        next();
        MainImageTab tab = gui.getImageViewer().getMainImageTab();
        // the block at (150, 120) of Image01; the image is drawn 10 px from the left
        Driver.mouse(tab, MouseEvent.MOUSE_CLICKED, 165, 125, false);
        MotionEstimationAlgorithm algo = gui.getAlgorithm();
        if (algo.hasUserDefinedSearchRange()) {
            next();
            // Dragging 12 px right of the click point sets the user-defined search range.
            Driver.mouse(tab, MouseEvent.MOUSE_DRAGGED, 177, 125, false);
        }
        if (algo.hasUserDefinedThreshold()) {
            next();
            final ThresholdSelector selector = Driver.find(gui, ThresholdSelector.class, null);
            // The slider is changed on the event dispatch thread, as Swing requires.
            Driver.edt(new Runnable() { public void run() { selector.slider.setValue(0); } });
        }
        next();
        Grid grid = gui.getGrid();

        // One search step must leave exactly one optimal cell and at least one candidate.
        Driver.click(gui.getButtonPanel(), ">");
        assertEquals(1, marks(grid, Grid.OPTIMAL_POSITION));
        assertTrue(marks(grid, Grid.SEARCH_CANDIDATE) > 0);
        // Statistic 3 is compared with the minimum error and statistic 1 with the comparison
        // count.
        assertEquals("" + algo.getMinError(), Driver.statistic(gui, 3));
        Driver.click(gui.getButtonPanel(), ">>");
        assertTrue(marks(grid, Grid.SEARCHED) > 0);
        assertEquals(1, marks(grid, Grid.OPTIMAL_POSITION));
        // After running to the end, Next >> is enabled again with its normal label.
        Driver.click(gui.getButtonPanel(), ">|");

        JButton nextButton = gui.getButtonPanel().getNextButton();
        assertTrue(nextButton.isEnabled());
        assertEquals("Next >>", nextButton.getText());
        assertEquals("" + algo.getNumComparisons(), Driver.statistic(gui, 1));
        assertEquals("" + algo.getMinError(), Driver.statistic(gui, 3));
        // Only Full Search has a fixed expected optimum, (-2, -1), for this block.
        if (id == Options.FULL_SEARCH_2D)
            assertEquals(new Point(-2, -1), algo.getOptimalPostion());
        // The last explanation step turns the button into Finish!, and pressing it resets it to
        // Start!.
        next();
        assertEquals("Finish!", nextButton.getText());
        Driver.click(nextButton);
        assertEquals("Start!", nextButton.getText());
    }
}
