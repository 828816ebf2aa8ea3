/*
 * Builds the security-settings rows of a protocol profile panel, either for the IEC
 * 60870-5-101/-104 security extension or for DNP3 Secure Authentication, depending on the protocol
 * passed to the constructor. The constructor adds labelled text fields, choices and toggles to the
 * caller's panel and attaches validators and item listeners to them. showComponent copies values
 * from a CPTTParameters object into those widgets, and collectNCheckParams copies them back,
 * clearing WarnErr.Valid when a field fails validation. Two item listeners show or hide the
 * dependent rows through setIec101n4PanelVisible or setDnp3PanelVisible, and showComponent calls
 * them directly so visibility matches the loaded values. Widget fields of the protocol family not
 * chosen stay null, so every method repeats the same protocol test before touching them.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RChoice;
import DE.galdetix.coreware.awt.RFiller;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RLabelSensitive;
import DE.galdetix.coreware.awt.RValidatedTxtFldWNote;
import DE.galdetix.coreware.awt.RValidatedTxtFldWNoteIface;
import DE.galdetix.coreware.awt.RYesNoToggleSwitch;
import DE.galdetix.coreware.util.BrowserLauncher;

/**
 * All widgets are added to the ParentPanel given to the constructor, never to this component
 * itself, so the instance acts as a holder for widget references and the load and save logic.
 */
class CPTTProfileCommonIec623515 extends java.awt.Component {
  public static final String FVMId = "<$YEncHdrC: 1dk\\1n\\3t8dh111i$>";

  // IEC 62351-5 MAC algorithm choice box pre-defined content
  private static final String MacAlgorithm1 = "SHA-1, 4 octets (serial)";
  private static final String MacAlgorithm2 = "SHA-1, 10 octets (networked)";
  private static final String MacAlgorithm3 = "SHA-256, 8 octets (serial)";
  private static final String MacAlgorithm4 = "SHA-256, 16 octets (networked)";
  
  // Key wrap algorithm choice box pre-defined content
  private static final String KeyWrapAlgorithm1 = "AES-128";
  /**
   * When loading and saving, KeyWrapAlgorithm2 maps to code 2 and any other selection or value
   * maps to code 1.
   */
  private static final String KeyWrapAlgorithm2 = "AES-256";
  
  // IEC 60870-5-101/-104 critical function choice box pre-defined content
  private static final String CriticalFuncMandatory = "mandatory"; 
  /**
   * collectNCheckParams stores CriticalFuncAll as code 1 and anything else as 0, and showComponent
   * selects CriticalFuncAll only for code 1.
   */
  private static final String CriticalFuncAll = "all";
  
  /**
   * After every visibility switch this frame is invalidated and redrawn, so the layout takes the
   * shown or hidden rows into account.
   */
  private java.awt.Frame ParentFrm;
  /**
   * Fixed at construction, this selects which branch runs in every method; it must match the
   * branch that built the widgets, because the other family's fields are null.
   */
  private CPTTProtocol Protocol;

  // IEC 62351 website information components
  private RFiller Iec62351WebsiteFllr1;
  /**
   * The filler, description and URL components are created in whichever branch runs, and both
   * visibility methods toggle them together with their own rows.
   */
  private RFiller Iec62351WebsiteFllr2;
  private RLabel Iec62351WebsiteDescrRLBL;
  private RLabelSensitive Iec62351WebsiteUrlLbl;

  // IEC 60870-5-101/-104
  private java.awt.event.ItemListener Iec101n4SecExtILR;
  /**
   * Switching this toggle fires Iec101n4SecExtILR, which shows or hides every other IEC row, while
   * the toggle itself always stays visible.
   */
  private RYesNoToggleSwitch UseIec101n4SecExtYntl;
  private RLabel Iec101n4SecExtUsrLBL;
  private RValidatedTxtFldWNote Iec101n4SecExtUsrVldTxtFld;
  private RLabel Iec101n4SecExtMacAlgorithmLBL;
  private RChoice Iec101n4SecExtMacAlgorithmCHC;
  private RLabel Iec101n4SecExtKeyWrapAlgorithmLBL;
  private RChoice Iec101n4SecExtKeyWrapAlgorithmCHC;
  private RLabel Iec101n4SecExtEnableSymmMethodLBL;
  private RYesNoToggleSwitch Iec101n4SecExtEnableSymmMethodYntl;
  private RLabel Iec101n4SecExtUpdKeyLBL;
  private RValidatedTxtFldWNote Iec101n4SecExtUpdKeyVldTxtFld;
  private RLabel Iec101n4SecExtSessKeyChange1LBL;
  private RLabel Iec101n4SecExtSessKeyChange2LBL;
  private RValidatedTxtFldWNote Iec101n4SecExtSessKeyChangeIvalVldTxtFld;
  private RValidatedTxtFldWNote Iec101n4SecExtSessKeyChangeCountVldTxtFld;
  private RLabel Iec101n4SecExtExpSessKeyChange1LBL;
  private RLabel Iec101n4SecExtExpSessKeyChange2LBL;
  private RValidatedTxtFldWNote Iec101n4SecExtExpSessKeyChangeIvalVldTxtFld;
  private RValidatedTxtFldWNote Iec101n4SecExtExpSessKeyChangeCountVldTxtFld;
  private RLabel Iec101n4SecExtCriticalFuncLBL;
  private java.awt.Choice Iec101n4SecExtCriticalFuncCHC;

  // DNP3
  private java.awt.event.ItemListener Dnp3SecAuthILR;
  /**
   * Choosing the localized "none" entry hides the DNP3 rows, and any other entry shows them.
   */
  private java.awt.Choice Dnp3SecAuthCHC;
  private RLabel Dnp3SaMacAlgorithmLBL;
  private java.awt.Choice Dnp3SaMacAlgorithmCHC;
  private RLabel Dnp3SaKeyWrapAlgorithmLBL;
  private java.awt.Choice Dnp3SaKeyWrapAlgorithmCHC;
  private RLabel Dnp3SaUpdKeyLBL;
  private RValidatedTxtFldWNote Dnp3SaUpdKeyVldTxtFld;

