/*
 * Builds and runs an AWT window that edits the IEC 60870-5-103 protocol profile held in a
 * CPTTParameters object. The constructor lays out one scrolling GridBag form in sections for the
 * physical, link and application layers. Helper objects add their own shared rows to that same
 * panel, between the rows this class adds itself. showFrame copies a parameter object into the
 * controls and shows the window, and getParameters writes the controls back into a given object.
 * Accept first runs checkParameters on a clone and then commits through acceptProfile, while Back
 * returns the unedited parameters to the protocol profile window held by CPTTGui.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.FileDialog;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RWndwListener;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class CPTTProfileIEC103Frame extends Frame
{static public final String FVMId = "<$HeaderC: CPTTProfileIEC103Frame.java\\-62\\-27-Aug-17 14:27:46$>";////////////////////////////////////////////////////////////////////////////////////////

	private static final long serialVersionUID = 5928216314749333553L;
	
	/**
	 * These labels are fields rather than locals so that the item listener built in the
	 * constructor can grey them out together with their choices.
	 */
	RLabel LLStartupProcLBL;
	RLabel UseSingleControlCharacterLBL;
	RLabel TestNAct_2xOk1xACDLBL;
	RLabel TestNAct_2xOk1xDFCLBL;

	/**
	 * getParameters parses both fields with Integer.valueOf, so text such as "" or "12a" raises
	 * NumberFormatException, which checkParameters catches and reports in a dialog.
	 */
	private TextField LinkAddrTXF;
	private TextField MaxFrameLengthTXF;
	
	/**
	 * Holds the path of the private FUNINFO clear-text file; acceptProfile treats an empty string
	 * as no file and only clears the map.
	 */
	TextField PathNFilenameTXF;
	
	/**
	 * LLStartupProcCHC is stored by index, while the other three yes/no choices are read by
	 * comparing the selected text with the localized "Yes".
	 */
	Choice	LLStartupProcCHC;
	Choice	UseSingleControlCharacterCHC;
	Choice	TestNAct_2xOk1xACDCHC;
	Choice	TestNAct_2xOk1xDFCCHC;
	
	private Choice AutoPOSACKnREMOPForControlsCHC;
	private Choice PrivateExtensionCHC;
	
	/**
	 * Adds its own rows to the form during construction and also supplies the serial device choice
	 * given to the window listener.
	 */
	private CPTTProfileSerialLineConfig SerialLineCFG;

	CPTTProfileCommonLl ProfileCommonLl;
	CPTTProfileCommonSerial ProfileCommonSerial;
	CPTTProfileCommonAl ProfileCommonAl;

	/**
	 * Set only by showFrame, which keeps a reference to the caller's object rather than a copy.
	 * acceptProfile, goBack and checkParameters dereference it, so showFrame must run before any
	 * button is used.
	 */
	private CPTTParameters LocalParameters;
	
	/**
	 * Created on the first browse click and reused afterwards; the last-used directory from
	 * CPTTGui.Parameters is applied only at that creation.
	 */
	FileDialog FileFID; 

	public CPTTProfileIEC103Frame()
	{super("");
	 ItemListener		local_itmListener;
	 Panel				ProfilePNL;
	 ScrollPane			ScrollPNL;
	 RE2KeyListener		KeyListener, ButtonKeyListener;
	 
	 
		// Buttons and input fields get separate key listeners because the field listener's Enter
		// target is later set to the Accept button, so Enter in any field triggers Accept.
		ButtonKeyListener	= RE2KeyListener.createListener(this);
		KeyListener			= RE2KeyListener.createListener(this);
		// Handed to ProfileCommonLl below. The link-layer-specific controls are enabled only when
		// the selected item equals the localized "No". For example, picking "Yes" makes Enable
		// false and greys out the startup, single control character and both test rows.
		local_itmListener =new ItemListener()
		{public void itemStateChanged(ItemEvent e)
		 {boolean Enable;

		 	// Casting getSelectedObjects()[0] to String assumes the event source is a Choice whose
		 	// items are strings.
		 	Enable=((String)e.getItemSelectable().getSelectedObjects()[0]).equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
		 	ProfileCommonLl.setEnabled(Enable);
		 	ProfileCommonSerial.setEnabled(Enable);
			AWTHelper.setCompEnabled(LLStartupProcLBL,			Enable);
			AWTHelper.setCompEnabled(LLStartupProcCHC,			Enable);
			AWTHelper.setCompEnabled(UseSingleControlCharacterLBL,	Enable);
			AWTHelper.setCompEnabled(UseSingleControlCharacterCHC,	Enable);
			AWTHelper.setCompEnabled(TestNAct_2xOk1xACDLBL,		Enable);
			AWTHelper.setCompEnabled(TestNAct_2xOk1xACDCHC,		Enable);
			AWTHelper.setCompEnabled(TestNAct_2xOk1xDFCLBL,		Enable);
			AWTHelper.setCompEnabled(TestNAct_2xOk1xDFCCHC,		Enable);
		 }
		};		
		
		setLayout(new BorderLayout());
		
		CPTTGui.FontMGR.applyLabelStyle(this);
		
		ScrollPNL=new ScrollPane();
		// A 15-pixel unit increment makes each arrow or wheel step of the vertical scrollbar move
		// the long form by a visible amount.
		ScrollPNL.getVAdjustable().setUnitIncrement(15);
		ProfilePNL=new Panel();
		ProfilePNL.setLayout(new GridBagLayout());
		CPTTGui.FontMGR.applyLabelStyle(ProfilePNL);
		ProfilePNL.setBackground(RWmInfo.getWindowBackground(ProfilePNL.getBackground()));
		// The whole layout runs inside one try block, so an exception is printed and the window
		// keeps whatever rows were built before it; resizing at the end still runs.
		try
		{
		 {//Physical layer
		  RLabel TmpLBL;
		 
			TmpLBL=new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfPhysLayer"));
			CPTTGui.FontMGR.applyHeading1Style(TmpLBL);
			// A grid width of REMAINDER ends the row, so each heading sits on a row of its own.
			AWTHelper.addComponentGI(ProfilePNL, TmpLBL, -1, -1, GridBagConstraints.REMAINDER, 1, 10, 5, 0, 0, GridBagConstraints.WEST, 0);
		 }
		 // Helper objects append their rows to ProfilePNL when constructed, so the order of
		 // construction here is the order on screen.
		 SerialLineCFG=new CPTTProfileSerialLineConfig(ProfilePNL, jCPComprot.IEC60870_5_103, KeyListener);
		 
		 //Link layer
		 { RLabel TmpLBL;

		 	TmpLBL=new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfLPCI"));
		 	CPTTGui.FontMGR.applyHeading1Style(TmpLBL);
		 	AWTHelper.addComponentGI(ProfilePNL, TmpLBL, -1, -1, GridBagConstraints.REMAINDER, 1, 10, 5, 0, 0, GridBagConstraints.WEST, 0);
		 
		 	TmpLBL=new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfAccordStndrd"));
			CPTTGui.FontMGR.applyHeading2Style(TmpLBL);
			AWTHelper.addComponentGI(ProfilePNL, TmpLBL, -1, -1, GridBagConstraints.REMAINDER, 1, 0, 10, 0, 0, GridBagConstraints.WEST, 0);
		 }
		 
		 //Link address
		 {RLabel TmpLBL;
			
			TmpLBL=new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC10xProfLinkAddress"));
			// A label of width 1 followed by a field of width REMAINDER gives the two-column label
			// and value rows used throughout the form.
			AWTHelper.addComponentGI(ProfilePNL, TmpLBL, -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, 0);
			LinkAddrTXF=new TextField(5);
			CPTTGui.FontMGR.applyTextFieldStyle(LinkAddrTXF);
			LinkAddrTXF.addKeyListener(KeyListener);
			AWTHelper.addComponentGI(ProfilePNL, LinkAddrTXF, -1, -1, GridBagConstraints.REMAINDER, 1, 1, 0, 0, 0, GridBagConstraints.WEST, 0);
			
			TmpLBL=new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfFrameLength"));
			AWTHelper.addComponentGI(ProfilePNL, TmpLBL, -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, 0);
			MaxFrameLengthTXF=new TextField(4);
			CPTTGui.FontMGR.applyTextFieldStyle(MaxFrameLengthTXF);
			MaxFrameLengthTXF.addKeyListener(KeyListener);
			AWTHelper.addComponentGI(ProfilePNL, MaxFrameLengthTXF, -1, -1, GridBagConstraints.REMAINDER, 1, 1, 0, 0, 0, GridBagConstraints.WEST, 0);
		 }

		 //Implementation specific
		 { RLabel TmpLBL;

			TmpLBL=new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfImplSpec"));
			CPTTGui.FontMGR.applyHeading2Style(TmpLBL);
			AWTHelper.addComponentGI(ProfilePNL, TmpLBL, -1, -1, GridBagConstraints.REMAINDER, 1, 0, 10, 0, 0, GridBagConstraints.WEST, 0);
		 }		 
		 ProfileCommonLl=new CPTTProfileCommonLl(ProfilePNL, jCPComprot.IEC60870_5_103, local_itmListener, KeyListener);

		 {Panel TmpPNL;		//LL Startup procedure, single control character
		
			LLStartupProcLBL=new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC10xProfLLStartProc"));
			AWTHelper.addComponentGI(ProfilePNL, LLStartupProcLBL, -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, 0);
			LLStartupProcCHC=new Choice();
			CPTTGui.FontMGR.applyChoiceStyle(LLStartupProcCHC);
			LLStartupProcCHC.addKeyListener(KeyListener);
			// The three entries are added in array order because getParameters stores
			// getSelectedIndex and showFrame selects by that same index, so index 0 to 2 must keep
			// meaning the same procedure.
			LLStartupProcCHC.add(CPTTParameters.IEC10X_LLSTARTUP_PROC[0]);
			LLStartupProcCHC.add(CPTTParameters.IEC10X_LLSTARTUP_PROC[1]);
			LLStartupProcCHC.add(CPTTParameters.IEC10X_LLSTARTUP_PROC[2]);
			AWTHelper.addComponentGI(ProfilePNL, LLStartupProcCHC, -1, -1, GridBagConstraints.REMAINDER, 1, 1, 0, 0, 0, GridBagConstraints.WEST, 0);
			
			UseSingleControlCharacterLBL=new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC10xProfUseSnglCntrlChrctr"));
			AWTHelper.addComponentGI(ProfilePNL, UseSingleControlCharacterLBL, -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, 0);
			TmpPNL=new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			UseSingleControlCharacterCHC=new Choice();
			CPTTGui.FontMGR.applyChoiceStyle(UseSingleControlCharacterCHC);
			UseSingleControlCharacterCHC.addKeyListener(KeyListener);
			// getParameters compares texts rather than indices, so the Yes/No order here only
			// affects display.
			UseSingleControlCharacterCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
			UseSingleControlCharacterCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
			TmpPNL.add(UseSingleControlCharacterCHC);
			TmpPNL.add(new RLabel(" "));
			AWTHelper.addComponentGI(ProfilePNL, TmpPNL, -1, -1, GridBagConstraints.REMAINDER, 1, 1, 0, 0, 0, GridBagConstraints.WEST, 0);
		 }
		 
		 //Serial physical layer
		 ProfileCommonSerial=new CPTTProfileCommonSerial(ProfilePNL, jCPComprot.IEC60870_5_103, KeyListener);
		 
		 { //Test function / actuation settings
			TestNAct_2xOk1xACDLBL=new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC10xProfTnA_2xOk1xACD"));
			AWTHelper.addComponentGI(ProfilePNL, TestNAct_2xOk1xACDLBL, -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, 0);
			TestNAct_2xOk1xACDCHC=new Choice();
			CPTTGui.FontMGR.applyChoiceStyle(TestNAct_2xOk1xACDCHC);
			TestNAct_2xOk1xACDCHC.addKeyListener(KeyListener);
			TestNAct_2xOk1xACDCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
			TestNAct_2xOk1xACDCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
			AWTHelper.addComponentGI(ProfilePNL, TestNAct_2xOk1xACDCHC, -1, -1, GridBagConstraints.REMAINDER, 1, 1, 0, 0, 0, GridBagConstraints.WEST, 0);
			
			TestNAct_2xOk1xDFCLBL=new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC10xProfTnA_2xOk1xDFC"));
			AWTHelper.addComponentGI(ProfilePNL, TestNAct_2xOk1xDFCLBL, -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, 0);
			TestNAct_2xOk1xDFCCHC=new Choice();
			CPTTGui.FontMGR.applyChoiceStyle(TestNAct_2xOk1xDFCCHC);
			TestNAct_2xOk1xDFCCHC.addKeyListener(KeyListener);
			TestNAct_2xOk1xDFCCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
			TestNAct_2xOk1xDFCCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
			AWTHelper.addComponentGI(ProfilePNL, TestNAct_2xOk1xDFCCHC, -1, -1, GridBagConstraints.REMAINDER, 1, 1, 0, 0, 0, GridBagConstraints.WEST, 0);
		 }

		 { RLabel TmpLBL;
		    
		 	TmpLBL=new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfASDU"));
		 	CPTTGui.FontMGR.applyHeading1Style(TmpLBL);
		 	AWTHelper.addComponentGI(ProfilePNL, TmpLBL, -1, -1, GridBagConstraints.REMAINDER, 1, 10, 5, 0, 0, GridBagConstraints.WEST, 0);
		    
			//Implementation specific
			TmpLBL=new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfImplSpec"));
			CPTTGui.FontMGR.applyHeading2Style(TmpLBL);
			AWTHelper.addComponentGI(ProfilePNL, TmpLBL, -1, -1, GridBagConstraints.REMAINDER, 1, 0, 10, 0, 0, GridBagConstraints.WEST, 0);
		 }	 
		 ProfileCommonAl=new CPTTProfileCommonAl(ProfilePNL, jCPComprot.IEC60870_5_103, KeyListener);
		 
		 { RLabel TmpLBL;		//AutoPosACK & REMOP for controls
		   Panel TmpPNL;
		 
		 	TmpLBL=new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiIECASDUProfAutoPAnROfCtrls"));
		 	AWTHelper.addComponentGI(ProfilePNL, TmpLBL, -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, 0);
		 	TmpPNL=new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		 	AutoPOSACKnREMOPForControlsCHC=new Choice();
		 	CPTTGui.FontMGR.applyChoiceStyle(AutoPOSACKnREMOPForControlsCHC);
		 	AutoPOSACKnREMOPForControlsCHC.addKeyListener(KeyListener);
		 	AutoPOSACKnREMOPForControlsCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
		 	AutoPOSACKnREMOPForControlsCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
		 	TmpPNL.add(AutoPOSACKnREMOPForControlsCHC);
		 	TmpPNL.add(new RLabel(" "));
		 	AWTHelper.addComponentGI(ProfilePNL, TmpPNL, -1, -1, GridBagConstraints.REMAINDER, 1, 1, 0, 0, 0, GridBagConstraints.WEST, 0);
		 }
		 
		 { RLabel TmpLBL;
		   Panel TmpPNL;
		 	
		 	TmpLBL=new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfPrivExt"));
		 	AWTHelper.addComponentGI(ProfilePNL, TmpLBL, -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, 0);
		 	TmpPNL=new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		 	PrivateExtensionCHC=new Choice();
		 	CPTTGui.FontMGR.applyChoiceStyle(PrivateExtensionCHC);
		 	PrivateExtensionCHC.addKeyListener(KeyListener);
		 	// The selected text goes through CPTTParameters.normalizePrivateExtension in
		 	// getParameters, while showFrame selects the stored value by its string.
		 	PrivateExtensionCHC.add("<none>");
		 	PrivateExtensionCHC.add("Woodward");
		 	TmpPNL.add(PrivateExtensionCHC);
		 	TmpPNL.add(new RLabel(" "));
		 	AWTHelper.addComponentGI(ProfilePNL, TmpPNL, -1, -1, GridBagConstraints.REMAINDER, 1, 1, 0, 0, 0, GridBagConstraints.WEST, 0);
		 }
		 
		 { //Path and filename of the configuration file with private FUNINFOs (IEC 60870-5-103)
		  RLabel TmpLBL;
		  Button BrowseBTN;
		 
			TmpLBL=new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC103ProfPrivFUNINFClrtxt"));
			AWTHelper.addComponentGI(ProfilePNL, TmpLBL, -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, 0);
			
			PathNFilenameTXF=new TextField(30);
			CPTTGui.FontMGR.applyTextFieldStyle(PathNFilenameTXF);
			PathNFilenameTXF.addKeyListener(KeyListener);
			AWTHelper.addComponentGI(ProfilePNL, PathNFilenameTXF, -1, -1, 1, 1, 1, 0, 0, 0, GridBagConstraints.WEST, 0);
			
			BrowseBTN=new RButton("...");
			BrowseBTN.addKeyListener(ButtonKeyListener);
			BrowseBTN.addActionListener
			(new ActionListener()
			 {public void actionPerformed(ActionEvent e) 
			  {
			    // The dialog is built lazily, so no FileDialog exists until the browse button is
			    // first pressed.
			    if (FileFID==null)
			    {
			    	FileFID=new FileDialog(CPTTProfileIEC103Frame.this);
				FileFID.placeSubwindow(CPTTProfileIEC103Frame.this, 2*RWmInfo.BorderDecoWidth+CPTTGui.WndwDsplcmnt, 2*RWmInfo.TitleDecoHeight+CPTTGui.WndwDsplcmnt);
				
				if (CPTTGui.Parameters.LastUsedMLGFileDirectory!=null)
				    FileFID.setDirectory(CPTTGui.Parameters.LastUsedMLGFileDirectory);
			    }
			    
			    // Filter, mode and title are set again on every click, not only when the dialog is
			    // created.
			    FileFID.setFilenameFilter("All files (*.*)", "*.*", "CPTT Config (*.cptt)", "*.cptt");
			    FileFID.setMode(0);
			    FileFID.setTitle(CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC103ProfPrivFUNINFClrtxtFil"));
			    FileFID.show();
			    		    
			    // After a cancel the text field keeps its previous path; only a confirmed choice
			    // overwrites it.
			    if (FileFID.isCancelled()==true) return;
			    
			    PathNFilenameTXF.setText(FileFID.getDirectoryNFilename());
			  }
			 }
			);
			AWTHelper.addComponentGI(ProfilePNL, BrowseBTN, -1, -1, GridBagConstraints.REMAINDER, 1, 1, 0, 0, 0, GridBagConstraints.WEST, 0);
		 }
		 
		 //Flush panel
		 AWTHelper.addComponentGI(ProfilePNL, new RLabel(" "), -1, -1, GridBagConstraints.REMAINDER, 1, 0, 0, 0, 0, GridBagConstraints.WEST, 0);
		 
		 // ScrollPane takes a single child, so the whole form goes in as one panel.
		 ScrollPNL.add(ProfilePNL);
		 add(ScrollPNL, BorderLayout.CENTER);
		 
		 { //Buttons
		  Panel TmpPNL, ButtonPNL;
		  Button BackBTN, AcceptBTN, CancelBTN;
		 
			TmpPNL=new Panel(new GridBagLayout());
			ButtonPNL=new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
			AWTHelper.addComponentGI(TmpPNL, ButtonPNL, -1, -1, GridBagConstraints.REMAINDER, 1, 5, 5, 5, 5, GridBagConstraints.CENTER, 0);
			// Back passes on LocalParameters as received by showFrame, so edits made in this
			// window are dropped before it is hidden.
			BackBTN=new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGui<Back"));
			BackBTN.addKeyListener(ButtonKeyListener);
			BackBTN.addActionListener
			(new ActionListener()
			 {public void actionPerformed(ActionEvent e) 
			  {
			    goBack();  
			    setVisible(false);
			  }
			 }
			);
			ButtonPNL.add(BackBTN);		 	
			AcceptBTN=new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiAccept"));
			AcceptBTN.addKeyListener(ButtonKeyListener);
			// Enter pressed in any field registered with KeyListener acts as a click on Accept.
			KeyListener.setEnterActionTarget(AcceptBTN);
			AcceptBTN.addActionListener
			(new ActionListener()
			 {public void actionPerformed(ActionEvent e) 
			  {
			    // The window hides only when the checks pass, and it hides before acceptProfile
			    // hands the parameters on.
			    if (checkParameters()==true)
			    {setVisible(false);
			    	acceptProfile();
			    }
			  }
			 }
			);
			ButtonPNL.add(AcceptBTN);
			CancelBTN=new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
			CancelBTN.addKeyListener(ButtonKeyListener);
			// Cancel only hides the window; LocalParameters and the global state stay as they
			// were, and the next showFrame refills every control.
			CancelBTN.addActionListener
			(new ActionListener()
			 {public void actionPerformed(ActionEvent e) 
			  {setVisible(false);
			  }
			 }
			);
			ButtonPNL.add(CancelBTN);
			add(TmpPNL, BorderLayout.SOUTH);
		 }
		 
		 //Window Listener
		 addWindowListener(new RWndwListener(this, SerialLineCFG.SerialComDevACHC));
		 
		}
		catch(Exception e) {e.printStackTrace();}
		
		// Called outside the try block, so the window is sized even if building part of the form
		// failed.
		CPTTProfileProtocolFrame.resizeProfileWindow(this, ScrollPNL, ProfilePNL);
	}//CPTTProfileIEC103Frame

	/* Return the background of this Component.
	 * @see java.awt.Window#getBackground() */
	public Color getBackground()
	{ return RWmInfo.getWindowBackground(super.getBackground());
	}
	
	/**
	 * Fills the controls in the same order as the form and then brings the window up. The serial
	 * port list is queried again on every call. Any exception is printed and the window is still
	 * shown, possibly with some controls left unfilled.
	 */
	public void showFrame(CPTTParameters Parameters)
	{
		LocalParameters=Parameters;
		
		try
		{
			SerialLineCFG.showFrame(Parameters, CPTTGui.CPlib.listAllSerialPorts());			
			
			LinkAddrTXF.setText(Integer.toString(LocalParameters.LinkAddress));
			MaxFrameLengthTXF.setText(Integer.toString(LocalParameters.MaxFrameLength));
			
			ProfileCommonLl.showFrame(Parameters);
			ProfileCommonSerial.showFrame(Parameters);
			
			// IEC10xLLStartupProc is used as an item index, matching the getSelectedIndex stored
			// by getParameters.
			LLStartupProcCHC.select(Parameters.IEC10xLLStartupProc);
			
			if (LocalParameters.UseSingleControlCharacter==true)
				UseSingleControlCharacterCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
			else
				UseSingleControlCharacterCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
			
				if (LocalParameters.TestNAct_2xOk1xACD==true)
				TestNAct_2xOk1xACDCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
			else
				TestNAct_2xOk1xACDCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
			
				if (LocalParameters.TestNAct_2xOk1xDFC==true)
				TestNAct_2xOk1xDFCCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
			else
				TestNAct_2xOk1xDFCCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
			
			ProfileCommonAl.showFrame(Parameters);
			
			if (LocalParameters.AutoPOSACKnREMOPForControls==true)
				AutoPOSACKnREMOPForControlsCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
			else
				AutoPOSACKnREMOPForControlsCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
			
			// Selected by string; this value comes from normalizePrivateExtension when the profile
			// is read back.
			PrivateExtensionCHC.select(LocalParameters.PrivateExtension);
			
			PathNFilenameTXF.setText(Parameters.IEC60870_5_103PrivFUNINFClrtxtFile);
		}
		catch(Exception e)
		{e.printStackTrace();
		}
		
		//Set profile protocol in title and put to front
		CPTTProfileProtocolFrame.adaptTitle(this, LocalParameters);
		// Runs after the try block, so the title is adapted and the window shown even when filling
		// the controls failed.
		super.show();
	}//showFrame
	
	/**
	 * getParameters writes into the same object that showFrame received, so the caller's object is
	 * updated in place. The private FUNINFO map is rebuilt only when the path differs from the
	 * global one. For example, a global "" and a new "a.cptt" clear and then load, while a new ""
	 * only clears. It relies on checkParameters having passed, because a bad number throws here.
	 */
	public void acceptProfile()
	{
		LocalParameters=getParameters(LocalParameters);
	
		// The path comes from TextField.getText in getParameters and is compared with the path
		// held in CPTTGui.Parameters.
		if (LocalParameters.IEC60870_5_103PrivFUNINFClrtxtFile.equals(CPTTGui.Parameters.IEC60870_5_103PrivFUNINFClrtxtFile)==false)
		{//Reload private FUNINFO's
			CPTTGui.CPlib.clearIEC60870_5_103PrivateFUNINFMap();
			if (LocalParameters.IEC60870_5_103PrivFUNINFClrtxtFile.length()>0)
				CPTTGui.CPlib.loadIEC60870_5_103PrivateFUNINFMap(LocalParameters.IEC60870_5_103PrivFUNINFClrtxtFile);
		}
		// The protocol profile window receives the updated parameters last, after any FUNINFO
		// reload has finished.
		CPTTGui.ProtocolProfileFRM.acceptProfile(LocalParameters);
	}//acceptProfile
	
	public void goBack()
	{CPTTGui.ProtocolProfileFRM.showFrame(LocalParameters);	
	}
		
	/**
	 * Fills the given object in place and returns that same object. checkParameters passes a
	 * clone, and acceptProfile passes LocalParameters itself. The first non-numeric text field
	 * throws NumberFormatException, and every assignment made before it has already been applied.
	 */
	public CPTTParameters getParameters(CPTTParameters Parameters)
	{
		SerialLineCFG.getParameters(Parameters);
		
		//Link Address
		Parameters.LinkAddress=Integer.valueOf(LinkAddrTXF.getText());
		Parameters.MaxFrameLength=Integer.valueOf(MaxFrameLengthTXF.getText());

		// Stores the position of the selection, 0 to 2, in the IEC10X_LLSTARTUP_PROC order used
		// when filling the choice.
		Parameters.IEC10xLLStartupProc=LLStartupProcCHC.getSelectedIndex();
		ProfileCommonLl.getParameters(Parameters);
		
		ProfileCommonSerial.getParameters(Parameters);
		
		// A selection counts as true only if its text equals the localized "Yes"; any other text
		// gives false.
		if  (((String)UseSingleControlCharacterCHC.getSelectedObjects()[0]).equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")))
			Parameters.UseSingleControlCharacter=true;
		else
			Parameters.UseSingleControlCharacter=false;		
		if  (((String)TestNAct_2xOk1xACDCHC.getSelectedObjects()[0]).equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")))
			Parameters.TestNAct_2xOk1xACD=true;
		else
			Parameters.TestNAct_2xOk1xACD=false;
		if  (((String)TestNAct_2xOk1xDFCCHC.getSelectedObjects()[0]).equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")))
			Parameters.TestNAct_2xOk1xDFC=true;
		else
			Parameters.TestNAct_2xOk1xDFC=false;

		// Written as the fixed value 2 on every call, whatever the controls show, and before
		// ProfileCommonAl reads its own fields.
		Parameters.WhoIsServer=2;
		ProfileCommonAl.getParameters(Parameters);
		
		if  (((String)AutoPOSACKnREMOPForControlsCHC.getSelectedObjects()[0]).equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")))
			Parameters.AutoPOSACKnREMOPForControls=true;
		else
			Parameters.AutoPOSACKnREMOPForControls=false;
		
		Parameters.PrivateExtension=CPTTParameters.normalizePrivateExtension((String)PrivateExtensionCHC.getSelectedObjects()[0]);
		Parameters.IEC60870_5_103PrivFUNINFClrtxtFile=PathNFilenameTXF.getText();
		
		return(Parameters);
	}//getParameters
	
	/**
	 * Validates a clone so that a failed check leaves LocalParameters untouched. A parse error
	 * shows its exception text at once. Otherwise the messages from the three helper checks are
	 * joined by appendCInsertNewLine and shown together in one error dialog. Finally the change is
	 * refused while the operate thread is running.
	 */
	public boolean checkParameters()
	{CPTTParameters Parameters;
	 StringBuffer ErrorMessage;

		try
		{Parameters=getParameters((CPTTParameters)LocalParameters.clone());
		}
		catch(NumberFormatException e)
		{new RMessageDialog(this, MessageClass.ERROR, e.toString()).show();
		 return(false);
		}
		
		ErrorMessage=new StringBuffer();
		
		// The messages are collected in the order serial, link layer, application layer, and that
		// is the order in which they appear in the dialog.
		TextFormat.appendCInsertNewLine(ErrorMessage, ProfileCommonSerial.checkParameters(Parameters));
		TextFormat.appendCInsertNewLine(ErrorMessage, ProfileCommonLl.checkParameters(Parameters));
		TextFormat.appendCInsertNewLine(ErrorMessage, ProfileCommonAl.checkParameters(Parameters));
		
		if (ErrorMessage.length()>0)
		{new RMessageDialog(this, MessageClass.ERROR, new String(ErrorMessage)).show();
			return(false);
		}
		
		//Thread state 1: operate thread is running
		if (CPTTGui.OperateThread.getThreadState()==CPTTOperateThread.THREAD_RUN)
		{new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfNoSetWhileRun")).show();
		 return(false);
		}
			
		// Reached only when parsing succeeded, no helper returned a message and the operate thread
		// is not in THREAD_RUN.
		return(true);

	}//checkParameters
	
}//CPTTProfileIEC103Frame
