/*
 * Builds the menu bar with File, Algorithms and Mode menus for a Gui. The radio-button groups only
 * record the chosen search algorithm and control mode. The two public assign methods later read
 * those selections and hand the Gui a new algorithm, built over gui.getImageHolder(), or a new
 * controller. MenuListener handles the File items right away: it opens the image-set selection
 * dialog or asks before exiting. setIconChangeStatus and setAlgorithmMenuEnabled let callers lock
 * parts of the menu, for example while a search runs.
 */
package gui;

import algorithm.AutomaticAlgorithmControl;
import algorithm.CircularZoneSearchAlgorithm;
import algorithm.CrossSearchAlgorithm;
import algorithm.FourStepSearchAlgorithm;
import algorithm.FullSearch1DAlgorithm;
import algorithm.FullSearchAlgorithm;
import algorithm.GradientDescentSearch1DAlgorithm;
import algorithm.GradientDescentSearchAlgorithm;
import algorithm.InteractiveAlgorithmControl;
import algorithm.MotionEstimationAlgorithm;
import algorithm.NTSSAlgorithm;
import algorithm.TSSAlgorithm;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;

public class MotionEstimationMenuBar extends JMenuBar {
    
    /**
     * Button model of the algorithm choice last accepted by the inner setAlgorithm; used to
     * restore the radio selection when the user cancels a switch.
     */
    private ButtonModel lastSelection;
    
    private JMenu fileMenu, algorithmMenu, modeMenu;
     private JMenuItem exitItem, imageSetItem;
    private JRadioButtonMenuItem fullSearch, newThreeStepSearch, threeStepSearch, fullSearch1D, gradientDescentSearch,
        crossSearch, circularSearch, gradientDescentSearch1D, fourStepSearch, interactive, automatic;
     private ButtonGroup algorithmsGroup, modeGroup;
    private MenuListener listener;
    private Gui gui;
    
    public MotionEstimationMenuBar(Gui _gui) {
        gui = _gui;
        // The listener must exist before the generate methods run, because each of them registers
        // it on its items.
        listener = new MenuListener();
        fileMenu = generateFileMenu();
        algorithmMenu = generateAlgorithmMenu();
        // Order matters: generateAlgorithmMenu also assigns a new modeGroup, so the mode menu has
        // to be built afterwards. Otherwise modeGroup would be an empty group, and
        // assignSelectedController would get a null selection.
        modeMenu = generateModeMenu();
        add(fileMenu);
        add(algorithmMenu);
        add(modeMenu);
    }
    
    /**
     * @return the Menu representing mode-switching
     */
    private JMenu generateModeMenu(){
    	JMenu menu = new JMenu("Mode");
    	modeGroup = new ButtonGroup();
        interactive = new JRadioButtonMenuItem("Step-by-step mode (Single block)");
        interactive.setActionCommand("INTERACTIVE");
        // Preselecting Step-by-step mode gives modeGroup a selection from the start, so
        // assignSelectedController finds a selection without any user action.
        interactive.setSelected(true);
        interactive.addActionListener(listener);
        interactive.setSelected(true);
        automatic = new JRadioButtonMenuItem("All-at-once mode (All blocks)");
        automatic.setActionCommand("AUTOMATIC");
        automatic.addActionListener(listener);
        automatic.setEnabled(true);    
        modeGroup.add(interactive);
        modeGroup.add(automatic);
        menu.add(interactive);
        menu.add(automatic);
    	return menu;
    }
    
    private JMenu generateFileMenu() {
        imageSetItem = new JMenuItem("Select another image-set");
        imageSetItem.addActionListener(listener);
        exitItem = new JMenuItem("Exit program");
        exitItem.addActionListener(listener);
        
        JMenu menu = new JMenu("File");
        menu.add(imageSetItem);
        menu.addSeparator();
        menu.add(exitItem);
        
        return menu;
    }
    
