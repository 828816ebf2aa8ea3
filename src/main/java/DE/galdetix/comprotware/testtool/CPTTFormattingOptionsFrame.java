/*
 * Shows a non-resizable AWT frame where the user edits a working copy of the message view mode and
 * filter settings. showFrame clones CPTTGui.Parameters.MsgViewModeNFilter into
 * CurrentMessageFilter and loads its ViewModeEnum and ViewModeBits into checkboxes and choices. It
 * also enables or disables controls according to CPTTGui.Parameters.Protocol. Accept writes the
 * control states back as bit masks, stores the copy in the parameters and asks the main frame to
 * apply it, while Cancel only hides the frame. CurrentMessageFilter is first set in showFrame, so
 * showFrame has to run before Accept or the filter button is used.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RWndwListener;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Frame to set the display and monitoring options of CProTestTool
 */
class CPTTFormattingOptionsFrame extends Frame
{
  private static final long serialVersionUID = 5928216314749333553L;
  /**
   * These three fixed labels are the items of NomCHC, and showFrame and Accept compare against
   * them to map the choice to and from the 0x30 bits of ViewModeEnum.
   */
  private final static String NATIVE_ONLY = "Native only"; //MMI no translation.
  private final static String NATIVE_NOM = "Native&Nom"; //MMI no translation.
  private final static String NOM_ONLY = "Nom only"; //MMI no translation.
  /**
   * BRIEF and VERBOSE are static, so they are shared by all instances and overwritten with
   * localized text each time a frame is constructed; ModeEnumCHC holds them as items, and Accept
   * compares the selection against them.
   */
  static String BRIEF;
  static String VERBOSE;
  Checkbox DateCHB;
  Checkbox HexdumpCHB;
  Checkbox TransportationLayerCHB;
  Checkbox DissectWarningCHB;
  Checkbox DissectErrorCHB;
  Checkbox NamesCHB;
  Choice ModeEnumCHC;
  Choice EthernetFrameCHC;
  Choice NomCHC;
  private Button FilterBTN;
  private Panel ButtonsPNL;
  /**
   * This is the working copy that the filter button and Accept edit; the stored parameters see it
   * only when Accept assigns it back.
   */
  CPTTMsgViewModeNFilter CurrentMessageFilter;

