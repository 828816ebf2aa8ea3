/*
 * Collects the settings for an IEC 60870-5-101/104 file transfer in one wizard step: local OS
 * path, overwrite choice, common address, information object address, IEC filename and segment
 * limits. The fields are public, and Accept only hands the window to the navigator's Continue, so
 * this class does no reading or checking of the values. Browse finds this frame by walking up from
 * the button and fills the path field from an AWT file dialog. showFrame resets the error
 * backgrounds of the RTextFields before showing the window.
 */
import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RTextField;
import DE.galdetix.coreware.awt.RWizardFrame;
import DE.galdetix.coreware.awt.RWizardNavigatorInterface;
import DE.galdetix.coreware.awt.RWmInfo;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

class Iec101n4FiletransferSetupFrame extends RWizardFrame
{
  private static final long serialVersionUID = 5928216314749333553L;

  /**
   * These are the two entries of OverwriteLocalFileCHC. The don't-overwrite entry is added first,
   * so it is the initial selection.
   */
  public static final String OVERWRITE_FILE      = "Overwrite local file";
  public static final String DONT_OVERWRITE_FILE = "Don't overwrite local file";                                                                    

  private RWizardNavigatorInterface NAV;

  public TextField PathNFilenameTXF;
  public RTextField CommonAddressTXF, InfoObjAddrTXF, IECFilenameTXF,
                    MaxSegmentsPerSectionTXF, MaxSegmentlengthTXF;
  public Choice OverwriteLocalFileCHC;

  /**
   * Created on the first browse and reused afterwards.
   */
  private FileDialog FileFID;

