/*
 * Builds the window for stepping through a message log file. It offers a file-name field with a
 * file chooser, an Open button, player buttons for reset, pause, single step and continuous play,
 * and a Close button. Opening goes through MLGSinglestepOpenFrom, which stops the current
 * operation, ends active logging, asks the shared CPTTGui.CPlib to open the log and then enables
 * the player buttons. showFrame and MLGSinglestepAbortNClose disable those buttons again, so
 * stepping is offered only after an open attempt. Single steps and the play thread both call
 * CPlib.MLGSSNextMessage, and both close the player on the first result that is not OK.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.FileDialog;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RYesNoDialog;
import DE.galdetix.coreware.util.Errorcode;
import DE.galdetix.coreware.util.MessageClass;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class CPTTMLGSinglestepFrame extends Frame
{
	public static final String	FVMId = "<$Header: CPTTMLGSinglestepFrame.java      - 29   - 27-May-11 14:55:36$>";
	private static final long	serialVersionUID = 5928216314749333553L;

	TextField					PathNFilenameTXF;
	/**
	 * These four are enabled and disabled together as one group by showFrame,
	 * MLGSinglestepOpenFrom and MLGSinglestepAbortNClose.
	 */
	private Button				ResetBTN, PauseBTN, SinglestepBTN, PlayBTN;

	/**
	 * Created lazily on the first "..." press and reused afterwards, so later opens start in
	 * whatever directory the dialog last held.
	 */
	FileDialog					FileFID;

	/**
	 * Holds the thread started by Play. Pause interrupts it and drops the reference, and Play
	 * checks isAlive, so a thread that ended by itself does not block a new start.
	 */
	CPTTMLGSinglestepThread		PlayerThread = null;


	public CPTTMLGSinglestepFrame ()
	{
		super("");

		addWindowListener (new WindowAdapter ()
		{
			// Starts at construction time, so the first activation after the frame is built
			// already passes the time check.
			long NextRequestFocus = System.currentTimeMillis();
			public void windowClosing (WindowEvent event)
			{
				event.getWindow().setVisible(false);
				CPTTGui.CPlib.MLGSSClose();
			}

			public void windowActivated (WindowEvent event)
			{
				if (isShowing() && NextRequestFocus < System.currentTimeMillis())
				{
					Component comTmp = getFocusOwner();

					if (comTmp != null && comTmp.isFocusTraversable())
						comTmp.requestFocus();
					else
						PathNFilenameTXF.requestFocus();	//fall back to the file name field

					NextRequestFocus = System.currentTimeMillis() + 100;	//avoid multiple activations, limit the call to once every 100 milliseconds
				}
			}
		} );
		setLayout( new GridBagLayout() );

		RE2KeyListener Re2Listener = RE2KeyListener.createListener(this);
		CPTTGui.FontMGR.applyLabelStyle(this);

		// Any exception while building components is only printed. pack still runs afterwards, so
		// the frame can then show only the components added before the failure.
		try
		{
			AWTHelper.addComponentGI( this, new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuitFilename")), -1,-1, 1,1, 10,10,0,0, GridBagConstraints.WEST,GridBagConstraints.NONE );

			PathNFilenameTXF = new TextField(40);	//the TextField
			CPTTGui.FontMGR.applyTextFieldStyle(PathNFilenameTXF);
			PathNFilenameTXF.addKeyListener(Re2Listener);
			// Pressing Enter in the text field opens the file directly, the same as pressing the
			// Open button.
			PathNFilenameTXF.addActionListener( new ActionListener()
			{	
				public void actionPerformed( ActionEvent event )
				{
					MLGSinglestepOpenFrom( PathNFilenameTXF.getText() );
				}
			});
			AWTHelper.addComponentGI( this, PathNFilenameTXF, -1,-1, 1,1, 10,0,0,10, GridBagConstraints.WEST,GridBagConstraints.NONE );

			Button FileBTN = new RButton("...");
			FileBTN.addKeyListener(Re2Listener);
			FileBTN.addActionListener( new ActionListener()
			{
				public void actionPerformed( ActionEvent event )
				{
					if (FileFID == null)
					{
						final Frame frm = CPTTMLGSinglestepFrame.this;

						FileFID = new FileDialog(frm);
						FileFID.placeSubwindow(frm, 2*AWTHelper.WMBorderDecoWidth+CPTTGui.WndwDsplcmnt, 2*AWTHelper.WMTitleDecoHeight+CPTTGui.WndwDsplcmnt);

						// The remembered directory is applied only when the dialog is first
						// created; later shows keep the dialog's own directory.
						if( CPTTGui.Parameters.LastUsedMLGFileDirectory != null )
							FileFID.setDirectory( CPTTGui.Parameters.LastUsedMLGFileDirectory );
					}

					// Filter, mode and title are set again before every show, because the dialog
					// object is reused.
					FileFID.setFilenameFilter("All files (*.*)","*.*", "Message Logs (*.mlg)","*.mlg");
					FileFID.setMode(0);
					FileFID.setTitle( CPTTGui.Localizer.getL10nCleartext("L10nGuiMainExtraMLGSinglestep") );
					FileFID.show();
					// Cancelling leaves the text field unchanged. Choosing a file only fills in
					// the field, and opening still needs Open or Enter.
					if (FileFID.isCancelled()) return;
					PathNFilenameTXF.setText( FileFID.getDirectoryNFilename() );
				}
			});
			AWTHelper.addComponentGI( this, FileBTN, -1,-1, 0,1, 10,0,0,10, GridBagConstraints.WEST,GridBagConstraints.NONE );

			Panel OpenCenterPNL = new Panel( new FlowLayout(FlowLayout.LEFT,5,0) );
			AWTHelper.addComponentGI( this, OpenCenterPNL, -1,-1, 0,1, 10,10,0,10, GridBagConstraints.CENTER,GridBagConstraints.NONE );

			Button OpenBTN = new RButton( CPTTGui.Localizer.getL10nCleartext("L10nGuiOpen") );
			OpenBTN.addKeyListener(Re2Listener);
			OpenBTN.addActionListener( new ActionListener()
			{
				public void actionPerformed( ActionEvent event )
				{
					MLGSinglestepOpenFrom( PathNFilenameTXF.getText() );
				}
			});
			OpenCenterPNL.add(OpenBTN);

			Panel PlayerCenterPNL = new Panel( new FlowLayout(FlowLayout.LEFT,5,0) );
			AWTHelper.addComponentGI( this, PlayerCenterPNL, -1,-1, 0,1, 10,10,0,10, GridBagConstraints.CENTER,GridBagConstraints.NONE );
			ResetBTN = new RButton("0");
			ResetBTN.addKeyListener(Re2Listener);
			ResetBTN.addActionListener( new ActionListener()
			{
				public void actionPerformed( ActionEvent event )
				{
					// Only moves the log back to its first message; the button states are not
					// changed here.
					CPTTGui.CPlib.MLGSSFirstMessage();
				}
			});
			PlayerCenterPNL.add(ResetBTN);
			PauseBTN = new RButton("P");	//pause/stop
			PauseBTN.addKeyListener(Re2Listener);
			PauseBTN.addActionListener( new ActionListener()
			{
				public void actionPerformed( ActionEvent event )
				{
					if (PlayerThread != null)
					{
						// The interrupt ends the player thread after the message it is playing.
						PlayerThread.interrupt();
						PlayerThread = null;
					}
				}
			});
			PlayerCenterPNL.add(PauseBTN);
			SinglestepBTN = new RButton("+");	//single step
			SinglestepBTN.addKeyListener(Re2Listener);
			SinglestepBTN.addActionListener( new ActionListener()
			{
				public void actionPerformed( ActionEvent event )
				{
					// Any result other than OK disables the player buttons and closes the log, so
					// a further press needs a new open first.
					if ( CPTTGui.CPlib.MLGSSNextMessage() != Errorcode.OK ) MLGSinglestepAbortNClose();	/* no further message could be played */
				}
			});
			PlayerCenterPNL.add(SinglestepBTN);
			PlayBTN = new RButton(">");	//something like play/loop
			PlayBTN.addKeyListener(Re2Listener);
			PlayBTN.addActionListener( new ActionListener()
			{
				public void actionPerformed( ActionEvent event )
				{
					// A press while a player thread is still alive is ignored, so Pause always
					// reaches the running thread.
					if (PlayerThread != null && PlayerThread.isAlive()) return;
					// Each press creates a fresh thread object, because a Java Thread cannot be
					// started a second time.
					PlayerThread = new CPTTMLGSinglestepThread();
					PlayerThread.start();
				}
			});
			PlayerCenterPNL.add(PlayBTN);

			Panel ClosePNL = new Panel( new FlowLayout(FlowLayout.LEFT,5,0) );
			AWTHelper.addComponentGI( this, ClosePNL, -1,-1, 0,1, 10,10,10,10, GridBagConstraints.EAST,GridBagConstraints.NONE );
			Button CLOSEBTN = new RButton( CPTTGui.Localizer.getL10nCleartext("L10nGuiClose") );
			CLOSEBTN.addKeyListener(Re2Listener);
			CLOSEBTN.addActionListener( new ActionListener()
			{
				public void actionPerformed( ActionEvent event )
				{
					// Hides the frame and closes the log, the same as the window close box. The
					// buttons keep their state until showFrame disables them on the next show.
					setVisible(false);
					CPTTGui.CPlib.MLGSSClose();
				}
			});
			ClosePNL.add(CLOSEBTN);
		}
		catch( Exception exc )
		{ exc.printStackTrace(); }

		pack();
		setResizable(false);
	}


	/**
	 * Returns the colour from AWTHelper.getWindowBackground, which is given the plain Frame
	 * background to derive it from.
	 */
	public Color getBackground()
	{
		return( AWTHelper.getWindowBackground(super.getBackground()) );
	}


	/**
	 * Sets the title from the prefix, station name and localized tool name, then shows the frame
	 * with all player buttons disabled, because no log is open yet at that point.
	 */
	public void showFrame()
	{
		setTitle( CPTTGui.Parameters.getCPTTWindowTitlePrefix()
					+ CPTTGui.Parameters.Stationname
					+ " - "
					+ CPTTGui.Localizer.getL10nCleartext("L10nGuiMainExtraMLGSinglestep")
		);

		ResetBTN.setEnabled(false);
		PauseBTN.setEnabled(false);
        SinglestepBTN.setEnabled(false);
		PlayBTN.setEnabled(false);
		show();
	}


	protected void MLGSinglestepOpenFrom(String sPathNFilename)
	{
		// An empty name returns at once, with no question asked and no mode change.
		if( sPathNFilename.length() < 1 ) return;

		/* ask before opening while a link state other than 1 is active */
		if( CPTTGui.CPlib.LinkState != 1 )
		{
			RYesNoDialog ClosePortNQuestionDLG = new RYesNoDialog( CPTTGui.MainFRM, CPTTGui.Localizer.getL10nCleartext("L10nGuiFileReallyOpen") );
			ClosePortNQuestionDLG.show();
			if( ClosePortNQuestionDLG.isNo() ) return;
		}

		/* Have the busy cursor */
		java.awt.Cursor orgCursor = CPTTGui.MainFRM.getCursor();
		CPTTGui.MainFRM.setCursor( new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR) );

		/* stop the current operation and switch to the player mode */
		CPTTGui.MainFRM.OperateALR.operateStop();
		// These calls switch the library and the operate thread into player mode before the log
		// file is opened.
		CPTTGui.CPlib.setOperationMode(0,0);
		CPTTGui.OperateThread.setOperationMode(2);

		/* stop logging if it is active */
		if( CPTTGui.Parameters.LogToPathNFilename.length() > 0 )
		{
			CPTTGui.CPlib.closeLog();
			CPTTGui.Parameters.LogToPathNFilename = "";
		}

		Errorcode returncode =  CPTTGui.CPlib.MLGSSOpenFrom(sPathNFilename).Returnvalue;
		CPTTGui.MainFRM.setCursor( orgCursor );	/* restore the cursor */
		if( returncode != Errorcode.OK )
		{
			RMessageDialog ImportErrDLG;
			// A missing licence gets its own message; every other failure shows the generic file
			// error with the path filled in.
			if( returncode == Errorcode.NO_LICENSE )
				ImportErrDLG = new RMessageDialog( CPTTGui.MainFRM, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext( "L10nGuiImportNoLic") );
			else
				ImportErrDLG = new RMessageDialog( CPTTGui.MainFRM, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiImportFileError%1",sPathNFilename) );
			ImportErrDLG.show();
		}

		// The read-file name is cleared and the main title is refreshed after both a failed and a
		// successful open.
		CPTTGui.Parameters.ReadPathNFilename = "";	//clear the read file name
		CPTTGui.MainFRM.adaptMainFRMTitle();

		CPTTGui.MainFRM.forcedUpdateViewWScrollbarValue(0,0);

		// The buttons are enabled on the error path as well, so a failed open still leaves
		// stepping available; a later failing step then closes the player.
		ResetBTN.setEnabled(true);
		PauseBTN.setEnabled(true);
        SinglestepBTN.setEnabled(true);
        PlayBTN.setEnabled(true);
	}


	/**
	 * Called by the single-step button and by the play thread when no further message can be
	 * played. It disables the player buttons first and then closes the log through CPlib.
	 */
	protected void MLGSinglestepAbortNClose()
	{
		ResetBTN.setEnabled(false);
		PauseBTN.setEnabled(false);
        SinglestepBTN.setEnabled(false);
        PlayBTN.setEnabled(false);

		CPTTGui.CPlib.MLGSSClose();
	}


}	//class CPTTMLGSinglestepFrame
