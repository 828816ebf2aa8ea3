/*
 * Modal AWT dialog for editing a message view filter. showFrame copies the bits of a
 * CPTTMsgViewModeNFilter into seventeen filter checkboxes, two apply checkboxes and two address
 * fields. getMessageFilter writes the widget states back into such an object and checks the
 * address texts against ranges taken from CPTTGui.Parameters. Both methods use one bit map:
 * FunctionTypeFilter 0x1 to 0x800 for the twelve type checkboxes and 0x1000 to 0x10000 for the
 * five COT checkboxes, plus ViewModeBits 0x2000 and 0x100 for the two address filters. The Accept
 * button runs getMessageFilter on a throwaway object only to validate, then sets AcceptPressed and
 * hides the dialog. showFrame resets that flag and blocks while the dialog is shown, so isAccept
 * gives the outcome once showFrame returns.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RTextField;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RWndwListener;
import DE.galdetix.coreware.util.Errorcode;
import DE.galdetix.coreware.util.MessageClass;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Manage the display of the message filter for an IEC 60870-5-101 view.
 */
class CPTTMsgViewFiltIec101Dlg extends Dialog
{
   public  static final String FVMId =
      "<$HeaderC: CPTTMsgViewFiltIec101Dlg.java\\-52\\-25-Jan-18 08:42:07$>";

   private static final long serialVersionUID = 5928216314749333553L;

   /**
    * Twelve type identification checkboxes, each mapped to one FunctionTypeFilter bit in
    * declaration order, from M_SP_CHB at 0x1 up to M_EI_CHB at 0x800; C_Star_CHB, F_Star_CHB and
    * P_Star_CHB take 0x100, 0x200 and 0x400.
    */
   private Checkbox M_SP_CHB;                              // Single point info.
   private Checkbox M_DP_CHB;                               // Double point ...
   private Checkbox M_ST_CHB;                                // Step position
   private Checkbox M_BO_CHB;                                         // BStr32
   private Checkbox M_ME_CHB;                             // Measured value x
   private Checkbox M_IT_CHB;                                    // Metered ..
   private Checkbox M_EP_CHB;                         // Act. prot. event C/IP
   private Checkbox M_PS_CHB;                              // Packed SP w/ SCD
   private Checkbox C_Star_CHB; 
   private Checkbox F_Star_CHB;
   private Checkbox P_Star_CHB;
   private Checkbox M_EI_CHB;                                 // End of Init.

   /**
    * COT checkboxes, mapped in declaration order to FunctionTypeFilter bits 0x1000 (SpontanCHB),
    * 0x2000 (PeriodicCHB), 0x4000, 0x8000 and 0x10000 (OthersCHB).
    */
   private Checkbox SpontanCHB;
   private Checkbox PeriodicCHB;
   private Checkbox InrogenCHB;
   private Checkbox FileCHB;
   private Checkbox OthersCHB;

   /**
    * Apply checkboxes for the link address and common address filters, kept in ViewModeBits 0x2000
    * and 0x100; their item listeners enable or disable the matching text field.
    */
   private Checkbox ApplyLlAddrFilterCHB;
   private Checkbox ApplyAddressFilterCHB;
   
   /**
    * Package-visible filter texts, read back trimmed by getMessageFilter into LlAddrFilter and
    * Lvl1AddrFilter.
    */
   RTextField LlAddrTXF;
   RTextField AddressTXF;
      
