/*
 * Provides an AWT window that builds or edits one IEC 103 test message, then either stores it in a
 * meta message list or sends it at once. showFrame records the target list, the action code and
 * the element number, fills the form from an existing message through setSDUIEC103, and shows the
 * window. The buttons and window events later call testNGetFrameContent, which reads the form back
 * into a new CPTTMetaMessage and passes it to setMetaMessage. Which fields are enabled, and which
 * card is shown, depends on the meta identifier and, for described application messages, on the
 * type number looked up in the static EnablerData table. The decoding set… methods and the
 * encoding cat… methods share one byte layout: TYP, VSQ, COT, CA, FUN, INF, then the elements of
 * that type.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RChoice;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RFiller;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RTextField;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RYesNoDialog;
import DE.galdetix.coreware.mapdb.MapDBEntry;
import DE.galdetix.coreware.util.Errorcode;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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

/**
 * The frame is its own ActionListener only for the measurand list's popup menu, whose items carry
 * the PUM_ keys as action commands. Each button has its own anonymous listener.
 */
public class CPTTEditIEC103MessageFrame extends Frame implements CPTTEditMessageInterface, ActionListener {

    public static final String FVMId = "<$HeaderC: CPTTEditIEC103MessageFrame.java\\-105\\-09-Aug-17 17:21:34$>";

    /**
     * Bit flags for the mask that datadrivenEnabler reads. Each FLD_ bit switches one label/field
     * group on or off, and the combined constants are ORs of single bits.
     */
    private static final int FLD_FUNnINF = 0x00000003;

    private static final int FLD_VAL1 = 0x00000004;
    private static final int FLD_VAL2 = 0x00000008;
    private static final int FLD_VAL3 = 0x00000010;
    /**
     * FLD_VAL1|FLD_VAL2: 0x04|0x08 = 0x0c.
     */
    private static final int FLD_VAL12 = 0x0000000c;
    /**
     * FLD_VAL1|FLD_VAL2|FLD_VAL3: 0x04|0x08|0x10 = 0x1c.
     */
    private static final int FLD_VAL123 = 0x0000001c;
    private static final int FLD_VAL4 = 0x00000020;

    private static final int FLD_YMD = 0x00000040;
    private static final int FLD_HOUR = 0x00000080;
    private static final int FLD_MIN = 0x00000100;
    private static final int FLD_MSEC = 0x00000200;
    /**
     * The hour, minute and millisecond fields: 0x80|0x100|0x200 = 0x380.
     */
    private static final int FLD_CP32T = 0x00000380;
    /**
     * FLD_CP32T plus FLD_YMD: 0x380|0x40 = 0x3c0. enableInformationElement clears exactly these
     * bits when the current time is to be applied.
     */
    private static final int FLD_CP56T = 0x000003c0;
    /**
     * Enables the apply-time choice and the day-of-week and DST checkboxes. It is not part of
     * FLD_CP56T, so clearing the date/time bits leaves the apply-time choice usable.
     */
    private static final int FLD_TIMCHC = 0x00000400;

    /**
     * One hundred spaces, added as the first blank entry of each lookup choice. A choice is set
     * back to this entry when its text field holds a number that its map does not contain.
     */
    static final String BLANKSTRING = TextFormat.Spaces(100);

    /**
     * These strings serve both as localisation keys for the menu labels and as the action commands
     * compared in actionPerformed and editTableItem.
     */
    private static final String PUM_EDIT = "L10nGuiEdit";
    private static final String PUM_ADD = "L10nGuiAdd";
    private static final String PUM_INSERT = "L10nGuiInsert";
    private static final String PUM_DELETE = "L10nGuiDelete";
    private static final String PUM_DELETE_ALL = "L10nGuiDeleteAll";

    /**
     * The texts of the apply-time and time-validity choices. Selections are compared against these
     * exact strings, so changing one here changes both the display and the test.
     */
    private static final String EDIT_TIME = "Edit Date&Time";
    private static final String APPLY_CUR_TIME = "Apply current Date&Time";
    private static final String TIME_VALID = "Time valid";
    private static final String TIME_INVALID = "Time invalid";

    /**
     * Static and therefore shared by every instance of this frame. showFrame writes slots 33, 36
     * and 41 when the private extension is switched on or off. The array has 64 slots, types
     * 0..0x3f. enableInformationElement reads a slot only for types 1..63 whose entry is not null,
     * and falls back to a generic hex layout otherwise. Each entry gives the card name, the field
     * mask and four labels, where a null label keeps the current text.
     */
    private static final CPTTIEC103EnDta[] EnablerData = {
        // information element enabler data, indexed by the type number

        /* type=0 */ null,
        /* type=1 */ new CPTTIEC103EnDta ("1", FLD_FUNnINF|FLD_VAL1|FLD_CP32T|FLD_VAL4, "DPI:", null, null, "SIN:"),
        /* type=2 */ new CPTTIEC103EnDta ("1", FLD_FUNnINF|FLD_VAL123|FLD_CP32T|FLD_VAL4, "DPI:", "RET:", "FAN:", "SIN:"),
        /* type=3 */ new CPTTIEC103EnDta ("MeasInII", FLD_FUNnINF, null, null, null, null),
        /* type=4 */ new CPTTIEC103EnDta ("1", FLD_FUNnINF|FLD_VAL123|FLD_CP32T, "SCL:", "RET:", "FAN:", null),
        /* type=5 */ new CPTTIEC103EnDta ("1", FLD_FUNnINF|FLD_VAL123, "COL:", "ASC:", "ISI:", null),
        /* type=6 */ new CPTTIEC103EnDta ("1", FLD_FUNnINF|FLD_CP56T|FLD_TIMCHC, null, null, null, null),
        /* type=7 */ new CPTTIEC103EnDta ("1", FLD_FUNnINF|FLD_VAL1, "SCN:", null, null, null),
        /* type=8 */ new CPTTIEC103EnDta ("1", FLD_FUNnINF|FLD_VAL1, "SCN:", null, null, null),
        /* type=9 */ new CPTTIEC103EnDta ("MeasInII", FLD_FUNnINF, null, null, null, null),

        /* type=0x000a */ null,
        /* type=0x000b */ null,
        /* type=0x000c */ null,
        /* type=0x000d */ null,
        /* type=0x000e */ null,
        /* type=0x000f */ null,

        /* type=0x0010 */ null,
        /* type=0x0011 */ null,
        /* type=0x0012 */ null,
        /* type=0x0013 */ null,
        /* type=0x0014 */ new CPTTIEC103EnDta ("1", FLD_FUNnINF|FLD_VAL12, "DCO:", "RII:", null, null),
        /* type=0x0015 */ null,
        /* type=0x0016 */ null,
        /* type=0x0017 */ null,
        /* type=0x0018 */ null,
        /* type=0x0019 */ null,
        /* type=0x001a */ null,
        /* type=0x001b */ null,
        /* type=0x001c */ null,
        /* type=0x001d */ null,
        /* type=0x001e */ null,
        /* type=0x001f */ null,

        /* type=0x0020 */ null,
        /* type=0x0021 */ null,
        /* type=0x0022 */ null,
        /* type=0x0023 */ null,
        /* type=0x0024 */ null,
        /* type=0x0025 */ null,
        /* type=0x0026 */ null,
        /* type=0x0027 */ null,
        /* type=0x0028 */ null,
        /* type=0x0029 */ null,
        /* type=0x002a */ null,
        /* type=0x002b */ null,
        /* type=0x002c */ null,
        /* type=0x002d */ null,
        /* type=0x002e */ null,
        /* type=0x002f */ null,

        /* type=0x0030 */ null,
        /* type=0x0031 */ null,
        /* type=0x0032 */ null,
        /* type=0x0033 */ null,
        /* type=0x0034 */ null,
        /* type=0x0035 */ null,
        /* type=0x0036 */ null,
        /* type=0x0037 */ null,
        /* type=0x0038 */ null,
        /* type=0x0039 */ null,
        /* type=0x003a */ null,
        /* type=0x003b */ null,
        /* type=0x003c */ null,
        /* type=0x003d */ null,
        /* type=0x003e */ null,
        /* type=0x003f */ null,
    };

    // enabler data of the private extension, placed into EnablerData on demand

    private static final CPTTIEC103EnDta PrivExtWoodward_33_EnablerData =
        new CPTTIEC103EnDta ("1", FLD_FUNnINF|FLD_VAL1|FLD_CP32T|FLD_VAL4, "DPI:", null, null, "SIN:");

    /**
     * Gives private type 36 the same fields and labels as standard type 4, matching how
     * setSDUIEC103 and catSDUIEC103Standard treat 0x124 like 4.
     */
    private static final CPTTIEC103EnDta PrivExtWoodward_36_EnablerData =
        new CPTTIEC103EnDta ("1", FLD_FUNnINF|FLD_VAL123|FLD_CP32T, "SCL:", "RET:", "FAN:", null);

    /**
     * Shows the list card for private type 41, whose content setSDUIEC103 and catSDUIEC103R32
     * handle as a list of 32-bit floats.
     */
    private static final CPTTIEC103EnDta PrivExtWoodward_41_EnablerData =
        new CPTTIEC103EnDta ("MeasInII", FLD_FUNnINF, null, null, null, null);

    private static final long serialVersionUID = 5928216314749333553L;

    /**
     * A pure send window has no SET button and no Delay entry. It stores the form into the edited
     * list element when closed, and when sending.
     */
    boolean IsPureSendWindow;

    /**
     * EditedMessageList, Action and ItemNo are set by showFrame. They are read later by the button
     * handlers through testNGetFrameContent and setMetaMessage, so showFrame must run before any
     * button is used.
     */
    private CPTTMetaMessageList EditedMessageList;
    int Action;
    private int ItemNo;

    Choice MetaIdentCHC;

    private RLabel PriorityLBL;
    private Choice PriorityCHC;

    private RLabel SendNoReplyLBL;
    private Choice SendNoReplyCHC;

    private RLabel TYPLBL;
    /**
     * The TYP, COT, FUN and INF text fields are each paired with an RChoice filled from a map.
     * Listeners on both sides keep each pair showing the same number/name.
     */
    RTextField TYPTXF;
    RChoice TYPCHC;
    private RLabel COTLBL;
    RTextField COTTXF;
    RChoice COTCHC;
    private RLabel CALBL;
    private TextField CATXF;
    private RLabel FUNLBL;
    RTextField FUNTXF;
    RChoice FUNCHC;
    private RLabel INFLBL;
    RTextField INFTXF;
    RChoice INFCHC;

    private RLabel Value1LBL;
    TextField Value1TXF;
    private RLabel Value2LBL;
    private TextField Value2TXF;
    private RLabel Value3LBL;
    private TextField Value3TXF;

    private Choice ApplyTimeCHC;
    private RLabel DateLBL;
    private TextField YearTXF;
    private TextField MonthTXF;
    private TextField DayTXF;
    private TextField HoursTXF;
    private TextField MinutesTXF;
    private TextField MSecsTXF;
    private Choice TimeIvCHC;
    private Checkbox CalcDoWCHB;
    private Checkbox SignalDSTWCHB;

    private RLabel Value4LBL;
    private TextField Value4TXF;

    private CardLayout TabPanelLYT;
    private Panel TabPNL;

        private Panel Tab1PNL;

        private Panel TabMeasInIIPNL;
        /**
         * Shown in the MeasInII card. Each line is either an asString_MEA text or an asString_R32
         * text, depending on the type number, and the catSDUIEC103MEA/R32 methods parse these
         * lines back.
         */
        List TabMeasInIILST;
        PopupMenu TabMeasInIIPUM;

