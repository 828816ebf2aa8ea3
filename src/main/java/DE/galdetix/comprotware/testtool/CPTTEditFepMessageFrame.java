/*
 * Edits one entry of a message list, or sends it at once, by way of an AWT window that builds
 * either a meta message (delay, user string, hex frame, shutdown or abort link) or a FEP telegram
 * with a 44 byte header. showFrame stores the list, the action code and the item index in fields.
 * For an existing item it then fills the controls, and dissectFepMessage decodes a stored raw
 * buffer back into the RTU address, the function code and the parameter fields. Changing the meta
 * identity or the function code empties the three variable panels, refills them through
 * enableCompsDependMetaIdent and enableInformationElement, and redraws them. The buttons call
 * testNGetFrameContent, which builds the message (catFepMessage encodes the FEP form) and passes
 * it to setMetaMessage, which stores it in the list or sends it. The popup menu edits the
 * one-column grid through a clipboard field shared by cut, copy and paste.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RToolTip;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RYesNoDialog;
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
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class CPTTEditFepMessageFrame extends Frame implements CPTTEditMessageInterface, ActionListener
{
    public static final String FVMId = "<"+"$HeaderC"+": CPTTEditFepMessageFrame.java"+"\\-31\\-09-Aug-17 17:22:38"+"$>";

    /**
     * Display texts of the function code choice. valueOfFunctionCodeString, dissectFepMessage and
     * enableInformationElement compare selections against these exact strings, so a changed text
     * changes the mapping to numeric codes as well.
     */
    private static final String SCAN_1_EVENT_MESSAGE = "Scan 1 Event";
    private static final String SCAN_3_STATUS_SOE_MESSAGE = "Scan 3 Status - SOE";
    private static final String SCAN_3_STATUS_DI_MESSAGE = "Scan 3 Status - DI";
    private static final String SCAN_3_STATUS_AI_MESSAGE = "Scan 3 Status - AI";
    private static final String SCAN_3_STATUS_PCI_MESSAGE = "Scan 3 Status - PCI";
    private static final String CT1_TRIP_MESSAGE = "Select before Operate - Trip";
    private static final String CT2_CLOSE_MESSAGE = "Select before Operate - Close";
    private static final String AGC_MESSAGE = "AGC";

    /**
     * Further function code texts. Each maps to its own numeric code in valueOfFunctionCodeString,
     * while the four Scan 3 texts above all share code 2.
     */
    private static final String MOD_MESSAGE = "Set Mode";
    private static final String HCK_MESSAGE = "Health Check";
    private static final String ST1_MESSAGE = "Put In 1";
    private static final String ST2_MESSAGE = "Put In 2";
    private static final String RDL_CONFIG_MESSAGE = "Config.Data Remote Loading";
    private static final String RDL_MASK_MESSAGE = "Mask Data Remote Loading";
    private static final String TMS_MESSAGE = "Time Set";
    private static final String FRZ_MESSAGE = "Freeze";

    /**
     * Items of Rfds0Choice for function code 0; catFepMessage encodes them as starting group 1
     * (DI) and 2 (SOE), and dissectFepMessage maps those values back.
     */
    private static final String DI_EVENTS = "DI event(s)";
    private static final String SOE_EVENTS = "SOE event(s)";

    /**
     * Arrangement items of Rfds2Choice; catFepMessage puts 0 or 1 for them into the high byte of
     * the third parameter word.
     */
    private static final String NORMAL_ORDER = "Normal order";
    private static final String REVERSE_ORDER = "Reverse order";

    /**
     * Each of these strings serves twice: as the localization key for the menu item text and as
     * the action command that actionPerformed dispatches on.
     */
    private static final String PUM_ADD = "L10nGuiAdd";
    private static final String PUM_INSERT = "L10nGuiInsert";
    private static final String PUM_CUT = "L10nGuiCut";
    private static final String PUM_COPY = "L10nGuiCopy";
    private static final String PUM_PASTE = "L10nGuiPaste";
    private static final String PUM_DELETE = "L10nGuiDelete";
    private static final String PUM_DELETE_ALL = "L10nGuiDeleteAll";

    private static final long serialVersionUID = 5928216314749333553L;

    /**
     * A single static cell editor, set on column 0 of the grid of every instance of this frame.
     */
    private static final CPTTEditFepCell EditFepCell = new CPTTEditFepCell();

    /**
     * Fixed by the constructor. It decides whether Delay is offered, whether the CLOSE button
     * exists, what Enter triggers, and whether closing writes the fields back into the list.
     */
    boolean IsPureSendWindow;
    /**
     * Set by showFrame and used by setMetaMessage as the list to change; it is null until
     * showFrame has been called once.
     */
    private CPTTMetaMessageList EditedMessageList;
    /**
     * Action code from showFrame, used by the CLOSE button: 1 replaces, 3 inserts at ItemNo, 4
     * sends, and any other value inserts after ItemNo or appends.
     */
    int Action;
    /**
     * Index of the list entry the action refers to; a negative value makes setMetaMessage append
     * for the default action.
     */
    private int ItemNo;
    /**
     * Holds the grid cell data (an Integer word or an AGC cell) from the last cut or copy; it
     * stays null until one of them has run.
     */
    private Object ValueClipboard;

    Choice MetaIdentCHC;
    private RLabel RtuAddressLBL;
    TextField RtuAddressTXF;
    private Choice UseProfileCHC;
    private RLabel FunctionCodeLBL;
    private Choice FunctionCodeCHC;
    /**
     * Three stacked row panels that get emptied and refilled whenever the message kind or the
     * function code changes.
     */
    private Panel RfdsPanel[];
    /**
     * These text fields and choices are created once and moved between panels as needed. Text
     * typed into a field therefore survives a panel rebuild, while the choice items are replaced
     * by removeAll and add.
     */
    private TextField Rfds0TextField;
    private TextField Rfds1TextField;
    private TextField Rfds2TextField;
    private Choice Rfds0Choice;
    private Choice Rfds1Choice;
    private Choice Rfds2Choice;

    private PopupMenu ObjValPUM;
    /**
     * One-column grid whose rows carry their value as private data, either Integer words for code
     * 35 or AGC cells for code 21, with the shown text kept beside it.
     */
    Grid ObjValGrid;

    /**
     * Builds every control once, from top to bottom: heading, meta identity, RTU address row,
     * function code row, spacer column, the three variable panels, grid and button row. Each is
     * added in turn with RELATIVE grid positions.
     */
    public CPTTEditFepMessageFrame(Frame frame, boolean isPureSendWindow)
    {
        super("");
        IsPureSendWindow = isPureSendWindow;
        addWindowListener(new WindowAdapter()
        {
            // Earliest time at which the next focus request may happen. It starts at construction
            // time, so the first activation after that already qualifies.
            long NextRequestFocus = System.currentTimeMillis();
            
            public void windowClosing(WindowEvent e)
            {
                // In a send-only window, closing writes the current fields back into the list item
                // (action 1) so they are kept.
                if(IsPureSendWindow)
                    testNGetFrameContent(1);
                // The grid edit in progress is dropped through discardEditValue, so that a
                // half-typed cell value is not carried over when the window is shown again.
                ObjValGrid.discardEditValue();
                // The window is only hidden, not disposed, so showFrame can show the same instance
                // with all its controls again.
                e.getWindow().setVisible(false);
            }
            
            public void windowActivated(WindowEvent e)
            {
                // Focus is requested at most once per 100 ms, so the requestFocus calls below,
                // which may activate the window again, cannot loop.
                if(CPTTEditFepMessageFrame.this.isShowing() &&
                        NextRequestFocus < System.currentTimeMillis())
                {
                    // Order of preference: the current focus owner if it can take focus, then the
                    // RTU address field, then the first variable text field, and finally the meta
                    // identity choice.
                    Component focusOwner = CPTTEditFepMessageFrame.this.getFocusOwner();
                    if(null != focusOwner && focusOwner.isFocusTraversable())
                        focusOwner.requestFocus();
                    else if(RtuAddressTXF.isEnabled() && RtuAddressTXF.isShowing())
                        RtuAddressTXF.requestFocus();
                    else if(Rfds0TextField.isEnabled() && Rfds0TextField.isShowing())
                        Rfds0TextField.requestFocus();
                    else
                        MetaIdentCHC.requestFocus();
                    NextRequestFocus = System.currentTimeMillis() + 100;
                }
            }
        });


        // Escape hides the window after dropping the pending grid edit. Unlike Close or the window
        // close box, it writes nothing back, even in a pure send window.
        KeyAdapter Escaper = new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if(KeyEvent.VK_ESCAPE == e.getKeyCode())
                {
                    // The key event is consumed so that later listeners do not act on it too.
                    e.consume();
                    ObjValGrid.discardEditValue();
                    setVisible(false);
                }
            }
        };
        setLayout(new GridBagLayout());

        // Two listeners wrap the same Escaper. Only Rfds0KeyListener later gets an Enter target,
        // so Enter on a button does not set off Set or Send.
        RE2KeyListener ButtonKeyListener = RE2KeyListener.createListener(this, Escaper);
        RE2KeyListener Rfds0KeyListener = RE2KeyListener.createListener(this, Escaper);

        CPTTGui.FontMGR.applyLabelStyle(this);
        // The label widths below are measured in widths of repeated "X" strings in the label font,
        // so that rows line up across panels.
        FontMetrics fnt = this.getToolkit().getFontMetrics(CPTTGui.FontMGR.LabelFNT);


        // An exception while building the controls is only printed. The window is still packed
        // afterwards and holds whatever had been created up to that point.
        try
        {
            // The heading text is a localized template filled with the name of the current
            // protocol.
            RLabel LBL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmCnstrct%1", CPTTGui.Parameters.Protocol.getName()));
            CPTTGui.FontMGR.applyHeading2Style(LBL);
            AWTHelper.addComponentGI(this, LBL, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 5, 10, 0, 10, GridBagConstraints.WEST, GridBagConstraints.NONE);
            
            Panel PAN;
            PAN = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
            MetaIdentCHC = new Choice();
            CPTTGui.FontMGR.applyChoicexsStyle(MetaIdentCHC);
            MetaIdentCHC.addKeyListener(Rfds0KeyListener);
            // The display texts of the identities are the choice items; CPTTMetaMsgIdent.get later
            // turns a selected text back into its identity.
            MetaIdentCHC.add(CPTTMetaMsgIdent.AlMsgDescrText.getGuiCleartext());
            MetaIdentCHC.add(CPTTMetaMsgIdent.AlMsgTrans.getGuiCleartext());
            MetaIdentCHC.add(CPTTMetaMsgIdent.LlFrmTrans.getGuiCleartext());
            MetaIdentCHC.add(CPTTMetaMsgIdent.UserString.getGuiCleartext());
            MetaIdentCHC.add(CPTTMetaMsgIdent.ShutdownLink.getGuiCleartext());
            MetaIdentCHC.add(CPTTMetaMsgIdent.AbortLink.getGuiCleartext());
            // Delay is only offered in the list editor, because a pure send window sends
            // immediately.
            if(false == IsPureSendWindow)
                MetaIdentCHC.add(CPTTMetaMsgIdent.Delay.getGuiCleartext());

            MetaIdentCHC.addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                    {
                        // The selected text is turned back into an identity so that the variable
                        // panels can be rebuilt for it.
                        CPTTMetaMsgIdent Ident = CPTTMetaMsgIdent.get((String)e.getItemSelectable().getSelectedObjects()[0]);
                        enableCompsDependMetaIdent(Ident);
                    }
            });
            PAN.add(MetaIdentCHC);
            AWTHelper.addComponentGI(this, PAN, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 5, 20, 5, 10, GridBagConstraints.WEST, GridBagConstraints.NONE);

            
            PAN = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
            // The fixed label width of twelve "X" characters matches the function code label, so
            // both fields start at the same x position.
            RtuAddressLBL = new RLabel("RTU Address:", 0, 0, 2);
            RtuAddressLBL.setFixedWidth(fnt.stringWidth("XXXXXXXXXXXX"));
            PAN.add(RtuAddressLBL);
            // Four columns are enough for an address of at most 254, the upper bound that
            // catFepMessage checks.
            RtuAddressTXF = new TextField("", 4);
            CPTTGui.FontMGR.applyTextFieldStyle(RtuAddressTXF);
            RtuAddressTXF.addKeyListener(Rfds0KeyListener);
            PAN.add(RtuAddressTXF);
            
            UseProfileCHC = new Choice();
            CPTTGui.FontMGR.applyChoicexsStyle(UseProfileCHC);
            UseProfileCHC.addKeyListener(Rfds0KeyListener);
            UseProfileCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
            UseProfileCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
            UseProfileCHC.addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                {
                    Color foreg, backg;
                    boolean ableThem;
                    // Selecting Yes disables the RTU address field and greys its label; No enables
                    // it again.
                    if(((String)e.getItemSelectable().getSelectedObjects()[0]).equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")))
                    {
                        backg = RWmInfo.getWindowBackground(getBackground());
                        foreg = Color.white;
                        ableThem = false;
                    }
                    else
                    {
                        backg = Color.black;
                        foreg = Color.black;
                        ableThem = true;
                    }
                    RtuAddressLBL.setForeground(foreg);
                    RtuAddressTXF.setEnabled(ableThem);
                    RtuAddressTXF.setForeground(backg);
                    enableSlaveAddrTXF(true);
                }
            });
            AWTHelper.addComponentGI(this, PAN, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0, 5, 0, 10, GridBagConstraints.WEST, GridBagConstraints.NONE);

            
            PAN = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
            FunctionCodeLBL = new RLabel("Function code:", 0, 0, 2);
            FunctionCodeLBL.setFixedWidth(fnt.stringWidth("XXXXXXXXXXXX"));
            PAN.add(FunctionCodeLBL);
            // Its first item, Scan 1 Event, is selected by default, so enableInformationElement
            // has a valid code even before the user picks one.
            FunctionCodeCHC = new Choice();
            CPTTGui.FontMGR.applyChoicexsStyle(FunctionCodeCHC);
            FunctionCodeCHC.addKeyListener(Rfds0KeyListener);
            FunctionCodeCHC.add(SCAN_1_EVENT_MESSAGE);
            FunctionCodeCHC.add(SCAN_3_STATUS_SOE_MESSAGE);
            FunctionCodeCHC.add(SCAN_3_STATUS_DI_MESSAGE);
            FunctionCodeCHC.add(SCAN_3_STATUS_AI_MESSAGE);
            FunctionCodeCHC.add(SCAN_3_STATUS_PCI_MESSAGE);
            FunctionCodeCHC.add(CT1_TRIP_MESSAGE);
            FunctionCodeCHC.add(CT2_CLOSE_MESSAGE);
            FunctionCodeCHC.add(AGC_MESSAGE);
            FunctionCodeCHC.add(MOD_MESSAGE);
            FunctionCodeCHC.add(HCK_MESSAGE);
            FunctionCodeCHC.add(ST1_MESSAGE);
            FunctionCodeCHC.add(ST2_MESSAGE);
            FunctionCodeCHC.add(RDL_CONFIG_MESSAGE);
            FunctionCodeCHC.add(RDL_MASK_MESSAGE);
            FunctionCodeCHC.add(TMS_MESSAGE);
            FunctionCodeCHC.add(FRZ_MESSAGE);
            FunctionCodeCHC.addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                    {
                        // Panels must be emptied before enableInformationElement adds the
                        // components for the new code, otherwise old ones remain.
                        reinitRfdsPanels();  // remove old,
                        enableInformationElement();  // add new components
                        redrawRfdsPanels();
                    }
            });
            PAN.add(FunctionCodeCHC);
            // An empty label forty "X" widths wide reserves horizontal room in the function code
            // row.
            LBL = new RLabel("");
            LBL.setFixedWidth(4 * fnt.stringWidth("XXXXXXXXXX"));
            PAN.add(LBL);
            AWTHelper.addComponentGI(this, PAN, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 3, 5, 3, 10, GridBagConstraints.WEST, GridBagConstraints.NONE);



            // A spacer column of three empty labels, the first with a fixed width of four "X"
            // characters, sits to the left of the variable panels.
            Panel PAN1 = new Panel(new GridLayout(3, 1));
            LBL = new RLabel("", 0, 9);
            LBL.setFixedWidth(fnt.stringWidth("XXXX"));
            PAN1.add(LBL);
            LBL = new RLabel("");
            PAN1.add(LBL);
            LBL = new RLabel("");
            PAN1.add(LBL);
            AWTHelper.addComponentGI(this, PAN1, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0, 5, 0, 10, GridBagConstraints.WEST, GridBagConstraints.NONE);


            Panel PAN2 = new Panel(new GridBagLayout());
            // Three row panels are stacked in PAN2; their index matches the Rfds0, Rfds1 and Rfds2
            // controls placed in them.
            RfdsPanel = new Panel[3];
            for(int ii = 0; ii < RfdsPanel.length; ii++)
            {
                RfdsPanel[ii] = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
                AWTHelper.addComponentGI(PAN2, RfdsPanel[ii], GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0, 5, 0, 10, GridBagConstraints.WEST, GridBagConstraints.NONE);
            }
            // Panels are cleared and redrawn before the text fields and choices exist; they are
            // filled later by enableCompsDependMetaIdent.
            reinitRfdsPanels();
            redrawRfdsPanels();
            // Forty columns leave room for a hex string, a delay, a user string or a hex value,
            // all of which share this field.
            Rfds0TextField = new TextField("", 40);
            CPTTGui.FontMGR.applyTextFieldStyle(Rfds0TextField);
            Rfds0TextField.addKeyListener(Rfds0KeyListener);
            // The choices start empty; enableInformationElement fills them with the items for the
            // selected function code.
            Rfds0Choice = new Choice();
            CPTTGui.FontMGR.applyChoicexsStyle(Rfds0Choice);
            Rfds1TextField = new TextField("", 40);
            CPTTGui.FontMGR.applyTextFieldStyle(Rfds1TextField);
            Rfds1TextField.addKeyListener(Rfds0KeyListener);
            Rfds1Choice = new Choice();
            CPTTGui.FontMGR.applyChoicexsStyle(Rfds1Choice);
            Rfds2TextField = new TextField("", 40);
            CPTTGui.FontMGR.applyTextFieldStyle(Rfds2TextField);
            Rfds2TextField.addKeyListener(Rfds0KeyListener);
            Rfds2Choice = new Choice();
            CPTTGui.FontMGR.applyChoicexsStyle(Rfds2Choice);
            AWTHelper.addComponentGI(this, PAN2, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0, 5, 0, 10, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE);


            // The same one-element array serves first as the header text of the single column and
            // then as its initial width in percent.
            String[] ColumnText = new String[1];
            ColumnText[0] = "Data";
            ObjValGrid = new Grid(ColumnText);
            ColumnText[0] = "100";
            ObjValGrid.setInitWidthsPerc(ColumnText);
            // Column 0 uses the shared static cell editor for in-place editing of words and AGC
            // cells.
            ObjValGrid.setColumnCellEditor(0, EditFepCell);
            AWTHelper.addComponentGWI(this, ObjValGrid, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 1.0, 10, fnt.stringWidth("XXXXXXXXXX"), 5, 10, 10, GridBagConstraints.BOTH);
            // Every menu item routes its action command, which is its localization key, back to
            // actionPerformed of this frame.
            ObjValPUM = new PopupMenu();
            CPTTGui.FontMGR.applyMenuStyle(ObjValPUM);
            ObjValPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_ADD),
                                             this, PUM_ADD, CPTTGui.FontMGR.MenuFNT));
            ObjValPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_INSERT),
                                             this, PUM_INSERT, CPTTGui.FontMGR.MenuFNT));
            ObjValPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_CUT),
                                             this, PUM_CUT, CPTTGui.FontMGR.MenuFNT));
            ObjValPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_COPY),
                                             this, PUM_COPY, CPTTGui.FontMGR.MenuFNT));
            ObjValPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_PASTE),
                                             this, PUM_PASTE, CPTTGui.FontMGR.MenuFNT));
            ObjValPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_DELETE),
                                             this, PUM_DELETE, CPTTGui.FontMGR.MenuFNT));
            ObjValPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_DELETE_ALL),
                                             this, PUM_DELETE_ALL, CPTTGui.FontMGR.MenuFNT));
            ObjValGrid.addPopupMenu(ObjValPUM);



            PAN = new Panel(new FlowLayout(FlowLayout.RIGHT, 5, 0));

            // Only the list editor gets the CLOSE button. It commits with the Action given to
            // showFrame and closes only on success.
            if(false == IsPureSendWindow)
            {
                Button CLOSE = new RButton(CPTTGui.Localizer.SETenlarged);
                CLOSE.addKeyListener(ButtonKeyListener);
                // Enter in the text fields triggers Set here, but Send in a pure send window.
                Rfds0KeyListener.setEnterActionTarget(CLOSE);
                CLOSE.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                        {
                            // The pending grid edit must be accepted first; the window closes only
                            // when the content could be stored.
                            if(ObjValGrid.acceptEditValue(CPTTEditFepMessageFrame.this))
                                if(testNGetFrameContent(Action))
                                    setVisible(false);
                        }
                });
                PAN.add(CLOSE);
            }
            
            // Send always passes action 4, whatever Action showFrame stored, and it leaves the
            // window open so that the same message can be sent again.
            Button SND = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmSend"));
            SND.addKeyListener(ButtonKeyListener);
            if(IsPureSendWindow)
                Rfds0KeyListener.setEnterActionTarget(SND);
            SND.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                    {
                        // The result of testNGetFrameContent is not used, because sending never
                        // closes the window; error dialogs come from inside the call.
                        if(ObjValGrid.acceptEditValue(CPTTEditFepMessageFrame.this))
                            testNGetFrameContent(4);
                    }
            });
            PAN.add(SND);
            
            // In a send window the cancel button is labelled Close and, like the window close box,
            // first writes the current fields back into the list item.
            Button CANCEL;
            if(IsPureSendWindow)
                CANCEL = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiClose"));
            else
                CANCEL = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
            CANCEL.addKeyListener(ButtonKeyListener);
            CANCEL.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                    {
                        ObjValGrid.discardEditValue();
                        if(IsPureSendWindow)
                            testNGetFrameContent(1);
                        setVisible(false);
                    }
            });
            PAN.add(CANCEL);
            AWTHelper.addComponentGI(this, PAN, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 5, 10, 5, 10, GridBagConstraints.EAST, GridBagConstraints.NONE);
        }
        catch (Exception Xcp)
        {
            Xcp.printStackTrace();
        }
        // pack sizes the window to the preferred sizes at construction time, and
        // setResizable(false) keeps that size; later panel rebuilds do not call pack here.
        pack();
        setResizable(false);
    }

    /**
     * Background comes from the window manager info, based on the AWT value.
     */
    public Color getBackground()
    {
        return RWmInfo.getWindowBackground(super.getBackground());
    }

    /**
     * Dispatches the grid popup commands. An Add with row 2 selected inserts at 3, an Insert
     * inserts at 2, and an Add with no selection uses getNRows, which is the end of the grid.
     */
    public void actionPerformed(ActionEvent e)
    {
        String ac = e.getActionCommand();
        // Add places the new row after the selection, or at the end if nothing is selected; Insert
        // places it before the selection and needs one.
        if(ac.equals(PUM_ADD)  ||  ac.equals(PUM_INSERT))
        {
            int ItmI = ObjValGrid.getIthSelected();
            if(ItmI < 0)
                if(ac.equals(PUM_INSERT))
                {
                    new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect")) .show();
                    return;
                }
                else
                    ItmI = ObjValGrid.getNRows();
            else if(ac.equals(PUM_ADD))
                ItmI++;

            String[] Text = new String[1];
            Object[] Value = new Object[1];

            // The currently selected function code decides the value type of the new row, so rows
            // added after a code change follow the new code.
            int FunctionCode = valueOfFunctionCodeString((String)FunctionCodeCHC.getSelectedObjects()[0]);
            // New rows get a default value of the type the function code uses: an Integer word for
            // code 35, an AGC cell for code 21. Any other code throws, because only these two
            // enable the grid.
            if(35 == FunctionCode)
            {
                Value[0] = new Integer(0);
                // A new word starts at zero and is shown as hex with a "0x" prefix, the same
                // format dissectFepMessage uses.
                Text[0] = "0x"+TextFormat.intToHexstring4(((Integer)Value[0]).intValue());
            }
            else if(21 == FunctionCode)
            {
                // A new AGC row starts with the constructor arguments 0, 0 and 1; its text comes
                // from asString, as in dissectFepMessage.
                Value[0] = new CPTTEditFepCellAgc(0, 0, 1);
                Text[0] = ((CPTTEditFepCellAgc)Value[0]).asString();
            }
            else
                throw new IllegalArgumentException("Bad function code");
            
            // insertRowAt places the row at ItmI and shifts later rows down by one.
            ObjValGrid.insertRowAt(Text, Value, ItmI);
        }
        else if(ac.equals(PUM_CUT))
        {
            cutODeleteElement(true);
        }
        else if(ac.equals(PUM_COPY))
        {
            int ItmI = ObjValGrid.getIthSelected();
            if(ItmI < 0)
            {
                new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect")) .show();
                return;
            }
            // Copy leaves the grid unchanged and only keeps the private data of the selected row
            // for a later paste.
            ValueClipboard = ObjValGrid.getCellPrivateData(ItmI, 0);
        }
        else if(ac.equals(PUM_PASTE))
        {
            int ItmI = ObjValGrid.getIthSelected();
            // With no selection, paste goes to row 0 only when the grid is empty; otherwise a
            // selection is required.
            if(ItmI < 0)
            {
                if(ObjValGrid.getNRows() > 0)
                {
                    new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect")) .show();
                    return;
                }
                else
                    ItmI = 0;
            }

            String[] Text = new String[1];
            Object[] Value = new Object[1];

            // Clipboard content is inserted as is; pasting before any cut or copy does nothing.
            if(null == ValueClipboard)
                return;
            // The stored object is put into the new row as it is; the text is rebuilt from its
            // type, as for new rows.
            Value[0] = ValueClipboard;
            if(ValueClipboard instanceof Integer)
                Text[0] = "0x"+TextFormat.intToHexstring4(((Integer)Value[0]).intValue());
            else if(ValueClipboard instanceof CPTTEditFepCellAgc)
                Text[0] = ((CPTTEditFepCellAgc)Value[0]) .asString();
            
            // Paste inserts at the selected index, that is before the selected row, like Insert.
            ObjValGrid.insertRowAt(Text, Value, ItmI);
        }
        else if(ac.equals(PUM_DELETE))
        {
            cutODeleteElement(false);
        }
        else if(ac.equals(PUM_DELETE_ALL))
        {
            // Delete all asks for confirmation first; answering no leaves the grid untouched.
            RYesNoDialog YND = new RYesNoDialog(this, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamReallyDeleteAll"));
            YND.show();
            if(YND.isNo())
                return;
            // After confirmation every row is removed at once; ValueClipboard is not touched, so a
            // later paste still works.
            ObjValGrid.clear();
        }
    }

    
    /**
     * Shared by Cut and Delete; both need a selected row and show the no-selection error
     * otherwise.
     */
    private void cutODeleteElement(boolean cut)
    {
        int ItmI = ObjValGrid.getIthSelected();
        if(ItmI < 0)
        {
            new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect")) .show();
            return;
        }
        // Cut stores the cell data before removing the row; delete discards it.
        if(cut)
            ValueClipboard = ObjValGrid.getCellPrivateData(ItmI, 0);
        // The row is removed right after its data was saved, so Cut followed by Paste moves a row.
        ObjValGrid.removeRowAt(ItmI);
    }
    

    
    /**
     * Stores the list, action and index for the later button handlers and fills the controls only
     * for actions 1 and 4. For other actions the controls keep whatever the previous use of this
     * reused frame left in them.
     */
    public void showFrame(CPTTMetaMessageList metaList, int action, int itemNo)
        {
            EditedMessageList = metaList;
            Action = action;
            ItemNo = itemNo;
            
            // 1: replace, 4: send
            if(action == 1 ||
                    action == 4)
            {
                // elementAt reads the entry at itemNo; the caller must pass a valid index for
                // actions 1 and 4.
                CPTTMetaMessage data = metaList.elementAt(itemNo);
                int[] buf = data.getRawbuffer();
                
                if(data.MetaIdent == CPTTMetaMsgIdent.ShutdownLink ||
                        data.MetaIdent == CPTTMetaMsgIdent.AbortLink)
                {
                    // The identity is selected first and the panels rebuilt next, because a
                    // programmatic select sends no ItemEvent and the listener would not rebuild
                    // them.
                    MetaIdentCHC.select(data.MetaIdent.getGuiCleartext());
                    enableCompsDependMetaIdent(data.MetaIdent);
                }
                else if(data.MetaIdent == CPTTMetaMsgIdent.Delay)
                {
                    MetaIdentCHC.select(data.MetaIdent.getGuiCleartext());
                    enableCompsDependMetaIdent(data.MetaIdent);
                    // The delay value is shown in decimal, the form Integer.valueOf expects when
                    // testNGetFrameContent reads it back.
                    Rfds0TextField.setText(String.valueOf(data.MetaValue));
                }
                else if(data.MetaIdent == CPTTMetaMsgIdent.LlFrmTrans ||
                        data.MetaIdent == CPTTMetaMsgIdent.LlFrmRtrTrans ||
                        data.MetaIdent == CPTTMetaMsgIdent.AlMsgTrans)
                {
                    MetaIdentCHC.select(data.MetaIdent.getGuiCleartext());
                    enableCompsDependMetaIdent(data.MetaIdent);
                    int len = data.getRawbufferLength();
                    // The buffer starts with room for five characters per raw value; that is only
                    // a capacity hint, as StringBuffer grows as needed.
                    StringBuffer numberstring = new StringBuffer(5 * len);
                    for(int ii = 0; ii < len; ii++)
                    { 
                        numberstring.append("0x");
                        numberstring.append(TextFormat.intToHexstring(buf[ii]));
                        numberstring.append(" ");
                    }
                    // Each value gets a "0x" prefix and a trailing space, so the text ends with a
                    // space that valueOfNumberstring has to accept when reading it back.
                    Rfds0TextField.setText(numberstring.toString());
                }
                else if(data.MetaIdent == CPTTMetaMsgIdent.AlMsgDescrText)
                {
                    MetaIdentCHC.select(data.MetaIdent.getGuiCleartext());
                    enableCompsDependMetaIdent(data.MetaIdent);
                    
                    try
                    {
                        // dissectFepMessage also throws IllegalArgumentException for an unknown
                        // function code or bad parameter data; it is printed, and the window still
                        // opens.
                        dissectFepMessage(data);
                    }
                    catch (Exception Xcp)
                    {
                        // An ArrayIndexOutOfBoundsException from a buffer shorter than the fixed
                        // offsets is ignored silently; fields already filled stay as they are.
                        if( ! (Xcp instanceof ArrayIndexOutOfBoundsException))
                        {
                            Xcp.printStackTrace();
                        }
                    }
                }
                else if(data.MetaIdent == CPTTMetaMsgIdent.UserString)
                {
                    MetaIdentCHC.select(data.MetaIdent.getGuiCleartext());
                    enableCompsDependMetaIdent(data.MetaIdent);
                    // String.valueOf turns a null MetaString into the text "null".
                    Rfds0TextField.setText(String.valueOf(data.MetaString));
                }
            }

            // show makes the window visible after the fields are filled, so the user never sees
            // the intermediate states.
            super.show();
        }

    private void enableSlaveAddrTXF(boolean state)
        {
        }

    /**
     * Several GUI entries share code 2; enableInformationElement tells the Scan 3 variants apart
     * by text.
     */
    private int valueOfFunctionCodeString(String code)
        {
            // Matching is by exact text and in this order; a null argument throws
            // NullPointerException at the first equals. Example: "Freeze" gives 10 and "AGC" gives
            // 21.
            if(code.equals(SCAN_1_EVENT_MESSAGE) )
                return(0);
            else if(code.equals(SCAN_3_STATUS_SOE_MESSAGE) )
                return(2);
            else if(code.equals(SCAN_3_STATUS_DI_MESSAGE) )
                return(2);
            else if(code.equals(SCAN_3_STATUS_AI_MESSAGE) )
                return(2);
            else if(code.equals(SCAN_3_STATUS_PCI_MESSAGE) )
                return(2);
            else if(code.equals(MOD_MESSAGE) )
                return(64);
            else if(code.equals(HCK_MESSAGE) )
                return(65);
            else if(code.equals(ST1_MESSAGE) )
                return(16);
            else if(code.equals(RDL_CONFIG_MESSAGE) )
                return(19);
            else if(code.equals(RDL_MASK_MESSAGE) )
                return(35);
            else if(code.equals(ST2_MESSAGE) )
                return(17);
            else if(code.equals(TMS_MESSAGE) )
                return(29);
            else if(code.equals(FRZ_MESSAGE) )
                return(10);
            else if(code.equals(CT1_TRIP_MESSAGE) )
                return(5);
            else if(code.equals(CT2_CLOSE_MESSAGE) )
                return(6);
            else if(code.equals(AGC_MESSAGE) )
                return(21);
            else
                throw new IllegalArgumentException("Bad function code");
        }


    /**
     * Reads a stored FEP message back into the fields: header fields first, then the parameter
     * words from byte 44 on. Throws IllegalArgumentException for unknown codes or values.
     */
    private void dissectFepMessage(CPTTMetaMessage metamsg)
        {
            int RangeStart = 0;
            int SetOfGroups = 0;
            int GroupDocking = 0;

            metamsg.getRawbufferLength();
            int[] buf = metamsg.getRawbuffer();
            
            // All multi-byte fields are read high byte first from an int buffer holding one byte
            // per element, e.g. buf[10]=0x00, buf[11]=0x06 gives DataLen 6.
            int DataLen = (buf[10] << 8) + buf[11];
            
            // Four bytes, high byte first, form the RTU address; catFepMessage writes only the
            // last one, so the first three are normally zero.
            int GroupAddr = (((((buf[24] << 8) + buf[25]) << 8) + buf[26]) << 8) + buf[27];
            // The address is shown in decimal; catFepMessage parses it with
            // TextFormat.valueOfNumber and checks the range again.
            RtuAddressTXF.setText(String.valueOf(GroupAddr));

            // Bytes 34/35 hold the function code where catFepMessage wrote it as 0x00 followed by
            // the code.
            int FunCd = (buf[34] << 8) + buf[35];
            switch(FunCd)
            {
            case 0:
                FunctionCodeCHC.select(SCAN_1_EVENT_MESSAGE);
                break;
            case 2:
                {
                    // The starting group is read this early because the Scan 3 variant, and with
                    // it the choice items, depends on it.
                    RangeStart = (buf[44] << 8) + buf[45];
                    // Starting groups are sorted into the Scan 3 entries by range: 0..1 SOE, 2..5
                    // DI, 6..13 and 22..29 AI, 14..15 PCI. These match the lists built in
                    // enableInformationElement; any other value aborts the dissection.
                    if(0 == RangeStart || 1 == RangeStart)
                        FunctionCodeCHC.select(SCAN_3_STATUS_SOE_MESSAGE);
                    else if(2 <= RangeStart  &&  5 >= RangeStart)
                        FunctionCodeCHC.select(SCAN_3_STATUS_DI_MESSAGE);
                    else if(6 <= RangeStart  &&  13 >= RangeStart)
                        FunctionCodeCHC.select(SCAN_3_STATUS_AI_MESSAGE);
                    else if(14 <= RangeStart  &&  15 >= RangeStart)
                        FunctionCodeCHC.select(SCAN_3_STATUS_PCI_MESSAGE);
                    else if(22 <= RangeStart  &&  29 >= RangeStart)
                        FunctionCodeCHC.select(SCAN_3_STATUS_AI_MESSAGE);
                    else
                        throw new IllegalArgumentException("Bad starting group "+RangeStart);
                }
                break;
            case 64:
                FunctionCodeCHC.select(MOD_MESSAGE);
                break;
            case 65:
                FunctionCodeCHC.select(HCK_MESSAGE);
                break;
            case 16:
                FunctionCodeCHC.select(ST1_MESSAGE);
                break;
            case 17:
                FunctionCodeCHC.select(ST2_MESSAGE);
                break;
            case 19:
                FunctionCodeCHC.select(RDL_CONFIG_MESSAGE);
                break;
            case 35:
                FunctionCodeCHC.select(RDL_MASK_MESSAGE);
                break;
            case 29:
                FunctionCodeCHC.select(TMS_MESSAGE);
                break;
            case 10:
                FunctionCodeCHC.select(FRZ_MESSAGE);
                break;
            case 5:
                FunctionCodeCHC.select(CT1_TRIP_MESSAGE);
                break;
            case 6:
                FunctionCodeCHC.select(CT2_CLOSE_MESSAGE);
                break;
            case 21:
                FunctionCodeCHC.select(AGC_MESSAGE);
                break;
            // Any code without a choice item aborts the dissection before a panel is touched.
            default:
                throw new IllegalArgumentException("Bad function code "+FunCd);
            }

            // The select calls above send no ItemEvent, so the panels for the chosen code are
            // rebuilt explicitly before the values are placed.
            reinitRfdsPanels();   // remove old,
            enableInformationElement();  // add new components
            redrawRfdsPanels();

            // This second switch runs only after enableInformationElement has refilled the choices
            // for the selected code, so the select calls below find their items.
            switch(FunCd)
            {
            case 0:
                // Code 0 carries one word: 1 selects DI events and 2 selects SOE events, the
                // reverse of what catFepMessage encodes.
                RangeStart = (buf[44] << 8) + buf[45];
                if(1 == RangeStart)
                    Rfds0Choice.select(DI_EVENTS);
                else if(2 == RangeStart)
                    Rfds0Choice.select(SOE_EVENTS);
                else
                    throw new IllegalArgumentException("Bad data");
                break;
            case 2:
                RangeStart = (buf[44] << 8) + buf[45];
                // Only the low byte is shown, because the choice items are small group numbers.
                Rfds0Choice.select(String.valueOf(RangeStart & 0xFF));
                // The group count is selected as its full word value, because the choice items are
                // "1" and "2".
                SetOfGroups = (buf[46] << 8) + buf[47];
                Rfds1Choice.select(String.valueOf(SetOfGroups));
                // Only SOE and DI starting groups (0..5) carry an arrangement word, matching the
                // Arrangement choice that enableInformationElement shows just for Scan3Cd 0 and 1.
                if(5 >= RangeStart)
                {
                    GroupDocking = (buf[48] << 8) + buf[49];
                    // The arrangement is kept in the high byte of GroupDocking: 0x0002 means
                    // normal order and 0x0102 reverse order (SetOfGroups sits in the low byte, as
                    // catFepMessage builds it).
                    if(0 == GroupDocking / 256 )
                        Rfds2Choice.select(NORMAL_ORDER);
                    else if(1 == GroupDocking / 256 )
                        Rfds2Choice.select(REVERSE_ORDER);
                    else
                        throw new IllegalArgumentException("Bad data");
                }
                else
                {
                    // nothing to set
                }
                break;
            case 64:
                // Code 64 has a single mode word; its low byte picks one of the items 0..3.
                RangeStart = (buf[44] << 8) + buf[45];
                Rfds0Choice.select(String.valueOf(RangeStart & 0xFF));
                break;
            // Codes 65, 16 and 17 carry no parameter words, like code 10 below, so only the header
            // fields are shown.
            case 65:
            case 16:
            case 17:
                // nothing to set
                break;
            case 19:
                RangeStart = (buf[44] << 8) + buf[45];
                Rfds0Choice.select(String.valueOf(RangeStart & 0xFF));
                // Bytes 46/47 go to the first value field and 48/49 to the second, the same
                // positions catFepMessage writes them to, even though the local variable names are
                // swapped.
                GroupDocking = (buf[46] << 8) + buf[47];
                Rfds1TextField.setText("0x"+TextFormat.intToHexstring4(GroupDocking));
                SetOfGroups = (buf[48] << 8) + buf[49];
                Rfds2TextField.setText("0x"+TextFormat.intToHexstring4(SetOfGroups));
                break;
            case 35:
                RangeStart = (buf[44] << 8) + buf[45];
                Rfds0Choice.select(String.valueOf(RangeStart & 0xFF));
                // Data words start at byte 46, right after the starting group word. Example:
                // DataLen 6 gives three words at 46, 48 and 50.
                int pos = 46;
                String[] Text = new String[1];
                Object[] value = new Object[1];
                // DataLen counts bytes, so DataLen/2 sixteen-bit words follow from offset 46
                // onward.
                for(int ii = 0; ii < (DataLen/2); ii++)
                {
                    int val = (buf[pos]<<8) + buf[pos+1];
                    Text[0] = "0x"+TextFormat.intToHexstring4(val);
                    value[0] = new Integer(val);
                    // enableInformationElement cleared the grid for code 35 just before, so these
                    // rows replace the old ones instead of adding to them.
                    ObjValGrid.addRow(Text, value);
                    pos += 2;
                }
                break;
            case 29:
                // Code 29 holds three raw words, each shown as four hex digits behind "0x" in its
                // own text field.
                int val = (buf[44] << 8) + buf[45];
                Rfds0TextField.setText("0x"+TextFormat.intToHexstring4(val));
                val = (buf[46] << 8) + buf[47];
                Rfds1TextField.setText("0x"+TextFormat.intToHexstring4(val));
                val = (buf[48] << 8) + buf[49];
                Rfds2TextField.setText("0x"+TextFormat.intToHexstring4(val));
                break;
            case 10:
                break;
            case 5:
            case 6:
                // Codes 5 and 6 hold three address words; only their low bytes are selected,
                // matching the small numeric choice items.
                RangeStart = (buf[44] << 8) + buf[45];
                Rfds0Choice.select(String.valueOf(RangeStart & 0xFF));
                SetOfGroups = (buf[46] << 8) + buf[47];
                Rfds1Choice.select(String.valueOf(SetOfGroups & 0xFF));
                GroupDocking = (buf[48] << 8) + buf[49];
                Rfds2Choice.select(String.valueOf(GroupDocking & 0xFF));
                break;
            case 21:
                // length field at bytes 8/9 includes the 44 byte header
                int AgcLen = (buf[8] << 8) + buf[9];
                // Example: a length word of 48 leaves 4 bytes after the header, which become two
                // AGC rows read from offsets 44 and 46; a length of 44 or less adds no rows.
                if(44 < AgcLen)
                {
                    AgcLen -= 44;
                    pos = 44;
                    Text = new String[1];
                    value = new Object[1];
                    for(int ii = 0; ii < (AgcLen/2); ii++)
                    {
                        value[0] = new CPTTEditFepCellAgc(
                                              buf[pos] & 7, (buf[pos+1] >> 3) & 1, buf[pos+1] & 7);
                        Text[0] = ((CPTTEditFepCellAgc)value[0]).asString();
                        ObjValGrid.addRow(Text, value);
                        pos += 2;
                    }
                }
                break;
            default:
                throw new IllegalArgumentException("Bad function code");
            }
        }


    /**
     * Rebuilds the variable panels and enables only the fields the chosen message kind uses; the
     * grid is disabled unless the function code needs it.
     */
    private void enableCompsDependMetaIdent(CPTTMetaMsgIdent ident)
        {
            reinitRfdsPanels();   // remove old,
            // The grid starts disabled on each rebuild; only enableInformationElement enables it,
            // for codes 35 and 21.
            ObjValGrid.setEnabled(false);
            
            if(ident == CPTTMetaMsgIdent.LlFrmTrans  
                || ident == CPTTMetaMsgIdent.LlFrmRtrTrans
                || ident == CPTTMetaMsgIdent.AlMsgTrans)
            {
                // Raw frame kinds do not use the FEP header, so the RTU address and function code
                // rows are disabled and only the hex text field is shown.
                setEnabledSDUCleartext(false);
                RLabel LBL = new RLabel("Hexstring:");
                RfdsPanel[0].add(LBL);
                // The hex string tooltip is set here and removed for Delay and String, because all
                // three kinds share the same text field.
                RToolTip.setToolTipText(Rfds0TextField, CPTTEditMessageSupport.TOOLTIP_HEXSTRING, 0);
                RfdsPanel[0].add(Rfds0TextField);
            }
            else if(ident == CPTTMetaMsgIdent.ShutdownLink  
                    || ident == CPTTMetaMsgIdent.AbortLink)
            {
                // Shutdown and abort carry no data, so all three panels stay empty.
                setEnabledSDUCleartext(false);
            }
            else if(ident == CPTTMetaMsgIdent.Delay)
                {
                    setEnabledSDUCleartext(false);
                    RLabel LBL = new RLabel("Delay:");
                    RfdsPanel[0].add(LBL);
                    RToolTip.removeToolTipText(Rfds0TextField);
                    RfdsPanel[0].add(Rfds0TextField);
                }
            else if(ident == CPTTMetaMsgIdent.UserString)
                {
                    setEnabledSDUCleartext(false);
                    RLabel LBL = new RLabel("String:");
                    RfdsPanel[0].add(LBL);
                    RToolTip.removeToolTipText(Rfds0TextField);
                    RfdsPanel[0].add(Rfds0TextField);
                }
            else if(ident == CPTTMetaMsgIdent.AlMsgDescrText)
                {
                    setEnabledSDUCleartext(true);
                    // For a FEP telegram the panels are filled for whatever function code is
                    // currently selected.
                    enableInformationElement();
                }
            redrawRfdsPanels();
        }

    /**
     * Switches the RTU address row and the function code row together, so both are usable only for
     * FEP telegrams.
     */
    private void setEnabledSDUCleartext(boolean state)
        {
            AWTHelper.setCompEnabled(RtuAddressLBL, state);
            AWTHelper.setCompEnabled(RtuAddressTXF, state);
            enableSlaveAddrTXF(state);
            AWTHelper.setCompEnabled(FunctionCodeLBL, state);
            AWTHelper.setCompEnabled(FunctionCodeCHC, state);
        }


    /**
     * Adds the labels and choices for the selected function code to the cleared panels. A failing
     * lookup leaves FunCdInt at -1, which adds nothing; codes 35 and 21 clear and enable the grid.
     */
    private void enableInformationElement()
        {
            // Labels in a row group are given the width of the longest label text of that group
            // plus three pixels, so the fields line up.
            FontMetrics fnt = this.getToolkit().getFontMetrics(CPTTGui.FontMGR.LabelFNT);
            String FunCd = null;
            int FunCdInt = -1;
            int Scan3Cd  = -1;
            // A failure here, for instance a null result of getSelectedObjects when nothing is
            // selected, is swallowed and leaves both codes at -1.
            try
                {
                    FunCd = (String)FunctionCodeCHC.getSelectedObjects()[0];
                    FunCdInt = valueOfFunctionCodeString(FunCd);
                    if(2 == FunCdInt)
                    {
                        if(FunCd.equals(SCAN_3_STATUS_SOE_MESSAGE) )
                            Scan3Cd = 0;
                        else if(FunCd.equals(SCAN_3_STATUS_DI_MESSAGE) )
                            Scan3Cd = 1;
                        else if(FunCd.equals(SCAN_3_STATUS_AI_MESSAGE) )
                            Scan3Cd = 2;
                        else if(FunCd.equals(SCAN_3_STATUS_PCI_MESSAGE) )
                            Scan3Cd = 3;
                    }
                }
            catch (Exception Xcp)
                {
                }
            if(0 == FunCdInt)
            {
                // Code 0 shows only the DI/SOE choice, without a label.
                Rfds0Choice.removeAll();
                Rfds0Choice.add(DI_EVENTS);
                Rfds0Choice.add(SOE_EVENTS);
                RfdsPanel[0].add(Rfds0Choice);
            }
            else if(2 == FunCdInt)
            {
                // "Number of Groups:" is the longest label of this group and sets the shared label
                // width.
                String InfoElementName = "Number of Groups:";
                int InfoElementNameWidth = fnt.stringWidth(InfoElementName);
                
                RLabel LBL = new RLabel("Starting Group:", 2);
                LBL.setFixedWidth(InfoElementNameWidth+3);
                RfdsPanel[0].add(LBL);
                Rfds0Choice.removeAll();
                // Each Scan 3 variant offers its own range of starting groups; dissectFepMessage
                // maps a stored starting group back to a variant by the same ranges.
                if(0 == Scan3Cd)
                {
                    Rfds0Choice.add("0");
                    Rfds0Choice.add("1");
                }
                else if(1 == Scan3Cd)
                {
                    Rfds0Choice.add("2");
                    Rfds0Choice.add("3");
                    Rfds0Choice.add("4");
                    Rfds0Choice.add("5");                    
                }
                else if(2 == Scan3Cd)
                {
                    Rfds0Choice.add("6");
                    Rfds0Choice.add("7");
                    Rfds0Choice.add("8");
                    Rfds0Choice.add("9");
                    Rfds0Choice.add("10");
                    Rfds0Choice.add("11");
                    Rfds0Choice.add("12");
                    Rfds0Choice.add("13");
                    Rfds0Choice.add("22");
                    Rfds0Choice.add("23");
                    Rfds0Choice.add("24");
                    Rfds0Choice.add("25");
                    Rfds0Choice.add("26");
                    Rfds0Choice.add("27");
                    Rfds0Choice.add("28");
                    Rfds0Choice.add("29");
                }
                else if(3 == Scan3Cd)
                {
                    Rfds0Choice.add("14");
                    Rfds0Choice.add("15");
                }
                RfdsPanel[0].add(Rfds0Choice);
                LBL = new RLabel(InfoElementName);
                LBL.setFixedWidth(InfoElementNameWidth+3);
                RfdsPanel[1].add(LBL);
                // The group count is always 1 or 2, whatever the variant.
                Rfds1Choice.removeAll();
                Rfds1Choice.add("1");
                Rfds1Choice.add("2");
                RfdsPanel[1].add(Rfds1Choice);
                // AI and PCI leave the third panel empty; catFepMessage then writes a fixed third
                // word instead of reading the arrangement.
                if(0 == Scan3Cd || 1 == Scan3Cd)
                {
                    LBL = new RLabel("Arrangement:", 2);
                    LBL.setFixedWidth(InfoElementNameWidth+3);
                    RfdsPanel[2].add(LBL);
                    Rfds2Choice.removeAll();
                    Rfds2Choice.add(NORMAL_ORDER);
                    Rfds2Choice.add(REVERSE_ORDER);
                    RfdsPanel[2].add(Rfds2Choice);
                }
            }
            else if(64 == FunCdInt)
            {
                // Code 64 offers the modes 0..3; dissectFepMessage selects one by the low byte of
                // the first word.
                RLabel LBL = new RLabel("Mode:");
                RfdsPanel[0].add(LBL);
                Rfds0Choice.removeAll();
                Rfds0Choice.add("0");
                Rfds0Choice.add("1");
                Rfds0Choice.add("2");
                Rfds0Choice.add("3");
                RfdsPanel[0].add(Rfds0Choice);
            }
            else if(65 == FunCdInt)
            {
            }
            else if(16 == FunCdInt)
            {
            }
            else if(19 == FunCdInt)
            {
                // Code 19 offers even starting groups, and its two values are typed as numbers in
                // text fields with hex tooltips; both fields have the same label text.
                String InfoElementName = "Configuration value:";
                int InfoElementNameWidth = fnt.stringWidth(InfoElementName);
                
                RLabel LBL = new RLabel("Starting Group:", 2);
                LBL.setFixedWidth(InfoElementNameWidth+3);
                RfdsPanel[0].add(LBL);
                Rfds0Choice.removeAll();
                Rfds0Choice.add("0");
                Rfds0Choice.add("2");
                Rfds0Choice.add("4");
                Rfds0Choice.add("6");
                Rfds0Choice.add("8");
                Rfds0Choice.add("10");
                Rfds0Choice.add("12");
                Rfds0Choice.add("14");
                Rfds0Choice.add("22");
                Rfds0Choice.add("24");
                Rfds0Choice.add("26");
                Rfds0Choice.add("28");
                RfdsPanel[0].add(Rfds0Choice);
                LBL = new RLabel(InfoElementName, 2);
                LBL.setFixedWidth(InfoElementNameWidth+3);
                RfdsPanel[1].add(LBL);
                RToolTip.setToolTipText(Rfds1TextField, CPTTEditMessageSupport.TOOLTIP_HEXSTRING, 0);
                RfdsPanel[1].add(Rfds1TextField);
                LBL = new RLabel(InfoElementName);
                LBL.setFixedWidth(InfoElementNameWidth+3);
                RfdsPanel[2].add(LBL);
                RToolTip.setToolTipText(Rfds2TextField, CPTTEditMessageSupport.TOOLTIP_HEXSTRING, 0);
                RfdsPanel[2].add(Rfds2TextField);
            }
            else if(35 == FunCdInt)
            {
                // Code 35 combines a starting group with grid rows of data words.
                RLabel LBL = new RLabel("Starting Group:");
                RfdsPanel[0].add(LBL);
                Rfds0Choice.removeAll();
                Rfds0Choice.add("0");
                Rfds0Choice.add("2");
                Rfds0Choice.add("4");
                RfdsPanel[0].add(Rfds0Choice);
                // Clearing drops the rows of the previous message; dissectFepMessage refills them
                // afterwards when it loads a stored one.
                ObjValGrid.clear();
                ObjValGrid.setEnabled(true);
            }
            else if(29 == FunCdInt)
            {
                // Code 29 shows three free value fields; the first label text sets the width of
                // all three labels.
                String InfoElementName = "Value RFDS[0]:";
                int InfoElementNameWidth = fnt.stringWidth(InfoElementName);
                RLabel LBL = new RLabel(InfoElementName, 2);
                LBL.setFixedWidth(InfoElementNameWidth+3);
                RfdsPanel[0].add(LBL);
                RToolTip.setToolTipText(Rfds0TextField, CPTTEditMessageSupport.TOOLTIP_HEXSTRING, 0);
                RfdsPanel[0].add(Rfds0TextField);
                InfoElementName = "Value RFDS[1]:";
                LBL = new RLabel(InfoElementName);
                LBL.setFixedWidth(InfoElementNameWidth+3);
                RfdsPanel[1].add(LBL);
                RToolTip.setToolTipText(Rfds1TextField, CPTTEditMessageSupport.TOOLTIP_HEXSTRING, 0);
                RfdsPanel[1].add(Rfds1TextField);
                InfoElementName = "Value RFDS[2]:";
                LBL = new RLabel(InfoElementName);
                LBL.setFixedWidth(InfoElementNameWidth+3);
                RfdsPanel[2].add(LBL);
                RToolTip.setToolTipText(Rfds2TextField, CPTTEditMessageSupport.TOOLTIP_HEXSTRING, 0);
                RfdsPanel[2].add(Rfds2TextField);
            }
            else if(10 == FunCdInt)
            {
            }
            else if(5 == FunCdInt ||
                    6 == FunCdInt)
            {
                // Codes 5 and 6 offer a group address 0..1 and a word and a bit address of 0..7
                // each.
                String InfoElementName = "Control Group Address:";
                int InfoElementNameWidth = fnt.stringWidth(InfoElementName);
                RLabel LBL = new RLabel(InfoElementName, 2);
                LBL.setFixedWidth(InfoElementNameWidth+3);
                RfdsPanel[0].add(LBL);
                Rfds0Choice.removeAll();
                Rfds0Choice.add("0");
                Rfds0Choice.add("1");
                RfdsPanel[0].add(Rfds0Choice);
                InfoElementName = "Control Word Address:";
                LBL = new RLabel(InfoElementName, 2);
                LBL.setFixedWidth(InfoElementNameWidth+3);
                RfdsPanel[1].add(LBL);
                Rfds1Choice.removeAll();
                Rfds1Choice.add("0");
                Rfds1Choice.add("1");
                Rfds1Choice.add("2");
                Rfds1Choice.add("3");
                Rfds1Choice.add("4");
                Rfds1Choice.add("5");
                Rfds1Choice.add("6");
                Rfds1Choice.add("7");
                RfdsPanel[1].add(Rfds1Choice);
                InfoElementName = "Control Bit Address:";
                LBL = new RLabel(InfoElementName, 2);
                LBL.setFixedWidth(InfoElementNameWidth+3);
                RfdsPanel[2].add(LBL);
                Rfds2Choice.removeAll();
                Rfds2Choice.add("0");
                Rfds2Choice.add("1");
                Rfds2Choice.add("2");
                Rfds2Choice.add("3");
                Rfds2Choice.add("4");
                Rfds2Choice.add("5");
                Rfds2Choice.add("6");
                Rfds2Choice.add("7");
                RfdsPanel[2].add(Rfds2Choice);
            }
            else if(21 == FunCdInt)
            {
                // Code 21 uses only the grid, and the panels stay empty.
                ObjValGrid.clear();
                ObjValGrid.setEnabled(true);
            }
        }


    /**
     * Only the children are removed; the shared fields and choices survive and are added again by
     * the callers.
     */
    private void reinitRfdsPanels()
        {
            for(int ii = 0; ii < RfdsPanel.length; ii++)
                RfdsPanel[ii].removeAll();
        }

    /**
     * Each panel is refreshed through AWTHelper.redrawWindow after its children have changed.
     */
    private void redrawRfdsPanels()
        {
            for(int ii = 0; ii < RfdsPanel.length; ii++)
                    AWTHelper.redrawWindow(RfdsPanel[ii]);
        }



    /**
     * Builds a message from the fields and stores or sends it per action. Returns false on bad
     * input, so callers keep the window open.
     */
    private boolean testNGetFrameContent(int action)
        {
            // The selected text is turned back into an identity to pick the encoding branch.
            CPTTMetaMsgIdent MsgType = CPTTMetaMsgIdent.get((String)MetaIdentCHC.getSelectedObjects()[0]);
            if(MsgType == CPTTMetaMsgIdent.ShutdownLink
                    || MsgType == CPTTMetaMsgIdent.AbortLink )
                {
                    // Shutdown and abort are stored with their identity alone; nothing can fail,
                    // so the result is always true.
                    CPTTMetaMessage metamessage = new CPTTMetaMessage(MsgType);
                    setMetaMessage(EditedMessageList, action, ItemNo, metamessage);
                return true;
                }
            else if(MsgType == CPTTMetaMsgIdent.Delay)
            {
                try
                {
                    CPTTMetaMessage metamessage = new CPTTMetaMessage();
                    // A non-numeric delay throws here, and the catch below reports it and keeps
                    // the window open.
                    metamessage.setMeta(MsgType, 
                                    Integer.valueOf(Rfds0TextField.getText()).intValue());
                    setMetaMessage(EditedMessageList, action, ItemNo, metamessage);
                    return true;
                }
                catch(Exception xcp)
                {
                    new RMessageDialog(this, MessageClass.ERROR, 
                        CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber")).show();
                    return false;
                }
            }
            else if(MsgType == CPTTMetaMsgIdent.UserString)
            {
                CPTTMetaMessage metamessage = new CPTTMetaMessage();
                // The user string is stored as typed, without any parsing, so this branch cannot
                // fail.
                metamessage.setMeta(MsgType, Rfds0TextField.getText());
                setMetaMessage(EditedMessageList, action, ItemNo, metamessage);
                return true;
            }
            else if(MsgType == CPTTMetaMsgIdent.LlFrmTrans  
                    || MsgType == CPTTMetaMsgIdent.LlFrmRtrTrans
                    || MsgType == CPTTMetaMsgIdent.AlMsgTrans)
            {
                try
                {
                    CPTTMetaMessage metamessage = new CPTTMetaMessage(MsgType);
                    // Each parsed number is appended as a single int; values wider than a byte are
                    // cut by the cast to int, not checked.
                    long[] number = TextFormat.valueOfNumberstring(Rfds0TextField.getText());
                    for(int ii = 0; ii < number.length; ii ++)
                        metamessage.cat((int)number[ii]);
                    setMetaMessage(EditedMessageList, action, ItemNo, metamessage);
                    return true;
                }
                catch(Exception xcp)
                {
                    new RMessageDialog(this, MessageClass.ERROR, 
                        CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber")).show();
                    return false;
                }
            }
            else if(MsgType == CPTTMetaMsgIdent.AlMsgDescrText)
            {
                // catFepMessage shows its own dialogs for bad input. An IllegalArgumentException
                // it throws for an unknown selection is not caught here and reaches the button
                // handler.
                if(Errorcode.OK == catFepMessage(action))
                    return true;
            }
            // Reached after a failed FEP build or for an identity no branch handles; the CLOSE
            // button then keeps the window open.
            return false;
        }


    /**
     * Builds the FEP message: 44 byte header, up to three 16 bit parameters, then grid data for
     * codes 35 and 21. Returns ANY_ERROR after a dialog for a bad RTU address.
     */
    private Errorcode catFepMessage(int action)
        {
            // rc is never changed below, so each return is either OK at the end or ANY_ERROR after
            // a dialog.
            Errorcode rc = Errorcode.OK;
            int GroupAddr  = 0;
            int rmFunCd    = 0;
            int RangeStart = 0;
            int SetOfGroups = 0;
            int GroupDocking = 0;
            int LenOfParams = 0;
            int DataLen = 0;
            
            rc = Errorcode.OK;

            // Resets an error mark left by an earlier failed check before validating again.
            AWTHelper.setDefaultBackground(RtuAddressTXF);
            try
                {
                    // The text is trimmed, parsed as a long and cast to int. Example: "255" fails
                    // the upper check with limit 254, and "0" fails the lower check with limit 1.
                    GroupAddr  = (int)TextFormat.valueOfNumber(RtuAddressTXF.getText().trim());
                    // RTU address must be within 1..254 (0xFE). Out of range or unparsable input
                    // marks the field and returns before any message is built.
                    if(1 <= GroupAddr)
                    {
                        if(0xFE < GroupAddr)
                        {
                            AWTHelper.markErroneous(RtuAddressTXF);
                            new RMessageDialog(this, MessageClass.ERROR, 
                                         CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfMustBe<=%3",
                                                        "RTU Address", String.valueOf(GroupAddr), "254"))
                                        .show();
                            return Errorcode.ANY_ERROR;
                        }
                    }
                    else
                    {
                        AWTHelper.markErroneous(RtuAddressTXF);
                        new RMessageDialog(this, MessageClass.ERROR, 
                                         CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfMustBe>=%3",
                                                        "RTU Address", String.valueOf(GroupAddr), "1"))
                                        .show();
                        return Errorcode.ANY_ERROR;
                    }
                }
            catch (Exception Xcp)
                {
                    AWTHelper.markErroneous(RtuAddressTXF);
                    new RMessageDialog(this, MessageClass.ERROR, 
                        CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1", "RTU Address")).show();
                    return Errorcode.ANY_ERROR;
                }

            
            // LenOfParams counts the 16 bit parameters following the header
            rmFunCd = valueOfFunctionCodeString((String)FunctionCodeCHC.getSelectedObjects()[0]);
            // Each branch sets LenOfParams to the number of parameter words it filled; the header
            // length word and the writing of parameters further down depend on it.
            if(0 == rmFunCd)
            {
                LenOfParams = 0;
                
                // Code 0 reads its one parameter from the DI/SOE choice: DI is written as 1 and
                // SOE as 2.
                String SelItemTxt = (String)Rfds0Choice.getSelectedObjects()[0];
                if(SelItemTxt.equals(DI_EVENTS)) 
                    RangeStart = 1;
                else if(SelItemTxt.equals(SOE_EVENTS))
                    RangeStart = 2;
                else
                    throw new IllegalArgumentException("Bad data");
                LenOfParams++;
            }
            else if(2 == rmFunCd)
            {
                LenOfParams = 0;
                
                // The starting group comes from the choice text, for example "3" for a DI group.
                RangeStart = (int)TextFormat.valueOfNumber((String)Rfds0Choice.getSelectedObjects()[0]);
                LenOfParams++;
                SetOfGroups = (int)TextFormat.valueOfNumber((String)Rfds1Choice.getSelectedObjects()[0]);
                LenOfParams++;
                // Starting groups 0..5 are SOE/DI, the only ones with an Arrangement choice;
                // reading Rfds2Choice for other groups would find it empty.
                if(5 >= RangeStart)
                {
                    String SelItemTxt = (String)Rfds2Choice.getSelectedObjects()[0];
                    if(SelItemTxt.equals(NORMAL_ORDER)) 
                        GroupDocking = 0;
                    else if(SelItemTxt.equals(REVERSE_ORDER))
                        GroupDocking = 1;
                    else
                        throw new IllegalArgumentException("Bad data");
                    // The high byte holds the order flag and the low byte the group count, e.g.
                    // reverse with 2 groups gives 0x0102. For PCI groups the word is 0x0400 and
                    // for AI groups 0x0300.
                    GroupDocking = GroupDocking * 0x100 + SetOfGroups;
                }
                else   if(14 <= RangeStart  &&  15 >= RangeStart)
                    GroupDocking = 0x0400;
                else
                    GroupDocking = 0x0300;
                // Example: DI starting group 3, two groups, normal order gives the words 0x0003,
                // 0x0002 and 0x0002, and the length word becomes 44 + 6 = 50.
                LenOfParams++;
            }
            else if(64 == rmFunCd)
            {
                LenOfParams = 0;
                
                // Code 64 writes only the selected mode as its one parameter.
                RangeStart = (int)TextFormat.valueOfNumber((String)Rfds0Choice.getSelectedObjects()[0]);
                LenOfParams++;
            }
            else if(65 == rmFunCd  ||
                    16 == rmFunCd  ||
                    17 == rmFunCd)
            {
                // Codes 65, 16 and 17 send the bare header, so the length word is 44.
                LenOfParams = 0;
            }
            else if(19 == rmFunCd)
            {
                LenOfParams = 0;
                
                // Code 19 reads its starting group from the choice and two numeric values from the
                // text fields; an unparsable value shows a dialog, and no message is built.
                RangeStart = (int)TextFormat.valueOfNumber((String)Rfds0Choice.getSelectedObjects()[0]);
                LenOfParams++;
                try
                {
                    SetOfGroups = (int)TextFormat.valueOfNumber(Rfds1TextField.getText().trim());
                    LenOfParams++;
                    GroupDocking = (int)TextFormat.valueOfNumber(Rfds2TextField.getText().trim());
                    LenOfParams++;
                }
                catch (Exception Xcp)
                {
                    new RMessageDialog(this, MessageClass.ERROR, 
                        CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber")).show();
                    return Errorcode.ANY_ERROR;
                }
            }
            else if(35 == rmFunCd)
            {
                LenOfParams = 0;
                
                RangeStart = (int)TextFormat.valueOfNumber((String)Rfds0Choice.getSelectedObjects()[0]);
                LenOfParams++;
                // The grid rows go into DataLen, not LenOfParams, so the length word covers the
                // header and the starting group only (46), while bytes 10/11 carry the size of the
                // data.
                DataLen = ObjValGrid.getNRows();
            }
            else if(29 == rmFunCd)
            {
                LenOfParams = 0;
                
                try
                {
                    // Code 29 reads three free values, each parsed by TextFormat.valueOfNumber;
                    // all three must parse, or nothing is built.
                    RangeStart = (int)TextFormat.valueOfNumber(Rfds0TextField.getText().trim());
                    LenOfParams++;
                    SetOfGroups = (int)TextFormat.valueOfNumber(Rfds1TextField.getText().trim());
                    LenOfParams++;
                    GroupDocking = (int)TextFormat.valueOfNumber(Rfds2TextField.getText().trim());
                    LenOfParams++;
                }
                catch (Exception Xcp)
                {
                    new RMessageDialog(this, MessageClass.ERROR, 
                        CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber")).show();
                    return Errorcode.ANY_ERROR;
                }
            }
            else if(10 == rmFunCd)
            {
                LenOfParams = 0;
            }
            else if(5 == rmFunCd  ||
                    6 == rmFunCd)
            {
                LenOfParams = 0;
                
                // Codes 5 and 6 read the group, word and bit address from the three choices as
                // three parameter words.
                RangeStart = (int)TextFormat.valueOfNumber((String)Rfds0Choice.getSelectedObjects()[0]);
                LenOfParams++;
                SetOfGroups = (int)TextFormat.valueOfNumber((String)Rfds1Choice.getSelectedObjects()[0]);
                LenOfParams++;
                GroupDocking = (int)TextFormat.valueOfNumber((String)Rfds2Choice.getSelectedObjects()[0]);
                LenOfParams++;
            }
            else if(21 == rmFunCd)
            {
                // For code 21 the row count goes into LenOfParams only to size the length word;
                // the condition below keeps the three-parameter block from being written.
                LenOfParams = ObjValGrid.getNRows();
            }
            else
            {
                // Reached only if the selected text has no branch here; valueOfFunctionCodeString
                // would already have thrown for an unknown text.
                throw new IllegalArgumentException("Bad function code");
            }

            // The message is tagged with the current protocol from the global parameters.
            CPTTMetaMessage metamessage = new CPTTMetaMessage(CPTTMetaMsgIdent.AlMsgDescrText);
            metamessage.setProtocol(CPTTGui.Parameters.Protocol);

            // fixed 44 byte header
            metamessage.cat(0x00, 0x00);
            metamessage.cat(0x00);
            metamessage.cat(0x00);
            metamessage.cat(0x03, 0x02);
            metamessage.cat(0x00, 0x00);
            // Header word at bytes 8/9 is the total length in bytes: 44 header bytes plus two per
            // parameter, e.g. three parameters give 0x2C + 6 = 50 (0x0032). For code 21
            // LenOfParams is the grid row count, so each AGC row adds two bytes.
            metamessage.cat(((2*LenOfParams+0x2C) >> 8) & 0xFF, (2*LenOfParams+0x2C) & 0xFF);
            // Bytes 10/11 carry the byte count of the code 35 data words, two per grid row;
            // dissectFepMessage reads it back as DataLen and halves it. It stays zero for every
            // other code.
            metamessage.cat(((DataLen*0x02) >> 8) & 0xFF, (DataLen*0x02) & 0xFF);
            metamessage.cat(0x00, 0x00, 0x00, 0x00);
            metamessage.cat(0x00, 0x00);
            metamessage.cat(0x00, 0x00);
            metamessage.cat(0x00);
            metamessage.cat(0x01);
            metamessage.cat(0x00);
            metamessage.cat(0x01);
            // Only the low byte of the RTU address is written; the checks above keep it within
            // 1..254, so it fits.
            metamessage.cat(0x00, 0x00, 0x00, GroupAddr);
            metamessage.cat(0x00, 0x00, 0x00, 0x00);
            metamessage.cat(0x00, 0x12);
            // Function code goes into bytes 34/35, the position dissectFepMessage reads it back
            // from.
            metamessage.cat(0x00, rmFunCd);
            metamessage.cat(0x00, 0x00);
            metamessage.cat(0x00, 0x00);
            metamessage.cat(0x00, 0x00);
            metamessage.cat(0x00, 0x00);

            // up to three parameters
            if(0 < LenOfParams && 21 != rmFunCd)
            {
                // Each word goes out high byte first; the masks keep only the low 16 bits.
                // Example: 0x0102 becomes 0x01, 0x02. The nesting writes one, two or three words,
                // as LenOfParams says.
                metamessage.cat((RangeStart >> 8) & 0xFF, RangeStart        & 0xFF);
                if(1 < LenOfParams)
                {
                    metamessage.cat((SetOfGroups >> 8) & 0xFF, SetOfGroups        & 0xFF);
                    if(2 < LenOfParams)
                    {
                        metamessage.cat((GroupDocking >> 8) & 0xFF, GroupDocking        & 0xFF);
                    }
                }
            }
            // get the rest - up to end of buffer
            if(35 == rmFunCd)
            {
                // Grid rows are taken in display order and must hold Integer data; anything else
                // fails the cast.
                for(int ii = 0; ii < DataLen; ii++)
                {
                    int val = ((Integer)ObjValGrid.getCellPrivateData(ii, 0)).intValue();
                    metamessage.cat((val >> 8) & 0xFF, (val & 0xFF));
                }
            }
            else   if(21 == rmFunCd)
            {
                for(int ii = 0; ii < LenOfParams; ii++)
                {
                    CPTTEditFepCellAgc echa = (CPTTEditFepCellAgc)ObjValGrid.getCellPrivateData(ii, 0);
                    // Each AGC row is two bytes: the first holds CBA in its low three bits, the
                    // second holds RaiseLower in bit 3 and Time in bits 0..2. dissectFepMessage
                    // unpacks them with the same masks.
                    metamessage.cat(echa.CBA & 7);
                    metamessage.cat((echa.RaiseLower & 1) << 3 | (echa.Time & 7));
                }
            }
            metamessage.pack();

            // The finished message takes the same path as every other kind: stored in the list by
            // action, or sent for action 4.
            setMetaMessage(EditedMessageList, action, ItemNo, metamessage);
            
            return rc;
        }


    /**
     * Either sends the message (action 4) or stores it in the list: 1 replaces, 3 inserts at the
     * index, otherwise inserts after it or appends.
     */
    private void setMetaMessage(CPTTMetaMessageList metaQ, int action,
                       int itemNo, CPTTMetaMessage metamessage)
        {
            // 4: send, 1: replace, 3: insert, otherwise append
            if(4 == action)
            {
                // In a send window the list entry is overwritten before the checks, so it holds
                // the last attempted message even when sending is refused.
                if(IsPureSendWindow)
                    metaQ.setElementAt(metamessage, itemNo);
                // A UserString is sent without any of the operation and link state checks below.
                if(metamessage.MetaIdent != CPTTMetaMsgIdent.UserString)
                {
                    // The mode is read before the state check, but it is only evaluated once the
                    // operate thread is known to be running.
                    int OpMode = CPTTGui.OperateThread.getOperationMode();
                    // Sending requires operate thread state 1, operation mode 3 or 4, link state
                    // 20 and a queue 2 level of at most 90; any failed check shows an error and
                    // sends nothing.
                    if(CPTTGui.OperateThread.getThreadState() != CPTTOperateThread.THREAD_RUN)
                    {
                        new RMessageDialog(this, MessageClass.ERROR, 
                            CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotInOperation")) .show();
                        return;
                    }
                    if(OpMode != CPTTOperateThread.OPERATION_MODE_MASTER_CONTROLLING   &&   OpMode != CPTTOperateThread.OPERATION_MODE_SLAVE_CONTROLLED)
                    {
                        new RMessageDialog(this, MessageClass.ERROR, 
                            CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotSimulating")) .show();
                        return;
                    }
            
                    if(CPTTGui.CPlib.LinkState != jCPlib.LINK_UP)
                    {
                        new RMessageDialog(this, MessageClass.ERROR, 
                            CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmLinkNotUp")) .show();
                        return;
                    }
                    if(CPTTGui.CPlib.getMessageQueueLevel(jCPlib.SEND_MESSAGE_PRIORITY_LOW) > 90)
                    {
                        new RMessageDialog(this, MessageClass.ERROR, 
                            CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNoQueSpace")) .show();
                        return;
                    }
                }
                try
                {
                    // The message goes out through sendSingleMessage; nothing else in this method
                    // changes the list in the send case apart from the send window overwrite
                    // above.
                    CPTTEngMetaMessageListThread.sendSingleMessage(metamessage);
                }
                catch (InterruptedException Xcp)
                {
                                }
            }
            else   // if not sending, place data into list and rebuild
            {
                // Action 1 overwrites the entry in place, so the list length does not change.
                if(action == 1)
                    metaQ.setElementAt(metamessage, itemNo);
                else   if(action == 3)
                    metaQ.insertElementAt(metamessage, itemNo);
                else   if(itemNo >= 0)
                {
                    // The default action puts the new entry right after the current one. Example:
                    // itemNo 4 inserts at 5, while a negative itemNo appends at the end.
                    metaQ.insertElementAt(metamessage, itemNo+1);
                }
                else
                    metaQ.addElement(metamessage);
                
                // Only a message list frame that is editing this list is rebuilt; other editing
                // objects are left alone.
                Object O = metaQ.getEditingObject();
                if(O instanceof CPTTMessageListFrame)
                    ((CPTTMessageListFrame)O) .rebuildLST(true);
            }
        }
}