   /**
    * Set true only by the Accept button after validation passed, and reset to false by each
    * showFrame, so Cancel leaves it false.
    */
   boolean AcceptPressed;
   
   
   /**
    * Builds every widget once; showFrame only refills the states and texts, so the same instance
    * can be shown again and again.
    */
   public CPTTMsgViewFiltIec101Dlg(Frame parent_frame)
      {
      // The third argument makes the dialog modal, so the setVisible(true) call in showFrame
      // blocks until the dialog is hidden again.
      super(parent_frame, "", true); // Title is set in "showFrame()" body

      setLayout(new GridBagLayout());

      // Two key listeners: E2Listener serves the checkboxes and text fields and is given the enter
      // action targets below, while E2Listener1 serves the buttons and is given none.
      RE2KeyListener E2Listener1 =
                                          RE2KeyListener.createListener(this);
      RE2KeyListener E2Listener =            // for checkboxes and text fields
                                         RE2KeyListener.createListener(this);

      CPTTGui.FontMGR.applyLabelStyle(this);

      // Any exception while building is only printed, and pack() still runs afterwards with
      // whatever components were added up to that point.
      try
         {
         RLabel FHeading = new RLabel(CPTTGui.Localizer.getL10nCleartext(
                                                       "L10nGuiTypeidentFilter"));
         CPTTGui.FontMGR.applyHeading2Style(FHeading);

         AWTHelper.addComponentGI(this, FHeading, -1, -1, 
                               0, 1, 10, 10, 0, 10, GridBagConstraints.WEST, 0);

         // * * *  * *  Section labeled 'Type identification filter'  * *  * * *

         Panel FIECFilterPanel = new Panel(new GridBagLayout());
            
         // The type checkboxes go into their own GridBag panel, which is added to the dialog as a
         // whole once M_EI_CHB is in place.
         M_SP_CHB = new Checkbox("M_SP");
         M_SP_CHB.addKeyListener(E2Listener);
         AWTHelper.addComponentGI(FIECFilterPanel, 
                               M_SP_CHB, -1, -1, 1, 1, 0, 20, 0, 0, GridBagConstraints.WEST, 0);

         M_DP_CHB = new Checkbox("M_DP");
         M_DP_CHB.addKeyListener(E2Listener);
         AWTHelper.addComponentGI(FIECFilterPanel, 
                               M_DP_CHB, -1, -1, 1, 1, 0, 15, 0, 0, GridBagConstraints.WEST, 0);

         M_ST_CHB = new Checkbox("M_ST");
         M_ST_CHB.addKeyListener(E2Listener);
         AWTHelper.addComponentGI(FIECFilterPanel, 
                               M_ST_CHB, -1, -1, 0, 1, 0, 15, 0, 10, GridBagConstraints.WEST, 0);

         M_BO_CHB = new Checkbox("M_BO");
         M_BO_CHB.addKeyListener(E2Listener);
         AWTHelper.addComponentGI(FIECFilterPanel, 
                               M_BO_CHB, -1, -1, 1, 1, 0, 20, 0, 0, GridBagConstraints.WEST, 0);

         M_ME_CHB = new Checkbox("M_ME");
         M_ME_CHB.addKeyListener(E2Listener);
         AWTHelper.addComponentGI(FIECFilterPanel, 
                               M_ME_CHB, -1, -1, 1, 1, 0, 15, 0, 0, GridBagConstraints.WEST, 0);
         
         M_IT_CHB = new Checkbox("M_IT");
         M_IT_CHB.addKeyListener(E2Listener);
         AWTHelper.addComponentGI(FIECFilterPanel, 
                               M_IT_CHB, -1, -1, 0, 1, 0, 15, 0, 10, GridBagConstraints.WEST, 0);

         M_EP_CHB = new Checkbox("M_EP");
         M_EP_CHB.addKeyListener(E2Listener);
         AWTHelper.addComponentGI(FIECFilterPanel, 
                               M_EP_CHB, -1, -1, 1, 1, 0, 20, 0, 0, GridBagConstraints.WEST, 0);

         M_PS_CHB = new Checkbox("M_PS");
         M_PS_CHB.addKeyListener(E2Listener);
         AWTHelper.addComponentGI(FIECFilterPanel, 
                               M_PS_CHB, -1, -1, 0, 1, 0, 15, 0, 10, GridBagConstraints.WEST, 0);

         C_Star_CHB = new Checkbox("C_*");
         C_Star_CHB.addKeyListener(E2Listener);
         AWTHelper.addComponentGI(FIECFilterPanel, 
                               C_Star_CHB, -1, -1, 1, 1, 0, 20, 0, 0, GridBagConstraints.WEST, 0);

         F_Star_CHB = new Checkbox("F_*");
         F_Star_CHB.addKeyListener(E2Listener);
         AWTHelper.addComponentGI(FIECFilterPanel, 
                               F_Star_CHB, -1, -1, 1, 1, 0, 15, 0, 0, GridBagConstraints.WEST, 0);

         P_Star_CHB = new Checkbox("P_*");
         P_Star_CHB.addKeyListener(E2Listener);
         AWTHelper.addComponentGI(FIECFilterPanel, 
                               P_Star_CHB, -1, -1, 0, 1, 0, 15, 0, 10, GridBagConstraints.WEST, 0);

         M_EI_CHB = new Checkbox("M_EI");
         M_EI_CHB.addKeyListener(E2Listener);
         AWTHelper.addComponentGI(FIECFilterPanel, 
                               M_EI_CHB, -1, -1, 0, 1, 0, 20, 0, 10, GridBagConstraints.WEST, 0);
               
         AWTHelper.addComponentGI(this, FIECFilterPanel, -1, -1, 
                                     0, 1, 0,  0, 0, 0, GridBagConstraints.WEST, 0);

         // * * *       * *    Section labeled 'COT Filter'    *  *        * * * 
         
         RLabel Heading2 = new RLabel(CPTTGui.Localizer.getL10nCleartext(
                                                         "L10nGuiCOTFilter"));
         CPTTGui.FontMGR.applyHeading2Style(Heading2);

         AWTHelper.addComponentGI(this, Heading2, -1, -1, 
                               0, 1, 10, 10, 0, 10, GridBagConstraints.WEST, 0);

         // Added in the display order Periodic, Spontan, Interrogation, File, Others, which
         // differs from the bit order, where SpontanCHB is 0x1000 and PeriodicCHB is 0x2000.
         PeriodicCHB = new Checkbox("Periodic/cyclic & background");
         PeriodicCHB.addKeyListener(E2Listener);
         AWTHelper.addComponentGI(this, PeriodicCHB, -1, -1, 
                                     0, 1, 0,  20, 0, 0, GridBagConstraints.WEST, 0);

         SpontanCHB = new Checkbox("Spontan");
         SpontanCHB.addKeyListener(E2Listener);
         AWTHelper.addComponentGI(this, SpontanCHB, -1, -1, 
                                     0, 1, 0,  20, 0, 0, GridBagConstraints.WEST, 0);

         InrogenCHB = new Checkbox("Interrogation gen.");
         InrogenCHB.addKeyListener(E2Listener);
         AWTHelper.addComponentGI(this, InrogenCHB, -1, -1, 
                                     0, 1, 0,  20, 0, 0, GridBagConstraints.WEST, 0);

         FileCHB = new Checkbox("File");
         FileCHB.addKeyListener(E2Listener);
         AWTHelper.addComponentGI(this, FileCHB, -1, -1, 
                                     0, 1, 0,  20, 0, 0, GridBagConstraints.WEST, 0);

         OthersCHB = new Checkbox("Others");
         OthersCHB.addKeyListener(E2Listener);
         AWTHelper.addComponentGI(this, OthersCHB, -1, -1, 
                                     0, 1, 0,  20, 0, 0, GridBagConstraints.WEST, 0);

         // * * *       * *     Section labeled 'Address filter'    *  *       * * *          

         RLabel Heading3 = new RLabel(CPTTGui.Localizer
                                         .getL10nCleartext("L10nCPTTGuiMsgFiltAddrFilter")+":");
         CPTTGui.FontMGR.applyHeading2Style(Heading3);

         AWTHelper.addComponentGI(this, Heading3, -1, -1, 
                               0, 1, 10, 10, 0, 10, GridBagConstraints.WEST, 0);

         Panel FAddressFilterPanel = new Panel(new GridBagLayout());

         ApplyLlAddrFilterCHB = new Checkbox(CPTTGui.Localizer
                                      .getL10nCleartext("L10nGuiMsgFilterApplyLlAddrFilter"));
         ApplyLlAddrFilterCHB.addKeyListener(E2Listener);
         // AWT fires item events only for user clicks and not for setState, so showFrame and
         // setShowAll set the text field enablement themselves instead of relying on this
         // listener.
         ApplyLlAddrFilterCHB.addItemListener(new ItemListener()
            {
            public void itemStateChanged(ItemEvent IE)
               {
               if(IE.getStateChange() == ItemEvent.SELECTED)
                  CPTTMsgViewFiltIec101Dlg.this.LlAddrTXF.setEnabled(true);
               else
                  CPTTMsgViewFiltIec101Dlg.this.LlAddrTXF.setEnabled(false);
               } // END: public void itemStateChanged(ItemEvent IE)
            }); 
                  
         AWTHelper.addComponentGI(FAddressFilterPanel, ApplyLlAddrFilterCHB, -1, -1, 
                               1, 1, 0, 0, 0, 0, GridBagConstraints.WEST, 0);

         // Starts empty with 20 columns; showFrame fills it from LlAddrFilter and sets its enabled
         // state each time the dialog opens.
         LlAddrTXF = new RTextField("", 20);
         CPTTGui.FontMGR.applyTextFieldStyle(LlAddrTXF);
         LlAddrTXF.addKeyListener(E2Listener);
         CPTTMsgViewFilt.setToolTipIec101n4(LlAddrTXF);
         AWTHelper.addComponentGI(FAddressFilterPanel, LlAddrTXF, -1, -1, 
                               0, 1, 0,  5, 0, 0, GridBagConstraints.WEST, 0);

         ApplyAddressFilterCHB = new Checkbox(CPTTGui.Localizer
                                             .getL10nCleartext("L10nGuiMsgFilterApplyAddrFilter"));
         ApplyAddressFilterCHB.addKeyListener(E2Listener);
         // Same pairing as for the link address: selecting the checkbox enables AddressTXF and
         // deselecting it disables the field.
         ApplyAddressFilterCHB.addItemListener(new ItemListener()
            {
            public void itemStateChanged(ItemEvent IE)
               {
               if(IE.getStateChange() == ItemEvent.SELECTED)
                  CPTTMsgViewFiltIec101Dlg.this.AddressTXF.setEnabled(true);
               else
                  CPTTMsgViewFiltIec101Dlg.this.AddressTXF.setEnabled(false);
               } // END: public void itemStateChanged(ItemEvent IE)
            }); 
                  
         AWTHelper.addComponentGI(FAddressFilterPanel, ApplyAddressFilterCHB, -1, -1, 
                               1, 1, 0, 0, 0, 0, GridBagConstraints.WEST, 0);

         AddressTXF = new RTextField("", 20);
         CPTTGui.FontMGR.applyTextFieldStyle(AddressTXF);
         AddressTXF.addKeyListener(E2Listener);
         CPTTMsgViewFilt.setToolTipIec101n4(AddressTXF);
         AWTHelper.addComponentGI(FAddressFilterPanel, AddressTXF, -1, -1, 
                               0, 1, 0,  5, 0, 0, GridBagConstraints.WEST, 0);

         AWTHelper.addComponentGI(this, FAddressFilterPanel, -1, -1, 
                              0, 1, 0, 20,  5, 10, GridBagConstraints.WEST, 0);

         // * * * * Addressfilter panel ends here                           * * *      


         
         // * * * * * * * * * * *     Buttons section below the line     * * * * * * * * * *

         Panel Foutern = new Panel(new FlowLayout(FlowLayout.RIGHT, 5, 0));

         Button ShowAllButton = new RButton(CPTTGui.Localizer
                                                       .getL10nCleartext("L10nGuiShowAll"));

         ShowAllButton.addKeyListener(E2Listener1);
         // setEnterActionTarget is called on E2Listener with ShowAll, FilterAll and Accept in
         // turn, so Accept is the last target handed to it.
         E2Listener.setEnterActionTarget(ShowAllButton);
         ShowAllButton.addActionListener(new ActionListener()
            {
            public void actionPerformed(ActionEvent Ae)
               {
               // true checks every type and COT option and also switches both address filters off.
               CPTTMsgViewFiltIec101Dlg.this.setShowAll(true);
               }
            });
         Foutern.add(ShowAllButton);

         Button FilterAllButton = new RButton(CPTTGui.Localizer
                                                       .getL10nCleartext("L10nGuiFilterAll"));
         FilterAllButton.addKeyListener(E2Listener1);
         E2Listener.setEnterActionTarget(FilterAllButton);
         FilterAllButton.addActionListener(new ActionListener()
            {
            public void actionPerformed(ActionEvent Ae)
               {
               // false unchecks every type and COT option but leaves the address filter section
               // unchanged.
               CPTTMsgViewFiltIec101Dlg.this.setShowAll(false);
               }
            });
         Foutern.add(FilterAllButton);

         AWTHelper.addComponentGI(this, 
                                  Foutern, -1, -1, 1, 1, 10, 10, 5, 10, GridBagConstraints.WEST, 0);

         Panel Bspace = new Panel(new FlowLayout(FlowLayout.RIGHT, 5, 0));

         Button AcceptButton = new RButton(CPTTGui.Localizer
                                           .getL10nCleartext("L10nGuiAccept"));

         AcceptButton.addKeyListener(E2Listener1);
         E2Listener.setEnterActionTarget(AcceptButton);
         AcceptButton.addActionListener(new ActionListener()
            {
            public void actionPerformed(ActionEvent Ae)  
               {
               // Validates into a fresh object that is then dropped, so no filter held elsewhere
               // is touched here; on failure the error dialog appears and this dialog stays open
               // so the values can be corrected.
               if(CPTTMsgViewFiltIec101Dlg.this.getMessageFilter(
                                       new CPTTMsgViewModeNFilter(), true) == true)
                  {
                  CPTTMsgViewFiltIec101Dlg.this.AcceptPressed = true;
                  CPTTMsgViewFiltIec101Dlg.this.setVisible(false);
                  } // END: if(CPTTMsgViewFiltIec101Dlg.this.getMessageFilter(...
               } 
            }); // END: addActionListener(new ActionListener()
         Bspace.add(AcceptButton);

         Button CancelButton = new RButton(CPTTGui.Localizer
                                                       .getL10nCleartext("L10nGuiCancel"));
         CancelButton.addKeyListener(E2Listener1);
         CancelButton.addActionListener(new ActionListener()
            {
            public void actionPerformed(ActionEvent Ae)  
               {
               // Only hides the dialog; AcceptPressed keeps the false value that showFrame set, so
               // isAccept reports no acceptance.
               CPTTMsgViewFiltIec101Dlg.this.setVisible(false);
               } 
            }); 
         Bspace.add(CancelButton);
         AWTHelper.addComponentGI(this, Bspace, -1, -1, 
                              0, 1, 10, 10, 5, 10, GridBagConstraints.EAST, 0);

         addWindowListener(new RWndwListener(this, AddressTXF, ApplyAddressFilterCHB));
         } // END: try
      catch(Exception ex)
         {
         ex.printStackTrace();
         } // END: catch(Exception ex)

      // Sizes the dialog to its components once here; showFrame does not repack when it changes
      // texts or states.
      pack();
      } // END: CPTTMsgViewFiltIec101Dlg(Frame parent_frame)