  public Iec101n4FiletransferSetupFrame( RWizardNavigatorInterface navi )
    { super( UECV3_Iec101n4Filetransfer.class.getName(), "Setup", true );
      NAV = navi;

      try
      {
        AWTHelper.addComponentGI( CenterPanel, new RLabel( "OS Filename: " ),
                                  -1, -1, 1, 1, 10, 10, 2, 0, GridBagConstraints.EAST, 0 );

        PathNFilenameTXF = new TextField( "", 20 );
        AWTHelper.addComponentGI( CenterPanel, PathNFilenameTXF,
                                  -1, -1, 1, 1, 10, 0, 2, 2, GridBagConstraints.WEST, 0 );

        Button BrowseBTN = new RButton( "Browse ..." );
        BrowseBTN.addActionListener( new ActionListener()
                                     {
                                       public void actionPerformed( ActionEvent e )
                                       {
                                         // The button's source is walked up through its parents
                                         // until this frame type is found. If none is found,
                                         // nothing happens.
                                         Component c = ((Component)e.getSource());
                                         while ( ( c != null ) &&
                                                 ! (c instanceof Iec101n4FiletransferSetupFrame) )
                                           c = c.getParent();

                                         if ( c != null )
                                           ((Iec101n4FiletransferSetupFrame)c).browse();
                                       }
                                     } );
        AWTHelper.addComponentGI( CenterPanel, BrowseBTN,
                                  -1, -1, 0, 1, 10, 2, 2, 10, GridBagConstraints.CENTER, 0 );

        AWTHelper.addComponentGI( CenterPanel, new RLabel( " " ),
                                  -1, -1, 1, 1, 0, 10, 2, 0, GridBagConstraints.EAST, 0 );

        OverwriteLocalFileCHC = new Choice();
        OverwriteLocalFileCHC.add( DONT_OVERWRITE_FILE );
        OverwriteLocalFileCHC.add( OVERWRITE_FILE );
        AWTHelper.addComponentGI( CenterPanel, OverwriteLocalFileCHC,
                                  -1, -1, 0, 1, 0, 0, 2, 2, GridBagConstraints.WEST, 0 );

        AWTHelper.addComponentGI( CenterPanel, new RLabel( "IEC Common Address: " ),
                                  -1, -1, 1, 1, 2, 10, 2, 0, GridBagConstraints.EAST, 0 );

        CommonAddressTXF = new RTextField( "", 10 );
        AWTHelper.addComponentGI( CenterPanel, CommonAddressTXF,
                                  -1, -1, 0, 1, 2, 0, 2, 10, GridBagConstraints.WEST, 0 );

        AWTHelper.addComponentGI( CenterPanel, new RLabel( "IEC Info.Obj.Address: " ),
                                  -1, -1, 1, 1, 2, 10, 2, 0, GridBagConstraints.EAST, 0 );

        InfoObjAddrTXF = new RTextField( "", 10 );
        AWTHelper.addComponentGI( CenterPanel, InfoObjAddrTXF,
                                  -1, -1, 0, 1, 2, 0, 2, 10, GridBagConstraints.WEST, 0 );

        AWTHelper.addComponentGI( CenterPanel, new RLabel( "IEC Filename: " ),
                                  -1, -1, 1, 1, 2, 10, 2, 0, GridBagConstraints.EAST, 0 );

        IECFilenameTXF = new RTextField( "", 10 );
        AWTHelper.addComponentGI( CenterPanel, IECFilenameTXF,
                                  -1, -1, 0, 1, 2, 0, 2, 10, GridBagConstraints.WEST, 0 );

        AWTHelper.addComponentGI( CenterPanel, new RLabel( "Max.segments/section: " ),
                                  -1, -1, 1, 1, 2, 10, 2, 0, GridBagConstraints.EAST, 0 );

        MaxSegmentsPerSectionTXF = new RTextField( "", 10 );
        // The segment limits start at 5 segments per section and a length of 236. The other fields
        // start empty.
        MaxSegmentsPerSectionTXF.setText( Integer.toString( 5 ) );
        AWTHelper.addComponentGI( CenterPanel, MaxSegmentsPerSectionTXF,
                                  -1, -1, 0, 1, 2, 0, 2, 10, GridBagConstraints.WEST, 0 );

        AWTHelper.addComponentGI( CenterPanel, new RLabel( "Max.segmentlength: " ),
                                  -1, -1, 1, 1, 2, 10, 2, 0, GridBagConstraints.EAST, 0 );

        MaxSegmentlengthTXF = new RTextField( "", 10 );
        MaxSegmentlengthTXF.setText( Integer.toString( 236 ) );
        AWTHelper.addComponentGI( CenterPanel, MaxSegmentlengthTXF,
                                  -1, -1, 0, 1, 2, 0, 2, 0, GridBagConstraints.WEST, 0 );
        

        // Accept does no validation here. It only passes the enclosing window to the navigator.
        RButton AcceptBTN = new RButton( "Accept" );
        AcceptBTN.addActionListener( new ActionListener()
                                     {
                                       public void actionPerformed( ActionEvent e )
                                       { NAV.Continue( AWTHelper.getParentWindow( e ) ); }
                                     } );
        AWTHelper.addComponentGI( BottomPanel, AcceptBTN,
                                  -1, -1, 0, 1, 5, 0, 5, 10, GridBagConstraints.EAST, 0 );
      }
      catch ( Exception Ee )
        { Ee.printStackTrace(); }
    }

  public void showFrame()
    {
      clearAllErroneousBackgrounds();
      super.setVisible( true );
    }

  public Color getBackground()
    { return RWmInfo.getWindowBackground( super.getBackground() ); }
  
  /**
   * Only the five RTextFields are reset. The plain path TextField is not part of this list.
   */
  public void clearAllErroneousBackgrounds()
  {
    CommonAddressTXF.resetBackgroundDefault();
    InfoObjAddrTXF.resetBackgroundDefault();
    IECFilenameTXF.resetBackgroundDefault();
    MaxSegmentsPerSectionTXF.resetBackgroundDefault();
    MaxSegmentlengthTXF.resetBackgroundDefault();
  }

  public void browse()
  {
    if ( FileFID == null )
      FileFID = new FileDialog( this );
    // Mode and title are set on every call because the dialog object is reused between calls.
    FileFID.setMode( FileDialog.LOAD );
    FileFID.setTitle( "Browse ..." );
    FileFID.setVisible( true );
      
    // getFile returns null when the dialog is cancelled, and in that case the path field keeps its
    // old text.
    String f = FileFID.getFile();
    if ( f != null )
      PathNFilenameTXF.setText( FileFID.getDirectory() + File.separator + f ); 
  }
}
