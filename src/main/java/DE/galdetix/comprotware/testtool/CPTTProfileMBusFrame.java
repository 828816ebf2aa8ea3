package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.RAwtIssueWorkaround;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RValidatedTxtFldWNote;
import DE.galdetix.coreware.awt.RValidatedTxtFldWNoteIface;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RWndwListener;
import DE.galdetix.coreware.util.RMsgSev;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/*******************************************************************************
Frame, used for creating protocol M-Bus profiles. Tightly
cooperates with the class CPTTParameters defining the configuration
state of a profile.
*******************************************************************************/

class CPTTProfileMBusFrame extends Frame implements CPTTProfileProtocolFrmIface {
  /**
   * Identification string; it is not used anywhere in this class.
   */
  public static final String FVMId = 
      "<$YEncHdrC: 1i2\\6\\3t8dh131j$>";
  
  // true once the window has been sized on its first show
  private boolean wasAlreadyShown = false;
  
  // the contained sub-components:
  private ScrollPane DialogSCP;
  private Panel DialogPNL;
  private Panel ButtonsPNL;

/*------------------------------------------------------------------------*//* 
Declaration of fields holding references to the contained sub-components.
*//*------------------------------------------------------------------------*/
  // maximum frame length txtfld
  private RValidatedTxtFldWNote MaxFrmLenNetVldTxtFld;
  // physical layer - serial line
  private CPTTProfileSerialLineConfig SerialLineCFG;
  // common link layer settings
  private CPTTProfileCommonLl ProfileCommonLl;
  // common serial settings
  private CPTTProfileCommonSerial ProfileCommonSerial;
  
