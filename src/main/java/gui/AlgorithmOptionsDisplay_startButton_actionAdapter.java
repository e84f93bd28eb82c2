/*
 * Forwards Start clicks to AlgorithmOptionsDisplay.startButton_actionPerformed, which disposes the
 * window and then calls the controller's process.
 */
package gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AlgorithmOptionsDisplay_startButton_actionAdapter implements ActionListener {
  AlgorithmOptionsDisplay adaptee;

  AlgorithmOptionsDisplay_startButton_actionAdapter(AlgorithmOptionsDisplay adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.startButton_actionPerformed(e);
  }
}
