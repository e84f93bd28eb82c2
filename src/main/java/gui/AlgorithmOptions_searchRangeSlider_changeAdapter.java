/*
 * Forwards search-range slider changes to AlgorithmOptions.searchRangeSlider_stateChanged, which
 * rewrites that panel's value label.
 */
package gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class AlgorithmOptions_searchRangeSlider_changeAdapter implements ChangeListener {
  AlgorithmOptions adaptee;

  AlgorithmOptions_searchRangeSlider_changeAdapter(AlgorithmOptions adaptee) {
    this.adaptee = adaptee;
  }
  public void stateChanged(ChangeEvent e) {
    adaptee.searchRangeSlider_stateChanged(e);
  }
}
