/*
 * Java side of a native protocol library: the `native` methods are implemented outside Java, and
 * `CXXInstance` and `NomMatcher` hold native handles that Java code here only reads. Many natives
 * are synchronized on this object, so parameter, storage, file and NOM calls run one at a time.
 * Queue, task, receive, localization and visible-storage dissection calls are not synchronized and
 * can run alongside them. The int constants are the mode values, option bits and masks passed to
 * these natives. `clearMessageStorage` and `openFromWParams` raise
 * `MsgViewCharacteristic.DontAccessMsgStorage` around native work on the message storage, and
 * `openFromWParams` also copies parameters read from a log file into `CPTTGui.Parameters` and
 * applies them.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.nom.CPNOMV1Message;
import DE.galdetix.comprotware.uec.CPUECV3AbstrSPABusMsg;
import DE.galdetix.coreware.util.Errorcode;
import DE.galdetix.coreware.util.Reference;

/** Die Schnittstelle um die "Native Lib" in Java ansprechbar zu machen.
 */
public class jCPlib {

    // *** FVMId *********************************************************************************************************************
    private static final String FVMId = "<$HeaderC: jCPlib.java\\-205\\-17-Jan-18 08:19:16$>";

    // *** Konstanten ****************************************************************************************************************
    public static final int OPERATION_MODE_NONE    = 0;
    public static final int OPERATION_MODE_SERVER  = 1;
    public static final int OPERATION_MODE_CLIENT  = 2;
    public static final int OPERATION_MODE_LISTEN  = 3;

    /**
     * These reuse the values 1 and 2 of `OPERATION_MODE_SERVER` and `OPERATION_MODE_CLIENT`, and
     * equal `DIR_MASTER_CONTROLLING` and `DIR_SLAVE_CONTROLLED`, so a bare int does not tell which
     * set it came from.
     */
    public static final int OPERATION_MODE_MASTERCONTROLLING = 1;
    public static final int OPERATION_MODE_SLAVECONTROLLED   = 2;

    /**
     * Link states are separate values, not bit flags, so they are compared as whole values; 2 to 9
     * and 12 to 19 are not assigned.
     */
    public static final int LINK_DOWN = 1;
    public static final int LINK_PASSIVE_WAITING = 10;
    public static final int LINK_ACTIVE_WAITING = 11;
    public static final int LINK_UP = 20;

    // Prioritaet 0 ist die hoechste, 2 die niedrigste
    public static final int SEND_MESSAGE_PRIORITY_HIGH   = 0;
    public static final int SEND_MESSAGE_PRIORITY_MIDDLE = 1;
    public static final int SEND_MESSAGE_PRIORITY_LOW    = 2;

    /**
     * These reuse the values 1 and 2 of `SEND_MESSAGE_PRIORITY_MIDDLE` and
     * `SEND_MESSAGE_PRIORITY_LOW`.
     */
    public static final int SEND_MSG_PRIO_STATIC_DATA    = 1;
    public static final int SEND_MSG_PRIO_EVENT_DATA     = 2;

    // Richtung
    public static final int DIR_UNKNOWN            = 0;
    public static final int DIR_MASTER_CONTROLLING = 1;
    public static final int DIR_SLAVE_CONTROLLED   = 2;

    // Bei sendMessage() ohne Rueckmeldung ("fire and forget")
    public static final int OPTION_NO_REPLY = 1;

    // Option fuer sendMessage()
    public static final int OPTION_APPLY_TIME = 2;

    // Bei sendMessage() keine Rueckmeldung auf Anwendungsebene
    public static final int OPTION_AL_NO_REPLY = 4;

    // Zusaetzliche sendMessage()-Optionen fuer Zeitstempel bei IEC 60870-5-101/104 bzw. -103
    public static final int OPTION_IEC101n4_CS_CALC_DOW     = 0x40000000;
    /**
     * The IEC 101/104 time-tag options occupy bits 27 to 30, above the low option bits 1, 2 and 4,
     * so both kinds can be OR-ed into one `jOptions` value for `sendMessage`.
     */
    public static final int OPTION_IEC101n4_CS_SIGNAL_DST   = 0x20000000;
    public static final int OPTION_IEC101n4_CS_TIME_INVALID = 0x10000000;
    public static final int OPTION_IEC101n4_TIMETAG_SU_SET  = 0x08000000;

