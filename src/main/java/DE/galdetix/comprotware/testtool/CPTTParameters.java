/*
 * Keeps the test tool's settings in one mutable record of public fields, fills them with defaults
 * in the constructor, loads them from a GML text file and saves them back in the same key/value
 * layout. read() opens the shared static GMLScanner, walks the top-level keys and hands each brace
 * block to a readXxx method that consumes symbols up to and including its closing brace, so those
 * methods work only right after the opening brace and its end of line have been accepted. Reaching
 * end of file closes the scanner and records the path. write() emits the keys read() recognizes,
 * some under two names, then appends the message lists held in CPTTGui.MessageListStorage. The two
 * COT length setters and updateUECV3IEC101n4Profile push lengths into the shared
 * CPUECV3Support.IEC101n4Profile when the current Protocol matches.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3Interface;
import DE.galdetix.comprotware.uec.CPUECV3Support;
import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RRootFrame;
import DE.galdetix.coreware.gml.GMLScanner;
import DE.galdetix.coreware.gml.GMLSymbol;
import DE.galdetix.coreware.util.Errorcode;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.MessageLogger;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.Dimension;
import java.awt.Point;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Callers assign the public fields directly. clone() copies fields one by one, so a new field has
 * to be added to clone(), to the constructor defaults, to readParametersAttributes() and to
 * write(), or it is lost on copy or on save.
 */
public class CPTTParameters implements Cloneable {
  public static final String FVMId = "<$HeaderC: CPTTParameters.java\\-235\\-18-Jan-18 08:17:35$>";

  // constants
  public static final String PRIV_EXT_NONE = "<none>";
  /**
   * This name is not kept once it is parsed: normalizePrivateExtension() replaces it with the
   * constant declared on the next line, so stored settings carry only that one spelling.
   */
  public static final String PRIV_EXT_SEG = "S.E.G.";
  public static final String PRIV_EXT_WOODWARD = "Woodward";
  /**
   * readParametersAttributes() compares PrivateExtension with this constant by reference (==). The
   * comparison holds because normalizePrivateExtension() returns this constant object rather than
   * the string it was given.
   */
  public static final String PRIV_EXT_RWENET = "RWEnet";

  public static final int PRIV_EXT_WOODWARD_CODE = 0x00000100;

  public static final String PRIV_EXT_CONTROLLING = "Controlling Station";
  public static final String PRIV_EXT_CONTROLLED = "Controlled Station";

  /**
   * Values for WhoIsServer. The constructor default is the controlled code 2, and read() stores
   * whatever number the file holds without checking it against these two.
   */
  public static final int PRIV_EXT_MASTERCONTROLLING_CODE = 1;
  public static final int PRIV_EXT_SLAVECONTROLLED_CODE = 2;

  /**
   * Display label for the first row of IEC10x_STRUCTURED_ADDRESS_FORMAT, the row whose format
   * string is empty.
   */
  public static final String USER_DEFD = "<User def'd>";
  public static final String[] SUPPORTED_BAUDRATE = {"50", "75", "100", "110", "200", "300", "600",
      "1200", "2400", "4800", "9600", "19200", "38400", "57600", "115200"};
  /**
   * Fifteen entries, from "50" to "115200". Rates are kept as strings, while the baudrate fields
   * below hold plain ints such as 9600.
   */
  public static final int N_SUPPORTED_BAUDRATES = SUPPORTED_BAUDRATE.length;
  public static final String IEC10x_STRUCTURED_ADDRESS_8 = "%7_0d";
  public static final String IEC10x_STRUCTURED_ADDRESS_8_8 = "%15_8d-%7_0d";
  public static final String IEC10x_STRUCTURED_ADDRESS_8_8_8 = "%23_16d-%15_8d-%7_0d";
  /**
   * Each row pairs a format string (index 0) with its display label (index 1). Row 0 has an empty
   * format with the user-defined label, and the "%d" in row 4 is the default that the constructor
   * gives all three Structured*Format fields.
   */
  public static final String[][] IEC10x_STRUCTURED_ADDRESS_FORMAT = {
      {"", USER_DEFD},
      { IEC10x_STRUCTURED_ADDRESS_8, "8"},
      { IEC10x_STRUCTURED_ADDRESS_8_8, "8-8"},
      { IEC10x_STRUCTURED_ADDRESS_8_8_8, "8-8-8"},
      {"%d", "Decimal"},
      {"%x", "Hexadecimal"},
      {"%d|%x", "Decimal|Hex"}};
  /**
   * Seven rows, so valid row indexes run from 0 to 6.
   */
  public static final int N_IEC10x_STRUCTURED_ADDRESS_FORMATS = IEC10x_STRUCTURED_ADDRESS_FORMAT.length;

  public static final String[] IEC10X_LLSTARTUP_PROC = {"IEC 60870-5-101 Am.2", "PRM FC 0 (Reset Link)",
      "PRM FC 7 (Reset FCB)"};

  public static final String LOCALE_EN = "en";
  public static final String LOCALE_DE = "de";
  public static final String LOCALE_IT = "it";
  public static final String LOCALE_ES = "es";
  public static final String LOCALE_FR = "fr";

  /**
   * MainWindowView holds one of these two codes. write() saves it as the name "DataObjectView" or
   * "MessageView", not as the number.
   */
  public static final byte MAIN_WINDOW_VIEW_MESSAGE_VIEW = 0;
  public static final byte MAIN_WINDOW_VIEW_DATA_OBJECT_VIEW = 1;

  /**
   * The three ViewModeEnum groups use non-overlapping values (0/1, 0/4/8, 0/16/32), so one choice
   * from each group can be added without collision, e.g. VERBOSE + TCPHEADER + NOM = 1 + 8 + 16 =
   * 25.
   */
  public static final int VIEW_MODE_ENUM_BRIEF = 0;
  public static final int VIEW_MODE_ENUM_VERBOSE = 1;

  public static final int VIEW_MODE_ENUM_NOFRAME = 0;
  public static final int VIEW_MODE_ENUM_ETHERNETFRAME = 4;
  public static final int VIEW_MODE_ENUM_TCPHEADER = 8;

  public static final int VIEW_MODE_ENUM_NATIVE = 0;
  public static final int VIEW_MODE_ENUM_NOM = 16;
  public static final int VIEW_MODE_ENUM_NATIVE_NOM = 32;

  /**
   * Single-bit flags for MsgViewModeNFilter.ViewModeBits, tested and set with bitwise operators.
   * Note that 0x20 and 0x80 are not assigned here.
   */
  public static final int VIEW_MODE_BIT_DATE = 0x00000001;
  public static final int VIEW_MODE_BIT_TIME = 0x00000002;
  public static final int VIEW_MODE_BIT_HEXDUMP = 0x00000004;
  public static final int VIEW_MODE_BIT_LINKLYR = 0x00000008;
  public static final int VIEW_MODE_BIT_TRANSPORTLYR = 0x00000010;
  public static final int VIEW_MODE_BIT_DEBUG = 0x00000040;
  public static final int VIEW_MODE_BIT_APPLY_LVL1_ADDR_FILTER = 0x00000100;
  public static final int VIEW_MODE_BIT_NAMES = 0x00000200;
  public static final int VIEW_MODE_BIT_APPLY_LVL2_ADDR_FILTER = 0x00000400;
  public static final int VIEW_MODE_BIT_APPLY_LVL3_ADDR_FILTER = 0x00000800;
  public static final int VIEW_MODE_BIT_APPLY_LVL4_ADDR_FILTER = 0x00001000;
  public static final int VIEW_MODE_BIT_APPLY_LL_ADDR_FILTER = 0x00002000;
  public static final int VIEW_MODE_BIT_SHOW_LINEMARKER = 0x00004000;
  public static final int VIEW_MODE_BIT_DONT_SHOW_DISSECT_ERROR = 0x00008000;
  public static final int VIEW_MODE_BIT_SHOW_DISSECT_WARNING = 0x00010000;
  /**
   * The five filter bits are disjoint, so their sum equals their OR: 0x100 + 0x400 + 0x800 +
   * 0x1000 + 0x2000 = 0x3D00.
   */
  public static final int VIEW_MODE_BIT_APPLY_ALL_ADDR_FILTER =
      VIEW_MODE_BIT_APPLY_LVL1_ADDR_FILTER + VIEW_MODE_BIT_APPLY_LVL2_ADDR_FILTER
  + VIEW_MODE_BIT_APPLY_LVL3_ADDR_FILTER + VIEW_MODE_BIT_APPLY_LVL4_ADDR_FILTER
  + VIEW_MODE_BIT_APPLY_LL_ADDR_FILTER;

  /**
   * Codes for MessageColorCodingMode. The constructor picks SOURCE, and read() stores the file's
   * number unchecked.
   */
  public static final int MSG_COLOR_CODING_MODE_SOURCE = 0;
  public static final int MSG_COLOR_CODING_MODE_MESSAGE = 1;

  /**
   * Codes for TransmissionProcedure, which defaults to unbalanced (1).
   */
  public static final int IEC101_UNBALANCED_TRANSMISSION = 1;
  public static final int IEC101_BALANCED_TRANSMISSION = 2;

  /**
   * Codes for TransmissionMode, which defaults to RTU (1).
   */
  public static final int MODBUS_RTU_MODE = 1;
  public static final int MODBUS_ASCII_MODE = 2;

  /**
   * Two display labels. The codes below are 0 and 1, and read() forces any TG809LlStartupProc
   * value other than 1 to 0, so only these two codes survive a load.
   */
  public static final String TG809_LL_STARTUP_PROC[] = {"Lesen Erg.daten", "Statusabfrage"};

  public static final int TG809_LL_STARTUP_PROC_READ_EVENT_DATA = 0;
  public static final int TG809_LL_STARTUP_PROC_STATUS_LINK = 1;


  /**
   * write() puts this tag as the file's first line. read() aborts with SCAN_OR_PARSE_ERROR if a
   * Filestructure line carries any other value.
   */
  private static final String GML_FILESTRUCTURE_CPTT_PARAMETERS_1 = "GML-CPTT-Parameters-1";



  // public fields
  public String PathNFilename;
  public String Locale;
  /**
   * Location and size are read from the MainFRM block, where the location may carry a minus sign
   * per coordinate and the size may not.
   */
  public Point MainFRM_Location;
  public Dimension MainFRM_Size;
  /**
   * read() only ever sets this to true, so a load keeps the previous value when the file lacks
   * "Maximized". write() takes the flag from the live frame, not from this field.
   */
  public boolean MainFRM_Maximized;
  public byte MainWindowView;
  public int MessageViewFontsize;
  public String LastUsedMLGFileDirectory;
  public String LastUsedMLSFileDirectory;
  public String LastUsedCPTTFileDirectory;
  public String LastUsedDataObjDbPathNFilename;
  /**
   * Written to the file only together with LastUsedDataObjDbPathNFilename. If that path is null,
   * this value is not saved.
   */
  public int LastUsedDataObjDbEncoding;

