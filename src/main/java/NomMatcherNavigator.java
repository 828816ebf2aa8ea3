/*
 * Drives the NomMatcher wizard. Setup builds the menu, sender, receiver and run frames once and
 * shows the menu. Every button in those frames comes back here through Back, Cancel or Continue,
 * with its frame as the argument, matched by reference. Continue applies each setup step: the
 * sender step resolves a host and registers it with CPUECV3Support, and the receiver step copies
 * two checkbox states into public flags. UECLoop is the periodic hook: it passes the buffers to
 * the run frame, recolours the menu's status labels when a state changes, and, once a sender is
 * set up, forwards every Nomlist entry of the transmit buffers to the matcher.
 */
import DE.galdetix.comprotware.testtool.jCPlibTDMessage;
import DE.galdetix.comprotware.uec.CPUECNoLicenseException;
import DE.galdetix.comprotware.uec.CPUECV3Support;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RWizardNavigatorInterface;
import DE.galdetix.coreware.util.RMsgSev;

import java.awt.Color;
import java.net.InetAddress;

class NomMatcherNavigator implements RWizardNavigatorInterface {
    public static final int MAX_SENDERS = 3;

    private NomMatcherMainFrame    NomMatcherMainFRM;
    private NomMatcherSetupSenderFrame    NomMatcherSetupSenderFRM;
    private NomMatcherSetupReceiverFrame  NomMatcherSetupReceiverFRM;
    private NomMatcherRunFrame     NomMatcherRunFRM;


    public boolean NomMatchReceiverEnabledNUp;
    public boolean LogToMsgView;
    public boolean IncludeMATCH;
    /**
     * Set only by a successful sender step in Continue, and gates all forwarding in UECLoop.
     */
    private boolean NomMatchSenderDefinedNEnabled;

    /**
     * Last seen up state of the receiver and of the sender, so UECLoop recolours the labels only
     * when a state flips.
     */
    private boolean ReceiverWasUp;
    private boolean SenderWasUp;

    /**
     * Must run before the other methods: it sets the flags to their defaults (logging on, MATCH
     * off, no sender) and creates the frames that the other methods dereference.
     */
    public void Setup() {
       this.NomMatchSenderDefinedNEnabled   = false;
       this.LogToMsgView    = true;
       this.IncludeMATCH    = false;
       this.ReceiverWasUp   = false;
       this.SenderWasUp     = false;

       this.NomMatcherMainFRM  = NomMatcherMainFrame.createObj(
          this, "NomMatcher"+CPUECV3Support.getApplicationInstanceString(), "Select function");
       this.NomMatcherSetupSenderFRM  = NomMatcherSetupSenderFrame.createObj(
          this, "NomMatcher"+CPUECV3Support.getApplicationInstanceString(), "Setup Sender");
       this.NomMatcherSetupReceiverFRM    = NomMatcherSetupReceiverFrame.createObj(
          this, "NomMatcher"+CPUECV3Support.getApplicationInstanceString(), "Setup Receiver");
       this.NomMatcherRunFRM           = NomMatcherRunFrame.createObj(
          this, "NomMatcher"+CPUECV3Support.getApplicationInstanceString(), "Running ...");
       this.NomMatcherMainFRM.showFrame();
    } 

    /**
     * Hides, disposes and clears each frame; after this, UECLoop's null check skips the run frame.
     */
    public void Finish() {
       this.NomMatcherMainFRM.setVisible(false);
       this.NomMatcherMainFRM.dispose();
       this.NomMatcherMainFRM = null;
       this.NomMatcherSetupSenderFRM.setVisible(false);
       this.NomMatcherSetupSenderFRM.dispose();
       this.NomMatcherSetupSenderFRM = null;
       this.NomMatcherSetupReceiverFRM.setVisible(false);
       this.NomMatcherSetupReceiverFRM.dispose();
       this.NomMatcherSetupReceiverFRM = null;
       this.NomMatcherRunFRM.setVisible(false);
       this.NomMatcherRunFRM.dispose();
       this.NomMatcherRunFRM = null;
    } 

    /*
     *  Navigator methods 
     */
    public void Back(Object frame) {
       // Back and Cancel behave the same way: they hide whichever known frame called and reshow
       // the menu, which re-checks its View button; an unknown frame is ignored.
       if (frame==NomMatcherSetupSenderFRM) {
          NomMatcherSetupSenderFRM.setVisible(false);
          NomMatcherMainFRM.showFrame();
       } 
       else if (frame==NomMatcherSetupReceiverFRM) {
          NomMatcherSetupReceiverFRM.setVisible(false);
          NomMatcherMainFRM.showFrame();
       } 
       else if (frame==NomMatcherRunFRM) {
          NomMatcherRunFRM.setVisible(false);
          NomMatcherMainFRM.showFrame();
       } 

    } 

    public void Cancel(Object frame) {
       if (frame==NomMatcherSetupSenderFRM) {
          NomMatcherSetupSenderFRM.setVisible(false);
          NomMatcherMainFRM.showFrame();
       } 
       else if (frame==NomMatcherSetupReceiverFRM) {
          NomMatcherSetupReceiverFRM.setVisible(false);
          NomMatcherMainFRM.showFrame();
       } 
       else if (frame==NomMatcherRunFRM) {
          NomMatcherRunFRM.setVisible(false);
          NomMatcherMainFRM.showFrame();
       } 
    } 

