/*
 * Builds the serial-line part of a protocol profile dialog and moves values between it and a
 * CPTTParameters profile. The constructor appends rows to a panel owned by the caller: two device
 * rows (A and B), each with port, baud rate and data-bits/parity/stop-bits choices, and a row of
 * RTS, CTS, DTR and DSR mode choices. showFrame fills the port choices from the given device names
 * and selects the values stored in the profile. getParameters reads the selections back into a
 * profile. showFrame has to run before getParameters, because the port choices stay empty until it
 * fills them.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RColorblob;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.util.GeneralInfo;

import java.awt.Choice;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.event.KeyListener;

/**
 * Class CPTTProfileSerialLineConfig handles the GUI elements needed for configuration of
 * the serial interface.<br>
 *  
 * <PRE>
 * Return value:        -
 * 
 * Parameter 1 constructor:     Panel        dialog to which the components shall be added
 * Parameter 2 constructor:     jCPComprot   protocol to be configured
 * Parameter 3 constructor:     KeyListener  class order next handling of keypress
 * 
 * Parameter 1 showFrame():     CPTTParameters Parameter list used
 * Parameter 2 showFrame():     String[]       array of serial network device names
 * 
 * Parameter 1 getParameters(): CPTTParameters Parameter list to be filled
 * </PRE>
 */
class CPTTProfileSerialLineConfig extends Component {

  public static final String FVMId =
   "<$HeaderC: CPTTProfileSerialLineConfig.java\\-39\\-20-Jan-17 17:26:06$>";
  
  private static final long  serialVersionUID = 5928216314749333553L;
  
////////////////////////////////////////static data

  public static final String[] RTS_DTR_MODE = new String[4];
  /**
   * Two localized CTS/DSR mode labels. A stored CTS or DSR mode is used directly as the index, so
   * mode 0 selects the first label.
   */
  public static final String[] CTS_DSR_MODE;
  /**
   * Localized labels are looked up once, at class load. RTS_DTR_MODE gets entries 0 to 2 here. The
   * per-line choices below offer entries 0 and 1, and showFrame finds entries by the stored mode
   * minus one.
   */
  static
   { RTS_DTR_MODE[0] = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfRTSDTRMode0");
     RTS_DTR_MODE[1] = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfRTSDTRMode1");
     RTS_DTR_MODE[2] = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfRTSDTRMode2");
     CTS_DSR_MODE = new String[2];
     CTS_DSR_MODE[0] = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfCTSDSRMode0");
     CTS_DSR_MODE[1] = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfCTSDSRMode1");
   }
  
  
//////////////////////////////////////////dynamic components

  
  public Choice SerialComDevACHC;
  /**
   * Holds the SUPPORTED_BAUDRATE strings. showFrame selects an item by the decimal text of the
   * stored int, and getParameters parses the selected text back to an int.
   */
  public Choice SerialComDevABaudrateCHC;
  /**
   * Items are written as data bits, parity letter and stop bits, e.g. "8,N,1". The selected string
   * is stored unchanged in the profile.
   */
  public Choice SerialCommDevABitsParityNStopsCHC;
  
  /**
   * Handshake choices: RTS and DTR map to profile modes counted from 1, CTS and DSR to modes
   * counted from 0.
   */
  public Choice RTSModeCHC;
  public Choice CTSModeCHC;
  public Choice DTRModeCHC;
  public Choice DSRModeCHC;
   
  /**
   * Device B counterparts of the device A choices, filled and read the same way.
   */
  public Choice SerialComDevBCHC;
  public Choice SerialComDevBBaudrateCHC;
  public Choice SerialCommDevBBitsParityNStopsCHC;
  

/////////////////////////////////////////methods

