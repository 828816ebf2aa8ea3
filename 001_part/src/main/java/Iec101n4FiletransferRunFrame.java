/*
 * Runs an IEC 60870-5-101/104 file transfer as one wizard step. The constructor only builds the
 * window: a summary label, a panel of action buttons, a status line and a machine-state line.
 * showFrame must run first: it creates and sets up a transfer object, fills the summary and
 * restarts the transfer. UECLoop then feeds that object buffer controllers on each call and copies
 * its Machinestate and Statusline into the labels when they change. The buttons check the profile,
 * link and file buffer before asking the transfer object to send a message, and Back discards the
 * object.
 */
import DE.galdetix.comprotware.testtool.CPTTDirBffr;
import DE.galdetix.comprotware.testtool.CPTTGui;
import DE.galdetix.comprotware.testtool.CPTTProtocol;
import DE.galdetix.comprotware.uec.CPUECV3Support;
import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RWizardFrame;
import DE.galdetix.coreware.awt.RWizardNavigatorInterface;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.util.RMsgSev;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Iec101n4FiletransferRunFrame extends RWizardFrame
{
  /**
   * Shared by the setup, status and machine-state labels, and used to measure the fixed width of
   * the last two.
   */
  public static final Font SmallFNT = new Font( "Dialog", Font.PLAIN, 10 );

  private RWizardNavigatorInterface NAV;

  /**
   * Last machine state and status-line counter shown; both start at -1 so the first UECLoop pass
   * after construction writes both labels.
   */
  private int OldMachinestate, OldStatuslineRunningCounter;
  /**
   * Transfer object shared by the buttons, showFrame and UECLoop. It stays null from construction
   * until showFrame, and Back sets it to null again.
   */
  private CPUECIec101n4Filetransfer Iec101n4Filetransfer;
  
  protected Button F_SCDir_BTN, F_DR_BTN, F_SCFile_BTN, F_FR_BTN, Interrupt_BTN;
  private RLabel SetupLBL, StatuslineLBL, MachinestateLBL;

  public Iec101n4FiletransferRunFrame( RWizardNavigatorInterface navi )
    { super( UECV3_Iec101n4Filetransfer.class.getName(), "Run", true ); 
      NAV = navi;
      OldMachinestate = -1;
      OldStatuslineRunningCounter = -1;
      
      Iec101n4Filetransfer = null;

      try
      {
        RLabel l = new RLabel( "Setup:" );
        AWTHelper.addComponentGI( CenterPanel, l,
                                  -1, -1, 0, 1, 1, 10, 0, 10, GridBagConstraints.WEST, 0 );

        SetupLBL = new RLabel();
        SetupLBL.setFont( SmallFNT );
        SetupLBL.setLineSpacing( -2 );
        AWTHelper.addComponentGI( CenterPanel, SetupLBL,
                                  -1, -1, 0, 1, 0, 20, 0, 10, GridBagConstraints.CENTER, 0 );
        
        /**
         * ButtonPanel
         */
        Panel ButtonPanel = new Panel( new GridBagLayout() );
        
        F_SCDir_BTN = new RButton( " Send F_SC (Call directory) " ); 
        F_SCDir_BTN.addActionListener( new ActionListener()
                                       {
                                         public void actionPerformed( ActionEvent e )
                                         {
                                           // Every send button runs the same checks first, and the
                                           // status line is written before the request so it names
                                           // the action that was asked for.
                                           if ( IsMessageSendable() )
                                           {
                                             setStatusline( "Call directory" );
                                             Iec101n4Filetransfer.sendCallDirectory();
                                           }
                                         }
                                       } );
        AWTHelper.addComponentGWI( ButtonPanel, F_SCDir_BTN,
                                   -1, -1, 1, 1, 1.0, 0,
                                   0, 0, 2, 0,
                                   10, 2 );

        F_DR_BTN = new RButton( " Send F_DR (Directory) " );
        F_DR_BTN.addActionListener( new ActionListener()
                                       {
                                         public void actionPerformed( ActionEvent e )
                                         {
                                           if ( IsMessageSendable() )
                                           {
                                             setStatusline( "Directory" );
                                             Iec101n4Filetransfer.sendDirectory();
                                           }
                                         }
                                       } );
        AWTHelper.addComponentGWI( ButtonPanel, F_DR_BTN,
                                   -1, -1, 0, 1, 1.0, 0,
                                   0, 0, 2, 0,
                                   10, 2 );

        F_SCFile_BTN = new RButton( " Send F_SC (Select File) " ); 
        F_SCFile_BTN.addActionListener( new ActionListener()
                                       {
                                         public void actionPerformed( ActionEvent e )
                                         {
                                           if ( IsMessageSendable() )
                                           {
                                             setStatusline( "Select File" );
                                             Iec101n4Filetransfer.sendSelectFile();
                                           }
                                         }
                                       } );
        AWTHelper.addComponentGWI( ButtonPanel, F_SCFile_BTN,
                                   -1, -1, 1, 1, 1.0, 0,
                                   2, 0, 2, 0,
                                   10, 2 );

        F_FR_BTN = new RButton( " Send F_FR (File Ready) " ); 
        F_FR_BTN.addActionListener( new ActionListener()
                                       {
                                         public void actionPerformed( ActionEvent e )
                                         {
                                           if ( IsMessageSendable() )
                                           {
                                             setStatusline( "File Ready" );
                                             Iec101n4Filetransfer.sendFileReady();
                                           }
                                         }
                                       } );
        AWTHelper.addComponentGWI( ButtonPanel, F_FR_BTN,
                                   -1, -1, 0, 1, 1.0, 0,
                                   2, 0, 2, 0,
                                   10, 2 );

        Interrupt_BTN = new RButton( " Interrupt transfer " ); 
        Interrupt_BTN.addActionListener( new ActionListener()
                                       {
                                         public void actionPerformed( ActionEvent e )
                                         {
                                           if ( IsMessageSendable() )
                                           {
                                             setStatusline( "Interrupt transfer" );
                                             Iec101n4Filetransfer.interruptTransfer();
                                           }
                                         }
                                       } );
        AWTHelper.addComponentGWI( ButtonPanel, Interrupt_BTN,
                                   -1, -1, 1, 1, 1.0, 0,
                                   6, 0, 0, 0,
                                   10, 2 );

        // Unlike the other buttons this one skips IsMessageSendable, so a reset is requested
        // whatever the profile, link state or file buffer.
        RButton ResetBTN = new RButton( "Reset Machine" );
        ResetBTN.addActionListener( new ActionListener()
                                    {
                                      public void actionPerformed( ActionEvent e )
                                      { Iec101n4Filetransfer.resetMachine(); }
                                    } );
        AWTHelper.addComponentGWI( ButtonPanel, ResetBTN,
                                   -1, -1, 0, 1, 1.0, 0,
                                   6, 0, 0, 0,
                                   10, 2 );

        AWTHelper.addComponentGI( CenterPanel, ButtonPanel,
                                  -1, -1, 0, 1, 10, 20, 0, 20, GridBagConstraints.CENTER, 0 );

        FontMetrics fm = AWTHelper.getFontMetrics( this, SmallFNT );

        /**
         * Statusline
         */
        StatuslineLBL = new RLabel();
        StatuslineLBL.setFont( SmallFNT );
        StatuslineLBL.setBackground( Color.white );
        // The fixed width is five times the width of ten X characters in SmallFNT, so the status
        // and machine-state labels get the same width whatever their text.
        StatuslineLBL.setFixedWidth( 5 * fm.stringWidth( "XXXXXXXXXX" ) );
        AWTHelper.addComponentGI( CenterPanel, StatuslineLBL,
                                  -1, -1, 0, 1, 10, 10, 2, 10, GridBagConstraints.CENTER, 0 );

        /**
         * Machinestate
         */
        MachinestateLBL = new RLabel();
        MachinestateLBL.setFont( SmallFNT );
        MachinestateLBL.setBackground( Color.white );
        MachinestateLBL.setFixedWidth( 5 * fm.stringWidth( "XXXXXXXXXX" ) );
        AWTHelper.addComponentGI( CenterPanel, MachinestateLBL,
                                  -1, -1, 0, 1, 0, 10, 0, 10, GridBagConstraints.CENTER, 0 );


        /**
         * Bottom
         */
        RButton BackBTN = new RButton( "< Back" );
        BackBTN.addActionListener( new ActionListener()
                                   {
                                     public void actionPerformed( ActionEvent e )
                                     {
                                       // Dropping the transfer object before going back means the
                                       // next showFrame works on a newly created one.
                                       Iec101n4Filetransfer = null;
                                       NAV.Back( AWTHelper.getParentWindow( e ) );
                                     }
                                   } );
        AWTHelper.addComponentGI( BottomPanel, BackBTN,
                                  -1, -1, 0, 1, 5, 0, 5, 10, GridBagConstraints.EAST, 0 );
      }
      catch ( Exception Ee )
        { Ee.printStackTrace(); }
    }

  /**
   * Creates and configures a new transfer object for each display. If setup returns anything but
   * 0, the frame shows an error with the object's Statusline, steps back and is not made visible.
   */
  public void showFrame( int common_addr, int info_obj_addr, int iec_filename,
                         int max_segments, int max_segmentlength, 
                         String os_path_n_filename, boolean overwrite )
    {
      Iec101n4Filetransfer = new CPUECIec101n4Filetransfer();

      if ( Iec101n4Filetransfer.setup( common_addr, info_obj_addr, iec_filename,
                                       max_segments, max_segmentlength, os_path_n_filename,
                                       overwrite ) != 0 )
      {
        new RMessageDialog( this, RMsgSev.ERROR,
                            "Iec101n4Filetransfer instance failed;\n\""
                            + Iec101n4Filetransfer.Statusline + "\"" ).showDialog();
        NAV.Back( this );
        return;
      }        

      // With overwrite false, path "C:\data\x.bin", addresses 1 and 2, IEC filename 3, limits 5
      // and 236, the summary reads "OS Filename [don't overwrite]: C:\data\x.bin", "IEC Common
      // Address: 1, Info.Obj.Address: 2", "IEC Filename: 3", "Max.segments/section: 5,
      // max.segmentlength: 236", one per line.
      StringBuffer sb = new StringBuffer( "OS Filename" );
      if ( overwrite )
        sb.append( " [overwrite]: " );
      else
        sb.append( " [don't overwrite]: " );
      // The path is shortened to 40 characters for display only; the full path was already passed
      // to setup.
      sb.append( TextFormat.shortenDisplayedPathNFilename( os_path_n_filename, 40 ) );
      sb.append( "\n" );
      sb.append( "IEC Common Address: " + common_addr +
                 ", Info.Obj.Address: " + info_obj_addr + "\n" );
      sb.append( "IEC Filename: " + iec_filename + "\n" );
      sb.append( "Max.segments/section: " + max_segments +
                 ", max.segmentlength: " + max_segmentlength );
      
      SetupLBL.setText( sb.toString() );
      SetupLBL.invalidate();
      // Restart runs only after a successful setup and before the frame becomes visible.
      Iec101n4Filetransfer.Restart();
      super.setVisible( true );
    }

  public Color getBackground()
    { return RWmInfo.getWindowBackground( super.getBackground() ); }
  
  public void UECRestart()
    { Iec101n4Filetransfer.Restart(); }
  
  /**
   * Does nothing unless the current protocol is IEC 60870-5-101 or -104. When it is, it advances
   * the transfer and then refreshes the two status labels from the transfer's fields.
   */
  public void UECLoop( CPTTDirBffr[] ClearBufferController, CPTTDirBffr[] UDPClearBufferController )
  {
    if ( ( CPTTProtocol.IEC60870_5_101 == CPTTGui.Parameters.CurrProtocol ) ||
         ( CPTTProtocol.IEC60870_5_104 == CPTTGui.Parameters.CurrProtocol ) )
    {
      // Loop is called once per UDP controller. With a null or empty array it is called once with
      // null, so the transfer is still advanced on every pass.
      if ( ( UDPClearBufferController != null ) && ( UDPClearBufferController.length > 0 ) )
      {
        for ( int i=0; i<(UDPClearBufferController.length); i++ )
          Iec101n4Filetransfer.Loop( UDPClearBufferController[ i ] );
      }
      else
        Iec101n4Filetransfer.Loop( null );

      // Only a change is drawn. If the state goes from 0 to 4, the label reads " Machinestate: 0
      // --> 4" and 4 is stored for the next comparison.
      if ( OldMachinestate != Iec101n4Filetransfer.Machinestate )
      {
        setMachinestate( OldMachinestate, Iec101n4Filetransfer.Machinestate );
        OldMachinestate = Iec101n4Filetransfer.Machinestate;
      }

      // The refresh is driven by the running counter rather than by the text, so the transfer can
      // repeat an identical message and it is still written again.
      if ( OldStatuslineRunningCounter != Iec101n4Filetransfer.StatuslineRunningCounter )
      {
        setStatusline( Iec101n4Filetransfer.Statusline );
        OldStatuslineRunningCounter = Iec101n4Filetransfer.StatuslineRunningCounter;
      }
    }
  }

  private void setMachinestate( int oldMachinestate, int newMachinestate )
    { MachinestateLBL.setText( " Machinestate: " + oldMachinestate + " --> " + newMachinestate ); }

  private void setStatusline( String msg )
    { StatuslineLBL.setText( " " + msg ); }

  /**
   * Checks in a fixed order: the profile must be 101 or 104, the link must be up, and a file
   * buffer must be set. The first failing check shows its error dialog, blanks the status line and
   * returns false.
   */
  private boolean IsMessageSendable()
  {
    if ( ( CPTTProtocol.IEC60870_5_101 != CPTTGui.Parameters.CurrProtocol ) &&
         ( CPTTProtocol.IEC60870_5_104 != CPTTGui.Parameters.CurrProtocol ) )
    {
      new RMessageDialog( this, RMsgSev.ERROR,
                          "Profile is not IEC 60870-5-101 or -104" ).showDialog();
      setStatusline( "" );

      return false;
    }
    
    if ( ! CPUECV3Support.isLinkUp() )
    {
      new RMessageDialog( this, RMsgSev.ERROR,
                          "Link not up" ).showDialog();
      setStatusline( "" );

      return false;
    }

    if ( ! Iec101n4Filetransfer.isFilebufferSet() )
    {
      new RMessageDialog( this, RMsgSev.ERROR,
                          "No file read" ).showDialog();
      setStatusline( "" );

      return false;
    }

    return true;
  }
}
