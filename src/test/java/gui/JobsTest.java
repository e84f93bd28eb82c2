package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;

import javax.swing.JButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import brirodor.Options;

/**
 * The jobs of the main window besides the searches themselves.
 */
public class JobsTest
{
    private Gui gui;

    @Before
    public void start() throws Exception
    {
        gui = Driver.start();
    }

    @After
    public void close() throws Exception
    {
        Driver.closeAll();
    }

    @Test
    public void clickOnTheImageFlipsTheFrames() throws Exception
    {
        MainImageTab tab = gui.getImageViewer().getMainImageTab();
        Driver.mouse(tab, MouseEvent.MOUSE_CLICKED, 100, 100, false);
        assertEquals(2, gui.getImageHolder().getImageIndex());
        Driver.mouse(tab, MouseEvent.MOUSE_CLICKED, 100, 100, false);
        assertEquals(1, gui.getImageHolder().getImageIndex());
    }

    private ImageSelect openImageSelect() throws Exception
    {
        Driver.click(gui.getJMenuBar(), "Select another image-set");
        for (Window w : Window.getWindows())
            if (w instanceof ImageSelect && w.isShowing())
                return (ImageSelect)w;
        return null;
    }

    @Test
    public void imageSetCanBeChosen() throws Exception
    {
        ImageSelect select = openImageSelect();
        assertNotNull(select.tennisLabel.getIcon());
        assertNotNull(select.boatLabel.getIcon());
        Driver.click(select.tennisRadioButton);
        Driver.click(select.submit);
        assertFalse(select.isDisplayable());

        BufferedImage img = (BufferedImage)gui.getImageHolder().getCurrentImage();
        assertEquals(320, img.getWidth());
        assertEquals(240, img.getHeight());
        byte[] raw = new byte[320 * 240];
        new DataInputStream(getClass().getResourceAsStream("/images/image10.Y")).readFully(raw);
        final MainImageTab tab = gui.getImageViewer().getMainImageTab();
        final BufferedImage shown = new BufferedImage(tab.getWidth(), tab.getHeight(), BufferedImage.TYPE_INT_RGB);
        Driver.edt(new Runnable() { public void run() { tab.paint(shown.getGraphics()); } });
        for (int i = 0; i < 320 * 200; i += 97) {
            assertEquals((raw[i] & 0xFF) * 0x010101, img.getRGB(i % 320, i / 320) & 0xFFFFFF);
            // the tab draws the frame 10 px from the left
            if (i / 320 < tab.getHeight())
                assertEquals(img.getRGB(i % 320, i / 320), shown.getRGB(i % 320 + 10, i / 320));
        }

        select = openImageSelect();
        Driver.click(select.boatRadioButton);
        Driver.click(select.submit);
        assertEquals(352, gui.getImageHolder().getCurrentImage().getWidth(null));
        assertEquals(288, gui.getImageHolder().getCurrentImage().getHeight(null));
    }

    @Test
    public void gridNodesToggleAndTheScaleSwitches() throws Exception
    {
        Driver.click(gui.getJMenuBar(), "Three-Step-Search (TSS)");
        JButton next = gui.getButtonPanel().getNextButton();
        Driver.click(next);
        Driver.click(next);
        Driver.mouse(gui.getImageViewer().getMainImageTab(), MouseEvent.MOUSE_CLICKED, 165, 125, false);
        Driver.click(next);
        final GridDisplay display = Driver.find(gui, GridDisplay.class, null);
        Driver.edt(new Runnable() {
            public void run() {
                display.paint(new BufferedImage(display.getWidth(), display.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
            }
        });
        // the node (1, 1) is none of the search's candidates; nodes lie scaleFactor px apart
        Grid grid = gui.getGrid();
        int scale = (Math.min(display.getWidth(), display.getHeight()) - 10) / (grid.getGridSize() - 1);
        int x = display.getWidth() / 2 + scale, y = display.getHeight() / 2 - scale;
        Driver.mouse(display, MouseEvent.MOUSE_CLICKED, x, y, false);
        assertEquals(Grid.SELECTED, grid.getStatus(1, 1));
        Driver.mouse(display, MouseEvent.MOUSE_CLICKED, x, y, false);
        assertEquals(Grid.UNSELECTED, grid.getStatus(1, 1));

        Driver.mouse(display, MouseEvent.MOUSE_PRESSED, 20, 20, true);
        Driver.click(gui, "Show grid scale");
        assertTrue(Options.showGridScale());
        Driver.mouse(display, MouseEvent.MOUSE_PRESSED, 20, 20, true);
        Driver.click(gui, "Show grid scale");
        assertFalse(Options.showGridScale());
    }

    @Test
    public void cancelAsksBeforeItEndsTheRun() throws Exception
    {
        JButton next = gui.getButtonPanel().getNextButton();
        Driver.click(next);
        Driver.answer("Cancel");
        Driver.click(gui.getButtonPanel(), "Cancel");
        assertEquals("Cancel?!", Driver.answered);
        assertEquals("Next >>", next.getText());
        Driver.answer("Okay");
        Driver.click(gui.getButtonPanel(), "Cancel");
        assertEquals("Start!", next.getText());
    }

    @Test
    public void exitAsksBeforeItClosesTheWindow() throws Exception
    {
        Driver.answer("Cancel");
        Driver.click(gui.getJMenuBar(), "Exit program");
        assertEquals("Quit program?!", Driver.answered);
        assertTrue(gui.isShowing());
        Driver.answer("Okay!");
        Driver.click(gui.getJMenuBar(), "Exit program");
        assertFalse(gui.isDisplayable());
    }
}
