/*
 * Adds a time-offset field, in seconds, to a shared grid panel for a fixed list of protocols and
 * copies its value to and from CPTTParameters.TimeOffset. The same protocol test guards the
 * constructor, showFrame and getParameters; for any other protocol no field is created and both
 * methods do nothing.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RToolTip;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.KeyListener;

/**
 * Application-layer parameters shared by several protocol profiles.
 */
class CPTTProfileCommonAl extends Component {
   public static final String FVMId = "<$HeaderC: CPTTProfileCommonAl.java\\-3\\-28-Aug-17 09:55:49$>";
   private static final long serialVersionUID = 5928216314749333553L;
   
   /**
    * Stays null for protocols outside the list.
    */
   public TextField   TimeOffsetTxf;
   private jCPComprot Protocol;
   private RLabel     TimeOffsetLbl;

   /**
    * Class constructor
    *
    */
   public CPTTProfileCommonAl(Panel panel, jCPComprot aProtocol,
                              KeyListener aEnterKeyListener) {
      // Kept because showFrame and getParameters repeat the constructor's protocol test; the three
      // lists must stay identical, or those methods would dereference a null TimeOffsetTxf.
      Protocol = aProtocol;
      try {
         //
         // describe application-layer
         //
			if ( ( jCPComprot.IEC60870_5_101 == Protocol) ||
             (  jCPComprot.IEC60870_5_103 == Protocol) ||
             (  jCPComprot.IEC60870_5_104 == Protocol) ||
             (     jCPComprot.DNP3_serial == Protocol) ||
             (         jCPComprot.DNP3_IP == Protocol) ||
             (      jCPComprot.ABB_RP57x == Protocol) || 
             (    jCPComprot.ABB_SPABUS == Protocol)) {
            TimeOffsetLbl = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfTimeOffset")+" [s]:");
            AWTHelper.addComponentGI(panel, TimeOffsetLbl, -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, 0);
            TimeOffsetTxf = new TextField(10);
            CPTTGui.FontMGR.applyTextFieldStyle(TimeOffsetTxf);
            TimeOffsetTxf.addKeyListener(aEnterKeyListener);
            RToolTip.setToolTipText(TimeOffsetTxf,CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfTipTimeOffset"),0);
            AWTHelper.addComponentGI(panel, TimeOffsetTxf, -1, -1, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST, 0);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
   public void showFrame(CPTTParameters aParameters) {
      if ( ( jCPComprot.IEC60870_5_101 == Protocol) ||
           (  jCPComprot.IEC60870_5_103 == Protocol) ||
           (  jCPComprot.IEC60870_5_104 == Protocol) ||
           (     jCPComprot.DNP3_serial == Protocol) ||
           (         jCPComprot.DNP3_IP == Protocol) ||
           (      jCPComprot.ABB_RP57x == Protocol) ||
           (    jCPComprot.ABB_SPABUS == Protocol)) {
         TimeOffsetTxf.setText(Integer.toString(aParameters.TimeOffset));
      }
   }
   public void getParameters(CPTTParameters aParameters) {
      if ( ( jCPComprot.IEC60870_5_101 == Protocol) ||
           (  jCPComprot.IEC60870_5_103 == Protocol) ||
           (  jCPComprot.IEC60870_5_104 == Protocol) ||
           (     jCPComprot.DNP3_serial == Protocol) ||
           (         jCPComprot.DNP3_IP == Protocol) ||
           (      jCPComprot.ABB_RP57x == Protocol) ||
           (    jCPComprot.ABB_SPABUS == Protocol)) {
         try {
            // Any exception, including one from blank or non-numeric text, stores 0, so this never
            // throws to the caller; for example, "abc" gives 0 and "-3600" gives -3600.
            aParameters.TimeOffset = Integer.valueOf(TimeOffsetTxf.getText());
         } catch (Exception e) {
            aParameters.TimeOffset = 0;
         }
      }
   }
   /**
    * checkParameters: check if parameters are valid
    *
    * @param aParameters complete parameter set to check
    * @return localized error message, if any
    */
   public String checkParameters(CPTTParameters aParameters) {
      // Performs no validation, so it adds nothing to the owning window's error text.
      return "";
   }
}