    /**
     * Both dialogs are created on first use in editTableItem and then reused.
     */
    private CPTTEditIEC103MeasDialog MeasurandDLG;
    private CPTTEditIEC103R32Dialog R32DLG;


/**
     Construct the Frame-Window

     @param parent The parent Frame-Window
     @param pureSendWindow if true, this is a pure SendWindow
 */
public CPTTEditIEC103MessageFrame (Frame parent, boolean pureSendWindow) {
    // The title is empty here. Localised texts come from CPTTGui.Localizer throughout the
    // constructor.
    super("");

    IsPureSendWindow = pureSendWindow;
    // Closing only hides the window; the frame object stays for reuse by later showFrame calls. In
    // a pure send window the form is first stored with action 1, and the result is not checked.
    addWindowListener(new WindowAdapter () {
        // Focus requests are throttled: after one request, activations within the next 100 ms do
        // nothing.
        long NextRequestFocus = System.currentTimeMillis();
        public void windowClosing (WindowEvent we) {
            if (IsPureSendWindow) testNGetFrameContent (1);
            we.getWindow().setVisible(false);
        }
        public void windowActivated (WindowEvent we) {
            if (isShowing()) {
                if (NextRequestFocus < System.currentTimeMillis()) {
                    // Focus goes to the current focus owner if it can take focus. Otherwise it
                    // goes to the measurand list, Value1TXF or the meta identifier choice,
                    // whichever is first found enabled and showing.
                    Component comp = getFocusOwner();
                    if (comp != null && comp.isFocusTraversable()) {
                        comp.requestFocus();
                    }
                    else if (TabMeasInIILST.isEnabled() && TabMeasInIILST.isShowing()) {
                        TabMeasInIILST.requestFocus();
                    }
                    else if (Value1TXF.isEnabled() && Value1TXF.isShowing()) {
                        Value1TXF.requestFocus();
                    }
                    else {
                        MetaIdentCHC.requestFocus();
                    }
                    NextRequestFocus = System.currentTimeMillis() + 100;
                }
            }
        }
    });

    // Used as the first label text of all four value rows. datadrivenEnabler replaces it with a
    // type-specific description where one is given.
    final String value1cleartext = CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmVal");
    final int labelWidth = 60;

    setLayout(new GridBagLayout());

    // one listener shared by the buttons, another one shared by the TextFields and Choices

    RE2KeyListener EnterKeyEar;
    RE2KeyListener F1KeyEar;

    // Both listeners are bound to this frame. F1KeyEar is later given the SET or Send button as
    // its Enter target.
    EnterKeyEar = RE2KeyListener.createListener(this);
    F1KeyEar = RE2KeyListener.createListener(this);

    CPTTGui.FontMGR.applyLabelStyle (this);

    // Any exception while building the components is only printed, and pack() still runs, so a
    // failure leaves a partly built window rather than no window.
    try {

        // - - - - -  Meta-Message parameter area - - - - -

        RLabel head2 = new RLabel (CPTTGui.Localizer.getL10nCleartext(
                "L10nGuiEdtTgmCnstrct%1",CPTTGui.Parameters.Protocol.getName()),2,2);
        CPTTGui.FontMGR.applyHeading2Style (head2);
        AWTHelper.addComponentGI(this, head2, -1,-1, 0,1,5,10, 0,10,GridBagConstraints.WEST, 0);

        Panel metaidentPNL = new Panel(new FlowLayout(FlowLayout.LEFT,5,0));
        MetaIdentCHC = new Choice();
            CPTTGui.FontMGR.applyChoicexsStyle(MetaIdentCHC);
            MetaIdentCHC.addKeyListener(F1KeyEar);
        // The entries are the GUI texts of the meta identifiers. The item listener and
        // testNGetFrameContent turn the selected text back into a CPTTMetaMsgIdent with
        // CPTTMetaMsgIdent.get.
        MetaIdentCHC.add(CPTTMetaMsgIdent.AlMsgDescrText.getGuiCleartext());
        MetaIdentCHC.add(CPTTMetaMsgIdent.AlMsgTrans.getGuiCleartext());
        MetaIdentCHC.add(CPTTMetaMsgIdent.LlFrmTrans.getGuiCleartext());
        MetaIdentCHC.add(CPTTMetaMsgIdent.LlFrmRtrTrans.getGuiCleartext());
        MetaIdentCHC.add(CPTTMetaMsgIdent.UserString.getGuiCleartext());
        MetaIdentCHC.add(CPTTMetaMsgIdent.ShutdownLink.getGuiCleartext());
        MetaIdentCHC.add(CPTTMetaMsgIdent.AbortLink.getGuiCleartext());
        // Delay entries make sense only in a stored message list, so a pure send window does not
        // offer them.
        if (IsPureSendWindow == false) {
            MetaIdentCHC.add(CPTTMetaMsgIdent.Delay.getGuiCleartext());
        }
        MetaIdentCHC.addItemListener (new ItemListener () {
            public void itemStateChanged (ItemEvent ie) {
                CPTTMetaMsgIdent metaIdent;
                metaIdent = CPTTMetaMsgIdent.get((String)ie.getItemSelectable().getSelectedObjects()[0]);
                enableCompsDependMetaIdent (metaIdent);
            }
        });
        metaidentPNL.add(MetaIdentCHC);
        PriorityLBL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmClass"),0,0);
        metaidentPNL.add(PriorityLBL);
        PriorityCHC = new Choice();
            CPTTGui.FontMGR.applyChoicexsStyle(PriorityCHC);
            PriorityCHC.addKeyListener(F1KeyEar);
        // The text "1" maps to message priority 0, and "2" to priority 2, in
        // setMetaMessagePrioNOptions. setPrioNOptions maps priority 0 back to "1" and anything
        // else to "2".
        PriorityCHC.add("1");
        PriorityCHC.add("2");
        metaidentPNL.add(PriorityCHC);
        SendNoReplyLBL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmOptions"),0,0);
        metaidentPNL.add(SendNoReplyLBL);
        SendNoReplyCHC = new Choice();
            CPTTGui.FontMGR.applyChoicexsStyle(SendNoReplyCHC);
            SendNoReplyCHC.addKeyListener(F1KeyEar);
        // The exact texts are compared in setPrioNOptions and setMetaMessagePrioNOptions. "Send/No
        // Reply" sets option bit 0x00000001.
        SendNoReplyCHC.add("Send/Confirm");
        SendNoReplyCHC.add("Send/No Reply");
        metaidentPNL.add(SendNoReplyCHC);
        AWTHelper.addComponentGI(this, metaidentPNL, -1,-1, 0,1, 5,20,5,10, GridBagConstraints.WEST, 0);

        // - - - - -  VSQ SDU header area - - - - -

        TYPLBL = new RLabel("TYP:",0,0); // Type ID
        AWTHelper.addComponentGI(this, TYPLBL, -1,-1, 1,1, 0,30,0,0, GridBagConstraints.WEST, 0);
            TYPTXF = new RTextField("",4);
                CPTTGui.FontMGR.applyTextFieldStyle(TYPTXF);
                TYPTXF.addKeyListener(F1KeyEar);
            TYPTXF.addTextListener (new TextListener () {
                public void textValueChanged (TextEvent te) {
                    // setEnabledSDUCleartext disables TYPTXF for every meta identifier except
                    // described messages. Text changes while it is disabled, such as refreshes, do
                    // not re-run the type-driven enabling.
                    if (TYPTXF.isEnabled() == false) return; // ignore disabled element refresh
                    int value;
                    // Text that cannot be parsed counts as type 0. That value enables the generic
                    // VSQ/Hexstring layout and selects the blank choice entry.
                    try {value = (int)TextFormat.valueOfNumber(TYPTXF.getText().trim());}
                    catch (Exception e) {value = 0;}
                    // Typing a type number re-lays out the information element area at once,
                    // before the choice is synchronised.
                    enableInformationElement();
                    MapDBEntry e = CPTTGui.IEC103TYPMap.searchByIntvalue0(value);
                    if (e == null) {
                        TYPCHC.selectOnChange(BLANKSTRING);
                    }
                    else TYPCHC.selectOnChange(e.Stringvalue[0]);
                }
            });
        AWTHelper.addComponentGI(this, TYPTXF, -1,-1, 1,1, 0,5,0,0, GridBagConstraints.WEST, 0);
            TYPCHC = new RChoice();
                CPTTGui.FontMGR.applyChoicexsStyle(TYPCHC);
                TYPCHC.addKeyListener(F1KeyEar);
            TYPCHC.addItemListener (new ItemListener () {
                public void itemStateChanged (ItemEvent ie) {
                    String selectedItem = (String)ie.getItemSelectable().getSelectedObjects()[0];
                    MapDBEntry entry = CPTTGui.IEC103TYPMap.searchByStringvalue0(selectedItem);
                    // Only a selection found in the map updates the text field, so choosing the
                    // blank entry leaves the typed number unchanged.
                    if (entry != null) TYPTXF.setTextOnChange(String.valueOf(entry.Intvalue[0]));
                }
            });
            int numCHC = CPTTGui.IEC103TYPMap.getN ();
            // The blank entry comes first, then one entry per map element in map order.
            // searchByStringvalue0 finds no entry for it, so the text field is not overwritten.
            TYPCHC.add(BLANKSTRING); // add blank entry
            for (int ii=0;ii < numCHC;ii++) {
                TYPCHC.add(CPTTGui.IEC103TYPMap.getIthStringvalue0(ii));
            }
        AWTHelper.addComponentGI(this, TYPCHC, -1,-1, 0,1, 0,5,0,10, GridBagConstraints.WEST, 0);

        COTLBL = new RLabel("COT:",0,0); // Cause Of Transmission
        AWTHelper.addComponentGI(this, COTLBL, -1,-1, 1,1, 0,30,0,0, GridBagConstraints.WEST, 0);
            COTTXF = new RTextField("",4);
                CPTTGui.FontMGR.applyTextFieldStyle(COTTXF);
                COTTXF.addKeyListener(F1KeyEar);
            COTTXF.addTextListener (new TextListener () {
                public void textValueChanged (TextEvent te) {
                    int value;
                    // Same scheme as TYP, without re-enabling fields. An unparsable text counts as
                    // 0 and selects the blank entry when 0 is not in the COT map.
                    try {value = (int)TextFormat.valueOfNumber(COTTXF.getText().trim());}
                    catch (Exception e) {value = 0;}
                    MapDBEntry e = CPTTGui.IEC103COTMap.searchByIntvalue0(value);
                    if (e == null) {
                        COTCHC.selectOnChange(BLANKSTRING);
                    }
                    else COTCHC.selectOnChange(e.Stringvalue[0]);
                }
            });
        AWTHelper.addComponentGI(this, COTTXF, -1,-1, 1,1, 0,5,0,0, GridBagConstraints.WEST, 0);
            COTCHC = new RChoice();
                CPTTGui.FontMGR.applyChoicexsStyle(COTCHC);
                COTCHC.addKeyListener(F1KeyEar);
            COTCHC.addItemListener (new ItemListener () {
                public void itemStateChanged (ItemEvent ie) {
                    String selectedItem = (String)ie.getItemSelectable().getSelectedObjects()[0];
                    MapDBEntry entry = CPTTGui.IEC103COTMap.searchByStringvalue0(selectedItem);
                    if (entry != null) COTTXF.setTextOnChange(String.valueOf(entry.Intvalue[0]));
                }
            });
            int numCOT = CPTTGui.IEC103COTMap.getN ();
            COTCHC.add(BLANKSTRING); // add blank entry
            for (int ii=0;ii < numCOT;ii++) {
                COTCHC.add(CPTTGui.IEC103COTMap.getIthStringvalue0(ii));
            }
        AWTHelper.addComponentGI(this, COTCHC, -1,-1, 0,1, 0,5,0,10, GridBagConstraints.WEST, 0);

        CALBL = new RLabel("CA:",0,0); // Common Address
        AWTHelper.addComponentGI(this, CALBL, -1,-1, 1,1, 0,30,0,0, GridBagConstraints.WEST, 0);
            // The common address is a plain TextField with no lookup choice; catSDUIEC103 reads it
            // as one unsigned byte.
            CATXF = new TextField("",4);
                CPTTGui.FontMGR.applyTextFieldStyle(CATXF);
                CATXF.addKeyListener(F1KeyEar);
        AWTHelper.addComponentGI(this, CATXF, -1,-1, 0,1, 0,5,0,10, GridBagConstraints.WEST, 0);

        FUNLBL = new RLabel("FUN:",0,0); // Function Type
        AWTHelper.addComponentGI(this, FUNLBL, -1,-1, 1,1, 0,30,0,0, GridBagConstraints.WEST, 0);
            FUNTXF = new RTextField("",4);
                CPTTGui.FontMGR.applyTextFieldStyle(FUNTXF);
                FUNTXF.addKeyListener(F1KeyEar);
            FUNTXF.addTextListener (new TextListener () {
                public void textValueChanged (TextEvent te) {
                    int value;
                    try {value = (int)TextFormat.valueOfNumber(FUNTXF.getText().trim());}
                    catch (Exception e) {value = 0;}
                    MapDBEntry e = CPTTGui.IEC103FUNMap.searchByIntvalue0(value);
                    if (e == null) {
                        FUNCHC.selectOnChange(BLANKSTRING);
                    }
                    else FUNCHC.selectOnChange(e.Stringvalue[0]);
                }
            });
        AWTHelper.addComponentGI(this, FUNTXF, -1,-1, 1,1, 0,5,0,0, GridBagConstraints.WEST, 0);
            FUNCHC = new RChoice();
                CPTTGui.FontMGR.applyChoicexsStyle(FUNCHC);
                FUNCHC.addKeyListener(F1KeyEar);
            FUNCHC.addItemListener (new ItemListener () {
                public void itemStateChanged (ItemEvent ie) {
                    String selectedItem = (String)ie.getItemSelectable().getSelectedObjects()[0];
                    MapDBEntry entry = CPTTGui.IEC103FUNMap.searchByStringvalue0(selectedItem);
                    if (entry != null) FUNTXF.setTextOnChange(String.valueOf(entry.Intvalue[0]));
                }
            });
            int numFUN = CPTTGui.IEC103FUNMap.getN ();
            FUNCHC.add(BLANKSTRING); // add blank entry
            for (int ii=0;ii < numFUN;ii++) {
                FUNCHC.add(CPTTGui.IEC103FUNMap.getIthStringvalue0(ii));
            }
        AWTHelper.addComponentGI(this, FUNCHC, -1,-1, 0,1, 0,5,0,10, GridBagConstraints.WEST, 0);

        INFLBL = new RLabel("INF:",0,0); // Information Number
        AWTHelper.addComponentGI(this, INFLBL, -1,-1, 1,1, 0,30,0,0, GridBagConstraints.WEST, 0);
            INFTXF = new RTextField("",4);
                CPTTGui.FontMGR.applyTextFieldStyle(INFTXF);
                INFTXF.addKeyListener(F1KeyEar);
            INFTXF.addTextListener (new TextListener () {
                public void textValueChanged (TextEvent te) {
                    int value;
                    try {value = (int)TextFormat.valueOfNumber(INFTXF.getText().trim());}
                    catch (Exception e) {value = 0;}
                    // The information numbers are looked up in the IEC103INF_M_Map alone, whatever
                    // the FUN value.
                    MapDBEntry e = CPTTGui.IEC103INF_M_Map.searchByIntvalue0(value);
                    if (e == null) {
                        INFCHC.selectOnChange(BLANKSTRING);
                    }
                    else INFCHC.selectOnChange(e.Stringvalue[0]);
                }
            });
        AWTHelper.addComponentGI(this, INFTXF, -1,-1, 1,1, 0,5,0,0, GridBagConstraints.WEST, 0);
            INFCHC = new RChoice();
                CPTTGui.FontMGR.applyChoicexsStyle(INFCHC);
                INFCHC.addKeyListener(F1KeyEar);
            INFCHC.addItemListener (new ItemListener () {
                public void itemStateChanged (ItemEvent ie) {
                    String selectedItem = (String)ie.getItemSelectable().getSelectedObjects()[0];
                    MapDBEntry entry = CPTTGui.IEC103INF_M_Map.searchByStringvalue0(selectedItem);
                    if (entry != null) INFTXF.setTextOnChange(String.valueOf(entry.Intvalue[0]));
                }
            });
            int numINF = CPTTGui.IEC103INF_M_Map.getN ();
            INFCHC.add(BLANKSTRING); // add blank entry
            for (int ii=0;ii < numINF;ii++) {
                INFCHC.add(CPTTGui.IEC103INF_M_Map.getIthStringvalue0(ii));
            }
        AWTHelper.addComponentGI(this, INFCHC, -1,-1, 0,1, 0,5,0,10, GridBagConstraints.WEST, 0);



        // - - - - -  TabbedPane (Card)Layout - - - - -

        TabPanelLYT = new CardLayout(0,0);
        TabPNL = new Panel(TabPanelLYT);
        AWTHelper.addComponentGWI(this, TabPNL, -1,-1, 0,1, 1d,1d, 5,40,0,5, GridBagConstraints.WEST, GridBagConstraints.BOTH);


        Tab1PNL = new Panel(new GridBagLayout());

            Value1LBL = new RLabel (value1cleartext,0,0,2);
                Value1LBL.setFixedWidth(labelWidth);
            AWTHelper.addComponentGI(Tab1PNL, Value1LBL, -1,-1, 1,1, 0,5,0,5, GridBagConstraints.WEST, 0);
            Value1TXF = new TextField("",30);
                CPTTGui.FontMGR.applyTextFieldStyle(Value1TXF);
                Value1TXF.addKeyListener(F1KeyEar);
            // Only Value1TXF stretches horizontally. The other value rows keep their FlowLayout
            // preferred size.
            AWTHelper.addComponentGWI(Tab1PNL, Value1TXF, -1,-1, 0,1, 1d,0d, 0,0,0,5, GridBagConstraints.WEST, GridBagConstraints.BOTH);

            Panel value2PNL = new Panel(new FlowLayout(FlowLayout.LEFT,5,0));
                Value2LBL = new RLabel (value1cleartext,0,0,2);
                    Value2LBL.setFixedWidth(labelWidth);
                value2PNL.add (Value2LBL);
                Value2TXF = new TextField("",30);
                    CPTTGui.FontMGR.applyTextFieldStyle(Value2TXF);
                    Value2TXF.addKeyListener(F1KeyEar);
                value2PNL.add (Value2TXF);
            AWTHelper.addComponentGI(Tab1PNL, value2PNL, -1,-1, 0,1, 0,0,0,5, GridBagConstraints.WEST, 0);

            Panel value3PNL = new Panel(new FlowLayout(FlowLayout.LEFT,5,0));
                Value3LBL = new RLabel (value1cleartext,0,0,2);
                    Value3LBL.setFixedWidth(labelWidth);
                value3PNL.add (Value3LBL);
                Value3TXF = new TextField("",30);
                    CPTTGui.FontMGR.applyTextFieldStyle(Value3TXF);
                    Value3TXF.addKeyListener(F1KeyEar);
                value3PNL.add (Value3TXF);
            AWTHelper.addComponentGI(Tab1PNL, value3PNL, -1,-1, 0,1, 0,0,0,5, GridBagConstraints.WEST, 0);

            Panel timcPNL = new Panel(new FlowLayout(FlowLayout.LEFT,5,0));
                DateLBL = new RLabel (CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmDate"),0,0,2);
                    DateLBL.setFixedWidth(labelWidth);
                timcPNL.add (DateLBL);
                ApplyTimeCHC = new Choice();
                    CPTTGui.FontMGR.applyChoicexsStyle(ApplyTimeCHC);
                    ApplyTimeCHC.addKeyListener(F1KeyEar);
                ApplyTimeCHC.add(EDIT_TIME);
                ApplyTimeCHC.add(APPLY_CUR_TIME);
                // Switching between editing the time and applying the current time re-runs the
                // type-driven enabling, which disables the date and time fields for types that
                // carry FLD_TIMCHC.
                ApplyTimeCHC.addItemListener (new ItemListener () {
                    public void itemStateChanged (ItemEvent ie) {
                        enableInformationElement();
                    }
                });
                timcPNL.add (ApplyTimeCHC);
            AWTHelper.addComponentGI(Tab1PNL, timcPNL, -1,-1, 0,1, 0,0,0,5, GridBagConstraints.WEST, 0);

            Panel timePNL = new Panel(new FlowLayout(FlowLayout.LEFT,5,0));
                RLabel label = new RLabel ("",0,0,2);
                    label.setFixedWidth(labelWidth);
                timePNL.add (label);
                // The start texts of the date and time fields are replaced by the current time in
                // showFrame each time the frame is shown.
                YearTXF = new TextField("98",2); // always _2_ positions
                    CPTTGui.FontMGR.applyTextFieldStyle(YearTXF);
                    YearTXF.addKeyListener(F1KeyEar);
                timePNL.add (YearTXF);
                timePNL.add (new RLabel("-",0,0));
                MonthTXF = new TextField("12",2);  // always _2_ positions
                    CPTTGui.FontMGR.applyTextFieldStyle(MonthTXF);
                    MonthTXF.addKeyListener(F1KeyEar);
                timePNL.add (MonthTXF);
                timePNL.add (new RLabel("-",0,0));
                DayTXF = new TextField("24",2);  // always _2_ positions
                    CPTTGui.FontMGR.applyTextFieldStyle(DayTXF);
                    DayTXF.addKeyListener(F1KeyEar);
                timePNL.add (DayTXF);

                timePNL.add (new RLabel(" ",0,0));
                HoursTXF = new TextField("9",2); // always _2_ positions
                    CPTTGui.FontMGR.applyTextFieldStyle(HoursTXF);
                    HoursTXF.addKeyListener(F1KeyEar);
                timePNL.add (HoursTXF);
                timePNL.add (new RLabel(":",0,0));
                MinutesTXF = new TextField("36",2); // always _2_ positions
                    CPTTGui.FontMGR.applyTextFieldStyle(MinutesTXF);
                    MinutesTXF.addKeyListener(F1KeyEar);
                timePNL.add (MinutesTXF);

                timePNL.add (new RLabel(" ",0,0));
                // Seconds and milliseconds share one field as a millisecond count within the
                // minute, 0..59999, as the CP32Time2a/CP56Time2a encoders reduce it modulo 60000.
                MSecsTXF = new TextField("12000",6);
                    CPTTGui.FontMGR.applyTextFieldStyle(MSecsTXF);
                    MSecsTXF.addKeyListener(F1KeyEar);
                timePNL.add (MSecsTXF);
                timePNL.add (new RLabel("ms")); // NO:L10n
            AWTHelper.addComponentGI(Tab1PNL, timePNL, -1,-1, 0,1, 0,0,0,5, GridBagConstraints.WEST, 0);

            Panel flagsPNL = new Panel(new FlowLayout(FlowLayout.LEFT,10,0));
                // TimeIvCHC, CalcDoWCHB and SignalDSTWCHB set option bits 0x10000000, 0x40000000
                // and 0x20000000 in setMetaMessagePrioNOptions. The time encoders read those bits
                // back from the message.
                TimeIvCHC = new Choice();
                    CPTTGui.FontMGR.applyChoicexsStyle(TimeIvCHC);
                    TimeIvCHC.add(TIME_VALID);
                    TimeIvCHC.add(TIME_INVALID);
                    TimeIvCHC.addKeyListener(F1KeyEar);
                flagsPNL.add (TimeIvCHC);
                CalcDoWCHB = new Checkbox(" Calculate Day Of Week");
                    CalcDoWCHB.addKeyListener(F1KeyEar);
                flagsPNL.add (CalcDoWCHB);
                SignalDSTWCHB = new Checkbox(" Signal DST");
                    SignalDSTWCHB.addKeyListener(F1KeyEar);
                flagsPNL.add (SignalDSTWCHB);
            AWTHelper.addComponentGI(Tab1PNL, flagsPNL, -1,-1, 0,1, 0,120,0,10, GridBagConstraints.WEST, 0);

            Panel value4PNL = new Panel(new FlowLayout(FlowLayout.LEFT,5,0));
                Value4LBL = new RLabel (value1cleartext,0,0,2);
                    Value4LBL.setFixedWidth(labelWidth);
                value4PNL.add (Value4LBL);
                Value4TXF = new TextField("",6);
                    CPTTGui.FontMGR.applyTextFieldStyle(Value4TXF);
                    Value4TXF.addKeyListener(F1KeyEar);
                value4PNL.add (Value4TXF);
            AWTHelper.addComponentGI(Tab1PNL, value4PNL, -1,-1, 0,1, 0,0,0,5, GridBagConstraints.WEST, 0);

        TabPNL.add ("1", Tab1PNL);

            Panel dummy1PNL = new Panel(new FlowLayout (FlowLayout.CENTER,0,0));
            dummy1PNL.setSize (0,0);   // x,y
            // The filler has weights 1,1 and fills both ways, so it takes the spare space of
            // Tab1PNL and the rows above keep their preferred heights.
            AWTHelper.addComponentGWI(Tab1PNL,new RFiller(0), -1,-1, 0,1, 1d,1d, 0,0,0,0, GridBagConstraints.WEST, GridBagConstraints.BOTH);

        TabMeasInIIPNL = new Panel(new BorderLayout());
        TabPNL.add("MeasInII", TabMeasInIIPNL);

            TabMeasInIIPUM = new PopupMenu();
            CPTTGui.FontMGR.applyMenuStyle(TabMeasInIIPUM);
            TabMeasInIIPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_EDIT),this,PUM_EDIT,CPTTGui.FontMGR.MenuFNT));
            TabMeasInIIPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_ADD),this,PUM_ADD,CPTTGui.FontMGR.MenuFNT));
            TabMeasInIIPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_INSERT),this,PUM_INSERT,CPTTGui.FontMGR.MenuFNT));
            TabMeasInIIPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_DELETE),this,PUM_DELETE,CPTTGui.FontMGR.MenuFNT));
            TabMeasInIIPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_DELETE_ALL),this,PUM_DELETE_ALL,CPTTGui.FontMGR.MenuFNT));
        // The popup menu must be added to a component before it can be shown on the list in
        // mousePressed.
        TabMeasInIIPNL.add(TabMeasInIIPUM);

            TabMeasInIILST = new List(9);
                CPTTGui.FontMGR.applyListStyle(TabMeasInIILST);
                TabMeasInIILST.addKeyListener(F1KeyEar);
            TabMeasInIILST.addMouseListener (new MouseAdapter(){
                public void mousePressed(MouseEvent me) {
                    // AWTHelper decides which mouse press opens the popup. The popup is shown at
                    // the click position on the list.
                    if (AWTHelper.isPopupTrigger(me)) {
                        TabMeasInIIPUM.show(me.getComponent(),me.getX(),me.getY());
                    }
                }
                public void mouseClicked(MouseEvent me) {
                    if (AWTHelper.isDoubleClickEvent(me)) {
                        // A double click is consumed and acts like the Edit menu item on the
                        // current selection.
                        me.consume(); // ignore this event
                        editTableItem(PUM_EDIT);
                    }
                }
            });
        TabMeasInIIPNL.add(TabMeasInIILST, BorderLayout.CENTER);


        // - - - - -  buttons area - - - - -
        Panel buttonPNL = new Panel(new FlowLayout(FlowLayout.RIGHT,5,0));
        RButton btn;
        // The SET button exists only in list-editing windows. It applies the Action given to
        // showFrame and hides the window only when the content was accepted, so input errors keep
        // the form open.
        if (IsPureSendWindow == false) {
            btn = new RButton(CPTTGui.Localizer.SETenlarged);
                btn.addKeyListener(EnterKeyEar);
                F1KeyEar.setEnterActionTarget(btn);
            btn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    if (testNGetFrameContent(Action)) { // == true
                        setVisible(false);
                    }
                }
            });
            buttonPNL.add (btn);
        }
        // Send always uses action 4. setMetaMessage then sends the message instead of storing it
        // (a pure send window also stores it), and the window stays open for further sends.
        btn = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmSend"));
            btn.addKeyListener(EnterKeyEar);
            if (IsPureSendWindow == true) {
                F1KeyEar.setEnterActionTarget(btn);
            }
        btn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                testNGetFrameContent(4);
            }
        });
        buttonPNL.add (btn);

        // In a pure send window this button stores the form as an edit of the current element and
        // then hides the window. In an editing window it hides the window without storing.
        if (IsPureSendWindow == true) {
             btn = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiClose"));
        }
        else btn = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
            btn.addKeyListener(EnterKeyEar);
        btn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                if (IsPureSendWindow == true) testNGetFrameContent(1);
                setVisible(false); // nicht return,  sonst ist die Frame noch da.
            }
        });
        buttonPNL.add (btn);
        AWTHelper.addComponentGI(this, buttonPNL, -1,-1, 0,1, 5,10,5,10, GridBagConstraints.EAST, 0);

    }
    catch (Exception e) {
        e.printStackTrace();
    }

    // The window is packed once here and not resizable. The enabling methods change only enabled
    // states and labels, never the layout.
    pack();
    setResizable(false);
}