    public void Continue(Object frame) {
       // From the menu, the stored operation picks the next frame; any other value leaves the menu
       // visible and opens nothing.
       if (frame==NomMatcherMainFRM) {
          if (NomMatcherMainFRM.SelectedOperation == NomMatcherMainFrame.SETUP_RECEIVER) {
             NomMatcherMainFRM.setVisible(false);
             NomMatcherSetupReceiverFRM.showFrame();
          } 
          else if (NomMatcherMainFRM.SelectedOperation == NomMatcherMainFrame.SETUP_SENDER) {
             NomMatcherMainFRM.setVisible(false);
             NomMatcherSetupSenderFRM.showFrame();
          } 
          else if (NomMatcherMainFRM.SelectedOperation == NomMatcherMainFrame.VIEW_OPERATION) {
             NomMatcherMainFRM.setVisible(false);
             NomMatcherRunFRM.showFrame();
          } 
       } 

       // SetupSenderFrame 
       else if (frame==NomMatcherSetupSenderFRM) {
          byte[] ipAddr;
          ipAddr = null;
          // The sender is disabled and its label greyed before anything else, so an unchecked box
          // or any failure below leaves no sender active, and UECLoop forwards nothing until the
          // flag is set again.
          NomMatchSenderDefinedNEnabled = false;
          NomMatcherMainFRM.SenderDefdLBL.setForeground(Color.GRAY);
          if (NomMatcherSetupSenderFRM.ContactReceiverCHB.getState()) { 
             InetAddress recAddr;
             String     hostName;
             // The host name is trimmed; InetAddress.getByName accepts a name or a literal
             // address, and an empty string resolves to the loopback address.
             hostName = NomMatcherSetupSenderFRM.NomMatchTXF.getText().trim();
             try {
                recAddr = InetAddress.getByName(hostName);
                ipAddr = recAddr.getAddress();
             } 
             catch(Exception e) {
                RMessageDialog.createObj(NomMatcherSetupSenderFRM, RMsgSev.ERROR, "Cannot get IP address for name").showDialog();
                NomMatcherMainFRM.SenderDefdLBL.setForeground(Color.GRAY);
                // Returning here keeps the sender frame open, so the name can be corrected and
                // Accept pressed again.
                return;
             }
             try {
                CPUECV3Support.setupNomMatchSender(ipAddr);
             }
             catch (CPUECNoLicenseException e){
                RMessageDialog.createObj(NomMatcherSetupSenderFRM, RMsgSev.ERROR, "No License for sendNom()").showDialog();
                NomMatcherMainFRM.SenderDefdLBL.setForeground(Color.GRAY);
                return;
             }
             // Reached only after both the name lookup and the registration have succeeded.
             this.NomMatchSenderDefinedNEnabled = true;
             NomMatcherMainFRM.SenderDefdLBL  .setForeground(Color.GREEN);
          } 
          NomMatcherSetupSenderFRM.setVisible(false);
          NomMatcherMainFRM.showFrame();
       } 
       // SetupReceiverFrame 
       else if (frame==NomMatcherSetupReceiverFRM) {
          // The receiver step only copies the two checkbox states; nothing is checked.
          this.LogToMsgView = NomMatcherSetupReceiverFRM.LogToMsgViewCHB.getState();
          this.IncludeMATCH = NomMatcherSetupReceiverFRM.IncludeMATCHCHB.getState();
          NomMatcherSetupReceiverFRM.setVisible(false);
          NomMatcherMainFRM.showFrame();
       }

    } 



    // Operational
    public void UECLoop(jCPlibTDMessage[] rxBffrs, jCPlibTDMessage[] txBffrs) {
       int nr;
       int i;
       int j;
       int k;
       jCPlibTDMessage rxO;

       // The run frame gets both buffer arrays first; the null check skips it once Finish has
       // cleared the field.
       if (this.NomMatcherRunFRM!=null) 
          this.NomMatcherRunFRM.UECLoop(rxBffrs, txBffrs);

       // Reflect the matcher receiver state in its status label
       if (CPUECV3Support.isNomMatchReceiverUp()) {
          // Colours change only on transitions tracked by ReceiverWasUp: for the states up, up,
          // down, the label is set green once and grey once. The flag starts false in Setup, so a
          // receiver that is already running turns the label green on the first call.
          if (!this.ReceiverWasUp) {
             this.NomMatcherMainFRM.MatcherRunningLBL.setForeground(Color.GREEN);
          } 
          this.ReceiverWasUp = true;
       }
       else { 
          if (this.ReceiverWasUp) {
             this.NomMatcherMainFRM.MatcherRunningLBL.setForeground(Color.GRAY);
          }
          this.ReceiverWasUp = false;
       }

       // Reflect the sender state in SenderRunningLBL
       if (CPUECV3Support.isNomMatchSenderUp()) {
          if (!this.SenderWasUp) {
             this.NomMatcherMainFRM.SenderRunningLBL.setForeground(Color.GREEN);
          } 
          this.SenderWasUp = true;
       }
       else { 
          if (this.SenderWasUp) {
             this.NomMatcherMainFRM.SenderRunningLBL.setForeground(Color.GRAY);
          }
          this.SenderWasUp = false;
       }

       // Forward the Nom entries of all transmit buffers to the matcher
       if (this.NomMatchSenderDefinedNEnabled) {
          if (txBffrs!=null) {
             nr = txBffrs.length;
             if (nr>0) {
                for (i = 0; i<nr; i++) { // check for an update on each buffer
                   rxO = txBffrs[i];
                   k = rxO.Nomlist.size();
                   if (k>0) { // is there an update -> send it
                      for (j = 0; j<k; j++) { 
                         CPUECV3Support.sendToNomMatcher(rxO.Nomlist.elementAt(j));
                      } 
                   } 
                }
             } 
          } 
       } 
    } 
}
