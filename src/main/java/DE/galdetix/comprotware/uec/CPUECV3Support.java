package DE.galdetix.comprotware.uec;

import DE.galdetix.comprotware.nom.CPNOMV1Message;
import DE.galdetix.comprotware.testtool.CPTTEngUserV2Message;
import DE.galdetix.comprotware.testtool.CPTTGui;
import DE.galdetix.comprotware.testtool.CPTTMetaMsgIdent;
import DE.galdetix.comprotware.testtool.CPTTOperateThread;
import DE.galdetix.comprotware.testtool.CPTTText2Speech;
import DE.galdetix.comprotware.testtool.jCPComprot;
import DE.galdetix.comprotware.testtool.jCPNomMatchingBuffers;
import DE.galdetix.comprotware.testtool.jCPNomMatchingReport;
import DE.galdetix.comprotware.testtool.jCPNomMatchingSummary;
import DE.galdetix.comprotware.testtool.jCPlib;
import DE.galdetix.comprotware.testtool.jCPlibTDMessage;
import DE.galdetix.coreware.util.Errorcode;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.Frame;

/** <pre>
 * Support of UEC to interact with CPlib
 * </pre>
 */
public class CPUECV3Support
{	public static final String FVMId = "<$HeaderC: CPUECV3Support.java\\-49\\-15-Mar-17 09:54:01$>";
  /**<pre>IEC 60870-5</pre>*/
	public static final String FAMILY_IEC60870_5       					= "IEC 60870-5";
  /**<pre>IEC 60870-5-101</pre>*/
	public static final String PROTOCOL_IEC60870_5_101 			= jCPComprot.IEC60870_5_101.getName();
  /**<pre>IEC 60870-5-104</pre>*/
	public static final String PROTOCOL_IEC60870_5_104 			= jCPComprot.IEC60870_5_104.getName();
	/**<pre>Low Send Message Priority 2</pre>*/
	public static final int SEND_MESSAGE_PRIORITY_LOW 		 					 = 2;
	/**<pre>Middle Send Message Priority 1</pre>*/
	public static final int SEND_MESSAGE_PRIORITY_MIDDLE 					 = 1;
	/**<pre>High Send Message Priority 0</pre>*/
	public static final int SEND_MESSAGE_PRIORITY_HIGH							 = 0;
  /**<pre>Message of class ´any´</pre>*/
	public static final int   ANY                                  =	0;
  /**<pre>Message of class ´success´</pre>*/
	public static final int   SUCCESS                              =	1;
  /**<pre>Message of class ´diagnosis´</pre>*/
	public static final int   DIAGNOSIS                            =	2;
  /**<pre>Message of class ´informational´</pre>*/
	public static final int   INFORMATIONAL                        =	3;
  /**<pre>Message of class ´warning´</pre>*/
	public static final int   WARNING                              =	4;
  /**<pre>Message of class ´error´</pre>*/
	public static final int   ERROR                                =	5;
  /**<pre>Message of class ´fatal´</pre>*/
	public static final int   FATAL                                =	6;
	/**
	 * ANY (0) is the lowest class, so this level would admit every message class.
	 */
	private static final int DiagnosisLevel         = ANY;

  /** <pre>
   * returns CPlib Release
   *
   * @see CPUECV3Adapter#CPTTRelease
   * </pre> */
	public static String getCPTTRelease ()
	{	return CPTTGui.CPlib.CPTTRelease;
	}

  /** <pre>
	 * Build Date for CPlib
	 *
	 * @see CPUECV3Adapter#CPTTBuilddate
	 * </pre> */
	public static String getCPTTBuilddate ()
	{	return CPTTGui.CPlib.CPTTBuilddate;
	}

  /** <pre>
   * Get Application Instance String<br>
   * <br>
   * @return String like ´ <2>´ or empty
	 * @see CPUECV3Adapter#ApplicationInstanceString
   * </pre> */
	public static String getApplicationInstanceString ()
	{	int Instance = CPTTGui.Parameters.getApplicationInstanceNo();
		// Instance 0 or less yields an empty suffix, so a single instance shows no number.
		if (Instance > 0)				return " <" + Instance + ">";
		return "";
	}

