/*
 * Two static factories build the company address block as a GaldeTixFPTW. One passes false and
 * yields name, postal address, phone and fax. The other passes true and also adds clickable mail
 * and web lines.
 */
package DE.galdetix.coreware.awt;

import DE.galdetix.coreware.util.Localizer;

import java.awt.Container;

/** Factory for the company address sign, optionally with mail and web links.
 *
 */
public class GaldeTixAddress extends Container {
   public final static String FVMId = "<$" + "HeaderC: GaldeTixAddress.java\\-35\\-19-Jul-15 11:02:59$>";
   private final static long serialVersionUID = 5928216314749333553L;
   
   /**
    * Passes false, so the block has no mail or web lines.
    */
   public final static Container
      getFPTContainer(Localizer ap_Localizer) {
      return new GaldeTixFPTW(ap_Localizer, false);    
   }
   
   public final static Container
   getFPTWContainer(Localizer ap_Localizer) {
      return new GaldeTixFPTW(ap_Localizer, true);    
   }

   
}
