/*
 * Holds three tabs, main image, difference images and statistics, added in that order, so
 * IMAGES_TAB, DIFF_IMAGE_TAB and STATISTICS_TAB double as their indices. The later two start
 * disabled and are switched on only through enableDiffTab and enableStatisticsTab, which first
 * prepare that tab's content. Most other methods pass straight through to the main image tab,
 * repainting the parent Gui where that tab does not.
 */
package gui;

import javax.swing.JTabbedPane;

public class ImageViewer extends JTabbedPane {

  /** Enumerator for the first Tab */
  public static final int IMAGES_TAB = 0;

  /** Enumerator for the second Tab */
  public static final int DIFF_IMAGE_TAB = 1;

  /** Enumerator for the third Tab */
  public static final int STATISTICS_TAB = 2;
  private MainImageTab tab1;
  private DiffImageTab tab2;
  private StatisticsTab tab3;
  private ImageHolder images;
  private Gui gui;

  public ImageViewer(Gui gui, ImageHolder images) {
    this.gui = gui;
    this.images = images;
    tab1 = new MainImageTab(gui, this.images);
    tab2 = new DiffImageTab(this.images, gui);
    tab3 = new StatisticsTab(gui);

    this.addTab("Main Image", tab1);
    this.addTab("Diff Images", tab2);
    this.addTab("Statistics", tab3);
    // Both result tabs stay unclickable until the matching enable method runs.
    this.setEnabledAt(DIFF_IMAGE_TAB, false);
    this.setEnabledAt(STATISTICS_TAB, false);
  }

  /**
   * The tab content is prepared for the given search range before the tab becomes clickable.
   */
  public void enableDiffTab(int searchRange) {
    tab2.enableTab(searchRange);
    this.setEnabledAt(DIFF_IMAGE_TAB, true);
  }

  public void enableStatisticsTab() {
    tab3.enableTab();
    this.setEnabledAt(STATISTICS_TAB, true);
  }

  public void disableStatisticsTab() {
    this.setEnabledAt(STATISTICS_TAB, false);
  }

  public void disableDiffTab() {
    this.setEnabledAt(DIFF_IMAGE_TAB, false);
  }

  /**
   * MainImageTab.setImage only swaps the image, so the repaint has to happen here.
   */
  public void setImage(int image) {
    tab1.setImage(image);
    gui.repaint();
  }

  public void updateStatisticsTab() {
    tab3.updateTab();
  }

  public void setBlockSelectionMode(boolean bool) {
    tab1.setBlockSelectionMode(bool);
  }

  public void setSearchRangeMode(boolean bool) {
    tab1.setSearchRangeMode(bool);
  }

  /**
   * clearImage just replaces the overlay list, so the repaint here makes the change visible.
   */
  public void clearMainImage() {
    tab1.clearImage();
    gui.repaint();
  }

  public void disableAllModes() {
    tab1.disableAllModes();
  }

  public ImageHolder getImageHolder() {
    return images;
  }

  public MainImageTab getMainImageTab() {
    return tab1;
  }

  public StatisticsTab getStatisticTab() {
    return tab3;
  }

  public DiffImageTab getDiffImageTab() {
    return tab2;
  }

  /**
   * Range last chosen by dragging in the main tab, capped there at 30, and 0 before any drag.
   */
  public int getSearchRange() {
    return tab1.getSearchRange();
  }

  public boolean setSelectedTab(int index) {

    // Only the upper bound is checked; an index at or past the tab count returns false without
    // changing the selection.
    if (index < this.getTabCount()) {
      this.setSelectedIndex(index);
      return true;
    }
    return false;
  }

  public void resetPanel() {

    tab1.reset();
    this.setSelectedIndex(ImageViewer.IMAGES_TAB);
    disableDiffTab();

    tab2.reset();
    disableStatisticsTab();

    tab3.reset();
  }
}