    /**
     * The IEC 103 options carry the same bit values as their 101/104 counterparts, so a bit test
     * alone cannot tell them apart.
     */
    public static final int OPTION_IEC103_CS_CALC_DOW     = 0x40000000;
    public static final int OPTION_IEC103_CS_SIGNAL_DST   = 0x20000000; 
    public static final int OPTION_IEC103_CS_TIME_INVALID = 0x10000000;

    /**
     * The DNP3 values below all lie inside this mask (bits 28 to 30) and are not single bits.
     * 0x30000000 is 0x10000000 | 0x20000000, so masking with `OPTION_DNP3_USE_ADDR_MASK` and
     * comparing with == separates them. A plain bit test for 0x10000000 would also match
     * 0x30000000. `OPTION_DNP3_USE_ADDR_PROF` is the field value 0, and the field overlaps the IEC
     * time-tag bits above.
     */
    public static final int OPTION_DNP3_USE_ADDR_MASK  = 0x70000000;
    public static final int OPTION_DNP3_USE_ADDR_PROF  = 0x00000000;
    public static final int OPTION_DNP3_USE_BROADCAST_0xFFFF = 0x10000000;
    public static final int OPTION_DNP3_USE_BROADCAST_0xFFFE = 0x20000000;
    public static final int OPTION_DNP3_USE_BROADCAST_0xFFFD = 0x30000000;
    public static final int OPTION_DNP3_USE_SELF_ADDR_0XFFFC = 0x40000000;

    /**
     * 32 is the number of bits in an int, matching the one-bit-per-protocol `PROTOCOL_*` values
     * below.
     */
    public static final int MAX_PROTOCOLS = 32;

    /**
     * Each protocol is a single bit, so several can be OR-ed into one int. For example, 104 plus
     * DNP3 over IP gives 0x00000401. The value 0x00000200 is not assigned.
     */
    public static final int PROTOCOL_IEC60870_5_104 = 0x00000001;
    public static final int PROTOCOL_IEC60870_5_101 = 0x00000002;
    public static final int PROTOCOL_ABB_SPABus     = 0x00000004;
    public static final int PROTOCOL_DNP3           = 0x00000008;  //Serial-DNP3
    public static final int PROTOCOL_IEC60870_5_102 = 0x00000010;
    public static final int PROTOCOL_IEC60870_5_103 = 0x00000020;
    public static final int PROTOCOL_MODBUS         = 0x00000040;  //Serial-Modbus
    public static final int PROTOCOL_ABB_RP57x      = 0x00000080;
    public static final int PROTOCOL_LANDISNGYR_TG809      = 0x00000100;
    public static final int PROTOCOL_DNP3_IP        = 0x00000400;
    public static final int PROTOCOL_MODBUS_TCPIP   = 0x00000800;
    public static final int PROTOCOL_IEC61850       = 0x00001000;
    public static final int PROTOCOL_SAT_SSI     = 0x00002000;
    public static final int PROTOCOL_HK_ELECTRIC_FEP = 0x00004000;

    public static final int LIC_OPTION_RIOCLIENT = 0x00000001;

    /**
     * `NGT_LIC_OPTION_*` is a separate bit set whose 0x1 collides with `LIC_OPTION_RIOCLIENT`, so
     * a value only has meaning together with the set it is tested against.
     */
    public static final int NGT_LIC_OPTION_TTS              = 0x00000001;
    public static final int NGT_LIC_OPTION_NOMMATCHER       = 0x00000002;
    public static final int NGT_LIC_OPTION_NOISE            = 0x00000004;
    public static final int NGT_LIC_OPTION_SENDNOM          = 0x00000008;

    // Meta-Typen fuer Cleartext
    public static final int META_ERROR               = 1;
    public static final int META_ERROR_WO_TT         = 2;
    public static final int META_HINT                = 3;
    public static final int META_HINT_WO_TT          = 4;
    public static final int META_HINT_WO_TT_INDENT   = 5;
    public static final int META_DEBUG               = 6;

    public final static int IEC10X_LLSTARTUP_IEC60870_5_101Am2 = 0x000;
    public final static int IEC10X_LLSTARTUP_PRM_FC0           = 0x001;
    public final static int IEC10X_LLSTARTUP_PRM_FC7           = 0x002;

