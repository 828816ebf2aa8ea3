/*
 * Modal AWT dialog for choosing which IEC 103 frames a message view shows, by frame type, by cause
 * of transmission and by four optional address filters. showFrame copies a CPTTMsgViewModeNFilter
 * into the controls: FunctionTypeFilter bits go to nine checkboxes, four ViewModeBits flags go to
 * the apply checkboxes, and four strings go to the text fields. It then blocks in setVisible until
 * Accept or Cancel hides the dialog. Accept runs getMessageFilter with checking into a scratch
 * filter and closes only when every enabled field passes. A caller can then test isAccept and read
 * the chosen values with getMessageFilter.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RTextField;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RWndwListener;
import DE.galdetix.coreware.util.Errorcode;
import DE.galdetix.coreware.util.MessageClass;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The CPTTMsgViewFiltIec103Dlg is the filter dialog used inside CP Testtool to
 * select the IEC 103 frames to be displayed.<br> 
 */
class CPTTMsgViewFiltIec103Dlg extends Dialog 
{ public final static String FVMId = "<$HeaderC: CPTTMsgViewFiltIec103Dlg.java\\-43\\-19-Mar-17 15:34:43$>";	
	
	/** This identifies this view for persistence and version checks.
	 */
	private static final long serialVersionUID = 5928216314749333553L;

 //Set when the accept button was pressed
	boolean AcceptPressed;
	
 //The applicable controls
	private Checkbox DPIS_CHB;
	/**
	 * Frame-type checkboxes; in FunctionTypeFilter DPIS_CHB is bit 0x1, MEAS_CHB 0x2, DIST_CHB
	 * 0x4, GEN_CHB 0x8 and MANAG_CHB 0x10.
	 */
	private Checkbox MEAS_CHB;
	private Checkbox DIST_CHB;
	private Checkbox GEN_CHB;
	private Checkbox MANAG_CHB;

	/**
	 * Cause-of-transmission checkboxes, kept in the same FunctionTypeFilter word as the type boxes
	 * at bits 0x20, 0x40, 0x80 and 0x100.
	 */
	private Checkbox SpontanCHB;
	private Checkbox PeriodicCHB;
	private Checkbox InrogenCHB;
	private Checkbox OthersCHB;
	
	/**
	 * Apply checkboxes, each mapped to a ViewModeBits flag (0x2000, 0x100, 0x400, 0x800 in this
	 * order), and each enabling the text field of the same position below.
	 */
	private Checkbox ApplyLlAddrFilterCHB;
	private Checkbox ApplyAddressFilterCHB;
	private Checkbox ApplyFUNFilterCHB;
	private Checkbox ApplyINFFilterCHB;
		
	/**
	 * Filter strings, editable only while the matching apply checkbox is ticked; they are written
	 * to LlAddrFilter, Lvl1AddrFilter, Lvl2AddrFilter and Lvl3AddrFilter.
	 */
	RTextField LlAddrTXF;
	RTextField AddressTXF;
	RTextField FUNTXF;
	RTextField INFTXF;