  public String Stationname;
  public String LogToPathNFilename;
  public String ReadPathNFilename;
  /**
   * Both are read from and written to the UserEngineClass block. CallUserEngine becomes true only
   * for the exact string "true".
   */
  public String UECUserEntry;
  public boolean CallUserEngine;
  /**
   * The three engine references are not saved. clone() shares them with the copy instead of
   * creating new instances.
   */
  public CPTTEngUserV1Interface UserEngineV1;
  public CPTTEngUserV2Interface UserEngineV2;
  public CPUECV3Interface UserEngineV3;
  /**
   * Never left null by read(): an unrecognized protocol name falls back to jCPComprot.RAW_DATA.
   * write() calls getFamilyname() and getNameLegacy() on it.
   */
  public jCPComprot Protocol;
  /**
   * Holds PRIV_EXT_NONE by default. Strings read from a file pass through
   * normalizePrivateExtension(), so known names become the constant objects themselves.
   */
  public String PrivateExtension;
  public int Parameter_InterLoopDelay;
  public int Parameter_nLoopsBeforeUpdate;
  /**
   * Owned by this record. clone() gives the copy its own filter object, so changing a copy's
   * filter leaves the original untouched.
   */
  public CPTTMsgViewModeNFilter MsgViewModeNFilter;
  public int MessageColorCodingMode;
  public int MaxDataObjDbNamewidth;
  public int MaxMessageStorageItems;
  public boolean LogLinkLayerMessage;
  public boolean LogCommErrors;
  public boolean CreateNoms;
  public boolean UsePcapIfAv;
  public boolean EnableCrashProgramItem;
  public int GeneralDebugLevel;
  public String SerialCommunicationDeviceA;
  public int SerialCommunicationDeviceABaudrate;
  public String SerialCommDevABitsParityNStops;
  public int RTSMode;
  public int CTSMode;
  public int DTRMode;
  public int DSRMode;
  public String SerialCommunicationDeviceB;
  public int SerialCommunicationDeviceBBaudrate;
  public String SerialCommDevBBitsParityNStops;
  /**
   * Four-byte IPv4 addresses. The constructor allocates them, clone() copies them element by
   * element, and read() replaces the whole array with the result of
   * TextFormat.stringToInetAddress().
   */
  public byte[] NetworkServerIPAddress;
  public byte[] NetworkClientIPAddress;
  public String NetworkAdapter;
  public int InterFrameDelay;
  public boolean CommGapTimeoutEnabled;
  public int CommGapTimeoutMultiplier;
  public int MessageTimeoutMultiplier;
  public int LinkDownTimeoutMultiplier;
  /**
   * Signed value. The parser handles a leading minus symbol on its own, because acceptNumber is
   * not used for this key.
   */
  public int TimeOffset;
  public int DelayAfterConnectionClosed;
  public boolean DisableLinkLayerEngine;
  public int WhoIsServer;
  public boolean AutoMirrorCommands;
  public int TransmissionProcedure;
  public int DirectionBit;
  public int LinkAddressLength;
  public int LinkAddress;
  public int MaxFrameLength;
  public int CommonAddressLength;
  public int InformationObjectAddressLength;
  /**
   * Private so that setIEC101COTFieldLength() can keep the shared IEC101n4Profile in step.
   * readParametersAttributes() still assigns it directly, and that path does not update the
   * profile.
   */
  private int IEC101COTFieldLength;
  public int SingleControlCharacter;
  public boolean UseSingleControlCharacter;
  public int TestLinkPeriod;
  public boolean TestNAct_2xOk1xACD;
  public boolean TestNAct_2xOk1xDFC;
  public int IEC104IPPortNo;
  public int MaxAPDULength;
  public int Timeout_t0;
  public int Timeout_t1;
  public int Timeout_t2;
  public int Timeout_t3;
  public int Parameter_k;
  public int Parameter_w;
  /**
   * Public, so direct assignments skip the profile update done by setIEC104COTFieldLength().
   * Loading an IEC 104 Protocol key forces it to 2 unless a later key overrides it.
   */
  public int IEC104COTFieldLength;
  public int Parameter_MaxSeqNo;
  public boolean ConnDisconnAction;
  public boolean Flag_ListenForServerAddrOnly;
  public boolean Flag_BindToClientAddr;
  /**
   * These three flags, like the two TestNAct_2x flags above, are not handled by read() or write().
   * A loaded record therefore keeps their constructor defaults.
   */
  public boolean TestNAct_SendSFrame;
  public boolean TestNAct_SendTESTFRact;
  public boolean TestNAct_SendingPDUs;
  public boolean AutoACTCONnACTTERMForControls;
  public boolean InvokeQualMsgLst;
  /**
   * Format strings, normally taken from column 0 of IEC10x_STRUCTURED_ADDRESS_FORMAT. They are
   * saved through GMLScanner.encodeString().
   */
  public String StructuredLAFormat;
  public String StructuredCAFormat;
  public String StructuredIOAFormat;
  public boolean AutoPOSACKnREMOPForControls;
  public String IEC60870_5_103PrivFUNINFClrtxtFile;
  public int IEC10xLLStartupProc;
  public int IEC61850IPPortNo;
  public int SourceAddress;
  public int DestinationAddress;
  public String DNP3IPProtocol;
  public int DNP3IPPortNo;
  public int Timeout_Response;
  public int MaxRetries;
  public boolean AutoCONFIRM;
  public int TransmissionMode;
  public int SlaveAddress;
  public boolean AutoGenResponseMessageList;
  public int MODBUSTCPIPPortNo;
  public int RTUNo;
  public int RouterRTUNo;
  public int WhichRP57x;
  public int TG809COMNo;
  public int TG809LlStartupProc;
  public int SsiIpPortNo;
  public int FepTcpPortNo;
  public String RawdataNetIPProtocol;
  public int RawdataNetIPPortNo;
  public String RioServerAddr;
  public int RioServerPortNo;
  public String RioServerConfigString;
  /**
   * Maps a server name to its CPTTPredefdRIOServer. Because readPredefdRIOServer() stores entries
   * with put(), a later block with the same name replaces an earlier one.
   */
  public Hashtable PredefdRIOServer;


  // private fields
  private int ApplicationInstanceNo;
  /**
   * Stays empty until setApplicationInstanceNo() is called, so getCPTTWindowTitlePrefix() returns
   * "" on a freshly built record.
   */
  private String ApplicationTitleString;

  // constructor(s)

  CPTTParameters() {
    // The Point, Dimension, address arrays and map are created first, because the default
    // assignments below write into them.
    MainFRM_Location = new Point();
    MainFRM_Size = new Dimension();
    NetworkServerIPAddress = new byte[4];
    NetworkClientIPAddress = new byte[4];
    PredefdRIOServer = new Hashtable<String, CPTTPredefdRIOServer>();

    // init to default values
    PathNFilename = "";

    // determine default locale
    // see also method enforceIdentLicenseeOptions()
    Locale = normalizeLocale(java.util.Locale.getDefault().getLanguage());
    // If bit 0 of the library's impressed data is set, Italian replaces the system locale.
    // enforceIdentLicenseeOptions() can later override this choice.
    if (0 != (CPTTGui.CPlib.getImpressedData() & 0x00000001)) {
      Locale = LOCALE_IT;
    }

    MainFRM_Location.x = 70;
    MainFRM_Location.y = 70;
    // The default size leaves a 50-pixel margin beyond the 70-pixel offset. On a 1280x800 screen
    // this gives min(1160, 900) = 900 by min(680, 600) = 600; on an 800x600 screen it gives 680 by
    // 480.
    java.awt.Toolkit toolkit = RRootFrame.Singleton.getToolkit();
    Dimension dim = toolkit.getScreenSize();
    int maxX = dim.width - (MainFRM_Location.x + 50);
    MainFRM_Size.width = Math.min(maxX, 900);
    int maxY = dim.height - (MainFRM_Location.y + 50);
    MainFRM_Size.height = Math.min(maxY, 600);
    MainFRM_Maximized = false;
    MainWindowView = MAIN_WINDOW_VIEW_MESSAGE_VIEW;
    MessageViewFontsize = 12;
    LastUsedMLGFileDirectory = null;
    LastUsedMLSFileDirectory = null;
    LastUsedCPTTFileDirectory = null;
    LastUsedDataObjDbPathNFilename = null;
    LastUsedDataObjDbEncoding = 2;

    Stationname = "Unknown";
    LogToPathNFilename = "";
    ReadPathNFilename = "";
    UECUserEntry = "";
    CallUserEngine = false;
    UserEngineV1 = null;
    UserEngineV2 = null;
    UserEngineV3 = null;

    Protocol = jCPComprot.IEC60870_5_104;
    PrivateExtension = PRIV_EXT_NONE;
    Parameter_InterLoopDelay = 2;
    Parameter_nLoopsBeforeUpdate = 1;
    // A fresh filter in the verbose view with every filter string empty. Non-empty filters are
    // applied only when their VIEW_MODE_BIT_APPLY_* bit is set.
    MsgViewModeNFilter = new CPTTMsgViewModeNFilter();
    MsgViewModeNFilter.ViewModeEnum = VIEW_MODE_ENUM_VERBOSE;
    // TIME + SHOW_LINEMARKER = 0x2 + 0x4000 = 0x4002. read() ORs the TIME bit back in, so the time
    // column cannot be switched off through a file.
    MsgViewModeNFilter.ViewModeBits = VIEW_MODE_BIT_TIME + VIEW_MODE_BIT_SHOW_LINEMARKER;
    // Every bit except the sign bit is set.
    MsgViewModeNFilter.FunctionTypeFilter = 0x7FFFFFFF;
    MsgViewModeNFilter.LlAddrFilter = "";
    MsgViewModeNFilter.Lvl1AddrFilter = "";
    MsgViewModeNFilter.Lvl2AddrFilter = "";
    MsgViewModeNFilter.Lvl3AddrFilter = "";
    MsgViewModeNFilter.Lvl4AddrFilter = "";
    MessageColorCodingMode = MSG_COLOR_CODING_MODE_SOURCE;
    MaxDataObjDbNamewidth = 16;
    MaxMessageStorageItems = 300000;
    LogLinkLayerMessage = true;
    LogCommErrors = true;
    CreateNoms = false;
    UsePcapIfAv = true;
    EnableCrashProgramItem = false;
    GeneralDebugLevel = 0;
    SerialCommunicationDeviceA = "COM1";
    SerialCommunicationDeviceABaudrate = 9600;
    SerialCommDevABitsParityNStops = "8,E,1";
    // The value 2 matches what read() substitutes when a file stores 0 for RTSMode or DTRMode.
    // CTSMode and DSRMode keep a stored 0.
    RTSMode = 2;
    CTSMode = 0;
    DTRMode = 2;
    DSRMode = 0;
    SerialCommunicationDeviceB = "COM2";
    SerialCommunicationDeviceBBaudrate = 9600;
    SerialCommDevBBitsParityNStops = "8,E,1";
    NetworkServerIPAddress[0] = 127;
    NetworkServerIPAddress[1] = 0;
    NetworkServerIPAddress[2] = 0;
    NetworkServerIPAddress[3] = 1;
    NetworkClientIPAddress[0] = 127;
    NetworkClientIPAddress[1] = 0;
    NetworkClientIPAddress[2] = 0;
    NetworkClientIPAddress[3] = 1;
    NetworkAdapter = "";
    TimeOffset = 0;
    DelayAfterConnectionClosed = 1;
    InterFrameDelay = 10;
    CommGapTimeoutEnabled = false;
    CommGapTimeoutMultiplier = 1;
    MessageTimeoutMultiplier = 1;
    LinkDownTimeoutMultiplier = 1;
    DisableLinkLayerEngine = false;
    WhoIsServer = PRIV_EXT_SLAVECONTROLLED_CODE;
    AutoMirrorCommands = true;
    TransmissionProcedure = IEC101_UNBALANCED_TRANSMISSION;
    DirectionBit = 1;
    LinkAddressLength = 1;
    LinkAddress = 1;
    MaxFrameLength = 0xFF;
    CommonAddressLength = 2;
    InformationObjectAddressLength = 3;
    IEC101COTFieldLength = 2;
    SingleControlCharacter = 0xE5;
    UseSingleControlCharacter = true;
    TestLinkPeriod = 30;
    TestNAct_2xOk1xACD = false;
    TestNAct_2xOk1xDFC = false;
    IEC104IPPortNo = 2404;
    MaxAPDULength = 0xFF;
    Timeout_t0 = 30;
    Timeout_t1 = 15;
    Timeout_t2 = 10;
    Timeout_t3 = 30;
    Parameter_k = 12;
    Parameter_w = 8;
    IEC104COTFieldLength = 2;
    // 32767 is the largest 15-bit value.
    Parameter_MaxSeqNo = 32767;
    ConnDisconnAction = true;
    Flag_ListenForServerAddrOnly = false;
    Flag_BindToClientAddr = false;
    TestNAct_SendSFrame = true;
    TestNAct_SendTESTFRact = true;
    TestNAct_SendingPDUs = true;
    AutoACTCONnACTTERMForControls = true;
    InvokeQualMsgLst = false;
    StructuredLAFormat = "%d";
    StructuredCAFormat = "%d";
    StructuredIOAFormat = "%d";
    AutoPOSACKnREMOPForControls = true;
    IEC60870_5_103PrivFUNINFClrtxtFile = "";
    IEC10xLLStartupProc = 1;
    IEC61850IPPortNo = 102;
    SourceAddress = 1;
    DestinationAddress = 2;
    DNP3IPProtocol = "TCP/IP";
    DNP3IPPortNo = 20000;
    Timeout_Response = 10;
    MaxRetries = 3;
    AutoCONFIRM = true;
    TransmissionMode = MODBUS_RTU_MODE;
    SlaveAddress = 1;
    AutoGenResponseMessageList = true;
    MODBUSTCPIPPortNo = 502;
    RTUNo = 1;
    RouterRTUNo = 0xFE;
    WhichRP57x = 0;
    TG809COMNo = 0;
    TG809LlStartupProc = TG809_LL_STARTUP_PROC_READ_EVENT_DATA;
    SsiIpPortNo = 2073;
    FepTcpPortNo = 10005;
    RawdataNetIPProtocol = "TCP/IP";
    RawdataNetIPPortNo = 2404;
    RioServerAddr = "";
    RioServerPortNo = 1793;
    RioServerConfigString = "";

    // The instance number starts at 0, which setApplicationInstanceNo() treats as "no number".
    ApplicationInstanceNo = 0;
    ApplicationTitleString = "";
  }


