package DE.galdetix.coreware.awt;

import java.awt.Component;
import java.awt.Dimension;

/**
 * Invisible filler for layouts: rigid with a fixed size, or a stretchable glue of size 0x0.
 */
public class RFiller extends Component {

   /** minimum and preferred size */
   private Dimension Size;
   private Dimension MaxSize;

   /**
    * Rigid filler: minimum, preferred and maximum size are all d.
    */
   public RFiller(Dimension d) {
      Size = new Dimension(d);
      MaxSize = new Dimension(d);
   } // end constructor

   /**
    * Filler of size 0x0; for a non-zero stretch the maximum size is unbounded, so it takes the
    * spare room.
    */
   public RFiller(int stretch) {
      Size = new Dimension(0, 0);
      if (stretch != 0) {
         MaxSize = new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);
      } // end if
      else {
         MaxSize = new Dimension(0, 0);
      } // end else
   } // end constructor

   @Override
   public Dimension getMinimumSize() {
      return new Dimension(Size);
   } // end getMinimumSize()

   @Override
   public Dimension getPreferredSize() {
      return new Dimension(Size);
   } // end getPreferredSize()

   @Override
   public Dimension getMaximumSize() {
      return new Dimension(MaxSize);
   } // end getMaximumSize()
}