	/** <pre>
	 * Return the ´Mainframe´
	 *
	 * @see CPUECV3Adapter#MainFRM
	 * </pre> */
	public static Frame getMainFrame ()
	{ return CPTTGui.MainFRM;	
	}

  /** <pre>
   * Show or hide main window of CPlib
   *
   * @see CPUECV3Adapter#MainFRM
   * </pre> */
	public static void setMainFrameVisible (boolean Showflag)
	{	CPTTGui.MainFRM.setVisible(Showflag);
	}

	/** <pre>
	 * Is main window of CPlib visible
	 *
	 * @see CPUECV3Adapter#MainFRM
	 * </pre> */
	public static boolean isMainFrameVisible ()
	{ return CPTTGui.MainFRM.isVisible();
	}

  /** <pre>
   * Get Protocol Family of ComProtware session<br>
   * 
   * This is the IEC 60870-5 etc.
	 *
   * @see CPUECV3Adapter#Protocolfamily
	 * @return e.g."IEC 60870-5"
   * </pre> */
	public static String getProtocolfamily ()
	{	return CPTTGui.Parameters.Protocol.getFamilyname();
	}

  /** <pre>
	 * Get Protocol Profile of ComProtware session<br>
	 * 
	 * This is the exact variation like `IEC 60870-5-101`
	 *
	 * @see CPUECV3Adapter#Protocol
	 * @return e.g.: `IEC 60870-5-101`
   * </pre> */
	public static String getProtocol ()
	{	return CPTTGui.Parameters.Protocol.getName();
	}
	
  /** <pre>
   * Is User Engine enabled in CPlib GUI
   *
   * @see CPUECV3Adapter#CallUserEngine
   * </pre> */
	public static boolean isCallUECEnabled ()
	{	return CPTTGui.Parameters.CallUserEngine;
	}

  /** <pre>
   * Get Session State
   *
	 * @see CPUECV3Adapter#OperationState
   * </pre> */
	public static boolean isOperating ()
	{	return CPTTOperateThread.THREAD_RUN == CPTTGui.OperateThread.getThreadState();
	}

	/** <pre>
	 * Is Operation Mode ´Controlling´
	 *
	 * @see CPUECV3Adapter#OperationMode
	 * </pre> */
	public static boolean isControlling ()
	{	return CPTTOperateThread.OPERATION_MODE_MASTER_CONTROLLING == CPTTGui.OperateThread.getOperationMode();
	}

  /** <pre>
   * Is Operation Mode ´Controlling´<br>
	 * <br>
	 * This method is an alias for ´isControlling´.
	 *
   * @see CPUECV3Adapter#OperationMode
   * </pre> */
	public static boolean isMaster ()
	{	return CPTTOperateThread.OPERATION_MODE_MASTER_CONTROLLING == CPTTGui.OperateThread.getOperationMode();
	}

  /** <pre>
   * Is Operation Mode ´Controlled´
	 *
	 * @see CPUECV3Adapter#OperationMode
	 * </pre> */
	public static boolean isControlled ()
	{	return CPTTOperateThread.OPERATION_MODE_SLAVE_CONTROLLED == CPTTGui.OperateThread.getOperationMode();
	}

  /** <pre>
   * Is Operation Mode ´Controlled´<br>
	 * <br>
	 * This method is an alias for ´isControlled´.
	 *
   * @see CPUECV3Adapter#OperationMode
   * </pre> */
	public static boolean isSlave ()
	{	return CPTTOperateThread.OPERATION_MODE_SLAVE_CONTROLLED == CPTTGui.OperateThread.getOperationMode();
	}

  /** <pre>
   * Is Operation Mode ´Listening´
	 *
	 * @see CPUECV3Adapter#OperationMode
   * </pre> */
	public static boolean isListening ()
	{	return CPTTOperateThread.OPERATION_MODE_LISTEN == CPTTGui.OperateThread.getOperationMode();
	}

  /** <pre>
   * Is Link Connected
   *
	 * @see CPUECV3Adapter#LinkState
   * </pre> */
	public static boolean isLinkUp ()
	{	return jCPlib.LINK_UP == CPTTGui.CPlib.LinkState;
	}
	
