package brirodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gui.Driver;
import gui.Gui;

import java.awt.image.BufferedImage;
import java.io.DataInputStream;

import javax.swing.JEditorPane;

import org.junit.After;
import org.junit.Test;

public class MotionEstimationTest
{
    @After
    public void close() throws Exception
    {
        Driver.closeAll();
    }

    @Test
    public void startShowsMainWindowWithBoatsFramesAndWelcomePage() throws Exception
    {
        Gui gui = Driver.start();

        assertEquals(100, Options.win.getLoadingStatus());
        assertTrue(gui.isShowing());
        assertEquals("Motion Estimation - Presentation of Algorithms", gui.getTitle());
        BufferedImage img = (BufferedImage)gui.getImageHolder().getCurrentImage();
        assertEquals(352, img.getWidth());
        assertEquals(288, img.getHeight());
        byte[] raw = new byte[352 * 288];
        new DataInputStream(getClass().getResourceAsStream("/images/coast020.Y")).readFully(raw);
        for (int i = 0; i < raw.length; i++)
            assertEquals((raw[i] & 0xFF) * 0x010101, img.getRGB(i % 352, i / 352) & 0xFFFFFF);
        assertEquals(Options.getWelcomePage(), Driver.find(gui, JEditorPane.class, null).getPage());
    }
}
