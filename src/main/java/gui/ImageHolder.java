/*
 * Holds two frames read through ImageReader at the size set in Options, and performs block
 * matching between them. A 10x10 block chosen in the first image is compared with a displaced
 * 10x10 block in the second, which yields a grey difference image and a mean error. actualImage
 * records which of the two frames is shown. setSelectedBlock must succeed before
 * createImageSegements, getSelectedBlockImage or getSearchArea are used, since they read the block
 * and position it stores. Until a comparison is made, the compared block and the difference image
 * are black 10x10 placeholders.
 */
package gui;

import io.ImageReader;

import java.awt.Component;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;

import brirodor.Options;

/**
 *
 * The ImageHolder is responsible for the image
 * loading process and the basic image transformations.<BR>
 * The class offers functions for image reading, creating
 * the differential image of two gray scale images and
 * for cutting image segements.<BR><BR>
 */

public class ImageHolder extends Component {

    /**
     * Error modes accepted by createImageSegements: the mean of the absolute or of the squared
     * per-pixel differences.
     */
    public static final int MEAN_ABSOLUTE_ERROR = 0;
    public static final int MEAN_SQUARED_ERROR	= 1;
    /**
     * Index of the main image to show, kept at 1 or 2. setImage and switchMainImages map any other
     * value to 1.
     */
    private int actualImage = 1;
    private int errorCalcModus = MEAN_ABSOLUTE_ERROR;
    /**
     * Top-left corner of the selected block in the first image, set by setSelectedBlock.
     */
    private int xPos,yPos;

    private BufferedImage mainImage01 = null;

    private BufferedImage mainImage02 = null;


    /**
     * Block taken from the first image; null until setSelectedBlock succeeds.
     */
    private BufferedImage imageSegment01 = null;

    /**
     * Latest displaced block from the second image; replaced by a black placeholder when null.
     */
    private BufferedImage imageSegment02 = null;
    private BufferedImage diffImage = null;

    private ImageReader reader = new ImageReader();

    /**
     * Constructs a new ImageHolder object and
     * starts the image reading process. The images
     * specified in the option object are read and stored.
     */

    public ImageHolder(){
        // setRGB with offset 0 and a scan size equal to the width reads width*height values in row
        // order, so readImage has to supply at least that many.
        mainImage01 = new BufferedImage(Options.getImageWidth(),Options.getImageHeight(),BufferedImage.TYPE_INT_RGB);
        mainImage02 = new BufferedImage(Options.getImageWidth(),Options.getImageHeight(),BufferedImage.TYPE_INT_RGB);
        mainImage01.setRGB(0,0,Options.getImageWidth(),Options.getImageHeight(),reader.readImage(Options.getImageLocation1()), 0, Options.getImageWidth());
        mainImage02.setRGB(0,0,Options.getImageWidth(),Options.getImageHeight(),reader.readImage(Options.getImageLocation2()), 0, Options.getImageWidth());
    }

    /**
     * Reloads both images specified in the options object.
     */
    public void updateImages(){

        // Besides reloading, this restores the defaults: image 1, mean absolute error, and no
        // selected block, compared block or difference image.
        actualImage = 1;
        errorCalcModus = MEAN_ABSOLUTE_ERROR;
        imageSegment01 = null;
        imageSegment02 = null;
        diffImage = null;
        mainImage01 = new BufferedImage(Options.getImageWidth(),Options.getImageHeight(),BufferedImage.TYPE_INT_RGB);
        mainImage02 = new BufferedImage(Options.getImageWidth(),Options.getImageHeight(),BufferedImage.TYPE_INT_RGB);
        mainImage01.setRGB(0,0,Options.getImageWidth(),Options.getImageHeight(),reader.readImage(Options.getImageLocation1()), 0, Options.getImageWidth());
        mainImage02.setRGB(0,0,Options.getImageWidth(),Options.getImageHeight(),reader.readImage(Options.getImageLocation2()), 0, Options.getImageWidth());
    }

