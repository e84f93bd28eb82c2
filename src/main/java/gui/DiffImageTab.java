/*
 * Shows a motion-search view: a 2x-zoomed search-area image with a red box at the current search
 * position and a yellow box at the optimal one, plus the BDM value, a threshold badge, the
 * selected, compared and difference block images, and any added lines. The algorithm's listener
 * feeds it through displayComparisonResults and setOptimalPosition. ImagePanel does the drawing
 * and reads the outer searchRange, images and graphicItems. enableTab must run before clear, the
 * display methods or the threshold methods, since they all use the panel it creates.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.TextLayout;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This Tab displays the search area with the difference image of selected and current
 * position. 
 */
public class DiffImageTab extends JPanel
{
    /**
     * This is a panel with two buttons
     */
    public static final int TWO_BUTTON_PANEL = 0;
    /**
     * This is a panel with three buttons
     */
    public static final int THREE_BUTTON_PANEL = 1;

    /**
     * Supplies the search-area image and the three block images that ImagePanel draws on each
     * paint. clear() resets it.
     */
    private ImageHolder images;

    private BorderLayout layout;


    private JLabel actualIcon;
    private JLabel diffIcon;
    private JPanel buttons;
    private JPanel iconPanel;
    private JPanel panel;
    private ImagePanel searchAreaImagePanel;

    private Gui gui;

    /**
     * Untyped list of shapes kept in doubled coordinates relative to the image's top-left corner.
     * paint draws only the Line2D.Double entries and shifts them by the image border.
     */
    private LinkedList graphicItems;

    /**
     * Has to be set before an ImagePanel is built, because that constructor reads it to compute
     * the pixel that matches search offset (0,0).
     */
    private int searchRange;

    private AlgorithmListener algoListener;
    /**
     * Creates a new DiffImageTab
     * @param images the ImageHolder that contains the images to display
     * @param gui the main window
     */
    public DiffImageTab(ImageHolder images, Gui gui)
    {
        // Only stores references here. The visible panel and the listener are created by
        // enableTab, and until then searchAreaImagePanel is null.
        super(new BorderLayout());
        this.images = images;
        this.gui = gui;
        this.graphicItems = new LinkedList();
        this.layout = new BorderLayout();

    }
    /**
     * Enables the control tab.
     * @return true if tab has been enabled, otherwise false.
     */
    public boolean enableTab(int searchRange)
    {
        this.searchRange = searchRange;
       this.searchAreaImagePanel = new ImagePanel(images.getSearchArea(this.searchRange));
        this.panel = new JPanel(new GridLayout(1, 1));
        panel.setMinimumSize(new Dimension(200, 200));
        panel.setPreferredSize(new Dimension(200, 200));
        this.panel.add(this.searchAreaImagePanel);

        this.add(this.panel, BorderLayout.CENTER);
        this.iconPanel = new JPanel(new GridLayout(4, 2));

        // Each call registers one more listener. It goes through DiffImageTab.this, so it always
        // acts on the panel created last.
        this.gui.getAlgorithm().addAlgorithmListener(new AlgorithmListener()
            {
                public void algorithmActionPerformed(AlgorithmEvent e)
                {
                    if (e instanceof ComparisonPerformedEvent)
                    {
                        ComparisonPerformedEvent comp = (ComparisonPerformedEvent)e;
                        DiffImageTab.this.displayComparisonResults(comp.getBlockCoordinate(),
                                                 comp.getBlockDistance());
                    }
                    if (e instanceof GridChangeEvent)
                    {
                        GridChangeEvent change = (GridChangeEvent)e;
                        // Only a change to OPTIMAL_POSITION moves the yellow box. Other grid
                        // statuses are ignored here.
                        if (change.getNewStatus() == Grid.OPTIMAL_POSITION)
                            searchAreaImagePanel.setOptimalPosition(change.
                                getCoordinate());
                    }

                }
            });
        return true;
    }

    /**
     * Resets the panel to the default look.
     */
    public void reset()
    {
        // Removes only the child components. The algorithm listener stays registered, and
        // searchAreaImagePanel still points to the removed panel.
        this.removeAll();

    }

    public void clear()
    {
        this.images.reset();
        // Zero passes the error >= 0 test in paint, so "BDM value: 0.0" is shown instead of hiding
        // the label.
        this.searchAreaImagePanel.displayError(0.0);
    }
    /**
     * Shows the current search position and its block distance.
     * @param point current search position
     * @param distance block distance at that position
     */
    public void displayComparisonResults(Point point, double distance)
    {
        // If setRectanglePosition rejects the point as outside the image, it returns false and the
        // red box stays where it was. The new distance is still shown and the window repainted.
        this.searchAreaImagePanel.setRectanglePosition(point);
        this.searchAreaImagePanel.displayError(distance);
        this.gui.repaint();
    }

