/*
 * Paints a divider line across the size the container assigns. In the 3D style, a foreground line
 * is paired with a white line offset by one pixel, and a white end stroke closes the far end. The
 * preferred size is 2x2 in the 3D style and 1x1 otherwise, so only the line's thickness is
 * requested.
 */
package DE.galdetix.coreware.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Vertical or horizontal separator line, simple or 3D.
 */
public class RSeparator
   extends Component {
   public static final String FVMId = "<$HeaderC: RSeparator.java\\-8\\-12-Jul-13 12:52:07$>";

   public static final int VERTICAL = 0;
   public static final int HORIZONTAL = 1;

   public static final int SIMPLE = 0;
   public static final int THREED = 1;

   private static final long serialVersionUID = 5928216314749333553L;

   /**
    * Any value other than VERTICAL takes the horizontal branch in paint, and any Decoration other
    * than THREED is drawn as SIMPLE.
    */
   private int Orientation;
   private int Decoration;

   public RSeparator(int Orientation) {
      this(Orientation, THREED);
   } // end constructor

   public RSeparator(int Orientation, int Decoration) {
      this.Orientation = Orientation;
      this.Decoration = Decoration;
   } // end constructor

   @Override
   public void setForeground(Color j) {
      super.setForeground(j);

      repaint();
   } // end setForeground()

   @Override
   public Dimension getPreferredSize() {
      if (Decoration == THREED) {
         // Two pixels hold the dark line and the white line beside it; the length comes from
         // getSize() at paint time.
         return new Dimension(2, 2);
      } // end if
      else {
         return new Dimension(1, 1);
      } // end else
   } // end getPreferredSize()

   @Override
   public Dimension getMinimumSize() {
      return getPreferredSize();
   } // end getMinimumSize()

   @Override
   public void paint(Graphics g) {
      Dimension d = getSize();

      g.setColor(getForeground());
      if (Decoration == THREED) {
         if (Orientation == VERTICAL) {
            // For a height of 10, the dark line runs from y 0 to 8 and the white line from y 1 to
            // 9, and the stroke at y 9 joins x 1 back to x 0.
            g.drawLine(0, 0, 0, d.height - 2);

            g.setColor(Color.white);
            g.drawLine(1, 1, 1, d.height - 1);
            g.drawLine(1, d.height - 1, 0, d.height - 1);
         } // end if
         else { // HORIZONTAL
            g.drawLine(0, 0, d.width - 2, 0);

            g.setColor(Color.white);
            g.drawLine(1, 1, d.width - 1, 1);
            // Mirrors the vertical case: this short white stroke closes the right end from y 1 up
            // to y 0.
            g.drawLine(d.width - 1, 1, d.width - 1, 0);
         }
      }
      else {
         if (Orientation == VERTICAL) {
            g.drawLine(0, 0, 0, d.height - 1);
         } // end if
         else { // HORIZONTAL
            g.drawLine(0, 0, d.width - 1, 0);
         } // end else
      } // end else

      return;
   } // end paint()
} // end class RSeparator