  // local reference to the parameters being edited
  private CPTTParameters LocalParameters;
  
// ############################################################### constructor  
  /***************************************************************************
  Constructor to create the dialog
  ***************************************************************************/
  public CPTTProfileMBusFrame() {
    // hierarchical pattern of Frame/ Panels/ Components:
    // this<frame->{ DialogSCP<scroll pane>->{
    //                 DialogPNL<pnl 4 dlg>->{
    //                   Pnl<s> & Components}, 
    //               ButtonsPNL<pnl 4 dlg>->{...} } 
    super("");
    this.setLayout(new BorderLayout());
     
    // default key listeners for Escape resp. Enter and Escape
    final RE2KeyListener EscLsr = RE2KeyListener.createListener(this);
    final RE2KeyListener EnterEscLsr = RE2KeyListener.createListener(this);
      
    CPTTGui.UiStyleProfile.applyLabelStyle(this);
    // Shortcut Alt+Left to skip to previous screen
    KeyAdapter escKeyAdapter = new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        boolean leftArrowKey = (37 ==  e.getKeyCode()); // VK_LEFT
        if (leftArrowKey & (512==e.getModifiersEx())) { // Alt pressed
          e.consume();        
          BackBtnPressed();
        } // pass through to default Escape
        else {
          EscLsr.keyPressed(e);
        }
      }
    };
    // Shortcut Alt+Left to skip to previous screen, otherwise Enter/Escape handling
    KeyAdapter enterEscKeyAdapter = new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        boolean leftArrowKey = (37 == e.getKeyCode()); // VK_LEFT
        if (leftArrowKey & (512==e.getModifiersEx())) { // Alt pressed
          e.consume();        
          BackBtnPressed();
        } 
        // let default listener do the work
        else {
          EnterEscLsr.keyPressed(e);
        }
      }
    };


    // 1. Main Dialog-Panel
    DialogSCP = new ScrollPane();
    DialogSCP.getVAdjustable().setUnitIncrement(15);
    DialogPNL = new Panel();
    DialogPNL.setLayout(new GridBagLayout());
    // set label style
    CPTTGui.UiStyleProfile.applyLabelStyle(DialogPNL);
    DialogPNL.setBackground(RWmInfo.getWindowBackground(DialogPNL.getBackground()));
    // this is the content area:
    try {
      // physical layer - serial line
      {
        CPTTGui.UiStyleProfile.addLblHeading1(DialogPNL, 
            CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfPhysLayer"), 
            CPTTGui.UiStyleProfile.FirstColumnDefaultWidthFactor);
        // Built with the IEC62056_21 protocol constant, not an M-Bus one, so protocol-dependent
        // parts of the sub-panels follow that protocol.
        SerialLineCFG = new CPTTProfileSerialLineConfig(DialogPNL, CPTTProtocol.IEC62056_21, 
            enterEscKeyAdapter);
      }
      // link layer, implementation specific
      {
        CPTTGui.UiStyleProfile.addLblHeading1(DialogPNL, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfLinkLyr:"));
        CPTTGui.UiStyleProfile.addLblHeading2(DialogPNL, CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfImplSpec"));
      }
      {
        // maximum frame length, valid range 8..65600
        MaxFrmLenNetVldTxtFld = CPTTGui.UiStyleProfile.addVldTxtFldNote(DialogPNL, 
            RLabel.createObj(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfFrameLength")), 
            enterEscKeyAdapter);
        MaxFrmLenNetVldTxtFld.setNotelblPlaceholder("mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm");
        MaxFrmLenNetVldTxtFld.setValidator(new RValidatedTxtFldWNoteIface() {
          @Override
          public boolean validateNMark(RValidatedTxtFldWNote txtFld) {
            try {
              int fieldntVal = MaxFrmLenNetVldTxtFld.getIntVal();
              // Accepted range is 8..65600 inclusive; for example 7 or 65601 is rejected.
              if ((8 > fieldntVal) || (65600 < fieldntVal)) {
                MaxFrmLenNetVldTxtFld.markErrorneous(CPTTGui.Localizer.PROTPROF_ERROR_CLN + CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiValNotGreaterEqualNotLessEqual%2", "8", "65600"));
                return false;
              }
              else {
                MaxFrmLenNetVldTxtFld.resetValidation();
                return true;
              }
            }catch (Exception e) {
              MaxFrmLenNetVldTxtFld.markErrorneous(CPTTGui.Localizer.PROTPROF_ERROR_CLN + CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld"));
              return false;
            }
          }
        });
      }
      {
        // common serial and link layer settings
        ProfileCommonSerial = new CPTTProfileCommonSerial(DialogPNL, CPTTProtocol.IEC62056_21, 
            enterEscKeyAdapter);
        // A null item listener is passed, so changes here never disable other settings, unlike in
        // the TG809 frame.
        ProfileCommonLl = new CPTTProfileCommonLl(DialogPNL, CPTTProtocol.IEC62056_21, null, 
            enterEscKeyAdapter);
      }
      // patch DialogPnl
      CPTTGui.UiStyleProfile.addVertFillerXl(DialogPNL);
      RAwtIssueWorkaround.solveScrollPaneHeightCropped(DialogPNL);
      DialogSCP.add(DialogPNL);
      this.add(DialogSCP, BorderLayout.CENTER);
      
      // ###BUTTONPANEL 
      ButtonsPNL = new CPTTProfileFooterBtnPnl(EnterEscLsr, escKeyAdapter, this);
      this.add(ButtonsPNL, BorderLayout.SOUTH);

      // Window related family of Listeners
      if (null != SerialLineCFG && null != SerialLineCFG.SerialComDevACHC) {
        // Registered only when the serial device choice exists; otherwise the frame runs without
        // this window listener.
        this.addWindowListener(new RWndwListener(this, SerialLineCFG.SerialComDevACHC, MaxFrmLenNetVldTxtFld.Txtfld));    
      }
    }
    catch (Exception e) {
      // Construction errors are only printed; later methods guard against null sub-panels but not
      // against a null frame length field.
      e.printStackTrace();
    }
    this.setIconImage(CPTTGui.Icon);
    // don't show; just prepare
  }
  
  @Override
  public Color getBackground() {
    return RWmInfo.getWindowBackground(super.getBackground());
  }
  
// ############################################################### eventHandlers

  /*************************************************************************
   * Show the frame
   *************************************************************************/
  public void showFrame(CPTTParameters localP) {
    LocalParameters = localP;
    
    // clear validation troubles on every entry or refresh of this panel
    if (null != ProfileCommonSerial) {
      ProfileCommonSerial.resetVldTxtFldValidation();
    }
    
    // shift the presettings values into the panels ...
    if (null != SerialLineCFG)
      SerialLineCFG.showComponent(LocalParameters, 
                      CPTTGui.CPTT_2.listAllSerialPorts());
    // This field is used without a null check, unlike the neighbouring panels.
    MaxFrmLenNetVldTxtFld.setIntvalWValidate(LocalParameters.MaxFrmLenNet);
    if (null != ProfileCommonSerial) {
      ProfileCommonSerial.showComponent(LocalParameters);
    }
    if (null != ProfileCommonLl) {
      ProfileCommonLl.showComponent(LocalParameters);
    }
    
    if (! wasAlreadyShown) {
      // The extra false argument selects a different resize variant from the TG809 frame.
      CPTTUiStyleProfile.resizeWindow(this, DialogSCP, DialogPNL, ButtonsPNL, false);
      wasAlreadyShown = true;
    }    
    
    // adapt the window title to the given profile
    CPTTProfileProtocolFrame.adaptTitle(this, LocalParameters);
   
    super.setVisible(true);
  }
  
    /*************************************************************************
   * BackBtn-Pressed
   * Jump back to Protokoll-Settings-Dialog
   *************************************************************************/
  @Override
  public void BackBtnPressed() {
    CPTTGui.ProtocolProfileFRM.showFrame(LocalParameters);
    this.setVisible(false);
  }

  /***************************************************************************
  Accept button pressed - 
    collect and check the inputs; accept the profile if they are valid
 ***************************************************************************/
  @Override
  public void AcceptBtnPressed() {
    CPTTProfileWarnErrMsg WarnErr = new CPTTProfileWarnErrMsg();

    collectNCheckParams(WarnErr, LocalParameters);

    // show the message dialog on warnings or errors from collectNCheckParams
    WarnErr.showMsgDiagOnWarnErr(this);
    // close the form, or keep it open
    if ((WarnErr.Valid) // just a "success" without any message ...
        && (0 >= WarnErr.Errmsg.length()))  {
      // Thread state 1 means operation is running; in that state no new profile may be accepted
      // and the form stays open.
      if(1==CPTTGui.OperateThread.getThreadState()) { //Während des Betriebs keine neuen Sets zulassen!
       RMessageDialog.createObj(this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfNoSetWhileRun")).showDialog();
       return; 
      }
      else {
        this.setVisible(false);
       CPTTGui.ProtocolProfileFRM.acceptProfile(LocalParameters);
      }
    }
  }

  /**
   * Cancel button pressed - lose all entries and leave the
   * dialog without any further processing
   */
  @Override
  public void CancelBtnPressed() {
    this.setVisible(false);
  }
  
  // ############################################################### privateMethods
/**
   * Extracts all valid user entries and validates others
   * 
   * @param warnErr         struct holding all messages and
   *                        validation status
   * @param localP          parameters receiving the entries
   */
  private void collectNCheckParams(CPTTProfileWarnErrMsg warnErr, CPTTParameters localP) {    
    // ###################physical layer
    if (null != SerialLineCFG)
      SerialLineCFG.collectNCheckParams(warnErr, localP);
    // maximum frame length txtfld
    if (MaxFrmLenNetVldTxtFld.isValid()) {
      localP.MaxFrmLenNet = 
            MaxFrmLenNetVldTxtFld.getIntVal();
    }
    else {
      warnErr.Valid = false;
    }

    // #################common serial and link layer settings
    if (null != ProfileCommonSerial) {
      ProfileCommonSerial.collectNCheckParams(warnErr, localP);
    }
    if (null != ProfileCommonLl) {
      ProfileCommonLl.collectNCheckParams(warnErr, localP);
    }

    // Every accepted M-Bus profile gets WhoIsServer set to 2, overwriting any earlier value, even
    // when validation failed.
    localP.WhoIsServer = 2;
  }
}
