/*
 * Edits one entry of a meta-message list as an IEC 60870-5-103 telegram in an AWT frame, and can
 * send it at once. showFrm records the target list, action code and position, fills the widgets
 * from the chosen entry and shows the frame. The Store and Send buttons, and in a pure send window
 * also Close and window closing, call testNGetFrmContent, which rebuilds a CPTTMetaMessage from
 * the widgets and passes it to setMetaMessage to overwrite, insert, append or send it. For
 * clear-text application messages the TYP value picks a row of the static EnablerData table, and
 * enableInformationElement hands that row to datadrivenEnabler, which shows the matching card and
 * enables only the matching widgets. setSDUIEC103 decodes a raw unit into the widgets and the
 * catSDUIEC103 methods encode them back in the same byte order, so both sides must keep one layout
 * per TYP.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RChoice;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RFiller;
import DE.galdetix.coreware.awt.RHamburger;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RTextField;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RYesNoDialog;
import DE.galdetix.coreware.awt.RYesNoToggleSwitch;
import DE.galdetix.coreware.mapdb.MapDbItm;
import DE.galdetix.coreware.util.RCore;
import DE.galdetix.coreware.util.RErrcode;
import DE.galdetix.coreware.util.RMsgSev;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.GregorianCalendar;

/** This class is a GUI to build and send IEC 60870-5-103 telegrams. 
*/

public class CPTTEditIec103MsgFrm extends Frame implements CPTTEditMsgFrmIface, ActionListener {
    public static final String FVMId = "<$YEncHdrC: d4\\59\\3t7a71b0b$>"; //$NON-NLS-1$//$NON-NLS-2$
    /** FUN and INF fields
    */
    private static final int FLD_FUNnINF = 0x03; 
    /** First info element? Example: DPI
    */
    private static final int FLD_VAL1 = 0x04;
    /** Second info element? Example: RET
    */
    private static final int FLD_VAL2 = 0x08;
    /** Third info element? Example: FAN
    */
    private static final int FLD_VAL3 = 0x10;
    /** First _and_ Second info element?
    */
    private static final int FLD_VAL12 =  FLD_VAL1 | FLD_VAL2;
    /** First _and_ Second _and_ Third info element?
    */
    private static final int FLD_VAL123 = FLD_VAL1 | FLD_VAL2 | FLD_VAL3;
    /** Forth info element? Example: SIN
    */
    private static final int FLD_VAL4 = 0x20;
    /** Year-Month-Day
    */
    private static final int FLD_YMD = 0x40;
    /**
     * Hour field bit; the hour, minute and millisecond bits are kept apart so that
     * datadrivenEnabler can switch HoursTXF, MinutesTXF and MSecsTXF on one by one.
     */
    private static final int FLD_HOUR = 0x80;
    private static final int FLD_MIN = 0x100;
    private static final int FLD_MSEC = 0x200;
    /**
     * The four-byte time tag needs hours, minutes and milliseconds together: 0x80 | 0x100 | 0x200
     * = 0x380.
     */
    private static final int FLD_CP32T = FLD_HOUR | FLD_MIN | FLD_MSEC;
    /**
     * The seven-byte time tag adds the date bit: 0x40 | 0x380 = 0x3C0; enableInformationElement
     * clears exactly these bits when the current date and time is to be applied.
     */
    private static final int FLD_CP56T = FLD_YMD | FLD_CP32T;
    /** Choice between edited and current date&time.
     * With "Apply current Date&Time" selected the date/time fields are disabled.
    */
    private static final int FLD_TIMCHC = 0x400;
    
    /**
     * Blank item added first to the TYP, COT, FUN and INF choices; the text listeners select it
     * when the typed number has no map entry, so each of these choices must contain it.
     */
    static final String BLANKSTRING = TextFormat.Spaces(100);
    /**
     * Each PUM_ constant serves twice: as the localization key for the menu label and as the
     * action command that actionPerformed and editTableItem compare, so one value must fit both
     * uses.
     */
    private static final String PUM_EDIT         = "L10nGuiEdit"; //$NON-NLS-1$
    private static final String PUM_INSERT       = "L10nGuiInsert"; //$NON-NLS-1$
    private static final String PUM_ADD_BEHIND   = "L10nGuiAddBehind"; //$NON-NLS-1$
    private static final String PUM_DELETE       = "L10nGuiDelete"; //$NON-NLS-1$
    private static final String PUM_DELETE_ALL   = "L10nGuiDeleteAll"; //$NON-NLS-1$

