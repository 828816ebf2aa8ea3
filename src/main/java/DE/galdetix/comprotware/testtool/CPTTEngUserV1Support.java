/*
 * Offers static helpers over the shared CPTTGui state: protocol and operation-mode queries, link
 * status, splitting a received telegram into ASDU header fields, sending telegrams through
 * CPTTGui.CPlib, and writing text to its message storage. The class keeps no state of its own, so
 * each answer reflects CPTTGui at the moment of the call, and CPTTGui.Parameters, OperateThread
 * and CPlib must be set before use. print(Class,int,String) builds a header and hands the result
 * to print(String), which writes it to the storage.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3Support;

public class CPTTEngUserV1Support {
	static final public String FVMId = "<$HeaderC: CPTTEngUserV1Support.java\\-24\\-15-Mar-17 09:45:06$>";
	
    static final public String FAMILY_IEC60870_5         ="IEC 60870-5";
	
	static final public String PROTOCOL_IEC60870_5_101   =jCPComprot.IEC60870_5_101.getName();
	static final public String PROTOCOL_IEC60870_5_104   =jCPComprot.IEC60870_5_104.getName();
	
	/**
	 * A lower number means a higher priority here: HIGH is 0 and LOW is 2.
	 */
	static final public int SEND_TELEGRAM_PRIORITY_LOW   =2;
	static final public int SEND_TELEGRAM_PRIORITY_MIDDLE=1;
	static final public int SEND_TELEGRAM_PRIORITY_HIGH  =0;
	
	/**
	 * These message classes rise in severity from ANY (0) to FATAL (6); getMessageClassCleartext
	 * turns them into text.
	 */
	static final public int ANY        =0;
	static final public int SUCCESS    =1;
	static final public int DIAGNOSIS  =2;
	static final public int INFORMATIONAL=3;
	static final public int WARNING    =4;
	static final public int ERROR      =5;
	static final public int FATAL      =6;

	/**
	 * Because DiagnosisLevel is fixed at ANY, print(Class,int,String) outputs text at every level.
	 */
	static private final int DiagnosisLevel =ANY;

	static public String getProtocolfamily(){
		return CPTTGui.Parameters.Protocol.getFamilyname();
	}

	static public String getProtocol(){
		return CPTTGui.Parameters.Protocol.getName();
	}

	/**
	 * isControlling and isMaster test the same mode and always give the same answer; the same
	 * holds for isControlled and isSlave.
	 */
	static public boolean isControlling(){
		return (CPTTGui.OperateThread.getOperationMode() == CPTTOperateThread.OPERATION_MODE_MASTER_CONTROLLING);
	}
	static public boolean isMaster(){
		return (CPTTGui.OperateThread.getOperationMode() == CPTTOperateThread.OPERATION_MODE_MASTER_CONTROLLING);
	}

	static public boolean isControlled(){
		return (CPTTGui.OperateThread.getOperationMode() == CPTTOperateThread.OPERATION_MODE_SLAVE_CONTROLLED);
	}
	static public boolean isSlave(){
		return (CPTTGui.OperateThread.getOperationMode() == CPTTOperateThread.OPERATION_MODE_SLAVE_CONTROLLED);
	}

	static public boolean isListening(){
		return (CPTTGui.OperateThread.getOperationMode() == CPTTOperateThread.OPERATION_MODE_LISTEN);
	}

	static public boolean isLinkUp(){
		return ((CPTTGui.CPlib.LinkState          == jCPlib.LINK_UP));
	}

	/**
	 * For IEC 60870-5-101 and -104 this returns a new IEC ASDU object, and for any other protocol
	 * it returns the Message it was given. In the 101 branch each return carries only the
	 * profile's address lengths, and its header fields keep their default value of 0.
	 */
	static public CPTTEngUserV1Telegram  extractSDU (CPTTEngUserV1Telegram Message)    {

		if (CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_101)  {
			CPTTEngUserV1TelegramIECASDU iecasdu=new CPTTEngUserV1TelegramIECASDU();
			iecasdu.setCommonAddressLength           (CPUECV3Support.IEC101n4Profile.CommonAddressLength);
			iecasdu.setInformationObjectAddressLength(CPUECV3Support.IEC101n4Profile.InformationObjectAddressLength);

			int[] Buffer=Message.asIntArray();

			if (Buffer.length < 1)   {
				return iecasdu;
			}

			// A telegram of exactly one entry that equals the configured single control character
			// also gets the empty object back.
			if ((Buffer.length == 1) &&
	     	(Buffer[0] == CPTTGui.Parameters.SingleControlCharacter))   {
				return iecasdu;
			}

			return iecasdu;
		}
		else if (CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_104) {
			CPTTEngUserV1TelegramIECASDU iecasdu=new CPTTEngUserV1TelegramIECASDU();
			iecasdu.setCommonAddressLength           (CPUECV3Support.IEC101n4Profile.CommonAddressLength);
			iecasdu.setInformationObjectAddressLength(CPUECV3Support.IEC101n4Profile.InformationObjectAddressLength);

			int[] Buffer=Message.asIntArray();

			// Buffer[14] is read below, so at least 15 entries of the message are needed.
			if (Message.len() < 15)   {
				return iecasdu;
			}
			// The header is read from fixed offsets, starting at entry 6, and entries 0 to 5 are
			// not read.
			iecasdu.TypeIdentification       =Buffer[6];
			iecasdu.VSQ                      =Buffer[7];
			// COT is read high byte first; for example, entries 8 = 0x00 and 9 = 0x03 give 3.
			iecasdu.COT                      =(Buffer[8]<<8)+Buffer[9];
			// Both addresses are read low byte first, with a fixed width of two entries here and
			// three on the next line; for example, entries 10 = 0x34 and 11 = 0x12 give 0x1234.
			iecasdu.CommonAddress            =Buffer[10]+(Buffer[11]<<8);
			// For example, entries 0x01, 0x00 and 0x02 give 0x020001, which is 131073.
			iecasdu.InformationObjectAddress =Buffer[12]+(Buffer[13]<<8)+(Buffer[14]<<16);


			if (Message.len() < 15)   {
				return iecasdu;
			}

			// The payload after the 15 header entries is appended to the ASDU object's own buffer,
			// so its len() counts only the payload. A Message holds at most 260 entries, so at
			// most 245 are copied.
			for (int iBuffer2=15; iBuffer2 < Message.len(); iBuffer2++) {
				iecasdu.cat(Buffer[iBuffer2]);
			}

			return iecasdu;
		}


		// The input object itself is returned, not a copy.
		return Message;
	}

	static public int getSDUQueueLevel(int Channel) {
 		return CPTTGui.CPlib.getMessageQueueLevel(Channel);
	}

	/**
	 * asIntArray returns the whole 260-entry backing array, so len() is the value that tells
	 * sendMessage how many entries are filled.
	 */
	static public void sendSDU (CPTTEngUserV1Telegram Message)  {
		CPTTGui.CPlib.sendMessage(SEND_TELEGRAM_PRIORITY_LOW,
													 	  0,
													 	  CPTTMetaMsgIdent.AlMsgTrans.getNativeLibCode(),
													 	  Message.len(),
													 	  Message.asIntArray());

	}
	/**
	 * This is the same call as the one above, but with the caller's Channel as the first argument.
	 */
	static public void sendSDU (int Channel,CPTTEngUserV1Telegram Message)  {
		CPTTGui.CPlib.sendMessage(Channel,
													 	  0,
													 	  CPTTMetaMsgIdent.AlMsgTrans.getNativeLibCode(),
													 	  Message.len(),
													 	  Message.asIntArray());

	}

	/**
	 * Each text is stored in CPlib's message storage under the META_HINT_WO_TT tag.
	 */
	static public void print(String Text)   {
   		CPTTGui.CPlib.putMessageStorage(jCPlib.META_HINT_WO_TT,Text);
	}

	/**
	 * The output takes the form "[" + class name + "]-" + level text + ": " + Text; for example,
	 * Level 4 gives [a.B]-WARNING: text.
	 */
	static public void print(Class Class,int Level,String Text)   {
		if (DiagnosisLevel == ANY)  {
    print("[" + Class.getName() +  "]-" + getMessageClassCleartext(Level) + ": " + Text);
		}
 		else if (Level == DiagnosisLevel)   {
    print("[" + Class.getName() +  "]-" + getMessageClassCleartext(Level) + ": " + Text);
		}
	}
   
	/**
	 * Levels 1 to 6 map to their names, and 0 or any other value falls through to "ANY".
	 */
	static private String getMessageClassCleartext(int Class)   {
    switch(Class)   {
			case  SUCCESS:
				return "SUCCESS";
			case  DIAGNOSIS:
				return "DIAGNOSIS";
			case  INFORMATIONAL:
				return "INFORMATIONAL";
			case  WARNING:
				return "WARNING";
			case  ERROR:
				return "ERROR";
			case  FATAL:
				return "FATAL";
		}
		return "ANY";
	}
}
