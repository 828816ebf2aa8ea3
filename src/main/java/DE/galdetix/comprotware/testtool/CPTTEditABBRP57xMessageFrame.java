/*
 * Shows an AWT editor window that turns the fields of one protocol message into a CPTTMetaMessage
 * and back, used either as a message list editor or as a pure send window. showFrame stores the
 * target list, action code and item number, and fills the fields from an existing message through
 * setSDUABBRP57x and its date and time decoders. Which fields are enabled follows the meta ident
 * choice and the function code, through enableInformationElement, the EnablerData table and
 * datadrivenEnabler. The Set, Send and Close/Cancel buttons call testNGetFrameContent, which
 * rebuilds a message through catSDUABBRP57x, catSDUABBRP57xStandard and the cat helpers and hands
 * it to setMetaMessage to send it or store it in the list. Decoders and encoders must mirror each
 * other byte for byte for each function code, so a layout change on one side needs the same change
 * on the other.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3ABBRP57xAL;
import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RChoice;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RTextField;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RYesNoDialog;
import DE.galdetix.coreware.mapdb.MapDBEntry;
import DE.galdetix.coreware.treetable.Grid;
import DE.galdetix.coreware.util.Errorcode;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Class representing the graphic user interface for editing an <b>RP 570 ABB
 * service data unit</b>.<p>
 */
