/*
 * Starts and ends the protocol test tool GUI, and holds the program-wide state in public static
 * fields. main shows a splash window and loads the native library (exiting if that fails). It then
 * reads the configuration from the home and working directories, applies command-line options,
 * runs the license search, and creates the localizer, mapping databases, main frame and operate
 * thread. It can then load a message list storage file, a message log file and a user engine
 * class. The order matters: CPlib must exist before getDescribingThreadname, and Localizer before
 * any localized dialog. finishProgram saves the parameters and then runs emergencyFinishProgram,
 * which stops running lists and threads, frees the native instance and exits.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RLabelSensitive;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RRootFrame;
import DE.galdetix.coreware.awt.RSeparator;
import DE.galdetix.coreware.awt.RSplashWindow;
import DE.galdetix.coreware.awt.RSupportInfoFrame;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RYesNoDialog;
import DE.galdetix.coreware.awt.GaldeTixStamp;
import DE.galdetix.coreware.awt.jAWTHelper;
import DE.galdetix.coreware.mapdb.MapDB;
import DE.galdetix.coreware.util.BrowserLauncher;
import DE.galdetix.coreware.util.Errorcode;
import DE.galdetix.coreware.util.GeneralInfo;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.MessageLogger;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.PrintStream;
import java.util.Enumeration;

/**
 * Class contains the package entry point [public static void main(String args[])].
 * Class is for program initializing operation and instantiate the objects above.
 * The main should start each program run. It parses the command line parameters and
 * reads the configuration file from the HOME directory.
 * Class contains all needed static references.
 * @see DE.galdetix.comprotware.testtool.CPTTMainFrame
 */
