/*
 * Draws the motion-estimation grid as a square centred in the component, with one marker per node
 * whose shape and colour depend on the node's status, and lets a click toggle a node between
 * unselected and selected. An algorithm listener copies grid-change events from the running
 * algorithm into the grid and then asks the owning window to repaint. paint computes the square,
 * the node spacing and the background rectangle, and paintGridNode and handleMouseClick both reuse
 * them, so a click is only handled correctly after at least one paint. A popup menu flips the
 * Options flag that shows or hides the column labels.
 */
package gui;

import exceptions.GridException;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

import brirodor.Options;

public class GridDisplay extends JComponent{

    private double 				size;
    /**
     * Side length in pixels of the square drawing area, recomputed on each paint as the smaller of
     * the component's width and height; the height field ends up equal to it.
     */
    private double  			gridFieldWidth;

    private double  			gridFieldHeight;

    /**
     * Offsets that centre the square, with one of them always zero: for a 400x300 component the
     * square is 300 wide, startCol is (400-300)/2 = 50 and startLine is 0.
     */
    private double  			startLine;

    private double  			startCol;
    /**
     * Graphics of the latest paint call; paintGridNode draws through this field as well as through
     * its own parameter, and when called from paint they are the same object.
     */
    private Graphics2D 			g2;

    /**
     * White background square, created on the first paint and resized in place afterwards. Its
     * centre is the origin for node positions, so handleMouseClick needs a paint to have run
     * first.
     */
    private Rectangle2D.Double 	backgroundRectangle;

    private JPopupMenu 			popupMenu;

    private JCheckBoxMenuItem 	showGridScaleCheckBox;
    private Grid 				grid;

    /**
     * Pixel distance between neighbouring nodes, set in paint and reused for hit testing in
     * handleMouseClick.
     */
    private int scaleFactor;
    private Gui 				gui;
    private MouseObserver 		observer;
    private MenuItemListener 	itemListener;
    private AlgorithmListener 	algoListener;

    public GridDisplay(Grid grid,Gui parent){
        super();
        this.grid = grid;
        gui = parent;

        backgroundRectangle = null;
        observer = new MouseObserver();
        // The item listener has to exist before createPopupMenu runs, because that method
        // registers it on the check box.
        itemListener = new MenuItemListener();
        popupMenu = createPopupMenu();

        addMouseListener(observer);

        // An optimal position goes through updateOptPos with the event's coordinate; any other
        // status is written at the event's x and y. After either, the window repaints. A
        // GridException is only printed.
        algoListener = new AlgorithmListener(){

            @Override
            public void algorithmActionPerformed(AlgorithmEvent e) {
                if(e instanceof GridChangeEvent){
                    GridChangeEvent ev = (GridChangeEvent)e;
                    try {

                        if(ev.getNewStatus() == Grid.OPTIMAL_POSITION){
                            GridDisplay.this.grid.updateOptPos(ev.getCoordinate());
                        }else{
                            GridDisplay.this.grid.setStatus(ev.getX(), ev.getY(), ev.getNewStatus());
                        }
                        gui.repaint();
                    } catch (GridException e1) {
                        e1.printStackTrace();
                    }
                }
            }

        };
        // Registering here means the Gui must already hold a controller with an algorithm when
        // this display is built.
        gui.getAlgorithm().addAlgorithmListener(algoListener);
    }

    public void setGrid(Grid grid){
        this.grid = grid;
    }

    public void paint(Graphics g) {

        g2 = (Graphics2D)g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        if(grid != null){

            gridFieldHeight = this.getHeight();
            gridFieldWidth  = this.getWidth();

            // The square takes the shorter side and is centred along the longer one.
            if(gridFieldHeight > gridFieldWidth){
                gridFieldHeight = gridFieldWidth;
                startLine = (this.getHeight() - gridFieldHeight) / 2.0;
                startCol  = 0.0;

            }else{
                gridFieldWidth  = gridFieldHeight;
                startLine = 0.0;
                startCol  = (this.getWidth() - gridFieldWidth) / 2.0;
            }

            int minLine = grid.getMinLine();
            int maxLine = grid.getMaxLine();
            int maxCol  = grid.getMaxCol();
            int minCol  = grid.getMinCol();
            // The cast binds before the division, so this is integer division: the square less a
            // 5-pixel margin on each side is split into getGridSize()-1 gaps. A 300-pixel square
            // with grid size 15 gives 290/14 = 20 pixels.
            scaleFactor      = (int)(gridFieldWidth-10)/(grid.getGridSize()-1);

            if(backgroundRectangle!=null)
                backgroundRectangle.setRect(startCol,startLine,gridFieldWidth,gridFieldHeight);
            else
                backgroundRectangle = new Rectangle2D.Double(startCol,startLine,gridFieldWidth,gridFieldHeight);

            g.setColor(Color.white);

            g2.fill(backgroundRectangle);

            g.setColor(Color.gray);

            //centered x line
            g2.draw(new Line2D.Double(startCol+5,
                    startLine+gridFieldHeight/2,
                    startCol+gridFieldWidth-5,
                    startLine+gridFieldHeight/2));

            //centered y line
            g2.draw(new Line2D.Double(startCol+gridFieldWidth/2,
                    startLine+5,
                    startCol+gridFieldWidth/2,
                    startLine+gridFieldHeight-5));

            for(int line = maxLine;line >= minLine;line--){
                for(int col = minCol;col <= maxCol;col++){
                    paintGridNode(g2,grid.getStatus(line,col),line,col);
                }
            }

            if(Options.showGridScale()){
                //paint scale if wanted
                g2.setColor(Color.black);
                // Column labels sit 12 pixels below the horizontal axis. Negative numbers start 13
                // pixels left of their node instead of 5, which leaves room for the minus sign.
                int strHeight = (int)backgroundRectangle.getCenterY()+12;

                for(int col = minCol;col <= maxCol;col++){
                    if(col<0){
                        g2.drawString(""+col,(float)(col*scaleFactor + backgroundRectangle.getCenterX() - 13),strHeight);
                    }else{
                        g2.drawString(""+col,(float)(col*scaleFactor + backgroundRectangle.getCenterX() - 5),strHeight);
                    }
                }

            }
        }
    }

