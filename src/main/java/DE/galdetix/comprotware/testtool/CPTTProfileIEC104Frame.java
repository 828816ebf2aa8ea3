/*
 * Builds the window that edits an IEC 60870-5-104 protocol profile: the constructor lays out
 * physical layer, APCI, link layer, ASDU and application layer rows on one grid panel inside a
 * scroll pane, with shared network, link and application sub-panels placed among them. showFrame
 * copies a CPTTParameters object into the fields and keeps a reference to it, and getParameters
 * parses the fields back into a given object. Accept validates a clone through checkParameters
 * before acceptProfile writes into the kept object, while Back returns that object untouched.
 * Listeners keep dependent fields enabled and keep address-format text and choices in step.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RChoice;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RTextField;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RWndwListener;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * Each instance holds its own kept profile in LocalParameters, which stays null until showFrame
 * runs. The Back and Accept buttons, checkParameters and acceptProfile all act on that field, so
 * showFrame must be called before any of them is used.
 */
class CPTTProfileIEC104Frame
    extends Frame
{
    // INITIALIZE
    // Version-ID
    public static final String 
        FVMId                   = "<$"+"HeaderC: CPTTProfileIEC104Frame.java\\-88\\-20-Dec-17 16:30:14$"+">";
    /**
     * Fixes the serialization id of this Frame subclass, which is Serializable through
     * java.awt.Component. Changing the value makes instances serialized under the old id
     * unreadable.
     */
    private static final long  serialVersionUID = 5928216314749333553L;

    /**
     * These labels are kept as fields, unlike most other row labels, because listeners and
     * showFrame enable and disable them together with the input next to them. The MaxSeqNo and the
     * four test-action labels follow the common link layer choice.
     */
    RLabel Parameter_MaxSeqNoLBL;
    RLabel TestNAct_ConnDisconnActLBL;
    RLabel TestNAct_SendingPDUsLBL;
    RLabel TestNAct_SendTESTFRactLBL;
    RLabel TestNAct_SendSFrameLBL;
    /**
     * Both address-length labels are disabled once in the constructor and never switched back on
     * anywhere in this class.
     */
    private RLabel CommonAddrLengthLBL;
    private RLabel InfoObjAddrLengthLBL;
    /**
     * Enabled and disabled together with COTLengthCHC, both by the private extension listener and
     * at the end of the COT branch in showFrame.
     */
    RLabel COTLengthLBL;

    /**
     * The k, w and t0 to t3 labels are switched by the common link layer listener together with
     * their text fields, so each label always shows the same enabled state as its input.
     */
    RLabel Parameter_wLBL;
    RLabel Parameter_kLBL;
    RLabel Timeout_t3LBL;
    RLabel Timeout_t2LBL;
    RLabel Timeout_t1LBL;
    RLabel Timeout_t0LBL;
    /**
     * AutoGenResponseLBL follows the quality message list choice, and WhoIsServerLBL follows the
     * private extension choice. In both cases showFrame sets the same state again, because
     * programmatic selection raises no item event.
     */
    RLabel InvokeQualMsgLstLBL;
    RLabel AutoGenResponseLBL;
    RLabel WhoIsServerLBL;

    /**
     * DialogSCP wraps DialogPNL, and the constructor's last step hands both of them to
     * resizeProfileWindow to size the frame.
     */
    private ScrollPane 
        DialogSCP;
    private Panel
        DialogPNL, ButtonsPNL;
    /**
     * getParameters parses this text with Integer.valueOf, so any text that is not a plain integer
     * makes checkParameters report an error. None of the range checks in this class look at the
     * value.
     */
    private TextField
        MaxAPDULengthTXF;
    /**
     * The address-length choices only show fixed values. getParameters and showFrame neither read
     * them nor select anything in them.
     */
    private Choice
        CommonAddrLengthCHC,
        InfoObjAddrLengthCHC;
    /**
     * COTLengthCHC holds only the items "1" and "2". getParameters turns the selected item into an
     * int with Integer.valueOf, so any item added here must be a plain integer string.
     */
    Choice 
        COTLengthCHC;
    /**
     * The items of these RChoice fields are the description strings in column 1 of
     * IEC10x_STRUCTURED_ADDRESS_FORMAT. The matching pattern strings in column 0 go into the
     * RTextField fields next to them.
     */
    RChoice 
        StructuredCAFormatCHC,
        StructuredIOAFormatCHC;
    /**
     * getParameters parses each of these fields with Integer.valueOf. checkParameters then accepts
     * t0 to t3 only in the range 1 to 255, and k and w only from 1 up to MaxSeqNo.
     */
    TextField 
        Timeout_t0TXF,
        Timeout_t1TXF,
        Timeout_t2TXF,
        Timeout_t3TXF, 
        Parameter_kTXF,
        Parameter_wTXF,
        Parameter_MaxSeqNoTXF;
    /**
     * The RTextField setTextOnChange method lets the choice listeners write a pattern into the
     * field without having the text listener move the choice back.
     */
    RTextField
        StructuredCAFormatTXF,
        StructuredIOAFormatTXF;
    /**
     * Each test-action choice holds the localized Yes and No items. getParameters stores true only
     * when the selection equals the localized Yes text, so any other item counts as false.
     */
    Choice
        TestNAct_SendSFrameCHC,
        TestNAct_SendTESTFRactCHC,
        TestNAct_SendingPDUsCHC,
        ConnDisconnActCHC;
    /**
     * Apart from AutoGenResponseCHC, which follows the quality message list choice, these private
     * choices are never disabled. AutoGenResponseCHC is toggled both by the InvokeQualMsgLstCHC
     * listener and by showFrame.
     */
    private Choice 
        InvokeQualMsgLstCHC,
        AutoACTCONnACTTERMForControlsCHC,
        AutoGenResponseCHC,
        PrivateExtensionCHC;
    /**
     * WhoIsServerCHC holds the two station-role literals. getParameters maps "Controlled Station"
     * to 2 and the other item to 1.
     */
    Choice WhoIsServerCHC;

    /**
     * BTN is only a working variable for building the three buttons. The listeners never read it,
     * so it can be reassigned freely.
     */
    private Button
        BTN;

    /**
     * NetworkConfig places its own rows inside DialogPNL. Its first text field is handed to the
     * window listener that is registered at the end of the constructor.
     */
    private CPTTProfileNetworkConfig 
        NetworkConfig;
    /**
     * ProfileCommonLl and ProfileCommonAl each read from and write to the same CPTTParameters
     * object as this frame, and each adds its own messages to checkParameters.
     */
    CPTTProfileCommonLl
        ProfileCommonLl;
    CPTTProfileCommonAl
        ProfileCommonAl;
    /**
     * LocalParameters is the caller's object, not a copy. acceptProfile writes the field values
     * straight into it, and goBack hands it back as it stands.
     */
    private CPTTParameters 
        LocalParameters;

    // CONSTRUCT
    public CPTTProfileIEC104Frame()
    {
        // The title starts out empty. showFrame sets it through adaptTitle each time the frame is
        // shown.
        super("");
        
        // Enables the APCI timeouts, k, w, MaxSeqNo and test actions only when the common link
        // layer choice is "No"; it compares against localized text, so the choice items must use
        // the same localizer key.
        ItemListener CommonLlItemListener = new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                {
                    boolean
                        bStatus;
                    
                    // Takes the first selected object; an AWT Choice reports exactly one.
                    if( ((String)(e.getItemSelectable().getSelectedObjects()[0]))
                            .equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo")) )
                    {
                        // When the selection is the localized No, bStatus becomes true and the
                        // APCI and test-action fields are enabled. With any other selection they
                        // are disabled.
                        bStatus = true;
                    }
                    else
                    {
                        bStatus = false;
                    }
                    // AWT raises no ItemEvent when select is called from code, so this listener
                    // runs only on user selection. showFrame does not set the enabled state of
                    // these fields itself.
                    AWTHelper.setCompEnabled(Timeout_t0LBL, bStatus);
                    AWTHelper.setCompEnabled(Timeout_t0TXF, bStatus);
                    AWTHelper.setCompEnabled(Timeout_t1LBL, bStatus);
                    AWTHelper.setCompEnabled(Timeout_t1TXF, bStatus);
                    AWTHelper.setCompEnabled(Timeout_t2LBL, bStatus);
                    AWTHelper.setCompEnabled(Timeout_t2TXF, bStatus);
                    AWTHelper.setCompEnabled(Timeout_t3LBL, bStatus);
                    AWTHelper.setCompEnabled(Timeout_t3TXF, bStatus);
                    AWTHelper.setCompEnabled(Parameter_kLBL, bStatus);
                    AWTHelper.setCompEnabled(Parameter_kTXF, bStatus);
                    AWTHelper.setCompEnabled(Parameter_wLBL, bStatus);
                    AWTHelper.setCompEnabled(Parameter_wTXF, bStatus);
                    // The common link layer panel is switched along with the fields, since this
                    // listener is handed to it.
                    ProfileCommonLl.setEnabled(bStatus);
                    // MaxSeqNo is switched in the same group as k and w, which checkParameters
                    // bounds by MaxSeqNo.
                    AWTHelper.setCompEnabled(Parameter_MaxSeqNoLBL, bStatus);
                    AWTHelper.setCompEnabled(Parameter_MaxSeqNoTXF, bStatus);
                    
                    // The connect or disconnect action and the three test actions are switched in
                    // one step with the APCI fields, under the same common link layer choice.
                    AWTHelper.setCompEnabled(TestNAct_ConnDisconnActLBL, bStatus);
                    AWTHelper.setCompEnabled(ConnDisconnActCHC, bStatus);
                    AWTHelper.setCompEnabled(TestNAct_SendingPDUsLBL, bStatus);
                    AWTHelper.setCompEnabled(TestNAct_SendingPDUsCHC, bStatus);
                    AWTHelper.setCompEnabled(TestNAct_SendTESTFRactLBL, bStatus);
                    AWTHelper.setCompEnabled(TestNAct_SendTESTFRactCHC, bStatus);
                    AWTHelper.setCompEnabled(TestNAct_SendSFrameLBL, bStatus);
                    AWTHelper.setCompEnabled(TestNAct_SendSFrameCHC, bStatus);
                }//eof itemStateChanged
            };//eof CommonLlItemListener

        // BorderLayout lets the scroll pane take the centre and the buttons take the south edge.
        this.setLayout(new BorderLayout());                                               // Layout
        // Two separate key listeners are made. RKL goes on every input field and later gets Accept
        // as its Enter target, while BTNRKL goes only on the buttons and never gets an Enter
        // target here.
        RE2KeyListener
            BTNRKL      = RE2KeyListener.createListener(this),
            RKL         = RE2KeyListener.createListener(this);
        // Label styling is applied to the frame and again to DialogPNL, so that components added
        // to the panel pick up the same style.
        CPTTGui.FontMGR.applyLabelStyle(this);

        // CREATE DIALOG PANEL
        DialogSCP   = new ScrollPane();
        // A 15-pixel step makes the scroll arrows move by roughly one row.
        DialogSCP.getVAdjustable().setUnitIncrement(15);
        // A GridBagLayout panel holds every row. The position of each row comes from the order in
        // which components are added below.
        DialogPNL   = new Panel();
        DialogPNL.setLayout(new GridBagLayout());
        CPTTGui.FontMGR.applyLabelStyle(DialogPNL);
        // The panel background is passed through RWmInfo, the same way getBackground does it for
        // the frame.
        DialogPNL.setBackground(RWmInfo.getWindowBackground(DialogPNL.getBackground()));

        // If any exception is thrown while the rows are built, it is printed and construction goes
        // on to the resize step. Fields that had not yet been assigned stay null and make later
        // calls fail.
        try
        {
            // A single label variable is reused for every heading and caption, because none of
            // them needs to be reached again after it is added.
            RLabel
                l;


        // DIALOG PANEL
            // PHYSICAL LAYER HEADING
            l   = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfPhysLayer"));
            // Heading 1 style marks the main sections: physical layer, APCI and ASDU.
            CPTTGui.FontMGR.applyHeading1Style(l);
            AWTHelper.addComponentGI(
                DialogPNL, 
                l,
                -1, -1,
                0, 1, 
                10, 5,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);

            // NETWORK CONFIG. PANEL
            NetworkConfig   = new CPTTProfileNetworkConfig(DialogPNL, jCPComprot.IEC60870_5_104,
                RKL);

        // CREATE APCI
            // APCI HEADING
            l   = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfAPCI"));
            CPTTGui.FontMGR.applyHeading1Style(l);
            AWTHelper.addComponentGI(
                DialogPNL, 
                l,
                -1, -1,
                0, 1, 
                10, 5,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);

            // CAPTION
            l   = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfAccordStndrd"));
            // Heading 2 style marks captions within a section. The standard caption is shown
            // before the standard fields, and the implementation-specific caption comes before the
            // tool's own options.
            CPTTGui.FontMGR.applyHeading2Style(l);
            AWTHelper.addComponentGI(
                DialogPNL, 
                l,
                -1, -1,
                0, 1, 
                0, 10,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);

            // APDU LENGTH
            AWTHelper.addComponentGI(
                DialogPNL, 
                new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfAPDULength")), 
                -1, -1,
                1, 1, 
                1, 15,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);
            // Four columns are enough for the APDU length. The width is only visual and does not
            // limit how many characters can be typed.
            MaxAPDULengthTXF    = new TextField(4);
            CPTTGui.FontMGR.applyTextFieldStyle(MaxAPDULengthTXF);
            // RKL is attached so that Enter in this field triggers Accept, which runs validation
            // first.
            MaxAPDULengthTXF.addKeyListener(RKL);
            AWTHelper.addComponentGI(
                DialogPNL, 
                MaxAPDULengthTXF, 
                -1, -1,
                0, 1, 
                1, 0,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);

            // APCI TIME OUT T0
            Timeout_t0LBL   = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC104ProfAPCIt0"));
            AWTHelper.addComponentGI(
                DialogPNL, 
                Timeout_t0LBL, 
                -1, -1,
                1, 1, 
                1, 15,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);
            // Each APCI timeout field is four columns wide. Its text must parse as an integer from
            // 1 to 255, or checkParameters rejects it.
            Timeout_t0TXF   = new TextField(4);
            CPTTGui.FontMGR.applyTextFieldStyle(Timeout_t0TXF);
            Timeout_t0TXF.addKeyListener(RKL);
            AWTHelper.addComponentGI(
                DialogPNL, 
                Timeout_t0TXF, 
                -1, -1,
                0, 1, 
                1, 0,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);

            // APCI TIME OUT T1
            Timeout_t1LBL    = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC104ProfAPCIt1"));
            AWTHelper.addComponentGI(
                DialogPNL, 
                Timeout_t1LBL, 
                -1, -1,
                1, 1, 
                1, 15,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);
            Timeout_t1TXF   = new TextField(4);
            CPTTGui.FontMGR.applyTextFieldStyle(Timeout_t1TXF);
            Timeout_t1TXF.addKeyListener(RKL);
            AWTHelper.addComponentGI(
                DialogPNL, 
                Timeout_t1TXF, 
                -1, -1,
                0, 1, 
                1, 0,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);

            // APCI TIME OUT T2
            Timeout_t2LBL    = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC104ProfAPCIt2"));
            AWTHelper.addComponentGI(
                DialogPNL, 
                Timeout_t2LBL, 
                -1, -1,
                1, 1, 
                1, 15,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);
            Timeout_t2TXF   = new TextField(4);
            CPTTGui.FontMGR.applyTextFieldStyle(Timeout_t2TXF);
            Timeout_t2TXF.addKeyListener(RKL);
            AWTHelper.addComponentGI(
                DialogPNL, 
                Timeout_t2TXF, 
                -1, -1,
                0, 1, 
                1, 0,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);

            // APCI TIME OUT T3
            Timeout_t3LBL    = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC104ProfAPCIt3"));
            AWTHelper.addComponentGI(
                DialogPNL, 
                Timeout_t3LBL, 
                -1, -1,
                1, 1, 
                1, 15,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);
            Timeout_t3TXF   = new TextField(4);
            CPTTGui.FontMGR.applyTextFieldStyle(Timeout_t3TXF);
            Timeout_t3TXF.addKeyListener(RKL);
            AWTHelper.addComponentGI(
                DialogPNL, 
                Timeout_t3TXF, 
                -1, -1,
                0, 1, 
                1, 0,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);

            // APCI PARAMETER k
            Parameter_kLBL   = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC104ProfAPCIk"));
            AWTHelper.addComponentGI(
                DialogPNL, 
                Parameter_kLBL, 
                -1, -1,
                1, 1, 
                1, 15,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);
            // getParameters reads k from this field. checkParameters requires it to be between 1
            // and MaxSeqNo, and it also sets the limit that w is compared against.
            Parameter_kTXF  = new TextField(4);
            CPTTGui.FontMGR.applyTextFieldStyle(Parameter_kTXF);
            Parameter_kTXF.addKeyListener(RKL);
            AWTHelper.addComponentGI(
                DialogPNL, 
                Parameter_kTXF, 
                -1, -1,
                0, 1, 
                1, 0,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);

            // APCI PARAMETER w
             Parameter_wLBL   = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC104ProfAPCIw"));
            AWTHelper.addComponentGI(
                DialogPNL, 
                Parameter_wLBL, 
                -1, -1,
                1, 1, 
                1, 15,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);
            // w is bounded by MaxSeqNo, and it warns if it is above 2*k/3.
            Parameter_wTXF  = new TextField(4);
            CPTTGui.FontMGR.applyTextFieldStyle(Parameter_wTXF);
            Parameter_wTXF.addKeyListener(RKL);
            AWTHelper.addComponentGI(
                DialogPNL, 
                Parameter_wTXF, 
                -1, -1,
                0, 1, 
                1, 0,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);

        // CREATE LINK LAYER/APPLICATION LAYER
            // IMPLEMENTATION SPECIFIC HEADING
            l   = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfImplSpec"));
            CPTTGui.FontMGR.applyHeading2Style(l);
            AWTHelper.addComponentGI(
                DialogPNL, 
                l,
                -1, -1,
                0, 1, 
                0, 10,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);

            // COMMON LINK LAYER CONFIG. PANEL
            ProfileCommonLl     = new CPTTProfileCommonLl(DialogPNL, jCPComprot.IEC60870_5_104,
                CommonLlItemListener, RKL);

            // CONNECT/DISCONNECT ACTION
            TestNAct_ConnDisconnActLBL  = new RLabel(
                CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiConnDisconnAct:"));
            // The connect or disconnect label is kept as a field, so the common link layer
            // listener can disable it together with its choice.
            AWTHelper.addComponentGI(
                DialogPNL, 
                TestNAct_ConnDisconnActLBL, 
                -1, -1,
                1, 1, 
                1, 15,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);
            // Yes is added first, so Yes is selected until showFrame selects the stored value.
            ConnDisconnActCHC = new Choice();
            CPTTGui.FontMGR.applyChoiceStyle(ConnDisconnActCHC);
            ConnDisconnActCHC.addKeyListener(RKL);
            ConnDisconnActCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
            ConnDisconnActCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
            AWTHelper.addComponentGI(
                DialogPNL, 
                ConnDisconnActCHC, 
                -1, -1,
                0, 1, 
                1, 0,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);

            // PARAMETER MaxSeqNo
            Parameter_MaxSeqNoLBL  = new RLabel(
                CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC104ProfAPCIMaxSeqNo"));
            // This label and the MaxSeqNo field sit after the connect or disconnect row but are
            // switched with the APCI group.
            AWTHelper.addComponentGI(
                DialogPNL, 
                Parameter_MaxSeqNoLBL, 
                -1, -1,
                1, 1, 
                1, 15,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);
            // Five columns fit MaxSeqNo up to 32767, the upper limit enforced in checkParameters.
            Parameter_MaxSeqNoTXF  = new TextField(5);
            CPTTGui.FontMGR.applyTextFieldStyle(Parameter_MaxSeqNoTXF);
            Parameter_MaxSeqNoTXF.addKeyListener(RKL);
            AWTHelper.addComponentGI(
                DialogPNL, 
                Parameter_MaxSeqNoTXF, 
                -1, -1,
                0, 1, 
                1, 0,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);

            // TEST T/N ACTION Send S-Frame
            TestNAct_SendSFrameLBL      = new RLabel(
                CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC104ProfAPCITnASendSFrame"));
            AWTHelper.addComponentGI(
                DialogPNL, 
                TestNAct_SendSFrameLBL, 
                -1, -1,
                1, 1, 
                1, 15,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);
            // The three test-action choices are built in the same way. Only the field each one
            // feeds in getParameters differs.
            TestNAct_SendSFrameCHC      = new Choice();
            CPTTGui.FontMGR.applyChoiceStyle(TestNAct_SendSFrameCHC);
            TestNAct_SendSFrameCHC.addKeyListener(RKL);
            TestNAct_SendSFrameCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
            TestNAct_SendSFrameCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
            AWTHelper.addComponentGI(
                DialogPNL, 
                TestNAct_SendSFrameCHC, 
                -1, -1,
                0, 1, 
                1, 0,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);

            // TEST T/N ACTION Send TESTFRact
            TestNAct_SendTESTFRactLBL   = new RLabel(
                CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC104ProfAPCITnASendTESTFRact"));
            AWTHelper.addComponentGI(
                DialogPNL, 
                TestNAct_SendTESTFRactLBL, 
                -1, -1,
                1, 1, 
                1, 15,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);
            TestNAct_SendTESTFRactCHC   = new Choice();
            CPTTGui.FontMGR.applyChoiceStyle(TestNAct_SendTESTFRactCHC);
            TestNAct_SendTESTFRactCHC.addKeyListener(RKL);
            TestNAct_SendTESTFRactCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
            TestNAct_SendTESTFRactCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
            AWTHelper.addComponentGI(
                DialogPNL, 
                TestNAct_SendTESTFRactCHC, 
                -1, -1,
                0, 1, 
                1, 0,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);

            // TEST T/N ACTION Sending PDUs
            TestNAct_SendingPDUsLBL     = new RLabel(
                CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC104ProfAPCITnASendingPDUs"));
            AWTHelper.addComponentGI(
                DialogPNL, 
                TestNAct_SendingPDUsLBL, 
                -1, -1,
                1, 1, 
                1, 15,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);
            TestNAct_SendingPDUsCHC     = new Choice();
            CPTTGui.FontMGR.applyChoiceStyle(TestNAct_SendingPDUsCHC);
            TestNAct_SendingPDUsCHC.addKeyListener(RKL);
            TestNAct_SendingPDUsCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
            TestNAct_SendingPDUsCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
            AWTHelper.addComponentGI(
                DialogPNL, 
                TestNAct_SendingPDUsCHC, 
                -1, -1,
                0, 1, 
                1, 0,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);
                
        // ASDU
            // ASDU HEADING
            l   = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfASDU"));
            CPTTGui.FontMGR.applyHeading1Style(l);
            AWTHelper.addComponentGI(
                DialogPNL, 
                l,
                -1, -1,
                0, 1, 
                10, 5,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);
            
            // CAPTION
            l   = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfAccordStndrd"));
            CPTTGui.FontMGR.applyHeading2Style(l);
            AWTHelper.addComponentGI(
                DialogPNL, 
                l,
                -1, -1,
                0, 1, 
                0, 10,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);
            
            // ADDRESS LENGTH
            AWTHelper.addComponentGI(
                DialogPNL, 
                new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC10xProfAddressLength")), 
                -1, -1,
                1, 1, 
                1, 15,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);
            // Each row of several parts gets its own FlowLayout panel with left alignment and zero
            // gaps, so that the parts sit directly next to each other in one grid cell.
            Panel pnl   = new Panel(new FlowLayout(FlowLayout.LEFT,0, 0));
                CommonAddrLengthLBL      = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiIEC10xProfCommonAddr:"));
                // Address lengths are fixed at 2 and 3 and always shown disabled; each choice has
                // a single item.
                AWTHelper.setCompEnabled(CommonAddrLengthLBL, false);
                pnl.add(CommonAddrLengthLBL);
                // Holds only the item "2", so this choice can never show anything else.
                CommonAddrLengthCHC = new Choice();
                CPTTGui.FontMGR.applyChoiceStyle(CommonAddrLengthCHC);
                CommonAddrLengthCHC.addKeyListener(RKL);
                AWTHelper.setCompEnabled(CommonAddrLengthCHC, false);
                CommonAddrLengthCHC.add("2");
                pnl.add(CommonAddrLengthCHC);
                // The two leading spaces put some room between the common address part and the
                // information object address part, because the row panel has no horizontal gap.
                InfoObjAddrLengthLBL = new RLabel("  "+CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiIEC10xProfIOA:"));
                AWTHelper.setCompEnabled(InfoObjAddrLengthLBL, false);
                pnl.add(InfoObjAddrLengthLBL);
                // Holds only the item "3" and is disabled like the common address choice.
                InfoObjAddrLengthCHC = new Choice();
                CPTTGui.FontMGR.applyChoiceStyle(InfoObjAddrLengthCHC);
                InfoObjAddrLengthCHC.addKeyListener(RKL);
                AWTHelper.setCompEnabled(InfoObjAddrLengthCHC, false);
                InfoObjAddrLengthCHC.add("3");
                pnl.add(InfoObjAddrLengthCHC);
                // A trailing blank label ends each row panel.
                pnl.add(new RLabel(" "));
            AWTHelper.addComponentGI(
                DialogPNL, 
                pnl,
                -1, -1,
                0, 1, 
                1, 0,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);
                
            // FIELD LENGTH
            AWTHelper.addComponentGI(
                DialogPNL, 
                new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC10xProfFieldLength")), 
                -1, -1,
                1, 1, 
                1, 15,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);
            pnl     = new Panel(new FlowLayout(FlowLayout.LEFT,0, 0));
                COTLengthLBL = new RLabel(
                    CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiIEC10xProfCOT:"));
                pnl.add(COTLengthLBL);
                // Created disabled. Its enabled state later depends only on the private extension
                // choice.
                COTLengthCHC = new Choice();
                CPTTGui.FontMGR.applyChoiceStyle(COTLengthCHC);
                COTLengthCHC.addKeyListener(RKL);
                // Enabled only through the private extension listener or showFrame, when the
                // extension is RWEnet.
                COTLengthCHC.setEnabled(false);
                // "1" comes first, so it is selected until showFrame selects the stored value. In
                // the default branch showFrame always selects "2".
                COTLengthCHC.add("1");
                COTLengthCHC.add("2");
                pnl.add(COTLengthCHC);
                pnl.add(new RLabel(" "));
            AWTHelper.addComponentGI(
                DialogPNL, 
                pnl,
                -1, -1,
                0, 1, 
                1, 0,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);

            // STRUCTURE FORMAT CA ADDRESS
            AWTHelper.addComponentGI(
                DialogPNL, 
                new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC10xProfStructCAAddrFrmt")), 
                -1, -1,
                1, 1, 
                1, 15,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);
            pnl     = new Panel(new FlowLayout(FlowLayout.LEFT,0, 0));
                // The text field holds the actual address-format pattern, and the choice to its
                // right only names it.
                StructuredCAFormatTXF   = new RTextField(10);
                CPTTGui.FontMGR.applyTextFieldStyle(StructuredCAFormatTXF);
                StructuredCAFormatTXF.addKeyListener(RKL);
                // Typing a pattern looks it up in column 0 of the format table and selects the
                // matching description in the choice.
                StructuredCAFormatTXF.addTextListener(new TextListener()
                    {
                        public void textValueChanged(TextEvent e)
                        {
                            // A disabled field returns at once, so programmatic updates while
                            // disabled do not move the choice.
                            if( StructuredCAFormatTXF.isEnabled() == false ) return;
                            
                            String
                                str;
                            int
                                idx;
                            
                            try
                            {
                                // The text is trimmed only for matching. getParameters stores the
                                // untrimmed text.
                                str     = StructuredCAFormatTXF.getText().trim();
                            }//eof try
                            catch(Exception ex)
                            {
                                // If reading the text fails, an empty string is used, so the
                                // lookup still runs and falls back to entry 0.
                                str     = "";
                            }//eof catch
                            // search the format matching the entered text
                            for(idx=0; 
                                (idx < CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS)
                                && (str.equals(CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[idx][0])
                                        == false);
                                idx++) 
                            {
                            }//eof for
                            // Text matching no known pattern shows entry 0 in the choice, while
                            // the typed text itself is kept.
                            if( idx >= CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS )
                            {
                                // Enter default
                                idx     = 0;
                            }//eof if
                            // selectOnChange is used so that changing the choice here does not
                            // echo back into the text field.
                            StructuredCAFormatCHC.selectOnChange(
                                CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[idx][1]);
                            
                        }//eof textValueChanged
                    });
                pnl.add(StructuredCAFormatTXF);
                // RChoice is used for its selectOnChange method, which the text listener needs so
                // that it can select an item without looping.
                StructuredCAFormatCHC    = new RChoice();
                CPTTGui.FontMGR.applyChoiceStyle(StructuredCAFormatCHC);
                StructuredCAFormatCHC.addKeyListener(RKL);
                // Only descriptions are added as items. The text listener and showFrame find items
                // again by passing the same column-1 string to selectOnChange or select.
                for(int idx=0; idx < CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS; idx++)
                {
                    // != compares references, so this entry is skipped only when the table holds
                    // the same String instance as this literal; the CA choice may then have fewer
                    // items than the table, unlike the IOA choice.
                    if( CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[idx][0] != "%23_16d-%15_8d-%7_0d" )
                    {
                        // Items are added in table order, with the single reference-equal entry
                        // left out.
                        StructuredCAFormatCHC.add(
                            CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[idx][1]);
                    }//eof if
                }//eof for
                pnl.add(StructuredCAFormatCHC);
                // Picking a description writes the matching pattern into the text field. For
                // example, picking the description stored at table row 2 writes that row's
                // column-0 pattern.
                StructuredCAFormatCHC.addItemListener(new ItemListener()
                    {
                        public void itemStateChanged(ItemEvent e)
                        {
                            String
                                str;
                            int
                                idx;

                            // An AWT Choice has exactly one selected item, so element 0 holds the
                            // chosen description.
                            str = (String) (e.getItemSelectable().getSelectedObjects()[0]);
                            // search the format matching the selected description
                            for(idx=0; 
                                (idx < CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS)
                                && (str.equals(CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[idx][1])
                                        == false);
                                idx++) 
                            {
                            }//eof for
                            // Entry 0 is the fallback description, so picking it leaves the typed
                            // pattern alone; a description not in the table leaves idx at N, and
                            // this indexes past the table.
                            if( idx > 0 )
                            {
                                // setTextOnChange is used so that writing the pattern does not
                                // trigger the text listener and loop back.
                                StructuredCAFormatTXF.setTextOnChange(
                                    CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[idx][0]);
                            }//eof if
                        }//eof itemStateChanged
                    });
            AWTHelper.addComponentGI(
                DialogPNL, 
                pnl,
                -1, -1,
                0, 1, 
                1, 0,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);

            // STRUCTURE FORMAT IOA
            AWTHelper.addComponentGI(
                DialogPNL, 
                new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC10xProfStructIOAAddrFrmt")), 
                -1, -1,
                1, 1, 
                1, 15,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);
            pnl     = new Panel(new FlowLayout(FlowLayout.LEFT,0, 0));
                // The IOA format field has the same width as the CA field and is paired with its
                // choice in the same way.
                StructuredIOAFormatTXF  = new RTextField(10);
                CPTTGui.FontMGR.applyTextFieldStyle(StructuredIOAFormatTXF);
                StructuredIOAFormatTXF.addKeyListener(RKL);
                // This listener is the IOA counterpart of the CA text listener and follows the
                // same lookup and fallback to entry 0.
                StructuredIOAFormatTXF.addTextListener(new TextListener()
                    {
                        public void textValueChanged(TextEvent e)
                        {
                            if( StructuredIOAFormatTXF.isEnabled() == false ) return;
                            
                            String
                                str;
                            int
                                idx;
                            
                            try
                            {
                                // Trimmed for matching only, as in the CA listener.
                                str     = StructuredIOAFormatTXF.getText().trim();
                            }//eof try
                            catch(Exception ex)
                            {
                                str     = "";
                            }//eof catch
                            // search the format matching the entered text
                            for(idx=0; 
                                (idx < CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS)
                                && (str.equals(CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[idx][0])
                                        == false);
                                idx++) 
                            {
                            }//eof for
                            // Same fallback as for CA: an unknown pattern shows entry 0 in the
                            // choice.
                            if( idx >= CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS )
                            {
                                // Enter default
                                idx     = 0;
                            }//eof if
                            // selectOnChange is used so that selecting here does not trigger the
                            // IOA item listener.
                            StructuredIOAFormatCHC.selectOnChange(
                                CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[idx][1]);
                            
                        }//eof textValueChanged
                    });
                pnl.add(StructuredIOAFormatTXF);
                StructuredIOAFormatCHC    = new RChoice();
                CPTTGui.FontMGR.applyChoiceStyle(StructuredIOAFormatCHC);
                StructuredIOAFormatCHC.addKeyListener(RKL);
                // Unlike the CA choice, every table entry is added, so the item at position n here
                // is table row n.
                for(int idx=0; idx < CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS; idx++)
                {
                    StructuredIOAFormatCHC.add(
                        CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[idx][1]);
                }//eof for
                pnl.add(StructuredIOAFormatCHC);
                // Same mapping as the CA item listener, from description back to pattern, and it
                // writes only for table rows above 0.
                StructuredIOAFormatCHC.addItemListener(new ItemListener()
                    {
                        public void itemStateChanged(ItemEvent e)
                        {
                            String
                                str;
                            int
                                idx;

                            // Element 0 is the single selection of the AWT Choice.
                            str = (String) (e.getItemSelectable().getSelectedObjects()[0]);
                            // search the format matching the selected description
                            for(idx=0; 
                                (idx < CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS)
                                && (str.equals(CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[idx][1])
                                        == false);
                                idx++) 
                            {
                            }//eof for
                            // Same rule as for CA: entry 0 never overwrites the typed pattern.
                            if( idx > 0 )
                            {
                                // setTextOnChange keeps this write from raising the IOA text
                                // listener.
                                StructuredIOAFormatTXF.setTextOnChange(
                                    CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[idx][0]);
                            }//eof if
                        }//eof itemStateChanged
                    });
            AWTHelper.addComponentGI(
                DialogPNL, 
                pnl,
                -1, -1,
                0, 1, 
                1, 0,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);

        // CREATE APPLICATION LAYER
            // IMPLEMENTATION SPECIFIC HEADING
            l   = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfImplSpec"));
            // A second implementation-specific caption opens the application layer options. The
            // common application layer sub-panel adds its rows directly after it.
            CPTTGui.FontMGR.applyHeading2Style(l);
            AWTHelper.addComponentGI(
                DialogPNL, 
                l,
                -1, -1,
                0, 1, 
                0, 10,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);

            // COMMON APPLICATION LAYER CONFIG. PANEL
            ProfileCommonAl     = new CPTTProfileCommonAl(DialogPNL, jCPComprot.IEC60870_5_104, RKL);

            // INVOKE QUALITY MESSAGE LIST
            InvokeQualMsgLstLBL = new RLabel(
                CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC10xProfInvokeQualMsgLst"));
            AWTHelper.addComponentGI(
                DialogPNL, 
                InvokeQualMsgLstLBL, 
                -1, -1,
                1, 1, 
                1, 15,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);

            pnl     = new Panel(new FlowLayout(FlowLayout.LEFT,0, 0));
                // Yes first, so it is the default selection before showFrame runs.
                InvokeQualMsgLstCHC = new Choice();
                CPTTGui.FontMGR.applyChoiceStyle(InvokeQualMsgLstCHC);
                InvokeQualMsgLstCHC.addKeyListener(RKL);
                InvokeQualMsgLstCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
                InvokeQualMsgLstCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
                // Turning the quality message list off disables the auto-generate response row.
                // Turning it back on enables it again.
                InvokeQualMsgLstCHC.addItemListener(new ItemListener()
                    {
                        public void itemStateChanged(ItemEvent e)
                        {
                            boolean
                                bStatus;
                            
                            // The auto-generate choice only applies while the quality message list
                            // is set to Yes.
                            bStatus = ( 
                                ((String)(e.getItemSelectable().getSelectedObjects()[0]))
                                    .equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")) );
                            
                            AWTHelper.setCompEnabled(AutoGenResponseLBL, bStatus);
                            AWTHelper.setCompEnabled(AutoGenResponseCHC, bStatus);
                        }//eof itemStateChanged
                    });
                pnl.add(InvokeQualMsgLstCHC);
                pnl.add(new RLabel(" "));
            AWTHelper.addComponentGI(
                DialogPNL, 
                pnl,
                -1, -1,
                0, 1, 
                1, 0,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);

            // AUTOGENERATE RESPONSE MESSAGE LIST
            AutoGenResponseLBL     = new RLabel(
                CPTTGui.Localizer.getL10nCleartext("L10nGuiMODBUSProfAutoGenResponse"));
            // This label is the only one in the form that passes 25 instead of 15 in that argument
            // position.
            AWTHelper.addComponentGI(
                DialogPNL, 
                AutoGenResponseLBL, 
                -1, -1,
                1, 1, 
                1, 25,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);
            pnl     = new Panel(new FlowLayout(FlowLayout.LEFT,0, 0));
                // The item value is stored by getParameters even while the choice is disabled,
                // because getParameters does not check enabled state.
                AutoGenResponseCHC     = new Choice();
                CPTTGui.FontMGR.applyChoiceStyle(AutoGenResponseCHC);
                AutoGenResponseCHC.addKeyListener(RKL);
                AutoGenResponseCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
                AutoGenResponseCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
                pnl.add(AutoGenResponseCHC);
                pnl.add(new RLabel(" "));
            AWTHelper.addComponentGI(
                DialogPNL, 
                pnl,
                -1, -1,
                0, 1, 
                1, 0,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);

            // AUTO ACT/ACTCON/ACTTERMIN FOR CONTROLS
            AWTHelper.addComponentGI(
                DialogPNL, 
                new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC10xProfAutoACnATfCtrls")), 
                -1, -1,
                1, 1, 
                1, 15,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);
            pnl     = new Panel(new FlowLayout(FlowLayout.LEFT,0, 0));
                // Yes first. getParameters stores true only for the localized Yes.
                AutoACTCONnACTTERMForControlsCHC     = new Choice();
                CPTTGui.FontMGR.applyChoiceStyle(AutoACTCONnACTTERMForControlsCHC);
                AutoACTCONnACTTERMForControlsCHC.addKeyListener(RKL);
                AutoACTCONnACTTERMForControlsCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
                AutoACTCONnACTTERMForControlsCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
                pnl.add(AutoACTCONnACTTERMForControlsCHC);
                pnl.add(new RLabel(" "));
            AWTHelper.addComponentGI(
                DialogPNL, 
                pnl,
                -1, -1,
                0, 1, 
                1, 0,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);
                
            // WHO IS SERVER/CLIENT
            WhoIsServerLBL     = new RLabel(
                CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfWhoIsServer"));
            // WhoIsServerLBL is kept as a field so the private extension listener and showFrame
            // can switch it.
            AWTHelper.addComponentGI(
                DialogPNL, 
                WhoIsServerLBL, 
                -1, -1,
                1, 1, 
                1, 15,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);
            pnl     = new Panel(new FlowLayout(FlowLayout.LEFT,0, 0));
                // "Controlling Station" comes first, so it is the default selection before
                // showFrame runs.
                WhoIsServerCHC = new Choice();
                CPTTGui.FontMGR.applyChoiceStyle(WhoIsServerCHC);
                WhoIsServerCHC.addKeyListener(RKL);
                // These literal items must match the strings used in showFrame and getParameters,
                // which select and compare them directly.
                WhoIsServerCHC.add("Controlling Station");
                WhoIsServerCHC.add("Controlled Station");
                pnl.add(WhoIsServerCHC);
                pnl.add(new RLabel(" "));
            AWTHelper.addComponentGI(
                DialogPNL, 
                pnl,
                -1, -1,
                0, 1, 
                1, 0,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);

            // PRIVATE EXTENSIONS
            AWTHelper.addComponentGI(
                DialogPNL, 
                new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfPrivExt")), 
                -1, -1,
                1, 1, 
                1, 15,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);
            pnl     = new Panel(new FlowLayout(FlowLayout.LEFT,0, 0));
                // The items are literal, not localized. getParameters passes the selected text
                // through normalizePrivateExtension before comparing and storing it.
                PrivateExtensionCHC     = new Choice();
                CPTTGui.FontMGR.applyChoiceStyle(PrivateExtensionCHC);
                PrivateExtensionCHC.addKeyListener(RKL);
                PrivateExtensionCHC.add("<none>");
                PrivateExtensionCHC.add("RWEnet");
                PrivateExtensionCHC.addItemListener(new ItemListener()
                    {
                        public void itemStateChanged(ItemEvent e)
                        {
                            boolean
                                bStatus;
                            
                            // Element 0 is the single selection, compared as text with equals.
                            bStatus = (  
                                ((String) (e.getItemSelectable()
                                        .getSelectedObjects()[0]))
                                            .equals("RWEnet") );
                            
                            // Only the enabled state changes here. The selections stay as they
                            // were, and getParameters ignores them unless the extension is
                            // selected.
                            AWTHelper.setCompEnabled(COTLengthLBL, bStatus);
                            AWTHelper.setCompEnabled(COTLengthCHC, bStatus);
                            AWTHelper.setCompEnabled(WhoIsServerLBL, bStatus);
                            AWTHelper.setCompEnabled(WhoIsServerCHC, bStatus);
                        }
                    });
                pnl.add(PrivateExtensionCHC);
                pnl.add(new RLabel(" "));
            AWTHelper.addComponentGI(
                DialogPNL, 
                pnl,
                -1, -1,
                0, 1, 
                1, 0,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);
                
            // DUMMY LABEL
            AWTHelper.addComponentGI(
                DialogPNL, 
                new RLabel(" "), 
                -1, -1,
                0, 1, 
                0, 0,
                0, 0, 
                GridBagConstraints.WEST,
                GridBagConstraints.NONE);
                
            // ADD DIALOG ELEMENTS
            DialogSCP.add(DialogPNL);
            // The scroll pane fills the centre and the buttons the south, so buttons stay visible
            // while the form scrolls.
            add(DialogSCP, BorderLayout.CENTER);
    

        // BUTTONS PANEL
            ButtonsPNL = new Panel(new GridBagLayout());
            // ADD COMPONENT TO PNL
            pnl     = new Panel(new FlowLayout(FlowLayout.LEFT,5,0));
            // The buttons share one FlowLayout panel with 5-pixel gaps, centred inside the GridBag
            // buttons panel.
            AWTHelper.addComponentGI(
                ButtonsPNL, 
                pnl, 
                -1, -1, 
                0, 1, 
                5, 5,
                5, 5, 
                GridBagConstraints.CENTER, 
                GridBagConstraints.NONE);
                // The BTN field is reused for all three buttons; after construction it holds only
                // Cancel.
                BTN = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGui<Back"));
                // BTNRKL is the button key listener. It has no Enter target set, unlike the field
                // listener RKL.
                BTN.addKeyListener(BTNRKL);
                // Back does not call getParameters, so edits made in this frame are lost.
                BTN.addActionListener(new ActionListener()
                    {
                        public void actionPerformed(ActionEvent e)
                        {
                            // goBack reopens the protocol profile frame with LocalParameters
                            // before this frame hides; nothing typed here is stored.
                            goBack();
                            setVisible(false);
                        }
                    });
                pnl.add(BTN);
                // The Accept button is the only one made the Enter target of RKL.
                BTN = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiAccept"));
                BTN.addKeyListener(BTNRKL);
                // Enter in any field that uses RKL triggers Accept, which validates first.
                RKL.setEnterActionTarget(BTN);
                // A failed check leaves the frame open with the entered values, so the user can
                // correct them.
                BTN.addActionListener(new ActionListener()
                    {
                        public void actionPerformed(ActionEvent e)
                        {
                            // The frame hides only after validation passes, and acceptProfile then
                            // reads the fields again.
                            if( checkParameters() == true )
                            {
                                setVisible(false);
                                acceptProfile();
                            }//eof if
                        }
                    });
                pnl.add(BTN);
                // Cancel only hides the frame. It neither stores the fields nor reopens the
                // protocol profile frame.
                BTN     = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
                BTN.addKeyListener(BTNRKL);
                BTN.addActionListener(new ActionListener()
                    {
                        public void actionPerformed(ActionEvent e)
                        {
                            setVisible(false);
                        }
                    });
                pnl.add(BTN);
            // The buttons panel is added after the scroll pane and is placed in the south region
            // of the frame.
            add(ButtonsPNL, BorderLayout.SOUTH);  

        // ADDING LISTENERS
            addWindowListener(new RWndwListener(this, NetworkConfig.getFirstTextField()));
        }//eof try
        catch (Exception xcp)
        {
            // Only the stack trace is printed. The constructor goes on to resize the window even
            // if building failed.
            xcp.printStackTrace();
        }//eof catch     

        // RESIZE WINDOW
        CPTTProfileProtocolFrame.resizeProfileWindow(this, DialogSCP, DialogPNL);
    }//eof CONSTRUCT

    // RUN TIME BEHAVIOUR        
    // colours
    public Color getBackground()
    {
        // The window background always goes through RWmInfo, whatever the superclass holds.
        return RWmInfo.getWindowBackground(super.getBackground());
    }//eof getBackground

    /**
     * Keeps Parameters as LocalParameters, so getParameters and goBack later act on the caller's
     * object itself.
     */
    public void showFrame(CPTTParameters Parameters)
    {
        // Stored first so that the title step after the try block still has the parameters, even
        // when filling the fields throws.
        LocalParameters = Parameters;
        // The fields are filled in a fixed order: network, APCI, common link layer, test actions,
        // COT and role, application options, address formats, common application layer, then the
        // extension choice.
        try
        {
            // NETWORK CONFIGURATION
            NetworkConfig.showFrame(LocalParameters, CPTTGui.CPlib.listAllNetworkPorts());

            // 104 SPECIFIC
            MaxAPDULengthTXF.setText( Integer.toString(LocalParameters.MaxAPDULength) );

            // Integers are shown as decimal text, which is the form getParameters parses back with
            // Integer.valueOf.
            Timeout_t0TXF.setText( Integer.toString(LocalParameters.Timeout_t0) );
            Timeout_t1TXF.setText( Integer.toString(LocalParameters.Timeout_t1) );
            Timeout_t2TXF.setText( Integer.toString(LocalParameters.Timeout_t2) );
            Timeout_t3TXF.setText( Integer.toString(LocalParameters.Timeout_t3) );
            Parameter_kTXF.setText( Integer.toString(LocalParameters.Parameter_k) );
            Parameter_wTXF.setText( Integer.toString(LocalParameters.Parameter_w) );

            // The choice is selected by its localized text, so it must match the item added in the
            // constructor.
            if( LocalParameters.ConnDisconnAction == true )
            {
                ConnDisconnActCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
            }//eof if
            else
            {
                ConnDisconnActCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
            }//eof else
            // For example, a stored MaxSeqNo of 32767 is shown as the text "32767", which fits the
            // five-column field.
            Parameter_MaxSeqNoTXF.setText( 
                Integer.toString(LocalParameters.Parameter_MaxSeqNo) );

            // COMMON LINK LAYER CONFIGURATION
            ProfileCommonLl.showFrame(Parameters);

            // TESTING AND ACTING
            if( LocalParameters.TestNAct_SendSFrame == true )
            {
                // Each test-action flag is selected as the localized Yes or No, the same text
                // getParameters compares against.
                TestNAct_SendSFrameCHC.select(
                    CPTTGui.Localizer.getL10nCleartext("L10nGuiYes") );
            }//eof if
            else
            {
                TestNAct_SendSFrameCHC.select(
                    CPTTGui.Localizer.getL10nCleartext("L10nGuiNo") );
            }//eof else

            if( LocalParameters.TestNAct_SendTESTFRact == true )
            {
                TestNAct_SendTESTFRactCHC.select(
                    CPTTGui.Localizer.getL10nCleartext("L10nGuiYes") );
            }//eof if
            else
            {
                TestNAct_SendTESTFRactCHC.select(
                    CPTTGui.Localizer.getL10nCleartext("L10nGuiNo") );
            }//eof else

            if( LocalParameters.TestNAct_SendingPDUs == true )
            {
                TestNAct_SendingPDUsCHC.select(
                    CPTTGui.Localizer.getL10nCleartext("L10nGuiYes") );
            }//eof if
            else
            {
                TestNAct_SendingPDUsCHC.select(
                    CPTTGui.Localizer.getL10nCleartext("L10nGuiNo") );
            }//eof else

            // ASDU
            boolean 
                bStatus;
                
            // COT LENGTH
            if( LocalParameters.PrivateExtension == "RWEnet" )
            {
                // This branch enables the COT length and role rows, and the stored COT length and
                // role are shown as they are.
                bStatus = true;
                // Selection relies on the stored COT length being "1" or "2", the only items
                // COTLengthCHC holds.
                COTLengthCHC.select(Integer.toString(LocalParameters.getIEC104COTFieldLength()));
                // 2: controlled station
                if( LocalParameters.WhoIsServer == 2 )
                {
                    // A stored role of 2 selects "Controlled Station". Any other value, such as 1
                    // or 0, selects "Controlling Station".
                    WhoIsServerCHC.select("Controlled Station");
                }//eof if
                else
                {
                    WhoIsServerCHC.select("Controlling Station");
                }//eof else
            }//eof if
            else   // other Extensions
            {
                // Outside the extension the form shows COT length 2 and the controlled station
                // role. These are the same values getParameters forces in its default branch.
                COTLengthCHC.select("2");
                bStatus = false;
                WhoIsServerCHC.select("Controlled Station");
            }//eof else
            // The enabled state is set directly because the select calls above raise no item
            // event. Without these calls the rows would keep whatever state they had when the
            // frame was last shown.
            AWTHelper.setCompEnabled(COTLengthLBL, bStatus);
            AWTHelper.setCompEnabled(COTLengthCHC, bStatus);
            AWTHelper.setCompEnabled(WhoIsServerLBL, bStatus);
            AWTHelper.setCompEnabled(WhoIsServerCHC, bStatus);

            // COMMON APPLICATION LAYER CONFIGURATION
            // INVOKE QUALITY MESSAGE LIST
            if( LocalParameters.InvokeQualMsgLst == true )
            {
                // bStatus is reused here to carry the quality message list state, which decides
                // the auto-generate row below.
                InvokeQualMsgLstCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
                bStatus = true;
            }//eof if
            else
            {
                InvokeQualMsgLstCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
                bStatus = false;
            }//eof else

            // AUTOGENERATE RESPONSE MESSAGE LIST
            if( LocalParameters.AutoGenResponseMessageList == true )
            {
                AutoGenResponseCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
            }//eof if
            else
            {
                AutoGenResponseCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
            }//eof else
            // Mirrors the InvokeQualMsgLstCHC listener, so the form opens in the state that
            // listener would have produced.
            AWTHelper.setCompEnabled(AutoGenResponseLBL, bStatus);
            AWTHelper.setCompEnabled(AutoGenResponseCHC, bStatus);

            // AUTO ACT/ACTCON/ACTTERMIN FOR CONTROLS
            if( LocalParameters.AutoACTCONnACTTERMForControls )
            {
                // The AutoACTCONnACTTERMForControls flag is selected in the same way, as the
                // localized Yes or No.
                AutoACTCONnACTTERMForControlsCHC.select(
                    CPTTGui.Localizer.getL10nCleartext("L10nGuiYes") );
            }//eof if
            else
            {
                AutoACTCONnACTTERMForControlsCHC.select(
                    CPTTGui.Localizer.getL10nCleartext("L10nGuiNo") );
            }//eof else

            // STRUCTURE ADDRESS FORMAT
            int 
                idx;
            
            // CA
            for(idx=0; 
                (idx < CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS)
                && (LocalParameters.StructuredCAFormat.equals(
                        CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[idx][0]) == false);
                idx++) 
            {
            }//eof for
            // A stored pattern that is not in the table selects the description of entry 0, but
            // the text field below still shows the stored pattern.
            if( idx >= CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS )
            {
                // Enter default
                idx     = 0;
            }//eof if
            // The stored pattern is shown exactly as it is, even when it matched no table row.
            StructuredCAFormatTXF.setText(LocalParameters.StructuredCAFormat);
            // Selected by description. For the CA choice this requires the description to be one
            // of its items.
            StructuredCAFormatCHC.select(
                CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[idx][1]);

            // IO
            for(idx=0; 
                (idx < CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS)
                && (LocalParameters.StructuredIOAFormat.equals(
                        CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[idx][0]) == false);
                idx++) 
            {
            }//eof for
            // IOA uses the same fallback: an unknown pattern selects entry 0.
            if( idx >= CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS )
            {
                // Enter default
                idx     = 0;
            }//eof if
            // Shown as stored, like the CA pattern.
            StructuredIOAFormatTXF.setText(LocalParameters.StructuredIOAFormat);
            StructuredIOAFormatCHC.select(
                CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[idx][1]);

            // COMMON APPLICATION LAYER CONFIGURATION
            ProfileCommonAl.showFrame(Parameters);

            // EXTENSION
            PrivateExtensionCHC.select(LocalParameters.PrivateExtension);
            
        }//eof try
        catch(Exception xcp)
        {
            // Any exception, such as a null format string, aborts the rest of filling, but the
            // frame is still shown below.
            xcp.printStackTrace();
        }//eof catch
    
        // ADAPT TITLE
        CPTTProfileProtocolFrame.adaptTitle(this, LocalParameters);
        // MAKE FRAME VISIBLE
        super.show();
    }//eof showFrame

    /**
     * From the Accept button, this runs only after checkParameters has passed and the frame is
     * hidden. It parses the fields a second time, this time into the kept object.
     */
    public void acceptProfile()
    {
        // Writes the field values into LocalParameters itself and hands the same object to the
        // protocol profile frame.
        LocalParameters     = getParameters(LocalParameters);
        // The protocol profile frame receives the same object that was passed to showFrame, now
        // holding the accepted values.
        CPTTGui.ProtocolProfileFRM.acceptProfile(LocalParameters);
    }//eof acceptProfile

    /**
     * Reopens the protocol profile frame with the kept object as it was last written, without
     * reading any field of this frame.
     */
    public void goBack()
    {
        CPTTGui.ProtocolProfileFRM.showFrame(LocalParameters);
    }

    /**
     * Writes each field into Parameters and returns that same object. An unparsable text field
     * throws NumberFormatException part way through and leaves Parameters only partly updated,
     * which is why checkParameters works on a clone.
     */
    public CPTTParameters getParameters(CPTTParameters Parameters)
    {
        // NETWORK CONFIGURATION
        NetworkConfig.getParameters(Parameters);

        // 104 SPECIFIC
        Parameters.MaxAPDULength = Integer.valueOf(MaxAPDULengthTXF.getText()).intValue();

        // The current PrivateExtensionCHC selection decides this branch.
        if( CPTTParameters.normalizePrivateExtension(
                (String) (PrivateExtensionCHC.getSelectedObjects()[0]) ) == "RWEnet" )
        {
            // The choice holds only "1" or "2", so this stores 1 or 2. The value is read even
            // while the extension row is newly enabled.
            Parameters.setIEC104COTFieldLength(
                Integer.valueOf((String) (COTLengthCHC.getSelectedObjects()[0])).intValue());
            // 2: controlled station, 1: controlling station
            if( 
                ((String)(WhoIsServerCHC.getSelectedObjects()[0]))
                    .equals("Controlled Station") )
            {
                // 2 means controlled station and 1 controlling station; showFrame maps the value
                // back the same way.
                Parameters.WhoIsServer = 2;
            }//eof if
            else
            {
                // Any role other than "Controlled Station" is stored as 1.
                Parameters.WhoIsServer = 1;
            }//eof else
        }//eof if
        else   // other Extensions
        {
            // Without the extension the COT length is forced to 2 and the role to controlled
            // station (2), matching the disabled fields set up in showFrame.
            Parameters.WhoIsServer = 2;
            // The COT length is forced to 2 whatever COTLengthCHC shows, so a value chosen before
            // the extension was switched off is dropped.
            Parameters.setIEC104COTFieldLength(2);
        }//eof else

        // The timeouts are parsed in order t0 to t3. If t1 fails to parse, t0 has already been
        // written and t2 and t3 have not.
        Parameters.Timeout_t0 = Integer.valueOf(Timeout_t0TXF.getText()).intValue();
        Parameters.Timeout_t1 = Integer.valueOf(Timeout_t1TXF.getText()).intValue();
        Parameters.Timeout_t2 = Integer.valueOf(Timeout_t2TXF.getText()).intValue();
        Parameters.Timeout_t3 = Integer.valueOf(Timeout_t3TXF.getText()).intValue();

        // k and w are stored without range checks here. checkParameters bounds them after this
        // method returns.
        Parameters.Parameter_k  = Integer.valueOf(Parameter_kTXF.getText()).intValue();
        Parameters.Parameter_w  = Integer.valueOf(Parameter_wTXF.getText()).intValue();

        // MaxSeqNo is parsed after the timeouts and window sizes, and before the common link layer
        // sub-panel writes its own values.
        Parameters.Parameter_MaxSeqNo
            = Integer.valueOf(Parameter_MaxSeqNoTXF.getText()).intValue();
        // COMMON LINK LAYER CONFIGURATION
        ProfileCommonLl.getParameters(Parameters);

        // TESTING AND ACTING
        if( ((String) (ConnDisconnActCHC.getSelectedObjects()[0]))
                .equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")) )
        {
            // ConnDisconnAction is true only when the selection equals the localized Yes.
            Parameters.ConnDisconnAction    = true;
        }//eof if
        else
        {
            Parameters.ConnDisconnAction= false;
        }//eof else

        // Each test-action flag is true only for the localized Yes and false for the other item.
        if( ((String) (TestNAct_SendSFrameCHC.getSelectedObjects()[0]))
                .equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")) )
        {
            Parameters.TestNAct_SendSFrame  = true;
        }//eof if
        else
        {
            Parameters.TestNAct_SendSFrame  = false;
        }//eof else

        if( ((String) (TestNAct_SendTESTFRactCHC.getSelectedObjects()[0]))
                .equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")) )
        {
            Parameters.TestNAct_SendTESTFRact   = true;
        }//eof if
        else
        {
            Parameters.TestNAct_SendTESTFRact   = false;
        }//eof else

        if( ((String) (TestNAct_SendingPDUsCHC.getSelectedObjects()[0]))
                .equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")) )
        {
            Parameters.TestNAct_SendingPDUs = true;
        }//eof if
        else
        {
            Parameters.TestNAct_SendingPDUs = false;
        }//eof else

        // ASDU
        Parameters.StructuredCAFormat   = StructuredCAFormatTXF.getText();
        // The pattern text is stored as typed, including surrounding spaces, which the text
        // listeners only trim when matching.
        Parameters.StructuredIOAFormat  = StructuredIOAFormatTXF.getText();
        // COMMON APPLICATION LAYER CONFIGURATION
        ProfileCommonAl.getParameters(Parameters);
        // The quality message list flag is read from its choice whether or not the auto-generate
        // row is enabled.
        if( ((String) (InvokeQualMsgLstCHC.getSelectedObjects()[0]))
                .equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")) )
        {
            Parameters.InvokeQualMsgLst         = true;
        }//eof if
        else
        {
            Parameters.InvokeQualMsgLst         = false;
        }//eof else

        // Stored from the choice even when the row is disabled, so a hidden earlier selection
        // still reaches Parameters.
        if( ((String) (AutoGenResponseCHC.getSelectedObjects()[0]))
                .equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")) )
        {
            Parameters.AutoGenResponseMessageList   = true;
        }//eof if
        else
        {
            Parameters.AutoGenResponseMessageList   = false;
        }//eof else

        // True only for the localized Yes.
        if( ((String) (AutoACTCONnACTTERMForControlsCHC.getSelectedObjects()[0]))
                .equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")) )
        {
            Parameters.AutoACTCONnACTTERMForControls    = true;
        }//eof if
        else
        {
            Parameters.AutoACTCONnACTTERMForControls    = false;
        }//eof else
        // Writes the selected extension into the given parameters.
        Parameters.PrivateExtension = CPTTParameters.normalizePrivateExtension(
            (String) (PrivateExtensionCHC.getSelectedObjects()[0]) );
        // The caller's object is returned, so callers may use either the argument or the return
        // value.
        return Parameters;
    }//eof getParameters

    /**
     * Validates a clone, so LocalParameters stays untouched when the check fails; only errors
     * block acceptance, while warnings show a dialog and still return true.
     */
    public boolean checkParameters()
    {
        // getParameters parses the text fields with Integer.valueOf, so a non-numeric or empty
        // field throws NumberFormatException, which is shown here as an error.
        CPTTParameters
            cloned      = (CPTTParameters)LocalParameters.clone(),
            Parameters;
        // Only NumberFormatException is caught. A different exception from getParameters or the
        // sub-panels propagates to the Accept button's listener.
        try
        {
            // Parsing into the clone leaves LocalParameters unchanged until acceptProfile runs.
            Parameters  = getParameters(cloned);
        }//eof try
        catch(NumberFormatException xcp)
        {
            // String.valueOf turns a null exception message into "null", so the dialog always gets
            // a string.
            new RMessageDialog(this, MessageClass.ERROR, String.valueOf(xcp.getMessage())).show();
            return(false);
        }//eof catch
        // Every failed check appends a line to the message buffer, and at the end all lines are
        // shown together in one dialog.
        StringBuffer
            message     = new StringBuffer();
        // success tracks only the t0 to t3 range checks and decides whether the timeout ordering
        // rules are checked.
        boolean
            success     = true;
        // The message class starts as WARNING and is raised to ERROR by any range failure. Nothing
        // lowers it again.
        MessageClass
            mClass      = MessageClass.WARNING;

        // APCI        
        if(
            (Parameters.Timeout_t0 < 1)
            || (Parameters.Timeout_t0 > 255) )
        {
            // For example, t0 = 0 or t0 = 300 fails here, which marks an error and skips the
            // ordering checks.
            success         = false;
            mClass          = MessageClass.ERROR;
            
            TextFormat.appendCInsertNewLine(
                message,
                CPTTGui.Localizer.getL10nCleartext(
                    "L10nGuiIEC104ProfAPCIOORng%4",
                    "Time out t0",
                    String.valueOf(Parameters.Timeout_t0),
                    "1", "255") );
        }//eof if
        if(
            (Parameters.Timeout_t1 < 1)
            || (Parameters.Timeout_t1 > 255) )
        {
            // t1 has the same 1 to 255 range and the same error handling as t0.
            success         = false;
            mClass          = MessageClass.ERROR;
            
            TextFormat.appendCInsertNewLine(
                message,
                CPTTGui.Localizer.getL10nCleartext(
                    "L10nGuiIEC104ProfAPCIOORng%4",
                    "Time out t1",
                    String.valueOf(Parameters.Timeout_t1),
                    "1", "255") );
        }//eof if
        if(
            (Parameters.Timeout_t2 < 1)
            || (Parameters.Timeout_t2 > 255) )
        {
            // t2 has the same 1 to 255 range and the same error handling.
            success         = false;
            mClass          = MessageClass.ERROR;
            
            TextFormat.appendCInsertNewLine(
                message,
                CPTTGui.Localizer.getL10nCleartext(
                    "L10nGuiIEC104ProfAPCIOORng%4",
                    "Time out t2",
                    String.valueOf(Parameters.Timeout_t2),
                    "1", "255") );
        }//eof if
        if(
            (Parameters.Timeout_t3 < 1)
            || (Parameters.Timeout_t3 > 255) )
        {
            // t3 has the same 1 to 255 range and the same error handling.
            success         = false;
            mClass          = MessageClass.ERROR;
            
            TextFormat.appendCInsertNewLine(
                message,
                CPTTGui.Localizer.getL10nCleartext(
                    "L10nGuiIEC104ProfAPCIOORng%4",
                    "Time out t3",
                    String.valueOf(Parameters.Timeout_t3),
                    "1", "255") );
        }//eof if
        // ignore if other parameters out of range
        if( success )
        {
            // Rule: t2 must be below t1, so equal values also warn.
            if( Parameters.Timeout_t2 >= Parameters.Timeout_t1 )
            {
                // For example, t1 = 15 and t2 = 15 produce this warning, while t2 = 10 does not.
                TextFormat.appendCInsertNewLine(
                    message,
                    CPTTGui.Localizer.getL10nCleartext(
                        "L10nGuiIEC104ProfAPCIt2NtLsst1%2",
                        String.valueOf(Parameters.Timeout_t2),
                        String.valueOf(Parameters.Timeout_t1)) );
            }//eof if
            // Rule: t3 must exceed t1, so equal values also warn.
            if( Parameters.Timeout_t3 <= Parameters.Timeout_t1 )
            {
                // For example, t1 = 15 and t3 = 15 warn, while t3 = 20 passes. A warning alone
                // still lets Accept succeed.
                TextFormat.appendCInsertNewLine(
                    message,
                    CPTTGui.Localizer.getL10nCleartext(
                        "L10nGuiIEC104ProfAPCIt2NtGtrt1%2",
                        String.valueOf(Parameters.Timeout_t3),
                        String.valueOf(Parameters.Timeout_t1)) );
            }//eof if
        }//eof if
        // Range errors for MaxSeqNo, k and w set ERROR but leave success alone, so the t1/t2/t3
        // ordering checks above still run.
        if( (Parameters.Parameter_MaxSeqNo < 1)
            || (Parameters.Parameter_MaxSeqNo > 32767) )
        {
            // MaxSeqNo of 0 or 40000 is an error. The k, w and w-versus-k checks are then skipped,
            // because they sit in the else branch.
            mClass          = MessageClass.ERROR;
            
            TextFormat.appendCInsertNewLine(
                message,
                CPTTGui.Localizer.getL10nCleartext(
                    "L10nGuiIEC104ProfAPCIOORng%4",
                    "Parameter MaxSeqNo",
                    String.valueOf(Parameters.Parameter_MaxSeqNo),
                    "1", "32767") );
        }//eof if
        else
        {
            // k and w are checked against MaxSeqNo only when MaxSeqNo is itself in range;
            // otherwise their bounds would mean nothing.
            if(
                (Parameters.Parameter_k < 1)
                || (Parameters.Parameter_k > Parameters.Parameter_MaxSeqNo) )
            {
                // With MaxSeqNo = 100, k = 150 is an error, while k = 100 is allowed.
                mClass          = MessageClass.ERROR;
                
                TextFormat.appendCInsertNewLine(
                    message,
                    CPTTGui.Localizer.getL10nCleartext(
                        "L10nGuiIEC104ProfAPCIOORng%4",
                        "Parameter k",
                        String.valueOf(Parameters.Parameter_k),
                        "1", 
                        String.valueOf(Parameters.Parameter_MaxSeqNo)) );
            }//eof if
            if(
                (Parameters.Parameter_w < 1)
                || (Parameters.Parameter_w > Parameters.Parameter_MaxSeqNo) )
            {
                // w uses the same bounds as k: from 1 up to MaxSeqNo.
                mClass          = MessageClass.ERROR;
                
                TextFormat.appendCInsertNewLine(
                    message,
                    CPTTGui.Localizer.getL10nCleartext(
                        "L10nGuiIEC104ProfAPCIOORng%4",
                        "Parameter w",
                        String.valueOf(Parameters.Parameter_w),
                        "1", String.valueOf(Parameters.Parameter_MaxSeqNo)) );
            }//eof if
            // Integer division: with k=12 the limit is 2*12/3=8, so w=9 warns; with k=1 the limit
            // is 0, so any w of 1 or more warns.
            if( Parameters.Parameter_w > (2*Parameters.Parameter_k/3) )
            {
                // Only a warning. With k = 12 and w = 8, 8 is not above 8, so no line is added.
                TextFormat.appendCInsertNewLine(
                    message,
                    CPTTGui.Localizer.getL10nCleartext(
                        "L10nGuiIEC104ProfAPCIwExceeds23k%2",
                        String.valueOf(Parameters.Parameter_w),
                        String.valueOf((2*Parameters.Parameter_k/3))
                        ) );
            }//eof if
        }//eof else
        
        // COMMON
        TextFormat.appendCInsertNewLine(message, ProfileCommonLl.checkParameters(Parameters) );
        // The lines from the common sub-panels are appended after the APCI lines and only add
        // text. They leave mClass unchanged.
        TextFormat.appendCInsertNewLine(message, ProfileCommonAl.checkParameters(Parameters) );
        // An empty buffer means every check passed, so no dialog appears.
        if( message.length() > 0 )
        {
            // throw message window
            new RMessageDialog(this, mClass, new String(message)).show();
            // mClass stays WARNING unless some check raised it to ERROR; the messages from the
            // common panels never change it.
            if( mClass == MessageClass.ERROR ) 
            {
                // Errors return before the running-thread check, so with invalid values the user
                // never sees the running message.
                return(false);
            }//eof if
            else    // WARNING allows entry of new parameters
            {
                // continue with the running-thread check below
            }//eof else
        }//eof if
        // check whether Thread is running
        if( CPTTGui.OperateThread.getThreadState() == CPTTOperateThread.THREAD_RUN )
        {
            // throw message window
            new RMessageDialog(
                this,
                MessageClass.ERROR,
                CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfNoSetWhileRun") ).show();
            // A profile cannot be accepted while the operate thread reports THREAD_RUN, even when
            // every value is valid.
            return(false);
        }//eof if
        // Reached only when there were no errors and no run is active. A warning dialog may
        // already have been shown at this point.
        return(true);
    }//eof checkParameters
}//eof class CPTTProfileIEC104Frame