   /**
    * Lets RWmInfo decide the window background, with AWT's own background value passed in as the
    * argument.
    */
   public Color getBackground()
      {
      return(RWmInfo.getWindowBackground(super.getBackground()));
      } // END: public Color getBackground()

   /**
    * Show the dialog - with the actual set of filter parameters,
    * which is passed as parameter DFF, filled in to the display.
    * 
    * @param DFF Description of the message filters 
    */
   public void showFrame(CPTTMsgViewModeNFilter DFF)
      {
      // The title combines the configured window title prefix, the station name and a localized
      // caption, and is rebuilt on every call.
      setTitle(CPTTGui.Parameters.getCPTTWindowTitlePrefix()
                  + CPTTGui.Parameters.Stationname + " - "
                        + CPTTGui.Localizer
                                      .getL10nCleartext("L10nCPTTGuiViewMsgFilter"));

      // Each bit from 0x1 to 0x800 sets one type checkbox. For example, FunctionTypeFilter 0x1011
      // checks M_SP_CHB, M_ME_CHB and, further down, SpontanCHB, and unchecks the other fourteen.
      if(0 != (DFF.FunctionTypeFilter & 0x1))
         M_SP_CHB.setState(true);
      else
         M_SP_CHB.setState(false);

      if(0 != (DFF.FunctionTypeFilter & 0x2))
         M_DP_CHB.setState(true);
      else
         M_DP_CHB.setState(false);

      if(0 != (DFF.FunctionTypeFilter & 0x4))
         M_ST_CHB.setState(true);
      else
         M_ST_CHB.setState(false);

      if(0 != (DFF.FunctionTypeFilter & 0x8))
         M_BO_CHB.setState(true);
      else
         M_BO_CHB.setState(false);

      if(0 != (DFF.FunctionTypeFilter & 0x10))
         M_ME_CHB.setState(true);
      else
         M_ME_CHB.setState(false);

      if(0 != (DFF.FunctionTypeFilter & 0x20))
         M_IT_CHB.setState(true);
      else
         M_IT_CHB.setState(false);

      if(0 != (DFF.FunctionTypeFilter & 0x40))
         M_EP_CHB.setState(true);
      else
         M_EP_CHB.setState(false);

      if(0 != (DFF.FunctionTypeFilter & 0x80))
         M_PS_CHB.setState(true);
      else
         M_PS_CHB.setState(false);

      if(0 != (DFF.FunctionTypeFilter & 0x100))
         C_Star_CHB.setState(true);
      else
         C_Star_CHB.setState(false);

      if(0 != (DFF.FunctionTypeFilter & 0x200))
         F_Star_CHB.setState(true);
      else
         F_Star_CHB.setState(false);

      if(0 != (DFF.FunctionTypeFilter & 0x400))
         P_Star_CHB.setState(true);
      else
         P_Star_CHB.setState(false);

      if(0 != (DFF.FunctionTypeFilter & 0x800))
         M_EI_CHB.setState(true);
      else
         M_EI_CHB.setState(false);
         
      // * * *  * *   C O T   f i l t e r   p a r a m e t e r s   * * *  * * *

      if(0 != (DFF.FunctionTypeFilter & 0x1000))
         SpontanCHB.setState(true);
      else
         SpontanCHB.setState(false);

      if(0 != (DFF.FunctionTypeFilter & 0x2000))
         PeriodicCHB.setState(true);
      else
         PeriodicCHB.setState(false);

      if(0 != (DFF.FunctionTypeFilter & 0x4000))
         InrogenCHB.setState(true);
      else
         InrogenCHB.setState(false);

      if(0 != (DFF.FunctionTypeFilter & 0x8000))
         FileCHB.setState(true);
      else
         FileCHB.setState(false);

      if(0 != (DFF.FunctionTypeFilter & 0x10000))
         OthersCHB.setState(true);
      else
         OthersCHB.setState(false);

      // Re-enabled first because an earlier call may have disabled it for a protocol without a
      // link address; the protocol checks further down disable it again where needed.
      ApplyLlAddrFilterCHB.setEnabled(true);
      
      // The checkbox state and the text field enablement follow bit 0x2000 together, matching what
      // the item listener would do after a click.
      if(0 != (DFF.ViewModeBits & 0x2000))           // Apply link address filter
         {
         ApplyLlAddrFilterCHB.setState(true);
         LlAddrTXF.setEnabled(true);
         }
      else
         {
         ApplyLlAddrFilterCHB.setState(false);
         LlAddrTXF.setEnabled(false);
         } // END: Else Part of 'if(0 != (DFF.ViewModeBits & 0x2000))'

      if(0 != (DFF.ViewModeBits & 0x100))                 // Apply address filter
         {
         ApplyAddressFilterCHB.setState(true);
         AddressTXF.setEnabled(true);
         }
      else
         {
         ApplyAddressFilterCHB.setState(false);
         AddressTXF.setEnabled(false);
         } // END: Else Part of 'if(0 != (DFF.ViewModeBits & 0x100))'

      // resetBackgroundDefault removes any error colouring that markBackgroundErrorneous may have
      // left on the fields after a rejected Accept.
      LlAddrTXF.setText(DFF.LlAddrFilter);
      LlAddrTXF.resetBackgroundDefault();
      AddressTXF.setText(DFF.Lvl1AddrFilter);
      AddressTXF.resetBackgroundDefault();

      // The link address controls are disabled for IEC 60870-5-101 with LinkAddressLength 0 and
      // for IEC 60870-5-104. This runs after the state was restored, so a set 0x2000 bit still
      // shows as a checked but disabled box.
      if((jCPComprot.IEC60870_5_101 == CPTTGui.Parameters.Protocol)
                          && (0 == CPTTGui.Parameters.LinkAddressLength))
         {
         ApplyLlAddrFilterCHB.setEnabled(false);
         LlAddrTXF.setEnabled(false);
         }
      else
         {
         if(CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_104)
            {
            ApplyLlAddrFilterCHB.setEnabled(false);
            LlAddrTXF.setEnabled(false);
            } // END: if(CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_104)
         } // END: Else Part of 'if(jCPComprot.IEC... (jCPComprot.IEC60870_5_101 ==...)'

      // Reset before showing. setVisible blocks for this modal dialog until it is hidden, so
      // isAccept can be read as soon as showFrame returns.
      AcceptPressed = false;
      setVisible(true);
      } // END: public void showFrame(CPTTMsgViewModeNFilter DFF)

