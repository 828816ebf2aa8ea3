/*
 * Builds the MODBUS protocol profile window, which serves both the serial and the network variant;
 * the Protocol passed to the constructor decides which widgets exist. The constructor lays out a
 * scrollable grid of physical-layer, frame and application settings, and hands part of that grid
 * to serial-line, network, link-layer and serial common sub-panels, which add their own widgets to
 * the same panel. showFrame copies a CPTTParameters object into the widgets and shows the window.
 * On Accept, checkParameters validates a clone, and only if it passes does acceptProfile write the
 * widgets into the stored object and pass it to CPTTGui.ProtocolProfileFRM. Back and Accept both
 * use the object stored by showFrame, so showFrame must run first.
 */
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
import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class CPTTProfileMODBUSFrame extends Frame
{  
  public final static String FVMId = "<$HeaderC: CPTTProfileMODBUSFrame.java\\-62\\-20-Dec-17 16:58:47$>";
  
  private static final long serialVersionUID = 5928216314749333553L;

  /**
   * Chosen once in the constructor; every later serial/network branch in the layout depends on it,
   * so changing it afterwards would not rebuild the widgets.
   */
  public jCPComprot Protocol;
  
  private TextField SlaveAddrTXF;
  private TextField MaxFrameLengthTXF;
  private Choice TransmissionModeCHC;
  private Choice MirrorWritesCHC;
  private Choice AutoGenResponseCHC;
  
  /**
   * Exactly one of SerialLineCFG and NetworkConfig is created, depending on Protocol; the other
   * stays null, and the showFrame and getParameters branches assume the matching one exists.
   */
  private CPTTProfileSerialLineConfig SerialLineCFG;
  private CPTTProfileNetworkConfig NetworkConfig;
  
  /**
   * Created only for MODBUS_serial; for the network variant it stays null and is touched only
   * under the serial checks.
   */
  CPTTProfileCommonSerial ProfileCommonSerial;
  CPTTProfileCommonLl ProfileCommonLl;
    
  /**
   * Set by showFrame. Back and Accept both work on this same object.
   */
  private CPTTParameters LocalParameters; 

  public CPTTProfileMODBUSFrame(jCPComprot PrpProtocol) 
  {
    super("");
    Protocol = PrpProtocol;
    
    // Handed to the link-layer sub-panel. It reads ProfileCommonLl, ProfileCommonSerial and
    // Protocol when an event fires, not when it is created, so those fields only need to be
    // assigned by the time the user changes a selection.
    final ItemListener GenerateCon = new ItemListener() 
    {
      public void itemStateChanged(ItemEvent PrpArgIE)
      {
        String SelValue = ((String)(PrpArgIE.getItemSelectable().getSelectedObjects())[0]);
        // The sub-panels are enabled only when the selected text equals the localized "No". Any
        // other choice disables the link-layer settings and, for serial, the serial common
        // settings.
        boolean IsEnabled = SelValue.equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
        ProfileCommonLl.setEnabled(IsEnabled);
        if (jCPComprot.MODBUS_serial == Protocol)
        {
          ProfileCommonSerial.setEnabled(IsEnabled);
        }
      }
    }; 
    
    // To be able to escape on any textfield
    this.setLayout(new BorderLayout());
    // Both key listeners are given to every input widget. CancelOnEsc goes on the buttons;
    // E2NextOnEnter is later pointed at the Accept button.
    final RE2KeyListener CancelOnEsc = RE2KeyListener.createListener(this);
    final RE2KeyListener E2NextOnEnter = RE2KeyListener.createListener(this);
    CPTTGui.FontMGR.applyLabelStyle(this);
                  
    final ScrollPane ScrollPn = new ScrollPane();
    // Mouse wheel and arrow scrolling move the settings panel by 15 units per step, not the
    // default.
    ScrollPn.getVAdjustable().setUnitIncrement(15);      
    final Panel MainPanel = new Panel();
    MainPanel.setLayout(new GridBagLayout());
    CPTTGui.FontMGR.applyLabelStyle(MainPanel);
    // The window background helper is used here and in the getBackground override, so the panel
    // and frame share one colour.
    Color BackCol = RWmInfo.getWindowBackground(MainPanel.getBackground());
    MainPanel.setBackground(BackCol);
    try
    {
      {
        final RLabel HeadingLbl = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfPhysLayer"));
        CPTTGui.FontMGR.applyHeading1Style(HeadingLbl);
        AWTHelper.addComponentGI(MainPanel, HeadingLbl, -1, -1, 0, 1, 10, 5, 0, 0, 17, 0);
      }
      
      // Protocol specific settings
      if (jCPComprot.MODBUS_serial == Protocol)
      {
        // Physical layer settings
        SerialLineCFG = new CPTTProfileSerialLineConfig(MainPanel, Protocol, E2NextOnEnter);
      }
      else
      {
        // Physical layer settings
        NetworkConfig = new CPTTProfileNetworkConfig(MainPanel, Protocol, E2NextOnEnter);
      }
      
      {
        final RLabel HeadingLbl = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfFrame"));
        CPTTGui.FontMGR.applyHeading1Style(HeadingLbl);
        AWTHelper.addComponentGI(MainPanel, HeadingLbl, -1, -1, 0, 1, 10, 5, 0, 0, 17, 0);
      }
      
      {
        final RLabel HeadingLbl = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfAccordStndrd"));
        CPTTGui.FontMGR.applyHeading2Style(HeadingLbl);
        AWTHelper.addComponentGI(MainPanel, HeadingLbl, -1, -1, 0, 1, 0, 10, 0, 0, 17, 0);
      }
      
      // Transmission mode
      if (jCPComprot.MODBUS_serial == Protocol)
      {
        // Only the serial variant has a transmission mode selector. Its two entries are RTU first
        // and ASCII second, and AWT selects the first added item, so RTU is the default until
        // showFrame runs.
        AWTHelper.addComponentGI(MainPanel, new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiMODBUSProfTransmMode")), 
                                                       -1, -1, 1, 1, 0, 15, 0, 0, 17, 0);
        Panel PortCHC_GBLPnl = new Panel(new FlowLayout(0, 0, 0));
        {
          TransmissionModeCHC = new Choice();
          CPTTGui.FontMGR.applyChoiceStyle(TransmissionModeCHC);
          TransmissionModeCHC.addKeyListener(E2NextOnEnter);
          TransmissionModeCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiMODBUSProfTransmModeRTU")); 
          TransmissionModeCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiMODBUSProfTransmModeASCII"));
        }
        PortCHC_GBLPnl.add(TransmissionModeCHC);
        PortCHC_GBLPnl.add(new RLabel(" "));
        AWTHelper.addComponentGI(MainPanel, PortCHC_GBLPnl, -1, -1, 0, 1, 1, 0, 0, 5, 17, 0);      
      }
      
      // The same text field holds the slave address on serial lines and the unit identifier on the
      // network; both are stored in SlaveAddress.
      if (jCPComprot.MODBUS_serial == Protocol)
      {
        AWTHelper.addComponentGI(MainPanel, new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiMODBUSProfSlaveAddress")), 
                                                       -1, -1, 1, 1, 1, 15, 0, 0, 17, 0);
      }
      else
      {
        AWTHelper.addComponentGI(MainPanel, new RLabel("Unit Identifier:"), 
                                 -1, -1, 1, 1, 1, 15, 0, 0, 17, 0);
      }
      // Free text with no input filter; non-numeric text is caught later by Integer.valueOf in
      // getParameters.
      SlaveAddrTXF = new TextField(4);
      CPTTGui.FontMGR.applyTextFieldStyle(SlaveAddrTXF);
      SlaveAddrTXF.addKeyListener(E2NextOnEnter);
      AWTHelper.addComponentGI(MainPanel, SlaveAddrTXF, -1, -1, 0, 1, 1, 0, 0, 0, 17, 0);
      
      // Maximum frame length
      if (jCPComprot.MODBUS_serial == Protocol)
      {
        // The network variant has no frame length field; MaxFrameLength then keeps whatever value
        // the parameters already held.
        AWTHelper.addComponentGI(MainPanel, new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfFrameLength")), 
                                                       -1, -1, 1, 1, 1, 15, 0, 0, 17, 0);
        MaxFrameLengthTXF = new TextField(4);
        CPTTGui.FontMGR.applyTextFieldStyle(MaxFrameLengthTXF);
        MaxFrameLengthTXF.addKeyListener(E2NextOnEnter);
        AWTHelper.addComponentGI(MainPanel, MaxFrameLengthTXF, -1, -1, 0, 1, 1, 0, 0, 0, 17, 0);
      }
      
      {
        final RLabel HeadingLbl = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfImplSpec"));
        CPTTGui.FontMGR.applyHeading2Style(HeadingLbl);
        AWTHelper.addComponentGI(MainPanel, HeadingLbl, -1, -1, 0, 1, 0, 10, 0, 0, 17, 0);
      }
      
      // Common settings
      ProfileCommonLl = new CPTTProfileCommonLl(MainPanel, jCPComprot.MODBUS_serial, GenerateCon, E2NextOnEnter);
      
      // Serial specific common settings
      if (jCPComprot.MODBUS_serial == Protocol)
      {
        // Passes MODBUS_serial because this branch runs only for the serial variant.
        ProfileCommonSerial = new CPTTProfileCommonSerial(MainPanel, jCPComprot.MODBUS_serial, E2NextOnEnter); 
      }
      
      {
        final RLabel HeadingLbl = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfAppl"));
        CPTTGui.FontMGR.applyHeading1Style(HeadingLbl);
        AWTHelper.addComponentGI(MainPanel, HeadingLbl, -1, -1, 0, 1, 10, 5, 0, 0, 17, 0);
      }
      
      {
        final RLabel HeadingLbl = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfImplSpec"));
        CPTTGui.FontMGR.applyHeading2Style(HeadingLbl);
        AWTHelper.addComponentGI(MainPanel, HeadingLbl, -1, -1, 0, 1, 0, 10, 0, 0, 17, 0);
      }

      AWTHelper.addComponentGI(MainPanel, new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiMODBUSProfMirrorWrites")), 
                               -1, -1, 1, 1, 1, 15, 0, 0, 17, 0);
      // Yes is added first, so it is the initial selection; showFrame then overrides it from the
      // parameters.
      Panel PortCHC_GBLPnl = new Panel(new FlowLayout(0, 0, 0));
      {
        MirrorWritesCHC = new Choice();
        CPTTGui.FontMGR.applyChoiceStyle(MirrorWritesCHC);
        MirrorWritesCHC.addKeyListener(E2NextOnEnter);
        MirrorWritesCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")); 
        MirrorWritesCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
      }
      PortCHC_GBLPnl.add(MirrorWritesCHC);
      PortCHC_GBLPnl.add(new RLabel(" "));
      AWTHelper.addComponentGI(MainPanel, PortCHC_GBLPnl, -1, -1, 0, 1, 1, 0, 0, 0, 17, 0);      

      AWTHelper.addComponentGI(MainPanel, new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiMODBUSProfAutoGenResponse")), 
                               -1, -1, 1, 1, 1, 15, 0, 0, 17, 0);
      Panel PortCHC_GBLPnl2 = new Panel(new FlowLayout(0, 0, 0));
      {
        AutoGenResponseCHC = new Choice();
        CPTTGui.FontMGR.applyChoiceStyle(AutoGenResponseCHC);
        AutoGenResponseCHC.addKeyListener(E2NextOnEnter);
        AutoGenResponseCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")); 
        AutoGenResponseCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
      }
      PortCHC_GBLPnl2.add(AutoGenResponseCHC);
      PortCHC_GBLPnl2.add(new RLabel(" "));
      AWTHelper.addComponentGI(MainPanel, PortCHC_GBLPnl2, -1, -1, 0, 1, 1, 0, 0, 0, 17, 0);      

      // Filler
      AWTHelper.addComponentGI(MainPanel, new RLabel(" "), -1, -1, 0, 1, 0, 0, 0, 0, 17, 0);
      
      // The grid panel sits inside the scroll pane so that long forms stay reachable when the
      // window is smaller than the content.
      ScrollPn.add(MainPanel);
      this.add(ScrollPn, BorderLayout.CENTER);
      
      Panel ButtonPnl = new Panel(new GridBagLayout());
      Panel BL_ButnPnl = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
      AWTHelper.addComponentGI(ButtonPnl, BL_ButnPnl, -1, -1, 0, 1, 5, 5, 5, 5, 10, 0);
      // Back first reopens the protocol profile frame with the stored parameters, then hides this
      // one. None of the edits here are applied, because nothing is written before goBack.
      Button BackBtn = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGui<Back"));
      BackBtn.addKeyListener(CancelOnEsc);
      BackBtn.addActionListener(new ActionListener() 
      {
        public void actionPerformed(ActionEvent PrpArgAE)
        {
          goBack();
          setVisible(false);
        }
      });
      BL_ButnPnl.add(BackBtn);
      Button NextBtn = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiAccept"));
      NextBtn.addKeyListener(CancelOnEsc);
      // Enter in any field wired with E2NextOnEnter acts on Accept, so it goes through the same
      // validation as a click.
      E2NextOnEnter.setEnterActionTarget(NextBtn);
      NextBtn.addActionListener(new ActionListener() 
      {
        public void actionPerformed(ActionEvent PrpArgAE)
        {
          // Validation runs before the window is hidden. On failure an error dialog is shown and
          // the window stays open with the user's input.
          if (checkParameters())
          {
            setVisible(false);
            acceptProfile();
          }
        }
      });
      BL_ButnPnl.add(NextBtn);
      Button CancelBtn = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
      CancelBtn.addKeyListener(CancelOnEsc);
      CancelBtn.addActionListener(new ActionListener() 
      {
        public void actionPerformed(ActionEvent PrpArgAE)
        {
          // Cancel only hides the window: no parameters are written and no other frame is shown.
          setVisible(false);
        }
      });
      BL_ButnPnl.add(CancelBtn);

      this.add(ButtonPnl, BorderLayout.SOUTH);
      
      // Set focus on first textfield
      if ((null!= SerialLineCFG) && (null != SerialLineCFG.SerialComDevACHC))
      {
        // Puts the initial focus on the first input: the serial device choice for serial, or the
        // network config's first text field. If neither exists, no focus listener is added.
        this.addWindowListener(new RWndwListener(this, SerialLineCFG.SerialComDevACHC));
      }
      else if ((null!= NetworkConfig) && (null != NetworkConfig.getFirstTextField()))
      {
        this.addWindowListener(new RWndwListener(this, NetworkConfig.getFirstTextField()));
      }
    }
    catch (Exception Excep)
    {
      // A layout failure is only printed. The window is still sized and may be partly built.
      Excep.printStackTrace();
    }
    // Sized after the try block, so it runs even when building the layout failed.
    CPTTProfileProtocolFrame.resizeProfileWindow(this, ScrollPn, MainPanel);
  }
  
  /**
   * Overrides <code>Frame.getBackground()</code>.
   * @see Frame#getBackground()
   */
  @Override
  public Color getBackground()
  {
    return RWmInfo.getWindowBackground(super.getBackground());
  }
  
  public void showFrame(CPTTParameters PrpArgCPTTParameters) 
  {
    // The object is kept by reference; a later acceptProfile writes into this same instance.
    LocalParameters = PrpArgCPTTParameters;
    try
    {
      // This and the later branches follow the parameters' Protocol, while the widgets were built
      // for the constructor's Protocol, so the two must match.
      if (LocalParameters.Protocol == jCPComprot.MODBUS_serial)
      {
        SerialLineCFG.showFrame(PrpArgCPTTParameters, CPTTGui.CPlib.listAllSerialPorts());
      }
      else
      {
        NetworkConfig.showFrame(LocalParameters, CPTTGui.CPlib.listAllNetworkPorts());
      }
      
      // Transmission mode
      if (LocalParameters.Protocol == jCPComprot.MODBUS_serial)
      {
        // Mode 2 shows ASCII and any other value shows RTU. getParameters writes back 2 for ASCII
        // and 1 otherwise, so a stored 0 is saved as 1 after Accept.
        if (LocalParameters.TransmissionMode == 2)
        {
          TransmissionModeCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiMODBUSProfTransmModeASCII"));
        }
        else
        {
          TransmissionModeCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiMODBUSProfTransmModeRTU"));
        }
      }
      
      // Slave address
      SlaveAddrTXF.setText(Integer.toString(LocalParameters.SlaveAddress));
      
      // Maximum frame length
      if (LocalParameters.Protocol == jCPComprot.MODBUS_serial)
      {
        MaxFrameLengthTXF.setText(Integer.toString(LocalParameters.MaxFrameLength));
      }
      
      // Common settings
      ProfileCommonLl.showFrame(PrpArgCPTTParameters);
      if (LocalParameters.Protocol == jCPComprot.MODBUS_serial)
      {  
        ProfileCommonSerial.showFrame(PrpArgCPTTParameters);
      }
    
      // Mirror writes
      if (LocalParameters.AutoMirrorCommands)
      {
        // Choices are selected by their localized text, the same strings the constructor added.
        MirrorWritesCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
      }
      else
      {
        MirrorWritesCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
      }
      // Auto generate response list
      if (LocalParameters.AutoGenResponseMessageList)
      {
        AutoGenResponseCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
      }
      else
      {
        AutoGenResponseCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
      }
    }
    catch (Exception Excep)
    {
      Excep.printStackTrace();
    }
    // The title is set and the frame shown even if filling the widgets threw, so partial values
    // may be visible.
    CPTTProfileProtocolFrame.adaptTitle(this, LocalParameters);
    super.show();
  }
  
  public void acceptProfile()
  {
    // getParameters fills and returns the same object, so the stored parameters are changed in
    // place. Accept calls this only after checkParameters has parsed the same widget values on a
    // clone.
    LocalParameters = (CPTTParameters)getParameters(LocalParameters);
    CPTTGui.ProtocolProfileFRM.acceptProfile(LocalParameters);
  }
  
  public void goBack()
  {
    // Hands back the stored parameters as they were at showFrame time, unless an earlier Accept
    // already changed them in place.
    CPTTGui.ProtocolProfileFRM.showFrame(LocalParameters);
  }
  
  public CPTTParameters getParameters(CPTTParameters PrpArgCPTTParameters)
  {
    // No copy is made: every assignment below changes the caller's object.
    CPTTParameters RetParams = PrpArgCPTTParameters;
    
    // Physical layer config
    if (RetParams.Protocol == jCPComprot.MODBUS_serial)
    {
      SerialLineCFG.getParameters(RetParams);
    }
    else
    {
      NetworkConfig.getParameters(RetParams);
    }
    
    // Transmission Mode
    if (RetParams.Protocol == jCPComprot.MODBUS_serial)
    {
      // A Choice with items always has a selection, so element 0 is present. Any text other than
      // the localized ASCII label gives mode 1.
      String HelpStr = (String)(TransmissionModeCHC.getSelectedObjects()[0]); 
      if (HelpStr.equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiMODBUSProfTransmModeASCII")))
      {
        // Only the serial branch sets TransmissionMode; the network variant keeps the previous
        // value.
        RetParams.TransmissionMode = 2;
      }
      else
      {
        RetParams.TransmissionMode = 1;
      }
    }
   
    // Slave address
    RetParams.SlaveAddress = Integer.valueOf(SlaveAddrTXF.getText()).intValue();
        
    // Maximum Frame Length
    if (RetParams.Protocol == jCPComprot.MODBUS_serial)
    {
      // A non-numeric or empty field makes Integer.valueOf throw NumberFormatException, after the
      // physical layer, mode and slave address have already been written to RetParams.
      RetParams.MaxFrameLength = Integer.valueOf(MaxFrameLengthTXF.getText()).intValue();
    }
    
    // Common settings
    ProfileCommonLl.getParameters(RetParams);
    // Serial common settings are read only for the serial variant, which matches the construction
    // of ProfileCommonSerial.
    if (RetParams.Protocol == jCPComprot.MODBUS_serial)
    {  
      ProfileCommonSerial.getParameters(RetParams);
    }
    
    // Who is server
    RetParams.WhoIsServer = 2;
    
    // Mirror writes
    String HelpStr = (String)(MirrorWritesCHC.getSelectedObjects()[0]); 

    // Only an exact match with the localized "Yes" enables the flag; every other selection stores
    // false.
    if (HelpStr.equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")))
    {
      RetParams.AutoMirrorCommands = true;
    }
    else
    {
      RetParams.AutoMirrorCommands = false;
    }
    
    // Auto generate response list
    String HelpStr2 = (String)(AutoGenResponseCHC.getSelectedObjects()[0]); 
    // Decided the same way as mirror writes: localized "Yes" gives true, anything else false.
    if (HelpStr2.equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")))
    {
      RetParams.AutoGenResponseMessageList = true;
    }
    else
    {
      RetParams.AutoGenResponseMessageList = false;
    }
    
    // The same instance that was passed in, now filled with the form values.
    return RetParams;
  }
  
  /**
   * Validates a clone of the stored parameters, so a rejected entry leaves LocalParameters
   * untouched; getParameters writes into the object it is given. Returns false after showing an
   * error dialog, either for unparsable numbers, collected field errors or while the operate thread
   * reports state 1.
   */
  public boolean checkParameters()
  {
    // First get params to check
    CPTTParameters ChkParams = (CPTTParameters)LocalParameters.clone();
    // A non-numeric slave address or frame length throws NumberFormatException here; it is
    // reported in an error dialog and the frame stays open for correction.
    try
    {
      // A partially filled clone is discarded on failure, so LocalParameters keeps its values.
      ChkParams = getParameters(ChkParams);
    }
    catch (NumberFormatException Excep)
    {
      // The exception message is shown as is, for example the text of the number format failure.
      new RMessageDialog(this, MessageClass.ERROR, Excep.getMessage()).show();
      return false;
    }
    
    // Now check the parameters
    StringBuffer ErrorStr = new StringBuffer();
    // Check common settings
    TextFormat.appendCInsertNewLine(ErrorStr, ProfileCommonLl.checkParameters(ChkParams));
    // The error texts from both sub-panels go into one buffer, so all field problems appear in a
    // single dialog.
    if (ChkParams.Protocol == jCPComprot.MODBUS_serial)
    {  
      TextFormat.appendCInsertNewLine(ErrorStr, ProfileCommonSerial.checkParameters(ChkParams));
    }

    // Field errors are reported before the operate thread check, so a running thread is mentioned
    // only once the fields are valid.
    if (ErrorStr.length() > 0)
    {
      new RMessageDialog(this, MessageClass.ERROR, ErrorStr.toString()).show();
      return false;
    }
    
    // No profile changes while the operate thread is running
    if (CPTTGui.OperateThread.getThreadState() == CPTTOperateThread.THREAD_RUN)
    {
      new RMessageDialog(this, MessageClass.ERROR,
                          CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfNoSetWhileRun")).show();
      return false;
    }
    
    // Only reached when the numbers parse, no sub-panel reports an error and the operate thread is
    // not running.
    return true;
  }
}
