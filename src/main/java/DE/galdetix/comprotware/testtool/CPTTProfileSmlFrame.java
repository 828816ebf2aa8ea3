/*
 * Builds and drives a settings window for the IEC62056_21 protocol profile. The window holds
 * serial line, frame length, common serial and link layer sections in a scrollable panel, with a
 * footer of Back, Accept and Cancel buttons. showFrame copies a parameter object into the fields
 * and shows the window. Accept validates every section and writes the values back into that same
 * object, then hands it to the protocol profile frame. Back returns to that frame instead. The
 * constructor must run fully before showFrame, because showFrame uses the frame length field
 * without a null check.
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

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Protocol profile frame with serial line, frame length and link layer settings.
*/
class CPTTProfileSmlFrame extends Frame implements CPTTProfileProtocolFrmIface{
public static final String FVMId="<$YEncHdrC: 1i3\\6\\3t8dh131q$>";


  /**
   * Set by the first showFrame call so that the window is sized to its content only once; later
   * calls keep any size the user chose.
   */
  private boolean wasAlreadyShown=false;
  private ScrollPane DialogSCP;
  private Panel DialogPNL;
  private Panel ButtonsPNL;
  private RValidatedTxtFldWNote MaxFrmLenNetVldTxtFld;
  //Serial Line
  private CPTTProfileSerialLineConfig SerialLineCFG;
  //Link layer
  private CPTTProfileCommonLl ProfileCommonLl;
  //Common serial settings
  private CPTTProfileCommonSerial ProfileCommonSerial;