  /** <pre>
   * Set Serial Communication Device A
   *
	 * @see CPUECV3Adapter#serialCommDevListA
   * @param Devicename
   * @param Baudrate
   * @param BitsNStop
   * </pre> */
	public static void setSerialCommDevicesA (String Devicename, int Baudrate, String BitsNStop)
	{	CPTTGui.Parameters.SerialCommunicationDeviceA = Devicename;
		// Only stores the settings in the shared parameter object; applyProtocolProfile must be
		// called for CPlib to use them.
		CPTTGui.Parameters.SerialCommunicationDeviceABaudrate = Baudrate;
		CPTTGui.Parameters.SerialCommDevABitsParityNStops = BitsNStop;
	}

  /** <pre>
   * Set IEC 870-5-101 Parameters
   *
	 * @see CPUECV3Adapter#IEC101Parameters
   * @param LinkAddressLength
   * @param LinkAddress
   * @param CotFieldLength
   * @param CommonAddressLength
   * @param IOAddressLength
   * </pre> */
	public static void setIEC101Parameters (int LinkAddressLength, int LinkAddress, int CotFieldLength, int CommonAddressLength, int IOAddressLength)
	{	CPTTGui.Parameters.LinkAddressLength = LinkAddressLength;
		CPTTGui.Parameters.LinkAddress = LinkAddress;
		// The COT length goes through a setter rather than a direct field write like its
		// neighbours, so any side effect of that setter is kept.
		CPTTGui.Parameters.setIEC101COTFieldLength(CotFieldLength);
		CPTTGui.Parameters.CommonAddressLength = CommonAddressLength;
		// Like the serial settings, these take effect only after applyProtocolProfile.
		CPTTGui.Parameters.InformationObjectAddressLength = IOAddressLength;
	}

  /** <pre>
   * Apply Protocol Data Profile
   *
   * The current parameters are applied to CPlib.
   *
	 * @see CPUECV3Adapter#IEC101n104Profiles
   * </pre> */
	public static void applyProtocolProfile ()
	{	CPTTGui.setParameters(CPTTGui.Parameters);
	}

  /** <pre>
   * Get Queue Level for Application Layer
   *
   * @param Priority
   * @return number of messages in queue
 	 * @see CPUECV3Adapter#transSendApplLayerMsg
   * </pre> */
	public static int getApplLayerQueueLevel (int Priority)
	{	return CPTTGui.CPlib.getMessageQueueLevel(Priority);
	}

  /** <pre>
   * Send Message on Application Layer with low priority
   *
   * @param Message
	 * @see CPUECV3Adapter#transSendApplLayerMsg
   * </pre> */
	public static void sendApplLayerMsg (CPTTEngUserV2Message Message)
	{	CPTTGui.CPlib.sendMessage(
			SEND_MESSAGE_PRIORITY_LOW,
			0,
			CPTTMetaMsgIdent.AlMsgTrans.getNativeLibCode(),
			Message.buildNReturnLength(),
			Message.buildNReturnBuffer());
	}
	
  /** <pre>
	 * Send Message on Application Layer
	 *
	 * @param Priority  SEND_MESSAGE_PRIORITY_LOW etc.
	 * @param Message
	 * @see CPUECV3Adapter#transSendApplLayerMsgWithPrio
   * </pre> */
	public static void sendApplLayerMsg (int Priority, CPTTEngUserV2Message Message)
	{	CPTTGui.CPlib.sendMessage(
			Priority,
			0,
			CPTTMetaMsgIdent.AlMsgTrans.getNativeLibCode(),
			Message.buildNReturnLength(),
			Message.buildNReturnBuffer());
	}

  /** <pre>
   * Send Application Layer Message with low priority
   *
   * @param Message
   * </pre> */
	public static void sendAlMsg (CPUECV3AlMsg Message)
	{	CPTTGui.CPlib.sendMessage(
			SEND_MESSAGE_PRIORITY_LOW,
			0,
			CPTTMetaMsgIdent.AlMsgTrans.getNativeLibCode(),
			Message.buildNReturnLength(),
			Message.buildNReturnBuffer());
	}

  /** <pre>
   * Stop Operating
   *
	 * @see CPUECV3Adapter#transOperateStop
   * </pre> */
	public static void operateStop()
	{	CPTTGui.MainFRM.OperateALR.operateStop();
	}

  /** <pre>
   * Switch to Master Controlling
   *
	 * @see CPUECV3Adapter#transOperateAsMasterControlling
   * </pre> */
	public static void operateAsMasterControlling ()
	{	CPTTGui.MainFRM.OperateALR.operateAsMasterControlling();
	}

