package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RWndwListener;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//**********************
// Purpose : definition of the raw data protocol profile (persistent configuration) - frame
//**********************
class CPTTProfileRaw_dataFrame extends Frame {
  public static final String FVMId = "<$HeaderC: CPTTProfileRaw_dataFrame.java\\-46\\-02-Jan-18 14:41:14$>";
private static final long serialVersionUID = 5928216314749333553L;

  public jCPComprot Protocol;

  /// profile parameters currently shown in the frame
  private CPTTParameters LocalParameters;

  private CPTTProfileSerialLineConfig SerialLineCFG;								// serial line configuration panel managed
  private CPTTProfileNetworkConfig NetworkConfig;            // network configuration panel managed

  private CPTTProfileCommonSerial ProfileCommonSerial;
  private CPTTProfileCommonLl ProfileCommonLl;

   private TextField MaxFrameLengthTXF;

//-----------
// Purpose :  construct, create all inherented panels for entire protocol common options
// Input :    <comprot> - protocol as given by invoker
//-----------
  public CPTTProfileRaw_dataFrame(jCPComprot comprot) {
    super("");
    setLayout(new BorderLayout());
    RE2KeyListener KL = RE2KeyListener.createListener(this); // special key handler for Frame
    RE2KeyListener EnterKL = RE2KeyListener.createListener(this); /// used for TextField to invoke Accept Button
    CPTTGui.FontMGR.applyLabelStyle(this);

    ScrollPane PS = new ScrollPane();                                   // scrollable area for sub-components
    PS.getVAdjustable().setUnitIncrement(15);                          // increase scroll speed.
    Panel panelFrame = new Panel();
    panelFrame.setLayout(new GridBagLayout());
    CPTTGui.FontMGR.applyLabelStyle(panelFrame);
      panelFrame.setBackground(RWmInfo.getWindowBackground(panelFrame.getBackground()));

    try {
      // basic information about profile
      RLabel lblX = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfPhysLayer"));
      CPTTGui.FontMGR.applyHeading1Style(lblX);
      AWTHelper.addComponentGI(panelFrame,lblX,-1,-1,0,1,10,5,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
      // RAW_DATA builds the serial line panel, every other protocol the network panel; exactly one
      // of the two fields is non-null afterwards.
      if (jCPComprot.RAW_DATA == comprot) {
        SerialLineCFG = new CPTTProfileSerialLineConfig(panelFrame,comprot,EnterKL);
      } // if
      else {
        NetworkConfig = new CPTTProfileNetworkConfig(panelFrame,comprot,EnterKL);
      } // else

// frame layer specific
      lblX = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfFrame"));
      CPTTGui.FontMGR.applyHeading1Style(lblX);
      AWTHelper.addComponentGI(panelFrame,lblX,-1,-1,0,1,10,5,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
      lblX = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfImplSpec"));
      CPTTGui.FontMGR.applyHeading2Style(lblX);
      AWTHelper.addComponentGI(panelFrame,lblX,-1,-1,0,1,0,10,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);

// line up for all elements
      lblX = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfFrameLength"));
      AWTHelper.addComponentGI(panelFrame,lblX,-1,-1,1,1,1,15,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);       // next component in same line with some space betw.

      MaxFrameLengthTXF = new TextField(4);
      CPTTGui.FontMGR.applyTextFieldStyle(MaxFrameLengthTXF);
      MaxFrameLengthTXF.addKeyListener(EnterKL);
      AWTHelper.addComponentGI(panelFrame,MaxFrameLengthTXF,-1,-1,0,1,1,0,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);       // no space betw. component

      // The common serial panel exists only for RAW_DATA; every later use of ProfileCommonSerial
      // is guarded by the same test.
      if (jCPComprot.RAW_DATA == comprot) {
        ProfileCommonSerial = new CPTTProfileCommonSerial(panelFrame,comprot,EnterKL);
      } // if
      // The link layer panel is created for every protocol, so its show, get and check calls run
      // unguarded.
      ProfileCommonLl = new CPTTProfileCommonLl(panelFrame,comprot,null,EnterKL);

    // empty trailing label
      AWTHelper.addComponentGI(panelFrame,new RLabel(" "),-1,-1,0,1,0,0,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
      PS.add(panelFrame);
      add(PS,BorderLayout.CENTER);

// lowest row with buttons
      Panel panelButtons = new Panel(new GridBagLayout());
      Panel panelButton = new Panel(new FlowLayout(FlowLayout.LEFT,5,0));
      AWTHelper.addComponentGI(panelButtons,panelButton,-1,-1,0,1,5,5,5,5,GridBagConstraints.CENTER,GridBagConstraints.NONE);

      Button btn_back = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGui<Back"));
      btn_back.addKeyListener(KL);
      btn_back.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              // Back reopens the profile frame with LocalParameters as last shown or accepted;
              // edits in this frame are not read back.
              goBack();
              setVisible(false);
            }
          });
      panelButton.add(btn_back);

      Button btn_accept = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiAccept"));
      btn_accept.addKeyListener(KL);
      // Enter in any text field fed EnterKL triggers Accept, including the full validation.
      EnterKL.setEnterActionTarget(btn_accept);
      btn_accept.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              // The frame is hidden only after validation passes, so on error the user stays on
              // the entries to correct them.
              if (checkParameters()) {
                setVisible(false);
                // Hidden before handing over so the profile frame that receives the result appears
                // on top.
                acceptProfile();
              } // if
            } // actionPerformed()
          }); // addActionListener()
      panelButton.add(btn_accept);

      Button btn_cancel = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
      btn_cancel.addKeyListener(KL);
        btn_cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              setVisible(false);
            }
          });
      panelButton.add(btn_cancel);
      add(panelButtons,BorderLayout.SOUTH);

      // Gives initial focus to the first input of whichever panel was built; if neither has one,
      // no window listener is added.
      if ((null != SerialLineCFG) &&
          (null != SerialLineCFG.SerialComDevACHC)) {
        addWindowListener(new RWndwListener(this,SerialLineCFG.SerialComDevACHC));
      } // if
      else if ((null != NetworkConfig) &&
               (null != NetworkConfig.getFirstTextField())) {
        addWindowListener(new RWndwListener(this,NetworkConfig.getFirstTextField()));
      } // if
    } // try
    catch (Exception ex) {
      ex.printStackTrace();
    } // catch

    // Sizing runs after the try so the window is sized even when construction failed partway.
    CPTTProfileProtocolFrame.resizeProfileWindow(this,PS,panelFrame);
  } // CPTTProfileRaw_dataFrame() - constructor

