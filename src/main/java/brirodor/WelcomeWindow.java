/*
 * Splash frame shown during start-up, with two title lines above a loading label and a progress
 * bar. MotionEstimation creates, packs, centres and shows it, publishes it through Options.win,
 * and disposes it once Gui is built. While it is shown, ImageReader advances the bar through
 * setLoadingStatus. Any exception while the layout is built is only printed, leaving a partly
 * built window.
 */
package brirodor;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

/**
 * <p>Title: WelcomeWindow</p>
 * <p>Description:
 * This welcome window appears when the application is started</p>
 */

public class WelcomeWindow extends JFrame
{
   JPanel mainPanel = new JPanel();
   BorderLayout borderLayout1 = new BorderLayout();
   JPanel jPanel2 = new JPanel();
   JLabel loadingLabel = new JLabel();
   JProgressBar loadingProgressBar = new JProgressBar();
   JPanel jPanel1 = new JPanel();
   GridLayout gridLayout1 = new GridLayout();
   JLabel textLabel = new JLabel();
   JLabel jLabel1 = new JLabel();

   public WelcomeWindow()
   {
      try
      {
         jbInit();
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }
   //Component initialization
   private void jbInit() throws Exception
   {
      mainPanel.setLayout(borderLayout1);
      loadingLabel.setHorizontalAlignment(SwingConstants.CENTER);
      loadingLabel.setText("Loading ...");
      // Two rows, the label above the bar; the panel is placed at the bottom of mainPanel.
      jPanel2.setLayout(new GridLayout(2,1));
      jPanel1.setLayout(gridLayout1);
      // Range 0 to 100. ImageReader adds up to 30 per image to the value it read at the start,
      // e.g. 0 rises to just under 30 after one image.
      loadingProgressBar.setMaximum(100);
      gridLayout1.setColumns(1);
      gridLayout1.setRows(2);
      textLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 14));
      textLabel.setToolTipText("");
      textLabel.setHorizontalAlignment(SwingConstants.CENTER);
      textLabel.setText("Presentation Applet For");
      jLabel1.setFont(new java.awt.Font("Dialog", Font.BOLD, 16));
      jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
      jLabel1.setText("Motion Estimation Algorithms");
      jPanel2.add(loadingLabel, null);
      jPanel2.add(loadingProgressBar, null);
      getContentPane().add(mainPanel, BorderLayout.CENTER);
      // The loading panel sits in the south slot and the title panel fills the centre.
      mainPanel.add(jPanel2, BorderLayout.SOUTH);
      mainPanel.add(jPanel1, BorderLayout.CENTER);
      jPanel1.add(textLabel, null);
      jPanel1.add(jLabel1, null);
   }

   /**
    * Values outside 0 to 100 are clamped by the bar's model.
    */
   public void setLoadingStatus(int p)
   {
      loadingProgressBar.setValue(p);
   }

   /**
    * ImageReader reads this once, as the base before loading an image.
    */
   public int getLoadingStatus()
   {
      return loadingProgressBar.getValue();
   }
}