  /** <pre>
   * Switch to Slave Controlled
   *
	 * @see CPUECV3Adapter#transOperateAsSlaveControlled
   * </pre> */
	public static void operateAsSlaveControlled ()
	{	CPTTGui.MainFRM.OperateALR.operateAsSlaveControlled();
	}

  /** <pre>
	 * Get List of names of all defined message lists to be sent.
	 * </pre>
	*/
	public static String[] getMessageListNames()
	{   return CPTTGui.MessageListStorage.getMessageListNames();
	}

  /** <pre>
   * Start named message list
   *
   * Requires a running session in Operation Mode ´Controlling´ or ´Controlled´ with the link connected.
   *
   * @param Listname
   * @return error code of the check or of starting the list
	 * @see CPUECV3Adapter#transExecuteMessageList
   * </pre> */
	public static Errorcode startMessageList (String Listname)
	{	if (CPTTOperateThread.THREAD_RUN != CPTTGui.OperateThread.getThreadState())           return Errorcode.NOT_RUNNING;
		// Mode 3 is Controlling and 4 is Controlled, matching isControlling and isControlled.
		int SLM = CPTTGui.OperateThread.getOperationMode();
		if ((3 != SLM)
			&& (4 != SLM))              return Errorcode.WRONG_LINK_MODE;
		// 20 is the link state that isLinkUp treats as connected.
		if (jCPlib.LINK_UP != CPTTGui.CPlib.LinkState) return Errorcode.WRONG_LINK_STATE;
		// Each check above returns its own error code and stops before the list is started.
		return CPTTGui.MessageListStorage.startMessageList(Listname);
	}

  /** <pre>
   * Stop named message list
   *
	 * This reverses startMessageList for a single message list.
   *
   * @param Listname
   * @return error code of stopping the list
	 * @see CPUECV3Adapter#transExecuteMessageList
   * </pre> */
	public static Errorcode stopMessageList (String Listname)
	{	return CPTTGui.MessageListStorage.stopMessageList(Listname);
	}

  /** <pre>
   * Output Message on Message Window
   *
   * Each line of the text is stored as a separate message.
   * @param Text
	 * @see CPUECV3Adapter#transPrint
   * </pre> */
	public static void print(String Text)
	{	int lastpos = 0;
		// Lines are split on '\n' only; a '\r' before it stays in the stored text.
		int newpos = Text.indexOf('\n', lastpos);
		int len = Text.length();
		// The test is >= 0, so a newline at position 0 also splits the text, leaving an empty
		// first message.
		while (newpos >= 0)
		{   CPTTGui.CPlib.putMessageStorage(jCPlib.META_HINT_WO_TT,
				Text.substring(lastpos, newpos));
			// A trailing newline leaves lastpos == len, so no empty final message is stored; inner
			// empty lines are stored as empty messages.
			lastpos = newpos + 1;
			newpos = Text.indexOf('\n', lastpos);
		}
		// Nothing is stored for an empty text.
		if (lastpos < len)
		CPTTGui.CPlib.putMessageStorage(jCPlib.META_HINT_WO_TT,
			Text.substring(lastpos));
	}

  /** <pre>
	 * Print Message to session log.
	 *
	 * @param Instance Class calling
	 * @param Msgclass 1..6
	 * @param Text
	 * @see CPUECV3Adapter#transPrint
	 * </pre> */
	public static void print(@SuppressWarnings("rawtypes") Class Instance, int Msgclass, String Text)
	{	print("[" + Instance.getName() +"]-" + getMessageClassCleartext(Msgclass) + ": " + Text);
	}