  // public methods

  /**
   * Normalize the given locale to a locale the CPUECTestTool supports.
   *
   * @param locale the String to normalize
   * @return java.lang.String
   */
  public static String normalizeLocale(String locale) {
    // Any language other than the four listed maps to English, e.g. "nl" gives "en". The argument
    // must not be null, because equals() is called on it.
    String rc = LOCALE_EN;

    if (locale.equals(LOCALE_DE)) {
      rc = LOCALE_DE;
    } else if (locale.equals(LOCALE_IT)) {
      rc = LOCALE_IT;
    } else if (locale.equals(LOCALE_ES)) {
      rc = LOCALE_ES;
    } else if (locale.equals(LOCALE_FR)) {
      rc = LOCALE_FR;
    }

    return rc;
  }

  /**
   * Normalize the given private extension to a private extension the CPUECTestTool supports.
   *
   * @param privateExtension the String to normalize
   * @return java.lang.String
   */
  public static String normalizePrivateExtension(String privateExtension) {
    // Unknown names are returned unchanged. Only matches against the constants are replaced by the
    // constant object, which makes later == comparisons hold. The argument must not be null.
    String rc = privateExtension;

    if (privateExtension.equals(PRIV_EXT_NONE)) {
      rc = PRIV_EXT_NONE;
    } else if (privateExtension.equals(PRIV_EXT_WOODWARD)
        || privateExtension.equals(PRIV_EXT_SEG)) {
      // Two accepted spellings collapse into one stored value.
      rc = PRIV_EXT_WOODWARD;
    } else if (privateExtension.equals(PRIV_EXT_RWENET)) {
      rc = PRIV_EXT_RWENET;
    }

    return rc;
  }

  /**
    * Clones this CPTTParameters object.
    *
    * @return java.lang.Object the cloned object
    */
   @Override
   protected Object clone() {
     // The new instance runs the full constructor, including the screen-size query and locale
     // choice. Every field is then overwritten with this object's value.
     CPTTParameters clone = new CPTTParameters();

     clone.PathNFilename = PathNFilename;
     clone.Locale = Locale;
     // Location and size are copied into new objects, so the clone and this object do not share
     // the same Point and Dimension.
     clone.MainFRM_Location = new Point(MainFRM_Location);
     clone.MainFRM_Size = new Dimension(MainFRM_Size);
     clone.MainFRM_Maximized = MainFRM_Maximized;
     clone.MainWindowView = MainWindowView;
     clone.MessageViewFontsize = MessageViewFontsize;
     clone.LastUsedMLGFileDirectory = LastUsedMLGFileDirectory;
     clone.LastUsedMLSFileDirectory = LastUsedMLSFileDirectory;
     clone.LastUsedCPTTFileDirectory = LastUsedCPTTFileDirectory;
     clone.LastUsedDataObjDbPathNFilename = LastUsedDataObjDbPathNFilename;
     clone.LastUsedDataObjDbEncoding = LastUsedDataObjDbEncoding;
     clone.Stationname = Stationname;
     clone.LogToPathNFilename = LogToPathNFilename;
     clone.ReadPathNFilename = ReadPathNFilename;
     clone.UECUserEntry = UECUserEntry;
     clone.CallUserEngine = CallUserEngine;
     // The engine references, strings and Protocol are shared with the copy. Strings cannot be
     // changed, but shared engine objects are the same instances in both records.
     clone.UserEngineV1 = UserEngineV1;
     clone.UserEngineV2 = UserEngineV2;
     clone.UserEngineV3 = UserEngineV3;
     clone.Protocol = Protocol;
     clone.PrivateExtension = PrivateExtension;
     clone.Parameter_InterLoopDelay = Parameter_InterLoopDelay;
     clone.Parameter_nLoopsBeforeUpdate = Parameter_nLoopsBeforeUpdate;

     try {
       // If cloning the filter throws, the stack trace is printed and the copy keeps the default
       // filter created by its constructor rather than this object's settings.
       clone.MsgViewModeNFilter = (CPTTMsgViewModeNFilter) MsgViewModeNFilter.clone();
     } catch (Exception e) {
       e.printStackTrace();
     }

     clone.MessageColorCodingMode = MessageColorCodingMode;
     clone.MaxDataObjDbNamewidth = MaxDataObjDbNamewidth;
     clone.MaxMessageStorageItems = MaxMessageStorageItems;
     clone.LogLinkLayerMessage = LogLinkLayerMessage;
     clone.LogCommErrors = LogCommErrors;
     clone.CreateNoms = CreateNoms;
     clone.UsePcapIfAv = UsePcapIfAv;
     clone.EnableCrashProgramItem = EnableCrashProgramItem;
     clone.GeneralDebugLevel = GeneralDebugLevel;
     clone.SerialCommunicationDeviceA = SerialCommunicationDeviceA;
     clone.SerialCommunicationDeviceABaudrate = SerialCommunicationDeviceABaudrate;
     clone.SerialCommDevABitsParityNStops = SerialCommDevABitsParityNStops;
     clone.RTSMode = RTSMode;
     clone.CTSMode = CTSMode;
     clone.DTRMode = DTRMode;
     clone.DSRMode = DSRMode;
     clone.SerialCommunicationDeviceB = SerialCommunicationDeviceB;
     clone.SerialCommunicationDeviceBBaudrate = SerialCommunicationDeviceBBaudrate;
     clone.SerialCommDevBBitsParityNStops = SerialCommDevBBitsParityNStops;
     // Copying into the clone's own four-element arrays keeps the two records from sharing address
     // arrays. This assumes this object's arrays have at least four elements.
     clone.NetworkServerIPAddress[0] = NetworkServerIPAddress[0];
     clone.NetworkServerIPAddress[1] = NetworkServerIPAddress[1];
     clone.NetworkServerIPAddress[2] = NetworkServerIPAddress[2];
     clone.NetworkServerIPAddress[3] = NetworkServerIPAddress[3];
     clone.NetworkClientIPAddress[0] = NetworkClientIPAddress[0];
     clone.NetworkClientIPAddress[1] = NetworkClientIPAddress[1];
     clone.NetworkClientIPAddress[2] = NetworkClientIPAddress[2];
     clone.NetworkClientIPAddress[3] = NetworkClientIPAddress[3];
     clone.NetworkAdapter = NetworkAdapter;
     clone.TimeOffset = TimeOffset;
     clone.DelayAfterConnectionClosed = DelayAfterConnectionClosed;
     clone.InterFrameDelay = InterFrameDelay;
     clone.CommGapTimeoutEnabled = CommGapTimeoutEnabled;
     clone.CommGapTimeoutMultiplier = CommGapTimeoutMultiplier;
     clone.MessageTimeoutMultiplier = MessageTimeoutMultiplier;
     clone.LinkDownTimeoutMultiplier = LinkDownTimeoutMultiplier;
     clone.DisableLinkLayerEngine = DisableLinkLayerEngine;
     clone.WhoIsServer = WhoIsServer;
     clone.AutoMirrorCommands = AutoMirrorCommands;
     clone.TransmissionProcedure = TransmissionProcedure;
     clone.DirectionBit = DirectionBit;
     clone.LinkAddressLength = LinkAddressLength;
     clone.LinkAddress = LinkAddress;
     clone.MaxFrameLength = MaxFrameLength;
     clone.CommonAddressLength = CommonAddressLength;
     clone.InformationObjectAddressLength = InformationObjectAddressLength;
     clone.IEC101COTFieldLength = IEC101COTFieldLength;
     clone.SingleControlCharacter = SingleControlCharacter;
     clone.UseSingleControlCharacter = UseSingleControlCharacter;
     clone.TestLinkPeriod = TestLinkPeriod;
     clone.TestNAct_2xOk1xACD = TestNAct_2xOk1xACD;
     clone.TestNAct_2xOk1xDFC = TestNAct_2xOk1xDFC;
     clone.IEC104IPPortNo = IEC104IPPortNo;
     clone.MaxAPDULength = MaxAPDULength;
     clone.Timeout_t0 = Timeout_t0;
     clone.Timeout_t1 = Timeout_t1;
     clone.Timeout_t2 = Timeout_t2;
     clone.Timeout_t3 = Timeout_t3;
     clone.Parameter_k = Parameter_k;
     clone.Parameter_w = Parameter_w;
     clone.IEC104COTFieldLength = IEC104COTFieldLength;
     clone.Parameter_MaxSeqNo = Parameter_MaxSeqNo;
     clone.ConnDisconnAction = ConnDisconnAction;
     clone.Flag_ListenForServerAddrOnly = Flag_ListenForServerAddrOnly;
     clone.Flag_BindToClientAddr = Flag_BindToClientAddr;
     clone.TestNAct_SendSFrame = TestNAct_SendSFrame;
     clone.TestNAct_SendTESTFRact = TestNAct_SendTESTFRact;
     clone.TestNAct_SendingPDUs = TestNAct_SendingPDUs;
     clone.AutoACTCONnACTTERMForControls = AutoACTCONnACTTERMForControls;
     clone.InvokeQualMsgLst = InvokeQualMsgLst;
     clone.StructuredLAFormat = StructuredLAFormat;
     clone.StructuredCAFormat = StructuredCAFormat;
     clone.StructuredIOAFormat = StructuredIOAFormat;
     clone.AutoPOSACKnREMOPForControls = AutoPOSACKnREMOPForControls;
     clone.IEC60870_5_103PrivFUNINFClrtxtFile = IEC60870_5_103PrivFUNINFClrtxtFile;
     clone.IEC10xLLStartupProc = IEC10xLLStartupProc;
     clone.IEC61850IPPortNo = IEC61850IPPortNo;
     clone.SourceAddress = SourceAddress;
     clone.DestinationAddress = DestinationAddress;
     clone.DNP3IPProtocol = DNP3IPProtocol;
     clone.DNP3IPPortNo = DNP3IPPortNo;
     clone.Timeout_Response = Timeout_Response;
     clone.MaxRetries = MaxRetries;
     clone.AutoCONFIRM = AutoCONFIRM;
     clone.TransmissionMode = TransmissionMode;
     clone.SlaveAddress = SlaveAddress;
     clone.AutoGenResponseMessageList = AutoGenResponseMessageList;
     clone.MODBUSTCPIPPortNo = MODBUSTCPIPPortNo;
     clone.RTUNo = RTUNo;
     clone.RouterRTUNo = RouterRTUNo;
     clone.WhichRP57x = WhichRP57x;
     clone.TG809COMNo = TG809COMNo;
     clone.TG809LlStartupProc = TG809LlStartupProc;
     clone.SsiIpPortNo = SsiIpPortNo;
     clone.FepTcpPortNo = FepTcpPortNo;
     clone.RawdataNetIPProtocol = RawdataNetIPProtocol;
     clone.RawdataNetIPPortNo = RawdataNetIPPortNo;
     clone.RioServerAddr = RioServerAddr;
     clone.RioServerPortNo = RioServerPortNo;
     clone.RioServerConfigString = RioServerConfigString;
     // Hashtable.clone() is shallow: the copy gets its own table, but the CPTTPredefdRIOServer
     // values inside it are the same objects as in this record.
     clone.PredefdRIOServer = (Hashtable) PredefdRIOServer.clone();

     clone.ApplicationInstanceNo = ApplicationInstanceNo;
     clone.ApplicationTitleString = ApplicationTitleString;

     return clone;
   }

