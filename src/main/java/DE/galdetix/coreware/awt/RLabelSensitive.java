/*
 * A blue RLabel that registers itself as its own mouse listener and turns the UNDERLINED style on
 * when the pointer enters and off when it leaves; press, release and click are ignored.
 */
package DE.galdetix.coreware.awt;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Blue label without margins that is underlined while the mouse is over it.
 */
public class RLabelSensitive
   extends RLabel
   implements MouseListener {
   public static final String FVMId = "<$HeaderC: RLabelSensitive.java\\-5\\-12-Jul-13 12:52:24$>";

   /**
    * Hides RLabel's margin of 2, so the one- and two-argument constructors give a label with zero
    * margins; the three- and four-argument ones pass the caller's margins through.
    */
   private static final int DEFAULT_MARGIN = 0;

   private static final long serialVersionUID = 5928216314749333553L;

   public RLabelSensitive(String s, int width, int height, int align) {
      super(s, width, height, align);
      setForeground(Color.blue);
      addMouseListener(this);
   } // end Constructor

   public RLabelSensitive(String s, int width, int height) {
      this(s, width, height, LEFT);
   }

   public RLabelSensitive(String s, int align) {
      this(s, DEFAULT_MARGIN, DEFAULT_MARGIN, align);
   }

   public RLabelSensitive(String s) {
      this(s, DEFAULT_MARGIN, DEFAULT_MARGIN, LEFT);
   }

   public RLabelSensitive() {
      this("");
   }

   @Override
   public void mouseEntered(MouseEvent e) {
      // setExtraStyle repaints, and RLabel then draws a line along each text line's baseline, as
      // wide as its measured width.
      setExtraStyle(UNDERLINED);
   }

   @Override
   public void mouseExited(MouseEvent e) {
      setExtraStyle(NONE);
   }

   @Override
   public void mousePressed(MouseEvent e) {
   }

   @Override
   public void mouseReleased(MouseEvent e) {
   }

   @Override
   public void mouseClicked(MouseEvent e) {
   }
} // end class RLabelSensitive