   /**
    * Has the user checked this dialog with Accept? 
    * 
    * @return TRUE - User has clicked with Accept - FALSE: Alternative decision.
    */
   public boolean isAccept()
      {
      return(AcceptPressed);
      } // END: public boolean isAccept()

   /**
    * Retrieve the filter specification from this dialog and 
    * set that into the specified CPTTMsgViewModeNFilter DFF. 
    * Malformed address values are reported in an error dialog.
    *  
    * @param DFF FilterDefinition instance
    * @param title_check TRUE: validate the applied address filter values.
    *                    FALSE: take them over without validation.
    * 
    * @return TRUE if no malformed value was found, FALSE otherwise.
    */
   public boolean getMessageFilter(CPTTMsgViewModeNFilter DFF, 
                                                   boolean title_check)
      {
      // Error is the return value: it starts true and turns false on any rejected address, so true
      // means every checked value passed.
      boolean Error = true;
      StringBuffer EBuffer = new StringBuffer();

      // All seventeen bits are rebuilt from the checkboxes. For example, with only M_DP_CHB and
      // FileCHB checked the result is 0x2 | 0x8000 = 0x8002.
      DFF.FunctionTypeFilter = 0;
      
      if(M_SP_CHB.getState() == true)
         DFF.FunctionTypeFilter |= 0x1;

      if(M_DP_CHB.getState() == true)
         DFF.FunctionTypeFilter |= 0x2;

      if(M_ST_CHB.getState() == true)
         DFF.FunctionTypeFilter |= 0x4;

      if(M_BO_CHB.getState() == true)
         DFF.FunctionTypeFilter |= 0x8;

      if(M_ME_CHB.getState() == true)
         DFF.FunctionTypeFilter |= 0x10;

      if(M_IT_CHB.getState() == true)
         DFF.FunctionTypeFilter |= 0x20;

      if(M_EP_CHB.getState() == true)
         DFF.FunctionTypeFilter |= 0x40;

      if(M_PS_CHB.getState() == true)
         DFF.FunctionTypeFilter |= 0x80;

      if(C_Star_CHB.getState() == true)
         DFF.FunctionTypeFilter |= 0x100;

      if(F_Star_CHB.getState() == true)
         DFF.FunctionTypeFilter |= 0x200;

      if(P_Star_CHB.getState() == true)
         DFF.FunctionTypeFilter |= 0x400;

      if(M_EI_CHB.getState() == true)
         DFF.FunctionTypeFilter |= 0x800;

      if(SpontanCHB.getState() == true)
         DFF.FunctionTypeFilter |= 0x1000;

      if(PeriodicCHB.getState() == true)
         DFF.FunctionTypeFilter |= 0x2000;

      if(InrogenCHB.getState() == true)
         DFF.FunctionTypeFilter |= 0x4000;

      if(FileCHB.getState() == true)
         DFF.FunctionTypeFilter |= 0x8000;

      if(OthersCHB.getState() == true)
         DFF.FunctionTypeFilter |= 0x10000;

      // ~0x3d00 clears bits 0x100, 0x400, 0x800, 0x1000 and 0x2000 and keeps all others. Only
      // 0x2000 and 0x100 are set again below, from the two apply checkboxes.
      DFF.ViewModeBits &= ~0x3d00;

      // The state is read even when showFrame disabled the checkbox, so a checked but disabled
      // link address box still sets 0x2000.
      if(ApplyLlAddrFilterCHB.getState() == true)
         DFF.ViewModeBits |= 0x2000;

      if(ApplyAddressFilterCHB.getState() == true)
         DFF.ViewModeBits |= 0x100;
         
      String TestValue;
      Errorcode LibErrorcode;
      long Maxvalue;

      // The link address is checked only for IEC 60870-5-101 with a nonzero link address length,
      // validation requested and the filter applied; in every other case the trimmed text is
      // stored unchecked.
      TestValue = LlAddrTXF.getText().trim();
      if((jCPComprot.IEC60870_5_101 == CPTTGui.Parameters.Protocol)
                           && (0 != CPTTGui.Parameters.LinkAddressLength)
                              && (title_check == true)
                                   && (ApplyLlAddrFilterCHB.getState() == true))
         {
         // Upper bound from LinkAddressLength: 2 gives 65535 and 1 gives 255. Any other value
         // reaching this point gives 0, since 0 was excluded above.
         if(2 == CPTTGui.Parameters.LinkAddressLength)
            Maxvalue = 65535;
         else 
            {
            if(1 == CPTTGui.Parameters.LinkAddressLength)
               Maxvalue = 255;
            else // No address at all ..
               Maxvalue = 0;
            } // END: Else Part of 'if(2 == CPTTGui.Parameters.LinkAddressLength)'

         // The range 0 to Maxvalue and StructuredLAFormat go to testValueFilter. Only Errorcode.OK
         // stores the text; otherwise LlAddrFilter keeps the value it had before.
         LibErrorcode = CPTTGui.CPlib
                .testValueFilter(TestValue, 0, Maxvalue,
                                  CPTTGui.Parameters.StructuredLAFormat, true);

         if(Errorcode.OK == LibErrorcode)
            DFF.LlAddrFilter = TestValue;
         else
            {
            // The field is coloured as faulty and its error description is collected, so one
            // dialog at the end can report both address fields.
            LlAddrTXF.markBackgroundErrorneous();
            Error = false;
            CPTTMsgViewFilt
                           .appendErrorDescription(EBuffer, "LL Addr.",
                                                                    LibErrorcode);
            } // END: Else Part of 'if(Errorcode.OK == LibErrorcode)'
         }
      else
         {
         DFF.LlAddrFilter = TestValue;
         } // END: Else Part of 'if(jCPComprot.IEC60870_5_101 == CPTTGui.Parameters.Protocol)'

      TestValue = AddressTXF.getText().trim();
      // The common address is checked for any protocol, but only when validation is requested and
      // its apply checkbox is set.
      if((title_check == true)
                           && (ApplyAddressFilterCHB.getState() == true))
         {
         // IEC 60870-5-104 always allows up to 65535. Otherwise CommonAddressLength 2 gives 65535,
         // 1 gives 255 and any other value gives 0.
         if(jCPComprot.IEC60870_5_104 == CPTTGui.Parameters.Protocol)
            Maxvalue = 65535;
         else
            {
            if (2 == CPTTGui.Parameters.CommonAddressLength)
               Maxvalue = 65535;
            else 
               {
               if(1 == CPTTGui.Parameters.CommonAddressLength)
                  Maxvalue = 255;
               else // No address at all ..
                  Maxvalue = 0;
               } // END: Else Part of 'if(2 == CPTTGui.Parameters.CommonAddre...'
            } // END: Else Part of 'if(jCPComprot.IEC60870_5_104 == ...'

         // Same test as for the link address but with StructuredCAFormat; on a rejected value
         // Lvl1AddrFilter keeps its previous content.
         LibErrorcode = CPTTGui.CPlib
                .testValueFilter(TestValue, 0, Maxvalue,
                                          CPTTGui.Parameters.StructuredCAFormat, true);

         if(Errorcode.OK == LibErrorcode)
            DFF.Lvl1AddrFilter = TestValue;
         else
            {
            AddressTXF.markBackgroundErrorneous();
            Error = false;
            CPTTMsgViewFilt
                           .appendErrorDescription(EBuffer, "Address", LibErrorcode);
            } // END: Else Part of 'if(Errorcode.OK == LibErrorcode)'
         }
      else
         {
         DFF.Lvl1AddrFilter = TestValue;
         } // END: Else Part of 'if((title_check == true) && ...'

      // A single error dialog carries the descriptions gathered for both fields. DFF keeps the
      // bits written above even when false is returned.
      if(0 < EBuffer.length())
         {
         // The cast holds because the constructor passes a Frame as the parent.
         new RMessageDialog((Frame) getParent(), MessageClass.ERROR,
                                   "Malformed value(s):" + EBuffer.toString()).show();
         } // END: if(0 < EBuffer.length())

      return(Error);
      } // END: public boolean getMessageFilter(CPTTMsgViewModeNFilter DFF, boolean title_check)

