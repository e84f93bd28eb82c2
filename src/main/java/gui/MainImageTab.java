package gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.font.TextLayout;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;

import javax.swing.JPanel;

import brirodor.Options;

/**
 * Draws the current image offset by (borderX, borderY), then an overlay queue. Only
 * Rectangle2D.Double, ImageText and Line2D.Double entries are painted; other types are skipped.
 */
public class MainImageTab extends JPanel {

  /** Flag mode: select a block in the image, for this block the motion vector is shown */
  private boolean blockSelectionMode;

  /** Flag mode: select a the seaerch range */
  private boolean setRangeMode;

  /** width of the image border */
  private int borderX;

  /** height of the image border */
  private int borderY;

  /** search range chosen by dragging the mouse */
  private int searchRange;

  /** rectangle which represents a selected block */
  private Rectangle2D selectedBlock;

  /** rectangle which represents the search range */
  private Rectangle2D rangeRectangle;

  /** storage of found block in image 1 */
  private Rectangle2D foundBlock;

  // a queue for graphic components to show them on the painting canvas
  public LinkedList graphicComponentQueue;

  // here we save the image to paint on the canvas (useful for the canvas,
  // so we are able to paint it the moment it is needed)
  private Image img;

  // the canvas
  private Graphics2D g2;

  // here are stored both images (arrived from the picture frame)
  private ImageHolder images;

  // every time an image will be displayed on the canvas, we will need
  // his name
  private ImageText nameImage1;
  private ImageText nameImage2;
  private ImageText rangeText;

  // the action listeners of the panel component
  private Listener panelListener;

  // a listener for the motion actions of the panel
  private MotionListener motionListener;
  private Gui gui;

  /**
   * Constructor
   *
   * @param gui parent gui
   * @param holder image holder
   */
  public MainImageTab(Gui gui, ImageHolder holder) {
    this.images = holder;
    this.gui = gui;
    // img is a cached reference. It must be reread through setImage, updateImage or a click after
    // the holder changes.
    img = images.getCurrentImage();

    // Both names share one position; only the one matching the current image index is drawn.
    nameImage1 = new ImageText("Image01", 25, 230);
    nameImage2 = new ImageText("Image02", 25, 230);
    rangeText = null;

    graphicComponentQueue = new LinkedList();
    panelListener = new Listener();
    motionListener = new MotionListener();
    g2 = null;
    // Every mouse coordinate is shifted by this border when converted to image coordinates.
    borderX = 10;
    borderY = 0;
    selectedBlock = null;
    rangeRectangle = null;
    blockSelectionMode = false;
    setRangeMode = false;

    // add the lisetners to the canvas
    addMouseListener(panelListener);
    addMouseMotionListener(motionListener);
  }

  /**
   * overrided method of the super class
   */
  public void paint(Graphics g) {
    // Routing paint through update means only paintComponent runs, so JPanel borders and child
    // components are not painted.
    update(g);
  }

