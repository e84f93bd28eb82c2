/*
 * Forwards Ok-button clicks from Swing to the owning ImageSelect's submit_actionPerformed, passing
 * the event unchanged.
 */
package gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImageSelect_submit_actionAdapter implements ActionListener {
  ImageSelect adaptee;

  ImageSelect_submit_actionAdapter(ImageSelect adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.submit_actionPerformed(e);
  }
}
