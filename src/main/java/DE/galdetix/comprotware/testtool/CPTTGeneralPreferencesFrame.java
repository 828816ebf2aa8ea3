/*
 * Builds an AWT preferences window that edits the shared CPTTGui.Parameters settings: message view
 * appearance, user-interface language, message storage and logging, network capture, and the RIO
 * server connection. The constructor lays out all controls once, and showFrame must be called each
 * time the window opens, because it copies the current parameter values into the controls and
 * rebuilds the predefined-server list. Pressing OK runs checkProperties, which gathers every
 * validation error into one warning dialog. Only if that passes is the window hidden and
 * acceptProperties run; it writes the control values back and, when tracked settings changed,
 * pushes them to CPTTGui.CPlib and refreshes the main window. Edits to the three RIO fields are
 * continuously matched against the predefined servers by rioserverValueChanged.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RColorblob;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RFiller;
import DE.galdetix.coreware.awt.RHelp;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RToolTip;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RWndwListener;
import DE.galdetix.coreware.util.Array;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.Sorting;
import DE.galdetix.coreware.util.StringComparator;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Enumeration;

/**
 * OK and Cancel only hide the window, so the controls keep their last contents until the next
 * showFrame overwrites them from the parameters; this is why Cancel needs no explicit rollback.
 */
class CPTTGeneralPreferencesFrame extends Frame
{
    private final static String FVMId = "<$HeaderC: CPTTGeneralPreferencesFrame.java\\-100\\-18-Jan-18 08:19:36$>";

   	private static final long serialVersionUID = 5928216314749333553L;

	/**
	 * Upper bound checked by checkProperties for the storage item count; the lower bound of 100 is
	 * written directly in that method.
	 */
	private final static int MAX_MESSAGE_STORAGE_ITEMS = 10000000;

    private TextField MaxMessageStorageItemsTXF;
    private Choice LanguageCHC;
    private RLabel LanguageNoteRestartRLBL;
    private Choice ShowLineMarkerCHC;
    private Choice MsgViewFontsizeCHC;
    private Choice MsgColorCodingCHC;
    private Choice LogLinkLayerMessageCHC;
    private Choice LogCommErrorsCHC;
    private Choice CreateNomsCHC;
    /**
     * The three RIO text fields are package-visible, unlike the other controls, and are read
     * inside the anonymous listeners created in the constructor.
     */
    TextField RioServerAddrTXF;
    TextField RioServerPortNoTXF;
    TextField RioServerConfigStringTXF;
    private Choice PredefinedRIOServerCHC;
    private Choice UsePcapIfAvCHC;

    private final static String ENGLISH= "English";
    private final static String DEUTSCH= "Deutsch";
    private final static String ITALIANO= "Italiano";
    private final static String ESPANOL= "Espa\u00f1ol";
    private final static String FRANCAIS= "Fran\u00e7ais";

