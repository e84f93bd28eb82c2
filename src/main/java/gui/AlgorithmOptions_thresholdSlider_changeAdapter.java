/*
 * Forwards threshold slider changes to AlgorithmOptions.thresholdSlider_stateChanged, which
 * updates that panel's threshold label.
 */
package gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class AlgorithmOptions_thresholdSlider_changeAdapter implements ChangeListener {
  AlgorithmOptions adaptee;

  AlgorithmOptions_thresholdSlider_changeAdapter(AlgorithmOptions adaptee) {
    this.adaptee = adaptee;
  }
  public void stateChanged(ChangeEvent e) {
    adaptee.thresholdSlider_stateChanged(e);
  }
}
