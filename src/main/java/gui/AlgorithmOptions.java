/*
 * Builds a panel with two sliders, each under a caption and a live "currently:" label: search
 * range 0 to 20 starting at 10, and threshold 0 to 255 starting at 25. Both sliders start disabled
 * until setSearchRangeSlider or setThresholdSlider enables them. Each slider's change adapter
 * routes its moves back to a handler here, and that handler rewrites the slider's value label. The
 * getters return the current slider positions.
 */
package gui;

import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;

public class AlgorithmOptions extends JPanel {
  GridLayout gridLayout1 = new GridLayout();
  JPanel searchRangePanel = new JPanel();
  JPanel thresholdPanel = new JPanel();
  JSlider thresholdSlider = new JSlider();
  GridLayout gridLayout2 = new GridLayout();
  GridLayout gridLayout3 = new GridLayout();
  GridLayout gridLayout4 = new GridLayout();
  JLabel searchRangeTextLabel = new JLabel();
  JLabel thresholdTextLabel = new JLabel();
  JLabel searchRangeValueLabel = new JLabel();
  JLabel thresholdValueLabel = new JLabel();
  JSlider searchRangeSlider = new JSlider();


  public AlgorithmOptions() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {

    // Four rows in one column, filled by the add calls below in this order: search-range caption
    // row, its slider, threshold caption row, its slider.
    gridLayout1.setColumns(1);
    gridLayout1.setRows(4);
    this.setLayout(gridLayout1);
    searchRangePanel.setLayout(gridLayout2);
    gridLayout2.setColumns(2);
    thresholdSlider.setLayout(gridLayout3);
    thresholdPanel.setLayout(gridLayout4);
    gridLayout4.setColumns(2);
    searchRangeTextLabel.setFont(new Font("Dialog", Font.BOLD, 14));
    searchRangeTextLabel.setText("Set search range value");
    thresholdTextLabel.setText("Set threshold value");
    searchRangeValueLabel.setAlignmentY(0.5f);
    searchRangeValueLabel.setOpaque(false);
    searchRangeValueLabel.setIconTextGap(4);

    thresholdSlider.setInverted(false);
    thresholdSlider.setMaximum(255);
    // The default minimum of 0 stays, so the threshold runs 0 to 255 and starts at 25.
    thresholdSlider.setValue(25);
    thresholdSlider.setEnabled(false);
    thresholdSlider.addChangeListener(new
        AlgorithmOptions_thresholdSlider_changeAdapter(this));
    searchRangeSlider.setMaximum(20);
    searchRangeSlider.setValue(10);
    searchRangeSlider.setEnabled(false);
    searchRangeSlider.addChangeListener(new
        AlgorithmOptions_searchRangeSlider_changeAdapter(this));
    // Both values were set before the listeners were added, so no change event ran; these two
    // lines write the first texts, "currently: 10" and "currently: 25".
    searchRangeValueLabel.setText("currently: "+searchRangeSlider.getValue());
    thresholdValueLabel.setText("currently: "+thresholdSlider.getValue());
    add(searchRangePanel, null);
    add(searchRangeSlider, null);
    add(thresholdPanel, null);
    add(thresholdSlider, null);
    searchRangePanel.add(searchRangeTextLabel, null);
    searchRangePanel.add(searchRangeValueLabel, null);
    thresholdPanel.add(thresholdTextLabel, null);
    thresholdPanel.add(thresholdValueLabel, null);
  }



  /**
   * Returns the search-range position, from 0 to 20.
   */
  public int getSerachRange(){
    return searchRangeSlider.getValue();
  }

  public int getThreshold(){
    return thresholdSlider.getValue();
  }

  public void setThresholdSlider(boolean enabled){
    thresholdSlider.setEnabled(enabled);
  }

  public void setSearchRangeSlider(boolean enabled){
    searchRangeSlider.setEnabled(enabled);
  }

  /**
   * Runs on every threshold move, drags included, through the change adapter, so the label always
   * matches the slider.
   */
  void thresholdSlider_stateChanged(ChangeEvent e) {
    thresholdValueLabel.setText("currently: "+thresholdSlider.getValue());
  }

  void searchRangeSlider_stateChanged(ChangeEvent e) {
    searchRangeValueLabel.setText("currently: "+searchRangeSlider.getValue());
  }
}
