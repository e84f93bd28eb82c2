package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import algorithm.MotionEstimationAlgorithm;

import java.awt.Point;
import java.awt.geom.Line2D;

import javax.swing.JButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameter;
import org.junit.runners.Parameterized.Parameters;

import brirodor.Options;

/**
 * Runs each algorithm in All-at-once mode over every block of the Boats frames.
 */
@RunWith(Parameterized.class)
public class AllAtOnceTest
{
    @Parameters(name = "{0}")
    public static Object[] algorithms()
    {
        return new Object[] {"Full Search", "Full Search (One Dimensional)", "Three-Step-Search (TSS)",
            "New Three-Step-Search (NTSS)", "Four Step Search (FSS)", "Gradient Descent Search Algorithm",
            "Gradient Descent Search (One Dimensional)", "Cross Search Algorithm (CSA)", "Circular Zone Search (CZS)"};
    }

    @Parameter
    public String item;

    private Gui gui;

    @After
    public void close() throws Exception
    {
        Driver.closeAll();
    }

    @Test
    public void searchesEveryBlockAtOnce() throws Exception
    {
        gui = Driver.start();
        ExplenationPane pane = Driver.find(gui, ExplenationPane.class, null);
        Driver.click(gui.getJMenuBar(), "All-at-once mode (All blocks)");
        Driver.click(gui.getJMenuBar(), item);
        JButton next = gui.getButtonPanel().getNextButton();
        Driver.click(next);

        assertEquals("Set algorithm options", pane.titleLabel.getText());
        final AlgorithmOptions options = Driver.find(gui, AlgorithmOptions.class, null);
        MotionEstimationAlgorithm algo = gui.getAlgorithm();
        assertEquals(algo.hasUserDefinedSearchRange(), options.searchRangeSlider.isEnabled());
        assertEquals(algo.hasUserDefinedThreshold(), options.thresholdSlider.isEnabled());
        Driver.edt(new Runnable() {
            public void run() {
                options.searchRangeSlider.setValue(2);
                options.thresholdSlider.setValue(0);
            }
        });
        Driver.answer("OK");
        Driver.click(next);

        assertTrue(Long.parseLong(Driver.statistic(gui, 1)) > 0);
        assertFalse("N/A".equals(Driver.statistic(gui, 2)));
        assertTrue(Double.parseDouble(Driver.statistic(gui, 3)) <= Double.parseDouble(Driver.statistic(gui, 4)));
        Double.parseDouble(Driver.statistic(gui, 6));
        int lines = 0;
        boolean interior = false;
        for (Object o : gui.getImageViewer().getMainImageTab().graphicComponentQueue)
            if (o instanceof Line2D.Double) {
                lines++;
                // the block at (100, 100), drawn 10 px from the left, moved 2 px left and 1 px down
                interior |= ((Line2D.Double)o).getP1().equals(new Point(115, 105))
                    && ((Line2D.Double)o).getP2().equals(new Point(113, 106));
            }
        assertTrue(lines > 0);
        assertTrue(interior || !item.equals("Full Search"));
        assertEquals("Results", pane.titleLabel.getText());
        assertEquals(Options.getResultURL(), Driver.page(pane, Options.getResultURL()));
        assertEquals("Finish!", next.getText());
        Driver.click(next);
        assertEquals("Start!", next.getText());
    }
}