    /**
     * RTS and DTR modes start at 1, while CTS and DSR sensitivity start at 0; 0 is not one of the
     * RTS or DTR modes.
     */
    public final static int RTS_CONSTANT_0  = 1;
    public final static int RTS_CONSTANT_1  = 2;
    public final static int RTS_SWITCHED    = 3;
	
    public final static int CTS_IGNORE    = 0;
    public final static int CTS_SENSITIVE = 1;

    public final static int DTR_CONSTANT_0  = 1;
    public final static int DTR_CONSTANT_1  = 2;
    public final static int DTR_SWITCHED    = 3;
	
    public final static int DSR_IGNORE    = 0;
    public final static int DSR_SENSITIVE = 1;

    /**
     * Single-bit flags (1, 2, 4), so each can be tested with & independently.
     */
    public final static int IMPRESSEDDATA_ABB_EA_LOGO_ENABLED       = 0x01;
    public final static int IMPRESSEDDATA_RELEASED_PROTOCOLS_ONLY   = 0x02;
    public final static int IMPRESSEDDATA_NEXT_RELEASE_FEATURES     = 0x04;

    public final static int LOG_TO_FILE_MODE_NEVER_CHANGE_FILENAME		  = 0;
    public final static int LOG_TO_FILE_MODE_NEXT_FILENAME_AFTER_24H      = 1;
    public final static int LOG_TO_FILE_MODE_NEXT_FILENAME_ON_MIDNIGHT    = 2;

    /**
     * `IMPORT_LIBPCAP_FILE` and `EXPORT_LIBPCAP_FILE` share the value 0x20 but belong to different
     * parameters, `ImportType` of `importFromFile` and `ExportType` of `exportToFile`.
     */
    public final static int IMPORT_TEXTFILE_HEXDUMP_PER_LINE              = 0x2;
    public final static int IMPORT_LIBPCAP_FILE                           = 0x20;

    /**
     * `EXPORT_IMPORTABLE_TEXTFILE` (0x11) contains the bits of both `EXPORT_HTML_FILE` (0x1) and
     * `EXPORT_PLAIN_TEXTFILE` (0x10), so export types are whole values rather than independent
     * flags.
     */
    public final static int EXPORT_HTML_FILE                              = 0x1;
    public final static int EXPORT_RTF_FILE                               = 0x2;
    public final static int EXPORT_PLAIN_TEXTFILE                         = 0x10;
    public final static int EXPORT_IMPORTABLE_TEXTFILE                    = 0x11;
    public final static int EXPORT_LIBPCAP_FILE                           = 0x20;

    public final static int SPLIT_LOG_FILE_SCHEME_COUNT_UP				  = 0;
    public final static int SPLIT_LOG_FILE_SCHEME_DATE_N_TIME			  = 1;	

    /**
     * Find options are single bits from 1 to 16 and can be combined for the `Options` argument of
     * `find`; for example, `FIND_OPTION_INIT | FIND_OPTION_DIR_BACK` = 3.
     */
    public final static int FIND_OPTION_INIT                              = 1;
    public final static int FIND_OPTION_DIR_BACK                          = 2;
    public final static int FIND_OPTION_INCL_FILTERED                     = 4;
    public final static int FIND_OPTION_FROM_UFLNO                        = 8;
    public final static int FIND_OPTION_PREVIOUS                          = 16;

    public final static int COMPILEDIN_OPTION_NOM                         = 0x1;
		
    // *** Crash handling ******************************
    public native void crash();

    public final String CPTTRelease = "-";
    public final String CPTTBuilddate = "-";
    public final String CPTTSerialNo = "<#s";
    public final String WibuKeyRelease = "-";
    public final int CompiledInOptions = 0;
    public String LastMainLoopTimestamp = "Not set";
    public int LinkState;
    public boolean LinkUpIndicator;

    // Lizenzdaten
    public int YearBoxLicensed;
    public int LicensedProtocols;
    public int LicensedOptions;
    public int LicensedNGTOptions;
    public String CurrLogToPathNFilename;
    public String IdentLicenseeDescription1;
    public int IdentLicenseeOptions;
    public int ModemStatus;

    public CPTTStatistics Statistics = new CPTTStatistics();
    /**
     * `MsgViewCharacteristic` carries `DontAccessMsgStorage`, which `clearMessageStorage` and
     * `openFromWParams` set true before native work on the message storage and false afterwards.
     * They lock `CPTTGui.CPlib.MsgViewCharacteristic`, which is this field's object only when this
     * instance is `CPTTGui.CPlib`.
     */
    public CPTTMsgViewChrctrstc MsgViewCharacteristic = new CPTTMsgViewChrctrstc();  