  /**
   * Constructor
   */
  public CPTTProfileSerialLineConfig (Panel  dialog,
                                  jCPComprot Comprot,
                                  KeyListener      Listener) 
   { super();
     /////////////////////////////////////////////////////////////////////////construct dialog
     try
      { RLabel   H_Interface = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfSimListenDevice"));
        CPTTGui.FontMGR.applyHeading2Style(H_Interface);
        // Rows land in the caller's panel in call order, so the order of the addComponentGI calls
        // is the order on screen. For device A that is: heading, colored label, settings row,
        // optional MODBUS hint, blank line and handshake row. Device B then follows with the same
        // layout.
        AWTHelper.addComponentGI(dialog,H_Interface,-1,-1,0,1,0,10,0,0,17,0);
       
        // The device A label carries a color blob from entry 5 of CPTTMsgView.Colorcode2Color;
        // device B uses entry 6 below.
        Panel serialdevacolor = new Panel(new FlowLayout(FlowLayout.LEFT,0,0));
        serialdevacolor.add(new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfSerComDevA")));
        serialdevacolor.add(new RColorblob(CPTTMsgView.Colorcode2Color[5]));
        AWTHelper.addComponentGI(dialog,serialdevacolor,-1,-1,1,1,1,15,0,0,17,0);
       
        Panel serialdeva = new Panel(new FlowLayout(FlowLayout.LEFT,0,0));
        // The port choice starts empty; showFrame clears it and fills it with the current device
        // names on each call. Like every choice here, it is registered with the caller's key
        // listener.
        SerialComDevACHC = new Choice();
        CPTTGui.FontMGR.applyChoiceStyle(SerialComDevACHC);
        SerialComDevACHC.addKeyListener(Listener);
        serialdeva.add(SerialComDevACHC);
       
        serialdeva.add(new RLabel(": "));
       
//      construct available Baudrates
        SerialComDevABaudrateCHC = new Choice();
        CPTTGui.FontMGR.applyChoiceStyle(SerialComDevABaudrateCHC);
        SerialComDevABaudrateCHC.addKeyListener(Listener);
        // Adds one item per supported baud rate, taken in array order. The first item stays
        // selected until showFrame selects the stored value.
        for (int bri=0;bri<CPTTParameters.N_SUPPORTED_BAUDRATES;bri++) 
         SerialComDevABaudrateCHC.add(CPTTParameters.SUPPORTED_BAUDRATE[bri]);       
        serialdeva.add(SerialComDevABaudrateCHC);
       
        serialdeva.add(new RLabel(","));
//      construct Com port setup
        SerialCommDevABitsParityNStopsCHC = new Choice();
        CPTTGui.FontMGR.applyChoiceStyle(SerialCommDevABitsParityNStopsCHC);
        SerialCommDevABitsParityNStopsCHC.addKeyListener(Listener);
        // MODBUS serial, ABB SPABUS and raw data get all twelve combinations of 7 or 8 data bits,
        // parity E, O or N, and 1 or 2 stop bits. Every other protocol gets only "8,E,1" and
        // "8,N,1". Example: a stored "7,E,1" on another protocol is not an item, so showFrame's
        // select leaves "8,E,1" selected and getParameters writes that back.
        if (Comprot == jCPComprot.MODBUS_serial ||
            Comprot == jCPComprot.ABB_SPABUS ||
            Comprot == jCPComprot.RAW_DATA)
         { SerialCommDevABitsParityNStopsCHC.add("7,E,1"); //$NON-NLS-1$
           SerialCommDevABitsParityNStopsCHC.add("7,O,1"); //$NON-NLS-1$
           SerialCommDevABitsParityNStopsCHC.add("7,N,1"); //$NON-NLS-1$
           SerialCommDevABitsParityNStopsCHC.add("7,E,2"); //$NON-NLS-1$
           SerialCommDevABitsParityNStopsCHC.add("7,O,2"); //$NON-NLS-1$
           SerialCommDevABitsParityNStopsCHC.add("7,N,2"); //$NON-NLS-1$
           SerialCommDevABitsParityNStopsCHC.add("8,E,1"); //$NON-NLS-1$
           SerialCommDevABitsParityNStopsCHC.add("8,O,1"); //$NON-NLS-1$
           SerialCommDevABitsParityNStopsCHC.add("8,N,1"); //$NON-NLS-1$
           SerialCommDevABitsParityNStopsCHC.add("8,E,2"); //$NON-NLS-1$
           SerialCommDevABitsParityNStopsCHC.add("8,O,2"); //$NON-NLS-1$
           SerialCommDevABitsParityNStopsCHC.add("8,N,2"); //$NON-NLS-1$
         }
        else
         { SerialCommDevABitsParityNStopsCHC.add("8,E,1"); //$NON-NLS-1$
           SerialCommDevABitsParityNStopsCHC.add("8,N,1"); //$NON-NLS-1$
         }
        serialdeva.add(SerialCommDevABitsParityNStopsCHC);
       
        serialdeva.add(new RLabel(" "));
       
        AWTHelper.addComponentGI(dialog,serialdeva,-1,-1,0,1,1,0,0,0,17,0);
       
        // Only for MODBUS serial, a small hint label goes under device A; a matching one goes
        // under device B further down.
        if (Comprot == jCPComprot.MODBUS_serial)
        { RLabel   H_MODBUSmaster = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfBestMODBUSMaster"),0,0,0);
          CPTTGui.FontMGR.applyLabelxsStyle(H_MODBUSmaster);
          AWTHelper.addComponentGI(dialog,H_MODBUSmaster,1,-1,0,1,2,10,4,0,17,0);
        }
        // one blank line, if port is underneath the other 
        AWTHelper.addComponentGI(dialog,new RLabel(" "),-1,-1,1,1,1,0,0,0,17,0);

        // The handshake labels and choices go into their own GridBag panel, which is then added to
        // the dialog as one row.
        Panel controlline = new Panel(new GridBagLayout());
        AWTHelper.addComponentGI(controlline,new RLabel("RTS: "),-1,-1,1,1,0,0,0,0,17,0);
        RTSModeCHC = new Choice();
        CPTTGui.FontMGR.applyChoiceStyle(RTSModeCHC);
        RTSModeCHC.addKeyListener(Listener);
        // Only the first two RTS/DTR labels are offered, so only RTS modes 1 and 2 can be shown
        // and read back.
        RTSModeCHC.add(RTS_DTR_MODE[0]);
        RTSModeCHC.add(RTS_DTR_MODE[1]);
        AWTHelper.addComponentGI(controlline,RTSModeCHC,-1,-1,1,1,0,0,0,0,17,0);
        
        AWTHelper.addComponentGI(controlline,new RLabel(" CTS: "),-1,-1,1,1,0,0,0,0,17,0);
        CTSModeCHC = new Choice();
        CPTTGui.FontMGR.applyChoiceStyle(CTSModeCHC);
        CTSModeCHC.addKeyListener(Listener);
        
        // On Linux, CTS offers only the first mode label. showFrame forces the stored CTS and DSR
        // modes to 0 there, so the index it selects exists.
        if (GeneralInfo.RunningOnLinux)
         { CTSModeCHC.add(CTS_DSR_MODE[0]);
         } 
        else
         { for (int fi=0;fi<CTS_DSR_MODE.length;fi++)
            { CTSModeCHC.add(CTS_DSR_MODE[fi]);
            }
         }
        AWTHelper.addComponentGI(controlline,CTSModeCHC,-1,-1,0,1,0,0,0,0,17,0);
        
        AWTHelper.addComponentGI(controlline,new RLabel("DTR: "),-1,-1,1,1,0,0,0,0,17,0);
        DTRModeCHC = new Choice();
        CPTTGui.FontMGR.applyChoiceStyle(DTRModeCHC);
        DTRModeCHC.addKeyListener(Listener);
        DTRModeCHC.add(RTS_DTR_MODE[0]);
        DTRModeCHC.add(RTS_DTR_MODE[1]);
        AWTHelper.addComponentGI(controlline,DTRModeCHC,-1,-1,1,1,0,0,0,0,17,0);
        
        AWTHelper.addComponentGI(controlline,new RLabel(" DSR: "),-1,-1,1,1,0,0,0,0,17,0);
        DSRModeCHC = new Choice();
        CPTTGui.FontMGR.applyChoiceStyle(DSRModeCHC);
        DSRModeCHC.addKeyListener(Listener);
        // Same Linux restriction as for CTS.
        if (GeneralInfo.RunningOnLinux)
         { DSRModeCHC.add(CTS_DSR_MODE[0]);
         } 
        else
         { for (int fi=0;fi<CTS_DSR_MODE.length;fi++)
            { DSRModeCHC.add(CTS_DSR_MODE[fi]);
            }
         }
        AWTHelper.addComponentGI(controlline,DSRModeCHC,-1,-1,0,1,0,0,0,0,17,0);

        AWTHelper.addComponentGI(dialog,controlline,-1,-1,0,1,1,0,0,0,17,0);
        

        // The device B section repeats the device A layout with its own choices.
        RLabel   H_LReceive = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfListenDevice"));
        CPTTGui.FontMGR.applyHeading2Style(H_LReceive);
        AWTHelper.addComponentGI(dialog,H_LReceive,-1,-1,0,1,0,10,0,0,17,0);
       
        Panel serialdevbcolor = new Panel(new FlowLayout(FlowLayout.LEFT,0,0));
        serialdevbcolor.add(new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfSerComDevB")));
        serialdevbcolor.add(new RColorblob(CPTTMsgView.Colorcode2Color[6]));
        AWTHelper.addComponentGI(dialog,serialdevbcolor,-1,-1,1,1,1,15,0,0,17,0);
       
        Panel serialdevb = new Panel(new FlowLayout(FlowLayout.LEFT,0,0));
        SerialComDevBCHC = new Choice();
        CPTTGui.FontMGR.applyChoiceStyle(SerialComDevBCHC);
        SerialComDevBCHC.addKeyListener(Listener);
        serialdevb.add(SerialComDevBCHC);

        serialdevb.add(new RLabel(": "));
       
//      construct available Baudrates
        SerialComDevBBaudrateCHC = new Choice();
        CPTTGui.FontMGR.applyChoiceStyle(SerialComDevBBaudrateCHC);
        SerialComDevBBaudrateCHC.addKeyListener(Listener);
        for (int bri=0;bri<CPTTParameters.N_SUPPORTED_BAUDRATES;bri++) 
         SerialComDevBBaudrateCHC.add(CPTTParameters.SUPPORTED_BAUDRATE[bri]);
        serialdevb.add(SerialComDevBBaudrateCHC);
       
        serialdevb.add(new RLabel(","));
//      construct Com port setup
        SerialCommDevBBitsParityNStopsCHC = new Choice();
        CPTTGui.FontMGR.applyChoiceStyle(SerialCommDevBBitsParityNStopsCHC);
        SerialCommDevBBitsParityNStopsCHC.addKeyListener(Listener);
        if (Comprot == jCPComprot. MODBUS_serial ||
            Comprot == jCPComprot. ABB_SPABUS ||
            Comprot == jCPComprot. RAW_DATA)
         { SerialCommDevBBitsParityNStopsCHC.add("7,E,1"); //$NON-NLS-1$
           SerialCommDevBBitsParityNStopsCHC.add("7,O,1"); //$NON-NLS-1$
           SerialCommDevBBitsParityNStopsCHC.add("7,N,1"); //$NON-NLS-1$
           SerialCommDevBBitsParityNStopsCHC.add("7,E,2"); //$NON-NLS-1$
           SerialCommDevBBitsParityNStopsCHC.add("7,O,2"); //$NON-NLS-1$
           SerialCommDevBBitsParityNStopsCHC.add("7,N,2"); //$NON-NLS-1$
           SerialCommDevBBitsParityNStopsCHC.add("8,E,1"); //$NON-NLS-1$
           SerialCommDevBBitsParityNStopsCHC.add("8,O,1"); //$NON-NLS-1$
           SerialCommDevBBitsParityNStopsCHC.add("8,N,1"); //$NON-NLS-1$
           SerialCommDevBBitsParityNStopsCHC.add("8,E,2"); //$NON-NLS-1$
           SerialCommDevBBitsParityNStopsCHC.add("8,O,2"); //$NON-NLS-1$
           SerialCommDevBBitsParityNStopsCHC.add("8,N,2"); //$NON-NLS-1$
         }
        else
         { SerialCommDevBBitsParityNStopsCHC.add("8,E,1"); //$NON-NLS-1$
           SerialCommDevBBitsParityNStopsCHC.add("8,N,1"); //$NON-NLS-1$
         }
        serialdevb.add(SerialCommDevBBitsParityNStopsCHC);
       
        serialdevb.add(new RLabel(" "));
       
        AWTHelper.addComponentGI(dialog,serialdevb,-1,-1,0,1,1,0,0,0,17,0);
       
        if (Comprot == jCPComprot.MODBUS_serial)
        { RLabel   H_MODBUSslave = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfBestMODBUSSlave"),0,0,0);
          CPTTGui.FontMGR.applyLabelxsStyle(H_MODBUSslave);
          AWTHelper.addComponentGI(dialog,H_MODBUSslave,1,-1,0,1,2,10,0,0,17,0);
        }
     
     
        /////////////////////////////////////////construct end
      } 
     catch(Exception e)
      { e.printStackTrace();
      }
    
   }
  
  
  /**
   * showFrame(): show the dialog
   */
  public void showFrame(CPTTParameters  Profile,
                        String[]         SerialNetworkPorts)
   { int nportentries = SerialNetworkPorts.length;
     // Both port lists are rebuilt on every call, so device names from an earlier call do not
     // remain.
     SerialComDevACHC.removeAll();
     SerialComDevBCHC.removeAll();
     // With no devices, each port choice holds one localized placeholder and is disabled.
     // getParameters would then read that placeholder text as the device name.
     if (nportentries<1) 
      { SerialComDevACHC.add(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfNoSerialDevices"));
        SerialComDevACHC.setEnabled(false);
        SerialComDevBCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfNoSerialDevices"));
        SerialComDevBCHC.setEnabled(false);
      }
     else
      { SerialComDevACHC.setEnabled(true);
        SerialComDevBCHC.setEnabled(true);
        for (int pi=0;pi<nportentries;pi++)
         { SerialComDevACHC.add(SerialNetworkPorts[pi]);
           SerialComDevBCHC.add(SerialNetworkPorts[pi]);
         }
      }
     // Selecting by string leaves the current item (the first one after a refill) selected when
     // the stored value is not among the items, e.g. a saved port that is no longer listed.
     SerialComDevACHC.select(Profile.SerialCommunicationDeviceA);
     SerialComDevABaudrateCHC.select(Integer.toString(Profile.SerialCommunicationDeviceABaudrate));
     SerialCommDevABitsParityNStopsCHC.select(Profile.SerialCommDevABitsParityNStops);
     // This changes the caller's profile: on Linux the CTS and DSR modes become 0, matching the
     // single item those choices hold there.
     if (GeneralInfo.RunningOnLinux)
      { Profile.CTSMode = 0;
        Profile.DSRMode = 0;
      }
     // RTSMode and DTRMode must be at least 1 here: mode 1 selects label 0 and mode 2 selects
     // label 1.
     RTSModeCHC.select(RTS_DTR_MODE[Profile.RTSMode-1]); // RTS/DTR modes are stored starting with 1
     CTSModeCHC.select(CTS_DSR_MODE[Profile.CTSMode]);
     DTRModeCHC.select(RTS_DTR_MODE[Profile.DTRMode-1]);
     DSRModeCHC.select(CTS_DSR_MODE[Profile.DSRMode]);
     SerialComDevBCHC.select(Profile.SerialCommunicationDeviceB);
     SerialComDevBBaudrateCHC.select(Integer.toString(Profile.SerialCommunicationDeviceBBaudrate));
     SerialCommDevBBitsParityNStopsCHC.select(Profile.SerialCommDevBBitsParityNStops);
   }
  
  
  /**
   * getParameters(): fill 'Profile' with values from frame
   */
  public void getParameters(CPTTParameters Profile)
   { Profile.SerialCommunicationDeviceA = (String) SerialComDevACHC.getSelectedObjects()[0];
     // The selected baud-rate text is parsed, e.g. "9600" becomes 9600. Text that is not a decimal
     // int throws NumberFormatException to the caller.
     Profile.SerialCommunicationDeviceABaudrate = Integer.valueOf((String)SerialComDevABaudrateCHC.getSelectedObjects()[0]).intValue();     
     Profile.SerialCommDevABitsParityNStops = (String) SerialCommDevABitsParityNStopsCHC.getSelectedObjects()[0];
//   RTS/DTR modes are stored starting with 1, CTS/DSR modes starting with 0
     Profile.RTSMode = 1+RTSModeCHC.getSelectedIndex();
     Profile.CTSMode = CTSModeCHC.getSelectedIndex();
     Profile.DTRMode = 1+DTRModeCHC.getSelectedIndex();
     Profile.DSRMode = DSRModeCHC.getSelectedIndex();
     
     // Device B is read the same way as device A.
     Profile.SerialCommunicationDeviceB = (String) SerialComDevBCHC.getSelectedObjects()[0];
     Profile.SerialCommunicationDeviceBBaudrate = Integer.valueOf((String)SerialComDevBBaudrateCHC.getSelectedObjects()[0]).intValue();     
     Profile.SerialCommDevBBitsParityNStops = (String) SerialCommDevBBitsParityNStopsCHC.getSelectedObjects()[0];
   }
  
  
 //*********************************** 
 } //***CPTTProfileSerialLineConfig***
 //***********************************
