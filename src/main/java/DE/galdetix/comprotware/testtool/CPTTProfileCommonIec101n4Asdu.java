/*
 * Builds and runs the application-layer part of a protocol profile panel for IEC 60870-5-101 and
 * -104. It covers address field lengths, the COT field length, structured CA and IOA address
 * formats, direction mode and several yes/no switches. The constructor lays out all controls on
 * the given panel in a fixed order and greys out what -104 fixes. showComponent copies a
 * CPTTParameters object into the controls, and collectNCheckParams writes them back, clearing the
 * Valid flag when a format field fails validation. Each structured format pairs a text field with
 * a choice, and the two are kept in step both ways. A nested CPTTProfileCommonAl section is built,
 * shown and collected at the same point in each pass.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RChoice;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RValidatedTxtFldWNote;
import DE.galdetix.coreware.awt.RValidatedTxtFldWNoteIface;
import DE.galdetix.coreware.awt.RYesNoToggleSwitch;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;

/**
 * Keeps references to the controls it creates so that showComponent and collectNCheckParams can
 * reach them later. The controls are added to the panel passed to the constructor, not to this
 * component.
 */
class CPTTProfileCommonIec101n4Asdu extends Component
{
  public static final String FVMId = "<$YEncHdrC: 1fk\\1m\\3t8dh1202$>";
  
  private Frame ParentFrm;
  /**
   * Protocol fixed at construction. It decides which length options are offered and which branch
   * showComponent and collectNCheckParams take.
   */
  private CPTTProtocol Protocol;
  private RLabel CommonAddrLengthLBL;
  private RLabel InfoObjAddrLengthLBL;
  private RChoice CommonAddrLengthCHC;
  private RChoice InfoObjAddrLengthCHC;
  /**
   * The COT label and choice are always enabled or disabled as a pair. For -104 the constructor
   * disables both, and showComponent re-enables them only when the private extension matches.
   */
  public RLabel COTLengthLBL;
  public RChoice COTLengthCHC;
  private RValidatedTxtFldWNote StructuredCAFormatVldTxtFld;
  private RChoice StructuredCAFormatCHC;
  private RValidatedTxtFldWNote StructuredIOAFormatVldTxtFld;
  private RChoice StructuredIOAFormatCHC;
  private RChoice DirModeCHC;
  private CPTTProfileCommonIec623515 ProfileCommonIec623515;
  private CPTTProfileCommonAl ProfileCommonAl;
  private RChoice AutoACTCONnACTTERMForControlsCHC;
  private RYesNoToggleSwitch AutoACTCONnACTTERMForControlsYntl;
  /**
   * The AutoGenResponse label and switch are enabled only while this switch is on. All switches
   * stay null when the CPTT mode check is true.
   */
  private RYesNoToggleSwitch InvokeQualMsgLstYntl;
  private RLabel AutoGenResponseLBL;
  private RYesNoToggleSwitch AutoGenResponseYntl;
  
