package io;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

import brirodor.ImageSet;
import brirodor.Options;

/**
 * <p>Title: ImageReader</p>
 * <p>Description:</p>
 * <p>This class reads raw 8-bit grayscale image data whose size
 * is given by the current image set
 * </p>
 */

public class ImageReader
{
    private static BufferedInputStream rawData;
    private static int[] pixelValues;
    private static BufferedImage img;
    private static File imgFile;
    private static Image destImg;

    /**
     * This method reads raw grayscale bytes from a resource
     * and returns them as gray RGB values in an integer array
     * @param location The path to the file to be read.
     * @return The array containing the pixel values.
     */
    public int[] readImage(String location)
    {
        try
        {
            rawData                 = new BufferedInputStream(getClass().getResourceAsStream(location)); // Open file
            int numberOfValues      = ImageSet.getWidth() * ImageSet.getHeight();                        // Size of picture
            pixelValues             = new int[numberOfValues];                                           // Create the array
            int actualValue         = 0;
            // Options.win must be set first; if it is null, the NullPointerException is caught
            // below and shows the "Error locating File!" dialog.
            int loadingStatus       = Options.win.getLoadingStatus();

            for (int i = 0; i < numberOfValues; i++)
            {
                actualValue     = rawData.read();
                // A file shorter than the frame is an error, not a run of -1 pixels.
                if (actualValue < 0)
                    throw new EOFException();
                // The byte becomes equal red, green and blue with a zero alpha byte, e.g. 0x80
                // gives 0x808080.
                pixelValues[i]  = 0 | (actualValue << 16) | (actualValue << 8) | actualValue;

                // Progress rises by up to 30 points over this image, e.g. a start of 10 reaches 25
                // halfway through.
                Options.win.setLoadingStatus((int) (loadingStatus + 30 * ((double) i / numberOfValues)));
            }
            rawData.close();
        }
        catch (IOException e)                           // If sth. goes wrong an error message is printed out.
        {
            javax.swing.JOptionPane.showMessageDialog(null, "Can't read file: " + location, "Error loading File!", javax.swing.JOptionPane.ERROR_MESSAGE);
            e.printStackTrace();
            pixelValues = new int[ImageSet.getWidth() * ImageSet.getHeight()];
        }
        catch (NullPointerException npe)
        {
            javax.swing.JOptionPane.showMessageDialog(null, "Can't read file: " + location, "Error locating File!", javax.swing.JOptionPane.ERROR_MESSAGE);
            pixelValues = new int[ImageSet.getWidth() * ImageSet.getHeight()];
        }
        // On failure, after the dialog, this returns a black frame of the set's size, never a
        // partly filled array or the data of an earlier call.
        return pixelValues;
    }

}
