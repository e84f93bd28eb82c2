/*
 * Builds the step control bar: Cancel, >, >>, >| and a Start button whose action command decides
 * what a click does. One inner ButtonListener, bound to the Gui, handles all five buttons. On
 * Start, the START command assigns the chosen controller and algorithm through the menu, NEXT runs
 * the next step, and FINISH resets the Gui. The three forward buttons call performNextComparison
 * once, up to ten times, or until it fails, and they disable themselves when it returns false.
 * Only Start begins enabled, and reset restores that state.
 */
package gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ButtonPanel extends JPanel
{

  private JPanel buttons;
  private JButton cancelButton;
  private JButton nextButton;
  private JButton forward;
  private JButton fastForward;
  private JButton skipAll;
  private ActionListener buttonListener;

  public ButtonPanel(Gui gui){

    // A single listener instance serves every button and tells them apart by event source.
    buttonListener = new ButtonListener(gui);
    buttons = new JPanel();

    nextButton = new JButton ("Start!");
    nextButton.setActionCommand("START");
    nextButton.addActionListener(buttonListener);
    nextButton.setEnabled(true);

    forward = new JButton (">");
    forward.setToolTipText("Perform next comparison");
    forward.setActionCommand("FORWARD");
    forward.addActionListener(buttonListener);
    forward.setEnabled(false);

    fastForward = new JButton (">>");
    fastForward.setToolTipText("Perform next 10 comparisons");
    fastForward.setActionCommand("FAST_FORWARD");
    fastForward.addActionListener(buttonListener);
    fastForward.setEnabled(false);

    skipAll = new JButton (">|");
    skipAll.setToolTipText("Perform ALL comparisons of this step");
    skipAll.setActionCommand("SKIP_ALL");
    skipAll.addActionListener(buttonListener);
    skipAll.setEnabled(false);

    cancelButton = new JButton ("Cancel");
    // Cancel carries the command PREV, but the listener identifies this button by source, not by
    // command.
    cancelButton.setActionCommand("PREV");
    cancelButton.addActionListener(buttonListener);
    cancelButton.setEnabled(false);

    buttons.add(cancelButton);
    buttons.add(forward);
    buttons.add(fastForward);
    buttons.add(skipAll);
    nextButton.setSize(cancelButton.getSize());
    buttons.add(nextButton);

    add(buttons);

  }

  public void setNextButton(boolean enabled){
    nextButton.setEnabled(enabled);
  }

  public void setForwardButton(boolean enabled){
    forward.setEnabled(enabled);
  }

  public void setFastForwardButton(boolean enabled){
    fastForward.setEnabled(enabled);
  }

  public void setSkipAllButton (boolean enabled){
    skipAll.setEnabled(enabled);
  }

  public void setCancelButton (boolean enabled){
    cancelButton.setEnabled(enabled);
  }

  public boolean getNextButtonStatus(){
    return nextButton.isEnabled();
  }

  public boolean getForwardButtonStatus(){
    return forward.isEnabled();
  }

  public boolean getFastForwardButtonStatus(){
    return fastForward.isEnabled();
  }

  public boolean getSkipAllButtonStatus(){
    return skipAll.isEnabled();
  }

  /**
   * Reports whether the Cancel button is enabled.
   */
  public boolean getPrevButtonStatus(){
    return cancelButton.isEnabled();
  }

  /**
   * Exposes Start so other code can change its text and action command, which the listener reads
   * on each click.
   */
  public JButton getNextButton(){
    return this.nextButton;
  }

  public class ButtonListener implements ActionListener{

    private Gui gui;

    public ButtonListener(Gui gui){
      this.gui = gui;
    }

    /**
     * Each if is tested separately, but an event has only one source, so at most one branch acts.
     */
    public void actionPerformed(ActionEvent e){
      //start and next button
      if(e.getSource() == nextButton){
        // START only assigns the controller and algorithm. This listener itself sets the command
        // only back to START, in the FINISH branch.
        if(nextButton.getActionCommand().equals("START")){
          gui.getMenu().assignSelectedController();
          gui.getMenu().assignSelectedAlgorithm();
        } else if (nextButton.getActionCommand().equals("NEXT")){
          //disable the selection of vectors in the imageviewer
          gui.getImageViewer().disableAllModes();
          gui.getImageViewer().setSearchRangeMode(false);
          gui.getAlgorithmControl().performNextStep();
        } else if (nextButton.getActionCommand().equals("FINISH")){
          // Resetting the Gui and restoring the Start text and command return the bar to its first
          // state.
          gui.reset();
          nextButton.setText("Start!");
          nextButton.setActionCommand("START");
        }
      }
      if(e.getSource() == cancelButton){
        Object[] options = {"Okay", "Cancel"};
        // The dialog returns 0 for Okay, 1 for Cancel and -1 when the dialog is closed. Only 0
        // resets, and Cancel is the default choice.
        int i = JOptionPane.showOptionDialog(null, "Really cancel this algorithm?",
                                        "Cancel?!", JOptionPane.YES_NO_OPTION,
                                        JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        if(i == 0){
          gui.reset();
          cancelButton.setEnabled(false);
        }
      }
      if(e.getSource() == forward){
        // A false result from performNextComparison disables all three forward buttons.
        if (!gui.getAlgorithmControl().performNextComparison()){
          forward.setEnabled(false);
          skipAll.setEnabled(false);
          if (fastForward != null) fastForward.setEnabled(false);
        }
      }
      if(e.getSource() == fastForward){
        // Runs up to ten comparisons. For example, if the fourth call returns false, the buttons
        // are disabled and the loop stops after four calls.
        for(int i=0; i<10; i++){
          if (!gui.getAlgorithmControl().performNextComparison()){
            forward.setEnabled(false);
            skipAll.setEnabled(false);
            if (fastForward != null) fastForward.setEnabled(false);
            break;
          }
        }
      }
      if(e.getSource() == skipAll){
        while(gui.getAlgorithmControl().performNextComparison());
          forward.setEnabled(false);
          skipAll.setEnabled(false);
          if (fastForward != null) fastForward.setEnabled(false);
      }
    }
  }

  /**
   * Restores the starting state, where only Start is enabled. It leaves Start's text and action
   * command as they are.
   */
  public void reset(){
    this.setCancelButton(false);
    this.setNextButton(true);
    this.setForwardButton(false);
    this.setFastForwardButton(false);
    this.setSkipAllButton(false);
  }
}
