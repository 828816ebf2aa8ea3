/*
 * Modal AWT dialog that edits a message-view filter. Nine checkboxes each map to one bit, from 0x1
 * to 0x100, of the filter's FunctionTypeFilter. A further checkbox maps to bit 0x100 of
 * ViewModeBits and enables an address text field. showFrame copies a filter object into the
 * controls and blocks until the dialog is hidden. Accept runs a validating getMessageFilter and
 * hides the dialog only when the address passes. isAccept then tells whether Accept or Cancel
 * closed it, and getMessageFilter can copy the control state into a filter.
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
 * Created modal (third super argument true), so setVisible(true) in showFrame does not return
 * until Accept, Cancel or the window listener hides the dialog.
 */
class CPTTMsgViewFiltDnp3Dlg extends Dialog
{
    public static final String  FVMId               = "<$HeaderC: CPTTMsgViewFiltDnp3Dlg.java\\-27\\-19-Mar-17 15:41:27$>"; 
    private static final long   serialVersionUID    = 5928216314749333553L;
    
	/**
	 * Cleared by showFrame just before the dialog is shown, and set only by Accept after
	 * validation succeeds, so Cancel leaves it false.
	 */
	boolean AcceptPressed;

	private Checkbox ReadCHB;
	private Checkbox ResponseCHB;
	private Checkbox UnsolMsgCHB;
	private Checkbox ControlFuncsCHB;
	/**
	 * Enabled only while ResponseCHB is checked. Disabling it does not clear its state, so
	 * getMessageFilter still sets bit 0x4 from it.
	 */
	Checkbox EmptyResponseCHB;
	private Checkbox FreezeFuncsCHB;
	private Checkbox WriteNTimeCHB;
	private Checkbox ApplCtrlNConfigCHB;
	private Checkbox ConfirmCHB;
	private Checkbox ApplyAddressFilterCHB;

	/**
	 * Enabled only while ApplyAddressFilterCHB is checked; its trimmed text becomes
	 * Lvl1AddrFilter.
	 */
	RTextField AddressTXF;

