/*
 * Shows a separate options window. Its Start button closes the window and then calls process on
 * the AutomaticAlgorithmControl passed in. The window holds an explanation line and two bordered
 * sections, search range 0 to 20 and threshold 0 to 255. The sliders and captions in these
 * sections start greyed out until setSearchRangeSlider or setThresholdSlider enables them. Slider
 * moves come back through the change adapters and update the "currently:" labels, and
 * getSerachRange and getThreshold return the slider positions.
 */
package gui;

import algorithm.AutomaticAlgorithmControl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

public class AlgorithmOptionsDisplay extends JFrame
{
  /**
   * Values for the status field; the constructor sets UNKNOWN and cancelButton_actionPerformed
   * sets CANCELED.
   */
  public static final int UNKNOWN = 0;
  public static final int START = 1;
  public static final int CANCELED = 2;

  Gui gui;
  AutomaticAlgorithmControl controller;
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  GridLayout gridLayout1 = new GridLayout();
  JPanel thresholdPanel = new JPanel();
  JSlider thresholdSlider = new JSlider();
  GridLayout gridLayout4 = new GridLayout();
  JPanel algorithmOptionsPanel = new JPanel();
  JPanel algoSelectPanel = new JPanel();
  GridLayout gridLayout2 = new GridLayout();
  JSlider searchRangeSlider = new JSlider();
  GridLayout gridLayout3 = new GridLayout();
  JPanel searchRangePanel = new JPanel();
  String[] algorithms = {"Full Search Algorithm",
  "Full Search Algorithm (One Dimensional)",
  "New Three Step Search Algorithm",
  "Four Step Search Algorithm",
  "Gradient Descent Search Algorithm",
  "Cross Search Algorithm",
  "Circular Zone Search Algorithm"};

  JLabel thresholdValueLabel = new JLabel();
  GridLayout gridLayout5 = new GridLayout();
  JLabel thresholdLabel = new JLabel();
  JPanel jPanel2 = new JPanel();
  JLabel searchRangeLabel = new JLabel();
  JLabel searchRangeValueLabel = new JLabel();
  GridLayout gridLayout6 = new GridLayout();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JButton startButton = new JButton();
  /**
   * Holds one of UNKNOWN, START or CANCELED.
   */
  int status;
  JLabel explenation = new JLabel();

