/*
 * Panel with a slider for a threshold from 0 to 255, starting at 65. Each slider change rewrites
 * the label and calls gui.correctExplentionPane().
 */
package gui;

import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ThresholdSelector extends JPanel implements ChangeListener {
    JSlider slider;
    JLabel thresholdValueLabel;
    Container c;
    Gui gui;
    
    public ThresholdSelector(Gui myGui) {
        super();
        gui = myGui;
        setLayout(new GridLayout(3, 1));
        slider = new JSlider(JSlider.HORIZONTAL, 0, 255, 65);
        slider.addChangeListener(this);
        
        thresholdValueLabel = new JLabel("Threshold: "+slider.getValue());
        add(new JLabel("Plese set your desired threshold value:"));
        add(slider);
        add(thresholdValueLabel);
        setVisible(true);
    }
    
    public int getThreshold() {
        if (slider != null) {
            return slider.getValue();
        } else {
            // -1 lies outside the slider's 0–255 range, so it marks that no slider exists.
            return -1;
        }
    }

    /**
     * The label text is updated before the Gui is notified.
     */
    public void stateChanged(ChangeEvent e) {
        thresholdValueLabel.setText("Threshold: "+slider.getValue());
        gui.correctExplentionPane();
        
    }
    
    
}
