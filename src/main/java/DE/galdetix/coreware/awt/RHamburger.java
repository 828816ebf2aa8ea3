/*
 * Small three-bar menu icon that opens a popup menu on mouse press. createObj, the only way to
 * build one, sets the color and font, sizes the icon from font metrics via reeval, and registers
 * the object as its own mouse listener. addPopupMenu supplies the menu that mousePressed shows at
 * the pointer; until then a press does nothing. Preferred, minimum and maximum sizes are the same,
 * so layouts keep the icon at its computed size.
 */
package DE.galdetix.coreware.awt;

import DE.galdetix.coreware.util.GeneralInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.PopupMenu;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class RHamburger extends Component implements MouseListener {
  public static final String FVMId = "<$YEncHdrC: 1gc\\a\\3t7h81616$>";

  public static RHamburger createObj (final Color hamburgerColor) {
    final RHamburger  newobj = new RHamburger();
    newobj.Foreground = hamburgerColor;
    newobj.HamburgerPopupMenu = null;
    // The font is captured at creation, so setDefaultFont affects only icons created afterwards.
    newobj.HamburgerFont = (DefaultFont);
    newobj.reeval();
    newobj.Enabled = true;
    // The component listens to its own mouse events, so the popup logic lives in mousePressed
    // below.
    newobj.addMouseListener(newobj);
    return (newobj);
  }
  
  //--- public static ctor ---
  public static RHamburger createObj() {
    return (createObj(Color.BLACK));
  }

  public static void setDefaultFont (Font nuiDefaultFont) {
    DefaultFont = nuiDefaultFont;
  }

  //--- private ctor ----------------------------
  private RHamburger() {
  }
  
  //--- implement Component abstract methods -----------
  @Override
  public Dimension getPreferredSize() {
    return (new Dimension(Width, Height));
  }
  
  @Override
  public Dimension getMinimumSize() {
    return (getPreferredSize());
  }

  @Override
  public Dimension getMaximumSize() {
    return (getPreferredSize());
  }

  //--- implement MouseListener -----------------------
  @Override
  public void mouseEntered (MouseEvent me) {
  }

  public void mouseExited (MouseEvent me) {
  }

  @Override
  public void mousePressed (java.awt.event.MouseEvent me) {
    // On Windows, the menu shows when the right or left button is down in the extended modifiers.
    // On other platforms, it shows when the event is the popup trigger or the left button is down.
    // In both cases a menu must be set and Enabled must be true.
    if (GeneralInfo.RunningOniX86_WIN32) {
      //--- windows: popup on right or left button pressed ----------------------
      if ((null != HamburgerPopupMenu) && (Enabled == true) && ((java.awt.event.InputEvent.BUTTON3_DOWN_MASK == (me.getModifiersEx() & java.awt.event.InputEvent.BUTTON3_DOWN_MASK)) || (java.awt.event.InputEvent.BUTTON1_DOWN_MASK == (me.getModifiersEx() & java.awt.event.InputEvent.BUTTON1_DOWN_MASK)))) {
        HamburgerPopupMenu.show(me.getComponent(), me.getX(), me.getY());
      }
    }
    else {
      //--- other platforms: popup on popup trigger or left button pressed ------
      if ((null != HamburgerPopupMenu) && (Enabled == true) && (me.isPopupTrigger() || (java.awt.event.InputEvent.BUTTON1_DOWN_MASK == (me.getModifiersEx() & java.awt.event.InputEvent.BUTTON1_DOWN_MASK)))) {
        HamburgerPopupMenu.show(me.getComponent(), me.getX(), me.getY());
      }
    }
  }

  @Override
  public void mouseReleased (MouseEvent me) {
  }

  @Override
  public void mouseClicked (MouseEvent me) {
    // A click only repaints; the menu is opened on press, not on click.
    repaint();
  }

  public void addPopupMenu (PopupMenu newPopup) {
    HamburgerPopupMenu = newPopup;
    // PopupMenu.show needs the menu to have a parent in the invoker's hierarchy, so it is added to
    // this icon, which mousePressed passes as the invoker.
    add(newPopup);
  }


  public void paint (Graphics g) {
    AWTHelper.setRenderingHints(g, true);

    final Dimension dim = getSize();
    g.setColor(Foreground);
    // Draws three 2-pixel bars at y 2, 6 and 10, inset 2 pixels left and right; their positions do
    // not scale with Height.
    g.fillRect(2,   2, dim.width-4, 2);
    g.fillRect(2, 6+0, dim.width-4, 2);
    g.fillRect(2,10+0, dim.width-4, 2);
  }
  
  //--- private helper, compute size w.r.t. font size -----------------------------
  protected void reeval() {
    // Width is the text width of "mn" and height is the line height of HamburgerFont, both
    // measured through RRootFrame.Singleton.
    final FontMetrics  fontmetrics = AWTHelper.getFontMetrics(RRootFrame.Singleton, HamburgerFont);
    this.Width    = fontmetrics.stringWidth("mn");
    this.Height   = fontmetrics.getHeight();
  }


  //--- private attributes -----------------------------------------------
  private Color                 Foreground;
  private int                   Width;
  private int                   Height;
  private boolean               Enabled;
  private PopupMenu             HamburgerPopupMenu;
  private Font                  HamburgerFont;
  private static Font           DefaultFont = new Font("Dialog", java.awt.Font.PLAIN, RWmInfo.MessageFontSize);
}
