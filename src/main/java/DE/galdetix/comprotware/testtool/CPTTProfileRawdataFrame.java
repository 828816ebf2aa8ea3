/*
 * Builds and runs an AWT window that edits a raw-data protocol profile for either the serial or
 * the network variant. The constructor adds sections to a scrolled grid panel, chosen by the
 * protocol and by CPTT.isRioMonOnlyStatnett(). showFrame stores the parameters in LocalParameters
 * and loads each existing section from them. The Back and Accept handlers read that same object,
 * so showFrame must run before the footer buttons are used. Accept gathers and checks every
 * section through collectNCheckParams. It then hides the frame and passes the parameters to
 * ProtocolProfileFRM.
 */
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
import DE.galdetix.coreware.util.TextFormat;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CPTTProfileRawdataFrame extends Frame implements CPTTProfileProtocolFrmIface {

  public final static String FVMId = "<$YEncHdrC: dg\\3d\\3t8dh140f$>";



  public CPTTProtocol Protocol;
  // DATA
  private boolean wasAlreadyShown    = false;

  private ScrollPane DialogSCP;
  private Panel DialogPNL;
  private Panel ButtonsPNL;

  private RValidatedTxtFldWNote MaxFrmLenNetVldTxtFld;
  private CPTTProfileSerialLineConfig SerialLineCFG;
  private CPTTProfileNetworkConfig NetworkConfig;
  private CPTTProfileTlsSecuredConnConfig TlsSecuredConnConfig;
  private CPTTProfileCommonLl ProfileCommonLl;
  private CPTTProfileCommonSerial ProfileCommonSerial;
  private CPTTProfileCommonNet ProfileCommonNet;

  private CPTTParameters LocalParameters;

  // IMPL
  public CPTTProfileRawdataFrame (final CPTTProtocol aProtocol) {

    super("");

    CPTTGui.UiStyleProfile.applyStyle(this);

    setLayout(new BorderLayout());

    // Two separate key listeners: the plain one goes only to the footer panel's escape adapter,
    // and the other is handed to the footer as well.
    final RE2KeyListener EscLsr = RE2KeyListener.createListener(this);

    final RE2KeyListener EnterEscLsr = RE2KeyListener.createListener(this);

    CPTTGui.UiStyleProfile.applyLabelStyle(this);

    // Key code 37 is VK_LEFT and 512 is ALT_DOWN_MASK, so Alt plus Left acts like the Back button.
    // Because getModifiersEx must equal 512 exactly, adding Shift or Ctrl passes the key to the
    // standard listener instead.
    final KeyAdapter escKeyAdapter = new KeyAdapter() {
      public void keyPressed(final KeyEvent event) {
        // ALT + left arrow goes back
        if (  (37 == event.getKeyCode()) & (512 == event.getModifiersEx()) )  {
          event.consume();
          BackBtnPressed();
        } else {
          // Standard
          EscLsr.keyPressed(event);
        }
      }
    };

    // Same Alt plus Left handling, but delegating to EnterEscLsr; every input section receives
    // this adapter.
    final KeyAdapter enterKeyAdapter = new KeyAdapter() {
      public void keyPressed(final KeyEvent event) {
        // ALT + left arrow goes back
        if (  (37 == event.getKeyCode()) & (512 == event.getModifiersEx()) )  {
          event.consume();
          BackBtnPressed();
        } else {
          // Standard
          EnterEscLsr.keyPressed(event);
        }
      }
    };

    this.DialogSCP = new ScrollPane();
    // Scrolls 15 pixels per unit step instead of the scroll pane's default.
    DialogSCP.getVAdjustable().setUnitIncrement(15);

    this.DialogPNL = new Panel(); // scroll pane needs one component only
    DialogPNL.setLayout(new GridBagLayout());
    CPTTGui.UiStyleProfile.applyLabelStyle(DialogPNL);
    DialogPNL.setBackground(RWmInfo.getWindowBackground(DialogPNL.getBackground()));
    try {

      // In the RioMon-only mode the physical-layer section is still built for the network
      // protocol, but skipped for the serial one, leaving SerialLineCFG null.
      if ( (!CPTT.isRioMonOnlyStatnett()) || (CPTTProtocol.Raw_data_net == aProtocol) ) {

        final int i2Colw;

        // Only non-serial protocols widen the first column: by 3 for the "de" locale and by 2
        // otherwise. For example, a default factor of 10 becomes 13 in German.
        if (CPTTProtocol.Raw_data_serial == aProtocol) {
          i2Colw = CPTTGui.UiStyleProfile.FirstColumnDefaultWidthFactor;
        } else {

          if ("de".equals(CPTTGui.Parameters.Locale)) {
            i2Colw = 3 + CPTTGui.UiStyleProfile.FirstColumnDefaultWidthFactor;
          } else {

            i2Colw = 2 + CPTTGui.UiStyleProfile.FirstColumnDefaultWidthFactor;
          }
        } // if

        CPTTGui.UiStyleProfile.addLblHeading1(DialogPNL, CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfPhysLayer"), i2Colw);

        if (CPTTProtocol.Raw_data_serial == aProtocol) {
          SerialLineCFG = new CPTTProfileSerialLineConfig(DialogPNL, aProtocol, enterKeyAdapter);
        } else {
          NetworkConfig = new CPTTProfileNetworkConfig(DialogPNL, aProtocol, enterKeyAdapter);
        }
      } // end if

      // The TLS section exists only for the network protocol outside the RioMon-only mode.
      // showFrame and collectNCheckParams depend on that pairing when they call
      // TlsSecuredConnConfig.
      if ( (CPTTProtocol.Raw_data_net == aProtocol) && (!CPTT.isRioMonOnlyStatnett()) ) {

        CPTTGui.UiStyleProfile.addLblHeading1FullWidth(DialogPNL, CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfTlsSecuredConn:"));
        TlsSecuredConnConfig = new CPTTProfileTlsSecuredConnConfig (this, DialogPNL, CPTTProtocol.Raw_data_net, enterKeyAdapter);
      }

      CPTTGui.UiStyleProfile.addLblHeading1(DialogPNL, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfLinkLyr:"));

      CPTTGui.UiStyleProfile.addLblHeading2(DialogPNL, CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfImplSpec"));

      this.MaxFrmLenNetVldTxtFld = CPTTGui.UiStyleProfile.addVldTxtFldNote(DialogPNL, RLabel.createObj ( CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfFrameLength")), enterKeyAdapter);

      MaxFrmLenNetVldTxtFld.setNotelblPlaceholder("mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm");

      // Runs the validator on the frame-length field. Accepted values run from 8 to 65600
      // inclusive, so 7 and 65601 are marked as errors and 65600 passes. Text that getIntVal
      // cannot parse is marked as malformed.
      MaxFrmLenNetVldTxtFld.setValidator(new RValidatedTxtFldWNoteIface() {

        @Override
        public boolean validateNMark(final RValidatedTxtFldWNote obj) {
          int iFrmLen;
          try {

            iFrmLen = MaxFrmLenNetVldTxtFld.getIntVal();

            if ( (8 > iFrmLen) || (65600 < iFrmLen) ) {
              MaxFrmLenNetVldTxtFld.markErrorneous(CPTTGui.Localizer.PROTPROF_ERROR_CLN + CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiValNotGreaterEqualNotLessEqual%2", "8","65600"));
              return false;
            }
            MaxFrmLenNetVldTxtFld.resetValidation();
            return true;

          } catch (Exception e) {
            MaxFrmLenNetVldTxtFld.markErrorneous(CPTTGui.Localizer.PROTPROF_ERROR_CLN + CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld"));
            return false;
          }
        }

      });

      // The media-specific and common link-layer sections are all omitted in the RioMon-only mode.
      // Later code checks each of them for null.
      if (CPTTProtocol.Raw_data_serial == aProtocol) {
        if (!CPTT.isRioMonOnlyStatnett()) {
          ProfileCommonSerial = new CPTTProfileCommonSerial (DialogPNL, aProtocol, enterKeyAdapter);
        }
      } else if (CPTTProtocol.Raw_data_net == aProtocol) {
        if (!CPTT.isRioMonOnlyStatnett()) {
          ProfileCommonNet = new CPTTProfileCommonNet (DialogPNL, aProtocol, enterKeyAdapter);
        }
      }

      if (!CPTT.isRioMonOnlyStatnett()) {
        ProfileCommonLl = new CPTTProfileCommonLl (DialogPNL, aProtocol, null, enterKeyAdapter);
      }

      CPTTGui.UiStyleProfile.addVertFillerXl(DialogPNL);

      // Called after every row has been added and before the panel is placed in the scroll pane.
      RAwtIssueWorkaround.solveScrollPaneHeightCropped(DialogPNL);

      DialogSCP.add(DialogPNL);

      add(DialogSCP,BorderLayout.CENTER);

      ButtonsPNL = new CPTTProfileFooterBtnPnl(EnterEscLsr,escKeyAdapter,this);

      add(ButtonsPNL, BorderLayout.SOUTH);

      // Gives the window listener the first input fields of whichever physical-layer section was
      // built. When neither exists, no listener is added.
      if ( (null != SerialLineCFG) && (SerialLineCFG.SerialComDevACHC != null) ) {
        addWindowListener(new RWndwListener(this, SerialLineCFG.SerialComDevACHC, MaxFrmLenNetVldTxtFld.Txtfld));
      } else if ( (NetworkConfig != null) && (NetworkConfig.getFirstTextField() != null) ) { 
        addWindowListener(new RWndwListener(this, NetworkConfig.getFirstTextField()));
      } 

    } catch (Exception e) {
      // Any exception here is only printed, so the frame can end up with only part of its content;
      // the icon is still set.
      e.printStackTrace();
    }

    setIconImage(CPTTGui.Icon);

  } // ctor

  /**
   * Passes the inherited background through RWmInfo, matching what the constructor does for the
   * dialog panel.
   */
  @Override
  public Color getBackground() {

    return RWmInfo.getWindowBackground(super.getBackground());
  }

  public void showFrame (CPTTParameters params) {

    this.LocalParameters = params;

    if (LocalParameters.CurrProtocol == CPTTProtocol.Raw_data_serial) {
      if (null != ProfileCommonSerial) {
        ProfileCommonSerial.resetVldTxtFldValidation();
      }
      if (null != SerialLineCFG) {
        SerialLineCFG.showComponent(LocalParameters, CPTTGui.CPTT_2.listAllSerialPorts());
      }
    } else {

      // Runs for every non-serial protocol, which requires that NetworkConfig was built in the
      // constructor.
      NetworkConfig.showComponent(LocalParameters, CPTTGui.CPTT_2.listAllNetworkPorts(LocalParameters.Runtime));

      if (!CPTT.isRioMonOnlyStatnett()) {
        TlsSecuredConnConfig.showComponent(LocalParameters);
      }

    }

    // Frame Length
    MaxFrmLenNetVldTxtFld.setIntvalWValidate(LocalParameters.MaxFrmLenNet);

    // Media Specific
    if (LocalParameters.CurrProtocol == CPTTProtocol.Raw_data_serial) {

      // Serial
      if (null != ProfileCommonSerial) {
        ProfileCommonSerial.showComponent(LocalParameters);
      }

    }
    else if (LocalParameters.CurrProtocol == CPTTProtocol.Raw_data_net) {

      // IP
      if (null != ProfileCommonNet) {
        ProfileCommonNet.showComponent(LocalParameters);
      }

    }

    if (null != ProfileCommonLl) {

      ProfileCommonLl.showComponent(LocalParameters);
    }

    // Sizing happens only on the first show. Later calls keep the current window size and only
    // reload field values.
    if (!wasAlreadyShown) {

      CPTTUiStyleProfile.resizeWindow(this, DialogSCP, DialogPNL, ButtonsPNL, LocalParameters.CurrProtocol == CPTTProtocol.Raw_data_net);

      wasAlreadyShown = true;
    }

    // The title is recomputed on every show, because the parameters may differ between calls.
    CPTTProfileProtocolFrame.adaptTitle (this, LocalParameters);

    super.setVisible(true);
  }

  @Override
  public void BackBtnPressed() {

    // Reopens the parent protocol frame with the same parameter object before hiding this one.
    CPTTGui.ProtocolProfileFRM.showFrame (LocalParameters);
    this.setVisible(false);
  }

  @Override
  public void AcceptBtnPressed() {

    final CPTTProfileWarnErrMsg msg = new CPTTProfileWarnErrMsg();
    collectNCheckParams(msg, LocalParameters);

    msg.showMsgDiagOnWarnErr(this);

    // Only errors stop acceptance. When Valid is true and Errmsg is empty, warnings have already
    // been shown by the dialog and the flow continues.
    if( (!msg.Valid) || (0 < msg.Errmsg.length()) ) return;

    // While the operate thread reports state 1, acceptance is refused. By this point
    // collectNCheckParams has already written the checked values into LocalParameters.
    if (1 == CPTTGui.OperateThread.getThreadState()) {
      RMessageDialog.createObj(this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfNoSetWhileRun")).showDialog();

      return;
    }

    // Hides the frame before handing the parameters on, so acceptProfile runs with this window
    // already hidden.
    this.setVisible(false);
    CPTTGui.ProtocolProfileFRM.acceptProfile(LocalParameters);
  }

  @Override
  public void CancelBtnPressed() {

    // Only hides the frame; the next showFrame reloads the fields from whatever parameters it is
    // given.
    this.setVisible(false);
  }

  /**
   * Writes each section's values into params and records problems in msg, in the same section
   * order as showFrame. A failing check either clears msg.Valid or appends text to msg.Errmsg.
   */
  private void collectNCheckParams (CPTTProfileWarnErrMsg msg, CPTTParameters params) {

    if (params.CurrProtocol == CPTTProtocol.Raw_data_serial) {

      // Serial
      if (null != SerialLineCFG) {
        SerialLineCFG.collectNCheckParams(msg, params);
      }

    } else {

      // IP
      NetworkConfig.collectNCheckParams (msg, params);

      if (!CPTT.isRioMonOnlyStatnett()) {
        TlsSecuredConnConfig.collectNCheckParams(msg, params);

        // UDP combined with a secured connection is rejected as an error, because DTLS is not
        // offered.
        if ( (params.RawdataNetIPProtocol.equals("UDP/IP")) && (params.TlsUseSecuredConn) ) {
          TextFormat.appendCInsertNewLine(msg.Errmsg, "DTLS for UDP/IP is not supported yet");
        } // if

      } // if

    } // if (serial/net)

    // Frame Length
    if (MaxFrmLenNetVldTxtFld.isValid()) {
      params.MaxFrmLenNet = MaxFrmLenNetVldTxtFld.getIntVal();
    } else {
      msg.Valid = false;
    }

    // Media specific
    if (LocalParameters.CurrProtocol == CPTTProtocol.Raw_data_serial) {

      // Serial
      if (null != ProfileCommonSerial) {
        ProfileCommonSerial.collectNCheckParams (msg, params);
      }

    }
    else if (LocalParameters.CurrProtocol == CPTTProtocol.Raw_data_net) {

      // IP
      if (null != ProfileCommonNet) {
        ProfileCommonNet.collectNCheckParams(msg, params);
      }

    }

    if (null != ProfileCommonLl) {

      ProfileCommonLl.collectNCheckParams(msg, params);
    }

    // Set to 2 unconditionally on every collection, after all sections have been read.
    params.WhoIsServer = 2;
  }
}