 /** Dialog constructor.
  * @param frame - frame reference where the filter dialog will initially popup */
 public CPTTMsgViewFiltIec103Dlg(Frame frame) {
   // Modal, so the setVisible(true) in showFrame does not return until a button handler hides the
   // dialog.
   super(frame, "", true);
	 
   this.setLayout(new GridBagLayout());
	
   // ESC_KEy is attached only to the buttons; DEF_KEy goes on the checkboxes and text fields and
   // gets its enter action targets where the buttons are built.
   RE2KeyListener ESC_KEy = RE2KeyListener.createListener(this);
   RE2KeyListener DEF_KEy = RE2KeyListener.createListener(this);
	
   CPTTGui.FontMGR.applyLabelStyle(this);
	
  	// An exception while building the controls is printed, and the constructor still goes on to
  	// pack the dialog.
  	try {
  		RLabel rl;
  		rl = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiTYPFilter"));
  		CPTTGui.FontMGR.applyHeading2Style(rl);
  		AWTHelper.addComponentGI(this, rl, -1, -1,
  				0, 1, 	10, 10, 0, 10, 
  				GridBagConstraints.WEST, GridBagConstraints.NONE);

  		DPIS_CHB = new Checkbox("DPIs");
  		DPIS_CHB.addKeyListener(DEF_KEy);
  		AWTHelper.addComponentGI(this, DPIS_CHB, -1, -1,
  				1, 1, 	0, 20, 0, 0, 
  				GridBagConstraints.WEST, GridBagConstraints.NONE);

  		MEAS_CHB = new Checkbox("MEAs");
  		MEAS_CHB.addKeyListener(DEF_KEy);
  		AWTHelper.addComponentGI(this, MEAS_CHB, -1, -1,
  				0, 1, 	0, 20, 0, 10, 
  				GridBagConstraints.WEST, GridBagConstraints.NONE);

  		DIST_CHB = new Checkbox("Distrubance information");
  		DIST_CHB.addKeyListener(DEF_KEy);
  		AWTHelper.addComponentGI(this, DIST_CHB, -1, -1,
  				0, 1,  0, 20, 0, 10, 
  				GridBagConstraints.WEST, GridBagConstraints.NONE);

  		GEN_CHB = new Checkbox("Generic information");
  		GEN_CHB.addKeyListener(DEF_KEy);
  		AWTHelper.addComponentGI(this, GEN_CHB, -1, -1,
  				0, 1,  0, 20, 0, 10, 
  				GridBagConstraints.WEST, GridBagConstraints.NONE);

  		MANAG_CHB = new Checkbox("Management information");
  		MANAG_CHB.addKeyListener(DEF_KEy);
  		AWTHelper.addComponentGI(this, MANAG_CHB, -1, -1,
  				0, 1, 	0, 20, 0, 10, 
  				GridBagConstraints.WEST, GridBagConstraints.NONE);



  		rl = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiCOTFilter"));
  		CPTTGui.FontMGR.applyHeading2Style(rl);
  		AWTHelper.addComponentGI(this, rl, -1, -1,
  				0, 1, 	10, 10, 0, 10, 
  				GridBagConstraints.WEST, GridBagConstraints.NONE);

  		SpontanCHB = new Checkbox("Spontan");
  		SpontanCHB.addKeyListener(DEF_KEy);
  		AWTHelper.addComponentGI(this, SpontanCHB, -1, -1,
  				0, 1, 	0, 20, 0, 0, 
  				GridBagConstraints.WEST, GridBagConstraints.NONE);

  		PeriodicCHB = new Checkbox("Periodic/cyclic");
  		PeriodicCHB.addKeyListener(DEF_KEy);
  		AWTHelper.addComponentGI(this, PeriodicCHB, -1, -1,
  				0, 1, 	0, 20, 0, 0, 
  				GridBagConstraints.WEST, GridBagConstraints.NONE);

  		InrogenCHB = new Checkbox("Interrogation gen.");
  		InrogenCHB.addKeyListener(DEF_KEy);
  		AWTHelper.addComponentGI(this, InrogenCHB, -1, -1,
  				0, 1, 	0, 20, 0, 0, 
  				GridBagConstraints.WEST, GridBagConstraints.NONE);

  		OthersCHB = new Checkbox("Others");
  		OthersCHB.addKeyListener(DEF_KEy);
  		AWTHelper.addComponentGI(this, OthersCHB, -1, -1,
  				0, 1, 	0, 20, 0, 0, 
  				GridBagConstraints.WEST, GridBagConstraints.NONE);

  		rl = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgFiltAddrFilter") + ":");
  		CPTTGui.FontMGR.applyHeading2Style(rl);
  		AWTHelper.addComponentGI(this, rl, -1, -1,
  				0, 1, 	10, 10, 0, 10, 
  				GridBagConstraints.WEST, GridBagConstraints.NONE);
 		
  		// The four apply checkboxes and their text fields sit in their own grid panel, which is
  		// added to the dialog as a single cell further down.
  		Panel AddrP = new Panel(new GridBagLayout());

  		ApplyLlAddrFilterCHB = new Checkbox(CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgFilterApplyLlAddrFilter"));
  		ApplyLlAddrFilterCHB.addKeyListener(DEF_KEy);
  		// The listener reads LlAddrTXF, which is assigned only a few lines later; this works
  		// because item events arrive only after construction has finished.
  		ApplyLlAddrFilterCHB.addItemListener(new ItemListener() {
				@Override public void itemStateChanged(ItemEvent ie) {
					if (ie.getStateChange() == ItemEvent.SELECTED) LlAddrTXF.setEnabled(true);
					else LlAddrTXF.setEnabled(false);
			}});		
  		AWTHelper.addComponentGI(AddrP, 
  				ApplyLlAddrFilterCHB, -1, -1,
  				1, 1, 	0, 0, 0, 0, 
  				GridBagConstraints.WEST, GridBagConstraints.NONE);

  		LlAddrTXF = new RTextField("", 20);
  		CPTTGui.FontMGR.applyTextFieldStyle(LlAddrTXF);
  		LlAddrTXF.addKeyListener(DEF_KEy);
  		// Tooltip setup comes from CPTTMsgViewFilt, so this field gets the same hint as the
  		// general message filter dialog.
  		CPTTMsgViewFilt.setToolTip(LlAddrTXF);
  		AWTHelper.addComponentGI(AddrP, 
  				LlAddrTXF, -1, -1,
  				0, 1, 	0, 5, 0, 0, 
  				GridBagConstraints.WEST, GridBagConstraints.NONE);

  		ApplyAddressFilterCHB = new Checkbox(CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgFilterApplyAddrFilter"));
  		ApplyAddressFilterCHB.addKeyListener(DEF_KEy);
  		ApplyAddressFilterCHB.addItemListener(new ItemListener() {
				@Override public void itemStateChanged(ItemEvent ie) {
					if (ie.getStateChange() == ItemEvent.SELECTED) AddressTXF.setEnabled(true);
					else AddressTXF.setEnabled(false);
			}});		
  		AWTHelper.addComponentGI(AddrP, 
  				ApplyAddressFilterCHB, -1, -1,
  				1, 1, 	0, 0, 0, 0, 
  				GridBagConstraints.WEST, GridBagConstraints.NONE);

  		AddressTXF = new RTextField("", 20);
  		CPTTGui.FontMGR.applyTextFieldStyle(AddressTXF);
  		AddressTXF.addKeyListener(DEF_KEy);
  		CPTTMsgViewFilt.setToolTip(AddressTXF);
  		AWTHelper.addComponentGI(AddrP, 
  				AddressTXF, -1, -1,
  				0, 1, 	0, 5, 0, 0, 
  				GridBagConstraints.WEST, GridBagConstraints.NONE);

  		ApplyFUNFilterCHB = new Checkbox(CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgFilterApplyFUNFilter:"));
  		ApplyFUNFilterCHB.addKeyListener(DEF_KEy);
  		ApplyFUNFilterCHB.addItemListener(new ItemListener() {
				@Override public void itemStateChanged(ItemEvent ie) {
					if (ie.getStateChange() == ItemEvent.SELECTED) FUNTXF.setEnabled(true);
					else FUNTXF.setEnabled(false);
			}});		
  		AWTHelper.addComponentGI(AddrP, 
  				ApplyFUNFilterCHB, -1, -1,
  				1, 1, 	0, 0, 0, 0, 
  				GridBagConstraints.WEST, GridBagConstraints.NONE);

  		FUNTXF = new RTextField("", 20);
  		CPTTGui.FontMGR.applyTextFieldStyle(FUNTXF);
  		FUNTXF.addKeyListener(DEF_KEy);
  		CPTTMsgViewFilt.setToolTip(FUNTXF);
  		AWTHelper.addComponentGI(AddrP, 
  				FUNTXF, -1, -1,
  				0, 1, 	0, 5, 0, 0, 
  				GridBagConstraints.WEST, GridBagConstraints.NONE);

  		ApplyINFFilterCHB = new Checkbox(CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgFilterApplyINFFilter:"));
  		ApplyINFFilterCHB.addKeyListener(DEF_KEy);
  		ApplyINFFilterCHB.addItemListener(new ItemListener() {
				@Override public void itemStateChanged(ItemEvent ie) {
					if (ie.getStateChange() == ItemEvent.SELECTED) INFTXF.setEnabled(true);
					else INFTXF.setEnabled(false);
			}});		
  		AWTHelper.addComponentGI(AddrP, 
  				ApplyINFFilterCHB, -1, -1,
  				1, 1, 	0, 0, 0, 0, 
  				GridBagConstraints.WEST, GridBagConstraints.NONE);

  		INFTXF = new RTextField("", 20);
  		CPTTGui.FontMGR.applyTextFieldStyle(INFTXF);
  		INFTXF.addKeyListener(DEF_KEy);
  		CPTTMsgViewFilt.setToolTip(INFTXF);
  		AWTHelper.addComponentGI(AddrP, 
  				INFTXF, -1, -1,
  				0, 1, 	0, 5, 0, 0, 
  				GridBagConstraints.WEST, GridBagConstraints.NONE);
    
  		
  		AWTHelper.addComponentGI(this, AddrP, -1, -1, 
				0, 1, 	0, 20, 5, 10, 
				GridBagConstraints.WEST, GridBagConstraints.NONE);


		
 	 	// Show all and Filter all only change checkbox states through setShowAll; the dialog stays
 	 	// open and nothing is validated.
 	 	Panel p0 = new Panel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
 	 	Button b = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiShowAll"));
 	 	b.addKeyListener(ESC_KEy);
 	 	DEF_KEy.setEnterActionTarget(b);
 	 	b.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent ae) {
       setShowAll(true); }});
   	p0.add(b);
   	b = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiFilterAll"));
   	b.addKeyListener(ESC_KEy);
 	 	DEF_KEy.setEnterActionTarget(b);
 	 	b.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent ae) {
       setShowAll(false); }});
   	p0.add(b);
   	AWTHelper.addComponentGI(this, p0, -1, -1,
     		1, 1, 	10, 10, 5, 10, 
     		GridBagConstraints.WEST, GridBagConstraints.NONE);

