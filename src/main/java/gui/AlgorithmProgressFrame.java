/*
 * Builds a small window with a bold, centred "Processing Algorithm ..." caption above a progress
 * bar. The constructor only packs the window, so showing it is left to the caller.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

public class AlgorithmProgressFrame extends JFrame{
  JPanel jPanel1 = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  JLabel jLabel1 = new JLabel();
  /**
   * The bar is public so that code holding the frame can set its range and value directly. Until
   * then it keeps JProgressBar's default range of 0 to 100.
   */
  public JProgressBar progressBar = new JProgressBar();



  public AlgorithmProgressFrame() {
    try {
      jbInit();
      pack();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    jPanel1.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    gridLayout1.setRows(2);
    jLabel1.setFont(new Font("Dialog", Font.BOLD, 14));
    jLabel1.setRequestFocusEnabled(true);
    jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel1.setText("Processing Algorithm ...");

    this.getContentPane().add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jLabel1, null);
    jPanel1.add(progressBar, null);
  }

}