  /**
   * The object given to the last showFrame call. Accept writes the collected values straight into
   * it, and Back passes it on unchanged.
   */
  private CPTTParameters LocalParameters;



public CPTTProfileSmlFrame(){
  super("");
  setLayout(new BorderLayout());

  // Both listeners come from the same factory. BackKA delegates to EscLsr and goes to the footer
  // buttons; EnterBackKA delegates to EnterEscLsr and goes to the input fields.
  final RE2KeyListener EscLsr=RE2KeyListener.createListener(this);
  final RE2KeyListener EnterEscLsr=RE2KeyListener.createListener(this);
  CPTTGui.UiStyleProfile.applyLabelStyle(this); //Since size for scrollpane to be found.

  KeyAdapter BackKA=new KeyAdapter(){//Alt Cursor Left
        public void keyPressed(KeyEvent ev) {
          // Key code 37 is the AWT left-arrow key. The modifier test is an exact match, so
          // Alt+Shift+Left is not caught and falls through to the delegate listener.
          if(37==ev.getKeyCode()&(KeyEvent.ALT_DOWN_MASK==ev.getModifiersEx())){
            ev.consume();
            BackBtnPressed();
          }else
            EscLsr.keyPressed(ev);
        }//keyPressed()
      };

  KeyAdapter EnterBackKA=new KeyAdapter(){//Alt Cursor Left
        public void keyPressed(KeyEvent ev) {
          if(37==ev.getKeyCode()&(KeyEvent.ALT_DOWN_MASK==ev.getModifiersEx())){
            ev.consume();
            BackBtnPressed();
          }else
            EnterEscLsr.keyPressed(ev);
        }//keyPressed()
      };

//add the two parts accuratly
  DialogSCP=new ScrollPane();
    DialogSCP.getVAdjustable().setUnitIncrement(15); //Default 1 is too small
    DialogPNL=new Panel();
    DialogPNL.setLayout(new GridBagLayout());
    CPTTGui.UiStyleProfile.applyLabelStyle(DialogPNL);
    DialogPNL.setBackground(RWmInfo.getWindowBackground(DialogPNL.getBackground()));



  //Go through all Sections
    try{
    //Physical Layer Serial
      CPTTGui.UiStyleProfile.addLblHeading1(DialogPNL,
          CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfPhysLayer"),
            CPTTGui.UiStyleProfile.FirstColumnDefaultWidthFactor);
      // Each section constructor adds its own rows to DialogPNL, so the order of these calls sets
      // the order on screen.
      SerialLineCFG=new CPTTProfileSerialLineConfig(DialogPNL, CPTTProtocol.IEC62056_21, EnterBackKA);


    //Link Layer
      CPTTGui.UiStyleProfile.addLblHeading1(DialogPNL,
          CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfLinkLyr:"));
      CPTTGui.UiStyleProfile.addLblHeading2(DialogPNL,
          CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfImplSpec"));
      MaxFrmLenNetVldTxtFld=CPTTGui.UiStyleProfile.addVldTxtFldNote(DialogPNL,
          RLabel.createObj(CPTTGui.Localizer.getL10nCleartext(
                           "L10nGuiProtProfFrameLength")), EnterBackKA);
      MaxFrmLenNetVldTxtFld.setNotelblPlaceholder(
        "mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm");
      MaxFrmLenNetVldTxtFld.setValidator(new RValidatedTxtFldWNoteIface(){
        public boolean validateNMark(RValidatedTxtFldWNote Src){
          try{
            int FrameLenNet=MaxFrmLenNetVldTxtFld.getIntVal();
            final int MinValue=8;
            // This gives an accepted range of 8..65600 inclusive. For example, 8 and 65600 pass,
            // while 7 or 70000 mark the field as erroneous and return false.
            final int MaxValue=0x10040; //=65536+16+48
            if((MinValue > FrameLenNet)||(MaxValue < FrameLenNet)){
              MaxFrmLenNetVldTxtFld.markErrorneous(CPTTGui.Localizer.PROTPROF_ERROR_CLN +
                  CPTTGui.Localizer.getL10nCleartext(
                      "L10nCPTTGuiValNotGreaterEqualNotLessEqual%2", ""+MinValue, ""+MaxValue));
              return false;
            }else{
              MaxFrmLenNetVldTxtFld.resetValidation();
              return true;
            }
          }catch(Exception ex){
            MaxFrmLenNetVldTxtFld.markErrorneous(CPTTGui.Localizer.PROTPROF_ERROR_CLN + CPTTGui.Localizer.getL10nCleartext(
                                           "L10nCPTTGuiMalformedNumInputfld"));
            return false;
          }
        }
      });

      ProfileCommonSerial=new CPTTProfileCommonSerial(DialogPNL, CPTTProtocol.IEC62056_21, EnterBackKA);
      // The null argument is passed as it stands; the other sections get the same EnterBackKA
      // listener for Alt+Left handling.
      ProfileCommonLl=new CPTTProfileCommonLl(DialogPNL, CPTTProtocol.IEC62056_21, null, EnterBackKA);

      CPTTGui.UiStyleProfile.addVertFillerXl(DialogPNL);

      //Add DialogPNL
      RAwtIssueWorkaround.solveScrollPaneHeightCropped(DialogPNL);
      DialogSCP.add(DialogPNL);
      add(DialogSCP, BorderLayout.CENTER);

      //Add Buttons
      ButtonsPNL=new CPTTProfileFooterBtnPnl(EnterEscLsr, BackKA, this);

      add(ButtonsPNL, BorderLayout.SOUTH);

    // The window listener is only added when the serial section and its device component exist;
    // otherwise no listener is added.
    if((null!=SerialLineCFG)&&(null!=SerialLineCFG.SerialComDevACHC)){
      //Window listener handling the first and the text field components
      addWindowListener(new RWndwListener(this,
                                        SerialLineCFG.SerialComDevACHC,
                                        MaxFrmLenNetVldTxtFld.Txtfld));
    }
    }catch(Exception Ex){
      // Any failure while building leaves a partially filled window; the error is only printed and
      // the constructor goes on to set the icon.
      Ex.printStackTrace();
    }

  setIconImage(CPTTGui.Icon);
}//CPTTProfileSmlFrame()

@Override
public Color getBackground(){
  // The stored background is passed through RWmInfo on every query, so callers see the same window
  // colour that DialogPNL was given.
  return RWmInfo.getWindowBackground(super.getBackground());
}

///Apply the Parameters
/** Puts the data to the gui and shows it*/
public void showFrame(CPTTParameters ShowParameters){
  LocalParameters=ShowParameters;
  // The earlier validation marks are cleared first, so markers from a rejected Accept do not
  // survive into the next display.
  if(null!=ProfileCommonSerial) ProfileCommonSerial.resetVldTxtFldValidation();
  if(null!=SerialLineCFG){
    // The list of serial ports is fetched again on every show, so ports that appear later are
    // offered too.
    SerialLineCFG.showComponent(LocalParameters, CPTTGui.CPTT_2.listAllSerialPorts());
  }
  // Setting the value also validates it, so a stored frame length outside 8..65600 is marked as
  // soon as the window appears.
  MaxFrmLenNetVldTxtFld.setIntvalWValidate(LocalParameters.MaxFrmLenNet);
  if(null!=ProfileCommonSerial) ProfileCommonSerial.showComponent(LocalParameters);
  if(null!=ProfileCommonLl) ProfileCommonLl.showComponent(LocalParameters);

  if(!wasAlreadyShown){
    CPTTUiStyleProfile.resizeWindow(this, DialogSCP, DialogPNL, ButtonsPNL, false);
    wasAlreadyShown=true;
  }
  // The title is refreshed on every show, since the parameter object may differ between calls.
  CPTTProfileProtocolFrame.adaptTitle(this, LocalParameters);
  super.setVisible(true); //Check and turn on
}//showFrame()





////////////////////////////////////////////////////////////////
//   Buttons at the end (implementation of CPTTProfileProtocolFrmIface)
//vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv
  ///Called on Button-press: Back or Alt+Cursor-Left
  public void BackBtnPressed(){
    CPTTGui.ProtocolProfileFRM.showFrame(LocalParameters);
    setVisible(false);
  }

  ///Called on Button-press: Accept
  public void AcceptBtnPressed(){
    CPTTProfileWarnErrMsg WarnErrMsg=new CPTTProfileWarnErrMsg();
    collectNCheckParams(WarnErrMsg, LocalParameters);
    WarnErrMsg.showMsgDiagOnWarnErr(this);
    // The profile is accepted only when no section cleared Valid and no error text was collected;
    // warnings alone do not block it.
    if( (true==WarnErrMsg.Valid) && (0>=WarnErrMsg.Errmsg.length()) ){
      // The comment marks state 1 as running. In that state the values already collected stay in
      // LocalParameters, but the profile is not handed on and the window stays open.
      if(1==CPTTGui.OperateThread.getThreadState()){ //operate thread is running
        RMessageDialog.createObj(this, RMsgSev.ERROR,
                             CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfNoSetWhileRun")).showDialog();
        return;
      }
      setVisible(false);
      CPTTGui.ProtocolProfileFRM.acceptProfile(LocalParameters);
    }
  }

  ///Called on Button-press: Cancel|Esc
  public void CancelBtnPressed(){
    setVisible(false);
  }
//Aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa
//   Buttons at the end
////////////////////////////////////////////////////////////////





///Validate the Data in the UI-Components and then collect the data in own Object for processing
/** If the Data are valid they are returned in the Parameter Object */
private void collectNCheckParams(CPTTProfileWarnErrMsg WarnErrMsg,
                        CPTTParameters CPTTParams){
//collect active+ inactive settings from UI
  if(null!=SerialLineCFG){
    // Each section writes its checked values into CPTTParams and clears WarnErrMsg.Valid on
    // failure. A valid section's values are written even when another section fails.
    SerialLineCFG.collectNCheckParams(WarnErrMsg, CPTTParams);
  }
    if(MaxFrmLenNetVldTxtFld.isValid())
      CPTTParams.MaxFrmLenNet=MaxFrmLenNetVldTxtFld.getIntVal();
    else
    WarnErrMsg.Valid=false;
  if(null!=ProfileCommonSerial) ProfileCommonSerial.collectNCheckParams(WarnErrMsg, CPTTParams);
  if(null!=ProfileCommonLl) ProfileCommonLl.collectNCheckParams(WarnErrMsg, CPTTParams);
  // Always overwritten with 2 on every collect, whatever the fields hold.
  CPTTParams.WhoIsServer=2;
}//collectNCheckParams()

}//class CPTTProfileSmlFrame
