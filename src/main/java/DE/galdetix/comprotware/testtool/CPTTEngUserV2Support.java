package DE.galdetix.comprotware.testtool;

/**
 * This Class comprises convenient methods for software Engineers working with the
 * "Application Layer Routine" Layer.
 */
public class CPTTEngUserV2Support {

  public static final String FVMId =
      "<$HeaderC: CPTTEngUserV2Support.java\\-14\\-15-Mar-17 09:45:13$>";

  /**
   *
   * Select the Protocol specific part of Application Layer For System Interface "IEC 60870-5"
   *
   *
   */
  public static final String FAMILY_IEC60870_5 = "IEC 60870-5";

  /**
   *
   * Select Specific Sub Protocol of Application Layer For System Interface "IEC 60870-5-101"
   *
   *
   */
  public static final String PROTOCOL_IEC60870_5_101 = jCPComprot.IEC60870_5_101.getName();

  /**
   * The Constant PROTOCOL_IEC60870_5_104.
   */
  public static final String PROTOCOL_IEC60870_5_104 = jCPComprot.IEC60870_5_104.getName();

  /**
   * Message priority to control the order of messages send to the lower Stack Section.
   *
   * <i>SEND_MESSAGE_PRIORITY_LOW</i>
   */
  public static final int SEND_MESSAGE_PRIORITY_LOW = 2;

  /**
   * Message priority to control the order of messages send to the lower Stack Section.
   *
   * <i>SEND_MESSAGE_PRIORITY_MIDDLE</i>
   */
  public static final int SEND_MESSAGE_PRIORITY_MIDDLE = 1;

  /**
   * <i>SEND_MESSAGE_PRIORITY_HIGH</i>
   */
  public static final int SEND_MESSAGE_PRIORITY_HIGH = 0;

  /**
   * The Constant ANY.
   */
  public static final int ANY = 0;

  /**
   * The Constant SUCCESS.
   */
  public static final int SUCCESS = 1;

  /**
   * The Constant DIAGNOSIS.
   */
  public static final int DIAGNOSIS = 2;

  /**
   * The Constant INFORMATIONAL.
   */
  public static final int INFORMATIONAL = 3;

  /**
   * The Constant WARNING.
   */
  public static final int WARNING = 4;

  /**
   * The Constant ERROR.
   */
  public static final int ERROR = 5;

  /**
   * The Constant FATAL.
   */
  public static final int FATAL = 6;

  /**
   * Not read anywhere in this class.
   */
  private static final int DiagnosisLevel = ANY;
  // **********************************************************************************************
  // public methods
  // **********************************************************************************************

  /**
   * Get the Release of this CP Test Tool.
   * 
   * @return release
   */
  public static String getCPTTRelease() {
    return (CPTTGui.CPlib.CPTTRelease);
  }

  /**
   * Get the Build date of this CP Test Tool.
   * 
   * @return Build date
   */
  public static String getCPTTBuilddate() {
    return (CPTTGui.CPlib.CPTTBuilddate);
  }

  /**
   * Sets the Main Frame visible or hidden
   *
   * @param visible the new main frame visible
   */
  public static void setMainFrameVisible(boolean visible) {
    CPTTGui.MainFRM.setVisible(visible);
  }

  /**
   * Gets the main frame visible
   * 
   * @return true if visible .
   */
  public static boolean isMainFrameVisible() {
    return (CPTTGui.MainFRM.isVisible());
  }

  /**
   * Get Protocol Family = Communication system interface = Primary System interface. <p>
   * see: specially in jCPComprot Class
   * 
   * @return Protocol family = Communicating system interface
   */
  public static String getProtocolfamily() {
    return (CPTTGui.Parameters.Protocol.getFamilyname());
  }

  /**
   * Get Protocol . see: specially in jCPComprot Class
   * 
   * @return Protocol .
   */
  public static String getProtocol() {
    return (CPTTGui.Parameters.Protocol.getName());
  }