   /**
    * Handle the press of either "Filter all" or "ShowAll".
    * 
    * @param ShowAll TRUE: check all filter options and clear the address
    *                filters, FALSE: uncheck all filter options.
    */
   void setShowAll(boolean ShowAll)
      {
      // Every type and COT checkbox takes the same state, so the next getMessageFilter yields
      // either all seventeen bits or none.
      M_SP_CHB.setState(ShowAll);
      M_DP_CHB.setState(ShowAll);
      M_ST_CHB.setState(ShowAll);
      M_BO_CHB.setState(ShowAll);
      M_ME_CHB.setState(ShowAll);
      M_IT_CHB.setState(ShowAll);
      M_EP_CHB.setState(ShowAll);
      M_PS_CHB.setState(ShowAll);
      
      C_Star_CHB.setState(ShowAll);
      F_Star_CHB.setState(ShowAll);
      P_Star_CHB.setState(ShowAll);
      
      M_EI_CHB.setState(ShowAll);

      SpontanCHB.setState(ShowAll);
      PeriodicCHB.setState(ShowAll);
      InrogenCHB.setState(ShowAll);
      FileCHB.setState(ShowAll);
      OthersCHB.setState(ShowAll);

      // Only ShowAll unchecks both apply boxes and disables their fields, the typed address text
      // stays in place, and Filter all leaves the address section as it is. setState fires no item
      // event, so the fields are disabled here directly.
      if(true == ShowAll)
         {
         ApplyLlAddrFilterCHB.setState(! ShowAll);
         LlAddrTXF.setEnabled(false);

         ApplyAddressFilterCHB.setState(! ShowAll);
         AddressTXF.setEnabled(false);
         } // END: if(true == ShowAll)

      } // END: void setShowAll(boolean ShowAll)

   } // END: class CPTTMsgViewFiltIec101Dlg
