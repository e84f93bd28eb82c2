/*
 * Builds a window that lets the user pick one of two image sets, tennis or boats, each shown as a
 * row with a radio button and an icon loaded from ImageSet's icon path. The Ok button's listener
 * forwards to submit_actionPerformed. That method maps the chosen button's action command to an
 * ImageSet constant, switches the active set, refreshes the parent Gui's image holder and main
 * image tab, and closes the window. The Gui passed to the constructor is the only link back to the
 * rest of the program.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import brirodor.ImageSet;

/**
 * Choice form for the images which should be calculated
 */
public class ImageSelect extends JFrame {
  BorderLayout borderLayout1 = new BorderLayout();
  JLabel text = new JLabel();
  JButton submit = new JButton();
  JScrollPane imagesPane = new JScrollPane();
  JPanel mainPanel = new JPanel();
  ButtonGroup imageSelection = new ButtonGroup();
  JPanel tennisImageSet = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  TitledBorder titledBorder1;
  JLabel tennisLabel = new JLabel();
  /**
   * Parent window whose image holder and main image tab are refreshed once a set is chosen.
   */
  Gui gui;
  GridLayout gridLayout1 = new GridLayout();
  JPanel boatImageSet = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JLabel boatLabel = new JLabel();
  JRadioButton tennisRadioButton = new JRadioButton();
  JRadioButton boatRadioButton = new JRadioButton();

  /**
   * choice form for the images which should be calculated
   *
   * @param gui parent gui which needs to be updated if the image-set is changed
   */
  public ImageSelect(Gui gui) {
    this.gui = gui;
    try {
      // Any exception while building the components is only printed, so the frame can still be
      // created with part of its layout missing.
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    titledBorder1 = new TitledBorder("");
    text.setEnabled(true);
    text.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 14));
    text.setText("Please select an image-set:");
    this.getContentPane().setLayout(borderLayout1);
    submit.setText("Ok");
    // The adapter calls submit_actionPerformed, which is package-private so the adapter in the
    // same package can reach it.
    submit.addActionListener(new ImageSelect_submit_actionAdapter(this));
    imagesPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    imagesPane.setDebugGraphicsOptions(0);
    mainPanel.setLayout(gridLayout1);
    this.setLocale(Locale.getDefault());
    this.setResizable(true);
    this.setState(Frame.NORMAL);
    this.setTitle("Image-Set-Selector");
    tennisImageSet.setLayout(borderLayout3);
    // UIManager.getColor returns null when the look and feel has no such key, and the panel then
    // shows its parent's background.
    tennisImageSet.setBackground(UIManager.getColor("OptionPane.warningDialog.titlePane.background"));
    tennisImageSet.setBorder(BorderFactory.createEtchedBorder());
    // The index passed to getIcon must match the index that submit_actionPerformed passes to
    // ImageSet.changeImageSet for the same set.
    tennisLabel.setIcon(getIcon(ImageSet.TENNIS));
    tennisLabel.setIconTextGap(30);
    tennisLabel.setFont(new Font("Dialog", Font.BOLD, 16));
    tennisLabel.setRequestFocusEnabled(true);
    tennisLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    tennisLabel.setHorizontalTextPosition(SwingConstants.LEFT);
    tennisLabel.setText("Tennis");
    // One column and two rows give each image set a full-width row; adding a third set needs
    // another row here.
    gridLayout1.setColumns(1);
    gridLayout1.setRows(2);
    boatImageSet.setLayout(borderLayout2);
    boatImageSet.setBackground(UIManager.getColor("OptionPane.warningDialog.titlePane.background"));
    boatImageSet.setBorder(BorderFactory.createEtchedBorder());
    boatLabel.setFont(new Font("Dialog", Font.BOLD, 16));
    boatLabel.setBorder(null);
    boatLabel.setOpaque(false);
    boatLabel.setVerifyInputWhenFocusTarget(true);
    boatLabel.setDisabledIcon(null);
    boatLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    boatLabel.setHorizontalTextPosition(SwingConstants.LEFT);
    boatLabel.setIcon(getIcon(ImageSet.BOAT));
    boatLabel.setIconTextGap(30);
    boatLabel.setText("Boats");
    boatLabel.setVerticalAlignment(SwingConstants.CENTER);
    boatLabel.setVerticalTextPosition(SwingConstants.CENTER);
    tennisRadioButton.setBackground(UIManager.getColor("OptionPane.warningDialog.titlePane.background"));
    // These action commands are the strings that submit_actionPerformed compares against, so they
    // must stay in step.
    tennisRadioButton.setActionCommand("TENNIS");
    // The tennis button is selected before it joins the group, so the group takes it as its
    // initial choice and getSelection is not null when Ok is pressed.
    tennisRadioButton.setSelected(true);
    tennisRadioButton.setText("");
    boatRadioButton.setBackground(UIManager.getColor("OptionPane.warningDialog.titlePane.background"));
    boatRadioButton.setActionCommand("BOAT");
    boatRadioButton.setText("");
    this.getContentPane().add(text, BorderLayout.NORTH);
    this.getContentPane().add(submit, BorderLayout.SOUTH);
    this.getContentPane().add(imagesPane, BorderLayout.CENTER);
    imagesPane.getViewport().add(mainPanel, null);
    mainPanel.add(tennisImageSet, null);
    tennisImageSet.add(tennisLabel, BorderLayout.CENTER);
    tennisImageSet.add(tennisRadioButton, BorderLayout.WEST);

    // add image-set 2
    mainPanel.add(boatImageSet, null);
    boatImageSet.add(boatLabel, BorderLayout.CENTER);
    boatImageSet.add(boatRadioButton, BorderLayout.WEST);

    imageSelection.add(boatRadioButton);
    imageSelection.add(tennisRadioButton);
  }

  void submit_actionPerformed(ActionEvent e) {
    // Each branch compares the selected button's command; with the two buttons built here, exactly
    // one branch matches.
    if (imageSelection.getSelection().getActionCommand().equals("TENNIS")) {
      ImageSet.changeImageSet(ImageSet.TENNIS);
    }
    if (imageSelection.getSelection().getActionCommand().equals("BOAT")) {
      ImageSet.changeImageSet(ImageSet.BOAT);
    }
    // Refreshing runs only after ImageSet has been switched. clearImage drops the rectangles and
    // lines queued for the old set, and updateImage then fetches the holder's current image and
    // repaints.
    gui.getImageHolder().updateImages();
    gui.getImageViewer().getMainImageTab().clearImage();
    gui.getImageViewer().getMainImageTab().updateImage();
    // Disposing closes this window once the new set is in place.
    dispose();
  }

  /**
   * This method is used to get an icon of an image-set.
   *
   * @param imageSet number of the image-set (0 = image-set 1; 1 = image-set 2; ...)
   */
  private ImageIcon getIcon(int imageSet) {
    try {
      URL url = this.getClass().getResource(ImageSet.getIconPath(imageSet));
      return new ImageIcon(url);
    } catch (NullPointerException e) {
      // A missing resource gives a null URL, on which the ImageIcon constructor throws
      // NullPointerException. The error dialog is shown and null is returned, which leaves the
      // label without an icon.
      JOptionPane.showMessageDialog(null, "Can't read Icon: " + ImageSet.getIconPath(), "Error locating File!", JOptionPane.ERROR_MESSAGE);
    }
    return null;
  }

}