  /**
   * Construct frame
   */
  public CPTTFormattingOptionsFrame()
  {
    super("");
    setLayout(new GridBagLayout());
    // The option controls get their own listener so that Enter can be routed to Accept (see
    // setEnterActionTarget below), while the buttons use a separate listener without that target.
    RE2KeyListener BTNKeyListener = RE2KeyListener.createListener(this);
    RE2KeyListener OptionKeyListener = RE2KeyListener.createListener(this);

    CPTTGui.FontMGR.applyLabelStyle(this);
    // The localized mode texts must be known before ModeEnumCHC is filled with them below.
    BRIEF = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiViewOptsEnumBrief");
    VERBOSE = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiViewOptsEnumVerbose");
    try
    {
      ///// Options heading
      RLabel options_HDR = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiViewOptions:"));
      CPTTGui.FontMGR.applyHeading2Style(options_HDR);
      AWTHelper.addComponentGI(this, options_HDR,-1,-1, 0,1, 10,10, 5,10,GridBagConstraints.WEST, 0);
      ModeEnumCHC = new Choice();
      CPTTGui.FontMGR.applyChoiceStyle(ModeEnumCHC);
      ModeEnumCHC.addKeyListener(OptionKeyListener);
      ModeEnumCHC.add(BRIEF);
      ModeEnumCHC.add(VERBOSE);
      AWTHelper.addComponentGI(this, ModeEnumCHC,-1,-1, 1,1, 0,20, 3,0,GridBagConstraints.WEST, 0);
      AWTHelper.addComponentGI(this, new RLabel("<b>/<v>"),-1,-1, 0,1, 0,5, 3,10,GridBagConstraints.EAST, 0);
      ///// DateTime
      DateCHB = new Checkbox(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiViewOptsBitsDate"));
      DateCHB.addKeyListener(OptionKeyListener);
      AWTHelper.addComponentGI(this, DateCHB,-1,-1, 0,1, 0,20, 0,10,GridBagConstraints.WEST, 0);
      ///// Hexdump
      HexdumpCHB = new Checkbox(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiViewOptsBitsHexdump"));
      HexdumpCHB.addKeyListener(OptionKeyListener);
      AWTHelper.addComponentGI(this, HexdumpCHB,-1,-1, 1,1, 0,20, 0,0,GridBagConstraints.WEST, 0);
      ///// h
      AWTHelper.addComponentGI(this, new RLabel("<h>"),-1,-1, 0,1, 0,5, 0,10,GridBagConstraints.EAST, 0);
      ///// Transportation Layer
      TransportationLayerCHB = new Checkbox(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiViewOptsBitsTransportLyr"));
      TransportationLayerCHB.addKeyListener(OptionKeyListener);
      AWTHelper.addComponentGI(this, TransportationLayerCHB,-1,-1, 1,1, 0,20, 0,0,GridBagConstraints.WEST, 0);
      ///// l
      AWTHelper.addComponentGI(this, new RLabel("<l>"),-1,-1, 0,1, 0,5, 0,10,GridBagConstraints.EAST, 0);
      ///// Dissection
      DissectWarningCHB = new Checkbox(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiViewOptsBitsDissectWarning"));
      DissectWarningCHB.addKeyListener(OptionKeyListener);
      AWTHelper.addComponentGI(this, DissectWarningCHB,-1,-1, 0,1, 0,20, 0,0,GridBagConstraints.WEST, 0);
      DissectErrorCHB = new Checkbox(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiViewOptsBitsDissectError"));
      DissectErrorCHB.addKeyListener(OptionKeyListener);
      AWTHelper.addComponentGI(this, DissectErrorCHB,-1,-1, 0,1, 0,20, 0,0,GridBagConstraints.WEST, 0);
      ///// Names
      NamesCHB = new Checkbox(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiViewOptsBitsNames"));
      NamesCHB.addKeyListener(OptionKeyListener);
      AWTHelper.addComponentGI(this, NamesCHB,-1,-1, 1,1, 0,20, 0,0,GridBagConstraints.WEST, 0);
      ///// n
      AWTHelper.addComponentGI(this, new RLabel("<n>"),-1,-1, 0,1, 0,5, 0,10,GridBagConstraints.EAST, 0);
      ///// Nom mode
      NomCHC = new Choice();
      CPTTGui.FontMGR.applyChoiceStyle(NomCHC);
      NomCHC.addKeyListener(OptionKeyListener);
      NomCHC.add(NATIVE_ONLY);
      NomCHC.add(NATIVE_NOM);
      NomCHC.add(NOM_ONLY);
      AWTHelper.addComponentGI(this, NomCHC,-1,-1, 1,1, 0,20, 0,0,GridBagConstraints.WEST, 0);
      ///// m
      AWTHelper.addComponentGI(this, new RLabel("<m>"),-1,-1, 0,1, 0,5, 0,10,GridBagConstraints.EAST, 0);
      ///// Ethernet Frame
      EthernetFrameCHC = new Choice();
      CPTTGui.FontMGR.applyChoiceStyle(EthernetFrameCHC);
      EthernetFrameCHC.addKeyListener(OptionKeyListener);
      EthernetFrameCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiViewOptsEnumNoFrame"));
      EthernetFrameCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiViewOptsEnumTCPHeader"));
      EthernetFrameCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiViewOptsEnumEthernetFrame"));
      // Accept and showFrame identify these items by their localized text, not by position, so the
      // item texts must match the keys used there.
      AWTHelper.addComponentGI(this, EthernetFrameCHC,-1,-1, 0,1, 0,20, 3,10,GridBagConstraints.WEST, 0);
      ///// Message filter
      FilterBTN = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiViewMsgFilter"));
      FilterBTN.addKeyListener(BTNKeyListener);
      FilterBTN.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent ae)
        {
          // The editor receives this frame and the current working copy, and its return value
          // replaces CurrentMessageFilter, so a later Accept publishes the edited filter.
          CurrentMessageFilter = CPTTGui.MainFRM.ViewALR.EditMessageFilter(CPTTFormattingOptionsFrame.this,
              CurrentMessageFilter);
        }
      });
      AWTHelper.addComponentGI(this, FilterBTN,-1,-1, 0,1, 5,20, 0,10,GridBagConstraints.WEST, 0);
      //// Accept, Cancel
      ButtonsPNL = new Panel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
      Button AcceptBTN = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiAccept"));
      AcceptBTN.addKeyListener(BTNKeyListener);
      // Pressing Enter in any option control is tied to the Accept button through this target.
      OptionKeyListener.setEnterActionTarget(AcceptBTN);
      AcceptBTN.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent ae)
        {
          // The selection is read before the enabled check and is only used when the choice is
          // enabled.
          String Choice = (String)ModeEnumCHC.getSelectedObjects()[0];
          // A disabled control shows no saved state, so its bits are left as they are.
          if (ModeEnumCHC.isEnabled())
          {
            // Bits 0 and 1 are cleared, then bit 0 is set for Verbose, and Brief adds nothing; for
            // example 0x23 with Verbose becomes 0x20 | 1 = 0x21, although showFrame reads only bit
            // 0 back.
            CurrentMessageFilter.ViewModeEnum &= ~3;
            if (Choice.equals(BRIEF))
              CurrentMessageFilter.ViewModeEnum |= 0;
            else
              CurrentMessageFilter.ViewModeEnum |= 1;
          }
          // The date (1) and hexdump (4) bits are written unconditionally, because showFrame never
          // disables these two checkboxes.
          if (DateCHB.getState())
            CurrentMessageFilter.ViewModeBits |= 1;
          else
            CurrentMessageFilter.ViewModeBits &= ~1;
          if (HexdumpCHB.getState())
            CurrentMessageFilter.ViewModeBits |= 4;
          else
            CurrentMessageFilter.ViewModeBits &= ~4;
          // The enabled state of this checkbox stands in for the whole group, since showFrame
          // enables and disables it together with the dissection, names and Nom controls.
          if (TransportationLayerCHB.isEnabled())
          {
            if (TransportationLayerCHB.getState())
              CurrentMessageFilter.ViewModeBits |= 16;
            else
              CurrentMessageFilter.ViewModeBits &= ~16;
            if (DissectWarningCHB.getState())
              CurrentMessageFilter.ViewModeBits |= 65536;
            else
              CurrentMessageFilter.ViewModeBits &= ~65536;
            // The error bit is inverted: a ticked checkbox clears 32768, and showFrame maps a set
            // bit to an unticked box in the same way.
            if (DissectErrorCHB.getState())
              CurrentMessageFilter.ViewModeBits &= ~32768;
            else
              CurrentMessageFilter.ViewModeBits |= 32768;
            if (NamesCHB.getState())
              CurrentMessageFilter.ViewModeBits |= 512;
            else
              CurrentMessageFilter.ViewModeBits &= ~512;
            Choice = (String)NomCHC.getSelectedObjects()[0];
            // The Nom field is cleared first, then 16 marks Nom only, 32 marks Native&Nom and 0
            // marks Native only; for example 0x35 with Native&Nom becomes 0x05 | 32 = 0x25.
            CurrentMessageFilter.ViewModeEnum &= ~0x30; // No bits set
            if (Choice.equals(NOM_ONLY))
              CurrentMessageFilter.ViewModeEnum |= 16;
            else if (Choice.equals(NATIVE_NOM))
              CurrentMessageFilter.ViewModeEnum |= 32;
            else //NATIVE ONLY
              CurrentMessageFilter.ViewModeEnum |= 0;
          }
          Choice = (String)EthernetFrameCHC.getSelectedObjects()[0];
          if (EthernetFrameCHC.isEnabled())
          {
            // The frame field (0xC) is cleared, then the Ethernet frame choice gives 4 and the TCP
            // header choice gives 8; no frame leaves both bits zero, and the texts are fetched
            // again from the localizer with the same keys as the items.
            CurrentMessageFilter.ViewModeEnum &= ~0xC; // No bits set
            if (Choice.equals(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiViewOptsEnumEthernetFrame")))
            {
              CurrentMessageFilter.ViewModeEnum |= 4;
            }
            else if (Choice.equals(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiViewOptsEnumTCPHeader")))
            {
              CurrentMessageFilter.ViewModeEnum |= 8;
            }
          }
          // The frame is hidden, then the working copy becomes the stored filter and the main
          // frame applies it; the next showFrame clones again, so later edits do not touch the
          // stored object until the next Accept.
          setVisible(false);
          CPTTGui.Parameters.MsgViewModeNFilter = CurrentMessageFilter;
          CPTTGui.MainFRM.setDisplayModeNMessageFilter();
        }
      });
      ButtonsPNL.add(AcceptBTN);
      Button CancelBTN = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
      CancelBTN.addKeyListener(BTNKeyListener);
      CancelBTN.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent ae)
        {
          // Nothing is written back, and the next showFrame clones from the parameters again,
          // which discards any edits made here.
          setVisible(false);
        }
      });
      ButtonsPNL.add(CancelBTN);
      AWTHelper.addComponentGI(this, ButtonsPNL,-1,-1, 0,1, 10,10, 5,10,GridBagConstraints.EAST, 0);
      ///// Listeners
      addWindowListener(new RWndwListener(this, ModeEnumCHC));
    }
    catch (Exception e)
    {
      // An exception is only printed, and construction still continues to pack, so any control
      // after the failing step is not added.
      e.printStackTrace();
    }
    pack();
    setResizable(false);
  }

  /**
   * {@inheritDoc}
   */
  public Color getBackground()
  {
    return (RWmInfo.getWindowBackground(super.getBackground()));
  }

  /**
   * Show the frame; Handles depending options also
   */
  public void showFrame()
  {
    // The title is the window title prefix, the station name, " - " and the localized caption.
    setTitle(CPTTGui.Parameters.getCPTTWindowTitlePrefix() + CPTTGui.Parameters.Stationname + " - " + CPTTGui.Localizer
        .getL10nCleartext("L10nCPTTGuiViewFormattingOptions"));
    try
    {
      // The clone keeps edits away from the stored parameters until Accept; if cloning throws, the
      // trace is printed and CurrentMessageFilter keeps its earlier value.
      CurrentMessageFilter = (CPTTMsgViewModeNFilter)CPTTGui.Parameters.MsgViewModeNFilter.clone();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Raw-data protocols disable the mode choice, and Accept then leaves the mode bits as they
    // are.
    if (CPTTGui.Parameters.Protocol == jCPComprot.RAW_DATA ||
        CPTTGui.Parameters.Protocol == jCPComprot.RAW_DATA_NETWORK)
    {
      ModeEnumCHC.setEnabled(false);
    }
    else
    {
      // Only bit 0 decides the mode: 0 selects Brief and 1 selects Verbose, so exactly one branch
      // matches.
      int ModeBits = CurrentMessageFilter.ViewModeEnum & 1;
      if (ModeBits == 0)
        ModeEnumCHC.select(BRIEF);
      else if (ModeBits == 1)
        ModeEnumCHC.select(VERBOSE);
      ModeEnumCHC.setEnabled(true);
    }
    // The date and hexdump boxes are loaded for every protocol and are never disabled.
    if ((CurrentMessageFilter.ViewModeBits & 1) != 0)
      DateCHB.setState(true);
    else
      DateCHB.setState(false);
    if ((CurrentMessageFilter.ViewModeBits & 4) != 0)
      HexdumpCHB.setState(true);
    else
      HexdumpCHB.setState(false);
    // For raw-data protocols these controls are disabled, and Accept then leaves their bits as
    // they are.
    if (CPTTGui.Parameters.Protocol == jCPComprot.RAW_DATA ||
        CPTTGui.Parameters.Protocol == jCPComprot.RAW_DATA_NETWORK)
    {
      TransportationLayerCHB.setEnabled(false);
      DissectWarningCHB.setEnabled(false);
      DissectErrorCHB.setEnabled(false);
      NamesCHB.setEnabled(false);
      NomCHC.setEnabled(false);
    }
    else
    {
      if ((CurrentMessageFilter.ViewModeBits & 16) != 0)
        TransportationLayerCHB.setState(true);
      else
        TransportationLayerCHB.setState(false);
      TransportationLayerCHB.setEnabled(true);
      if ((CurrentMessageFilter.ViewModeBits & 65536) != 0)
        DissectWarningCHB.setState(true);
      else
        DissectWarningCHB.setState(false);
      DissectWarningCHB.setEnabled(true);
      // The dissection error box is inverted: a set 32768 bit unticks it, matching the inversion
      // in Accept.
      if ((CurrentMessageFilter.ViewModeBits & 32768) != 0)
        DissectErrorCHB.setState(false);
      else
        DissectErrorCHB.setState(true);
      DissectErrorCHB.setEnabled(true);
      if ((CurrentMessageFilter.ViewModeBits & 512) != 0)
        NamesCHB.setState(true);
      else
        NamesCHB.setState(false);
      NamesCHB.setEnabled(true);
      // Only 16 and 32 map to their own items, so any other value, including both bits (0x30),
      // shows Native only.
      int NomBits = CurrentMessageFilter.ViewModeEnum & 0x30;
      if (NomBits == 16)
        NomCHC.select(NOM_ONLY);
      else if (NomBits == 32)
        NomCHC.select(NATIVE_NOM);
      else // 0 or undefined
        NomCHC.select(NATIVE_ONLY);
      NomCHC.setEnabled(true);
    }
    // Only these network protocols enable the frame choice. Other protocols disable it, and
    // Accept then leaves its bits as they are.
    if (CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_104
        || CPTTGui.Parameters.Protocol == jCPComprot.IEC61850
        || CPTTGui.Parameters.Protocol == jCPComprot.DNP3_IP
        || CPTTGui.Parameters.Protocol == jCPComprot.MODBUS_TCPIP
        || CPTTGui.Parameters.Protocol == jCPComprot.SAT_SSI 
        || CPTTGui.Parameters.Protocol == jCPComprot.HK_Electric_FEP
        || CPTTGui.Parameters.Protocol == jCPComprot.RAW_DATA_NETWORK)
    {
      // The value 4 maps to Ethernet frame and 8 maps to TCP header; 0 or both bits (0xC) show No
      // frame.
      int EthernetBits = CurrentMessageFilter.ViewModeEnum & 0xC;
      if (EthernetBits == 4)
        EthernetFrameCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiViewOptsEnumEthernetFrame"));
      else if (EthernetBits == 8)
        EthernetFrameCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiViewOptsEnumTCPHeader"));
      else //NOFRAME
        EthernetFrameCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiViewOptsEnumNoFrame"));
      EthernetFrameCHC.setEnabled(true);
    }
    else
    {
      // A disabled frame choice keeps whatever selection it had, and Accept ignores it.
      EthernetFrameCHC.setEnabled(false);
    }
    // The message filter button is enabled only for the listed serial and network protocols, so it
    // is disabled for the raw-data protocols and any protocol not named here.
    if (CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_101
        || CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_103
        || CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_104
        || CPTTGui.Parameters.Protocol == jCPComprot.DNP3_serial
        || CPTTGui.Parameters.Protocol == jCPComprot.DNP3_IP
        || CPTTGui.Parameters.Protocol == jCPComprot.MODBUS_serial
        || CPTTGui.Parameters.Protocol == jCPComprot.MODBUS_TCPIP
        || CPTTGui.Parameters.Protocol == jCPComprot.ABB_RP57x
        || CPTTGui.Parameters.Protocol == jCPComprot.ABB_SPABUS
        || CPTTGui.Parameters.Protocol == jCPComprot.LandisNGyr_TG809
        || CPTTGui.Parameters.Protocol == jCPComprot.HK_Electric_FEP)
    {
      FilterBTN.setEnabled(true);
    }
    else
    {
      FilterBTN.setEnabled(false);
    }
    //Show
    show();
  }

}
