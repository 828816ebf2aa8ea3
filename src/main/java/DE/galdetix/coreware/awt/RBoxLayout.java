package DE.galdetix.coreware.awt;

import java.awt.Container;

import javax.swing.BoxLayout;

/**
 * Box layout for AWT containers; axis 0 lays out horizontally, 1 vertically.
 */
public class RBoxLayout extends BoxLayout {

   public RBoxLayout(Container target, int axis) {
      super(target, axis);
   } // end constructor
}
