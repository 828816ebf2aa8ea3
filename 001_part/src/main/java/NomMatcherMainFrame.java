/*
 * Shows the top menu of a wizard with three buttons: set up the receiver, set up the sender, and
 * view operation. Each button stores its choice in the public SelectedOperation before it calls
 * the navigator's Continue, so the code behind Continue can read which one was pressed. Three
 * public labels for matcher running, sender defined and sender running start grey, and nothing in
 * this class changes them. showFrame enables View Operation only while the receiver is up.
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

class NomMatcherMainFrame extends RWizardFrame
{
  /**
   * These are the values stored in SelectedOperation, one per menu button.
   */
  public static final int SETUP_RECEIVER = 1;
  public static final int SETUP_SENDER   = 2;
  public static final int VIEW_OPERATION = 3;

  private static final int MENUBUTTON_WIDTH = 240;

  /**
   * This is 0 until a button is pressed. After that it holds the last choice made, and it is set
   * before NAV.Continue runs.
   */
  public int SelectedOperation;
  public RLabel MatcherRunningLBL, SenderDefdLBL, SenderRunningLBL;
  
  private static final long serialVersionUID = 5928216314749333553L;

  RWizardNavigatorInterface NAV;

  private RButton ViewBTN;

  public NomMatcherMainFrame( RWizardNavigatorInterface navi, String class_name, String title )
    {
      super( class_name, title, true );
      NAV = navi;
      
      try
      {
        RButton SetupReceiverBTN = new RButton( "Setup Receiver ..." );
        SetupReceiverBTN.setFixedWidth( MENUBUTTON_WIDTH );
        AWTHelper.addComponentGI( CenterPanel, SetupReceiverBTN,
                                  -1, -1, 0, 1, 20, 5, 0, 5, GridBagConstraints.CENTER, 0 );
        SetupReceiverBTN.addActionListener( new ActionListener()
                                     {
                                       public void actionPerformed( ActionEvent e )
                                       {
                                         SelectedOperation = SETUP_RECEIVER;
                                         NAV.Continue( AWTHelper.getParentWindow( e ) );
                                       }
                                     } );

        RButton SetupSenderBTN = new RButton( "Setup Sender ..." );
        SetupSenderBTN.setFixedWidth( MENUBUTTON_WIDTH );
        AWTHelper.addComponentGI( CenterPanel, SetupSenderBTN,
                                  -1, -1, 0, 1, 10, 5, 0, 5, GridBagConstraints.CENTER, 0 );
        SetupSenderBTN.addActionListener( new ActionListener()
                                     {
                                       public void actionPerformed( ActionEvent e )
                                       {
                                         SelectedOperation = SETUP_SENDER;
                                         NAV.Continue( AWTHelper.getParentWindow( e ) );
                                       }
                                     } );

        ViewBTN = new RButton( "View Operation ..." );
        ViewBTN.setFixedWidth( MENUBUTTON_WIDTH );
        AWTHelper.addComponentGI( CenterPanel, ViewBTN,
                                  -1, -1, 0, 1, 10, 5, 0, 5, GridBagConstraints.CENTER, 0 );
        ViewBTN.addActionListener( new ActionListener()
                                     {
                                       public void actionPerformed( ActionEvent e )
                                       {
                                         SelectedOperation = VIEW_OPERATION;
                                         NAV.Continue( AWTHelper.getParentWindow( e ) );
                                       }
                                     } );

        Panel BottomLeftP = new Panel( new FlowLayout( FlowLayout.LEFT, 15, 0 ) );

        // The indicators are created grey and public, so any code outside this class that holds
        // the frame can change their appearance.
        MatcherRunningLBL = new RLabel( "Matcher running", 0, 0, 0 );
        MatcherRunningLBL.setForeground( Color.gray );
        MatcherRunningLBL.setFont( new Font( "Dialog", Font.BOLD, 12 ) );
        BottomLeftP.add( MatcherRunningLBL );

        SenderDefdLBL = new RLabel( "Sender defined", 0, 0, 0 );
        SenderDefdLBL.setForeground( Color.gray );
        SenderDefdLBL.setFont( new Font( "Dialog", Font.BOLD, 12 ) );
        BottomLeftP.add( SenderDefdLBL );

        SenderRunningLBL = new RLabel( "Sender running", 0, 0, 0 );
        SenderRunningLBL.setForeground( Color.gray );
        SenderRunningLBL.setFont( new Font( "Dialog", Font.BOLD, 12 ) );
        BottomLeftP.add( SenderRunningLBL );
        AWTHelper.addComponentGI( CenterPanel, BottomLeftP,
                                  -1, -1, 0, 1, 20, 5, 0, 5, GridBagConstraints.CENTER, 0 );
      }
      catch ( Exception Ee )
        { Ee.printStackTrace(); }
    }
  
  public void showFrame()
    {
      // The receiver state is checked again at every display, so the button follows the current
      // state instead of the state at construction.
      if ( CPUECV3Support.isNomMatchReceiverUp() )
        ViewBTN.setEnabled( true );
      else
        ViewBTN.setEnabled( false );
      super.setVisible( true );
    }
}