//-----------
// Purpose :  what color to be used as background window color
// Output :   Color
//-----------
  public Color getBackground() {
    // Overridden so the frame background follows the window manager colour instead of the AWT
    // default.
    return RWmInfo.getWindowBackground(super.getBackground());
  } // getBackground()

//-----------
// Purpose :  show screen in the given mode
// Input :    <params> - user parameters for the show mode
//-----------
  public void showFrame(CPTTParameters params) {
    LocalParameters = params;
    try {
      // Requires params non-null and its Protocol to match the value the frame was constructed
      // with, otherwise the panel used here was never created.
      if (LocalParameters.Protocol == jCPComprot.RAW_DATA) {
        SerialLineCFG.showFrame(params,CPTTGui.CPlib.listAllSerialPorts());
      } // if
      else {
        NetworkConfig.showFrame(LocalParameters,CPTTGui.CPlib.listAllNetworkPorts());
      } // else

      MaxFrameLengthTXF.setText(Integer.toString(LocalParameters.MaxFrameLength));

      if (LocalParameters.Protocol == jCPComprot.RAW_DATA) {
        ProfileCommonSerial.showFrame(params);
      } // if
      ProfileCommonLl.showFrame(params);
    } // try
    catch (Exception ex) {
      ex.printStackTrace();
    } // catch
// adapt window title to the profile
    CPTTProfileProtocolFrame.adaptTitle(this,LocalParameters);
    // show() is used instead of setVisible(true); the frame is displayed even when filling the
    // panels threw.
    super.show();
  } // showFrame()

//-----------
// Purpose :  user selects Accept button
//-----------
  public void acceptProfile() {
    // Replaces LocalParameters with the filled object so a later Back shows the accepted values.
    LocalParameters = getParameters(LocalParameters);
    CPTTGui.ProtocolProfileFRM.acceptProfile(LocalParameters);
  } // acceptProfile()

//-----------
// Purpose :  user selects Back button
//-----------
  public void goBack() {
    CPTTGui.ProtocolProfileFRM.showFrame(LocalParameters);
  } // goBack()

//-----------
// Purpose :  read GUI component entries into user parameter information
// Input :    <parameters> - user parameters to be filled
// Output :   parameters
//-----------
  public CPTTParameters getParameters(CPTTParameters parameters) {
    // The RAW_DATA test must match the one made in the constructor: only the panel built there is
    // non-null, and calling the other throws NullPointerException.
    if (parameters.Protocol == jCPComprot.RAW_DATA) {
      SerialLineCFG.getParameters(parameters);
    } // if
    else {
      NetworkConfig.getParameters(parameters);
    } // else
    
    // Integer.valueOf throws NumberFormatException on an empty or non-numeric entry; nothing in
    // this method catches it, so the exception reaches the caller.
    parameters.MaxFrameLength = Integer.valueOf(MaxFrameLengthTXF.getText()).intValue();

    // This branch tests LocalParameters, not the passed object; the two only agree because callers
    // pass LocalParameters or a clone of it.
    if (LocalParameters.Protocol == jCPComprot.RAW_DATA) {
      ProfileCommonSerial.getParameters(parameters);
    } // if
    ProfileCommonLl.getParameters(parameters);

    // WhoIsServer is always overwritten with 2, whatever the panels filled in.
    parameters.WhoIsServer = 2;
    return parameters;
  } // getParameters()

//-----------
// Output :   true - no parameters are conflicting with each other and limitations are met
//-----------
  public boolean checkParameters() {
    // Validation runs against a clone so a rejected entry leaves LocalParameters unchanged;
    // checkParameters itself calls getParameters, so a non-numeric frame length is reported here
    // in an error dialog.
    CPTTParameters temp;
    try {
      temp = getParameters((CPTTParameters)LocalParameters.clone());       // avoid changing the members
    } // try
    catch (NumberFormatException ex) {
      new RMessageDialog(this,MessageClass.ERROR,String.valueOf(ex.getMessage())).show();
      return false;
    } // catch
    StringBuffer errMsg = new StringBuffer();

    if (LocalParameters.Protocol == jCPComprot.RAW_DATA) {
      TextFormat.appendCInsertNewLine(errMsg,ProfileCommonSerial.checkParameters(temp));
    } // if
    TextFormat.appendCInsertNewLine(errMsg,ProfileCommonLl.checkParameters(temp));

    if (errMsg.length() > 0) {
      new RMessageDialog(this,MessageClass.ERROR,new String(errMsg)).show();
      return false;
    } // if
    // Thread state 1 blocks accepting while the operating thread runs; any other state is allowed.
    if (CPTTGui.OperateThread.getThreadState() == CPTTOperateThread.THREAD_RUN) {
      new RMessageDialog(this,MessageClass.ERROR,CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfNoSetWhileRun")).show();
      return false;
    } // if
    return true;
  } // checkParameters()

} // CPTTProfileRaw_dataFrame