	public CPTTMsgViewFiltDnp3Dlg(Frame parent)
	{
		super(parent, "", true);
		setLayout(new GridBagLayout());
        // One listener is attached to the buttons and another to the input components, which
        // register the buttons as their enter action targets below.
        RE2KeyListener ButtonK = RE2KeyListener.createListener(this);
        RE2KeyListener CompoK  = RE2KeyListener.createListener(this);
        
        CPTTGui.FontMGR.applyLabelStyle(this);
        // Any exception while building the controls is printed, and the dialog is still packed
        // with whatever was added before it.
        try
        {
	        RLabel HeadingF2L = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiFuncCodeFilter:"));
	        CPTTGui.FontMGR.applyHeading2Style(HeadingF2L);
	        AWTHelper.addComponentGI(this, HeadingF2L, -1, -1, 0, 1, 10, 10,  0, 10, GridBagConstraints.WEST, 0);
	        
	        ReadCHB   = new Checkbox("Read Requests");
	        ReadCHB.addKeyListener(CompoK);
	        AWTHelper.addComponentGI(this, ReadCHB, -1, -1, 0, 1, 0, 20,  0,  0, GridBagConstraints.WEST, 0);
			ResponseCHB = new Checkbox("Responses");
	        ResponseCHB.addKeyListener(CompoK);
	        // Follows user clicks only: AWT does not fire item events for programmatic setState,
	        // which is why showFrame sets the enabled state itself.
	        ResponseCHB.addItemListener (
	            new ItemListener() 
	            {
	                 public void itemStateChanged(ItemEvent e) 
	                 {
	                     if(ItemEvent.SELECTED == e.getStateChange()) 
	                     {
	                         EmptyResponseCHB.setEnabled(true);
	                     } 
	                     else 
	                     {
	                         EmptyResponseCHB.setEnabled(false);
	                     }
	                 }
	            }
	        );
	        AWTHelper.addComponentGI(this, ResponseCHB, -1, -1, 1, 1, 0, 20,  0, 10, GridBagConstraints.WEST, 0);
	        EmptyResponseCHB = new Checkbox("Empty Responses");
	        EmptyResponseCHB.addKeyListener(CompoK);
	        AWTHelper.addComponentGI(this, EmptyResponseCHB, -1, -1, 0, 1, 0, 20,  0, 10, GridBagConstraints.WEST, 0);
	        UnsolMsgCHB = new Checkbox("Unsolicited Messages");
	        UnsolMsgCHB.addKeyListener(CompoK);
	        AWTHelper.addComponentGI(this, UnsolMsgCHB, -1, -1, 0, 1, 0, 20,  0, 10, GridBagConstraints.WEST, 0);
	        ControlFuncsCHB = new Checkbox("Control Functions");
	        ControlFuncsCHB.addKeyListener(CompoK);
	        AWTHelper.addComponentGI(this, ControlFuncsCHB, -1, -1, 0, 1, 0, 20,  0, 10, GridBagConstraints.WEST, 0);
	        FreezeFuncsCHB = new Checkbox("Freeze Functions");
	        FreezeFuncsCHB.addKeyListener(CompoK);
	        AWTHelper.addComponentGI(this, FreezeFuncsCHB, -1, -1, 0, 1, 0, 20,  0,  0, GridBagConstraints.WEST, 0);
	        WriteNTimeCHB = new Checkbox("Write & Time Sync.");
	        WriteNTimeCHB.addKeyListener(CompoK);
	        AWTHelper.addComponentGI(this, WriteNTimeCHB, -1, -1, 0, 1, 0, 20,  0,  0, GridBagConstraints.WEST, 0);
	        ApplCtrlNConfigCHB = new Checkbox("Appl.Control & Config. Functions");
	        ApplCtrlNConfigCHB.addKeyListener(CompoK);
	        AWTHelper.addComponentGI(this, ApplCtrlNConfigCHB, -1, -1, 0, 1, 0, 20,  0,  0, GridBagConstraints.WEST, 0);
	        ConfirmCHB = new Checkbox("Confirm");
	        ConfirmCHB.addKeyListener(CompoK);
	        AWTHelper.addComponentGI(this, ConfirmCHB, -1, -1, 0, 1, 0, 20,  0,  0, GridBagConstraints.WEST, 0);
	        
	        RLabel HeadingAL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgFiltAddrFilter") + ":");
	        CPTTGui.FontMGR.applyHeading2Style(HeadingAL);
	        AWTHelper.addComponentGI(this, HeadingAL, -1, -1, 0, 1, 10, 10,  0, 10, GridBagConstraints.WEST, 0);
	        
			// Keeps the apply checkbox and the address field together in a nested grid, added to
			// the dialog as one cell.
			Panel AddressPNL = new Panel(new GridBagLayout());
            ApplyAddressFilterCHB = new Checkbox(CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgFilterApplyAddrFilter"));
	        ApplyAddressFilterCHB.addKeyListener(CompoK);
	        ApplyAddressFilterCHB.addItemListener(
	            new ItemListener() 
	            {
	                 public void itemStateChanged(ItemEvent e) 
	                 {
	                     if(ItemEvent.SELECTED == e.getStateChange()) 
	                     {
	                         AddressTXF.setEnabled(true);
	                     } 
	                     else 
	                     {
	                         AddressTXF.setEnabled(false);
	                     }
	                }
	            });
	        AWTHelper.addComponentGI(AddressPNL, ApplyAddressFilterCHB, -1, -1, 1, 1, 0, 0,  0,  0, GridBagConstraints.WEST, 0);
	        AddressTXF = new RTextField("", 20);
	        CPTTGui.FontMGR.applyTextFieldStyle(AddressTXF);
	        AddressTXF.addKeyListener(CompoK);
	        CPTTMsgViewFilt.setToolTip(AddressTXF);
	        AWTHelper.addComponentGI(AddressPNL, AddressTXF, -1, -1, 0, 1, 0, 0,  0,  0, GridBagConstraints.WEST, 0);
	        AWTHelper.addComponentGI(this, AddressPNL, -1, -1, 0, 1,  0, 10, 5, 10, GridBagConstraints.WEST, 0);

            Panel PTFL = new Panel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
	        Button ShowAllBTN = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiShowAll"));
	        ShowAllBTN.addKeyListener(ButtonK);
	        // Each button is registered in turn as an enter action target of the input listener.
	        CompoK.setEnterActionTarget(ShowAllBTN);
	        ShowAllBTN.addActionListener
	        (
	            new ActionListener() 
	            {
                    public void actionPerformed(ActionEvent e) 
                    { 
                        setShowAll(true);
                    }
	            }
	        );
	        PTFL.add(ShowAllBTN);
	        Button FilterAllBTN = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiFilterAll"));
	        FilterAllBTN.addKeyListener(ButtonK);
	        CompoK.setEnterActionTarget(FilterAllBTN);
	        FilterAllBTN.addActionListener
	        (
	            new ActionListener() 
	            {
                    public void actionPerformed(ActionEvent e) 
                    { 
                        setShowAll(false);
                    }
	            }
	        );
	        PTFL.add(FilterAllBTN);
	        AWTHelper.addComponentGI(this, PTFL, -1, -1, 1, 1, 10, 10,  5, 10, GridBagConstraints.WEST, 0);
	        
	        Panel ACPTL = new Panel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
	        Button AcceptBTN = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiAccept"));
	        AcceptBTN.addKeyListener(ButtonK);
	        CompoK.setEnterActionTarget(AcceptBTN);
	        AcceptBTN.addActionListener
	        (
	            new ActionListener() 
	            {
                    public void actionPerformed(ActionEvent e) 
                    { 
                        // Validates into a fresh throwaway filter, so a rejected address changes
                        // no caller data. The dialog stays open on failure, with the field marked
                        // and an error message shown.
                        if(getMessageFilter(new CPTTMsgViewModeNFilter(), true)) 
                        {
                            AcceptPressed = true;
                            setVisible(false);
                        }
                    }
	            }
	        );
	        ACPTL.add(AcceptBTN);
	        Button CancelBTN = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
	        CancelBTN.addKeyListener(ButtonK);
	        CancelBTN.addActionListener
	        (
	            new ActionListener() 
	            {
                    public void actionPerformed(ActionEvent e) 
                    { 
                        // Hides without touching AcceptPressed, so isAccept reports false after
                        // Cancel.
                        setVisible(false);
                    }
	            }
	        );
	        ACPTL .add(CancelBTN);
	        AWTHelper.addComponentGI(this, ACPTL, -1, -1, 0, 1, 10, 10,  5, 10, GridBagConstraints.EAST, 0);
	        addWindowListener(new RWndwListener(this, AddressTXF, ApplyAddressFilterCHB));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        pack();
	}
	
	/**
	 * Returns the background that RWmInfo derives from the default AWT background instead of that
	 * default.
	 */
	public Color getBackground()
	{
        return RWmInfo.getWindowBackground(super.getBackground());
	}
	
	/**
	 * Loads the filter into the controls, sets the title from station parameters, and then blocks
	 * until the dialog is hidden.
	 */
	public void showFrame(CPTTMsgViewModeNFilter Filter)
	{
	    setTitle(   CPTTGui.Parameters.getCPTTWindowTitlePrefix() 
	               + CPTTGui.Parameters.Stationname + " - " 
	               + CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiViewMsgFilter"));
		// Each bit test sets one checkbox. For example, FunctionTypeFilter 0x6 checks Responses
		// and Empty Responses, enables the latter, and clears the other seven.
		if(0 != (Filter.FunctionTypeFilter & 0x1))
		{
			ReadCHB.setState(true);
		}
		else 
		{
			ReadCHB.setState(false);
		}
		if(0 != (Filter.FunctionTypeFilter & 0x2))
		{
			ResponseCHB.setState(true);			
			// Set explicitly because setState above does not trigger the item listener that
			// normally keeps this in step.
			EmptyResponseCHB.setEnabled(true);
		}
		else 
		{
			ResponseCHB.setState(false); 
			EmptyResponseCHB.setEnabled(false);
		}
		if(0 != (Filter.FunctionTypeFilter & 0x4))
		{
			EmptyResponseCHB.setState(true);
		}
		else 
		{
			EmptyResponseCHB.setState(false);
		}

		if(0 != (Filter.FunctionTypeFilter & 0x8))
		{
			UnsolMsgCHB.setState(true);
		}
		else 
		{
			UnsolMsgCHB.setState(false);
		}
		
		if(0 != (Filter.FunctionTypeFilter & 0x10))
		{
			ControlFuncsCHB.setState(true);
		}
		else 
		{
			ControlFuncsCHB.setState(false);
		}
		
		if(0 != (Filter.FunctionTypeFilter & 0x20))
		{
			FreezeFuncsCHB.setState(true);
		}
		else 
		{
			FreezeFuncsCHB.setState(false);
		}
		
		if(0 != (Filter.FunctionTypeFilter & 0x40))
		{
			WriteNTimeCHB.setState(true); 
		}
		else 
		{
			WriteNTimeCHB.setState(false); 
		}
		
		if(0 != (Filter.FunctionTypeFilter & 0x80))
		{
			ApplCtrlNConfigCHB.setState(true);
		}
		else 
		{
			ApplCtrlNConfigCHB.setState(false);
		}
				
		if(0 != (Filter.FunctionTypeFilter & 0x100))
		{
			ConfirmCHB.setState(true);
		}
		else 
		{
			ConfirmCHB.setState(false);
		}
		
		// The address filter switch is bit 0x100 of ViewModeBits, a different field from the
		// Confirm bit 0x100 of FunctionTypeFilter.
		if(0 != (Filter.ViewModeBits & 0x100))
		{
			ApplyAddressFilterCHB.setState(true);
			AddressTXF.setEnabled(true);
		}
		else 
		{
			ApplyAddressFilterCHB.setState(false);
			AddressTXF.setEnabled(false);
		}
		// The stored address text is shown even when the address filter is off, so it survives
		// toggling.
		AddressTXF.setText(Filter.Lvl1AddrFilter);
		// Clears any error colouring left by a failed Accept in an earlier showing.
		AddressTXF.resetBackgroundDefault();
		
		// Reset before the blocking setVisible, so isAccept reflects only this showing.
		AcceptPressed = false;
		setVisible(true);
	}
	
	public boolean isAccept()
	{
		return(AcceptPressed);
	}
	
	/**
	 * Rebuilds the function bits from zero on every call and writes them and the address switch
	 * bit even when validation fails. Only Lvl1AddrFilter is left unchanged on failure. Returns
	 * false only when Validate is true, the address filter is on, and the address is rejected.
	 */
	public boolean getMessageFilter(
	    CPTTMsgViewModeNFilter Filter, 
	    boolean                Validate)
	{
		boolean Modified = true;
		StringBuffer Report = new StringBuffer();

		Filter.FunctionTypeFilter = 0;
		if(ReadCHB.getState())
		{
			Filter.FunctionTypeFilter |= 0x1;
		}
		if(ResponseCHB.getState())
		{
			Filter.FunctionTypeFilter |= 0x2;
		}
		if(EmptyResponseCHB.getState())
		{
			Filter.FunctionTypeFilter |= 0x4;
		}
		if(UnsolMsgCHB.getState())
		{
			Filter.FunctionTypeFilter |= 0x8;
		}
		if(ControlFuncsCHB.getState())
		{
			Filter.FunctionTypeFilter |= 0x10;
		}
		if(FreezeFuncsCHB.getState())
		{
			Filter.FunctionTypeFilter |= 0x20;
		}
		if(WriteNTimeCHB.getState())
		{
			Filter.FunctionTypeFilter |= 0x40;
		}
		if(ApplCtrlNConfigCHB.getState())
		{
			Filter.FunctionTypeFilter |= 0x80;
		}
		if(ConfirmCHB.getState())
		{
			Filter.FunctionTypeFilter |= 0x100;
		}			
	    // 0x3d00 covers bits 0x2000, 0x1000, 0x800, 0x400 and 0x100. All five are cleared, and
	    // only 0x100 is set again, so the other four always end up cleared while the remaining
	    // ViewModeBits bits are kept.
	    Filter.ViewModeBits &= ~0x3d00;
		if(ApplyAddressFilterCHB.getState())
		{
			Filter.ViewModeBits |= 0x100;
		}
		// Surrounding whitespace is removed before the value is checked or stored.
		String Value = AddressTXF.getText().trim();
		Errorcode Ecode;
		if(Validate && ApplyAddressFilterCHB.getState())
		{
			// The range passed is 0 to 0xFFFF (65535), so an address of 70000 would be rejected.
			Ecode = CPTTGui.CPlib.testValueFilter(Value, 0L, 0xFFFFL, null, true);
			if(Errorcode.OK == Ecode)
			{
				Filter.Lvl1AddrFilter = Value;
			}
			else 
			{
			    // On failure the field is marked, the result becomes false, and an Address entry
			    // is appended to the report.
			    AddressTXF.markBackgroundErrorneous();
				Modified = false;
				CPTTMsgViewFilt.appendErrorDescription(
				    Report, "Address", Ecode);
			}
		}
		else 
		{
			// Without validation, or with the address filter off, the text is stored as entered,
			// unchecked.
			Filter.Lvl1AddrFilter = Value;
		}

		// Only the address failure path writes to Report, so this message appears only when that
		// check fails.
		if(0 < Report.length())
		{
		    RMessageDialog Dialog = new RMessageDialog(
                (Frame)getParent(), MessageClass.ERROR, "Malformed value(s):" + Report.toString());
		    Dialog.show();
		}
		return(Modified);
	}
	
	/**
	 * Sets all nine function checkboxes to the same state. Showing all also unchecks the address
	 * filter and disables its field; filtering all leaves the address settings as they are.
	 */
	void setShowAll(boolean showAll)
	{
		ReadCHB.setState(showAll);
		ResponseCHB.setState(showAll);
		EmptyResponseCHB.setState(showAll);
		UnsolMsgCHB.setState(showAll);
		ControlFuncsCHB.setState(showAll);
		FreezeFuncsCHB.setState(showAll);
		WriteNTimeCHB.setState(showAll);
		ApplCtrlNConfigCHB.setState(showAll);
		ConfirmCHB.setState(showAll);
		if(showAll)
		{
			// showAll is true here, so this always unchecks the box.
			ApplyAddressFilterCHB.setState(!showAll);
			AddressTXF.setEnabled(false);
		}
	}
}