    private JMenu generateAlgorithmMenu() {
        JMenu menu = new JMenu("Algorithms");
        // This group is replaced again by generateModeMenu, which the constructor calls later;
        // only that later group, holding the mode items, remains in the field.
        modeGroup = new ButtonGroup();
        algorithmsGroup = new ButtonGroup();
        fullSearch = new JRadioButtonMenuItem("Full Search");
        fullSearch.setActionCommand("FULL_SEARCH");
        fullSearch.addActionListener(listener);
        // Full Search starts selected, so algorithmsGroup.getSelection() is non-null before the
        // user picks anything.
        fullSearch.setSelected(true);
        fullSearch1D = new JRadioButtonMenuItem("Full Search (One Dimensional)");
        fullSearch1D.addActionListener(listener);
        fullSearch1D.setActionCommand("FULL_SEARCH1D");
        threeStepSearch = new JRadioButtonMenuItem("Three-Step-Search (TSS)");
        threeStepSearch.addActionListener(listener);
        threeStepSearch.setActionCommand("TSS");
        threeStepSearch.setEnabled(true);
        newThreeStepSearch = new JRadioButtonMenuItem("New Three-Step-Search (NTSS)");
        newThreeStepSearch.addActionListener(listener);
        newThreeStepSearch.setActionCommand("NTSS");
        newThreeStepSearch.setEnabled(true);
        gradientDescentSearch = new JRadioButtonMenuItem("Gradient Descent Search Algorithm");
        gradientDescentSearch.addActionListener(listener);
        gradientDescentSearch.setActionCommand("GDS");
        gradientDescentSearch.setEnabled(true);
        crossSearch = new JRadioButtonMenuItem("Cross Search Algorithm (CSA)");
        crossSearch.addActionListener(listener);
        crossSearch.setActionCommand("CSA");
        crossSearch.setEnabled(true);
        circularSearch = new JRadioButtonMenuItem("Circular Zone Search (CZS)");
        circularSearch.addActionListener(listener);
        circularSearch.setActionCommand("CZS");
        circularSearch.setEnabled(true);
        gradientDescentSearch1D = new JRadioButtonMenuItem("Gradient Descent Search (One Dimensional)");
        gradientDescentSearch1D.addActionListener(listener);
        gradientDescentSearch1D.setActionCommand("GDS1D");
        gradientDescentSearch1D.setEnabled(true);
        fourStepSearch = new JRadioButtonMenuItem("Four Step Search (FSS)");
        fourStepSearch.addActionListener(listener);
        fourStepSearch.setActionCommand("FSS");
        fourStepSearch.setEnabled(true);
         // Group membership makes the nine items mutually exclusive, while the menu.add calls
         // below set the display order, which differs from the order used here.
         algorithmsGroup.add(fullSearch);
         algorithmsGroup.add(fullSearch1D);
         algorithmsGroup.add(threeStepSearch);
         algorithmsGroup.add(newThreeStepSearch);
         algorithmsGroup.add(fourStepSearch);
         algorithmsGroup.add(crossSearch);
         algorithmsGroup.add(gradientDescentSearch);
         algorithmsGroup.add(gradientDescentSearch1D);
         algorithmsGroup.add(circularSearch);
         menu.add(fullSearch);
         menu.add(fullSearch1D);
         menu.add(threeStepSearch);
         menu.add(newThreeStepSearch);
         menu.add(fourStepSearch);
         menu.add(gradientDescentSearch);
         menu.add(gradientDescentSearch1D);
         menu.add(crossSearch);
         menu.add(circularSearch);
         return menu;
    }
    
    /**
     * Enables or disables only the "Select another image-set" item; Exit stays available either
     * way.
     */
    public void setIconChangeStatus(boolean _enabled){
        if(_enabled) {
            imageSetItem.setEnabled(true);
        } else {
            imageSetItem.setEnabled(false);
        }
    }
    
    /**
     * Algorithm and mode choices are locked together, so neither can change while the other is
     * fixed.
     */
    public void setAlgorithmMenuEnabled(boolean _enabled){
        algorithmMenu.setEnabled(_enabled);
        modeMenu.setEnabled(_enabled);
    }
    
    public void assignSelectedController() {
    	// The controller class is chosen from the action command of the selected mode button:
    	// "INTERACTIVE" gives the step-by-step controller, and anything else gives the automatic
    	// one.
    	if (modeGroup.getSelection().getActionCommand().equals("INTERACTIVE")) {
    		gui.setAlgorithmController(new InteractiveAlgorithmControl(gui));
    	} else {
    		gui.setAlgorithmController(new AutomaticAlgorithmControl(gui));
    	}
    }
    
