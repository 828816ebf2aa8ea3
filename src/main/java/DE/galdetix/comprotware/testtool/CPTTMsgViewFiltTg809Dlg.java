package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RTextField;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RWndwListener;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.TextFormat;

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
 * Dialog that allows specifying the filter parameters for the message view
 * 
 * Class which realizes a dialog for setting and modifying filter parameters for the on screen message view of seleted message view<br>
 * The class is called from menu functions
 */
class CPTTMsgViewFiltTg809Dlg
	extends Dialog
	{
	/** For Version proposes only 
	*	This string is used for source version management
	*/
	public static final String FVMId = "<$HeaderC: CPTTMsgViewFiltTg809Dlg.java\\-14\\-19-Mar-17 15:42:01$>";
	
	/**
	 * Both filter dialogs declare this same serial number, so it does not tell the two classes
	 * apart.
	 */
	private static final long serialVersionUID = 5928216314749333553L;
	
//-------------------------------------------------------------------------------------------
//
// class members

/** indicates if accept button was pressed */
boolean		AcceptPressed;
/** checkbox field for indications */
private Checkbox Indications_CHB;
/** checkbox field for measured values */
private Checkbox Measurments_CHB;
/** checkbox field for counter values */
private Checkbox Counters_CHB;
/** checkbox field for commands */
private Checkbox Commands_CHB;
/** checkbox field for miscellaneous messages */
private Checkbox Misc_CHB;
/** checkbox field for address filtering */
private Checkbox ApplyAddressFilterCHB;
/** text field for entering address(es) to filter */
RTextField AddressTXF;


//-------------------------------------------------------------------------------------------
//
// class methods

/** Standard constructor
	@param pOwner frame which represents the GUI parent
 */
public CPTTMsgViewFiltTg809Dlg (Frame pOwner)
	{
	// Modal dialog, so showFrame blocks in setVisible(true) until Accept or Cancel hides the
	// window.
	super(pOwner,"",true);	//owner is mandatory

	setLayout(new GridBagLayout());
	// use labels in normal font style
	RE2KeyListener lEnterActionListener = null;
	RE2KeyListener lFieldActionListener	= null;
	lEnterActionListener	= RE2KeyListener.createListener(this);
	lFieldActionListener	= RE2KeyListener.createListener(this);
	CPTTGui.FontMGR.applyLabelStyle(this);
	try	
		{ //prepare frame
		//-- Top header section
		RLabel labelText	= null;
		labelText		= (RLabel) new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgTypeFilter:"));
		CPTTGui.FontMGR.applyHeading2Style(labelText);
		AWTHelper.addComponentGI(this, labelText, -1, -1,
									0, 1,
									10, 10, 0, 10,
									GridBagConstraints.WEST, GridBagConstraints.NONE);

		// create checkbox for indications filter
		Indications_CHB	= (Checkbox) new Checkbox("Meldungen");
		Indications_CHB.addKeyListener(lFieldActionListener);
		AWTHelper.addComponentGI(this, Indications_CHB, -1, -1,
									0, 1,
									0, 20, 0, 10,
									GridBagConstraints.WEST, GridBagConstraints.NONE);
		// create checkbox for measured values filter
		Measurments_CHB	= (Checkbox) new Checkbox("Messwerte");
		Measurments_CHB.addKeyListener(lFieldActionListener);
		AWTHelper.addComponentGI(this, Measurments_CHB, -1, -1,
									0, 1,
									0, 20, 0, 10,
									GridBagConstraints.WEST, GridBagConstraints.NONE);
		// create checkbox for counter values filter
		Counters_CHB	= (Checkbox) new Checkbox("Z\u00e4hlwerte"); 
		Counters_CHB.addKeyListener(lFieldActionListener);
		AWTHelper.addComponentGI(this, Counters_CHB, -1, -1,
									0, 1,
									0, 20, 0, 10,
									GridBagConstraints.WEST, GridBagConstraints.NONE);
		
		Commands_CHB	= (Checkbox) new Checkbox("Befehle"); 
		Commands_CHB.addKeyListener(lFieldActionListener);
		AWTHelper.addComponentGI(this, Commands_CHB, -1, -1,
									0, 1,
									0, 20, 0, 10,
									GridBagConstraints.WEST, GridBagConstraints.NONE);
		
		Misc_CHB	= (Checkbox) new Checkbox("Verschiedenes"); 
		Misc_CHB.addKeyListener(lFieldActionListener);
		AWTHelper.addComponentGI(this, Misc_CHB, -1, -1,
									0, 1,
									0, 20, 0, 10,
									GridBagConstraints.WEST, GridBagConstraints.NONE);
			
		// second section: addressing filter
		//-- Top header section
		labelText		= (RLabel) new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgFiltAddrFilter")+":");
		CPTTGui.FontMGR.applyHeading2Style(labelText);
		AWTHelper.addComponentGI(this, labelText, -1, -1,
									0, 1,
									10, 10, 0, 10,
									GridBagConstraints.WEST, GridBagConstraints.NONE);

		// create address filter panel
		Panel lAddrFilterPanel	= null;
		lAddrFilterPanel	= new Panel(new GridBagLayout());
		{//build panel
		ApplyAddressFilterCHB	= (Checkbox) new Checkbox(CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgFilterApplyAddrFilter")); 
		ApplyAddressFilterCHB.addKeyListener(lFieldActionListener);
		ApplyAddressFilterCHB.addItemListener(new ItemListener() 
			{
			public void itemStateChanged(ItemEvent e)
				{
				if ( e.getStateChange() == ItemEvent.SELECTED)
					{//enable the address field
					AddressTXF.setEnabled(true);
					}
				else
					{//disable the address field
					AddressTXF.setEnabled(false);
					}
				}
			});
		AWTHelper.addComponentGI(lAddrFilterPanel, ApplyAddressFilterCHB, -1, -1,
									1, 1,
									0, 0, 0, 0,
									GridBagConstraints.WEST, GridBagConstraints.NONE);
		AddressTXF			= new RTextField("", 20); // column=20
		CPTTGui.FontMGR.applyTextFieldStyle(AddressTXF);
		AddressTXF.addKeyListener(lFieldActionListener);
		AWTHelper.addComponentGI(lAddrFilterPanel, AddressTXF, -1, -1,
									0, 1,
									0, 5, 0, 0,
									GridBagConstraints.WEST, GridBagConstraints.NONE);
		}
		AWTHelper.addComponentGI(this, lAddrFilterPanel, -1, -1,
									0, 1,
									0, 20, 5, 10,
									GridBagConstraints.WEST, GridBagConstraints.NONE);

		// third line, create action buttons like "show all". Etc.
		Panel lTopHdrButtonPanel	= null;
		lTopHdrButtonPanel	= new Panel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
		{//build buttonpanel
		Button tmpButton;
		
		tmpButton	= (Button) new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiShowAll"));
		tmpButton.addKeyListener(lEnterActionListener);
		// The Enter target is set three times; the last call, for Accept, is the one that stays,
		// so Enter in any input field triggers Accept.
		lFieldActionListener.setEnterActionTarget(tmpButton);
		tmpButton.addActionListener(new ActionListener()
			{
			public void actionPerformed (ActionEvent pEvent)
				{
				setShowAll(true);
				}
			});
		lTopHdrButtonPanel.add(tmpButton);
		tmpButton	= (Button) new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiFilterAll"));
		tmpButton.addKeyListener(lEnterActionListener);
		lFieldActionListener.setEnterActionTarget(tmpButton);
		tmpButton.addActionListener(new ActionListener()
			{
			public void actionPerformed (ActionEvent pEvent)
				{
				setShowAll(false);
				}
			});
		lTopHdrButtonPanel.add(tmpButton);
		}
		AWTHelper.addComponentGI(this, lTopHdrButtonPanel, -1, -1,
									1, 1,
									10, 10, 5, 10,
									GridBagConstraints.WEST, GridBagConstraints.NONE);

		// fourth line, create action buttons "accept" and "cancel"
		Panel lButtonPanel	= null;
		lButtonPanel	= new Panel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
		{//build buttonpanel
		Button tmpButton;
		
		tmpButton	= (Button) new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiAccept"));
		tmpButton.addKeyListener(lEnterActionListener);
		lFieldActionListener.setEnterActionTarget(tmpButton);
		tmpButton.addActionListener(new ActionListener()
			{
			public void actionPerformed (ActionEvent pEvent)
				{
				// The filter is built into a throwaway object only to validate the input; the
				// caller must call getMessageFilter again after isAccept returns true.
				CPTTMsgViewModeNFilter lMsgViewModeNFilter = new CPTTMsgViewModeNFilter();

				if (getMessageFilter(lMsgViewModeNFilter, true) )
					{
					AcceptPressed = true; //set accept flag
					//close window
					setVisible(false);
					}
				}
			});
		lButtonPanel.add(tmpButton);
		tmpButton	= (Button) new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
		tmpButton.addKeyListener(lEnterActionListener);
		tmpButton.addActionListener(new ActionListener()
			{
			public void actionPerformed (ActionEvent pEvent)
				{
				//close window
				setVisible(false);
				}
			});
		lButtonPanel.add(tmpButton);
		}
		AWTHelper.addComponentGI(this, lButtonPanel, -1, -1,
									0, 1,
									10, 10, 5, 10,
									GridBagConstraints.EAST, GridBagConstraints.NONE);

		addWindowListener(new RWndwListener(this, AddressTXF, ApplyAddressFilterCHB ));
		}
	catch (Exception pExc)
		{
		// A failure while building the dialog is only printed; the dialog is still packed and may
		// be incomplete.
		pExc.printStackTrace();
		}
	
	//set the height to minimum:
	pack();
	}

public Color getBackground () 
	{
	return(RWmInfo.getWindowBackground(super.getBackground()));
	} 

/**
 * Loads the checkboxes from the filter and blocks while the modal dialog is shown. Bit map: 1
 * indications, 2 measured values, 4 counters, 8 commands, 0x80 miscellaneous; ViewModeBits 0x100
 * address filter on. Example: 0x81 checks indications and miscellaneous.
 */
public void showFrame (CPTTMsgViewModeNFilter pMsgViewModeNFilter) 
	{
	// set header text with current Stationname and filter title
	setTitle(CPTTGui.Parameters.getCPTTWindowTitlePrefix()
			+ CPTTGui.Parameters.Stationname
			+ " - "
			+ CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiViewMsgFilter"));
	if ( (pMsgViewModeNFilter.FunctionTypeFilter & 1) != 0)
		{// indications are filtered -> update filter parameter
		Indications_CHB.setState(true);		// activate checkbox		
		}
	else
		{// indications are not filtered
		Indications_CHB.setState(false);		// de-activate checkbox		
		}
	
	if ( (pMsgViewModeNFilter.FunctionTypeFilter & 2) != 0)
		{// measured values are filtered -> update filter parameter
		Measurments_CHB.setState(true);		// activate checkbox	
		}
	else
		{// measured values are not filtered
		Measurments_CHB.setState(false);		// de-activate checkbox		
		}
	
	if ( (pMsgViewModeNFilter.FunctionTypeFilter & 4) != 0)
		{// counter values are filtered -> update filter parameter
		Counters_CHB.setState(true);		// activate checkbox			
		}
	else
		{// counter values are not filtered
		Counters_CHB.setState(false);		// de-activate checkbox				
		}
		
	if ( (pMsgViewModeNFilter.FunctionTypeFilter & 8) != 0)
		{// commands are filtered -> update filter parameter
		Commands_CHB.setState(true);		// activate checkbox			
		}
	else
		{// commands are not filtered
		Commands_CHB.setState(false);		// de-activate checkbox				
		}
	
	if ( (pMsgViewModeNFilter.FunctionTypeFilter & 0x80) != 0)
		{// miscellaneous messages are filtered -> update filter parameter
		Misc_CHB.setState(true);		// activate checkbox			
		}
	else
		{// miscellaneous messages are not filtered
		Misc_CHB.setState(false);		// de-activate checkbox				
		}
	
	// set the addressing filter stuff
	if ( (pMsgViewModeNFilter.ViewModeBits & 0x100) != 0)
		{// try to set the checkbox to 'on' cause address filtering is allowed from configuration
		ApplyAddressFilterCHB.setState(true);		// activate checkbox
		// enable/activate the address text field as well
		AddressTXF.setEnabled(true);
		}
	else
		{// disable the text field for address filter parameter 
		ApplyAddressFilterCHB.setState(false);		
		AddressTXF.setEnabled(false);		
		}
	// The address text is shown even when address filtering is off.
	AddressTXF.setText(pMsgViewModeNFilter.Lvl1AddrFilter);	
	AddressTXF.resetBackgroundDefault();

	// Cleared before showing so a close without Accept reads as cancel.
	AcceptPressed = false;	// reset accept flag

	setVisible(true);  //show frame as modal
	}

public boolean isAccept ()
	{
	return(AcceptPressed);
	}

/**
 * Writes the dialog state into pMsgViewModeNFilter; returns false only when pValidate is set, the
 * address filter is on and the text is not a number. FunctionTypeFilter is overwritten, not
 * merged.
 */
public boolean getMessageFilter (CPTTMsgViewModeNFilter pMsgViewModeNFilter, boolean pValidate)
	{
	boolean lReturnCode = true;

	//Reset the type values
	pMsgViewModeNFilter.FunctionTypeFilter = 0;
	//map checkbox value to filter
	if (Indications_CHB.getState())
		{
		pMsgViewModeNFilter.FunctionTypeFilter |= 1;
		}
	if (Measurments_CHB.getState())
		{
		pMsgViewModeNFilter.FunctionTypeFilter |= 2;
		}
	if (Counters_CHB.getState())
		{
		pMsgViewModeNFilter.FunctionTypeFilter |= 4;
		}
	if (Commands_CHB.getState())
		{
		pMsgViewModeNFilter.FunctionTypeFilter |= 8;
		}
	if (Misc_CHB.getState())
		{
		pMsgViewModeNFilter.FunctionTypeFilter |= 0x80;
		}
		
	// clear all relevant flags from current bitset
	pMsgViewModeNFilter.ViewModeBits = pMsgViewModeNFilter.ViewModeBits & ~0x3d00;
	if (ApplyAddressFilterCHB.getState())
		{// address filter flag
		pMsgViewModeNFilter.ViewModeBits |= 0x100;
		}	
			
	//get pStationAddress
	try
		{
		// Only a single number is taken, unlike the SPA-bus list. The value is truncated to int
		// and stored in its normalised form, for example " 12 " becomes "12".
		int iFilterAddr = (int) TextFormat.valueOfNumber(AddressTXF.getText().trim());
		pMsgViewModeNFilter.Lvl1AddrFilter = String.valueOf(iFilterAddr); // set pMsgViewModeNFilter relevant value
		}
	catch (Exception e_TXF)
		{
		// Unparsable or empty text always clears the stored filter, even when filtering is off or
		// no validation is requested.
		pMsgViewModeNFilter.Lvl1AddrFilter= ""; //deactivate filter

		if ( pValidate && ApplyAddressFilterCHB.getState() )
			{//there is adress filter to be set 
			new RMessageDialog(
					((Frame)getParent()),
					MessageClass.ERROR,
					CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","Address Filter") //"Malformed <number/value> of '<conditions>' found!!"
					).show();
			lReturnCode = false;
			}
		}

	return(lReturnCode);
	} 
	
	/** This method is used to show all or no messages of the TG809 protocol trace window
	@param pShowAll true for all function types show, else filter all out */
	void setShowAll (boolean	pShowAll)
		{
		//set all function type check boxes
		Indications_CHB.setState(pShowAll);
		Measurments_CHB.setState(pShowAll);
		Counters_CHB.setState(pShowAll);
		Commands_CHB.setState(pShowAll);
		Misc_CHB.setState(pShowAll);

		if (pShowAll)
			{//de-activate address filter checkbox and functions
			// Show all also switches address filtering off; filter all leaves the address settings
			// as they are.
			ApplyAddressFilterCHB.setState(!pShowAll);
			AddressTXF.setEnabled(false);		
			}
		}	
	
} // class CPTTMsgViewFiltTg809Dlg
