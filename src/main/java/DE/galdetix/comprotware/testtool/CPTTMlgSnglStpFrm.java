/*
 * Lets the user pick a message-log file and replay it one message at a time through CPTTGui.CPlib.
 * The path comes from the text field or the "..." file dialog, and Enter or Open passes it to
 * MlgSnglStpOpenFrom. That method stops the running operation and opens the log, and it enables
 * the four replay buttons only if opening succeeds. Reset, single step and Play/Pause then call
 * CPlib's MlgSnglStp methods, either directly or through a CPTTMlgSnglStpThrd held in PlayerThrd.
 * Any failed step goes to MlgSnglStpAbortNClose. showFrame disables the buttons on every show, so
 * each showing needs a fresh open.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.FileDialog;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RWmInfo;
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
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class CPTTMlgSnglStpFrm extends Frame {

private static final String FVMId = "<$HeaderC: CPTTMlgSnglStpFrm.java\\-38\\-09-Nov-15 21:35:10$>";


TextField PathNFilenameTXF;
private Button ResetBTN;
private Button PauseBTN;
private Button SinglestepBTN;
private Button PlayBTN;
FileDialog FileFID;

/**
 * The replay thread started by the latest Play press, or null. Pause interrupts it and clears it,
 * and Play interrupts it before replacing it. It is not cleared when the thread ends on its own
 * after a failed step.
 */
CPTTMlgSnglStpThrd PlayerThrd = null;


//-----------------------------------------------