    public Image getCurrentImage(){
        switch(actualImage){
            case 1:
                return mainImage01;
            case 2:
                return mainImage02;
        }
        return mainImage01;
    }

    public void switchMainImages(){
        switch(actualImage){
            case 1:
                actualImage = 2;
                break;
            case 2:
                actualImage = 1;
                break;
            default:
                actualImage = 1;
        }
    }

    public int getImageIndex() {
        return actualImage;
    }

    public void setImage(int value) {
        switch(value){
            case 1:
                actualImage = 1;
                break;
            case 2:
                actualImage = 2;
                break;
            default:
                actualImage = 1;
        }
    }

    public Image getSelectedBlockImage(){
        // Scales the 10x10 block threefold to 30x30. It needs a prior successful setSelectedBlock.
        return imageSegment01.getScaledInstance(30,30,Image.SCALE_DEFAULT);
    }

    /**
     * Cuts the part of the second image around the block: it starts searchAreaSize pixels above
     * and to the left and spans 2*searchAreaSize+10 pixels. A negative start is clamped to 0
     * without shifting the window, and the span is shortened so it stops before the last column or
     * row. For size 7 and xPos 3, xInit goes from -4 to 0 and the width is 24; the result is
     * scaled to 4*7+21 = 49 pixels square.
     */
    public Image getSearchArea(int searchAreaSize){

        int xInit = xPos - searchAreaSize;

        if(xInit < 0)
            xInit = 0;

        if(xInit  > mainImage02.getWidth())
            xInit = mainImage02.getWidth()-1;

        int yInit = yPos - searchAreaSize;

        if(yInit < 0)
            yInit = 0;

        if(yInit  > mainImage02.getHeight())
            yInit = mainImage02.getHeight()-1;

        int xWidth = 2*searchAreaSize + 10;

        if(xInit + 2*searchAreaSize +10 > mainImage02.getWidth()-1)
            xWidth = mainImage02.getWidth() - xInit - 1;


        int yWidth = 2*searchAreaSize + 10;

        if(yInit + 2*searchAreaSize +10 > mainImage02.getHeight()-1)
            yWidth = mainImage02.getHeight() - yInit - 1;

        return mainImage02.getSubimage(xInit,yInit,xWidth,yWidth).
                getScaledInstance((4*searchAreaSize+21),(4*searchAreaSize+21),Image.SCALE_DEFAULT);
    }

    public Image getComparedBlockImage(){
        //for appearance-reasons
        //before any motionvector has been selected the method returns
        //a black image

        if(imageSegment02 == null){
            // Black 10x10 placeholder. It is kept, so later calls skip this step until a
            // comparison or reset replaces it.
            imageSegment02 = new BufferedImage(10,10,BufferedImage.TYPE_INT_RGB);

            for(int r = 0;r<10;r++)
                for(int c = 0;c<10;c++)
                    imageSegment02.setRGB(c,r,0);
        }

        return imageSegment02.getScaledInstance(30,30,Image.SCALE_DEFAULT);
    }

    public Image getDiffImage(){
        //for appearance-reasons
        //before any motionvector has been selected the method returns
        //a black image
        if(diffImage == null){
            diffImage = new BufferedImage(10,10,BufferedImage.TYPE_INT_RGB);

            for(int r = 0;r<10;r++)
                for(int c = 0;c<10;c++)
                    diffImage.setRGB(c,r,0);
        }
        return diffImage.getScaledInstance(30,30,Image.SCALE_DEFAULT);
    }

    public boolean setSelectedBlock(int x,int y){
        // The whole 10x10 block must fit: in an image 100 pixels wide, x may run from 0 to 90,
        // covering columns 90 to 99. A rejected position keeps the earlier block.
        if(x < 0 || x > mainImage01.getWidth()-10)
            return false;
        if(y < 0 || y > mainImage01.getHeight()-10)
            return false;
        xPos = x;
        yPos = y;
        imageSegment01 = mainImage01.getSubimage(xPos,yPos,10,10);
        return true;
    }