  /**
   * Sets the COT field length for IEC 101 protocol.
   *
   * @param lengthCOTField the new length
   */
  public void setIEC101COTFieldLength(int lengthCOTField) {
    // The shared profile is updated only while IEC 101 is the active protocol. For any other
    // protocol the value is just stored here until updateUECV3IEC101n4Profile() runs.
    IEC101COTFieldLength = lengthCOTField;
    if (Protocol == jCPComprot.IEC60870_5_101) {
      CPUECV3Support.IEC101n4Profile.setCOTFieldLength(IEC101COTFieldLength);
    }
  }

  /**
   * Returns the COT field length for IEC 101 protocol.
   *
   * @return int the COT field length
   */
  public int getIEC101COTFieldLength() {
    return IEC101COTFieldLength;
  }

  /**
   * Sets the COT field length for IEC 104 protocol.
   *
   * @param lengthCOTField the new length
   */
  public void setIEC104COTFieldLength(int lengthCOTField) {
    // The IEC 104 counterpart of the setter above. It touches the profile only while IEC 104 is
    // active.
    IEC104COTFieldLength = lengthCOTField;
    if (Protocol == jCPComprot.IEC60870_5_104) {
      CPUECV3Support.IEC101n4Profile.setCOTFieldLength(IEC104COTFieldLength);
    }
  }

  /**
   * Returns the COT field length for IEC 104 protocol.
   *
   * @return int the COT field length
   */
  public int getIEC104COTFieldLength() {
    return IEC104COTFieldLength;
  }

  /**
   * Updates the UECV3IEC101n4Profile to the used length fields.
   *
   */
  public void updateUECV3IEC101n4Profile() {
     // Copies the address and COT lengths of the active protocol into the shared profile. For any
     // protocol other than IEC 101 or 104 the profile is left as it is.
     if (Protocol == jCPComprot.IEC60870_5_101) {
       CPUECV3Support.IEC101n4Profile.setLengthFields(CommonAddressLength, InformationObjectAddressLength,
           IEC101COTFieldLength);
     } else if (Protocol == jCPComprot.IEC60870_5_104) {
       // For IEC 104 the common and object address lengths are fixed at 2 and 3 bytes.
       // CommonAddressLength and InformationObjectAddressLength are used only for IEC 101.
       CPUECV3Support.IEC101n4Profile.setLengthFields(2, 3, IEC104COTFieldLength);
     }
  }

  /**
   * Sets the application instance no of this CPTT instance and the
   * resulting window title prefix.
   *
   * @param appInstance the instance no; 0 or less for no number in the title
   */
  public void setApplicationInstanceNo(int appInstance) {
    // Instance 3 gives the prefix "CPTT <3> - ", while 0 or -1 gives "CPTT - ".
    ApplicationInstanceNo = appInstance;
    if (ApplicationInstanceNo > 0) {
      ApplicationTitleString = "CPTT <" + ApplicationInstanceNo + "> - ";
    } else {
      ApplicationTitleString = "CPTT - ";
    }
  }

  /**
   * Gets the application instance no of this CPTT instance.
   *
   * @return int
   */
  public int getApplicationInstanceNo() {
    return ApplicationInstanceNo;
  }

  /**
   * @return java.lang.String The prefix for all windows related to this application instance.
   */
  public String getCPTTWindowTitlePrefix() {
    return ApplicationTitleString;
  }

  /**
   * Recalculates the Parameters like Locale in dependency on a set
   * IdentLicenseeOptions.
   */
  public void enforceIdentLicenseeOptions() {
    // determine default locale
    // see also constructor
    if (0 != (CPTTGui.CPlib.IdentLicenseeOptions & 0x00000001)) {
      // Bit 0 takes priority over bit 1. If neither bit is set, Locale keeps its value. write()
      // calls this first, so saving can change this record's Locale as a side effect.
      Locale = LOCALE_DE;
    } else if (0 != (CPTTGui.CPlib.IdentLicenseeOptions & 0x00000002)) {
      Locale = LOCALE_EN;
    }
  }

  /**
   * Has a RIO Server address been stored into the parameter record?
   *
   * @return boolean
   */
  public boolean isRioServerAddrGiven() {
    // An empty string counts as no address. RioServerAddr must not be null, because length() is
    // called on it.
    if (0 < RioServerAddr.length()) {
      return (true);
    }
    return (false);
  }

  /**
   * Reads the attributes of a UserEngineClass block up to its closing brace.
   *
   * @return Errorcode
   */
  public Errorcode readUserEngineClassAttributes() {
     String name = "readUserEngineClassAttributes()";
     // The loop runs until a closing brace (OK) or end of file (SCAN_OR_PARSE_ERROR). Unknown
     // identifiers and symbols are logged, and scanning continues with the following symbol.
     GMLSymbol symbol = GMLScanner.nextSymbol();

     while (true) { // endless loop
       if (symbol.isIdentifier()) {
         if (symbol.isValueEqual("UserEntry")) {
           GMLScanner.acceptString(symbol);
           UECUserEntry = (String) symbol.getValue();
           GMLScanner.acceptEndOfLine();
         } else if (symbol.isValueEqual("CallUserEngine")) {
           GMLScanner.acceptString(symbol);
           // Only the exact string "true" gives true. "TRUE" or "yes" give false.
           if (symbol.getValue().equals("true")) {
             CallUserEngine = true;
           } else {
             CallUserEngine = false;
           }
           GMLScanner.acceptEndOfLine();
         } else {
           MessageLogger.Instance.
           printLn(name, MessageClass.ERROR,
               "Unknown identifier \"" + symbol.getValue() + "\"");
         }
       } else if (symbol.isClosingBrace()) {
         // The end of line after the brace is consumed, so the caller's loop resumes on the next
         // key.
         GMLScanner.acceptEndOfLine();
         return Errorcode.OK;
       } else if (symbol.isEndOfFile()) {
         return Errorcode.SCAN_OR_PARSE_ERROR;
       } else {
         MessageLogger.Instance.
         printLn(name, MessageClass.ERROR,
             "Unknown symbol \"" + symbol.getTokenCleartext() + "\"");
       }
       symbol = GMLScanner.nextSymbol();
     }
   }

  /**
   * Reads a PredefdRIOServer block up to its closing brace and stores
   * the server if it has a name.
   *
   * @return Errorcode
   */
  public Errorcode readPredefdRIOServer() {
    String name = "readPredefdRIOServer()";
    // Name set to null marks that no Name key has been seen. A block without a name is parsed but
    // not stored.
    CPTTPredefdRIOServer predefdRIOServer = new CPTTPredefdRIOServer();

    predefdRIOServer.Name = null; // indicator: Parsing not okay

    GMLSymbol symbol = GMLScanner.nextSymbol();
    while (true) { // endless loop
      if (symbol.isIdentifier()) {
        if (symbol.isValueEqual("Name")) {
          GMLScanner.acceptString(symbol);
          predefdRIOServer.Name = (String) symbol.getValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("Address")) {
          GMLScanner.acceptString(symbol);
          predefdRIOServer.Address = (String) symbol.getValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("PortNo")) {
          GMLScanner.acceptNumber(symbol);
          // The scanner yields a Long, and intValue() keeps only its low 32 bits. The same
          // conversion is used for every numeric key in this file.
          predefdRIOServer.PortNo = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("ConfigString")) {
          GMLScanner.acceptString(symbol);
          predefdRIOServer.ConfigString = (String) symbol.getValue();
          GMLScanner.acceptEndOfLine();
        } else {
          MessageLogger.Instance.
          printLn(name, MessageClass.ERROR,
              "Unknown identifier \"" + symbol.getValue() + "\"");
        }
      } else if (symbol.isClosingBrace()) {
        GMLScanner.acceptEndOfLine();
        if (predefdRIOServer.Name != null) {
          // put() replaces any existing server of the same name, so the last block in the file
          // wins.
          PredefdRIOServer.put(predefdRIOServer.Name, predefdRIOServer);
        }
        return Errorcode.OK;
      } else if (symbol.isEndOfFile()) {
        return Errorcode.SCAN_OR_PARSE_ERROR;
      } else {
        MessageLogger.Instance.printLn(name, MessageClass.ERROR,
            "Unknown symbol \"" + symbol.getTokenCleartext() + "\"");
      }
      symbol = GMLScanner.nextSymbol();
    }
  }

