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
