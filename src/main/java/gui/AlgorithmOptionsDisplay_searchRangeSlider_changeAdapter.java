/*
 * Forwards each change event from the options window's search-range slider to that window, which
 * refreshes the slider's value label.
 */
package gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class AlgorithmOptionsDisplay_searchRangeSlider_changeAdapter implements ChangeListener {
  AlgorithmOptionsDisplay adaptee;

  AlgorithmOptionsDisplay_searchRangeSlider_changeAdapter(AlgorithmOptionsDisplay adaptee) {
    this.adaptee = adaptee;
  }
  public void stateChanged(ChangeEvent e) {
    adaptee.searchRangeSlider_stateChanged(e);
  }
}