    /**
     * Hit testing uses the same placement as paintGridNode: a node is hit when the click lies
     * within 3 pixels of it on both axes, after truncation to int. Only unselected and selected
     * nodes are toggled; a node with any other status is left alone, although the window still
     * repaints. Every node is checked, so each node within reach of the click toggles.
     */
    public void handleMouseClick(MouseEvent evt) {

        int minLine = grid.getMinLine();
        int maxLine = grid.getMaxLine();
        int maxCol  = grid.getMaxCol();
        int minCol  = grid.getMinCol();
        for(int line = maxLine;line >= minLine;line--){
            for(int col = minCol;col <= maxCol;col++){
                int pX = (int)Math.abs(backgroundRectangle.getCenterX()+col*scaleFactor - evt.getX()) ;
                int pY = (int)Math.abs(backgroundRectangle.getCenterY()- line*scaleFactor - evt.getY());
                if((pX < 3) && (pY < 3)){
                    // toggle the clicked node between status 0 and 1
                    switch(grid.getStatus(line,col)){
                        case Grid.UNSELECTED:
                            try {
                                // setStatus takes the column before the line, the reverse of
                                // getStatus, matching the x, y order the algorithm listener uses.
                                // A GridException here is ignored.
                                grid.setStatus(col,line,Grid.SELECTED);
                            } catch (GridException e) {}
                            break;
                        case Grid.SELECTED:
                            try {
                                grid.setStatus(col,line,Grid.UNSELECTED);
                            } catch (GridException e) {}
                            break;
                    }
                    gui.repaint();
                }
            }
        }


    }

    private void paintGridNode(Graphics2D g ,int status,int line,int col){

        double yd = backgroundRectangle.getCenterY()-line*scaleFactor;
        double xd = backgroundRectangle.getCenterX()+col*scaleFactor;
        Ellipse2D.Double ellipse;

        // Unselected nodes are 3-pixel white dots with a grey rim. Selected, current-search and
        // optimal nodes are 5-pixel dots in red, green and yellow. A searched node is a black
        // cross and a candidate is an unfilled red circle. Any other status draws nothing.
        switch(status){

            case Grid.UNSELECTED:
                ellipse = new Ellipse2D.Double(xd-1.5,yd-1.5,3,3);

                g.setColor(Color.white);
                g2.fill(ellipse);
                g2.setColor(Color.gray);
                g2.draw(ellipse);
                break;

            case Grid.SELECTED:
                ellipse = new Ellipse2D.Double(xd-2.5,yd-2.5,5,5);

                g.setColor(Color.red);
                g2.fill(ellipse);
                g2.setColor(Color.black);
                g2.draw(ellipse);
                break;

            case Grid.CURRENT_SEARCH_POS:
                ellipse = new Ellipse2D.Double(xd-2.5,yd-2.5,5,5);

                g.setColor(Color.green);
                g2.fill(ellipse);
                g2.setColor(Color.black);
                g2.draw(ellipse);
                break;

            case Grid.SEARCHED:
                g2.setColor(Color.black);
                g2.draw(new Line2D.Double(xd-2.5,yd-2.5,xd+2.5,yd+2.5));
                g2.draw(new Line2D.Double(xd-2.5,yd+2.5,xd+2.5,yd-2.5));

                break;

            case Grid.OPTIMAL_POSITION:
                ellipse = new Ellipse2D.Double(xd-2.5,yd-2.5,5,5);

                g.setColor(Color.yellow);
                g2.fill(ellipse);
                g2.setColor(Color.black);
                g2.draw(ellipse);
                break;
            case Grid.SEARCH_CANDIDATE:
                g2.setColor(Color.red);
                g2.draw(new Ellipse2D.Double(xd-2.5,yd-2.5,5,5));
                break;
        }

    }

    /**
     * The check box starts from the current Options value. MenuItemListener relies on this,
     * because it flips that value instead of reading the box.
     */
    private JPopupMenu createPopupMenu() {

        showGridScaleCheckBox = new JCheckBoxMenuItem("Show grid scale",Options.showGridScale());
        showGridScaleCheckBox.addItemListener(itemListener);
        JPopupMenu m = new JPopupMenu();
        m.add(showGridScaleCheckBox);
        return m;
    }

    /**
     * The popup trigger is checked on press, release and click because platforms report it on
     * different events. A click also goes to handleMouseClick, so a click that opens the menu can
     * also toggle the node under the cursor.
     */
    private class MouseObserver extends MouseAdapter {
        public void mouseClicked(MouseEvent e) {
            checkForTriggerEvent(e);
            handleMouseClick(e);
        }

        public void mousePressed(MouseEvent e) {
            checkForTriggerEvent(e);
        }

        public void mouseReleased(MouseEvent e) {
            checkForTriggerEvent(e);
        }

        private void checkForTriggerEvent(MouseEvent e) {
            if (e.isPopupTrigger()){
                popupMenu.show(e.getComponent(),e.getX(),e.getY());
            }
        }

    }

    private class MenuItemListener implements ItemListener{

        public void itemStateChanged(ItemEvent e) {
            if(e.getSource() == showGridScaleCheckBox){
                // Flips the stored option and repaints, so the next paint shows or hides the
                // column labels.
                Options.gridScaleChangeStatus();
                gui.repaint();
            }
        }
    }

}