    public CPTTGeneralPreferencesFrame()
    {
        super("");
        this.setLayout(new GridBagLayout());
        
        // KL is attached only to the two buttons, while ComboKL, built with the help key listener,
        // goes on every input control and is later given the OK button as its Enter action target.
        RE2KeyListener KL= RE2KeyListener.createListener(this);
        RE2KeyListener ComboKL= RE2KeyListener.createListener(this,RHelp.getHelpKeyListener());

        CPTTGui.FontMGR.applyLabelStyle(this);

        try
        {
            // Each section starts with a heading label followed by label/control rows added to the
            // GridBagLayout in reading order, so the order of these addComponentGI calls is the
            // on-screen order.
            RLabel RLBL1= new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiGenPrefsAppearance:"),0,0);
            CPTTGui.FontMGR.applyHeading2Style(RLBL1);
            AWTHelper.addComponentGI(this,RLBL1,-1,-1,0,1,10,10,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
            AWTHelper.addComponentGI(this,new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiGenPrefsMsgViewFontsize:")),-1,-1,1,1,0,15,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
            MsgViewFontsizeCHC= new Choice();
            CPTTGui.FontMGR.applyChoiceStyle(MsgViewFontsizeCHC);
            MsgViewFontsizeCHC.addKeyListener(ComboKL);
            // These items must be plain Integer.toString forms: showFrame selects by that exact
            // text and acceptProperties parses the selected item back with Integer.parseInt, so an
            // item such as "10pt" would fail on OK.
            MsgViewFontsizeCHC.add("6");
            MsgViewFontsizeCHC.add("8");
            MsgViewFontsizeCHC.add("10");
            MsgViewFontsizeCHC.add("12");
            MsgViewFontsizeCHC.add("14");
            MsgViewFontsizeCHC.add("16");
            MsgViewFontsizeCHC.add("18");
            MsgViewFontsizeCHC.add("20");
            MsgViewFontsizeCHC.add("24");
            AWTHelper.addComponentGI(this,MsgViewFontsizeCHC,-1,-1,0,1,0,0,0,10,GridBagConstraints.WEST,GridBagConstraints.NONE);
            AWTHelper.addComponentGI(this,new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiGenPrefsLang:")),-1,-1,1,1,0,15,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
            LanguageCHC= new Choice();
            CPTTGui.FontMGR.applyChoiceStyle(LanguageCHC);
            LanguageCHC.addKeyListener(ComboKL);
            // Licensee option bit 1 limits the list to German, and otherwise bit 2 limits it to
            // English. Only when neither bit is set are all five languages offered. The item texts
            // must equal the constants used by showFrame and acceptProperties.
            if (0!=(CPTTGui.CPlib.IdentLicenseeOptions & 1))
                LanguageCHC.add(DEUTSCH);
            else if (0!=(CPTTGui.CPlib.IdentLicenseeOptions & 2))
                LanguageCHC.add(ENGLISH);
            else
                {
                LanguageCHC.add(DEUTSCH);
                LanguageCHC.add(ENGLISH);
                LanguageCHC.add(ESPANOL);
                LanguageCHC.add(FRANCAIS);
                LanguageCHC.add(ITALIANO);
                }
            AWTHelper.addComponentGI(this,LanguageCHC,-1,-1,0,1,0,0,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
            // Restart hint shown beside the language chooser; showFrame disables it whenever the
            // language is fixed by the licensee options.
            LanguageNoteRestartRLBL= new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiGenPrefsLangNoteRestart"),0,0,0);
            CPTTGui.FontMGR.applyLabelxsStyle(LanguageNoteRestartRLBL);
            AWTHelper.addComponentGI(this,LanguageNoteRestartRLBL,1,-1,0,1,5,4,10,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
            AWTHelper.addComponentGI(this,new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiGenPrefsMsgViewShowLineMarker:")),-1,-1,1,1,0,15,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
            ShowLineMarkerCHC= new Choice();
            CPTTGui.FontMGR.applyChoiceStyle(ShowLineMarkerCHC);
            ShowLineMarkerCHC.addKeyListener(ComboKL);
            // Yes/No items are localized texts, and showFrame and acceptProperties compare against
            // the same L10nGuiYes and L10nGuiNo lookups, so all three places must use the same
            // keys.
            ShowLineMarkerCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
            ShowLineMarkerCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
            AWTHelper.addComponentGI(this,ShowLineMarkerCHC,-1,-1,0,1,0,0,0,10,GridBagConstraints.WEST,GridBagConstraints.NONE);

            AWTHelper.addComponentGI(this,new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiGenPrefsMsgColCod:")),-1,-1,1,1,0,15,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
            MsgColorCodingCHC= new Choice();
            CPTTGui.FontMGR.applyChoiceStyle(MsgColorCodingCHC);
            MsgColorCodingCHC.addKeyListener(ComboKL);
            // Item order is Msg then Src; showFrame maps colour coding mode 0 to the Src item and
            // any other mode to the Msg item.
            MsgColorCodingCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiGenPrefsMsgColCodMsg"));
            MsgColorCodingCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiGenPrefsMsgColCodSrc"));
            AWTHelper.addComponentGI(this,MsgColorCodingCHC,-1,-1,0,1,0,0,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
            // Legend panel pairing labels with the colours at Colorcode2Color indexes 7, 8, 5 and
            // 6, two label/colour pairs per row.
            Panel ColorblobsPNL= new Panel(new GridBagLayout());
            AWTHelper.addComponentGI(ColorblobsPNL,new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainMaster")+":"),-1,-1,1,1,0,15,0,0,GridBagConstraints.NORTHEAST,GridBagConstraints.NONE);
            AWTHelper.addComponentGI(ColorblobsPNL,new RColorblob(CPTTMsgView.Colorcode2Color[7]),-1,-1,1,1,0,0,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
            AWTHelper.addComponentGI(ColorblobsPNL,new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainSlave")+":"),-1,-1,1,1,0,15,0,0,GridBagConstraints.NORTHEAST,GridBagConstraints.NONE);
            AWTHelper.addComponentGI(ColorblobsPNL,new RColorblob(CPTTMsgView.Colorcode2Color[8]),-1,-1,0,1,0,0,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
            AWTHelper.addComponentGI(ColorblobsPNL,new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiGenPrefsMsgColCodSrcA")+":"),-1,-1,1,1,0,15,0,0,GridBagConstraints.NORTHEAST,GridBagConstraints.NONE);
            AWTHelper.addComponentGI(ColorblobsPNL,new RColorblob(CPTTMsgView.Colorcode2Color[5]),-1,-1,1,1,0,0,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
            AWTHelper.addComponentGI(ColorblobsPNL,new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiGenPrefsMsgColCodSrcB")+":"),-1,-1,1,1,0,15,0,0,GridBagConstraints.NORTHEAST,GridBagConstraints.NONE);
            AWTHelper.addComponentGI(ColorblobsPNL,new RColorblob(CPTTMsgView.Colorcode2Color[6]),-1,-1,0,1,0,0,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
            // A blank label fills the label column so the legend panel lines up under the controls
            // rather than under the labels.
            AWTHelper.addComponentGI(this,new RLabel(" "),-1,-1,1,1,5,15,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
            AWTHelper.addComponentGI(this,ColorblobsPNL,-1,-1,0,1,5,0,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);

            RLabel RLBL2= new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiGenPrefsMsgStor:"),0,0);
            CPTTGui.FontMGR.applyHeading2Style(RLBL2);
            AWTHelper.addComponentGI(this,RLBL2,-1,-1,0,1,10,10,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
            AWTHelper.addComponentGI(this,new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiGenPrefsMaxMsgStrgItms:")),-1,-1,1,1,0,15,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
            // The text is not checked while typing; it is only parsed and range-checked in
            // checkProperties when OK is pressed.
            MaxMessageStorageItemsTXF= new TextField(10);
            CPTTGui.FontMGR.applyTextFieldStyle(MaxMessageStorageItemsTXF);
            MaxMessageStorageItemsTXF.addKeyListener(ComboKL);
            AWTHelper.addComponentGI(this,MaxMessageStorageItemsTXF,-1,-1,0,1,0,0,0,10,GridBagConstraints.WEST,GridBagConstraints.NONE);

            AWTHelper.addComponentGI(this,new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiGenPrefsLogLinkLayerMsg:")),-1,-1,1,1,0,15,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
            LogLinkLayerMessageCHC= new Choice();
            CPTTGui.FontMGR.applyChoiceStyle(LogLinkLayerMessageCHC);
            LogLinkLayerMessageCHC.addKeyListener(ComboKL);
            LogLinkLayerMessageCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
            LogLinkLayerMessageCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
            AWTHelper.addComponentGI(this,LogLinkLayerMessageCHC,-1,-1,0,1,0,0,0,10,GridBagConstraints.WEST,GridBagConstraints.NONE);
            AWTHelper.addComponentGI(this,new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfCommLogCommErrors:")),-1,-1,1,1,0,15,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
            LogCommErrorsCHC= new Choice();
            CPTTGui.FontMGR.applyChoiceStyle(LogCommErrorsCHC);
            LogCommErrorsCHC.addKeyListener(ComboKL);
            LogCommErrorsCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
            LogCommErrorsCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
            AWTHelper.addComponentGI(this,LogCommErrorsCHC,-1,-1,0,1,0,0,0,10,GridBagConstraints.WEST,GridBagConstraints.NONE);

            RLabel RLBL_CreateNoms= new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiGenPrefsCreatNoms:"));
            // When bit 1 of CompiledInOptions is clear, the label and chooser below are disabled.
            // They are still laid out, loaded by showFrame and read by acceptProperties.
            if (/*not*/0==(CPTTGui.CPlib.CompiledInOptions & 1))
                AWTHelper.setCompEnabled(RLBL_CreateNoms,false);
            AWTHelper.addComponentGI(this,RLBL_CreateNoms,-1,-1,1,1,0,15,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
            CreateNomsCHC= new Choice();
            CPTTGui.FontMGR.applyChoiceStyle(CreateNomsCHC);
            CreateNomsCHC.addKeyListener(ComboKL);
            CreateNomsCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
            CreateNomsCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
            if (/*not*/0==(CPTTGui.CPlib.CompiledInOptions & 1))
                AWTHelper.setCompEnabled(CreateNomsCHC,false);
            AWTHelper.addComponentGI(this,CreateNomsCHC,-1,-1,0,1,0,0,0,10,GridBagConstraints.WEST,GridBagConstraints.NONE);

            RLabel RLBL10= new RLabel("Network Monitoring:",0,0);
            CPTTGui.FontMGR.applyHeading2Style(RLBL10);
            AWTHelper.addComponentGI(this,RLBL10,-1,-1,0,1,10,10,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
            AWTHelper.addComponentGI(this,new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiGenPrefsUsePcapIfAv:")),-1,-1,1,1,0,15,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
            UsePcapIfAvCHC= new Choice();
            CPTTGui.FontMGR.applyChoiceStyle(UsePcapIfAvCHC);
            UsePcapIfAvCHC.addKeyListener(ComboKL);
            UsePcapIfAvCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
            UsePcapIfAvCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
            AWTHelper.addComponentGI(this,UsePcapIfAvCHC,-1,-1,0,1,0,0,0,10,GridBagConstraints.WEST,GridBagConstraints.NONE);

            RLabel RLBL3= new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiGenPrefsRIOServer:"),0,0);
            CPTTGui.FontMGR.applyHeading2Style(RLBL3);
            AWTHelper.addComponentGI(this,RLBL3,-1,-1,0,1,10,10,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
            AWTHelper.addComponentGI(this,new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiGenPrefsRIOAddr:"),0,0),-1,-1,1,1,0,15,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
            Panel rioAddressPNL= new Panel(new FlowLayout(FlowLayout.LEFT,0,0));
            RioServerAddrTXF= new TextField(20);
            CPTTGui.FontMGR.applyTextFieldStyle(RioServerAddrTXF);
            RioServerAddrTXF.addKeyListener(ComboKL);
            RToolTip.setToolTipText(RioServerAddrTXF,CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiGenPrefsRIOTipNameOrIp"));
            // Typing in any of the three RIO fields re-runs the predefined-server match so the
            // chooser below follows the typed values.
            RioServerAddrTXF.addTextListener(new TextListener()
                {
                public void textValueChanged(TextEvent e)
                    {
                    // The config string field is looked up when the event fires, by which time the
                    // constructor has assigned it. While that field is disabled, no re-matching
                    // happens for any of the three fields.
                    if (!RioServerConfigStringTXF.isEnabled())
                        return;
                    rioserverValueChanged();
                    }
                }
            );
            rioAddressPNL.add(RioServerAddrTXF);
            // Address and port share one left-aligned flow panel with a colon label between them,
            // so they occupy a single grid cell.
            RLabel RLBL8= new RLabel(":",2,0);
            rioAddressPNL.add(RLBL8);
            RioServerPortNoTXF= new TextField(6);
            CPTTGui.FontMGR.applyTextFieldStyle(RioServerPortNoTXF);
            RioServerPortNoTXF.addKeyListener(ComboKL);
            RToolTip.setToolTipText(RioServerPortNoTXF,CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiGenPrefsRIOTipTcpPortNo"));
            RioServerPortNoTXF.addTextListener(new TextListener()
                {
                public void textValueChanged(TextEvent e)
                    {
                    if (!RioServerConfigStringTXF.isEnabled())
                        return;
                    rioserverValueChanged();
                    }
                }
            );
            rioAddressPNL.add(RioServerPortNoTXF);
            AWTHelper.addComponentGI(this,rioAddressPNL,-1,-1,0,1,0,0,0,10,GridBagConstraints.WEST,GridBagConstraints.NONE);
            AWTHelper.addComponentGI(this,new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiGenPrefsRIOConfigStr:"),0,0),-1,-1,1,1,0,15,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
            RioServerConfigStringTXF= new TextField(30);
            CPTTGui.FontMGR.applyTextFieldStyle(RioServerConfigStringTXF);
            RioServerConfigStringTXF.addKeyListener(ComboKL);
            RToolTip.setToolTipText(RioServerConfigStringTXF,CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiGenPrefsRIOTipConfigStr"),0);
            RioServerConfigStringTXF.addTextListener(new TextListener()
                {
                public void textValueChanged(TextEvent e)
                    {
                    if (!RioServerConfigStringTXF.isEnabled())
                        return;
                    rioserverValueChanged();
                    }
                }
            );
            AWTHelper.addComponentGI(this,RioServerConfigStringTXF,-1,-1,0,1,0,0,0,10,GridBagConstraints.WEST,GridBagConstraints.BOTH);

            // Filler in the label column so the predefined-server panel starts in the control
            // column.
            AWTHelper.addComponentGI(this,new RFiller(0),-1,-1,1,1,0,0,10,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
            Panel PredefdRIOServerPNL= new Panel(new FlowLayout(FlowLayout.LEFT,0,1));
            PredefdRIOServerPNL.add(new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiGenPrefsRIOPredefdSrv:"),2,2));
            PredefinedRIOServerCHC= new Choice();
            CPTTGui.FontMGR.applyChoiceStyle(PredefinedRIOServerCHC);
            PredefinedRIOServerCHC.addKeyListener(ComboKL);
            // Placeholder of 20 spaces gives the chooser a width for pack(); showFrame replaces it
            // with "<User def'd>" and the sorted server names.
            PredefinedRIOServerCHC.add(TextFormat.Spaces(20));
            PredefinedRIOServerCHC.addItemListener(new ItemListener()
                {
                public void itemStateChanged(ItemEvent ie)
                    {
                    // Takes the newly selected item's text as a server name and copies the first
                    // predefined server with that name into the three RIO fields. Choosing "<User
                    // def'd>" matches no server and leaves the fields as they are.
                    String RIOServerName= (String)ie.getItemSelectable().getSelectedObjects()[0];
                    // Walks CPTTGui.Parameters.PredefdRIOServer in enumeration order and stops at
                    // the first entry whose Name equals the selection.
                    for (Enumeration enm= CPTTGui.Parameters.PredefdRIOServer.elements();enm.hasMoreElements();)
                        {
                        CPTTPredefdRIOServer Pds= (CPTTPredefdRIOServer)enm.nextElement();
                        if (RIOServerName.equals(Pds.Name))
                            {
                            RioServerAddrTXF.setText(Pds.Address);
                            RioServerPortNoTXF.setText(Integer.toString(Pds.PortNo));
                            RioServerConfigStringTXF.setText(Pds.ConfigString);
    
                            break;
                            }
                        }
                    }
                }
            );
            PredefdRIOServerPNL.add(PredefinedRIOServerCHC);
            AWTHelper.addComponentGI(this,PredefdRIOServerPNL,-1,-1,0,1,2,0,0,10,GridBagConstraints.WEST,GridBagConstraints.NONE);
    
            Panel AbortOKCancel= new Panel(new FlowLayout(FlowLayout.LEFT,5,0));
            AWTHelper.addComponentGI(this,AbortOKCancel,-1,-1,0,1,10,10,10,10,GridBagConstraints.CENTER,GridBagConstraints.NONE);
            RButton OKBUT= new RButton(CPTTGui.Localizer.OKenlarged);
            OKBUT.addKeyListener(KL);
            ComboKL.setEnterActionTarget(OKBUT);
            // Validation must pass before anything is written; the window is hidden first and then
            // acceptProperties applies the values, so a failed check leaves the window open with
            // the user's input intact.
            OKBUT.addActionListener(new ActionListener()
                {
                public void actionPerformed(ActionEvent e)
                    {
                    if (checkProperties())
                        {
                        setVisible(false);
                        acceptProperties();
                        }
                    }
                }
            );
            AbortOKCancel.add(OKBUT);
            RButton CANCELBUT= new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
            CANCELBUT.addKeyListener(KL);
            // Cancel only hides the window; parameters stay untouched and the next showFrame
            // reloads every control.
            CANCELBUT.addActionListener(new ActionListener()
                {
                public void actionPerformed(ActionEvent e)
                    {
                    setVisible(false);
                    }
                }
            );
            AbortOKCancel.add(CANCELBUT);
            addWindowListener(new RWndwListener(this,MaxMessageStorageItemsTXF));
            }
        catch (Exception e)
            {
            e.printStackTrace();
            }
        // pack() sizes the frame from the components' preferred sizes, and the frame is then fixed
        // at that size.
        pack();
        this.setResizable(false);
        }//constructor

    /**
     * Every background query goes through RWmInfo.getWindowBackground, which receives the
     * inherited AWT background as its argument.
     */
    public Color getBackground()
        {
        return RWmInfo.getWindowBackground(super.getBackground());
        }

    /**
     * Must run before each display: it sets the title from the station name, loads every control
     * from CPTTGui.Parameters, rebuilds the predefined-server list, selects the matching entry and
     * finally shows the frame.
     */
    public void showFrame()
        {
        setTitle(CPTTGui.Parameters.getCPTTWindowTitlePrefix()
            +CPTTGui.Parameters.Stationname+" - "+CPTTGui.Localizer.getL10nCleartext("L10nGuiGenPrefs"));
        MaxMessageStorageItemsTXF.setText(Integer.toString(CPTTGui.Parameters.MaxMessageStorageItems));
        // Selection is by text, so the stored font size must equal one of the listed sizes, 6 to
        // 24, to be matched.
        MsgViewFontsizeCHC.select(Integer.toString(CPTTGui.Parameters.MessageViewFontsize));
        // Mirrors the constructor's licensee checks: with bit 1 or bit 2 set, the chooser is fixed
        // to German or English and disabled together with the restart note; otherwise both are
        // enabled.
        if (0!=(CPTTGui.CPlib.IdentLicenseeOptions & 1))
            {
            AWTHelper.setCompEnabled(LanguageCHC,false);
            LanguageCHC.select(DEUTSCH);
            AWTHelper.setCompEnabled(LanguageNoteRestartRLBL,false);
            }
        else
        if (0!=(CPTTGui.CPlib.IdentLicenseeOptions & 2))
            {
            AWTHelper.setCompEnabled(LanguageCHC,false);
            LanguageCHC.select(ENGLISH);
            AWTHelper.setCompEnabled(LanguageNoteRestartRLBL,false);
            }
        else
            {
            AWTHelper.setCompEnabled(LanguageCHC,true);
			// Maps the stored locale code to a chooser item: "de", "it", "es" and "fr" select
			// their languages, and any other value, including null or "pt", selects English.
			if ("de".equals(CPTTGui.Parameters.Locale))
                LanguageCHC.select(DEUTSCH);
			else if ("it".equals(CPTTGui.Parameters.Locale))
                LanguageCHC.select(ITALIANO);
			else if ("es".equals(CPTTGui.Parameters.Locale))
                LanguageCHC.select(ESPANOL);
            else if ("fr".equals(CPTTGui.Parameters.Locale))
                LanguageCHC.select(FRANCAIS);
            else
                LanguageCHC.select(ENGLISH);
            AWTHelper.setCompEnabled(LanguageNoteRestartRLBL,true);
            }
        // Bit 0x4000 of ViewModeBits backs the line-marker chooser; acceptProperties clears and
        // re-sets the same bit.
        if (0!=(CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits & 0x4000))
            ShowLineMarkerCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
        else
            ShowLineMarkerCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
        // Mode 0 shows the Src item and every other value shows Msg; for example, a stored mode 2
        // displays Msg, and accepting it unchanged writes 1 and counts as a change.
        if (CPTTGui.Parameters.MessageColorCodingMode==0)
            MsgColorCodingCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiGenPrefsMsgColCodSrc"));
        else
            MsgColorCodingCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiGenPrefsMsgColCodMsg"));
        if (CPTTGui.Parameters.LogLinkLayerMessage)
            LogLinkLayerMessageCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
        else
            LogLinkLayerMessageCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
        if (CPTTGui.Parameters.LogCommErrors)
            LogCommErrorsCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
        else
            LogCommErrorsCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
        if (CPTTGui.Parameters.CreateNoms)
            CreateNomsCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
        else
            CreateNomsCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
        if (CPTTGui.Parameters.UsePcapIfAv)
            UsePcapIfAvCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
        else
            UsePcapIfAvCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
        // The port number is shown as its decimal text; acceptProperties parses it back the same
        // way.
        RioServerAddrTXF.setText(CPTTGui.Parameters.RioServerAddr);
        RioServerPortNoTXF.setText(Integer.toString(CPTTGui.Parameters.RioServerPortNo));
        RioServerConfigStringTXF.setText(CPTTGui.Parameters.RioServerConfigString);
        // The list is rebuilt on every opening so additions to PredefdRIOServer appear. "<User
        // def'd>" is always the first item, and the same literal is selected by
        // rioserverValueChanged when nothing matches.
        PredefinedRIOServerCHC.removeAll();
        PredefinedRIOServerCHC.add("<User def'd>");
        Array PDs= new Array();
        for (Enumeration enm= CPTTGui.Parameters.PredefdRIOServer.elements();enm.hasMoreElements();)
            PDs.addElement(((CPTTPredefdRIOServer)enm.nextElement()).Name);
        // Names are sorted with StringComparator before adding, so the chooser order does not
        // depend on the order stored in PredefdRIOServer.
        Sorting.Quicksort(PDs,StringComparator.Instance);
        int PDsCnt= PDs.size();
        for(int i=0;i<PDsCnt;i++)
            PredefinedRIOServerCHC.add((String)PDs.elementAt(i));
        // Selects the predefined entry that matches the values just loaded, or "<User def'd>" if
        // none does.
        rioserverValueChanged();
        show();
        }//showFrame

    /**
     * Reads the three RIO fields, trimmed, and selects in the chooser the first predefined server
     * whose address, port and config string all match exactly. Otherwise it selects "<User
     * def'd>". It is called from showFrame and from the three text listeners.
     */
    void rioserverValueChanged()
        {
        String AddrString;
        try
            {AddrString= RioServerAddrTXF.getText().trim();}
        catch (Exception e)
            {AddrString= "";}
        int PortNo;
        try
            {PortNo= Integer.valueOf(RioServerPortNoTXF.getText().trim()).intValue();}
        catch (Exception e)
            {PortNo= 0;}
        String CnfString;
        try
            {CnfString= RioServerConfigStringTXF.getText().trim();}
        catch (Exception e)
            {CnfString= "";}
        boolean RIOServerFound= false;
        // Enumeration order decides between servers with identical connection values; the first
        // match wins and the loop stops.
        for (Enumeration enm= CPTTGui.Parameters.PredefdRIOServer.elements();enm.hasMoreElements();)
            {
            CPTTPredefdRIOServer Pds= (CPTTPredefdRIOServer)enm.nextElement();
            if (AddrString.equals(Pds.Address)
            &&  PortNo==Pds.PortNo
            &&  CnfString.equals(Pds.ConfigString))
                {
                PredefinedRIOServerCHC.select(Pds.Name);
                RIOServerFound= true;
                break;
                }
            }
        if (RIOServerFound==false)
            PredefinedRIOServerCHC.select("<User def'd>");
        }

    /**
    * Compare parameters with limits
    */
    boolean checkProperties()
        {
        // Returns true only when every check passes and the operate thread is not running. All
        // input errors are collected into one text and shown together in a single warning dialog.
        StringBuffer PropertiesMessage= new StringBuffer();
        int MaxMsgStrage;
        // Unparseable text becomes 0, which then fails the lower bound and produces the range
        // message.
        try
            {MaxMsgStrage= Integer.valueOf(MaxMessageStorageItemsTXF.getText().trim()).intValue();}
        catch (Exception x)
            {MaxMsgStrage= 0;}
        // Accepted range is 100 to MAX_MESSAGE_STORAGE_ITEMS inclusive; "99" or "10000001" is
        // rejected, while "100" and "5000" pass.
        if (MaxMsgStrage<100
        ||  MaxMsgStrage>MAX_MESSAGE_STORAGE_ITEMS)
            TextFormat.appendCInsertNewLine(PropertiesMessage,
                CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiGenPrefsMaxMsgStrgItmsNotInRange%1",String.valueOf(MAX_MESSAGE_STORAGE_ITEMS)));
        // RIO port and config string are validated only when an address is entered; an empty
        // address skips all three RIO checks.
        if (0<RioServerAddrTXF.getText().trim().length())
            {
            // Only an address that passes jCPlib.isValidIpAddr is accepted here, whatever the
            // tooltip text offers.
            if (false==jCPlib.isValidIpAddr(RioServerAddrTXF.getText().trim()))
                TextFormat.appendCInsertNewLine(PropertiesMessage,"RIO Server Address is not valid");
            try
                {
                int PortNo= Integer.valueOf(RioServerPortNoTXF.getText().trim()).intValue();
                // Ports 1 to 65535 are accepted; "0" or "70000" adds the range message, and
                // non-numeric text goes to the catch below instead.
                if (1>PortNo || PortNo>65535)
                    TextFormat.appendCInsertNewLine(PropertiesMessage,"RIO Server port out of range (1...65535)");
                }
            catch (Exception e)
                {
                TextFormat.appendCInsertNewLine(PropertiesMessage,"Malformed RIO Server port");
                }
            try
                {
                // The trimmed config string needs at least 5 characters; for example, "  ab  "
                // trims to length 2 and is rejected.
                int Length= RioServerConfigStringTXF.getText().trim().length();
                if (5>Length)
                    TextFormat.appendCInsertNewLine(PropertiesMessage,"Minimal length for configuration string is 5");
                }
            catch (Exception e)
                {
                TextFormat.appendCInsertNewLine(PropertiesMessage,"Bad configuration string");
                }
            }
        // Input errors are reported before the run-state check, so the user sees field problems
        // first.
        if (PropertiesMessage.length()>0)
            {
            RMessageDialog MD= new RMessageDialog(this,MessageClass.WARNING,new String(PropertiesMessage));
            MD.show();
            return(false);
            }
        // Even valid input is refused while the operate thread is in THREAD_RUN; the error dialog
        // is shown and the window stays open.
        if (CPTTGui.OperateThread.getThreadState()==CPTTOperateThread.THREAD_RUN)
            {
            RMessageDialog MD= new RMessageDialog(this,MessageClass.ERROR,CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfNoSetWhileRun"));
            MD.show();
            return(false);
            }
        return(true);
        }//checkProperties

    /**
    * Accepting the parameters by GUI-OK
    */
    void acceptProperties()
        {
        // Precondition: checkProperties returned true. PropertiesChanged records changes to
        // storage, colour coding, logging, NOMs, pcap and RIO settings. Font size, locale and the
        // line-marker bit are written without setting it, so they alone do not trigger
        // setParameters or adaptGui.
        boolean PropertiesChanged= false;
        // Parsed without a fallback, relying on checkProperties having already accepted this text
        // as a number in range.
        int MaxMsgStorageNo= Integer.valueOf(MaxMessageStorageItemsTXF.getText().trim()).intValue();
        if (MaxMsgStorageNo!=CPTTGui.Parameters.MaxMessageStorageItems)
            {
            CPTTGui.Parameters.MaxMessageStorageItems= MaxMsgStorageNo;
            PropertiesChanged= true;
            }
        // The font size is stored and applied to the main window at once as a plain monospaced
        // font of that size.
        CPTTGui.Parameters.MessageViewFontsize= Integer.parseInt((String)MsgViewFontsizeCHC.getSelectedObjects()[0]);
        CPTTGui.MainFRM.setMsgViewFont(new Font(Font.MONOSPACED,Font.PLAIN,CPTTGui.Parameters.MessageViewFontsize));
        // Same licensee rules as the chooser: bit 1 forces "de" and bit 2 forces "en" regardless
        // of the selection. Otherwise the selected language text is mapped back to its code, with
        // English as the fallback.
        if (0!=(CPTTGui.CPlib.IdentLicenseeOptions & 1))
            CPTTGui.Parameters.Locale= "de";
        else if (0!=(CPTTGui.CPlib.IdentLicenseeOptions & 2))
            CPTTGui.Parameters.Locale= "en";
        else
            {
            String SelectedLocale= (String)LanguageCHC.getSelectedObjects()[0];
            if (SelectedLocale.equals(DEUTSCH))
                CPTTGui.Parameters.Locale= "de";
            else if (SelectedLocale.equals(ITALIANO))
                CPTTGui.Parameters.Locale= "it";
            else if (SelectedLocale.equals(ESPANOL))
                CPTTGui.Parameters.Locale= "es";
            else if (SelectedLocale.equals(FRANCAIS))
                CPTTGui.Parameters.Locale= "fr";
            else
                CPTTGui.Parameters.Locale= "en";
            }
        // Clearing the bit first and then setting it only for Yes makes the stored bit follow the
        // chooser in both directions.
        CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits &= ~0x4000;
        if (((String)ShowLineMarkerCHC.getSelectedObjects()[0]).equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")))
            CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits |= 0x4000;

        // Src maps to mode 0 and Msg maps to mode 1; a change is flagged only when the stored mode
        // differs from the chosen one.
        if (((String)MsgColorCodingCHC.getSelectedObjects()[0]).equals(
            CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiGenPrefsMsgColCodSrc")))
            {
            if (CPTTGui.Parameters.MessageColorCodingMode!=0)
                {
                CPTTGui.Parameters.MessageColorCodingMode= 0;
                PropertiesChanged= true;
                }
            }
        else if (CPTTGui.Parameters.MessageColorCodingMode!=1)
            {
            CPTTGui.Parameters.MessageColorCodingMode= 1;
            PropertiesChanged= true;
            }
        // Each Yes/No setting below follows the same pattern: compare the selected text with the
        // localized Yes, and write and flag the parameter only when it differs from the stored
        // value.
        if (((String)LogLinkLayerMessageCHC.getSelectedObjects()[0]).equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")))
            {
            if (CPTTGui.Parameters.LogLinkLayerMessage==false)
                {
                CPTTGui.Parameters.LogLinkLayerMessage= true;
                PropertiesChanged= true;
                }
            }
                else if (CPTTGui.Parameters.LogLinkLayerMessage)
            {
            CPTTGui.Parameters.LogLinkLayerMessage= false;
            PropertiesChanged= true;
            }
        if (((String)LogCommErrorsCHC.getSelectedObjects()[0]).equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")))
            {
            if (CPTTGui.Parameters.LogCommErrors==false)
                {
                CPTTGui.Parameters.LogCommErrors= true;
                PropertiesChanged= true;
                }
            }
                else if (CPTTGui.Parameters.LogCommErrors)
            {
            CPTTGui.Parameters.LogCommErrors= false;
            PropertiesChanged= true;
            }
        if (((String)CreateNomsCHC.getSelectedObjects()[0]).equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")))
            {
            if (CPTTGui.Parameters.CreateNoms==false)
                {
                CPTTGui.Parameters.CreateNoms= true;
                PropertiesChanged= true;
                }
            }
                else if (CPTTGui.Parameters.CreateNoms)
            {
            CPTTGui.Parameters.CreateNoms= false;
            PropertiesChanged= true;
            // When NOMs creation is switched off and bits 0x30 of ViewModeEnum equal 0x10, those
            // bits are replaced by 0x20 and the main window re-applies display mode and filter.
            // For example, 0x13 becomes 0x23, while 0x23 is left alone.
            if (16==(CPTTGui.Parameters.MsgViewModeNFilter.ViewModeEnum & 0x30))
                //switch display mode and re-apply the message filter
                {
                CPTTGui.Parameters.MsgViewModeNFilter.ViewModeEnum &= ~0x30;
                CPTTGui.Parameters.MsgViewModeNFilter.ViewModeEnum |= 0x20;
                CPTTGui.MainFRM.setDisplayModeNMessageFilter();
                }
            }
        if (((String)UsePcapIfAvCHC.getSelectedObjects()[0]).equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")))
            {
            if (CPTTGui.Parameters.UsePcapIfAv==false)
                {
                CPTTGui.Parameters.UsePcapIfAv= true;
                PropertiesChanged= true;
                }
            }
                else if (CPTTGui.Parameters.UsePcapIfAv)
            {
            CPTTGui.Parameters.UsePcapIfAv= false;
            PropertiesChanged= true;
            }
        // Address and config string are stored trimmed, and an empty address is stored as an empty
        // string.
        String RioServerAddr= RioServerAddrTXF.getText().trim();
        if (!RioServerAddr.equals(CPTTGui.Parameters.RioServerAddr))
            {
            PropertiesChanged= true;
            CPTTGui.Parameters.RioServerAddr= RioServerAddr;
            }
        // When the address was empty, checkProperties did not check the port, so a non-numeric
        // port ends up here and the stored port is kept unchanged.
        try
            {
            int RioServerPortNo= Integer.valueOf(RioServerPortNoTXF.getText().trim()).intValue();
            if (CPTTGui.Parameters.RioServerPortNo!=RioServerPortNo)
                {
                PropertiesChanged= true;
                CPTTGui.Parameters.RioServerPortNo= RioServerPortNo;
                }
            }
        catch (Exception e)
            {}
        String RioServerConfigString= RioServerConfigStringTXF.getText().trim();
        if (!RioServerConfigString.equals(CPTTGui.Parameters.RioServerConfigString))
            {
            PropertiesChanged= true;
            CPTTGui.Parameters.RioServerConfigString= RioServerConfigString;
            }

        // Pushes the updated parameters to CPlib and lets the main window adapt, only when a
        // tracked setting changed.
        if (PropertiesChanged)
            {
            Cursor PrevCrsr= CPTTGui.MainFRM.getCursor();
            // Shows a wait cursor on the main window during the update and restores the previous
            // cursor afterwards.
            CPTTGui.MainFRM.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            CPTTGui.CPlib.setParameters(CPTTGui.Parameters);
            CPTTGui.MainFRM.adaptGui();
            CPTTGui.MainFRM.setCursor(PrevCrsr);
            }
        }//acceptProperties
    }//CPTTGeneralPreferencesFrame
