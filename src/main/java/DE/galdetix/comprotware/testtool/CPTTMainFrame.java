/*
 * Builds and runs the application's main window: a menu bar and a popup menu whose items forward
 * to action-listener objects, a central message view with its own scrollbars, and a footer of
 * status indicators. Key, mouse and wheel handlers move the scrollbars and the view together and
 * flip bits of the shared view-mode settings in CPTTGui.Parameters.MsgViewModeNFilter. Every such
 * flip goes through setDisplayModeNMessageFilter, which passes the settings to CPlib and
 * re-positions the view. cyclicUpdateView refreshes the footer by comparing current statistics
 * with the values stored at its last call, so repeated calls cost little when nothing changed. The
 * constructor also starts the thread that runs the view component.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RBoxLayout;
import DE.galdetix.coreware.awt.RFiller;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RProgressBar;
import DE.galdetix.coreware.awt.RSquareDancer;
import DE.galdetix.coreware.awt.RToolTip;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.GaldeTixStamp;
import DE.galdetix.coreware.util.GeneralInfo;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

//$Description$ Main Frame of the application.
//$Description$ **************************************************************************
//$Description$ Content:
//$Description$	- Construction and initialization of the Main Frame window
//$Description$	- Evaluation of keys
//$Description$	- Displaying of protocol data and statistics
//$Description$ **************************************************************************
public class CPTTMainFrame extends Frame
{
				public static final String FVMId = "<$HeaderC: CPTTMainFrame.java\\-186\\-18-Jan-18 08:17:48$>";
	/**
	 * Set only by adaptMainFRMTitle, from CPlib's current log path, so it holds whatever log file
	 * the title last showed.
	 */
	public String		LastLogToPathNFilename;
	/**
	 * The menu action-listener objects are public because the key handler below reaches ViewALR
	 * through CPTTGui.MainFRM rather than through this instance.
	 */
	public CPTTViewALR	ViewALR;
	public CPTTOperateALR OperateALR;
	public CPTTHelpALR	HelpALR;
	public CPTTMainViewComponent MainViewComponent;
	private static final long serialVersionUID = 5928216314749333553L;

	/**
	 * True when the send/receive dancer lit up on the last cyclicUpdateView call, so the next call
	 * with no traffic knows it must darken it once.
	 */
	private boolean		TxRxSqDancerChanged;
	/**
	 * Same role as TxRxSqDancerChanged, but for the receive-only dancer.
	 */
	private boolean		RxSqDancerChanged;

	/**
	 * State of the hidden debug key sequence, 0 to 7. Shift sets 1. From 1, E leads to 2, then D
	 * to 3, then C opens the debug-config frame, or E leads to 4 and then S flips view bit 0x40.
	 * From 1, X leads to 5, then D to 6 and S opens the single-step frame, or W leads to 7, where
	 * each D flips MainWindowView.
	 */
	int 			DebugConfigKeySTM;		// Interne Variable für Abfolge auf Debug-Config-Key
	/**
	 * Byte count of the last dancer update. A value of -1 after resetStoredLastValues makes the
	 * first delta non-zero even when nothing was sent (0 - (-1) = 1), so the tooltip gets filled
	 * in once.
	 */
	private long		LastNBytesSent;			// Letzer update-Zustand
	/**
	 * Indexed by the receive index that updateRxDancerWToolTip gets: 0 or 1.
	 */
	private long[]		LastNBytesReceived;
	/**
	 * The summed error counters at the last reported increase, one per receive index. Updated only
	 * when the sum grows.
	 */
	private long[]		LastBadThings;
	/**
	 * The values -1 here and in the two fields below force the first cyclicUpdateView call to
	 * refresh the queue bar and the mode indicator.
	 */
	private int			LastMessageQueueLevel;
	private int			LastMessageViewDisplayModeEnum;
	private int			LastMessageViewDisplayModeBits;
	/**
	 * The tooltip labels are kept as fields so that cyclicUpdateView can rewrite their text with
	 * fresh frame and character counts.
	 */
	private RLabel		TxRxToolTipLBL;
	private RLabel		RxToolTipLBL;
	// Main View area
	Scrollbar FormattedTextVertSCB;
	/**
	 * Both scrollbars are handed to MainViewComponent's constructor. Their listeners forward each
	 * adjustment to the component, so scrollbar and view offsets move in pairs.
	 */
	Scrollbar FormattedTextHorzSCB;
	/**
	 * The View popup menu. It opens over the message view on a popup-trigger mouse press.
	 */
	PopupMenu FormattedTextPUM;
	// Menu Entries
	private MenuItem	EditMessageListsMNI;
	private MenuItem	AsMasterControllingMNI;
	private MenuItem	AsSlaveControlledMNI;
	private MenuItem	ExtraCreateMLSMNI;
	private MenuItem	SendMessageMNI;
	private MenuItem	SendMessageListMNI;
	private MenuItem	MessageFilterMNI;
	/**
	 * One listener object is shared by the message view and the vertical scrollbar, so the wheel
	 * scrolls the same way over either of them.
	 */
	private MouseWheelListener MWL;
	// Main Footer
	private CPTTMainFooter MainFooter;
	private CPTTDisplayModeIndicator ViewerMode;
	private CPTTModemSignalsIndicator ModemSignals;
	private RSquareDancer TxRxSquareDancer;	// Geradetanzende Sende-/Empfangsanzeige
	private RSquareDancer RxSquareDancer;	// Geradetanzende Empfangsanzeige
	/**
	 * Fed with the highest level of the three send-priority queues, divided by 10.
	 */
	private RProgressBar MLQuesBar;			// MessageListQueue level indicator
	/**
	 * Hidden by setSingleStepIndicator painting its text in the background colour, so the label
	 * keeps its place in the footer.
	 */
	private RLabel		SingleStepIndicator;
	
	private CPTTFileALR FileALR;
	private CPTTEditALR	EditALR;
	private CPTTExtraALR ExtraALR;

	//$Description$ Constructor /////////////////////////////////////////////////////////////////////////
	public CPTTMainFrame()
	{
		// Superclass initialisation
		super("COMPROTware:Testtool");

		// Closing the window ends the whole program through CPTTGui.finishProgram, not just this
		// frame.
		addWindowListener(new WindowAdapter()
		{
			// Earliest time at which the next activation may move focus to the view again. It is
			// advanced by 100 ms after each request.
			long nextRequestFocus = System.currentTimeMillis();
			public void windowClosing(WindowEvent event)
			{
				CPTTGui.finishProgram();
			}
			// Beim Aktivieren den Fokus auf den View legen, höchstens alle 100 ms
			public void windowActivated(WindowEvent event)
			{
				// isShowing() skips activations before the frame is on screen. The time check
				// limits focus requests to one per 100 ms when activations come in quick
				// succession.
				if (isShowing() && nextRequestFocus < System.currentTimeMillis())
				{
					MainViewComponent.requestFocus();
					MainViewComponent.requestFocus();
					nextRequestFocus = System.currentTimeMillis() + 100;
				}
			}
		});
		
		addComponentListener(new ComponentAdapter()
		{
			// Beim Verschieben des Frames neue Position zwischenspeichern
			public void componentMoved(ComponentEvent event)
			{
				// Skipping the update while maximized keeps the stored location at the
				// normal-window position, so a later restore or restart uses that position and not
				// the maximized one.
				if (isShowing() && ! AWTHelper.isFrameMaximized(CPTTMainFrame.this))
				{
					CPTTGui.Parameters.MainFRM_Location = CPTTMainFrame.this.getLocationOnScreen();
				}
			}
			
			// Beim Resizing des Frames neue Größe zwischenspeichern
			public void componentResized(ComponentEvent event)
			{
				if (isShowing() && ! AWTHelper.isFrameMaximized(CPTTMainFrame.this))
				{
					// The size is stored in the shared parameters for the same reason as the
					// location: only while showing and not maximized.
					CPTTGui.Parameters.MainFRM_Size = CPTTMainFrame.this.getSize();
				}
			}
		});
		
		// Erstellen der Action Listeners für Menüs
		FileALR = new CPTTFileALR();
		// The listener objects must exist before the menus are built, since every menu item below
		// is bound to one of them together with the localization key that works as its action
		// command.
		EditALR = new CPTTEditALR();
		OperateALR = new CPTTOperateALR();
		ExtraALR = new CPTTExtraALR();
		HelpALR = new CPTTHelpALR();
		ViewALR = new CPTTViewALR();

		// Layout Manager setzen
		this.setLayout(new BorderLayout());
		
		// verschiedene Statusvariablen
		DebugConfigKeySTM = 0;
		// The arrays are allocated before resetStoredLastValues, which writes into index 0 and 1
		// of each array.
		LastNBytesReceived = new long[2];
		LastBadThings = new long[2];
		resetStoredLastValues();
		
		TxRxSqDancerChanged = false; 
		RxSqDancerChanged = false; 
		// With -1 the first cyclicUpdateView call differs from any real level or mode, so the bar
		// and indicator are drawn at least once.
		LastMessageQueueLevel = -1;
		LastMessageViewDisplayModeEnum = -1;
		LastMessageViewDisplayModeBits = -1;
		
		// Aufbauen der Menuleiste
		MenuBar MB = new MenuBar();
		CPTTGui.FontMGR.applyMenuStyle(MB);
		Menu MM = new Menu(CPTTGui.Localizer.getL10nCleartext("L10nGuiFile")); // "File"
		CPTTGui.FontMGR.applyMenuStyle(MM);
		// Each item is labelled with the localized text for a key and passes that same key to its
		// listener as the command, so the listener can tell items apart whatever the display
		// language.
		MM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nGuiOpenFrom"), new MenuShortcut('O'), FileALR, "L10nGuiOpenFrom", CPTTGui.FontMGR.MenuFNT));	// "Open Frm..."
		MM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nGuiSaveAs"), new MenuShortcut('S'), FileALR, "L10nGuiSaveAs", CPTTGui.FontMGR.MenuFNT)); // "Save As..."
		MM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainLogTo"), FileALR, "L10nGuiMainLogTo", CPTTGui.FontMGR.MenuFNT)); // "Log to..."
		MM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainCloseLog"), FileALR, "L10nGuiMainCloseLog", CPTTGui.FontMGR.MenuFNT)); // "Close Log"
		MM.addSeparator();
		MM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainConfOpenFrm"), FileALR, "L10nGuiMainConfOpenFrm", CPTTGui.FontMGR.MenuFNT)); // "Open Configs From..."
		MM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainConfSaveAs"), FileALR, "L10nGuiMainConfSaveAs", CPTTGui.FontMGR.MenuFNT)); // "Save Configurations As..."
		MM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainConfSave"), FileALR, "L10nGuiMainConfSave", CPTTGui.FontMGR.MenuFNT)); // "Save Configurations"
		MM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainConfRestoreDefault"), FileALR, "L10nGuiMainConfRestoreDefault", CPTTGui.FontMGR.MenuFNT)); // "Restore Default Configurations"
		MM.addSeparator();
		MM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nGuiExit"), FileALR, "L10nGuiExit", CPTTGui.FontMGR.MenuFNT)); // "Exit"
		MB.add(MM);

		// Menu Edit
		MM = new Menu(CPTTGui.Localizer.getL10nCleartext("L10nGuiEdit")); // "Edit"
		CPTTGui.FontMGR.applyMenuStyle(MM);
		EditMessageListsMNI = AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainEditMsgLstStor"), new MenuShortcut('M'), EditALR, "L10nGuiMainEditMsgLstStor", CPTTGui.FontMGR.MenuFNT); // "Edit Msg.List Storage..."
		MM.add(EditMessageListsMNI);
		MM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainEditProtocolProfile"), new MenuShortcut('P'), EditALR, "L10nGuiMainEditProtocolProfile", CPTTGui.FontMGR.MenuFNT)); // "Edit Protocol Profile..."
		MM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainEditGeneralPreferences"), EditALR, "L10nGuiMainEditGeneralPreferences", CPTTGui.FontMGR.MenuFNT)); // "Edit General Preferences..."

		MB.add(MM);

		// Menu Operate
		MM = new Menu(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainAction")); // "Action"
		CPTTGui.FontMGR.applyMenuStyle(MM);
		MM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainActionStop"), new MenuShortcut('E'), OperateALR, "L10nGuiMainActionStop", CPTTGui.FontMGR.MenuFNT)); // "Stop"
		// The label starts empty and is filled in by adaptGui, which picks between the
		// controlling/controlled and master/slave wording by protocol.
		AsMasterControllingMNI = AWTHelper.MenuItem("", 					// Label wird im adaptGUI gesetzt
			new MenuShortcut('C'), OperateALR, "L10nGuiMainAsControlling", CPTTGui.FontMGR.MenuFNT); // AsControlling
		MM.add(AsMasterControllingMNI);
		AsSlaveControlledMNI = AWTHelper.MenuItem("", 					// Label wird im adaptGUI gesetzt
			new MenuShortcut('D'), 										// Als Slave Antwort-Mode
			OperateALR, "L10nGuiMainAsControlled", CPTTGui.FontMGR.MenuFNT); // "Controlled"
		MM.add(AsSlaveControlledMNI);
		MenuItem mniMonitor = AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainActionMonitor"), 	// Send/Receive Monitoring
			new MenuShortcut('L'),																	// monitor, listen only
			OperateALR, "L10nGuiMainActionMonitor", CPTTGui.FontMGR.MenuFNT);						// "Monitor"
		// The monitor item stays enabled only when GeneralInfo reports 32-bit x86 Windows or
		// Linux. On every other platform it is shown greyed out.
		if ( ! GeneralInfo.RunningOniX86_WIN32 && ! GeneralInfo.RunningOnLinux)
		{
			mniMonitor.setEnabled(false);
		}
		MM.add(mniMonitor);
		
		MB.add(MM);

		// Menu Extra,
		MM = new Menu(CPTTGui.Localizer.getL10nCleartext("L10nGuiExtra")); // "Extra"

		CPTTGui.FontMGR.applyMenuStyle(MM);
		ExtraCreateMLSMNI = AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMainExtraCreateMLS..."), ExtraALR, "L10nCPTTGuiMainExtraCreateMLS...", CPTTGui.FontMGR.MenuFNT); // "Create MessageListStorage..."
		MM.add(ExtraCreateMLSMNI);
		MM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMainExtraExport2File"), ExtraALR, "L10nCPTTGuiMainExtraExport2File", CPTTGui.FontMGR.MenuFNT)); // "Export to File..."
		MM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainExtraImportFromFile"), ExtraALR, "L10nGuiMainExtraImportFromFile", CPTTGui.FontMGR.MenuFNT)); // "Import from file..."
		MM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainExtraSpiltLogFile"), ExtraALR, "L10nGuiMainExtraSpiltLogFile", CPTTGui.FontMGR.MenuFNT)); // "Split log file..."
		MM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainExtraDataObjDb"), ExtraALR, "L10nGuiMainExtraDataObjDb", CPTTGui.FontMGR.MenuFNT)); // "Data Object (Tag) DataBase"
		MM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainEditUsrEngClass"), ExtraALR, "L10nGuiMainEditUsrEngClass", CPTTGui.FontMGR.MenuFNT)); // "User Engineering Class"

		
		MenuItem MExtraSTATIStatisticsMNI =
			AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainExtraStatistics"), new MenuShortcut('T'), ExtraALR, "L10nGuiMainExtraStatistics", CPTTGui.FontMGR.MenuFNT); // "Statistics..."
		MM.add(MExtraSTATIStatisticsMNI);

		// The crash item is added only when the EnableCrashProgramItem parameter is set.
		if(CPTTGui.Parameters.EnableCrashProgramItem)
		{
			MM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainExtraCrash"), ExtraALR, "L10nGuiMainExtraCrash", CPTTGui.FontMGR.MenuFNT)); // "Crash"
		}

		MB.add(MM);

		// Menu Help
		MM = new Menu(CPTTGui.Localizer.getL10nCleartext("L10nGuiHelp")); // "Help"
		CPTTGui.FontMGR.applyMenuStyle(MM);
		MM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainHelpSupport"), HelpALR, "L10nGuiMainHelpSupport", CPTTGui.FontMGR.MenuFNT)); // "Support"
		MM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainHelpAbout"), HelpALR, "L10nGuiMainHelpAbout", CPTTGui.FontMGR.MenuFNT)); // "About Test Tool"
		// setHelpMenu places this menu in the menu bar's help position, so it is not added with
		// MB.add like the others.
		MB.setHelpMenu(MM);

		this.setMenuBar(MB);

		// The popup's shortcuts F6 to F9 and F3 are also handled directly in the key listener
		// below, with and without Ctrl.
		FormattedTextPUM = new PopupMenu(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainView")); // "View"
		// Menüstil setzen
		CPTTGui.FontMGR.applyMenuStyle(FormattedTextPUM);

		SendMessageMNI = AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMainViewSendMessage"),
			new MenuShortcut(KeyEvent.VK_F6), ViewALR, "L10nCPTTGuiMainViewSendMessage", CPTTGui.FontMGR.MenuFNT); // "Send Message from Msg.List Storage..."
		FormattedTextPUM.add(SendMessageMNI);

		SendMessageListMNI = AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMainViewSendMessageList"), 
			new MenuShortcut(KeyEvent.VK_F7), ViewALR, "L10nCPTTGuiMainViewSendMessageList", CPTTGui.FontMGR.MenuFNT); // "Send Msg.List from Msg.List Storage..."
		FormattedTextPUM.add(SendMessageListMNI);

		FormattedTextPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nGuiFind..."), new MenuShortcut(KeyEvent.VK_F3), ViewALR, "L10nGuiFind...", CPTTGui.FontMGR.MenuFNT)); // "Find..."
		FormattedTextPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nGuiClear"), ViewALR, "L10nGuiClear", CPTTGui.FontMGR.MenuFNT)); // "Clear"
		FormattedTextPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMainViewFormattingOptions"),
			new MenuShortcut(KeyEvent.VK_F8), ViewALR, "L10nCPTTGuiMainViewFormattingOptions", CPTTGui.FontMGR.MenuFNT)); // "Formatting Options..."

		MessageFilterMNI = AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainViewMessageFilter"), 
			new MenuShortcut(KeyEvent.VK_F9), ViewALR, "L10nGuiMainViewMessageFilter", CPTTGui.FontMGR.MenuFNT); // "Message Filter..."

		FormattedTextPUM.add(MessageFilterMNI);
		// A PopupMenu must be added to a component before show can open it, so it is attached to
		// the frame here and shown later over the view.
		this.add(FormattedTextPUM);

		// Rechten Rand der Frames initialisieren
		FormattedTextVertSCB = new Scrollbar(Scrollbar.VERTICAL);
		FormattedTextVertSCB.addAdjustmentListener(new AdjustmentListener()
		{
			public void adjustmentValueChanged(AdjustmentEvent AE)
			{
				// Passes the new value straight to the view, so the visible top line follows the
				// scrollbar drag.
				MainViewComponent.setVertScrollbarValue(AE.getValue());
			}
		});
		FormattedTextVertSCB.addFocusListener(new FocusAdapter()
		{
			// Damit sich der GUI-Focus auch auf der MainViewComponent befindet, wenn im Scrollbar VERT geklickt wird
			public void focusGained(FocusEvent FE)
			{
				// Clicking the scrollbar gives it focus. Handing focus back to the view keeps the
				// key listener, which is on the view, receiving keys.
				MainViewComponent.requestFocus();
			}
		});		
		
		this.add(FormattedTextVertSCB, BorderLayout.EAST);

		// The footer is built inside a try block. An exception while building it is printed and
		// construction goes on without a SOUTH panel, so fields assigned after the failing line
		// stay null.
		try
		{
			Panel MainSouthGBLPNL = new Panel(new GridBagLayout());
			MainSouthGBLPNL.setBackground(RWmInfo.getWindowBackground(MainSouthGBLPNL.getBackground()));

			// Horizontale Scrollbar setzen
			FormattedTextHorzSCB = new Scrollbar(Scrollbar.HORIZONTAL);
			// Starting range: value 0, visible amount 80, minimum 0, maximum 120, which leaves 40
			// columns of scrolling.
			FormattedTextHorzSCB.setValues(0, 80, 0, 120); // Wert 0, sichtbare Breite 80, Bereich 0..120
			FormattedTextHorzSCB.addAdjustmentListener(new AdjustmentListener()
			{
				public void adjustmentValueChanged(AdjustmentEvent AE)
				{
					MainViewComponent.setHorizScrollbarValue(AE.getValue());
				}
			});
			// A full FocusListener with an empty focusLost. Only focusGained matters, and it
			// returns focus to the view as the vertical scrollbar does.
			FormattedTextHorzSCB.addFocusListener(new FocusListener()
			{
				// Damit sich der GUI-Focus auch auf der MainViewComponent befindet, wenn im Scrollbar HORZ geklickt wird
				public void focusLost(FocusEvent FE)
				{
				}

				public void focusGained(FocusEvent FE)
				{
					MainViewComponent.requestFocus();
				}
			});		
			
			// The horizontal scrollbar fills the full width of the south panel's grid, with
			// horizontal weight 1.0 and BOTH fill.
			AWTHelper.addComponentGWI(MainSouthGBLPNL, FormattedTextHorzSCB, -1, -1, 0, 1, 1.0, 0.0, 0, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH);

			// Explorer-Footer
			Panel ExplorerFooter = new Panel();
			// The second RBoxLayout argument, 0, gives the horizontal arrangement, as the trailing
			// comment states.
			ExplorerFooter.setLayout(new RBoxLayout(ExplorerFooter, 0));	// horizontal

			MainFooter = new CPTTMainFooter();
			ExplorerFooter.add(MainFooter);

			// The RFiller instances are fixed gaps between indicators. The one created with a
			// single argument further on comes before the vendor label.
			ExplorerFooter.add(new RFiller(new Dimension(1, 1)));
			TxRxSquareDancer = new RSquareDancer();
			// Black is the idle colour. cyclicUpdateView switches it to green or red on traffic
			// and back to black when traffic stops.
			TxRxSquareDancer.setEnlighted(Color.black);
			ExplorerFooter.add(TxRxSquareDancer);

			// Tooltip für TxRxSquareDancer
			TxRxToolTipLBL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMainTxSqDancTT"), 2, 0, 0);
			TxRxToolTipLBL.setFont(new Font(RWmInfo.StatusFontName, Font.PLAIN, RWmInfo.StatusFontSize));
			// Negative line spacing packs the three-line count tooltip more tightly.
			TxRxToolTipLBL.setLineSpacing(-2);
			TxRxToolTipLBL.setForeground(RWmInfo.TooltipForeground);
			TxRxToolTipLBL.setBackground(RWmInfo.TooltipBackground);
			RToolTip.setToolTipText(TxRxSquareDancer, TxRxToolTipLBL);

			ExplorerFooter.add(new RFiller(new Dimension(3, 1)));
			RxSquareDancer = new RSquareDancer();
			RxSquareDancer.setEnlighted(Color.black);
			ExplorerFooter.add(RxSquareDancer);

			// Tooltip für RxSquareDancer
			RxToolTipLBL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMainRxSqDancTT"), 2, 0, 0);
			RxToolTipLBL.setFont(new Font(RWmInfo.StatusFontName, Font.PLAIN, RWmInfo.StatusFontSize));
			RxToolTipLBL.setLineSpacing(-2);
			RxToolTipLBL.setForeground(RWmInfo.TooltipForeground);
			RxToolTipLBL.setBackground(RWmInfo.TooltipBackground);
			RToolTip.setToolTipText(RxSquareDancer, RxToolTipLBL);

			ExplorerFooter.add(new RFiller(new Dimension(1, 1)));
			ModemSignals = new CPTTModemSignalsIndicator();
			RToolTip.setToolTipText(ModemSignals, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMainModemSignalsTT"));
			ExplorerFooter.add(ModemSignals);
			ExplorerFooter.add(new RFiller(new Dimension(3, 1)));
			ViewerMode = new CPTTDisplayModeIndicator();
			RToolTip.setToolTipText(ViewerMode, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMainViewFormattingOptionsTT"));
			ExplorerFooter.add(ViewerMode);			

			ExplorerFooter.add(new RFiller(new Dimension(5, 1)));
			// MLQuesBar.illume is later called with the queue level divided by 10.
			MLQuesBar = new RProgressBar(10);
			MLQuesBar.setFixedBarHeight(5);
			MLQuesBar.setForeground(GaldeTixStamp.Oceangreen);
		    RToolTip.setToolTipText(MLQuesBar, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMainMsgQueFillLvlTT"));
			ExplorerFooter.add(MLQuesBar);
			ExplorerFooter.add(new RFiller(new Dimension(5, 1)));
			
			// SingleSteping display
			SingleStepIndicator = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgLstSingleStep") + " <F11>");
			SingleStepIndicator.setFont(CPTTGui.FontMGR.LabelBFNT);
			ExplorerFooter.add(SingleStepIndicator);
			ExplorerFooter.add(new RFiller(1));
			
			// Unlike the other footer tooltips, this label and its tooltip use fixed text and are
			// not localized.
			RLabel VendorInfo = new RLabel("by Acme Tools Inc", 2, 2, 1);
			VendorInfo.setFont(CPTTGui.FontMGR.LabelIsFNT);
			VendorInfo.setForeground(Color.gray);
			RToolTip.setToolTipText(VendorInfo, "Acme Tools Inc"
					+ "\nE-Mail info@acmetools.example"
					+ "\nWebsite www.acmetools.example"
					+ "\nFon +00-000-0000000");
			ExplorerFooter.add(VendorInfo);
			
			// Status-Panel unter der horizontalen Scrollbar
			AWTHelper.addComponentGWI(MainSouthGBLPNL, ExplorerFooter, -1, -1, 0, 1, 1.0, 0.0, 0, 0, 0, 2, GridBagConstraints.CENTER, GridBagConstraints.BOTH);
			this.add(MainSouthGBLPNL, BorderLayout.SOUTH);
		}
		catch (Exception legal)
		{
			legal.printStackTrace();
		}

		// Created only now because its constructor takes both scrollbars. It starts with 40 rows
		// and 80 columns.
		MainViewComponent = new CPTTMainViewComponent(40, 80, FormattedTextVertSCB, FormattedTextHorzSCB); // 40 Zeilen, 80 Spalten
		// The message view always uses a monospaced font, so columns of formatted text line up.
		// Only the size comes from the parameters.
		setMsgViewFont(new Font("Monospaced", Font.PLAIN, CPTTGui.Parameters.MessageViewFontsize));

		MainViewComponent.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent ME)
			{
				// AWTHelper.isPopupTrigger decides on press. Platforms that signal the popup
				// trigger only on release are left to that helper.
				if (AWTHelper.isPopupTrigger(ME))
				{
					FormattedTextPUM.show(ME.getComponent(), ME.getX(), ME.getY());
				}
			}
			public void mouseExited(MouseEvent ME)
			{
				// Any negative Y hides the line marker. Leaving the view turns it off so no stale
				// marker stays behind.
				MainViewComponent.setLineMarkerY(-1);	// Display off
			}
		});

		// Setup behaviour of vertical line marker (position tracking)
		MainViewComponent.addMouseMotionListener(new MouseMotionListener()
		{
			public void mouseDragged(MouseEvent ME)
			{
			}
			public void mouseMoved(MouseEvent ME)
			{
				// The marker follows the mouse only while bit 0x4000 of ViewModeBits is set.
				// Otherwise mouse movement has no effect.
				if ( 0 != (CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits & 0x4000))
				{
					int mY = ME.getY();
					MainViewComponent.setLineMarkerY(mY);
				}
			}
		});

		MWL = new MouseWheelListener()
		{
			public void mouseWheelMoved(MouseWheelEvent MWE)
			{
				// The rotation sign gives the direction: positive rolls scroll down, negative
				// scroll up, zero does nothing.
				int round = MWE.getWheelRotation();
				if (MWE.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL)
				{
					if (round > 0)
					{
						// getUnitsToScroll already multiplies rotation by the platform's scroll
						// amount. For example, one notch at amount 3 gives 3, and each unit moves
						// by the scrollbar's unit increment.
						scrollUnitDown(MWE.getUnitsToScroll());
					}
					else if (round < 0)
					{
						// getUnitsToScroll is negative for upward rolls, so its absolute value
						// gives the line count that scrollUnitUp expects.
						scrollUnitUp(Math.abs(MWE.getUnitsToScroll()));
					}
				}
				else
				{
					if (round > 0)
					{
						// Block-type wheel events move exactly one page per event, whatever the
						// rotation size.
						scrollBlockDown(1);
					}
					else if (round < 0)
					{
						scrollBlockUp(1);
					}
				}
			} 
		};
		MainViewComponent.addMouseWheelListener(MWL);
		// Registering on the scrollbar too means a wheel event over it is handled by this listener
		// as well.
		FormattedTextVertSCB.addMouseWheelListener(MWL);

	    // Zeilenmarkierung ausblenden, wenn das Fenster geschlossen, deaktiviert oder minimiert wird
	    addWindowListener(new WindowAdapter()
	    {
			public void windowClosed(WindowEvent event)
			{
				MainViewComponent.setLineMarkerY(-1);	// Display off
			} // windowClosed
			public void windowDeactivated(WindowEvent event)
			{
				MainViewComponent.setLineMarkerY(-1);	// Display off
			} // windowDeactivated
			public void windowIconified(WindowEvent event)
			{
				MainViewComponent.setLineMarkerY(-1);	// Display off
			} // windowIconified
	    });

		MainViewComponent.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent KE)
			{
				int keyCode = KE.getKeyCode();
				// getModifiers is compared for exact equality below, so Ctrl together with Shift
				// or Alt does not count as Ctrl and falls into the branch without Ctrl.
				int keyModifiers = KE.getModifiers();

				// Control/Strg only keys (Ctrl-Home -> Top)
				if (InputEvent.CTRL_MASK == keyModifiers)
				{
					if (keyCode == KeyEvent.VK_HOME)	// Top 
					{
						KE.consume();
						// The Scrollbar objects and the view component keep separate positions, so
						// each one is set explicitly. Here both axes go back to 0.
						FormattedTextVertSCB.setValue(0);
						FormattedTextHorzSCB.setValue(0);
						MainViewComponent.setVertScrollbarValue(0);
						MainViewComponent.setHorizScrollbarValue(0);
					}
					else if (keyCode == KeyEvent.VK_F3 || keyCode == KeyEvent.VK_F) // Find
					{
						CPTTGui.MainFRM.ViewALR.Find();
					}
					else if (keyCode == KeyEvent.VK_F6) // Path Send Message
					{
						CPTTGui.MainFRM.ViewALR.SendSingleMessage();
					}
					else if (keyCode == KeyEvent.VK_F7) // Path Send MessageList
					{
						CPTTGui.MainFRM.ViewALR.SendMessageList();
					}
					else if (keyCode == KeyEvent.VK_F8) // Path Formatting Options
					{
						CPTTGui.MainFRM.ViewALR.ViewMode();
					}
					else if (keyCode == KeyEvent.VK_F9) // Path Message Filter
					{
						CPTTGui.MainFRM.ViewALR.MessageFilter();
					}
				}
				else // ohne Ctrl
				{
					// Arrow keys and K/J both scroll one line. Key codes are compared regardless
					// of case.
					if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_K)
					{
						KE.consume();
						scrollUnitUp(1);
					}
					else if (keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_J)
					{
						KE.consume();
						scrollUnitDown(1);
					}
					else if (keyCode == KeyEvent.VK_PAGE_DOWN)
					{
						KE.consume();
						scrollBlockDown(1);
					}
					else if (keyCode == KeyEvent.VK_PAGE_UP)
					{
						KE.consume();
						scrollBlockUp(1);			
					}
					else if (keyCode == KeyEvent.VK_HOME)
					{
						KE.consume();
						FormattedTextVertSCB.setValue(0);
						MainViewComponent.setVertScrollbarValue(0);
					}
					else if (keyCode == KeyEvent.VK_END)
					{
						KE.consume();
						// Setting the value to the total line count relies on AWT's Scrollbar
						// clamping it to maximum minus visible amount, the last full page.
						FormattedTextVertSCB.setValue(CPTTGui.CPlib.MsgViewCharacteristic.nLines);
						MainViewComponent.setVertScrollbarValue(CPTTGui.CPlib.MsgViewCharacteristic.nLines);
					}
					else if (keyCode == KeyEvent.VK_B || keyCode == KeyEvent.VK_F || keyCode == KeyEvent.VK_V)
					{
						KE.consume();
						// Unterste Bits des Anzeige-Enums zwischen 1 und 0 umschalten
						int lowEnumPart = CPTTGui.Parameters.MsgViewModeNFilter.ViewModeEnum & 3;
						CPTTGui.Parameters.MsgViewModeNFilter.ViewModeEnum &= ~3;
						if (lowEnumPart == 1)
						{
							// OR-ing 0 changes nothing: bits 0 and 1 were already cleared two
							// lines above, so the low part ends up 0.
							CPTTGui.Parameters.MsgViewModeNFilter.ViewModeEnum |= 0;
						}
						else
						{
							CPTTGui.Parameters.MsgViewModeNFilter.ViewModeEnum |= 1;
						}
						// Every mode toggle ends here, so CPlib gets the new settings and the view
						// re-positions on the message that was on top.
						setDisplayModeNMessageFilter();
					}
					else if (keyCode == KeyEvent.VK_H)
					{
						KE.consume();
						// Anzeigebit 0x4 umschalten
						if ( 0 != (CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits & 4))
						{
							CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits &= ~4;
						}
						else
						{
							CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits |= 4;
						}
						setDisplayModeNMessageFilter();
					}
					else if (keyCode == KeyEvent.VK_L)
					{
						KE.consume();
						// Anzeigebit 0x10 umschalten
						if ( 0 != (CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits & 0x10))
						{
							CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits &= ~0x10;
						}
						else
						{
							CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits |= 0x10;
						}
						setDisplayModeNMessageFilter();
					}
					else if (keyCode == KeyEvent.VK_N)
					{
						KE.consume();
						// Anzeigebit 0x200 umschalten
						if ( 0 != (CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits & 0x200))
						{
							CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits &= ~0x200;
						}
						else
						{
							CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits |= 0x200;
						}
						setDisplayModeNMessageFilter();
					}
					else if (keyCode == KeyEvent.VK_T)
					{
						KE.consume();
						// Anzeigebit 0x10 umschalten
						if ( 0 != (CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits & 0x10))
						{
							CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits &= ~0x10;
						}
						else
						{
							CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits |= 0x10;
						}
						setDisplayModeNMessageFilter();
					}
					else if (keyCode == KeyEvent.VK_M)  // Umschalten Zeitformat
					{
						KE.consume();
						int newDisplayModeEnum;
						// Ohne die Compile-Option nur die Standardanzeige
						if (0 == (CPTTGui.CPlib.CompiledInOptions & 1))
						{
							newDisplayModeEnum = 0;
						}
						else
						{
							// Takes the 2-bit field in bits 4 and 5 (mask 0x30), adds one, and
							// shifts it back. Field 0 gives 16, 1 gives 32, 2 gives 48 and 3 gives
							// 64.
							int enumPart = (CPTTGui.Parameters.MsgViewModeNFilter.ViewModeEnum & 0x30) >> 4;
							enumPart++;
							enumPart <<= 4;
							// Values above 32 wrap to 0, so the cycle is 0, 16, 32, 0. If
							// CreateNoms is false, 16 is skipped, which leaves 0, 32, 0.
							newDisplayModeEnum = (enumPart > 32) ? 0 : enumPart;	// Rollover nach 3 Anzeigen auf Standard
							if (! CPTTGui.Parameters.CreateNoms && (newDisplayModeEnum == 16))	// Wenn Noms ausgeblendet, dann nur 2 Anzeigeoptionen  
							{
								newDisplayModeEnum = 32;
							}
						}
						// Clear the field before OR-ing the new value, so the old and new fields
						// do not combine. For example, 16 followed by 32 would otherwise give 48.
						CPTTGui.Parameters.MsgViewModeNFilter.ViewModeEnum &= ~0x30;
						CPTTGui.Parameters.MsgViewModeNFilter.ViewModeEnum |= newDisplayModeEnum;
						setDisplayModeNMessageFilter();
					}
					else if (keyCode == KeyEvent.VK_F3)	// Find again, mit Shift rückwärts
					{
						// Shift+F3 passes 16 to FindAgain and plain F3 passes 0. F3 with any other
						// modifier combination does nothing.
						if (InputEvent.SHIFT_MASK == keyModifiers)
						{
							CPTTGui.MainFRM.ViewALR.FindAgain(16);
						}
						else if (0 == keyModifiers)					// ohne
						{
							CPTTGui.MainFRM.ViewALR.FindAgain(0);
						}
					}
					else if (keyCode == KeyEvent.VK_F6) // Path Send Message
					{
						CPTTGui.MainFRM.ViewALR.SendSingleMessage();
					}
					else if (keyCode == KeyEvent.VK_F7) // Path Send MessageList
					{
						CPTTGui.MainFRM.ViewALR.SendMessageList();
					}
					else if (keyCode == KeyEvent.VK_F8) // Path Formatting Options
					{
						CPTTGui.MainFRM.ViewALR.ViewMode();
					}
					else if (keyCode == KeyEvent.VK_F9) // Path Message Filter
					{
						CPTTGui.MainFRM.ViewALR.MessageFilter();
					}
					else if (keyCode == KeyEvent.VK_F11)	// Path Message List Single-Step
					{
						// F11 advances single-stepping through the message lists. The footer's
						// single-step label names this key.
						CPTTGui.MessageListStorage.nextSingleStep();
					}

					else if (keyCode == KeyEvent.VK_SHIFT)
					{
						KE.consume();
						DebugConfigKeySTM = 1;
					}
					else if (keyCode == KeyEvent.VK_E)	//DebugconfigKey
					{
						KE.consume();
						// E moves 1 to 2 and 3 to 4. In any other state E is consumed and the
						// state stays as it is.
						if (DebugConfigKeySTM == 1)
						{
							DebugConfigKeySTM = 2;
						}
						else if (DebugConfigKeySTM == 3)
						{
							DebugConfigKeySTM = 4;
						}
					}
					else if (keyCode == KeyEvent.VK_X)	//DebugconfigKey
					{
						KE.consume();
						if (DebugConfigKeySTM == 1)
						{
							DebugConfigKeySTM = 5;
						}
					}
					else if (keyCode == KeyEvent.VK_D)	//DebugconfigKey
					{
						KE.consume();
						// D moves 2 to 3 and 5 to 6. In state 7 it flips MainWindowView without
						// resetting the state, so each further D flips it again.
						if (DebugConfigKeySTM == 2)
						{
							DebugConfigKeySTM = 3;
						}
						else if (DebugConfigKeySTM == 5)
						{
							DebugConfigKeySTM = 6;
						}
						else if (DebugConfigKeySTM == 7)
						{
							if (0 == CPTTGui.Parameters.MainWindowView)
							{
								CPTTGui.Parameters.MainWindowView = 1;
							}
							else
							{
								CPTTGui.Parameters.MainWindowView = 0;
							}
							// After MainWindowView changes, the view jumps back to the top-left
							// corner and is repainted.
							forcedUpdateViewWScrollbarValue(0, 0);
						}
					}
					else if (keyCode == KeyEvent.VK_W)	//DebugconfigKey
					{
						KE.consume();
						if (DebugConfigKeySTM == 5)
						{
							DebugConfigKeySTM = 7;
						}
					}
					else if (keyCode == KeyEvent.VK_C)	//DebugconfigKey
					{
						KE.consume();
						if (DebugConfigKeySTM == 3)
						{
							// The debug-config frame is created on first use and kept in CPTTGui,
							// so later sequences show the same instance.
							if (CPTTGui.EditDebugConfFRM == null)
							{
								CPTTGui.EditDebugConfFRM = new CPTTEditDebugConfFrame();
							}
							// The frame is placed relative to the main frame, offset by twice the
							// border and title decorations plus the shared window displacement.
							AWTHelper.placeWindow(CPTTGui.EditDebugConfFRM, CPTTMainFrame.this.getLocationOnScreen(), 2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt, 2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);
							CPTTGui.EditDebugConfFRM.showFrame();
							// Resetting to 0 means the full sequence starting with Shift is needed
							// again to reopen the frame.
							DebugConfigKeySTM = 0;
						}
					}
					else if (keyCode == KeyEvent.VK_S)	//DebugconfigKey
					{
						KE.consume();
						if (DebugConfigKeySTM == 4)
						{
							// State 4, reached by Shift, E, D, E, lets S flip bit 0x40 of
							// ViewModeBits and then resets the sequence.
							if ( 0 != (CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits & 0x40))
							{
								CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits &= ~0x40;
							}
							else 
							{
								CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits |= 0x40;
							}
							setDisplayModeNMessageFilter();
							DebugConfigKeySTM = 0;					
						}
						else if (DebugConfigKeySTM == 6)
						{
							// State 6, reached by Shift, X, D, lets S open the single-step frame,
							// created on first use like the debug-config frame.
							if (CPTTGui.MlgSnglStpFrm == null)
							{
								CPTTGui.MlgSnglStpFrm = new CPTTMlgSnglStpFrm();
							}
							AWTHelper.placeWindow(CPTTGui.MlgSnglStpFrm, CPTTMainFrame.this.getLocationOnScreen(), 2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt, 2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);
							CPTTGui.MlgSnglStpFrm.showFrame(); 
							DebugConfigKeySTM = 0;
						}
					}
					else
					{
						// Any key not handled above breaks the debug sequence. For example, Shift,
						// E, A, D no longer reaches state 3.
						DebugConfigKeySTM = 0;
					}
				}

			}
		});

		
		this.add(MainViewComponent, BorderLayout.CENTER);
		// Thread für das vorformatierte Ausgeben der Messages starten
		CPTTGui.FormattedTextThread = new Thread(MainViewComponent);
		CPTTGui.FormattedTextThread.start();
		CPTTGui.FormattedTextThread.setName("FrmttdTxt (" +  CPTTGui.getDescribingThreadname() + ")");
		// pack sizes the frame from its components' preferred sizes, after the CENTER view has
		// been added.
		this.pack();
	}
	
	//$Description$ Setup font of Message View
	public void setMsgViewFont(Font newMsgViewFont)
	{
		// The component stores the font. A new size changes how many rows and columns fit in the
		// view.
		MainViewComponent.setFont(newMsgViewFont);
	}

	//$Description$ Zyklisches Auffrischen der Anzeigen
	public void cyclicUpdateView()
	{		
		// condPaintFooter implies the footer and modem indicators decide themselves whether a
		// repaint is needed, so each call stays cheap when nothing changed.
		MainFooter.condPaintFooter();
		ModemSignals.condPaintFooter();

		// Dancer
		if (CPTTGui.OperateThread.getLastRunningOperationMode() == 5)
		{
			TxRxSqDancerChanged = updateRxDancerWToolTip(TxRxSquareDancer, TxRxToolTipLBL, 0);
		}
		else
		{
			// The delta since the last update sets the dot count. For example, a last value of 500
			// and a current value of 2700 gives 2200, which is then capped.
			long LinkNCharsSent = (CPTTGui.CPlib.Statistics.LinkNCharsSent) - LastNBytesSent;
			if (LinkNCharsSent != 0)
			{
				TxRxSquareDancer.setEnlighted(AWTHelper.DARK_GREEN);

				// Begrenze Max-Dots per Update
				if (1000 < LinkNCharsSent)
				{
					// The cap limits one update to 1000 dots however much was sent.
					LinkNCharsSent = 1000;
				}

				TxRxSquareDancer.increment((int)LinkNCharsSent);
				// The true counter is stored, not the capped delta, so characters cut off by the
				// cap are not carried into the next cycle.
				LastNBytesSent = CPTTGui.CPlib.Statistics.LinkNCharsSent;
				TxRxSqDancerChanged = true;

				TxRxToolTipLBL.setText(CPTTGui.Localizer.SENT + "\n" + "    " + CPTTGui.CPlib.Statistics.LinkNFramesSent + " " + CPTTGui.Localizer.FRAMES + "\n" + "    "+ LastNBytesSent + " " + CPTTGui.Localizer.CHARACTERS);
		        TxRxToolTipLBL.invalidate();
		        // The label is invalidated and redrawn so that an open tooltip shows the new
		        // counts at once.
		        AWTHelper.redrawWindow(TxRxToolTipLBL);
			}
			else
			{
				// Darken only once after activity stops. The flag avoids a repaint on every idle
				// cycle.
				if (TxRxSqDancerChanged)
				{
					TxRxSquareDancer.setEnlighted(Color.black);
					TxRxSquareDancer.repaint();
					TxRxSqDancerChanged = false;
				}
			}
		}
		int ListenMode;
		
		if (CPTTGui.OperateThread.getLastRunningOperationMode() == 5)
		{
			ListenMode = 1;
		}
		else
		{
			ListenMode = 0;
		}

		// The return value says whether the dancer lit up this cycle, which decides whether the
		// next idle cycle darkens it.
		RxSqDancerChanged = updateRxDancerWToolTip(RxSquareDancer, RxToolTipLBL, ListenMode);

		// Höchsten Füllstand der Queues anzeigen
		int newMessageQueueLevel = CPTTGui.CPlib.getMessageQueueLevel(jCPlib.SEND_MESSAGE_PRIORITY_LOW);

		int messageQueueLevel = CPTTGui.CPlib.getMessageQueueLevel(jCPlib.SEND_MESSAGE_PRIORITY_MIDDLE);
		if (messageQueueLevel > newMessageQueueLevel)
		{
			newMessageQueueLevel = messageQueueLevel;
		}
		messageQueueLevel = CPTTGui.CPlib.getMessageQueueLevel(jCPlib.SEND_MESSAGE_PRIORITY_HIGH);
		if (messageQueueLevel > newMessageQueueLevel)
		{
			newMessageQueueLevel = messageQueueLevel;
		}

		if (LastMessageQueueLevel != newMessageQueueLevel)
		{
			// The bar gets the level divided by 10 with integer division, so 57 gives 5. It is
			// redrawn only when the level differs from the stored one.
			MLQuesBar.illume(newMessageQueueLevel/10);
			LastMessageQueueLevel = newMessageQueueLevel;
		}
		// The mode indicator is repainted only when the enum or the bits changed since the last
		// call, whichever handler changed them.
		if (LastMessageViewDisplayModeEnum != CPTTGui.Parameters.MsgViewModeNFilter.ViewModeEnum
				|| LastMessageViewDisplayModeBits != CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits)
		{
			ViewerMode.repaint();
			LastMessageViewDisplayModeEnum = CPTTGui.Parameters.MsgViewModeNFilter.ViewModeEnum;
			LastMessageViewDisplayModeBits = CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits;
		}

		// The statistics frame is refreshed only when it exists and is visible.
		if(CPTTGui.StatisticsFRM != null && CPTTGui.StatisticsFRM.isVisible())
		{
			CPTTGui.StatisticsFRM.condPaint();
		}
	}
	
	//$Description$ Soforte Aktualisierung des MessageView mit Realisierung von Repaint
	public void forcedUpdateView()
	{
		// requestPaint asks the view component to redraw at once rather than waiting for its next
		// cycle. Open statistics are refreshed with it.
		this.MainViewComponent.requestPaint();
		if(CPTTGui.StatisticsFRM != null && CPTTGui.StatisticsFRM.isVisible())
		{
			CPTTGui.StatisticsFRM.condPaint();
		}
	}
	
	//$Description$ Soforte Aktualisierung, setzt den Scrollbar selbst
	public void forcedUpdateViewWScrollbarValue(int vertValue, int horizValue)
	{
		// Both the AWT scrollbar and the component's own value are set. Setting only the scrollbar
		// would not fire the adjustment listener, so the view would not move.
		FormattedTextVertSCB.setValue(vertValue);
		MainViewComponent.setVertScrollbarValue(vertValue);
		FormattedTextHorzSCB.setValue(horizValue);
		MainViewComponent.setHorizScrollbarValue(horizValue);
		
		forcedUpdateView();
	}
	
	//$Description$ Soforte Aktualisierung, setzt den Scrollbar auf Positionierung der Msg. nach UniqueMTDMsgNo
	public void forcedUpdateViewWUniqueMTDMsgNo(long UniqueMTDMsgNo)
	{
		// CPlib maps a unique message number to the first formatted line number holding it.
		// Results of 0 or less count as not found.
		long uflNo = CPTTGui.CPlib.getUFLNoForUMDTgrNo(UniqueMTDMsgNo);
		// if found the UniqueMTDMsgNo
		if (uflNo > 0)
		{
			int vertValue = (int)(uflNo - CPTTGui.CPlib.MsgViewCharacteristic.FirstUniqueFormattedLineNo);
			FormattedTextVertSCB.setValue(vertValue);
			MainViewComponent.setVertScrollbarValue(vertValue);
		}
		
		forcedUpdateView();
	}
	
	//$Description$ Positioniert auf den Fund und markiert die Fundstelle im View neu
	public void scrollToNHighlightFindLocation(jCPlibFindLocation findLocation)
	{
		// A MainWindowView of 1 disables this scrolling and highlighting.
		if (1 != CPTTGui.Parameters.MainWindowView)
		{
			MainViewComponent.setLastFindLocation(findLocation);
			int updVertScrollbarv;
			int updHorizScrollbarv;
			int findLocationFLNo = findLocation.UFLNo + findLocation.LineOffset;
			// One fifth of the visible rows is used as a margin. For example, 40 rows give 8.
			int scrollFillDelta = MainViewComponent.MsgView.lastNLines / 5;
			
			// Fundstelle oberhalb oder im oberen Randbereich
			if (findLocationFLNo < MainViewComponent.MsgView.lastTopUFLNo + scrollFillDelta)
			{
				updVertScrollbarv = (int)(findLocationFLNo - CPTTGui.CPlib.MsgViewCharacteristic.FirstUniqueFormattedLineNo) - scrollFillDelta;
				// Clamped at 0 for matches near the start of the stored text.
				if (updVertScrollbarv < 0) updVertScrollbarv = 0;
			
				FormattedTextVertSCB.setValue(updVertScrollbarv);
				MainViewComponent.setVertScrollbarValue(updVertScrollbarv);
			}
			// Fundstelle im unteren Bereich oder darunter
			if (MainViewComponent.MsgView.lastTopUFLNo + MainViewComponent.MsgView.lastNLines - 2 * scrollFillDelta <= findLocationFLNo)
			{
				updVertScrollbarv = (int)(findLocationFLNo - CPTTGui.CPlib.MsgViewCharacteristic.FirstUniqueFormattedLineNo) - 3 * scrollFillDelta;
				// The value is capped at the total line count.
				if (updVertScrollbarv > CPTTGui.CPlib.MsgViewCharacteristic.nLines) updVertScrollbarv = CPTTGui.CPlib.MsgViewCharacteristic.nLines;

				FormattedTextVertSCB.setValue(updVertScrollbarv);
				MainViewComponent.setVertScrollbarValue(updVertScrollbarv);
			}
			// Fundstelle horizontal außerhalb des sichtbaren Bereichs: möglichst mittig positionieren
			if (findLocation.CharOffset < MainViewComponent.MsgView.lastHorizScrollbarValue 
					|| MainViewComponent.MsgView.lastHorizScrollbarValue + MainViewComponent.MsgView.lastAreaCharWidth 
						< findLocation.CharOffset + findLocation.MarkedTextLength)
			{
				updHorizScrollbarv = findLocation.CharOffset;
				// A match narrower than the view minus 2 is centred. For example, width 80, offset
				// 150 and length 10 give 150 - 35 = 115. Wider matches are aligned to the left
				// edge.
				if (findLocation.MarkedTextLength + 2 < MainViewComponent.MsgView.lastAreaCharWidth)
				{
					updHorizScrollbarv -= (MainViewComponent.MsgView.lastAreaCharWidth - findLocation.MarkedTextLength) / 2;
					if (updHorizScrollbarv < 0)
					{
						updHorizScrollbarv = 0;
					}
				}
				
				FormattedTextHorzSCB.setValue(updHorizScrollbarv);
				MainViewComponent.setHorizScrollbarValue(updHorizScrollbarv);
			}
			forcedUpdateView();
		}
	}
	
	//$Description$ Löscht jede Darstellung eines gefundenen Text, aktualisiert den View
	public void clearFindLocation()
	{
		// A null find location removes the highlight before the repaint.
		MainViewComponent.setLastFindLocation(null);
		forcedUpdateView();
	}
	
	//$Description$ Randfarbe des MessageView anpassen
	public void evalViewBorderColor()
	{
		// Delegates to the message view, which decides its border colour itself.
		MainViewComponent.MsgView.evalBorderColor();
	}
	
	//$Description$ Adapt footer, title and menu entries to the selected protocol
	public void adaptGui()
	{
		// The protocol name in the footer and the frame title are updated first. The menu state
		// that follows depends only on the current protocol and RIO setting.
		MainFooter.adaptProtocolname();
	
		adaptMainFRMTitle();
		
		// "As Controlling/-ed" or "As Master/Slave"
		if (CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_101
				|| CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_102
				|| CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_104)
		{
			AsSlaveControlledMNI.setLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainAsControlled"));
			AsMasterControllingMNI.setLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainAsControlling"));
		}
		else
		{
			AsMasterControllingMNI.setLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainAsMaster"));
			AsSlaveControlledMNI.setLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainAsSlave"));
		}

		boolean TmpBoo;
		// bei IEC61850 oder gegebener RIO-Serveradresse kein Master/Slave
		
		if (CPTTGui.Parameters.Protocol == jCPComprot.IEC61850)
		{
			TmpBoo = false;
		}
		else
		{
			TmpBoo = !CPTTGui.Parameters.isRioServerAddrGiven();
		}
		// Als Master - Slave einschalten
		if (TmpBoo)
		{
			AsMasterControllingMNI.setEnabled(true);
			AsSlaveControlledMNI.setEnabled(true);
		}
		// Als Master - Slave AUSschalten
		else
		{
			AsMasterControllingMNI.setEnabled(false);
			AsSlaveControlledMNI.setEnabled(false);
		}
		// MessageFilter für...
		if (CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_101
				|| CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_103
				|| CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_104
				|| CPTTGui.Parameters.Protocol == jCPComprot.DNP3_serial
				|| CPTTGui.Parameters.Protocol == jCPComprot.DNP3_IP
				|| CPTTGui.Parameters.Protocol == jCPComprot.MODBUS_serial
				|| CPTTGui.Parameters.Protocol == jCPComprot.MODBUS_TCPIP
				|| CPTTGui.Parameters.Protocol == jCPComprot.ABB_RP57x
				|| CPTTGui.Parameters.Protocol == jCPComprot.ABB_SPABUS
				|| CPTTGui.Parameters.Protocol == jCPComprot.LandisNGyr_TG809
				|| CPTTGui.Parameters.Protocol == jCPComprot.HK_Electric_FEP)
		{
			MessageFilterMNI.setEnabled(true);
		}
		else
		{
			MessageFilterMNI.setEnabled(false);
		}

		// Create MessageListStorage has its own list of protocols, which differs from the filter
		// list, for example in RAW_DATA and IEC 60870-5-102.
		if (CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_102
				|| CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_103
				|| CPTTGui.Parameters.Protocol == jCPComprot.DNP3_serial
				|| CPTTGui.Parameters.Protocol == jCPComprot.DNP3_IP
				|| CPTTGui.Parameters.Protocol == jCPComprot.MODBUS_serial
				|| CPTTGui.Parameters.Protocol == jCPComprot.ABB_RP57x
				|| CPTTGui.Parameters.Protocol == jCPComprot.ABB_SPABUS
				|| CPTTGui.Parameters.Protocol == jCPComprot.RAW_DATA
				|| CPTTGui.Parameters.Protocol == jCPComprot.RAW_DATA_NETWORK)
		{
			ExtraCreateMLSMNI.setEnabled(true);
		}
		else
		{
			ExtraCreateMLSMNI.setEnabled(false);
		}
		
		// The footer is repainted explicitly so that the new protocol name appears without waiting
		// for a cyclic refresh.
		MainFooter.repaint();
	}

	//$Description$ Adapt title of main frame
	public void adaptMainFRMTitle()
	{
		// Both values are read once at the start, so the title reflects one snapshot of the
		// operate thread.
		int ThreadState = CPTTGui.OperateThread.getThreadState();
		int OperationMode = CPTTGui.OperateThread.getOperationMode();
		
		// Programmname
		StringBuffer MainFRMTitleBuf = new StringBuffer("COMPROTware:Testtool");		

		int applicationInstanceNo = CPTTGui.Parameters.getApplicationInstanceNo();
		// An instance number above 0 is shown in angle brackets, for example "COMPROTware:Testtool
		// <2>". Instance 0 adds nothing.
		if (applicationInstanceNo > 0)
		{
			MainFRMTitleBuf.append(" <" + applicationInstanceNo + ">");
		}

		MainFRMTitleBuf.append(" - ");
		MainFRMTitleBuf.append(CPTTGui.Parameters.Stationname);
		
		StringBuffer suffix = new StringBuffer();
	
		// The two branches differ only in wording: the IEC 101/104 branch uses
		// controlling/controlled, the other uses master/slave. In both, a mode suffix appears only
		// for thread state 1.
		if (CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_101 
			|| CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_104)
		{
			if (ThreadState == 1)
			{
				if (OperationMode == CPTTOperateThread.OPERATION_MODE_LISTEN)
				{
					suffix.append(" - " + CPTTGui.Localizer.getL10nCleartext("L10nGuiMainListen"));		// "Listen"
				}
				else if (OperationMode == CPTTOperateThread.OPERATION_MODE_MASTER_CONTROLLING)
				{
					suffix.append(" - " + CPTTGui.Localizer.getL10nCleartext("L10nGuiMainControlling"));	// "Controlling"
				}
				else // SLAVE als dritte Option
				{
					suffix.append(" - " + CPTTGui.Localizer.getL10nCleartext("L10nGuiMainControlled"));	// "Controlled"
				}
				// "@RIO" follows the mode text directly, for example " - Controlled@RIO".
				if (CPTTGui.Parameters.isRioServerAddrGiven())
				{
					suffix.append("@RIO");
				}
			}
		}
		else
		{
			if (ThreadState == 1)
			{
				if (OperationMode == CPTTOperateThread.OPERATION_MODE_LISTEN)
				{
					suffix.append(" - " + CPTTGui.Localizer.getL10nCleartext("L10nGuiMainListen"));	// "Listen"
				}
				else if (OperationMode == CPTTOperateThread.OPERATION_MODE_MASTER_CONTROLLING)
				{
					suffix.append(" - " + CPTTGui.Localizer.getL10nCleartext("L10nGuiMainMaster"));	// "Master"
				}
				else // SLAVE als dritte Option
				{
					suffix.append(" - " + CPTTGui.Localizer.getL10nCleartext("L10nGuiMainSlave"));	// "Slave"
				}
				if (CPTTGui.Parameters.isRioServerAddrGiven())
				{
					suffix.append("@RIO");
				}
			}
		}

		if (CPTTGui.Parameters.ReadPathNFilename.length() > 0)
		{
			// Paths are shortened to 30 characters for display by TextFormat.
			suffix.append(" - File: " + TextFormat.shortenDisplayedPathNFilename(CPTTGui.Parameters.ReadPathNFilename, 30));
		}		

		// The log path is copied into the public field, so other code can later compare it with
		// CPlib's current path.
		LastLogToPathNFilename = CPTTGui.CPlib.CurrLogToPathNFilename;
		if (null != LastLogToPathNFilename  && 0 < LastLogToPathNFilename.length())
		{
			suffix.append(" - [" + TextFormat.shortenDisplayedPathNFilename(LastLogToPathNFilename, 30) + "]");
		}

		// The licensee description appears only when there is no mode, file or log suffix. A title
		// with a suffix never shows it.
		if (suffix.length() > 0)
		{
			MainFRMTitleBuf.append(suffix);
		}
		else if (CPTTGui.CPlib.IdentLicenseeDescription1.length() > 0)
		{
			MainFRMTitleBuf.append(" - " + CPTTGui.CPlib.IdentLicenseeDescription1);
		}
		
		this.setTitle(MainFRMTitleBuf.toString());
	}

	//$Description$ Display mode has changed, adjust the views and store new mode in CPlib MsgViewCharacteristic
	public void setDisplayModeNMessageFilter()
	{
		// Prepare view characteristic for new representation
		Cursor savedCursor = this.getCursor();
		// A wait cursor is shown during the filter change, and the saved cursor is restored at the
		// end.
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// The find state in CPlib is reset with a null search, and the highlight is removed, since
		// line positions change under the new mode.
		CPTTGui.CPlib.find(null, 1, 0);
		CPTTGui.MainFRM.clearFindLocation();

		// The top message is captured by its unique number before the change, because line numbers
		// change with the filter while the message number stays the same.
		long fallbackUMDTMsgNo = this.MainViewComponent.MsgView.lastTopUniqueMTDMsgNo;
		// DontAccessMsgStorage is set under the MsgViewCharacteristic lock, so code locking the
		// same object sees the flag while the new settings are applied.
		synchronized (CPTTGui.CPlib.MsgViewCharacteristic)
		{
			CPTTGui.CPlib.MsgViewCharacteristic.DontAccessMsgStorage = true;
		}			

		// Jetzt die MessageFilterView Einstellungen an CPlib weiterreichen
		CPTTGui.CPlib.setMsgViewModeNFilter(CPTTGui.Parameters.MsgViewModeNFilter);

		// Und zum Abschluss disable dontAccessMsgStorage
		synchronized (CPTTGui.CPlib.MsgViewCharacteristic)
		{
			// The flag is cleared under the same lock once CPlib holds the new settings.
			CPTTGui.CPlib.MsgViewCharacteristic.DontAccessMsgStorage = false;
		}			

		CPTTGui.CPlib.setNextMainLoopTimestamp();
		
		// Auf die bisher oberste Nachricht positionieren
		forcedUpdateViewWUniqueMTDMsgNo(fallbackUMDTMsgNo);
		this.setCursor(savedCursor);
	}


	//$Description$ Single-Step-Anzeige ein- oder ausblenden
	public void setSingleStepIndicator(boolean markerOn)
	{
		// Red-orange text shows single-step mode is on. Off uses the label's own background
		// colour, so the text vanishes but keeps its place.
		if (markerOn)
		{
			SingleStepIndicator.setForeground(GaldeTixStamp.Redorange);
		}
		else
		{
			SingleStepIndicator.setForeground(SingleStepIndicator.getBackground());
		}
	}
		
	
	//$Description$ Close depending and related Frames and windows on Main Frame
	public void closeAllWindowsOnProtocolChange()
	{
		Object cptlFrame;
		// Each auxiliary frame is hidden only if it was ever created. The frames stay in CPTTGui
		// for reuse.
		if (CPTTGui.LogToFRM != null) 					CPTTGui.LogToFRM.setVisible(false);
		if (CPTTGui.EditDebugConfFRM != null) 			CPTTGui.EditDebugConfFRM.setVisible(false);
		if (CPTTGui.MessageListStorageFRM != null) 		CPTTGui.MessageListStorageFRM.setVisible(false);
		if (CPTTGui.ProtocolProfileFRM != null) 		CPTTGui.ProtocolProfileFRM.setVisible(false);

		
		if (CPTTGui.SpecificProfileFRM != null) 		CPTTGui.SpecificProfileFRM.setVisible(false);
		if (CPTTGui.GeneralPreferencesFRM != null) 		CPTTGui.GeneralPreferencesFRM.setVisible(false);
		if (CPTTGui.MlgSnglStpFrm != null) 				CPTTGui.MlgSnglStpFrm.setVisible(false);
		// Send Message(List)
		if (CPTTGui.SendMessageFRM != null) 			CPTTGui.SendMessageFRM.setVisible(false);
		// Create MessageListStorage
		if (CPTTGui.CreateMLSFromMsgStorFRM != null) 	CPTTGui.CreateMLSFromMsgStorFRM.setVisible(false);
		if (CPTTGui.ExportToFileFRM != null) 			CPTTGui.ExportToFileFRM.setVisible(false);
		if (CPTTGui.ImportFromTextfileFRM != null) 		CPTTGui.ImportFromTextfileFRM.setVisible(false);
		if (CPTTGui.SplitLogFileFRM != null) 			CPTTGui.SplitLogFileFRM.setVisible(false);
		if (CPTTGui.DataObjDbFRM != null) 				CPTTGui.DataObjDbFRM.setVisible(false);
		if (CPTTGui.EditUECFRM != null) 				CPTTGui.EditUECFRM.setVisible(false);

		
		// Message lists currently edited in a CPTTMessageListFrame are closed together with their
		// subordinate windows. Other editing objects are left alone.
		Enumeration ElNum = CPTTGui.MessageListStorage.elements(); 
		while (ElNum.hasMoreElements())
		{
			cptlFrame = ((CPTTMetaMessageList) (ElNum.nextElement())).getEditingObject();
			if (cptlFrame instanceof CPTTMessageListFrame) 
			{
				((CPTTMessageListFrame) cptlFrame).closeIncludingSubordinateWindows();
			}
		}
	}
	
	/**
	 * The byte counters are set to -1 so the next cyclic update counts a change, and the error
	 * sums to 0. Called by the constructor before any update.
	 */
	public void resetStoredLastValues()
	{
		LastNBytesSent = -1;
		LastNBytesReceived[0] = -1;
		LastNBytesReceived[1] = -1;
		LastBadThings[0] = 0;
		LastBadThings[1] = 0;
	}

	/* {Text:Purpose} Erhöht den Dancer um die Anzahl der empfangenen Bytes einschließlich Tooltip
	 *
	 */
	private boolean updateRxDancerWToolTip(RSquareDancer dancer, RLabel dancerToolTipLBL, int rxIndex)
	{
		boolean updated = false;
		// The per-index receive delta. For example, a stored value of -1 and a counter of 0 give
		// 1.
		long linkNCharsReceived = (CPTTGui.CPlib.Statistics.LinkNCharsReceived[rxIndex]) - LastNBytesReceived[rxIndex];

		if (linkNCharsReceived != 0)
		{
			// Nur bei falschen Bytes einen roten Punkt setzen, sonst grün
			long linkBadThings = CPTTGui.CPlib.Statistics.LinkBreakSignals
					+ CPTTGui.CPlib.Statistics.LinkBadCharParities 
					+ CPTTGui.CPlib.Statistics.LinkBadCharFramings;
			long deltaBadThings = linkBadThings - LastBadThings[rxIndex];
			Color enlightenColor;
			// Red if the error sum grew since it was last stored for this index. Otherwise dark
			// green.
			if (0 < deltaBadThings)
			{
				enlightenColor = Color.red;				
			}
			else
			{
				enlightenColor = AWTHelper.DARK_GREEN;
			}
			
			// Begrenze Max-Dots per Update 
			if (1000 < linkNCharsReceived)
			{
				linkNCharsReceived = 1000;
			}
			
			dancer.increment((int) linkNCharsReceived, enlightenColor);
			LastNBytesReceived[rxIndex] = CPTTGui.CPlib.Statistics.LinkNCharsReceived[rxIndex];
			// The stored error sum is updated only on an increase, so the comparison is always
			// against the last increase seen.
			if (0 < deltaBadThings)
			{
				LastBadThings[rxIndex] = linkBadThings;
			}
			updated = true;
			dancerToolTipLBL.setText(CPTTGui.Localizer.RECEIVED + "\n" + "    " + CPTTGui.CPlib.Statistics.LinkNFramesReceived[rxIndex] + " " + CPTTGui.Localizer.FRAMES + "\n" + "    " + LastNBytesReceived[rxIndex] + " " + CPTTGui.Localizer.CHARACTERS);
			dancerToolTipLBL.invalidate();
	        AWTHelper.redrawWindow(dancerToolTipLBL);
		}
		else
		{
			// The flag of the given dancer is read, so each dancer is darkened when it changed on
			// the previous cycle.
			if ((dancer == TxRxSquareDancer) ? TxRxSqDancerChanged : RxSqDancerChanged)
			{
				dancer.setEnlighted(Color.black);
				dancer.repaint();
			}
		}
		// False on idle cycles, so the caller's flag is cleared after one darkening.
		return updated;
	}
	//$Description$ Inkrementiert um Zeilen nach unten scrollen
	private void scrollUnitDown(int unitDeltaLines)
	{
		int updVertScrollbarv = FormattedTextVertSCB.getValue();
		// Scroll only while a full page still fits below the current top. For example, top 100,
		// page 40 and 200 lines allow it (140 < 200), while top 170 does not (210 ≥ 200).
		if (updVertScrollbarv + FormattedTextVertSCB.getPageIncrement() < CPTTGui.CPlib.MsgViewCharacteristic.nLines)
		{
			// The step is lines times the scrollbar's unit increment. The new value is not clamped
			// here, and AWT's Scrollbar clamps setValue to maximum minus visible amount.
			updVertScrollbarv += unitDeltaLines * FormattedTextVertSCB.getUnitIncrement();
			FormattedTextVertSCB.setValue(updVertScrollbarv);
			MainViewComponent.setVertScrollbarValue(updVertScrollbarv);
		}
	}
	//$Description$ Dekrementiert um Zeilen nach oben scrollen
	private void scrollUnitUp(int unitDeltaLines)
	{
		int updVertScrollbarv = FormattedTextVertSCB.getValue();
		// Nothing happens at the top. Otherwise the new value is clamped at 0, so 2 minus 5 gives
		// 0.
		if (updVertScrollbarv > 0)
		{
			updVertScrollbarv -= unitDeltaLines * FormattedTextVertSCB.getUnitIncrement();
			if (updVertScrollbarv < 0) updVertScrollbarv = 0;

			FormattedTextVertSCB.setValue(updVertScrollbarv);
			MainViewComponent.setVertScrollbarValue(updVertScrollbarv);
		}

	}
	//$Description$ Inkrementiert um Seiten nach unten scrollen
	private void scrollBlockDown(int blocks)
	{
		int updVertScrollbarv = FormattedTextVertSCB.getValue();
		// Moves by whole pages. The new value is applied only if it is still below the total line
		// count.
		updVertScrollbarv += blocks * FormattedTextVertSCB.getPageIncrement();

		if (updVertScrollbarv < CPTTGui.CPlib.MsgViewCharacteristic.nLines)
		{
			FormattedTextVertSCB.setValue(updVertScrollbarv);
			MainViewComponent.setVertScrollbarValue(updVertScrollbarv);
		}
	}
	//$Description$ Dekrementiert um Seiten nach oben scrollen
	private void scrollBlockUp(int blocks)
	{
		int updVertScrollbarv = FormattedTextVertSCB.getValue();
		// Moves back by whole pages, clamped at 0, so top 30 with a page of 40 goes to 0. At 0 the
		// method does nothing.
		if (updVertScrollbarv > 0)
		{
			updVertScrollbarv -= blocks * FormattedTextVertSCB.getPageIncrement();
			if (updVertScrollbarv < 0)
			{
				updVertScrollbarv = 0;
			}
	
			FormattedTextVertSCB.setValue(updVertScrollbarv);
			MainViewComponent.setVertScrollbarValue(updVertScrollbarv);
		}
	}

} // End CPTTMainFrame