    public CPTTDataObjViewChrctrstc DataObjViewCharacteristic = new CPTTDataObjViewChrctrstc();

    /**
     * Ten slots are created with every instance; each stays null until assigned.
     */
    public String MsgLogStorage[] = new String [10];

    // Handles der nativen Instanzen
    private long CXXInstance;
    /**
     * No Java code in this class assigns either handle, so each stays 0 unless native code sets
     * it; Java reads them only through `getCXXInstance` and `getNomMatcher`.
     */
    private long NomMatcher;

    // Native Instanz anlegen
    public synchronized native void setupCXXInstance();

    // Native Instanz freigeben
    public synchronized native void deleteCXXInstance();

    /**
     * Not synchronized, so it can run while another thread holds this instance's monitor, for
     * example inside `MainLoop`.
     */
    public native void setNextMainLoopTimestamp();

    public synchronized native boolean isViewerLicense();

    public synchronized native jCPlibLicense getLicense();

    public synchronized native int getImpressedData();

    public synchronized native void searchForLicenses();

    public long getCXXInstance() { return this.CXXInstance; }

    public long getNomMatcher() { return this.NomMatcher; }

    public native void setLocale(String localeDescribedByString);

    /**
     * `getL10nCleartext1` to `getL10nCleartext5` take `msgId` plus one to five String parameters.
     * None of the localization calls takes this instance's monitor.
     */
    public native String getL10nCleartext( String msgId);

    public native String getL10nCleartext1( String msgId, String param1);

    public native String getL10nCleartext2( String msgId, String param1, String param2);

    public native String getL10nCleartext3( String msgId, String param1, String param2, String param3);

    public native String getL10nCleartext4( String msgId, String param1, String param2, String param3, String param4);

    public native String getL10nCleartext5( String msgId, String param1, String param2, String param3, String param4, String param5);

    /**
     * The port listings are synchronized, so they wait while another thread is inside a
     * synchronized call such as `MainLoop`.
     */
    public synchronized native String[] listAllSerialPorts();

    public synchronized native String[] listAllNetworkPorts();

    public synchronized native String[] listAllUSBPorts();

    public synchronized native Errorcode setParameters( CPTTParameters jCPTTParameters);

    /**
     * `OpMode` takes an `OPERATION_MODE_*` value and `Direction` a `DIR_*` value, which is why the
     * two overlapping sets are passed separately.
     */
    public synchronized native Errorcode setOperationMode( int OpMode, int Direction);

    public synchronized native Errorcode Restart();

    public synchronized native Errorcode MainLoop();

    /**
     * Not synchronized, so queue levels can be polled while `sendMessage` or `MainLoop` holds the
     * monitor; `jPriority` uses the `SEND_MESSAGE_PRIORITY_*` values.
     */
    public native int getMessageQueueLevel( int jPriority);

    /**
     * `jOptions` combines `OPTION_*` bits with OR, for example `OPTION_NO_REPLY |
     * OPTION_AL_NO_REPLY` = 5, plus protocol-specific high bits such as the IEC time-tag flags or
     * the DNP3 address field. `jLength` is passed separately from `jMessageBytes`.
     */
    public synchronized native Errorcode sendMessage( int jPriority, int jOptions, int jMetaIdentCode, int jLength, int jMessageBytes[]);

    /**
     * The task and receive calls do not take this instance's monitor, so they run even while
     * another thread holds it in `MainLoop` or `sendMessage`.
     */
    public native jCPlibTask getCPlibTask();

    public native jCPlibTDMessage getReceivedMessage();

    /**
     * Returns nothing; its results come back through the two Reference arguments.
     */
    public native void getReceivedMessageToUEC( Reference MessageRef, Reference ErrorRef);

    public synchronized native void resetStatistics();

    /**
     * Unpacks a filter object into the native overload with `ApplyNow` set to true. A null
     * argument throws NullPointerException before any native call.
     */
    public void setMsgViewModeNFilter(CPTTMsgViewModeNFilter msgViewModeNFilter) {
        setMsgViewModeNFilter(msgViewModeNFilter.ViewModeEnum, 
                              msgViewModeNFilter.ViewModeBits, 
                              msgViewModeNFilter.LlAddrFilter, 
                              msgViewModeNFilter.Lvl1AddrFilter, 
                              msgViewModeNFilter.Lvl2AddrFilter, 
                              msgViewModeNFilter.Lvl3AddrFilter, 
                              msgViewModeNFilter.Lvl4AddrFilter, 
                              msgViewModeNFilter.FunctionTypeFilter, 
                              true);
    }