    public Line2D.Double addLine(Line2D.Double line)
    {
        // Scales the caller's own object in place to match the 2x zoom of the search area, so
        // (1,2)-(3,4) is stored and returned as (2,4)-(6,8).
        line.x1 *= 2;
        line.y1 *= 2;
        line.x2 *= 2;
        line.y2 *= 2;
        // Checked after scaling, using LinkedList.contains, so a line already listed is returned
        // without a second entry or a repaint.
        if (this.graphicItems.contains(line))
            return line;
        else if (this.graphicItems.add(line))
        {
            this.gui.repaint();
            return line;
        }
        else
            return null;
    }

    public boolean removeGraphicItem(Shape item)
    {
        // Does not repaint, so the shape stays on screen until the next paint.
        return this.graphicItems.remove(item);
    }

    public void displayThresholdValue(int threshold, boolean blockMatch)
    {
        this.searchAreaImagePanel.displayThresholdValue(threshold, blockMatch);
    }

    public void removeThresholdValue()
    {
        // Any value of 0 or below makes ImagePanel store -1, which paint takes as "no threshold
        // badge".
        this.searchAreaImagePanel.displayThresholdValue(-1, false);
    }

    /**
     * Draws everything in search-area pixels, where offset (dx,dy) maps to (2*searchRange + 2*dx,
     * 2*searchRange - 2*dy) plus the border that centres the image. The border is worked out on
     * the first paint.
     */
    public class ImagePanel extends JComponent
    {
        private Image image;

        private Graphics2D g2;

        private int borderX;
        private int borderY;

        private int startX;
        private int startY;

        private Rectangle2D.Double rect;

        private Rectangle2D.Double optimalPosition;

        private Rectangle2D.Double backgroundShape1;

        private Rectangle2D.Double backgroundShape2;

        private TextLayout errorText;

        private TextLayout thresholdText;

        private TextLayout text1;
        private TextLayout text2;
        private TextLayout text3;
        private TextLayout text4;

        private int threshold;
        private boolean blockMatch;

        private double error;



        public ImagePanel(Image image)
        {
            this.image = image;
            this.borderX = 0;
            this.borderY = 0;
            // At construction the border is 0, so with searchRange 8 both start values are 16. The
            // border is added separately on every conversion.
            this.startX = (searchRange * 2) + this.borderX;
            this.startY = (searchRange * 2) + this.borderY;
            this.setMinimumSize(new Dimension(200, 200));
            this.setPreferredSize(new Dimension(200, 200));
            this.setSize(new Dimension(250, 250));
            this.rect = null;
            // Sets the enclosing DiffImageTab's layout field, not a field of this panel.
            layout = null;
            this.threshold = -1;
            this.blockMatch = false;
            // -1 hides the BDM label until displayError gets a value of 0 or above.
            this.error = -1;
        }

        /**
         * This method sets the position of the Rectangle. The Rectangle indicates
         * the postion in the search area.
         * @param point Point in "human readable" format
         */
        public boolean setRectanglePosition(Point point)
        {
            // Created on the first call at the border corner. A rejected first position leaves it
            // there, and it is still drawn.
            if (this.rect == null)
            {
                this.rect = new Rectangle2D.Double(this.borderX, this.borderY, 20, 20);
            }

            // Each search step is 2 pixels. With startX 16, border 0 and point.x 3, xCoord is 22,
            // and values past width-20 are rejected so the 20x20 box stays inside the image.
            int xCoord = this.startX + (2 * point.x) + this.borderX;
            if (xCoord < (this.borderX) || xCoord > this.borderX + this.image.getWidth(this) - 20)
            {
                return false;
            }

            // Y is subtracted so positive offsets move up. With startY 16 and point.y 2, yCoord is
            // 12.
            int yCoord = this.startY - (2 * point.y) + this.borderY;
            if (yCoord < (this.borderY) || yCoord > this.borderY + this.image.getHeight(this) - 20)
            {
                return false;
            }
            rect.setRect(xCoord, yCoord, 20, 20);
            return true;
        }

        public boolean setOptimalPosition(Point point)
        {
            // Same mapping as setRectanglePosition, but the lower bound is 0 rather than borderY.
            // The box is created only once a position passes both checks.
            int xCoord = (int)(this.startX + (2.0 * point.getX()) + this.borderX);
            if (xCoord < 0 || xCoord > this.borderX + this.image.getWidth(this) - 20)
            {
                return false;
            }

            int yCoord = (int)(this.startY - (2.0 * point.getY()) + this.borderY);
            if (yCoord < 0 || yCoord > this.borderY + this.image.getHeight(this) - 20)
            {
                return false;
            }

            if (this.optimalPosition == null)
            {
                this.optimalPosition = new Rectangle2D.Double(xCoord, yCoord, 20, 20);
            }
            else
            {
                this.optimalPosition.setRect(xCoord, yCoord, 20, 20);
            }
            return true;
        }

        public void displayError(double error)
        {
            this.error = error;
        }

        public void displayThresholdValue(int threshold, boolean blockMatch)
        {
            // Zero is treated like a negative value and clears the badge. blockMatch is kept only
            // when a positive threshold is set.
            if (threshold > 0)
            {
                this.threshold = threshold;
                this.blockMatch = blockMatch;
            }
            else
                this.threshold = -1;
        }