public
CPTTMlgSnglStpFrm()
{
super("");



// prevent window from losing focus although activated
addWindowListener(new WindowAdapter(){

			// Time before which activation events are ignored, so focus is re-requested at most
			// once per 100 ms.
			long NextRequestFocus = System.currentTimeMillis();

		
			// Closing through the window decoration does the same as the Close button: it hides
			// the frame and closes the replay. The frame is only hidden, so showFrame can show it
			// again.
			public void windowClosing (WindowEvent e)
			{
			Window win = e.getWindow();
			win.setVisible(false);
			CPTTGui.CPlib.MlgSnglStpClose();
			}
		

			public void windowActivated (WindowEvent e)
			{
			// Refocuses only while the frame is on screen and the 100 ms pause since the last
			// refocus has passed.
			if (isShowing() && (NextRequestFocus < System.currentTimeMillis()))
				{
				Component a_component = getFocusOwner();
				if ((a_component != null) &&
					a_component.isFocusTraversable())
						// prevent focus from moving to another button
				   {
			   	   a_component.requestFocus();
				   }
					else
					{
					// With no focus owner, or one that cannot take focus, focus goes to the file
					// name field.
					PathNFilenameTXF.requestFocus();
					}
				NextRequestFocus = System.currentTimeMillis() + 100L;
				}
			}
		
		});


setLayout(new GridBagLayout());

// One key listener is created here and attached to the field and to every button.
RE2KeyListener a_key_listener = RE2KeyListener.createListener(this);

CPTTGui.FontMGR.applyLabelStyle(this);


try {

	AWTHelper.addComponentGI(this, new RLabel(CPTTGui.Localizer.
								getL10nCleartext("L10nGuitFilename")),
							 -1,-1,1,1,10,10,0,0, GridBagConstraints.WEST,0);

	PathNFilenameTXF = new TextField(40);
	CPTTGui.FontMGR.applyTextFieldStyle(PathNFilenameTXF);
	PathNFilenameTXF.addKeyListener(a_key_listener);
	// Pressing Enter in the field opens the typed path, just like the Open button.
	PathNFilenameTXF.addActionListener(new ActionListener(){
							
							public void actionPerformed (ActionEvent dummy)
							{
							MlgSnglStpOpenFrom(PathNFilenameTXF.getText());
							}
						
						});
	AWTHelper.addComponentGI(this, PathNFilenameTXF,
							 -1,-1,1,1,10,0,0,10, GridBagConstraints.WEST,0);

			
	Button a_button = new RButton("...");
	a_button.addKeyListener(a_key_listener);
	a_button.addActionListener(new ActionListener(){

			public void actionPerformed (ActionEvent dummy)
			{
			// The file dialog is created on first use and then reused. The last-used MLG directory
			// is applied only when the dialog is created.
			if (FileFID == null)
				{
				CPTTMlgSnglStpFrm this_final = CPTTMlgSnglStpFrm.this;
				FileFID = new FileDialog(this_final);
				FileFID.placeSubwindow(this_final,
										2*RWmInfo.BorderDecoWidth+CPTTGui.WndwDsplcmnt,
										2*RWmInfo.TitleDecoHeight+CPTTGui.WndwDsplcmnt);
				if (CPTTGui.Parameters.LastUsedMLGFileDirectory != null)
					{
					FileFID.setDirectory(CPTTGui.Parameters.LastUsedMLGFileDirectory);
					}
				}

			FileFID.setFilenameFilter("All files (*.*)",	"*.*",
									  "Message Logs (*.mlg)", "*.mlg");
			FileFID.setMode(0);
			FileFID.setTitle(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainExtraMLGSinglestep"));
			FileFID.show();
			
			// A cancelled dialog leaves the path field unchanged.
			if (FileFID.isCancelled())
				{
				return;
				}
			// Choosing a file only fills in the field, and the user still has to press Open or
			// Enter.
			PathNFilenameTXF.setText(FileFID.getDirectoryNFilename());
			}
		
		});
	AWTHelper.addComponentGI(this, a_button,
							 -1,-1,0,1,10,0,0,10,GridBagConstraints.WEST,0);
		

	Panel a_panel = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
	AWTHelper.addComponentGI(this, a_panel, -1,-1,0,1,10,10,0,10,GridBagConstraints.CENTER,0);
	
	a_button = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiOpen"));
	a_button.addKeyListener(a_key_listener);
	a_button.addActionListener(new ActionListener(){
							
							public void actionPerformed (ActionEvent dummy)
							{
							MlgSnglStpOpenFrom(PathNFilenameTXF.getText());
							}
						
						});
	a_panel.add(a_button);


	a_panel = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
	AWTHelper.addComponentGI(this, a_panel, -1,-1,0,1,10,10,0,10,GridBagConstraints.CENTER,0);
	
	ResetBTN = new RButton("0");
	ResetBTN.addKeyListener(a_key_listener);
	ResetBTN.addActionListener(new ActionListener(){
							
							public void actionPerformed (ActionEvent dummy)
							{
							// Returns the replay to the first message of the opened log.
							CPTTGui.CPlib.MlgSnglStpFirstMsg();
							}
						
						});
	a_panel.add(ResetBTN);
	
	PauseBTN = new RButton("P");
	PauseBTN.addKeyListener(a_key_listener);
	PauseBTN.addActionListener(new ActionListener(){
							
							public void actionPerformed (ActionEvent dummy)
							{
							// The thread stops at its next sleep, so a step already in progress
							// still completes.
							if (PlayerThrd != null)
								{
								PlayerThrd.interrupt();
								PlayerThrd = null;
								}
							}
						
						});
	a_panel.add(PauseBTN);

	SinglestepBTN = new RButton("+");
	SinglestepBTN.addKeyListener(a_key_listener);
	SinglestepBTN.addActionListener(new ActionListener(){
							
							public void actionPerformed (ActionEvent dummy)
							{
							// Any result other than OK from a step disables the replay buttons and
							// closes the replay.
							if (CPTTGui.CPlib.MlgSnglStpNextMsg() != Errorcode.OK)
								{
								MlgSnglStpAbortNClose();
								}
							}
						
						});
	a_panel.add(SinglestepBTN);

	PlayBTN = new RButton(">");
	PlayBTN.addKeyListener(a_key_listener);
	PlayBTN.addActionListener(new ActionListener(){
							
							public void actionPerformed (ActionEvent dummy)
							{
							// A second press of Play stops the running thread before a new one
							// is started, so Pause always stops the only running thread.
							if (PlayerThrd != null)
								{
								PlayerThrd.interrupt();
								}
							// A new thread object is needed for every Play press because a Java
							// Thread can be started only once.
							PlayerThrd = new CPTTMlgSnglStpThrd();
							PlayerThrd.start();
							}
						
						});
	a_panel.add(PlayBTN);



	a_panel = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
	AWTHelper.addComponentGI(this, a_panel, -1,-1,0,1,10,10,10,10,GridBagConstraints.EAST,0);
	
	a_button = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiClose"));
	a_button.addKeyListener(a_key_listener);
	a_button.addActionListener(new ActionListener(){
								
								public void actionPerformed (ActionEvent dummy)
								{
								setVisible(false);
								CPTTGui.CPlib.MlgSnglStpClose();
								}
							
							});
	a_panel.add(a_button);

	}
catch (Exception ex)
	{
	// An exception while building the frame is only printed. Packing and showing still go ahead,
	// possibly with some components missing.
	ex.printStackTrace();
	}

// Sizes the frame to its components and then fixes that size.
pack();

setResizable(false);
}


//-----------------------------------------------

public Color
getBackground ()
{
// apply configured window background on builtin Frame class
return (RWmInfo.getWindowBackground(super.getBackground()));
}


//-----------------------------------------------

public void
showFrame()
{
setTitle(CPTTGui.Parameters.getCPTTWindowTitlePrefix() +
		 CPTTGui.Parameters.Stationname +
		 " - "+CPTTGui.Localizer.getL10nCleartext("L10nGuiMainExtraMLGSinglestep"));

// The buttons stay disabled until MlgSnglStpOpenFrom succeeds.
ResetBTN.setEnabled(false);
PauseBTN.setEnabled(false);
SinglestepBTN.setEnabled(false);
PlayBTN.setEnabled(false);

show();
}


//-----------------------------------------------

protected void
MlgSnglStpOpenFrom(String PathNFilename)
{
// An empty path is ignored without any message.
if (PathNFilename.length() < 1)
	{
	return;
	}

// When the link is not down, the user must confirm, because the steps below stop the running
// operation.
if (CPTTGui.CPlib.LinkState != jCPlib.LINK_DOWN)
	{
	RYesNoDialog a_confirm = new RYesNoDialog(CPTTGui.MainFRM, CPTTGui.Localizer.
									getL10nCleartext("L10nGuiFileReallyOpen"));
	a_confirm.show();
	if (a_confirm.isNo())
		{
		return;
		}
	}

// The wait cursor is restored right after the open attempt, before the result is checked, so it is
// reset on failure too.
Cursor saved = CPTTGui.MainFRM.getCursor();
CPTTGui.MainFRM.setCursor(new Cursor(Cursor.WAIT_CURSOR));
CPTTGui.MainFRM.OperateALR.operateStop();
CPTTGui.CPlib.setOperationMode(0, 0);
CPTTGui.OperateThread.setOperationMode(2);

// Any active log file is closed and its path cleared before the message log is opened.
if (CPTTGui.Parameters.LogToPathNFilename.length() > 0)
	{
	// close old logfile
	CPTTGui.CPlib.closeLog();
	CPTTGui.Parameters.LogToPathNFilename = "";
	}

// The returned object carries an Errcode that tells whether the open succeeded.
jCPlibMessageLogFile message_log_file = CPTTGui.CPlib.
									MlgSnglStpOpenFrom(PathNFilename);
CPTTGui.MainFRM.setCursor(saved);
// After an error dialog the method returns, so the buttons below are not enabled when opening
// failed.
if (message_log_file.Errcode != Errorcode.OK)
	{
	RMessageDialog a_message_dialog;
	// A missing license gets its own message, and every other error shows the path that failed.
	if (message_log_file.Errcode == Errorcode.NO_LICENSE)
		{
		a_message_dialog = new RMessageDialog(CPTTGui.MainFRM,
												MessageClass.ERROR,
												CPTTGui.Localizer.
												getL10nCleartext("L10nGuiImportNoLic"));
		}
		else
		{
		a_message_dialog = new RMessageDialog(CPTTGui.MainFRM,
												MessageClass.ERROR,
												CPTTGui.Localizer.
												getL10nCleartext("L10nGuiImportFileError%1",
																  PathNFilename));
		}
	a_message_dialog.show();
	return;
	}
// On success the read-file path is cleared and the main frame's title is recomputed.
CPTTGui.Parameters.ReadPathNFilename = "";
CPTTGui.MainFRM.adaptMainFRMTitle();

CPTTGui.MainFRM.forcedUpdateViewWScrollbarValue(0,0);

ResetBTN.setEnabled(true);
PauseBTN.setEnabled(true);
SinglestepBTN.setEnabled(true);
PlayBTN.setEnabled(true);
}


//-----------------------------------------------

protected void
MlgSnglStpAbortNClose()
{
// This is called both from the single-step button on the AWT event thread and from
// CPTTMlgSnglStpThrd on its own thread.
ResetBTN.setEnabled(false);
PauseBTN.setEnabled(false);
SinglestepBTN.setEnabled(false);
PlayBTN.setEnabled(false);
CPTTGui.CPlib.MlgSnglStpClose();
}


}