    /**
     * `openFromWParams` passes `ApplyNow` false here and relies on the `CPTTGui.setParameters`
     * call that follows it.
     */
    public synchronized native void setMsgViewModeNFilter(int ViewModeEnum, int ViewModeBits, 
                                             String LlAddrFilter, 
                                             String Lvl1AddrFilter, String Lvl2AddrFilter, 
                                             String Lvl3AddrFilter, String Lvl4AddrFilter, int FunctionTypeFilter, boolean ApplyNow);

    /**
     * Private and not synchronized; both Java callers run it while `DontAccessMsgStorage` is true
     * and lower the flag afterwards.
     */
    private native void clearMessageStorageNonReentrant();

    /**
     * The three overloads take `Mode` and `RawMessage`, then optionally an `OID`, then also an
     * `extid`.
     */
    public synchronized native Errorcode putMessageStorage(int Mode, String RawMessage);

    public synchronized native Errorcode putMessageStorage(int Mode, String RawMessage, String OID);

    public synchronized native Errorcode putMessageStorage(int Mode, String RawMessage, String OID, String extid);

    /**
     * Unlike `dissect` and `dissectApplicationLayer`, this does not take the monitor; `From` and
     * `Count` select the range.
     */
    public native CPTTFormattedCleartext[] dissectVisibleMessageStorage(int From, int Count, int CollectMode);

    public synchronized native CPTTFormattedCleartext[] dissect(int HexDumpFormat, int DumpBuffer[]);

    public synchronized native CPTTFormattedCleartext[] dissectApplicationLayer( int HexDumpFormat, int DumpBuffer[], int CollectMode);

    public synchronized native long getUFLNoForUMDTgrNo(long UmdType);

    public synchronized native Errorcode clearIEC60870_5_103PrivateFUNINFMap();

    public synchronized native Errorcode loadIEC60870_5_103PrivateFUNINFMap(String fileName);

    /**
     * Static, so it needs no instance. It declares NumberFormatException, which callers can catch
     * for addresses that fail to parse.
     */
    public static native String parseIEC60870_5_101n4Addr(String address, String cbo) throws NumberFormatException;

    public native String formatIEC60870_5_101n4StructAddr(String stationed, int offset, int linkLen, int commonLen, boolean option);

    public native Errorcode testValueFilter(String valueFilter, long minLongVal, long maxLongVal, String p1FltrMask, boolean PSupportsLV);

    public synchronized native jCPlibFindLocation find(String Source, int Options, long FirstFromULFNo);

    public synchronized native CPTTDataObjViewLine[] getDataObjViewLines(int From, int Count);

    /**
     * Holds this instance's monitor for the whole clear. The `MsgViewCharacteristic` monitor is
     * held only while the flag is written, so code reading the flag under that monitor sees true
     * for the entire native call.
     */
    public synchronized void clearMessageStorage() {
        synchronized(CPTTGui.CPlib.MsgViewCharacteristic) {
            MsgViewCharacteristic.DontAccessMsgStorage = true; //Flag fuer Main Loop
        }
        clearMessageStorageNonReentrant();
        synchronized(CPTTGui.CPlib.MsgViewCharacteristic) {
            MsgViewCharacteristic.DontAccessMsgStorage = false; //dito andere Richtung
        }
    }

    // ---------------------------------------------------- Dateioperationen ----------------------------------------------------------
    private synchronized native jCPlibMessageLogFile openFrom(String PathNFilename);

    public synchronized native Errorcode saveAs(String PathNFilename);

    public synchronized native Errorcode logTo(String PathNFilename, int Mode);

    public synchronized native Errorcode closeLog();

    public synchronized native Errorcode exportToFile(String PathNFilename, int ExportType);

    public synchronized native Errorcode importFromFile(String PathNFilename, int ImportType);

    public synchronized native Errorcode splitLogFile( String PathNFilename, int Scheme, int SizingNo);

