package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import brirodor.ImageSet;
import brirodor.Options;
import brirodor.WelcomeWindow;

public class ImageHolderTest
{
    @Test
    public void blocksAreComparedWithinTheFrameOnly()
    {
        ImageSet.init();
        Options.win = new WelcomeWindow();
        ImageHolder images = new ImageHolder();
        assertTrue(images.setSelectedBlock(150, 120));
        assertEquals(0.0, images.createImageSegements(-2, -1, ImageHolder.MEAN_ABSOLUTE_ERROR), 0.0);
        double absolute = images.createImageSegements(0, 0, ImageHolder.MEAN_ABSOLUTE_ERROR);
        assertTrue(absolute > 1);
        // the mean of the squares is at least the square of the mean
        assertTrue(images.createImageSegements(0, 0, ImageHolder.MEAN_SQUARED_ERROR) >= absolute * absolute);

        assertTrue(images.setSelectedBlock(0, 0));
        assertEquals(Double.POSITIVE_INFINITY, images.createImageSegements(-1, 0, 0), 0.0);
        // a positive y moves up, out of the frame
        assertEquals(Double.POSITIVE_INFINITY, images.createImageSegements(0, 1, 0), 0.0);

        assertFalse(images.setSelectedBlock(343, 0));
        assertFalse(images.setSelectedBlock(0, 279));
        assertFalse(images.setSelectedBlock(-1, 0));
    }
}