        public void paint(Graphics g)
        {
            g2 = (Graphics2D)g;
            // Runs on the first paint only. The text layouts, borders and background boxes are
            // fixed from then on, so a later resize does not re-centre the image.
            if (text1 == null)
            {
                text1 = new TextLayout("Your selected Block (Image01):",
                                       new Font(null, Font.PLAIN, 12), g2.
                                       getFontRenderContext());
                text2 = new TextLayout("Current search position (Image02):",
                                       new Font(null, Font.PLAIN, 12), g2.
                                       getFontRenderContext());
                text3 = new TextLayout("Difference image of the two blocks:",
                                       new Font(null, Font.PLAIN, 12), g2.
                                       getFontRenderContext());
                text4 = new TextLayout(
                   "(All blocks are zoomed 3x *** Search Area is zoomed 2x)",
                    new Font(null, Font.PLAIN, 10), g2.getFontRenderContext());

                // Centres the image horizontally. With a panel width of 250 and an image width of
                // 100, borderX is 75, and it is clamped to 0 if the image is wider.
                this.borderX = (this.getWidth() / 2) - (this.image.getWidth(this) /
                    2);
                if (this.borderX < 0)
                    this.borderX = 0;
                // Centres the image in a 115-pixel-high top band. A 100-pixel image gives borderY
                // 7.
                this.borderY = (115 - this.image.getHeight(this)) / 2;
                if (this.borderY < 0)
                    this.borderY = 0;
                // Two stacked 100x12 rows right under the image: the first gives the baseline for
                // the BDM text, the second is the threshold badge.
                this.backgroundShape1 = new Rectangle2D.Double(this.borderX,
                    this.borderY +
                    this.image.getHeight(this) + 1, 100, 12);
                this.backgroundShape2 = new Rectangle2D.Double(this.borderX,
                    this.backgroundShape1.getMaxY() + 1, 100, 12);

                // The red box may have been placed before the border was known, so it is shifted
                // once here.
                if (this.rect != null)
                {
                    this.rect.x += this.borderX;
                    this.rect.y += this.borderY;
                }
            }
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g2.drawImage(this.image, this.borderX, this.borderY, this);

            if (this.rect != null)
            {
                g2.setColor(Color.red);
                g2.draw(this.rect);
            }

            if (this.optimalPosition != null)
            {
                g2.setColor(Color.yellow);
                g2.draw(this.optimalPosition);
            }

            if (this.error >= 0)
            {
                // Rebuilt on every paint because the error value changes. The yellow fill starts
                // at the image's bottom edge, is 14 pixels high and is as wide as the text plus 5.
                this.errorText = new TextLayout("BDM value: " + this.error,
                                                new Font(null, Font.PLAIN, 10),
                                                g2.getFontRenderContext());
                g2.setColor(Color.yellow);

                Rectangle2D rect = this.errorText.getBounds();

                rect.setRect(this.borderX, this.borderY +
                             this.image.getHeight(this), rect.getMaxX() + 5,
                             14);
                g2.fill(rect);

                g2.setColor(Color.red);
                this.errorText.draw(g2, this.borderX + 1,
                                    (int)this.backgroundShape1.getMaxY() - 1);
            }

            if (this.threshold >= 0)
            {
                this.thresholdText = new TextLayout("Threshold: " + this.
                    threshold,
                    new Font(null, Font.PLAIN,
                             10), g2.getFontRenderContext());

                // Green badge when the block is a match, red when it isn't.
                if (this.blockMatch)
                    g2.setColor(Color.green);
                else
                    g2.setColor(Color.red);

                g2.fill(this.backgroundShape2);
                g2.setColor(Color.black);
                this.thresholdText.draw(g2, this.borderX + 1, (int)this.backgroundShape2.getMaxY() - 1);
            }

            // The labels and the three 30x30 block images are at fixed heights (130, 170 and 210
            // for the images), and the images sit 100 pixels from the right edge whatever the
            // border is.
            g2.setColor(Color.black);
            text1.draw(g2, 5, 151);
            g2.drawImage(images.getSelectedBlockImage(), this.getWidth() - 100, 130, 30, 30, this);
            text2.draw(g2, 5, 191);
            g2.drawImage(images.getComparedBlockImage(), this.getWidth() - 100, 170, 30, 30, this);
            text3.draw(g2, 5, 231);
            g2.drawImage(images.getDiffImage(), this.getWidth() - 100, 210, 30, 30, this);

            Object obj;
            for (int i = 0; i < graphicItems.size(); i++)
            {
                obj = graphicItems.get(i);
                if (obj instanceof Line2D.Double)
                {
                    // A copy is shifted by the border so the stored line stays relative to the
                    // image, and repeated paints do not keep moving it.
                    Line2D.Double line = (Line2D.Double)((Line2D.Double)obj).
                        clone();
                    line.x1 += this.borderX;
                    line.y1 += this.borderY;
                    line.x2 += this.borderX;
                    line.y2 += this.borderY;
                    g2.setColor(Color.yellow);
                    g2.draw(line);
                }
            }
        }

    }

}