    /**
     * Item texts of TimeIvCHC; setUiPrioNOptions selects by them and setMetaMsgPrioNOptions
     * compares against TIME_INVALID to set option bit 0x10000000, so the choice items must stay
     * these exact strings.
     */
    private static final String TIME_VALID   = "Time valid"; //$NON-NLS-1$
    private static final String TIME_INVALID = "Time invalid"; //$NON-NLS-1$
    // Indexed by TYP; entries 33, 36 and 41 are set in showFrm depending on the private extension.
    private static final CPTTIec103EnDta[] EnablerData = {
        null,     //  0
        new CPTTIec103EnDta("1", FLD_FUNnINF|FLD_VAL1|FLD_VAL4|FLD_CP32T,               "DPI:", null, null, "SIN:"),     //  1
        new CPTTIec103EnDta("1", FLD_FUNnINF|FLD_VAL123|FLD_VAL4|FLD_CP32T,             "DPI:", "RET:", "FAN:", "SIN:"), //  2
        new CPTTIec103EnDta("MeasInII", FLD_FUNnINF,                                    null, null, null, null),         //  3
        new CPTTIec103EnDta("1", FLD_FUNnINF|FLD_VAL123|FLD_CP32T,                      "SCL:", "RET:", "FAN:", null),   //  4
        new CPTTIec103EnDta("1", FLD_FUNnINF|FLD_VAL123,                                "COL:", "ASC:", "ISI:", null),   //  5
        new CPTTIec103EnDta("1", FLD_FUNnINF|FLD_CP56T|FLD_TIMCHC,                      null, null, null, null),         //  6
        new CPTTIec103EnDta("1", FLD_FUNnINF|FLD_VAL1,                                  "SCN:", null, null, null),       //  7
        new CPTTIec103EnDta("1", FLD_FUNnINF|FLD_VAL1,                                  "SCN:", null, null, null),       //  8
        new CPTTIec103EnDta("MeasInII", FLD_FUNnINF,                                    null, null, null, null),         //  9
        null,     // 10
        null,     // 11
        null,     // 12
        null,     // 13
        null,     // 14
        null,     // 15
        null,     // 16
        null,     // 17
        null,     // 18
        null,     // 19
        new CPTTIec103EnDta("1", FLD_FUNnINF|FLD_VAL12,                                 "DCO:", "RII:", null, null),     // 20
        null,     // 21
        null,     // 22
        null,     // 23
        null,     // 24
        null,     // 25
        null,     // 26
        null,     // 27
        null,     // 28
        null,     // 29
        null,     // 30
        null,     // 31
        null,     // 32
        null,     // 33
        null,     // 34
        null,     // 35
        null,     // 36
        null,     // 37
        null,     // 38
        null,     // 39
        null,     // 40
        null,     // 41
        null      // 42
    };
    /**
     * Layout for TYP 33 when the private extension is active: the same fields and labels as TYP 1,
     * and catSDUIEC103Standard and setSDUIEC103 handle it in the TYP 1 branch through tEntry 0x100
     * + 33.
     */
    private static final CPTTIec103EnDta PrivExtWoodward_33_EnablerData =
        new CPTTIec103EnDta("1", FLD_FUNnINF|FLD_VAL1|FLD_VAL4|FLD_CP32T, "DPI:", null, null, "SIN:"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    /**
     * Layout for TYP 36 with the private extension: as TYP 4, a four-byte float in the first
     * field, RET and FAN as 16-bit values and a four-byte time tag, handled through tEntry 0x100 +
     * 36.
     */
    private static final CPTTIec103EnDta PrivExtWoodward_36_EnablerData =
        new CPTTIec103EnDta("1", FLD_FUNnINF|FLD_VAL123|FLD_CP32T, "SCL:", "RET:", "FAN:", null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    /**
     * Layout for TYP 41 with the private extension: the list card, whose rows are floats encoded
     * by catSDUIEC103R32 and decoded four bytes per value in setSDUIEC103, not two-byte measurands
     * as for TYP 3 and 9.
     */
    private static final CPTTIec103EnDta PrivExtWoodward_41_EnablerData =
        new CPTTIec103EnDta("MeasInII", FLD_FUNnINF, null, null, null, null); //$NON-NLS-1$
    /**
     * Switches the TYP, COT, CA, FUN and INF rows as one group; enableCompsDependMetaIdent passes
     * true only for clear-text application messages and false for every other kind it handles. CA
     * has no choice list, so its row is two components instead of three.
     */
    public   void setEnabledSDUCleartext(boolean enabled) { 
        CPTTGui.UiStyleEditMsg.setCompEnabled(TYPLBL,  enabled);    
        CPTTGui.UiStyleEditMsg.setCompEnabled(TYPTXF, enabled);
        CPTTGui.UiStyleEditMsg.setCompEnabled(TYPCHC ,enabled);
        CPTTGui.UiStyleEditMsg.setCompEnabled(COTLBL,  enabled);    
        CPTTGui.UiStyleEditMsg.setCompEnabled(COTTXF, enabled);
        CPTTGui.UiStyleEditMsg.setCompEnabled(COTCHC ,enabled);
        CPTTGui.UiStyleEditMsg.setCompEnabled(CALBL,  enabled);    
        CPTTGui.UiStyleEditMsg.setCompEnabled(CATXF, enabled);
        CPTTGui.UiStyleEditMsg.setCompEnabled(FUNLBL,  enabled);    
        CPTTGui.UiStyleEditMsg.setCompEnabled(FUNTXF, enabled);
        CPTTGui.UiStyleEditMsg.setCompEnabled(FUNCHC ,enabled);
        CPTTGui.UiStyleEditMsg.setCompEnabled(INFLBL,  enabled);    
        CPTTGui.UiStyleEditMsg.setCompEnabled(INFTXF, enabled);
        CPTTGui.UiStyleEditMsg.setCompEnabled(INFCHC ,enabled);
    }

    /**
     * Set once in the constructor; when true the frame has no Store button and no Delay item, Send
     * is the Enter target, and Close or closing the window stores the contents at ItemNo through
     * action 1.
     */
    private        boolean               IsPureSendWindow;
    /**
     * Target list, action code and position as given to showFrm; every save or send path writes
     * through these three fields, so showFrm must have run before any button is used.
     */
    private        CPTTMetaMessageList   EditedMessageList;
    /**
     * Action codes as setMetaMessage reads them: 1 overwrites at ItemNo, 3 inserts at ItemNo, 4
     * sends the message, and any other value inserts behind ItemNo or appends when ItemNo is
     * negative.
     */
    private        int                   Action;
    private        int                   ItemNo;
    // north panel (common to all messages)
    private        Choice     MetaIdentCHC;
    private        RLabel     PriorityLBL;
    /**
     * Items "1" and "2" become priority 0 and 2 in setMetaMsgPrioNOptions.
     */
    private        Choice     PriorityCHC;
    private        RLabel     SendNoReplyLBL;
    /**
     * Enabled only when the caller sets bit 0x400000 in datadrivenEnabler; "Send/No Reply" becomes
     * option bit 0x01.
     */
    private        Choice     SendNoReplyCHC;
    // Semantic data unit, enabled only for AlMsgDescrText
    private        RLabel     TYPLBL;
    /**
     * TYP as typed; several methods parse this text again on their own, and text that fails to
     * parse counts as TYP 0 in each of them.
     */
    private        RTextField TYPTXF;
    private        RChoice    TYPCHC;
    private        RLabel     COTLBL;
    private        RTextField COTTXF;
    private        RChoice    COTCHC;
    private        RLabel     CALBL;
    /**
     * CA has no name map, so it is a plain TextField without a paired choice.
     */
    private        TextField  CATXF;
    private        RLabel     FUNLBL;
    private        RTextField FUNTXF;
    private        RChoice    FUNCHC;
    private        RLabel     INFLBL;
    private        RTextField INFTXF;
    private        RChoice    INFCHC;
    // Dependend on previous values: See "EnablerData" and "enableInformationElement"
    private        RLabel     Value1LBL;
    /**
     * Shared by several kinds: a hex string for transfers, the user string, the delay value, or
     * the first information element of a clear-text TYP, with the label changed to match.
     */
    private        TextField  Value1TXF;
    private        RLabel     Value2LBL;
    private        TextField  Value2TXF;
    private        RLabel     Value3LBL;
    private        TextField  Value3TXF;
    // Common date&time element: 
    private        Choice     ApplyTimeCHC;
    private        RLabel     DateLBL;
    private        TextField  YearTXF;
    private        TextField  MonthTXF;
    private        TextField  DayTXF;
    private        TextField  HoursTXF;
    private        TextField  MinutesTXF;
    private        TextField  MSecsTXF;

    /**
     * Enabled together with MSecsTXF; "Time invalid" sets option bit 0x10000000, which the time
     * encoders turn into the IV bit of the minutes byte.
     */
    private        Choice     TimeIvCHC;
    /**
     * Stored as option bit 0x40000000; when set, cat7_CP56Time2a computes the weekday from the
     * edited date and puts it into the day byte.
     */
    private        RYesNoToggleSwitch  CalcDoWYntl;
    /**
     * Stored as option bit 0x20000000; when set, cat7_CP56Time2a sets the summer-time bit if the
     * default time zone has a positive DST offset at midnight of the edited date.
     */
    private        RYesNoToggleSwitch SignalDstYntl;
    private        RLabel     Value4LBL;
    /**
     * Fourth element, a single byte such as SIN in the TYP 1 and 2 layouts.
     */
    private        TextField  Value4TXF;
    //
    private        CardLayout      TabPanelLYT;
    private        Panel TabPNL;
    private        Panel           Tab1PNL;
    private        Panel            TabMeasInIIPNL;
    /**
     * Rows are text: measurands as "0xHHHH: MEA=..." from asString_MEA and floats as plain numbers
     * from asString_R32; the cat methods parse these rows back, so the row formats and the parsers
     * must change together.
     */
    private        List             TabMeasInIILST;
    //
    private        PopupMenu TabMeasInIIPUM;
    /**
     * Both dialogs are created on first use in editTableItem and reused afterwards, so they keep
     * their state between edits.
     */
    private        CPTTEditIEC103MeasDialog  MeasurandDLG;
    private        CPTTEditIEC103R32Dialog   R32DLG;
    //*********************************************************************************************
    //*********************************************************************************************
    /** Constructs an instance of a GUI to edit telegram components.
    * 
    */
    public CPTTEditIec103MsgFrm(boolean pureSendWindow) {
        // Builds the whole form once: widgets are added to GridBagLayout rows in order, so the
        // order of the addComponentGI calls sets the layout. Any exception while building is only
        // printed, and the frame is still packed and styled.
        super(""); //$NON-NLS-1$
        IsPureSendWindow = pureSendWindow;

        // The listener object holds its own focus timer, so every frame throttles its focus
        // requests separately.
        addWindowListener(new WindowAdapter() {
            long NextRequestFocus = RCore.getMonotonicMSec();
            public void windowClosing(WindowEvent e) {
                if (IsPureSendWindow) {
                    // Closing a pure send window stores the current contents through action 1 so
                    // that they can be reused; validation errors still show a dialog.
                    testNGetFrmContent(1);
                }
                // The frame is only hidden, not disposed, so widgets, list rows and dialogs keep
                // their state for the next showFrm.
                e.getWindow().setVisible(false);
            }
            // Focus is requested at most once per 100 ms.
            public void windowActivated(WindowEvent e) {
                // The 100 ms guard stops requestFocus from retriggering windowActivated in a loop.
                if (isShowing()) {
                    if (NextRequestFocus < RCore.getMonotonicMSec()) {
                        // request toplevel component focus
                        Component focusTgtComp = getFocusOwner();
                        // Focus goes to the current owner if it can take focus; otherwise to the
                        // list, then the first value field, each only if enabled and showing, and
                        // finally to the meta choice.
                        if ((focusTgtComp != null) && (focusTgtComp.isFocusable())) {
                            focusTgtComp.requestFocus();
                        } else if (TabMeasInIILST.isEnabled() &&
                                TabMeasInIILST.isShowing()) {
                            TabMeasInIILST.requestFocus();
                        } else if (Value1TXF.isEnabled() &&
                                Value1TXF.isShowing()  ) {
                            Value1TXF.requestFocus();
                        } else {
                            MetaIdentCHC.requestFocus();
                        }
                        // The next request is allowed 100 ms after this one, e.g. activations at 0
                        // ms and 50 ms lead to a single focus request.
                        NextRequestFocus = RCore.getMonotonicMSec() + 100L;
                    }
                }
            }
        });
        // All four value labels start with this generic text; datadrivenEnabler replaces it with
        // TYP-specific text only when given a non-null description, so a label otherwise keeps
        // whatever text it had before.
        String Value1CleartextLocal = CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmVal"); //$NON-NLS-1$
        // Fixed width given to every value label and to the empty label before the date, so the
        // value fields line up in one column.
        int SzVal1 = 60;
        int value2TXFColumns = 30;

        setLayout(new GridBagLayout());
        // Two listeners: e2kActionListener is attached to the buttons and e2kFldListener to the
        // fields; only the field listener gets an Enter target, set further down to Store or Send.
        RE2KeyListener e2kActionListener = RE2KeyListener.createListener(this);
        RE2KeyListener e2kFldListener    = RE2KeyListener.createListener(this);
        CPTTGui.UiStyleEditMsg.applyLabelStyle(this);
        try {
            RLabel l;
            CPTTGui.UiStyleEditMsg.addLblHeading2(
                this,
                CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiEditMetaMsg%1", CPTTGui.Parameters.CurrProtocol.getName())); //$NON-NLS-1$

            // First row: meta identifier, priority and send options, shared by every message kind.
            Panel pnl = new Panel(new FlowLayout(FlowLayout.LEFT,5,0));
            MetaIdentCHC = new Choice();
            CPTTGui.UiStyleEditMsg.applyChoicexsStyle(MetaIdentCHC);
            MetaIdentCHC.addKeyListener(e2kFldListener);
            MetaIdentCHC.add(CPTTMetaMsgIdent.AlMsgDescrText.getGuiCleartext());
            MetaIdentCHC.add(CPTTMetaMsgIdent.AlMsgTrans.getGuiCleartext());
            MetaIdentCHC.add(CPTTMetaMsgIdent.LlFrmTrans.getGuiCleartext());
            MetaIdentCHC.add(CPTTMetaMsgIdent.LlFrmRtrTrans.getGuiCleartext());
            MetaIdentCHC.add(CPTTMetaMsgIdent.UserString.getGuiCleartext());
            MetaIdentCHC.add(CPTTMetaMsgIdent.ShutdownLink.getGuiCleartext());
            MetaIdentCHC.add(CPTTMetaMsgIdent.AbortLink.getGuiCleartext());
            // Delay is offered only when the frame edits a list, not in a pure send window.
            if (IsPureSendWindow) {
                // nothing
            } else {
                MetaIdentCHC.add(CPTTMetaMsgIdent.Delay.getGuiCleartext());
            }
            // Picking another kind only changes which widgets are enabled and which card shows;
            // values already typed stay in the fields.
            MetaIdentCHC.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    // A Choice always has exactly one selected item, so index 0 is safe here.
                    CPTTMetaMsgIdent Ident = CPTTMetaMsgIdent.get((String)e.getItemSelectable().getSelectedObjects()[0]);
                    enableCompsDependMetaIdent(Ident);
                }
            });
            pnl.add(MetaIdentCHC);
            PriorityLBL = RLabel.createObj(CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmClass"), 0, 0); //$NON-NLS-1$
            pnl.add(PriorityLBL);
            PriorityCHC = new Choice();
            CPTTGui.UiStyleEditMsg.applyChoicexsStyle(PriorityCHC);
            PriorityCHC.addKeyListener(e2kFldListener);
            PriorityCHC.add("1"); //$NON-NLS-1$
            PriorityCHC.add("2"); //$NON-NLS-1$
            pnl.add(PriorityCHC);
            SendNoReplyLBL = RLabel.createObj(CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmOptions"), 0, 0); //$NON-NLS-1$
            pnl.add(SendNoReplyLBL);
            SendNoReplyCHC = new Choice();
            CPTTGui.UiStyleEditMsg.applyChoicexsStyle(SendNoReplyCHC);
            SendNoReplyCHC.addKeyListener(e2kFldListener);
            SendNoReplyCHC.add("Send/Confirm"); //$NON-NLS-1$
            SendNoReplyCHC.add("Send/No Reply"); //$NON-NLS-1$
            pnl.add(SendNoReplyCHC);
            AWTHelper.addComponentGI(this, pnl, -1, -1, GridBagConstraints.REMAINDER, 1, 5, 20, 5, 10, GridBagConstraints.WEST, GridBagConstraints.NONE);

            // Each header row below pairs a text field with a choice of known names from a map in
            // CPTTGui: typing a number selects its name, and picking a name writes its number.
            TYPLBL = RLabel.createObj("TYP:", 0, 0); //$NON-NLS-1$
            AWTHelper.addComponentGI(this, TYPLBL, -1, -1, 1, 1, 0, 30, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
            TYPTXF = RTextField.createObj("", 4); //$NON-NLS-1$
            CPTTGui.UiStyleEditMsg.applyTextFieldStyle(TYPTXF);
            TYPTXF.addKeyListener(e2kFldListener);
            TYPTXF.addTextListener(new TextListener() {
                public void textValueChanged(TextEvent e) {
                    int TypVal;
                    try {
                        TypVal = (int)TextFormat.valueOfNumber(TYPTXF.getText().trim());
                    } catch (Exception ex) {
                        TypVal = 0;
                    }
                    // The information-element layout is refreshed on every edit of TYP, including
                    // partial or invalid text, which parses as 0.
                    enableInformationElement();
                    // The lookup uses the parsed integer, e.g. text "abc" parses as 0 and selects
                    // the blank item unless the map has an entry for 0.
                    MapDbItm dbitm = CPTTGui.IEC103TYPMap.searchByIntval0(TypVal);
                    if (dbitm == null) {
                        // An unknown value selects the blank entry, which sits at index 0 of each
                        // choice for this purpose.
                        TYPCHC.selectOnChange(BLANKSTRING);
                    } else {
                        TYPCHC.selectOnChange(dbitm.Stringval0);
                    }
                }
            });
            AWTHelper.addComponentGI(this, TYPTXF, -1, -1, 1, 1, 0, 5, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
            TYPCHC = new RChoice();
            CPTTGui.UiStyleEditMsg.applyChoicexsStyle(TYPCHC);
            TYPCHC.addKeyListener(e2kFldListener);
            TYPCHC.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    String l10nMnemonic = (String)e.getItemSelectable().getSelectedObjects()[0];
                    MapDbItm dbitm = CPTTGui.IEC103TYPMap.searchByStringval0(l10nMnemonic);
                    if (dbitm != null) {
                        // setTextOnChange and selectOnChange are used for the text-field/choice
                        // pairing so that each side can update the other without setting off an
                        // endless chain of change events.
                        TYPTXF.setTextOnChange(String.valueOf(dbitm.Intval0));
                    }
                }
            });
            // The blank item goes in before the n map items, so it sits at index 0 and the names
            // follow in map order.
            int n = CPTTGui.IEC103TYPMap.getN();
            TYPCHC.add(BLANKSTRING);
            for (int i = 0; i < n; ++i) {
                String Val = CPTTGui.IEC103TYPMap.getIthStringval0(i);
                TYPCHC.add(Val);
            }
            AWTHelper.addComponentGI(this, TYPCHC, -1, -1, GridBagConstraints.REMAINDER, 1, 0, 5, 0, 10, GridBagConstraints.WEST, GridBagConstraints.NONE);

            // The COT pair works like TYP but never calls enableInformationElement, so COT changes
            // leave the layout as it is.
            COTLBL = RLabel.createObj("COT:", 0, 0); //$NON-NLS-1$
            AWTHelper.addComponentGI(this, COTLBL, -1, -1, 1, 1, 0, 30, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
            COTTXF = RTextField.createObj("", 4); //$NON-NLS-1$
            CPTTGui.UiStyleEditMsg.applyTextFieldStyle(COTTXF);
            COTTXF.addKeyListener(e2kFldListener);
            COTTXF.addTextListener(new TextListener() {
                public void textValueChanged(TextEvent e) {
                    int Val;
                    try {
                        Val = (int)TextFormat.valueOfNumber(COTTXF.getText().trim());
                    } catch (Exception ex) {
                        Val = 0;
                    }
                    MapDbItm dbitm = CPTTGui.IEC103COTMap.searchByIntval0(Val);
                    if (dbitm == null) {
                        COTCHC.selectOnChange(BLANKSTRING);
                    } else {
                        COTCHC.selectOnChange(dbitm.Stringval0);
                    }
                }
            });
            AWTHelper.addComponentGI(this, COTTXF, -1, -1, 1, 1, 0, 5, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
            COTCHC = new RChoice();
            CPTTGui.UiStyleEditMsg.applyChoicexsStyle(COTCHC);
            COTCHC.addKeyListener(e2kFldListener);
            COTCHC.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    String l10nMnemonic = (String)e.getItemSelectable().getSelectedObjects()[0];
                    MapDbItm dbitm = CPTTGui.IEC103COTMap.searchByStringval0(l10nMnemonic);
                    if (dbitm != null) {
                        COTTXF.setTextOnChange(String.valueOf(dbitm.Intval0));
                    }
                }
            });
            n = CPTTGui.IEC103COTMap.getN();
            COTCHC.add(BLANKSTRING);
            for (int i = 0; i < n; ++i) {
                String Val = CPTTGui.IEC103COTMap.getIthStringval0(i);
                COTCHC.add(Val);
            }
            AWTHelper.addComponentGI(this, COTCHC, -1, -1, GridBagConstraints.REMAINDER, 1, 0, 5, 0, 10, GridBagConstraints.WEST, GridBagConstraints.NONE);

            CALBL = RLabel.createObj("CA:", 0, 0); //$NON-NLS-1$
            AWTHelper.addComponentGI(this, CALBL, -1, -1, 1, 1, 0, 30, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
            CATXF = new TextField("", 4); //$NON-NLS-1$
            CPTTGui.UiStyleEditMsg.applyTextFieldStyle(CATXF);
            CATXF.addKeyListener(e2kFldListener);
            AWTHelper.addComponentGI(this, CATXF, -1, -1, GridBagConstraints.REMAINDER, 1, 0, 5, 0, 10, GridBagConstraints.WEST, GridBagConstraints.NONE);
            FUNLBL = RLabel.createObj("FUN:", 0, 0); //$NON-NLS-1$
            AWTHelper.addComponentGI(this, FUNLBL, -1, -1, 1, 1, 0, 30, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
            FUNTXF = RTextField.createObj("", 4); //$NON-NLS-1$
            CPTTGui.UiStyleEditMsg.applyTextFieldStyle(FUNTXF);
            FUNTXF.addKeyListener(e2kFldListener);
            FUNTXF.addTextListener(new TextListener() {
                public void textValueChanged(TextEvent e) {
                    int Val;
                    try {
                        Val = (int)TextFormat.valueOfNumber(FUNTXF.getText().trim());
                    } catch (Exception ex) {
                        Val = 0;
                    }
                    MapDbItm dbitm = CPTTGui.IEC103FUNMap.searchByIntval0(Val);
                    if (dbitm == null) {
                        FUNCHC.selectOnChange(BLANKSTRING);
                    } else {
                        FUNCHC.selectOnChange(dbitm.Stringval0);
                    }
                }
            });
            AWTHelper.addComponentGI(this, FUNTXF, -1, -1, 1, 1, 0, 5, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
            FUNCHC = new RChoice();
            CPTTGui.UiStyleEditMsg.applyChoicexsStyle(FUNCHC);
            FUNCHC.addKeyListener(e2kFldListener);
            FUNCHC.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    String l10nMnemonic = (String)e.getItemSelectable().getSelectedObjects()[0];
                    MapDbItm dbitm = CPTTGui.IEC103FUNMap.searchByStringval0(l10nMnemonic);
                    if (dbitm != null) {
                        FUNTXF.setTextOnChange(String.valueOf(dbitm.Intval0));
                    }
                }
            });
            n = CPTTGui.IEC103FUNMap.getN();
            FUNCHC.add(BLANKSTRING);
            for (int i = 0; i < n; ++i) {
                String Val = CPTTGui.IEC103FUNMap.getIthStringval0(i);
                FUNCHC.add(Val);
            }
            AWTHelper.addComponentGI(this, FUNCHC, -1, -1, GridBagConstraints.REMAINDER, 1, 0, 5, 0, 10, GridBagConstraints.WEST, GridBagConstraints.NONE);

            INFLBL = RLabel.createObj("INF:", 0, 0); //$NON-NLS-1$
            AWTHelper.addComponentGI(this, INFLBL, -1, -1, 1, 1, 0, 30, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
            INFTXF = RTextField.createObj("", 4); //$NON-NLS-1$
            CPTTGui.UiStyleEditMsg.applyTextFieldStyle(INFTXF);
            INFTXF.addKeyListener(e2kFldListener);
            INFTXF.addTextListener(new TextListener() {
                public void textValueChanged(TextEvent e) {
                    int Val;
                    try {
                        Val = (int)TextFormat.valueOfNumber(INFTXF.getText().trim());
                    } catch (Exception ex) {
                        Val = 0;
                    }
                    // INF names come from the single map IEC103INF_M_Map, whatever TYP or FUN is
                    // entered.
                    MapDbItm dbitm = CPTTGui.IEC103INF_M_Map.searchByIntval0(Val);
                    if (dbitm == null) {
                        INFCHC.selectOnChange(BLANKSTRING);
                    } else {
                        INFCHC.selectOnChange(dbitm.Stringval0);
                    }
                }
            });
            AWTHelper.addComponentGI(this, INFTXF, -1, -1, 1, 1, 0, 5, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
            INFCHC = new RChoice();
            CPTTGui.UiStyleEditMsg.applyChoicexsStyle(INFCHC);
            INFCHC.addKeyListener(e2kFldListener);
            INFCHC.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    String l10nMnemonic = (String)e.getItemSelectable().getSelectedObjects()[0];
                    MapDbItm dbitm = CPTTGui.IEC103INF_M_Map.searchByStringval0(l10nMnemonic);
                    if (dbitm != null) {
                        INFTXF.setTextOnChange(String.valueOf(dbitm.Intval0));
                    }
                }
            });
            n = CPTTGui.IEC103INF_M_Map.getN();
            INFCHC.add(BLANKSTRING);
            for (int i = 0; i < n; ++i) {
                String Val = CPTTGui.IEC103INF_M_Map.getIthStringval0(i);
                INFCHC.add(Val);
            }
            AWTHelper.addComponentGI(this, INFCHC, -1, -1, GridBagConstraints.REMAINDER, 1, 0, 5, 0, 10, GridBagConstraints.WEST, GridBagConstraints.NONE);
            //--------------
            TabPanelLYT = new CardLayout(0, 0); // without gaps
            // Card panel for the information elements; it is added with fill BOTH so it takes the
            // remaining space of the frame.
            TabPNL = new Panel( TabPanelLYT);
            int WhichFillerComp  = GridBagConstraints.BOTH;
            int WhichAnchor      = GridBagConstraints.WEST;
            AWTHelper.addComponentGWI(this, TabPNL, -1, -1, 
                GridBagConstraints.REMAINDER, 1, 1.0, 1.0, 
                5, 40, 0, 5,
                WhichAnchor, WhichFillerComp);

            // Card "1": value rows 1 to 3, the date and time block with its choice and switches,
            // then value 4, stacked top to bottom.
            Tab1PNL = new Panel(new GridBagLayout());
            Value1LBL = RLabel.createObj(Value1CleartextLocal, 0, 0, Label.RIGHT);
            Value1LBL.setFixedWidth(SzVal1);
            AWTHelper.addComponentGI(Tab1PNL, Value1LBL, -1, -1, 1, 1, 0, 5, 0, 5, GridBagConstraints.WEST, GridBagConstraints.NONE);
            // width of TextField must be large enough to display all text at all
            Value1TXF = new TextField("", 30); //$NON-NLS-1$
            CPTTGui.UiStyleEditMsg.applyTextFieldStyle(Value1TXF);
            Value1TXF.addKeyListener(e2kFldListener);
            // Value1TXF is added with fill BOTH and weight 1.0 in its row, unlike the other value
            // fields kept in FlowLayout panels; it is also the field that holds long hex strings
            // and user strings.
            AWTHelper.addComponentGWI(Tab1PNL, Value1TXF, -1, -1, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, 0, 0, 0, 5, WhichAnchor, WhichFillerComp);

            pnl = new Panel(new FlowLayout(FlowLayout.LEFT,5,0));
            Value2LBL = RLabel.createObj(Value1CleartextLocal, 0, 0, Label.RIGHT);
            Value2LBL.setFixedWidth(SzVal1);
            pnl.add(Value2LBL);
            // Fields 2 and 3 keep a fixed width of 30 columns inside their FlowLayout panels.
            Value2TXF = new TextField("", value2TXFColumns); //$NON-NLS-1$
            CPTTGui.UiStyleEditMsg.applyTextFieldStyle(Value2TXF);
            Value2TXF.addKeyListener(e2kFldListener);
            pnl.add(Value2TXF);
            AWTHelper.addComponentGI(Tab1PNL, pnl, -1, -1, GridBagConstraints.REMAINDER, 1, 0, 0, 0, 5, GridBagConstraints.WEST, GridBagConstraints.NONE);

            pnl = new Panel(new FlowLayout(FlowLayout.LEFT,5,0));
            Value3LBL = RLabel.createObj(Value1CleartextLocal, 0, 0, Label.RIGHT);
            Value3LBL.setFixedWidth(SzVal1);
            pnl.add(Value3LBL);
            Value3TXF = new TextField("", value2TXFColumns); //$NON-NLS-1$
            CPTTGui.UiStyleEditMsg.applyTextFieldStyle(Value3TXF);
            Value3TXF.addKeyListener(e2kFldListener);
            pnl.add(Value3TXF);
            AWTHelper.addComponentGI(Tab1PNL, pnl, -1, -1, GridBagConstraints.REMAINDER, 1, 0, 0, 0, 5, GridBagConstraints.WEST, GridBagConstraints.NONE);
            
            pnl = new Panel(new FlowLayout(FlowLayout.LEFT,5,0));
            // Enabled whenever any date, time or time-choice bit is set.
            DateLBL = RLabel.createObj(CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmDate"), 0, 0, Label.RIGHT); //$NON-NLS-1$
            DateLBL.setFixedWidth(SzVal1);
            pnl.add(DateLBL);
            ApplyTimeCHC = new Choice();
            CPTTGui.UiStyleEditMsg.applyChoicexsStyle(ApplyTimeCHC);
            ApplyTimeCHC.addKeyListener(e2kFldListener);
            ApplyTimeCHC.add("Edit Date&Time"); //$NON-NLS-1$
            ApplyTimeCHC.add("Apply current Date&Time"); //$NON-NLS-1$
            // Switching between edited and current time only refreshes which fields are enabled;
            // the edited values stay in the fields.
            ApplyTimeCHC.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    enableInformationElement();
                }
            });
            pnl.add(ApplyTimeCHC);
            AWTHelper.addComponentGI(Tab1PNL, pnl, -1, -1, GridBagConstraints.REMAINDER, 1, 0, 0, 0, 5, GridBagConstraints.WEST, GridBagConstraints.NONE);

            pnl = new Panel(new FlowLayout(FlowLayout.LEFT,5,0));
            RLabel l1 = RLabel.createObj("", 0, 0, Label.RIGHT); //$NON-NLS-1$
            l1.setFixedWidth(SzVal1);
            pnl.add(l1);
            // showFrm overwrites these initial values with the current date and time on every
            // call, before the frame is shown.
            YearTXF = new TextField("98", 2); //$NON-NLS-1$
            CPTTGui.UiStyleEditMsg.applyTextFieldStyle(YearTXF);
            YearTXF.addKeyListener(e2kFldListener);
            pnl.add(YearTXF);
            pnl.add(RLabel.createObj("-", 0, 0));
            MonthTXF = new TextField("12", 2); //$NON-NLS-1$
            CPTTGui.UiStyleEditMsg.applyTextFieldStyle(MonthTXF);
            MonthTXF.addKeyListener(e2kFldListener);
            pnl.add(MonthTXF);
            pnl.add(RLabel.createObj("-", 0, 0));
            DayTXF = new TextField("24", 2); //$NON-NLS-1$
            CPTTGui.UiStyleEditMsg.applyTextFieldStyle(DayTXF);
            DayTXF.addKeyListener(e2kFldListener);
            pnl.add(DayTXF);
            pnl.add(RLabel.createObj(" ", 0, 0));
            HoursTXF = new TextField("9", 2); //$NON-NLS-1$
            CPTTGui.UiStyleEditMsg.applyTextFieldStyle(HoursTXF);
            HoursTXF.addKeyListener(e2kFldListener);
            pnl.add(HoursTXF);
            pnl.add(RLabel.createObj(":", 0, 0));
            MinutesTXF = new TextField("36", 2); //$NON-NLS-1$
            CPTTGui.UiStyleEditMsg.applyTextFieldStyle(MinutesTXF);
            MinutesTXF.addKeyListener(e2kFldListener);
            pnl.add(MinutesTXF);
            pnl.add(RLabel.createObj(" ", 0, 0));
            // Milliseconds within the minute, so seconds are part of it, e.g. 12000 means 12 s;
            // the encoders reduce it modulo 60000.
            MSecsTXF = new TextField("12000", 6); //$NON-NLS-1$
            CPTTGui.UiStyleEditMsg.applyTextFieldStyle(MSecsTXF);
            MSecsTXF.addKeyListener(e2kFldListener);
            pnl.add(MSecsTXF);
            pnl.add(RLabel.createObj("msec"));
            AWTHelper.addComponentGI(Tab1PNL, pnl, -1, -1, GridBagConstraints.REMAINDER, 1, 0, 0, 0, 5, GridBagConstraints.WEST, GridBagConstraints.NONE);
            
            pnl = new Panel(new FlowLayout(FlowLayout.LEFT,10,0));
            TimeIvCHC = new Choice();
            CPTTGui.UiStyleEditMsg.applyChoicexsStyle(TimeIvCHC);
            TimeIvCHC.add(TIME_VALID);
            TimeIvCHC.add(TIME_INVALID);
            TimeIvCHC.addKeyListener(e2kFldListener);
            pnl.add(TimeIvCHC);
            AWTHelper.addComponentGI(Tab1PNL, pnl, -1, -1, GridBagConstraints.REMAINDER, 1, 0, 120, 0, 10, GridBagConstraints.WEST, GridBagConstraints.NONE);
            
            pnl = new Panel(new FlowLayout(FlowLayout.LEFT,10,0));
            l = RLabel.createObj("Calculate Day Of Week:"); //$NON-NLS-1$
            pnl.add(l);
            CalcDoWYntl = RYesNoToggleSwitch.createObj(CPTTGui.UiStyleEditMsg);
            CalcDoWYntl.addKeyListener(e2kFldListener);
            pnl.add(CalcDoWYntl);
            l = RLabel.createObj("  Signal DST:"); //$NON-NLS-1$
            pnl.add(l);
            SignalDstYntl = RYesNoToggleSwitch.createObj(CPTTGui.UiStyleEditMsg);
            SignalDstYntl.addKeyListener(e2kFldListener);
            pnl.add(SignalDstYntl);
            AWTHelper.addComponentGI(Tab1PNL, pnl, -1, -1, GridBagConstraints.REMAINDER, 1, 5, 120, 0, 10, GridBagConstraints.WEST, GridBagConstraints.NONE);
            
            pnl = new Panel(new FlowLayout(FlowLayout.LEFT,5,0));
            Value4LBL = RLabel.createObj(Value1CleartextLocal, 0, 0, Label.RIGHT);
            Value4LBL.setFixedWidth(SzVal1);
            pnl.add(Value4LBL);
            Value4TXF = new TextField("", 6); //$NON-NLS-1$
            CPTTGui.UiStyleEditMsg.applyTextFieldStyle(Value4TXF);
            Value4TXF.addKeyListener(e2kFldListener);
            pnl.add(Value4TXF);
            AWTHelper.addComponentGI(Tab1PNL, pnl, -1, -1, GridBagConstraints.REMAINDER, 1, 5, 0, 0, 5, GridBagConstraints.WEST, GridBagConstraints.NONE);
            
            // The card name "1" must match the layout strings in EnablerData and in
            // enableCompsDependMetaIdent.
            TabPNL.add("1", Tab1PNL); //$NON-NLS-1$
            pnl = new Panel(new FlowLayout(FlowLayout.CENTER ,0,0));
            pnl.setSize(0, 0);
            // The filler takes the spare height and width, keeping the rows at the top left of the
            // card.
            AWTHelper.addComponentGWI(Tab1PNL, new RFiller(0), -1, -1,
                GridBagConstraints.REMAINDER, 1, 1.0, 1.0,
                0, 0, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH);

            // Card "MeasInII": hamburger button at the top, list of values in the centre.
            TabMeasInIIPNL = new Panel(new BorderLayout());
            // This name must match the layout string "MeasInII" used in EnablerData.
            TabPNL.add("MeasInII", TabMeasInIIPNL); //$NON-NLS-1$

            // The context menu and the hamburger menu get the same items with the same commands,
            // and this frame is passed as listener, so both menus end in actionPerformed.
            TabMeasInIIPUM = new PopupMenu();
            CPTTGui.UiStyleEditMsg.applyMenuStyle(TabMeasInIIPUM);
            //---
            PopupMenu HamburgerMnu = new PopupMenu();
            CPTTGui.UiStyleEditMsg.applyMenuStyle(HamburgerMnu);
            //---
            TabMeasInIIPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_EDIT), this, PUM_EDIT, CPTTGui.UiStyleEditMsg.MenuFNT ));
            HamburgerMnu.add  (AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_EDIT), this, PUM_EDIT, CPTTGui.UiStyleEditMsg.MenuFNT ));
            TabMeasInIIPUM.addSeparator();
            HamburgerMnu.addSeparator();
            TabMeasInIIPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_INSERT), this, PUM_INSERT, CPTTGui.UiStyleEditMsg.MenuFNT ));
            HamburgerMnu.add  (AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_INSERT), this, PUM_INSERT, CPTTGui.UiStyleEditMsg.MenuFNT ));
            TabMeasInIIPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_ADD_BEHIND), this, PUM_ADD_BEHIND, CPTTGui.UiStyleEditMsg.MenuFNT ));
            HamburgerMnu.add  (AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_ADD_BEHIND), this, PUM_ADD_BEHIND, CPTTGui.UiStyleEditMsg.MenuFNT ));
            TabMeasInIIPUM.addSeparator();
            HamburgerMnu.addSeparator();
            TabMeasInIIPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_DELETE), this, PUM_DELETE, CPTTGui.UiStyleEditMsg.MenuFNT ));
            HamburgerMnu.add  (AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_DELETE), this, PUM_DELETE, CPTTGui.UiStyleEditMsg.MenuFNT ));
            TabMeasInIIPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_DELETE_ALL), this, PUM_DELETE_ALL, CPTTGui.UiStyleEditMsg.MenuFNT ));
            HamburgerMnu.add  (AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_DELETE_ALL), this, PUM_DELETE_ALL, CPTTGui.UiStyleEditMsg.MenuFNT ));
            // A PopupMenu must be added to a component before show can be called on it; it is
            // added to the list's panel, which contains the list it opens over.
            TabMeasInIIPNL.add(TabMeasInIIPUM);
            //
            Panel hamburgerPNL   = new Panel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
            RHamburger 
            hamburger = RHamburger.createObj();
            hamburger.addPopupMenu(HamburgerMnu);
            hamburgerPNL.add(hamburger);
            TabMeasInIIPNL.add(hamburgerPNL, BorderLayout.NORTH);
            
            // List with nine visible rows; its items are the measurand or float entries of TYP 3,
            // 9 or the private TYP 41.
            TabMeasInIILST = new List(9);
            CPTTGui.UiStyleEditMsg.applyListStyle(TabMeasInIILST);
            TabMeasInIILST.addKeyListener(e2kFldListener);
            TabMeasInIILST.addMouseListener(new MouseAdapter() {                    
                public void mousePressed(MouseEvent ev) {
                    if (AWTHelper.isPopupTrigger(ev)) {
                        TabMeasInIIPUM.show(ev.getComponent(), ev.getX(), ev.getY());
                    }
                }
                public void mouseClicked(MouseEvent ev) { 
                    // A double-click edits the selected rows like the Edit menu item; the event is
                    // consumed so no other handler acts on it.
                    if (AWTHelper.isDoubleClickEvent(ev)) {
                        ev.consume();
                        editTableItem(PUM_EDIT);
                    } 
                }
            });
            TabMeasInIIPNL.add(TabMeasInIILST, BorderLayout.CENTER);
            //--------------
            pnl = new Panel(new FlowLayout(FlowLayout.RIGHT,5,0));
            if (IsPureSendWindow) {
                // nothing
            } else {
                // Store button of the list editor; it runs the action code given to showFrm rather
                // than a fixed one.
                Button actEnlargedBTN = RButton.createObj(CPTTGui.Localizer.SETenlarged);
                actEnlargedBTN.addKeyListener(e2kActionListener);
                // In the list editor, Enter triggers the "enlarged" (store) button; in a pure send
                // window it triggers Send instead.
                e2kFldListener.setEnterActionTarget(actEnlargedBTN);
                actEnlargedBTN.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // The frame is hidden only when validation passes, so after an error
                        // dialog it stays open for correction.
                        if (testNGetFrmContent(Action)) {
                            setVisible(false);
                        }
                    }
                });
                pnl.add(actEnlargedBTN);
            }
            // Send exists in both window kinds.
            Button actSendBTN = RButton.createObj(CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmSend")); //$NON-NLS-1$
            actSendBTN.addKeyListener(e2kActionListener);
            if (IsPureSendWindow) {
                e2kFldListener.setEnterActionTarget(actSendBTN);
            }
            actSendBTN.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The Send button always uses action 4, whatever action showFrm was given.
                    testNGetFrmContent(4);
                }
            });
            pnl.add(actSendBTN);
            Button actCancelBTN;
            // The same button serves both kinds, labelled Close in a pure send window and Cancel
            // otherwise.
            if (IsPureSendWindow) {
                actCancelBTN = RButton.createObj(CPTTGui.Localizer.getL10nCleartext("L10nGuiClose")); //$NON-NLS-1$
            } else {
                actCancelBTN = RButton.createObj(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel")); //$NON-NLS-1$
            }
            actCancelBTN.addKeyListener(e2kActionListener);
            actCancelBTN.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (IsPureSendWindow) {
                        // store last contents in the list to reuse.
                        testNGetFrmContent(1);
                    }
                    setVisible(false);
                }
            });
            pnl.add(actCancelBTN);
            AWTHelper.addComponentGI(this, pnl, -1, -1, GridBagConstraints.REMAINDER, 1, 5, 10, 5, 10, GridBagConstraints.EAST, GridBagConstraints.NONE);
        } catch(Exception ex) { 
            ex.printStackTrace(); 
        }
        // pack sizes the frame for the larger of the two cards, as CardLayout reports the biggest
        // card; setResizable(false) then keeps that size whichever card is showing.
        pack();
        setResizable(false);
        setIconImage( CPTTGui.Icon );
    }
    //*********************************************************************************************
    //*********************************************************************************************
    public Color getBackground() {
        // The window background comes from RWmInfo, given the inherited background as input.
        return( RWmInfo.getWindowBackground( super.getBackground()) );
    }    
    //*********************************************************************************************
    //*********************************************************************************************
    public Frame getFrm() { return this; }
    //*********************************************************************************************
    //*********************************************************************************************
    public CPTTProtocol getProtocol() { return CPTTProtocol.IEC60870_5_103;}
    //*********************************************************************************************
    //*********************************************************************************************
    public void actionPerformed(ActionEvent e) {
        // Commands come from the two menus: Edit, Add Behind and Insert open a dialog through
        // editTableItem, while Delete and Delete All change the list directly.
        String ActionCom = e.getActionCommand();
        if (ActionCom.equals(PUM_EDIT)) {
            editTableItem(ActionCom);
        } else if (ActionCom.equals(PUM_ADD_BEHIND)) {
            editTableItem(ActionCom);
        } else if (ActionCom.equals(PUM_INSERT)) {
            editTableItem(ActionCom);
        } else if (ActionCom.equals(PUM_DELETE)) {
            // Delete needs at least one selected row; with none an error dialog shows and the list
            // is unchanged.
            int[] IdxArray = TabMeasInIILST.getSelectedIndexes();
            if (IdxArray.length < 1 ) {
                RMessageDialog.createObj(this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect")).showDialog(); //$NON-NLS-1$
                return;
            }
            // Rows are deleted from the highest index down so that the indexes still to be removed
            // do not shift.
            for (int i = IdxArray.length - 1; i >= 0; --i) {              
                TabMeasInIILST.remove(IdxArray[i]);
            }
        } else if (ActionCom.equals(PUM_DELETE_ALL)) {
            // Delete All asks first; answering no returns, any other answer clears the list.
            RYesNoDialog yesNoDlg;
            yesNoDlg = RYesNoDialog.createObj(this, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamReallyDeleteAll")); //$NON-NLS-1$
            yesNoDlg.showDialog(); 
            if (yesNoDlg.isNo()) {
                return;
            }
           TabMeasInIILST.removeAll();
        }
    }
    //*********************************************************************************************
    //*********************************************************************************************
    /**
    * Shows the editing GUI to modify an existing message or compose a new message.
    * @param msgList        : List of (meta)messages the GUI modifies.
    * @param action         : What is done with the edited message;
    * for 1 and 4 the message at itemNo is loaded into the GUI.
    * @param itemNo         : Specifies the position of a telegram to be edited 
    * in the msgList, or the position of the to be inserted telegram.
    */
    public void showFrm( CPTTMetaMessageList msgList, int action, int itemNo ) {
        // Kept for the buttons, which act later through testNGetFrmContent with these values.
        EditedMessageList = msgList;
        Action            = action;
        ItemNo            = itemNo;
        //--------------------------------------------------
        Calendar cal = Calendar.getInstance();
        // The date and time fields are reset to now on every call, before any message is loaded,
        // so a message without a time tag shows the current time; the year is taken modulo 100 and
        // MONTH counts from 0, hence the + 1.
        YearTXF.setText(String.valueOf(cal.get(Calendar.YEAR) % 100));
        MonthTXF.setText(String.valueOf(cal.get(Calendar.MONTH) + 1));
        DayTXF.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        HoursTXF.setText(String.valueOf(cal.get(Calendar.HOUR_OF_DAY)));
        MinutesTXF.setText(String.valueOf(cal.get(Calendar.MINUTE)));
        // Seconds and milliseconds merge into one value, e.g. 12 s and 345 ms give 12345.
        MSecsTXF.setText(String.valueOf(cal.get(Calendar.SECOND)*1000+cal.get(Calendar.MILLISECOND)));
        // Entries 33, 36 and 41 of the shared static table are rewritten on every call, so the
        // private-extension setting in effect at the last showFrm applies to all instances. The
        // string is compared by reference.
        if ("Woodward" == CPTTGui.Parameters.PrivateExtension) { //$NON-NLS-1$
            EnablerData[33] = PrivExtWoodward_33_EnablerData;
            EnablerData[36] = PrivExtWoodward_36_EnablerData;
            EnablerData[41] = PrivExtWoodward_41_EnablerData;
        } else {
            EnablerData[33] = null;
            EnablerData[36] = null;
            EnablerData[41] = null;
        }
        //--------------------------------------------------
        if (action == 1 || action == 4) {
            // Only actions 1 and 4 load an entry, and itemNo must be a valid index then; for
            // insert and append the fields keep the contents of the last use, apart from the fresh
            // time.
            CPTTMetaMessage m = msgList.elementAt(itemNo);
            int[] RawBuffer = m.getRawbuffer();
            // Choice.select does not fire the item listener, so each branch calls
            // enableCompsDependMetaIdent itself after selecting the kind.
            if (m.MetaIdent == CPTTMetaMsgIdent.UserString) {
                MetaIdentCHC.select(m.MetaIdent.getGuiCleartext());
                enableCompsDependMetaIdent(m.MetaIdent);

                Value1TXF.setText(String.valueOf(m.MetaString));
            } else if (m.MetaIdent == CPTTMetaMsgIdent.Delay) {
                MetaIdentCHC.select(m.MetaIdent.getGuiCleartext());
                enableCompsDependMetaIdent(m.MetaIdent);

                Value1TXF.setText(String.valueOf(m.MetaValue));
            } else if (m.MetaIdent == CPTTMetaMsgIdent.ShutdownLink ||
                    m.MetaIdent == CPTTMetaMsgIdent.AbortLink  ) {
                MetaIdentCHC.select(m.MetaIdent.getGuiCleartext());
                enableCompsDependMetaIdent(m.MetaIdent);
            } else if (m.MetaIdent == CPTTMetaMsgIdent.LlFrmTrans ||
                    m.MetaIdent == CPTTMetaMsgIdent.LlFrmRtrTrans  ||
                    m.MetaIdent == CPTTMetaMsgIdent.AlMsgTrans) {
                MetaIdentCHC.select(m.MetaIdent.getGuiCleartext());
                boolean isSendReplyApplicable = false;
                if (m.MetaIdent == CPTTMetaMsgIdent.AlMsgTrans) {
                    isSendReplyApplicable = true;
                } else {
                    isSendReplyApplicable = false;
                }
                // Transfers restore the priority and, for application transfers, the send option;
                // the time options are not restored.
                setUiPrioNOptions(m, isSendReplyApplicable, false);
                enableCompsDependMetaIdent(m.MetaIdent);

                // Each raw byte is written as "0x", its hex digits and a space, so the text ends
                // with a space.
                int rbLth = m.getRawbufferLength();
                // Each byte takes about five characters as "0xHH ".
                StringBuilder s = new StringBuilder(5*rbLth);
                for (int i = 0;i<rbLth;++i) {
                    s.append("0x"); //$NON-NLS-1$
                    s.append(TextFormat.intToHexstring(RawBuffer[i]));
                    s.append(" "); //$NON-NLS-1$
                }
                Value1TXF.setText(s.toString());
            } else if (m.MetaIdent == CPTTMetaMsgIdent.AlMsgDescrText) {
                MetaIdentCHC.select(m.MetaIdent.getGuiCleartext());
                // Clear-text messages restore priority, send option and all time options before
                // the body is decoded.
                setUiPrioNOptions(m, true, true);
                enableCompsDependMetaIdent(m.MetaIdent);
                try {
                    setSDUIEC103(m);
                } catch (Exception ex) {
                    if (ex instanceof ArrayIndexOutOfBoundsException) {
                        // Raw buffer shorter than the layout of its TYP: the fields read so far stay filled.
                    } else {
                        ex.printStackTrace();
                    }
                }
            }
        }
        // Shown last, so the frame appears with its fields already filled.
        setVisible(true);
    }
    //*********************************************************************************************
    //*********************************************************************************************
    /** Tests if the contents in the GUI are plausible
    * and convert it so that it can be stored in the msgList.
    * @param action What is done with the message.
    * @return True if the test was successful, false otherwise.
    */
    public boolean testNGetFrmContent(int action) {
        // The selected item text picks the message kind; each branch builds a new message and
        // returns true only after setMetaMessage has been called with it.
        CPTTMetaMsgIdent ident = CPTTMetaMsgIdent.get((String)MetaIdentCHC.getSelectedObjects()[0]);
        if (ident == CPTTMetaMsgIdent.UserString) {
            CPTTMetaMessage m = new CPTTMetaMessage();
            // A user string is stored as typed, with no check.
            m.setMeta(ident, Value1TXF.getText());
            setMetaMessage(EditedMessageList, action, ItemNo, m);
            return true;
        } else if (ident == CPTTMetaMsgIdent.Delay) {
            try {
                CPTTMetaMessage m = new CPTTMetaMessage();
                // Integer.valueOf accepts only a plain decimal, e.g. " 500" with a space or "0x10"
                // throws and shows the error dialog.
                m.setMeta(ident, Integer.valueOf(Value1TXF.getText()).intValue() );
                setMetaMessage(EditedMessageList, action, ItemNo, m);
                return true;
            } catch (Exception ex) {
                RMessageDialog.createObj(this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld")).showDialog(); //$NON-NLS-1$
                return false;
            }
        } else if (ident == CPTTMetaMsgIdent.ShutdownLink ||
                ident == CPTTMetaMsgIdent.AbortLink  ) {
            // Shutdown and abort messages carry only their identifier.
            CPTTMetaMessage m = new CPTTMetaMessage(ident);
            setMetaMessage(EditedMessageList, action, ItemNo, m);
            return true;
        } else if (ident == CPTTMetaMsgIdent.LlFrmTrans ||
                ident == CPTTMetaMsgIdent.LlFrmRtrTrans  ||
                ident == CPTTMetaMsgIdent.AlMsgTrans) {
            try {
                CPTTMetaMessage m = new CPTTMetaMessage(ident);
                boolean isSendReplyApplicable = false;
                if (ident == CPTTMetaMsgIdent.AlMsgTrans) {
                    isSendReplyApplicable = true;
                } else {
                    isSendReplyApplicable = false;
                }
                // Priority always, the no-reply option only for application transfers, and no time
                // options.
                setMetaMsgPrioNOptions(m, isSendReplyApplicable, false);
                // Each number in the text becomes one appended value; any parse failure shows the
                // error dialog and nothing is stored.
                long[] Vals = TextFormat.valueOfNumberstring(Value1TXF.getText());
                for (int i = 0;i<Vals.length;++i) {
                    m.cat((int)Vals[i]);
                }
                setMetaMessage(EditedMessageList, action, ItemNo, m);
                return true;
            } catch (Exception ex) {
                RMessageDialog.createObj(this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld")).showDialog(); //$NON-NLS-1$
                return false;
            }
        } else if (ident == CPTTMetaMsgIdent.AlMsgDescrText) {
            // Clear-text messages are validated and encoded by catSDUIEC103, which calls
            // setMetaMessage itself on success.
            if (catSDUIEC103(action) == RErrcode.OK) {
                return true;
            } else {
                return false;
            }
        }
        // Reached only when the selected text maps to none of the kinds above.
        return false;
    }
    //*********************************************************************************************
    //*********************************************************************************************
    void editTableItem(String ActionCom) {
        // Indexes of the selected list rows.
        int[] IdxArray = TabMeasInIILST.getSelectedIndexes();
        // Edit and Insert need at least one selected row; Add Behind allows zero or one.
        if (ActionCom.equals(PUM_EDIT) || ActionCom.equals(PUM_INSERT)) {
            if (IdxArray.length < 1) {
                RMessageDialog.createObj(this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect")).showDialog(); //$NON-NLS-1$
                return;
            }
        } else {
            // Add Behind refuses more than one selected row; with none it appends at the end.
            if (IdxArray.length > 1) {
                RMessageDialog.createObj(this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmOnlyOneSelect")).showDialog(); //$NON-NLS-1$
                return;                 
            }
        }
        
        // The value read from TYPTXF is the TYP, despite the name CA; it decides between the
        // measurand dialog and the float dialog.
        int CA = 0;
        try {
            CA = (int)TextFormat.valueOfNumber(TYPTXF.getText().trim());
        } catch (Exception ex) {
            CA = 0;
        }
        // tEntry moves the private TYP 33, 36 and 41 to 0x100 + TYP, e.g. 41 becomes 0x129, so
        // they do not match the standard TYP numbers.
        int tEntry = CA;
        if ("Woodward" == CPTTGui.Parameters.PrivateExtension) { //$NON-NLS-1$
            if (CA == 33 || CA == 36|| CA == 41) {
                tEntry = 0x100 + CA;
            }
        }

        //**************************************************
        //**************************************************
        if (tEntry == 3 || tEntry == 9) {
            // TYP 3 and 9 edit measurand words; every other TYP, including the private TYP 41,
            // uses the float dialog.
            if (MeasurandDLG == null) {
                MeasurandDLG = new CPTTEditIEC103MeasDialog(this);
            }
            if (ActionCom.equals(PUM_EDIT)) {
                // Rows are edited from last to first; replaceItem keeps the index, so the order
                // only decides which dialog appears first.
                for (int i = IdxArray.length - 1; i >= 0; --i) {                                        
                    // Only the six-character "0xHHHH" prefix is passed to the dialog.
                    String ItemString14 = (TabMeasInIILST.getItem(IdxArray[i])).substring(0,6);
                    // The dialog is opened over the list panel and returns whether it was
                    // cancelled together with the entered value.
                    CPTTMapDialogResult Ri = MeasurandDLG.showDialog(ItemString14, TabMeasInIIPNL);
                    if (Ri.DialogIsCancelled == false) {
                        // IntVAL1 is the whole 16-bit measurand word, which asString_MEA turns
                        // into a list row.
                        String Text = asString_MEA(Ri.IntVAL1);
                        TabMeasInIILST.replaceItem(Text, IdxArray[i]);
                    }
                }
            } else if (ActionCom.equals(PUM_ADD_BEHIND)) {            
                CPTTMapDialogResult Ri = MeasurandDLG.showDialog(null, TabMeasInIIPNL);
                if (Ri.DialogIsCancelled == false) {                    
                    String Text = asString_MEA(Ri.IntVAL1);
                    // With no selection the new row is appended at the end.
                    if (IdxArray.length > 0 && IdxArray[0] >= 0) {
                        if (TabMeasInIILST.getItemCount() <= IdxArray[0]) {
                            // Selection beyond the list end => just add at the end
                            TabMeasInIILST.add(Text);
                        } else {
                            // Add Behind places the row after the selected one, e.g. selected
                            // index 2 puts the new row at index 3.
                            TabMeasInIILST.add(Text, IdxArray[0] + 1);
                        }
                    } else {
                        TabMeasInIILST.add(Text);
                    }
                }
            } else if (ActionCom.equals(PUM_INSERT)) {            
                CPTTMapDialogResult Ri = MeasurandDLG.showDialog(null, TabMeasInIIPNL);
                if (Ri.DialogIsCancelled == false) {
                    // The earlier check for Insert guarantees that IdxArray[0] exists here.
                    String Text = asString_MEA(Ri.IntVAL1);
                    // Insert places the new entry before the first selected row.
                    TabMeasInIILST.add(Text, IdxArray[0]);
                }
            }
        } else {
            if (R32DLG == null) {
                R32DLG = new CPTTEditIEC103R32Dialog(this);
            }
            if (ActionCom.equals(PUM_EDIT)) {
                for (int i = IdxArray.length - 1; i >= 0; --i) {                                        
                    // Float rows are passed whole, since asString_R32 writes nothing but the
                    // number.
                    String ItemStr14 = TabMeasInIILST.getItem(IdxArray[i]);
                    CPTTMapDialogResult Ri = R32DLG.showDialog(ItemStr14, TabMeasInIIPNL);
                    if (Ri.DialogIsCancelled == false) {
                        String Text = asString_R32(Ri.FloatVAL1);
                        TabMeasInIILST.replaceItem(Text, IdxArray[i]);
                    }
                }
            } else if (ActionCom.equals(PUM_ADD_BEHIND)) {            
                CPTTMapDialogResult Ri = R32DLG.showDialog(null, TabMeasInIIPNL);
                if (Ri.DialogIsCancelled == false) {                    
                    String Text = asString_R32(Ri.FloatVAL1);
                    if (IdxArray.length > 0 && IdxArray[0] >= 0) {
                        if (TabMeasInIILST.getItemCount() <= IdxArray[0]) {
                            // Selection beyond the list end => just add at the end
                            TabMeasInIILST.add(Text);
                        } else {
                            TabMeasInIILST.add(Text, IdxArray[0] + 1);
                        }
                    } else {
                        TabMeasInIILST.add(Text);
                    }
                }
            } else if (ActionCom.equals(PUM_INSERT)) {            
                CPTTMapDialogResult Ri = R32DLG.showDialog(null, TabMeasInIIPNL);
                if (Ri.DialogIsCancelled == false) {
                    String Text = asString_R32(Ri.FloatVAL1);
                    // As for measurands, Insert places the new row before the first selected row.
                    TabMeasInIILST.add(Text, IdxArray[0]);
                }
            }
        }
    }
    //*********************************************************************************************
    //*********************************************************************************************
    private String asString_MEA(int IntVAL1) {
        // Formats a 16-bit measurand word as a list row.
        String s4;
        String s5;
        String s6;
        // Bit 0 is shown as OV and bit 1 as ER; uppercase means the flag is set and lowercase that
        // it is clear.
        if ((IntVAL1 & 0x01) != 0) {
            s4 = "OV"; //$NON-NLS-1$
        } else {
            s4 = "ov"; //$NON-NLS-1$
        }
        if ((IntVAL1 & 0x02) != 0) {
            s5 = "ER"; //$NON-NLS-1$
        } else {
            s5 = "er"; //$NON-NLS-1$
        }
        // 13 bit two's complement value in bits 3..15
        int x = (IntVAL1 >> 3) & 0x1FFF;
        // Sign extension of the 13-bit value, e.g. 0x1FFF (8191) becomes -1 and 0x1000 becomes
        // -4096; dividing by 4096 gives the range -1.0 to just below 1.0.
        if (x >= 0x1000) {
            x -= 0x2000;
        }
        // The four hex digits cover the whole word including the flag bits, so the row prefix
        // alone restores the value.
        s6 = TextFormat.intToHexstring4(IntVAL1);
        // The list entry begins with "0x" plus four hex digits; catSDUIEC103MEA and the edit path
        // parse only the first six characters, so this prefix must keep that length.
        String Text = "0x"+s6+": MEA="+String.valueOf(x/4096.0)+" ["+s4+" "+s5+"]"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        // Example: word 0x4001 has OV set and ER clear, and 0x4001 >> 3 = 0x800 = 2048, so the row
        // reads "0x4001: MEA=0.5 [OV er]" when intToHexstring4 returns the digits 4001.
        return Text;
    }
    //*********************************************************************************************
    //*********************************************************************************************
    private String asString_R32(float FloatVAL1) {
        // Plain Float.toString text; catSDUIEC103R32 reads it back with Float.valueOf, and that
        // pair returns the same float.
        return String.valueOf(FloatVAL1);
    }
    //********************************************************************************************
    //********************************************************************************************
    /** Set information element data unit
    */
    private void setSDUIEC103(CPTTMetaMessage m) {
        // Cursor j walks the raw unit in the order the cat methods write it: TYP, VSQ, COT, CA,
        // FUN, INF, then the elements of the TYP; after INF, j is 6.
        int sduLth  = m.getRawbufferLength();
        int[] sduArray   = m.getRawbuffer();
        int j = 0;
        int CA = sduArray[j++];
        int tEntry = CA;
        if ("Woodward" == CPTTGui.Parameters.PrivateExtension) { //$NON-NLS-1$
            if (CA == 33 || CA == 36|| CA == 41) {
                tEntry = 0x100+CA;
            }
        }
        // Position 0 holds TYP, but set1_UInt8 is given index 0 directly while j has already moved
        // on to VSQ at index 1.
        CPTTEditMsgFrmUtil.set1_UInt8(sduArray, 0, TYPTXF);
        // This is called right after TYP is filled so that the layout and labels match the TYP
        // before the value fields are filled in.
        enableInformationElement();
        // VSQ is read in every case but shown only in the fallback branch.
        int VSQByte = sduArray[j++];
        CPTTEditMsgFrmUtil.set1_UInt8(sduArray, j++, COTTXF);
        CPTTEditMsgFrmUtil.set1_UInt8(sduArray, j++, CATXF);
        CPTTEditMsgFrmUtil.set1_UInt8(sduArray, j++, FUNTXF);
        CPTTEditMsgFrmUtil.set1_UInt8(sduArray, j++, INFTXF);
        // TYP 1 layout: DPI at index 6, the time tag at 7 to 10, SIN at 11.
        if (tEntry == 1 || tEntry == 0x100 + 33) {
            CPTTEditMsgFrmUtil.set1_UInt8_x(sduArray, j++, Value1TXF);
            set4_CP32Time2a(sduArray, j);
            j += 4;
            CPTTEditMsgFrmUtil.set1_UInt8_x(sduArray, j, Value4TXF);
        } else if (tEntry == 3) {
            // The list is cleared so reloaded rows replace any rows from an earlier edit.
            TabMeasInIILST.removeAll();
            // Example: with 11 bytes the measurands are read from 6 and 7 and from 8 and 9, and
            // byte 10 is left out.
            while (j + 1 < sduLth) {
                // Two bytes per measurand, low byte first; an odd trailing byte is ignored because
                // the loop needs two bytes to remain.
                int IntVAL1 = sduArray[j] + (sduArray[j+1] << 8);
                TabMeasInIILST.add(asString_MEA(IntVAL1));
                j += 2;
            }
        } else if (tEntry == 2) {
            // TYP 2 layout: DPI at 6, RET at 7 and 8, FAN at 9 and 10, time tag at 11 to 14, SIN
            // at 15.
            CPTTEditMsgFrmUtil.set1_UInt8_x(sduArray, j++, Value1TXF);
            CPTTEditMsgFrmUtil.set2_UInt16LSB_x(sduArray, j, Value2TXF);
            j += 2;
            CPTTEditMsgFrmUtil.set2_UInt16LSB_x(sduArray, j, Value3TXF);
            j += 2;
            set4_CP32Time2a(sduArray, j);
            j += 4;
            CPTTEditMsgFrmUtil.set1_UInt8_x(sduArray, j, Value4TXF);
        } else if ((tEntry == 4) || (tEntry == 0x100 + 36)) {
            // TYP 4 layout: float at 6 to 9, RET at 10 and 11, FAN at 12 and 13, time tag at 14 to
            // 17.
            CPTTEditMsgFrmUtil.set4_R32(sduArray, j, Value1TXF);
            j += 4;
            CPTTEditMsgFrmUtil.set2_UInt16LSB_x(sduArray, j, Value2TXF);
            j += 2;
            CPTTEditMsgFrmUtil.set2_UInt16LSB_x(sduArray, j, Value3TXF);
            j += 2;
            set4_CP32Time2a(sduArray, j);
        } else if (tEntry == 5) {
            // TYP 5 layout: COL at 6, eight characters at 7 to 14, four bytes at 15 to 18 shown as
            // a hex string.
            CPTTEditMsgFrmUtil.set1_UInt8_x(sduArray, j++, Value1TXF);
            // For byte values 0 to 255 each char keeps the same code, so trailing spaces written
            // by the encoder reappear in the field.
            char[] CVal = new char[8];
            for (int i = 0;i<8;++i) {
                CVal[i] = (char)sduArray[j++];
            }
            Value2TXF.setText(String.valueOf(CVal));
            StringBuilder s = new StringBuilder(20);
            for (int i = 0;i<4;++i) {
                s.append("0x"); //$NON-NLS-1$
                s.append(TextFormat.intToHexstring(sduArray[j++]));
                s.append(" "); //$NON-NLS-1$
            }
            Value3TXF.setText(s.toString());
        } else if (tEntry == 6) { 
            // TYP 6: the seven-byte time tag starts at index 6; its table row enables no value
            // field.
            set7_CP56Time2a(sduArray, j);
        } else if (tEntry == 7) { 
            // TYP 7 and 8 carry one SCN byte at index 6.
            CPTTEditMsgFrmUtil.set1_UInt8_x(sduArray, j, Value1TXF);
        } else if (tEntry == 8) { 
            CPTTEditMsgFrmUtil.set1_UInt8_x(sduArray, j, Value1TXF);
        } else if (tEntry == 9) {
            // TYP 9 is decoded like TYP 3.
            TabMeasInIILST.removeAll();
            while (j + 1 < sduLth) {
                int IntVAL1 = sduArray[j] + (sduArray[j+1] << 8);
                TabMeasInIILST.add(asString_MEA(IntVAL1));
                j += 2;
            }
        } else if (tEntry == 0x100 + 41) {
                TabMeasInIILST.removeAll();
                while (j + 1 < sduLth) {
                    // Four bytes are read per value, but the loop only checks that two remain, so
                    // a buffer ending mid-value raises ArrayIndexOutOfBoundsException, which
                    // showFrm catches.
                    int IntVAL1
                    = sduArray[j] | (sduArray[j+1] << 8) 
                        | ((sduArray[j+2] << 16)| (sduArray[j+3] << 24));
                    // Four bytes join little-endian and the bits are read as IEEE-754, e.g. 00 00
                    // 80 3F gives 1.0.
                    float RVal = Float.intBitsToFloat(IntVAL1);
                    TabMeasInIILST.add(asString_R32(RVal));
                    j += 4;
                }
        } else if (tEntry == 20) {
            // TYP 20 layout: DCO at 6, RII at 7.
            CPTTEditMsgFrmUtil.set1_UInt8_x(sduArray, j++, Value1TXF);
            CPTTEditMsgFrmUtil.set1_UInt8_x(sduArray, j  , Value2TXF);
        } else {
            // For an unknown TYP, VSQ goes into Value1TXF and every byte after INF goes into
            // Value2TXF, which mirrors the generic branch of catSDUIEC103.
            StringBuilder s = new StringBuilder(5);
            s.append("0x"); //$NON-NLS-1$
            s.append(TextFormat.intToHexstring(VSQByte));
            Value1TXF.setText(s.toString());
            // All bytes from index 6 to the end go into Value2TXF.
            s = new StringBuilder(5*sduLth);
            while (j < sduLth) {
                s.append("0x"); //$NON-NLS-1$
                s.append(TextFormat.intToHexstring(sduArray[j++]));
                s.append(" "); //$NON-NLS-1$
            }
            Value2TXF.setText(s.toString());
        }
    }
    //*********************************************************************************************
    //*********************************************************************************************
    private void set4_CP32Time2a(int[] sduArray, int j) {
        // The two milliseconds bytes are little-endian: low byte first, e.g. bytes 0xE0 0x2E give
        // 0x2EE0 = 12000 ms; the modulo keeps the value below one minute (0..59999).
        int CP32Time2a = sduArray[j+1]*256+sduArray[j];
        // Milliseconds
        CP32Time2a = (CP32Time2a % (1000*60));
        // Read-back examples: a raw milliseconds value of 0xEE48 (61000) shows 1000, a minutes
        // byte of 164 (36 with the IV bit) shows 36, and an hours byte of 137 (9 with the summer
        // bit) shows 9.
        MSecsTXF.setText(String.valueOf(CP32Time2a));
        // Minutes
        MinutesTXF.setText(String.valueOf((sduArray[j+2] & 0x3F) % 60));
        // Hours
        HoursTXF.setText(String.valueOf((sduArray[j+3] & 0x1F) % 24));
    }
    //*********************************************************************************************
    //*********************************************************************************************
    private void set7_CP56Time2a(int[] sduArray, int j) {
        // CP56Time2a adds day, month and year bytes after the four CP32Time2a bytes; modulo 32, 13
        // and 100 remove the flag bits, such as the weekday in bits 5..7.
        int CP32Time2a = sduArray[j+1]*256+sduArray[j];
        // Milliseconds
        CP32Time2a = (CP32Time2a % (1000*60));
        // Flag bits are also dropped from the date bytes, e.g. a day byte of 88 (24 with weekday 2
        // in bits 5..7) shows 24 because 88 % 32 = 24.
        MSecsTXF.setText(String.valueOf(CP32Time2a));
        // Minutes
        MinutesTXF.setText(String.valueOf((sduArray[j+2] & 0x3F) % 60));
        // Hours
        HoursTXF.setText(String.valueOf((sduArray[j+3] & 0x1F) % 24));
        // Day
        DayTXF.setText(String.valueOf(sduArray[j+4] % 32));
        // Month
        MonthTXF.setText(String.valueOf(sduArray[j+5] % 13));
        // Year
        YearTXF.setText(String.valueOf(sduArray[j+6] % 100));
    }
    //*********************************************************************************************
    //*********************************************************************************************
    private void setUiPrioNOptions(CPTTMetaMessage m, boolean isPrio, boolean withTime) {
        // Priority 0 is shown as "1" and any other value as "2", which is the reverse of
        // setMetaMsgPrioNOptions, where "2" stores 2.
        if (m.Priority == 0) {
            PriorityCHC.select("1"); //$NON-NLS-1$
        } else {
            PriorityCHC.select("2"); //$NON-NLS-1$
        }
        // isPrio controls only the send option; the priority above is restored in every case.
        if (isPrio) {
            if ((m.Options & 0x01) != 0) {
                SendNoReplyCHC.select("Send/No Reply"); //$NON-NLS-1$
            } else {
                SendNoReplyCHC.select("Send/Confirm"); //$NON-NLS-1$
            }
        }
        // Only clear-text messages pass withTime, so only they restore the time choice, the
        // validity and both switches.
        if (withTime) {
            if ((m.Options & 0x02) != 0) {
                ApplyTimeCHC.select("Apply current Date&Time"); //$NON-NLS-1$
            } else {
                ApplyTimeCHC.select("Edit Date&Time"); //$NON-NLS-1$
            }
            // Option bits: 0x01 no reply, 0x02 current time, 0x10000000 time invalid, 0x20000000
            // DST, 0x40000000 day of week; these are shared with setMetaMsgPrioNOptions.
            if ((m.Options & 0x10000000) != 0) {
                TimeIvCHC.select(TIME_INVALID);
            } else {
                TimeIvCHC.select(TIME_VALID);
            }
            if ((m.Options & 0x40000000) != 0) {
                CalcDoWYntl.setSwitchOn(true);
            } else {
                CalcDoWYntl.setSwitchOn(false);
            }
            if ((m.Options & 0x20000000) != 0) {
                SignalDstYntl.setSwitchOn(true);
            } else {
                SignalDstYntl.setSwitchOn(false);
            }
        }
    }
    //*********************************************************************************************
    //*********************************************************************************************
    /**
     * Enables the GUI elements which make sense according to the selected Ident.
     * @param Ident The identifier which is selected, such as CPTTMetaMsgIdent.UserString
    */
    void enableCompsDependMetaIdent(CPTTMetaMsgIdent Ident) {
        // Each branch first sets the header rows, then passes a fixed layout to datadrivenEnabler,
        // except clear text, whose layout depends on TYP; an identifier not matched here leaves
        // the widgets as they are.
        if (Ident == CPTTMetaMsgIdent.LlFrmTrans ||
                Ident == CPTTMetaMsgIdent.LlFrmRtrTrans  ) {
                setEnabledSDUCleartext(false);
                // priority | value 1
                datadrivenEnabler("1", 0x800000|FLD_VAL1, "Hexstring:", null, null, null); //$NON-NLS-1$ //$NON-NLS-2$
        } else if (Ident == CPTTMetaMsgIdent.AlMsgTrans) {
            setEnabledSDUCleartext(false);
            // priority | send options | value 1
            datadrivenEnabler("1", 0x800000|0x400000|FLD_VAL1, "Hexstring:", null, null, null); //$NON-NLS-1$ //$NON-NLS-2$
        } else if (Ident == CPTTMetaMsgIdent.AlMsgDescrText) {
            setEnabledSDUCleartext(true);
            enableInformationElement();
        } else if (Ident == CPTTMetaMsgIdent.ShutdownLink ||
                Ident == CPTTMetaMsgIdent.AbortLink ) {
            setEnabledSDUCleartext(false);
            // Shutdown and abort: card "1" with every field disabled, priority and send options
            // included.
            datadrivenEnabler("1", 0, null, null, null, null); //$NON-NLS-1$
        } else if (Ident == CPTTMetaMsgIdent.Delay) {
            setEnabledSDUCleartext(false);
            // Delay and user string use only Value1TXF, relabelled for the kind.
            datadrivenEnabler("1", FLD_VAL1, "Delay:", null, null, null); //$NON-NLS-1$ //$NON-NLS-2$
        } else if (Ident == CPTTMetaMsgIdent.UserString) {
            setEnabledSDUCleartext(false);
            datadrivenEnabler("1", FLD_VAL1, "String:", null, null, null); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }
    //*********************************************************************************************
    //*********************************************************************************************
    /**
    * Activate all fields which can hold value(s) related to the currently entered TYP.
    */
    public void enableInformationElement() {
        // TYP is parsed again from its text field, so the layout follows the field while it is
        // being typed.
        int CA = 0;
        try {
            CA = (int)TextFormat.valueOfNumber(TYPTXF.getText().trim());
        } catch (Exception ex) {
            CA = 0;
        }
        // These are the information elements: 
        String WhichLayout;
        int WhichFields;
        String InfoElem1DescrTXF;
        String InfoElem2DescrTXF;
        String InfoElem3DescrTXF;
        String InfoElem4DescrTXF;
        // Any TYP outside the table or with a null entry falls back to the generic VSQ plus
        // hex-string layout; a TYP that fails to parse counts as 0 and falls back too.
        if ((CA >= 1) && (CA < EnablerData.length) && (EnablerData[CA] != null)) {
            // The table is indexed by the raw TYP, not tEntry; rows 33, 36 and 41 hold the private
            // layouts only after showFrm has set them for the active extension.
            WhichLayout       = EnablerData[CA].WhichLayout;
            WhichFields        = EnablerData[CA].WhichFields;
            InfoElem1DescrTXF = EnablerData[CA].InfoElem1Descr;
            InfoElem2DescrTXF = EnablerData[CA].InfoElem2Descr;
            InfoElem3DescrTXF = EnablerData[CA].InfoElem3Descr;
            InfoElem4DescrTXF = EnablerData[CA].InfoElem4Descr;
            // When "Apply current Date&Time" is chosen, all date and time fields are disabled, but
            // the TIMCHC bit stays so the choice itself remains enabled.
            if ((WhichFields & FLD_TIMCHC) != 0) {
                // The item text is compared, so it must match the ApplyTimeCHC item exactly.
                if (((String)ApplyTimeCHC.getSelectedObjects()[0]).equals("Apply current Date&Time")) { //$NON-NLS-1$
                    // Clearing 0x3C0 leaves FLD_FUNnINF and FLD_TIMCHC, e.g. TYP 6 goes from 0x7C3
                    // to 0x403.
                    WhichFields    &= ~(FLD_CP56T);
                }
            }
        } else {
            WhichLayout       = "1"; //$NON-NLS-1$
            // Fallback for an unknown TYP: VSQ in field 1 and a hex string in field 2, matching
            // the generic branch of catSDUIEC103.
            WhichFields        = FLD_VAL1 | FLD_VAL2;
            InfoElem1DescrTXF = "VSQ:"; //$NON-NLS-1$
            InfoElem2DescrTXF = "Hexstring:"; //$NON-NLS-1$
            InfoElem3DescrTXF = null;
            InfoElem4DescrTXF = null;
        }
        // priority and send options are always enabled here
        datadrivenEnabler(WhichLayout, WhichFields | 0x800000 | 0x400000,
            InfoElem1DescrTXF, InfoElem2DescrTXF, InfoElem3DescrTXF, InfoElem4DescrTXF);
    }
    //*********************************************************************************************
    //*********************************************************************************************
    /** Data driven enabling:
    * shows <code>whichLayout</code>, enables <code>whichFields</code>, disables all other fields.
    * Bit 0x800000 enables the priority, bit 0x400000 the send options.
    */
    private void datadrivenEnabler(    
        String whichLayout, 
        int whichFields, 
        String InfoElem1Descr, 
        String InfoElem2Descr,        
        String InfoElem3Descr,
        String InfoElem4Descr)
    {
        // The whichLayout string must match a card name added to TabPNL: "1" or "MeasInII".
        TabPanelLYT.show(TabPNL, whichLayout);
        // Every group is set from its own bit, so a bit missing from whichFields disables that
        // group; descriptions only replace label texts when not null.
        CPTTUiStyleEditMsg styling = CPTTGui.UiStyleEditMsg;
        boolean enable;

        // Example: TYP 6 with "Edit Date&Time" gives 0x7C3 | 0xC00000 = 0xC007C3, which enables
        // priority, send options, the time choice, all date and time fields and the validity
        // choice, but not the day-of-week and DST switches because the date bit is set; with the
        // current time applied, 0xC00403 leaves the choice and both switches enabled.
        enable = ((whichFields & 0x800000) != 0);
        styling.setCompEnabled(PriorityLBL,  enable);    
        styling.setCompEnabled(PriorityCHC, enable);
        enable = ((whichFields & 0x400000) != 0);
        styling.setCompEnabled(SendNoReplyLBL,  enable);    
        styling.setCompEnabled(SendNoReplyCHC, enable);
        enable = ((whichFields & FLD_VAL1) != 0);
        styling.setCompEnabled(Value1LBL,  enable);    
        styling.setCompEnabled(Value1TXF, enable);
        enable = ((whichFields & FLD_VAL2) != 0);
        styling.setCompEnabled(Value2LBL,     enable);    
        styling.setCompEnabled(Value2TXF,    enable);
        enable = ((whichFields & FLD_VAL3) != 0);
        styling.setCompEnabled(Value3LBL,     enable);    
        styling.setCompEnabled(Value3TXF,    enable);
        enable = ((whichFields & FLD_VAL4) != 0);
        styling.setCompEnabled(Value4LBL,     enable);    
        styling.setCompEnabled(Value4TXF,    enable);
        enable = (whichFields & FLD_TIMCHC) != 0 ||
                (whichFields & FLD_YMD  ) != 0||
                (whichFields & FLD_HOUR ) != 0||
                (whichFields & FLD_MIN ) != 0||
                (whichFields & FLD_MSEC ) != 0;
        styling.setCompEnabled(DateLBL, enable);
        // The time choice depends only on its own bit, so it stays enabled when the date and time
        // bits have been cleared.
        enable = (whichFields & FLD_TIMCHC) != 0;
        styling.setCompEnabled(ApplyTimeCHC, enable);
        // The day-of-week and DST switches are enabled only for a time-choice layout without an
        // editable date.
        enable = ((whichFields & FLD_TIMCHC) != 0) && ((whichFields & FLD_YMD) == 0);
        styling.setCompEnabled(CalcDoWYntl, enable);
        styling.setCompEnabled(SignalDstYntl, enable);
        enable = (whichFields & FLD_YMD) != 0;
        styling.setCompEnabled(YearTXF, enable);
        styling.setCompEnabled(MonthTXF, enable);
        styling.setCompEnabled(DayTXF, enable);
        enable = (whichFields & FLD_HOUR) != 0;
        styling.setCompEnabled(HoursTXF, enable);
        enable = (whichFields & FLD_MIN) != 0;
        styling.setCompEnabled(MinutesTXF, enable);
        // The validity choice follows the milliseconds bit, so it is active for both time tag
        // sizes.
        enable = (whichFields & FLD_MSEC) != 0;
        styling.setCompEnabled(MSecsTXF, enable);        
        // Time valid / invalid
        styling.setCompEnabled(TimeIvCHC, enable);        
        //
        if (InfoElem1Descr != null) {
            Value1LBL.setText(InfoElem1Descr);
        }
        if (InfoElem2Descr != null) {
            Value2LBL.setText(InfoElem2Descr);
        }
        if (InfoElem3Descr != null) {
            Value3LBL.setText(InfoElem3Descr);
        }
        if (InfoElem4Descr != null) {
            Value4LBL.setText(InfoElem4Descr);
        }
    }
    //*********************************************************************************************
    //*********************************************************************************************
    private RErrcode catSDUIEC103(int useCase) {
        // The message is built in order: options, TYP, then the body chosen by tEntry; a field
        // error returns ANY_ERROR before anything is stored.
        CPTTMetaMessage m = new CPTTMetaMessage(CPTTMetaMsgIdent.AlMsgDescrText);
        m.setProtocol(CPTTGui.Parameters.CurrProtocol);
        // All options, including the time ones, are set before encoding, because the time encoders
        // read m.Options for the IV, weekday and summer bits.
        setMetaMsgPrioNOptions(m, true, true);
        if (CPTTEditMsgFrmUtil.cat1_UInt8("TYP", TYPTXF, m) != RErrcode.OK) { //$NON-NLS-1$
            return RErrcode.ANY_ERROR;
        }
        // cat1_UInt8 has already validated TYPTXF, so this parse is expected to succeed; masking
        // with 0xFF matches the byte that was sent.
        int TYP = (int)TextFormat.valueOfNumber(TYPTXF.getText().trim()) & 0xFF;
        int tEntry = TYP;
        // With this private extension TYP 33, 36 and 41 are shifted to 0x100 + TYP so that they
        // select their own layouts instead of plain values. The test uses reference equality, so
        // it only matches a string instance identical to the literal.
        if ("Woodward" == CPTTGui.Parameters.PrivateExtension) { //$NON-NLS-1$
            // Woodward private
            if (TYP == 33 || TYP == 36|| TYP == 41) {
                tEntry = 0x100+TYP;
            }
        }
        // Only these TYPs have a known layout; any other TYP is sent as VSQ followed by the header
        // fields and a free hex string.
        if ((tEntry >= 1 && tEntry <= 9) || tEntry == 20 || tEntry == 0x100+33 || tEntry == 0x100+36|| tEntry == 0x100+41) {
            // TYP 3 and 9 encode the list as measurands, the private TYP 41 encodes it as floats,
            // and all other known TYP read the value fields.
            if (tEntry == 3 || tEntry == 9) {
                return catSDUIEC103MEA(tEntry, m, useCase);
            } else if (tEntry == 0x100+41) {
                return catSDUIEC103R32(tEntry, m, useCase);
            } else {
                return catSDUIEC103Standard(tEntry, m, useCase);
            }
        } else {
            // Fallback order: VSQ from Value1TXF, COT, CA, FUN, INF, then every number of
            // Value2TXF; this matches the fallback decode in setSDUIEC103.
            if (CPTTEditMsgFrmUtil.cat1_UInt8("VSQ", Value1TXF, m) != RErrcode.OK) { //$NON-NLS-1$
                return RErrcode.ANY_ERROR;
            }
            if (CPTTEditMsgFrmUtil.cat1_UInt8("COT", COTTXF, m) != RErrcode.OK) { //$NON-NLS-1$
                return RErrcode.ANY_ERROR;
            }
            if (CPTTEditMsgFrmUtil.cat1_UInt8("CA", CATXF, m) != RErrcode.OK) { //$NON-NLS-1$
                return RErrcode.ANY_ERROR;
            }
            if (CPTTEditMsgFrmUtil.cat1_UInt8("FUN", FUNTXF, m) != RErrcode.OK) { //$NON-NLS-1$
                return RErrcode.ANY_ERROR;
            }
            if (CPTTEditMsgFrmUtil.cat1_UInt8("INF", INFTXF, m) != RErrcode.OK) { //$NON-NLS-1$
                return RErrcode.ANY_ERROR;
            }
            long[] LArray;
            try {
                LArray = TextFormat.valueOfNumberstring(Value2TXF.getText());
            } catch (Exception ex) {
                RMessageDialog.createObj(this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Hexstring")).showDialog(); //$NON-NLS-1$ //$NON-NLS-2$
                return RErrcode.ANY_ERROR;
            }
            for (int i = 0;i< LArray.length;++i) {
                m.cat((int)LArray[i]);
            }
        
            // pack runs after the last byte is appended and before the message is stored or sent,
            // as in every encoder here.
            m.pack();
            setMetaMessage( EditedMessageList, useCase, ItemNo, m );
            return RErrcode.OK;
        }
    }
    //*********************************************************************************************
    //*********************************************************************************************
    private RErrcode catSDUIEC103MEA(int CA, CPTTMetaMessage m, int useCase) {
        // VSQ is the row count, e.g. three rows give VSQ 3 followed by six data bytes.
        String[] TabItems = TabMeasInIILST.getItems();
        // VSQ
        m.cat(TabItems.length);
        if (CPTTEditMsgFrmUtil.cat1_UInt8("COT", COTTXF, m) != RErrcode.OK) { //$NON-NLS-1$
            return RErrcode.ANY_ERROR;
        }
        if (CPTTEditMsgFrmUtil.cat1_UInt8("CA", CATXF, m) != RErrcode.OK) { //$NON-NLS-1$
            return RErrcode.ANY_ERROR;
        }
        if (CPTTEditMsgFrmUtil.cat1_UInt8("FUN", FUNTXF, m) != RErrcode.OK) { //$NON-NLS-1$
            return RErrcode.ANY_ERROR;
        }
        if (CPTTEditMsgFrmUtil.cat1_UInt8("INF", INFTXF, m) != RErrcode.OK) { //$NON-NLS-1$
            return RErrcode.ANY_ERROR;
        }
        for (int i = 0;i<TabItems.length;++i) {
            // Each measurand is taken back from the six-character "0xHHHH" prefix written by
            // asString_MEA and sent as two bytes, low byte first.
            int mea = (int)TextFormat.valueOfNumber(TabItems[i].substring(0,6));
            // Low byte first, e.g. row "0x4001: ..." appends 0x01 and then 0x40.
            m.cat(mea & 0xFF);
            mea >>= 8;
            m.cat(mea & 0xFF);
        }
        m.pack();
        setMetaMessage( EditedMessageList, useCase, ItemNo, m );
        return RErrcode.OK;
    }
    //*********************************************************************************************
    //*********************************************************************************************
    private RErrcode catSDUIEC103R32(int CA, CPTTMetaMessage m, int useCase) {
        // Same header as the measurand encoder, but each row is a float of four bytes, e.g. two
        // rows give VSQ 2 and eight data bytes.
        String[] tabItems = TabMeasInIILST.getItems();
        // VSQ
        m.cat(tabItems.length);
        if (CPTTEditMsgFrmUtil.cat1_UInt8("COT", COTTXF, m) != RErrcode.OK) { //$NON-NLS-1$
            return RErrcode.ANY_ERROR;
        }
        if (CPTTEditMsgFrmUtil.cat1_UInt8("CA", CATXF, m) != RErrcode.OK) { //$NON-NLS-1$
            return RErrcode.ANY_ERROR;
        }
        if (CPTTEditMsgFrmUtil.cat1_UInt8("FUN", FUNTXF, m) != RErrcode.OK) { //$NON-NLS-1$
            return RErrcode.ANY_ERROR;
        }
        if (CPTTEditMsgFrmUtil.cat1_UInt8("INF", INFTXF, m) != RErrcode.OK) { //$NON-NLS-1$
            return RErrcode.ANY_ERROR;
        }
        for (int j = 0;j< tabItems.length;++j) {
            // The IEEE-754 bits are sent little-endian, e.g. 1.0f = 0x3F800000 gives bytes 0x00
            // 0x00 0x80 0x3F.
            float fVal = Float.valueOf(tabItems[j]).floatValue();
            int iVal = Float.floatToIntBits(fVal);
            m.cat(iVal & 0xFF);
            iVal >>= 8;
            m.cat(iVal & 0xFF);
            iVal >>= 8;
            m.cat(iVal & 0xFF);
            iVal >>= 8;
            m.cat(iVal & 0xFF);
        }
        m.pack();
        setMetaMessage( EditedMessageList, useCase, ItemNo, m );
        return RErrcode.OK;
    }
    //*********************************************************************************************
    //*********************************************************************************************
    private RErrcode catSDUIEC103Standard(int CA, CPTTMetaMessage m, int useCase) {
        // VSQ
        m.cat(0x81);
        // Cause Of Transmission
        if (CPTTEditMsgFrmUtil.cat1_UInt8("COT", COTTXF, m) != RErrcode.OK) { //$NON-NLS-1$
            return RErrcode.ANY_ERROR;
        }
        // Common Address
        if (CPTTEditMsgFrmUtil.cat1_UInt8("CA", CATXF, m) != RErrcode.OK) { //$NON-NLS-1$
            return RErrcode.ANY_ERROR;
        }
        // Function type
        if (CPTTEditMsgFrmUtil.cat1_UInt8("FUN", FUNTXF, m) != RErrcode.OK) { //$NON-NLS-1$
            return RErrcode.ANY_ERROR;
        }
        // Information number
        if (CPTTEditMsgFrmUtil.cat1_UInt8("INF", INFTXF, m) != RErrcode.OK) { //$NON-NLS-1$
            return RErrcode.ANY_ERROR;
        }
        // The branches mirror setSDUIEC103 byte for byte, so a field added or moved here must
        // change there in the same place.
        if (CA == 1 || CA == 0x100+33) {
            if (CPTTEditMsgFrmUtil.cat1_UInt8("DPI", Value1TXF, m) != RErrcode.OK) { //$NON-NLS-1$
                return RErrcode.ANY_ERROR;
            }
            // The time tag is read from the fields whether or not they are enabled.
            if (cat4_CP32Time2a(m) != RErrcode.OK) {
                return RErrcode.ANY_ERROR;
            }
            if (CPTTEditMsgFrmUtil.cat1_UInt8("SIN", Value4TXF, m) != RErrcode.OK) { //$NON-NLS-1$
                return RErrcode.ANY_ERROR;
            }
        } else if (CA == 2) {
            if (CPTTEditMsgFrmUtil.cat1_UInt8("DPI", Value1TXF, m) != RErrcode.OK) { //$NON-NLS-1$
                return RErrcode.ANY_ERROR;
            }
            if (CPTTEditMsgFrmUtil.cat2_UInt16LSB("RET", Value2TXF, m) != RErrcode.OK) { //$NON-NLS-1$
                return RErrcode.ANY_ERROR;
            }
            if (CPTTEditMsgFrmUtil.cat2_UInt16LSB("FAN", Value3TXF, m) != RErrcode.OK) { //$NON-NLS-1$
                return RErrcode.ANY_ERROR;
            }
            if (cat4_CP32Time2a(m) != RErrcode.OK) {
                return RErrcode.ANY_ERROR;
            }
            if (CPTTEditMsgFrmUtil.cat1_UInt8("SIN", Value4TXF, m) != RErrcode.OK) { //$NON-NLS-1$
                return RErrcode.ANY_ERROR;
            }
        } else if ((CA == 4) || (CA == 0x100+36)) {
            // cat4_R32 writes the four-byte float that set4_R32 reads back.
            if (CPTTEditMsgFrmUtil.cat4_R32("SCL", Value1TXF, m) != RErrcode.OK) { //$NON-NLS-1$
                return RErrcode.ANY_ERROR;
            }
            if (CPTTEditMsgFrmUtil.cat2_UInt16LSB("RET", Value2TXF, m) != RErrcode.OK) { //$NON-NLS-1$
                return RErrcode.ANY_ERROR;
            }
            if (CPTTEditMsgFrmUtil.cat2_UInt16LSB("FAN", Value3TXF, m) != RErrcode.OK) { //$NON-NLS-1$
                return RErrcode.ANY_ERROR;
            }
            if (cat4_CP32Time2a(m) != RErrcode.OK) {
                return RErrcode.ANY_ERROR;
            }
        } else if (CA == 5) {
            if (CPTTEditMsgFrmUtil.cat1_UInt8("COL", Value1TXF, m) != RErrcode.OK) { //$NON-NLS-1$
                return RErrcode.ANY_ERROR;
            }
            // 8 bytes: char string
            try {
                // Eight spaces are appended so that shorter text is padded to the 8 bytes sent;
                // longer text is cut to 8 characters.
                String t = Value2TXF.getText() + "        ";
                char[] BVals = t.toCharArray();
                for (int i = 0;i<8;++i) {
                    // e.g. "ABC" sends A, B, C and five spaces; "ABCDEFGHIJ" sends only ABCDEFGH.
                    m.cat(BVals[i]);
                }
            } catch (Exception ex) {
                RMessageDialog.createObj(this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "ASC")).showDialog(); //$NON-NLS-1$ //$NON-NLS-2$
                return RErrcode.ANY_ERROR;
            }
            // 4 bytes
            try {
                long[] LArray;
                // Four zeros are appended so that fewer than four numbers are padded with 0; any
                // numbers past the fourth are ignored.
                LArray = TextFormat.valueOfNumberstring(Value3TXF.getText() + " 0 0 0 0");
                for (int i = 0;i<4;++i) {
                    // e.g. "1 2" becomes "1 2 0 0 0 0" and sends 1, 2, 0, 0.
                    m.cat((int)LArray[i]);
                }
            } catch (Exception ex) {
                RMessageDialog.createObj(this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "ISI")).showDialog(); //$NON-NLS-1$ //$NON-NLS-2$
                return RErrcode.ANY_ERROR;
            }
        } else if (CA == 6) { 
            // TYP 6 encodes the field contents even with the current time chosen; option bit 0x02
            // is set in the message alongside.
            if (cat7_CP56Time2a(m) != RErrcode.OK) {
                return RErrcode.ANY_ERROR; 
            }
        } else if (CA == 7) { 
            if (CPTTEditMsgFrmUtil.cat1_UInt8("SCN", Value1TXF, m) != RErrcode.OK) { //$NON-NLS-1$
                return RErrcode.ANY_ERROR; 
            }
        } else if (CA == 8) { 
            if (CPTTEditMsgFrmUtil.cat1_UInt8("SCN", Value1TXF, m) != RErrcode.OK) { //$NON-NLS-1$
                return RErrcode.ANY_ERROR; 
            }
        } else if (CA == 20) {
            if (CPTTEditMsgFrmUtil.cat1_UInt8("DCO", Value1TXF, m) != RErrcode.OK) { //$NON-NLS-1$
                return RErrcode.ANY_ERROR;
            }
            if (CPTTEditMsgFrmUtil.cat1_UInt8("RII", Value2TXF, m) != RErrcode.OK) { //$NON-NLS-1$
                return RErrcode.ANY_ERROR;
            }
        }
        // Each tEntry that catSDUIEC103 routes here matches one branch above.
        m.pack();
        setMetaMessage( EditedMessageList, useCase, ItemNo, m );
        return RErrcode.OK;
    }
    //*********************************************************************************************
    //*********************************************************************************************
    private RErrcode cat4_CP32Time2a(CPTTMetaMessage m) {
        // All fields are parsed before anything is appended, so a parse error leaves m without a
        // partial time tag.
        int[] IntArray;
        try {
            IntArray = new int[4];
            // Milliseconds within the minute are split little-endian, e.g. 12345 ms gives byte 0 =
            // 57 (0x39) and byte 1 = 48 (0x30); input at or above 60000 wraps, so 61000 is sent as
            // 1000.
            int CP32Time2a = (int)TextFormat.valueOfNumber(MSecsTXF.getText().trim()) % (1000*60);
            IntArray[0] = CP32Time2a % 256;
            IntArray[1] = CP32Time2a/256;
            // Minutes and hours wrap, e.g. 75 minutes sends 15 and hour 25 sends 1.
            IntArray[2] = (int)TextFormat.valueOfNumber(MinutesTXF.getText().trim()) % 60;
            IntArray[3] = (int)TextFormat.valueOfNumber(HoursTXF.getText().trim())   % 24;
        } catch (Exception ex) {
            RMessageDialog.createObj(this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Date")).showDialog(); //$NON-NLS-1$ //$NON-NLS-2$
            return RErrcode.ANY_ERROR;
        }
        // Option bit 0x10000000 comes from setMetaMsgPrioNOptions, so the options must be set
        // before this call.
        if ((m.Options & 0x10000000) != 0) {
            // Time invalid: IV bit in the minutes byte
            IntArray[2] |= 128;
        }
        // Four bytes appended: milliseconds low, milliseconds high, minutes, hours.
        m.cat(IntArray);
        return RErrcode.OK;

    }
    //*********************************************************************************************
    //*********************************************************************************************
    private RErrcode cat7_CP56Time2a(CPTTMetaMessage m) {
        // Extends the four bytes of cat4_CP32Time2a with day, month and year; Day, Month and Year
        // are kept apart because the flag bits go into IntArray while the calendar needs the plain
        // values.
        int[] IntArray;
        int Day;
        int Month;
        int Year;
        try {
            IntArray = new int[7];
            int CP32Time2a = (int)TextFormat.valueOfNumber(MSecsTXF.getText().trim()) % (1000*60);
            IntArray[0] = CP32Time2a % 256;
            IntArray[1] = CP32Time2a/256;
            IntArray[2] = (int)TextFormat.valueOfNumber(MinutesTXF.getText().trim()) % 60;
            IntArray[3] = (int)TextFormat.valueOfNumber(HoursTXF.getText().trim())   % 24;
            // Day and month wrap too, e.g. day 33 sends 1 and month 14 sends 1.
            IntArray[4] = Day   = (int)TextFormat.valueOfNumber(DayTXF.getText().trim())   % 32;
            IntArray[5] = Month = (int)TextFormat.valueOfNumber(MonthTXF.getText().trim()) % 13;
            IntArray[6] = Year  = (int)TextFormat.valueOfNumber(YearTXF.getText().trim())  % 100;
        } catch (Exception ex) {
            RMessageDialog.createObj(this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Date")).showDialog(); //$NON-NLS-1$ //$NON-NLS-2$
            return RErrcode.ANY_ERROR;
        }
        if ((m.Options & 0x10000000) != 0) {
            // Time invalid: IV bit in the minutes byte
            IntArray[2] |= 128;
        }
        // GregorianCalendar months are zero-based, so month 12 becomes 11; a month of 0 is kept at
        // 0 so the calendar is not given -1.
        if (Month > 0) {
            --Month;
        }
        // A two-digit year below 30 is read as 20xx and 30 or above as 19xx, e.g. 24 gives 2024
        // and 98 gives 1998; this full year only feeds the day-of-week and daylight-saving
        // calculation, and the byte sent stays two-digit.
        if (Year < 30) {
            Year += 2000;
        } else {
            Year += 1900;
        }
        // GregorianCalendar is lenient by default, so a day such as 31 in a 30-day month rolls
        // over for the weekday and DST calculation only; the bytes sent keep the entered day.
        GregorianCalendar cal = new GregorianCalendar(Year, Month, Day);
        // Options must be set before this call; bit 0x40000000 asks for the weekday.
        if ((m.Options & 0x40000000) != 0) {
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            // Calendar counts Sunday..Saturday as 1..7, the day byte expects Monday..Sunday as 1..7 in bits 5..7
            if (dayOfWeek == Calendar.SUNDAY) {
                dayOfWeek = 7; 
            } else {
                dayOfWeek -= 1;
            }
            // The weekday occupies bits 5..7 of the day byte, e.g. day 24 on a Tuesday (2) gives
            // 24 | (2 << 5) = 88.
            IntArray[4] |= (dayOfWeek << 5);
        }
        if ((m.Options & 0x20000000) != 0) {
            // DST_OFFSET is taken from the default time zone for the edited date, not from the
            // time-of-day fields; any positive offset sets the summer-time bit.
            int DSTflag = cal.get(Calendar.DST_OFFSET);
            if (DSTflag > 0) {
                // summer time bit in the hours byte
                IntArray[3] |= 128;
            }
        }
        // Seven bytes appended: milliseconds low and high, minutes, hours, day, month, year.
        m.cat(IntArray);
        return RErrcode.OK;

    }
    //*********************************************************************************************
    //*********************************************************************************************
    private void setMetaMsgPrioNOptions(CPTTMetaMessage m, boolean isPrio, boolean withTime) {
        // Each choice read here has an item selected, so index 0 of getSelectedObjects is present.
        String Prio = (String)PriorityCHC.getSelectedObjects()[0];
        if (Prio.equals("1")) { //$NON-NLS-1$
            m.setPriority(0);
        } else {
            m.setPriority(2);
        }
        // Options start at 0 on every call, so bits not gated by isPrio or withTime are cleared,
        // e.g. a transfer message never carries time bits.
        int Opt = 0;
        if (isPrio) {
            Prio = (String)SendNoReplyCHC.getSelectedObjects()[0];
            if (Prio.equals("Send/No Reply")) { //$NON-NLS-1$
                Opt |= 0x01;
            }
        }
        if (withTime) {
            Prio = (String)ApplyTimeCHC.getSelectedObjects()[0];
            if (Prio.equals("Apply current Date&Time")) { //$NON-NLS-1$
                Opt |= 0x02;
            }
            Prio = (String)TimeIvCHC.getSelectedObjects()[0];
            if (Prio.equals(TIME_INVALID)) {
                Opt |= 0x10000000;
            }
            if (CalcDoWYntl.isSwitchOn()) {
                Opt |= 0x40000000;
            }
            if (SignalDstYntl.isSwitchOn()) {
                Opt |= 0x20000000;
            }
        } 
        // Example: Send/No Reply, current time and day-of-week on give 0x01 | 0x02 | 0x40000000 =
        // 0x40000003.
        m.setOptions(Opt);
    }
    //*********************************************************************************************
    //*********************************************************************************************
    private void setMetaMessage( 
            CPTTMetaMessageList msgList, 
            int action, 
            int itemNo, 
            CPTTMetaMessage m ) {
        // Action 4 sends immediately; in a pure send window the message is also stored at itemNo
        // so that it is shown again next time.
        if (action == 4) {
            // record single message
            if (IsPureSendWindow) {
                // In a pure send window the message is stored before the checks below, so it is
                // kept even when sending is refused.
                msgList.setElementAt(m, itemNo);
            }
            // Send single message; a user string needs no running link.
            if (m.MetaIdent != CPTTMetaMsgIdent.UserString) {
                // Checks run in order: operating thread state 1, simulation as master or slave,
                // link up, queue space; the first failed check shows its dialog and returns
                // without sending.
                if (CPTTGui.OperateThread.getThreadState() != 1) {
                    RMessageDialog.createObj(
                        this, 
                        RMsgSev.ERROR, 
                        CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotInOperation")) //$NON-NLS-1$
                        .showDialog();
                    return;
                }
                if (CPTTGui.OperateThread.isCurrOngoingActionSimMaster() == false &&
                    CPTTGui.OperateThread.isCurrOngoingActionSimSlave()  == false   ) {
                    RMessageDialog.createObj(
                        this, 
                        RMsgSev.ERROR, 
                        CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotSimulating")) //$NON-NLS-1$
                        .showDialog();
                    return;
                }
                if (CPTTGui.CPTT_2.LinkState != CPTT.LINK_UP) {
                    RMessageDialog.createObj(
                        this, 
                        RMsgSev.ERROR, 
                        CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmLinkNotUp")).showDialog(); //$NON-NLS-1$
                    // The IV flag is ORed in after the modulo, so a minutes value of 36 with "Time
                    // invalid" becomes 36 | 128 = 164.
                    return;
                }
                // Sending is refused once more than 90 messages are queued at level 2.
                int con = 100 - 10;
                if (con < CPTTGui.CPTT_2.getMessageQueueLevel(2)) {
                    RMessageDialog.createObj(
                        this, 
                        RMsgSev.ERROR, 
                        CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNoQueSpace")).showDialog(); //$NON-NLS-1$
                    return;
                } 
            }
            try {
                // Reached only when all checks pass, or for a user string, which skips them.
                CPTTEngMetaMessageListThread.sendSingleMessage(m);
            } catch (InterruptedException ex) {
                // nothing
            }
        } else {
            // record message in list
            if (action == 1) {
                // Action 1 overwrites the entry at itemNo.
                msgList.setElementAt(m, itemNo);
            } else if (action == 3) {
                // Action 3 inserts the message at itemNo.
                msgList.insertElementAt(m, itemNo);
            } else {
                // A negative itemNo means there is no selection, so the message is appended.
                if (itemNo >= 0) {
                    // Any other action inserts behind itemNo, e.g. itemNo 2 puts the message at
                    // index 3.
                    msgList.insertElementAt(m, itemNo+1);
                } else {
                    msgList.addElement(m);
                }
            }
            // update the list UI after insert or overwrite
            Object o = msgList.getEditingObject();
            if (o instanceof CPTTMessageListFrame) {
                ((CPTTMessageListFrame)o).rebuildLST(true);
            }
        }
    }

}