/**
    Get the Background Color of the RFrame

    @return the Color
*/
public Color getBackground () {
    // The plain Frame background is passed through RWmInfo, which chooses the colour actually
    // returned.
    return RWmInfo.getWindowBackground(super.getBackground());
}

/**
     ActionListener callback for popup menu
*/
   public void actionPerformed (ActionEvent ae) {
       String actionCommand = ae.getActionCommand();
       if (actionCommand.equals(PUM_EDIT)) {
           editTableItem(actionCommand);
       }
       else if (actionCommand.equals(PUM_ADD)) {
           editTableItem(actionCommand);
       }
       else if (actionCommand.equals(PUM_INSERT)) {
           editTableItem(actionCommand);
       }
       else if (actionCommand.equals(PUM_DELETE)) {
           // The Delete item removes every selected line. With no selection it shows an error and
           // changes nothing.
           int[] selction = TabMeasInIILST.getSelectedIndexes();
           if (selction.length < 1) {
               new RMessageDialog(this, MessageClass.ERROR,
                   CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect")).show();
               return;
           }
           // Removing an index shifts every later line up by one, so removal runs from the highest
           // index down. For selected indexes [1,3], index 3 goes first and index 1 still names
           // the intended line.
           for (int ii=selction.length-1;ii>=0;ii--) { // reverse order!
               TabMeasInIILST.remove(selction[ii]);
           }
       }
       else if (actionCommand.equals(PUM_DELETE_ALL)) {
           // Delete All asks first and clears the list only when the answer is not No.
           RYesNoDialog yesno = new RYesNoDialog(this, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamReallyDeleteAll"));
           yesno.show();
           if (yesno.isNo()) {
               return;
           }
           TabMeasInIILST.removeAll();
       }
   }


/**
    Show this Frame

    @param msglst the list this Frame is associated with
    @param action or editing mode: ADD, INSERT or EDIT to msglst
    @param editedNo of edited message element in msglst
*/
public void showFrame (CPTTMetaMessageList msglst,int action,int editedNo) {
    // These three values decide what the SET button and window closing do later: 1 edits element
    // editedNo, 3 inserts at it, 4 sends, and any other action adds after it, or at the end when
    // editedNo is negative.
    EditedMessageList = msglst;
    Action = action;
    ItemNo = editedNo;

    Calendar calendar = Calendar.getInstance();

    // The time fields always get the current local time, even when editing. For a message with a
    // time element, setSDUIEC103 then overwrites them. Example: year 2024 gives 24, and 36 s 500
    // ms gives 36500 ms.
    YearTXF.setText (String.valueOf(calendar.get(Calendar.YEAR) % 100)); // WRAP2K
    // Calendar months start at 0, so January (0) is shown as 1.
    MonthTXF.setText (String.valueOf(calendar.get(Calendar.MONTH) +1));
    DayTXF.setText (String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
    HoursTXF.setText (String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
    MinutesTXF.setText (String.valueOf(calendar.get(Calendar.MINUTE)));
    MSecsTXF.setText (String.valueOf(calendar.get(Calendar.SECOND)*1000 + calendar.get(Calendar.MILLISECOND)));
    // ApplyTimeCHC default is EDIT_TIME

    // set private extensions
    if ("Woodward" == CPTTGui.Parameters.PrivateExtension) {
        EnablerData[33] = PrivExtWoodward_33_EnablerData;
        EnablerData[36] = PrivExtWoodward_36_EnablerData;
        EnablerData[41] = PrivExtWoodward_41_EnablerData;
    }
    else { // remove
        EnablerData[33] = null;
        EnablerData[36] = null;
        EnablerData[41] = null;
    }

    CPTTMetaMessage message;
    int[] rawbuffer;
    // Only edit (1) and send (4) load an existing message. For add and insert the form keeps
    // whatever it showed the last time it was used, apart from the time fields set above.
    if (action==1 || action==4) {
        // get the edited object's contents
        message = msglst.elementAt(editedNo);
        rawbuffer = message.getRawbuffer();

        if (message.MetaIdent == CPTTMetaMsgIdent.ShutdownLink || message.MetaIdent == CPTTMetaMsgIdent.AbortLink) {
            MetaIdentCHC.select(message.MetaIdent.getGuiCleartext());
            enableCompsDependMetaIdent (message.MetaIdent);
            /* nothing to do */
        }
        else if (message.MetaIdent == CPTTMetaMsgIdent.Delay) {
            MetaIdentCHC.select(message.MetaIdent.getGuiCleartext());
            enableCompsDependMetaIdent (message.MetaIdent);
            // A delay message shows its numeric MetaValue as decimal text, which
            // testNGetFrameContent parses back with Integer.valueOf.
            Value1TXF.setText(String.valueOf(message.MetaValue));
        }
        else if (message.MetaIdent == CPTTMetaMsgIdent.LlFrmTrans || message.MetaIdent == CPTTMetaMsgIdent.LlFrmRtrTrans || message.MetaIdent == CPTTMetaMsgIdent.AlMsgTrans) {
            MetaIdentCHC.select(message.MetaIdent.getGuiCleartext());
            // The priority and options are loaded before enabling, so the enabling already sees
            // the message's choices.
            setPrioNOptions (message);
            enableCompsDependMetaIdent (message.MetaIdent);
            // The raw buffer is shown as space-separated "0x" hex bytes, the form
            // TextFormat.valueOfNumberstring reads back in testNGetFrameContent.
            int len = message.getRawbufferLength();
            StringBuffer sbuf = new StringBuffer(5*len);
            for (int ii=0;ii < len;ii++) {
                sbuf.append("0x");
                sbuf.append(TextFormat.intToHexstring(rawbuffer[ii]));
                sbuf.append(" ");
            }
            Value1TXF.setText(sbuf.toString());
        }
        else if (message.MetaIdent == CPTTMetaMsgIdent.AlMsgDescrText) {
            MetaIdentCHC.select(message.MetaIdent.getGuiCleartext());
            setPrioNOptions (message);
            enableCompsDependMetaIdent (message.MetaIdent);
            // An ArrayIndexOutOfBoundsException, as a buffer shorter than its type's layout
            // raises, is dropped silently and leaves the fields already filled. Other exceptions
            // are printed. In both cases the frame is still shown.
            try {setSDUIEC103(message);} catch(Exception e){
                if (e instanceof ArrayIndexOutOfBoundsException == false) e.printStackTrace();
            }
        }
        else if (message.MetaIdent == CPTTMetaMsgIdent.UserString) {
            MetaIdentCHC.select(message.MetaIdent.getGuiCleartext());
            enableCompsDependMetaIdent (message.MetaIdent);
            Value1TXF.setText(String.valueOf(message.MetaString));
        }
    }
    super.show();
}


/**
 * Edits, adds or inserts one line of the measurand list through a dialog. The dialog and line
 * format depend on the TYP field: types 3 and 9 use MEA words, every other type uses R32 floats.
 * Edit needs at least one selected line; add and insert accept at most one.
 */
void editTableItem (String pupString) {
    int[] selction = TabMeasInIILST.getSelectedIndexes();

    if (pupString.equals(PUM_EDIT)) {
        if (selction.length < 1) {
            new RMessageDialog(this, MessageClass.ERROR,
                CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect")).show();
            return;
        }
    }
    else { // PUM_ADD or PUM_INSERT
        if (selction.length > 1) {
            new RMessageDialog(this, MessageClass.ERROR,
                CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmOnlyOneSelect")).show();
            return;
        }
    }
    int typeNo;
    try {typeNo = (int)TextFormat.valueOfNumber(TYPTXF.getText().trim());}
    catch (Exception e) {typeNo=0;}
    // With the private extension on, types 33, 36 and 41 become 0x121, 0x124 and 0x129. Those are
    // never 3 or 9, so type 41 gets the R32 dialog.
    int eleNo=typeNo;
    // set private extensions
    if ("Woodward" == CPTTGui.Parameters.PrivateExtension) {
        switch (typeNo) {
            case 41: case 33: case 36: eleNo += 0x100; break;
            default: /* eleNo = eleNo */ ;
        }
    }

    if (eleNo==3 || eleNo==9) {
        if (MeasurandDLG == null) MeasurandDLG = new CPTTEditIEC103MeasDialog(this);
        CPTTMapDialogResult result;

        if (pupString.equals(PUM_EDIT)) {
            // Each selected line is edited in turn with its own dialog. A cancelled dialog leaves
            // that line unchanged and moves on to the next.
            for (int ii=selction.length-1;ii>=0;ii--) { // beginning from the bottom up!
                String origitem = TabMeasInIILST.getItem(selction[ii]);
                // Only the leading hex word is handed to the dialog, not the decoded MEA value and
                // flag text that asString_MEA appends after it.
                origitem = origitem.substring(0, 6); // drop off uneditable values
                result = MeasurandDLG.showDialog(origitem, TabMeasInIIPNL);
                if (result.DialogIsCancelled == false) {
                    // The dialog returns a raw MEA word in IntVAL1, and the line is rebuilt from
                    // it, so the flags and the decoded value always match the hex word.
                    String str = asString_MEA (result.IntVAL1);
                    TabMeasInIILST.replaceItem(str, (int)selction[ii]);
                }
            }
        }
        else if (pupString.equals(PUM_ADD)) {
            result = MeasurandDLG.showDialog(null, TabMeasInIIPNL);
            if (result.DialogIsCancelled == false) {
                String str = asString_MEA (result.IntVAL1);
                // add AFTER the selected item
                if (selction.length > 0 && selction[0] >= 0) {
                    if (TabMeasInIILST.getItemCount() <= selction[0]) TabMeasInIILST.addItem(str); // insert to end of list
                    else TabMeasInIILST.addItem(str, selction[0]+1);
                }
                else TabMeasInIILST.addItem(str);
            }
        }
        else if (pupString.equals(PUM_INSERT)) {
            result = MeasurandDLG.showDialog(null, TabMeasInIIPNL);
            if (result.DialogIsCancelled == false) {
                String str = asString_MEA (result.IntVAL1);
                // insert BEFORE the selected item, without selection at the end
                if (selction.length > 0) TabMeasInIILST.addItem(str, (int)selction[0]);
                else TabMeasInIILST.addItem(str);
            }
        }
    }
    else {
        if (R32DLG == null) R32DLG = new CPTTEditIEC103R32Dialog(this);
        CPTTMapDialogResult result;

        if (pupString.equals(PUM_EDIT)) {
            for (int ii=selction.length-1;ii>=0;ii--) { // beginning from the bottom up!
                String origitem = TabMeasInIILST.getItem(selction[ii]);
                // R32 lines are plain float texts, so the whole line is given to the dialog.
                result = R32DLG.showDialog(origitem, TabMeasInIIPNL);
                if (result.DialogIsCancelled == false) {
                    String str = asString_R32 (result.FloatVAL1);
                    TabMeasInIILST.replaceItem(str, (int)selction[ii]);
                }
            }
        }
        else if (pupString.equals(PUM_ADD)) {
            result = R32DLG.showDialog(null, TabMeasInIIPNL);
            if (result.DialogIsCancelled == false) {
                String str = asString_R32 (result.FloatVAL1);
                // add AFTER the selected item
                if (selction.length > 0 && selction[0] >= 0) {
                    if (TabMeasInIILST.getItemCount() <= selction[0]) TabMeasInIILST.addItem(str); // insert to end of list
                    else TabMeasInIILST.addItem(str, selction[0]+1);
                }
                else TabMeasInIILST.addItem(str);
            }
        }
        else if (pupString.equals(PUM_INSERT)) {
            result = R32DLG.showDialog(null, TabMeasInIIPNL);
            if (result.DialogIsCancelled == false) {
                String str = asString_R32 (result.FloatVAL1);
                // insert BEFORE the selected item, without selection at the end
                if (selction.length > 0) TabMeasInIILST.addItem(str, (int)selction[0]);
                else TabMeasInIILST.addItem(str);
            }
        }
    }
}


/**
     convert MEA into its String representation

     @param mea the MEA value as 2 Byte value
 */
private String asString_MEA (int mea) { // OV=Overflow, ER=Error-Flag
    // Bit 0 sets the overflow flag and bit 1 the error flag. Upper case marks a set flag and lower
    // case a cleared one, so the line always shows both states.
    String ovstring;
    if ((mea & 0x01) != 0) ovstring = "OV"; // NO:L10n
    else ovstring = "ov"; // NO:L10n
    String erstring;
    if ((mea & 0x02) != 0) erstring = "ER"; // NO:L10n
    else erstring = "er"; // NO:L10n

    // Bits 3..15 form a 13-bit two's-complement value scaled by 1/4096. Example: mea 0x4000 gives
    // xmea 2048, that is MEA=0.5. mea 0x8001 gives 4096, which becomes -4096, that is MEA=-1.0
    // with OV.
    int xmea = (mea>>3) & 0x1fff; // discard lowest 3 bits
    if (xmea >= 4096) xmea -= 8192;
// The line starts with the raw word in "0x" hex. editTableItem and catSDUIEC103MEA read only that
// prefix back, so the decoded text is for display only.
return "0x"+ TextFormat.intToHexstring4(mea) + ": MEA="+(xmea/4096.0) + " ["+ovstring+" "+erstring+"]"; // NO:L10n
}


/**
     convert R32 into its String representation

     @param val the R32 value
 */
private String asString_R32 (float val) {
    // The text form of the float is what catSDUIEC103R32 later parses with Float.valueOf, so list
    // lines round-trip through this format.
    return String.valueOf(val);
}


/**
    set object contents to frame

    @param message the <b>CPTTMetaMessage</b> object to set
*/
    private void setSDUIEC103 (CPTTMetaMessage message) {
        // Decodes a described application message into the form. Header bytes 0..5 are TYP, VSQ,
        // COT, CA, FUN and INF, followed by the elements of that type, which are read at the same
        // offsets the cat… builders write them.
        int protoLength;
        int[] data; // point to message buffer

        protoLength = message.getRawbufferLength(); // get the buffer's actual length
        data = message.getRawbuffer();
        int ii=0;

        // The type is taken from byte 0 and, with the private extension on, moved to 0x100+type
        // for 33, 36 and 41. This selects the same branch as the encoding side.
        int typeNo=data[ii++];
        // set private extensions
        if ("Woodward" == CPTTGui.Parameters.PrivateExtension) {
            switch (typeNo) {
                case 41: case 33: case 36: typeNo += 0x100; break;
                default: /* typeNo = typeNo */ ;
            }
        }

        // TYP is written to its field and the enabling is run before the other fields are filled,
        // so the right card and labels are showing when the values arrive.
        CPTTEditMessageSupport.set1_UInt8 (data, 0, TYPTXF);

        enableInformationElement();

        // VSQ is kept only for the generic branch at the end, which shows it in Value1TXF. The
        // known types do not show it.
        int vsq = data[ii++]; // VSQ

        CPTTEditMessageSupport.set1_UInt8 (data, ii++, COTTXF);
        CPTTEditMessageSupport.set1_UInt8 (data, ii++, CATXF);
        CPTTEditMessageSupport.set1_UInt8 (data, ii++, FUNTXF);
        CPTTEditMessageSupport.set1_UInt8 (data, ii++, INFTXF);

        // Types 1 and private 33: DPI byte at 6, CP32Time2a at 7..10, SIN byte at 11.
        if (typeNo==1 || typeNo==0x121) {
            CPTTEditMessageSupport.set1_UInt8_x (data, ii++, Value1TXF);
            set4_CP32Time2a (data, ii); ii += 4;
            CPTTEditMessageSupport.set1_UInt8_x (data, ii, Value4TXF);
        }
        else if (typeNo==2) {
            CPTTEditMessageSupport.set1_UInt8_x (data, ii++, Value1TXF);
            CPTTEditMessageSupport.set2_UInt16LSB_x (data, ii, Value2TXF); ii += 2;
            CPTTEditMessageSupport.set2_UInt16LSB_x (data, ii, Value3TXF); ii += 2;
            set4_CP32Time2a (data, ii); ii += 4;
            CPTTEditMessageSupport.set1_UInt8_x (data, ii, Value4TXF);
        }
        else if (typeNo==3) { // measurand I..II list
            TabMeasInIILST.removeAll();
            while (ii+1 < protoLength) { // 16Bit
                int mea = data[ii] + (data[ii+1]<<8);
                TabMeasInIILST.addItem(asString_MEA(mea));
                ii += 2;
            }
        }
        else if (typeNo==4 || typeNo==0x124) {
            // Types 4 and private 36: SCL as a 4-byte R32 at 6..9, RET at 10..11, FAN at 12..13,
            // CP32Time2a at 14..17.
            CPTTEditMessageSupport.set4_R32 (data, ii, Value1TXF); ii += 4;
            CPTTEditMessageSupport.set2_UInt16LSB_x (data, ii, Value2TXF); ii += 2;
            CPTTEditMessageSupport.set2_UInt16LSB_x (data, ii, Value3TXF); ii += 2;
            set4_CP32Time2a (data, ii);
        }
        else if (typeNo==5) {
            // Type 5: COL byte, eight ASCII bytes shown as text, then four bytes shown as "0x"
            // hex, the layout catSDUIEC103Standard writes back.
            CPTTEditMessageSupport.set1_UInt8_x (data, ii++, Value1TXF);
            char[] charr = new char [8];
            for (int ll=0;ll<8;ll++) {
                charr[ll] = (char)data[ii++];
            }
            Value2TXF.setText(String.valueOf(charr));
            StringBuffer sbuf2 = new StringBuffer(20);
            for (int ll=0;ll<4;ll++) {
                sbuf2.append("0x");            // NO:L10n
                sbuf2.append(TextFormat.intToHexstring(data[ii++]));
                sbuf2.append(" ");             // NO:L10n
            }
            Value3TXF.setText(sbuf2.toString());
        }
        else if (typeNo==6) {
            // Type 6 has no value fields, only CP56Time2a starting at byte 6.
            set7_CP56Time2a (data, ii);
        }
        else if (typeNo==7) {
            CPTTEditMessageSupport.set1_UInt8_x (data, ii, Value1TXF);
        }
        else if (typeNo==8) {
            CPTTEditMessageSupport.set1_UInt8_x (data, ii, Value1TXF);
        }
        else if (typeNo==9) { // MEA list
            TabMeasInIILST.removeAll();
            while (ii+1 < protoLength) { // 16Bit
                int mea = data[ii] + (data[ii+1]<<8);
                TabMeasInIILST.addItem(asString_MEA(mea));
                ii += 2;
            }
        }
        else if (typeNo==0x129) { // R32 list
            // Private type 41: each group of four bytes, LSB first, is read as the bit pattern of
            // a float.
            TabMeasInIILST.removeAll();
            while (ii+1 < protoLength) { // 32Bit
                int mea = data[ii] | (data[ii+1]<<8)|(data[ii+2]<<16)|(data[ii+3]<<24);
                TabMeasInIILST.addItem(asString_R32(Float.intBitsToFloat(mea)));
                ii += 4;
            }
        }
        else if (typeNo==20) {
            // Type 20: DCO and RII as one byte each.
            CPTTEditMessageSupport.set1_UInt8_x (data, ii++, Value1TXF);
            CPTTEditMessageSupport.set1_UInt8_x (data, ii, Value2TXF);
        }
        else {
            // Unknown types fill the generic form: VSQ in Value1 and every byte from offset 6 to
            // the end in Value2 as hex. catSDUIEC103 rebuilds the message from these two fields.
            StringBuffer sbuf2 = new StringBuffer(5);
            sbuf2.append("0x");            // NO:L10n
            sbuf2.append(TextFormat.intToHexstring(vsq));
            Value1TXF.setText(sbuf2.toString());

            StringBuffer sbuf = new StringBuffer(5*protoLength);
            for (;ii < protoLength;ii++) {
                sbuf.append("0x");            // NO:L10n
                sbuf.append(TextFormat.intToHexstring(data[ii]));
                sbuf.append(" ");             // NO:L10n
            }
            Value2TXF.setText(sbuf.toString());
        }
    }


/**
     display the CP32Time2a formatted time from the buffer

     @param data the read byte buffer
     @param ii position
*/
    private void set4_CP32Time2a (int[] data, int ii) {
        int msecs;

        // CP32Time2a
        msecs = (data[ii]+data[ii+1]*256) % 60000;
        MSecsTXF.setText (String.valueOf(msecs));
        ii += 2;
        // The flag bits are masked off before the modulo, so a set invalid or summer time flag
        // does not change the displayed number.
        MinutesTXF.setText (String.valueOf((data[ii++] & 0x3f) % 60)); // always 0..59
        HoursTXF.setText (String.valueOf((data[ii++] & 0x1f) % 24)); // always 0..23
    }


/**
     display the CP56Time2a formatted Date&Time from the buffer

     @param data the read byte buffer
     @param ii position
*/
    private void set7_CP56Time2a (int[] data, int ii) {
        // CP56Time2a
        set4_CP32Time2a (data, ii); ii += 4;
        // The modulo strips the day-of-week bits 5..7 that cat7_CP56Time2a may add. Example: byte
        // 0x58 (weekday 2, day 24) is 88, and 88 % 32 gives 24.
        DayTXF.setText (String.valueOf(data[ii++] % 32));
        MonthTXF.setText (String.valueOf(data[ii++] % 13));
        YearTXF.setText (String.valueOf(data[ii++] % 100)); // WRAP2K
    }


/**
    display priority and options

    @param message the <b>MetaMessage</b> object to display
*/
    private void setPrioNOptions (CPTTMetaMessage message) {
        // Priority 0 shows as "1" and every other priority as "2". The reverse mapping in
        // setMetaMessagePrioNOptions writes 0 or 2.
        if (message.Priority==0) PriorityCHC.select("1"); // NO:L10n
        else PriorityCHC.select("2"); // NO:L10n

        // Each option bit selects one choice entry or checkbox; setMetaMessagePrioNOptions sets
        // the same bits from these controls.
        if ((message.Options & 0x00000001) != 0) SendNoReplyCHC.select("Send/No Reply"); // NO:L10n
        else SendNoReplyCHC.select("Send/Confirm"); // NO:L10n

        if ((message.Options & 0x00000002) != 0) ApplyTimeCHC.select(APPLY_CUR_TIME);
        else ApplyTimeCHC.select(EDIT_TIME);

        if ((message.Options & 0x10000000) != 0) TimeIvCHC.select(TIME_INVALID);
        else TimeIvCHC.select(TIME_VALID);

        if ((message.Options & 0x40000000) != 0) CalcDoWCHB.setState(true);
        else CalcDoWCHB.setState (false);

        if ((message.Options & 0x20000000) != 0) SignalDSTWCHB.setState(true);
        else SignalDSTWCHB.setState (false);
    }


/**
     Homogenize the disabled/enabled Status of the Components

     @param meta message identifier
 */
 void enableCompsDependMetaIdent (CPTTMetaMsgIdent meta) {
     // The raw-frame identifiers disable the header fields and offer a single hex buffer field,
     // with priority and send/no-reply enabled.
     if (meta==CPTTMetaMsgIdent.LlFrmTrans || meta==CPTTMetaMsgIdent.LlFrmRtrTrans || meta==CPTTMetaMsgIdent.AlMsgTrans) {
         setEnabledSDUCleartext (false);
         // priority, send/no reply and the hex buffer
         datadrivenEnabler ("1", 0x00800000|0x00400000|FLD_VAL1, "Hexstring:", null, null, null);
         }
     else if (meta==CPTTMetaMsgIdent.AlMsgDescrText) {
         // Only described application messages enable the header fields, then let the type number
         // decide the remaining fields.
         setEnabledSDUCleartext (true);
         enableInformationElement();
     }
     else if (meta==CPTTMetaMsgIdent.ShutdownLink || meta==CPTTMetaMsgIdent.AbortLink) {
         setEnabledSDUCleartext (false);
         // Link shutdown and abort carry no data, so every mask bit is clear and every field,
         // including priority and send/no reply, is disabled.
         datadrivenEnabler ("1", 0 /* all disabled */, null, null, null, null);
     }
     else if (meta==CPTTMetaMsgIdent.Delay) {
         setEnabledSDUCleartext (false);
         // Delay and user string use the first value row alone, relabelled, while priority and
         // options stay disabled.
         datadrivenEnabler ("1", FLD_VAL1 /* delay value */, "Delay:", null, null, null);
     }
     else if (meta==CPTTMetaMsgIdent.UserString) {
         setEnabledSDUCleartext (false);
         datadrivenEnabler ("1", FLD_VAL1 /* string */, "String:", null, null, null);
     }
}


/**
     Homogenize the disabled/enabled Status of the Components

     @param enabled true to enable all IEC103 specific Components, false to disable all
 */
 public void setEnabledSDUCleartext (boolean enabled) {
     // Disabling TYPTXF also makes its text listener skip the type-driven enabling, so setting its
     // text under other meta identifiers does not change the card or the value fields.
     AWTHelper.setCompEnabled (TYPLBL, enabled);
     AWTHelper.setCompEnabled (TYPTXF, enabled);
     AWTHelper.setCompEnabled (TYPCHC, enabled);

     AWTHelper.setCompEnabled (COTLBL, enabled);
     AWTHelper.setCompEnabled (COTTXF, enabled);
     AWTHelper.setCompEnabled (COTCHC, enabled);

     AWTHelper.setCompEnabled (CALBL, enabled);
     AWTHelper.setCompEnabled (CATXF, enabled);

     AWTHelper.setCompEnabled (FUNLBL, enabled);
     AWTHelper.setCompEnabled (FUNTXF, enabled);
     AWTHelper.setCompEnabled (FUNCHC, enabled);

     AWTHelper.setCompEnabled (INFLBL, enabled);
     AWTHelper.setCompEnabled (INFTXF, enabled);
     AWTHelper.setCompEnabled (INFCHC, enabled);

     // do not PACK FRAME HERE !!!
}


/**
     enable the message type dependent values
*/
    public void enableInformationElement () {
        int typeNo;

        // The type is re-read from the text field, and unparsable text counts as 0, which leads to
        // the generic layout.
        try {typeNo = (int)TextFormat.valueOfNumber(TYPTXF.getText().trim());}
        catch (Exception e) {typeNo=0;}

        String panel;
        int enablemask;
        String value1descr;
        String value2descr;
        String value3descr;
        String value4descr;

        // The bounds test limits lookups to slots 1..63, and a null slot counts as unknown. Types
        // 33, 36 and 41 are found only while showFrame has installed the private-extension
        // entries.
        if (typeNo >= 1 && typeNo < EnablerData.length && EnablerData[typeNo] != null) {
            panel = EnablerData[typeNo].WhichLayout;
            enablemask = EnablerData[typeNo].WhichFields;
            value1descr = EnablerData[typeNo].InfoElem1Descr;
            value2descr = EnablerData[typeNo].InfoElem2Descr;
            value3descr = EnablerData[typeNo].InfoElem3Descr;
            value4descr = EnablerData[typeNo].InfoElem4Descr;

            // For types with FLD_TIMCHC, choosing the current time clears all date/time field bits
            // while keeping FLD_TIMCHC. Example: type 6 with mask FLD_FUNnINF|0x3c0|0x400 ends
            // with FLD_FUNnINF|0x400, so only the apply-time choice and the two checkboxes stay
            // enabled.
            if ((enablemask & FLD_TIMCHC) != 0 && ((String)ApplyTimeCHC.getSelectedObjects()[0]).equals(APPLY_CUR_TIME)) {
                    enablemask &= ~FLD_CP56T;
            }
         }
         else {
            // Unknown types get the generic layout: VSQ in Value1 and the rest of the SDU as a hex
            // string in Value2, which is what setSDUIEC103 fills and catSDUIEC103 reads for such
            // types.
            panel = "1";
            enablemask = FLD_VAL1|FLD_VAL2;
            value1descr = "VSQ:";
            value2descr = "Hexstring:";
            value3descr = null;
            value4descr = null;
        }
        // priority and send/no reply are always enabled
        datadrivenEnabler (panel, enablemask|0x00800000|0x00400000, value1descr, value2descr, value3descr, value4descr);

        // do not PACK FRAME HERE !!!
    }


/**
     Show the given panel and enable or disable the components depending on the bits in enablemask,
     set the value labels where a description is given.

     @param panel the PanelID to show
     @param enablemask bitvector
     @param value1descr selectable Component1 description String
     @param value2descr selectable Component2 description String
     @param value3descr selectable Component3 description String
     @param value4descr selectable Component4 description String
 */
 private void datadrivenEnabler (String panel, int enablemask, String value1descr, String value2descr, String value3descr, String value4descr) {

    // The card switch comes first. The panel name must be "1" or "MeasInII", the names used when
    // the cards were added.
    TabPanelLYT.show(TabPNL, panel);

    // Bit 0x00800000 enables the priority controls and bit 0x00400000 the send/no-reply controls.
    // Callers add both for described and raw messages, and neither for link and delay messages.
    AWTHelper.setCompEnabled (PriorityLBL, (enablemask & 0x00800000) != 0);
     AWTHelper.setCompEnabled (PriorityCHC, (enablemask & 0x00800000) != 0);

     AWTHelper.setCompEnabled (SendNoReplyLBL, (enablemask & 0x00400000) != 0);
     AWTHelper.setCompEnabled (SendNoReplyCHC, (enablemask & 0x00400000) != 0);

     AWTHelper.setCompEnabled (Value1LBL, (enablemask & FLD_VAL1) != 0);
     AWTHelper.setCompEnabled (Value1TXF, (enablemask & FLD_VAL1) != 0);

     AWTHelper.setCompEnabled (Value2LBL, (enablemask & FLD_VAL2) != 0);
     AWTHelper.setCompEnabled (Value2TXF, (enablemask & FLD_VAL2) != 0);

     AWTHelper.setCompEnabled (Value3LBL, (enablemask & FLD_VAL3) != 0);
     AWTHelper.setCompEnabled (Value3TXF, (enablemask & FLD_VAL3) != 0);

     AWTHelper.setCompEnabled (Value4LBL, (enablemask & FLD_VAL4) != 0);
     AWTHelper.setCompEnabled (Value4TXF, (enablemask & FLD_VAL4) != 0);

     // The date label stays enabled while any time-related bit is set, even when only hours,
     // minutes and milliseconds are enabled, as for CP32Time2a types.
     boolean enabled = (enablemask & FLD_TIMCHC) != 0 || (enablemask & FLD_YMD) != 0 || (enablemask & FLD_HOUR) != 0 || (enablemask & FLD_MIN) != 0 || (enablemask & FLD_MSEC) != 0;
     AWTHelper.setCompEnabled (DateLBL, enabled);

     enabled = (enablemask & FLD_TIMCHC) != 0;
     AWTHelper.setCompEnabled (ApplyTimeCHC, enabled);
     AWTHelper.setCompEnabled (CalcDoWCHB, enabled);
     AWTHelper.setCompEnabled (SignalDSTWCHB, enabled);

     enabled = (enablemask & FLD_YMD) != 0;
     AWTHelper.setCompEnabled (YearTXF, enabled);
     AWTHelper.setCompEnabled (MonthTXF, enabled);
     AWTHelper.setCompEnabled (DayTXF, enabled);

     AWTHelper.setCompEnabled (HoursTXF, (enablemask & FLD_HOUR) != 0);
     AWTHelper.setCompEnabled (MinutesTXF, (enablemask & FLD_MIN) != 0);

     // The time-invalid choice follows the millisecond bit, so it is available for CP32Time2a and
     // CP56Time2a types alike.
     enabled = (enablemask & FLD_MSEC) != 0;
     AWTHelper.setCompEnabled  (MSecsTXF, enabled);
     AWTHelper.setCompEnabled (TimeIvCHC, enabled);

     // A null description keeps the label's current text, so a label can show the text of an
     // earlier layout even while its field is disabled.
     if (value1descr != null) Value1LBL.setText (value1descr);
     if (value2descr != null) Value2LBL.setText (value2descr);
     if (value3descr != null) Value3LBL.setText (value3descr);
     if (value4descr != null) Value4LBL.setText (value4descr);

     // do not PACK FRAME HERE !!!
}


    // ----------------------  send this Frame's content  ----------------------------

/**
    verify the current entered form values and build a MetaMessage from them

    @param Action ADD, INSERT, EDIT and/or SEND_ONLY
    @return flag true if no error was detected
 */
boolean testNGetFrameContent (int Action) {
    // Validates the form for the selected meta identifier, builds a new message and passes it with
    // the given action to setMetaMessage. It returns false after an error dialog, after a failed
    // described-message build, or for an identifier matched by no branch.
    CPTTMetaMsgIdent metaIdent;

    metaIdent = CPTTMetaMsgIdent.get((String)MetaIdentCHC.getSelectedObjects()[0]);
    if (metaIdent==CPTTMetaMsgIdent.ShutdownLink || metaIdent==CPTTMetaMsgIdent.AbortLink) {
        // shutdown
        setMetaMessage (EditedMessageList, Action,ItemNo,new CPTTMetaMessage(metaIdent));
        return true;
    }
    else if (metaIdent==CPTTMetaMsgIdent.Delay) {
        try {
            CPTTMetaMessage message = new CPTTMetaMessage();
            // The delay must be the untrimmed text of a decimal int; any parse failure shows the
            // malformed-number dialog and returns false.
            message.setMeta(metaIdent, Integer.valueOf(Value1TXF.getText()).intValue());
            setMetaMessage (EditedMessageList, Action,ItemNo,message);
            return true;
        }
        catch (Exception e) {
            new RMessageDialog(this, MessageClass.ERROR,
                CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber")).show();
                return false;
        }
    }
    else if (metaIdent==CPTTMetaMsgIdent.UserString) {
        CPTTMetaMessage message = new CPTTMetaMessage();
        // The user string is taken as typed, without any check.
        message.setMeta(metaIdent, Value1TXF.getText());
        setMetaMessage (EditedMessageList, Action,ItemNo,message);
        return true;
    }
    else if (metaIdent==CPTTMetaMsgIdent.LlFrmTrans || metaIdent==CPTTMetaMsgIdent.LlFrmRtrTrans || metaIdent==CPTTMetaMsgIdent.AlMsgTrans) {
        // Hexstring
        try {
            CPTTMetaMessage message = new CPTTMetaMessage(metaIdent);
            // Raw frames keep priority and send/no reply but no time options, as the false
            // argument leaves those option bits clear.
            setMetaMessagePrioNOptions (message, false);
            // Every number in the hex string becomes one appended value, in order. A parse failure
            // anywhere rejects the whole buffer.
            long[] readbuffer = TextFormat.valueOfNumberstring(Value1TXF.getText());
            for (int ii=0;ii < readbuffer.length;ii++) {
                message.cat((int)readbuffer[ii]);
            }
            setMetaMessage (EditedMessageList, Action,ItemNo,message);
            return true;
        }
        catch (Exception e) {
            new RMessageDialog(this, MessageClass.ERROR,
                CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber")).show();
                return false;
        }
    }
    else if (metaIdent==CPTTMetaMsgIdent.AlMsgDescrText) {
        // catSDUIEC103 stores or sends the message itself, so nothing further is needed here on
        // success.
        if (catSDUIEC103 (Action) == Errorcode.OK) {
            return true;
        }
    }
    return false;
}


/**
    construct the SDU and set it into a new Message, enqueue the message into the list, either ADD or INSERT or EDIT

    @param Action ADD, INSERT, EDIT and/or SEND_ONLY
 */
private Errorcode catSDUIEC103 (int Action) {

    // The options are set before any element is appended, because cat4_CP32Time2a and
    // cat7_CP56Time2a read the time bits from message.Options.
    CPTTMetaMessage message = new CPTTMetaMessage(CPTTMetaMsgIdent.AlMsgDescrText);
    message.setProtocol (CPTTGui.Parameters.Protocol);
    setMetaMessagePrioNOptions (message, true);

    // TYP is appended first. If it is rejected the method returns before the numeric parse below.
    if (CPTTEditMessageSupport.cat1_UInt8 ("TYP", TYPTXF, message) != Errorcode.OK) return Errorcode.ANY_ERROR;

    int typeNo, eleNo;
    // The type is cut to one byte, so the private codes 0x121, 0x124 and 0x129 arise only from the
    // mapping below, never from the text.
    typeNo = (int)TextFormat.valueOfNumber(TYPTXF.getText().trim()) & 0xff;
    eleNo=typeNo;
    // set private extensions
    if ("Woodward" == CPTTGui.Parameters.PrivateExtension) {
        switch (typeNo) {
            case 41: case 33: case 36: eleNo += 0x100; break;
            default: /* eleNo = eleNo */ ;
        }
    }

    // Types 1..9, 20 and the three private codes have their own builders. Every other type falls
    // through to the generic build from the VSQ and hexstring fields.
    if (eleNo>0 && eleNo<=9 || eleNo==20 || eleNo==0x121 || eleNo==0x124 || eleNo==0x129) {
        if (eleNo==3 || eleNo==9) return catSDUIEC103MEA (eleNo, message, Action);
        else if (eleNo==0x129) return catSDUIEC103R32 (eleNo, message, Action);
        else return catSDUIEC103Standard (eleNo, message, Action);
    }

    // Generic layout: VSQ from Value1, the header fields from their own text fields, then each
    // number of the Value2 hex string appended in order.
    if (CPTTEditMessageSupport.cat1_UInt8 ("VSQ", Value1TXF, message) != Errorcode.OK) return Errorcode.ANY_ERROR;
    if (CPTTEditMessageSupport.cat1_UInt8 ("COT", COTTXF, message) != Errorcode.OK) return Errorcode.ANY_ERROR;
    if (CPTTEditMessageSupport.cat1_UInt8 ("CA", CATXF, message) != Errorcode.OK) return Errorcode.ANY_ERROR;
    if (CPTTEditMessageSupport.cat1_UInt8 ("FUN", FUNTXF, message) != Errorcode.OK) return Errorcode.ANY_ERROR;
    if (CPTTEditMessageSupport.cat1_UInt8 ("INF", INFTXF, message) != Errorcode.OK) return Errorcode.ANY_ERROR;
    long[] readbuffer;
    try {
        readbuffer = TextFormat.valueOfNumberstring(Value2TXF.getText());
    }
    catch (Exception e) {
        new RMessageDialog(this, MessageClass.ERROR,
            CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1", "Hexstring")).show();
        return Errorcode.ANY_ERROR;
    }
    for (int ii=0;ii < readbuffer.length;ii++) {
        message.cat((int)readbuffer[ii]);
    }

    // The message is packed only after all elements are appended. The specialised builders below
    // pack in the same place.
    message.pack();

    setMetaMessage(EditedMessageList, Action,ItemNo,message);
    return Errorcode.OK;
}


/**
    construct the MEA list (TypeNo=3 or 9) and set it into a new Message, enqueue the message into the list, either ADD or INSERT or EDIT

    @param eleNo protocol element number to process
    @param message the meta message to modify and add into the common message list
    @param Action ADD, INSERT, EDIT and/or SEND_ONLY
 */
private Errorcode catSDUIEC103MEA (int eleNo, CPTTMetaMessage message, int Action) {

    // VSQ is the number of list lines, and every line adds two bytes. Example: three lines give
    // VSQ 3 and six data bytes after INF.
    String mea[] = TabMeasInIILST.getItems();
    message.cat(mea.length); // VSQ

    if (CPTTEditMessageSupport.cat1_UInt8 ("COT", COTTXF, message) != Errorcode.OK) return Errorcode.ANY_ERROR;
    if (CPTTEditMessageSupport.cat1_UInt8 ("CA", CATXF, message) != Errorcode.OK) return Errorcode.ANY_ERROR;
    if (CPTTEditMessageSupport.cat1_UInt8 ("FUN", FUNTXF, message) != Errorcode.OK) return Errorcode.ANY_ERROR;
    if (CPTTEditMessageSupport.cat1_UInt8 ("INF", INFTXF, message) != Errorcode.OK) return Errorcode.ANY_ERROR;

    for (int ii=0;ii < mea.length;ii++) {
        // Only the leading "0x" hex word written by asString_MEA is parsed. It is appended LSB
        // first, so 0x8001 becomes bytes 0x01, 0x80, matching the order setSDUIEC103 reads.
        int mval = (int) TextFormat.valueOfNumber(mea[ii].substring(0, 6));
        message.cat (mval & 0xff);
        message.cat (mval >> 8 & 0xff);
    }

    message.pack();

    setMetaMessage(EditedMessageList, Action,ItemNo,message);
    return Errorcode.OK;
}


/**
    construct the R32 list (TypeNo=0x129) and set it into a new Message, enqueue the message into the list, either ADD or INSERT or EDIT

    @param eleNo protocol element number to process
    @param message the meta message to modify and add into the common message list
    @param Action ADD, INSERT, EDIT and/or SEND_ONLY
 */
private Errorcode catSDUIEC103R32 (int eleNo, CPTTMetaMessage message, int Action) {

    String mea[] = TabMeasInIILST.getItems();
    message.cat(mea.length); // VSQ

    if (CPTTEditMessageSupport.cat1_UInt8 ("COT", COTTXF, message) != Errorcode.OK) return Errorcode.ANY_ERROR;
    if (CPTTEditMessageSupport.cat1_UInt8 ("CA", CATXF, message) != Errorcode.OK) return Errorcode.ANY_ERROR;
    if (CPTTEditMessageSupport.cat1_UInt8 ("FUN", FUNTXF, message) != Errorcode.OK) return Errorcode.ANY_ERROR;
    if (CPTTEditMessageSupport.cat1_UInt8 ("INF", INFTXF, message) != Errorcode.OK) return Errorcode.ANY_ERROR;

    for (int ii=0;ii < mea.length;ii++) {
        // Each line is parsed as a float and its bit pattern appended in four bytes LSB first, the
        // reverse of the Float.intBitsToFloat decoding in setSDUIEC103.
        int mval = Float.floatToIntBits(Float.valueOf(mea[ii]).floatValue());
        message.cat (mval & 0xff);
        message.cat ((mval >>= 8) & 0xff);
        message.cat ((mval >>= 8) & 0xff);
        message.cat ((mval >>= 8) & 0xff);
    }

    message.pack();

    setMetaMessage(EditedMessageList, Action,ItemNo,message);
    return Errorcode.OK;
}


/**
    construct the standard information elements and set them into a new Message, enqueue the message into the list, either ADD or INSERT or EDIT

    @param eleNo protocol element number to process
    @param message the meta message to modify and add into the common message list
    @param Action ADD, INSERT, EDIT and/or SEND_ONLY
 */
private Errorcode catSDUIEC103Standard (int eleNo, CPTTMetaMessage message, int Action) {

    // The standard builder always writes VSQ 0x81, whatever the VSQ byte of an edited message
    // held.
    message.cat(0x81); // VSQ

    if (CPTTEditMessageSupport.cat1_UInt8 ("COT", COTTXF, message) != Errorcode.OK) return Errorcode.ANY_ERROR;
    if (CPTTEditMessageSupport.cat1_UInt8 ("CA", CATXF, message) != Errorcode.OK) return Errorcode.ANY_ERROR;
    if (CPTTEditMessageSupport.cat1_UInt8 ("FUN", FUNTXF, message) != Errorcode.OK) return Errorcode.ANY_ERROR;
    if (CPTTEditMessageSupport.cat1_UInt8 ("INF", INFTXF, message) != Errorcode.OK) return Errorcode.ANY_ERROR;

    if (eleNo==1 || eleNo==0x121) {
        // Types 1 and 0x121 append DPI, CP32Time2a and SIN in the same order that setSDUIEC103
        // reads them. Each step stops the build on its first error.
        if (CPTTEditMessageSupport.cat1_UInt8 ("DPI", Value1TXF, message) != Errorcode.OK) return Errorcode.ANY_ERROR;
        if (cat4_CP32Time2a (message) != Errorcode.OK) return Errorcode.ANY_ERROR;
        if (CPTTEditMessageSupport.cat1_UInt8 ("SIN", Value4TXF, message) != Errorcode.OK) return Errorcode.ANY_ERROR;
    }
    else if (eleNo==2) {
        if (CPTTEditMessageSupport.cat1_UInt8 ("DPI", Value1TXF, message) != Errorcode.OK) return Errorcode.ANY_ERROR;
        if (CPTTEditMessageSupport.cat2_UInt16LSB ("RET", Value2TXF, message) != Errorcode.OK) return Errorcode.ANY_ERROR;
        if (CPTTEditMessageSupport.cat2_UInt16LSB ("FAN", Value3TXF, message) != Errorcode.OK) return Errorcode.ANY_ERROR;
        if (cat4_CP32Time2a (message) != Errorcode.OK) return Errorcode.ANY_ERROR;
        if (CPTTEditMessageSupport.cat1_UInt8 ("SIN", Value4TXF, message) != Errorcode.OK) return Errorcode.ANY_ERROR;
    }
    else if (eleNo==4 || eleNo==0x124) {
        if (CPTTEditMessageSupport.cat4_R32 ("SCL", Value1TXF, message) != Errorcode.OK) return Errorcode.ANY_ERROR;
        if (CPTTEditMessageSupport.cat2_UInt16LSB ("RET", Value2TXF, message) != Errorcode.OK) return Errorcode.ANY_ERROR;
        if (CPTTEditMessageSupport.cat2_UInt16LSB ("FAN", Value3TXF, message) != Errorcode.OK) return Errorcode.ANY_ERROR;
        if (cat4_CP32Time2a (message) != Errorcode.OK) return Errorcode.ANY_ERROR;
    }
    else if (eleNo==5) {
        if (CPTTEditMessageSupport.cat1_UInt8 ("COL", Value1TXF, message) != Errorcode.OK) return Errorcode.ANY_ERROR;
        try {
            // Eight spaces are appended and the first eight characters used, so the ASCII part is
            // always 8 bytes: "ABC" becomes "ABC" plus five spaces, and longer text is cut after
            // 8.
            char[] readbuffer = (Value2TXF.getText()+"        ").toCharArray();
            for (int ii=0;ii < 8;ii++) {
                message.cat(readbuffer[ii]);
            }
        }
        catch (Exception e) {
            new RMessageDialog(this, MessageClass.ERROR,
                CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1", "ASC")).show();
            return Errorcode.ANY_ERROR;
        }
        try {
            // Four zeros are appended before parsing, so fewer than four numbers are padded with
            // 0. Example: "0x01 0x02" gives 1, 2, 0, 0, and numbers past the fourth are ignored.
            long[] readbuffer = TextFormat.valueOfNumberstring(Value3TXF.getText()+" 0 0 0 0");
            for (int ii=0;ii < 4;ii++) {
                message.cat((int)readbuffer[ii]);
            }
        }
        catch (Exception e) {
            new RMessageDialog(this, MessageClass.ERROR,
                CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1", "ISI")).show();
            return Errorcode.ANY_ERROR;
        }
    }
    else if (eleNo==6) {
         // Type 6 has no value elements, only the CP56Time2a date and time.
         if (cat7_CP56Time2a (message) != Errorcode.OK) return Errorcode.ANY_ERROR;
    }
    else if (eleNo==7) {
        if (CPTTEditMessageSupport.cat1_UInt8 ("SCN", Value1TXF, message) != Errorcode.OK) return Errorcode.ANY_ERROR;
    }
    else if (eleNo==8) {
        if (CPTTEditMessageSupport.cat1_UInt8 ("SCN", Value1TXF, message) != Errorcode.OK) return Errorcode.ANY_ERROR;
    }
    else if (eleNo==20) {
        if (CPTTEditMessageSupport.cat1_UInt8 ("DCO", Value1TXF, message) != Errorcode.OK) return Errorcode.ANY_ERROR;
        if (CPTTEditMessageSupport.cat1_UInt8 ("RII", Value2TXF, message) != Errorcode.OK) return Errorcode.ANY_ERROR;
    }

    message.pack();

    setMetaMessage(EditedMessageList, Action,ItemNo,message);
    return Errorcode.OK;
}

/**
    construct CP32Time2a formatted time

    @param message the meta message to modify and add into the common message list
 */
private Errorcode cat4_CP32Time2a (CPTTMetaMessage message) {
    int gmtime[];
    try {
        gmtime = new int[4];
        int msecs;
        // The milliseconds are kept within one minute and split LSB first. Example: 12000 gives
        // 12000 % 256 = 224 and 12000 / 256 = 46.
        msecs = (int)TextFormat.valueOfNumber(MSecsTXF.getText().trim()) % 60000;
        gmtime[0] = (int)msecs % 256;
        gmtime[1] = (int)msecs % 60000 / 256; // msb
        gmtime[2] = (int)TextFormat.valueOfNumber(MinutesTXF.getText().trim()) % 60; // always 0..59
        gmtime[3] = (int)TextFormat.valueOfNumber(HoursTXF.getText().trim()) % 24; // always 0..23
    }
    catch (Exception e) {
        new RMessageDialog(this, MessageClass.ERROR,
            CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1", "Date")).show();
        return Errorcode.ANY_ERROR;
    }

    // The invalid flag is bit 7 of the minute byte. set4_CP32Time2a masks that bit off again when
    // displaying.
    if ((message.Options & 0x10000000) != 0) gmtime[2] |= 0x80; // time invalid flag
    message.cat (gmtime);

    return Errorcode.OK;
}


/**
    construct CP56Time2a formatted Date&Time

    @param message the meta message to modify and add into the common message list
 */
private Errorcode cat7_CP56Time2a (CPTTMetaMessage message) {
    int gmtime[];
    int hours;
    int mins;
    int msecs;
    int day;
    int month;
    int year;

    try {
        gmtime = new int[7];
        msecs = (int)TextFormat.valueOfNumber(MSecsTXF.getText().trim()) % 60000;
        gmtime[0] = (int)msecs % 256;
        gmtime[1] = (int)msecs % 60000 / 256; // msb
        mins = (int)TextFormat.valueOfNumber(MinutesTXF.getText().trim()) % 60; // always 0..59
        gmtime[2] = mins;
        hours = (int)TextFormat.valueOfNumber(HoursTXF.getText().trim()) % 24; // always 0..23
        gmtime[3] = hours;
        day = (int)TextFormat.valueOfNumber(DayTXF.getText().trim()) % 32; // always 0..31
        gmtime[4] = day;
        month = (int)TextFormat.valueOfNumber(MonthTXF.getText().trim()) % 13; // always 0..12
        gmtime[5] = month;
        // A year field of 2024 gives 24 here, since only two digits are encoded.
        year = (int)TextFormat.valueOfNumber(YearTXF.getText().trim()) % 100; // always 00..99 WRAP2K
        gmtime[6] = year;
    }
    catch (Exception e) {
        new RMessageDialog(this, MessageClass.ERROR,
            CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1", "Date")).show();
        return Errorcode.ANY_ERROR;
    }

    if ((message.Options & 0x10000000) != 0) gmtime[2] |= 0x80; // time invalid flag
    // The month field counts from 1, while GregorianCalendar counts from 0. Month 0 stays 0, as
    // January.
    if (month > 0) month--;

    // Two-digit years below 30 are read as 20xx and the rest as 19xx. Example: 29 gives 2029 and
    // 30 gives 1930. This only affects the weekday and DST lookups; the encoded year byte stays
    // two-digit.
    if (year < 30) year += 2000; // WRAP2K
    else year += 1900;
    // The calendar is set to midnight of the entered date in the default time zone, so the DST
    // test below reflects that midnight, not the entered hour.
    GregorianCalendar gmalize = new GregorianCalendar(year, month, day);

    if ((message.Options & 0x40000000) != 0) {
        int dow = gmalize.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers days from SUNDAY=1 and MONDAY=2. Here Monday is 1 and Sunday 7; for
        // example Tuesday (3) gives 1+3-2 = 2.
        if (dow == Calendar.SUNDAY) dow = 7; // 01>>Monday, ..06>>Saturday, 07>>SUNDAY
        else dow = 1+dow-Calendar.MONDAY;
        // The weekday occupies bits 5..7 of the day byte, above the day of month. set7_CP56Time2a
        // removes these bits with % 32.
        gmtime[4] |= dow<<5;
    }
    if ((message.Options & 0x20000000) != 0) {
        // The summer-time flag is bit 7 of the hour byte. set4_CP32Time2a masks it off with & 0x1f
        // when displaying.
        if (gmalize.get(Calendar.DST_OFFSET) > 0) gmtime[3] |= 0x80; // summer time flag
    }

    message.cat (gmtime);

    return Errorcode.OK;
}


/**
    set Priority and Options into the message

    @param message the <b>CPTTMetaMessage</b> object to modify
    @param UseLocaltime true to include the time related options
*/
private void setMetaMessagePrioNOptions (CPTTMetaMessage message, boolean UseLocaltime) {
    // Options start from zero, so every flag not selected below is cleared in the message.
    int options = 0;

    // Only the exact choice text "1" gives priority 0; anything else gives priority 2.
    if (((String)PriorityCHC.getSelectedObjects()[0]).equals("1")) message.setPriority(0); // NO:L10n
    else message.setPriority(2); // NO:L10n

    if (((String)SendNoReplyCHC.getSelectedObjects()[0]).equals("Send/No Reply")) options |= 0x00000001; // NO:L10n

    // The time options are set only for described messages, whose time encoders read them. Raw
    // frames pass false and keep them clear.
    if (UseLocaltime == true) {
        if (((String)ApplyTimeCHC.getSelectedObjects()[0]).equals(APPLY_CUR_TIME)) options |= 0x00000002;
        if (((String)TimeIvCHC.getSelectedObjects()[0]).equals(TIME_INVALID)) options |= 0x10000000;
        if (CalcDoWCHB.getState()) options |= 0x40000000;
        if (SignalDSTWCHB.getState()) options |= 0x20000000;
    }

    message.setOptions(options);
}


/**
    Depending on message action, send the message or store it
    in the list by replacing, adding or inserting it.

    @param msglst the <b>CPTTMetaMessageList</b> list the (new) object belongs to.
    @param action ADD, INSERT, EDIT and/or SEND_ONLY
    @param editedNo of edited message element in msglst
    @param message the target message to modify
 */
private void setMetaMessage (CPTTMetaMessageList msglst, int action, int editedNo, CPTTMetaMessage message) {
    // Sending (action 4) never changes the list of an editing window. A pure send window stores
    // the message in place of element editedNo and then sends it.
    if (action == 4) {
        if (IsPureSendWindow) {
            msglst.setElementAt(message, editedNo);
        }

        // User strings are sent without checks. Every other message needs, in order, a running
        // engine, a controlling or simulating operation mode, a link that is up and a low-priority
        // send queue at 90 or below. The first failed check shows its error and returns without
        // sending.
        if (message.MetaIdent != CPTTMetaMsgIdent.UserString) {
            int operationMode = CPTTGui.OperateThread.getOperationMode();
            if (CPTTGui.OperateThread.getThreadState() != CPTTOperateThread.THREAD_RUN) { // note: the engine must be operating
                new RMessageDialog(this, MessageClass.ERROR,
                    CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotInOperation")).show();
                    return;
            }
            else if (operationMode != CPTTOperateThread.OPERATION_MODE_MASTER_CONTROLLING && operationMode != CPTTOperateThread.OPERATION_MODE_SLAVE_CONTROLLED) {
               new RMessageDialog(this, MessageClass.ERROR,
                    CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotSimulating")).show();
                    return;
            }
            else if (CPTTGui.CPlib.LinkState != jCPlib.LINK_UP) { // note: the link must be up
               new RMessageDialog(this, MessageClass.ERROR,
                    CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmLinkNotUp")).show();
                    return;
            }
            else if (CPTTGui.CPlib.getMessageQueueLevel(jCPlib.SEND_MESSAGE_PRIORITY_LOW) > 90) { // note: the message queue must not be nearly full
               new RMessageDialog(this, MessageClass.ERROR,
                   CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNoQueSpace")).show();
               return;
            }
        }
        try {
                // An InterruptedException from the send is ignored, and the method returns as if
                // it had sent.
                CPTTEngMetaMessageListThread.sendSingleMessage (message);
        }
        catch (InterruptedException ie) {}
        return;
    }

    if (action == 1) { // EDIT
        // Edit replaces element editedNo, and insert places the message at editedNo, moving the
        // old element down.
        msglst.setElementAt (message, editedNo);
    }
    else if (action == 3) { // INSERT
        msglst.insertElementAt (message, editedNo);
    }
    else if (editedNo >= 0) { // add after element
        msglst.insertElementAt (message, editedNo+1);
    }
    else { // ADD to end of list
        msglst.addElement (message);
    }

    // After a change the owning list window, if it is a CPTTMessageListFrame, rebuilds its list so
    // the new content shows at once.
    Object editingObject = msglst.getEditingObject();
    if (editingObject instanceof CPTTMessageListFrame) {
        ((CPTTMessageListFrame)editingObject).rebuildLST(true);
    }
}

}
