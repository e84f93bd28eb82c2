/*
 * Builds the main window: an image viewer on the left, and an explanation pane above a button
 * panel on the right, reporting loading progress through Options.win as each part is created. The
 * left panel's second slot, index 1, is exchanged among a threshold selector, algorithm options
 * and the grid display; removeAlgorithmOptions and reset empty it again. Algorithm access goes
 * through the controller. reset sets the controller, grid and grid display to null, so a
 * controller must be set again with setAlgorithmController before the algorithm accessors are
 * used.
 */
package gui;

import algorithm.AlgorithmControl;
import algorithm.InteractiveAlgorithmControl;
import algorithm.MotionEstimationAlgorithm;

import exceptions.GridException;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.io.IOException;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;

import brirodor.Options;

/**
 *
 * The Gui class is the main gui of the program.
 * The Gui implements the layout and combines all
 * different components. It furthermore enables the
 * display of the motion estimation grid.<BR><BR>
 */

public class Gui extends JFrame {

    /**
     * The left panel has two rows: row 0 holds the image viewer and index 1 is the exchangeable
     * slot.
     */
    private JPanel 				leftPanel, rightPanel;
    private JButton 			nextButton, prevButton;
    private Container 			cp = getContentPane();
    private JApplet 			applet;
    private ImageHolder 		images;
    private ImageViewer 		viewer1;
    private ButtonPanel 		buttonPanel;
    private GridDisplay 		grDisplay;
    private ThresholdSelector 	selector;
    private Grid 				grid;
    /**
     * Created in a field initializer, so the menu bar exists before the constructor body calls
     * setJMenuBar.
     */
    private MotionEstimationMenuBar menu = new MotionEstimationMenuBar(this);
    private AlgorithmControl        controller;
    
    private ExplenationPane explenation;

    /**
     * Constructs a Gui object.
     */
    public Gui(){
        super("Motion Estimation - Presentation of Algorithms");
        this.setJMenuBar(menu);
        // Progress is reported in rising steps up to 100 while the components are built.
        Options.win.setLoadingStatus(20);
        images = new ImageHolder();
        viewer1 = new ImageViewer(this,images);

        // Initial controller; setAlgorithmController can replace it and reset clears it.
        controller = new InteractiveAlgorithmControl(this);

        Options.win.setLoadingStatus(90);
        explenation = new ExplenationPane();
        explenation.setExplenation(Options.getWelcomePage());


        buttonPanel = new ButtonPanel(this);

        Options.win.setLoadingStatus(95);

        leftPanel = new JPanel();
        leftPanel.setLayout(new GridLayout(2,1));

        leftPanel.add(viewer1);


        rightPanel = new JPanel();
        rightPanel.setLayout(new BorderLayout());
        rightPanel.add(explenation,BorderLayout.CENTER);
        rightPanel.add(buttonPanel,BorderLayout.SOUTH);

        cp.setLayout(new GridLayout(1,2));
        cp.add(leftPanel);
        cp.add(rightPanel);




        Options.win.setLoadingStatus(100);

        this.setSize(800,600);
        // Centres the 800x600 window: on a 1920x1080 screen the corner lands at 960-400 = 560 and
        // 540-300 = 240.
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        this.setLocation(d.width/2-400,d.height/2-300);

        this.setResizable(true);

    }

    public void correctExplentionPane(){
        repaint();
        explenation.reset();
        repaint();
    }

    /**
     * Each call builds a new selector and inserts it at index 1, ahead of whatever already sits
     * there. getThresHoldValue reads from the most recent selector.
     */
    public void displayThresholdSelection(){
        selector = new ThresholdSelector(this);
        leftPanel.add(selector,1);
        selector.updateUI();
    }

    /**
     * Removes whatever occupies slot 1. When the slot is empty, Container.remove throws, and that
     * exception is ignored.
     */
    public void removeAlgorithmOptions(){
        try{
            leftPanel.remove(1);

        }catch(Exception e){}
    }

