/*
 * Builds and runs the network part of a protocol profile screen. The constructor adds labelled AWT
 * widgets to a panel the caller supplies, one after another through AWTHelper.addComponentGI. It
 * picks the headings and whether an IP-protocol choice appears by testing the protocol it is
 * given. showFrame fills the widgets from a CPTTParameters object and a list of adapter names, and
 * getParameters writes the edited values back into one. Both pick which port parameter to use with
 * the same protocol tests as each other. The widget fields are the state the three methods share,
 * so showFrame and getParameters rely on the constructor having created them.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RColorblob;
import DE.galdetix.coreware.awt.RFiller;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.util.GeneralInfo;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.KeyListener;

/*******************************************************************************
*
* <protocol>_nw configuration section (CPTTProfile screen)
*
*******************************************************************************/

class CPTTProfileNetworkConfig extends Component
{
    public static final String FVMId = "<$HeaderC: CPTTProfileNetworkConfig.java\\-29\\-22-Dec-17 08:08:08$>";
    private static final long serialVersionUID = 5928216314749333553L;

/**
 * Set once in the constructor and compared by reference against jCPComprot constants. It selects
 * the headings, whether IpProtocolCHC exists and which CPTTParameters port field ServerPortNoTXF
 * maps to.
 */
private jCPComprot Protocol;
/**
 * The four server fields each hold one octet, matching NetworkServerIPAddress[0] to [3] in order.
 */
private TextField  ServerIp1TXF;
private TextField  ServerIp2TXF;
private TextField  ServerIp3TXF;
private TextField  ServerIp4TXF;
/**
 * Created only for DNP3_IP and RAW_DATA_NETWORK, otherwise left null. showFrame and getParameters
 * touch it only in those two protocol branches.
 */
private Choice     IpProtocolCHC;
/**
 * A single port field shared by every protocol. Which parameter it loads from and saves to depends
 * on Protocol.
 */
private TextField  ServerPortNoTXF;
private Choice     Flag_ListenForServerAddrOnlyCHC;
private TextField  ClientIp1TXF;
private TextField  ClientIp2TXF;
private TextField  ClientIp3TXF;
private TextField  ClientIp4TXF;
private Choice     Flag_BindToClientAddrCHC;
/**
 * Rebuilt on each showFrame call. Its enabled state tells getParameters whether it holds real
 * adapter names or only the placeholder.
 */
private Choice     NetworkAdapterCHC;




/**
 * Creates every widget and registers cKeyListener on each editable one, with grid position set by
 * the order of the addComponentGI calls. All of it runs in one try block, so an exception part-way
 * stops the build and leaves the widgets after that point null.
 */
public CPTTProfileNetworkConfig(Panel cPanel, jCPComprot cProtocol, KeyListener cKeyListener)
{
    RLabel      LABEL;
    RColorblob  COLORBLOB;
    Panel       PANEL;

    Protocol = cProtocol;

    try
    {
        // Server
        if (jCPComprot.IEC60870_5_104 == Protocol)
        {
            // IEC 104 and DNP3 get localized server headings. Every other protocol falls through
            // to the fixed English text below.
            LABEL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiIec104ProfCntrldSttn:"));
        }
        else if (jCPComprot.DNP3_IP == Protocol)
        {
            LABEL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiDnp3ProfOutstation:"));
        }
        else
        {
            LABEL = new RLabel("Slave (Server):");
        }
        CPTTGui.FontMGR.applyHeading2Style(LABEL);
        AWTHelper.addComponentGI(cPanel, LABEL, -1, -1, 0, 1, 0, 10, 0, 0, GridBagConstraints.WEST,  GridBagConstraints.NONE   );

            Panel TitleLinePANEL = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            TitleLinePANEL.add(new RLabel(  CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfIpAddr:") ));
            // The server address title carries entry 6 of the CPTTMsgView colour table, and the
            // client title uses entry 5, so the two addresses get different colour marks.
            COLORBLOB = new RColorblob(CPTTMsgView.Colorcode2Color[ 6 ]);
            TitleLinePANEL.add(COLORBLOB);
        AWTHelper.addComponentGI(cPanel, TitleLinePANEL, -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST,  GridBagConstraints.NONE   );

                PANEL = new Panel(new FlowLayout(FlowLayout.CENTER, 0, 0));
                    CPTTGui.FontMGR.applyTextFieldStyle(PANEL);
                    // A width of three columns fits one decimal octet per field.
                    ServerIp1TXF = new TextField(3);
                CPTTGui.FontMGR.applyTextFieldStyle(ServerIp1TXF);
                ServerIp1TXF.addKeyListener(cKeyListener);
                PANEL.add(ServerIp1TXF);
                // The dots are labels for display only. The four octets stay separate fields and
                // are read one by one in getParameters.
                PANEL.add(new RLabel( ".", Label.CENTER));
                    ServerIp2TXF = new TextField(3);
                CPTTGui.FontMGR.applyTextFieldStyle(ServerIp2TXF);
                ServerIp2TXF.addKeyListener(cKeyListener);
                PANEL.add(ServerIp2TXF);
                PANEL.add(new RLabel( ".", Label.CENTER));
                    ServerIp3TXF = new TextField(3);
                CPTTGui.FontMGR.applyTextFieldStyle(ServerIp3TXF);
                ServerIp3TXF.addKeyListener(cKeyListener);
                PANEL.add(ServerIp3TXF);
                PANEL.add(new RLabel( ".", Label.CENTER));
                    ServerIp4TXF = new TextField(3);
                CPTTGui.FontMGR.applyTextFieldStyle(ServerIp4TXF);
                ServerIp4TXF.addKeyListener(cKeyListener);
                PANEL.add(ServerIp4TXF);
        AWTHelper.addComponentGI(cPanel, PANEL, -1, -1, 0, 1, 1,                  0,  0, 0, GridBagConstraints.WEST,  GridBagConstraints.NONE   );

        // DNP3 and raw network data put a TCP/UDP choice and the port on one row. All other
        // protocols get a bare port field in the else branch.
        if ((jCPComprot.DNP3_IP == Protocol) || (jCPComprot.RAW_DATA_NETWORK == Protocol))
        {
            // DNP3 OR Network Rawdata: IP-Protocol choice
            AWTHelper.addComponentGI(cPanel, new RLabel( CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfIpProtocol:") ), -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST,  GridBagConstraints.NONE   );
                    PANEL = new Panel(new FlowLayout(FlowLayout.CENTER, 0, 0));
                        IpProtocolCHC = new Choice();
                    CPTTGui.FontMGR.applyChoiceStyle(IpProtocolCHC);
                    IpProtocolCHC.addKeyListener(cKeyListener);
                    // These item texts are what getParameters stores as the IP protocol and what
                    // showFrame later selects by name.
                    IpProtocolCHC.add("TCP/IP");
                    IpProtocolCHC.add("UDP/IP");
                    PANEL.add(IpProtocolCHC);
                        // The spacer is as wide as "mmm" in the text-field font, which separates
                        // the choice from the port label.
                        FontMetrics FM = getFontMetrics(CPTTGui.FontMGR.TextFieldFNT);
                    PANEL.add(new RFiller(new Dimension(FM.stringWidth( "mmm" ), 1)));
                    PANEL.add(new RLabel( CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfPortNo:") ));
                        // Six columns leave room for a port number of up to five digits.
                        ServerPortNoTXF = new TextField(6);
                    CPTTGui.FontMGR.applyTextFieldStyle(ServerPortNoTXF);
                    ServerPortNoTXF.addKeyListener(cKeyListener);
                    PANEL.add(ServerPortNoTXF);
            AWTHelper.addComponentGI(cPanel, PANEL, -1, -1, 0, 1, 1,                  0,  0, 0, GridBagConstraints.WEST,  GridBagConstraints.NONE   );
        }
        else
        {
            // Portnumber only
            AWTHelper.addComponentGI(cPanel, new RLabel( CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfPortNo:") ), -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST,  GridBagConstraints.NONE   );
                ServerPortNoTXF = new TextField(6);
            CPTTGui.FontMGR.applyTextFieldStyle(ServerPortNoTXF);
            ServerPortNoTXF.addKeyListener(cKeyListener);
            AWTHelper.addComponentGI(cPanel, ServerPortNoTXF, -1, -1, 0, 1, 1,                  0,  0, 0, GridBagConstraints.WEST,  GridBagConstraints.NONE   );
        }

        AWTHelper.addComponentGI(cPanel, new RLabel( CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfListenSvrAddrOnly:") ), -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE   );
            Flag_ListenForServerAddrOnlyCHC = new Choice();
            CPTTGui.FontMGR.applyChoiceStyle(Flag_ListenForServerAddrOnlyCHC);
        Flag_ListenForServerAddrOnlyCHC.addKeyListener(cKeyListener);
        // Yes and No are localized texts. getParameters tests the selection by comparing it with
        // the same localized Yes string.
        Flag_ListenForServerAddrOnlyCHC.add( CPTTGui.Localizer.getL10nCleartext("L10nGuiYes") );
        Flag_ListenForServerAddrOnlyCHC.add( CPTTGui.Localizer.getL10nCleartext("L10nGuiNo") );
        AWTHelper.addComponentGI(cPanel, Flag_ListenForServerAddrOnlyCHC, -1, -1, 0, 1, 1, 0,  0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE   );


        // Client
        if (jCPComprot.IEC60870_5_104 == Protocol)
        {
            // Only IEC 104 gets a localized client heading, so DNP3 shows the English "Master
            // (Client):" here even though its server heading is localized.
            LABEL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiIec104ProfCntrlgSttn:"));
        }
        else
        {
            LABEL = new RLabel("Master (Client):");
        }
        CPTTGui.FontMGR.applyHeading2Style(LABEL);
        AWTHelper.addComponentGI(cPanel, LABEL, -1, -1, 0, 1, 0, 10, 0, 0, GridBagConstraints.WEST,  GridBagConstraints.NONE   );

            TitleLinePANEL = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            TitleLinePANEL.add(new RLabel( CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfIpAddr:") ));
            // Entry 5 of the same colour table marks the client address, as opposed to entry 6 for
            // the server.
            COLORBLOB = new RColorblob(CPTTMsgView.Colorcode2Color[ 5 ]);
            TitleLinePANEL.add(COLORBLOB);
            AWTHelper.addComponentGI(cPanel, TitleLinePANEL, -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST,  GridBagConstraints.NONE   );

                PANEL = new Panel(new FlowLayout(FlowLayout.CENTER, 0, 0));
                    CPTTGui.FontMGR.applyTextFieldStyle(PANEL);
                    ClientIp1TXF = new TextField(3);
                CPTTGui.FontMGR.applyTextFieldStyle(ClientIp1TXF);
                ClientIp1TXF.addKeyListener(cKeyListener);
                PANEL.add(ClientIp1TXF);
                PANEL.add(new RLabel( ".", Label.CENTER));
                    ClientIp2TXF = new TextField(3);
                CPTTGui.FontMGR.applyTextFieldStyle(ClientIp2TXF);
                ClientIp2TXF.addKeyListener(cKeyListener);
                PANEL.add(ClientIp2TXF);
                PANEL.add(new RLabel( ".", Label.CENTER));
                    ClientIp3TXF = new TextField(3);
                CPTTGui.FontMGR.applyTextFieldStyle(ClientIp3TXF);
                ClientIp3TXF.addKeyListener(cKeyListener);
                PANEL.add(ClientIp3TXF);
                PANEL.add(new RLabel( ".", Label.CENTER));
                    ClientIp4TXF = new TextField(3);
                CPTTGui.FontMGR.applyTextFieldStyle(ClientIp4TXF);
                ClientIp4TXF.addKeyListener(cKeyListener);
                PANEL.add(ClientIp4TXF);
            AWTHelper.addComponentGI(cPanel, PANEL, -1, -1, 0, 1, 1,                  0,  0, 0, GridBagConstraints.WEST,  GridBagConstraints.NONE   );

        AWTHelper.addComponentGI(cPanel, new RLabel( CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfBindToClientAddr:") ), -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE   );
            Flag_BindToClientAddrCHC = new Choice();
            CPTTGui.FontMGR.applyChoiceStyle(Flag_BindToClientAddrCHC);
        Flag_BindToClientAddrCHC.addKeyListener(cKeyListener);
        Flag_BindToClientAddrCHC.add( CPTTGui.Localizer.getL10nCleartext("L10nGuiYes") );
        Flag_BindToClientAddrCHC.add( CPTTGui.Localizer.getL10nCleartext("L10nGuiNo") );
        AWTHelper.addComponentGI(cPanel, Flag_BindToClientAddrCHC, -1, -1, 0, 1, 1,             0,  0, 0, GridBagConstraints.WEST,      GridBagConstraints.NONE   );

        // Monitoring Network Adapter Selection
        LABEL = new RLabel( CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfNetworkMonitoring:") );
        CPTTGui.FontMGR.applyHeading2Style(LABEL);
        AWTHelper.addComponentGI(cPanel, LABEL, -1, -1, 0, 1, 0, 10, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE   );
        AWTHelper.addComponentGI(cPanel, new RLabel( CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfNetworkAdapter:") ), -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE   );
        // Created empty because its items depend on the adapter list passed to showFrame.
        NetworkAdapterCHC = new Choice();
        CPTTGui.FontMGR.applyChoiceStyle(NetworkAdapterCHC);
        NetworkAdapterCHC.addKeyListener(cKeyListener);
        AWTHelper.addComponentGI(cPanel, NetworkAdapterCHC, -1, -1, 0, 1, 1,             0,  0, 0, GridBagConstraints.WEST,      GridBagConstraints.NONE   );

        // Dhcp Warning for Windows
        if (GeneralInfo.RunningOniX86_WIN32_NT5_0 || GeneralInfo.RunningOniX86_WIN32_NT5_1 ||
            GeneralInfo.RunningOniX86_WIN32_NT6_0 || GeneralInfo.RunningOniX86_WIN32_NT6_1 ||
            GeneralInfo.RunningOniX86_WIN32_NT6_2 || GeneralInfo.RunningOniX86_WIN32_NT6_3 )   // RUNNING ON WINDOWS ?
        {
            RLabel WarningLABEL1 = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfWinDhcpWarning"), Label.LEFT, 0, 0);
            CPTTGui.FontMGR.applyLabelxsStyle(WarningLABEL1);
            AWTHelper.addComponentGI(cPanel, WarningLABEL1, 1, -1, 0, 1, 2, 10, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE   );
        }
    }
    catch (Exception EXCEPTION)
    {
        // Only the stack trace is printed, so the screen comes up missing the widgets after the
        // failing step.
        EXCEPTION.printStackTrace();
    }
}




/**
 * Returns the first server octet field, which is the first editable widget the constructor
 * creates.
 */
public TextField getFirstTextField()
{
    return(ServerIp1TXF);
}




/**
 * Loads the adapter list and all stored values into the widgets. NetworkAdapters_ must not be
 * null, since its length is read directly. Both address arrays need at least four entries.
 */
public void showFrame(CPTTParameters CPTTParaS, String[] NetworkAdapters_)
{
int i, L;

                        i = 0;
                        L = NetworkAdapters_.length;
                // Clearing first stops repeated calls from adding the adapter names again.
                NetworkAdapterCHC.removeAll();
                // An empty list shows one localized placeholder and disables the choice. For
                // example, a length of 0 leads getParameters to store "" instead of the
                // placeholder text.
                if (L < 1)
                {
            NetworkAdapterCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfNoNetworkAdapter"));
            NetworkAdapterCHC.setEnabled(false);
        }
        else
        {
            while (i < L)
            {
                NetworkAdapterCHC.add(NetworkAdapters_[i]);
                i++;
            }
            NetworkAdapterCHC.setEnabled(true);
        }

// Each stored byte is shown through unsignByteToString. getParameters reverses this with
// signStringToByte, so both sides must keep the same octet order.
ServerIp1TXF.setText ( TextFormat.unsignByteToString(CPTTParaS.NetworkServerIPAddress[0]));
ServerIp2TXF.setText ( TextFormat.unsignByteToString(CPTTParaS.NetworkServerIPAddress[1]));
ServerIp3TXF.setText ( TextFormat.unsignByteToString(CPTTParaS.NetworkServerIPAddress[2]));
ServerIp4TXF.setText ( TextFormat.unsignByteToString(CPTTParaS.NetworkServerIPAddress[3]));
// This chain mirrors the one in getParameters. The final else covers IEC 104 and any protocol not
// listed, all of which use IEC104IPPortNo.
if (jCPComprot.IEC61850 == Protocol)
{
    ServerPortNoTXF.setText( Integer.toString(CPTTParaS.IEC61850IPPortNo) );
}
else if (jCPComprot.DNP3_IP == Protocol)
{
    // Selects the item whose text equals the stored string, so the stored value should be one of
    // "TCP/IP" or "UDP/IP".
    IpProtocolCHC .select(CPTTParaS.DNP3IPProtocol);
    ServerPortNoTXF.setText( Integer.toString(CPTTParaS.DNP3IPPortNo) );
}
else if (jCPComprot.MODBUS_TCPIP == Protocol)
{
    ServerPortNoTXF.setText( Integer.toString(CPTTParaS.MODBUSTCPIPPortNo) );
}
else if (jCPComprot.SAT_SSI == Protocol)
{
    ServerPortNoTXF.setText( Integer.toString(CPTTParaS.SsiIpPortNo) );
}
else if (jCPComprot.HK_Electric_FEP == Protocol)
{
    ServerPortNoTXF.setText( Integer.toString(CPTTParaS.FepTcpPortNo) );
}
else if (jCPComprot.RAW_DATA_NETWORK == Protocol)
{
    IpProtocolCHC .select(CPTTParaS.RawdataNetIPProtocol);
    ServerPortNoTXF.setText( Integer.toString(CPTTParaS.RawdataNetIPPortNo) );
}
else
{
    ServerPortNoTXF.setText( Integer.toString(CPTTParaS.IEC104IPPortNo) );
}
// The boolean maps to the localized Yes or No item, the same text getParameters compares against.
if (CPTTParaS.Flag_ListenForServerAddrOnly == true)
{
    Flag_ListenForServerAddrOnlyCHC.select( CPTTGui.Localizer.getL10nCleartext("L10nGuiYes") );
}
else
{
    Flag_ListenForServerAddrOnlyCHC.select( CPTTGui.Localizer.getL10nCleartext("L10nGuiNo") );
}

ClientIp1TXF.setText ( TextFormat.unsignByteToString(CPTTParaS.NetworkClientIPAddress[0]));
ClientIp2TXF.setText ( TextFormat.unsignByteToString(CPTTParaS.NetworkClientIPAddress[1]));
ClientIp3TXF.setText ( TextFormat.unsignByteToString(CPTTParaS.NetworkClientIPAddress[2]));
ClientIp4TXF.setText ( TextFormat.unsignByteToString(CPTTParaS.NetworkClientIPAddress[3]));
// Same mapping as the listen flag above, but for binding to the client address.
if (CPTTParaS.Flag_BindToClientAddr == true)
{
    Flag_BindToClientAddrCHC.select( CPTTGui.Localizer.getL10nCleartext("L10nGuiYes") );
}
else
{
    Flag_BindToClientAddrCHC.select( CPTTGui.Localizer.getL10nCleartext("L10nGuiNo") );
}

// Selects the stored adapter by name among the entries just added. When the list was empty, the
// only entry is the disabled placeholder.
NetworkAdapterCHC.select(CPTTParaS.NetworkAdapter);
}




/**
 * Writes the widget values into the caller's object. Only the port parameter of this protocol is
 * written, so the other protocols' ports keep their earlier values.
 */
public void getParameters(CPTTParameters DstCPTTParaS)
{
// Octets are written in field order, one byte per field, before any port parsing. A later parse
// failure therefore leaves the server address already updated.
DstCPTTParaS.NetworkServerIPAddress[0] = TextFormat.signStringToByte(ServerIp1TXF.getText());
DstCPTTParaS.NetworkServerIPAddress[1] = TextFormat.signStringToByte(ServerIp2TXF.getText());
DstCPTTParaS.NetworkServerIPAddress[2] = TextFormat.signStringToByte(ServerIp3TXF.getText());
DstCPTTParaS.NetworkServerIPAddress[3] = TextFormat.signStringToByte(ServerIp4TXF.getText());
// Port text goes through Integer.valueOf. For example, "2404" becomes 2404, while empty or
// non-numeric text throws NumberFormatException out of this method.
if (jCPComprot.IEC61850 == Protocol)
{
    DstCPTTParaS.IEC61850IPPortNo = Integer.valueOf(ServerPortNoTXF.getText()).intValue();
}
else if (jCPComprot.DNP3_IP == Protocol)
{
    // getSelectedObjects returns the selected item's text as element 0, which is "TCP/IP" or
    // "UDP/IP" here.
    DstCPTTParaS.DNP3IPProtocol = (String)IpProtocolCHC.getSelectedObjects()[0];
    DstCPTTParaS.DNP3IPPortNo = Integer.valueOf(ServerPortNoTXF.getText()).intValue();
}
else if (jCPComprot.MODBUS_TCPIP == Protocol)
{
    DstCPTTParaS.MODBUSTCPIPPortNo = Integer.valueOf(ServerPortNoTXF.getText()).intValue();
}
else if (jCPComprot.SAT_SSI == Protocol)
{
    DstCPTTParaS.SsiIpPortNo = Integer.valueOf(ServerPortNoTXF.getText()).intValue();
}
else if (jCPComprot.HK_Electric_FEP == Protocol)
{
    DstCPTTParaS.FepTcpPortNo = Integer.valueOf(ServerPortNoTXF.getText()).intValue();
}
else if (jCPComprot.RAW_DATA_NETWORK == Protocol)
{
    DstCPTTParaS.RawdataNetIPProtocol = (String)IpProtocolCHC.getSelectedObjects()[0];
    DstCPTTParaS.RawdataNetIPPortNo = Integer.valueOf(ServerPortNoTXF.getText()).intValue();
}
else
{
    DstCPTTParaS.IEC104IPPortNo = Integer.valueOf(ServerPortNoTXF.getText()).intValue();
}
// Any selection other than the localized Yes text, including No, sets the flag to false.
if (((String)Flag_ListenForServerAddrOnlyCHC.getSelectedObjects()[0]).equals( CPTTGui.Localizer.getL10nCleartext("L10nGuiYes") ))
{
    DstCPTTParaS.Flag_ListenForServerAddrOnly = true;
}
else
{
    DstCPTTParaS.Flag_ListenForServerAddrOnly = false;
}

// The client octets are converted the same way as the server ones and written to
// NetworkClientIPAddress[0] to [3].
DstCPTTParaS.NetworkClientIPAddress[0] = TextFormat.signStringToByte(ClientIp1TXF.getText());
DstCPTTParaS.NetworkClientIPAddress[1] = TextFormat.signStringToByte(ClientIp2TXF.getText());
DstCPTTParaS.NetworkClientIPAddress[2] = TextFormat.signStringToByte(ClientIp3TXF.getText());
DstCPTTParaS.NetworkClientIPAddress[3] = TextFormat.signStringToByte(ClientIp4TXF.getText());
// Same Yes test as for the listen flag. Anything that is not Yes stores false.
if (((String)Flag_BindToClientAddrCHC.getSelectedObjects()[0]).equals( CPTTGui.Localizer.getL10nCleartext("L10nGuiYes") ))
{
    DstCPTTParaS.Flag_BindToClientAddr = true;
}
else
{
    DstCPTTParaS.Flag_BindToClientAddr = false;
}

// A disabled choice means showFrame found no adapters, so an empty name is stored instead of the
// placeholder text.
if (!NetworkAdapterCHC.isEnabled())
{
    DstCPTTParaS.NetworkAdapter = "";
}
else
{
    DstCPTTParaS.NetworkAdapter = (String)NetworkAdapterCHC.getSelectedObjects()[0];
}
}

}
