/*
 * Forwards each change event from the options window's threshold slider to that window, which
 * rewrites the threshold's "currently:" label.
 */
package gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class AlgorithmOptionsDisplay_thresholdSlider_changeAdapter implements ChangeListener {
  AlgorithmOptionsDisplay adaptee;

  AlgorithmOptionsDisplay_thresholdSlider_changeAdapter(AlgorithmOptionsDisplay adaptee) {
    this.adaptee = adaptee;
  }
  public void stateChanged(ChangeEvent e) {
    adaptee.thresholdSlider_stateChanged(e);
  }
}