   	Panel filterP = new Panel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
   	b = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiAccept"));
   	b.addKeyListener(ESC_KEy);
 	 	DEF_KEy.setEnterActionTarget(b);
 	 	b.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent ae) {
 	 		// Validation writes into a throwaway filter, so a failed check changes no caller data.
 	 		// On failure the dialog stays open, the bad fields are marked, and getMessageFilter
 	 		// shows an error dialog.
 	 		if (getMessageFilter(new CPTTMsgViewModeNFilter(), true)) {
 	 			AcceptPressed = true;
 	 			CPTTMsgViewFiltIec103Dlg.this.setVisible(false); 
 	 		}}});
    	filterP.add(b);

   	b = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
   	b.addKeyListener(ESC_KEy);
 	 	b.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent ae) {
 	 		// Cancel leaves AcceptPressed as showFrame reset it, so isAccept reports false.
 	 		CPTTMsgViewFiltIec103Dlg.this.setVisible(false);}});
 	 	filterP.add(b);

   	AWTHelper.addComponentGI(this, filterP, -1, -1,
     		0, 1, 	10, 10, 5, 10, 
     		GridBagConstraints.EAST, GridBagConstraints.NONE);
   	
   	this.addWindowListener(
   			new RWndwListener(this, AddressTXF, ApplyAddressFilterCHB));
  	} catch (Exception e) { e.printStackTrace(); }
	this.pack();
 }

 @Override
 public Color getBackground() {
    return RWmInfo.getWindowBackground(super.getBackground());
 }


 /** Display the filter view. 
  * @param filter - the filter set on the calling view, reflected in view.
  */
 public void showFrame(CPTTMsgViewModeNFilter filter) {
  // Title is the window prefix, then the station name, then the localized filter caption, for
  // example "<prefix>Station1 - <caption>".
  setTitle(CPTTGui.Parameters.getCPTTWindowTitlePrefix() +
  		     CPTTGui.Parameters.Stationname + " - " + 
  		     CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiViewMsgFilter"));
 	
  // Each bit is tested on its own. Example: FunctionTypeFilter 0x1A3 = 0x100+0x80+0x20+0x2+0x1
  // ticks DPIs, MEAs, Spontan, Interrogation gen. and Others, and clears the other four.
  if ((filter.FunctionTypeFilter & 0x1) != 0) DPIS_CHB.setState(true);
  else DPIS_CHB.setState(false);
  if ((filter.FunctionTypeFilter & 0x2) != 0) MEAS_CHB.setState(true);
  else MEAS_CHB.setState(false);
  if ((filter.FunctionTypeFilter & 0x4) != 0) DIST_CHB.setState(true);
  else DIST_CHB.setState(false);
  if ((filter.FunctionTypeFilter & 0x8) != 0) GEN_CHB.setState(true);
  else GEN_CHB.setState(false);
  if ((filter.FunctionTypeFilter & 0x10) != 0) MANAG_CHB.setState(true);
  else MANAG_CHB.setState(false);
  
  
  if ((filter.FunctionTypeFilter & 0x20) != 0) SpontanCHB.setState(true);
  else SpontanCHB.setState(false);
  if ((filter.FunctionTypeFilter & 0x40) != 0) PeriodicCHB.setState(true);
  else PeriodicCHB.setState(false);
  if ((filter.FunctionTypeFilter & 0x80) != 0) InrogenCHB.setState(true);
  else InrogenCHB.setState(false);
  if ((filter.FunctionTypeFilter & 0x100) != 0) OthersCHB.setState(true);
  else OthersCHB.setState(false);

  // The text field enable state is set here by hand because Checkbox.setState fires no ItemEvent,
  // so the listeners added in the constructor would not run.
  if ((filter.ViewModeBits & 0x2000) != 0) {
	  ApplyLlAddrFilterCHB.setState(true); LlAddrTXF.setEnabled(true);
  } else {
	  ApplyLlAddrFilterCHB.setState(false); LlAddrTXF.setEnabled(false); }

  if ((filter.ViewModeBits & 0x100) != 0) {
	  ApplyAddressFilterCHB.setState(true); AddressTXF.setEnabled(true); 
  } else {
	  ApplyAddressFilterCHB.setState(false); AddressTXF.setEnabled(false); }
 	
  if ((filter.ViewModeBits & 0x400) != 0) {
	  ApplyFUNFilterCHB.setState(true); FUNTXF.setEnabled(true); 
  } else { 
	  ApplyFUNFilterCHB.setState(false); FUNTXF.setEnabled(false); 
  }

  if ((filter.ViewModeBits & 0x800) != 0) {
	  ApplyINFFilterCHB.setState(true); INFTXF.setEnabled(true); 
  } else { 
	  ApplyINFFilterCHB.setState(false); INFTXF.setEnabled(false); 
  }
  
  // The strings are copied even when their flag is off, so an inactive filter keeps its text.
  // resetBackgroundDefault clears any error marking left from an earlier rejected Accept.
  LlAddrTXF.setText(filter.LlAddrFilter); LlAddrTXF.resetBackgroundDefault();
  AddressTXF.setText(filter.Lvl1AddrFilter); AddressTXF.resetBackgroundDefault();
  FUNTXF.setText(filter.Lvl2AddrFilter); FUNTXF.resetBackgroundDefault();
  INFTXF.setText(filter.Lvl3AddrFilter); INFTXF.resetBackgroundDefault();
	
  // Reset before showing, because the modal setVisible blocks, and only the Accept handler sets
  // the flag to true while the dialog is open.
  AcceptPressed = false;
  setVisible(true);
 }


 /** Report if the filter was accepted by the user.
  * @return - true if the filter is accepted by user
  */
 public boolean isAccept() { return AcceptPressed; }


 /** This method is responsible to create a message filter from that data
  *  entered by user in the dialog. If requested, the value formats of the
  *  enabled address filters are checked.
  * @param rentry - mutable message filter data object where the
  *        filter values desired by the user will be placed 
  * @param hilite - true to check the values and mark malformed ones
  * @return - false if filter values are malformed
  */
 public boolean getMessageFilter(CPTTMsgViewModeNFilter rentry, boolean hilite) {
	 //where to store the value formatting evaluation
	 StringBuffer buf = new StringBuffer();
	 // Set when any checked field fails. The outcome is returned at the end, while buf gathers the
	 // messages for a single report.
	 boolean valueProblems = false;
	 
	 // Rebuilt from zero, so no type or cause bit from the caller's earlier filter survives.
	 rentry.FunctionTypeFilter = 0;

	 if (DPIS_CHB.getState())
		 rentry.FunctionTypeFilter |= 0x1;
	 if (MEAS_CHB.getState())
		 rentry.FunctionTypeFilter |= 0x2;
	 if (DIST_CHB.getState())
		 rentry.FunctionTypeFilter |= 0x4;
	 if (GEN_CHB.getState())
		 rentry.FunctionTypeFilter |= 0x8;
	 if (MANAG_CHB.getState())
		 rentry.FunctionTypeFilter |= 0x10;

	 if (SpontanCHB.getState())
		 rentry.FunctionTypeFilter |= 0x20;
	 if (PeriodicCHB.getState())
		 rentry.FunctionTypeFilter |= 0x40;
	 if (InrogenCHB.getState())
		 rentry.FunctionTypeFilter |= 0x80;
	 if (OthersCHB.getState())
		 rentry.FunctionTypeFilter |= 0x100;
	 
	 //clear the address filter bits before setting them anew
     rentry.ViewModeBits &= ~0x3d00;
     
	 // The mask cleared just above is 0x3d00 = 0x2000+0x1000+0x800+0x400+0x100. It removes these
	 // four flags and also 0x1000, which is not set again here; bits outside the mask are kept.
	 if (ApplyLlAddrFilterCHB.getState()) 
		 rentry.ViewModeBits |= 0x2000;    	
	 if (ApplyAddressFilterCHB.getState()) 
		 rentry.ViewModeBits |= 0x100;    	
	 if (ApplyFUNFilterCHB.getState()) 
		 rentry.ViewModeBits |= 0x400;    	    	
	 if (ApplyINFFilterCHB.getState()) 
		 rentry.ViewModeBits |= 0x800;    	
	 
	 // Trimmed text. When hilite is false or the filter is off, it is stored without any check.
	 // When a check fails, LlAddrFilter keeps whatever value rentry already had.
	 String svalue = LlAddrTXF.getText().trim();
	 if (hilite && ApplyLlAddrFilterCHB.getState()) {
		 // Checked against the range 0 to 0xFF; the same bounds apply to all four fields below.
		 Errorcode errC = CPTTGui.CPlib.testValueFilter(svalue, 0L, 0xFF, null, true);
		 if (Errorcode.OK == errC) {
			 rentry.LlAddrFilter = svalue;
		 } else {
			 LlAddrTXF.markBackgroundErrorneous();
			 valueProblems = true;
			 // Each failing field adds its own label, so one dialog can list several bad fields,
			 // for example both "LL Addr." and "FUN".
			 CPTTMsgViewFilt.appendErrorDescription(buf, "LL Addr.", errC);
		 }
	 } else
		 rentry.LlAddrFilter = svalue;
	 
	 
	 svalue = AddressTXF.getText().trim();
	 // Same pattern as the LL address: checked only when both hilite and the checkbox are set, and
	 // stored unchanged otherwise.
	 if (hilite && ApplyAddressFilterCHB.getState()) {
		 Errorcode errC = CPTTGui.CPlib.testValueFilter(svalue, 0L, 0xFF, null, true);
		 if (Errorcode.OK == errC) {
			 rentry.Lvl1AddrFilter = svalue;
		 } else {
			 AddressTXF.markBackgroundErrorneous();
			 valueProblems = true;
			 CPTTMsgViewFilt.appendErrorDescription(buf, "Address", errC);
		 }
	 } else
		 rentry.Lvl1AddrFilter = svalue;
	 
	 svalue = FUNTXF.getText().trim();
	 // FUN text goes to Lvl2AddrFilter under the same check-then-store rule.
	 if (hilite && ApplyFUNFilterCHB.getState()) {
		 Errorcode errC = CPTTGui.CPlib.testValueFilter(svalue, 0L, 0xFF, null, true);
		 if (Errorcode.OK == errC) {
			 rentry.Lvl2AddrFilter = svalue;
		 } else {
			 FUNTXF.markBackgroundErrorneous();
			 valueProblems = true;
			 CPTTMsgViewFilt.appendErrorDescription(buf, "FUN", errC);
		 }
	 } else
		 rentry.Lvl2AddrFilter = svalue;
	 
	 svalue = INFTXF.getText().trim();
	 // INF text goes to Lvl3AddrFilter under the same check-then-store rule.
	 if (hilite && ApplyINFFilterCHB.getState()) {
		 Errorcode errC = CPTTGui.CPlib.testValueFilter(svalue, 0L, 0xFF, null, true);
		 if (Errorcode.OK == errC) {  
			 rentry.Lvl3AddrFilter = svalue;
		 } else {
			 INFTXF.markBackgroundErrorneous();
			 valueProblems = true;
			 CPTTMsgViewFilt.appendErrorDescription(buf, "INF", errC);
		 }
	 } else
		 rentry.Lvl3AddrFilter = svalue;
	 
    // The report is shown only when at least one field failed. The cast is sound because the
    // constructor accepts only a Frame as owner.
    if (0 < buf.length()) {
    	RMessageDialog rmd = new RMessageDialog((Frame)getParent(), MessageClass.ERROR,
    			"Malformed value(s):" + buf.toString());
    	rmd.show();
    }
	 
	 // False if any checked field failed. The flag words in rentry have been updated even then, so
	 // callers should look at the result before using rentry.
	 return !valueProblems;
 }



 /**
  * Ticks or clears all nine type and cause checkboxes. With newStatus true it also turns off the
  * four address filters and disables their fields by hand, since setState fires no item event;
  * with false the address filters are left as they are.
  */
 void setShowAll(boolean newStatus) {
   DPIS_CHB.setState(newStatus);
   MEAS_CHB.setState(newStatus);
   DIST_CHB.setState(newStatus);
   GEN_CHB.setState(newStatus);
   MANAG_CHB.setState(newStatus);
   SpontanCHB.setState(newStatus);
   PeriodicCHB.setState(newStatus);
   InrogenCHB.setState(newStatus);
   OthersCHB.setState(newStatus);

   if (newStatus) {
	   // Here !newStatus is always false, so each apply checkbox is cleared; the text stays in the
	   // field for later use.
	   ApplyLlAddrFilterCHB.setState(!newStatus); LlAddrTXF.setEnabled(false);
	   ApplyAddressFilterCHB.setState(!newStatus); AddressTXF.setEnabled(false);
	   ApplyFUNFilterCHB.setState(!newStatus); FUNTXF.setEnabled(false);
	   ApplyINFFilterCHB.setState(!newStatus); INFTXF.setEnabled(false);
   }
 }
}
