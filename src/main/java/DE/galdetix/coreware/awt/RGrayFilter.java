package DE.galdetix.coreware.awt;

import java.awt.Image;

import javax.swing.GrayFilter;

/**
 * Creates the grayed look of disabled images.
 */
public class RGrayFilter {

   public static Image createDisabledImage(Image i) {
      return GrayFilter.createDisabledImage(i);
   } // end createDisabledImage()
}
