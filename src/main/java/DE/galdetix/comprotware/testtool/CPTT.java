/*
 * Java front end to a native engine for protocol testing, in which almost every operation is a
 * native method and most are synchronized on the instance so they run one at a time. The
 * operations cover licensing, ports, sending and receiving messages, message storage, logging,
 * file import and export, dissection and localization. The class also defines the integer codes
 * and bit flags passed to and from those natives, plus public fields for status, license and view
 * state. Its own Java logic is small: bit tests on getImpressedData(), an overload that unpacks a
 * filter object, and two wrappers that raise DontAccessMsgStorage on the shared message-view
 * characteristic while message storage is cleared or replaced. When a log file opens successfully,
 * its protocol and protocol-specific settings are copied into CPTTGui.Parameters and pushed back
 * through CPTTGui.setParameters.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.nom.CPTTNomV1Msg;
import DE.galdetix.comprotware.uec.CPUECV3SpabusAbstrMsg;
import DE.galdetix.coreware.util.RErrcode;
import DE.galdetix.coreware.util.RMutableLongObj;
import DE.galdetix.coreware.util.RMutableObj;

public class CPTT {
	private static final String FVMId = "<$YEncHdrC: 8l\\90\\3t6471c11$>";

	/**
	 * Link roles are plain consecutive codes 0 to 4, not bits, so a single value holds exactly one
	 * of them.
	 */
	public static final int LINK_ROLE_NONE                  = 0x00;
	public static final int LINK_ROLE_SRVR                  = 0x01;
	public static final int LINK_ROLE_CLNT                  = 0x02;
	public static final int LINK_ROLE_MON                   = 0x03;
	public static final int LINK_ROLE_FORCE_RESET_TO_NONE   = 0x04;
	
	public static final int OPERATION_MODE_NONE             = 0;
	public static final int OPERATION_MODE_SERVER           = 1;
	public static final int OPERATION_MODE_CLIENT           = 2;
	public static final int OPERATION_MODE_LISTEN           = 3;
	
	/**
	 * This group reuses the values 1 and 2 of the OPERATION_MODE group above, so a bare number
	 * doesn't tell which group it belongs to; the context of the call has to.
	 */
	public static final int OPERATION_MODE_MASTERCONTROLLING = 1;
	public static final int OPERATION_MODE_SLAVECONTROLLED   = 2;
	
	public static      byte LINK_DOWN                = 0x00;
	public static      byte LINK_OPENPORT            = 0x00;
	public static      byte LINK_PASSIVE_WAITING     = 0x00;
	public static      byte LINK_ACTIVE_WAITING      = 0x00;
	public static      byte LINK_WAITING_TLS_HANDSHAKE = 0x00;
	public static      byte LINK_UP                  = 0x00;
	
	public static final int SNDMSG_PRIO0_HIGH               = 0x00;
	public static final int SNDMSG_PRIO1_MIDDLE             = 0x01;
	public static final int SNDMSG_PRIO2_LOW                = 0x02;
	
	/**
	 * These two are aliases carrying the same numbers as SNDMSG_PRIO1_MIDDLE and SNDMSG_PRIO2_LOW.
	 */
	public static final int SNDMSG_PRIO1_STATIC_DATA        = 0x01;
	public static final int SNDMSG_PRIO2_EVENT_DATA         = 0x02;
	
	/**
	 * DIR_MASTER_CONTROLLING and DIR_SLAVE_CONTROLLED match OPERATION_MODE_MASTERCONTROLLING and
	 * OPERATION_MODE_SLAVECONTROLLED numerically, with 0 added for unknown.
	 */
	public static final int DIR_UNKNOWN                     = 0;
	public static final int DIR_MASTER_CONTROLLING          = 1;
	public static final int DIR_SLAVE_CONTROLLED            = 2;
	
	/**
	 * Options are bit flags OR-combined into one int: the low bits 0x01, 0x02 and 0x04 are
	 * generic, while the high bits from 0x08000000 up are protocol specific.
	 */
	public static final int OPTION_LL_NO_REPLY              = 0x01; // -> no Link Layer reply to receiving a message
	public static final int OPTION_APPLY_TIME               = 0x02; // -> first medium local time, "then next" relative minutes
	public static final int OPTION_AL_NO_REPLY              = 0x04; // -> no Application Layer reply to receiving a message
	public static final int OPTION_IEC101n4_CS_CALC_DOW     = 0x40000000; // -> calculate day-of-week for CP56/CP32 message to generate (default is today)
	public static final int OPTION_IEC101n4_CS_SIGNAL_DST   = 0x20000000; // -> signal Daylight Saving Time for CP56/CP32 message to generate
	public static final int OPTION_IEC101n4_CS_TIME_INVALID = 0x10000000; // -> signal "time invalid"
	public static final int OPTION_IEC101n4_TIMETAG_SU_SET  = 0x08000000; // -> signal Summer/Winter for CP56/CP32 message to generate
	
	/**
	 * The IEC103 flags reuse exactly the bits of the IEC101n4 flags, so the same options value
	 * means different things depending on the protocol in use.
	 */
	public static final int OPTION_IEC103_CS_CALC_DOW       = 0x40000000; // -> calculate day-of-week for CP56/CP32 message to generate (default is today)
	public static final int OPTION_IEC103_CS_SIGNAL_DST     = 0x20000000; // -> signal Daylight Saving Time for CP56/CP32 message to generate
	public static final int OPTION_IEC103_CS_TIME_INVALID   = 0x10000000; // -> signal "time invalid"
	                                                           // for IEC101n4_TIMETAG_SU_SET see IEC101n4
	
	public static final int OPTION_DNP3_USE_ADDR_MASK       = 0x70000000;
	/**
	 * DNP3 addressing is a three-bit field, not independent flags: mask the options with
	 * OPTION_DNP3_USE_ADDR_MASK and compare the result. Example: 0x20000005 & 0x70000000 =
	 * 0x20000000, which selects broadcast 0xFFFE, and a masked result of 0 selects
	 * OPTION_DNP3_USE_ADDR_PROF.
	 */
	public static final int OPTION_DNP3_USE_ADDR_PROF       = 0x00000000;
	public static final int OPTION_DNP3_USE_BROADCAST_0xFFFF = 0x10000000; // -> send DNP3 using Broadcast Addr 0xFFFF
	public static final int OPTION_DNP3_USE_BROADCAST_0xFFFE = 0x20000000; // -> send DNP3 using Broadcast Addr 0xFFFE
	public static final int OPTION_DNP3_USE_BROADCAST_0xFFFD = 0x30000000; // -> send DNP3 using Broadcast Addr 0xFFFD
	/**
	 * Lies inside the same three-bit field, so it excludes every broadcast choice; its bit also
	 * equals the CALC_DOW flags and the MODBUS little-endian flag of other protocols.
	 */
	public static final int OPTION_DNP3_USE_SELF_ADDR_0XFFFC = 0x40000000;
	
	public static final int OPTION_MODBUS_CHG_TO_ENDIAN_LITTLE = 0x40000000; // -> change ModbusEndianness to Little Endian (default is Big Endian)
	

	/**
	 * Each PROTOCOL_ code is one distinct bit, so several can be OR-combined in a single int; 32
	 * is the bit width of a Java int, and 17 of those bits are assigned here (0x1 through
	 * 0x10000).
	 */
	public static final int MAX_PROTOCOLS                    = 32;
	public static final int PROTOCOL_IEC60870_5_104          = 0x00000001;
	public static final int PROTOCOL_IEC60870_5_101          = 0x00000002;
	public static final int PROTOCOL_ABB_SPABus              = 0x00000004;
	public static final int PROTOCOL_DNP3                    = 0x00000008;
	public static final int PROTOCOL_IEC60870_5_102          = 0x00000010;
	public static final int PROTOCOL_IEC60870_5_103          = 0x00000020;
	public static final int PROTOCOL_MODBUS                  = 0x00000040;
	public static final int PROTOCOL_ABB_RP57x               = 0x00000080;
	public static final int PROTOCOL_LANDISNGYR_TG809        = 0x00000100;
	public static final int PROTOCOL_IEC62056_21             = 0x00000200;
	public static final int PROTOCOL_DNP3_IP                 = 0x00000400;
	public static final int PROTOCOL_MODBUS_TCPIP            = 0x00000800;
	public static final int PROTOCOL_IEC61850                = 0x00001000;
	public static final int PROTOCOL_SAT_SSI                 = 0x00002000;
	public static final int PROTOCOL_HK_ELECTRIC_FEP         = 0x00004000;
	public static final int PROTOCOL_M_BUS                   = 0x00008000;
	public static final int PROTOCOL_SML                     = 0x00010000;
	
	/**
	 * License options are single-bit flags; bits 0x02 and 0x04 have no constant in this group.
	 */
	public static final int LIC_OPTION_RIOCLIENT             = 0x00000001; // otherwise viewer-only
	public static final int LIC_OPTION_IEC101N4_SECEXT       = 0x00000008;
	public static final int LIC_OPTION_DNP3_SECAUTH          = 0x00000010;
	
	/**
	 * A separate bit set from LIC_OPTION_, numbered again from 0x01.
	 */
	public static final int NGT_LIC_OPTION_TTS               = 0x00000001;
	public static final int NGT_LIC_OPTION_NOMMATCHER        = 0x00000002;
	public static final int NGT_LIC_OPTION_NOISE             = 0x00000004;
	public static final int NGT_LIC_OPTION_SENDNOM           = 0x00000008;
	
	/**
	 * Link-layer startup choices are enumerated codes 0 to 2, not bits.
	 */
	public static final int IEC10X_LLSTARTUP_IEC60870_5_101Am2 = 0x00;
	public static final int IEC10X_LLSTARTUP_PRM_FC0           = 0x01;
	public static final int IEC10X_LLSTARTUP_PRM_FC7           = 0x02;
	
	/**
	 * RTS and DTR codes start at 1 while CTS and DSR start at 0, so 0 is no valid RTS or DTR
	 * setting among these constants.
	 */
	public static final int RTS_CONSTANT_0                   = 1;
	public static final int RTS_CONSTANT_1                   = 2;
	public static final int RTS_SWITCHED                     = 3;
	
	public static final int CTS_IGNORE                       = 0;
	public static final int CTS_SENSITIVE                    = 1;
	
	public static final int DTR_CONSTANT_0                   = 1;
	public static final int DTR_CONSTANT_1                   = 2;
	public static final int DTR_SWITCHED                     = 3;
	
	public static final int DSR_IGNORE                       = 0;
	public static final int DSR_SENSITIVE                    = 1;
	
	/**
	 * Bits of the value returned by getImpressedData(); two of them are tested by the static
	 * helpers near the end of the class.
	 */
	public static final int IMPRESSEDDATA_ABB_EA_LOGO_ENABLED      = 0x00000001;
	public static final int IMPRESSEDDATA_RELEASED_PROTOCOLS_ONLY  = 0x00000002;
	public static final int IMPRESSEDDATA_NEXT_RELEASE_FEATURES    = 0x00000004;
	public static final int IMPRESSEDDATA_RIOMONONLY_STATNETT      = 0x00000008;
	
	/**
	 * Log-file naming modes are enumerated codes 0 to 2.
	 */
	public static final int LOG_TO_FILE_MODE_NEVER_CHANGE_FILENAME = 0;
	public static final int LOG_TO_FILE_MODE_NEXT_FILENAME_AFTER_24H = 1;
	public static final int LOG_TO_FILE_MODE_NEXT_FILENAME_ON_MIDNIGHT = 2;
	
	/**
	 * Import and export codes both use 32 for libpcap, so that format has the same number in each
	 * direction.
	 */
	public static final int IMPORT_TEXTFILE_HEXDUMP_PER_LINE = 2;
	public static final int IMPORT_LIBPCAP_FILE              = 32;
	public static final int IMPORT_ABB_MICROSCADA_COM600_FILE= 48;
	
	public static final int EXPORT_HTML_FILE                 = 1;
	public static final int EXPORT_RTF_FILE                  = 2;
	public static final int EXPORT_PLAIN_TEXTFILE            = 16;
	public static final int EXPORT_IMPORTABLE_TEXTFILE       = 17;
	public static final int EXPORT_LIBPCAP_FILE              = 32;
	
	public static final int SPLIT_LOG_FILE_SCHEME_COUNT_UP   = 0;
	public static final int SPLIT_LOG_FILE_SCHEME_DATE_N_TIME= 1;
	
	/**
	 * Find options are bit flags; backward direction and previous are separate bits and can be set
	 * independently.
	 */
	public static final int FIND_OPTION_INIT                 = 0x00000001;
	public static final int FIND_OPTION_DIR_BACK             = 0x00000002;
	public static final int FIND_OPTION_INCL_FILTERED        = 0x00000004; // searches also in filtered (= not visible) messages
	public static final int FIND_OPTION_FROM_UFLNO           = 0x00000008; // if not set (= 0) automatically start from line no 0
	public static final int FIND_OPTION_PREVIOUS             = 0x00000010;
	
	public static final int DATAOBJDB_ENCODING_UTF8          = 2;
	public static final int DATAOBJDB_ENCODING_DOSLATIN1     = 100;
	
	public static final int COMPILEDIN_OPTION_NOM            = 0x00000001;

	/**
	 * Both hold "-" until something assigns them.
	 */
	public static String Release     = "-";
	public static String Builddate   = "-";
	
	/**
	 * Inner, non-static class, so each instance is tied to an enclosing CPTT; all four version
	 * numbers start at zero.
	 */
	class WibuKey {
		public short RuntimeKitMajorVerion = 0;
		public short RuntimeKitMinorVerion = 0;
		public short DriverMajorVerion = 0;
		public short DriverMinorVerion = 0;
	}
	/**
	 * The field shares its name with its type: after new the name means the class, elsewhere it
	 * means the field.
	 */
	public WibuKey WibuKey = new WibuKey();
	/**
	 * Static, so shared by every CPTT instance; null means not yet set.
	 */
	public static String LicenseHostId = null;
	public static String LatestRelease = null;
	public static String LatestReleaseDate = null;
	public static String LatestReleaseUrl = null;
	
	/**
	 * Final and assigned 0 in the only constructor, so no bit, COMPILEDIN_OPTION_NOM included, is
	 * set on an instance built here.
	 */
	public final int CompiledInOptions;
	
	public String LastMainLoopTimestamp;
	
	public byte LinkState;
	public boolean LinkUpIndicator;
	public int YearBoxLicensed;
	public int LicensedProtocols;
	public int LicensedOptions;
	public int LicensedNGTOptions;
	public String CurrLogToPathNFilename;
	public String IdentLicenseeDescription1;
	public int IdentLicenseeOptions;
	public int ModemStatus;
	
	public CPTTStatistics 
	    Statistics = new CPTTStatistics();
	public CPTTMsgViewChrctrstc
	    MsgViewCharacteristic = new CPTTMsgViewChrctrstc();
	public CPTTDataObjViewChrctrstc
	    DataObjViewCharacteristic = new CPTTDataObjViewChrctrstc();
	public boolean IntegratedRioServerIsRunning;
	
	/**
	 * Array of 80 slots allocated once per instance; each entry starts null.
	 */
	public String[] MsgLogStorage = new String[80];
	
	/**
	 * Initializes only the final CompiledInOptions and a placeholder timestamp; the other int,
	 * byte and boolean fields start at their Java defaults of zero or false.
	 */
	public CPTT() {
		CompiledInOptions = 0;
		LastMainLoopTimestamp = "Not set";
	}

	/**
	 * Native methods marked synchronized lock this CPTT instance, so they exclude each other and
	 * the synchronized Java methods; static synchronized ones such as setLicenseKey lock the CPTT
	 * class object instead, and unsynchronized natives take no lock at all.
	 */
	public native synchronized void setupCXXInstance();
	public native synchronized void searchForLicenses();
	public native void abortSearchForLicenses();
	public native synchronized void deleteCXXInstance();
	public native void syncNativeToJava();
	public native synchronized boolean isViewerLicense();
	public native synchronized CPTTLicense getLicense();
	public native synchronized RErrcode validateLicenseKey(String EnteredLicenseKey);
	public static native synchronized RErrcode setLicenseKey(String LicenseKeyConcat, String WlanMac);
	
	public static native int getImpressedData();

	public native void crash();
	public native synchronized String getUsrEnvUrlQuerySubstring();
	public native synchronized String getProtocolActionStatsUrlQuerySubstring();
	public native synchronized void processLatestReleaseFile(String VersionFile);

	/**
	 * The getL10nCleartextN variants differ only in how many printf-style string arguments go with
	 * the text id, from none up to five.
	 */
	public native void setLocale(String NewLocale);
	public native String getL10nCleartext(String ClearTextId);
	public native String getL10nCleartext1(String ClearTextId, String PrintfArg);
	public native String getL10nCleartext2(String ClearTextId, String PrintfArg1, String PrintfArg2);
	public native String getL10nCleartext3(String ClearTextId, String PrintfArg1, String PrintfArg2,String PrintfArg3);
	public native String getL10nCleartext4(String ClearTextId, String PrintfArg1, String PrintfArg2,String PrintfArg3, String PrintfArg4);
	public native String getL10nCleartext5(String ClearTextId, String PrintfArg1, String PrintfArg2,String PrintfArg3, String PrintfArg4, String PrintfArg5);
	
	public native synchronized String[] listAllSerialPorts();
	public native synchronized String[] listAllNetworkPorts(CPTTParameters.Runtime RuntimeParameters);
	public native synchronized String[] listAllUSBPorts();
	public static native CPTTRioServerDescr[] listCurrRioServerMediumLocs();
	public native synchronized RErrcode setParameters(CPTTParameters TheParameters);
	public native synchronized RErrcode setOperationMode(int WhichRole, int WhichSub);
	public native synchronized RErrcode Restart();
	public native synchronized RErrcode MainLoop(boolean MayWait);
	public native int getMessageQueueLevel(int WhichPrio);
	public native synchronized RErrcode sendMessage(int WhichPrio, int WhichDir, int IsRequestAPDU, int WhichLinkAddr, int[] AbstrMsg);
	public native CPTTMsgListTask getMsgListTask();
	/* result passed back via parameter */
	public native void getReceivedMessageToUEC(RMutableObj Rcvd, RMutableObj LinkAddr);
	
	public native synchronized void resetStatistics(boolean AfterReconnect);

	public static native String getPortDescrString(byte PortType, byte PortNo);
	
	public native RErrcode testValueFilter(String FilterString, long Mn, long Mx, String PrintHowAddr, boolean UseFreqCorr);
	public native synchronized CPTTFindLoc find(String AsciiHexPattern, int options, long StartUflno);

	public native synchronized CPTTDataObjViewLine[] getDataObjViewLines(int FromLine, int MaxLines);

	/**
	 * Raises DontAccessMsgStorage before the native clear and lowers it afterwards, writing the
	 * flag each time under the monitor of CPTTGui.CPTT.MsgViewCharacteristic so that code
	 * synchronizing on that object sees the change; this instance's own lock is held for the whole
	 * sequence.
	 */
	public synchronized void clearMessageStorage() {
		synchronized (CPTTGui.CPTT.MsgViewCharacteristic) {
			MsgViewCharacteristic.DontAccessMsgStorage = true;
		}
		// Runs after that monitor has been released; only the raised flag, not the monitor, stays
		// in place during the clear.
		clearMessageStorageNonReentrant();
		synchronized (CPTTGui.CPTT.MsgViewCharacteristic) {
			MsgViewCharacteristic.DontAccessMsgStorage = false;
		}
	}

	private native synchronized CPTTMlgFile openFrom(String WhichPathNFilename);
	public native synchronized RErrcode saveAs(String WhichPathNFilename);
	public native synchronized RErrcode logTo(String WhichPathNFilename, int FilenameMode);
	public native synchronized RErrcode closeLog();
	public native synchronized RErrcode exportToFile(String WhichPathNFilename, int Mode);
	public native synchronized RErrcode importFromFile(String WhichPathNFilename, int Mode);
	public native synchronized RErrcode splitLogFile(String AsciiToDirectory, int FilenameScheme, int MsgsPerFile);
	
	public native synchronized CPUECV3SpabusAbstrMsg transformMessage(int UflNo, int[] Payload);
	
	public native synchronized RErrcode createMessageListFromMessageStorage(CPTTMetaMessageList MessageList, CPTTProtocol ProtoCls, int WhichLinkAddr);

	/**
	 * Opens a message log file with DontAccessMsgStorage raised throughout. On success the file's
	 * protocol settings are copied into CPTTGui.Parameters; on failure the storage is cleared. The
	 * result is returned either way, and the caller reads the outcome from its Errcode.
	 */
	public CPTTMlgFile openFromWParams(String AsciiPathNFilename) {
		synchronized (CPTTGui.CPTT.MsgViewCharacteristic) {
			MsgViewCharacteristic.DontAccessMsgStorage = true;
		}
		// openFrom is native and synchronized on this instance, but this wrapper is not, so the
		// flag is raised before that lock is taken.
		CPTTMlgFile MlgFile = openFrom(AsciiPathNFilename);
		
		// A file that was too large and got truncated counts as opened, so its partial content is
		// kept and its settings are applied just as for a full read.
		if (MlgFile.Errcode == RErrcode.OK || MlgFile.Errcode == RErrcode.FILE_TOO_LARGE_TRUNCATED) {
			// Saved so the code below can tell whether reading the file switched the protocol.
			CPTTProtocol ProtocolBeforeRead = CPTTGui.Parameters.CurrProtocol;
			CPTTGui.Parameters.ReadPathNFilename = AsciiPathNFilename;
			CPTTGui.Parameters.PrivateExtension = CPTTParameters.normalizePrivateExtension(MlgFile.PrivateExtension);
			// All protocol settings below are applied only when the file names a protocol;
			// otherwise CurrProtocol keeps its previous value.
			if (null != MlgFile.Protocol) {
				if (null != MlgFile.Protocolfamily) {
					// Resolution order is family plus protocol, then protocol alone, then
					// Raw_data_serial; each step runs only when the previous one left CurrProtocol
					// null.
					CPTTGui.Parameters.setProtocol(CPTTProtocol.normalize(MlgFile.Protocolfamily, MlgFile.Protocol));
					if (null == CPTTGui.Parameters.CurrProtocol) {
						CPTTGui.Parameters.setProtocol(CPTTProtocol.normalize(MlgFile.Protocol)); // fallback to protocol without family
					}
				} else {
					CPTTGui.Parameters.setProtocol(CPTTProtocol.normalize(MlgFile.Protocol));
				}
				if (null == CPTTGui.Parameters.CurrProtocol) {
					CPTTGui.Parameters.setProtocol(CPTTProtocol.Raw_data_serial);
				}
				// Each branch copies only the fields that belong to the chosen protocol; fields of
				// other protocols keep their previous values.
				if (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.IEC60870_5_101) {
					CPTTGui.Parameters.TransmissionProcedure = MlgFile.TransmissionProcedure;
					CPTTGui.Parameters.LinkAddressLength = MlgFile.LinkAddressLength;
					CPTTGui.Parameters.CommonAddressLength = MlgFile.CommonAddressLength;
					CPTTGui.Parameters.InformationObjectAddressLength = MlgFile.InformationObjectAddressLength;
					// The COT field length goes through a setter, while the address lengths are
					// assigned directly.
					CPTTGui.Parameters.setIEC101COTFieldLength(MlgFile.CauseOfTransmissionFieldLength);
				} else if (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.IEC60870_5_102) {
					CPTTGui.Parameters.LinkAddressLength = MlgFile.LinkAddressLength;
					CPTTGui.Parameters.CommonAddressLength = MlgFile.CommonAddressLength;
				} else if (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.IEC60870_5_104) {
					if (CPTTGui.Parameters.PrivateExtension != "RWEnet") {
						MlgFile.CauseOfTransmissionFieldLength = 2;
					}
					CPTTGui.Parameters.setIEC104COTFieldLength(MlgFile.CauseOfTransmissionFieldLength);
					CPTTGui.Parameters.TlsUseSecuredConn = MlgFile.TlsSecuredConn;
				} else if (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.DNP3_IP) {
					CPTTGui.Parameters.TlsUseSecuredConn = MlgFile.TlsSecuredConn;
				} else if (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.MODBUS_serial || 
						   CPTTGui.Parameters.CurrProtocol == CPTTProtocol.MODBUS_TCPIP) {
					// MODBUS takes its transmission mode only for serial and its TLS setting only
					// for TCP/IP; endianness is taken for both.
					if (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.MODBUS_serial) {
						CPTTGui.Parameters.TransmissionMode = MlgFile.TransmissionMode;
					}
					CPTTGui.Parameters.ModbusEndianness = MlgFile.ModbusEndianness;
					if (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.MODBUS_TCPIP) {
						CPTTGui.Parameters.TlsUseSecuredConn = MlgFile.TlsSecuredConn;
					}
				} else if (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.IEC62056_21) {
					CPTTGui.Parameters.Profile.Iec6205621.ProtocolMode = MlgFile.Iec6205621ProtocolMode;
				} else if (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.ABB_RP57x) {
					CPTTGui.Parameters.WhichRP57x = MlgFile.WhichRP57x;
				} else if (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.Raw_data_net) {
					CPTTGui.Parameters.TlsUseSecuredConn = MlgFile.TlsSecuredConn;
				}
			}
			// Compares the protocol constants by reference; when the file named no protocol this
			// is false, because CurrProtocol was never touched.
			if (CPTTGui.Parameters.CurrProtocol != ProtocolBeforeRead) {
				// protocol changed: drop protocol specific view mode bits and function type filter
				CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits &= ~0x43d00;
				CPTTGui.Parameters.MsgViewModeNFilter.FunctionTypeFilter = Integer.MAX_VALUE;
				// Unlike the one-argument overload, this passes InvalidPrivExtMsgsValid as false.
				CPTTGui.CPTT.setMsgViewModeNFilter(CPTTGui.Parameters.MsgViewModeNFilter.ViewModeEnum, CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits,
						CPTTGui.Parameters.MsgViewModeNFilter.LlAddrFilter, 
						CPTTGui.Parameters.MsgViewModeNFilter.Lvl1AddrFilter, 
						CPTTGui.Parameters.MsgViewModeNFilter.Lvl2AddrFilter, 
						CPTTGui.Parameters.MsgViewModeNFilter.Lvl3AddrFilter, 
						CPTTGui.Parameters.MsgViewModeNFilter.Lvl4AddrFilter, 
						CPTTGui.Parameters.MsgViewModeNFilter.TagFilter, 
						CPTTGui.Parameters.MsgViewModeNFilter.FunctionTypeFilter, false);
			}
			// Reached only on success: it pushes the whole updated parameter set and then counts
			// one successfully opened file.
			CPTTGui.setParameters(CPTTGui.Parameters);
			CPTTGuiUsageStats.incrMlgsSuccOpened();
		} else {
			// Called directly rather than through clearMessageStorage, because the flag is already
			// raised at this point.
			clearMessageStorageNonReentrant();
		}
		// Lowered on both the success and the failure path before returning.
		synchronized (CPTTGui.CPTT.MsgViewCharacteristic) {
			MsgViewCharacteristic.DontAccessMsgStorage = false;
		}
		return MlgFile;
	}

	/**
	 * Unpacks the filter object into the native overload, always passing InvalidPrivExtMsgsValid
	 * as true.
	 */
	public void setMsgViewModeNFilter(CPTTMsgViewModeNFilter ModeNFilter) {
		setMsgViewModeNFilter(ModeNFilter.ViewModeEnum, ModeNFilter.ViewModeBits,
				ModeNFilter.LlAddrFilter, ModeNFilter.Lvl1AddrFilter, ModeNFilter.Lvl2AddrFilter,
				ModeNFilter.Lvl3AddrFilter, ModeNFilter.Lvl4AddrFilter, ModeNFilter.TagFilter,
				ModeNFilter.FunctionTypeFilter, true);
	}

	public native synchronized void setMsgViewModeNFilter(int ViewModeEnum, int ViewModeBits, 
			String LlAddrFilter, String Lvl1AddrFilter, String Lvl2AddrFilter, String Lvl3AddrFilter, String Lvl4AddrFilter, 
			String TagFilter, int FunctionTypeFilter, boolean InvalidPrivExtMsgsValid);
	/**
	 * Private and unsynchronized; both Java wrappers, clearMessageStorage and openFromWParams,
	 * raise DontAccessMsgStorage before calling it.
	 */
	private native void clearMessageStorageNonReentrant();
	public native synchronized void putLogInfoInMsgStor(String LogInfo);
	public native synchronized void putLogInfoInMsgStor(String LogInfoTxtId, String LogInfo);
	public native synchronized void putLogInfoWoTtInMsgStor(String LogInfo);
	public native synchronized void putLogInfoWoTtInMsgStor(String LogInfoTxtId, String LogInfo);
	public native synchronized void putLogInfoWoTtInMsgStor(String LogInfoTxtId, String LogInfo, String Printf2ndArg);
	public native synchronized void putLogErrorInMsgStor(String LogError);
	public native synchronized void putLogErrorWoTtInMsgStor(String LogError);
	/**
	 * Not synchronized, unlike dissect and dissectApplicationLayer, so it takes no lock on this
	 * instance.
	 */
	public native CPTTFormattedCleartext[] dissectVisibleMessageStorage(int WhichVPageTop, int ItemsPerVPage, int dissectOptions);
	public native synchronized CPTTFormattedCleartext[] dissect(int WhichUflno, int[] Payload);
	public native synchronized CPTTFormattedCleartext[] dissectApplicationLayer(int WhichUflno, int[] ArrayStartingAtAlAPDU, int dissectOptions);
	public native synchronized long getUflnoForUMTDMsgNo(long UMTDMsgNo); // normalized User Message Trace DataObj Message number -> "original" Uflno
	public native synchronized RErrcode clearIEC60870_5_103PrivateFUNINFMap();
	public native synchronized RErrcode loadIEC60870_5_103PrivateFUNINFMap(String FilePathNFilename);
	
	/**
	 * Static and declares NumberFormatException, so callers that parse user-entered addresses must
	 * be ready to catch it.
	 */
	native public static String parseIEC60870_5_101n4Addr(String AsciiAddr, String AsciiDefaults) throws NumberFormatException;
	native public String formatIEC60870_5_101n4StructAddr(String protocolFamily, int ActivationAddr, int CommonAddr, int IOA, boolean WithPrivateExtensions);

	public static native boolean isValidIpAddr(String ipAddr);
	
	public static native String isValidCertPrivKey(String cert, String key);

	/**
	 * Tests bit 0x1 of the impressed data. Example: a value of 0x9 gives 0x9 & 0x1 = 1, so the
	 * result is true.
	 */
	public static boolean isAbbEaLogoEnabled() {
		return 0 != (getImpressedData() & IMPRESSEDDATA_ABB_EA_LOGO_ENABLED);
	}
	
	/**
	 * Tests bit 0x8 of the impressed data. Example: 0x9 & 0x8 = 8, so the result is true; for 0x3
	 * the result is 0, so it is false.
	 */
	public static boolean isRioMonOnlyStatnett() {
		return 0 != (getImpressedData() & IMPRESSEDDATA_RIOMONONLY_STATNETT);
	}
	
	public static void reportCpuTimes() {
		// Passes null as the destination to the native overload.
		reportCpuTimes(null);
	}
	public static native void reportCpuTimes(String AsciiWhereTo);
	/**
	 * Returns the user and system times through the two mutable holders rather than as a return
	 * value.
	 */
	public static native void reportCpuTimes(String AsciiWhereTo, RMutableLongObj Utime, RMutableLongObj Stime);
	
	/**
	 * These static natives follow the shapes of java.io.OutputStream's write(int), write(byte[],
	 * int, int) and flush().
	 */
	public static native void OutputStreamWrite(int oneByte);
	public static native void OutputStreamWrite(byte[] buf, int pos, int count);
	public static native void OutputStreamFlush();
	
	public native synchronized RErrcode sendNom(CPTTNomV1Msg NomMsg, int encoding, int options);
	public native synchronized RErrcode setupNomMatchSender(byte[] sndConfig);
	public native synchronized RErrcode sendToNomMatcher(CPTTNomV1Msg NomMsg);
	public native synchronized boolean isNomMatchSenderUp();
	
	public native synchronized RErrcode setupNomMatchReceiver();
	public native synchronized String[] listCurrentSenders();
	public native synchronized boolean isNomMatchReceiverUp();
	public native synchronized CPTTNomMatchingReport getNomMatchReport();
	/**
	 * The boolean tells the native side whether to reset the summary once it has been read.
	 */
	public native synchronized CPTTNomMatchingSummary getNomMatchSummary(boolean resetOnRead);
	public native synchronized CPTTNomMatchingBffrs getNomMatchBuffersChanged();
	
	public native synchronized RErrcode importDataObjDb(String FilePathNFilename, int encoding);
	
	/**
	 * Returns a CPTTMlgFile like openFrom, but it is public and called without the
	 * DontAccessMsgStorage wrapping that openFromWParams adds.
	 */
	public native synchronized CPTTMlgFile MlgSnglStpOpenFrom(String WhichPathNFilename);
	public native synchronized RErrcode MlgSnglStpClose();
	public native synchronized RErrcode MlgSnglStpFirstMsg();
	public native synchronized RErrcode MlgSnglStpNextMsg();
	
	public static native void startExperimentalFunc(int SubId);
}