    /**
     * Rows appear on ParentPanel in the order the add calls run here, so moving a block moves its
     * row. The shown key listener is passed to every added field.
     */
    public CPTTProfileCommonIec623515(java.awt.Frame ParentFrm,
                                      java.awt.Panel ParentPanel,
                                      CPTTProtocol Protocol,
                                      java.awt.event.KeyListener KL) {
    this.ParentFrm = ParentFrm;
    this.Protocol = Protocol;
    
    // Any exception while building is printed and swallowed. Widgets added before the failure stay
    // on the panel, and fields assigned after it remain null.
    try {
      // IEC 60870-5-101/-104
      if ((CPTTProtocol.IEC60870_5_101 == this.Protocol) || (CPTTProtocol.IEC60870_5_104 == this.Protocol)) {
        this.UseIec101n4SecExtYntl = CPTTGui.UiStyleProfile.addYesNoToggleSwitch(ParentPanel,
                                                                                 RLabel.createObj("Use Security Extension:"),
                                                                                 KL);
        this.Iec101n4SecExtILR = new java.awt.event.ItemListener() {
          public void itemStateChanged(java.awt.event.ItemEvent IE) {
            // getStateChange returns ItemEvent.SELECTED (1) or DESELECTED (2), so only a selection
            // makes the rows visible. The synthetic events from showComponent rely on this test
            // alone.
            final boolean Vis = (1 == IE.getStateChange());
            setIec101n4PanelVisible(Vis);
            
            // ... probably need to resize parent panel ...
            CPTTProfileCommonIec623515.this.ParentFrm.invalidate();
            // Invalidating first marks the frame's layout as stale, so the redraw can lay out the
            // frame again with the rows that were added or removed.
            AWTHelper.redrawWindow(CPTTProfileCommonIec623515.this.ParentFrm);
          }
        };
        // The listener is kept in a field so showComponent can call itemStateChanged directly to
        // set initial visibility without a real user event.
        this.UseIec101n4SecExtYntl.addItemListener(this.Iec101n4SecExtILR);
        
        // Information about where to download text documents for IEC 62351-x support
        this.Iec62351WebsiteFllr1 = CPTTGui.UiStyleProfile.addVertFillerS(ParentPanel);
        // The description and the clickable URL share one flow-layout panel, so they sit side by
        // side in a single row.
        this.Iec62351WebsiteDescrRLBL = RLabel.createObj(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfTlsIec62351WebsiteDescr:"));
        java.awt.Panel FlowPanel = CPTTGui.UiStyleProfile.addPanelFlowLayout(ParentPanel, this.Iec62351WebsiteDescrRLBL);
        this.Iec62351WebsiteUrlLbl = RLabelSensitive.createObj(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfTlsIec62351WebsiteUrl"), 0, 0);
        this.Iec62351WebsiteUrlLbl.addMouseListener(new java.awt.event.MouseAdapter() {
              public void mousePressed(java.awt.event.MouseEvent ME) {
                // The press is consumed, and the browser is then opened with the same localized
                // text the label displays, so the shown URL and the opened target always agree.
                ME.consume();
                BrowserLauncher.Start(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfTlsIec62351WebsiteUrl"));
              }
        });
        FlowPanel.add(this.Iec62351WebsiteUrlLbl);

        this.Iec62351WebsiteFllr2 = CPTTGui.UiStyleProfile.addVertFiller(ParentPanel);

        // IEC 60870-5-101/-104 security extension
        this.Iec101n4SecExtUsrLBL = RLabel.createObj("User:");
        this.Iec101n4SecExtUsrVldTxtFld = CPTTGui.UiStyleProfile.addVldTxtFldNote(ParentPanel, this.Iec101n4SecExtUsrLBL, KL);
        this.Iec101n4SecExtUsrVldTxtFld.setNotelblPlaceholder("mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm");
        // The value is read through the outer field rather than the RVTFWN argument. getIntVal
        // throwing, for non-numeric text such as "12a", is reported as a malformed number. A value
        // parsed without error must lie in 0 to 65535 inclusive, so -1 and 65536 are rejected
        // while 0 and 65535 pass.
        this.Iec101n4SecExtUsrVldTxtFld.setValidator(new RValidatedTxtFldWNoteIface() {
              public boolean validateNMark(RValidatedTxtFldWNote RVTFWN) {
                try {
                  final int UserNumber = CPTTProfileCommonIec623515.this.Iec101n4SecExtUsrVldTxtFld.getIntVal();
                  if ((0 > UserNumber) || (65535 < UserNumber)) {
                    CPTTProfileCommonIec623515.this.Iec101n4SecExtUsrVldTxtFld.markErrorneous(CPTTGui.Localizer.PROTPROF_ERROR_CLN + CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiValNotGreaterEqualNotLessEqual%2", "0", "65535"));
                    return false;
                  }
                  CPTTProfileCommonIec623515.this.Iec101n4SecExtUsrVldTxtFld.resetValidation();
                  return true;
                } catch (Exception E) {
                  CPTTProfileCommonIec623515.this.Iec101n4SecExtUsrVldTxtFld.markErrorneous(CPTTGui.Localizer.PROTPROF_ERROR_CLN + CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld"));
                  return false;
                }
              }
        });

        this.Iec101n4SecExtMacAlgorithmLBL = RLabel.createObj("MAC Algorithm:");
        this.Iec101n4SecExtMacAlgorithmCHC = CPTTGui.UiStyleProfile.addChoice(ParentPanel, this.Iec101n4SecExtMacAlgorithmLBL, KL);
        this.Iec101n4SecExtMacAlgorithmCHC.add("SHA-256, 16 octets (networked)");

        this.Iec101n4SecExtKeyWrapAlgorithmLBL = RLabel.createObj("Key Wrap Algorithm:");
        this.Iec101n4SecExtKeyWrapAlgorithmCHC = CPTTGui.UiStyleProfile.addChoice(ParentPanel, this.Iec101n4SecExtKeyWrapAlgorithmLBL, KL);
        this.Iec101n4SecExtKeyWrapAlgorithmCHC.add(KeyWrapAlgorithm2);

        this.Iec101n4SecExtEnableSymmMethodLBL = RLabel.createObj("Enable symmetric Upd Key Change method:");
        this.Iec101n4SecExtEnableSymmMethodYntl = CPTTGui.UiStyleProfile.addYesNoToggleSwitch(ParentPanel, this.Iec101n4SecExtEnableSymmMethodLBL, KL,
                                                                                               "Enable symmetric Upd Key Change method");

        this.Iec101n4SecExtUpdKeyLBL = RLabel.createObj("Update Key:");
        this.Iec101n4SecExtUpdKeyVldTxtFld = CPTTGui.UiStyleProfile.addVldTxtFldNote(ParentPanel, this.Iec101n4SecExtUpdKeyLBL, KL,
                                                                                     CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfTipIec101n4UpdKey"));
        // 35 columns make the key text field wider than the other fields, which keep their default
        // width.
        this.Iec101n4SecExtUpdKeyVldTxtFld.Txtfld.setColumns(35);
        this.Iec101n4SecExtUpdKeyVldTxtFld.setNotelblPlaceholder("mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm");
        // getText throwing is the only way this validator can return false. Any text, including
        // empty text, is accepted and its error mark cleared.
        this.Iec101n4SecExtUpdKeyVldTxtFld.setValidator(new RValidatedTxtFldWNoteIface() {
            public boolean validateNMark(RValidatedTxtFldWNote RVTFWN) {
              try {
                CPTTProfileCommonIec623515.this.Iec101n4SecExtUpdKeyVldTxtFld.getText();
                // note: no check what so ever

                CPTTProfileCommonIec623515.this.Iec101n4SecExtUpdKeyVldTxtFld.resetValidation();
                return true;

              } catch (Exception E) {
                CPTTProfileCommonIec623515.this.Iec101n4SecExtUpdKeyVldTxtFld.markErrorneous(CPTTGui.Localizer.PROTPROF_ERROR_CLN + CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld"));
                return false;
              }
            }
        });

        // The separating filler is not stored in a field, so the visibility methods do not toggle
        // it.
        CPTTGui.UiStyleProfile.addVertFillerS(ParentPanel);
        this.Iec101n4SecExtSessKeyChange1LBL = RLabel.createObj("Session Key Change Interval [sec]:");
        this.Iec101n4SecExtSessKeyChangeIvalVldTxtFld = CPTTGui.UiStyleProfile.addVldTxtFldNote(ParentPanel, this.Iec101n4SecExtSessKeyChange1LBL, KL);
        this.Iec101n4SecExtSessKeyChangeIvalVldTxtFld.setNotelblPlaceholder("mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm");
        // The interval must be at least 100 and has no upper limit beyond int parsing: 99 is
        // rejected, while 100 and 86400 pass. Text that does not parse is reported as malformed.
        this.Iec101n4SecExtSessKeyChangeIvalVldTxtFld.setValidator(new RValidatedTxtFldWNoteIface() {
            public boolean validateNMark(RValidatedTxtFldWNote RVTFWN) {
              try {
                final int ChangeInterval = CPTTProfileCommonIec623515.this.Iec101n4SecExtSessKeyChangeIvalVldTxtFld.getIntVal();
                if (100 > ChangeInterval) {
                  CPTTProfileCommonIec623515.this.Iec101n4SecExtSessKeyChangeIvalVldTxtFld.markErrorneous(CPTTGui.Localizer.PROTPROF_ERROR_CLN + CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiValNotGreaterEqual%1", "100"));
                  return false;
                }
                CPTTProfileCommonIec623515.this.Iec101n4SecExtSessKeyChangeIvalVldTxtFld.resetValidation();
                return true;
              } catch (Exception E) {
                CPTTProfileCommonIec623515.this.Iec101n4SecExtSessKeyChangeIvalVldTxtFld.markErrorneous(CPTTGui.Localizer.PROTPROF_ERROR_CLN + CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld"));
                return false;
              }
            }
        });

        this.Iec101n4SecExtSessKeyChange2LBL = RLabel.createObj("Session Key Change Count:");
        this.Iec101n4SecExtSessKeyChangeCountVldTxtFld = CPTTGui.UiStyleProfile.addVldTxtFldNote(ParentPanel, this.Iec101n4SecExtSessKeyChange2LBL, KL);
        this.Iec101n4SecExtSessKeyChangeCountVldTxtFld.setNotelblPlaceholder("mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm");
        // The count must be at least 10, so 9 is rejected and 10 passes. Non-numeric text ends in
        // the catch block and is reported as malformed.
        this.Iec101n4SecExtSessKeyChangeCountVldTxtFld.setValidator(new RValidatedTxtFldWNoteIface() {
            public boolean validateNMark(RValidatedTxtFldWNote RVTFWN) {
              try {
                final int ChangeCount = CPTTProfileCommonIec623515.this.Iec101n4SecExtSessKeyChangeCountVldTxtFld.getIntVal();
                if (10 > ChangeCount) {
                  CPTTProfileCommonIec623515.this.Iec101n4SecExtSessKeyChangeCountVldTxtFld.markErrorneous(CPTTGui.Localizer.PROTPROF_ERROR_CLN + CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiValNotGreaterEqual%1", "10"));
                  return false;
                }
                CPTTProfileCommonIec623515.this.Iec101n4SecExtSessKeyChangeCountVldTxtFld.resetValidation();
                return true;
              } catch (Exception E) {
                CPTTProfileCommonIec623515.this.Iec101n4SecExtSessKeyChangeCountVldTxtFld.markErrorneous(CPTTGui.Localizer.PROTPROF_ERROR_CLN + CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld"));
                return false;
              }
            }
        });

        this.Iec101n4SecExtExpSessKeyChange1LBL = RLabel.createObj("Expected Session Key Change Interval [sec]:");
        this.Iec101n4SecExtExpSessKeyChangeIvalVldTxtFld = CPTTGui.UiStyleProfile.addVldTxtFldNote(ParentPanel, this.Iec101n4SecExtExpSessKeyChange1LBL, KL);
        this.Iec101n4SecExtExpSessKeyChangeIvalVldTxtFld.setNotelblPlaceholder("mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm");
        // The expected interval follows the same rule as the session key interval above: at least
        // 100, with unparseable text reported as malformed.
        this.Iec101n4SecExtExpSessKeyChangeIvalVldTxtFld.setValidator(new RValidatedTxtFldWNoteIface() {
            public boolean validateNMark(RValidatedTxtFldWNote RVTFWN) {
              try {
                final int ChangeInterval = CPTTProfileCommonIec623515.this.Iec101n4SecExtExpSessKeyChangeIvalVldTxtFld.getIntVal();
                if (100 > ChangeInterval) {
                  CPTTProfileCommonIec623515.this.Iec101n4SecExtExpSessKeyChangeIvalVldTxtFld.markErrorneous(CPTTGui.Localizer.PROTPROF_ERROR_CLN + CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiValNotGreaterEqual%1", "100"));
                  return false;
                }
                CPTTProfileCommonIec623515.this.Iec101n4SecExtExpSessKeyChangeIvalVldTxtFld.resetValidation();
                return true;
              } catch (Exception E) {
                CPTTProfileCommonIec623515.this.Iec101n4SecExtExpSessKeyChangeIvalVldTxtFld.markErrorneous(CPTTGui.Localizer.PROTPROF_ERROR_CLN + CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld"));
                return false;
              }
            }
        });

        this.Iec101n4SecExtExpSessKeyChange2LBL = RLabel.createObj("Expected Session Key Change Count: ");
        this.Iec101n4SecExtExpSessKeyChangeCountVldTxtFld = CPTTGui.UiStyleProfile.addVldTxtFldNote(ParentPanel, this.Iec101n4SecExtExpSessKeyChange2LBL, KL);
        this.Iec101n4SecExtExpSessKeyChangeCountVldTxtFld.setNotelblPlaceholder("mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm");
        // The expected count uses the same lower bound of 10 as the session key count above.
        this.Iec101n4SecExtExpSessKeyChangeCountVldTxtFld.setValidator(new RValidatedTxtFldWNoteIface() {
            public boolean validateNMark(RValidatedTxtFldWNote RVTFWN) {
              try {
                final int ChangeCount = CPTTProfileCommonIec623515.this.Iec101n4SecExtExpSessKeyChangeCountVldTxtFld.getIntVal();
                if (10 > ChangeCount) {
                  CPTTProfileCommonIec623515.this.Iec101n4SecExtExpSessKeyChangeCountVldTxtFld.markErrorneous(CPTTGui.Localizer.PROTPROF_ERROR_CLN + CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiValNotGreaterEqual%1", "10"));
                  return false;
                }
                CPTTProfileCommonIec623515.this.Iec101n4SecExtExpSessKeyChangeCountVldTxtFld.resetValidation();
                return true;
              } catch (Exception E) {
                CPTTProfileCommonIec623515.this.Iec101n4SecExtExpSessKeyChangeCountVldTxtFld.markErrorneous(CPTTGui.Localizer.PROTPROF_ERROR_CLN + CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld"));
                return false;
              }
            }
        });

        // Critical functions
        this.Iec101n4SecExtCriticalFuncLBL = RLabel.createObj("Critical functions:");
        // "mandatory" is added first, and an AWT Choice selects its first added item, so it is the
        // selection until showComponent chooses otherwise.
        this.Iec101n4SecExtCriticalFuncCHC = CPTTGui.UiStyleProfile.addChoice(ParentPanel, this.Iec101n4SecExtCriticalFuncLBL, KL);
        this.Iec101n4SecExtCriticalFuncCHC.add(CriticalFuncMandatory);
        this.Iec101n4SecExtCriticalFuncCHC.add(CriticalFuncAll);
      }
      // DNP3
      else if ((CPTTProtocol.DNP3_serial == this.Protocol) || (CPTTProtocol.DNP3_IP == this.Protocol)) {
        this.Dnp3SecAuthCHC = CPTTGui.UiStyleProfile.addChoice(ParentPanel, RLabel.createObj("DNP3-SA"), KL);
        // The listener ignores the event's state change and reads the choice's current selection
        // instead. That is why showComponent can fire it with a synthetic event whose state is 0.
        this.Dnp3SecAuthILR = new java.awt.event.ItemListener() {
          public void itemStateChanged(java.awt.event.ItemEvent IE) {
            final boolean Vis;
            // For a Choice, getSelectedObjects returns the selected item, and element 0 is that
            // item's text.
            final String DnpSaVer = (String) IE.getItemSelectable().getSelectedObjects()[0];
            if (DnpSaVer.equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiNone"))) {
              Vis = false;
            } else {
              Vis = true;
            }
            setDnp3PanelVisible(Vis);
            
            // ... probably need to resize parent panel ...
            CPTTProfileCommonIec623515.this.ParentFrm.invalidate();
            AWTHelper.redrawWindow(CPTTProfileCommonIec623515.this.ParentFrm);
          }
        };
        this.Dnp3SecAuthCHC.addItemListener(this.Dnp3SecAuthILR);
        // The localized "none" entry is added first, so it is the default selection. "v2" is the
        // only other entry and maps to code 2 on saving.
        this.Dnp3SecAuthCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNone"));
        this.Dnp3SecAuthCHC.add("v2");

        // Information about where to download text documents for IEC 62351-x support
        this.Iec62351WebsiteFllr1 = CPTTGui.UiStyleProfile.addVertFillerS(ParentPanel);
        this.Iec62351WebsiteDescrRLBL = RLabel.createObj(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfTlsIec62351WebsiteDescr:"));
        java.awt.Panel FlowPanel = CPTTGui.UiStyleProfile.addPanelFlowLayout(ParentPanel, this.Iec62351WebsiteDescrRLBL);
        this.Iec62351WebsiteUrlLbl = RLabelSensitive.createObj(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfTlsIec62351WebsiteUrl"), 0, 0);
        this.Iec62351WebsiteUrlLbl.addMouseListener(new java.awt.event.MouseAdapter() {
              public void mousePressed(java.awt.event.MouseEvent ME) {
                ME.consume();
                BrowserLauncher.Start(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfTlsIec62351WebsiteUrl"));
              }
        });
        FlowPanel.add(this.Iec62351WebsiteUrlLbl);
        this.Iec62351WebsiteFllr2 = CPTTGui.UiStyleProfile.addVertFillerS(ParentPanel);

        // MAC Algorithm
        this.Dnp3SaMacAlgorithmLBL = RLabel.createObj("MAC Algorithm");
        this.Dnp3SaMacAlgorithmCHC = CPTTGui.UiStyleProfile.addChoice(ParentPanel, this.Dnp3SaMacAlgorithmLBL, KL);
        // The entries are added in code order, so codes 1 to 4 correspond to MacAlgorithm1 through
        // MacAlgorithm4.
        this.Dnp3SaMacAlgorithmCHC.add(MacAlgorithm1);
        this.Dnp3SaMacAlgorithmCHC.add(MacAlgorithm2);
        this.Dnp3SaMacAlgorithmCHC.add(MacAlgorithm3);
        this.Dnp3SaMacAlgorithmCHC.add(MacAlgorithm4);

        // key wrap algorithm
        this.Dnp3SaKeyWrapAlgorithmLBL = RLabel.createObj("Key Wrap Algorithm");
        this.Dnp3SaKeyWrapAlgorithmCHC = CPTTGui.UiStyleProfile.addChoice(ParentPanel, this.Dnp3SaKeyWrapAlgorithmLBL, KL);
        // AES-128 corresponds to code 1 and AES-256 to code 2 in showComponent and
        // collectNCheckParams.
        this.Dnp3SaKeyWrapAlgorithmCHC.add(KeyWrapAlgorithm1);
        this.Dnp3SaKeyWrapAlgorithmCHC.add(KeyWrapAlgorithm2);

        // update key
        this.Dnp3SaUpdKeyLBL = RLabel.createObj("Update Key");
        this.Dnp3SaUpdKeyVldTxtFld = CPTTGui.UiStyleProfile.addVldTxtFldNote(ParentPanel, this.Dnp3SaUpdKeyLBL, KL);
        this.Dnp3SaUpdKeyVldTxtFld.setNotelblPlaceholder("mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm");
        this.Dnp3SaUpdKeyVldTxtFld.setValidator(new RValidatedTxtFldWNoteIface() {
          public boolean validateNMark(RValidatedTxtFldWNote RVTFWN) {
            try {
              // Validation runs on trimmed text, and collectNCheckParams also trims before
              // storing, so surrounding blanks never reach Par.Dnp3SaUpdKey.
              final String TrimmedInputStr = CPTTProfileCommonIec623515.this.Dnp3SaUpdKeyVldTxtFld.getText().trim();
              final int TrimmedInputStrLen = TrimmedInputStr.length();
              if (0 >= TrimmedInputStrLen) { // empty update key is accepted
                CPTTProfileCommonIec623515.this.Dnp3SaUpdKeyVldTxtFld.resetValidation();
                return true;
              }
              // only hex digits allowed
              for (int i=0; i<TrimmedInputStrLen; i++) {
                // Character.digit with radix 16 returns -1 for any character it does not accept as
                // a hex digit. The first such character is named in the error, so "0A1G" reports
                // "G".
                if (-1 == Character.digit(TrimmedInputStr.charAt(i), 16)) {
                  CPTTProfileCommonIec623515.this.Dnp3SaUpdKeyVldTxtFld.markErrorneous(CPTTGui.Localizer.PROTPROF_ERROR_CLN + "Update Key contains invalid character \"" + TrimmedInputStr.charAt(i) + '"');
                  return false;
                }
              }
              // The length check runs only after every character has passed, so an over-long key
              // with a bad character reports the character. For example, 64 hex digits pass and 65
              // are rejected.
              if (64 < TrimmedInputStrLen) {
                CPTTProfileCommonIec623515.this.Dnp3SaUpdKeyVldTxtFld.markErrorneous(CPTTGui.Localizer.PROTPROF_ERROR_CLN + "Update Key too large");
                return false;
              }

              CPTTProfileCommonIec623515.this.Dnp3SaUpdKeyVldTxtFld.resetValidation();
              return true;

            } catch (Exception E) {
              // This is reached only if reading or scanning the text throws; that case is reported
              // with a generic message.
              CPTTProfileCommonIec623515.this.Dnp3SaUpdKeyVldTxtFld.markErrorneous(CPTTGui.Localizer.PROTPROF_ERROR_CLN + "Bad Update Key");
              return false;
            }
          }
        });

      }
    } catch (Exception E) {
      // Construction never fails outward; the stack trace is the only trace of an error here.
      E.printStackTrace();
    }
  }

  /**
   * Loads Par into the widgets built by the constructor, for the same protocol branch. The IEC
   * toggle is switched on only when bit 8 of LicensedOptions is set and Par.UseIec101n4SecExt is
   * true. Calling the stored listeners at the end brings row visibility in line with the loaded
   * values, so this must run after construction and before the panel is used.
   */
  public void showComponent(CPTTParameters Par) {
    // IEC 60870-5-101/-104
    if ((CPTTProtocol.IEC60870_5_101 == Protocol) || (CPTTProtocol.IEC60870_5_104 == Protocol)) {
      // licensed feature: use IEC 60870-5-101/-104 security extension
      if ((0 != (CPTTGui.CPTT_2.LicensedOptions & 8)) &&
                (true == Par.UseIec101n4SecExt)) {
        this.UseIec101n4SecExtYntl.setSwitchOn(true);
      } else {
        this.UseIec101n4SecExtYntl.setSwitchOn(false);
      }
      this.Iec101n4SecExtUsrVldTxtFld.setIntvalWValidate(Par.Iec101n4SecExtUsr);
      // Codes 4, 3 and 2 select the matching entry, and any other value, such as 0, 1 or 7, falls
      // back to MacAlgorithm1.
      if (4 == Par.Iec101n4SecExtMacAlgorithm) {
        this.Iec101n4SecExtMacAlgorithmCHC.select(MacAlgorithm4);
      } else if (3 == Par.Iec101n4SecExtMacAlgorithm) {
        this.Iec101n4SecExtMacAlgorithmCHC.select(MacAlgorithm3);
      } else if (2 == Par.Iec101n4SecExtMacAlgorithm) {
        this.Iec101n4SecExtMacAlgorithmCHC.select(MacAlgorithm2);
      } else {
        this.Iec101n4SecExtMacAlgorithmCHC.select(MacAlgorithm1);
      }
      // Only code 2 selects AES-256; every other value selects AES-128.
      if (2 == Par.Iec101n4SecExtKeyWrapAlgorithm) {
        this.Iec101n4SecExtKeyWrapAlgorithmCHC.select(KeyWrapAlgorithm2);
      } else {
        this.Iec101n4SecExtKeyWrapAlgorithmCHC.select(KeyWrapAlgorithm1);
      }
      if (true == Par.Iec101n4SecExtEnableSymmMethod) {
        this.Iec101n4SecExtEnableSymmMethodYntl.setSwitchOn(true);
      } else {
        this.Iec101n4SecExtEnableSymmMethodYntl.setSwitchOn(false);
      }
      this.Iec101n4SecExtUpdKeyVldTxtFld.setTextWValidate(Par.Iec101n4SecExtUpdKey);
      this.Iec101n4SecExtSessKeyChangeIvalVldTxtFld.setIntvalWValidate(Par.Iec101n4SecExtSessKeyChangeInterval);
      this.Iec101n4SecExtSessKeyChangeCountVldTxtFld.setIntvalWValidate(Par.Iec101n4SecExtSessKeyChangeCount);
      this.Iec101n4SecExtExpSessKeyChangeIvalVldTxtFld.setIntvalWValidate(Par.Iec101n4SecExtExpSessKeyChangeInterval);
      this.Iec101n4SecExtExpSessKeyChangeCountVldTxtFld.setIntvalWValidate(Par.Iec101n4SecExtExpSessKeyChangeCount);
      // NOTE: this need to be always run for initializing Visible property of IEC 62351-x information text, independent of license status
      if (0 == (CPTTGui.CPTT_2.LicensedOptions & 8)) { // not licensed: enforce disabled
        // The synthetic event carries id 0 and a null item, and the listener reads only its state.
        // DESELECTED hides all IEC rows and the website block, and disabling the toggle then keeps
        // the user from switching it on.
        this.Iec101n4SecExtILR.itemStateChanged(new java.awt.event.ItemEvent(this.UseIec101n4SecExtYntl, 0, null, java.awt.event.ItemEvent.DESELECTED));
        this.UseIec101n4SecExtYntl.setEnabled(false);
      } else {
        // With the licence bit set, the state follows Par.UseIec101n4SecExt, which matches the
        // toggle state set at the start of this branch.
        this.Iec101n4SecExtILR.itemStateChanged(new java.awt.event.ItemEvent(this.UseIec101n4SecExtYntl, 0, null, (Par.UseIec101n4SecExt)?(java.awt.event.ItemEvent.SELECTED):(java.awt.event.ItemEvent.DESELECTED)));
      }
      // Only code 1 selects "all"; 0 and any other value select "mandatory".
      if (1 == Par.Iec101n4SecExtCriticalFunc) {
        this.Iec101n4SecExtCriticalFuncCHC.select(CriticalFuncAll);
      } else {
        this.Iec101n4SecExtCriticalFuncCHC.select(CriticalFuncMandatory);
      }
    } // IEC 60870-5-101/-104
    // DNP3
    else if ((CPTTProtocol.DNP3_serial == Protocol) || (CPTTProtocol.DNP3_IP == Protocol)) {
      // licensed feature: use DNP3-SA
      if (0 == (CPTTGui.CPTT_2.LicensedOptions & 0x10)) { // not licensed: enforce disabled
        // Without licence bit 0x10, "none" is forced and the choice disabled whatever
        // Par.Dnp3SecAuth holds, so the DNP3 rows stay hidden.
        this.Dnp3SecAuthCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiNone"));
        this.Dnp3SecAuthCHC.setEnabled(false);
      } else if (2 == Par.Dnp3SecAuth) {
        // Only code 2 selects "v2"; any other value, licensed or not, selects "none".
        this.Dnp3SecAuthCHC.select("v2");
      } else {
        this.Dnp3SecAuthCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiNone"));
      }

      // This uses the same code-to-entry mapping as the IEC branch: 4, 3 and 2 select their
      // entries, and anything else selects MacAlgorithm1.
      if (4 == Par.Dnp3SaMacAlgorithm) {
        this.Dnp3SaMacAlgorithmCHC.select(MacAlgorithm4);
      } else if (3 == Par.Dnp3SaMacAlgorithm) {
        this.Dnp3SaMacAlgorithmCHC.select(MacAlgorithm3);
      } else if (2 == Par.Dnp3SaMacAlgorithm) {
        this.Dnp3SaMacAlgorithmCHC.select(MacAlgorithm2);
      } else {
        this.Dnp3SaMacAlgorithmCHC.select(MacAlgorithm1);
      }
      if (2 == Par.Dnp3SaKeyWrapAlgorithm) {
        this.Dnp3SaKeyWrapAlgorithmCHC.select(KeyWrapAlgorithm2);
      } else {
        this.Dnp3SaKeyWrapAlgorithmCHC.select(KeyWrapAlgorithm1);
      }
      // The key text is written together with validation, so an invalid stored key is already
      // marked when the panel appears.
      this.Dnp3SaUpdKeyVldTxtFld.setTextWValidate(Par.Dnp3SaUpdKey);
      
      // intentional triggering Dnp3SecAuthILR ItemListener
      // -> show DNP3-SA panels depending on value of Dnp3SecAuthCHC
      this.Dnp3SecAuthILR.itemStateChanged(new java.awt.event.ItemEvent(this.Dnp3SecAuthCHC, 0, null, 0));

    } // DNP3-SA
  }

  /**
   * Copies widget values back into Par, the reverse of showComponent. WarnErr.Valid is only ever
   * set to false here, never to true, so the caller has to set it first. A field that reports
   * itself invalid leaves the matching Par member at its earlier value.
   */
  public void collectNCheckParams(CPTTProfileWarnErrMsg WarnErr, CPTTParameters Par) {
    // IEC 60870-5-101/-104
    if ((CPTTProtocol.IEC60870_5_101 == this.Protocol) || (CPTTProtocol.IEC60870_5_104 == this.Protocol)) {
      // licensed feature: enable IEC 60870-5-101/-104 security extension
      if ((0 != (CPTTGui.CPTT_2.LicensedOptions & 8)) &&
           (true == this.UseIec101n4SecExtYntl.isSwitchOn())) {
        // The extension is stored as enabled only when licence bit 8 is set and the toggle is on,
        // so an unlicensed setup always saves false.
        Par.UseIec101n4SecExt = true;
      } else {
        Par.UseIec101n4SecExt = false;
      }
      if (this.Iec101n4SecExtUsrVldTxtFld.isValid()) {
        Par.Iec101n4SecExtUsr = this.Iec101n4SecExtUsrVldTxtFld.getIntVal();
      } else {
        WarnErr.Valid = false;
      }
      // The selected text is mapped back to a code by comparing it with the constants; text that
      // matches none of them is saved as 1.
      final String Iec101n4SecExtMacAlgorithmStr = (String) this.Iec101n4SecExtMacAlgorithmCHC.getSelectedObjects()[0];
      if (Iec101n4SecExtMacAlgorithmStr.equals(MacAlgorithm4)) {
        Par.Iec101n4SecExtMacAlgorithm = 4;
      } else if (Iec101n4SecExtMacAlgorithmStr.equals(MacAlgorithm3)) {
        Par.Iec101n4SecExtMacAlgorithm = 3;
      } else if (Iec101n4SecExtMacAlgorithmStr.equals(MacAlgorithm2)) {
        Par.Iec101n4SecExtMacAlgorithm = 2;
      } else {
        Par.Iec101n4SecExtMacAlgorithm = 1;
      }
      final String Iec101n4SecExtKeyWrapAlgorithmStr = (String) this.Iec101n4SecExtKeyWrapAlgorithmCHC.getSelectedObjects()[0];
      if (Iec101n4SecExtKeyWrapAlgorithmStr.equals(KeyWrapAlgorithm2)) {
        Par.Iec101n4SecExtKeyWrapAlgorithm = 2;
      } else {
        Par.Iec101n4SecExtKeyWrapAlgorithm = 1;
      }
      if (true == this.Iec101n4SecExtEnableSymmMethodYntl.isSwitchOn()) {
        Par.Iec101n4SecExtEnableSymmMethod = true;
      } else {
        Par.Iec101n4SecExtEnableSymmMethod = false;
      }
      // The IEC update key is copied exactly as typed, untrimmed and without an isValid check,
      // unlike the DNP3 key below.
      Par.Iec101n4SecExtUpdKey = this.Iec101n4SecExtUpdKeyVldTxtFld.getText();
      if (this.Iec101n4SecExtSessKeyChangeIvalVldTxtFld.isValid()) {
        Par.Iec101n4SecExtSessKeyChangeInterval = this.Iec101n4SecExtSessKeyChangeIvalVldTxtFld.getIntVal();
      } else {
        WarnErr.Valid = false;
      }
      if (this.Iec101n4SecExtSessKeyChangeCountVldTxtFld.isValid()) {
        Par.Iec101n4SecExtSessKeyChangeCount = this.Iec101n4SecExtSessKeyChangeCountVldTxtFld.getIntVal();
      } else {
        WarnErr.Valid = false;
      }
      if (this.Iec101n4SecExtExpSessKeyChangeIvalVldTxtFld.isValid()) {
        Par.Iec101n4SecExtExpSessKeyChangeInterval = this.Iec101n4SecExtExpSessKeyChangeIvalVldTxtFld.getIntVal();
      } else {
        WarnErr.Valid = false;
      }
      if (this.Iec101n4SecExtExpSessKeyChangeCountVldTxtFld.isValid()) {
        Par.Iec101n4SecExtExpSessKeyChangeCount = this.Iec101n4SecExtExpSessKeyChangeCountVldTxtFld.getIntVal();
      } else {
        WarnErr.Valid = false;
      }
      // Only "all" is saved as 1; "mandatory" is saved as 0.
      final String Iec101n4SecExtCritialFuncStr = (String) this.Iec101n4SecExtCriticalFuncCHC.getSelectedObjects()[0];
      if (Iec101n4SecExtCritialFuncStr.equals(CriticalFuncAll)) {
        Par.Iec101n4SecExtCriticalFunc = 1;
      } else {
        Par.Iec101n4SecExtCriticalFunc = 0;
      }
    } // IEC 60870-5-101/-104
    // DNP3
    else if ((CPTTProtocol.DNP3_serial == this.Protocol) || (CPTTProtocol.DNP3_IP == this.Protocol)) {
      // licensed feature: DNP3-SA
      if (0 == (CPTTGui.CPTT_2.LicensedOptions & 0x10)) {
        // Without licence bit 0x10, 0 is stored whatever the choice shows.
        Par.Dnp3SecAuth = 0;
      } else {
        final String SecAuthChoice = (String) this.Dnp3SecAuthCHC.getSelectedObjects()[0];
        // Only the literal "v2" entry maps to 2; the localized "none" entry and anything else map
        // to 0.
        if (SecAuthChoice.equals("v2")) {
          Par.Dnp3SecAuth = 2;
        } else {
          Par.Dnp3SecAuth = 0;
        }
      }

      // This is the same text-to-code mapping as on the IEC side, with unmatched text saved as 1.
      final String SaMacAlgorithmChoice = (String) this.Dnp3SaMacAlgorithmCHC.getSelectedObjects()[0];
      if (SaMacAlgorithmChoice.equals(MacAlgorithm4)) {
        Par.Dnp3SaMacAlgorithm = 4;
      } else if (SaMacAlgorithmChoice.equals(MacAlgorithm3)) {
        Par.Dnp3SaMacAlgorithm = 3;
      } else if (SaMacAlgorithmChoice.equals(MacAlgorithm2)) {
        Par.Dnp3SaMacAlgorithm = 2;
      } else {
        Par.Dnp3SaMacAlgorithm = 1;
      }
      final String SaKeyWrapAlgorithmChoice = (String) this.Dnp3SaKeyWrapAlgorithmCHC.getSelectedObjects()[0];
      if (SaKeyWrapAlgorithmChoice.equals(KeyWrapAlgorithm2)) {
        Par.Dnp3SaKeyWrapAlgorithm = 2;
      } else {
        Par.Dnp3SaKeyWrapAlgorithm = 1;
      }
      if (this.Dnp3SaUpdKeyVldTxtFld.isValid()) {
        // Trimming here matches the validator, which judged the trimmed text, so the key saved is
        // exactly the key that was checked.
        Par.Dnp3SaUpdKey = this.Dnp3SaUpdKeyVldTxtFld.getText().trim();
      } else {
        WarnErr.Valid = false;
      }
      
    } // DNP3
  }

  /**
   * Shows or hides every IEC row and the shared website block, but not the UseIec101n4SecExtYntl
   * toggle that drives it. It dereferences IEC fields only, so it is reached only on the IEC
   * branch.
   */
  private void setIec101n4PanelVisible(boolean VisibleState) {
    this.Iec62351WebsiteFllr1.setVisible(VisibleState);
    this.Iec62351WebsiteFllr2.setVisible(VisibleState);
    this.Iec62351WebsiteDescrRLBL.setVisible(VisibleState);
    this.Iec62351WebsiteUrlLbl.setVisible(VisibleState);
    this.Iec101n4SecExtUsrLBL.setVisible(VisibleState);
    this.Iec101n4SecExtUsrVldTxtFld.setVisible(VisibleState);
    this.Iec101n4SecExtMacAlgorithmLBL.setVisible(VisibleState);
    this.Iec101n4SecExtMacAlgorithmCHC.setVisible(VisibleState);
    this.Iec101n4SecExtKeyWrapAlgorithmLBL.setVisible(VisibleState);
    this.Iec101n4SecExtKeyWrapAlgorithmCHC.setVisible(VisibleState);
    this.Iec101n4SecExtEnableSymmMethodLBL.setVisible(VisibleState);
    this.Iec101n4SecExtEnableSymmMethodYntl.setVisible(VisibleState);
    this.Iec101n4SecExtUpdKeyLBL.setVisible(VisibleState);
    this.Iec101n4SecExtUpdKeyVldTxtFld.setVisible(VisibleState);
    this.Iec101n4SecExtSessKeyChange1LBL.setVisible(VisibleState);
    this.Iec101n4SecExtSessKeyChange2LBL.setVisible(VisibleState);
    this.Iec101n4SecExtSessKeyChangeIvalVldTxtFld.setVisible(VisibleState);
    this.Iec101n4SecExtSessKeyChangeCountVldTxtFld.setVisible(VisibleState);
    this.Iec101n4SecExtExpSessKeyChange1LBL.setVisible(VisibleState);
    this.Iec101n4SecExtExpSessKeyChange2LBL.setVisible(VisibleState);
    this.Iec101n4SecExtExpSessKeyChangeIvalVldTxtFld.setVisible(VisibleState);
    this.Iec101n4SecExtExpSessKeyChangeCountVldTxtFld.setVisible(VisibleState);
    this.Iec101n4SecExtCriticalFuncLBL.setVisible(VisibleState);
    this.Iec101n4SecExtCriticalFuncCHC.setVisible(VisibleState);
  }

  /**
   * The DNP3 counterpart leaves Dnp3SecAuthCHC visible, so the user can always switch
   * authentication back on. It is reached only through Dnp3SecAuthILR on the DNP3 branch.
   */
  private void setDnp3PanelVisible(boolean VisibleState) {
    this.Iec62351WebsiteFllr1.setVisible(VisibleState);
    this.Iec62351WebsiteFllr2.setVisible(VisibleState);
    this.Iec62351WebsiteDescrRLBL.setVisible(VisibleState);
    this.Iec62351WebsiteUrlLbl.setVisible(VisibleState);
    this.Dnp3SaMacAlgorithmLBL.setVisible(VisibleState);
    this.Dnp3SaMacAlgorithmCHC.setVisible(VisibleState);
    this.Dnp3SaKeyWrapAlgorithmLBL.setVisible(VisibleState);
    this.Dnp3SaKeyWrapAlgorithmCHC.setVisible(VisibleState);
    this.Dnp3SaUpdKeyLBL.setVisible(VisibleState);
    this.Dnp3SaUpdKeyVldTxtFld.setVisible(VisibleState);
  }

}