  /**
   * Reads the attributes of a Parameters block up to its closing brace.
   *
   * @return Errorcode
   */
  public Errorcode readParametersAttributes() {
    String name = "readParametersAttributes()";
    // Remembers the family so that a later Protocol key can be resolved within it. A family that
    // appears after Protocol has no effect.
    String protocolfamilyname = null;
    GMLSymbol symbol = GMLScanner.nextSymbol();

    while (true) { // endless loop
      if (symbol.isIdentifier()) {
        if (symbol.isValueEqual("Stationname")) {
          GMLScanner.acceptString(symbol);
          Stationname = (String) symbol.getValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("Protocolfamily")) {
          GMLScanner.acceptString(symbol);
          protocolfamilyname = (String) symbol.getValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("Protocol")) {
          // the protocol family is only taken into account if it
          // was read before the protocol
          GMLScanner.acceptString(symbol);
          if (protocolfamilyname != null) {
            // The lookup within the family comes first. If it fails, the protocol name is tried
            // alone, and a null result from both falls back to RAW_DATA below.
            Protocol = jCPComprot.normalize(protocolfamilyname, (String) symbol.getValue());
            if (Protocol == null) {
              Protocol = jCPComprot.normalize((String) symbol.getValue());
            }
          } else {
            Protocol = jCPComprot.normalize((String) symbol.getValue());
          }
          GMLScanner.acceptEndOfLine();
          if (Protocol == null) {
            Protocol = jCPComprot.RAW_DATA;
          }
          // This forced value can still be replaced by an IEC104COTFieldLength or legacy key later
          // in the block. write() emits IEC104COTFieldLength after Protocol, so a saved length of
          // 1 survives reload.
          if (Protocol == jCPComprot.IEC60870_5_104) {
            // enforce 2 bytes COTField on IEC104
            IEC104COTFieldLength = 2;
          }
        } else if (symbol.isValueEqual("PrivateExtension")) {
          GMLScanner.acceptString(symbol);
          // Normalizing here is what makes the reference comparison in the legacy COT branch work
          // for values loaded from a file.
          PrivateExtension = normalizePrivateExtension((String) symbol.getValue());
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("Parameter_InterLoopDelay")) {
          GMLScanner.acceptNumber(symbol);
          Parameter_InterLoopDelay = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("Parameter_nLoopsBeforeUpdate")) {
          GMLScanner.acceptNumber(symbol);
          Parameter_nLoopsBeforeUpdate = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("MessageViewDisplayMode")) {
          GMLScanner.acceptNumber(symbol);
          // Two numbers separated by a comma, e.g. "1, 4". This gives ViewModeEnum 1 and
          // ViewModeBits 4 | 2 = 6 once the TIME bit is ORed in.
          MsgViewModeNFilter.ViewModeEnum = (int) ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptComma();
          GMLScanner.acceptNumber(symbol);
          MsgViewModeNFilter.ViewModeBits = (int) ((Long) symbol.getValue()).intValue();
          MsgViewModeNFilter.ViewModeBits = MsgViewModeNFilter.ViewModeBits | VIEW_MODE_BIT_TIME;
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("MessageViewLlAddrFilter")) {
          GMLScanner.acceptString(symbol);
          MsgViewModeNFilter.LlAddrFilter = (String) symbol.getValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("MessageViewDisplayAddressFilter")) {
          // old format
          GMLScanner.acceptNumber(symbol);
          // The older numeric key is turned into the Level 1 filter string, e.g. 17 becomes "17".
          MsgViewModeNFilter.Lvl1AddrFilter = String.valueOf(((Long) symbol.getValue()).longValue());
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("MessageViewLvl1AddrFilter")) {
          GMLScanner.acceptString(symbol);
          MsgViewModeNFilter.Lvl1AddrFilter = (String) symbol.getValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("MessageViewLvl2AddrFilter")) {
          GMLScanner.acceptString(symbol);
          MsgViewModeNFilter.Lvl2AddrFilter = (String) symbol.getValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("MessageViewLvl3AddrFilter")) {
          GMLScanner.acceptString(symbol);
          MsgViewModeNFilter.Lvl3AddrFilter = (String) symbol.getValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("MessageViewLvl4AddrFilter")) {
          GMLScanner.acceptString(symbol);
          MsgViewModeNFilter.Lvl4AddrFilter = (String) symbol.getValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("MessageViewDisplayMessageFilter")) {
          GMLScanner.acceptNumber(symbol);
          MsgViewModeNFilter.FunctionTypeFilter = (int) ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("MessageColorCodingMode")) {
          GMLScanner.acceptNumber(symbol);
          MessageColorCodingMode = (int) ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("MaxObjectDBNamewidth")
            || symbol.isValueEqual("MaxObjectDbNamewidth")
            || symbol.isValueEqual("MaxDataObjDbNamewidth")) {
          // Three spellings fill the same field. write() uses the first.
          GMLScanner.acceptNumber(symbol);
          MaxDataObjDbNamewidth = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("MaxMessageStorageItems")) {
          GMLScanner.acceptNumber(symbol);
          MaxMessageStorageItems = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("LogLinkLayerMessage")) {
          GMLScanner.acceptString(symbol);
          if (symbol.getValue().equals("true")) {
            LogLinkLayerMessage = true;
          } else {
            LogLinkLayerMessage = false;
          }
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("LogCommErrors")) {
          GMLScanner.acceptString(symbol);
          if (symbol.getValue().equals("true")) {
            LogCommErrors = true;
          } else {
            LogCommErrors = false;
          }
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("CreateNoms")) {
          GMLScanner.acceptString(symbol);
          if (symbol.getValue().equals("true")) {
            CreateNoms = true;
          } else {
            CreateNoms = false;
          }
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("UsePCapIfAv") || symbol.isValueEqual("UsePcapIfAv")) {
          GMLScanner.acceptString(symbol);
          if (symbol.getValue().equals("true")) {
            UsePcapIfAv = true;
          } else {
            UsePcapIfAv = false;
          }
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("SerialCommunicationDeviceA")) {
          GMLScanner.acceptString(symbol);
          SerialCommunicationDeviceA = (String) symbol.getValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("SerialCommunicationDeviceABaudrate")) {
          GMLScanner.acceptNumber(symbol);
          SerialCommunicationDeviceABaudrate = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("SerialCommDevABitsParityNStops")) {
          GMLScanner.acceptString(symbol);
          SerialCommDevABitsParityNStops = (String) symbol.getValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("RTSMode")) {
          GMLScanner.acceptNumber(symbol);
          RTSMode = ((Long) symbol.getValue()).intValue();
          // A stored 0 is replaced by 2, the constructor default. Any other number, including
          // negative ones, is kept.
          if (0 == RTSMode) {
            RTSMode = 2;
          }
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("CTSMode")) {
          GMLScanner.acceptNumber(symbol);
          CTSMode = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("DTRMode")) {
          GMLScanner.acceptNumber(symbol);
          DTRMode = ((Long) symbol.getValue()).intValue();
          if (0 == DTRMode) {
            DTRMode = 2;
          }
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("DSRMode")) {
          GMLScanner.acceptNumber(symbol);
          DSRMode = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("SerialCommunicationDeviceB")) {
          GMLScanner.acceptString(symbol);
          SerialCommunicationDeviceB = (String) symbol.getValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("SerialCommunicationDeviceBBaudrate")) {
          GMLScanner.acceptNumber(symbol);
          SerialCommunicationDeviceBBaudrate = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("SerialCommDevBBitsParityNStops")) {
          GMLScanner.acceptString(symbol);
          SerialCommDevBBitsParityNStops = (String) symbol.getValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("ControlledStationAddress")
            || symbol.isValueEqual("NetworkServerIPAddress")) {
          GMLScanner.acceptString(symbol);
          // Either key name fills the server address. write() emits both with the same value, so
          // reloading gives one result whichever line comes last.
          NetworkServerIPAddress =  TextFormat.stringToInetAddress((String) symbol.getValue());
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("ControllingStationAddress")
            || symbol.isValueEqual("NetworkClientIPAddress")) {
          GMLScanner.acceptString(symbol);
          NetworkClientIPAddress =  TextFormat.stringToInetAddress((String) symbol.getValue());
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("NetworkAdapter")) {
          GMLScanner.acceptString(symbol);
          NetworkAdapter = (String) symbol.getValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("TimeOffset")) {
          // Sign handling done by hand: a minus symbol before the number makes it negative, e.g.
          // "- 60" or "-60" gives -60, depending on how the scanner splits the token.
          int noseq = 1;
          GMLSymbol theSymbol = GMLScanner.nextSymbol();
          if (theSymbol.isMinus()) {
            noseq = -1;
            theSymbol = GMLScanner.nextSymbol();
          }
          if (!theSymbol.isNumber()) {
            MessageLogger.Instance.printLn(name, MessageClass.ERROR,
                "Unexpected symbol \"" + theSymbol.getTokenCleartext() + "\"");
            // Returning here leaves the rest of the block, including its closing brace, unread.
            // read() does not check this return value and resumes its own loop on the next symbol.
            return Errorcode.SCAN_OR_PARSE_ERROR;
          } else {
            TimeOffset = ((Long) theSymbol.getValue()).intValue();
            TimeOffset = TimeOffset * noseq; // sign
          }
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("DelayAfterConnectionClosed")) {
          GMLScanner.acceptNumber(symbol);
          DelayAfterConnectionClosed = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("DisableLinkLayerEngine")) {
          GMLScanner.acceptString(symbol);
          if (symbol.getValue().equals("true")) {
            DisableLinkLayerEngine = true;
          } else {
            DisableLinkLayerEngine = false;
          }
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("InterFrameDelay")) {
          GMLScanner.acceptNumber(symbol);
          InterFrameDelay = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("CommGapTimeoutEnabled")) {
          GMLScanner.acceptString(symbol);
          if (symbol.getValue().equals("true")) {
            CommGapTimeoutEnabled = true;
          } else {
            CommGapTimeoutEnabled = false;
          }
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("CommGapTimeoutMultiplier")) {
          GMLScanner.acceptNumber(symbol);
          CommGapTimeoutMultiplier = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("MessageTimeoutMultiplier")) {
          GMLScanner.acceptNumber(symbol);
          MessageTimeoutMultiplier = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("LinkDownTimeoutMultiplier")) {
          GMLScanner.acceptNumber(symbol);
          LinkDownTimeoutMultiplier = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("WhoIsServer")) {
          GMLScanner.acceptNumber(symbol);
          WhoIsServer = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("MirrorWrites")) {
          // MirrorWrites, AutoEXRForCommands and AutoMirrorCommands all set the same flag, so
          // whichever appears last in the block decides it.
          GMLScanner.acceptString(symbol);
          if (symbol.getValue().equals("true")) {
            AutoMirrorCommands = true;
          } else {
            AutoMirrorCommands = false;
          }
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("AutoEXRForCommands")) {
          GMLScanner.acceptString(symbol);
          if (symbol.getValue().equals("true")) {
            AutoMirrorCommands = true;
          } else {
            AutoMirrorCommands = false;
          }
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("AutoMirrorCommands")) {
          GMLScanner.acceptString(symbol);
          if (symbol.getValue().equals("true")) {
            AutoMirrorCommands = true;
          } else {
            AutoMirrorCommands = false;
          }
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("TransmissionProcedure")) {
          GMLScanner.acceptNumber(symbol);
          TransmissionProcedure = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("DirectionBit")) {
          GMLScanner.acceptNumber(symbol);
          DirectionBit = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("LinkAddressLength")) {
          GMLScanner.acceptNumber(symbol);
          LinkAddressLength = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("LinkAddress")) {
          GMLScanner.acceptNumber(symbol);
          LinkAddress = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("MaxFrameLength")) {
          GMLScanner.acceptNumber(symbol);
          MaxFrameLength = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("CommonAddressLength")) {
          GMLScanner.acceptNumber(symbol);
          CommonAddressLength = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("InformationObjectAddressLength")) {
          GMLScanner.acceptNumber(symbol);
          InformationObjectAddressLength = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("IEC101COTFieldLength")) {
          GMLScanner.acceptNumber(symbol);
          // A direct assignment: the shared profile keeps its old COT length until
          // setIEC101COTFieldLength() or updateUECV3IEC101n4Profile() is called.
          IEC101COTFieldLength = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("SingleControlCharacter")) {
          GMLScanner.acceptNumber(symbol);
          SingleControlCharacter = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("UseSingleControlCharacter")) {
          GMLScanner.acceptString(symbol);
          if (symbol.getValue().equals("true")) {
            UseSingleControlCharacter = true;
          } else {
            UseSingleControlCharacter = false;
          }
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("TestLinkPeriod")) {
          GMLScanner.acceptNumber(symbol);
          TestLinkPeriod = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("ControlledStationPortNo")
            || symbol.isValueEqual("IEC104IPPortNo")) {
          // Either key sets the IEC 104 port. write() emits both names with the same number.
          GMLScanner.acceptNumber(symbol);
          IEC104IPPortNo = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("MaxAPDULength")) {
          GMLScanner.acceptNumber(symbol);
          MaxAPDULength = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("Timeout_t0")
            || symbol.isValueEqual("TimeOut_t0")) {
          // The timeout keys accept both "Timeout" and "TimeOut" spellings.
          GMLScanner.acceptNumber(symbol);
          Timeout_t0 = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("Timeout_t1")
            || symbol.isValueEqual("TimeOut_t1")) {
          GMLScanner.acceptNumber(symbol);
          Timeout_t1 = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("Timeout_t2")
            || symbol.isValueEqual("TimeOut_t2")) {
          GMLScanner.acceptNumber(symbol);
          Timeout_t2 = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("Timeout_t3")
            || symbol.isValueEqual("TimeOut_t3")) {
          GMLScanner.acceptNumber(symbol);
          Timeout_t3 = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("Parameter_k")) {
          GMLScanner.acceptNumber(symbol);
          Parameter_k = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("Parameter_w")) {
          GMLScanner.acceptNumber(symbol);
          Parameter_w = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("IEC104COTFieldLength")) {
          GMLScanner.acceptNumber(symbol);
          // This overrides the 2 forced by an earlier IEC 104 Protocol key, because keys are
          // applied in file order.
          IEC104COTFieldLength = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("Parameter_MaxSeqNo")) {
          GMLScanner.acceptNumber(symbol);
          Parameter_MaxSeqNo = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("ConnDisconnAction")) {
          GMLScanner.acceptString(symbol);
          if (symbol.getValue().equals("true")) {
            ConnDisconnAction = true;
          } else {
            ConnDisconnAction = false;
          }
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("Flag_ListenForServerAddressOnly")
            || symbol.isValueEqual("Flag_ListenForServerAddrOnly")) {
          // The long key name is the one write() emits. The short one matches the field name.
          GMLScanner.acceptString(symbol);
          if (symbol.getValue().equals("true")) {
            Flag_ListenForServerAddrOnly = true;
          } else {
            Flag_ListenForServerAddrOnly = false;
          }
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("Flag_BindToClientAddr")) {
          GMLScanner.acceptString(symbol);
          if (symbol.getValue().equals("true")) {
            Flag_BindToClientAddr = true;
          } else {
            Flag_BindToClientAddr = false;
          }
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("AutoACTCONnACTTERMForControls")) {
          GMLScanner.acceptString(symbol);
          if (symbol.getValue().equals("true")) {
            AutoACTCONnACTTERMForControls = true;
          } else {
            AutoACTCONnACTTERMForControls = false;
          }
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("InvokeQualMsgLst")) {
          GMLScanner.acceptString(symbol);
          if (symbol.getValue().equals("true")) {
            InvokeQualMsgLst = true;
          } else {
            InvokeQualMsgLst = false;
          }
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("StructuredLAFormat")) {
          GMLScanner.acceptString(symbol);
          StructuredLAFormat = (String) symbol.getValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("StructuredCAFormat")) {
          GMLScanner.acceptString(symbol);
          StructuredCAFormat = (String) symbol.getValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("StructuredIOAFormat")) {
          GMLScanner.acceptString(symbol);
          StructuredIOAFormat = (String) symbol.getValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("AutoPOSACKnREMOPForControls")) {
          GMLScanner.acceptString(symbol);
          if (symbol.getValue().equals("true")) {
            AutoPOSACKnREMOPForControls = true;
          } else {
            AutoPOSACKnREMOPForControls = false;
          }
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("IEC60870_5_103PrivFUNINFClrtxtFile")) {
          GMLScanner.acceptString(symbol);
          IEC60870_5_103PrivFUNINFClrtxtFile = (String) symbol.getValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("IEC10xLLStartupProc")) {
          GMLScanner.acceptNumber(symbol);
          IEC10xLLStartupProc = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("IEC61850IPPortNo")) {
          GMLScanner.acceptNumber(symbol);
          IEC61850IPPortNo = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("SourceAddress")) {
          GMLScanner.acceptNumber(symbol);
          SourceAddress = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("DestinationAddress")) {
          GMLScanner.acceptNumber(symbol);
          DestinationAddress = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("DNP3StationIPProtocol")
            || symbol.isValueEqual("DNP3IPProtocol")) {
          GMLScanner.acceptString(symbol);
          DNP3IPProtocol = (String) symbol.getValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("DNP3StationPortNo")
            || symbol.isValueEqual("DNP3IPPortNo")) {
          GMLScanner.acceptNumber(symbol);
          DNP3IPPortNo = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("Timeout_Response")) {
          GMLScanner.acceptNumber(symbol);
          Timeout_Response = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("MaxRetries")) {
          GMLScanner.acceptNumber(symbol);
          MaxRetries = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("AutoCONFIRM")) {
          GMLScanner.acceptString(symbol);
          if (symbol.getValue().equals("true")) {
            AutoCONFIRM = true;
          } else {
            AutoCONFIRM = false;
          }
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("TransmissionMode")) {
          GMLScanner.acceptNumber(symbol);
          TransmissionMode = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("SlaveAddress")) {
          GMLScanner.acceptNumber(symbol);
          SlaveAddress = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("AutoGenResponseMessageList")) {
          GMLScanner.acceptString(symbol);
          if (symbol.getValue().equals("true")) {
            AutoGenResponseMessageList = true;
          } else {
            AutoGenResponseMessageList = false;
          }
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("MODBUSTCPIPPortNo")) {
          GMLScanner.acceptNumber(symbol);
          MODBUSTCPIPPortNo = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("RTUNo")) {
          GMLScanner.acceptNumber(symbol);
          RTUNo = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("RouterRTUNo")) {
          GMLScanner.acceptNumber(symbol);
          RouterRTUNo = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("WhichRP57x")) {
          GMLScanner.acceptNumber(symbol);
          WhichRP57x = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("TG809COMNo")) {
          GMLScanner.acceptNumber(symbol);
          TG809COMNo = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("TG809LlStartupProc")) {
          GMLScanner.acceptNumber(symbol);
          TG809LlStartupProc = ((Long) symbol.getValue()).intValue();
          // Any value except 1 is clamped to 0, e.g. 5 becomes 0, so the field always indexes one
          // of the two startup codes.
          if (1 != TG809LlStartupProc) {
            TG809LlStartupProc = TG809_LL_STARTUP_PROC_READ_EVENT_DATA;
          }
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("SsiIpPortNo")) {
          GMLScanner.acceptNumber(symbol);
          SsiIpPortNo = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("FepTcpPortNo")) {
          GMLScanner.acceptNumber(symbol);
          FepTcpPortNo = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("RawdataNetIPProtocol")) {
          GMLScanner.acceptString(symbol);
          RawdataNetIPProtocol = (String) symbol.getValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("RawdataNetIPPortNo")) {
          GMLScanner.acceptNumber(symbol);
          RawdataNetIPPortNo = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("RioServerAddress")
            || symbol.isValueEqual("RIOServerAddress")) {
          // Both capitalizations are accepted. write() uses the all-capital "RIO" form.
          GMLScanner.acceptString(symbol);
          RioServerAddr = (String) symbol.getValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("RioServerPortNo")
            || symbol.isValueEqual("RIOServerPortNo")) {
          GMLScanner.acceptNumber(symbol);
          RioServerPortNo = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("RioServerConfigString")
            || symbol.isValueEqual("RIOServerConfigString")) {
          GMLScanner.acceptString(symbol);
          RioServerConfigString = (String) symbol.getValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("CauseOfTransmissionFieldLength")) {
          // legacy key
          GMLScanner.acceptNumber(symbol);
          // The legacy single length always sets the IEC 101 length. It reaches the IEC 104 length
          // only when PrivateExtension is the RWEnet constant object; otherwise IEC 104 gets 2.
          // The check depends on a PrivateExtension key appearing earlier in the block.
          IEC101COTFieldLength = ((Long) symbol.getValue()).intValue();
          if (PrivateExtension == PRIV_EXT_RWENET) {
            IEC104COTFieldLength = ((Long) symbol.getValue()).intValue();
          } else {
            // enforce 2 bytes COTField on IEC104
            IEC104COTFieldLength = 2;
          }
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("EngineDiagnosisLevel")) {
          // legacy key, value is ignored
          GMLScanner.acceptNumber(symbol);
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("CommunicationDiagnosisLevel")) {
          // legacy key, value is ignored
          GMLScanner.acceptNumber(symbol);
          GMLScanner.acceptEndOfLine();
        } else {
          // Only the identifier is logged. Its value and end of line are then met as further
          // symbols by the loop, and any that are not identifiers are reported as unknown symbols.
          MessageLogger.Instance.
          printLn(name, MessageClass.ERROR,
              "Unknown identifier \"" + symbol.getValue() + "\"");
        }
      } else if (symbol.isClosingBrace()) {
        GMLScanner.acceptEndOfLine();
        // The Parameters block ends here. read() continues with the top-level keys that follow.
        return Errorcode.OK;
      } else if (symbol.isEndOfFile()) {
        return Errorcode.SCAN_OR_PARSE_ERROR;
      } else {
        MessageLogger.Instance.
        printLn(name, MessageClass.ERROR,
            "Unknown symbol \"" + symbol.getTokenCleartext() + "\"");
      }
      symbol = GMLScanner.nextSymbol();
    }
  }