  /**
   * Check if Test Tool communication system is Up and running.
   * 
   * @return true if operating
   */
  public static boolean isOperating() {
    // Thread state 1 is taken to mean the communication system is running; any other state returns
    // false.
    if (CPTTGui.OperateThread.getThreadState() == CPTTOperateThread.THREAD_RUN) {
      return (true);
    }
    return (false);
  }

  /**
   * Check if Test Tool operates as Master.
   *
   * @return true if operating as Master
   */
  public static boolean isMaster() {
    // Master is the unbalanced name for the controlling role, so this forwards to isControlling().
    return (isControlling());
  }

  /**
   * Check if Test Tool operates as Controlling Station.
   *
   * @return true if operating as Controlling Station
   */
  public static boolean isControlling() {
    // Operation mode 3 is the controlling or master role.
    if (CPTTGui.OperateThread.getOperationMode() == CPTTOperateThread.OPERATION_MODE_MASTER_CONTROLLING) {
      return (true);
    }
    return (false);
  }

  /**
   * Check if Test Tool operates as Slave.
   *
   * @return true if operating as Slave
   */
  public static boolean isSlave() {
    // Slave is the unbalanced name for the controlled role, so this forwards to isControlled().
    return (isControlled());
  }

  /**
   * Check if Test Tool operates as Controlled Station.
   *
   * @return true if operating as Controlled Station
   */
  public static boolean isControlled() {
    // Operation mode 4 is the controlled or slave role.
    if (CPTTGui.OperateThread.getOperationMode() == CPTTOperateThread.OPERATION_MODE_SLAVE_CONTROLLED) {
      return (true);
    }
    return (false);
  }

  /**
   * Check if Test Tool operates in listening mode.
   *
   * @return a boolean.
   */

  public static boolean isListening() {
    // Operation mode 5 is listening mode.
    if (CPTTGui.OperateThread.getOperationMode() == CPTTOperateThread.OPERATION_MODE_LISTEN) {
      return (true);
    }
    return (false);
  }

  /**
   * is LinkUp.
   * 
   * @return a boolean.
   */
  public static boolean isLinkUp() {
    // Only link state 20 counts as link up.
    if (CPTTGui.CPlib.LinkState == jCPlib.LINK_UP) {
      return (true);
    }
    return (false);
  }

  /**
   * User Set Serial Communication Device parameter.
   *
   * @param device Devicename
   * @param baudrate Baudrate value
   * @param parityNStops data bits, parity and stop bits setting
   */
  public static void setSerialCommDevicesA(String device, int baudrate, String parityNStops) {

    CPTTGui.Parameters.SerialCommunicationDeviceA = device;
    CPTTGui.Parameters.SerialCommunicationDeviceABaudrate = baudrate;
    CPTTGui.Parameters.SerialCommDevABitsParityNStops = parityNStops;
  }

  /**
   * <p>
   * setIEC101Parameters.
   * </p>
   *
   * @param LinkAddressLength 1 or 2
   * @param LinkAddress the Link Address
   * @param COTFieldLength The Length of Cause of Transmission Field
   * @param CA The Length of Common Address Field
   * @param IOA The Length of Information Object Address Field
   */
  public static void setIEC101Parameters(final int LinkAddressLength, final int LinkAddress,
      final int COTFieldLength, final int CA, final int IOA) {

    // Only stores the values; they take effect when applyProtocolProfile() is called.
    CPTTGui.Parameters.LinkAddressLength = LinkAddressLength;
    CPTTGui.Parameters.LinkAddress = LinkAddress;
    // The COT length goes through a setter; all other values are written to the fields directly.
    CPTTGui.Parameters.setIEC101COTFieldLength(COTFieldLength);
    CPTTGui.Parameters.CommonAddressLength = CA;
    CPTTGui.Parameters.InformationObjectAddressLength = IOA;
  }