public class CPTTGui
	{
	/** File version management identification */
	public static final String FVMId = "<$HeaderC: CPTTGui.java\\-311\\-17-Jan-18 17:44:14$>";

	/**
	 * MainMenu Strings
	 */
	public static final String MAIN_TITLE = "COMPROTware:Testtool";
	/**
	 * Values with the L10n prefix have the same form as the keys passed to
	 * Localizer.getL10nCleartext in this class; MAIN_TITLE is plain text.
	 */
	public static final String MAIN_FILE_OPEN_FROM = "L10nGuiOpenFrom";
	public static final String MAIN_FILE_SAVE_AS = "L10nGuiSaveAs";
	public static final String MAIN_FILE_LOG_TO = "L10nGuiMainLogTo";
	public static final String MAIN_FILE_CLOSE_LOG = "L10nGuiMainCloseLog";
	public static final String MAIN_FILE_CONF_OPEN_FRM = "L10nGuiMainConfOpenFrm";
	public static final String MAIN_FILE_CONF_SAVE_AS = "L10nGuiMainConfSaveAs";
	public static final String MAIN_FILE_CONF_SAVE = "L10nGuiMainConfSave";
	public static final String MAIN_FILE_CONF_REST_DEFAULT = "L10nGuiMainConfRestoreDefault";
	public static final String MAIN_FILE_EXIT = "L10nGuiExit";

	public static final String MAIN_EDIT_LIST = "L10nGuiMainEditMsgLstStor";
	public static final String MAIN_EDIT_GENERALPREFERENCES = "L10nGuiMainEditGeneralPreferences";
	public static final String MAIN_EDIT_PROTOCOLPROFILE = "L10nGuiMainEditProtocolProfile";
	public static final String MAIN_EDIT_USRENGCLASS = "L10nGuiMainEditUsrEngClass";

	public static final String MAIN_OPERATE_STOP = "L10nGuiMainActionStop";
	public static final String MAIN_OPERATE_MASTER_CONTROLLING = "L10nGuiMainAsControlling";
	public static final String MAIN_OPERATE_SLAVE_CONTROLLED = "L10nGuiMainAsControlled";
	public static final String MAIN_OPERATE_MONITOR = "L10nGuiMainActionMonitor";

	public static final String MAIN_EXTRA_CREATE_MLS = "L10nCPTTGuiMainExtraCreateMLS...";
	public static final String MAIN_EXTRA_EXPORT_TO_FILE = "L10nCPTTGuiMainExtraExport2File";
	public static final String MAIN_EXTRA_IMPORT_FROM_FILE = "L10nGuiMainExtraImportFromFile";
	public static final String MAIN_EXTRA_SPLIT_LOG_FILE = "L10nGuiMainExtraSpiltLogFile";
	public static final String MAIN_EXTRA_DATAOBJDB = "L10nGuiMainExtraDataObjDb";
	public static final String MAIN_EXTRA_STATISTICS = "L10nGuiMainExtraStatistics";
	public static final String MAIN_EXTRA_CRASH = "L10nGuiMainExtraCrash";

	public static final String MAIN_HELP_SUPPORT = "L10nGuiMainHelpSupport";
	public static final String MAIN_HELP_ABOUT = "L10nGuiMainHelpAbout";


	public static final String MAIN_VIEW_SEND_MESSAGE = "L10nCPTTGuiMainViewSendMessage";
	public static final String MAIN_VIEW_SEND_MESSAGE_LIST = "L10nCPTTGuiMainViewSendMessageList";
	public static final String MAIN_VIEW_FIND = "L10nGuiFind...";
	public static final String MAIN_VIEW_CLEAR = "L10nGuiClear";
	public static final String MAIN_VIEW_DISPLAY_MODE = "L10nCPTTGuiMainViewFormattingOptions";
	public static final String MAIN_VIEW_MESSAGE_FILTER = "L10nGuiMainViewMessageFilter";

	public static final String OK = " OK ";
	/**
	 * Used as the first line of the dialog built by showUnexpectedConditionDialog.
	 */
	public static final String UNEXPECTED_CONDITION = "UNEXPECTED CONDITION";

	/**
	 * Identifiers passed, together with true, to the MapDB constructor in main; each one builds
	 * the mapping database field of the matching name.
	 */
	public static final int MAPDB_IEC101TypeIdent = 111;
	public static final int MAPDB_IEC101COT = 112;
	public static final int MAPDB_IEC103TYP = 131;
	public static final int MAPDB_IEC103COT = 132;
	public static final int MAPDB_IEC103COT_C = 133;
	public static final int MAPDB_IEC103FUN = 134;
	public static final int MAPDB_IEC103INF_M = 135;
	public static final int MAPDB_DNP3FC = 151;
	public static final int MAPDB_MODBUS = 161;
	public static final int MAPDB_ABBRP57X = 171;
	public static final int MAPDB_ABBSPABUS = 181;

	/**
	 * Window displacement in pixels for newly called windows.
	 */
	public static final int WndwDsplcmnt = 60;

	/**
	 * A static global flag to control if Message Loggers should forward their
	 * Messages to the CPTTMessageListStorage.
	 */
	public static boolean LogToMessageStorage = false;

	/**
	 * The reference to the anchor of the C++-Library COMPROTWare.
	 */
	public static jCPlib CPlib;

	/**
	 * The IEC101 Type Identifikator Mapping Database.
	 */
	public static MapDB IEC101TypeIdentMap;

	/**
	 * The IEC101 Cause of Transmission (Causes of Transmission) Mapping Database.
	 */
	public static MapDB IEC101COTMap;

	/**
	 * The IEC103TYP Mapping Database.
	 */
	public static MapDB IEC103TYPMap;

	/**
	 * The IEC103COT Mapping Database.
	 */
	public static MapDB IEC103COTMap;

	/**
	 * The IEC103COT_C Mapping Database.
	 */
	public static MapDB IEC103COT_C_Map;

	/**
	 * The IEC103FUN Mapping Database.
	 */
	public static MapDB IEC103FUNMap;

	/**
	 * The IEC103INF_M Mapping Database.
	 */
	public static MapDB IEC103INF_M_Map;

	/**
	 * The DNP3 Mapping Database.
	 */
	public static MapDB DNP3Map;

	/**
	 * The MODBUS Mapping Database.
	 */
	public static MapDB MODBUSMap;

	/**
	 * The ABBRP57x Mapping Database.
	 */
	public static MapDB ABBRP57xMap;

	/**
	 * The ABBSPABus Mapping Database.
	 */
	public static MapDB ABBSPABusMap;

	/**
	 * Holds all configuration parameters for the CPTT.
	 * Configuration file location is /HOME/.cptt
	 * Under Microsoft Windows the location is user.home\cptt.ini.
	 * @see DE.galdetix.comprotware.testtool.CPTTParameters
	 */
	public static CPTTParameters Parameters;

	/**
	 * Stores the MessageList storage.
	 */
	public static CPTTMessageListStorage MessageListStorage;

	/**
	 * Stores the User Engine Classes.
	 */
	public static CPTTUECManager UECManager;

	/**
	 * The operate thread object.
	 */
	public static CPTTOperateThread OperateThread;

	/**
	 * Stores the main frame object of the CPTT.
	 */
	public static CPTTMainFrame MainFRM;

	/**
	 * Localizer object.
	 */
	public static CPTTLocalizer Localizer;

	/**
	 * Useful Clipboards.
	 */
	public static CPTTMetaMessage MessageClipboard;
	/**
	 * Both clipboards are reset to null in main before any frame exists.
	 */
	public static CPTTMetaMessageList MessageListClipboard;

	/**
	 * Singleton Frame References
	 */
	public static CPTTLogToFrame LogToFRM = null;
	/**
	 * These start null; in this class only SupportInfoFRM is assigned, in main, so the others must
	 * be created and reused by other code.
	 */
	public static CPTTEditDebugConfFrame EditDebugConfFRM = null;
	public static CPTTMessageListStorageFrame MessageListStorageFRM = null;
	public static CPTTProfileProtocolFrame ProtocolProfileFRM = null;
	public static Frame SpecificProfileFRM = null;
	public static CPTTGeneralPreferencesFrame GeneralPreferencesFRM = null;
	public static CPTTMlgSnglStpFrm MlgSnglStpFrm = null;
	public static CPTTSendMessageListNameFrame SendMessageListNameFRM = null;
	public static CPTTEditMessageInterface SendMessageFRM = null;
	public static CPTTCreateMLSFromMsgStorFrame CreateMLSFromMsgStorFRM = null;
	public static CPTTExportToFileFrame ExportToFileFRM = null;
	public static CPTTImportFromFileFrame ImportFromTextfileFRM = null;
	public static CPTTSplitLogFileFrame SplitLogFileFRM = null;
	public static CPTTDataObjDbFrame DataObjDbFRM = null;
	public static CPTTEditUECFrame EditUECFRM = null;
	public static CPTTStatisticsFrame StatisticsFRM = null;
	public static RSupportInfoFrame SupportInfoFRM = null;

	/**
	 * Thread for the deferred formatted text output.
	 */
	public static Thread FormattedTextThread;

	/**
	 * Instances of Font Manager have to reside along the runtime
	 * to control Font distribution to all awt.Font objects
	 */
	public static CPTTFontManager FontMGR;

	/**
	 * Window icon; no frame sets one, so it stays null and the default icon is kept.
	 */
	public static Image Icon;

	/**
	 * Label of the splash window showing the startup progress.
	 */
	private static RLabel SplashLabel;

	/**
	 * Splashwindow
	 */
	private static RSplashWindow SplashWDW;

	/**
	 * Thread running the OperateThread.
	 */
	private static Thread OperateThreadThread;

	/** Keeps a reference to the support info text taken at program start */
	private static String BadGCOnPrgmStartWorkaround;

	/**
	 * The entry point of the program. Here the configuration is read.
	 * Command line parameters will override all other settings.
	 * Main startup DE.galdetix.comprotware functions will be performed.
	 * @see DE.galdetix.comprotware.testtool.CPTTGui#finishProgram()
	 * @param args
	 *            String[] is a list of command line parameters.
	 */
	public static void main(String args[])
		{
		final String methodName = "main()";
		final String progressEllipses = " ...";

		// The splash must exist first, because every later progress step writes to SplashLabel and
		// calls SplashWDW.show().
		createSplashWindow();

		SplashLabel.setText("Loading dynamic libraries" + progressEllipses);
		SplashWDW.show();

		String libraryName;
		// The 64-bit process loads "CPTT64" and any other loads "CPTT"; System.loadLibrary maps
		// this name to the platform's library file name.
		if (GeneralInfo.Running64BitProcess) libraryName = "CPTT64";
		else libraryName = "CPTT";
		try
			{
			// Throwable is caught because a missing or incompatible library raises
			// UnsatisfiedLinkError, which is an Error and not an Exception.
			System.loadLibrary(libraryName);
			}
		catch (Throwable t)
			{
			MessageLogger.Instance.printLn(CPTTGui.class,
			                               methodName,
			                               MessageClass.FATAL,
			                               "Cannot load native library");
			t.printStackTrace();

			String exceptionMessage = t.getLocalizedMessage();
			// No application frame exists yet, so a new Frame serves as the dialog parent; the
			// text is plain English because the localizer is not created yet.
			RMessageDialog fatalDLG = new RMessageDialog(new Frame(),
			                                             MessageClass.FATAL,
			                                             "Cannot load native library:\n\""
			                                                     + exceptionMessage + "\"");
			fatalDLG.show();
			// The program ends here with status 0 after the dialog is closed; nothing after this
			// line runs without the native library.
			System.exit(0);
			}

		// The font manager replaces the splash's 12-point Dialog font, so the fixed label width is
		// recomputed from the new font's metrics.
		FontMGR = new CPTTFontManager();
		SplashLabel.setFont(FontMGR.LabelBLFNT);
		FontMetrics fontMetrics = SplashWDW.getToolkit().getFontMetrics(FontMGR.LabelBLFNT);
		// The width of 25 'X' characters in the label font becomes the fixed label width, so
		// progress texts of different lengths share one width.
		int wi = fontMetrics.stringWidth("XXXXXXXXXXXXXXXXXXXXXXXXX");
		SplashLabel.setFixedWidth(wi);
		// These set static defaults, so they apply to every message and yes/no dialog created
		// afterwards, including the option-error dialogs below.
		RMessageDialog.setDefaultFont(RWmInfo.MessageFontName, RWmInfo.MessageFontSize);
		RYesNoDialog.setDefaultFont(RWmInfo.MessageFontName, RWmInfo.MessageFontSize);

		// The native instance is set up before the thread name is built, because
		// getDescribingThreadname reads CPlib.CPTTRelease and the license state.
		CPlib = new jCPlib();
		CPlib.setupCXXInstance();
		Thread curThread;

		curThread = Thread.currentThread();
		curThread.setName("main (" + getDescribingThreadname() + ")");

		SplashLabel.setText("Reading configuration...");
		SplashWDW.show();
		// Standard output and error are wrapped in CPTTOutputStream; the two wrappers are kept so
		// their error display can be switched on and off later in main.
		CPTTOutputStream saveOut = new CPTTOutputStream(System.out);
		System.setOut(new PrintStream(saveOut));
		CPTTOutputStream saveErr = new CPTTOutputStream(System.err);
		System.setErr(new PrintStream(saveErr));

		// All eleven mapping databases are built before the configuration is read.
		IEC101TypeIdentMap = new MapDB(true, MAPDB_IEC101TypeIdent);
		IEC101COTMap = new MapDB(true, MAPDB_IEC101COT);
		IEC103TYPMap = new MapDB(true, MAPDB_IEC103TYP);
		IEC103COTMap = new MapDB(true, MAPDB_IEC103COT);
		IEC103COT_C_Map = new MapDB(true, MAPDB_IEC103COT_C);
		IEC103FUNMap = new MapDB(true, MAPDB_IEC103FUN);
		IEC103INF_M_Map = new MapDB(true, MAPDB_IEC103INF_M);
		DNP3Map = new MapDB(true, MAPDB_DNP3FC);
		MODBUSMap = new MapDB(true, MAPDB_MODBUS);
		ABBRP57xMap = new MapDB(true, MAPDB_ABBRP57X);
		ABBSPABusMap = new MapDB(true, MAPDB_ABBSPABUS);

		// Parameters starts with its constructor values; the reads below and the command-line
		// options are applied on top of it in that order.
		Parameters = new CPTTParameters();
		MessageListStorage = new CPTTMessageListStorage();
		MessageClipboard = null;
		MessageListClipboard = null;
		UECManager = new CPTTUECManager();

		String pathNFileNameDefault;
		String workingPathNFileNameDefault;

		// the default configuration file name differs on Microsoft Windows
		if (GeneralInfo.RunningOniX86_WIN32)
			{
			// On Windows the file is cptt.ini; on other systems it is the hidden file .cptt, in
			// both the home and the working directory.
			pathNFileNameDefault = System.getProperty("user.home") + "\\cptt.ini";
			workingPathNFileNameDefault = System.getProperty("user.dir") + "\\cptt.ini";
			}
		else
			{
			pathNFileNameDefault = System.getProperty("user.home") + "/.cptt";
			workingPathNFileNameDefault = System.getProperty("user.dir") + "/.cptt";
			}

		// The home file is read first and the working-directory file after it; the second read is
		// skipped when both paths are equal, so the same file is not read twice.
		Parameters.read(pathNFileNameDefault);
		if (!pathNFileNameDefault.equals(workingPathNFileNameDefault))
			Parameters.read(workingPathNFileNameDefault);

		// These stay null unless --mlg or --mls is given; a null value skips the matching load
		// step further down.
		String mlgPathNFileName = null;
		String mlsPathNFileName = null;
		int jmax = args.length;
		// Options that take a value advance j with ++j; when the value is missing, j equals jmax,
		// an error dialog names args[j - 1], and the loop ends. Example: args {"--uec"} makes j 1,
		// so the dialog quotes "--uec".
		for (int j = 0; j < jmax; ++j)
			{
			if (args[j].equals("--call-uec"))
				Parameters.CallUserEngine = true;
			else if (args[j].equals("--no-call-uec"))
				Parameters.CallUserEngine = false;
			else if (args[j].equals("--uec"))
				{
				if (++j < jmax)
					Parameters.UECUserEntry = args[j];
				else
					{
					RMessageDialog msgDLG = new RMessageDialog(
					        new Frame(),
					        MessageClass.ERROR,
					        "Argument for \"" + args[j - 1] + "\" missing");
					msgDLG.show();
					}
				}
			else if (args[j].equals("--locale"))
				{
				if (++j < jmax)
					Parameters.Locale = CPTTParameters.normalizeLocale(args[j]);
				else
					{
					RMessageDialog msgDLG = new RMessageDialog(
					        new Frame(),
					        MessageClass.ERROR,
					        "Argument for \"" + args[j - 1] + "\" missing");
					msgDLG.show();
					}
				}
			else if (args[j].equals("--config"))
				{
				if (++j < jmax)
					{
					// --config reads one more file after the default ones; a failing read only
					// shows a dialog with the path shortened to 40 characters, and parsing goes
					// on.
					Errorcode errcode = Parameters.read(args[j]);
					if (errcode != Errorcode.OK)
						{
						RMessageDialog msgDLG = new RMessageDialog(
						        new Frame(),
						        MessageClass.ERROR,
						        "Error opening configuration file"
						                + "\n\""
						                + TextFormat.shortenDisplayedPathNFilename(args[j], 40)
						                + "\"");
						msgDLG.show();
						}
					}
				else
					{
					RMessageDialog msgDLG = new RMessageDialog(
					        new Frame(),
					        MessageClass.ERROR,
					        "Argument for \"" + args[j - 1] + "\" missing");
					msgDLG.show();
					}
				}
			else if (args[j].equals("--mlg"))
				{
				if (++j < jmax)
					mlgPathNFileName = args[j];
				else
					{
					RMessageDialog msgDLG = new RMessageDialog(
					        new Frame(),
					        MessageClass.ERROR,
					        "Argument for \"" + args[j - 1] + "\" missing");
					msgDLG.show();
					}
				}
			else if (args[j].equals("--mls"))
				{
				if (++j < jmax)
					mlsPathNFileName = args[j];
				else
					{
					RMessageDialog msgDLG = new RMessageDialog(
					        new Frame(),
					        MessageClass.ERROR,
					        "Argument for \"" + args[j - 1] + "\" missing");
					msgDLG.show();
					}
				}
			else if (args[j].equals("--enable-crash"))
				{
				// This option only sets a flag; it takes no value and never moves j.
				Parameters.EnableCrashProgramItem = true;
				}
			else if (args[j].equals("--debuglevel"))
				{
				if (++j < jmax)
					{
					try
						{
						// A value that is not a number throws in Integer.valueOf; the dialog
						// reports it and GeneralDebugLevel keeps its previous value.
						Parameters.GeneralDebugLevel = Integer.valueOf(args[j]);
						}
					catch (Throwable t)
						{
						RMessageDialog msgDLG = new RMessageDialog(
						        new Frame(),
						        MessageClass.ERROR,
						        "Bad argument for \"" + args[j - 1] + "\"");
						msgDLG.show();
						}
					}
				else
					{
					RMessageDialog msgDLG = new RMessageDialog(
					        new Frame(),
					        MessageClass.ERROR,
					        "Argument for \"" + args[j - 1] + "\" missing");
					msgDLG.show();
					}
				}
			else
				{
				// Unknown options are reported one at a time and skipped; parsing continues with
				// the next argument.
				RMessageDialog msgDLG = new RMessageDialog(
				        new Frame(),
				        MessageClass.ERROR,
				        "Unknown option \"" + args[j] + "\"");
				msgDLG.show();
				}
			}

		SplashLabel.setText("Searching for licenses" + progressEllipses);
		SplashWDW.show();
		// The license search runs after all options are applied, so enforceIdentLicenseeOptions
		// sees the final configuration values.
		CPlib.searchForLicenses();
		Parameters.enforceIdentLicenseeOptions();

		curThread = Thread.currentThread();
		// The name is set again after the license search because getDescribingThreadname appends
		// license details only when a non-viewer license is present.
		curThread.setName("main (" + getDescribingThreadname() + ")");

		// The native locale and the localizer are set up only after the options, so --locale takes
		// effect; dialogs shown before this point have no localizer.
		CPlib.setLocale(Parameters.Locale);
		Localizer = new CPTTLocalizer();
		RMessageDialog.setLocalizer(Localizer);
		RYesNoDialog.setLocalizer(Localizer);

		CPlib.setNextMainLoopTimestamp();

		// The support info text is cleared now, filled with general info and a logger header
		// further down, and captured after the main frame is shown.
		SupportInfoFRM = new RSupportInfoFrame(Localizer, 40, 160);
		SupportInfoFRM.getInfoTextArea().setText("");

		// The output wrappers display their error view only from here until the end of main, where
		// they are switched off again.
		saveOut.setShowMsgLogStorageOnError(true);
		saveErr.setShowMsgLogStorageOnError(true);

		SplashLabel.setText(Localizer.getL10nCleartext("L10nGuiInitializing..."));
		SplashWDW.show();

		CPlib.setNextMainLoopTimestamp();

		// Parameters is passed to the native library only now, after files, options and license
		// enforcement have all been applied.
		setParameters(Parameters);

		// A data object database is imported only when a previous session stored its path; a null
		// path skips the import.
		if (Parameters.LastUsedDataObjDbPathNFilename != null)
			{
			CPlib.importDataObjDb(Parameters.LastUsedDataObjDbPathNFilename, Parameters.LastUsedDataObjDbEncoding);
			}

		CPlib.setMsgViewModeNFilter(Parameters.MsgViewModeNFilter);
		// The private FUN/INF clear-text map loads only when the protocol is IEC 60870-5-103 and a
		// file name is set; an empty name skips it.
		if (Parameters.Protocol == jCPComprot.IEC60870_5_103
			&& Parameters.IEC60870_5_103PrivFUNINFClrtxtFile.length() > 0)
			{
			CPlib.loadIEC60870_5_103PrivateFUNINFMap(Parameters.IEC60870_5_103PrivFUNINFClrtxtFile);
			}

		Parameters.setApplicationInstanceNo(jAWTHelper.nextApplicationInstanceNo("COMPROTware:Testtool"));

		MainFRM = new CPTTMainFrame();
		// translate changes the stored Point in place, shifting it by the border width and title
		// height before placeWindow uses it below.
		Parameters.MainFRM_Location.translate(RWmInfo.BorderDecoWidth, RWmInfo.TitleDecoHeight);
		MainFRM.setSize(Parameters.MainFRM_Size);

		// General info goes in first; the header that follows separates it from the runtime logger
		// lines appended later.
		RSupportInfoFrame.listGeneralInfo(SupportInfoFRM.getInfoTextArea());

		SupportInfoFRM.getInfoTextArea().appendText("\nRuntime Message Logger\n----------------------\n");

		SplashLabel.setText(Localizer.getL10nCleartext("L10nGuiStartingThreads..."));
		SplashWDW.show();

		// The thread state is set before start so the thread begins in state 0; the thread is
		// named only after start, so it briefly has the default name.
		OperateThread = new CPTTOperateThread();
		OperateThread.setThreadState(0);
		OperateThreadThread = new Thread(OperateThread);
		OperateThreadThread.start();
		OperateThreadThread.setName("Operate");

		// The message list storage file is read before the message log file; existing lists are
		// removed first, with a throwaway Frame as dialog parent.
		if (mlsPathNFileName != null)
			{
			SplashLabel.setText(Localizer.getL10nCleartext("L10nGuiReadingMLS..."));
			SplashWDW.show();

			MessageListStorage.removeAllMessageLists(new Frame());
			MessageListStorage.readMessageListFile(mlsPathNFileName);
			}

		if (mlgPathNFileName != null)
			{
			SplashLabel.setText(Localizer.getL10nCleartext("L10nGuiReadingMLG..."));
			SplashWDW.show();

			// A non-OK result hides the splash and shows exactly one dialog: truncation is a
			// warning, while unknown protocol, unsupported Ethernet frames and any other code are
			// errors.
			jCPlibMessageLogFile mlf = CPlib.openFromWParams(mlgPathNFileName);
			if (mlf.Errcode != Errorcode.OK)
				{
				SplashWDW.hideWindow();
				RMessageDialog msgFLR;
				if (mlf.Errcode == Errorcode.FILE_TOO_LARGE_TRUNCATED)
					{
					msgFLR = new RMessageDialog(new Frame(),
					                            MessageClass.WARNING,
					                            "Message Log file"
					                                    + "\n\""
					                                    + TextFormat.shortenDisplayedPathNFilename(mlgPathNFileName, 40)
					                                    + "\"\n" + "too large; truncated");
					}
				else if (mlf.Errcode == Errorcode.UNKNOWN_PROTOCOL)
					{
					msgFLR = new RMessageDialog(new Frame(),
					                            MessageClass.ERROR,
					                            "Unknown protocol in Message Log file"
					                                    + "\n\""
					                                    + TextFormat.shortenDisplayedPathNFilename(mlgPathNFileName, 40)
					                                    + "\"");
					}
				else if (mlf.Errcode == Errorcode.ETHERNETFRAME_NOT_SUPPORTED)
					{
					msgFLR = new RMessageDialog(new Frame(),
					                            MessageClass.ERROR,
					                            "Ethernet frames in Message Log file"
					                                    + "\n\""
					                                    + TextFormat.shortenDisplayedPathNFilename(mlgPathNFileName, 40)
					                                    + "\"" + "\nnot supported by protocol");
					}
				else
					{
					msgFLR = new RMessageDialog(new Frame(),
					                            MessageClass.ERROR,
					                            "Error opening Message Log file"
					                                    + "\n\""
					                                    + TextFormat.shortenDisplayedPathNFilename(mlgPathNFileName, 40)
					                                    + "\"");
					}
				msgFLR.show();
				}
			}

		// The GUI is adapted only after the optional files are loaded and before the frame is
		// placed and sized for display.
		MainFRM.adaptGui();

		AWTHelper.placeWindow(MainFRM,
		                      Parameters.MainFRM_Location,
		                      0,
		                      0);
		// Maximizing happens after placement, so the stored location still applies once the window
		// is restored.
		if (Parameters.MainFRM_Maximized) AWTHelper.setFrameMaximized(MainFRM, true);

		// At most one notice is shown, checked in this order: viewer license, old Java runtime,
		// old license driver release. Each branch shows the frame and hides the splash first.
		if (CPlib.isViewerLicense())
			{
			MainFRM.setVisible(true);
			SplashWDW.hideWindow();
			RMessageDialog msgDLG;
			jCPlibLicense licInfo = CPlib.getLicense();

			// Reason codes 1 and 250 select their own localized texts; any other refusal reason
			// gets the generic viewer-license text.
			if (1 == licInfo.LicenseRefusedReason)
				{
				msgDLG = new RMessageDialog(MainFRM,
				                            MessageClass.INFORMATIONAL,
				                            Localizer.getL10nCleartext("L10nCPTTGuiLicOldWIBUKEYAPI"));
				}
			else if (250 == licInfo.LicenseRefusedReason)
				{
				// end of the update period of the licensed box
				String yearSuffix =
				                  " (";
				// The sum is computed as an int before it is appended, because the right side of
				// += is evaluated first. A box year of 10 appends 10 + 1999 + 5; a value of 19 or
				// more adds 4 instead of 5.
				if (19 > licInfo.YearBoxLicensed)
					yearSuffix += licInfo.YearBoxLicensed + 1999 + 5;
				else
					yearSuffix += licInfo.YearBoxLicensed + 1999 + 4;
				yearSuffix += "-12-31)";

				msgDLG = new RMessageDialog(MainFRM,
				                            MessageClass.INFORMATIONAL,
				                            Localizer.getL10nCleartext("L10nCPTTGuiLicViewerOutOfUpdatePeriod%1",
				                                                       yearSuffix));
				}
			else
				{
				msgDLG = new RMessageDialog(MainFRM,
				                            MessageClass.INFORMATIONAL,
				                            Localizer.getL10nCleartext("L10nGuiMainRunViewerLic"));
				}
			msgDLG.show();
			}
		else if (GeneralInfo.RunningWithJava_1_1 || GeneralInfo.RunningWithJava_1_2
			|| GeneralInfo.RunningWithJava_1_3) // old Java runtime
			{
			// Java 1.1 to 1.3 runtimes get a warning dialog that contains a link label.
			MainFRM.setVisible(true);
			SplashWDW.hideWindow();
			showOldJREWarningWindow();
			}
		else if (CPlib.WibuKeyRelease.startsWith("1.") || CPlib.WibuKeyRelease.startsWith("2.")
			|| CPlib.WibuKeyRelease.startsWith("3.")) // old WibuKey driver
			{
			// Driver releases whose text starts with "1.", "2." or "3." count as old; the test
			// compares text prefixes only.
			MainFRM.setVisible(true);
			SplashWDW.hideWindow();
			showOldWibuKeyWarningWindow();
			}
		// The frame is shown in every case, including when none of the branches above ran.
		MainFRM.show();

		MainFRM.setSingleStepIndicator(false);

		// The support info text is stored in a static field, and a null result becomes the empty
		// string.
		BadGCOnPrgmStartWorkaround = SupportInfoFRM.getInfoTextArea().getText();
		if (BadGCOnPrgmStartWorkaround == null) BadGCOnPrgmStartWorkaround = "";

		SplashWDW.toFront();

		// A user engine class is handled only when an entry came from the configuration or from
		// --uec; an empty entry skips the step.
		if (Parameters.UECUserEntry.length() > 0)
			{
			SplashLabel.setText(Localizer.getL10nCleartext("L10nGuiStartingUECs..."));
			SplashWDW.show();

			boolean okLoadUEC = UECManager.checkUserEngineClass(Parameters.UECUserEntry);
			String uecErrorMessage = UECManager.getErrormessage();
			// Any error text is shown, even when the check succeeded; the dialog is non-modal so
			// startup continues without waiting for it.
			if (uecErrorMessage.length() > 0)
				{
				SplashWDW.hideWindow();
				RMessageDialog msgDLG = new RMessageDialog(MainFRM, MessageClass.WARNING, uecErrorMessage);
				msgDLG.setModal(false);
				msgDLG.show();
				}

			// The class is installed only when the check passed, with CallUserEngine deciding
			// whether it is called.
			if (okLoadUEC) UECManager.setUserEngineClass(Parameters.UECUserEntry,
			                                             Parameters.CallUserEngine);
			}

		// The splash is disposed and its field set to null, so nothing after startup can use it.
		SplashWDW.hideWindow();
		SplashWDW.dispose();
		SplashWDW = null;

		saveOut.setShowMsgLogStorageOnError(false);
		saveErr.setShowMsgLogStorageOnError(false);
		} // main(String args[]) comprotware entry

	/**
	 * Sets the parameters and passes them to the native library.
	 */
	public static void setParameters(CPTTParameters p)
		{
		// The passed object replaces the static field, so code holding the old Parameters
		// reference no longer sees the current values.
		Parameters = p;
		// The profile is updated before the native library receives the parameters, so the library
		// gets the updated profile.
		Parameters.updateUECV3IEC101n4Profile();

		CPlib.setParameters(Parameters);
		}

	/**
	 * Program termination function. This function should be called for a clean
	 * finish.
	 * @see DE.galdetix.comprotware.testtool.CPTTGui#emergencyFinishProgram()
	 */
	public static void finishProgram()
		{
		// The parameters are saved before shutdown; this writes only the home-directory file and
		// never the working-directory file.
		CPTTGui.writeParametersToDefault();
		MainFRM.setVisible(false);

		// Everything after saving and hiding the frame is shared with emergencyFinishProgram,
		// which never returns because it calls System.exit.
		emergencyFinishProgram();
		}

	/**
	 * Emergency emergencyFinishProgram function for termination in a controlled
	 * way. After Thread.sleep() System.exit(0) will be called with return code 0.
	 * @see DE.galdetix.comprotware.testtool.CPTTGui#finishProgram()
	 */
	public static void emergencyFinishProgram()
		{
		final String methodName = "emergencyFinishProgram()";

		// A log is closed only while a log path is set; the path is then cleared.
		if (Parameters.LogToPathNFilename.length() > 0)
			{
			CPlib.closeLog();
			Parameters.LogToPathNFilename = "";
			}
		// Only running objects that are CPTTEngMetaMessageListThread instances are stopped: each
		// is interrupted, given 20 ms, then stopped and logged by list name.
		Enumeration theList = MessageListStorage.elements();
		Object obj;
		CPTTMetaMessageList msglist;
		while (theList.hasMoreElements())
			{
			msglist = (CPTTMetaMessageList) theList.nextElement();
			if ((obj = msglist.getRunningObject()) != null)
				if (obj instanceof CPTTEngMetaMessageListThread)
					{
					((Thread) obj).interrupt();
					try
						{
						Thread.sleep(20);
						}
					catch (InterruptedException e)
						{};
					((Thread) obj).stop();
					MessageLogger.Instance.printLn(CPTTGui.class,
					                               MessageClass.INFORMATIONAL,
					                               "Message list \"" + msglist.getListname()
					                                       + "\" was stopped");
					}
			}

		try
			{
			// operateStop needs MainFRM and its OperateALR to exist, so this method only works
			// after main has created the main frame.
			MainFRM.OperateALR.operateStop();
			Thread.sleep(100);
			}
		catch (InterruptedException e)
			{};
			
		// User engine classes are removed after operation has stopped and before the operate
		// thread gets its final state.
		UECManager.removeAllUserEngineClasses();

		try
			{
			// The operate thread receives state 2, where main started it with 0. A null
			// FormattedTextThread would throw NullPointerException here; the catch logs it as
			// fatal and shutdown continues.
			OperateThread.setThreadState(2);
			Thread.sleep(100);
			FormattedTextThread.stop();
			Thread.sleep(100);
			}
		catch (Exception e)
			{
			MessageLogger.Instance.printLn(CPTTGui.class,
			                               methodName,
			                               MessageClass.FATAL,
			                               "Cannot stop threads");
			e.printStackTrace();
			}

		// The native instance is deleted last, after every thread that might use it has been told
		// to stop.
		CPlib.deleteCXXInstance();

		System.exit(0);
		} // emergencyFinishProgram()

	/**
	 *@see DE.galdetix.comprotware.testtool.CPTTParameters#write(String p)
	 */
	public static void writeParametersToDefault()
		{
		// need different default path for config file for Microsoft Windows systems
		if (GeneralInfo.RunningOniX86_WIN32)
			Parameters.write(System.getProperty("user.home") + "\\cptt.ini");
		else
			Parameters.write(System.getProperty("user.home") + "/.cptt");
		}

	/** Shows a dialog telling that a license update is required for this function */
	public static void showLicUpdRequiredDLG(Frame parent)
		{
		RMessageDialog msgDLG = new RMessageDialog(parent,
		                                           MessageClass.INFORMATIONAL,
		                                           Localizer.getL10nCleartext("L10nGuiLicUpdReqForThisFunc"));
		msgDLG.show();
		}

	/**
	 * Show bug/unexpected condition DLG
	 */
	public static void showUnexpectedConditionDialog(Frame parent, MessageClass symbol,
	                                                 String description)
		{
		// A null parent falls back to RRootFrame.Singleton and a null symbol to ERROR, so callers
		// may pass null for either.
		if (null == parent) parent = RRootFrame.Singleton;
		if (null == symbol) symbol = MessageClass.ERROR;
		RMessageDialog msg = new RMessageDialog(parent, symbol, UNEXPECTED_CONDITION + "\n\n"
			+ "Description:");
		// The caller's description goes into the dialog's text area, separate from the fixed
		// header and the closing request lines.
		msg.printTextAreaLn(description);
		msg.printLn("\n" + "Please send this description to support@vendor.example" + "\nThank you");
		msg.show();
		}

	/**
	 * Appends one line in the MessageLogger format to the support info
	 */
	public static void logToSupportInfo(Class ofThis, String atThisSpot, MessageClass msgCl,
	                                    String message)
		{
		// atThisSpot must not be null; an empty spot drops the dot. Example: class a.B, spot
		// "run", message "x" gives "[a.B.run]-" followed by the class text, ": x".
		String spot = atThisSpot.isEmpty() ? "" : "." + atThisSpot;
		CPTTOutputStream.LogLineMsgLogStorage("[" + ofThis.getName() + spot + "]-"
			+ msgCl.asString() + ": " + message);
		}

	/**
	 * create a special thread name description for the main thread
	 */
	public static String getDescribingThreadname()
		{
		// The name is "CPTT " plus the release; a non-viewer license with a non-empty parsed box
		// text adds ", " and that text.
		String fn = "CPTT " + CPlib.CPTTRelease;
		StringBuilder sb = new StringBuilder(fn);
		jCPlibLicense lic;
		if (!CPlib.isViewerLicense())
			{
			lic = CPlib.getLicense();
			if (!lic.ParsedWibuBox.isEmpty()) sb.append(", ").append(lic.ParsedWibuBox);
			}
		return sb.toString();
		}

	/** Creates the splash window shown during startup */
	private static void createSplashWindow()
		{
		// The splash gets a white foreground on the ocean green background, with white separators
		// on all four border sides.
		SplashWDW = new RSplashWindow();

		Color bgCr = GaldeTixStamp.Oceangreen;

		///////////////////////////
		// set colors
		SplashWDW.setForeground(Color.white);
		SplashWDW.setBackground(bgCr);

		///////////////////////////
		// create basic borders
		RSeparator sep = new RSeparator(0, 0);
		sep.setForeground(Color.white);
		SplashWDW.add(sep, BorderLayout.WEST);
		sep = new RSeparator(0, 0);
		sep.setForeground(Color.white);
		SplashWDW.add(sep, BorderLayout.EAST);
		sep = new RSeparator(1, 0);
		sep.setForeground(Color.white);
		SplashWDW.add(sep, BorderLayout.NORTH);
		sep = new RSeparator(1, 0);
		sep.setForeground(Color.white);
		SplashWDW.add(sep, BorderLayout.SOUTH);
		// The splash uses a fixed 12-point bold Dialog font because the font manager does not
		// exist yet; main switches it later.
		Font textFont = new Font("Dialog", Font.BOLD, 12);

		FontMetrics fontMetrics = SplashWDW.getToolkit().getFontMetrics(textFont);
		// As in main, the width of 25 'X' characters fixes the label width for this font.
		int wi = fontMetrics.stringWidth("XXXXXXXXXXXXXXXXXXXXXXXXX");

		// The placeholder text is replaced by the first progress message that main sets.
		SplashLabel = new RLabel("CPTT Splash Window",
		                         10,
		                         4,
		                         1);
		SplashLabel.setFont(textFont);
		SplashLabel.setFixedWidth(wi);
		SplashWDW.add(SplashLabel, BorderLayout.CENTER);
		}

	/**
	 * Builds a warning dialog with two localized lines, a clickable download link label and a
	 * closing line, then shows it with MainFRM as parent.
	 */
	private static void showOldJREWarningWindow()
		{
		RLabelSensitive lbl;
		RMessageDialog msg = new RMessageDialog(MainFRM,
		                                        MessageClass.WARNING,
		                                        Localizer.getL10nCleartext("L10nCPTTGuiOldJRE1"));
		msg.printLn(Localizer.getL10nCleartext("L10nCPTTGuiOldJRE2"));
		// If building or adding the link label fails, the stack trace is printed and the dialog is
		// still shown, without the link.
		try
			{
			lbl = new RLabelSensitive("J2SE Download Page");
			// A mouse press consumes the event and opens the link in a browser through
			// BrowserLauncher.
			lbl.addMouseListener(new MouseAdapter()
				{
					public void mousePressed(MouseEvent e)
						{
						e.consume();
						BrowserLauncher.Start("http://java.sun.com/j2se/downloads/index.html");
						}
				});
			AWTHelper.addComponentGI(msg,
			                         lbl,
			                         -1,
			                         -1,
			                         0,
			                         1,
			                         0,
			                         20,
			                         0,
			                         20,
			                         10,
			                         0);
			}
		catch (Exception e)
			{
			e.printStackTrace();
			}
		msg.printLn(Localizer.getL10nCleartext("L10nCPTTGuiLicOrContactDirectly"));
		msg.show();
		}

	/**
	 * Works like showOldJREWarningWindow, but with the driver texts and a driver download link.
	 */
	private static void showOldWibuKeyWarningWindow()
		{
		RLabelSensitive lbl;
		RMessageDialog msg = new RMessageDialog(MainFRM,
		                                        MessageClass.WARNING,
		                                        Localizer.getL10nCleartext("L10nCPTTGuiOldWIBUKEYDriver1"));
		msg.printLn(Localizer.getL10nCleartext("L10nCPTTGuiOldWIBUKEYDriver2"));
		try
			{
			lbl = new RLabelSensitive("WibuKey Download Page");
			lbl.addMouseListener(new MouseAdapter()
				{
					public void mousePressed(MouseEvent e)
						{
						e.consume();
						BrowserLauncher.Start("https://www.wibu.com/us/downloads-user-software.html");
						}
				});
			AWTHelper.addComponentGI(msg,
			                         lbl,
			                         -1,
			                         -1,
			                         0,
			                         1,
			                         0,
			                         20,
			                         0,
			                         20,
			                         10,
			                         0);
			}
		catch (Exception e)
			{
			// A failure here only drops the link label; the remaining text is still added and the
			// dialog shown.
			e.printStackTrace();
			}
		msg.printLn(Localizer.getL10nCleartext("L10nCPTTGuiLicOrContactDirectly"));
		msg.show();
		}

	} // end of DE.galdetix.comprotware.testtool.CPTTGui