    // Oeffnet eine Logdatei und uebernimmt deren Parameter
    public jCPlibMessageLogFile openFromWParams(String PathNFilename) {
        // The method itself is not synchronized; only `openFrom` takes this instance's monitor.
        // The flag raised here stays true across opening, parameter copying and
        // `CPTTGui.setParameters`, and is lowered at the end on both branches.
        synchronized(CPTTGui.CPlib.MsgViewCharacteristic) {
            MsgViewCharacteristic.DontAccessMsgStorage = true; //Flag fuer Main Loop
        }

        // A null result from `openFrom` would throw NullPointerException on the next line, leaving
        // `DontAccessMsgStorage` true.
        jCPlibMessageLogFile LogFileParamsFromFile = openFrom(PathNFilename);
        // `FILE_TOO_LARGE_TRUNCATED` counts as success, so parameters of a partly loaded file are
        // still applied; any other code goes to the else branch.
        if (LogFileParamsFromFile.Errcode == Errorcode.OK || LogFileParamsFromFile.Errcode == Errorcode.FILE_TOO_LARGE_TRUNCATED) {
            // Protokolle
            jCPComprot ProtocolPrior = CPTTGui.Parameters.Protocol;

            // Path and private extension are taken over even when the file has no Protocol string.
            // `ProtocolPrior` lets the filter reset below run only when the resolved protocol
            // object differs.
            CPTTGui.Parameters.ReadPathNFilename = PathNFilename;
            CPTTGui.Parameters.PrivateExtension = CPTTParameters.normalizePrivateExtension(LogFileParamsFromFile.PrivateExtension);
            // Without a Protocol string, the protocol and all protocol-specific fields keep their
            // current values.
            if (LogFileParamsFromFile.Protocol != null) {
                // Zuerst das Protokoll bestimmen auf Basis des Protocolstrings
                if (LogFileParamsFromFile.Protocolfamily != null) {
                    // Resolution tries family plus protocol, then protocol alone, then `RAW_DATA`,
                    // so Protocol is never null after this block. For example, a null
                    // `Protocolfamily` and a Protocol string for which `normalize` returns null
                    // ends at `RAW_DATA`.
                    CPTTGui.Parameters.Protocol = jCPComprot.normalize( LogFileParamsFromFile.Protocolfamily, LogFileParamsFromFile.Protocol);
                    if (CPTTGui.Parameters.Protocol == null) {
                        CPTTGui.Parameters.Protocol = jCPComprot.normalize( LogFileParamsFromFile.Protocol); // Fallback ohne Protokollfamilie
                    }
                } else {
                    CPTTGui.Parameters.Protocol = jCPComprot.normalize( LogFileParamsFromFile.Protocol);
                }
                if (CPTTGui.Parameters.Protocol == null) {
                    CPTTGui.Parameters.Protocol = jCPComprot.RAW_DATA; // Both fails
                }

                // Protokollspezifische Parameter uebernehmen
                if (CPTTGui.Parameters.Protocol ==  jCPComprot.IEC60870_5_101) {
                    // Protocols are matched by identity with ==. `IEC60870_5_101` copies the
                    // transmission procedure, all three address lengths and the COT length. The
                    // other listed protocols copy subsets, and any unlisted protocol keeps its
                    // current values.
                    CPTTGui.Parameters.TransmissionProcedure = LogFileParamsFromFile.TransmissionProcedure;
                    CPTTGui.Parameters.LinkAddressLength = LogFileParamsFromFile.LinkAddressLength;
                    CPTTGui.Parameters.CommonAddressLength = LogFileParamsFromFile.CommonAddressLength;
                    CPTTGui.Parameters.InformationObjectAddressLength = LogFileParamsFromFile.InformationObjectAddressLength;
                    CPTTGui.Parameters.setIEC101COTFieldLength( LogFileParamsFromFile.CauseOfTransmissionFieldLength);
                } else if (CPTTGui.Parameters.Protocol ==  jCPComprot.IEC60870_5_102) {
                    CPTTGui.Parameters.LinkAddressLength = LogFileParamsFromFile.LinkAddressLength;
                    CPTTGui.Parameters.CommonAddressLength = LogFileParamsFromFile.CommonAddressLength;
                } else if (CPTTGui.Parameters.Protocol ==  jCPComprot.IEC60870_5_104) {
                    CPTTGui.Parameters.setIEC104COTFieldLength( LogFileParamsFromFile.CauseOfTransmissionFieldLength);
                } else if (CPTTGui.Parameters.Protocol ==  jCPComprot.MODBUS_serial) { 
                    CPTTGui.Parameters.TransmissionMode = LogFileParamsFromFile.TransmissionMode;
                } else if (CPTTGui.Parameters.Protocol == jCPComprot.ABB_RP57x) {
                    CPTTGui.Parameters.WhichRP57x = LogFileParamsFromFile.WhichRP57x;
                }
            }

            // Nur bei geaendertem Protokoll werden die Ansichtsfilter zurueckgesetzt
            if (CPTTGui.Parameters.Protocol !=  ProtocolPrior) {  
                // Clears the bits of 0x3D00 and keeps all others; for example, 0x3FFF becomes
                // 0x02FF. `FunctionTypeFilter` then gets every bit except the sign bit.
                CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits &= ~0x3D00;
                CPTTGui.Parameters.MsgViewModeNFilter.FunctionTypeFilter = 0x7FFFFFFF;
                // Goes through `CPTTGui.CPlib` rather than this instance, and runs only on a
                // protocol change, so an unchanged protocol keeps the current view filter.
                CPTTGui.CPlib.setMsgViewModeNFilter( CPTTGui.Parameters.MsgViewModeNFilter.ViewModeEnum,
                                             CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits,
                                             CPTTGui.Parameters.MsgViewModeNFilter.LlAddrFilter,
                                             CPTTGui.Parameters.MsgViewModeNFilter.Lvl1AddrFilter,
                                             CPTTGui.Parameters.MsgViewModeNFilter.Lvl2AddrFilter,
                                             CPTTGui.Parameters.MsgViewModeNFilter.Lvl3AddrFilter,
                                             CPTTGui.Parameters.MsgViewModeNFilter.Lvl4AddrFilter,
                                             CPTTGui.Parameters.MsgViewModeNFilter.FunctionTypeFilter,
                                             false); // wird mit setParameters() angewendet
            } 

            // Runs on every successful open, even when only the path and private extension were
            // taken over.
            CPTTGui.setParameters( CPTTGui.Parameters);
        } else {
            // On a failed open, the message storage is cleared and `CPTTGui.Parameters` is left
            // untouched.
            clearMessageStorageNonReentrant();
        }
        synchronized(CPTTGui.CPlib.MsgViewCharacteristic) {
            MsgViewCharacteristic.DontAccessMsgStorage = false; // dito andere Richtung
        }
        // Callers get the whole result, including `Errcode`, so they can tell OK from
        // `FILE_TOO_LARGE_TRUNCATED` or a failure.
        return LogFileParamsFromFile;
    }
		