    public void assignSelectedAlgorithm() {
        // Every item has a distinct action command, so at most one branch below matches. An
        // unrecognized command leaves the Gui's algorithm unchanged. Each branch builds a fresh
        // algorithm instance over the current image holder.
        String actionCommand = algorithmsGroup.getSelection().getActionCommand();
        try{
            if (actionCommand.equals("FULL_SEARCH")){
                gui.setAlgorithm(new FullSearchAlgorithm(gui.getImageHolder()));
            }
            if (actionCommand.equals("FULL_SEARCH1D")){
                gui.setAlgorithm(new FullSearch1DAlgorithm(gui.getImageHolder()));
            }
            if (actionCommand.equals("TSS")){
                gui.setAlgorithm(new TSSAlgorithm(gui.getImageHolder()));
            }
            if (actionCommand.equals("NTSS")){
                gui.setAlgorithm(new NTSSAlgorithm(gui.getImageHolder()));
            }
            if (actionCommand.equals("GDS")){
                gui.setAlgorithm(new GradientDescentSearchAlgorithm(gui.getImageHolder()));
            }
            if (actionCommand.equals("CSA")){
                gui.setAlgorithm(new CrossSearchAlgorithm(gui.getImageHolder()));
            }
            if (actionCommand.equals("GDS1D")){
                gui.setAlgorithm(new GradientDescentSearch1DAlgorithm(gui.getImageHolder()));
            }
            if (actionCommand.equals("FSS")){
                gui.setAlgorithm(new FourStepSearchAlgorithm(gui.getImageHolder()));
            }
            if (actionCommand.equals("CZS")){
                gui.setAlgorithm(new CircularZoneSearchAlgorithm(gui.getImageHolder()));
            }
                
            
        } catch (NullPointerException exc){
        	/**
        	 * the assignSelectedAlgorithm() method can be called
        	 * even if there is no controller
        	 */
        	System.err.println("Tried to assign Algorithm to a NULL-Controller");
        }
    }
    
    /**
     * Radio items also send events here, but actionPerformed acts only on the two File items;
     * algorithm and mode choices are read from the groups by the assign methods.
     */
    private class MenuListener implements ActionListener {
        
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == imageSetItem){
                ImageSelect iSelect = new ImageSelect(gui);
                iSelect.pack();
                Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
                // pack() above fixes the dialog size first, so the centering uses real dimensions:
                // a 1920x1080 screen and a 400x300 dialog give a position of (760, 390).
                iSelect.setLocation((screenSize.width-iSelect.getWidth())/2,(screenSize.height-iSelect.getHeight())/2);
                iSelect.show();
            }
            
            if (e.getSource() == exitItem){
                Object[] options = {"Okay!","Cancel"};
                // showOptionDialog returns the index of the chosen option. Only index 0 ("Okay!")
                // exits; "Cancel" (1), the default, and closing the dialog (-1) do nothing.
                if (JOptionPane.showOptionDialog(null,            
                        "Really Quit??",            
                        "Quit program?!",                  
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        options,
                        options[1])==0)
                    gui.exit();
            }
            
        }
        
        
        
        
        /**
         * Installs alg after a reset and returns true. If an algorithm is already set, the user
         * must confirm first, because switching resets to step 1. The accepted radio selection is
         * stored in lastSelection.
         */
        private boolean setAlgorithm(MotionEstimationAlgorithm alg){
            if (gui.getAlgorithm()==null){
                gui.reset();
                gui.setAlgorithm(alg);
                lastSelection = algorithmsGroup.getSelection();
                return true;
            } else {
                Object[] options = {"Okay","Cancel"};
                if (JOptionPane.showOptionDialog(null,
                        "Choosing a new algorithm will reset you to Step 1!",
                        "Switch to new algorithm?",  
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        options,
                        options[1])==0){
                    gui.reset();
                    gui.setAlgorithm(alg);
                    lastSelection = algorithmsGroup.getSelection();
                    return true;
                    
                } else {
                    // Cancel puts the radio selection back to the last accepted algorithm, so the
                    // menu matches the algorithm still in use.
                    algorithmsGroup.setSelected(lastSelection, true);
                    return false;
                }
            }
        }
        
        
    }
}
