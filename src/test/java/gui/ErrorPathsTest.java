package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.ImageReader;

import java.net.URL;

import org.junit.After;
import org.junit.Test;

import brirodor.ImageSet;
import brirodor.Options;
import brirodor.WelcomeWindow;

public class ErrorPathsTest
{
    @After
    public void close() throws Exception
    {
        Driver.closeAll();
    }

    @Test
    public void unreadableFrameShowsItsDialog()
    {
        ImageSet.init();
        Options.win = new WelcomeWindow();
        Driver.answer("OK");
        new ImageReader().readImage("../images/missing.Y");
        assertEquals("Error loading File!", Driver.answered);
        // a Tennis frame ends before the Boats frame chosen at start: a black frame, not a part
        Driver.answer("OK");
        int[] pixels = new ImageReader().readImage("../images/image10.Y");
        assertEquals("Error loading File!", Driver.answered);
        assertEquals(0, pixels[0]);
        assertEquals(0, pixels[pixels.length - 1]);
    }

    @Test
    public void missingExplanationPageShowsItsDialogAndNotFound() throws Exception
    {
        ExplenationPane pane = new ExplenationPane();
        Driver.answer("OK");
        pane.setExplenation(new URL(Options.getWelcomePage(), "missing.html"));
        assertEquals("Error loading explenation text", Driver.answered);
        assertTrue(pane.explenationAera.getText().contains("404 File not found"));
    }
}
