/*
 * AWT window for composing an SPA-Bus telegram or a meta entry (transparent bytes, user string,
 * delay, link shutdown or abort), either to edit an entry of a CPTTMetaMessageList or to send it
 * at once. showFrame must run before any button is used, because it stores the list, the action
 * and the item index, and loads the chosen entry into the controls; cleartext telegrams are
 * unpacked by dissectSpabusMessage. The choice listeners call enableCompsDependMetaIdent and
 * enableInformationElement, which compute FLD_* bit masks that datadrivenEnabler turns into
 * enabled or disabled controls. On accept or send, testNGetFrameContent reads the controls back,
 * catSpabusMessage checks and builds a cleartext telegram, and setMetaMessage either sends the
 * result or writes it into the list.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3AbstrSPABusMsg;
import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RChoice;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RTextField;
import DE.galdetix.coreware.awt.RToolTip;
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
import java.awt.GridBagLayout;
import java.awt.ItemSelectable;
import java.awt.Label;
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

/**
 * Implements ActionListener only for the popup menu of the value grid; every button gets its own
 * anonymous listener in the constructor.
 */
public class CPTTEditABBSPABusMessageFrame
        extends Frame
        implements CPTTEditMessageInterface, ActionListener {

    public static final String FVMId = "<$HeaderC: CPTTEditABBSPABusMessageFrame.java\\-51\\-09-Aug-17 17:22:47$>";

    private static final long serialVersionUID = 5928216314749333553L;

    /**
     * Bit flags read by datadrivenEnabler, where each bit switches one group of controls; the
     * priority group uses the bare bit 0x800000 instead of a named constant. This one covers the
     * first and last channel fields with their labels.
     */
    private static final int FLD_CHANNELS = 0x00000001;

    /**
     * Switches the first and last data number fields with their labels.
     */
    private static final int FLD_DATAS = 0x00000002;

    /**
     * Switches the data category text field, its label and the companion choice DataCatCHC.
     */
    private static final int FLD_DATACAT = 0x00000004;

    /**
     * Switches the value grid ObjValGrid, which holds the data items of Write and Data telegrams.
     */
    private static final int FLD_TABLE = 0x00000008;

    /**
     * Switches ValStrTXF and its label; depending on the case the field holds hex bytes, a delay,
     * a user string, an error code or a date/time text.
     */
    private static final int FLD_VALSTRTXF = 0x00000010;

    /**
     * Switches ApplyTimeCHC; no EnablerData entry contains it, so only enableInformationElement
     * adds it, for Write with data category 'D' or 'T'.
     */
    private static final int FLD_TIMCHC = 0x00000020;

    /**
     * The message-type texts are the entries of MsgTypeCHC and also the keys compared with equals
     * in enableInformationElement and catSpabusMessage and selected in dissectSpabusMessage, so
     * they must stay distinct from each other.
     */
    private static final String READ_MESSAGE = "Read";

    private static final String WRITE_MESSAGE = "Write";

    private static final String DATA_MESSAGE = "Data";

    private static final String ACK_MESSAGE = "Pos. Ack";

    private static final String NACK_MESSAGE = "Neg. Ack";

    /**
     * A single blank, entry 0 of DataCatCHC, selected whenever the typed data category matches no
     * map entry.
     */
    static final String BLANKSTRING = TextFormat.Spaces(1);

    /**
     * Each PUM_* string is both the localization key of a popup menu item and that item's action
     * command, which actionPerformed compares against.
     */
    private static final String PUM_ADD = "L10nGuiAdd";

    private static final String PUM_INSERT = "L10nGuiInsert";

    private static final String PUM_CUT = "L10nGuiCut";

    private static final String PUM_COPY = "L10nGuiCopy";

    private static final String PUM_PASTE = "L10nGuiPaste";

    private static final String PUM_DELETE = "L10nGuiDelete";

    private static final String PUM_DELETE_ALL = "L10nGuiDeleteAll";

    /**
     * Entries of ApplyTimeCHC; APPLY_CUR_TIME sets option bit 2 in setMetaMessagePrioNOptions and
     * makes enableInformationElement disable ValStrTXF again.
     */
    private static final String EDIT_TIME = "Edit Date&Time";

    private static final String APPLY_CUR_TIME = "Apply current Date&Time";

    /**
     * Indexed by the type number computed in enableInformationElement: 1 Read, 2 Write, 3 Data, 4
     * Pos. Ack, 5 Neg. Ack. Each entry holds the FLD_* mask, a point description and the ValStrLBL
     * text, where null keeps the label. The null entries fail the null check there and take the
     * default branch. Example: Write gives 0x01|0x02|0x04|0x08 = 0x0F, enabling channels, data
     * numbers, category and grid; Pos. Ack gives 0, so only priority stays on.
     */
    private static final CPTTSPABusEnDta[] EnablerData =
            {
                    null, // No enabling when no MessageType is selected
                    new CPTTSPABusEnDta(FLD_CHANNELS | FLD_DATAS | FLD_DATACAT, "", null), // Read
                    new CPTTSPABusEnDta(FLD_CHANNELS | FLD_DATAS | FLD_DATACAT | FLD_TABLE, "", null), // Write
                    new CPTTSPABusEnDta(FLD_TABLE, "", null), // Data
                    new CPTTSPABusEnDta(0, "", null), // Pos Ack
                    new CPTTSPABusEnDta(FLD_VALSTRTXF, "", "Error code:"), // Neg Ack
                    null, // nothing specified yet
                    };

    /**
     * If true, this is the Window for sending a CPTTMessage.
     */
    boolean IsPureSendWindow;

    /**
     * The CPTTMetaMessageList in which an Object shall be changed/added
     */
    private CPTTMetaMessageList EditedMessageList;

    /**
     * The Action for the operation which must be performed after the CPLTestTool-User has accepted this Dialog.
     */
    int Action;

    /**
     * The index of the item which must be replaced.
     * -1 means: Add the item at the end of the List
     */
    private int ItemNo;

    // The Value which is placed in the clipboard
    private String ValueClipboard;

    /**
     * Selects the meta identifier; its text is mapped back with CPTTMetaMsgIdent.get, and the
     * result decides which branch of testNGetFrameContent builds the message.
     */
    Choice MetaIdentCHC;

    private RLabel PriorityLBL;

    /**
     * Text in Choice:  One out of Constants  Commands,  Static Data  Event Data
     */
    private Choice PriorityCHC;

    private RLabel SlaveNoLBL;

    /**
     * Slave number, accepted by catSpabusMessage only in the range 1 to 999; windowActivated gives
     * it focus first when it is enabled and showing.
     */
    TextField SlaveNoTXF;

    /**
     * Yes/No choice whose listener disables FrstChanTXF for the Yes entry and enables it for any
     * other entry.
     */
    private Choice UseProfileCHC;

    private RLabel MsgTypeLBL;

    /**
     * Text in Choice:  One out of READ_MESSAGE, WRITE_MESSAGE, DATA_MESSAGE, ACK_MESSAGE, NACK_MESSAGE.
     */
    private Choice MsgTypeCHC;

    RLabel FrstChanLBL;

    /**
     * First channel, 0 to 999; left empty, no channel part is written, and LstChanTXF may then not
     * be filled either.
     */
    TextField FrstChanTXF;

    private RLabel LstChanLBL;

    private TextField LstChanTXF;

    private RLabel DataCatLBL;

    /**
     * Data category as exactly one character, kept in step with DataCatCHC by two listeners; its
     * value also steers enabling, since Write with 'D' or 'T' swaps the grid for a date/time text
     * field.
     */
    RTextField DataCatTXF;

    RChoice DataCatCHC;

    private RLabel FrstDataLBL;

    /**
     * First data number, 1 to 999999; optional, but it must be filled whenever LstDataTXF is.
     */
    private TextField FrstDataTXF;

    private RLabel LstDataLBL;

    private TextField LstDataTXF;

    private Choice ApplyTimeCHC;

    private RLabel ValStrLBL;

    /**
     * Multi-purpose text field: hex bytes for transparent frames, the delay, a user string, the
     * Neg. Ack error code or the Write date/time; datadrivenEnabler retitles ValStrLBL to match
     * each use.
     */
    TextField ValStrTXF;

    private PopupMenu ObjValPUM;

    /**
     * One-column grid of data items; catSpabusMessage writes each row as one item, joined by '/'
     * after a ':'.
     */
    Grid ObjValGrid;

    /**
     * Creates the Frame for editing or sending a SPA-Bus message.
     * The Frame can be closed via ESCAPE-Button or via CloseButton (X) of the System Menu.
     * @param TheParent Parent Frame
     * @param pureSendWindow true if this is the Window for sending a message only
     */
    public CPTTEditABBSPABusMessageFrame(Frame TheParent, boolean pureSendWindow) {
        // The window title stays empty; the heading label built below carries the protocol name.
        super("");

        // pure send window or editing window
        IsPureSendWindow = pureSendWindow;

        // first  add behaviour for windowClosing
        addWindowListener(new WindowAdapter() {

            // Time before which windowActivated makes no new focus request; after each request it
            // moves to now plus 100 ms, so activation events that follow within that span are
            // ignored.
            long NextRequestFocus = System.currentTimeMillis();

            public void windowClosing(WindowEvent WE) {
                // Closing the send window stores the current content back into the list at ItemNo
                // with action 1 (replace), so the entry keeps what was typed; invalid content only
                // shows an error dialog and the window still closes.
                if (IsPureSendWindow) {
                    testNGetFrameContent(1);
                }
                ObjValGrid.discardEditValue(); // first: delete all edit-data

                // The frame is only hidden, not disposed, so the same instance and its controls
                // are filled again by the next showFrame.
                WE.getWindow().setVisible(false);
            }

            public void windowActivated(WindowEvent WE) {
                if (isShowing()) {
                    if (NextRequestFocus < System.currentTimeMillis()) {
                        // Focus returns to the last focus owner if it can take focus; otherwise it
                        // goes to the first enabled and showing field in the order SlaveNoTXF,
                        // ValStrTXF, then MetaIdentCHC.
                        Component CompFocusOwner = getFocusOwner();
                        if (CompFocusOwner != null && CompFocusOwner.isFocusTraversable()) {
                            CompFocusOwner.requestFocus();
                        } else {
                            if (SlaveNoTXF.isEnabled() && SlaveNoTXF.isShowing()) {
                                SlaveNoTXF.requestFocus();
                            } else if (ValStrTXF.isEnabled() && ValStrTXF.isShowing()) {
                                ValStrTXF.requestFocus();
                            } else {
                                MetaIdentCHC.requestFocus();
                            }
                        }
                        NextRequestFocus = System.currentTimeMillis() + 100;
                    }
                }
            } // windowActivated

        });

        // Escape drops grid edits and hides the frame, but unlike windowClosing and Cancel it
        // never writes the content back in the send window.
        KeyAdapter EscapeKeyAdapter = new KeyAdapter() {

            public void keyPressed(KeyEvent KE) {
                if (KE.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    KE.consume();
                    ObjValGrid.discardEditValue(); // first: delete all edit-data

                    setVisible(false);
                }
            }

        };

        // § start to make the contents of the Frame
        setLayout(new GridBagLayout());
        // first add Keylisteners for Enter-Activation
        RE2KeyListener ComButtonKeyListener = RE2KeyListener.createListener(this, EscapeKeyAdapter);
        // Two listeners from the same factory: ComButtonKeyListener goes on the buttons,
        // ComKeyListener on the input controls, and only the latter gets an Enter target set
        // further down.
        RE2KeyListener ComKeyListener =
                RE2KeyListener.createListener(this, EscapeKeyAdapter);

        // next  add Labels
        CPTTGui.FontMGR.applyLabelStyle(this);
        // Label font metrics measure runs of X characters to give the row labels fixed widths, so
        // the fields of consecutive rows line up.
        final FontMetrics FM = getToolkit().getFontMetrics(CPTTGui.FontMGR.LabelFNT);
        try {
            // add Heading
            RLabel EditMsgLBL =
                    new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmCnstrct%1", CPTTGui.Parameters.Protocol.getName()));
            CPTTGui.FontMGR.applyHeading2Style(EditMsgLBL);

            AWTHelper.addComponentGI(this, EditMsgLBL,
                    -1, -1,
                    0, 1,
                    5, 10, 0, 10,
                    17, 0);

            Panel ChoicePnl = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));

            MetaIdentCHC = new Choice();
            CPTTGui.FontMGR.applyChoicexsStyle(MetaIdentCHC);
            MetaIdentCHC.addKeyListener(ComKeyListener);
            // The entries are the GUI cleartexts of CPTTMetaMsgIdent values; the item listener
            // maps the chosen text back with CPTTMetaMsgIdent.get, so these texts must be unique.
            MetaIdentCHC.add(CPTTMetaMsgIdent.AlMsgDescrText.getGuiCleartext());
            MetaIdentCHC.add(CPTTMetaMsgIdent.AlMsgTrans.getGuiCleartext());
            MetaIdentCHC.add(CPTTMetaMsgIdent.LlFrmTrans.getGuiCleartext());
            MetaIdentCHC.add(CPTTMetaMsgIdent.UserString.getGuiCleartext());
            MetaIdentCHC.add(CPTTMetaMsgIdent.ShutdownLink.getGuiCleartext());
            MetaIdentCHC.add(CPTTMetaMsgIdent.AbortLink.getGuiCleartext());
            // Delay can be picked only when editing a list, not in the send window.
            if (!IsPureSendWindow) {
                MetaIdentCHC.add(CPTTMetaMsgIdent.Delay.getGuiCleartext());
            }
            MetaIdentCHC.addItemListener(new ItemListener() {

                public void itemStateChanged(ItemEvent AwtItmEvt) {
                    ItemSelectable TheCV = AwtItmEvt.getItemSelectable();
                    // A Choice reports its single selected item string as element 0 of
                    // getSelectedObjects.
                    String MetaDescr = (String) TheCV.getSelectedObjects()[0];
                    CPTTMetaMsgIdent ThisMetaIdent = CPTTMetaMsgIdent.get(MetaDescr);
                    enableCompsDependMetaIdent(ThisMetaIdent);
                }

            });
            ChoicePnl.add(MetaIdentCHC);

            PriorityLBL =
                    new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmPrio"), Label.LEFT, 0);
            ChoicePnl.add(PriorityLBL);
            PriorityCHC = new Choice();
            CPTTGui.FontMGR.applyChoicexsStyle(PriorityCHC);
            PriorityCHC.addKeyListener(ComKeyListener);
            // Only the spelling matters: setPrioNOptions and setMetaMessagePrioNOptions map these
            // texts to priority 1, 2 and 0 by string comparison, so the order here is free but
            // each text must match those methods exactly.
            PriorityCHC.add("Static Data");
            PriorityCHC.add("Event Data");
            PriorityCHC.add("Commands");
            ChoicePnl.add(PriorityCHC);
            AWTHelper.addComponentGI(this, ChoicePnl,
                    -1, -1,
                    0, 1,
                    5, 20, 5, 10,
                    17, 0);

            Panel TempPnl = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));

            SlaveNoLBL = new RLabel("Slave No.:", Label.LEFT, 0, Label.RIGHT);
            SlaveNoLBL.setFixedWidth(FM.stringWidth("XXXXXXXXXXXX")); // width of 12 chars
            TempPnl.add(SlaveNoLBL);
            SlaveNoTXF = new TextField("", 4); // 4 chars is a justified value
            CPTTGui.FontMGR.applyTextFieldStyle(SlaveNoTXF);
            SlaveNoTXF.addKeyListener(ComKeyListener);
            TempPnl.add(SlaveNoTXF);

            UseProfileCHC = new Choice();
            CPTTGui.FontMGR.applyChoicexsStyle(UseProfileCHC);
            UseProfileCHC.addKeyListener(ComKeyListener);
            UseProfileCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
            UseProfileCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
            UseProfileCHC.addItemListener(new ItemListener() {

                public void itemStateChanged(ItemEvent AwtItmEvt) {
                    ItemSelectable TheCV = AwtItmEvt.getItemSelectable();
                    String MetaDescr = (String) TheCV.getSelectedObjects()[0];
                    boolean Enable;
                    Color Bgcol;
                    Color Fgcol;

                    // The Yes entry greys the channel label and disables FrstChanTXF; any other
                    // entry enables it again.
                    if (MetaDescr.equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"))) {
                        // Gray out TXFs to disabled Look 
                        Bgcol = RWmInfo.getWindowBackground(getBackground());
                        Fgcol = Color.white;
                        Enable = false;
                    } else {
                        // Change TXFs to enabled Look
                        Bgcol = Color.black;
                        Fgcol = Color.black;
                        Enable = true;
                    }

                    FrstChanLBL.setForeground(Fgcol);
                    FrstChanTXF.setEnabled(Enable);
                    FrstChanTXF.setForeground(Bgcol);

                    enableSlaveAddrTXF(true);
                }

            });

            AWTHelper.addComponentGI(this, TempPnl,
                    -1, -1,
                    0, 1,
                    0, 5, 0, 10,
                    17, 0);

            TempPnl = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));

            MsgTypeLBL = new RLabel("Message type:", Label.LEFT, 0, Label.RIGHT);
            MsgTypeLBL.setFixedWidth(FM.stringWidth("XXXXXXXXXXXX")); // width of 12 chars
            TempPnl.add(MsgTypeLBL);
            MsgTypeCHC = new Choice();
            CPTTGui.FontMGR.applyChoicexsStyle(MsgTypeCHC);
            MsgTypeCHC.addKeyListener(ComKeyListener);
            MsgTypeCHC.add(READ_MESSAGE);
            MsgTypeCHC.add(WRITE_MESSAGE);
            MsgTypeCHC.add(DATA_MESSAGE);
            MsgTypeCHC.add(ACK_MESSAGE);
            MsgTypeCHC.add(NACK_MESSAGE);
            // Changing the type recomputes the enabled fields from EnablerData and the data
            // category.
            MsgTypeCHC.addItemListener(new ItemListener() {

                public void itemStateChanged(ItemEvent AwtItmEvt) {
                    enableInformationElement();
                }

            });
            TempPnl.add(MsgTypeCHC);
            AWTHelper.addComponentGI(this, TempPnl,
                    -1, -1,
                    0, 1,
                    3, 5, 3, 10,
                    17, 0);

            TempPnl = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));

            FrstChanLBL = new RLabel("(First) Channel No.:", Label.LEFT, 0, Label.RIGHT);
            FrstChanLBL.setFixedWidth(FM.stringWidth("XXXXXXXXXXXXXXXX")); // width of 16 chars
            TempPnl.add(FrstChanLBL);
            FrstChanTXF = new TextField("", 6); // 6 chars is a justified value
            CPTTGui.FontMGR.applyTextFieldStyle(FrstChanTXF);
            FrstChanTXF.addKeyListener(ComKeyListener);
            TempPnl.add(FrstChanTXF);
            LstChanLBL = new RLabel("/ Last Channel No.:", Label.LEFT, 0, Label.RIGHT);
            TempPnl.add(LstChanLBL);
            LstChanTXF = new TextField("", 6); // 6 chars is a justified value
            CPTTGui.FontMGR.applyTextFieldStyle(LstChanTXF);
            LstChanTXF.addKeyListener(ComKeyListener);
            TempPnl.add(LstChanTXF);
            AWTHelper.addComponentGI(this, TempPnl,
                    -1, -1,
                    0, 1,
                    0, 5, 0, 10,
                    17, 0);

            TempPnl = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
            DataCatLBL = new RLabel("Data Category:", Label.LEFT, 0, Label.RIGHT);
            DataCatLBL.setFixedWidth(FM.stringWidth("XXXXXXXXXXXXXXXXXX")); // width of 18 chars
            TempPnl.add(DataCatLBL);
            // add Textfield with associated RChoice for ComboBox functionality
            DataCatTXF = new RTextField("", 2); // 2 chars
            CPTTGui.FontMGR.applyTextFieldStyle(DataCatTXF);
            DataCatTXF.addKeyListener(ComKeyListener);

            // Keeps DataCatCHC in step with typed text and then reruns enabling, since typing 'D'
            // or 'T' under Write switches from the grid to the date/time text.
            DataCatTXF.addTextListener(new TextListener() {

                public void textValueChanged(TextEvent TE) {
                    // Do nothing if the associated field is not enabled
                    if (!DataCatTXF.isEnabled()) {
                        return;
                    }

                    // Only a one-character entry is looked up, by its character code, e.g. 'V' as
                    // 86; any other length searches with -1. Whenever the map has no entry for the
                    // code, the choice shows the blank entry.
                    int Intvalue0 = -1;
                    try {
                        String Stringvalue0 = DataCatTXF.getText().trim();
                        if (Stringvalue0.length() == 1) {
                            Intvalue0 = Stringvalue0.charAt(0);
                        }
                    } catch (Exception e) {
                    }
                    MapDBEntry DBE = CPTTGui.ABBSPABusMap.searchByIntvalue0(Intvalue0);
                    if (DBE == null) {
                        DataCatCHC.selectOnChange(BLANKSTRING);
                    } else {
                        enableSlaveAddrTXF(true); // has no effect

                        DataCatCHC.selectOnChange(DBE.Stringvalue[0]);
                    }
                    enableInformationElement(); // Data Cat influences if ValStr is numerical or string
                }

            });
            TempPnl.add(DataCatTXF);
            DataCatCHC = new RChoice();
            CPTTGui.FontMGR.applyChoicexsStyle(DataCatCHC);
            DataCatCHC.addKeyListener(ComKeyListener);
            // The reverse direction: the chosen text is looked up in the same map and its
            // Intvalue[0] is written back as one character into DataCatTXF; when no entry is found
            // the text field keeps its content.
            DataCatCHC.addItemListener(new ItemListener() {

                public void itemStateChanged(ItemEvent AwtItmEvt) {
                    ItemSelectable Co = AwtItmEvt.getItemSelectable();
                    String Stringvalue = (String) Co.getSelectedObjects()[0];
                    MapDBEntry DBE = CPTTGui.ABBSPABusMap.searchByStringvalue0(Stringvalue);
                    if (DBE != null) {
                        DataCatTXF.setTextOnChange(String.valueOf((char) DBE.Intvalue[0]));
                    }
                }

            });
            // Entry 0 is BLANKSTRING, followed by the first string value of each of the Ndeases
            // map entries in map order.
            int Ndeases = CPTTGui.ABBSPABusMap.getN();
            DataCatCHC.add(BLANKSTRING);
            for (int i = 0; i < Ndeases; i++) {
                DataCatCHC.add(CPTTGui.ABBSPABusMap.getIthStringvalue0(i));
            }
            TempPnl.add(DataCatCHC);
            AWTHelper.addComponentGI(this, TempPnl,
                    -1, -1,
                    0, 1,
                    0, 5, 0, 10,
                    17, 0);

            TempPnl = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
            FrstDataLBL = new RLabel("(First) Data No.:", Label.LEFT, 0, Label.RIGHT);
            FrstDataLBL.setFixedWidth(FM.stringWidth("XXXXXXXXXXXXXXXXXXXX")); // width of 20 chars
            TempPnl.add(FrstDataLBL);
            FrstDataTXF = new TextField("", 6); // 6 chars is justified value
            CPTTGui.FontMGR.applyTextFieldStyle(FrstDataTXF);
            FrstDataTXF.addKeyListener(ComKeyListener);
            TempPnl.add(FrstDataTXF);
            LstDataLBL = new RLabel("/ Last Data No.:", Label.LEFT, 0, Label.RIGHT);
            TempPnl.add(LstDataLBL);
            LstDataTXF = new TextField("", 6); // 6 chars is a justified value
            CPTTGui.FontMGR.applyTextFieldStyle(LstDataTXF);
            LstDataTXF.addKeyListener(ComKeyListener);
            TempPnl.add(LstDataTXF);
            AWTHelper.addComponentGI(this, TempPnl,
                    -1, -1,
                    0, 1,
                    0, 5, 0, 10,
                    17, 0);

            TempPnl = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
            // datadrivenEnabler replaces this label text per case, e.g. with Delay:, String:,
            // Error code: or Date/Time.
            ValStrLBL = new RLabel("Hexstring:", Label.LEFT, 0, Label.RIGHT);
            ValStrLBL.setFixedWidth(FM.stringWidth("XXXXXXXXXXXXX")); // width of 13 chars
            TempPnl.add(ValStrLBL);
            AWTHelper.addComponentGI(this, TempPnl,
                    -1, -1,
                    1, 1,
                    3, 5, 0, 0,
                    17, 0);

            ValStrTXF = new TextField("", 40);
            CPTTGui.FontMGR.applyTextFieldStyle(ValStrTXF);
            ValStrTXF.addKeyListener(ComKeyListener);
            AWTHelper.addComponentGWI(this, ValStrTXF,
                    -1, -1,
                    0, 1,
                    1.0, 0.0, // wx, wy --> filling in horizontal direction
                    3, 0, 0, 10,
                    17, 1);

            TempPnl = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
            RLabel EmptyLBL = new RLabel("", Label.LEFT, 0, Label.RIGHT);
            EmptyLBL.setFixedWidth(FM.stringWidth("XXXXXXXXXXXXX")); // width of 13 chars
            TempPnl.add(EmptyLBL);
            ApplyTimeCHC = new Choice();
            CPTTGui.FontMGR.applyChoicexsStyle(ApplyTimeCHC);
            ApplyTimeCHC.addKeyListener(ComKeyListener);
            ApplyTimeCHC.add(EDIT_TIME);
            ApplyTimeCHC.add(APPLY_CUR_TIME);
            ApplyTimeCHC.addItemListener(new ItemListener() {

                public void itemStateChanged(ItemEvent AwtItmEvt) {
                    enableInformationElement();
                }

            });
            TempPnl.add(ApplyTimeCHC);
            AWTHelper.addComponentGI(this, TempPnl,
                    -1, -1,
                    0, 1,
                    0, 5, 0, 10,
                    17, 0);

            // One caption array is reused: first as the column title, then as the initial column
            // width in percent, giving one column of full width.
            String[] TheCaptions = new String[1];
            // next add ValueGrid
            TheCaptions[0] = "Data";
            ObjValGrid = new Grid(TheCaptions);
            TheCaptions[0] = "100";
            ObjValGrid.setInitWidthsPerc(TheCaptions);

            AWTHelper.addComponentGWI(this, ObjValGrid,
                    -1, -1,
                    0, 1,
                    1.0, 1.0, // wx, wy --> filling also in horizontal direction
                    10, FM.stringWidth("XXXXXXXXXX"), 5, 10,
                    10, 1);

            // and add now to ObjValGrid its Popupmenu
            ObjValPUM = new PopupMenu();
            CPTTGui.FontMGR.applyMenuStyle(ObjValPUM);
            ObjValPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_ADD), this, PUM_ADD, CPTTGui.FontMGR.MenuFNT));
            ObjValPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_INSERT), this, PUM_INSERT, CPTTGui.FontMGR.MenuFNT));
            ObjValPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_CUT), this, PUM_CUT, CPTTGui.FontMGR.MenuFNT));
            ObjValPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_COPY), this, PUM_COPY, CPTTGui.FontMGR.MenuFNT));
            ObjValPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_PASTE), this, PUM_PASTE, CPTTGui.FontMGR.MenuFNT));
            ObjValPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_DELETE), this, PUM_DELETE, CPTTGui.FontMGR.MenuFNT));
            ObjValPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_DELETE_ALL), this, PUM_DELETE_ALL, CPTTGui.FontMGR.MenuFNT));
            ObjValGrid.addPopupMenu(ObjValPUM);

            Panel BtnPnl = new Panel(new FlowLayout(FlowLayout.RIGHT, 5, 0));

            Button BtnEnlarged = null;
            // The Edit button exists only in the list editing window, and there Enter in an input
            // field triggers it.
            if (!IsPureSendWindow) {
                // add button   Edit (in enlarged mode)
                BtnEnlarged = new RButton(CPTTGui.Localizer.SETenlarged);
                // first add Key actions
                BtnEnlarged.addKeyListener(ComButtonKeyListener);
                ComKeyListener.setEnterActionTarget(BtnEnlarged);
                // second add Mouse actions
                BtnEnlarged.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent p1) {
                        // A value still being typed into a grid cell is taken over first; if that
                        // fails, the frame stays open and nothing is built.
                        if (!ObjValGrid.acceptEditValue(CPTTEditABBSPABusMessageFrame.this)) {
                            return;
                        }

                        // Button Edit Enlarged was pressed 
                        if (!testNGetFrameContent(Action)) {
                            return;
                        }

                        setVisible(false);
                    }

                });
                BtnPnl.add(BtnEnlarged);
            }

            // add button   Send   ---------------------------------------------
            Button BtnSend = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmSend"));
            BtnSend.addKeyListener(ComButtonKeyListener);
            // In the send window Enter in an input field triggers Send instead of Edit.
            if (IsPureSendWindow) {
                ComKeyListener.setEnterActionTarget(BtnSend);
            }
            BtnSend.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent p1) {
                    if (!ObjValGrid.acceptEditValue(CPTTEditABBSPABusMessageFrame.this)) {
                        return;
                    }

                    // Action 4 sends; the frame stays open, so the same message can be sent again
                    // without reopening.
                    testNGetFrameContent(4); // send to bus
                }

            });
            BtnPnl.add(BtnSend);
            // add     Close / Cancel
            Button BtnCancel;
            if (IsPureSendWindow) {
                BtnCancel = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiClose"));
            } else {
                BtnCancel = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
            }
            BtnCancel.addKeyListener(ComButtonKeyListener);
            BtnCancel.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent p1) {
                    // Cancel drops grid edits; in the send window it still writes the content back
                    // to the list entry via action 1 before hiding, and hides even when that
                    // content was invalid.
                    ObjValGrid.discardEditValue();

                    if (IsPureSendWindow) {
                        testNGetFrameContent(1);
                    }
                    setVisible(false);
                }

            });
            BtnPnl.add(BtnCancel);
            AWTHelper.addComponentGI(this, BtnPnl,
                    -1, -1,
                    0, 1,
                    5, 10, 5, 10,
                    13, 0);
        } catch (Exception ExcO) {
            ExcO.printStackTrace();
        }// except
        pack();
        setResizable(false);
    }// constr

    /**
     * The background is resolved through RWmInfo from the inherited value; the UseProfileCHC
     * listener builds its greyed look from it.
     */
    public Color getBackground() {
        return RWmInfo.getWindowBackground(super.getBackground());
    }

    /**
     * Handles the commands of the Popupmenu of the value grid.
     */
    public void actionPerformed(ActionEvent TheAction) {
        // The command strings are the PUM_* keys given to the menu items in the constructor.
        String cmd = TheAction.getActionCommand();

        if (cmd.equals(PUM_ADD) || cmd.equals(PUM_INSERT)) {

            // Add and Insert differ only in where the new '0' row goes: with row 1 of three
            // selected, Add inserts at 2 and Insert at 1; with nothing selected Add appends at
            // getNRows while Insert shows an error.
            int i = ObjValGrid.getIthSelected();

            if (i < 0) {

                if (cmd.equals(PUM_INSERT)) {
                    // nothing is selected --> show error message
                    new RMessageDialog(this,
                            MessageClass.ERROR,
                            CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect")
                    ).show();
                    return;
                } else {
                    i = ObjValGrid.getNRows();
                }

            } else {
                if (cmd.equals(PUM_ADD)) {
                    ++i;
                }
            }

            String[] ATemp = new String[1];
            ATemp[0] = "0";
            ObjValGrid.insertRowAt(ATemp, i);

        } else if (cmd.equals(PUM_CUT)) {
            cutODeleteElement(true);    // true: copy value to clipboard

        } else if (cmd.equals(PUM_COPY)) {

            int ith = ObjValGrid.getIthSelected();

            if (ith < 0) {
                // nothing is selected --> show error message
                new RMessageDialog(this,
                        MessageClass.ERROR,
                        CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect")
                ).show();
                return;
            }
            // Copy only fills ValueClipboard; the grid itself is left unchanged.
            ValueClipboard = ObjValGrid.getCellValue(ith, 0);

        } else if (cmd.equals(PUM_PASTE)) {
            // Paste inserts the clipboard value before the selected row. Without a selection it is
            // refused unless the grid is empty, in which case it goes to row 0. If nothing was cut
            // or copied yet, the value inserted is the initial null of ValueClipboard.
            int r = ObjValGrid.getIthSelected();
            if (r < 0) {

                if (ObjValGrid.getNRows() > 0) {
                    // nothing is selected --> show error message
                    new RMessageDialog(this,
                            MessageClass.ERROR,
                            CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect")
                    ).show();
                    return;
                } else {
                    // list is empty --> insert at 0
                    r = 0;
                }
            }

            // from this point, we are sure that the element must be inserted at r in the grid
            String[] ATemp = new String[1];
            ATemp[0] = ValueClipboard;
            ObjValGrid.insertRowAt(ATemp, r);

        } else if (cmd.equals(PUM_DELETE)) {
            cutODeleteElement(false);    // false: delete selected Element

        } else if (cmd.equals(PUM_DELETE_ALL)) {

            // The answer is read right after show(); only when isNo reports true are the rows
            // kept.
            RYesNoDialog YesNo = new RYesNoDialog(this,
                    CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamReallyDeleteAll")
            );
            YesNo.show();

            if (YesNo.isNo()) {
                return;
            }// The CPLTestTool-User says No

            ObjValGrid.clear();
        }
    }

    /**
     * Removes the selected row of the value grid.
     * @param WithSetClipboard if true, the removed value is stored in the clipboard
     */
    private void cutODeleteElement(boolean WithSetClipboard) {
        // Shared by Cut and Delete: both need a selected row and remove it; Cut first saves the
        // row's first-column value in ValueClipboard, replacing any earlier value.
        int i = ObjValGrid.getIthSelected();
        if (i < 0) {
            // nothing is selected --> show error message
            new RMessageDialog(this,
                    MessageClass.ERROR,
                    CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect")
            ).show();
            return;
        }
        if (WithSetClipboard) {
            ValueClipboard = ObjValGrid.getCellValue(i, 0);
        }

        ObjValGrid.removeRowAt(i);
    }

    /** 
     * Fills the components from the addressed message (when replacing or sending) and shows the Frame.
     * @param L the list which contains the edited message
     * @param MyAction the action to perform after acceptance
     * @param MyItemNo the index of the item in the list
     */
    public void showFrame(CPTTMetaMessageList L, int MyAction, int MyItemNo) {
        // The CPTTMetaMessageList in which one Object shall be changed/added
        EditedMessageList = L;

        // The Action for the operation which must be performed
        Action = MyAction;

        // Number of the item which must be replaced
        ItemNo = MyItemNo;

        // set component content now
        if (MyAction == 1 || MyAction == 4) {
            // Only replace (1) and send (4) preload the controls from the entry at MyItemNo; for
            // any other action the controls keep whatever the previous use of this frame left in
            // them.
            CPTTMetaMessage ThisMetaMessage = L.elementAt(MyItemNo);

            int[] ThisRawbuffer = ThisMetaMessage.getRawbuffer();
            // Link shutdown and abort carry no data, so only the identifier is selected and the
            // data fields are disabled.
            if (ThisMetaMessage.MetaIdent == CPTTMetaMsgIdent.ShutdownLink
                    || ThisMetaMessage.MetaIdent == CPTTMetaMsgIdent.AbortLink) {

                MetaIdentCHC.select(ThisMetaMessage.MetaIdent.getGuiCleartext());
                enableCompsDependMetaIdent(ThisMetaMessage.MetaIdent);

            } else if (ThisMetaMessage.MetaIdent == CPTTMetaMsgIdent.Delay) {

                MetaIdentCHC.select(ThisMetaMessage.MetaIdent.getGuiCleartext());
                enableCompsDependMetaIdent(ThisMetaMessage.MetaIdent);
                // The delay is shown as its decimal text; testNGetFrameContent parses it back with
                // Integer.valueOf.
                ValStrTXF.setText(String.valueOf(ThisMetaMessage.MetaValue));

            } else if (ThisMetaMessage.MetaIdent == CPTTMetaMsgIdent.LlFrmTrans
                    || ThisMetaMessage.MetaIdent == CPTTMetaMsgIdent.LlFrmRtrTrans
                    || ThisMetaMessage.MetaIdent == CPTTMetaMsgIdent.AlMsgTrans) {

                // it seems to be a Message but without any SPABus structure Info
                MetaIdentCHC.select(ThisMetaMessage.MetaIdent.getGuiCleartext());
                setPrioNOptions(ThisMetaMessage);
                enableCompsDependMetaIdent(ThisMetaMessage.MetaIdent);

                // set content of transparent editing Bytes
                int ThisMetaMessageLength = ThisMetaMessage.getRawbufferLength();
                // Each buffer value becomes '0x' plus its hex digits and a blank, so n values give
                // n such groups; the buffer is sized at 5 characters per value, and
                // testNGetFrameContent reads the text back with valueOfNumberstring.
                StringBuffer STG = new StringBuffer(5 * ThisMetaMessageLength);
                for (int k = 0; k < ThisMetaMessageLength; k++) {
                    STG.append("0x");
                    STG.append(TextFormat.intToHexstring(ThisRawbuffer[k]));
                    STG.append(" ");
                }
                ValStrTXF.setText(STG.toString());

            } else if (ThisMetaMessage.MetaIdent == CPTTMetaMsgIdent.AlMsgDescrText) {

                MetaIdentCHC.select(ThisMetaMessage.MetaIdent.getGuiCleartext());
                // Cleartext telegrams get priority and time option first; dissectSpabusMessage
                // then fills the remaining fields or falls back to the transparent display.
                setPrioNOptions(ThisMetaMessage);
                enableCompsDependMetaIdent(ThisMetaMessage.MetaIdent);
                try {
                    dissectSpabusMessage(ThisMetaMessage);
                } catch (Exception e) {
                    // a dumb message is yet no reason for Debug-Info
                    if (!(e instanceof ArrayIndexOutOfBoundsException)) {
                        e.printStackTrace();
                    }
                }

            } else if (ThisMetaMessage.MetaIdent == CPTTMetaMsgIdent.UserString) {

                MetaIdentCHC.select(ThisMetaMessage.MetaIdent.getGuiCleartext());
                enableCompsDependMetaIdent(ThisMetaMessage.MetaIdent);
                ValStrTXF.setText(String.valueOf(ThisMetaMessage.MetaString));

            }
        } // for other Action do nothing special

        // as the last step, we must show the window
        super.show();
    }// showFrame

    void enableSlaveAddrTXF(boolean pureIdle) {}

    /**
     * Fills the components from the content of a SPA-Bus message.
     * @param ThisMetaMessage the message to dissect
     */
    private void dissectSpabusMessage(CPTTMetaMessage ThisMetaMessage) {

        // first  transform the sequence of int to the CPUECV3AbstrSPABusMsg representation
        int ThisMetaMessageLength = ThisMetaMessage.getRawbufferLength();
        int[] ThisRawbuffer = ThisMetaMessage.getRawbuffer();
        // The raw buffer holds only the telegram body; it is framed as '>' + body + ':' + 'X' 'X'
        // in the checksum position + CR, which is the form transformMessage parses. Example: a
        // 6-value body gives an 11-value frame.
        int[] Msg = new int[ThisMetaMessageLength + 5];
        int p = 0;
        Msg[p++] = '>';
        for (int i = 0; i < ThisMetaMessageLength; i++) {
            Msg[p++] = ThisRawbuffer[i];
        }
        Msg[p++] = ':';
        // emulate a checksum value
        Msg[p++] = 'X';
        Msg[p++] = 'X';
        Msg[p++] = '\r';

        CPUECV3AbstrSPABusMsg MyOutMsg =
            CPTTGui.CPlib.transformMessage(Msg.length, Msg);
        // A null result means the frame could not be parsed; the entry is then shown as a
        // transparent AlMsgTrans hex string, so saving it afterwards stores it with that
        // identifier.
        if (MyOutMsg == null) {
            // we could not marshall it --> set component content now 
            MetaIdentCHC.select(CPTTMetaMsgIdent.AlMsgTrans.getGuiCleartext());
            setPrioNOptions(ThisMetaMessage);
            enableCompsDependMetaIdent(CPTTMetaMsgIdent.AlMsgTrans);

            // set content of transparent editing Bytes
            int ThisMetaMessageLength1 = ThisMetaMessage.getRawbufferLength();
            StringBuffer STG = new StringBuffer(5 * ThisMetaMessageLength1);
            for (int i = 0; i < ThisMetaMessageLength1; i++) {
                STG.append("0x");
                STG.append(TextFormat.intToHexstring(ThisRawbuffer[i]));
                STG.append(" ");
            }
            ValStrTXF.setText(STG.toString());
            return;
        }
        SlaveNoTXF.setText(String.valueOf(MyOutMsg.SlaveNo));
        
        // Any type byte other than W, D, A or N, R included, is shown as Read.
        if(MyOutMsg.MsgType == 'W') {
            MsgTypeCHC.select(WRITE_MESSAGE);
        } else  if(MyOutMsg.MsgType == 'D') {
            MsgTypeCHC.select(DATA_MESSAGE);
        } else  if(MyOutMsg.MsgType == 'A') {
            MsgTypeCHC.select(ACK_MESSAGE);
        } else  if(MyOutMsg.MsgType == 'N') {
            MsgTypeCHC.select(NACK_MESSAGE);
        } else { // including read messages
            MsgTypeCHC.select(READ_MESSAGE);
        }
        
        // Enabling is recomputed for the selected type before the fields are filled.
        enableInformationElement();
        // Each Specified flag chooses between the parsed number and an empty field, so a part
        // absent from the telegram stays empty and catSpabusMessage omits it again.
        if (MyOutMsg.FrstChanSpecified) {
            FrstChanTXF.setText(String.valueOf(MyOutMsg.FirstChannel));
        } else {
            FrstChanTXF.setText("");
        }
        if (MyOutMsg.LstChanSpecified) {
            LstChanTXF.setText(String.valueOf(MyOutMsg.LastChannel));
        } else {
            LstChanTXF.setText("");
        }
        if (MyOutMsg.DataCatSpecified) {
            // The category is stored as a character code and shown as that single character.
            DataCatTXF.setText(String.valueOf((char) MyOutMsg.DataCategory));
        } else {
            DataCatTXF.setText("");
        }
        if (MyOutMsg.FrstDataSpecified) {
            FrstDataTXF.setText(String.valueOf(MyOutMsg.FirstData));
        } else {
            FrstDataTXF.setText("");
        }
        if (MyOutMsg.LstDataSpecified) {
            LstDataTXF.setText(String.valueOf(MyOutMsg.LastData));
        } else {
            LstDataTXF.setText("");
        }

        // where to insert individual data
        if (MyOutMsg.MsgType == 'N') {
            ValStrTXF.setText(String.valueOf(MyOutMsg.DataPart));
            if (MyOutMsg.DataPart != null && MyOutMsg.DataPart.length() > 0) {
                ValStrTXF.setText(MyOutMsg.DataPart);
            } else {
                ValStrTXF.setText("");
            }

        } else if (MyOutMsg.MsgType == 'W' &&
                (MyOutMsg.DataCategory == 'D'
                 || MyOutMsg.DataCategory == 'T')) {

            // Edit the Date&Time with 1 TXF instead of Grid
            if (MyOutMsg.DataPart != null && MyOutMsg.DataPart.length() > 0) {
                ValStrTXF.setText(MyOutMsg.DataPart);
            } else {
                ValStrTXF.setText("");
            }

        } else {
            // Use a Grid for editing of individual content
            ObjValGrid.clear();
            if (MyOutMsg.DataPart != null && MyOutMsg.DataPart.length() > 0) {

                // Splits DataPart at each '/'; indexOf returns -1 once none is left, which ends
                // the loop, and two adjacent separators give an empty row. Example: '5//7:' yields
                // rows '5' and '' here, leaving '7:' as the rest.
                int p1 = 0;
                int p2;
                String[] ATemp = new String[1];
                while ((p2 = MyOutMsg.DataPart.indexOf('/', p1)) >= p1) {
                    if (p2 <= p1) {
                        ATemp[0] = "";
                    } else {
                        ATemp[0] = MyOutMsg.DataPart.substring(p1, p2);
                    }
                    p1 = p2 + 1; // the next search is started behind the separator
                    ObjValGrid.addRow(ATemp);
                }

                // all characters behind the last separator form the last row
                String Rst = MyOutMsg.DataPart.substring(p1);
                if (null != Rst) {
                    int RstLen = Rst.length();
                    if ((0 < RstLen) && (':' == Rst.charAt(RstLen - 1))) {
                        // truncate trailing ':'
                        Rst = Rst.substring(0, RstLen - 1);
                    }
                    ATemp[0] = Rst;
                } else {
                    // create an empty String
                    ATemp[0] = "";
                }
                ObjValGrid.addRow(ATemp);

            }// if there are some items to map
        }

    }// dissectSpabusMessage

    /**
     * Selects priority and time option from the message.
     * @param ThisMetaMessage the message to read from
     */
    private void setPrioNOptions(CPTTMetaMessage ThisMetaMessage) {
        // Priority 0 is shown as Commands, 1 as Static Data and every other value as Event Data;
        // setMetaMessagePrioNOptions maps back to 0, 1 and 2.
        if (ThisMetaMessage.Priority == 0) {
            PriorityCHC.select("Commands");
        } else if (ThisMetaMessage.Priority == 1) {
            PriorityCHC.select("Static Data");
        } else {
            PriorityCHC.select("Event Data");
        }

        // option bit 2: apply current Date&Time
        if ((ThisMetaMessage.Options & 2) != 0) {
            ApplyTimeCHC.select(APPLY_CUR_TIME);
        } else {
            ApplyTimeCHC.select(EDIT_TIME);
        }
    } // setPrioNOptions

    /**
     * Enables the components which belong to the given meta identifier.
     * @param ThisMetaIdent the selected meta identifier
     */
    void enableCompsDependMetaIdent(CPTTMetaMsgIdent ThisMetaIdent) {

        // The transparent identifiers disable the cleartext fields and enable only priority and
        // ValStrTXF, with the hex string tooltip.
        if (ThisMetaIdent == CPTTMetaMsgIdent.LlFrmTrans
                || ThisMetaIdent == CPTTMetaMsgIdent.LlFrmRtrTrans
                || ThisMetaIdent == CPTTMetaMsgIdent.AlMsgTrans) {

            setEnabledSDUCleartext(false);
            // 0x800000: priority fields
            datadrivenEnabler(0x800000 | CPTTEditABBSPABusMessageFrame.FLD_VALSTRTXF, null, "Hexstring:", CPTTEditMessageSupport.TOOLTIP_HEXSTRING);

        } else if (ThisMetaIdent == CPTTMetaMsgIdent.AlMsgDescrText) {

            // Cleartext telegrams enable all cleartext fields, then enableInformationElement
            // narrows them by message type and data category.
            setEnabledSDUCleartext(true);
            enableInformationElement();

        } else if (ThisMetaIdent == CPTTMetaMsgIdent.ShutdownLink
                || ThisMetaIdent == CPTTMetaMsgIdent.AbortLink) {

            setEnabledSDUCleartext(false);
            // Mask 0 disables priority, the grid, ValStrTXF and all numbered fields, keeps the
            // label text and removes the tooltip.
            datadrivenEnabler(0, null, null, null);

        } else if (ThisMetaIdent == CPTTMetaMsgIdent.Delay) {

            setEnabledSDUCleartext(false);
            // Delay and UserString enable only ValStrTXF with a matching label and no tooltip; the
            // priority bit is not set, so priority is disabled. Identifiers not listed in this
            // method leave all enabling unchanged.
            datadrivenEnabler(CPTTEditABBSPABusMessageFrame.FLD_VALSTRTXF, null, "Delay:", null);

        } else if (ThisMetaIdent == CPTTMetaMsgIdent.UserString) {

            setEnabledSDUCleartext(false);
            datadrivenEnabler(CPTTEditABBSPABusMessageFrame.FLD_VALSTRTXF, null, "String:", null);

        }
    } // enableCompsDependMetaIdent

    /** 
     * Enables or disables the components of the SPA-Bus message cleartext.
     * @param Enable true to enable
     */
    public void setEnabledSDUCleartext(boolean Enable) {
        // Slave number and message type are switched only here; for each identifier handled by
        // enableCompsDependMetaIdent, datadrivenEnabler runs afterwards and sets the remaining
        // groups, including the data number fields this method leaves alone.
        AWTHelper.setCompEnabled(SlaveNoLBL, Enable);
        AWTHelper.setCompEnabled(SlaveNoTXF, Enable);
        enableSlaveAddrTXF(Enable); // Enable calculated Slave address
        AWTHelper.setCompEnabled(MsgTypeLBL, Enable);
        AWTHelper.setCompEnabled(MsgTypeCHC, Enable);
        AWTHelper.setCompEnabled(FrstChanLBL, Enable);
        AWTHelper.setCompEnabled(FrstChanTXF, Enable);
        AWTHelper.setCompEnabled(DataCatLBL, Enable);
        AWTHelper.setCompEnabled(DataCatTXF, Enable);
        AWTHelper.setCompEnabled(DataCatCHC, Enable);
        AWTHelper.setCompEnabled(LstChanLBL, Enable);
        AWTHelper.setCompEnabled(LstChanTXF, Enable);
        AWTHelper.setCompEnabled(ValStrLBL, Enable);
        AWTHelper.setCompEnabled(ValStrTXF, Enable);
    }

    /**
     * Enables the fields which belong to the selected message type and data category.
     */
    public void enableInformationElement() {
        // Example: Write selected with 'T' in DataCatTXF gives MsgType 2 and TheDataCategory 'T'.
        int MsgType = 0; // index into EnablerData; 0 means: nothing serious selected yet
        char TheDataCategory = 0x00;
        // An exception from a missing selection leaves MsgType 0, which leads to the default
        // branch; the data category stays 0x00 unless exactly one character is typed.
        try {
            String MsgTypeDescr = (String) MsgTypeCHC.getSelectedObjects()[0];
            if (MsgTypeDescr.equals(READ_MESSAGE)) {
                MsgType = 1;
            } else if (MsgTypeDescr.equals(WRITE_MESSAGE)) {
                MsgType = 2;
            } else if (MsgTypeDescr.equals(DATA_MESSAGE)) {
                MsgType = 3;
            } else if (MsgTypeDescr.equals(ACK_MESSAGE)) {
                MsgType = 4;
            } else if (MsgTypeDescr.equals(NACK_MESSAGE)) {
                MsgType = 5;
            } else {
                MsgType = 0;
            }

            String DataCategory = DataCatTXF.getText().trim();
            if (DataCategory.length() == 1) {
                TheDataCategory = DataCategory.charAt(0);
            }
        } catch (Exception e) {
            // ignored
        }
        int actuDisableFlag;
        String PointNoDescrString;
        String ValStrLBLValue;
        // § now determine disabling/enabling of fields
        if (MsgType >= 1 && MsgType < EnablerData.length && EnablerData[MsgType] != null) {
            actuDisableFlag = EnablerData[MsgType].WhichFields;
            PointNoDescrString = EnablerData[MsgType].PointNoDescr;
            ValStrLBLValue = EnablerData[MsgType].ValStrDescr;
            // Worked mask for Write with 'D': 0x0F plus 0x10 and 0x20, minus 0x08, gives 0x37.
            if (MsgType == 2 &&
                    (TheDataCategory == 'D'
                     || TheDataCategory == 'T')) {

                // Write with data category 'D' or 'T' --> show text edit in ValStr instead of list edit
                actuDisableFlag |= CPTTEditABBSPABusMessageFrame.FLD_VALSTRTXF;
                actuDisableFlag |= CPTTEditABBSPABusMessageFrame.FLD_TIMCHC;
                actuDisableFlag &= ~CPTTEditABBSPABusMessageFrame.FLD_TABLE;
                ValStrLBLValue = "Date/Time";
            }

            // With Apply current Date&Time selected the text field is disabled again, turning 0x37
            // into 0x27, as the time then comes from the option rather than from typed text.
            if ((actuDisableFlag & CPTTEditABBSPABusMessageFrame.FLD_TIMCHC) != 0 &&
                    ((String) ApplyTimeCHC.getSelectedObjects()[0]).equals(APPLY_CUR_TIME)) {

                actuDisableFlag &= ~CPTTEditABBSPABusMessageFrame.FLD_VALSTRTXF; // do clear enabling flag for TXF
            }
        } else {
            // set safe disable flags
            actuDisableFlag = CPTTEditABBSPABusMessageFrame.FLD_VALSTRTXF;
            PointNoDescrString = null; // do not alter current name
            ValStrLBLValue = "Hexstring:"; // set safe default name
        }

        // Apply the enabling of the fields, 0x800000: priority fields
        datadrivenEnabler(actuDisableFlag | 0x800000,
                PointNoDescrString, ValStrLBLValue, null);

    } // enableInformationElement

    /** 
     * Enables the components according to the given field flags.
     * @param Fields the FLD_* flags of the fields to enable
     * @param PointNoDescr description of the point number
     * @param ValStrDescr new text of ValStrLBL, or null to keep it
     * @param ValStrTXFtt tooltip of ValStrTXF, or null to remove it
     */
    private void datadrivenEnabler(
            int Fields,
            String PointNoDescr,
            String ValStrDescr,
            String ValStrTXFtt) {

        // Each bit enables its group and a cleared bit disables it, so every call sets the state
        // of all groups below, not only the ones it enables.
        boolean Enable = (0 != (Fields & 0x800000));
        AWTHelper.setCompEnabled(PriorityLBL, Enable);
        AWTHelper.setCompEnabled(PriorityCHC, Enable);

        Enable = (0 != (Fields & CPTTEditABBSPABusMessageFrame.FLD_CHANNELS));
        AWTHelper.setCompEnabled(FrstChanLBL, Enable);
        AWTHelper.setCompEnabled(FrstChanTXF, Enable);
        AWTHelper.setCompEnabled(LstChanLBL, Enable);
        AWTHelper.setCompEnabled(LstChanTXF, Enable);

        Enable = (0 != (Fields & CPTTEditABBSPABusMessageFrame.FLD_DATACAT));
        AWTHelper.setCompEnabled(DataCatLBL, Enable);
        AWTHelper.setCompEnabled(DataCatTXF, Enable);
        AWTHelper.setCompEnabled(DataCatCHC, Enable);

        Enable = (0 != (Fields & CPTTEditABBSPABusMessageFrame.FLD_DATAS));
        AWTHelper.setCompEnabled(FrstDataLBL, Enable);
        AWTHelper.setCompEnabled(FrstDataTXF, Enable);
        AWTHelper.setCompEnabled(LstDataLBL, Enable);
        AWTHelper.setCompEnabled(LstDataTXF, Enable);

        Enable = (0 != (Fields & CPTTEditABBSPABusMessageFrame.FLD_VALSTRTXF));
        AWTHelper.setCompEnabled(ValStrLBL, Enable);
        AWTHelper.setCompEnabled(ValStrTXF, Enable);
        // A null tooltip removes any earlier tooltip, so the hex hint stays only as long as the
        // transparent case is selected.
        if (ValStrTXFtt == null) {
            RToolTip.removeToolTipText(ValStrTXF);
        }
        else {
            RToolTip.setToolTipText(ValStrTXF, ValStrTXFtt, 0);
        }

        Enable = (0 != (Fields & CPTTEditABBSPABusMessageFrame.FLD_TIMCHC));
        AWTHelper.setCompEnabled(ApplyTimeCHC, Enable);

        // § take over String if it is not null
        if (ValStrDescr != null) {
            ValStrLBL.setText(ValStrDescr);
        }

        // The grid follows FLD_TABLE alone.
        ObjValGrid.setEnabled(0 != (Fields & CPTTEditABBSPABusMessageFrame.FLD_TABLE));
    }//datadrivenEnabler

    /**
     * Builds a message from the content of the Frame and performs the action with it.
     * @param MyAction the action to perform
     * @return true if the content was valid
     */
    boolean testNGetFrameContent(int MyAction) {
        // The selected text is mapped to its identifier and the branch taken decides how the
        // message is built; an identifier not listed below returns false without any dialog.
        CPTTMetaMsgIdent ThisMetaIdent = CPTTMetaMsgIdent.get((String) MetaIdentCHC.getSelectedObjects()[0]);
        if (ThisMetaIdent == CPTTMetaMsgIdent.ShutdownLink
                || ThisMetaIdent == CPTTMetaMsgIdent.AbortLink) {

            // all other Values are preset already
            CPTTMetaMessage ThisMetaMessage = new CPTTMetaMessage(ThisMetaIdent);
            setMetaMessage(EditedMessageList, MyAction, ItemNo, ThisMetaMessage);
            return true;

        } else if (ThisMetaIdent == CPTTMetaMsgIdent.Delay) {

            try {
                CPTTMetaMessage ThisMetaMessage = new CPTTMetaMessage();
                // Integer.valueOf accepts no surrounding blanks or non-digit characters; such
                // input ends in the malformed number dialog and false.
                ThisMetaMessage.setMeta(ThisMetaIdent, Integer.valueOf(ValStrTXF.getText()).intValue());
                setMetaMessage(EditedMessageList, MyAction, ItemNo, ThisMetaMessage);
                return true;
            } catch (Exception e) {
                new RMessageDialog(this,
                        MessageClass.ERROR,
                        CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber")
                ).show();
                return false;
            }

        } else if (ThisMetaIdent == CPTTMetaMsgIdent.UserString) {

            CPTTMetaMessage ThisMetaMessage = new CPTTMetaMessage();
            ThisMetaMessage.setMeta(ThisMetaIdent, ValStrTXF.getText());
            setMetaMessage(EditedMessageList, MyAction, ItemNo, ThisMetaMessage);
            return true;

        } else if (ThisMetaIdent == CPTTMetaMsgIdent.LlFrmTrans
                || ThisMetaIdent == CPTTMetaMsgIdent.LlFrmRtrTrans
                || ThisMetaIdent == CPTTMetaMsgIdent.AlMsgTrans) {

            try {
                // The hex text is parsed into numbers, each appended to the message as one int;
                // priority is copied, but the options stay 0 because the time flag is passed as
                // false.
                CPTTMetaMessage ThisMetaMessage = new CPTTMetaMessage(ThisMetaIdent);
                setMetaMessagePrioNOptions(ThisMetaMessage, false);
                long[] LongArray = TextFormat.valueOfNumberstring(ValStrTXF.getText());
                for (int i = 0; i < LongArray.length; i++) {
                    ThisMetaMessage.cat((int) LongArray[i]);
                }
                setMetaMessage(EditedMessageList, MyAction, ItemNo, ThisMetaMessage);
                return true;
            } catch (Exception e) {
                new RMessageDialog(this,
                        MessageClass.ERROR,
                        CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber")
                ).show();
                return false;
            }

        } else if (ThisMetaIdent == CPTTMetaMsgIdent.AlMsgDescrText
                && catSpabusMessage(MyAction) == Errorcode.OK) {

            return true;

        }

        return false;
    }// testNGetFrameContent

    /** 
     * Composes a SPA-Bus message from the cleartext fields and performs the action with it.
     * @param MyAction the action to perform
     * @return Errorcode.OK on success, otherwise Errorcode.ANY_ERROR
     */
    private Errorcode catSpabusMessage(int MyAction) {
        // Filled only for Read and Write, where the category field is read; for Data, Pos. Ack and
        // Neg. Ack it stays 0x00.
        char TheDataCategory = 0x00;
        boolean FrstChanGiven = false;
        boolean FrstDataGiven = false;
        int DataNo;

        // now we do the check of input data and compose the message
        CPTTMetaMessage ThisMetaMessage = new CPTTMetaMessage(CPTTMetaMsgIdent.AlMsgDescrText);
        ThisMetaMessage.setProtocol(CPTTGui.Parameters.Protocol);
        setMetaMessagePrioNOptions(ThisMetaMessage, true);

        // 01 slave address
        try {
            // The slave number must parse and lie in 1 to 999; each failure shows one dialog and
            // returns ANY_ERROR before the list is touched.
            DataNo = (int) TextFormat.valueOfNumber(SlaveNoTXF.getText().trim());
            if (DataNo < 1) {
                new RMessageDialog(this,
                        MessageClass.ERROR,
                        CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfMustBe>=%3",
                        "Slave No.", String.valueOf(DataNo), "1")
                ).show();
                return Errorcode.ANY_ERROR;
            }
            if (DataNo > 999) {
                new RMessageDialog(this,
                        MessageClass.ERROR,
                        CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfMustBe<=%3",
                        "Slave No.", String.valueOf(DataNo), "999")
                ).show();
                return Errorcode.ANY_ERROR;
            }
        } catch (Exception e) {
            new RMessageDialog(this,
                    MessageClass.ERROR,
                    CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1",
                    "Slave No.")
            ).show();

            return Errorcode.ANY_ERROR;
        }
        
        ThisMetaMessage.cat(String.valueOf(DataNo));

        // 02 message type R, W, D, A, N
        String MsgTypeDescr = (String) MsgTypeCHC.getSelectedObjects()[0];
        int MessageType;
        if (MsgTypeDescr.equals(WRITE_MESSAGE)) {
            MessageType = 'W';
        } else if (MsgTypeDescr.equals(DATA_MESSAGE)) {
            MessageType = 'D';
        } else if (MsgTypeDescr.equals(ACK_MESSAGE)) {
            MessageType = 'A';
        } else if (MsgTypeDescr.equals(NACK_MESSAGE)) {
            MessageType = 'N';
        } else {
            // This is the case for read messages
            MessageType = 'R';
        }

        // The type is appended as its single character, R, W, D, A or N.
        ThisMetaMessage.cat(MessageType);

        // Only Read and Write carry channel, category and data number fields; Data, Pos. Ack and
        // Neg. Ack go straight on to the data part.
        if (MessageType == 'R'
                || MessageType == 'W') {

            // 03 First channel no
            try {
                // Empty text means no channel; otherwise the value must lie in 0 to 999, and
                // FrstChanGiven records it for the last channel check.
                String FrstChanString = FrstChanTXF.getText().trim();
                if (FrstChanString.length() > 0) {
                    DataNo = (int) TextFormat.valueOfNumber(FrstChanString);
                    if (DataNo < 0) {
                        new RMessageDialog(this,
                                MessageClass.ERROR,
                                CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfMustBe>=%3",
                                "Channel No.", String.valueOf(DataNo), "0")
                        ).show();
                        return Errorcode.ANY_ERROR;
                    }
                    if (DataNo > 999) {
                        new RMessageDialog(this,
                                MessageClass.ERROR,
                                CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfMustBe<=%3",
                                "Channel No.", String.valueOf(DataNo), "999")
                        ).show();
                        return Errorcode.ANY_ERROR;
                    }

                    ThisMetaMessage.cat(String.valueOf(DataNo));

                    FrstChanGiven = true;
                }
            } catch (Exception e) {
                new RMessageDialog(this,
                        MessageClass.ERROR,
                        CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1",
                        "Channel No.")
                ).show();

                return Errorcode.ANY_ERROR;
            }

            // 04 last channel no
            try {
                String LstChanString = LstChanTXF.getText().trim();
                if (LstChanString.length() > 0) {

                    // A last channel needs a first one; the pair is written as first/last, e.g.
                    // 1/4.
                    if (!FrstChanGiven) {
                        new RMessageDialog(this,
                                MessageClass.ERROR,
                                CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmButNotSpec%2",
                                "Last Channel No.", "Channel No.")
                        ).show();
                        return Errorcode.ANY_ERROR;
                    }

                    DataNo = (int) TextFormat.valueOfNumber(LstChanString);
                    if (DataNo < 0) {
                        new RMessageDialog(this,
                                MessageClass.ERROR,
                                CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfMustBe>=%3",
                                "Last Channel No.", String.valueOf(DataNo), "0")
                        ).show();
                        return Errorcode.ANY_ERROR;
                    }
                    if (DataNo > 999) {
                        new RMessageDialog(this,
                                MessageClass.ERROR,
                                CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfMustBe<=%3",
                                "Last Channel No.", String.valueOf(DataNo), "999")
                        ).show();
                        return Errorcode.ANY_ERROR;
                    }

                    ThisMetaMessage.cat(47); // '/'
                    ThisMetaMessage.cat(String.valueOf(DataNo));
                }
            } catch (Exception e) {
                new RMessageDialog(this,
                        MessageClass.ERROR,
                        CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1",
                        "Last Channel No.")
                ).show();
                return Errorcode.ANY_ERROR;
            }

            // 05 data category
            try {
                String DataCategory = DataCatTXF.getText().trim();
                // Read and Write need exactly one category character; it is appended as typed and
                // kept in TheDataCategory to choose the data part below.
                if (DataCategory.length() != 1) {
                    new RMessageDialog(this,
                            MessageClass.ERROR,
                            CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmSingleCharExpect%1",
                            "Data Category", "Channel No.")
                    ).show();
                    return Errorcode.ANY_ERROR;
                }
                TheDataCategory = DataCategory.charAt(0);
                ThisMetaMessage.cat(DataCategory);
            } catch (Exception e) {
                new RMessageDialog(this,
                        MessageClass.ERROR,
                        CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1",
                        "Data Category")
                ).show();

                return Errorcode.ANY_ERROR;
            }

            // 06 first data no
            try {
                // Data numbers range from 1 to 999999, unlike channels, which allow 0 to 999.
                String FrstDataString = FrstDataTXF.getText().trim();
                if (FrstDataString.length() > 0) {
                    DataNo = (int) TextFormat.valueOfNumber(FrstDataString);
                    if (DataNo < 1) {
                        new RMessageDialog(this,
                                MessageClass.ERROR,
                                CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfMustBe>=%3",
                                "Data No.", String.valueOf(DataNo), "1")
                        ).show();
                        return Errorcode.ANY_ERROR;
                    }
                    if (DataNo > 999999) {
                        new RMessageDialog(this,
                                MessageClass.ERROR,
                                CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfMustBe<=%3",
                                "Data No.", String.valueOf(DataNo), "999999")
                        ).show();
                        return Errorcode.ANY_ERROR;
                    }
                    ThisMetaMessage.cat(String.valueOf(DataNo));

                    FrstDataGiven = true;
                }
            } catch (Exception e) {
                new RMessageDialog(this,
                        MessageClass.ERROR,
                        CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1",
                        "Data No.")
                ).show();
                return Errorcode.ANY_ERROR;
            }

            // 07 last data no
            try {
                String LstDataString = LstDataTXF.getText().trim();
                if (LstDataString.length() > 0) {
                    if (!FrstDataGiven) {
                        new RMessageDialog(this,
                                MessageClass.ERROR,
                                CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmButNotSpec%2",
                                "Last Data No.", "Data No.")
                        ).show();
                        return Errorcode.ANY_ERROR;
                    }
                    DataNo = (int) TextFormat.valueOfNumber(LstDataString);
                    if (DataNo < 1) {
                        new RMessageDialog(this,
                                MessageClass.ERROR,
                                CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfMustBe>=%3",
                                "Last Data No.", String.valueOf(DataNo), "1")
                        ).show();
                        return Errorcode.ANY_ERROR;
                    }
                    if (DataNo > 999999) {
                        new RMessageDialog(this,
                                MessageClass.ERROR,
                                CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfMustBe<=%3",
                                "Last Data No.", String.valueOf(DataNo), "999999")
                        ).show();
                        return Errorcode.ANY_ERROR;
                    }
                    ThisMetaMessage.cat(47); // '/'
                    ThisMetaMessage.cat(String.valueOf(DataNo));
                }
            } catch (Exception e) {
                new RMessageDialog(this,
                        MessageClass.ERROR,
                        CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1",
                        "Last Data No.")
                ).show();
                return Errorcode.ANY_ERROR;
            }
        }

        // Grid data goes to Write (except categories 'D' and 'T') and to Data telegrams: ':'
        // followed by the items joined with '/'. Example: rows '10' and ' 20 ' after 12W1V5 give
        // 12W1V5:10/20.
        if ((MessageType == 'W' && TheDataCategory != 'D' && TheDataCategory != 'T')
                || MessageType == 'D') {

            // data part from the grid for write and data messages
            ThisMetaMessage.cat(58); // ':'

            // append each data item successively
            int MaxRowNo = ObjValGrid.getNRows();
            for (int i = 0; i < MaxRowNo; i++) {
                String ItemGrid;
                try {
                    ItemGrid = ObjValGrid.getCellValue(i, 0).trim();
                } catch (Exception e) {
                    new RMessageDialog(this,
                            MessageClass.ERROR,
                            CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtMsgIllegalChar%1",
                            "Data")
                    ).show();
                    return Errorcode.ANY_ERROR;
                }
                // here ItemGrid has been purified from leading and trailing Blanks

                // check if some delimiters are placed
                if (0 <= ItemGrid.indexOf('>')) {
                    new RMessageDialog(this,
                            MessageClass.ERROR,
                            CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtMsgIllegalChar%1",
                            "Data")
                    ).show();

                    return Errorcode.ANY_ERROR;
                }
                if (0 <= ItemGrid.indexOf('<')) {
                    new RMessageDialog(this,
                            MessageClass.ERROR,
                            CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtMsgIllegalChar%1",
                            "Data")
                    ).show();

                    return Errorcode.ANY_ERROR;
                }
                if (0 <= ItemGrid.indexOf(':')) {
                    new RMessageDialog(this,
                            MessageClass.ERROR,
                            CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtMsgIllegalChar%1",
                            "Data")
                    ).show();

                    return Errorcode.ANY_ERROR;
                }
                if (0 <= ItemGrid.indexOf('/')) {
                    new RMessageDialog(this,
                            MessageClass.ERROR,
                            CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtMsgIllegalChar%1",
                            "Data")
                    ).show();

                    return Errorcode.ANY_ERROR;
                }
                if (0 <= ItemGrid.indexOf('&')) {
                    new RMessageDialog(this,
                            MessageClass.ERROR,
                            CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtMsgIllegalChar%1",
                            "Data")
                    ).show();

                    return Errorcode.ANY_ERROR;
                }
                // add data delimiter item
                if (i > 0) {
                    ThisMetaMessage.cat(47); // '/'
                }
                ThisMetaMessage.cat(ItemGrid);

            }

        } else if (MessageType == 'W'
            && (TheDataCategory == 'D' || TheDataCategory == 'T')) {

            // data written in WRITE_MESSAGE with data category 'D' or 'T' -- we allow only one String
            try {
                // The date/time is taken as one trimmed string after ':', and may be empty.
                String ValStrTXFValue = ValStrTXF.getText().trim();
                ThisMetaMessage.cat(58); // ':'
                ThisMetaMessage.cat(ValStrTXFValue);
            } catch (Exception e) {
                new RMessageDialog(this,
                        MessageClass.ERROR,
                        CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1",
                        "Date/Time")
                ).show();

                return Errorcode.ANY_ERROR;
            }
        }

        // Neg. Ack takes an optional non-negative error code after ':'; empty text leaves the
        // telegram without a data part.
        if (MessageType == 'N') {

            // data part of a negative acknowledge is an Errorcode
            try {
                String ValStrTXFValue = ValStrTXF.getText().trim();
                if (ValStrTXFValue.length() > 0) {
                    DataNo = (int) TextFormat.valueOfNumber(ValStrTXFValue);
                    if (DataNo < 0) {
                        new RMessageDialog(this,
                                MessageClass.ERROR,
                                CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfMustBe>=%3",
                                "Errorcode", String.valueOf(DataNo), "0")
                        ).show();

                        return Errorcode.ANY_ERROR;
                    }

                    ThisMetaMessage.cat(58); // ':'
                    ThisMetaMessage.cat(String.valueOf(DataNo));
                }
            } catch (Exception e) {
                new RMessageDialog(this,
                        MessageClass.ERROR,
                        CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1",
                        "Errorcode")
                ).show();

                return Errorcode.ANY_ERROR;
            }
        }

        // Reached only when every check above passed; the finished message is then stored or sent
        // with the action passed in.
        ThisMetaMessage.pack();
        setMetaMessage(EditedMessageList, MyAction, ItemNo, ThisMetaMessage);
        return Errorcode.OK;
    }// catSpabusMessage

    /** 
     * Sets priority and options of the message from the choices.
     * @param ThisMetaMessage the message to modify
     * @param SendExptnlDlg if true, the time option is taken over
     */
    private void setMetaMessagePrioNOptions(CPTTMetaMessage ThisMetaMessage, boolean SendExptnlDlg) {
        // Maps the Priority choice text back to 0 for Commands, 1 for Static Data and 2 for
        // anything else, the inverse of setPrioNOptions.
        String Item = (String) PriorityCHC.getSelectedObjects()[0];
        if (Item.equals("Commands")) {
            ThisMetaMessage.setPriority(0);
        } else if (Item.equals("Static Data")) {
            ThisMetaMessage.setPriority(1);
        } else {
            ThisMetaMessage.setPriority(2);
        }

        // Options is rebuilt from zero on each call; bit 2 is the only bit set, and only when
        // SendExptnlDlg is true, which catSpabusMessage passes and the transparent branch does
        // not.
        int Options = 0;
        if (SendExptnlDlg &&
                ((String) ApplyTimeCHC.getSelectedObjects()[0]).equals(APPLY_CUR_TIME)) {

            // The CPLTestTool-User requires to apply current Date&Time
            Options |= 2;
        }
        ThisMetaMessage.setOptions(Options);
    }// setMetaMessagePrioNOptions

    /** 
     * Sends the message or stores it in the list, depending on the action.
     * @param EditedMessageList the list to modify
     * @param MyAction 4: send, 1: replace, 3: insert, otherwise add
     * @param MyItemNo the index of the item in the list
     * @param ThisMetaMessage the message
     */
    private void setMetaMessage(
            CPTTMetaMessageList EditedMessageList,
            int MyAction,
            int MyItemNo,
            CPTTMetaMessage ThisMetaMessage) {

        // send or replace/insert/add element
        if (MyAction == 4) {

            // In the send window the message also replaces the list entry at MyItemNo, so
            // reopening shows what was last sent.
            if (IsPureSendWindow) {
                EditedMessageList.setElementAt(ThisMetaMessage, MyItemNo);
            }

            // this is a send request
            if (ThisMetaMessage.MetaIdent != CPTTMetaMsgIdent.UserString) {
                int OperationMode = CPTTGui.OperateThread.getOperationMode();

                if (CPTTGui.OperateThread.getThreadState() != CPTTOperateThread.THREAD_RUN) {

                    new RMessageDialog(this,
                            MessageClass.ERROR,
                            CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotInOperation")
                    ).show();
                    return;
                }

                if (OperationMode != 3
                        && OperationMode != 4) {

                    new RMessageDialog(this,
                            MessageClass.ERROR,
                            CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotSimulating")
                    ).show();
                    return;
                }

                if (CPTTGui.CPlib.LinkState != jCPlib.LINK_UP) {
                    new RMessageDialog(this,
                            MessageClass.ERROR,
                            CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmLinkNotUp")
                    ).show();
                    return;
                }

                if (CPTTGui.CPlib.getMessageQueueLevel(jCPlib.SEND_MESSAGE_PRIORITY_LOW) > 90) {

                    new RMessageDialog(this,
                            MessageClass.ERROR,
                            CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNoQueSpace")
                    ).show();
                    return;
                }
            }

            // An interrupt while handing the message over is ignored, so the caller sees no
            // failure.
            try {
                CPTTEngMetaMessageListThread.sendSingleMessage(ThisMetaMessage);
            } catch (InterruptedException Excp) {
                // do nothing 
            }

        } else {

            // replace, insert or add
            if (MyAction == 1) {
                EditedMessageList.setElementAt(ThisMetaMessage, MyItemNo);
            } else if (MyAction == 3) {
                EditedMessageList.insertElementAt(ThisMetaMessage, MyItemNo);
            } else {
                // add
                if (MyItemNo >= 0) {
                    EditedMessageList.insertElementAt(ThisMetaMessage, MyItemNo + 1);
                } else {
                    EditedMessageList.addElement(ThisMetaMessage);
                }
            }

            // If the List is edited in a CPTTMessageListFrame, 
            // we must rebuild the list in it too.
            Object ThisEditingObject = EditedMessageList.getEditingObject();
            if (ThisEditingObject instanceof CPTTMessageListFrame) {
                ((CPTTMessageListFrame) ThisEditingObject).rebuildLST(true);
            }
        }

    }// setMetaMessage

} // CPTTEditABBSPABusMessageFrame