  /**
   * Keeps the controller for the Start handler and sets status to UNKNOWN; an exception in jbInit
   * is printed, not rethrown.
   */
  public AlgorithmOptionsDisplay (Gui gui,AutomaticAlgorithmControl controller)
  {
    super();
    this.gui = gui;
    this.controller = controller;
    this.status = UNKNOWN;

    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  /**
   * Builds the layout. The content center holds three rows: the explanation, the search-range
   * section and the threshold section, and each section is a caption/value row above its slider.
   * The south edge holds Start.
   */
  private void jbInit() throws Exception
  {
    searchRangePanel.setEnabled(true);
    searchRangePanel.setBorder(BorderFactory.createLineBorder(Color.black));
    searchRangePanel.setLayout(gridLayout3);
    gridLayout3.setRows(2);
    gridLayout3.setColumns(1);
    searchRangeSlider.setDebugGraphicsOptions(0);
    searchRangeSlider.addChangeListener(new
    AlgorithmOptionsDisplay_searchRangeSlider_changeAdapter(this));
    searchRangeSlider.setMinorTickSpacing(0);
    searchRangeSlider.setEnabled(false);
    // There is no setValue call, so setMaximum(20) clamps JSlider's default value of 50 down to
    // 20; the range label therefore first reads "currently: 20".
    searchRangeSlider.setMaximum(20);
    searchRangeSlider.setInverted(false);
    searchRangeSlider.setExtent(0);
    searchRangeSlider.setOrientation(JSlider.HORIZONTAL);
    gridLayout2.setRows(2);
    gridLayout2.setColumns(1);
    algoSelectPanel.setBorder(BorderFactory.createLineBorder(Color.black));
    algoSelectPanel.setLayout(gridLayout2);
    algorithmOptionsPanel.setLayout(gridLayout1);
    gridLayout4.setRows(2);
    gridLayout4.setColumns(1);
    thresholdSlider.setToolTipText("");
    thresholdSlider.addChangeListener(new
    AlgorithmOptionsDisplay_thresholdSlider_changeAdapter(this));
    thresholdSlider.setPreferredSize(new Dimension(200, 16));
    thresholdSlider.setInverted(false);
    // The threshold keeps JSlider's default value of 50, which already lies within 0 to 255.
    thresholdSlider.setMaximum(255);
    thresholdSlider.setEnabled(false);
    thresholdSlider.setFont(new Font("Dialog", Font.PLAIN, 12));
    thresholdPanel.setBorder(BorderFactory.createLineBorder(Color.black));
    thresholdPanel.setLayout(gridLayout4);
    gridLayout1.setRows(3);
    gridLayout1.setColumns(1);
    jPanel1.setLayout(borderLayout1);


    // The close box is ignored, so the window closes only through dispose, as Start does.
    this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    this.setLocale(Locale.getDefault());
    this.setState(Frame.NORMAL);
    this.setTitle("Set algorithm options:");
    thresholdValueLabel.setEnabled(false);
    // This runs after setMaximum(255), so the label shows the starting threshold of 50.
    thresholdValueLabel.setText("currently: "+thresholdSlider.getValue());
    gridLayout5.setColumns(2);
    thresholdLabel.setEnabled(false);
    thresholdLabel.setDoubleBuffered(false);
    thresholdLabel.setText("Set a threshold:");
    jPanel2.setLayout(gridLayout5);
    searchRangeLabel.setEnabled(false);
    searchRangeLabel.setForeground(Color.black);
    searchRangeLabel.setText("Set a search range:");
    searchRangeValueLabel.setEnabled(false);
    // This runs after setMaximum(20) at the top of jbInit, so it shows the clamped value 20, not
    // 50.
    searchRangeValueLabel.setText("currently: "+searchRangeSlider.getValue());
    gridLayout6.setColumns(2);
    jPanel3.setLayout(gridLayout6);
    jPanel4.setMaximumSize(new Dimension(32767, 32767));
    jPanel4.setLayout(borderLayout2);
    startButton.setToolTipText("");
    startButton.setText("Start!");
    startButton.addActionListener(new
    AlgorithmOptionsDisplay_startButton_actionAdapter(this));
    explenation.setFont(new Font("Dialog", Font.BOLD, 14));
    explenation.setHorizontalAlignment(SwingConstants.CENTER);
    explenation.setText("Choose the settings for the algorithm:");
    searchRangePanel.add(jPanel3, null);
    jPanel3.add(searchRangeLabel, null);
    jPanel3.add(searchRangeValueLabel, null);
    thresholdPanel.add(jPanel2, null);
    jPanel2.add(thresholdLabel, null);
    jPanel2.add(thresholdValueLabel, null);
    // The options stack fills the center of the content pane, and Start sits alone along the
    // bottom edge.
    this.getContentPane().add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(algorithmOptionsPanel, BorderLayout.CENTER);
    algorithmOptionsPanel.add(algoSelectPanel, null);
    algoSelectPanel.add(explenation, null);
    algorithmOptionsPanel.add(searchRangePanel, null);
    searchRangePanel.add(searchRangeSlider, null);
    algorithmOptionsPanel.add(thresholdPanel, null);
    thresholdPanel.add(thresholdSlider, null);
    this.getContentPane().add(jPanel4, BorderLayout.SOUTH);
    jPanel4.add(startButton, BorderLayout.CENTER);

    // pack sizes the window from its preferred sizes; nothing here makes it visible, so whoever
    // creates the frame must show it.
    this.pack();
  }

  /**
   * Enables or greys out the slider with both of its labels, since jbInit disabled all three.
   */
  public void setSearchRangeSlider(boolean enabled){
    searchRangeSlider.setEnabled(enabled);
    searchRangeLabel.setEnabled(enabled);
    searchRangeValueLabel.setEnabled(enabled);
  }


  /**
   * Same pairing as for the search range: slider, caption and value label change together.
   */
  public void setThresholdSlider(boolean enabled){
    thresholdSlider.setEnabled(enabled);
    thresholdLabel.setEnabled(enabled);
    thresholdValueLabel.setEnabled(enabled);
  }

  /**
   * The window is disposed first, so it is gone from the screen before process is called directly
   * inside this click handler.
   */
  void startButton_actionPerformed(ActionEvent e) {
    this.dispose();
    controller.process();
  }

  void searchRangeSlider_stateChanged(ChangeEvent e) {
    searchRangeValueLabel.setText("currently: "+searchRangeSlider.getValue());
  }

  void thresholdSlider_stateChanged(ChangeEvent e) {
    thresholdValueLabel.setText("currently: "+thresholdSlider.getValue());
  }

  /**
   * Records CANCELED and closes the window without calling the controller.
   */
  void cancelButton_actionPerformed(ActionEvent e) {
    this.status = CANCELED;
    this.dispose();
  }

  /**
   * Returns the search-range position, 0 to 20.
   */
  public int getSerachRange(){
    return searchRangeSlider.getValue();
  }

  /**
   * Returns the threshold position, 0 to 255.
   */
  public int getThreshold(){
    return thresholdSlider.getValue();
  }

}
