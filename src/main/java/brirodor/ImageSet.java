/*
 * Holds one process-wide choice between two picture sets, and the frame size, two raw image paths
 * and icon path that belong to it, all in static fields. setSet writes all five values together
 * and is reached through init or changeImageSet; the getters only read whatever setSet last wrote.
 * Until setSet has run once, the sizes read zero and the paths null. getIconPath(int) switches the
 * shared state briefly and then restores the previous set.
 */
package brirodor;

/**
 * <p>Description: This static class manages all information needed for setting up
 * a set of pictures: image size, image locations and icon path.</p>
 */

public class ImageSet
{
   /**
    * Bound used by changeImageSet: only values below 2 get past its check.
    */
   private static final int NUM_SETS = 2;
   public static final int TENNIS       = 0;
   public static final int BOAT         = 1;

   private static int actualSet     = TENNIS;
   private static String imageLocation01;
   private static String imageLocation02;
   private static String iconPath;
   private static int imageWidth;
   private static int imageHeight;

   private ImageSet()
   {
      
   }
   
   public static void init()
   {
      // Starts on BOAT, not on the TENNIS value the field is declared with.
      setSet(BOAT);
   }
   
   public static void changeImageSet(int set)
   {
      // Values of 2 or more are ignored and the current set stays. Negative values pass the check
      // and reach the default branch of setSet.
      if(set < NUM_SETS)
         setSet(set);
   }

   private static void setSet(int set)
   {
      switch(set)
      {
         case TENNIS:
            actualSet = TENNIS;
            imageWidth = 320;
            imageHeight = 240;
            imageLocation01 = new String("../images/image10.Y");
            imageLocation02 = new String("../images/image20.Y");
            iconPath = new String("../images/tennis_sml.png");
         break;
         case BOAT:
            actualSet = BOAT;
            imageWidth = 352;
            imageHeight = 288;
            imageLocation01 = new String("../images/coast020.Y");
            imageLocation02 = new String("../images/coast025.Y");
            iconPath = new String("../images/coast035sml.png");
         break;      
         // Reached only with a negative set number, which loads the TENNIS values.
         default:
            actualSet = TENNIS;
            imageLocation01 = new String("../images/image10.Y");
             imageLocation02 = new String("../images/image20.Y");
            imageWidth = 320;
            imageHeight = 240;
            iconPath = new String("../images/tennis_sml.png");
         break;   
      }
   }

   public static int getWidth()
   {
      return imageWidth;
   }
   public static int getHeight()
   {
      return imageHeight;
   }
   
   public static String getImageLocation01()
   {
      return imageLocation01;
   }
   
   public static String getImageLocation02()
   {
      return imageLocation02;
   }

   public static String getIconPath()
   {
      return iconPath;
   }
   
   /**
    * Saves actualSet, switches, reads the path and switches back. For example, while BOAT is
    * active, getIconPath(TENNIS) returns the tennis icon path and BOAT's values are restored. A
    * set of 2 or more is ignored, so the current set's icon is returned.
    */
   public static String getIconPath(int set)
   {
      int oldSet = actualSet;
      changeImageSet(set);
      String path = getIconPath();
      changeImageSet(oldSet);
      return path;
   }
}