    /**
     * Needs enableGrid to have created grDisplay. The selector is removed from the panel, but the
     * field still points to it.
     */
    public void displayGrid(){
        if(selector != null)
            leftPanel.remove(selector);
        leftPanel.add(grDisplay,1);

        this.repaint();
    }

    public void displayAlgorithmOptions(AlgorithmOptions op){
        leftPanel.add(op,1);
        op.updateUI();
        this.repaint();
    }

    /**
     * Valid only after displayThresholdSelection has created a selector.
     */
    public int getThresHoldValue(){
        return selector.getThreshold();
    }

    public ImageViewer getImageViewer(){
        return viewer1;
    }

    public ButtonPanel getButtonPanel(){
        return buttonPanel;
    }

    public Grid getGrid(){
        return grid;
    }

    public MotionEstimationMenuBar getMenu() {
        return menu;
    }

    public ImageHolder getImageHolder(){
        return images;
    }

    /**
     * Both algorithm accessors delegate to the controller, so they need one set. reset leaves it
     * null.
     */
    public MotionEstimationAlgorithm getAlgorithm(){
        return controller.getAlgorithm();
    }

    public void setAlgorithm(MotionEstimationAlgorithm algo){
        controller.setAlgorithm(algo);
    }

    public void exit(){
        this.dispose();
    }

    public void setExplenation(URL url){
        explenation.setExplenation(url);
    }

    public void setExplenationTitle(String title){
        explenation.setExplenationTitle(title);
        explenation.updateUI();
    }

    public void setAlgorithmController(AlgorithmControl algo){
        controller = algo;
    }
    public AlgorithmControl getAlgorithmControl(){
        return controller;
    }


    /**
     * Builds a grid of size 2*searchAreaSize+1, so a search area of 7 gives 15. The new display is
     * appended to the left panel rather than inserted at index 1. Its constructor registers a
     * listener on the current algorithm, so an algorithm must be set first. On a GridException
     * only the message is printed.
     */
    public void enableGrid(int searchAreaSize){
        try {
            grid = new Grid(searchAreaSize*2+1);
            grDisplay = new GridDisplay(grid,this);
            leftPanel.add(grDisplay);
        } catch (GridException e) {
            System.out.println(e.getMessage());
        }
        grDisplay.setGrid(grid);
        this.repaint();
    }

    /**
     * Returns the window to its start state: the welcome page, a Start button with action command
     * START, the other navigation buttons disabled and the menus enabled. Slot 1 is removed,
     * ignoring the exceptions thrown when it is absent, and the grid, its display and the
     * controller are dropped.
     */
    public void reset(){
        viewer1.setSelectedIndex(ImageViewer.IMAGES_TAB);
        viewer1.resetPanel();
        if(grid != null)
            grid.reset();
        explenation.setExplenation(Options.getWelcomePage());
        explenation.setExplenationTitle("Welcome  ");
        buttonPanel.setCancelButton(false);
        buttonPanel.getNextButton().setText("Start!");
        buttonPanel.getNextButton().setActionCommand("START");
        buttonPanel.setNextButton(true);
        buttonPanel.setForwardButton(false);
        buttonPanel.setFastForwardButton(false);
        buttonPanel.setSkipAllButton(false);

        menu.setAlgorithmMenuEnabled(true);
        menu.setIconChangeStatus(true);

        try{
        leftPanel.remove(1);
        }catch(NullPointerException e){
        }catch(ArrayIndexOutOfBoundsException e){}
        grDisplay = null;
        grid = null;
        controller = null;
        repaint();
    }


    /**
     * Loads the URL into a read-only pane with the configured background. On an IOException, a
     * message goes to standard error and the pane is returned without a page.
     */
    private JEditorPane createEditorPane(URL url){
        JEditorPane j = new JEditorPane();
        j.setEditable(false);
        try {
            j.setPage(url);
        } catch (IOException e) {
            System.err.println("Attempted to read a bad URL");
        }
        j.setBackground(Options.getExplenationTextfieldBackgroundColor());
        return j;
    }
}