  /** <pre>
	 * Print Messages and Frames to session log.
	 *
   * Either message list or frame list may be null; if both are null, nothing is printed.
	 *
	 * @param Headline
	 * @param Indent  prefix for every output line
	 * @param Frames  i.e. byte frames after basic encoding
	 * @param Msgs    i.e. complete comprotware messages after encoding
	 * @see CPUECV3Adapter#transPrint
	 * </pre> */
	public static void print(
		String Headline,
		String Indent,
		jCPlibTDMessage Frames[],     // i.e. byte frames after basic encoding
		jCPlibTDMessage Msgs[])       // i.e. complete comprotware messages after encoding
	{	if ((Frames != null) || (Msgs != null))
		{int ix;
			int jx;
			int len;
			StringBuffer Output;
			int numm;
			int numf;
			numf = 0;
      if (Frames != null) numf = Frames.length;
			numm = 0;
      if (Msgs != null) numm = Msgs.length;
			Output = new StringBuffer();
			Output.append(Headline + "\n");
			if (Frames != null)
			{	if (numf > 0)
				{	for (ix=0; ix<numf; ix++)
					{	Output.append(Indent);								// Framedefs
						// Direction 1 is printed as c>d and 2 as d>c; any other value is shown as
						// <U>.
						if (Frames[ix].Direction == 1)
						{ Output.append("  Frame   c>d:");
						}
						else if (Frames[ix].Direction == 2)
						{ Output.append("  Frame   d>c:");
						}
						else
						{ Output.append("  Frame   <U>:");
						}
						len = Frames[ix].len();
						int dum2[] = Frames[ix].asIntArray();
						for (jx=0; jx<len; jx++)
						{	if ((jx > 0) && ((jx % 16) == 0)) {	Output.append("\n              ");	Output.append(Indent);	}
							Output.append(" 0x" + TextFormat.intToHexstring(dum2[jx]));
						}
						Output.append("\n");
					}
			 } }
			if (Msgs != null)
			{	if (numm > 0)
				{	for (ix=0; ix<numm; ix++)
					{	Output.append(Indent);
						if (Msgs[ix].Direction == 1)
						{ Output.append("  Message c>d:");
						}
						else if (Msgs[ix].Direction == 2)
						{ Output.append("  Message d>c:");
						}
						else
						{ Output.append("  Message <U>:");
						}
						len = Msgs[ix].len();
						int dum2[] = Msgs[ix].asIntArray();
						for (jx=0; jx<len; jx++)
						{	if ((jx > 0) && ((jx % 16) == 0)) {	Output.append("\n              ");	Output.append(Indent);	}
							Output.append(" 0x" + TextFormat.intToHexstring(dum2[jx]));
						}
						Output.append("\n");
						{	int numn = Msgs[ix].Nomlist.size();
							if (numn > 0)
							{	for (jx=0; jx<numn; jx++)			
								{	CPNOMV1Message NOM = (CPNOMV1Message)(Msgs[ix].Nomlist.elementAt(jx));
									Output.append(Indent);
									// The first 29 characters of the dissect text are dropped;
									// this throws if that text is shorter than 29 characters.
									Output.append("    Nom      : " + (NOM.dissect().substring(29)));
									Output.append("\n");
					} } 	}
				}   
			}
			}
			// All output is built first and then split into lines by print(String), so every line
			// becomes its own message.
			print(Output.toString());
	} }  

  /** <pre>
   * Speak some Text
   *
   * @param Text
	 * @see CPUECV3Adapter#transSpeak
	 * @throws CPUECNoLicenseException
   * </pre> */
	public static void speak (String Text) throws CPUECNoLicenseException
	{	CPTTText2Speech.speak(Text);
	}

  /** <pre>
   * Send one NOM to remote system
   *
   * @param Message
   * @param Portnumber
   * @param IPAddress
   * @see CPUECV3Adapter#sendNom
   * @throws CPUECNoLicenseException if there is no license for sending NOMs
   * </pre> */
	public static Errorcode sendNom (CPNOMV1Message Message, int Portnumber, int IPAddress) throws CPUECNoLicenseException
	{	Errorcode Ret = CPTTGui.CPlib.sendNom(Message, Portnumber, IPAddress);
		// A missing license is turned into an exception; every other code, success included, is
		// returned to the caller.
		if (Ret == Errorcode.NO_LICENSE) throw new CPUECNoLicenseException("No license for sendNom()");
		return Ret;
	}


  /** <pre>
	 * Set up NOM Matcher as Sender
	 *
	 * @param SystemName  name of the sending system
	 * @see CPUECV3Adapter#setupNomMatchSender
	 * @throws CPUECNoLicenseException if there is no license for the NOM Matcher
	 * </pre> */
	public static Errorcode setupNomMatchSender (byte[] SystemName) throws CPUECNoLicenseException
	{	Errorcode Ret;
		Ret = CPTTGui.CPlib.setupNomMatchSender(SystemName);
		// As in sendNom, only NO_LICENSE is thrown; other results are returned.
		if (Ret == Errorcode.NO_LICENSE) throw new CPUECNoLicenseException("No license for CPNomMatcher");
		return Ret;
	}