  /**
   * overrided method of the super class
   */
  public void update(Graphics g) {

    super.paintComponent(g);
    ImageText tmp = null;

    g2 = (Graphics2D) g;
    // antialiasing the paint
    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    g2.drawImage(img, borderX, borderY, this);

    // displaying the name of the image which is projected
    g2.setColor(Color.red);
    if (images.getImageIndex() == 1) {
      g2.drawString(nameImage1.getText(), nameImage1.getX(), nameImage1.getY());
    }
    else {
      g2.drawString(nameImage2.getText(), nameImage2.getX(), nameImage2.getY());
    }

    // Precondition: selectedBlock is set before range mode is turned on; drawing a null shape
    // fails here.
    if (setRangeMode) {
      Stroke tmpStroke = g2.getStroke();
      g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND,
                                   BasicStroke.JOIN_ROUND, 1.0f, new float[] {2f}, 0.0f));
      g2.setColor(Color.red);
      g2.draw(selectedBlock);
      g2.setStroke(tmpStroke);
    }

    // displaying the queued rectangles, texts and lines
    for (Object obj : graphicComponentQueue) {
      if (obj instanceof Rectangle2D.Double) {
        Rectangle2D.Double rect = (Rectangle2D.Double) obj;
        // Identity comparison: only the selectedBlock object itself gets the highlight color. The
        // colors swap between the two images (red/black on image 1, black/red on image 2).
        if (images.getImageIndex() == 1) {
          if (rect == selectedBlock)
            g2.setColor(Color.red);
          else
            g2.setColor(Color.black);
          g2.draw(rect);
        }
        else {
          if (rect == selectedBlock)
            g2.setColor(Color.black);
          else
            g2.setColor(Color.red);
          g2.draw(rect);
        }
      }
      if (obj instanceof ImageText) {
        tmp = (ImageText) obj;
        TextLayout tmpLayout = new TextLayout(tmp.getText(), new Font(null, Font.BOLD, 12),
                                              g2.getFontRenderContext());
        if (tmp.withBackgroundShape()) {
          g2.setColor(Color.yellow);
          // Background size is estimated at 8 px per character and 12 px high, starting 11 px
          // above the baseline.
          g2.fill(new Rectangle2D.Double(tmp.getX() - 1, tmp.getY() - 11, tmp.getText().length() * 8, 12));
        }
        g2.setColor(Color.red);
        tmpLayout.draw(g2, tmp.getX(), tmp.getY());
      }

      if (obj instanceof Line2D.Double) {
        Line2D.Double line = (Line2D.Double) obj;
        g2.setColor(Color.red);
        g2.draw(line);
      }
    }
  }

  public void setImage(int image) {
    this.images.setImage(image);
    this.img = images.getCurrentImage();
  }

  public void updateImage() {
    this.img = images.getCurrentImage();
    gui.repaint();
  }

  /**
   * points is indexed [x][y], one entry per 10x10 block, and must have at least one column. Zero
   * vectors are skipped. Lines are added to the queue without clearing it first.
   */
  public void showMultipleBlockMovements(Point[][] points) {
    Point zero = new Point(0, 0);
    for (int y = 0; y < points[0].length; y++) {
      for (int x = 0; x < points.length; x++) {
        // The line starts at the block's center, e.g. x=2, y=1 with border (10, 0) gives (35, 15).
        Point start = new Point(x * 10 + borderX + 5, y * 10 + borderY + 5);
        Point motionTmp = points[x][y];
        if (!motionTmp.equals(zero)) {
          // A positive y points up.
          Point end = new Point(start.x + motionTmp.x, start.y - motionTmp.y);
          Line2D.Double line = new Line2D.Double(start, end);
          graphicComponentQueue.add(line);
        }
      }
    }
    gui.repaint();
  }

  /**
   * Requires selectedBlock. p.y is subtracted, so a positive y moves the target up. For example,
   * block min (40, 20) with p = (3, 4) puts the target at (43, 16). The queue is not repainted
   * here; callers must repaint.
   */
  public void showBlockMovement(Point2D p) {
    Point2D.Double target = new Point2D.Double();
    target.x = p.getX() + selectedBlock.getMinX();
    target.y = selectedBlock.getMinY() - p.getY();
    graphicComponentQueue.add(selectedBlock);
    Line2D.Double line = new Line2D.Double(selectedBlock.getMinX() + 5, selectedBlock.getMinY() + 5,
                                           target.getX() + 5, target.getY() + 5);
    graphicComponentQueue.add(line);
    graphicComponentQueue.add(new Rectangle2D.Double(target.getX(), target.getY(), 10, 10));
  }

  /**
   * Drops all overlays but does not repaint.
   */
  public void clearImage() {
    graphicComponentQueue = new LinkedList();
  }

  public void reset() {
    blockSelectionMode = false;
    setRangeMode = false;
    graphicComponentQueue = new LinkedList();
    setImage(1);
  }

  public void disableAllModes() {
    blockSelectionMode = false;
    setRangeMode = false;
  }

  public void setBlockSelectionMode(boolean bool) {
    blockSelectionMode = bool;
  }

  public void setSearchRangeMode(boolean bool) {
    setRangeMode = bool;
  }

  public int getSearchRange() {
    return searchRange;
  }

  // draws a cross at the given position, clipped to the image area
  private void markPosition(Graphics2D g, int x, int y) {
    int ulx = 0, uly = 0, urx = 0, ury = 0,
        llx = 0, lly = 0, lrx = 0, lry = 0;

    g.setColor(Color.red);

    ulx = x - 5;
    uly = y - 5;
    urx = x + 5;
    ury = y + 5;

    if (ulx < borderX) {
      ulx = borderX;
    }
    if (uly < borderY) {
      uly = borderY;
    }
    if (urx >= borderX + Options.getImageWidth()) {
      urx = borderX + Options.getImageWidth() - 1;
    }
    if (ury >= borderY + Options.getImageHeight()) {
      ury = borderY + Options.getImageHeight() - 1;
    }

    g.draw(new Line2D.Double(ulx, uly, urx, ury));

    llx = x - 5;
    lly = y + 5;
    lrx = x + 5;
    lry = y - 5;

    if (llx < borderX) {
      llx = borderX;
    }
    if (lly >= borderY + Options.getImageHeight()) {
      lly = borderY + Options.getImageHeight() - 1;
    }
    if (lrx >= borderX + Options.getImageWidth()) {
      lrx = borderX + Options.getImageWidth() - 1;
    }
    if (lry < borderY) {
      lry = borderY;
    }

    g.draw(new Line2D.Double(llx, lly, lrx, lry));
  } // markPosition(...)

  /**
   * This class is used to store information about text which should be
   * drawn on the graphic canvas
   *
   */
  private class ImageText {

    /** text which should be drawn */
    private String text;

    /** x offset on the graphic canvas */
    private int xPos;

    /** y offset on the graphic canvas */
    private int yPos;

    /** flag to mark if a back ground shape should be drawn behind the text */
    private boolean backgroundShape;

    /**
     * constructor
     *
     * @param text text which should be drawn
     * @param xPos x offset on the graphic panel
     * @param yPos y offset on the graphic panel
     */
    public ImageText(String text, int xPos, int yPos) {
      this.text = text;
      this.xPos = xPos;
      this.yPos = yPos;
      backgroundShape = false;
    }

    /**
     * constructor
     *
     *  @param text text which should be drawn
     * @param xPos x offset on the graphic panel
     * @param yPos y offset on the graphic panel
     * @param bool flag to mark if a back ground shape should be drawn behind the text
     */
    public ImageText(String text, int xPos, int yPos, boolean bool) {
      this.text = text;
      this.xPos = xPos;
      this.yPos = yPos;
      this.backgroundShape = bool;
    }

    /**
     * method to check if the back ground shape will be used for this text
     *
     * @return true, if a back ground shape is used
     */
    public boolean withBackgroundShape() {
      return backgroundShape;
    }

    /**
     * get the x offset of the text on the graphic panel
     *
     * @return x offset on the graphic panel
     */
    public int getX() {
      return xPos;
    }

    /**
     * get the y offset of the text on the graphic panel
     *
     * @return y offset on the graphic panel
     */
    public int getY() {
      return yPos;
    }

    /**
     * get the text
     *
     * @return text which should be drawn
     */
    public String getText() {
      return text;
    }

    /**
     * set the x offset on the graphic panel
     *
     * @param x x offset on the graphic panel
     */
    public void setX(int x) {
      xPos = x;
    }

    /**
     * set the y offset of the graphic panel
     *
     * @param y y offset of the graphic panel
     */
    public void setY(int y) {
      yPos = y;
    }

    /**
     * set the text
     *
     * @param text text to set
     */
    public void setText(String text) {
      this.text = text;
    }

  }

  public void drawRectangle(Rectangle2D.Double rect) {
    graphicComponentQueue.add(rect);
    gui.repaint();
  }

  public boolean removeRectangle(Rectangle2D.Double rect) {

    // List removal uses Rectangle2D.equals, which compares geometry, so the first geometrically
    // equal rectangle is removed.
    if (graphicComponentQueue.remove(rect)) {
      gui.repaint();
      return true;
    }
    return false;
  }

  // a listener for the action events of the mouse
  private class Listener extends MouseAdapter {
    public void mouseClicked(MouseEvent e) {

      if (blockSelectionMode) {
        if (selectedBlock != null) {
          graphicComponentQueue.remove(selectedBlock);
        }

        float x = e.getX();
        float y = e.getY();

        // Clicks in the left or top border, or on or beyond the right or bottom image edge, are
        // ignored.
        if ((x >= borderX) && (y >= borderY)) {

          if (x >= borderX + Options.getImageWidth() || y >= borderY + Options.getImageHeight()) {
            return; // Mauseclick auf oder rechts neben der Border (Y)
          }

          // check if the block size - which is set to 10 - position is correct (check for side borders)
          if (x - borderX < 5.0f) {
            x = borderX + 5;
          }
          if (y - borderY < 5.0f) {
            y = borderY + 5;
          }

          if ((borderX + Options.getImageWidth() - x) < 5.0f) {
            x = borderX + Options.getImageWidth() - 5;
          }
          if ((borderY + Options.getImageHeight() - y) < 5.0f) {
            y = borderY + Options.getImageHeight() - 5;
          }

          selectedBlock = new Rectangle2D.Double(x - 5.0f,
                                                 y - 5.0f,
                                                 10.0, 10.0);

          graphicComponentQueue.add(selectedBlock);

          // set the center block as start for the Search Algorithms
          images.setSelectedBlock(((int) x - borderX - 5), ((int) y - borderY - 5));

          // enable 'next' button to proceed calculation
          gui.getButtonPanel().setNextButton(true);
          gui.repaint();
        }
      }

      // With neither mode active, a click toggles between the two images.
      if (!blockSelectionMode && !setRangeMode) {
        images.switchMainImages();
        img = images.getCurrentImage();
        gui.repaint();
      }
    }
  }

  private class MotionListener extends MouseMotionAdapter {

    public void mouseDragged(MouseEvent e) {

      // Requires selectedBlock, since the range is measured from it.
      if (setRangeMode) {
        float x = e.getX();
        float y = e.getY();

        if ((x >= borderX) && (y >= borderY)) {

          if (x >= borderX + Options.getImageWidth() || y >= borderY + Options.getImageHeight()) {
            return; // Mauseclick auf oder rechts neben der Border (Y)
          }

          if (rangeRectangle != null) {
            graphicComponentQueue.remove(rangeRectangle);
          }
          if (rangeText != null) {
            graphicComponentQueue.remove(rangeText);
          }

          // Per axis, the size is the pointer's distance beyond the nearest block edge, or 1 while
          // the pointer is inside the block's span. Block 40..50 dragged to (70, 45) gives sizeX
          // 20, sizeY 1, range 20.
          double sizeX = 1.0;
          double sizeY = 1.0;
          if (e.getX() < selectedBlock.getMinX()) {
            sizeX = Math.abs(e.getX() - selectedBlock.getMinX());
          }
          if (e.getX() > selectedBlock.getMaxX()) {
            sizeX = e.getX() - selectedBlock.getMaxX();
          }
          if (e.getY() < selectedBlock.getMinY()) {
            sizeY = Math.abs(e.getY() - selectedBlock.getMinY());
          }
          if (e.getY() > selectedBlock.getMaxY()) {
            sizeY = e.getY() - selectedBlock.getMaxY();
          }

          double range = Math.max(sizeX, sizeY);

          // limit the search range to 30 pixels
          if (range > 30) {
            range = 30;
          }

          double imgX = borderX + Options.getImageWidth() - 1;
          double imgY = borderY + Options.getImageHeight() - 1;

          // Extends the block by range on each side, clamped to the image. With min x 40, range 20
          // and border 10, sqx = 20 and sqw = 40 - 20 + 20 + 10 = 50, spanning 20..70. The width
          // is recomputed after clamping sqx so the right side keeps its full range, then cut at
          // the last pixel.
          double sqx = selectedBlock.getMinX() - range;
          double sqy = selectedBlock.getMinY() - range;
          if (sqx < borderX) {
            sqx = borderX;
          }
          if (sqy < borderY) {
            sqy = borderY;
          }
          double sqw = selectedBlock.getMinX() - sqx + range + 10;
          if (sqx + sqw >= borderX + Options.getImageWidth()) {
            sqw = borderX + Options.getImageWidth() - sqx - 1;
          }
          double sqh = selectedBlock.getMinY() - sqy + range + 10;
          if (sqy + sqh >= borderY + Options.getImageHeight()) {
            sqh = borderY + Options.getImageHeight() - sqy - 1;
          }

          rangeRectangle = new Rectangle2D.Double(sqx, sqy, sqw, sqh);

          // The label goes above the rectangle when there is room, otherwise just inside its top
          // edge.
          if (sqy > 10) {
            rangeText = new ImageText("Range: " + (int) range, (int) sqx + 1, (int) sqy - 2, true);
          }
          else {
            rangeText = new ImageText("Range: " + (int) range, (int) sqx + 3, (int) sqy + 12, true);
          }

          graphicComponentQueue.add(rangeRectangle);
          graphicComponentQueue.add(rangeText);

          // The range is truncated to whole pixels and lies between 1 and 30.
          searchRange = (int) range;

          // enable 'next' button to proceed calculation
          gui.getButtonPanel().setNextButton(true);
          gui.repaint();
        }
      }
    }
  }
}
