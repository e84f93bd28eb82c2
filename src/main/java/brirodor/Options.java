/*
 * Gives the rest of the applet one static place to read configuration. Image dimensions and paths
 * are forwarded to ImageSet, and page URLs come from one shared URLHandler. It also holds a
 * grid-scale toggle and a fixed text-field background colour. getExplenationURLs maps an algorithm
 * constant to its ordered list of explanation pages. The win field is assigned from outside so
 * that image loading can report progress on the welcome window.
 */
package brirodor;

import java.awt.Color;
import java.net.URL;

/**
 * <p>Title: Options</p>
 * <p>Description: This Class holds configurations and several
 * static information which are frequently
 * accessed over the whole applet.</p>
 */

public class Options
{
   /**
    * These values are the keys getExplenationURLs accepts; each selects its own page sequence.
    */
   public static final int FULL_SEARCH_2D       = 0;
   public static final int FULL_SEARCH_1D       = 1;
   public static final int THREE_STEP_SEARCH    = 2;
   public static final int CROSS_SEARCH         = 3;
   public static final int NTSS                 = 4;
   public static final int GRADIENT_DESCENT_SEARCH = 5;
   public static final int CIRCULAR_ZONE_SEARCH = 6;
   public static final int GRADIENT_DESCENT_1D  = 7;
   public static final int FOUR_STEP_SEARCH     = 8;
   
   /**
    * Built during class initialization, so the shared pages are looked up once, the first time
    * Options is used.
    */
   private static URLHandler urls = new URLHandler();
   private static Color explenationTextfieldBackgroundColor;
   private static boolean showGridScale = false;
   
   /**
    * Assigned in MotionEstimation.start before Gui is created. ImageReader calls it on every
    * pixel, so it must be set before any image is read.
    */
   public static WelcomeWindow win;

   private Options()
   {
   }

   public static URL getFileNotFoundPage()
   {
      return urls.getFileNotFoundURL();
   }

   public static URL getWelcomePage()
   {
      return urls.getWelcomeURL();
   }

   public static String getImageLocation1()
   {
      return ImageSet.getImageLocation01();
   }

   public static String getImageLocation2()
   {
      return ImageSet.getImageLocation02();
   }

   public static URL getAlgorithmOptionURL()
   {
      return urls.getAlgorithmOptionURL();
   }

   public static URL getResultURL()
   {
      return urls.getResultURL();
   }

   /**
    * Known constants return a new array from URLHandler. Any other value, e.g. 9 or -1, yields a
    * one-element array holding the not-found page, so a caller always gets an array, though its
    * entries can be null if a resource was not found.
    */
   public static URL[] getExplenationURLs(int selectedAlgorithm)
   {
      switch (selectedAlgorithm)
      {
         case FULL_SEARCH_2D:
            return urls.getFullSearchURLs();
        case FULL_SEARCH_1D:
          return urls.get1DFullSearchURLs();
        case THREE_STEP_SEARCH:
           return urls.getTssURLS();
        case CIRCULAR_ZONE_SEARCH:
           return urls.getCzsURLS();
        case CROSS_SEARCH:
           return urls.getCrossSearchURLs();
        case NTSS:
           return urls.getNtssURLS();
        case GRADIENT_DESCENT_SEARCH:
           return urls.getGradientDescentSearchURLs();
        case GRADIENT_DESCENT_1D:
           return urls.get1DGradientDescentSearchURLs();
        case FOUR_STEP_SEARCH:
           return urls.getFourStepSearchURLs();

         default:
            URL[] fnfUrl = new URL[1];
            fnfUrl[0] = urls.getFileNotFoundURL();
            return fnfUrl;

      }
   }
   
   /**
    * Toggles whether the grid scale is shown
    */
   public static void gridScaleChangeStatus()
   {
      // Flips the flag, which starts false; two calls bring it back to false.
      if(showGridScale)
         showGridScale = false; 
      else
         showGridScale = true;
   }

   public static boolean showGridScale()
   {
      return showGridScale;
   }



   public static Color getExplenationTextfieldBackgroundColor()
   {
      // A new Color instance with the fixed RGB value 255,210,110 is created on each call.
      return new Color(255,210,110);
   }



   public static int getImageWidth()
   {
      return ImageSet.getWidth();
   }

   public static int getImageHeight()
   {
      return ImageSet.getHeight();
   }




}