  /** <pre>
   * Send One NOM to NOM Matcher
   *
	 * @param Message
	 * @see CPUECV3Adapter#sendToNomMatcher
	 * </pre> */
	public static void sendToNomMatcher (CPNOMV1Message Message)
	{	CPTTGui.CPlib.sendToNomMatcher(Message);
	}

  /** <pre>
   * Is NOM Matcher Sender currently active
   *
	 * @see CPUECV3Adapter#isNomMatchSenderUp
   * </pre> */
	public static boolean isNomMatchSenderUp ()
	{	return CPTTGui.CPlib.isNomMatchSenderUp();
	}

  /** <pre>
	 * Set up NOM Matcher Receiver
	 *
	 * @see CPUECV3Adapter#setupNomMatchReceiver
	 * @throws CPUECNoLicenseException if there is no license for the NOM Matcher
	 * </pre> */
	public static Errorcode setupNomMatchReceiver() throws CPUECNoLicenseException
	{	Errorcode Ret;
		Ret = CPTTGui.CPlib.setupNomMatchReceiver();
		if (Ret == Errorcode.NO_LICENSE) throw new CPUECNoLicenseException("No license for CPNomMatcher");
		return Ret;
	}

  /** <pre>
	 * List Current NOM Matcher Senders
	 *
	 * @see CPUECV3Adapter#listCurrentSenders
	 * </pre> */
	public static String[] listCurrentSenders ()
	{	return CPTTGui.CPlib.listCurrentSenders();
	}

  /** <pre>
   * Is NOM Matcher Receiver Active
   *
	 * @see CPUECV3Adapter#isNomMatchReceiverUp
	 * </pre> */
	public static boolean isNomMatchReceiverUp ()
	{	return CPTTGui.CPlib.isNomMatchReceiverUp();
	}

  /** <pre>
	 * Get Current NOM Matcher Comparison Report
	 *
	 * @return  jCPNomMatchingReport
	 * @see CPUECV3Adapter#getNomMatchReport
	 * </pre> */
	public static jCPNomMatchingReport getNomMatchReport ()
	{	return CPTTGui.CPlib.getNomMatchReport();
	}

  /** <pre>
	 * Get Current NOM Matcher Summary Report
	 *
	 * @param ChangedOnly
   * @return  jCPNomMatchingSummary
	 * @see CPUECV3Adapter#getNomMatchSummary
   * </pre> */
	public static jCPNomMatchingSummary getNomMatchSummary (boolean ChangedOnly)
	{	return CPTTGui.CPlib.getNomMatchSummary(ChangedOnly);
	}

  /** <pre>
	 * Get Latest Set of Buffer Changes
	 *
	 * @see CPUECV3Adapter#getNomMatchBuffersChanged
   * @return  jCPNomMatchingBuffers
	 * </pre> */
	public static jCPNomMatchingBuffers getNomMatchBuffersChanged ()
	{	return CPTTGui.CPlib.getNomMatchBuffersChanged();
	}

  /** <pre>
   * IEC 60870-5-101n104 Profile
   *
	 * @see CPUECV3IEC101n104Profile
   * </pre> */
	public static CPUECV3IEC101n104Profile		IEC101n4Profile = new CPUECV3IEC101n104Profile(1, 2, 1);

  /** <pre>
	 * Clear text name of a message class
	 *
	 * @param Code
	 * @return name of the class, ´ANY´ for unknown codes
	 * </pre> */
	private static String getMessageClassCleartext (int Code)
	{	switch (Code)
		{ case SUCCESS:
				return "SUCCESS";
			// SUCCESS to FATAL map to their names; ANY and every unknown code fall through to
			// "ANY".
			case DIAGNOSIS:
				return "DIAGNOSIS";
			case INFORMATIONAL:
				return "INFORMATIONAL";
			case WARNING:
				return "WARNING";
			case ERROR:
				return "ERROR";
			case FATAL:
				return "FATAL";
		} 
		return "ANY"; 
	}

}