    public double createImageSegements(Point dragVector,int errorCalcModus)
    {
        return createImageSegements(dragVector.x,dragVector.y,errorCalcModus);
    }

    /**
     * Compares the selected block with the block displaced by the drag vector in the second image
     * and returns the mean error. A block at (20,30) with vector (3,2) is compared against the
     * block starting at (23,28). A displaced block outside the image yields positive infinity and
     * keeps the earlier compared and difference images, though the error mode is still recorded.
     */
    public double createImageSegements(int dragVectorX,int dragVectorY,int errorCalcModus){

        double error = 0;
        this.errorCalcModus = errorCalcModus;
        int xPos_new = xPos+dragVectorX;
        // A positive y moves the block up, as everywhere in the program.
        int yPos_new = yPos-dragVectorY;

        if((xPos_new<0)||(xPos_new > mainImage02.getWidth()-10))
            return Double.POSITIVE_INFINITY;

        if((yPos_new<0)||(yPos_new > mainImage02.getHeight()-10))
            return Double.POSITIVE_INFINITY;

        imageSegment02 = mainImage02.getSubimage(xPos_new,yPos_new,10,10);

        // The difference image is always built in absolute mode; the chosen error mode only
        // changes the summation below.
        diffImage = createDifferentialImage(imageSegment01,imageSegment02,MEAN_ABSOLUTE_ERROR);
        for(int r = 0;r<diffImage.getHeight();r++){
            for(int c = 0;c<diffImage.getWidth();c++){
                // Only the low (blue) byte is summed, squared in MEAN_SQUARED_ERROR mode. The result
                // is the mean over 100 pixels. For example, a difference of 10 everywhere gives
                // 1000/100 = 10, or 10000/100 = 100 when squared.
                int difference = (diffImage.getRGB(c,r) & 0xFF);
                error += (errorCalcModus == MEAN_SQUARED_ERROR) ? difference*difference : difference;
            }
        }
        return error/(diffImage.getWidth() * diffImage.getHeight());
    }

    /**
     * Writes the absolute difference of the two blocks' low (blue) bytes into all three channels,
     * so the image is grey. Both mode cases compute the same value, and both inputs must be at
     * least 10x10. Bytes 200 and 150 give 50, stored as 0x323232.
     */
    private BufferedImage createDifferentialImage(BufferedImage img1, BufferedImage img2,int errorCalculationModus){

        BufferedImage img = new BufferedImage(10,10,BufferedImage.TYPE_INT_RGB);
        int value;
        for(int x = 0;x < 10;x++){
            for(int y = 0;y < 10;y++){
                int rgb1 = img1.getRGB(x,y);
                int rgb2 = img2.getRGB(x,y);
                int c1 = (rgb1 & 0xFF);
                int c2 = (rgb2 & 0xFF);

                switch(errorCalculationModus){
                case MEAN_ABSOLUTE_ERROR:
                    value =  Math.abs(c1-c2);
                    break;
                case MEAN_SQUARED_ERROR:
                default:
                    value =  Math.abs(c1-c2);
                }


                img.setRGB(x,y,0 | (value<<16) | (value<<8) | value);
            }
        }
        return img;
    }
    /**
     * Drops the compared block and the difference image, then rebuilds the black placeholders
     * through their getters, discarding the scaled copies those getters return.
     */
    public void reset(){
        this.diffImage = null;
        this.getDiffImage();
        this.imageSegment02 = null;
        this.getComparedBlockImage();
    }

    /**
     * The last mode passed to createImageSegements, or mean absolute error after construction or
     * updateImages.
     */
    public int getErrorCalculationModus(){
        return errorCalcModus;
    }
    
}
