/*
 * Shows the wizard's start menu: three fixed-width buttons and a row of three status labels that
 * start grey. Each button stores its operation code in SelectedOperation and then calls the
 * navigator's Continue with its window. NomMatcherNavigator reads SelectedOperation inside
 * Continue to choose the next frame, so the code must be stored before that call. showFrame
 * enables View Operation only while the match receiver reports up, and it checks this once per
 * showing.
 */
import DE.galdetix.comprotware.uec.CPUECV3Support;
import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RWizardFrame;
import DE.galdetix.coreware.awt.RWizardNavigatorInterface;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NomMatcherMainFrame extends RWizardFrame {
    /**
     * Operation codes stored in SelectedOperation; NomMatcherNavigator.Continue compares against
     * these three values and opens nothing for any other value.
     */
    public static final int  SETUP_RECEIVER      = 1;
    public static final int  SETUP_SENDER        = 2;
    public static final int  VIEW_OPERATION      = 3;

    /**
     * Every menu button gets this fixed width, so the three line up at the same size.
     */
    private static final int MENUBUTTON_WIDTH    = 240;

    /**
     * Status labels are created grey here; NomMatcherNavigator turns them green, or back to grey,
     * as the sender is set up and as receiver and sender go up or down.
     */
    public RLabel MatcherRunningLBL;
    public RLabel SenderDefdLBL;
    public RLabel SenderRunningLBL;
    /**
     * Holds the last menu choice; it stays 0 until a button is pressed, and 0 matches none of the
     * codes.
     */
    public int                SelectedOperation;

    private RButton                 ViewBTN;
    RWizardNavigatorInterface NAV;

    /**
     * Private, so frames come only from createObj, which fills in the buttons, the labels and NAV.
     */
    private NomMatcherMainFrame(String aplTitle) {
       super(aplTitle);
    } 

    public void showFrame() {
       // Depending on wether Matcher is up, enable "View Operation" button
       if (CPUECV3Support.isNomMatchReceiverUp()) {
          this.ViewBTN.setEnabled(true);
       } else {
          this.ViewBTN.setEnabled(false);
       } 
       super.setVisible(true); 
    } 
    

    public static NomMatcherMainFrame createObj(RWizardNavigatorInterface rwni, String aplTitle, String frameTitle) { 
      NomMatcherMainFrame frame = new NomMatcherMainFrame(aplTitle);
      RButton btn;
      initObj(frame, frameTitle, true);
      frame.NAV = rwni;
      try {
         btn = RButton.createObj("Setup Receiver ...");
         btn.setFixedWidth(MENUBUTTON_WIDTH);
         AWTHelper.addComponentGI(frame.CenterPanel, btn, -1, -1, 0, 1, 20, 5, 0, 5, 10, GridBagConstraints.NONE);
         btn.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                // Stored before Continue because the navigator branches on this value during that
                // call.
                frame.SelectedOperation = SETUP_RECEIVER;
                frame.NAV.Continue(AWTHelper.getParentWindow(e));
            } 
         });

         btn = RButton.createObj("Setup Sender ...");
         btn.setFixedWidth(MENUBUTTON_WIDTH);
         AWTHelper.addComponentGI(frame.CenterPanel, btn, -1, -1, 0, 1, 10, 5, 0, 5, 10, GridBagConstraints.NONE);
         btn.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                frame.SelectedOperation = SETUP_SENDER;
                frame.NAV.Continue(AWTHelper.getParentWindow(e));
            } 
         });

         frame.ViewBTN = RButton.createObj("View Operation ...");
         frame.ViewBTN.setFixedWidth(MENUBUTTON_WIDTH);
         AWTHelper.addComponentGI(frame.CenterPanel, frame.ViewBTN, -1, -1, 0, 1, 10, 5, 0, 5, 10, GridBagConstraints.NONE);
         frame.ViewBTN.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                frame.SelectedOperation = VIEW_OPERATION;
                frame.NAV.Continue(AWTHelper.getParentWindow(e));
            } 
         });


         // A left-aligned flow row with 15-pixel gaps keeps the three status labels side by side
         // in one grid cell.
         Panel RecSenderPanel = new Panel(new FlowLayout(FlowLayout.LEFT, 15, 0));
         frame.MatcherRunningLBL = RLabel.createObj("Matcher running", 0, 0, 0);
         frame.MatcherRunningLBL.setForeground(Color.GRAY);
         frame.MatcherRunningLBL.setFont(new Font("Dialog", 1, 12));
         RecSenderPanel.add(frame.MatcherRunningLBL);
         frame.SenderDefdLBL  = RLabel.createObj("Sender defined", 0, 0, 0);
         frame.SenderDefdLBL.setForeground(Color.GRAY);
         frame.SenderDefdLBL.setFont(new Font("Dialog", 1, 12));
         RecSenderPanel.add(frame.SenderDefdLBL);
         frame.SenderRunningLBL  = RLabel.createObj("Sender running", 0, 0, 0);
         frame.SenderRunningLBL.setForeground(Color.GRAY);
         frame.SenderRunningLBL.setFont(new Font("Dialog", 1, 12));
         RecSenderPanel.add(frame.SenderRunningLBL);
         AWTHelper.addComponentGI(frame.CenterPanel, RecSenderPanel, -1, -1, 0, 1, 20, 5, 0, 5, 10, GridBagConstraints.NONE);
      } 
      catch (Exception e) {
         // A failure is printed and the partly built frame is still returned.
         e.printStackTrace();
      } 
      return(frame);
    } 
}
