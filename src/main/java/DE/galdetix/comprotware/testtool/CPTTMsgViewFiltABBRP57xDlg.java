/*
 * A modal AWT dialog for editing a message-view filter. Eight checkboxes each map to one bit of
 * FunctionTypeFilter, from 0x01 to 0x80. A further checkbox maps to bit 0x100 of ViewModeBits, and
 * a text field holds Lvl1AddrFilter. The caller passes a filter to showFrame, which loads the
 * controls and then blocks while the dialog is visible. After it returns, isAccept tells whether
 * Accept closed the dialog, and getMessageFilter writes the control states back into the filter
 * held by a Reference. The checkbox-to-bit mapping must match between showFrame and
 * getMessageFilter, or a filter would change each time it is shown and read back.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RFiller;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RWndwListener;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.Reference;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class CPTTMsgViewFiltABBRP57xDlg extends Dialog
{
    public static final String FVMId = "<$Header: CPTTMsgViewFiltABBRP57xDlg.java  - 8    - 05-May-06 13:37:00$>";
    
    private static final long serialVersionUID = 5928216314749333553L;
    
    // Attributes
    boolean AcceptPressed;
    private Checkbox IDx_CHB;
    private Checkbox AVx_CHB;
    private Checkbox PCx_CHB;
    private Checkbox DVx_CHB;
    private Checkbox TDR_CHB;
    private Checkbox ERMFD_ERMC_CHB;
    private Checkbox ProcessCmds_CHB;
    private Checkbox OthersCHB;
    private Checkbox ApplyAddressFilterCHB;
    /**
     * Package-visible. It is enabled only while ApplyAddressFilterCHB is checked, and its text is
     * parsed into Lvl1AddrFilter by getMessageFilter.
     */
    TextField AddressTXF;

    // Constructors
    public CPTTMsgViewFiltABBRP57xDlg(Frame Prnt)
    {
        // The dialog is modal, so show() in showFrame blocks until Accept or Cancel hides it. That
        // is why AcceptPressed can be read right after showFrame returns.
        super(Prnt, "", true);
        setLayout(new GridBagLayout());        
        // Two separate listeners are created: this one is added to the buttons, and the next one
        // is added to the checkboxes and the text field and given the enter action targets.
        RE2KeyListener L_RKL_Button=RE2KeyListener.createListener(this);        
        RE2KeyListener L_EKL_button=RE2KeyListener.createListener(this);
        
        // Apply font style        
        CPTTGui.FontMGR.applyLabelStyle(this);
        try {
            // Heading
            RLabel FunctionLBL=new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiFunctionFilter:"));
            CPTTGui.FontMGR.applyHeading2Style(FunctionLBL);
            AWTHelper.addComponentGI(this, FunctionLBL, -1, -1, 0, 1, 10, 10, 0, 10, GridBagConstraints.WEST, 0);
            
            // Function filter
            IDx_CHB=new Checkbox("IDM, IDS, EMRI, ERMIR");
            IDx_CHB.addKeyListener(L_EKL_button);
            AWTHelper.addComponentGI(this, IDx_CHB, -1, -1, 1, 1, 0, 20, 0, 0, GridBagConstraints.WEST, 0);

            AVx_CHB=new Checkbox("AVM, AVS, ERMA");
            AVx_CHB.addKeyListener(L_EKL_button);
            AWTHelper.addComponentGI(this, AVx_CHB, -1, -1, 0, 1, 0, 5, 0, 0, GridBagConstraints.WEST, 0);

            DVx_CHB=new Checkbox("DVM, DVL, ERMD");
            DVx_CHB.addKeyListener(L_EKL_button);
            AWTHelper.addComponentGI(this, DVx_CHB, -1, -1, 1, 1, 0, 20, 0, 10, GridBagConstraints.WEST, 0);

            PCx_CHB=new Checkbox("PCM, PCT");
            PCx_CHB.addKeyListener(L_EKL_button);
            AWTHelper.addComponentGI(this, PCx_CHB, -1, -1, 0, 1, 0, 5, 0, 0, GridBagConstraints.WEST, 0);

            TDR_CHB=new Checkbox("TDR");
            TDR_CHB.addKeyListener(L_EKL_button);
            AWTHelper.addComponentGI(this, TDR_CHB, -1, -1, 1, 1, 0, 20, 0, 0, GridBagConstraints.WEST, 0);
            
            ERMFD_ERMC_CHB=new Checkbox("ERMFD, ERMC");
            ERMFD_ERMC_CHB.addKeyListener(L_EKL_button);
            AWTHelper.addComponentGI(this, ERMFD_ERMC_CHB, -1, -1, 0, 1, 0, 5, 0, 10, GridBagConstraints.WEST, 0);
            
            ProcessCmds_CHB=new Checkbox("IMC, CBXC, EXC, ..., CBR, EXR, ...");
            ProcessCmds_CHB.addKeyListener(L_EKL_button);
            AWTHelper.addComponentGI(this, ProcessCmds_CHB, -1, -1, 0, 1, 0, 20, 0, 0, GridBagConstraints.WEST, 0);
            
            OthersCHB=new Checkbox("Others");
            OthersCHB.addKeyListener(L_EKL_button);
            AWTHelper.addComponentGI(this, OthersCHB, -1, -1, 0, 1, 0, 20, 0, 10, GridBagConstraints.WEST, 0);
            
            // Address filter
            RLabel AddressLBL=new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgFiltAddrFilter")+":");
            CPTTGui.FontMGR.applyHeading2Style(AddressLBL);
            AWTHelper.addComponentGI(this, AddressLBL, -1, -1, 0, 1, 10, 10, 0, 10, GridBagConstraints.WEST, 0);
            
            Panel ApplyPNL=new Panel(new GridBagLayout());
            
            ApplyAddressFilterCHB=new Checkbox(CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgFilterApplyAddrFilter"));
            ApplyAddressFilterCHB.addKeyListener(L_EKL_button);
            // Keeps the text field's enabled state in step with the checkbox when the user toggles
            // it. AddressTXF is only assigned further down, but the listener reads the field when
            // an event fires, after the constructor has finished.
            ApplyAddressFilterCHB.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent L_IE_Event)
                {
                    if(L_IE_Event.getStateChange()==ItemEvent.SELECTED)
                    {
                        AddressTXF.setEnabled(true);
                    }
                    else
                    {
                        AddressTXF.setEnabled(false);
                    }
                }
            });
            AWTHelper.addComponentGI(ApplyPNL, ApplyAddressFilterCHB, -1, -1, 1, 1, 0,0,0,0, GridBagConstraints.WEST, 0);
            
            AddressTXF=new TextField("", 10);
            CPTTGui.FontMGR.applyTextFieldStyle(AddressTXF);
            AddressTXF.addKeyListener(L_EKL_button);
            AWTHelper.addComponentGI(ApplyPNL, AddressTXF, -1, -1, 0, 1, 0, 5, 0, 0, GridBagConstraints.WEST, 0);
            AWTHelper.addComponentGI(this, ApplyPNL, -1, -1, 0, 1, 0, 20, 5, 10, GridBagConstraints.WEST, 0);
                   
            // Accept or cancel button panel
            Panel AcceptCancelPanel=new Panel(new FlowLayout(FlowLayout.RIGHT,5,0));
                        
            // Show All Button
            Button ShowAllBTN=new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiShowAll"));
            ShowAllBTN.addKeyListener(L_RKL_Button);
            L_EKL_button.setEnterActionTarget(ShowAllBTN);
            ShowAllBTN.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent L_Ae_Event)
                {
                    CPTTMsgViewFiltABBRP57xDlg.this.setShowAll(true);
                }
            });
            AcceptCancelPanel.add(ShowAllBTN);
            
            // Filter All Button
            Button FilterAllBTN=new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiFilterAll"));
            FilterAllBTN.addKeyListener(L_RKL_Button);
            L_EKL_button.setEnterActionTarget(FilterAllBTN);
            FilterAllBTN.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent L_Ae_Event)
                {
                    CPTTMsgViewFiltABBRP57xDlg.this.setShowAll(false);
                }
            });
            AcceptCancelPanel.add(FilterAllBTN);
            
            // More space before OK/CAncel Buttons
            FontMetrics L_FM=getFontMetrics(CPTTGui.FontMGR.LabelFNT);
            // The gap before Accept is as wide as "nnn" in the label font, so it grows and shrinks
            // with the font size.
            AcceptCancelPanel.add(new RFiller(new Dimension(L_FM.stringWidth("nnn"), 1)));            
            
            // Accept
            Button AcceptBTN=new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiAccept"));
            AcceptBTN.addKeyListener(L_RKL_Button);
            L_EKL_button.setEnterActionTarget(AcceptBTN);
            AcceptBTN.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent L_Ae_Event)
                {
                    // The flag is set before the dialog is hidden, so it is already true when the
                    // blocked show() in showFrame returns.
                    AcceptPressed=true;
                    CPTTMsgViewFiltABBRP57xDlg.this.setVisible(false);
                }
            });
            AcceptCancelPanel.add(AcceptBTN);
            
            // Cancel
            Button CancelBTN=new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
            CancelBTN.addKeyListener(L_RKL_Button);
            CancelBTN.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent L_Ae_Event)
                {
                    // Cancel only hides the dialog, so AcceptPressed keeps the false value set by
                    // showFrame.
                    CPTTMsgViewFiltABBRP57xDlg.this.setVisible(false);
                }
            });
            AcceptCancelPanel.add(CancelBTN);
            
            // Add acceptCancel panel
            AWTHelper.addComponentGI(this, AcceptCancelPanel, -1, -1, 0, 1, 5, 10, 5, 10, GridBagConstraints.EAST, 0);
            
            // Handle window closing
            addWindowListener(new RWndwListener(this, AddressTXF, ApplyAddressFilterCHB));
        }
        catch(Exception Ex)
        {
            Ex.printStackTrace();
        }
        
        // Runs even after an exception was caught above, so a partly built dialog is still sized
        // to its components.
        pack();
    }
    
    /* (non-Javadoc)
     * @see java.awt.Component#getBackground()
     */
    public Color getBackground()
    {
        // The background is passed through AWTHelper rather than taken straight from the
        // superclass value.
        return AWTHelper.getWindowBackground(super.getBackground());
    }

    /**
     * Shows the dialog
     * 
     * @param Instance filter whose settings are shown in the dialog
     */
    public void showFrame(CPTTMsgViewModeNFilter Instance)
    {
        // The title is rebuilt on every show, so a changed station name appears the next time the
        // dialog opens.
        setTitle(CPTTGui.Parameters.getCPTTWindowTitlePrefix()+CPTTGui.Parameters.Stationname+" - "+CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiViewMsgFilter"));
        
        // Function filters
        if((Instance.FunctionTypeFilter & 0x01)!=0)
        {
            // Each bit of FunctionTypeFilter sets one checkbox. For example, 0x05 is 0x01 | 0x04,
            // which checks only IDx_CHB and DVx_CHB and clears the other six.
            IDx_CHB.setState(true);
        }
        else
        {
            IDx_CHB.setState(false);
        }
        if((Instance.FunctionTypeFilter & 0x02)!=0)
        {
            AVx_CHB.setState(true);
        }
        else
        {
            AVx_CHB.setState(false);
        }
        if((Instance.FunctionTypeFilter & 0x04)!=0)
        {
            DVx_CHB.setState(true);
        }
        else
        {
            DVx_CHB.setState(false);
        }
        if((Instance.FunctionTypeFilter & 0x08)!=0)
        {
            PCx_CHB.setState(true);
        }
        else
        {
            PCx_CHB.setState(false);
        }
        if((Instance.FunctionTypeFilter & 0x10)!=0)
        {
            TDR_CHB.setState(true);
        }
        else
        {
            TDR_CHB.setState(false);
        }
        if((Instance.FunctionTypeFilter & 0x20)!=0)
        {
            ERMFD_ERMC_CHB.setState(true);
        }
        else
        {
            ERMFD_ERMC_CHB.setState(false);
        }
        if((Instance.FunctionTypeFilter & 0x40)!=0)
        {
            ProcessCmds_CHB.setState(true);
        }
        else
        {
            ProcessCmds_CHB.setState(false);
        }
        if((Instance.FunctionTypeFilter & 0x80)!=0)
        {
            OthersCHB.setState(true);
        }
        else
        {
            OthersCHB.setState(false);
        }
        
        // Address filter
        if((Instance.ViewModeBits&0x100)!=0)
        {
            // The text field's enabled state is set by hand here, because Checkbox.setState does
            // not fire an ItemEvent, so the listener added in the constructor would not run.
            ApplyAddressFilterCHB.setState(true);
            AddressTXF.setEnabled(true);
        }
        else
        {
            ApplyAddressFilterCHB.setState(false);
            AddressTXF.setEnabled(false);
        }
        // The stored address is shown even when the filter is off, so it is kept for later.
        // AcceptPressed is then cleared before the blocking show(), so the result of an earlier
        // showing cannot leak into this one.
        AddressTXF.setText(String.valueOf(Instance.Lvl1AddrFilter));
        
        // Accept flag
        AcceptPressed=false;
                
        // Show frame
        show();
    }

    /**
     * Returns true if AcceptBTN has ben pressed last time when dialog has been closed. False if not. 
     *
     * @return boolean flag
     */
    public boolean isAccept()
    {
        // Meaningful only after showFrame has returned. It stays false when Cancel closed the
        // dialog.
        return(AcceptPressed);
    }
    
    /**
     * Edits a CPTTView filter (function type filter and address filter). In the call, Reference has to contain the 
     * instance which has to be edited.
     * <br><br>If the address filter is applied and the address is malformed, this method pops up an error dialog
     * and returns false, provided p_ErrorAsBoolean is set.
     * 
     * @param p_Instance reference to instance
     * @param p_ErrorAsBoolean if true, this method pops up an error message if edit fails.
     * @return boolean false, if an error has been reported. True otherwise. 
     */
    public boolean getMessageFilter(Reference p_Instance, boolean p_ErrorAsBoolean)
    {
        CPTTMsgViewModeNFilter L_MsgFiter;
        boolean L_bl_Result=true;
        
        // p_Instance.To must hold a CPTTMsgViewModeNFilter, or this cast throws
        // ClassCastException. The filter is changed in place, so the caller sees the changes
        // through its own reference.
        L_MsgFiter=(CPTTMsgViewModeNFilter)p_Instance.To;
        
        // Function filter
        L_MsgFiter.FunctionTypeFilter=0;
        // FunctionTypeFilter was reset to zero above, so unchecked boxes clear their bits. With
        // all eight checked the result is 0xFF; with none checked it is 0.
        if(IDx_CHB.getState()==true)
        {
            L_MsgFiter.FunctionTypeFilter|=0x01;
        }
        if(AVx_CHB.getState()==true)
        {
            L_MsgFiter.FunctionTypeFilter|=0x02;
        }
        if(DVx_CHB.getState()==true)
        {
            L_MsgFiter.FunctionTypeFilter|=0x04;
        }
        if(PCx_CHB.getState()==true)
        {
            L_MsgFiter.FunctionTypeFilter|=0x08;
        }
        if(TDR_CHB.getState()==true)
        {
            L_MsgFiter.FunctionTypeFilter|=0x10;
        }
        if(ERMFD_ERMC_CHB.getState()==true)
        {
            L_MsgFiter.FunctionTypeFilter|=0x20;
        }
        if(ProcessCmds_CHB.getState()==true)
        {
            L_MsgFiter.FunctionTypeFilter|=0x40;
        }
        if(OthersCHB.getState()==true)
        {
            L_MsgFiter.FunctionTypeFilter|=0x80;
        }
        
        // Clear address filter related bits
        L_MsgFiter.ViewModeBits=L_MsgFiter.ViewModeBits & ~0x3d00;
        
        // Address filter
        if(ApplyAddressFilterCHB.getState()==true)
        {
            // The mask ~0x3d00 has just cleared bits 0x100, 0x400, 0x800, 0x1000 and 0x2000 and
            // kept all the others. Only 0x100 is set again here, so the other four stay cleared
            // after every edit.
            L_MsgFiter.ViewModeBits|=0x100;
        }
        try
        {
            // The address is parsed whether or not the address filter is applied, and the number
            // returned by TextFormat.valueOfNumber is narrowed to int.
            L_MsgFiter.Lvl1AddrFilter=(int)TextFormat.valueOfNumber(AddressTXF.getText().trim());
        }
        catch(Exception Ex)
        {
            // When parsing fails, the address becomes 0 in every case. The error dialog and the
            // false result happen only when p_ErrorAsBoolean is true and the address filter is
            // checked; otherwise the method returns true with 0 stored. Either way, the function
            // bits and ViewModeBits have already been written.
            L_MsgFiter.Lvl1AddrFilter=0;
            if(p_ErrorAsBoolean==true && ApplyAddressFilterCHB.getState()==true)
            {
                L_bl_Result=false;
                // The constructor takes a Frame as parent, so getParent() can be cast back to
                // Frame for the message dialog.
                new RMessageDialog((Frame)getParent(), MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1", "Address Filter")).show();
            }
        }
                
        return(L_bl_Result);
    }
    
    /**
     * Checks/Uncheck all function checkboxes. Checking all also switches the address filter off.
     * 
     * @param p_Checked flag which indicates, if all checkboxes have to be checked or not
     */
    void setShowAll(boolean p_Checked)
    {
        // Sets all eight function checkboxes to the same state, matching bits 0x01 through 0x80.
        // The caller's filter is not touched until getMessageFilter runs.
        IDx_CHB.setState(p_Checked);
        AVx_CHB.setState(p_Checked);
        DVx_CHB.setState(p_Checked);
        PCx_CHB.setState(p_Checked);
        TDR_CHB.setState(p_Checked);
        ERMFD_ERMC_CHB.setState(p_Checked);
        ProcessCmds_CHB.setState(p_Checked);
        OthersCHB.setState(p_Checked);
        
        // Only Show All turns the address filter off: the checkbox is cleared and the text field
        // disabled by hand, because setState raises no item event. Filter All leaves the address
        // filter as it was.
        if(p_Checked==true)
        {
            ApplyAddressFilterCHB.setState(!p_Checked);
            AddressTXF.setEnabled(false);
        }
    }
}
