/*
 * Builds a fixed-size support window with headed sections and clickable labels that open localized
 * web or mail targets. Its buttons show, save or copy the text of the shared support info window,
 * and a checkbox mirrors the global CPTTGui.LogToMessageStorage flag. showFrame loads the checkbox
 * from that flag and shows the window; OK writes the checkbox back and hides the window. saveAs
 * asks for a file through a FileDialog that is created once and reused, then passes the name to
 * writeSupportInfo. copyToMessageStorage sends the same text line by line into the library's
 * message storage, and both read the text from CPTTGui.SupportInfoFRM at the moment they are
 * called.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.FileDialog;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RLabelSensitive;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RWndwListener;
import DE.galdetix.coreware.awt.GaldeTixAddress;
import DE.galdetix.coreware.util.BrowserLauncher;
import DE.galdetix.coreware.util.Errorcode;
import DE.galdetix.coreware.util.MessageClass;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.FileWriter;

//
//	This class is CPTT's CPTTSupportFrame
//	It shows where to get product updates and how to report problems, and lets the user
//	view, save or copy the support info
//	
class	CPTTSupportFrame extends Frame						// NLS_MARKER_METHODS("Frame")
	{
	private static final long serialVersionUID = 5928216314749333553L;
  
	/**
	 * Shows the global log flag; a change takes effect only when OK is pressed.
	 */
	Checkbox		LogToMessageStorageCHB;					// NLS_MARKER_DATA("sializable_(AWT||_view)")
	/**
	 * Created on the first saveAs and reused afterwards, so its placement and start directory are
	 * set only once.
	 */
	private	FileDialog		FileFID = null;					// NLS_MARKER_DATA("sializable_(transient)")
	
	
	public	CPTTSupportFrame(	Frame	Parent) 
	//--------------------------
	{
	super("");												// We set the title later


	setLayout(new GridBagLayout());
	// E2AKeyListener goes on the buttons; the second listener goes only on the checkbox and later
	// gets OK as its Enter target.
	RE2KeyListener	E2AKeyListener = RE2KeyListener.createListener(this);		
	RE2KeyListener	KeyListener = RE2KeyListener.createListener(this);		
	CPTTGui.FontMGR.applyLabelStyle(this);		

	try
		{
		RLabel HeadingLBL = new RLabel ( CPTTGui.Localizer.getL10nCleartext ( "L10nGuiProductUpdates:" ), 1, 1 );
		CPTTGui.FontMGR.applyHeading2Style(HeadingLBL);
		AWTHelper.addComponentGI( this, HeadingLBL ,-1,-1,0,1,10,10,0,10,GridBagConstraints.WEST,GridBagConstraints.NONE);
		
		RLabel NoticeLBL = new RLabel ( CPTTGui.Localizer.getL10nCleartext ( "L10nCPTTGuiForProductUpdatesVisitWebsite:" ) );
		AWTHelper.addComponentGI( this, NoticeLBL ,-1,-1,0,1,0,15,0,10,GridBagConstraints.WEST,GridBagConstraints.NONE);

		// The same localized string is both the text shown and the target passed to
		// BrowserLauncher.
		RLabelSensitive WebsiteLink = new RLabelSensitive ( CPTTGui.Localizer.getL10nCleartext ( "L10nCPTTGuiHttpRealthoughtsCptt"), 0, 0 );
		WebsiteLink.addMouseListener(   new MouseAdapter() 
			{
		    public void mousePressed(MouseEvent e) 
				{
		        // The press is consumed so that it is not handled further.
		        e.consume();
		        BrowserLauncher.Start( CPTTGui.Localizer.getL10nCleartext ( "L10nCPTTGuiHttpRealthoughtsCptt") );
				}
			}); 
		
		AWTHelper.addComponentGI( this, WebsiteLink ,-1,-1,0,1,0,35,0,10,GridBagConstraints.WEST,GridBagConstraints.NONE);

		HeadingLBL = new RLabel ( CPTTGui.Localizer.getL10nCleartext ( "L10nGuiMailingList:" ), 1, 1 );
		CPTTGui.FontMGR.applyHeading2Style(HeadingLBL);
		AWTHelper.addComponentGI( this, HeadingLBL ,-1,-1,0,1,10,10,0,10,GridBagConstraints.WEST,GridBagConstraints.NONE);        

	    NoticeLBL = new RLabel ( CPTTGui.Localizer.getL10nCleartext ( "L10nCPTTGuiWeRunMailingList:" ));
		AWTHelper.addComponentGI( this, NoticeLBL ,-1,-1,0,1,0,15,0,10,GridBagConstraints.WEST,GridBagConstraints.NONE);

		RLabelSensitive MailingListLink = new RLabelSensitive ( CPTTGui.Localizer.getL10nCleartext ( "L10nCPTTGuiMailtoCpttRealthoughts"), 0, 0 );
		MailingListLink.addMouseListener(	new MouseAdapter() 
			{
		    public void mousePressed(MouseEvent e) 
				{
		        e.consume();
				BrowserLauncher.Start( CPTTGui.Localizer.getL10nCleartext ( "L10nCPTTGuiMailtoCpttRealthoughts") );
				}
			});		
		AWTHelper.addComponentGI( this, MailingListLink ,-1,-1,0,1,0,35,0,10,GridBagConstraints.WEST,GridBagConstraints.NONE);

		HeadingLBL = new RLabel ( CPTTGui.Localizer.getL10nCleartext ( "L10nGuiProblemReports:" ), 1, 1 );
		CPTTGui.FontMGR.applyHeading2Style(HeadingLBL);
		AWTHelper.addComponentGI( this, HeadingLBL ,-1,-1,0,1,10,10,0,10,GridBagConstraints.WEST,GridBagConstraints.NONE);
		
		NoticeLBL = new RLabel ( CPTTGui.Localizer.getL10nCleartext ( "L10nCPTTGuiProblemReportsPart1" ) );
		NoticeLBL.setLineSpacing(-1);
		AWTHelper.addComponentGI( this, NoticeLBL ,-1,-1,0,1,0,15,0,10,GridBagConstraints.WEST,GridBagConstraints.NONE);

		NoticeLBL = new RLabel ( CPTTGui.Localizer.getL10nCleartext ( "L10nCPTTGuiProblemReportsPart2" ));
		NoticeLBL.setLineSpacing(-1);
		AWTHelper.addComponentGI( this, NoticeLBL ,-1,-1,0,1,0,15,0,10,GridBagConstraints.WEST,GridBagConstraints.NONE);

		NoticeLBL = new RLabel ( CPTTGui.Localizer.getL10nCleartext ( "L10nCPTTGuiProblemReportsPart3" ));
		NoticeLBL.setLineSpacing(-1);
		AWTHelper.addComponentGI( this, NoticeLBL ,-1,-1,0,1,0,15,0,10,GridBagConstraints.WEST,GridBagConstraints.NONE);

		Panel ButtonPNL = new Panel ( new FlowLayout ( FlowLayout.CENTER, 10, 0 ));
		AWTHelper.addComponentGI( this, ButtonPNL ,-1,-1,0,1,5,10,0,10,GridBagConstraints.CENTER,GridBagConstraints.NONE);

		Button CPInfoBTN = new RButton ( CPTTGui.Localizer.getL10nCleartext("L10nGuiViewSupportInfo"));
		CPInfoBTN.addKeyListener(E2AKeyListener);			
		CPInfoBTN.addActionListener( new ActionListener()
			{
			public void actionPerformed(ActionEvent pevent)
				{
				// The support info window is offset from this frame by twice the border and title
				// decoration sizes plus the common window displacement, then titled and shown.
				AWTHelper.placeSubwindow ( CPTTGui.SupportInfoFRM, CPTTSupportFrame.this, 2* RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt, 2*RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt );
				CPTTGui.SupportInfoFRM.setTitle(CPTTGui.Parameters.getCPTTWindowTitlePrefix()+CPTTGui.Parameters.Stationname+" - "+CPTTGui.Localizer.getL10nCleartext("L10nGuiSupportInfoDiag") );

				CPTTGui.SupportInfoFRM.show();	
				}
			});
		ButtonPNL.add(CPInfoBTN);

		Button SaveAsBTN = new RButton ( CPTTGui.Localizer.getL10nCleartext("L10nGuiSaveAsSupportInfo"));
		SaveAsBTN.addKeyListener(E2AKeyListener);			
		SaveAsBTN.addActionListener( new ActionListener()
			{
			public void actionPerformed(ActionEvent pevent)
				{
				CPTTSupportFrame.this.saveAs();		
				}
			});
		ButtonPNL.add(SaveAsBTN);

		Panel ButtonPNL1 = new Panel ( new FlowLayout ( FlowLayout.CENTER, 10, 0 ));
		AWTHelper.addComponentGI( this, ButtonPNL1 ,-1,-1,0,1,5,10,0,10,GridBagConstraints.CENTER,GridBagConstraints.NONE);

		Button CopyToMsgStorBTN = new RButton ( CPTTGui.Localizer.getL10nCleartext("L10nGuiCopySupportInfo"));
		CopyToMsgStorBTN.addKeyListener(E2AKeyListener);			
		
		CopyToMsgStorBTN.addActionListener( new ActionListener()
			{
			public void actionPerformed(ActionEvent pevent)
				{
				CPTTSupportFrame.this.copyToMessageStorage();
				}
			});
		ButtonPNL1.add(CopyToMsgStorBTN);

		NoticeLBL = new RLabel ( CPTTGui.Localizer.getL10nCleartext ( "L10nGuiSendReportsTo:" ));
		AWTHelper.addComponentGI( this, NoticeLBL ,-1,-1,0,1,5,15,0,10,GridBagConstraints.WEST,GridBagConstraints.NONE);

		RLabelSensitive SendToLabel = new RLabelSensitive ( CPTTGui.Localizer.getL10nCleartext ( "L10nCPTTGuiMailtoCpttRealthoughts"), 0, 0 );
		SendToLabel.addMouseListener(   new MouseAdapter() 
			{
		    public void mousePressed(MouseEvent e) 
				{
		        e.consume();
				BrowserLauncher.Start( CPTTGui.Localizer.getL10nCleartext ( "L10nCPTTGuiMailtoCpttRealthoughts") );
				}
			});
		
		AWTHelper.addComponentGI( this, SendToLabel ,-1,-1,0,1,0,35,5,0,GridBagConstraints.WEST,GridBagConstraints.NONE);

		NoticeLBL = new RLabel ( CPTTGui.Localizer.getL10nCleartext ( "L10nGuiOrContactPhoneFaxMail:" ));
		AWTHelper.addComponentGI( this, NoticeLBL ,-1,-1,0,1,0,15,0,10,GridBagConstraints.WEST,GridBagConstraints.NONE);

    	AWTHelper.addComponentGI( this, GaldeTixAddress.getFPTContainer(CPTTGui.Localizer) ,-1,-1,0,1,0,34,0,10,GridBagConstraints.WEST,GridBagConstraints.NONE);

		NoticeLBL = new RLabel ( CPTTGui.Localizer.getL10nCleartext ( "L10nCPTTGuiEnableLogSupportInfo:"), 0, 0 );
		AWTHelper.addComponentGI( this, NoticeLBL, -1,-1,0,1,10,15,0,10,GridBagConstraints.WEST,GridBagConstraints.NONE);
		
		LogToMessageStorageCHB = new Checkbox(" "+CPTTGui.Localizer.getL10nCleartext ( "L10nCPTTGuiLogToMsgStor" ));
		LogToMessageStorageCHB.addKeyListener(KeyListener);

		AWTHelper.addComponentGI( this, LogToMessageStorageCHB, -1, -1, 0, 1, 0, 35, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE );

		Button OKBTN = new RButton ( CPTTGui.Localizer.OKenlarged );
		OKBTN.addKeyListener(E2AKeyListener);			
		// Pressing Enter in the checkbox triggers OK, which stores the flag and hides the window.
		KeyListener.setEnterActionTarget(OKBTN);
		OKBTN.addActionListener( new ActionListener()
			{
			public void actionPerformed(ActionEvent pevent)
				{
				// This handler is the only place that copies the checkbox state into the global
				// flag.
				if (LogToMessageStorageCHB.getState() == true)
					CPTTGui.LogToMessageStorage = true;
				else
					CPTTGui.LogToMessageStorage = false;
					
				CPTTSupportFrame.this.setVisible(false);
				}
			});		

		AWTHelper.addComponentGI( this, OKBTN ,-1,-1,0,1,10,10,5,10,GridBagConstraints.CENTER,GridBagConstraints.NONE);

		addWindowListener( new	RWndwListener( this, OKBTN ) );			

		} // of try
	catch (Exception ee)
		{
		ee.printStackTrace();
		} // of catch
	
	// Packed even if building the content threw, so the window still opens with the components
	// added so far.
	pack();
	setResizable(false);
	} // of Constructor CPTTSupportFrame()


	public Color getBackground()
	//--------------------------
	{
	return RWmInfo.getWindowBackground(super.getBackground());
	} // of getBackground()	
	
	public void showFrame()
	//---------------------
	{
	setTitle(CPTTGui.Parameters.getCPTTWindowTitlePrefix()+CPTTGui.Parameters.Stationname+" - "+CPTTGui.Localizer.getL10nCleartext("L10nGuiSupport"));
	// The checkbox shows CPTTGui.LogToMessageStorage, which OK writes.
	LogToMessageStorageCHB.setState(CPTTGui.LogToMessageStorage);

	// The window is packed again on every show, after the title and checkbox are updated.
	pack();
	show();
    } // of showFrame

    /**
     * Lets the user choose a target file and writes the support info there, with a wait cursor on
     * the main window during the write. Any failure is reported in an error dialog that names the
     * file, and cancelling returns without writing.
     */
    void saveAs()
    //-----------
    {
    if ( FileFID == null )
		{
		FileFID = new FileDialog (this);		
		FileFID.placeSubwindow(this, 2* RWmInfo.BorderDecoWidth +CPTTGui.WndwDsplcmnt, 2*RWmInfo.TitleDecoHeight  +CPTTGui.WndwDsplcmnt);
		// The start directory comes from the last used directory parameter, only when one is set
		// and only when the dialog is first built.
		if (CPTTGui.Parameters.LastUsedMLGFileDirectory != null)
			FileFID.setDirectory(CPTTGui.Parameters.LastUsedMLGFileDirectory);
		} // of if ( FileFID == null )

	// Filter, save mode and title are applied on every call, unlike the placement and directory.
	FileFID.setFilenameFilter( "All files (*.*)", "*.*", "Plain text (*.txt)", "*.txt" );
	FileFID.setMode ( 1 );	// save mode
	FileFID.setTitle ( CPTTGui.Localizer.getL10nCleartext ( "L10nGuiSaveAsSupportInfo" ) );
	FileFID.show();
	
	if ( FileFID.isCancelled() )
			return;
	
	// The previous cursor is saved so that it is restored after the write, whatever the result.
	Cursor prevCurs =	CPTTGui.MainFRM.getCursor();
	CPTTGui.MainFRM.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );

	String FileName = FileFID.getDirectoryNFilename();
	Errorcode EC = writeSupportInfo(FileName);
	
	CPTTGui.MainFRM.setCursor(prevCurs);
		
	// Any code other than OK, whether from opening, writing or closing, leads to the same message.
	if ( EC != Errorcode.OK )
		{
		RMessageDialog RMD = new RMessageDialog( CPTTGui.MainFRM,
												 MessageClass.ERROR,
												 CPTTGui.Localizer.getL10nCleartext ( "L10nGuiFileErrorSave%1", FileName ) );
		RMD.show(); 
		return;
		}
	} // of saveAs()
	
	/**
	 * Splits the support info text at each '\n' and stores every line, prefixed with
	 * CPTTOutputStream.SupportSTR, as one META_HINT_WO_TT entry. Example: a\n\nb gives prefix+a,
	 * then the bare prefix, then prefix+b. The text a\n gives only prefix+a, because the loop ends
	 * once position reaches length, and an empty text stores nothing. A '\r' before a '\n' stays
	 * in the entry.
	 */
	void copyToMessageStorage()
    //-------------------------
    {
    String sourceString = CPTTGui.SupportInfoFRM.getInfoTextArea().getText();
 
    int position = 0;
    int length = sourceString.length();
    int foundPositionForward = 0;
    
    // Each line of the support info becomes one message storage entry
    while (position < length)
    	{
    	foundPositionForward = sourceString.indexOf('\n',position);
    	
    	// No further newline remains, so the rest of the text becomes the last entry.
    	if ( foundPositionForward == -1 )
    		{
    		CPTTGui.CPlib.putMessageStorage(jCPlib.META_HINT_WO_TT, CPTTOutputStream.SupportSTR + sourceString.substring(position));	// Till end
    		break;	
    		} // of if ( foundPositionForward == -1 )
    	
    	// For an empty line, the prefix alone is stored so that blank lines keep their place.
    	if ( position == foundPositionForward )
    		{
    		CPTTGui.CPlib.putMessageStorage(jCPlib.META_HINT_WO_TT, CPTTOutputStream.SupportSTR);
    		position = foundPositionForward + 1;
    		continue;
    		} // of if ( position == foundPositionForward )
    		
		CPTTGui.CPlib.putMessageStorage(jCPlib.META_HINT_WO_TT, CPTTOutputStream.SupportSTR + sourceString.substring(position,foundPositionForward));
        position = foundPositionForward + 1;
    	} // of while (	position < length)
    } // of copyToMessageStorage()
    
    /**
     * Writes the support info text to pFileName, one line per '\n'-separated segment, each ended
     * by newLine with the platform line separator. It returns OK or the first failure among
     * CANNOT_OPEN_FILE, CANNOT_WRITE_FILE and CANNOT_CLOSE_FILE. Example: a\nb and a\nb\n both
     * produce a, newline, b, newline; an empty text produces an empty file.
     */
    private Errorcode writeSupportInfo(String pFileName)
    //---------------------------------------------
    {
    BufferedWriter BW;
    try
		{
        BW =  new BufferedWriter ( new FileWriter(pFileName));
        } // of try
    catch ( Exception e )
        {
        // Nothing was opened, so there is nothing to close.
        return Errorcode.CANNOT_OPEN_FILE;
        } // of catch

    String sourceString = CPTTGui.SupportInfoFRM.getInfoTextArea().getText();
    
    int position = 0;
    int length = sourceString.length();
    int foundPositionForward = 0;
    Errorcode EC = Errorcode.OK;
    
    try
    	{
		while (position < length)
			{
			foundPositionForward = sourceString.indexOf('\n',position);
			
			if ( foundPositionForward == -1 )
				BW.write(sourceString.substring(position));	// Till end
			else
				if ( foundPositionForward > position )
					BW.write(sourceString.substring(position,foundPositionForward));
				
	    	BW.newLine();
	    	// After the last segment the loop stops here, so -1 is never used to compute the next
	    	// position.
	    	if ( foundPositionForward == -1 )
	    		break;
	        position = foundPositionForward + 1;
	    	} // of while (	position < length)
		} // of try
	catch ( Exception e )
		{
		EC = Errorcode.CANNOT_WRITE_FILE;
		} // of catch
	
	try
	    {
	    // Close is attempted even after a write error.
	    BW.close();
		} // of try
	catch (Exception e)
		{	
		// A close failure is reported only when no write error came before it.
		if ( EC == Errorcode.OK )
		    EC = Errorcode.CANNOT_CLOSE_FILE;
		} // of catch
    
    return EC;
    } // of writeSupportInfo(String pFileName)

	} // of Class CPTTSupportFrame
