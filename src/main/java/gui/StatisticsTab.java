/*
 * Shows read-only statistics for the Gui's current algorithm. The constructor only creates the
 * fields with their default texts and adds nothing to the panel. enableTab lays out the label and
 * field pairs and subscribes to the algorithm, so it needs gui.getAlgorithm() to be non-null.
 * reset restores the defaults and removes every component, so enableTab must run again to show the
 * tab. The setters let callers write single fields, including the average-comparisons and distance
 * values, which updateTab never touches.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class StatisticsTab extends JPanel {
    
    private JTextField searchRangeField, comparisonsField, avgCompField, 
    minErrorField, maxErrorField, optimalPositionField, distance;
    private Gui gui;
    
    public StatisticsTab(Gui gui) {
        super(new BorderLayout());
        this.gui = gui;
        
        searchRangeField = new JTextField("0");
        searchRangeField.setEditable(false);
        searchRangeField.setSize(100, 16);
                
        comparisonsField = new JTextField("0");
        comparisonsField.setEditable(false);
        comparisonsField.setSize(100, 16);
        
        avgCompField = new JTextField("N/A");
        avgCompField.setEditable(false);
        avgCompField.setSize(100, 16);
        
        minErrorField = new JTextField("0");
        minErrorField.setEditable(false);
        minErrorField.setSize(100, 16);
        
        maxErrorField = new JTextField("0");
        maxErrorField.setEditable(false);
        maxErrorField.setSize(100, 16);
        
        optimalPositionField = new JTextField("(0,0)");
        optimalPositionField.setEditable(false);
        optimalPositionField.setSize(100, 16);
        
        distance = new JTextField("N/A");
        distance.setEditable(false);
        distance.setEnabled(false);
        distance.setSize(100, 16);
        
        
    }
    
    
    /**
     * The fields are filled before they are laid out. Seven label and field pairs exactly fill the
     * 7x2 grid, row by row.
     */
    public void enableTab() {
        updateTab();
        setLayout(new GridLayout(7, 2));
        add(new JLabel("search range:"));
        add(searchRangeField);
        add(new JLabel("No. compared blocks:"));
        add(comparisonsField);
        add(new JLabel("Avg. no. of compared blocks:"));
        add(avgCompField);
        add(new JLabel("min costs occured:"));
        add(minErrorField);
        add(new JLabel("max costs occured:"));
        add(maxErrorField);
        add(new JLabel("current optimal pos: "));
        add(optimalPositionField);
        add(new JLabel("Mean distance: "));
        add(distance);
        // The tab refreshes from the algorithm after each ComparisonPerformedEvent and ignores
        // other event types, such as SearchFinishedEvent.
        gui.getAlgorithm().addAlgorithmListener(new AlgorithmListener() {
            
            public void algorithmActionPerformed(AlgorithmEvent e) {
                if (e instanceof ComparisonPerformedEvent) {
                    updateTab();
                }
            }
        });   
    }
    
    public void setOptimalPosition(String op){
        optimalPositionField.setText(op);
    }
    
    public void setMinErrorField(double value){
        minErrorField.setText(Double.toString(value));
    }
    
    public void setMaxErrorField(double value){
        maxErrorField.setText(Double.toString(value));
    }
    
    public void setComparisonsField(long value){
        comparisonsField.setText(Long.toString(value));
    }
    
    public void setDistanceField(double value) {
        distance.setEnabled(true);
        distance.setText(Double.toString(value));
    }
    
    public void setAverageComparisonsField(double value) {
        avgCompField.setEnabled(true);
        avgCompField.setText(Double.toString(value));
    }
    
    /**
     * Pulls range, comparison count and min/max cost straight from gui.getAlgorithm(), so it must
     * not be called while no algorithm is set. The position field keeps its old text when the
     * optimal position is null.
     */
    public void updateTab(){
        searchRangeField.setText(gui.getAlgorithm().getSearchRange()+" pixels");
        comparisonsField.setText(""+gui.getAlgorithm().getNumComparisons());
        minErrorField.setText(""+gui.getAlgorithm().getMinError());
        maxErrorField.setText(""+gui.getAlgorithm().getMaxError());
        if (gui.getAlgorithm().getOptimalPostion()!=null){
            // The casts to int drop the fractions, so a position of (3.7, -2.0) is shown as
            // "(3,-2)".
            optimalPositionField.setText("("+(int)gui.getAlgorithm().getOptimalPostion().getX()+","+(int)gui.getAlgorithm().getOptimalPostion().getY()+")");
        }
    }
    
    public void reset(){
        searchRangeField.setText("0");
        comparisonsField.setText("0");
        avgCompField.setText("N/A");
        avgCompField.setEnabled(false);
        minErrorField.setText("0");
        maxErrorField.setText("0");
        optimalPositionField.setText("(0,0)");
        distance.setText("N/A");
        distance.setEnabled(false);
        // Removing the components means the panel stays empty until enableTab rebuilds the grid.
        removeAll();
    }
    
    
    
}