    /**
   * Reads a SendTelegram block up to its closing brace; its content is skipped.
   *
   * @return Errorcode
   */
  public Errorcode readSendMessageAttributes() {
    String name = "readSendMessageAttributes()";
    GMLSymbol symbol = GMLScanner.nextSymbol();

    while (true) { // endless loop
      if (symbol.isIdentifier()) {
        // The string value is accepted and discarded, so SendTelegram blocks are skipped without
        // changing any field.
        if (symbol.isValueEqual("QuickTelegram")) {
          GMLScanner.acceptString(symbol);
          GMLScanner.acceptEndOfLine();
        } else {
          MessageLogger.Instance.
          printLn(name, MessageClass.ERROR,
              "Unknown identifier \"" + symbol.getValue() + "\"");
        }
      } else if (symbol.isClosingBrace()) {
        GMLScanner.acceptEndOfLine();
        return Errorcode.OK;
      } else if (symbol.isEndOfFile()) {
        return Errorcode.SCAN_OR_PARSE_ERROR;
      } else {
        MessageLogger.Instance.
        printLn(name, MessageClass.ERROR,
            "Unknown symbol \"" + symbol.getTokenCleartext() + "\"");
      }
      symbol = GMLScanner.nextSymbol();
    }
  }

  /**
   * Reads the Parameters from file.
   * @param PathNFilename The file the parameter was stored in.
   * @return Errorcode
   */
  public Errorcode read(String PathNFilename) {
    String name = "read()";
    Errorcode error;
    // The scanner is static and shared. Every later exit from read() on end of file or error
    // closes it, except exits from inside the nested block readers.
    if ((error = GMLScanner.openFrom(PathNFilename)) != Errorcode.OK) {
      return error;
    }

    GMLSymbol symbol = GMLScanner.nextSymbol();
    while (true) { // endless loop
      if (symbol.isIdentifier()) {
        if (symbol.isValueEqual("Filestructure")) {
          GMLScanner.acceptString(symbol);
          GMLScanner.acceptEndOfLine();
          // On a mismatch the fields already loaded stay changed, the scanner is closed and
          // PathNFilename keeps its old value.
          if (!symbol.isValueEqual(GML_FILESTRUCTURE_CPTT_PARAMETERS_1)) {
            MessageLogger.Instance.
            printLn(name, MessageClass.ERROR,
                "Unknown Filestructure \"" + symbol.getValue() + "\"");
            GMLScanner.close();
            return Errorcode.SCAN_OR_PARSE_ERROR;
          }
        } else if (symbol.isValueEqual("Locale")) {
          GMLScanner.acceptString(symbol);
          Locale = normalizeLocale((String) symbol.getValue());
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("MainFRM")) {
          GMLScanner.acceptOpeningBrace();
          GMLScanner.acceptEndOfLine();
          GMLScanner.acceptIdentifier(symbol);
          // "Maximized" must be the first identifier in the block. Its absence does not clear the
          // flag.
          if (symbol.isValueEqual("Maximized")) {
            MainFRM_Maximized = true;
            GMLScanner.acceptEndOfLine();
            symbol = GMLScanner.nextSymbol();
          }
          // Each coordinate may carry a minus sign, e.g. "Location -8, 20" gives x = -8 and y =
          // 20.
          if (symbol.isIdentifier() && symbol.isValueEqual("Location")) {
            GMLSymbol theSymbol = GMLScanner.nextSymbol();
            int noseq = 1;
            if (theSymbol.isMinus()) {
              noseq = -1;
              theSymbol = GMLScanner.nextSymbol();
            }
            // A bad location aborts read() with SCAN_OR_PARSE_ERROR. The scanner is closed and
            // PathNFilename is not updated.
            if (!theSymbol.isNumber()) {
              MessageLogger.Instance.printLn(name, MessageClass.ERROR,
                  "Unexpected symbol \"" + theSymbol.getTokenCleartext() + "\"");
              GMLScanner.close();
              return Errorcode.SCAN_OR_PARSE_ERROR;
            } else {
              MainFRM_Location.x = ((Long) theSymbol.getValue()).intValue();
              MainFRM_Location.x = MainFRM_Location.x * noseq; // sign
            }
            GMLScanner.acceptComma();
            theSymbol = GMLScanner.nextSymbol();
            noseq = 1;
            if (theSymbol.isMinus()) {
              noseq = -1;
              theSymbol = GMLScanner.nextSymbol();
            }
            if (!theSymbol.isNumber()) {
              MessageLogger.Instance.printLn(name, MessageClass.ERROR,
                  "Unexpected symbol \"" + theSymbol.getTokenCleartext() + "\"");
              GMLScanner.close();
              return Errorcode.SCAN_OR_PARSE_ERROR;
            } else {
              MainFRM_Location.y = ((Long) theSymbol.getValue()).intValue();
              MainFRM_Location.y = MainFRM_Location.y * noseq; // sign
            }
            GMLScanner.acceptEndOfLine();
            symbol = GMLScanner.nextSymbol();
            // Any identifier is accepted as the size key, not only "Size". Width and height are
            // plain numbers with no sign handling.
            if (symbol.isIdentifier()) {
              GMLScanner.acceptNumber(symbol);
              MainFRM_Size.width = (int) ((Long) symbol.getValue()).intValue();
              GMLScanner.acceptComma();
              GMLScanner.acceptNumber(symbol);
              MainFRM_Size.height = (int) ((Long) symbol.getValue()).intValue();
              GMLScanner.acceptEndOfLine();
            }
            GMLScanner.acceptClosingBrace();
          } else if (symbol.isClosingBrace()) {
            // ok
          } else {
            MessageLogger.Instance.
            printLn(name, MessageClass.ERROR,
                "Unexpected symbol \"" + symbol.getTokenCleartext() + "\"");
          }
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("MainWindowView")) {
          GMLScanner.acceptIdentifier(symbol);
          // Any identifier other than DataObjectView selects the message view.
          if (symbol.isValueEqual("DataObjectView")) {
            MainWindowView = MAIN_WINDOW_VIEW_DATA_OBJECT_VIEW;
          } else {
            MainWindowView = MAIN_WINDOW_VIEW_MESSAGE_VIEW;
          }
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("MessageViewFontsize")) {
          GMLScanner.acceptNumber(symbol);
          MessageViewFontsize = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("LastUsedMLGFileDirectory")) {
          GMLScanner.acceptString(symbol);
          LastUsedMLGFileDirectory = (String) symbol.getValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("LastUsedMLSFileDirectory")) {
          GMLScanner.acceptString(symbol);
          LastUsedMLSFileDirectory = (String) symbol.getValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("LastUsedCPTTFileDirectory")) {
          GMLScanner.acceptString(symbol);
          LastUsedCPTTFileDirectory = (String) symbol.getValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("LastUsedObjectDBPathNFilename")
        || symbol.isValueEqual("LastUsedObjectDbPathNFilename")
        || symbol.isValueEqual("LastUsedDataObjDbPathNFilename")) {
          // Three spellings fill the same field. write() emits the first.
          GMLScanner.acceptString(symbol);
          LastUsedDataObjDbPathNFilename = (String) symbol.getValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("LastUsedDataObjDbEncoding")) {
          GMLScanner.acceptNumber(symbol);
          LastUsedDataObjDbEncoding = ((Long) symbol.getValue()).intValue();
          GMLScanner.acceptEndOfLine();
        } else if (symbol.isValueEqual("UserEngineClass")) {
          GMLScanner.acceptOpeningBrace();
          GMLScanner.acceptEndOfLine();
          // The nested reader consumes the block through its closing brace. Its Errorcode is not
          // checked, so a failure there does not stop read().
          readUserEngineClassAttributes();
        } else if (symbol.isValueEqual("PredefdRioServer")
            || symbol.isValueEqual("PredefdRIOServer")) {
          GMLScanner.acceptOpeningBrace();
          GMLScanner.acceptEndOfLine();
          readPredefdRIOServer();
        } else if (symbol.isValueEqual("Parameters")) {
          GMLScanner.acceptOpeningBrace();
          GMLScanner.acceptEndOfLine();
          readParametersAttributes();
        } else if (symbol.isValueEqual("SendTelegram")) {
          GMLScanner.acceptOpeningBrace();
          GMLScanner.acceptEndOfLine();
          readSendMessageAttributes();
        } else if (symbol.isValueEqual("TelegramList")
            || symbol.isValueEqual("MessageList")) {
          GMLScanner.acceptString(symbol);
          // The list object reads its own content from the shared scanner, starting at its
          // position after the name string.
          CPTTMetaMessageList listMsg = new CPTTMetaMessageList((String) symbol.getValue());
          if (listMsg.read() == Errorcode.OK) {
            // testNPut() returns false for a name already stored. The new list then replaces the
            // old one, with a warning logged.
            if (CPTTGui.MessageListStorage.testNPut(listMsg) == false) {
              // List already in database
              MessageLogger.Instance.printLn(name, MessageClass.WARNING,
                  "Message list \"" + listMsg.getListname() + "\" "
                  + "already defined; Old overwritten");
              CPTTGui.MessageListStorage.put(listMsg.getListname(), listMsg);
            }
          } else {
            MessageLogger.Instance.
            printLn(name, MessageClass.ERROR,
                "Error parsing Message List \"" + listMsg.getListname());
          }
        } else {
          MessageLogger.Instance.
          printLn(name, MessageClass.ERROR,
              "Unknown identifier \"" + symbol.getValue() + "\"");
        }
      } else if (symbol.isEndOfFile()) {
        // End of file is the only successful exit. Only here is PathNFilename set, using the
        // parameter that shadows the field.
        GMLScanner.close();
        this.PathNFilename = PathNFilename;
        return Errorcode.OK;
      } else {
        MessageLogger.Instance.printLn(name, MessageClass.ERROR,
            "Unknown symbol \"" + symbol.getTokenCleartext() + "\"");
      }
      symbol = GMLScanner.nextSymbol();
    }
  }

