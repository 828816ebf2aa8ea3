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
 * Dialog that allows specifying the filter parameters for the message view
 * 
 * Class which realizes a dialog for setting and modifying filter parameters for the on screen message view of seleted message view<br>
 * The class is called from menu functions
 */
class CPTTMsgViewFiltSpabusDlg
	extends Dialog
	{
	/** For Version proposes only 
	*	This string is used for source version management
	*/
	public static final String FVMId = "<$HeaderC: CPTTMsgViewFiltSpabusDlg.java\\-35\\-19-Mar-17 15:41:54$>";
	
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
/** checkbox field for read data (= measured values) */
private Checkbox ReadDataCHB;
/** checkbox field for write parameters */
private Checkbox WriteDataCHB;
/** checkbox field for negative acknowledgments */
private Checkbox NAckCHB;
/** checkbox field for event reporting */
Checkbox EventPollingCHB;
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
public CPTTMsgViewFiltSpabusDlg (Frame pOwner)
	{
	// Modal dialog, so showFrame blocks in setVisible(true) until Accept or Cancel hides the
	// window.
	super(pOwner,"",true);	//owner is mandatory

	setLayout(new GridBagLayout());
	// use labels in normal font style
	RE2KeyListener lEnterActionListener = null;
	RE2KeyListener lFieldActionListener	= null;
	// Two listeners are used: this one sits on the buttons, while lFieldActionListener on the
	// inputs forwards Enter to a button target.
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

		// create checkbox for read data filter
		ReadDataCHB	= (Checkbox) new Checkbox("\"Read\" Data & \"Data\" Response");
		ReadDataCHB.addKeyListener(lFieldActionListener);
		// Event reporting is a sub-option of read data, so its checkbox is only enabled while read
		// data is checked; its state is kept, not cleared.
		ReadDataCHB.addItemListener(new ItemListener() 
			{
			public void itemStateChanged(ItemEvent e)
				{
				if ( e.getStateChange() == ItemEvent.SELECTED)
					{//enable the event reporting checkbox
					EventPollingCHB.setEnabled(true);
					}
				else
					{//disable the event reporting checkbox
					EventPollingCHB.setEnabled(false);
					}
				}
			});
		AWTHelper.addComponentGI(this, ReadDataCHB, -1, -1,
									0, 1,
									0, 20, 0, 10,
									GridBagConstraints.WEST, GridBagConstraints.NONE);
		// create checkbox for event reporting (i.e. spontaneous messages) filter
		EventPollingCHB	= (Checkbox) new Checkbox(CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgFilterSPABusEventReport"));
		EventPollingCHB.addKeyListener(lFieldActionListener);
		AWTHelper.addComponentGI(this, EventPollingCHB, -1, -1,
									0, 1,
									0, 40, 0, 10,
									GridBagConstraints.WEST, GridBagConstraints.NONE);
		// create checkbox for write data filter
		WriteDataCHB	= (Checkbox) new Checkbox("\"Write\" Data & \"Positive Acknowledgment\"");
		WriteDataCHB.addKeyListener(lFieldActionListener);
		AWTHelper.addComponentGI(this, WriteDataCHB, -1, -1,
									0, 1,
									0, 20, 0, 10,
									GridBagConstraints.WEST, GridBagConstraints.NONE);
		// create checkbox for negative acknowledgment filter
		NAckCHB	= (Checkbox) new Checkbox("\"Negative Acknowledgment\""); 
		NAckCHB.addKeyListener(lFieldActionListener);
		AWTHelper.addComponentGI(this, NAckCHB, -1, -1,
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
		// The address field is enabled only while address filtering is on; its text is kept when
		// it is disabled.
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
		CPTTMsgViewFilt.setToolTip(AddressTXF);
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
		// so Enter in any input field triggers Accept rather than these buttons.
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
				// caller must call getMessageFilter again after isAccept returns true to collect
				// the values.
				CPTTMsgViewModeNFilter lMsgViewModeNFilter = new CPTTMsgViewModeNFilter();

				// On failed validation the dialog stays open and AcceptPressed stays false.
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

		// The window listener receives the address field and its checkbox.
		addWindowListener(new RWndwListener(this, AddressTXF, ApplyAddressFilterCHB ));
		}
	catch (Exception pExc)
		{
		// A failure while building the dialog is only printed; the dialog is still packed and may
		// be incomplete, and later calls can then hit null fields.
		pExc.printStackTrace();
		}
	
	//set the height to minimum:
	pack();
	}

/**
 * Window background is taken from RWmInfo, with the AWT default passed in.
 */
public Color getBackground () 
	{
	return(RWmInfo.getWindowBackground(super.getBackground()));
	} 

/**
 * Loads the checkboxes from the bits and address text of the given filter, then blocks while the
 * modal dialog is shown. Bit map: 1 event reporting, 2 read data, 4 write data, 8 negative
 * acknowledgment; ViewModeBits 0x100 address filter on. Example: FunctionTypeFilter 6 checks read
 * and write only.
 */
public void showFrame (CPTTMsgViewModeNFilter pMsgViewModeNFilter) 
	{
	// set header text with current Stationname and filter title
	setTitle(CPTTGui.Parameters.getCPTTWindowTitlePrefix()
			+ CPTTGui.Parameters.Stationname
			+ " - "
			+ CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiViewMsgFilter"));
	// The read data state is set before the event bit because it decides whether the event
	// checkbox is enabled; setState does not fire the item listener.
	if ( (pMsgViewModeNFilter.FunctionTypeFilter & 2) != 0)
		{// read data is filtered -> update filter parameter
		ReadDataCHB.setState(true);		// activate checkbox
		EventPollingCHB.setEnabled(true);
		}
	else
		{// read data is not filtered
		ReadDataCHB.setState(false);		// de-activate checkbox		
		EventPollingCHB.setEnabled(false);
		}
	if ( (pMsgViewModeNFilter.FunctionTypeFilter & 1) != 0)
		{// event reporting / spontaneous messages are filtered -> update filter parameter
		EventPollingCHB.setState(true);		// activate checkbox		
		}
	else
		{// event reporting / spontaneous messages are not filtered
		EventPollingCHB.setState(false);		// de-activate checkbox		
		}
	
	if ( (pMsgViewModeNFilter.FunctionTypeFilter & 4) != 0)
		{// write parameters are filtered -> update filter parameter
		WriteDataCHB.setState(true);		// activate checkbox	
		}
	else
		{// write parameters are not filtered
		WriteDataCHB.setState(false);		// de-activate checkbox		
		}
	
	if ( (pMsgViewModeNFilter.FunctionTypeFilter & 8) != 0)
		{// negative acknowledgments are filtered -> update filter parameter
		NAckCHB.setState(true);		// activate checkbox			
		}
	else
		{// negative acknowledgments are not filtered
		NAckCHB.setState(false);		// de-activate checkbox				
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
	// The address text is shown even when address filtering is off, so it is kept for later use.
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
 * Writes the dialog state into pMsgViewModeNFilter and returns false only when pValidate is set,
 * the address filter is on and the address text fails the check. FunctionTypeFilter is
 * overwritten, not merged.
 */
public boolean getMessageFilter (CPTTMsgViewModeNFilter pMsgViewModeNFilter, boolean pValidate)
	{
	boolean lReturnCode = true;
	Errorcode			lCheckError;
	StringBuffer		lCheckErrordesc;

	lCheckErrordesc	= new StringBuffer();
	//Reset the type values
	pMsgViewModeNFilter.FunctionTypeFilter = 0;
	//map checkbox value to filter
	if (EventPollingCHB.getState())
		{
		pMsgViewModeNFilter.FunctionTypeFilter |= 1;
		}
	if (ReadDataCHB.getState())
		{
		pMsgViewModeNFilter.FunctionTypeFilter |= 2;
		}
	if (WriteDataCHB.getState())
		{
		pMsgViewModeNFilter.FunctionTypeFilter |= 4;
		}
	if (NAckCHB.getState())
		{
		pMsgViewModeNFilter.FunctionTypeFilter |= 8;
		}
		
	// clear all relevant flags from current bitset
	pMsgViewModeNFilter.ViewModeBits = pMsgViewModeNFilter.ViewModeBits & ~0x3d00;
	if (ApplyAddressFilterCHB.getState())
		{// address filter flag
		pMsgViewModeNFilter.ViewModeBits |= 0x100;
		}	
			
	//get pStationAddress
	{//block lStrVal
	String lStrVal	= AddressTXF.getText().trim(); //remove leading and trailing blanks
	if ( pValidate && ApplyAddressFilterCHB.getState() )
		{// check if addr is unordered list eg. 10,85,20,3
		// Accepts a list of addresses in the range 0 to 9999, for example "10,85,20,3". On failure
		// Lvl1AddrFilter keeps its previous value.
		lCheckError	= CPTTGui.CPlib.testValueFilter(lStrVal, 0L, 9999L, null, true);
		if ( Errorcode.OK != lCheckError )
			{// value is malformed
			AddressTXF.markBackgroundErrorneous();
			lReturnCode	= false;
			CPTTMsgViewFilt.appendErrorDescription(lCheckErrordesc, "Address", lCheckError);
			}
		else
			{
			pMsgViewModeNFilter.Lvl1AddrFilter	= lStrVal;
			}
		}
	else
		{// just take any value
		// Without validation, or with filtering off, the trimmed text is stored unchecked, and an
		// empty string is also stored.
		pMsgViewModeNFilter.Lvl1AddrFilter = lStrVal; // set pMsgViewModeNFilter relevant value
		}
	}
	if (0 < lCheckErrordesc.length())
		{
		// The error text is collected first and shown once after all checks.
		new RMessageDialog(((Frame)getParent()), MessageClass.ERROR, "Malformed value(s):" + lCheckErrordesc.toString()).show();
		}

	return(lReturnCode);
	} 
	
	/** This method is used to show all or no messages of the SPA-BUS protocol trace window
	@param pShowAll true for all function types show, else filter all out */
	void setShowAll (boolean	pShowAll)
		{
		//set all function type check boxes
		ReadDataCHB.setState(pShowAll);
		// Event reporting is enabled together with read data, which keeps the rule set by the read
		// data listener.
		EventPollingCHB.setState(pShowAll);
		EventPollingCHB.setEnabled(pShowAll);
		WriteDataCHB.setState(pShowAll);
		NAckCHB.setState(pShowAll);

		if (pShowAll)
			{//de-activate address filter checkbox and functions
			// Show all also switches address filtering off; filter all leaves the address settings
			// as they are.
			ApplyAddressFilterCHB.setState(!pShowAll);
			AddressTXF.setEnabled(false);		
			}
		}	
	
} // class CPTTMsgViewFiltSpabusDlg
