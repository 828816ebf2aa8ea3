/*
 * Adds link-layer controls to a shared grid panel: a Yes/No choice for disabling the link-layer
 * engine, built for every protocol except four, and a delay-after-connection-closed field in
 * seconds, built for every protocol except IEC61850. showFrame and getParameters copy values
 * between these controls and CPTTParameters, checkParameters requires a delay of at least 1, and
 * setEnabled toggles the delay field. An optional ItemListener from the owning window is
 * registered on the choice and also called by showFrame, so the window can enable or disable other
 * sections. A control not built for the protocol stays null, and every method that touches a
 * control checks for null first.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RToolTip;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;

/**
 * Link-layer parameters shared by several protocol profiles.
 */
class CPTTProfileCommonLl extends Component {
   public static final String FVMId = "<$HeaderC: CPTTProfileCommonLl.java\\-22\\-20-Dec-17 17:07:25$>";
   private static final long serialVersionUID = 5928216314749333553L;
   
   /**
    * Null when the protocol excludes it; the label and its control are always both built or both
    * null.
    */
   public TextField DelayAfterConnectionClosedTXF;
   public Choice    DisableLinkLayerEngineCHC;
   //
   // Internal
   //
   private RLabel   DisableLinkLayerEngineLBL;
   private RLabel   DelayAfterConnectionClosedLBL;
   /**
    * Optional listener from the owning window; may be null, in which case it is neither registered
    * nor called.
    */
   private ItemListener DisableLLILR;
   /**
    * Class constructor
    *
    */
   public CPTTProfileCommonLl(Panel panel, jCPComprot aProtocol, ItemListener DisableLLEnableListener, KeyListener aEnterKeyListener) {
      DisableLLILR = DisableLLEnableListener;
      try {
         // IEC61850, SAT_SSI, RAW_DATA and RAW_DATA_NETWORK get no disable choice, but only
         // IEC61850 also loses the delay field.
         if ( ( aProtocol != jCPComprot.IEC61850 ) &&
              ( aProtocol != jCPComprot.SAT_SSI ) &&
              ( aProtocol != jCPComprot.RAW_DATA ) &&
              ( aProtocol != jCPComprot.RAW_DATA_NETWORK )) {
            //
            // Disable link layer engine
            //
            DisableLinkLayerEngineLBL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfDisLLEng"));
            AWTHelper.addComponentGI(panel, DisableLinkLayerEngineLBL, -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, 0);
            DisableLinkLayerEngineCHC = new Choice(); 
            CPTTGui.FontMGR.applyChoiceStyle(DisableLinkLayerEngineCHC);
            DisableLinkLayerEngineCHC.addKeyListener(aEnterKeyListener);
            // Colors the label black for No and red for any other selection, so a disabled engine
            // is marked in red.
            DisableLinkLayerEngineCHC.addItemListener(new ItemListener() {
               public void itemStateChanged(ItemEvent e) {
                  String SelCLabelText = ((String)e.getItemSelectable().getSelectedObjects()[0]);
                  if (SelCLabelText.equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"))) {
                     DisableLinkLayerEngineLBL.setForeground(Color.black);
                  } else {
                     DisableLinkLayerEngineLBL.setForeground(Color.red);
                  }
               }
            });
            DisableLinkLayerEngineCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
            DisableLinkLayerEngineCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
            // Registered after the items are added, next to the internal coloring listener.
            if (DisableLLILR != null) {
               DisableLinkLayerEngineCHC.addItemListener(DisableLLILR);
            }
            AWTHelper.addComponentGI(panel, DisableLinkLayerEngineCHC, -1, -1, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST, 0);
         } else {
            DisableLinkLayerEngineLBL = null;
            DisableLinkLayerEngineCHC = null; 
         }
         if ( aProtocol != jCPComprot.IEC61850) {
            //
            // Delay after socket closed 
            //
            DelayAfterConnectionClosedLBL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfDelayAfterClosed") + " [s]:");
            AWTHelper.addComponentGI(panel, DelayAfterConnectionClosedLBL, -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, 0);
            DelayAfterConnectionClosedTXF = new TextField(4);
            CPTTGui.FontMGR.applyTextFieldStyle(DelayAfterConnectionClosedTXF);
            DelayAfterConnectionClosedTXF.addKeyListener(aEnterKeyListener);
            RToolTip.setToolTipText(DelayAfterConnectionClosedTXF,CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfTipDelayAfterClosed"),0);
            AWTHelper.addComponentGI(panel, DelayAfterConnectionClosedTXF, -1, -1, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST, 0);
         } else {
            DelayAfterConnectionClosedLBL = null;
            DelayAfterConnectionClosedTXF = null; 
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
   public void showFrame(CPTTParameters aParameters) {
      if (null != DisableLinkLayerEngineCHC) {
         // Setting the selection from code fires no item event in AWT, so the label color is set
         // here and the external listener is called by hand.
         if (aParameters.DisableLinkLayerEngine) {
            DisableLinkLayerEngineCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
            DisableLinkLayerEngineLBL.setForeground(Color.red);
         } else {
            DisableLinkLayerEngineCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
            DisableLinkLayerEngineLBL.setForeground(Color.black);
         }
         if (null != DisableLLILR) {
            // A synthetic event whose source is the choice; the owning window's listener reads the
            // selection from that source, so the null item and zero id are not used there.
            DisableLLILR.itemStateChanged(new ItemEvent(DisableLinkLayerEngineCHC, 0, null, 0));
         }
      }
      if (null != DelayAfterConnectionClosedTXF) {
         // Shows the stored delay; for example, 5 is shown as "5".
         DelayAfterConnectionClosedTXF.setText(Integer.toString(aParameters.DelayAfterConnectionClosed));
      }
   }
   public void getParameters(CPTTParameters aParameters) {
      if (null != DisableLinkLayerEngineCHC) {
         if ( ((String)DisableLinkLayerEngineCHC.getSelectedObjects()[0])
               .equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")) ) {
            aParameters.DisableLinkLayerEngine=true;
         } else {
            aParameters.DisableLinkLayerEngine=false;
         }
      }
      if (null != DelayAfterConnectionClosedTXF) {
         // Empty or non-numeric text is stored as 0, so that checkParameters reports it.
         try {
            aParameters.DelayAfterConnectionClosed = Integer.valueOf(DelayAfterConnectionClosedTXF.getText());
         } catch (NumberFormatException e) {
            // Only NumberFormatException is caught, which also covers values outside the int
            // range.
            aParameters.DelayAfterConnectionClosed = 0;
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
      StringBuffer ErrorMsg = new StringBuffer();
      // Checks the parameter set, not the field, so it applies even when the field was never
      // built; for example, text "abc" becomes 0, and 0 < 1 yields the message filled with the
      // parameter name, "0" and "1".
      if (aParameters.DelayAfterConnectionClosed < 1) {
         String ParameterText = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfDelayAfterClosed");
         TextFormat.appendCInsertNewLine(ErrorMsg,
                                         CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfMustBe>=%3",
                                                                            ParameterText,
                                                                            String.valueOf(aParameters.DelayAfterConnectionClosed),
                                                                            "1"));
      }
      return new String(ErrorMsg);
   }	
   /**
    * Overrides Component.setEnabled but touches only the delay label and field; the disable choice
    * stays active, so the user can switch the engine back on and re-enable the field.
    */
   public void setEnabled(boolean enable) {
      if (null != DelayAfterConnectionClosedTXF) {
         AWTHelper.setCompEnabled(DelayAfterConnectionClosedLBL, enable);
         AWTHelper.setCompEnabled(DelayAfterConnectionClosedTXF, enable);
      }
   }
}