  /**
   * Writes the Parameters to file.
   * @param PathNFilename path and filename of the file to write into.
   * @return Errorcode
   */
  public Errorcode write(String PathNFilename) {
    BufferedWriter out;
    Enumeration enumer;
    CPTTPredefdRIOServer predefdRIOServer;

    // The licensee options are applied before writing, so the saved Locale reflects them and this
    // object's Locale is changed too.
    enforceIdentLicenseeOptions();
    try {
      // FileWriter truncates an existing file. If opening fails, nothing is written and
      // CANNOT_WRITE_FILE is returned.
      out = new BufferedWriter(new FileWriter(PathNFilename));
    } catch (Exception e) {
      return Errorcode.CANNOT_WRITE_FILE;
    }

    try {
      out.write("Filestructure\t\t\t\t\"" + GML_FILESTRUCTURE_CPTT_PARAMETERS_1 + "\"");
      out.newLine();
      out.write("Locale\t\t\t\t\t\"" + Locale + "\"");
      out.newLine();
      out.write("MainFRM {");
      out.newLine();
      // The current state of the live main frame decides the Maximized line, not
      // MainFRM_Maximized.
      if (AWTHelper.isFrameMaximized(CPTTGui.MainFRM)) {
        out.write("\tMaximized");
        out.newLine();
      }
      out.write("\tLocation\t\t\t" + MainFRM_Location.x + ", " + MainFRM_Location.y);
      out.newLine();
      out.write("\tSize\t\t\t\t" + MainFRM_Size.width + ", " + MainFRM_Size.height);
      out.newLine();
      out.write("}");
      out.newLine();
      out.write("MainWindowView\t\t\t\t");
      if (MAIN_WINDOW_VIEW_DATA_OBJECT_VIEW == MainWindowView) {
        out.write("DataObjectView");
      } else {
        out.write("MessageView");
      }
      out.newLine();
      out.write("MessageViewFontsize\t\t\t" + MessageViewFontsize + "");
      out.newLine();
      // Null directories are left out entirely, so reading the file back keeps whatever value the
      // record already held for them.
      if (LastUsedMLGFileDirectory != null) {
        out.write("LastUsedMLGFileDirectory\t\t\"" + GMLScanner.encodeString(LastUsedMLGFileDirectory) + "\"");
        out.newLine();
      }
      if (LastUsedMLSFileDirectory != null) {
        out.write("LastUsedMLSFileDirectory\t\t\"" + GMLScanner.encodeString(LastUsedMLSFileDirectory) + "\"");
        out.newLine();
      }
      if (LastUsedCPTTFileDirectory != null) {
        out.write("LastUsedCPTTFileDirectory\t\t\"" + GMLScanner.encodeString(LastUsedCPTTFileDirectory) + "\"");
        out.newLine();
      }
      if (LastUsedDataObjDbPathNFilename != null) {
        // The path is saved under its oldest accepted key name, and the encoding only alongside
        // it.
        out.write("LastUsedObjectDBPathNFilename\t\t\"" + GMLScanner.encodeString(LastUsedDataObjDbPathNFilename) + "\"");
        out.newLine();
        out.write("LastUsedDataObjDbEncoding\t\t" + LastUsedDataObjDbEncoding + "");
        out.newLine();
      }
      out.write("UserEngineClass {");
      out.newLine();
      out.write("\tUserEntry\t\t\t\t\"" + GMLScanner.encodeString(UECUserEntry) + "\"");
      out.newLine();
      out.write("\tCallUserEngine\t\t\t\t\"" + this.CallUserEngine + "\"");
      out.newLine();
      out.write("}");
      out.newLine();
      // All predefined Rio Servers
      for (enumer = PredefdRIOServer.elements(); enumer.hasMoreElements();) {
        out.write("PredefdRIOServer {");
        out.newLine();
        predefdRIOServer = (CPTTPredefdRIOServer) enumer.nextElement();
        out.write("\tName\t\t\t\t\t\"" + GMLScanner.encodeString(predefdRIOServer.Name) + "\"");
        out.newLine();
        out.write("\tAddress\t\t\t\t\t\"" + GMLScanner.encodeString(predefdRIOServer.Address) + "\"");
        out.newLine();
        out.write("\tPortNo\t\t\t\t\t" + predefdRIOServer.PortNo);
        out.newLine();
        out.write("\tConfigString\t\t\t\t\"" + GMLScanner.encodeString(predefdRIOServer.ConfigString) + "\"");
        out.newLine();
        out.write("}");
        out.newLine();
      }
      // Station parameters
      out.write("Parameters {");
      out.newLine();
      out.write("\tStationname\t\t\t\t\"" + GMLScanner.encodeString(Stationname) + "\"");
      out.newLine();
      // Protocolfamily comes before Protocol because readParametersAttributes() uses the family
      // only if it has already been read.
      out.write("\tProtocolfamily\t\t\t\t\"" + GMLScanner.encodeString(Protocol.getFamilyname()) + "\"");
      out.newLine();
      out.write("\tProtocol\t\t\t\t\"" + GMLScanner.encodeString(Protocol.getNameLegacy()) + "\"");
      out.newLine();
      out.write("\tPrivateExtension\t\t\t\"" + GMLScanner.encodeString(PrivateExtension) + "\"");
      out.newLine();
      out.write("\tSerialCommunicationDeviceA\t\t\"" + GMLScanner.encodeString(SerialCommunicationDeviceA) + "\"");
      out.newLine();
      out.write("\tSerialCommunicationDeviceABaudrate\t" + SerialCommunicationDeviceABaudrate + "");
      out.newLine();
      out.write("\tSerialCommDevABitsParityNStops\t\t\""
          + GMLScanner.encodeString(SerialCommDevABitsParityNStops) + "\"");
      out.newLine();
      out.write("\tRTSMode\t\t\t\t\t" + RTSMode + "");
      out.newLine();
      out.write("\tCTSMode\t\t\t\t\t" + CTSMode + "");
      out.newLine();
      out.write("\tDTRMode\t\t\t\t\t" + DTRMode + "");
      out.newLine();
      out.write("\tDSRMode\t\t\t\t\t" + DSRMode + "");
      out.newLine();
      out.write("\tSerialCommunicationDeviceB\t\t\"" + GMLScanner.encodeString(SerialCommunicationDeviceB) + "\"");
      out.newLine();
      out.write("\tSerialCommunicationDeviceBBaudrate\t" + SerialCommunicationDeviceBBaudrate + "");
      out.newLine();
      out.write("\tSerialCommDevBBitsParityNStops\t\t\""
          + GMLScanner.encodeString(SerialCommDevBBitsParityNStops) + "\"");
      out.newLine();
      out.write("\tControlledStationAddress\t\t\""
          + TextFormat.unsignByteToString(NetworkServerIPAddress[0]) + "."
          + TextFormat.unsignByteToString(NetworkServerIPAddress[1]) + "."
          + TextFormat.unsignByteToString(NetworkServerIPAddress[2]) + "."
          + TextFormat.unsignByteToString(NetworkServerIPAddress[3]) + "\"");
      out.newLine();
      out.write("\tNetworkServerIPAddress\t\t\t\""
          + TextFormat.unsignByteToString(NetworkServerIPAddress[0]) + "."
          + TextFormat.unsignByteToString(NetworkServerIPAddress[1]) + "."
          + TextFormat.unsignByteToString(NetworkServerIPAddress[2]) + "."
          + TextFormat.unsignByteToString(NetworkServerIPAddress[3]) + "\"");
      out.newLine();
      out.write("\tControllingStationAddress\t\t\""
          + TextFormat.unsignByteToString(NetworkClientIPAddress[0]) + "."
          + TextFormat.unsignByteToString(NetworkClientIPAddress[1]) + "."
          + TextFormat.unsignByteToString(NetworkClientIPAddress[2]) + "."
          + TextFormat.unsignByteToString(NetworkClientIPAddress[3]) + "\"");
      out.newLine();
      out.write("\tNetworkClientIPAddress\t\t\t\""
          + TextFormat.unsignByteToString(NetworkClientIPAddress[0]) + "."
          + TextFormat.unsignByteToString(NetworkClientIPAddress[1]) + "."
          + TextFormat.unsignByteToString(NetworkClientIPAddress[2]) + "."
          + TextFormat.unsignByteToString(NetworkClientIPAddress[3]) + "\"");
      out.newLine();
      out.write("\tNetworkAdapter\t\t\t\t\"" + GMLScanner.encodeString(NetworkAdapter) + "\"");
      out.newLine();
      out.write("\tTimeOffset\t\t\t\t" + TimeOffset + "");
      out.newLine();
      out.write("\tDelayAfterConnectionClosed\t\t" + DelayAfterConnectionClosed + "");
      out.newLine();
      out.write("\tInterFrameDelay\t\t\t\t" + InterFrameDelay + "");
      out.newLine();
      out.write("\tCommGapTimeoutEnabled\t\t\t\"" + CommGapTimeoutEnabled + "\"");
      out.newLine();
      out.write("\tCommGapTimeoutMultiplier\t\t" + CommGapTimeoutMultiplier + "");
      out.newLine();
      out.write("\tMessageTimeoutMultiplier\t\t" + MessageTimeoutMultiplier + "");
      out.newLine();
      out.write("\tLinkDownTimeoutMultiplier\t\t" + LinkDownTimeoutMultiplier + "");
      out.newLine();
      out.write("\tDisableLinkLayerEngine\t\t\t\"" + DisableLinkLayerEngine + "\"");
      out.newLine();
      out.write("\tWhoIsServer\t\t\t\t" + WhoIsServer);
      out.newLine();
      out.write("\tAutoMirrorCommands\t\t\t\"" + AutoMirrorCommands + "\"");
      out.newLine();
      out.write("\tTransmissionProcedure\t\t\t" + TransmissionProcedure + "");
      out.newLine();
      out.write("\tDirectionBit\t\t\t\t" + DirectionBit + "");
      out.newLine();
      out.write("\tLinkAddressLength\t\t\t" + LinkAddressLength + "");
      out.newLine();
      out.write("\tLinkAddress\t\t\t\t" + LinkAddress + "");
      out.newLine();
      out.write("\tMaxFrameLength\t\t\t\t" + MaxFrameLength + "");
      out.newLine();
      out.write("\tCommonAddressLength\t\t\t" + CommonAddressLength + "");
      out.newLine();
      out.write("\tInformationObjectAddressLength\t\t" + InformationObjectAddressLength + "");
      out.newLine();
      out.write("\tIEC101COTFieldLength\t\t\t" + IEC101COTFieldLength + "");
      out.newLine();
      out.write("\tSingleControlCharacter\t\t\t" + SingleControlCharacter + "");
      out.newLine();
      out.write("\tUseSingleControlCharacter\t\t\"" + UseSingleControlCharacter + "\"");
      out.newLine();
      out.write("\tTestLinkPeriod\t\t\t\t" + TestLinkPeriod + "");
      out.newLine();
      // The port is saved under both keys that read() maps to IEC104IPPortNo.
      out.write("\tControlledStationPortNo\t\t\t" + IEC104IPPortNo + "");
      out.newLine();
      out.write("\tIEC104IPPortNo\t\t\t\t" + IEC104IPPortNo + "");
      out.newLine();
      out.write("\tMaxAPDULength\t\t\t\t" + MaxAPDULength + "");
      out.newLine();
      out.write("\tTimeout_t0\t\t\t\t" + Timeout_t0 + "");
      out.newLine();
      out.write("\tTimeout_t1\t\t\t\t" + Timeout_t1 + "");
      out.newLine();
      out.write("\tTimeout_t2\t\t\t\t" + Timeout_t2 + "");
      out.newLine();
      out.write("\tTimeout_t3\t\t\t\t" + Timeout_t3 + "");
      out.newLine();
      out.write("\tParameter_k\t\t\t\t" + Parameter_k + "");
      out.newLine();
      out.write("\tParameter_w\t\t\t\t" + Parameter_w + "");
      out.newLine();
      out.write("\tIEC104COTFieldLength\t\t\t" + IEC104COTFieldLength + "");
      out.newLine();
      out.write("\tParameter_MaxSeqNo\t\t\t" + Parameter_MaxSeqNo + "");
      out.newLine();
      out.write("\tConnDisconnAction\t\t\t\"" + ConnDisconnAction + "\"");
      out.newLine();
      out.write("\tFlag_ListenForServerAddressOnly\t\t\"" + Flag_ListenForServerAddrOnly + "\"");
      out.newLine();
      out.write("\tFlag_BindToClientAddr\t\t\"" + Flag_BindToClientAddr + "\"");
      out.newLine();
      out.write("\tParameter_InterLoopDelay\t\t" + Parameter_InterLoopDelay + "");
      out.newLine();
      out.write("\tParameter_nLoopsBeforeUpdate\t\t" + Parameter_nLoopsBeforeUpdate + "");
      out.newLine();
      // The bits are saved as stored. On reload the TIME bit is ORed in again, whatever value was
      // saved.
      out.write("\tMessageViewDisplayMode\t\t\t" + MsgViewModeNFilter.ViewModeEnum + ", " + MsgViewModeNFilter.ViewModeBits
          + "");
      out.newLine();
      out.write("\tMessageViewLlAddrFilter\t\t\t\""
          + GMLScanner.encodeString(MsgViewModeNFilter.LlAddrFilter) + "\"");
      out.newLine();
      out.write("\tMessageViewLvl1AddrFilter\t\t\""
          + GMLScanner.encodeString(MsgViewModeNFilter.Lvl1AddrFilter) + "\"");
      out.newLine();
      out.write("\tMessageViewLvl2AddrFilter\t\t\""
          + GMLScanner.encodeString(MsgViewModeNFilter.Lvl2AddrFilter) + "\"");
      out.newLine();
      out.write("\tMessageViewLvl3AddrFilter\t\t\""
          + GMLScanner.encodeString(MsgViewModeNFilter.Lvl3AddrFilter) + "\"");
      out.newLine();
      out.write("\tMessageViewLvl4AddrFilter\t\t\""
          + GMLScanner.encodeString(MsgViewModeNFilter.Lvl4AddrFilter) + "\"");
      out.newLine();
      out.write("\tMessageViewDisplayMessageFilter\t\t" + MsgViewModeNFilter.FunctionTypeFilter + "");
      out.newLine();
      out.write("\tMessageColorCodingMode\t\t\t" + MessageColorCodingMode + "");
      out.newLine();
      out.write("\tMaxObjectDBNamewidth\t\t\t" + MaxDataObjDbNamewidth + "");
      out.newLine();
      out.write("\tMaxMessageStorageItems\t\t\t" + MaxMessageStorageItems + "");
      out.newLine();
      out.write("\tLogLinkLayerMessage\t\t\t\"" + LogLinkLayerMessage + "\"");
      out.newLine();
      out.write("\tLogCommErrors\t\t\t\t\"" + LogCommErrors + "\"");
      out.newLine();
      out.write("\tCreateNoms\t\t\t\t\"" + CreateNoms + "\"");
      out.newLine();
      // Both spellings carry the same value, so either line can set UsePcapIfAv on reload.
      out.write("\tUsePCapIfAv\t\t\t\t\"" + UsePcapIfAv + "\"");
      out.newLine();
      out.write("\tUsePcapIfAv\t\t\t\t\"" + UsePcapIfAv + "\"");
      out.newLine();
      out.write("\tAutoACTCONnACTTERMForControls\t\t\"" + AutoACTCONnACTTERMForControls + "\"");
      out.newLine();
      out.write("\tInvokeQualMsgLst\t\t\t\"" + InvokeQualMsgLst + "\"");
      out.newLine();
      out.write("\tStructuredLAFormat\t\t\t\"" + GMLScanner.encodeString(StructuredLAFormat) + "\"");
      out.newLine();
      out.write("\tStructuredCAFormat\t\t\t\"" + GMLScanner.encodeString(StructuredCAFormat) + "\"");
      out.newLine();
      out.write("\tStructuredIOAFormat\t\t\t\"" + GMLScanner.encodeString(StructuredIOAFormat) + "\"");
      out.newLine();
      out.write("\tAutoPOSACKnREMOPForControls\t\t\"" + AutoPOSACKnREMOPForControls + "\"");
      out.newLine();
      out.write("\tIEC60870_5_103PrivFUNINFClrtxtFile\t\""
          + GMLScanner.encodeString(IEC60870_5_103PrivFUNINFClrtxtFile) + "\"");
      out.newLine();
      out.write("\tIEC10xLLStartupProc\t\t\t" + IEC10xLLStartupProc);
      out.newLine();
      out.write("\tIEC61850IPPortNo\t\t\t" + IEC61850IPPortNo + "");
      out.newLine();
      out.write("\tSourceAddress\t\t\t\t" + SourceAddress + "");
      out.newLine();
      out.write("\tDestinationAddress\t\t\t" + DestinationAddress + "");
      out.newLine();
      // The DNP3 protocol and port each appear under both key names that read() accepts.
      out.write("\tDNP3StationIPProtocol\t\t\t\"" + GMLScanner.encodeString(DNP3IPProtocol) + "\"");
      out.newLine();
      out.write("\tDNP3IPProtocol\t\t\t\t\"" + GMLScanner.encodeString(DNP3IPProtocol) + "\"");
      out.newLine();
      out.write("\tDNP3StationPortNo\t\t\t" + DNP3IPPortNo + "");
      out.newLine();
      out.write("\tDNP3IPPortNo\t\t\t\t" + DNP3IPPortNo + "");
      out.newLine();
      out.write("\tTimeout_Response\t\t\t" + Timeout_Response + "");
      out.newLine();
      out.write("\tMaxRetries\t\t\t\t" + MaxRetries + "");
      out.newLine();
      out.write("\tAutoCONFIRM\t\t\t\t\"" + AutoCONFIRM + "\"");
      out.newLine();
      out.write("\tTransmissionMode\t\t\t" + TransmissionMode + "");
      out.newLine();
      out.write("\tSlaveAddress\t\t\t\t" + SlaveAddress + "");
      out.newLine();
      out.write("\tAutoGenResponseMessageList\t\t\"" + AutoGenResponseMessageList + "\"");
      out.newLine();
      out.write("\tMODBUSTCPIPPortNo\t\t\t" + MODBUSTCPIPPortNo + "");
      out.newLine();
      out.write("\tRTUNo\t\t\t\t\t" + RTUNo + "");
      out.newLine();
      out.write("\tRouterRTUNo\t\t\t\t" + RouterRTUNo + "");
      out.newLine();
      out.write("\tWhichRP57x\t\t\t\t" + WhichRP57x + "");
      out.newLine();
      out.write("\tTG809COMNo\t\t\t\t" + TG809COMNo + "");
      out.newLine();
      out.write("\tTG809LlStartupProc\t\t\t" + TG809LlStartupProc + "");
      out.newLine();
      out.write("\tSsiIpPortNo\t\t\t\t" + SsiIpPortNo + "");
      out.newLine();
      out.write("\tFepTcpPortNo\t\t\t\t" + FepTcpPortNo + "");
      out.newLine();
      out.write("\tRawdataNetIPProtocol\t\t\t\"" + GMLScanner.encodeString(RawdataNetIPProtocol) + "\"");
      out.newLine();
      out.write("\tRawdataNetIPPortNo\t\t\t" + RawdataNetIPPortNo + "");
      out.newLine();
      // The all-capital "RIO" key names are written, and read() accepts them as well as the "Rio"
      // spellings.
      out.write("\tRIOServerAddress\t\t\t\"" + GMLScanner.encodeString(RioServerAddr) + "\"");
      out.newLine();
      out.write("\tRIOServerPortNo\t\t\t\t" + RioServerPortNo + "");
      out.newLine();
      out.write("\tRIOServerConfigString\t\t\t\"" + GMLScanner.encodeString(RioServerConfigString) + "\"");
      out.newLine();
      out.write("}");
      out.newLine();
      // All message lists
      for (enumer = CPTTGui.MessageListStorage.elements(); enumer.hasMoreElements();) {
        if (((CPTTMetaMessageList) enumer.nextElement()).append(out) != Errorcode.OK) {
          throw new java.io.IOException("message list not written");
        }
      }
      out.close();
    } catch (Exception e) {
      // Any failure while writing, including a message list that fails to append, leaves a partly
      // written file on disk. Closing is attempted so that the file handle is released.
      e.printStackTrace();
      try {
        out.close();
      } catch (Exception e2) {
        // ignored, the write has already failed
      }
      // Callers see a single error code for every write failure. The stack trace printed above is
      // the only detail.
      return Errorcode.CANNOT_WRITE_FILE;
    }

    // OK is reached only after the whole file has been written and closed.
    return Errorcode.OK;
  }
}
