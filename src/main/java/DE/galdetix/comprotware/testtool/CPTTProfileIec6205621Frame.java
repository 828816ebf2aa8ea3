/*
 * Builds and runs an AWT settings window for the IEC 62056-21 profile. The constructor lays out a
 * scrollable grid panel with serial line settings, a protocol mode choice A to E, a range-checked
 * maximum frame length field, common serial and link-layer sections and a footer button panel.
 * showFrame loads one shared CPTTParameters object into the widgets and makes the window visible.
 * Accept writes the widget values back into that same object, shows warnings and errors, and on
 * success hands it to the protocol profile frame. Back and Cancel hide the window without
 * collecting anything.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.RAwtIssueWorkaround;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RValidatedTxtFldWNote;
import DE.galdetix.coreware.awt.RValidatedTxtFldWNoteIface;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RWndwListener;
import DE.galdetix.coreware.util.RMsgSev;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CPTTProfileIec6205621Frame extends Frame	implements CPTTProfileProtocolFrmIface
{	/** automated function version management file identification string */
	public static final String FVMId = "<$YEncHdrC: 1ho\\a\\3t8rh1l0k$>";

	/** wasAlreadyShown
	 * designator: was already shown
	 * meaning: indicator if frame already was shown
	 */
	private boolean wasAlreadyShown = false;
	
	/** DialogSCP
	 * designator: dialog SCP
	 * meaning: scroll pane as parent for dialog panel
	 */
	private ScrollPane DialogSCP;

	/** DialogPNL
	 * designator: dialog PNL
	 * meaning: panel for user input dialog items
	 */
	private Panel DialogPNL;

	/** ButtonsPNL
	 * designator: buttons PNL
	 * meaning: panel for buttons
	 */
	private Panel ButtonsPNL;

	/** ProtocolModeChc
	 * designator: protocol mode CHC
	 * meaning: choice for protocol mode
	 */
	private Choice ProtocolModeChc;
	
	/** MaxFrmLenNetVldTxtFld
	 * designator: maximum frame length net VLD TXT FLD
	 * meaning: validated text field for maximum frame length in bytes
	 */
	private RValidatedTxtFldWNote MaxFrmLenNetVldTxtFld;
	
	/** SerialLineCFG
	 * designator: serial line CFG
	 * meaning: serial line configuration panel
	 */
	private CPTTProfileSerialLineConfig SerialLineCFG;
	
	/** ProfileCommonLl
	 * designator: profile common LL
	 * meaning: common link layer section
	 */
	private CPTTProfileCommonLl ProfileCommonLl;
	
	/** ProfileCommonSerial
	 * designator: profile common serial
	 * meaning: common serial parameter section
	 */
	private CPTTProfileCommonSerial ProfileCommonSerial;
	
	/** LocalParameters
	 * designator: local parameters
	 * meaning: parameters shown and edited by this frame
	 */
	private CPTTParameters LocalParameters;

	
	/**
	 * <P>
	 * Constructor
	 * </P>
	 * 
	 */
	public CPTTProfileIec6205621Frame()
	{
		// The title starts empty; showFrame sets it through adaptTitle each time the window is
		// shown.
		super("");
		setLayout(new BorderLayout());

		// /////////////////////////////////////////////////////////////////
		// general actions template
		// /////////////////////////////////////////////////////////////////
		final RE2KeyListener EscLsr = RE2KeyListener.createListener(this);
		final RE2KeyListener EnterEscLsr = RE2KeyListener.createListener(this);
		CPTTGui.UiStyleProfile.applyLabelStyle(this);
		// Alt+Left is handled here as Back and consumed, so the wrapped listener never sees it.
		// Every other key goes to EscLsr. getModifiersEx must equal ALT_DOWN_MASK exactly, so
		// Alt+Shift+Left is passed on instead.
		KeyAdapter escKeyAdapter = new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent event)
			{  if (KeyEvent.VK_LEFT == event.getKeyCode()  &
				InputEvent.ALT_DOWN_MASK == event.getModifiersEx())
				{  event.consume(); BackBtnPressed();
				}
				else
				{	EscLsr.keyPressed(event);
				}
			}
		};
		// Same Alt+Left handling, but other keys go to EnterEscLsr. This adapter is attached to
		// the input widgets, while escKeyAdapter goes to the footer panel.
		KeyAdapter enterEscKeyAdapter = new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent event)
			{  if (KeyEvent.VK_LEFT == event.getKeyCode()  &
				InputEvent.ALT_DOWN_MASK == event.getModifiersEx())
				{  event.consume(); BackBtnPressed();
				}
				else
				{	EnterEscLsr.keyPressed(event);
				}
			}
		};

		// /////////////////////////////////////////////////////////////////
		// dialog scroll pane
		// /////////////////////////////////////////////////////////////////
		this.DialogSCP = new ScrollPane();
		// Sets the vertical scroll step to 15 pixels per unit, such as one arrow click.
		DialogSCP.getVAdjustable().setUnitIncrement(15);

		// /////////////////////////////////////////////////////////////////
		// dialog panel
		// /////////////////////////////////////////////////////////////////
		this.DialogPNL = new Panel();
		DialogPNL.setLayout(new GridBagLayout());
		CPTTGui.UiStyleProfile.applyLabelStyle(DialogPNL);
		DialogPNL.setBackground(RWmInfo.getWindowBackground(DialogPNL.getBackground()));

		// /////////////////////////////////////////////////////////////////
		// content
		// /////////////////////////////////////////////////////////////////
		try
 		{
			CPTTGui.UiStyleProfile.addLblHeading1(DialogPNL
					, CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfPhysLayer")
					, CPTTGui.UiStyleProfile.FirstColumnDefaultWidthFactor);
			SerialLineCFG = new CPTTProfileSerialLineConfig(DialogPNL
					, CPTTProtocol.IEC62056_21, enterEscKeyAdapter);
			
    		CPTTGui.UiStyleProfile.addLblHeading1(DialogPNL,
    				CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfLinkLyr:"));
    		CPTTGui.UiStyleProfile.addLblHeading2(DialogPNL,
    				CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfAccordStndrd"));
			ProtocolModeChc = CPTTGui.UiStyleProfile.addChoice(DialogPNL, RLabel.createObj("Protocol mode:")
                    , enterEscKeyAdapter
                    , CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfTipIec6205621ProtMode"));
			// AWT selects the first item added to an empty Choice, so "A" is the default mode
			// until showFrame selects another.
			ProtocolModeChc.add("A");
			ProtocolModeChc.add("B");
			ProtocolModeChc.add("C");
			ProtocolModeChc.add("D");
			ProtocolModeChc.add("E");

			CPTTGui.UiStyleProfile.addLblHeading2(DialogPNL,
					CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfImplSpec"));
			CPTTGui.UiStyleProfile.addVertFillerS(DialogPNL);
			MaxFrmLenNetVldTxtFld = CPTTGui.UiStyleProfile.addVldTxtFldNote(DialogPNL,
					RLabel.createObj(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfFrameLength"))
					, enterEscKeyAdapter);
			MaxFrmLenNetVldTxtFld.setNotelblPlaceholder("mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm");
			MaxFrmLenNetVldTxtFld.setValidator(new RValidatedTxtFldWNoteIface()
			{	@Override
				public boolean validateNMark(RValidatedTxtFldWNote sender)
				{
					boolean retVal = false;

					try
	                {	int netbytes = MaxFrmLenNetVldTxtFld.getIntVal();
		    			if  (((8) > netbytes)
		    			|  ((65600) < netbytes))
		    			{	MaxFrmLenNetVldTxtFld.markErrorneous(CPTTGui.Localizer.PROTPROF_ERROR_CLN
		    					+ CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiValNotGreaterEqualNotLessEqual%2"
		    							, "8", "65600"));
		    			}
		    			else
		    			{	MaxFrmLenNetVldTxtFld.resetValidation();
		    				retVal = true;
		    			}
	                }
	                catch (Exception e)
	                {	MaxFrmLenNetVldTxtFld.markErrorneous(CPTTGui.Localizer.PROTPROF_ERROR_CLN
	                			+ CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld"));
	                }
					
					return retVal;
				}
			});

			ProfileCommonSerial = new CPTTProfileCommonSerial(DialogPNL
						, CPTTProtocol.IEC62056_21, enterEscKeyAdapter);
			ProfileCommonLl = new CPTTProfileCommonLl(DialogPNL
						, CPTTProtocol.IEC62056_21, null, enterEscKeyAdapter);

			CPTTGui.UiStyleProfile.addVertFillerXl(DialogPNL);
			
			// Runs on the finished panel before it goes into the scroll pane.
			RAwtIssueWorkaround.solveScrollPaneHeightCropped(DialogPNL);
			this.DialogSCP.add(DialogPNL);
			add(DialogSCP, BorderLayout.CENTER);
			this.ButtonsPNL = new CPTTProfileFooterBtnPnl(EnterEscLsr, escKeyAdapter, this);
			add(ButtonsPNL, BorderLayout.SOUTH);

	        // The window listener is registered only when the serial line section and its device
	        // choice were both created.
	        if ((null != SerialLineCFG)
			&&  (null != SerialLineCFG.SerialComDevACHC))
			{	addWindowListener(new RWndwListener(this
						, SerialLineCFG.SerialComDevACHC, ProtocolModeChc));
			}
 		}
		catch (Exception e)
 		{	e.printStackTrace();
 		}

		setIconImage(CPTTGui.Icon);
	}

	@Override
	public Color getBackground()
	{
		return RWmInfo.getWindowBackground(super.getBackground());
	}
	
	/**
	 * <P>
	 * show frame
	 * </P>
	 * 
	 * @param Parameters parameters to show and edit
	 */
	public void showFrame(CPTTParameters Parameters)
	{
		// Keeps a reference, not a copy. Accept later writes the edited values straight into this
		// caller-owned object.
		LocalParameters = Parameters;

		if (null != ProfileCommonSerial)
		{
			// Clears validation marks left over from a previous session before new values are
			// loaded.
			ProfileCommonSerial.resetVldTxtFldValidation();
		}
		
		if (null != SerialLineCFG)
		{	SerialLineCFG.showComponent(LocalParameters
						, CPTTGui.CPTT_2.listAllSerialPorts());
		}
		
		// ProtocolMode is a char, so it becomes a one-letter string for the lookup. If no item
		// matches, AWT leaves the current selection unchanged.
		ProtocolModeChc.select(Character.toString(LocalParameters.Profile.Iec6205621.ProtocolMode));
		// Sets the value and runs the range validator at once, so a stored value outside 8 to
		// 65600 is marked as soon as the window shows.
		MaxFrmLenNetVldTxtFld.setIntvalWValidate(LocalParameters.MaxFrmLenNet);
		
		if (null != ProfileCommonSerial)
		{	ProfileCommonSerial.showComponent(LocalParameters);
		}
		if (null != ProfileCommonLl)
		{	ProfileCommonLl.showComponent(LocalParameters);
		}

		// The window is sized only on its first show, so later shows keep its current size.
		if (! this.wasAlreadyShown)
		{	CPTTUiStyleProfile.resizeWindow(this, DialogSCP, DialogPNL, ButtonsPNL, false);
			this.wasAlreadyShown = true;
		}
		CPTTProfileProtocolFrame.adaptTitle(this, LocalParameters);
		
		super.setVisible(true);
	}
	
	/**
	 * Passes LocalParameters back without collecting the widgets, so edits made here are not
	 * transferred.
	 */
	@Override
	public void BackBtnPressed()
	{
		// show previous diagram:
		CPTTGui.ProtocolProfileFRM.showFrame(LocalParameters);

		// close current:
		setVisible(false);
	}

	@Override
	public void AcceptBtnPressed()
	{
		CPTTProfileWarnErrMsg ErrMsg = new CPTTProfileWarnErrMsg();
		// Writes every valid widget value into LocalParameters before it is known whether the
		// whole set passes. A rejected accept can therefore still leave some fields changed.
		collectNCheckParams(ErrMsg, LocalParameters);
		ErrMsg.showMsgDiagOnWarnErr(this);

		// Proceeds only when no section cleared Valid and the error text is empty.
		if ((ErrMsg.Valid) && (0 >= ErrMsg.Errmsg.length()))
		{
    	    // While the operate thread reports state 1, an error dialog is shown and the window
    	    // stays open.
    	    if (1 == CPTTGui.OperateThread.getThreadState())
    	    {
    	    	RMessageDialog.createObj(this, RMsgSev.ERROR
    	    				,CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfNoSetWhileRun"))
    	    		.showDialog();
    	    }
    	    else
			{	// close current:
				// Hides this window before acceptProfile gets the collected parameters.
				setVisible(false);
				CPTTGui.ProtocolProfileFRM.acceptProfile(LocalParameters);
			}
		}
	}

	/**
	 * Hides without collecting. Values already written by an earlier failed accept stay in
	 * LocalParameters.
	 */
	@Override
	public void CancelBtnPressed()
	{
		// close current:
		setVisible(false);
	}

	/**
	 * <P>
	 * collect & check parameters
	 * </P>
	 * 
	 */
	private void collectNCheckParams(CPTTProfileWarnErrMsg ErrMsg, CPTTParameters Parameters)
	{
		// Each present section collects in turn and records its problems in the same ErrMsg, so
		// one bad section does not stop the others from collecting.
		if (null != SerialLineCFG)
		{	SerialLineCFG.collectNCheckParams(ErrMsg, Parameters);
		}
    	// An invalid field leaves MaxFrmLenNet unchanged and only clears the overall Valid flag.
    	if (MaxFrmLenNetVldTxtFld.isValid())
		{
			Parameters.MaxFrmLenNet = MaxFrmLenNetVldTxtFld.getIntVal();
		}
		else
		{	ErrMsg.Valid = false;
		}
		if (null != ProfileCommonSerial)
		{	ProfileCommonSerial.collectNCheckParams(ErrMsg, Parameters);
		}
		if (null != ProfileCommonLl)
		{	ProfileCommonLl.collectNCheckParams(ErrMsg, Parameters);
		}

		// user protocol mode:
    	Object[] selectedObjects = ProtocolModeChc.getSelectedObjects();
		// A Choice that has items always has a selection, so index 0 is present here.
		String selectedOpt = (String)selectedObjects[0];
		// Maps the selected letter back to the char mode. Any string other than B to E falls back
		// to 'A'.
		if (selectedOpt.equals("B"))
		{	Parameters.Profile.Iec6205621.ProtocolMode = 'B';
		}
		else if (selectedOpt.equals("C"))
		{	Parameters.Profile.Iec6205621.ProtocolMode = 'C';
		}
		else if (selectedOpt.equals("D"))
		{	Parameters.Profile.Iec6205621.ProtocolMode = 'D';
		}
		else if (selectedOpt.equals("E"))
		{	Parameters.Profile.Iec6205621.ProtocolMode = 'E';
		}
		else
		{	Parameters.Profile.Iec6205621.ProtocolMode = 'A';
		}

		// Set to 2 on every collect, whether or not the checks above passed.
		Parameters.WhoIsServer = 2;
	}

}