  /**
   * Apply this Parameter set to CPTestTool.
   */
  public static void applyProtocolProfile() {
    // Applies the current parameter set, so changes made by the setters above become active here.
    CPTTGui.setParameters(CPTTGui.Parameters);
  }

  /**
   * Get the number of waiting Messages at a Message Queue.
   * 
   * @param queueNumber MessageQueue-Number
   * @return number of waiting Messages
   */
  public static int getApplLayerQueueLevel(int queueNumber) {
    return CPTTGui.CPlib.getMessageQueueLevel(queueNumber);
  }

  /**
   * Send a Message to lower Stack Section (to Communication Layer) with low priority.
   * 
   * @param message the Message
   */
  public static void sendApplLayerMsg(CPTTEngUserV2Message message) {
    // Both build calls run before sending; the first one rebuilds if the message is dirty, so
    // length and buffer match.
    CPTTGui.CPlib.sendMessage(SEND_MESSAGE_PRIORITY_LOW, 0,
        CPTTMetaMsgIdent.AlMsgTrans.getNativeLibCode(), message.buildNReturnLength(),
        message.buildNReturnBuffer());
  }

  /**
   * Send a Message to lower Stack Section (to Communication Layer) The message is written to the
   * MessageQueue identified by its parameter.
   * 
   * @param message the Message
   * @param priority one of SEND_MESSAGE_PRIORITY_.. levels<br>
   *        SEND_MESSAGE_PRIORITY_LOW<br>
   *        SEND_MESSAGE_PRIORITY_MIDDLE<br>
   *        SEND_MESSAGE_PRIORITY_HIGH
   */
  public static void sendApplLayerMsg(int priority, CPTTEngUserV2Message message) {
    // priority should be one of the SEND_MESSAGE_PRIORITY_ values, where 0 is highest; the value
    // is not checked here.
    CPTTGui.CPlib.sendMessage(priority, 0, CPTTMetaMsgIdent.AlMsgTrans.getNativeLibCode(),
        message.buildNReturnLength(), message.buildNReturnBuffer());
  }

  /**
   * Stop Communication.
   */
  public static void operateStop() {
    CPTTGui.MainFRM.OperateALR.operateStop();
  }

  /**
   * Start Operation as Master (unbalanced) or Controlling Station (balanced).
   */
  public static void operateAsMasterControlling() {
    CPTTGui.MainFRM.OperateALR.operateAsMasterControlling();
  }

  /**
   * Start Operation as Slave (unbalanced) or Controlled Station (balanced).
   */
  public static void operateAsSlaveControlled() {
    CPTTGui.MainFRM.OperateALR.operateAsSlaveControlled();
  }

  /**
   * Print String to the message storage.
   *
   * @param StringToPrint A Text String
   */
  public static void print(String StringToPrint) {
    // Every text goes to message storage with the fixed class 4.
    CPTTGui.CPlib.putMessageStorage(jCPlib.META_HINT_WO_TT, StringToPrint);
  }

  /**
   * Print a Text String prefixed with the class name and the message class.
   *
   * @param thisClass eg. this.getClass
   * @param messageClass as defined in this Class.
   * @param stringToPrint A Text String
   */
  public static void print(Class thisClass, int messageClass, String stringToPrint) {

    // Example output: "[pkg.MyTest]-WARNING: text".
    print("[" + thisClass.getName() + "]-" + getMessageClassCleartext(messageClass) + ": "
        + stringToPrint);
  }

  private static String getMessageClassCleartext(int messageClass) {

    switch (messageClass) {
      case ERROR:
        return ("ERROR");
      case WARNING:
        return ("WARNING");
      case INFORMATIONAL:
        return ("INFORMATIONAL");
      case DIAGNOSIS:
        return ("DIAGNOSIS");
      case FATAL:
        return ("FATAL");
      case ANY:
        return ("ANY");
      case SUCCESS:
        return ("SUCCESS");
    }

    // Unknown message classes print as "ANY", the same as class 0.
    return ("ANY");
  }

}