  /**
   * Every control receives pRFrmKeyLst. If any step throws, the catch below only prints the trace,
   * so every field assigned after the failing step stays null.
   */
  public CPTTProfileCommonIec101n4Asdu(Frame pParentFrm, Panel pTabbedPanel, CPTTProtocol pProtocol, KeyListener pRFrmKeyLst)
  {
    ParentFrm = pParentFrm;
    Protocol = pProtocol;
    try
    {
      CPTTGui.UiStyleProfile.addLblHeading1(pTabbedPanel,
          CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfApplLyr:"));
      CPTTGui.UiStyleProfile.addLblHeading2(pTabbedPanel,
          CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfAccordStndrd"));
      
      CPTTGui.UiStyleProfile.addVertFillerXs(pTabbedPanel);
      
      Panel LclPnl = CPTTGui.UiStyleProfile.addPanelFlowLayout(pTabbedPanel,
          RLabel.createObj(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfIec10xAddrFldLen:")));
      
      CommonAddrLengthLBL = RLabel.createObj(CPTTGui.Localizer
          .getL10nCleartext("L10nCPTTGuiIEC10xProfCommonAddr:"));
      // For -104 the address lengths are fixed, so the label is shown disabled.
      if (CPTTProtocol.IEC60870_5_104 == pProtocol) AWTHelper.setCompEnabled(CommonAddrLengthLBL, false);
      LclPnl.add(CommonAddrLengthLBL);
      CommonAddrLengthCHC = RChoice.createObj(pRFrmKeyLst, CPTTGui.UiStyleProfile);
      // -101 offers 1 or 2 octets. Other protocols get a single disabled "2", which showComponent
      // never reselects.
      if (CPTTProtocol.IEC60870_5_101 == Protocol)
      {
        CommonAddrLengthCHC.add("1");
        CommonAddrLengthCHC.add("2");
      }
      else
      {
        AWTHelper.setCompEnabled(CommonAddrLengthCHC, false);
        CommonAddrLengthCHC.add("2");
      }
      LclPnl.add(CommonAddrLengthCHC);
      
      InfoObjAddrLengthLBL = RLabel.createObj("  "
          + CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiIEC10xProfIOA:"));
      if (CPTTProtocol.IEC60870_5_104 == pProtocol) AWTHelper.setCompEnabled(InfoObjAddrLengthLBL, false);
      LclPnl.add(InfoObjAddrLengthLBL);
      InfoObjAddrLengthCHC = RChoice.createObj(pRFrmKeyLst, CPTTGui.UiStyleProfile);
      // -101 offers 1 to 3 octets, while other protocols are fixed at 3.
      if (CPTTProtocol.IEC60870_5_101 == Protocol)
      {
        InfoObjAddrLengthCHC.add("1");
        InfoObjAddrLengthCHC.add("2");
        InfoObjAddrLengthCHC.add("3");
      }
      else
      {
        AWTHelper.setCompEnabled(InfoObjAddrLengthCHC, false);
        InfoObjAddrLengthCHC.add("3");
      }
      LclPnl.add(InfoObjAddrLengthCHC);
      
      CPTTGui.UiStyleProfile.addVertFillerL(pTabbedPanel);
      
      Panel LclGrpFLLAL = CPTTGui.UiStyleProfile.addPanelFlowLayout(pTabbedPanel,
          RLabel.createObj(CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC10xProfFieldLength")));
      COTLengthLBL = RLabel.createObj(CPTTGui.Localizer
          .getL10nCleartext("L10nCPTTGuiIEC10xProfCOT:"));
      if (CPTTProtocol.IEC60870_5_104 == pProtocol) AWTHelper.setCompEnabled(COTLengthLBL, false);
      LclGrpFLLAL.add(COTLengthLBL);
      COTLengthCHC = RChoice.createObj(pRFrmKeyLst, CPTTGui.UiStyleProfile);
      // Both protocols get "1" and "2". The -104 disable here is only the initial state, since
      // showComponent may enable the choice again.
      if (CPTTProtocol.IEC60870_5_104 == pProtocol)
          AWTHelper.setCompEnabled(COTLengthCHC, false);
      COTLengthCHC.add("1");
      COTLengthCHC.add("2");
      LclGrpFLLAL.add(COTLengthCHC);
      
      CPTTGui.UiStyleProfile.addVertFillerL(pTabbedPanel);
      
      Panel LclPnlStructured = CPTTGui.UiStyleProfile.addPanelFlowLayout(pTabbedPanel,
          RLabel.createObj(CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC10xProfStructCAAddrFrmt")));
      StructuredCAFormatVldTxtFld =
          RValidatedTxtFldWNote.createObj(pRFrmKeyLst, CPTTGui.UiStyleProfile);
      StructuredCAFormatVldTxtFld.setNotelblPlaceholder(
          "mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm");
      // Trims the text and test-parses it as an address format with a dummy value of "0", so only
      // the format's syntax matters. On success it selects the choice entry whose format string
      // equals the input, or entry 0's name when none does.
      StructuredCAFormatVldTxtFld.setValidator(new RValidatedTxtFldWNoteIface(){
        @Override
        public boolean validateNMark(RValidatedTxtFldWNote pVldTxtFld)
        {
          /*
           * check for valid String format
           */
          String InputStr;
          // Guards against any failure while reading the text, reporting it as malformed input.
          try
          {
            InputStr = StructuredCAFormatVldTxtFld.getText().trim();
            InputStr = InputStr.trim();
          }
          catch (Exception Ex)
          {
            StructuredCAFormatVldTxtFld.markErrorneous(CPTTGui.Localizer.PROTPROF_ERROR_CLN
                + CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld"));
            return false;
          }
          try
          {
            // The parse result is discarded; only the exception matters. A NumberFormatException
            // shows its own message, and any other exception shows the generic localized text.
            CPTT.parseIEC60870_5_101n4Addr("0", InputStr);
          }
          catch (NumberFormatException Ex)
          {
            StructuredCAFormatVldTxtFld.markErrorneous(CPTTGui.Localizer.PROTPROF_ERROR_CLN
                + Ex.getMessage());
            return false;
          }
          catch (Exception Ex)
          {
            StructuredCAFormatVldTxtFld.markErrorneous(CPTTGui.Localizer.PROTPROF_ERROR_CLN
                + CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld"));
            return false;
          }
          /*
           * all checks passed, period
           */
          StructuredCAFormatVldTxtFld.resetValidation();
          /*
           * Present matching selection in Choice-Choice
           */
          int Idx;
          // Column 0 of the format table holds the format string and column 1 its display name.
          // For example, input equal to entry k's column 0 selects entry k's column 1.
          for (Idx = 0; Idx < CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS; Idx++)
          {
            if (InputStr.equals(CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[Idx][0])) break;
          }
          // Input that matches no table entry falls back to entry 0's display name.
          if (Idx >= CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS) Idx = 0;
          /*
           * select the Choice to match the entered Format
           */
          StructuredCAFormatCHC.selectOnChange(CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[Idx][1]);
          return true;
        }
      });
      // Only the inner text field goes in this row; its note label gets its own row below through
      // addNotelbl.
      LclPnlStructured.add((StructuredCAFormatVldTxtFld.Txtfld));
      LclPnlStructured.add(CPTTGui.UiStyleProfile.createHorizFillerL());
      // The validator reads this field when it runs, so the choice must exist before the first
      // validation. showComponent triggers that validation through setTextWValidate.
      StructuredCAFormatCHC = RChoice.createObj(pRFrmKeyLst, CPTTGui.UiStyleProfile);
      for (int Idx1 = 0; Idx1 < CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS; Idx1++)
      {
        if (CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[Idx1][0] != "%23_16d-%15_8d-%7_0d")
        {
          StructuredCAFormatCHC.add(CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[Idx1][1]);
        }
      }
      LclPnlStructured.add(StructuredCAFormatCHC);
      // Finds the selected display name in column 1 and writes the matching format string into the
      // text field with validation. That validation selects the same name again through
      // selectOnChange.
      StructuredCAFormatCHC.addItemListener(new java.awt.event.ItemListener()
      {
        public void itemStateChanged(ItemEvent event)
        {
          String CANameOfSelectedFormat = (String)(event.getItemSelectable().getSelectedObjects()[0]);
          int Idx2;
          for (Idx2=0; Idx2 < CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS; Idx2++)
          {
            if (CANameOfSelectedFormat.equals(CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[Idx2][1])) break;
          }
          // Choosing entry 0 leaves whatever text is in the field untouched. Any later entry
          // replaces it with that entry's format string.
          if (0 < Idx2)
          {
            StructuredCAFormatVldTxtFld.setTextWValidate(CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[Idx2][0]);
          }
        }
      });
      // Places the validation note under the CA row, where error messages from markErrorneous
      // appear.
      CPTTGui.UiStyleProfile.addNotelbl(pTabbedPanel, StructuredCAFormatVldTxtFld);
      Panel LclPnlStructured1 = CPTTGui.UiStyleProfile.addPanelFlowLayout(pTabbedPanel,
          RLabel.createObj(CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC10xProfStructIOAAddrFrmt")));
      StructuredIOAFormatVldTxtFld =
          RValidatedTxtFldWNote.createObj(pRFrmKeyLst, CPTTGui.UiStyleProfile);
      StructuredIOAFormatVldTxtFld.setNotelblPlaceholder(
          "mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm");
      // Same checks and choice syncing as the CA validator, applied to the IOA field and choice.
      StructuredIOAFormatVldTxtFld.setValidator(new RValidatedTxtFldWNoteIface(){
        @Override
        public boolean validateNMark(RValidatedTxtFldWNote pVldTxtFld)
        {
          /*
           * check for valid String format
           */
          String InputStr;
          try
          {
            InputStr = StructuredIOAFormatVldTxtFld.getText().trim();
            InputStr = InputStr.trim();
          }
          catch (Exception Ex)
          {
            StructuredIOAFormatVldTxtFld.markErrorneous(CPTTGui.Localizer.PROTPROF_ERROR_CLN
                + CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld"));
            return false;
          }
          try
          {
            // Same "0" test parse as for CA. The IOA format uses the same parser and the same
            // format table.
            CPTT.parseIEC60870_5_101n4Addr("0", InputStr);
          }
          catch (NumberFormatException Ex)
          {
            StructuredIOAFormatVldTxtFld.markErrorneous(CPTTGui.Localizer.PROTPROF_ERROR_CLN
                + Ex.getMessage());
            return false;
          }
          catch (Exception Ex)
          {
            StructuredIOAFormatVldTxtFld.markErrorneous(CPTTGui.Localizer.PROTPROF_ERROR_CLN
                + CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld"));
            return false;
          }
          /*
           * all checks passed, period
           */
          StructuredIOAFormatVldTxtFld.resetValidation();
          /*
           * Present matching selection in Choice-Choice
           */
          int Idx;
          for (Idx = 0; Idx < CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS; Idx++)
          {
            if (InputStr.equals(CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[Idx][0])) break;
          }
          if (Idx >= CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS) Idx = 0;
          /*
           * select the Choice to match the entered Format
           */
          StructuredIOAFormatCHC.selectOnChange(CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[Idx][1]);
          return true;
        }
      });
      LclPnlStructured1.add((StructuredIOAFormatVldTxtFld.Txtfld));
      LclPnlStructured1.add(CPTTGui.UiStyleProfile.createHorizFillerL());
      StructuredIOAFormatCHC = RChoice.createObj(pRFrmKeyLst, CPTTGui.UiStyleProfile);
      // Lists the display name of every table entry, in table order.
      for (int Idx1 = 0; Idx1 < CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS; Idx1++)
      {
        StructuredIOAFormatCHC.add(CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[Idx1][1]);
      }
      LclPnlStructured1.add(StructuredIOAFormatCHC);
      // Same two-way sync as the CA choice: entry 0 leaves the text alone, and later entries
      // overwrite it.
      StructuredIOAFormatCHC.addItemListener(new java.awt.event.ItemListener()
      {
        public void itemStateChanged(ItemEvent event)
        {
          String IOANameOfSelectedFormat = (String)(event.getItemSelectable().getSelectedObjects()[0]);
          int Idx2;
          for (Idx2=0; Idx2 < CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS; Idx2++)
          {
            if (IOANameOfSelectedFormat.equals(CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[Idx2][1])) break;
          }
          if (0 < Idx2)
          {
            StructuredIOAFormatVldTxtFld.setTextWValidate(CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[Idx2][0]);
          }
        }
      });
      CPTTGui.UiStyleProfile.addNotelbl(pTabbedPanel, StructuredIOAFormatVldTxtFld);
      // Items are matched by localized text, not by position. collectNCheckParams maps Standard to
      // 1, Reverse to 2 and Both to 3.
      DirModeCHC = CPTTGui.UiStyleProfile.addChoice(pTabbedPanel,
          RLabel.createObj(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiDirMode:")), pRFrmKeyLst);
      DirModeCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiDirModeStandard"));
      DirModeCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiDirModeReverse"));
      DirModeCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiDirModeBoth"));
      
      /*
       * implementation specific settings
       */
      if (!CPTT.isRioMonOnlyStatnett())
        CPTTGui.UiStyleProfile.addLblHeading2(pTabbedPanel,
            CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfImplSpec"));
      // Built unconditionally, between the heading and the switches, so its controls appear in
      // that position on the panel.
      ProfileCommonAl = new CPTTProfileCommonAl(pTabbedPanel, pProtocol, pRFrmKeyLst);
      // The switches exist only when the CPTT mode check is false. showComponent and
      // collectNCheckParams guard their access with the same check.
      if (!CPTT.isRioMonOnlyStatnett())
      {
        AutoACTCONnACTTERMForControlsYntl =
            CPTTGui.UiStyleProfile.addYesNoToggleSwitch(pTabbedPanel,
                RLabel.createObj(CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC10xProfAutoACnATfCtrls")),
                pRFrmKeyLst);

        InvokeQualMsgLstYntl =
            CPTTGui.UiStyleProfile.addYesNoToggleSwitch(pTabbedPanel,
                RLabel.createObj(CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC10xProfInvokeQualMsgLst")),
                pRFrmKeyLst);
        // The listener reads AutoGenResponseLBL and AutoGenResponseYntl when it fires. By then
        // both have been assigned just below.
        InvokeQualMsgLstYntl.addItemListener(new java.awt.event.ItemListener()
        {
          public void itemStateChanged(ItemEvent event)
          {
            boolean Enable;
            if (ItemEvent.SELECTED == event.getStateChange()) Enable = true;
            else Enable = false;
            AWTHelper.setCompEnabled(AutoGenResponseLBL, Enable);
            AWTHelper.setCompEnabled(AutoGenResponseYntl, Enable);
          }
        });
        AutoGenResponseLBL = RLabel.createObj(CPTTGui.Localizer
            .getL10nCleartext("L10nGuiMODBUSProfAutoGenResponse"));
        // The label is created separately so that the listener and showComponent can enable or
        // disable it together with the switch.
        AutoGenResponseYntl =
            CPTTGui.UiStyleProfile.addYesNoToggleSwitch2(pTabbedPanel, AutoGenResponseLBL, pRFrmKeyLst);
      }
    }
    catch (Exception Ex)
    {
      // Construction continues normally after a failure; only the stack trace records it.
      Ex.printStackTrace();
    }
  }
  
  //
  // -- Public methods
  //------------------------------------------------------------------------
  public void showComponent(CPTTParameters pProtParams)
  {
    // For -101, lengths are selected by their decimal text, so a CommonAddressLength of 2 selects
    // "2". Other protocols leave both address-length choices as built.
    if (CPTTProtocol.IEC60870_5_101 == Protocol)
    {
      CommonAddrLengthCHC.select(Integer.toString(pProtParams.CommonAddressLength));
      InfoObjAddrLengthCHC.select(Integer.toString(pProtParams.InformationObjectAddressLength));
      COTLengthCHC.select(Integer.toString(pProtParams.getIEC101COTFieldLength()));
    }
    else
    {
	//the COT field length option is only allowed with the RWEnet extension
	boolean ThisRWEnet = false;
	// Compares by content, so it matches whenever PrivateExtension equals "RWEnet". Without
	// RWEnet, 104 is shown with a fixed 2-octet COT.
	if("RWEnet".equals(pProtParams.PrivateExtension))
	{
	    ThisRWEnet = true;
	    COTLengthCHC.select(Integer.toString(pProtParams.getIEC104COTFieldLength()));	    
	}
	else
	{
	    COTLengthCHC.select("2");
	}

	// Enables the COT label and choice only for the matching private extension; otherwise both are
	// shown disabled with "2".
	AWTHelper.setCompEnabled(COTLengthLBL, ThisRWEnet);
	AWTHelper.setCompEnabled(COTLengthCHC, ThisRWEnet);
    }
    
    // An unknown stored format still goes into the text field unchanged, while the choice shows
    // entry 0's name. The validator's own selection is then overridden by the explicit select
    // below.
    int Idx;
    for (Idx = 0; Idx < CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS; Idx++)
    {
      if (pProtParams.StructuredCAFormat.equals(CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[Idx][0])) break;
    }
    if (Idx >= CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS) Idx = 0;
    StructuredCAFormatVldTxtFld.setTextWValidate(pProtParams.StructuredCAFormat);
    StructuredCAFormatCHC.select(CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[Idx][1]);
    int Idx1;
    for (Idx1 = 0; Idx1 < CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS; Idx1++)
    {
      if (pProtParams.StructuredIOAFormat.equals(CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[Idx1][0])) break;
    }
    if (Idx1 >= CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS) Idx1 = 0;
    // Same lookup for the IOA format: the text field gets the stored string, and the choice gets
    // the matched or fallback name.
    StructuredIOAFormatVldTxtFld.setTextWValidate(pProtParams.StructuredIOAFormat);
    StructuredIOAFormatCHC.select(CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[Idx1][1]);

    // A DirMode of 2 selects Reverse and 3 selects Both. Any other value, including 0 or 1,
    // selects Standard.
    if (2 == pProtParams.Iec101n4DirMode) DirModeCHC.select(CPTTGui.Localizer
        .getL10nCleartext("L10nCPTTGuiDirModeReverse"));
    else if (3 == pProtParams.Iec101n4DirMode) DirModeCHC.select(CPTTGui.Localizer
        .getL10nCleartext("L10nCPTTGuiDirModeBoth"));
    else DirModeCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiDirModeStandard"));
    
    // The nested section reads the same parameter object, at the same point as in construction
    // order.
    ProfileCommonAl.showComponent(pProtParams);
    // Enables the AutoGenResponse pair explicitly to match InvokeQualMsgLst rather than relying on
    // the switch's listener.
    if (!CPTT.isRioMonOnlyStatnett())
    {
      if (pProtParams.AutoACTCONnACTTERMForControls)
        AutoACTCONnACTTERMForControlsYntl.setSwitchOn(true);
      else AutoACTCONnACTTERMForControlsYntl.setSwitchOn(false);
      if (pProtParams.InvokeQualMsgLst)
      {
        InvokeQualMsgLstYntl.setSwitchOn(true);
        AWTHelper.setCompEnabled(AutoGenResponseLBL, true);
        AWTHelper.setCompEnabled(AutoGenResponseYntl, true);
      }
      else
      {
        InvokeQualMsgLstYntl.setSwitchOn(false);
        AWTHelper.setCompEnabled(AutoGenResponseLBL, false);
        AWTHelper.setCompEnabled(AutoGenResponseYntl, false);
      }
      if (pProtParams.AutoGenResponseMessageList)
      {
        AutoGenResponseYntl.setSwitchOn(true);
      }
      else AutoGenResponseYntl.setSwitchOn(false);
    }
  }
  
  /**
   * Writes the results into pProtParams in place. pProfileWarnErrMsg.Valid is only ever set to
   * false here, so the caller must start it as true.
   */
  public void collectNCheckParams(CPTTProfileWarnErrMsg pProfileWarnErrMsg, CPTTParameters pProtParams)
  {
    // The selected strings parse back to ints, so "3" becomes 3. Outside -101, the address lengths
    // are not written and keep their previous values.
    if (CPTTProtocol.IEC60870_5_101 == Protocol)
    {
      pProtParams.CommonAddressLength =
          Integer.valueOf((String)CommonAddrLengthCHC.getSelectedObjects()[0]);
      pProtParams.InformationObjectAddressLength =
          Integer.valueOf((String)InfoObjAddrLengthCHC.getSelectedObjects()[0]);
      pProtParams.setIEC101COTFieldLength(Integer.valueOf((String)COTLengthCHC.getSelectedObjects()[0]));
    }
    else
    {
	//the COT field length option is only allowed with the RWEnet extension
	if("RWEnet".equals(pProtParams.PrivateExtension))
	{
	    // Same comparison as in showComponent; without RWEnet the 104 COT length is
	    // forced to 2 whatever the choice shows.
	    pProtParams.setIEC104COTFieldLength(Integer.valueOf((String)COTLengthCHC.getSelectedObjects()[0]));
	}
	else
	{
	    // Writes 2 regardless of what the disabled choice shows.
	    pProtParams.setIEC104COTFieldLength(2);
	}
    }
    // An invalid format keeps the previously stored format and flags the whole profile as invalid.
    // A valid one is stored trimmed.
    if (StructuredCAFormatVldTxtFld.isValid())
    {
      pProtParams.StructuredCAFormat = StructuredCAFormatVldTxtFld.getText().trim();
    }
    else pProfileWarnErrMsg.Valid = false;
    // Same handling for the IOA format string.
    if (StructuredIOAFormatVldTxtFld.isValid())
    {
      pProtParams.StructuredIOAFormat = StructuredIOAFormatVldTxtFld.getText().trim();
    }
    else pProfileWarnErrMsg.Valid = false;

    // Compares against the same localized texts added in the constructor. Anything other than
    // Reverse or Both maps to 1.
    String DirectionMode = (String)(DirModeCHC.getSelectedObjects()[0]);
    if (DirectionMode.equals(CPTTGui.Localizer
        .getL10nCleartext("L10nCPTTGuiDirModeReverse")))
    {
      pProtParams.Iec101n4DirMode = 2;
    }
    else if (DirectionMode.equals(CPTTGui.Localizer
        .getL10nCleartext("L10nCPTTGuiDirModeBoth")))
    {
      pProtParams.Iec101n4DirMode = 3;
    }
    else pProtParams.Iec101n4DirMode = 1; // default
    // No control on this panel sets this flag, so collecting always clears it.
    pProtParams.UseIec101n4SecExt = false;
    
    // Nested section collected after this panel's fields, sharing the same validity flag.
    ProfileCommonAl.collectNCheckParams(pProfileWarnErrMsg, pProtParams);
    // Switch values are copied only when the switches were built; otherwise the stored flags stay
    // as they were.
    if (!CPTT.isRioMonOnlyStatnett())
    {
      if (AutoACTCONnACTTERMForControlsYntl.isSwitchOn())
        pProtParams.AutoACTCONnACTTERMForControls = true;
      else pProtParams.AutoACTCONnACTTERMForControls = false;
      if (InvokeQualMsgLstYntl.isSwitchOn())
        pProtParams.InvokeQualMsgLst = true;
      else pProtParams.InvokeQualMsgLst = false;
      // Read even when the switch is disabled, so its last position is stored while
      // InvokeQualMsgLst is off.
      if (AutoGenResponseYntl.isSwitchOn())
        pProtParams.AutoGenResponseMessageList = true;
      else pProtParams.AutoGenResponseMessageList = false;
    }
  }
}
