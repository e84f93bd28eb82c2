package brirodor;

import gui.Gui;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JApplet;

/** <p>Title: Motion Estimation</p>
 * <p>Description: Ein Java-Applet, welches das Wirken verschiedener Block
 * Übereinstimmungs Algorithmen verdeutlicht</p>
 **/
public class MotionEstimation extends JApplet
{
   boolean isStandalone = false;
   Gui g;

   //Get a parameter value
   public String getParameter(String key, String def)
   {
      // Standalone runs read system properties, while applet runs read applet parameters. Both
      // fall back to def.
      return isStandalone ? System.getProperty(key, def) :
            (getParameter(key) != null ? getParameter(key) : def);
   }

   //Initialize the applet
   public void init()
   {
   }
   //Component initialization
   private void jbInit() throws Exception
   {
   }

   public void start()
   {
      ImageSet.init();
      WelcomeWindow win = new WelcomeWindow();
      // ImageReader reports progress through Options.win, so this must be assigned before the Gui
      // is built.
      Options.win = win;         // Configuration class update
      win.pack();
      Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
      win.setLocation((scrSize.width - win.getWidth())/2, (scrSize.height - win.getHeight())/2);
      win.setVisible(true);
      g = new Gui();
      // The welcome window stays on screen while the Gui constructor runs, and is closed only
      // afterwards.
      win.dispose();
      g.setVisible(true);
   }

   public void stop()
   {
      g.dispose();
      g = null;
   }

   //Destroy the applet
   public void destroy()
   {
   }

   //Main method for a standalone run
   public static void main(String[] args)
   {
      MotionEstimation applet = new MotionEstimation();
      applet.isStandalone = true;
      applet.init();
      applet.start();
   }

   //Get Applet information
   public String getAppletInfo()
   {
      return "Applet-Information";
   }

   //Get parameter info
   public String[][] getParameterInfo()
   {
      return null;
   }
}