public class CPTTEditABBRP57xMessageFrame extends Frame
                                                implements CPTTEditMessageInterface, ActionListener {


    // Public VersionId-Stringconstant.
    public static final String FVMId =
        "<$HeaderC: CPTTEditABBRP57xMessageFrame.java\\-75\\-09-Aug-17 17:22:11$>";

    // Bitmask definitions:
    private final static int FLD_RRTU=1, FLD_PRTU=2, FLD_RPRTU=FLD_RRTU+FLD_PRTU, FLD_BLKOBJNO=4;
    /**
     * Each FLD_ constant is its own power of two from 1 up to 32768, so an EnablerData entry can
     * OR them into one int and datadrivenEnabler can test each bit alone; FLD_RPRTU is 1+2=3,
     * meaning both address fields.
     */
    private final static int FLD_VALTXF=8, FLD_VALSTRTXF=16, FLD_VAL1CHC=32, FLD_TABLE2=64, FLD_TABLE3=128;
    private final static int FLD_YEAR_MONTH=256, FLD_DAY=512, FLD_HOUR=1024, FLD_MIN=2048, FLD_SEC=4096, FLD_MSEC=8192;
    /**
     * FLD_DATETIME sums all six date and time bits, 256+512+1024+2048+4096+8192=16128, so
     * enableInformationElement can clear every date and time field with one mask when the current
     * time is to be applied.
     */
    private final static int FLD_DATETIME=FLD_YEAR_MONTH+FLD_DAY+FLD_HOUR+FLD_MIN+FLD_SEC+FLD_MSEC;
    /**
     * FLD_PCMTIME covers day, hour and minute (512+1024+2048=3584), the three fields cat2_DayNTime
     * reads; FLD_PCTTIME adds seconds (3584+4096=7680), the fields cat3_ABBDayNTime reads.
     */
    private final static int FLD_PCMTIME=FLD_DAY+FLD_HOUR+FLD_MIN, FLD_PCTTIME=FLD_DAY+FLD_HOUR+FLD_MIN+FLD_SEC;
    /**
     * Enables ApplyTimeCHC; it is a separate bit from FLD_DATETIME, so the choice stays usable
     * while the date and time fields are greyed out by it.
     */
    private final static int FLD_TIMCHC=16384;
    /**
     * FLD_DIA_ONLY has its own bit; entries that force dialog mode, such as code 25, carry it
     * explicitly.
     */
    private final static int FLD_DIA_ONLY=32768;
    /**
     * 3652 days lie between 1970-01-01, where Date counts from, and 1980-01-01: eight 365-day
     * years plus the leap years 1972 and 1976. set6_DateNTime and cat6_DateNTime shift by this
     * count minus one, so day number 1 stands for 1980-01-01.
     */
    private final static int DAYS_FROM_70_TO_80=365*8+2*366;
    /**
     * First item of FCodeCHC; it is selected whenever the code typed into FCodeTXF has no map
     * entry.
     */
    static final String BLANKSTRING = TextFormat.Spaces(1);

    // Gui constants for string Id's of popup menu items:
    private static final String PUM_ADD         = "L10nGuiAdd";
    /**
     * Each popup constant is used twice: as the localization key of the menu label and as the
     * action command that actionPerformed compares against.
     */
    private static final String PUM_INSERT      = "L10nGuiInsert";
    private static final String PUM_CUT         = "L10nGuiCut";
    private static final String PUM_COPY        = "L10nGuiCopy";
    private static final String PUM_PASTE       = "L10nGuiPaste";
    private static final String PUM_DELETE      = "L10nGuiDelete";
    private static final String PUM_DELETE_ALL  = "L10nGuiDeleteAll";

    /**
     * The two MonoDialogCHC items; setMetaMessagePrioNOptions turns OPTION_SEND_NO_REPLY into
     * option bit 1 and setPrioNOptions maps that bit back to the item.
     */
    private static final String OPTION_SEND_CONFIRM  = "Dialog";
    private static final String OPTION_SEND_NO_REPLY = "Monolog";
    /**
     * The two ApplyTimeCHC items; APPLY_CUR_TIME becomes option bit 2 for SDU messages, and for
     * codes with FLD_TIMCHC it also greys out the date and time fields.
     */
    private static final String EDIT_TIME      = "Edit Date&Time";
    private static final String APPLY_CUR_TIME = "Apply current Date&Time";

    /** EnablerData[fcode] holds the relevant fields (bitmask of FLD_xxx) and the
        labels of the info element fields for each function code; null if the
        function code is not defined. **/
    private final static CPTTABBRP57xEnDta[] EnablerData={
        /*  0 -  9 */
        new CPTTABBRP57xEnDta(FLD_PRTU,null,null,null),
        new CPTTABBRP57xEnDta(FLD_DIA_ONLY|FLD_PRTU,null,null,null),
        new CPTTABBRP57xEnDta(FLD_PRTU,null,null,null),
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_BLKOBJNO|FLD_VALTXF,"Obj.No.:","16bit Val.:",null),
        new CPTTABBRP57xEnDta(FLD_RPRTU,null,null,null),
        new CPTTABBRP57xEnDta(FLD_DIA_ONLY|FLD_RPRTU|FLD_BLKOBJNO|FLD_VALSTRTXF,"FTAB Type.:",null,"Data:"),
        new CPTTABBRP57xEnDta(FLD_RPRTU,null,null,null),
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_BLKOBJNO,"Obj.No.:",null,null),
        new CPTTABBRP57xEnDta(FLD_RPRTU,null,null,null),
        new CPTTABBRP57xEnDta(FLD_DIA_ONLY|FLD_RPRTU|FLD_BLKOBJNO|FLD_VALTXF,"Blk.No.","DType:",null),
        /* 10 - 19 */
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_BLKOBJNO|FLD_VALSTRTXF,"Ident.:",null,"RTU State:"),
        new CPTTABBRP57xEnDta(FLD_DIA_ONLY|FLD_RPRTU|FLD_BLKOBJNO,"Obj.No.:",null,null),
        null,
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_BLKOBJNO|FLD_VALSTRTXF,"FCOM No.:",null,null),
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_BLKOBJNO|FLD_VALSTRTXF,"Event No.:",null,"Info:"),
        new CPTTABBRP57xEnDta(FLD_PRTU,null,null,null),
        null,
        new CPTTABBRP57xEnDta(FLD_DIA_ONLY|FLD_PRTU,null,null,null),
        null,
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_BLKOBJNO|FLD_VALTXF|FLD_VAL1CHC,"Obj.No.:","STO&CTYPE:",null),
        /* 20 - 29 */
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_BLKOBJNO,"Obj.No.:",null,null),
        null,
        null,
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_BLKOBJNO|FLD_VALTXF,"Obj.No.:","16bit Val.:",null),
        new CPTTABBRP57xEnDta(FLD_PRTU,null,null,null),
        new CPTTABBRP57xEnDta(FLD_DIA_ONLY|FLD_TIMCHC|FLD_DATETIME|FLD_PRTU,null,null,null),
        null,
        new CPTTABBRP57xEnDta(FLD_DIA_ONLY|FLD_RPRTU|FLD_BLKOBJNO|FLD_VAL1CHC,"Obj.No.:",null,null),
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_BLKOBJNO|FLD_VALSTRTXF,"Msg.Class:",null,"Data:"),
        new CPTTABBRP57xEnDta(FLD_DIA_ONLY|FLD_RPRTU|FLD_BLKOBJNO|FLD_VALSTRTXF,"Msg.Class:",null,"Data:"),
        /* 30 - 39 */
        null,
        new CPTTABBRP57xEnDta(FLD_RPRTU,null,null,null),
        null, null, null, null, null, null, null, null,
        /* 40 - 63 */
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_TABLE2,null,null,null),
        null,
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_TABLE2,null,null,null),
        null,
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_TABLE3,null,null,null),
        null,
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_TABLE3,null,null,null),
        null,
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_TABLE2,null,null,null),
        null,
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_TABLE2,null,null,null),
        null,
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_TABLE3,null,null,null),
        null,
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_TABLE3,null,null,null),
        null,
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_BLKOBJNO|FLD_VALTXF|FLD_VALSTRTXF,"Blk.No.:","Status:","Value:"),
        null,
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_BLKOBJNO|FLD_VALTXF|FLD_VALSTRTXF,"Blk.No.:","Status:","Value:"),
        null,
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_BLKOBJNO|FLD_VALTXF|FLD_VALSTRTXF|FLD_PCMTIME,"Blk.No.:","Status:","Value:"),
        null,
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_BLKOBJNO|FLD_VALTXF|FLD_VALSTRTXF|FLD_PCMTIME,"Blk.No.:","Status:","Value:"),
        null,
        /* 64 - 73 */
        null, null, null, null, null, null, null, null, null, null,
        /* 74 - 81 */
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_BLKOBJNO|FLD_VALTXF|FLD_VALSTRTXF,"Blk.No.:","Status:","Value:"),
        null,
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_BLKOBJNO|FLD_VALTXF|FLD_VALSTRTXF,"Blk.No.:","Status:","Value:"),
        null,
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_BLKOBJNO|FLD_VALTXF|FLD_VALSTRTXF|FLD_PCTTIME,"Blk.No.:","Status:","Value:"),
        null,
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_BLKOBJNO|FLD_VALTXF|FLD_VALSTRTXF|FLD_PCTTIME,"Blk.No.:","Status:","Value:"),
        null,
        /* 82 - 127 */
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null,
        /* 128 - 159 */
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_TABLE2,null,null,null),
        null,
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_TABLE2,null,null,null),
        null,
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_TABLE3,null,null,null),
        null,
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_TABLE3,null,null,null),
        null,
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_TABLE2,null,null,null),
        null,
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_TABLE2,null,null,null),
        null,
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_TABLE3,null,null,null),
        null,
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_TABLE3,null,null,null),
        null,
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_BLKOBJNO|FLD_VALTXF|FLD_VALSTRTXF,"Blk.No.:","Status:","Value:"),
        null,
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_BLKOBJNO|FLD_VALTXF|FLD_VALSTRTXF,"Blk.No.:","Status:","Value:"),
        null,
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_BLKOBJNO|FLD_VALTXF|FLD_VALSTRTXF|FLD_PCMTIME,"Blk.No.:","Status:","Value:"),
        null,
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_BLKOBJNO|FLD_VALTXF|FLD_VALSTRTXF|FLD_PCMTIME,"Blk.No.:","Status:","Value:"),
        null,
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_BLKOBJNO|FLD_VALTXF|FLD_VALSTRTXF,"Blk.No.:","Status:","Value:"),
        null,
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_BLKOBJNO|FLD_VALTXF|FLD_VALSTRTXF,"Blk.No.:","Status:","Value:"),
        null,
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_BLKOBJNO|FLD_VALTXF|FLD_VALSTRTXF|FLD_PCTTIME,"Blk.No.:","Status:","Value:"),
        null,
        new CPTTABBRP57xEnDta(FLD_RPRTU|FLD_BLKOBJNO|FLD_VALTXF|FLD_VALSTRTXF|FLD_PCTTIME,"Blk.No.:","Status:","Value:"),
        null
    };

    private static final long serialVersionUID = 5928216314749333553L;

    /**
     * Fixed by the constructor: in a pure send window the Delay ident is not offered, there is no
     * Set button, Enter triggers Send, and Close or the window close box stores the edited message
     * back with action 1.
     */
    boolean IsPureSendWindow;
    /**
     * The list, action code and item number given to showFrame; testNGetFrameContent and its
     * helpers pass them unchanged to setMetaMessage once a message is built.
     */
    private CPTTMetaMessageList EditedMessageList;
    /**
     * Action code as setMetaMessage reads it: 4 sends, 1 replaces item ItemNo, 3 inserts at
     * ItemNo, any other value inserts after ItemNo or appends when ItemNo is negative.
     */
    int Action;
    private int ItemNo;
    /**
     * A one-row grid clipboard holding block no., value and status cells, written by copy and cut;
     * ValueClipboard0 stays null until the first copy or cut, and paste then does nothing.
     */
    private String ValueClipboard0;
    private String ValueClipboard1;
    private String ValueClipboard2;
    /**
     * Its selected text is mapped to a CPTTMetaMsgIdent both by its item listener and by
     * testNGetFrameContent; that ident decides which enable path and which build path run.
     */
    Choice MetaIdentCHC;
    private RLabel PriorityLBL;
    private Choice PriorityCHC;
    private RLabel FCodeLBL;
    /**
     * FCodeTXF holds the numeric function code and FCodeCHC the matching map cleartext; the
     * listeners of each update the other, so both show the same code.
     */
    RTextField FCodeTXF;
    RChoice FCodeCHC;
    private Choice MonoDialogCHC;
    RLabel PRTULBL;
    TextField PRTUTXF;
    private RLabel RRTULBL;
    private TextField RRTUTXF;
    private Choice UseProfileCHC;
    private RLabel BlockObjNoLBL;
    private TextField BlockObjNoTXF;
    private RLabel ValLBL;
    TextField ValTXF;
    private RLabel Val1LBL;
    private Choice Val1CHC;
    private RLabel ValStrLBL;
    private TextField ValStrTXF;
    private RLabel DateLBL;
    private Choice ApplyTimeCHC;
    private TextField YearTXF;
    private TextField MonthTXF;
    private TextField DayTXF;
    private TextField HoursTXF;
    private TextField MinutesTXF;
    private TextField SecondsTXF;
    /**
     * Sub-second part of the time in tenths of a millisecond; set6_DateNTime writes 0 to 9999 into
     * it and cat6_DateNTime adds it unscaled.
     */
    private TextField TenthMSecsTXF;
    private PopupMenu ObjValPUM;
    /**
     * Rows of block no., value and, for FLD_TABLE3 codes only, status; setSDUABBRP57x fills it
     * when loading and catSDUABBRP57xStandard reads it back for the grid-based response codes.
     */
    Grid ObjValGrid;

    /**
        ABB RP 57x frame constructor. <p>
        @param containerFrame parent frame.
        @param pureSendWindow if true: frame is used as pure send window.
    **/
    public CPTTEditABBRP57xMessageFrame(final Frame containerFrame, boolean pureSendWindow) {
        // Empty window title; the heading is shown by a label row built further down instead.
        super("");

        // Must be set before any component is built, because the ident list, the button set and
        // the Enter target all depend on it.
        IsPureSendWindow = pureSendWindow;
        this.addWindowListener(new WindowAdapter() {

            // Earliest time at which windowActivated may force focus again, so a burst of
            // activation events moves focus at most once per 100 ms.
            long NextRequestFocus = System.currentTimeMillis();

            // When closing send window, the edited message is stored first
            public void windowClosing(WindowEvent ev) {
                // Stores the current fields as a replacement of item ItemNo before hiding, so a
                // pure send window keeps its edits even when closed from the title bar; a failed
                // build only shows an error dialog and the window still hides.
                if(IsPureSendWindow)
                 testNGetFrameContent(1);
                // An unfinished grid cell edit is dropped rather than committed.
                ObjValGrid.discardEditValue();
                ev.getWindow().setVisible(false);
            }
            public void windowActivated(WindowEvent evt) {
                // Does nothing while the frame is not shown or within 100 ms after the last forced
                // focus request.
                if(!isShowing() || NextRequestFocus>=System.currentTimeMillis() )
                 return;
                // Request a specific focus, at most once per 100 ms:
                Component ActComponent = getFocusOwner();
                // Prefers the component that already owns focus, then the value field when it is
                // enabled and visible, and last the ident choice, which no method of this class
                // ever disables.
                if(ActComponent!=null && ActComponent.isFocusTraversable() )
                    ActComponent.requestFocus();
                else if(ValTXF.isEnabled() && ValTXF.isShowing() )
                    ValTXF.requestFocus();
                else
                    MetaIdentCHC.requestFocus();
                // Sets the next allowed forced focus request 100 ms ahead.
                NextRequestFocus=System.currentTimeMillis()+100L;
            }

        }); // addWindowListener

        // Escape key hides the frame:
        KeyAdapter KAdapt = new KeyAdapter(){
            public void keyPressed( KeyEvent e) {
                // Escape hides the frame without building anything, so unlike Close in a pure send
                // window it stores nothing; consuming the event keeps it from reaching other key
                // handlers.
                if( e.getKeyCode()==KeyEvent.VK_ESCAPE ) {
                    e.consume();
                    ObjValGrid.discardEditValue();
                    setVisible(false);
                }
            }
        };

        // Every row below is a panel added to this GridBagLayout one after another, top to bottom.
        setLayout(new GridBagLayout());

        /* Listeners for Enter key hits:
             1st one for the buttons;
             2nd one for text fields and choices, forwarding to the enter action target button. */
        RE2KeyListener ButtonListener = RE2KeyListener.createListener(this, KAdapt);
        // Both Enter listeners wrap KAdapt, so Escape works from any field or button;
        // TextFieldListener later receives a target button, so Enter in a field presses Set in the
        // editor or Send in a pure send window.
        RE2KeyListener TextFieldListener = RE2KeyListener.createListener(this, KAdapt);

        CPTTGui.FontMGR.applyLabelStyle(this);
        // Font metrics of the label font, used only to turn sample strings into fixed label
        // widths.
        FontMetrics lblFontMetric =
         getToolkit().getFontMetrics(CPTTGui.FontMGR.LabelFNT);
        final int GLUESPACEX0 =  20;
        // Width of ten X characters, given to the left-hand labels of the info element and date
        // rows so their fields line up in one column; the FCode and RRTU labels use six and eight
        // X instead.
        final int IdentLabWidth =lblFontMetric.stringWidth("XXXXXXXXXX");
        Panel RowInPanel;
        // All component construction sits in one try: an exception leaves the remaining rows
        // unbuilt, its trace is printed, and the frame is still packed.
        try {
        // Heading text comes from a localized template filled with the configured protocol's name.
        RLabel TitleLABEL = new RLabel(
         CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmCnstrct%1",
                                     CPTTGui.Parameters.Protocol.getName() ));
        CPTTGui.FontMGR.applyHeading2Style(TitleLABEL);
        AWTHelper.addComponentGI(this,TitleLABEL,-1,-1,0,1,
                                 5,10,0,10,GridBagConstraints.WEST,0);

        // Construct: Ident Row
            RowInPanel=new Panel(new FlowLayout(FlowLayout.LEFT,5,0));
                // The texts added here are exactly what CPTTMetaMsgIdent.get later resolves back
                // to an ident, so the choice only offers idents this frame can handle.
                MetaIdentCHC = new Choice();
                    CPTTGui.FontMGR.applyChoicexsStyle(MetaIdentCHC);
                MetaIdentCHC.addKeyListener(TextFieldListener);
                MetaIdentCHC.add(CPTTMetaMsgIdent.AlMsgDescrText.getGuiCleartext());
                MetaIdentCHC.add(CPTTMetaMsgIdent.AlMsgTrans.getGuiCleartext());
                MetaIdentCHC.add(CPTTMetaMsgIdent.LlFrmTrans.getGuiCleartext());
                MetaIdentCHC.add(CPTTMetaMsgIdent.UserString.getGuiCleartext());
                MetaIdentCHC.add(CPTTMetaMsgIdent.ShutdownLink.getGuiCleartext());
                MetaIdentCHC.add(CPTTMetaMsgIdent.AbortLink.getGuiCleartext());
                // Only the list editor offers a Delay entry; a pure send window has none.
                if(!IsPureSendWindow)
                    MetaIdentCHC.add(CPTTMetaMsgIdent.Delay.getGuiCleartext() );
                // Whenever another ident is picked, the field states are recomputed; the selected
                // object is the shown text, which is turned back into an ident.
                MetaIdentCHC.addItemListener(new ItemListener(){
                  public void itemStateChanged(ItemEvent ev) {
                        CPTTMetaMsgIdent CategoryIdx =
                         CPTTMetaMsgIdent.get((String)
                         ev.getItemSelectable().getSelectedObjects()[0]);
                        // Enable/Disable components on dependence on selected Msg-ident:
                        enableCompsDependMetaIdent(CategoryIdx);
                  } // itemStateChanged
                }); // addItemListener
            RowInPanel.add(MetaIdentCHC);
                PriorityLBL=new RLabel(
                    CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmPrio"),
                     0,0);
                RowInPanel.add(PriorityLBL);
                PriorityCHC = new Choice();
                    CPTTGui.FontMGR.applyChoicexsStyle(PriorityCHC);
                PriorityCHC.addKeyListener(TextFieldListener);
                // "1" is stored as priority 0 and "2" as priority 2 by setMetaMessagePrioNOptions;
                // setPrioNOptions maps priority 0 to "1" and any other value to "2".
                PriorityCHC.add("1"); PriorityCHC.add("2");
            RowInPanel.add(PriorityCHC); 
            AWTHelper.addComponentGI(this,RowInPanel,-1,-1,0,1,
                                     5,GLUESPACEX0,5,10,GridBagConstraints.WEST,0);

            // Construct: FCODE row:
                RowInPanel=new Panel(new FlowLayout(FlowLayout.LEFT,5,0));
                FCodeLBL = new RLabel("FCode:", 0,0);
                  // Fixed width of six X so the FCode label does not change size.
                  FCodeLBL.setFixedWidth(lblFontMetric.stringWidth("XXXXXX"));
                RowInPanel.add(FCodeLBL);

                // Four columns wide, enough for the code typed in decimal or another format that
                // TextFormat.valueOfNumber accepts.
                FCodeTXF = new RTextField("",4);
                   CPTTGui.FontMGR.applyTextFieldStyle(FCodeTXF);
                FCodeTXF.addKeyListener(TextFieldListener);
                FCodeTXF.addTextListener(new TextListener() {
                  public void textValueChanged(TextEvent ev) {
                    int FCODE;

                    // setEnabledSDUCleartext disables this field for every ident except
                    // AlMsgDescrText, so while such an ident is selected text changes leave field
                    // states and the cleartext choice alone.
                    if(!FCodeTXF.isEnabled()) return; //Inhibit effect on programmatically textSet

                    // Text that does not parse gives -1, which enableInformationElement,
                    // enableMonoDialogCHC and the map lookup all treat as an unknown code.
                    try { FCODE=(int)TextFormat.valueOfNumber(FCodeTXF.getText().trim());
                    } catch (Exception e) { FCODE=-1;
                    }

                    // Field enabling, labels and grid testers are redone on every text change,
                    // before the cleartext choice is synced.
                    enableInformationElement();
                    // The map is searched by its integer key, so a code typed as 0x19 and one
                    // typed as 25 find the same entry.
                    MapDBEntry Entry = CPTTGui.ABBRP57xMap.searchByIntvalue0(FCODE);
                    // Unknown code: the blank first item is shown.
                    if(Entry==null) 
                     FCodeCHC.selectOnChange(BLANKSTRING);
                    else {
                        enableRRTUTXF(true);
                        // Repeats the mono/dialog decision that enableInformationElement already
                        // made for the same code.
                        enableMonoDialogCHC(FCODE);
                        // Shows the cleartext belonging to the typed code.
                        FCodeCHC.selectOnChange(Entry.Stringvalue[0]);
                    }

                  } // textValueChanged
                }); // addTextListener
                RowInPanel.add(FCodeTXF);

              FCodeCHC = new RChoice();
                CPTTGui.FontMGR.applyChoicexsStyle(FCodeCHC);
                FCodeCHC.addKeyListener(TextFieldListener);
                // Choice-to-text direction of the sync: the selected cleartext is looked up to get
                // its numeric code.
                FCodeCHC.addItemListener(new ItemListener() {
                  public void itemStateChanged(ItemEvent ev) {
                    String DataTypeCleartext =
                     (String)ev.getItemSelectable().getSelectedObjects()[0];
                    MapDBEntry Entry =
                     CPTTGui.ABBRP57xMap.searchByStringvalue0(DataTypeCleartext);
                    // A matching entry writes its code as decimal text into FCodeTXF; the blank
                    // item has no entry, so the current text is written back unchanged.
                    if(Entry!=null)
                        FCodeTXF.setTextOnChange(String.valueOf(Entry.Intvalue[0]));
                    else FCodeTXF.setTextOnChange(FCodeTXF.getText() ); // reselects last choiced option:
                  } // itemStateChanged
                }); // addItemListener
                // One item per map entry follows the blank item, in map order, so choice index i+1
                // is map entry i.
                int CLEARTEXTANZ = CPTTGui.ABBRP57xMap.getN();

                // Entry 0 is blank for unknown function codes:
                FCodeCHC.add(BLANKSTRING);
                for(int i=0;i <CLEARTEXTANZ; i++)
                    FCodeCHC.add(CPTTGui.ABBRP57xMap.getIthStringvalue0(i));
            RowInPanel.add(FCodeCHC);

                // Row filler:
                RowInPanel.add(new RLabel(""));

                // Offered only for codes that enableMonoDialogCHC accepts; for others it stays
                // disabled.
                MonoDialogCHC = new Choice();
                    CPTTGui.FontMGR.applyChoicexsStyle(MonoDialogCHC);
                MonoDialogCHC.addKeyListener(TextFieldListener);
                MonoDialogCHC.add(OPTION_SEND_CONFIRM);
                MonoDialogCHC.add(OPTION_SEND_NO_REPLY);
            RowInPanel.add(MonoDialogCHC);
            AWTHelper.addComponentGI(this,RowInPanel,-1,-1,0,1,
             0,5,0,10,GridBagConstraints.WEST,0);

            // RRTU, PRTU address fields row:
            RowInPanel=new Panel(new FlowLayout(FlowLayout.LEFT,5,0));
                // Fixed width of eight X for the RRTU label.
                RRTULBL = new RLabel("RRTU:", 0,0,2);
                RRTULBL.setFixedWidth(lblFontMetric.stringWidth("XXXXXXXX"));
                RowInPanel.add(RRTULBL);
                RRTUTXF = new TextField("",4);
                    CPTTGui.FontMGR.applyTextFieldStyle(RRTUTXF);
                RRTUTXF.addKeyListener(TextFieldListener);
                RowInPanel.add(RRTUTXF);
                PRTULBL=new RLabel("PRTU:", 0,0);
                RowInPanel.add(PRTULBL);
                PRTUTXF = new TextField("",4);
                    CPTTGui.FontMGR.applyTextFieldStyle(PRTUTXF);
                PRTUTXF.addKeyListener(TextFieldListener);
                RowInPanel.add(PRTUTXF);
                // Profile choice is constructed but not added to the row:
                UseProfileCHC = new Choice();
                    // This choice gets a listener but is never added to a panel, so its listener
                    // is not reached through the window.
                    CPTTGui.FontMGR.applyChoicexsStyle(UseProfileCHC);
                UseProfileCHC.addKeyListener(TextFieldListener);
                UseProfileCHC.
                 add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
                UseProfileCHC.
                 add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
                // Yes greys out the PRTU label and field, No enables them; the RRTU call at the
                // end does nothing.
                UseProfileCHC.addItemListener(new ItemListener() {
                  public void itemStateChanged(ItemEvent ev) {
                    String SelectedCleartext=(String)ev.
                      getItemSelectable().getSelectedObjects()[0];
                    Color NegativColor;
                    Color NegativForeColor;
                    boolean EnableComp;

                    if(SelectedCleartext.
                     equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes") ) ) {
                      // Disabled look: white label text and field text in the window background
                      // colour, the same pair setEnabledSDUCleartext uses.
                      NegativColor = RWmInfo.getWindowBackground(getBackground());
                      NegativForeColor = Color.white;
                      EnableComp=false;
                    } else {
                      NegativColor = Color.black;
                      NegativForeColor = Color.black;
                      EnableComp=true;
                    }
                    PRTULBL.setForeground(NegativForeColor);
                    PRTUTXF.setEnabled(EnableComp);
                    PRTUTXF.setForeground(NegativColor);
                    enableRRTUTXF(true);
                } // itemStateChanged
                }); // addItemListener
            AWTHelper.addComponentGI(this,RowInPanel,-1,-1,0,1,
                   0,5,0,10,GridBagConstraints.WEST,0);

            // Block, Obj.-No row 1:
            RowInPanel=new Panel(new FlowLayout(FlowLayout.LEFT,5,0));
            // Its text is replaced per function code by datadrivenEnabler, e.g. "Obj.No.:" for
            // code 3 or "Ident.:" for code 10.
            BlockObjNoLBL = new RLabel("Block No.:", 0,0,2);
            BlockObjNoLBL.setFixedWidth(IdentLabWidth);
            RowInPanel.add(BlockObjNoLBL);
                BlockObjNoTXF = new TextField("",6);
                CPTTGui.FontMGR.applyTextFieldStyle(BlockObjNoTXF);
            BlockObjNoTXF.addKeyListener(TextFieldListener);
            RowInPanel.add(BlockObjNoTXF);
            AWTHelper.addComponentGI(this,RowInPanel,-1,-1,0,1,0,5,0,10,GridBagConstraints.WEST,0);
        
            // Block, Val row 2:
        RowInPanel=new Panel(new FlowLayout(FlowLayout.LEFT,5,0));
            // Row 2, Part 1
            ValLBL = new RLabel("Value:", 0,0,2);
            // Fixed width lets the value field line up under the block number field.
            ValLBL.setFixedWidth(IdentLabWidth);
            RowInPanel.add(ValLBL);
            ValTXF = new TextField("",6);
                CPTTGui.FontMGR.applyTextFieldStyle(ValTXF);
            ValTXF.addKeyListener(TextFieldListener);
            RowInPanel.add(ValTXF);
            // Row 2, Part 2
            Val1LBL = new RLabel("Value:", 0,0);
            RowInPanel.add(Val1LBL);
            // Two-state flag; setSDUABBRP57x and catSDUABBRP57xStandard compare the exact item
            // texts "ON" and "off", so renaming an item breaks both.
            Val1CHC = new Choice();
                CPTTGui.FontMGR.applyChoicexsStyle(Val1CHC);
            Val1CHC.addKeyListener(TextFieldListener);
            Val1CHC.add("off"); Val1CHC.add("ON");
            RowInPanel.add(Val1CHC);
            AWTHelper.addComponentGI(this,RowInPanel,-1,-1,0,1,0,5,0,10,GridBagConstraints.WEST,0);

            // Row 3 Single hex-row ...
        RowInPanel=new Panel(new FlowLayout(FlowLayout.LEFT,5,0));
            // Row 3, Part 1:
            ValStrLBL = new RLabel("Hexstring:", 0,0,2);
            // Same fixed width as the other left labels so the hex string field starts in the same
            // column.
            ValStrLBL.setFixedWidth(IdentLabWidth);
            RowInPanel.add(ValStrLBL);
            AWTHelper.addComponentGI(this,RowInPanel,-1,-1,1,1,0,5,0,0,GridBagConstraints.WEST,0);
            
            // Row 3 Part 2: Single one-liner for hex's 
            ValStrTXF = new TextField("",40);
                // One-line field shared by hex byte strings, user strings, 16 and 32 bit values
                // and the RTU state, depending on ident and function code.
                CPTTGui.FontMGR.applyTextFieldStyle(ValStrTXF);
            ValStrTXF.addKeyListener(TextFieldListener);
            AWTHelper.addComponentGWI(this,ValStrTXF,-1,-1,0,1,1.0,0.0,0,0,0,10,GridBagConstraints.WEST,GridBagConstraints.BOTH);

            // Row 4 date and apply time flag choice
               RowInPanel=new Panel(new FlowLayout(FlowLayout.LEFT,5,0));
                  DateLBL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmDate"), 0,0,2);
                  DateLBL.setFixedWidth(IdentLabWidth);
               RowInPanel.add(DateLBL);
               // Decides whether date and time are typed in or taken from the current time when
               // the message is processed.
               ApplyTimeCHC = new Choice();
                  CPTTGui.FontMGR.applyChoicexsStyle(ApplyTimeCHC);
               ApplyTimeCHC.addKeyListener(TextFieldListener);
               ApplyTimeCHC.add(EDIT_TIME);
               ApplyTimeCHC.add(APPLY_CUR_TIME);
               // Changing the choice re-runs enableInformationElement, which greys out or restores
               // the date and time fields for codes that carry FLD_TIMCHC.
               ApplyTimeCHC.addItemListener(new ItemListener() {
                  public void itemStateChanged(ItemEvent ev) {
                     enableInformationElement();
                  }
               });
            RowInPanel.add(ApplyTimeCHC);
            AWTHelper.addComponentGI(this,RowInPanel,-1,-1,0,1,0,5,0,5,GridBagConstraints.WEST,0);

            // Row 5 Date
            RowInPanel=new Panel(new FlowLayout(FlowLayout.LEFT,5,0));
               // Row 5, Part 1
               RLabel YearIndLbl = new RLabel("", 0,0,2);
               YearIndLbl.setFixedWidth(IdentLabWidth);
               RowInPanel.add(YearIndLbl);
               // These start texts are overwritten with the current date and time each time
               // showFrame runs.
               YearTXF = new TextField("2002",4);
                  CPTTGui.FontMGR.applyTextFieldStyle(YearTXF);
               YearTXF.addKeyListener(TextFieldListener);
               RowInPanel.add(YearTXF);
               RowInPanel.add(new RLabel("-", 0,0));
               // Row 5, Part 2
               MonthTXF = new TextField("12",2);
                  CPTTGui.FontMGR.applyTextFieldStyle(MonthTXF);
               MonthTXF.addKeyListener(TextFieldListener);
            RowInPanel.add(MonthTXF);
            RowInPanel.add(new RLabel("-", 0,0));
               // Row 5, Part 3
               DayTXF = new TextField("24",2);
                  CPTTGui.FontMGR.applyTextFieldStyle(DayTXF);
               DayTXF.addKeyListener(TextFieldListener);
            RowInPanel.add(DayTXF);
            AWTHelper.addComponentGI(this,RowInPanel,-1,-1,0,1,0,5,0,5,GridBagConstraints.WEST,0);

            // Row 6 Time
            RowInPanel=new Panel(new FlowLayout(FlowLayout.LEFT,5,0));
               // Row 6, Part 1
               RLabel HoursIndLbl = new RLabel("", 0,0,2);
               HoursIndLbl.setFixedWidth(IdentLabWidth);
               RowInPanel.add(HoursIndLbl);
                  HoursTXF = new TextField("9",2);
                  CPTTGui.FontMGR.applyTextFieldStyle(HoursTXF);
               HoursTXF.addKeyListener(TextFieldListener);
            RowInPanel.add(HoursTXF);
            RowInPanel.add(new RLabel(":", 0,0));
               // Row 6, Part 2
               MinutesTXF = new TextField("36",2);
                  CPTTGui.FontMGR.applyTextFieldStyle(MinutesTXF);
               MinutesTXF.addKeyListener(TextFieldListener);
            RowInPanel.add(MinutesTXF);
            RowInPanel.add(new RLabel(":", 0,0));
               // Row 6, Part 3
               SecondsTXF = new TextField("36",2);
                  CPTTGui.FontMGR.applyTextFieldStyle(SecondsTXF);
            SecondsTXF.addKeyListener(TextFieldListener);
            RowInPanel.add(SecondsTXF);
            RowInPanel.add(new RLabel(" ", 0,0));
               // Row 6, Part 4
               TenthMSecsTXF = new TextField("12000",6);
                  // Tenths of a millisecond: 0.5 s is 5000, matching the "1/10 ms" unit label
                  // after it.
                  CPTTGui.FontMGR.applyTextFieldStyle(TenthMSecsTXF);
            TenthMSecsTXF.addKeyListener(TextFieldListener);
            RowInPanel.add(TenthMSecsTXF);
            RowInPanel.add(new RLabel("1/10 ms"));
            AWTHelper.addComponentGI(this,RowInPanel,-1,-1,0,1,0,5,0,5,GridBagConstraints.WEST,0);

            // Row 7: grid of block no., value and status:
            String[] ColumnNames = new String[3];
                // Header texts of the three grid columns; the third is shown only for FLD_TABLE3
                // codes.
                ColumnNames[0]="Block No.";
                ColumnNames[1]="Value";
                ColumnNames[2]="Status";
            ObjValGrid=new Grid(ColumnNames);
                // The same array is refilled with column width percentages 20, 40 and 40, which
                // add up to 100.
                ColumnNames[0]="20";
                ColumnNames[1]="40";
                ColumnNames[2]="40";
            ObjValGrid.setInitWidthsPerc(ColumnNames);
            AWTHelper.addComponentGWI(this,ObjValGrid,-1,-1,0,1,1.0,1.0,10,IdentLabWidth,5,10,GridBagConstraints.CENTER,GridBagConstraints.BOTH);

            // Popup menu of the grid:
            ObjValPUM=new PopupMenu();
                // Each item below sends its command string to this frame's actionPerformed; the
                // menu opens on the grid.
                CPTTGui.FontMGR.applyMenuStyle(ObjValPUM);
            ObjValPUM.add(AWTHelper.MenuItem(
             CPTTGui.Localizer.getL10nCleartext(PUM_ADD), this, PUM_ADD, CPTTGui.FontMGR.MenuFNT) );
            ObjValPUM.add(AWTHelper.MenuItem(
             CPTTGui.Localizer.getL10nCleartext(PUM_INSERT), this, PUM_INSERT, CPTTGui.FontMGR.MenuFNT));
            ObjValPUM.add(AWTHelper.MenuItem(
             CPTTGui.Localizer.getL10nCleartext(PUM_CUT), this, PUM_CUT, CPTTGui.FontMGR.MenuFNT));
            ObjValPUM.add(AWTHelper.MenuItem(
             CPTTGui.Localizer.getL10nCleartext(PUM_COPY), this, PUM_COPY, CPTTGui.FontMGR.MenuFNT));
            ObjValPUM.add(AWTHelper.MenuItem(
             CPTTGui.Localizer.getL10nCleartext(PUM_PASTE), this, PUM_PASTE, CPTTGui.FontMGR.MenuFNT));
            ObjValPUM.add(AWTHelper.MenuItem(
             CPTTGui.Localizer.getL10nCleartext(PUM_DELETE), this, PUM_DELETE, CPTTGui.FontMGR.MenuFNT));
            ObjValPUM.add(AWTHelper.MenuItem(
             CPTTGui.Localizer.getL10nCleartext(PUM_DELETE_ALL), this, PUM_DELETE_ALL, CPTTGui.FontMGR.MenuFNT));
            ObjValGrid.addPopupMenu(ObjValPUM);

            // Button panel; ENTER key calls the set button, or the send button in a pure send window:
            Panel ButtonPanel=new Panel(new FlowLayout(FlowLayout.RIGHT,5,0));
            Button Button;
            // The Set button exists only in the list editor and takes the Enter key there.
            if(!IsPureSendWindow) {
                  Button= new RButton(CPTTGui.Localizer.SETenlarged);
                    Button.addKeyListener(ButtonListener);
               TextFieldListener.setEnterActionTarget(Button);
               Button.addActionListener(new ActionListener() {
                 public void actionPerformed(ActionEvent ev) {
                    // acceptEditValue first commits an open grid cell edit; if it refuses, nothing
                    // is built and the frame stays open.
                    if(ObjValGrid.acceptEditValue(CPTTEditABBRP57xMessageFrame.this) ) {
                       // Builds with the action given to showFrame and hides only when the message
                       // was built and stored; after an error dialog the frame stays open for
                       // correction.
                       if(testNGetFrameContent(Action))
                          setVisible(false);
                    }
                }
               }); // addActionListener
                 ButtonPanel.add(Button);
            }
            
            Button = new RButton(
             CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmSend"));
                Button.addKeyListener(ButtonListener);
            // In a pure send window Enter in a field presses Send instead of Set.
            if(IsPureSendWindow) TextFieldListener.setEnterActionTarget(Button);
            Button.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent ev) {
                  // Send always uses action 4 and leaves the window open, so the same message can
                  // be sent repeatedly.
                  if(ObjValGrid.acceptEditValue(CPTTEditABBRP57xMessageFrame.this))
                    testNGetFrameContent(4);
               }
            });
            ButtonPanel.add(Button);

            // The third button reads Close in a pure send window and Cancel in the list editor;
            // both hide the frame.
            Button=IsPureSendWindow?
                new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiClose")):
                new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
                Button.addKeyListener(ButtonListener);
            Button.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent ev) {
                  // Any unfinished grid cell edit is thrown away before hiding.
                  ObjValGrid.discardEditValue();
                  // In a pure send window the current fields are still stored as a replacement of
                  // item ItemNo; in the list editor Cancel stores nothing.
                  if(IsPureSendWindow)
                   testNGetFrameContent(1);
                  setVisible(false);
               } // actionPerformed
            }); // addActionListener
            ButtonPanel.add(Button);
            AWTHelper.addComponentGI(this,ButtonPanel,-1,-1,0,1,5,10,5,10,GridBagConstraints.EAST,0);

            } // try

         catch(Exception e) {
            e.printStackTrace();
        }
        // Sizes the frame to its components once; the frame is then fixed in size.
        pack();
        setResizable(false);
    } // CPTTEditABBRP57xMessageFrame Constructor


    /** Redefined background color method: returns the window manager's window background. **/
  public Color getBackground() {
    // The window manager's background is used both for painting and as the greyed-out text colour
    // in setEnabledSDUCleartext and the profile listener.
    return RWmInfo.getWindowBackground(super.getBackground());
  } // getBackground()


    /** Redefined AWT-ActionListener Method.<p>
        Processes Popup-menu selections of the grid. <p>
     @param evt event causing the call.
    **/
  public void actionPerformed(ActionEvent evt) {
    RMessageDialog MsgDlg;
    // The command string is one of the PUM_ constants given to the menu items.
    String Cmd=evt.getActionCommand();
    int CurrentIdx;
    String[] Row;

    // Append and insert methods are very the same:
    if(Cmd.equals(PUM_ADD)||Cmd.equals(PUM_INSERT) ) {
      // Index of the selected grid row, or a negative value when none is selected.
      CurrentIdx=ObjValGrid.getIthSelected();
      // Without a selection INSERT shows an error, while ADD appends at the end.
      if(CurrentIdx<0) {
       if(Cmd.equals(PUM_INSERT) ) {
          MsgDlg=new RMessageDialog(this,MessageClass.ERROR,
           CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect"));
          MsgDlg.show();
          return;
       } else CurrentIdx=ObjValGrid.getNRows();
      } else if(Cmd.equals(PUM_ADD)) CurrentIdx++; // append ?
      // Construct start 0 value object line and add it:
      if(ObjValGrid.isColumnEnabled(2)) {
         // A new row of zeros with as many cells as the grid shows: three when the status column
         // is enabled, two otherwise.
         Row = new String[3];
         Row[0]="0"; Row[1]="0"; Row[2]="0";
      } else {
         Row = new String[2];
         Row[0]="0"; Row[1]="0";
      }
      // ADD with row 2 selected inserts at index 3, right after it; ADD with no selection inserts
      // at getNRows(), the end; INSERT puts the row at the selected index and pushes the old row
      // down.
      ObjValGrid.insertRowAt(Row,CurrentIdx);
      return;
    } // PUM_ADD || PUM_INSERT

    // Cut is delete after copying the row into the clipboard fields.
    if(Cmd.equals(PUM_CUT) ) cutODeleteElement(true);
    else if(Cmd.equals(PUM_COPY) ) {
      int SelectedIdx;

      // Copy needs a selected row; without one an error dialog is shown and the clipboard keeps
      // its old content.
      SelectedIdx=ObjValGrid.getIthSelected();
      if(SelectedIdx<0) {
        MsgDlg=new RMessageDialog(this,MessageClass.ERROR,
         CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect"));
        MsgDlg.show();
        return;
      }
      // All three cells are copied, whether or not the status column is enabled.
      ValueClipboard0=ObjValGrid.getCellValue(SelectedIdx,0);
      ValueClipboard1=ObjValGrid.getCellValue(SelectedIdx,1);
      ValueClipboard2=ObjValGrid.getCellValue(SelectedIdx,2);
    } // PUM_COPY
    else if(Cmd.equals(PUM_PASTE) ) {
      // Paste inserts at the selected index, before the selected row.
      CurrentIdx=ObjValGrid.getIthSelected();
      if(CurrentIdx<0) {
        // With no selection, paste is only allowed into an empty grid and then goes to row 0;
        // otherwise an error dialog is shown.
        if(ObjValGrid.getNRows()>0) {
          MsgDlg=new RMessageDialog(this,MessageClass.ERROR,
           CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect"));
          MsgDlg.show();
          return;
        } else CurrentIdx=0; // empty list: paste as first row
      }
      // Nothing copied or cut yet: nothing to paste
      if(ValueClipboard0==null) return;
      // The pasted row takes two or three cells to match the columns currently enabled, dropping
      // the stored status when only two are shown.
      if(ObjValGrid.isColumnEnabled(2)) {
        Row = new String[3];
        Row[0]=ValueClipboard0; Row[1]=ValueClipboard1; Row[2]=ValueClipboard2;
      } else {
        Row = new String[2];
        Row[0]=ValueClipboard0; Row[1]=ValueClipboard1;
      }
      ObjValGrid.insertRowAt(Row,CurrentIdx);
    } // PUM_PASTE
    else if(Cmd.equals(PUM_DELETE) ) cutODeleteElement(false);
    // Delete all after confirmation:
    else if(Cmd.equals(PUM_DELETE_ALL) ) {
      // Delete all asks first; answering no leaves the grid untouched.
      RYesNoDialog ConfirmDlg=new RYesNoDialog(this,
          CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamReallyDeleteAll"));
      ConfirmDlg.show();
      if(ConfirmDlg.isNo() ) return;
      // Empties the grid; the clipboard fields are kept.
      ObjValGrid.clear();
    } // PUM_DELETE_ALL
  } // actionPerformed


    /** Removes the selected grid row; on cut, the row is copied to the clipboard first. **/
  private void cutODeleteElement(boolean IsCut) {
    RMessageDialog MsgDlg;
    int SelectedIdx;

    // Cut and delete both need a selected row and otherwise show the same error dialog.
    SelectedIdx=ObjValGrid.getIthSelected();
    if(SelectedIdx<0) {
      MsgDlg=new RMessageDialog(this,MessageClass.ERROR,
       CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect"));
      MsgDlg.show();
      return;
    }
    // Only cut fills the clipboard; plain delete leaves it as it was.
    if(IsCut){
      ValueClipboard0=ObjValGrid.getCellValue(SelectedIdx,0);
      ValueClipboard1=ObjValGrid.getCellValue(SelectedIdx,1);
      ValueClipboard2=ObjValGrid.getCellValue(SelectedIdx,2);
    }
    // The row is removed after its cells were read.
    ObjValGrid.removeRowAt(SelectedIdx);
  } // cutODeleteElement()


    /** Shows up the message edit dialog in the given action.
        <p>@param MessageList the message list which is affected by the action
        <p>@param Action action to be performed with the message
        <p>@param ListItemNo item no of message list as basis for the action
    **/
    public void showFrame(CPTTMetaMessageList MessageList, int Action, int ListItemNo) {
        int RawMsgBuffer[];
        CPTTMetaMessage MetaMsg;

        // Store current action info:
        EditedMessageList=MessageList;
        // Kept for the later build, which passes it on to setMetaMessage unchanged.
        this.Action=Action;
        ItemNo=ListItemNo;

        // Preset current date and time:
        Calendar CurCalendar=Calendar.getInstance();
        // The date and time fields are reset to now on every show, so a new message starts from
        // the current time unless a loaded message overwrites them.
        YearTXF.setText(String.valueOf(CurCalendar.get(Calendar.YEAR)));
        MonthTXF.setText(String.valueOf(CurCalendar.get(Calendar.MONTH)+1));
        DayTXF.setText(String.valueOf(CurCalendar.get(Calendar.DATE)));
        HoursTXF.setText(String.valueOf(CurCalendar.get(Calendar.HOUR_OF_DAY)));
        MinutesTXF.setText(String.valueOf(CurCalendar.get(Calendar.MINUTE)));
        SecondsTXF.setText(String.valueOf(CurCalendar.get(Calendar.SECOND)));
        // Calendar gives milliseconds; multiplying by 10 gives tenths of a millisecond, e.g. 123
        // ms becomes 1230.
        TenthMSecsTXF.setText(String.valueOf(10*CurCalendar.get(Calendar.MILLISECOND)));

        // Set frame data from the given message when replacing or sending it:
        if( (Action==1) || (Action==4) ) {
          // Only replace (1) and send (4) load an existing message from item ListItemNo; other
          // actions keep the previous field contents apart from the reset date and time.
          MetaMsg=MessageList.elementAt(ListItemNo);
          RawMsgBuffer=MetaMsg.getRawbuffer();

          // Shutdown and abort carry no data, so only the ident is selected and the fields are
          // disabled through enableCompsDependMetaIdent.
          if((MetaMsg.MetaIdent==CPTTMetaMsgIdent.ShutdownLink) ||
             (MetaMsg.MetaIdent==CPTTMetaMsgIdent.AbortLink) ) {
              MetaIdentCHC.select(MetaMsg.MetaIdent.getGuiCleartext());
              enableCompsDependMetaIdent(MetaMsg.MetaIdent);
          } else if(MetaMsg.MetaIdent==CPTTMetaMsgIdent.Delay) {
              MetaIdentCHC.select(MetaMsg.MetaIdent.getGuiCleartext());
              enableCompsDependMetaIdent(MetaMsg.MetaIdent);
              // A delay message shows its MetaValue in the value field, which
              // enableCompsDependMetaIdent has just relabelled "Delay:".
              ValTXF.setText(String.valueOf(MetaMsg.MetaValue));
          } else if( (MetaMsg.MetaIdent==CPTTMetaMsgIdent.LlFrmTrans) || (MetaMsg.MetaIdent==CPTTMetaMsgIdent.LlFrmRtrTrans) ||
                     (MetaMsg.MetaIdent==CPTTMetaMsgIdent.AlMsgTrans) ) {
              // Transparent frames and messages are shown as a hex byte string.
              MetaIdentCHC.select(MetaMsg.MetaIdent.getGuiCleartext());
              // Priority and options are loaded before the enable step, which reads the choices'
              // current state.
              setPrioNOptions(MetaMsg);
              enableCompsDependMetaIdent(MetaMsg.MetaIdent);
              // Five characters reserved per byte, roughly "0x", two hex digits and a space.
              StringBuffer StrBuf=new StringBuffer(5*MetaMsg.getRawbufferLength());
              // Each raw buffer word becomes "0x" plus its TextFormat.intToHexstring text and a
              // space, e.g. words 16 and 255 give "0x" plus each hex text in turn.
              for(int I=0,J=MetaMsg.getRawbufferLength();I<J;I++) {
                 StrBuf.append("0x"); StrBuf.append(TextFormat.intToHexstring(RawMsgBuffer[I])); StrBuf.append(" ");
              }
              // The whole buffer goes into the one-line hex field; testNGetFrameContent parses it
              // back with TextFormat.valueOfNumberstring.
              ValStrTXF.setText(StrBuf.toString());
          } else if(MetaMsg.MetaIdent==CPTTMetaMsgIdent.AlMsgDescrText) {
              MetaIdentCHC.select(MetaMsg.MetaIdent.getGuiCleartext());
              setPrioNOptions(MetaMsg);
              enableCompsDependMetaIdent(MetaMsg.MetaIdent);
              // Decoding runs after the enable step, because setSDUABBRP57x writes into fields
              // whose labels and states that step has already set.
              try {
                 // Decodes the raw buffer into the function code, address and info element fields.
                 setSDUABBRP57x(MetaMsg);
              } catch(Exception e) {
                 // Short raw buffers are silently ignored
                 if(! (e instanceof java.lang.ArrayIndexOutOfBoundsException) )
                  e.printStackTrace();
              }
         } else if(MetaMsg.MetaIdent==CPTTMetaMsgIdent.UserString) {
             MetaIdentCHC.select(MetaMsg.MetaIdent.getGuiCleartext());
             enableCompsDependMetaIdent(MetaMsg.MetaIdent);
             // A user string is shown verbatim in the hex string field, relabelled "String:".
             ValStrTXF.setText(String.valueOf(MetaMsg.MetaString));
         }
        }
        // The frame is shown whether or not a message was loaded.
        super.show();
    } // showFrame()


    /**
     * Decides from the code's lowest bit: odd codes enable the choice unless their table entry has
     * FLD_DIA_ONLY, which forces "Dialog" and disables it; even codes disable it. Code 25
     * therefore forces Dialog, code 24 disables the choice, and an unparsed code of -1, odd in
     * two's complement, finds no table entry and leaves the choice enabled.
     */
    void enableMonoDialogCHC(int FCODE) {
      int RELEVANTFLDS;

        if( (FCODE&1)!=0) {
           // It's a command, Mono/Dialog field makes sense unless dialog is enforced:
           if( FCODE<0||FCODE>=EnablerData.length||(EnablerData[FCODE]==null) )
              RELEVANTFLDS=0;
           else
              RELEVANTFLDS=EnablerData[FCODE].WhichFields;
           // Codes outside the table or without an entry give mask 0 and never force dialog mode.
           if( (RELEVANTFLDS&FLD_DIA_ONLY)!=0) {
                  // Enforce dialog orientation:
                  MonoDialogCHC.select(OPTION_SEND_CONFIRM);
                  // The forced item is selected before disabling, so a hidden Monolog selection
                  // cannot reach setMetaMessagePrioNOptions.
                  AWTHelper.setCompEnabled(MonoDialogCHC,false);
              } else
                  AWTHelper.setCompEnabled(MonoDialogCHC,true);
        } else AWTHelper.setCompEnabled(MonoDialogCHC,false);
    } // enableMonoDialogCHC()


    // No-op: the RRTU field state is set by datadrivenEnabler()
    void enableRRTUTXF(boolean Enabled) {
    }
        

    /**
     * Fills the SDU fields from the raw buffer: word 0 is the header, and the later words are
     * decoded by a branch chosen from its low byte, the function code. Short buffers cause
     * ArrayIndexOutOfBoundsException, which showFrame ignores, so fields stay half filled.
     */
    private void setSDUABBRP57x(CPTTMetaMessage MetaMsg) {
      int RawMsgLGT=MetaMsg.getRawbufferLength();
      int[] Raw=MetaMsg.getRawbuffer();
      int NDS=0;
      // Header word: bits 0 to 7 are the function code, bits 8 to 15 PRTU and bits 16 to 23 RRTU;
      // e.g. 0x030519 gives code 25, PRTU 5 and RRTU 3.
      int VG=Raw[NDS++];

      // Writing the code first makes enableInformationElement below read it from FCodeTXF.
      FCodeTXF.setText(String.valueOf(VG&0xff) );
      enableMonoDialogCHC(VG&0xff);
      // Only bits 16 to 23 are shown as RRTU; higher bits are dropped by the 0xff mask.
      RRTUTXF.setText(String.valueOf((VG>>16)&0xff) );
      PRTUTXF.setText(String.valueOf((VG>>8)&0xff) );

      // Enables the fields and sets the labels for the code just written, before the info element
      // values are filled in.
      enableInformationElement();
      /* Set gui fields from raw data. */
      if( ( (VG&0xff)==CPUECV3ABBRP57xAL.buildCommand(1) ) ||
          ( (VG&0xff)==CPUECV3ABBRP57xAL.buildCommand(11)) ) {
         // Object number as one byte, then a 16 bit value read MSB first starting at the next
         // word.
         CPTTEditMessageSupport.set1_UInt8(Raw,NDS++,BlockObjNoTXF);
         CPTTEditMessageSupport.set2_UInt16MSB_x(Raw,NDS,ValTXF);
      } else if( ( (VG&0xff)==CPUECV3ABBRP57xAL.buildCommand(3) ) ||
                 ( (VG&0xff)==CPUECV3ABBRP57xAL.buildCommand(5) ) ||
                 ( (VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(10) ) ) { 
         // Object no. in 11 bits over two bytes:
         int BlockNo=(Raw[NDS]&0xf)<<7 | (Raw[NDS+1]>>1)&0x7f;
         // The 11 bit number is the low nibble of the first byte shifted left by 7, joined with
         // bits 1 to 7 of the second; bytes 0x03 and 0x55 give 3*128+42=426.
         BlockObjNoTXF.setText(String.valueOf( BlockNo));
      } else if((VG&0xff)==CPUECV3ABBRP57xAL.buildCommand(9)) {
         /* Type in the high nibble of the first byte, state in bit 0 of the second. */
         int BlockNo=(Raw[NDS]&0xf)<<7 | (Raw[NDS+1]>>1)&0x7f;
         // Same two bytes as the other object number codes, but the high nibble of the first byte
         // holds the type: 0x23 and 0x55 give type 2, object 426 and state ON.
         int DType=(Raw[NDS]>>4)&0xf;

         BlockObjNoTXF.setText(String.valueOf(BlockNo));
         ValTXF.setText(       String.valueOf(DType) );
         // Bit 0 of the second byte is the state flag shown in Val1CHC.
         if(  (Raw[NDS+1]&1 )!=0) Val1CHC.select("ON");
         else                      Val1CHC.select("off");
      } else if((VG&0xff)==CPUECV3ABBRP57xAL.buildCommand(12)) {
         /* Date and time */
         set6_DateNTime(Raw,NDS);
      } else if((VG&0xff)==CPUECV3ABBRP57xAL.buildCommand(13)) {
         // Same 11 bit object number as above, with bit 0 of the second byte as the ON/off state.
         int BlockNo=(Raw[NDS]&0xf)<<7 | (Raw[NDS+1]>>1)&0x7f;
         BlockObjNoTXF.setText(String.valueOf( BlockNo));
         if(  (Raw[NDS+1]&1 )!=0) Val1CHC.select("ON");
         else                      Val1CHC.select("off");
      } else if( ( (VG&0xff)==CPUECV3ABBRP57xAL.buildCommand(14)) || ((VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(14)) ||
                 ( (VG&0xff)==CPUECV3ABBRP57xAL.buildCommand(2) ) || ((VG&0xff)==CPUECV3ABBRP57xAL.buildCommand(6))  ){
         // First info byte is a number, and every byte after it up to the buffer end is shown as a
         // hex byte string.
         CPTTEditMessageSupport.set1_UInt8(Raw,NDS++,BlockObjNoTXF);
         // Five characters reserved per word of the whole buffer, more than the remaining bytes
         // need.
         StringBuffer StrBuf=new StringBuffer(5*RawMsgLGT);
         for(int I=NDS;I<RawMsgLGT;I++) {
           StrBuf.append("0x"); StrBuf.append(TextFormat.intToHexstring(Raw[I])); StrBuf.append(" ");
         }
         ValStrTXF.setText(StrBuf.toString());
      } else if((VG&0xff)==CPUECV3ABBRP57xAL.buildCommand(15) ||
                (VG&0xff)==CPUECV3ABBRP57xAL.buildCommand(0) ||
                (VG&0xff)==CPUECV3ABBRP57xAL.buildCommand(7) ||
                (VG&0xff)==CPUECV3ABBRP57xAL.buildCommand(8) ) {
         // No information elements beside the header
      } else if((VG&0xff)==CPUECV3ABBRP57xAL.buildCommand(4)) {
         // Set first valTXF dType:
         ValTXF.setText(String.valueOf( Raw[NDS++]&7));
         // The type is the low three bits of the first info byte, the block number the full second
         // byte.
         CPTTEditMessageSupport.set1_UInt8(Raw,NDS++,BlockObjNoTXF);
      } else if( ((VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(0)) || ((VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(1)) ||
                 (VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(12)||(VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(3)  ||
                 (VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(2) ||(VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(4)  ) {
         // No information elements beside the header
      } else if((VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(5)) {  // RTU status
         // Only the low three bits of the first info byte form the RTU ident number.
         int RtuIdentNo=Raw[NDS++]&7;
         BlockObjNoTXF.setText(String.valueOf(RtuIdentNo));
         // The 16 bit RTU state, MSB first, goes into the hex string field, which is labelled "RTU
         // State:" for this code.
         CPTTEditMessageSupport.set2_UInt16MSB_x(Raw,NDS,ValStrTXF);
      } else if((VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(7)) {
         /* Event no. and then 6 bytes of info data: */
         CPTTEditMessageSupport.set1_UInt8(Raw,NDS++,BlockObjNoTXF);
         // The info text always lists exactly six bytes, matching the six values that
         // catSDUABBRP57xStandard requires when building.
         StringBuffer StrBuf=new StringBuffer(30);
         int J=0;            
         // Takes at most six bytes, stopping early at the buffer end.
         for(;NDS<RawMsgLGT&&J<6;NDS++,J++) {
           StrBuf.append("0x"); StrBuf.append(TextFormat.intToHexstring(Raw[NDS])); StrBuf.append(" ");
         }
         // A shorter buffer is padded with zero bytes up to six.
         for(;J<6;J++) {
           StrBuf.append("0x"); StrBuf.append(TextFormat.intToHexstring(0)); StrBuf.append(" ");
         }
         ValStrTXF.setText(StrBuf.toString());
      } else if((VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(20) || ((VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(21)) ||
                (VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(64)|| ((VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(65)) ) {
         // Groups of block no., value count (high nibble) and packed 12 bit values:
         ObjValGrid.clear();
         // Column 0 accepts blanks, because a blank block no. marks a row that continues the group
         // above it.
         ObjValGrid.setColumnValueTester(0,CPTTEditMessageSupport.CellUnsignedByteValueNBlankTester);
         ObjValGrid.setColumnValueTester(1,CPTTEditMessageSupport.CellSigned12BitValueTester);
         // A group needs at least three bytes: block no., count/high nibble and the low byte of
         // the first value.
         while(NDS+3<=RawMsgLGT) {
            int BlockNo=Raw[NDS++];
            // The value count is the high nibble of the byte after the block no.; that byte's low
            // nibble is already the top of the first value.
            int NValues=(Raw[NDS]>>4)&0xf;
            int J;
            for(J=0;J<NValues;J++) {
               int YValue;
               // Even-indexed values take the low nibble of the current byte and the whole next
               // byte (two bytes consumed); odd-indexed values take a whole byte and the high
               // nibble of the next one, consuming one byte so the next even value starts in that
               // byte's low nibble. Block 5 with values 1, 2, 3 reads bytes 0x05 0x30 0x01 0x00
               // 0x20 0x03.
               if(J%2==0) YValue=((Raw[NDS++]&0xf)<<8)|Raw[NDS++];
               else       YValue=(Raw[NDS++]<<4)|((Raw[NDS]>>4)&0xf);
               String[] Row=new String[2];
               // Only the first row of a group shows the block no.:
               if(J==0) Row[0]=String.valueOf(BlockNo);
               else     Row[0]="";
               // 12 bit two's complement: 0xFFF=4095 becomes -1, and 2048 becomes -2048.
               if(YValue>2047) YValue-=4096;
               Row[1]=String.valueOf(YValue);
               // Each value becomes its own grid row, with the block no. only on the first row of
               // its group.
               ObjValGrid.addRow(Row);
               // Values of a group belong to consecutive block numbers starting at the group's
               // block no.
               BlockNo++;
            }
            // After an even count the last odd-indexed value leaves a half-used byte that is
            // skipped; a count of 0 skips the count byte itself.
            if(J%2==0) NDS++;
         } // while
      } else if((VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(22) || ((VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(23)) ||
                (VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(66)|| ((VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(67)) ) {
         // Three-column layout: block no., status and value are read per row.
         ObjValGrid.clear();
         ObjValGrid.setColumnValueTester(0,CPTTEditMessageSupport.CellUnsignedByteValueTester);
         ObjValGrid.setColumnValueTester(1,CPTTEditMessageSupport.CellSigned12BitValueTester);
         ObjValGrid.setColumnValueTester(2,CPTTEditMessageSupport.CellUnsignedByteValueTester);
         // Each entry is four bytes: block no., status, then a 12 bit value in two bytes.
         while(NDS+4<=RawMsgLGT) {
            String[] Row=new String[3];
            Row[0]=String.valueOf(Raw[NDS++]);
            int yStatus=Raw[NDS++];
            // The high nibble of the first value byte is ignored; 0x0F 0xFF gives 4095 and then
            // -1.
            int yValue=((Raw[NDS++]&0xf)<<8)|Raw[NDS++];
            // Same 12 bit sign extension as for the packed groups.
            if(yValue>2047) yValue-=4096;
            Row[1]=String.valueOf(yValue);
            Row[2]=String.valueOf(yStatus);
            ObjValGrid.addRow(Row);
         } // while
      } else if((VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(24) || ((VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(25)) ||
                (VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(68)|| ((VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(69))
      ) {
         ObjValGrid.clear();
         ObjValGrid.setColumnValueTester(0,CPTTEditMessageSupport.CellUnsignedByteValueTester);
         ObjValGrid.setColumnValueTester(1,CPTTEditMessageSupport.CellUnsigned16BitValueTester);
         // Each entry is three bytes: block no. and a 16 bit value, MSB first.
         while(NDS+3<=RawMsgLGT) {
            // 8+16bit
            String[] Row=new String[2];
            Row[0]=String.valueOf(Raw[NDS++]);
            // Bytes 0x12 and 0x34 give 0x1234, shown below as "0x" plus four hex digits.
            int YValue= (Raw[NDS+0]<<8) | Raw[NDS+1];
            NDS+=2;
            Row[1]="0x"+TextFormat.intToHexstring4(YValue);
            ObjValGrid.addRow(Row);
         } }
      else if((VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(26) || ((VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(27)) ||
              (VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(70)|| ((VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(71))   ) {
     ObjValGrid.clear();
     ObjValGrid.setColumnValueTester(0,CPTTEditMessageSupport.CellUnsignedByteValueTester);
     ObjValGrid.setColumnValueTester(1,CPTTEditMessageSupport.CellUnsigned16BitValueTester);
     ObjValGrid.setColumnValueTester(2,CPTTEditMessageSupport.CellUnsigned16BitValueTester);
     // Each entry is five bytes: block no., 16 bit status and 16 bit value, both MSB first.
     while(NDS+5<=RawMsgLGT) {
        String[] Row=new String[3];
        int YValue,YStatus;

        Row[0]=String.valueOf(Raw[NDS++]);
        // Raw order is 16bit status, then 16bit value; display order is value, status.
        YStatus= (Raw[NDS++]<<8 ) | Raw[NDS++];
        // Read after the status, matching the order in which catSDUABBRP57xStandard writes them.
        YValue=  (Raw[NDS++]<<8 ) | Raw[NDS++];
        // Value and status are shown as "0x" plus four hex digits, which the unsigned 16 bit
        // column testers then check.
        Row[1]="0x"+TextFormat.intToHexstring4(YValue);
        Row[2]="0x"+TextFormat.intToHexstring4(YStatus);
        ObjValGrid.addRow(Row);
     } }
      else if((VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(28) || ((VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(29)) ||
              (VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(72)|| ((VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(73)) ) {
         // Block no., status byte and 16 bit value; the status is shown masked with 0x17, the same
         // mask the build applies.
         CPTTEditMessageSupport.set1_UInt8(Raw,NDS++,BlockObjNoTXF);
         ValTXF.setText(String.valueOf(Raw[NDS++]&0x17));
         CPTTEditMessageSupport.set2_UInt16MSB_x(Raw,NDS,ValStrTXF);
      } else if((VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(37) || ((VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(38)) ||
                (VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(76)|| ((VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(77)) )
      {
         // Same first two bytes as the 16 bit layout above, followed by a 32 bit value MSB first.
         CPTTEditMessageSupport.set1_UInt8(Raw,NDS++,BlockObjNoTXF);
         ValTXF.setText(String.valueOf(Raw[NDS++]&0x17));
         CPTTEditMessageSupport.set4_UInt32MSB_x(Raw,NDS,ValStrTXF);
      } else if((VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(30) || ((VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(31)) ||
                (VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(74)|| ((VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(75)) )
      {
         CPTTEditMessageSupport.set1_UInt8(Raw,NDS++,BlockObjNoTXF);
         // Status as one byte, then a signed 32 bit value that takes the next four words.
         CPTTEditMessageSupport.set1_UInt8_x(Raw,NDS++,ValTXF);
         CPTTEditMessageSupport.set4_Int32MSB(Raw,NDS,ValStrTXF);
         // The 32 bit helper reads at NDS without moving it, so the index is advanced past its
         // four bytes here.
         NDS+=4;
         // Two trailing bytes hold day, hours and minutes.
         set2_DayNTime(Raw,NDS);
      } else if((VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(39) || ((VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(40)) ||
                (VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(78)|| ((VG&0xff)==CPUECV3ABBRP57xAL.buildResponse(79))
                 )
      {
         CPTTEditMessageSupport.set1_UInt8(Raw,NDS++,BlockObjNoTXF);
         CPTTEditMessageSupport.set1_UInt8_x(Raw,NDS++,ValTXF);
         CPTTEditMessageSupport.set4_Int32MSB(Raw,NDS,ValStrTXF);
         NDS+=4;
         // Three trailing bytes hold day and seconds of day.
         set3_ABBDayNTime(Raw,NDS);
      }
   } // setSDUABBRP57x(MetaMsg)


    /**
     * Decodes six bytes: a 16 bit day count, 1-based from 1980-01-01, and a 32 bit time of day in
     * tenths of a millisecond, both MSB first, into the seven date and time fields.
     */
    private void set6_DateNTime(int[] Raw,int NDS) {
      int TenthMSecs=0,i=0;
      // Day count, high byte first; bytes 0x00 0x02 give day 2, which is 1980-01-02.
      int DaysFrom80=(Raw[NDS+i++]<<8)+Raw[NDS+i++];
      // Time of day from four bytes, highest first; bytes are added, so each must be 0 to 255.
      TenthMSecs=(Raw[NDS+i++]<<24)+(Raw[NDS+i++]<<16)+(Raw[NDS+i++]<<8)+Raw[NDS+i];

      // Calendar for the given day (days count from 1/1/1980 on):
      Calendar CurCalendar=Calendar.getInstance(TimeZone.getTimeZone("UTC"));
      // Day 1 maps to 1 + 3652 - 1 = 3652 days after 1970-01-01, which is 1980-01-01; reading the
      // calendar in UTC keeps the local time zone from moving the date.
      CurCalendar.setTime(new Date((long)(DaysFrom80+DAYS_FROM_70_TO_80-1)*24*60*60*1000L));
      YearTXF.setText(String.valueOf(CurCalendar.get(Calendar.YEAR)));
      MonthTXF.setText(String.valueOf(CurCalendar.get(Calendar.MONTH)+1));
      DayTXF.setText(String.valueOf(CurCalendar.get(Calendar.DATE)));
      // Time of day in 1/10 ms:
      HoursTXF.setText(String.valueOf(TenthMSecs/(60*60*10000)));
      // Remainder after whole hours; 345961200 tenths give hour 9, then 21961200 left gives minute
      // 36, then 361200 left gives second 36 and 1200 tenths.
      TenthMSecs%=60*60*10000;
      MinutesTXF.setText(String.valueOf(TenthMSecs/(60*10000)));
      TenthMSecs%=60*10000;
      SecondsTXF.setText(String.valueOf(TenthMSecs/10000));
      TenthMSecs%=10000;
      TenthMSecsTXF.setText(String.valueOf(TenthMSecs));
    } // set6_DateNTime()


    /**
     * Decodes three bytes: bits 1 to 5 of the first byte are the day, and bit 0 with the next two
     * bytes forms the 17 bit seconds of the day.
     */
    private void set3_ABBDayNTime(int[] Raw,int NDS) {
      // The day takes five bits; 0x22 gives day 17.
      DayTXF.setText(String.valueOf((Raw[NDS]>>1)&0x1f));
      // Seconds up to 86399 need 17 bits: 23:00:00 is 82800=0x14370, so bit 0 of the first byte is
      // 1 and the next bytes are 0x43 and 0x70.
      int DayTimeSecs=((Raw[NDS]&1)<<16) | (Raw[NDS+1]<<8) | Raw[NDS+2];
      // 49530 seconds give hour 13, then 2730 left gives minute 45 and second 30.
      HoursTXF.setText(String.valueOf(DayTimeSecs/(60*60)));
      DayTimeSecs%=60*60;
      MinutesTXF.setText(String.valueOf(DayTimeSecs/60));
      DayTimeSecs%=60;
      SecondsTXF.setText(String.valueOf(DayTimeSecs));
    } // set3_ABBDayNTime()


    /**
     * Decodes two bytes into day, hours and minutes; seconds and the sub-second field are left
     * unchanged.
     */
    private void set2_DayNTime(int[] Raw,int NDS) {
      // Day in the top five bits: 0x8B gives 17.
      DayTXF.setText(String.valueOf((Raw[NDS]>>3)&0x1f));
      /* Byte 0: DDDDDHHH, byte 1: HHMMMMMM */
      HoursTXF.setText(String.valueOf(((Raw[NDS]<<2)&(4+8+16)) | ((Raw[NDS+1]>>6)&3) ));
      // Minutes in the low six bits of the second byte: 0x6D gives 45, and with 0x8B the hours
      // come to 12|1=13.
      MinutesTXF.setText(String.valueOf(Raw[NDS+1]&0x3f));
    } // set2_DayNTime()


    /**
     * Maps stored priority and option bits back onto the three choices, the reverse of
     * setMetaMessagePrioNOptions.
     */
    private void setPrioNOptions(CPTTMetaMessage MetaMsg) {
      // Only priority 0 shows "1"; any other value shows "2".
      if(MetaMsg.Priority==0) PriorityCHC.select("1"); 
      else PriorityCHC.select("2");
      // Bit 1 means no reply expected, shown as Monolog.
      if((MetaMsg.Options&1)!=0) 
        MonoDialogCHC.select(OPTION_SEND_NO_REPLY);
      else  MonoDialogCHC.select(OPTION_SEND_CONFIRM);
      // Bit 2 means apply the current time.
      if( (MetaMsg.Options&2)!=0) 
        ApplyTimeCHC.select(APPLY_CUR_TIME);
      else ApplyTimeCHC.select(EDIT_TIME);
    } // setPrioNOptions(MetaMsg)


    /** Enables the message fields which can be edited for the given meta-ident.
        <p>@param CategoryIdx the selected meta message ident.
    **/
  void enableCompsDependMetaIdent(CPTTMetaMsgIdent CategoryIdx) {
      // Transparent frame and message idents get a single hex byte string plus priority and
      // options.
      if( (CategoryIdx==CPTTMetaMsgIdent.LlFrmTrans) ||
          (CategoryIdx==CPTTMetaMsgIdent.LlFrmRtrTrans) ||
          (CategoryIdx==CPTTMetaMsgIdent.AlMsgTrans) ) {
          // Only priority, options and hex string editable
          setEnabledSDUCleartext(false);
          // 0x800000 and 0x400000 switch on the priority and mono/dialog choices in
          // datadrivenEnabler; they lie above every FLD_ bit, so they never clash with a field
          // bit.
          datadrivenEnabler(0x800000|0x400000|FLD_VALSTRTXF,null,null,"Hexstring:");
      } else if(CategoryIdx==CPTTMetaMsgIdent.AlMsgDescrText) {
           // Fields depend on the function code
           setEnabledSDUCleartext(true);
           // For decoded SDUs the field set comes from the function code currently in FCodeTXF.
           enableInformationElement(); 
      } else if( (CategoryIdx==CPTTMetaMsgIdent.ShutdownLink) ||
                 (CategoryIdx==CPTTMetaMsgIdent.AbortLink) ) {
        setEnabledSDUCleartext(false);
        // Mask 0 disables every data field, the choices and the grid.
        datadrivenEnabler(0,null,null,null);
      } else if(CategoryIdx==CPTTMetaMsgIdent.Delay) {
        setEnabledSDUCleartext(false);
        // only value field enabled, used as delay
        datadrivenEnabler(FLD_VALTXF,null,"Delay:",null);
      } else if(CategoryIdx==CPTTMetaMsgIdent.UserString) {
          // The hex string field is reused for the free text.
          setEnabledSDUCleartext(false);
           // No SDU fields and no priority: only the relabelled text field stays enabled.
           datadrivenEnabler(FLD_VALSTRTXF,null,null,"String:");
      } // if UserStr
   } // enableCompsDependMetaIdent


    /** Enables or disables the cleartext SDU fields (function code, addresses, block no. and value).
        <p>@param IsEnabled true to enable the fields.
    **/
  public void setEnabledSDUCleartext(boolean IsEnabled) {
    // Held as foreground colours: black when enabled, the window background when disabled, so
    // disabled text fades into the background.
    Color TextFieldBackground;
    Color LabelForeground;

    if(IsEnabled) {
      TextFieldBackground=Color.black;
      LabelForeground=Color.black;
    } else {
      // Same greyed-out pair of colours as the profile listener uses.
      TextFieldBackground=RWmInfo.getWindowBackground(getBackground());
      LabelForeground=Color.white;
    }
    // Covers the code, PRTU, block and value fields; the hex string, Val1 and date fields are left
    // to datadrivenEnabler.
    FCodeLBL.setForeground(LabelForeground);
    // Disabling FCodeTXF also makes its text listener ignore changes until an SDU ident is
    // selected again.
    FCodeTXF.setEnabled(IsEnabled);
    FCodeTXF.setForeground(TextFieldBackground);
    FCodeCHC.setEnabled(IsEnabled);
    FCodeCHC.setForeground(LabelForeground);
    PRTULBL.setForeground(LabelForeground);
    PRTUTXF.setEnabled(IsEnabled);
    PRTUTXF.setForeground(TextFieldBackground);
    // Passes the flag on, though this method currently changes nothing.
    enableRRTUTXF(IsEnabled);
    BlockObjNoLBL.setForeground(LabelForeground);
    BlockObjNoTXF.setEnabled(IsEnabled);
    BlockObjNoTXF.setForeground(TextFieldBackground);
    ValLBL.setForeground(LabelForeground);
    ValTXF.setEnabled(IsEnabled);
    ValTXF.setForeground(TextFieldBackground);
    }


    /** Enables the info element fields and sets their labels and grid value testers
        according to the function code entered.
    **/
  public void enableInformationElement() {
      // Reads the code in FCodeTXF, looks up its field mask and labels in EnablerData, and sets
      // the grid column testers for grid-based codes.
      int FCODE,RELEVANTFLDS;
      // Defaults used for codes without a table entry: only the third label is set, to
      // "Hexstring:".
      String InfoEl1Labe=null,InfoEl2Labe=null,InfoEl3Labe="Hexstring:";

      // Unparseable text gives -1 and takes the unknown-code path below.
      try {
        FCODE=(int)TextFormat.valueOfNumber(FCodeTXF.getText().trim());
      } catch (Exception e) { FCODE=-1;
      }

      // Get bitmask of relevant info elements for this telegram:
      if( (FCODE<0) || (FCODE>=EnablerData.length) || (EnablerData[FCODE]==null) ) {
         // Unknown code: only the hex string is enabled, so any raw payload can still be entered;
         // catSDUABBRP57x appends it as raw bytes.
         RELEVANTFLDS=FLD_VALSTRTXF;
      } else {
         // Known code: its field mask and up to three label texts, where null keeps a label's
         // current text.
         RELEVANTFLDS=EnablerData[FCODE].WhichFields;
         InfoEl1Labe=EnablerData[FCODE].InfoElem1Descr;
         InfoEl2Labe=EnablerData[FCODE].InfoElem2Descr;
         InfoEl3Labe=EnablerData[FCODE].InfoElem3Descr;
         // For FLD_TIMCHC codes with "Apply current Date&Time" selected, all date and time bits
         // are cleared while the choice bit stays set; code 25 then shows the enabled choice and
         // greyed-out date fields.
         if( (RELEVANTFLDS&FLD_TIMCHC)!=0) {
            // Date & time fields not editable when current time is applied
            if( ((String)ApplyTimeCHC.
                 getSelectedObjects()[0]).equals(APPLY_CUR_TIME) )
                RELEVANTFLDS&=~(FLD_DATETIME);
         }
      } // else
      // Priority and mono/dialog choice always enabled:
      RELEVANTFLDS|=(0x800000|0x400000);
      // Enables the fields from the final mask and sets the labels.
      datadrivenEnabler(RELEVANTFLDS,InfoEl1Labe,InfoEl2Labe,InfoEl3Labe);
      // Must run after datadrivenEnabler, which has just enabled the choice through 0x400000; this
      // call then disables it for even codes or forces Dialog for FLD_DIA_ONLY codes.
      enableMonoDialogCHC(FCODE);
            
      // Grid value testers:
      if( (FCODE==CPUECV3ABBRP57xAL.buildResponse(20)) ||
           (FCODE==CPUECV3ABBRP57xAL.buildResponse(21)) ||
           (FCODE==CPUECV3ABBRP57xAL.buildResponse(64)) ||
           (FCODE==CPUECV3ABBRP57xAL.buildResponse(65)) ) {
         // Testers for these groups match the value ranges that setSDUABBRP57x installs when
         // decoding the same codes, so edits are checked the same way for new and loaded messages.
         ObjValGrid.setColumnValueTester(0,CPTTEditMessageSupport.CellUnsignedByteValueNBlankTester);
         ObjValGrid.setColumnValueTester(1,CPTTEditMessageSupport.CellSigned12BitValueTester);
      } else if( (FCODE==CPUECV3ABBRP57xAL.buildResponse(22)) ||
                 (FCODE==CPUECV3ABBRP57xAL.buildResponse(23)) ||
                 (FCODE==CPUECV3ABBRP57xAL.buildResponse(66)) ||
                 (FCODE==CPUECV3ABBRP57xAL.buildResponse(67)) ) {
           // Block no. and status as unsigned bytes, value as signed 12 bit, as in the four-byte
           // layout.
           ObjValGrid.setColumnValueTester(0,CPTTEditMessageSupport.CellUnsignedByteValueTester);
           ObjValGrid.setColumnValueTester(1,CPTTEditMessageSupport.CellSigned12BitValueTester);
           ObjValGrid.setColumnValueTester(2,CPTTEditMessageSupport.CellUnsignedByteValueTester);
      } else if( (FCODE==CPUECV3ABBRP57xAL.buildResponse(24)) ||
                 (FCODE==CPUECV3ABBRP57xAL.buildResponse(25)) ||
                 (FCODE==CPUECV3ABBRP57xAL.buildResponse(68)) ||
                 (FCODE==CPUECV3ABBRP57xAL.buildResponse(69)) ) {
           // Block no. as unsigned byte and value as unsigned 16 bit.
           ObjValGrid.setColumnValueTester(0,CPTTEditMessageSupport.CellUnsignedByteValueTester);
           ObjValGrid.setColumnValueTester(1,CPTTEditMessageSupport.CellUnsigned16BitValueTester);
      } else if( (FCODE==CPUECV3ABBRP57xAL.buildResponse(26)) ||
                 (FCODE==CPUECV3ABBRP57xAL.buildResponse(27)) ||
                 (FCODE==CPUECV3ABBRP57xAL.buildResponse(70)) ||
                 (FCODE==CPUECV3ABBRP57xAL.buildResponse(71)) ) {
           // Both 16 bit columns use the unsigned 16 bit tester.
           ObjValGrid.setColumnValueTester(0,CPTTEditMessageSupport.CellUnsignedByteValueTester);
           ObjValGrid.setColumnValueTester(1,CPTTEditMessageSupport.CellUnsigned16BitValueTester);
           ObjValGrid.setColumnValueTester(2,CPTTEditMessageSupport.CellUnsigned16BitValueTester);
      }

    } // enableInformationElement


    /** Enables the fields given by the bitmask and sets the optional info element labels. **/
    private void datadrivenEnabler(int Whichflds,String InfoEl1Labe, String InfoEl2Labe, String InfoEl3Labe) {
        // Priority and mono/dialog choice:
        AWTHelper.setCompEnabled(PriorityLBL,(Whichflds&0x800000)!=0);
        // Bit 0x800000 enables the priority label and choice.
        AWTHelper.setCompEnabled(PriorityCHC,(Whichflds&0x800000)!=0);
           // Bit 0x400000 enables the mono/dialog choice; enableInformationElement may change it
           // again right after.
           AWTHelper.setCompEnabled(MonoDialogCHC,(Whichflds&0x400000)!=0);
        // Every component is set from its bit on each call, so a field enabled for one code is
        // disabled again when the next code lacks that bit.
        AWTHelper.setCompEnabled(RRTULBL,(Whichflds&FLD_RRTU)!=0);
        AWTHelper.setCompEnabled(RRTUTXF,(Whichflds&FLD_RRTU)!=0);
        AWTHelper.setCompEnabled(PRTULBL,(Whichflds&FLD_PRTU)!=0);
        AWTHelper.setCompEnabled(PRTUTXF,(Whichflds&FLD_PRTU)!=0);
        AWTHelper.setCompEnabled(BlockObjNoLBL,(Whichflds&FLD_BLKOBJNO)!=0);
        AWTHelper.setCompEnabled(BlockObjNoTXF,(Whichflds&FLD_BLKOBJNO)!=0);
            // Enable field "Val":
        AWTHelper.setCompEnabled(ValLBL,(Whichflds&FLD_VALTXF)!=0);
        AWTHelper.setCompEnabled(ValTXF,(Whichflds&FLD_VALTXF)!=0);
            // Enable field "ValStr":
        AWTHelper.setCompEnabled(ValStrLBL,(Whichflds&FLD_VALSTRTXF)!=0);
        AWTHelper.setCompEnabled(ValStrTXF,(Whichflds&FLD_VALSTRTXF)!=0);
            // Enable field "Val1":
        AWTHelper.setCompEnabled(Val1LBL,(Whichflds&FLD_VAL1CHC)!=0);
        AWTHelper.setCompEnabled(Val1CHC,(Whichflds&FLD_VAL1CHC)!=0);

        // Set optional info element labels:
        if(InfoEl1Labe!=null) BlockObjNoLBL.setText(InfoEl1Labe);
        // A null label text leaves the label as it was, so labels can keep a text set for an
        // earlier code.
        if(InfoEl2Labe!=null) ValLBL.setText(InfoEl2Labe);
        if(InfoEl3Labe!=null) ValStrLBL.setText(InfoEl3Labe);

        // Date and time rows:
        AWTHelper.setCompEnabled(DateLBL,(Whichflds&FLD_TIMCHC)!=0 ||
          (Whichflds&FLD_YEAR_MONTH)!=0 || (Whichflds&FLD_DAY)!=0 || (Whichflds&FLD_HOUR)!=0 ||
          (Whichflds&FLD_MIN)!=0 || (Whichflds&FLD_SEC)!=0 || (Whichflds&FLD_MSEC)!=0);
        // The date label stays enabled while any date or time bit or the apply-time bit is set.
        AWTHelper.setCompEnabled(ApplyTimeCHC,(Whichflds&FLD_TIMCHC)!=0);
        // Year and month share one bit; FLD_PCMTIME and FLD_PCTTIME leave them disabled.
        AWTHelper.setCompEnabled(YearTXF,(Whichflds&FLD_YEAR_MONTH)!=0);
        AWTHelper.setCompEnabled(MonthTXF,(Whichflds&FLD_YEAR_MONTH)!=0);
        AWTHelper.setCompEnabled(DayTXF,(Whichflds&FLD_DAY)!=0);
        AWTHelper.setCompEnabled(HoursTXF,(Whichflds&FLD_HOUR)!=0);
        AWTHelper.setCompEnabled(MinutesTXF,(Whichflds&FLD_MIN)!=0);
        AWTHelper.setCompEnabled(SecondsTXF,(Whichflds&FLD_SEC)!=0);
        AWTHelper.setCompEnabled(TenthMSecsTXF,(Whichflds&FLD_MSEC)!=0);

        // The grid is enabled for either table bit.
        ObjValGrid.setEnabled((Whichflds&(FLD_TABLE2|FLD_TABLE3))!=0);
        // The status column exists only for FLD_TABLE3 codes; actionPerformed reads this state to
        // choose two- or three-cell rows.
        ObjValGrid.setColumnEnabled(2,(Whichflds&FLD_TABLE3)!=0);

    } // datadrivenEnabler


    /** Builds the message from the frame content and performs the given action with it.
        If number formats are wrong, an error dialog is shown.
         <p>@param Action action to be performed with the message
         <p>@return true if the message was built and the action performed, false else.
    **/
  boolean testNGetFrameContent(int Action) {
      // Builds a message for the selected ident and hands it to setMetaMessage with the given
      // action; returns false after an error dialog, or when the ident matches none of the
      // branches.
      CPTTMetaMsgIdent Ident=
       CPTTMetaMsgIdent.get((String)MetaIdentCHC.getSelectedObjects()[0]);
      CPTTMetaMessage MetaMsg;

      // Link control messages carry nothing but their ident, so this branch never fails.
      if( (Ident==CPTTMetaMsgIdent.ShutdownLink) || (Ident==CPTTMetaMsgIdent.AbortLink) ) {
           MetaMsg=new CPTTMetaMessage(Ident);
           setMetaMessage(EditedMessageList,Action,ItemNo,MetaMsg);
           return true;
      }

      if(Ident==CPTTMetaMsgIdent.Delay) {
         try {
           MetaMsg=new CPTTMetaMessage();
           // Integer.valueOf accepts only a plain decimal int without surrounding spaces, unlike
           // the TextFormat parsing used elsewhere, so " 500" or "0x10" show the malformed number
           // error.
           MetaMsg.setMeta(Ident,Integer.valueOf(ValTXF.getText()).intValue() );
           setMetaMessage(EditedMessageList,Action,ItemNo,MetaMsg);
           return true;
         } catch (Exception GetContExc ) {
           // On failure nothing is stored and the frame stays open.
           RMessageDialog InfoDlg = new RMessageDialog(this,MessageClass.ERROR,
                CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber"));
           InfoDlg.show();
           return false;
         }
       } // Ident==DELAY 

      if(Ident==CPTTMetaMsgIdent.UserString) {
            MetaMsg=new CPTTMetaMessage();
            // The text is stored exactly as typed, including spaces.
            MetaMsg.setMeta(Ident,ValStrTXF.getText());
            setMetaMessage(EditedMessageList,Action,ItemNo,MetaMsg);
            return true;
      }

      // Transparent frames and messages are built from the hex string alone, with no header
      // fields.
      if ((Ident==CPTTMetaMsgIdent.LlFrmTrans)||
          (Ident==CPTTMetaMsgIdent.LlFrmRtrTrans)||
          (Ident==CPTTMetaMsgIdent.AlMsgTrans))
        {
            try {
              MetaMsg=new CPTTMetaMessage(Ident);
              // false: the apply-time bit is never set for these idents, only priority and the
              // Monolog bit.
              setMetaMessagePrioNOptions(MetaMsg,false);
                // get arg strings and append as inserted values to message:
              long[] ValueVector=TextFormat.valueOfNumberstring(ValStrTXF.getText());
              // Each parsed number is appended as one element of the message; a parse error in any
              // element aborts the whole build.
              for(int I=0;I<ValueVector.length;I++)
                MetaMsg.cat((int)ValueVector[I]);
              // Stored or sent without a pack call, unlike the SDU paths.
              setMetaMessage(EditedMessageList,Action,ItemNo,MetaMsg);

              return true;
           } catch (Exception GetContExc ) {
              RMessageDialog InfoDlg = new RMessageDialog(this,MessageClass.ERROR,
                      CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber"));
              InfoDlg.show();
              return false;
          } // raised exception
      }

      // SDU messages report OK only when all fields parsed and the message was stored or sent.
      if(Ident==CPTTMetaMsgIdent.AlMsgDescrText) {
         if(catSDUABBRP57x(Action)==Errorcode.OK) {
             return true;
         }
      }
      // Reached after an SDU build error or for an ident that none of the branches handles.
      return false;
  } // testNGetFrameContent()


    /** Builds an RP 57x ABB message from the SDU fields of the frame and
        performs the given action with it.
        <p>@param Action action to be performed with the message
        <p>@return Errorcode.OK, or Errorcode.ANY_ERROR after an error dialog was shown.
    **/
  private Errorcode catSDUABBRP57x(int Action) {
      // Builds an SDU message: parses FCODE, RRTU and PRTU, appends the header, then either lets
      // catSDUABBRP57xStandard append the info elements of a known code or appends the hex string
      // raw.
      CPTTMetaMessage MetaMsg;
      int FCODE,PRTU,RRTU;

      MetaMsg=new CPTTMetaMessage(CPTTMetaMsgIdent.AlMsgDescrText);
      // The message is tagged with the globally configured protocol.
      MetaMsg.setProtocol(CPTTGui.Parameters.Protocol);
      // true: the apply-current-time option bit is taken from ApplyTimeCHC for SDU messages.
      setMetaMessagePrioNOptions(MetaMsg,true);

      // RRTU, PRTU and FCODE are mandatory for any function:
      try {   FCODE=((int)TextFormat.valueOfNumber(FCodeTXF.getText().trim()))&0xff;
        } catch (Exception M) {
           // Each header field reports its own malformed-number error naming the field, and the
           // build stops at the first one.
           RMessageDialog InfoDlg=
            new RMessageDialog(this,MessageClass.ERROR,
                   CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","FCode") );
           InfoDlg.show();
           return Errorcode.ANY_ERROR;
        }
        // RRTU must parse even when its field is disabled for the selected code, e.g. code 0 with
        // only PRTU enabled.
        try {   RRTU=((int)TextFormat.valueOfNumber(RRTUTXF.getText().trim()))&0xff;
        } catch(Exception M ) {
           RMessageDialog InfoDlg=
               new RMessageDialog(this,MessageClass.ERROR,
                CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","RRTU") );
           InfoDlg.show();
           return Errorcode.ANY_ERROR;
        }
        // Each value is masked to its low eight bits, so 300 becomes 44.
        try {   PRTU=((int)TextFormat.valueOfNumber(PRTUTXF.getText().trim()))&0xff;
        } catch(Exception M ) {
           RMessageDialog InfoDlg=
               new RMessageDialog(this,MessageClass.ERROR,
                CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","PRTU") );
           InfoDlg.show();
           return Errorcode.ANY_ERROR;
        }
        // Header of RRTU, PRTU and function code, before any info element.
        MetaMsg.catRp57xRprtuFcode(RRTU,PRTU,FCODE);

        // For known commands, use the standard construction:
        if(CPTTGui.ABBRP57xMap.searchByIntvalue0(FCODE)!=null)
            return catSDUABBRP57xStandard(FCODE,MetaMsg,Action);
        // Otherwise append the hex string as raw data:
        else
            if(ValStrTXF.getText().length()>0) {
               // An unknown code with a non-empty hex string gets each parsed number appended as
               // raw data; with an empty string the message is only the header.
               try {
                 long[] ValueVector=TextFormat.valueOfNumberstring(ValStrTXF.getText());
                 for(int I=0;I<ValueVector.length;I++)
                   MetaMsg.cat((int)ValueVector[I]);
              } catch (Exception M) {
                 RMessageDialog InfoDlg=
                  new RMessageDialog(this,MessageClass.ERROR,
                      CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","Hexstring") );
                  InfoDlg.show();
                  return Errorcode.ANY_ERROR;
              } // exception
           } // add arg data string

        // Finalize creation and perform the action
        MetaMsg.pack();
        // Unknown codes are stored or sent just like known ones.
        setMetaMessage(EditedMessageList,Action,ItemNo,MetaMsg);
        return Errorcode.OK;
   } // catSDUABBRP57x()


    /** Appends the information elements of a known function code to the message
        and performs the given action with it. <p>
        <p>@param FCODE function code.
        <p>@param MetaMsg message with the header already appended.
        <p>@param Action action to be performed with the message.
        <p>@return Errorcode.OK, or Errorcode.ANY_ERROR after an error dialog was shown.
    **/
  private Errorcode catSDUABBRP57xStandard(int FCODE,CPTTMetaMessage MetaMsg,int Action) {
      // Appends the info elements of the given code, reading the fields enabled for it, then packs
      // the message and stores or sends it. A code that is in the map but matched by no branch
      // gets no info elements and is still packed and stored. Each parse error shows a dialog
      // naming the field and returns ANY_ERROR before anything is stored.
      if( (FCODE==CPUECV3ABBRP57xAL.buildCommand(1)) || (FCODE==CPUECV3ABBRP57xAL.buildCommand(11)) ) {
         // One byte of object number, then the 16 bit value MSB first; the helpers show their own
         // error dialog.
         if(CPTTEditMessageSupport.cat1_UInt8("Object No.",BlockObjNoTXF,MetaMsg)!=Errorcode.OK) return Errorcode.ANY_ERROR;
         if(CPTTEditMessageSupport.cat2_UInt16MSB("16bit Val.",ValTXF,MetaMsg)!=Errorcode.OK)   return Errorcode.ANY_ERROR;
      } else if( ( (FCODE)==CPUECV3ABBRP57xAL.buildCommand(3) ) ||
                 ( (FCODE)==CPUECV3ABBRP57xAL.buildCommand(5) ) ||
                 ( (FCODE)==CPUECV3ABBRP57xAL.buildResponse(10)) ) {
         int IdentNo;
         
         try {
            // The object number is parsed without range check; bits above the 11 that are sent are
            // dropped.
            IdentNo =(int)TextFormat.valueOfNumber(BlockObjNoTXF.getText().trim());
         } catch (Exception e) {
            RMessageDialog InfoDlg = new RMessageDialog(this,MessageClass.ERROR, 
                    CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","Object No.") );
            InfoDlg.show();
            return Errorcode.ANY_ERROR;
         }
         // High part first: bits 7 to 10 in the low nibble. Object 426 gives 3, then
         // (426&0x7f)<<1=84, which setSDUABBRP57x reads back as 426.
         MetaMsg.cat( IdentNo>>7  &0xf);
         // Bit 0 of this byte is left 0 for these codes; setSDUABBRP57x skips it when decoding.
         MetaMsg.cat((IdentNo&0x7f)<<1);
      } else if( (FCODE)==CPUECV3ABBRP57xAL.buildCommand(9) ) {
         int IdentNo,DType;
         boolean ON;
         // Type in 4 bits, object no. in 11 bits, state in 1 bit
         try {
              // Object number and type are parsed separately so each error names its own field.
              IdentNo =(int)TextFormat.valueOfNumber(BlockObjNoTXF.getText().trim());
         } catch (Exception e) {
              RMessageDialog InfoDlg = new RMessageDialog(this,MessageClass.ERROR, 
                    CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","Object No.") );
              InfoDlg.show();
              return Errorcode.ANY_ERROR;
         }
         try {
              DType =(int)TextFormat.valueOfNumber(ValTXF.getText().trim());
         } catch (Exception e) {
              RMessageDialog InfoDlg = new RMessageDialog(this,MessageClass.ERROR, 
                    CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","STO&CTYPE") );
              InfoDlg.show();
              return Errorcode.ANY_ERROR;
         }
         // The state bit is set only when the choice shows exactly "ON".
         ON=(((String)Val1CHC.getSelectedObjects()[0]).equals("ON") );
         // Type 2, object 426 gives (2<<4)|3=0x23; the type is cut to four bits.
         MetaMsg.cat( (DType<<4)&0xf0 |(IdentNo>>7)&0xf );
         // Low seven bits of the object number shifted up by one, with the state in bit 0: 426 ON
         // gives 0x55.
         MetaMsg.cat(((IdentNo&0x7f)<<1)|(ON?1:0));
      } else if( (FCODE)==CPUECV3ABBRP57xAL.buildCommand(12) ) {
         // Date and time, 6 bytes
         if(cat6_DateNTime(MetaMsg)!=Errorcode.OK) return Errorcode.ANY_ERROR;
      } else if( (FCODE)==CPUECV3ABBRP57xAL.buildCommand(13) ) {
         int ObjectNo;
         
         try {
            // Same 11 bit object number as code 9 but with no type nibble.
            ObjectNo =(int)TextFormat.valueOfNumber(BlockObjNoTXF.getText().trim());
         } catch (Exception e) {
            RMessageDialog InfoDlg = new RMessageDialog(this, MessageClass.ERROR, 
               CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","Object No.") );
            InfoDlg.show();
            return Errorcode.ANY_ERROR;
            }

         boolean ON=(((String)Val1CHC.getSelectedObjects()[0]).equals("ON") );
         // High nibble of the object number, then the low seven bits with the state bit.
         MetaMsg.cat((ObjectNo>>7)&0xf);
         MetaMsg.cat(((ObjectNo&0x7f)<<1)|(ON?1:0));
      } else if( (FCODE)==CPUECV3ABBRP57xAL.buildCommand(14) ||(FCODE)==CPUECV3ABBRP57xAL.buildResponse(14) ||
                 (FCODE)==CPUECV3ABBRP57xAL.buildCommand(2)  ||(FCODE)==CPUECV3ABBRP57xAL.buildCommand(6)  ) {
         // One byte of number, then the hex string bytes raw, as setSDUABBRP57x shows them for
         // these codes.
         if(CPTTEditMessageSupport.cat1_UInt8("No.",BlockObjNoTXF,MetaMsg)!=Errorcode.OK) return Errorcode.ANY_ERROR;
         try {
            // An empty string gives no data bytes; a parse error reports the field as "Data".
            long[] ValueVector=TextFormat.valueOfNumberstring(ValStrTXF.getText() );
            // Following inserted fields are taken raw as bytes:
            for(int I=0;I<ValueVector.length;I++) {
              MetaMsg.cat((int)ValueVector[I]);
            }
         } catch (Exception e) {
            RMessageDialog InfoDlg=
                new RMessageDialog(this, MessageClass.ERROR, 
                 CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","Data") );
            InfoDlg.show();
            return Errorcode.ANY_ERROR;
            }
      } else if( (FCODE)==CPUECV3ABBRP57xAL.buildCommand(15) || (FCODE)==CPUECV3ABBRP57xAL.buildCommand(0) ||
                 (FCODE)==CPUECV3ABBRP57xAL.buildCommand(7)  || (FCODE)==CPUECV3ABBRP57xAL.buildCommand(8)  ) {
         // No information elements beside the header
      } else if( (FCODE)==CPUECV3ABBRP57xAL.buildCommand(4) ) {
         int DType,ObjectNoOrRow;

         // The type is parsed from the value field and the block number from the block field.
         try {   DType=(int)TextFormat.valueOfNumber(ValTXF.getText().trim());
         } catch (Exception e) {
            RMessageDialog InfoDlg = new RMessageDialog(this,MessageClass.ERROR, 
               CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","DTYPE") );
            InfoDlg.show();
            return Errorcode.ANY_ERROR;
         }
         try {   ObjectNoOrRow=(int)TextFormat.valueOfNumber(BlockObjNoTXF.getText().trim());
         } catch (Exception e) {
            RMessageDialog InfoDlg = new RMessageDialog(this,MessageClass.ERROR,
               CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","Blk.No.") );
            InfoDlg.show();
            return Errorcode.ANY_ERROR;
          }
        // Only the low three bits of the type are sent: 13 becomes 5.
        MetaMsg.cat(DType&((1<<3)-1));
        // The block or row number is cut to eight bits.
        MetaMsg.cat(ObjectNoOrRow&((1<<8)-1));
      } else if( (FCODE)==CPUECV3ABBRP57xAL.buildResponse(0) || (FCODE)==CPUECV3ABBRP57xAL.buildResponse(1) ||
                 (FCODE)==CPUECV3ABBRP57xAL.buildResponse(12) || (FCODE)==CPUECV3ABBRP57xAL.buildResponse(3) ||
                 (FCODE)==CPUECV3ABBRP57xAL.buildResponse(2)  || (FCODE)==CPUECV3ABBRP57xAL.buildResponse(4) ) {
         // No information elements beside the header
      } else if( (FCODE)==CPUECV3ABBRP57xAL.buildResponse(5) ) {
         // RTU status
         int RtuIdentNo;

         // Only the low three bits of the ident are sent, the same three bits setSDUABBRP57x
         // reads.
         try {   RtuIdentNo=(int)TextFormat.valueOfNumber(BlockObjNoTXF.getText().trim());
         } catch (Exception e) {
            RMessageDialog InfoDlg = new RMessageDialog(this,MessageClass.ERROR, 
               CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","Ident.") );
            InfoDlg.show();
            return Errorcode.ANY_ERROR;
          }
          MetaMsg.cat(RtuIdentNo&((1<<3)-1));
          // The RTU state comes from the hex string field as a 16 bit value, MSB first.
          if(CPTTEditMessageSupport.cat2_UInt16MSB("RTU State",ValStrTXF,MetaMsg)!=Errorcode.OK)
            return Errorcode.ANY_ERROR;
      } else if( (FCODE)==CPUECV3ABBRP57xAL.buildResponse(7) ) {
         // Event no. and 6 info bytes
         if(CPTTEditMessageSupport.cat1_UInt8("Event No.",BlockObjNoTXF,MetaMsg)!=Errorcode.OK)
           return Errorcode.ANY_ERROR;
         try {
           // The info field must hold exactly six numbers; five or seven show the "Info" error.
           long[] ValueVector=TextFormat.valueOfNumberstring(ValStrTXF.getText());
           if(ValueVector.length!=6) {
             RMessageDialog InfoDlg=
                new RMessageDialog(this,MessageClass.ERROR,
                  CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","Info") );
             InfoDlg.show();
             return Errorcode.ANY_ERROR;
           }
           // Following inserted fields are taken raw as bytes:
           for(int I=0;I<ValueVector.length;I++) {
              // The six numbers are appended raw after the event number.
              MetaMsg.cat((int)ValueVector[I]);
           }
         } catch (Exception Excp) {
          RMessageDialog InfoDlg=
             new RMessageDialog(this,MessageClass.ERROR,
               CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","Info") );
          InfoDlg.show();
          return Errorcode.ANY_ERROR;
         }
      }  else if( (FCODE)==CPUECV3ABBRP57xAL.buildResponse(20) || (FCODE)==CPUECV3ABBRP57xAL.buildResponse(21) ||
                   (FCODE)==CPUECV3ABBRP57xAL.buildResponse(64) || (FCODE)==CPUECV3ABBRP57xAL.buildResponse(65)  ) {
         // Groups of block no., value count and packed 12 bit values;
         // rows with blank block no. belong to the group of the row above
         int J=ObjValGrid.getNRows();
         // Grid codes need at least one row; an empty grid shows an error instead of sending a
         // bare header.
         if(J<1) {
          RMessageDialog InfoDlg=
             new RMessageDialog(this,MessageClass.ERROR,
                "At least one value\nneed to be given");
          InfoDlg.show(); 
          return Errorcode.ANY_ERROR;
         }
         int NextGroupRow;
         // Each pass handles one group: the row with a block no. plus the following rows whose
         // block no. cell is blank.
         for(int GroupRow=0;GroupRow<J;GroupRow=NextGroupRow) {
           String StrBuf=ObjValGrid.getCellValue(GroupRow,0).trim();
           // The first row of a group must carry a block no.; a blank there, including a blank
           // first grid row, is an error.
           if(StrBuf.length()==0) {
              RMessageDialog InfoDlg =
                 new RMessageDialog(this, MessageClass.ERROR ,
                 CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","Blk.No.") );
              InfoDlg.show();
              return Errorcode.ANY_ERROR;
           }
           int BlockNo;
           try {
             BlockNo=(int)TextFormat.valueOfNumber(StrBuf);
           } catch (Exception e) {
              RMessageDialog InfoDlg =
                 new RMessageDialog(this, MessageClass.ERROR ,
                 CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","Blk.No.") );
              InfoDlg.show();
              return Errorcode.ANY_ERROR;
           }
           // Block no. byte of the group.
           MetaMsg.cat(BlockNo);
           int GroupEnd;
           // Scans forward to the next row with a non-blank block no., or the grid end.
           for(GroupEnd=GroupRow+1;GroupEnd<J&&ObjValGrid.getCellValue(GroupEnd,0).trim().length()==0;GroupEnd++) {}
           // The value count must fit into its 4 bit nibble:
           if(GroupEnd-GroupRow>15) {
              // The count shares a nibble with the first value, so more than 15 rows in one group
              // is refused.
              RMessageDialog InfoDlg =
                 new RMessageDialog(this, MessageClass.ERROR ,"At most 15 values\nper block number");
              InfoDlg.show();
              return Errorcode.ANY_ERROR;
           }
           // Keeps the previous odd-indexed value so its low nibble can share a byte with the next
           // even-indexed value.
           int LastValue=0;
           // Fills the same packing that setSDUABBRP57x reads: values 1, 2, 3 for block 5 give
           // 0x05 0x30 0x01 0x00 0x20 0x03.
           for(NextGroupRow=GroupRow;NextGroupRow<GroupEnd;NextGroupRow++) {
             int YVALUE;
             try {
               YVALUE=(int)TextFormat.valueOfNumber(ObjValGrid.getCellValue(NextGroupRow,1).trim());
             } catch (Exception e) {
               RMessageDialog InfoDlg =
                  new RMessageDialog(this, MessageClass.ERROR ,
                  CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","Value") );
               InfoDlg.show();
               return Errorcode.ANY_ERROR;
             }
             // First value of a group: count in the high nibble, value bits 8 to 11 in the low
             // nibble, then bits 0 to 7.
             if(NextGroupRow==GroupRow) {
               // Count in high nibble, then first value:
               MetaMsg.cat(((GroupEnd-GroupRow)<<4)|((YVALUE>>8)&0xf));
               // Negative values keep their 12 bit two's complement form: -1 gives nibble 0xF and
               // byte 0xFF.
               MetaMsg.cat(YVALUE&0xff);
             } else if((NextGroupRow-GroupRow)%2==1) {
               // Odd-indexed values send bits 4 to 11 in one byte.
               MetaMsg.cat((YVALUE>>4)&0xff);
               // When an odd-indexed value ends the group, its low nibble goes into a byte of its
               // own padded with zeros; otherwise it waits for the next value.
               if(NextGroupRow+1>=GroupEnd) MetaMsg.cat((YVALUE<<4)&0xf0);
               // Saved for the next even-indexed value.
               LastValue=YVALUE;
             } else {
               // Even-indexed values after the first join the previous value's low nibble with
               // their own bits 8 to 11, then send bits 0 to 7.
               MetaMsg.cat(((LastValue<<4)&0xf0)|((YVALUE>>8)&0xf));
               MetaMsg.cat(YVALUE&0xff);
             }
           }
         } // for
      } else if( (FCODE)==CPUECV3ABBRP57xAL.buildResponse(22) || (FCODE)==CPUECV3ABBRP57xAL.buildResponse(23) ||
                 (FCODE)==CPUECV3ABBRP57xAL.buildResponse(66)|| (FCODE)==CPUECV3ABBRP57xAL.buildResponse(67)   ) {
         // Same row count check as the packed groups; every row here needs all three cells filled.
         int J=ObjValGrid.getNRows();
         if(J<1) {
          RMessageDialog InfoDlg=
             new RMessageDialog(this,MessageClass.ERROR,
               "At least one value\nneed to be given");
          InfoDlg.show();
          return Errorcode.ANY_ERROR;
         }
         // Four bytes per row: block no., status, then the value's high and low byte.
         for(int I=0;I<J;I++) {
            int BLKNO,YSTATUS,YVALUE;
            try {
              BLKNO=(int)TextFormat.valueOfNumber(ObjValGrid.getCellValue(I,0).trim());
            } catch (Exception e) {
              RMessageDialog InfoDlg=
               new RMessageDialog(this,MessageClass.ERROR,
                CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","Blk.No.") );
              InfoDlg.show();
              return Errorcode.ANY_ERROR;
            }
            try {
              YVALUE=(int)TextFormat.valueOfNumber(ObjValGrid.getCellValue(I,1).trim());
            } catch (Exception e) {
              RMessageDialog InfoDlg=
               new RMessageDialog(this,MessageClass.ERROR,
                CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","Value") );
              InfoDlg.show();
              return Errorcode.ANY_ERROR;
            }
            try {
              YSTATUS=(int)TextFormat.valueOfNumber(ObjValGrid.getCellValue(I,2).trim());
            } catch (Exception e) {
              RMessageDialog InfoDlg=
               new RMessageDialog(this,MessageClass.ERROR,
                CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","Status") );
              InfoDlg.show();
              return Errorcode.ANY_ERROR;
            }
            // Values are passed unmasked; the decoder reads only the low nibble of the high byte.
            MetaMsg.cat(BLKNO);
            MetaMsg.cat(YSTATUS);
            MetaMsg.cat(YVALUE>>8);
            MetaMsg.cat(YVALUE);
         } // for
      } else if( (FCODE)==CPUECV3ABBRP57xAL.buildResponse(24) || (FCODE)==CPUECV3ABBRP57xAL.buildResponse(25) ||
                 (FCODE)==CPUECV3ABBRP57xAL.buildResponse(68)|| (FCODE)==CPUECV3ABBRP57xAL.buildResponse(69)   ) {
         // Three bytes per row: block no. and a 16 bit value.
         int J=ObjValGrid.getNRows();
         if(J<1) {
          RMessageDialog InfoDlg=
               new RMessageDialog(this,MessageClass.ERROR, "At least one value\n"+
                                                  "need to be given");
          InfoDlg.show();
          return Errorcode.ANY_ERROR;
         }
         for(int I=0;I<J;I++) {
            int BLKNO,YVALUE;
            try {
              BLKNO=(int)TextFormat.valueOfNumber(ObjValGrid.getCellValue(I,0).trim());
            } catch (Exception E) {
             RMessageDialog InfoDlg=
                new RMessageDialog(this,MessageClass.ERROR, CPTTGui.Localizer.
                 getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","Blk.No.") );
             InfoDlg.show();
             return Errorcode.ANY_ERROR;
            }
            try {
              YVALUE=(int)TextFormat.valueOfNumber(ObjValGrid.getCellValue(I,1).trim());
            } catch (Exception E) {
             RMessageDialog InfoDlg=
                new RMessageDialog(this,MessageClass.ERROR, CPTTGui.Localizer.
                 getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","Value") );
             InfoDlg.show();
             return Errorcode.ANY_ERROR;
            }
            MetaMsg.cat(BLKNO);
            // High byte masked to eight bits, then the value itself as the low byte.
            MetaMsg.cat((YVALUE>>8)&0xff);
            MetaMsg.cat(YVALUE);
         } // for
      } else if(          (FCODE)==CPUECV3ABBRP57xAL.buildResponse(26) ||
                           (FCODE)==CPUECV3ABBRP57xAL.buildResponse(27) ||
                           (FCODE)==CPUECV3ABBRP57xAL.buildResponse(70) ||
                           (FCODE)==CPUECV3ABBRP57xAL.buildResponse(71) ) {
         // Block no., 16 bit status and 16 bit value per row
         int J=ObjValGrid.getNRows();
         // Five bytes per row: block no., 16 bit status, 16 bit value, both MSB first.
         if(J<1) {
          RMessageDialog InfoDlg=
             new RMessageDialog(this,MessageClass.ERROR, "At least one value\n"+
                      "need to be given");
          InfoDlg.show();
          return Errorcode.ANY_ERROR;
         }
         for(int I=0;I<J;I++) {
           int BLKNO,YVALUE,YSTATUS;
           try {
             BLKNO=(int)TextFormat.valueOfNumber(ObjValGrid.getCellValue(I,0).trim());
           } catch (Exception e) {
             RMessageDialog InfoDlg=
                new RMessageDialog(this,MessageClass.ERROR, CPTTGui.Localizer.
                 getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","Blk.No.") );
             InfoDlg.show();
             return Errorcode.ANY_ERROR;
           }
           try {
             YVALUE=(int)TextFormat.valueOfNumber(ObjValGrid.getCellValue(I,1).trim());
           } catch (Exception e) {
             RMessageDialog InfoDlg=
                new RMessageDialog(this,MessageClass.ERROR, CPTTGui.Localizer.
                 getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","Value") );
             InfoDlg.show();
             return Errorcode.ANY_ERROR;
           }
           try {
             YSTATUS=(int)TextFormat.valueOfNumber(ObjValGrid.getCellValue(I,2).trim());
           } catch (Exception e) {
             RMessageDialog InfoDlg=
                new RMessageDialog(this,MessageClass.ERROR, CPTTGui.Localizer.
                 getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","Status") );
             InfoDlg.show();
             return Errorcode.ANY_ERROR;
           }
           // Status goes before value, the order setSDUABBRP57x reads them in.
           MetaMsg.cat(BLKNO);
           MetaMsg.cat((YSTATUS>>8)&0xff);
           MetaMsg.cat(YSTATUS);
           MetaMsg.cat((YVALUE>>8)&0xff);
           MetaMsg.cat(YVALUE);
         } // for all n items
      }
     else if( (FCODE)==CPUECV3ABBRP57xAL.buildResponse(28)||(FCODE)==CPUECV3ABBRP57xAL.buildResponse(29)||
              (FCODE)==CPUECV3ABBRP57xAL.buildResponse(72)||(FCODE)==CPUECV3ABBRP57xAL.buildResponse(73)   ) {
         // Block no., status masked with 0x17, then a 16 bit value from the hex string field.
         int Status;
         if(CPTTEditMessageSupport.cat1_UInt8("Blk.No.",BlockObjNoTXF,MetaMsg)!=Errorcode.OK)
            return Errorcode.ANY_ERROR;
         try {
            Status =(int)TextFormat.valueOfNumber(ValTXF.getText().trim());
         } catch (Exception e2) {
            RMessageDialog InfoDlg = new RMessageDialog(this,MessageClass.ERROR,
                CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","Status") );
            InfoDlg.show();
            return Errorcode.ANY_ERROR;
         }
         // Only the status bits in mask 0x17 are sent.
         MetaMsg.cat(Status&0x17);
         // The 16 bit value is read from ValStrTXF, which is labelled "Value:" for these codes.
         if(CPTTEditMessageSupport.cat2_UInt16MSB("Value",ValStrTXF,MetaMsg)!=Errorcode.OK)
            return Errorcode.ANY_ERROR;
      } else if( (FCODE)==CPUECV3ABBRP57xAL.buildResponse(30) || (FCODE)==CPUECV3ABBRP57xAL.buildResponse(31) ||
                 (FCODE)==CPUECV3ABBRP57xAL.buildResponse(74)|| (FCODE)==CPUECV3ABBRP57xAL.buildResponse(75)  ) {
         // Block no. and status each as one unmasked byte, then a signed 32 bit value.
         if(CPTTEditMessageSupport.cat1_UInt8("Blk.No.",BlockObjNoTXF,MetaMsg)!=Errorcode.OK) return Errorcode.ANY_ERROR;
         if(CPTTEditMessageSupport.cat1_UInt8("Status",ValTXF,MetaMsg)!=Errorcode.OK) return Errorcode.ANY_ERROR;
         if(CPTTEditMessageSupport.cat4_Int32MSB("Value",ValStrTXF,MetaMsg)!=Errorcode.OK) return Errorcode.ANY_ERROR;
         // Two trailing bytes of day, hours and minutes, taken from the date fields enabled by
         // FLD_PCMTIME.
         if(cat2_DayNTime(MetaMsg)!=Errorcode.OK) return Errorcode.ANY_ERROR;
      } else if( (FCODE)==CPUECV3ABBRP57xAL.buildResponse(39) || (FCODE)==CPUECV3ABBRP57xAL.buildResponse(40) ||
                 (FCODE)==CPUECV3ABBRP57xAL.buildResponse(78)|| (FCODE)==CPUECV3ABBRP57xAL.buildResponse(79)   ) {
         if(CPTTEditMessageSupport.cat1_UInt8("Blk.No.",BlockObjNoTXF,MetaMsg)!=Errorcode.OK) return Errorcode.ANY_ERROR;
         if(CPTTEditMessageSupport.cat1_UInt8("Status",ValTXF,MetaMsg)!=Errorcode.OK) return Errorcode.ANY_ERROR;
         if(CPTTEditMessageSupport.cat4_Int32MSB("Value",ValStrTXF,MetaMsg)!=Errorcode.OK) return Errorcode.ANY_ERROR;
         // Three trailing bytes of day and seconds of day, from the fields enabled by FLD_PCTTIME.
         if(cat3_ABBDayNTime(MetaMsg)!=Errorcode.OK) return Errorcode.ANY_ERROR;
      } else if( (FCODE)==CPUECV3ABBRP57xAL.buildResponse(37) || (FCODE)==CPUECV3ABBRP57xAL.buildResponse(38) ||
                 (FCODE)==CPUECV3ABBRP57xAL.buildResponse(76)|| (FCODE)==CPUECV3ABBRP57xAL.buildResponse(77)   ) {
         // As the 16 bit status layout, but the value is sent as an unsigned 32 bit number.
         int Status;
         if(CPTTEditMessageSupport.cat1_UInt8("Blk.No.",BlockObjNoTXF,MetaMsg)!=Errorcode.OK)
            return Errorcode.ANY_ERROR;
         try {
             Status =(int)TextFormat.valueOfNumber(ValTXF.getText().trim());
         } catch (Exception e2) {
             RMessageDialog InfoDlg =
               new RMessageDialog(this,MessageClass.ERROR, CPTTGui.Localizer.
                 getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","Status") );
             InfoDlg.show();
             return Errorcode.ANY_ERROR;
         }
         // Same 0x17 status mask as the 16 bit variant.
         MetaMsg.cat(Status&0x17);
         if(CPTTEditMessageSupport.cat4_UInt32MSB("Value",ValStrTXF,MetaMsg)!=Errorcode.OK)
            return Errorcode.ANY_ERROR;
      }

      // Finalize creation and perform the action
      MetaMsg.pack();
      // Packs and stores or sends here, so catSDUABBRP57x returns this result without further
      // steps.
      setMetaMessage(EditedMessageList,Action,ItemNo,MetaMsg);
      return Errorcode.OK;
   } // catSDUABBRP57xStandard


   // Append date (days since 1/1/1980) and time of day (1/10 ms) to the message
   private Errorcode cat6_DateNTime(CPTTMetaMessage MetaMsg) {
      // Both values are built first, so a parse error in any of the seven fields leaves the
      // message untouched.
      int TenthMSecs,DaysFrom80;

      // Any field that does not parse shows one error that names "Date".
      try {
         int Year=(int)TextFormat.valueOfNumber(YearTXF.getText().trim());
         int Month=(int)TextFormat.valueOfNumber(MonthTXF.getText().trim());
         int Day=(int)TextFormat.valueOfNumber(DayTXF.getText().trim());
         // UTC keeps midnight of the chosen day exactly divisible by 86400000 ms.
         Calendar CurCalendar=Calendar.getInstance(TimeZone.getTimeZone("UTC"));
         // clear() drops the current hour, minute and millisecond, so only the set date counts.
         CurCalendar.clear();
         // Calendar months are 0-based, hence Month-1; the calendar is lenient by default, so day
         // 32 rolls into the next month.
         CurCalendar.set(Year,Month-1,Day); 
         // Whole days since 1970-01-01; 1980-01-02 gives 3653.
         DaysFrom80=(int)(CurCalendar.getTime().getTime()/(24*60*60*1000L));
         // Subtracting 3651 makes day counts 1-based from 1980: 3653 becomes 2, the inverse of
         // set6_DateNTime.
         DaysFrom80-=DAYS_FROM_70_TO_80-1;
         // Time of day in tenths of a millisecond: 9:36:36 plus 1200 gives
         // 324000000+21600000+360000+1200=345961200; fields are not range-checked.
         TenthMSecs  =(int)TextFormat.valueOfNumber(TenthMSecsTXF. getText().trim());
         TenthMSecs+=(int)TextFormat.valueOfNumber(SecondsTXF.   getText().trim())*(10000);
         TenthMSecs+=(int)TextFormat.valueOfNumber(MinutesTXF.   getText().trim())*(60*10000);
         TenthMSecs+=(int)TextFormat.valueOfNumber(HoursTXF.     getText().trim())*(60*60*10000);
         } catch(Exception e) {
            RMessageDialog InfoDlg=
              new RMessageDialog(this,MessageClass.ERROR,
                 CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","Date") );
            InfoDlg.show();
            return Errorcode.ANY_ERROR;
         }
      // Day count as two bytes, high byte first.
      MetaMsg.cat((DaysFrom80>>8)&((1<<8)-1));
      MetaMsg.cat( DaysFrom80   &((1<<8)-1));
      // Time as four bytes, highest first, each masked to eight bits.
      MetaMsg.cat((TenthMSecs>>24)&((1<<8)-1));
      MetaMsg.cat((TenthMSecs>>16)&((1<<8)-1));
      MetaMsg.cat((TenthMSecs>>8) &((1<<8)-1));
      MetaMsg.cat( TenthMSecs    &((1<<8)-1));
      return Errorcode.OK;
    } // cat6_DateNTime()


    // Append day and seconds of day in 3 bytes to the message
    private Errorcode cat3_ABBDayNTime(CPTTMetaMessage MetaMsg) {
      // Day plus seconds of day, packed into three bytes that set3_ABBDayNTime decodes.
      int DayTimeSecs,Day;

      try {
        // The sub-second field is not used here.
        Day=(int)TextFormat.valueOfNumber(DayTXF.getText().trim());
        DayTimeSecs=(int)TextFormat.valueOfNumber(SecondsTXF.getText().trim());
        DayTimeSecs+=(int)TextFormat.valueOfNumber(MinutesTXF.getText().trim())*60;
        // 13:45:30 gives 30+2700+46800=49530 seconds.
        DayTimeSecs+=(int)TextFormat.valueOfNumber(HoursTXF.  getText().trim())*60*60;
      } catch(Exception e) {
        RMessageDialog InfoDlg=
          new RMessageDialog(this,MessageClass.ERROR,
           CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","Day&Time") );
        InfoDlg.show();
        return Errorcode.ANY_ERROR;
      }
      // The day goes to bits 1 to 5 and seconds bit 16 to bit 0: day 17 gives 0x22, and 82800
      // seconds add 1.
      MetaMsg.cat( ((Day<<1)&0x3e) | ((DayTimeSecs>>16)&1) );
      // Seconds bits 8 to 15, then 0 to 7: 49530=0xC17A gives 0xC1 and 0x7A.
      MetaMsg.cat( ((DayTimeSecs>>8  )&((1<<8)-1) ) );
      MetaMsg.cat( ( DayTimeSecs     &((1<<8)-1) ) );

      return Errorcode.OK;
    } // cat3_ABBDayNTime()


    // Append day, hours and minutes in 2 bytes to the message
    private Errorcode cat2_DayNTime(CPTTMetaMessage MetaMsg) {
      // Day, hours and minutes packed into two bytes; seconds are not sent.
      int Hours,Minutes,Day;

      // Any field that does not parse shows one error naming "Day&Time".
      try {
        Day=      (int)TextFormat.valueOfNumber(DayTXF.  getText().trim());
        Hours=    (int)TextFormat.valueOfNumber(HoursTXF.getText().trim());
        Minutes= (int)TextFormat.valueOfNumber(MinutesTXF.    getText().trim() );
      } catch(Exception e) {
        RMessageDialog InfoDlg=
         new RMessageDialog(this,MessageClass.ERROR,
          CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","Day&Time") );
        InfoDlg.show();
        return Errorcode.ANY_ERROR;
      }
      /* Byte 0: DDDDDHHH, byte 1: HHMMMMMM */
      MetaMsg.cat( ((Day   << 3 )  &0xf8) | ((Hours>>2)&7) );
      // Low two hour bits on top of six minute bits: day 17, 13:45 gives 0x8B and 0x6D, which
      // set2_DayNTime decodes back.
      MetaMsg.cat( ((Hours<<6)&0xc0)| ((Minutes   )&0x3f) );

      return Errorcode.OK;
    } // cat2_DayNTime()


    /** Sets priority and options of the message from the frame choices. <p>
       @param MetaMsg the message to be set up.
       @param IsSendWindow if true, the apply current time option is set, too.
    */
    private void setMetaMessagePrioNOptions(CPTTMetaMessage MetaMsg,
     boolean IsSendWindow) {
      // Choice "1" becomes priority 0; any other selection becomes 2.
      if( ((String)PriorityCHC.getSelectedObjects()[0]).equals("1") )
        MetaMsg.setPriority(0); 
      else
        MetaMsg.setPriority(2); 
      // Option bits start cleared, so an unset bit always means Dialog and Edit.
      int OptionField=0;
      // Bit 1 is set for Monolog, i.e. no reply.
      if(((String)MonoDialogCHC.getSelectedObjects()[0]).
        equals(OPTION_SEND_NO_REPLY)) OptionField|=1;
      // The apply-time bit is only taken for SDU messages; transparent messages never carry it.
      if(IsSendWindow) {
          if( ((String)ApplyTimeCHC.getSelectedObjects()[0]).
           equals(APPLY_CUR_TIME)) OptionField|=2;
      }
      // All option bits are written at once, replacing whatever the message held.
      MetaMsg.setOptions(OptionField);
    } // setMetaMessagePrioNOptions(MetaMsg)


    /** Performs the action with the built message: send it, or replace, insert or
       add it in the message list and update the list window. <p>
	 @param msglist Message list to be edited with the given action.
	 @param action Action mode (4 = send, 1 = replace, 3 = insert, else add after).
	 @param itemno Item no of the edited message in the list.
	 @param msg The built message.
    */
    private void setMetaMessage(CPTTMetaMessageList msglist,
     int action, int itemno, CPTTMetaMessage msg) {
      // Sending: the engine and link are checked first unless the message is a user string.
      if(action==4) {
        // A pure send window replaces item itemno before the checks, so edits are kept even when
        // sending is refused.
        if( IsPureSendWindow)
          msglist.setElementAt(msg, itemno);
        // Send only if engine operates and simulates, link is up and
        // transmission queue has space left:
        if(msg.MetaIdent!=CPTTMetaMsgIdent.UserString) {
           // Operation mode of the engine thread, checked only after its run state.
           int EngMode=CPTTGui.OperateThread.getOperationMode();
           // Each failed check shows its own dialog and returns without sending.
           if(CPTTGui.OperateThread.getThreadState()!=CPTTOperateThread.THREAD_RUN) {
               RMessageDialog InfoDlg=new RMessageDialog(this,
                 MessageClass.ERROR,
                 CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotInOperation"));
             InfoDlg.show(); return;
           } else if( (EngMode!=CPTTOperateThread.OPERATION_MODE_MASTER_CONTROLLING) && (EngMode!=CPTTOperateThread.OPERATION_MODE_SLAVE_CONTROLLED) ) {
              // Sending needs a controlling master or a controlled slave mode.
              RMessageDialog InfoDlg=new RMessageDialog(this,
                 MessageClass.ERROR,
                CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotSimulating"));
              InfoDlg.show(); return;
          } else if(CPTTGui.CPlib.LinkState!=jCPlib.LINK_UP) {
            // Sending needs the link to be up.
            RMessageDialog InfoDlg=new RMessageDialog(this,
              MessageClass.ERROR,
              CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmLinkNotUp"));
            InfoDlg.show(); return;
          } else if(CPTTGui.CPlib.getMessageQueueLevel(jCPlib.SEND_MESSAGE_PRIORITY_LOW)>90) {
           // The low-priority queue level must not exceed 90.
           RMessageDialog InfoDlg=new RMessageDialog(this,
              MessageClass.ERROR,
             CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNoQueSpace"));
           InfoDlg.show(); return;
          }
         }
         // User strings skip the checks above and go straight to sending.
         try {
            // Hands over a single message; an InterruptedException returns with no dialog.
            CPTTEngMetaMessageListThread.sendSingleMessage(msg);
         } catch(InterruptedException InterExc) {
         }
     } // send
     else {
       // Not sending: replace, insert at, or insert after itemno.
       if(action==1)
         msglist.setElementAt(msg, itemno);
       else if(action==3)
         msglist.insertElementAt(msg, itemno);
       else {
         // A negative item number appends at the end; otherwise the message goes right after the
         // item.
         if(itemno>=0) msglist.insertElementAt(msg, itemno+1);
         else msglist.addElement(msg);
       }
       // Update the list window editing this list:
       Object EditingObject= msglist.getEditingObject();
       // Only a list shown in a CPTTMessageListFrame is redrawn; other editing objects get no
       // refresh.
       if(EditingObject instanceof CPTTMessageListFrame)
         ((CPTTMessageListFrame)EditingObject).
           rebuildLST(true);
     }
   } // setMetaMessage()

  } // class CPTTEditABBRP57xMessageFrame
