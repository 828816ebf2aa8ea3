/*
 * Makes an AWT button fire as if clicked when ENTER is pressed while it has focus. A key listener
 * added in the constructor turns an ENTER press into a synthetic mouse press. It turns the
 * matching release into mouse release, click and action events, all dispatched to the button
 * itself. A flag shared by the two handlers links the press to its release. An optional fixed
 * width overrides the preferred width, and the minimum size follows the preferred size.
 */
package DE.galdetix.coreware.awt;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Button that can be triggered with ENTER as well as the mouse; every constructor attaches the
 * key listener.
 */
public class RButton extends Button {
  public static final String FVMId = "<$YEncHdrC: db\\k\\3t7991l0s$>";

  /**
   * Sets FixedWidth to -1; like the 0 left by the bare constructor, any value not above zero keeps
   * the natural width.
   */
  public static RButton createObj (final String buttonlabel) {
    //--- create base instance ------------------------------------------------
    final RButton newobj = new RButton(buttonlabel);
    newobj.FixedWidth = -1;
    return (newobj);
  }


  //--- constructor with parameters ---------------------
  public RButton (String label) {
    super(label);
    final RButton newobj = this;
    // Cleared so that a release arriving without a preceding ENTER press on this button is
    // ignored.
    newobj.EnterWasPressed = false;
    newobj.addKeyListener
    (
      new KeyAdapter() {
        public void keyPressed (KeyEvent e) {
          //--- emulate button trigger via ENTER ---
          if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            // Consumed so that later key listeners do not also act on this ENTER.
            e.consume();
            java.awt.event.MouseEvent pressEvent = new java.awt.event.MouseEvent(newobj, java.awt.event.MouseEvent.MOUSE_PRESSED,  e.getWhen(), java.awt.event.InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false);
            newobj.dispatchEvent(pressEvent);
            newobj.EnterWasPressed = true;
          }
        }
        // Sends the release, click and action events only when the flag shows the ENTER press came
        // to this button; the flag is reset on every key release, ENTER or not.
        public void keyReleased (KeyEvent e) {
          //--- emulate button trigger via ENTER ---
          if ((e.getKeyChar() == KeyEvent.VK_ENTER) && (newobj.EnterWasPressed == true)) {
            e.consume();
            java.awt.event.MouseEvent releaseEvent = new java.awt.event.MouseEvent(newobj, java.awt.event.MouseEvent.MOUSE_RELEASED, e.getWhen(), java.awt.event.InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false);
            newobj.dispatchEvent(releaseEvent);
            java.awt.event.MouseEvent clickEvent   = new java.awt.event.MouseEvent(newobj, java.awt.event.MouseEvent.MOUSE_CLICKED,  e.getWhen(),                      0, 5, 5, 1, false);
            newobj.dispatchEvent(clickEvent);
	    // The action event is dispatched straight to the button, so its action listeners receive
	    // it with the button's action command.
	    ActionEvent actionEvent = new ActionEvent(newobj, ActionEvent.ACTION_FIRST, newobj.getActionCommand());
            newobj.dispatchEvent(actionEvent);
          }
          newobj.EnterWasPressed = false;
        }
      }
    );
  }


  //--- constructor without parameters ------------------
  public RButton () {
    this("");
  }



  @Override
  public Dimension getPreferredSize() {
    final Dimension prefsize = super.getPreferredSize();
    // For example, a FixedWidth of 80 with a natural width of 55 yields 80 and an unchanged
    // height; 0 or -1 yields 55.
    if (FixedWidth > 0) {
      prefsize.width = FixedWidth;
    }
    return prefsize;
  }
  @Override
  public Dimension getMinimumSize() {
    return (getPreferredSize());
  }


  public void setFixedWidth (int newwidth) {
    // Only repaints; the new width reaches the layout when it next asks for the preferred size.
    FixedWidth = newwidth;
    repaint();
  }

  //--- private attributes. -----------------------------
  private boolean       EnterWasPressed;
  private int           FixedWidth;
}