    // ---------------------------------------------------- Ende Dateioperationen -----------------------------------------------------
    public synchronized native jCPNomMatchingBuffers getNomMatchBuffersChanged();

    public synchronized native jCPNomMatchingSummary getNomMatchSummary(boolean OnlyUpdatedWintervals);

    public synchronized native jCPNomMatchingReport getNomMatchReport();

    public synchronized native boolean isNomMatchReceiverUp();

    public synchronized native Errorcode setupNomMatchReceiver();

    public synchronized native String[] listCurrentSenders();

    public synchronized native boolean isNomMatchSenderUp();

    public synchronized native Errorcode sendToNomMatcher(CPNOMV1Message jSendNom);

    public synchronized native Errorcode setupNomMatchSender(byte[] aesKdf);

    public synchronized native CPUECV3AbstrSPABusMsg transformMessage(int tgrNo, int MessageNumbers[]);

    public synchronized native Errorcode createMessageListFromMessageStorage( CPTTMetaMessageList MetaMessageList, jCPComprot RequestProtocol, int Options);

    public synchronized native Errorcode importDataObjDb( String PathNFilename, int Encoding);

    public synchronized native Errorcode sendNom( CPNOMV1Message SendNom, int Priority, int Options);

    /**
     * Static like `parseIEC60870_5_101n4Addr`, so it is callable without an instance.
     */
    static public native boolean isValidIpAddr(String IpAddr);

    // ---------------------------------------------------- MLG Single Stepper
    public synchronized native jCPlibMessageLogFile MlgSnglStpOpenFrom(String PathNFilename);

    public synchronized native Errorcode MlgSnglStpClose();

    public synchronized native Errorcode MlgSnglStpFirstMsg();

    public synchronized native Errorcode MlgSnglStpNextMsg();

}
