/*
 * Provides a modal AWT dialog in which the user picks which message function types to show and
 * whether a level-1 address filter applies, then reads those choices back into a
 * CPTTMsgViewModeNFilter. The caller passes the current filter to showFrame, which copies its bits
 * into the checkboxes and blocks until the dialog is hidden; isAccept then tells whether Accept
 * closed it. getMessageFilter is the single place that turns widget state back into
 * FunctionTypeFilter, ViewModeBits and Lvl1AddrFilter. The Accept handler calls it with
 * confirmation enabled, so the dialog only closes on Accept when the address passes validation.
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

/**Dialog for user to set message view filter.
 */
class CPTTMsgViewFiltFepDlg extends Dialog
{
    public static final String FVMId = "<$HeaderC: " +
      "CPTTMsgViewFiltFepDlg.java\\" +
      "-16\\" +
      "-19-Mar-17 15:42:06$>";
	private static final long serialVersionUID = 5928216314749333553L;

	/**
	 * Set only by the Accept handler after validation succeeds and reset to false by showFrame, so
	 * it reflects the most recent showing of the dialog.
	 */
	boolean AcceptPressed;
	private Checkbox Scan_1_CHB;
    private Checkbox Scan_3_CHB;
    private Checkbox Cmds_CHB;
    private Checkbox Others_CHB;
	private Checkbox ApplyAddressFilterCHB;
	/**
	 * Package-visible and read by the address checkbox's item listener; it is enabled only while
	 * that checkbox is checked.
	 */
	RTextField	AddressTXF;

    /**Construct frame object for message view filter.
	 * 
	 * @param pParent reference to parent frame
	 */
	public CPTTMsgViewFiltFepDlg (Frame pParent)
	{
		// Modal with an empty title; showFrame sets the real title each time it is shown.
		super (pParent, "", true);
		GridBagLayout lGbl = new GridBagLayout();
		setLayout(lGbl);

		// Two separate listeners: the one for entry fields gets an Enter action target below,
		// while the button listener is given none.
		RE2KeyListener l_lsnrRefToButton = RE2KeyListener.createListener(this);
		RE2KeyListener l_lsnrRefToField = RE2KeyListener.createListener(this);

		CPTTGui.FontMGR.applyLabelStyle(this);

		// Any exception while building the widgets is only printed, and pack still runs, so the
		// dialog can come up partly built.
		try
		{
		    RLabel lJLabel = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiFuncCodeFilter:"));
		    CPTTGui.FontMGR.applyHeading2Style(lJLabel);
		    AWTHelper.addComponentGI (this, lJLabel, -1, -1, GridBagConstraints.REMAINDER, 1, 10, 10, 0, 10,
		        GridBagConstraints.WEST, GridBagConstraints.NONE);

		    // The four function-type checkboxes map one-to-one onto the bits 0x0001, 0x0002,
		    // 0x0004 and 0x8000 of FunctionTypeFilter in showFrame and getMessageFilter.
		    Scan_1_CHB = new Checkbox ("Scan 1 Event Data");
	        Scan_1_CHB.addKeyListener(l_lsnrRefToField);
	        AWTHelper.addComponentGI (this, Scan_1_CHB, -1, -1, 1, 1, 0, 20, 0, 0,
	            GridBagConstraints.WEST, GridBagConstraints.NONE);

	        Scan_3_CHB = new Checkbox ("Scan 3 Status Data");
	        Scan_3_CHB.addKeyListener(l_lsnrRefToField);
	        AWTHelper.addComponentGI (this, Scan_3_CHB, -1, -1, GridBagConstraints.REMAINDER, 1, 0, 20, 0, 0,
	            GridBagConstraints.WEST, GridBagConstraints.NONE);

	        Cmds_CHB = new Checkbox ("Commands: CT1, AGC");
	        Cmds_CHB.addKeyListener(l_lsnrRefToField);
	        AWTHelper.addComponentGI (this, Cmds_CHB, -1, -1, GridBagConstraints.REMAINDER, 1, 5, 20, 0, 0,
	            GridBagConstraints.WEST, GridBagConstraints.NONE);

	        Others_CHB = new Checkbox ("Others");
	        Others_CHB.addKeyListener(l_lsnrRefToField);
	        AWTHelper.addComponentGI (this, Others_CHB, -1, -1, GridBagConstraints.REMAINDER, 1, 5, 20, 0, 0,
	            GridBagConstraints.WEST, GridBagConstraints.NONE);

	        lJLabel = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgFiltAddrFilter")+":");
	        CPTTGui.FontMGR.applyHeading2Style(lJLabel);
		    AWTHelper.addComponentGI (this, lJLabel, -1, -1, GridBagConstraints.REMAINDER, 1, 10, 10, 0, 10,
		        GridBagConstraints.WEST, GridBagConstraints.NONE);

	        // The address checkbox and text field share a nested panel so they sit on one row of
	        // the outer grid.
	        Panel lChbAndTxf = new Panel (new GridBagLayout());

	        ApplyAddressFilterCHB = new Checkbox (CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgFilterApplyAddrFilter"));
	        ApplyAddressFilterCHB.addKeyListener(l_lsnrRefToField);
	        // Keeps the text field's enabled state in step with the checkbox when the user toggles
	        // it; code that sets the checkbox state programmatically must also update the field
	        // itself.
	        ApplyAddressFilterCHB.addItemListener(
	            new ItemListener () {public void
	                itemStateChanged (ItemEvent pItemEvent)
	                {
	                    if (pItemEvent.getStateChange() == ItemEvent.SELECTED)
	                    {
	                        AddressTXF.setEnabled(true);
	                    }
	                    else
	                    {
	                        AddressTXF.setEnabled(false);
	                    }
	                }
	            }
	        );
	        AWTHelper.addComponentGI (lChbAndTxf, ApplyAddressFilterCHB, -1, -1, 1, 1, 0, 0, 0, 0,
	            GridBagConstraints.WEST, GridBagConstraints.NONE);

	        AddressTXF = new RTextField("", 20);
	        CPTTGui.FontMGR.applyTextFieldStyle(AddressTXF);
	        AddressTXF.addKeyListener(l_lsnrRefToField);
	        // The tooltip comes from the shared message view filter class, so it stays the same as
	        // in the related filter views.
	        CPTTMsgViewFilt.setToolTip(AddressTXF);
	        AWTHelper.addComponentGI (lChbAndTxf, AddressTXF, -1, -1, GridBagConstraints.REMAINDER, 1, 0, 5, 0, 0,
	            GridBagConstraints.WEST, GridBagConstraints.NONE);
	        AWTHelper.addComponentGI (this, lChbAndTxf, -1, -1, GridBagConstraints.REMAINDER, 1, 0, 20, 5, 10,
	            GridBagConstraints.WEST, GridBagConstraints.NONE);

	        Panel lAllButtonsPnl = new Panel (new FlowLayout(FlowLayout.RIGHT, 5, 0));

            // Show all and Filter all only change checkbox states; nothing is written to a filter
            // object until getMessageFilter runs.
            Button lShowAllBTN = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiShowAll"));
            lShowAllBTN.addKeyListener(l_lsnrRefToButton);
            l_lsnrRefToField.setEnterActionTarget(lShowAllBTN);
            lShowAllBTN.addActionListener
            (
               new ActionListener()
               {
                     public void actionPerformed(ActionEvent pEvent)
                     {
                         setShowAll(true);
                     }// end actionPerformed
               }
            );
            lAllButtonsPnl.add(lShowAllBTN);

            Button lFilterAllBTN = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiFilterAll"));
            lFilterAllBTN.addKeyListener(l_lsnrRefToButton);
            l_lsnrRefToField.setEnterActionTarget(lFilterAllBTN);
            lFilterAllBTN.addActionListener
            (
               new ActionListener()
               {
                     public void actionPerformed(ActionEvent pEvent)
                     {
                         setShowAll(false);
                     }// end actionPerformed
               }
            );
            lAllButtonsPnl.add(lFilterAllBTN);
            AWTHelper.addComponentGI (this, lAllButtonsPnl, -1, -1, 1, 1, 10, 10, 5, 10,
                    GridBagConstraints.WEST, GridBagConstraints.NONE);

	        // create buttons ACCEPT, CANCEL on a Panel
	        Panel lButtonsPnl = new Panel (new FlowLayout(FlowLayout.RIGHT, 5, 0));

	        Button lOkBtn = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiAccept"));
	        lOkBtn.addKeyListener(l_lsnrRefToButton);
	        l_lsnrRefToField.setEnterActionTarget(lOkBtn);
	        lOkBtn.addActionListener
	              (
	                    new ActionListener()
	                    {
	                          public void actionPerformed(ActionEvent pEvent)
	                          {
	                              // A throwaway filter object is filled only to run validation;
	                              // its contents are discarded and only the boolean result decides
	                              // whether the dialog closes.
	                              CPTTMsgViewModeNFilter l_MessageFilter = new CPTTMsgViewModeNFilter();
	                              if (getMessageFilter(l_MessageFilter, true))
	                              {
	                                  AcceptPressed = true;
	                                  setVisible(false);
	                              }
	                          }// end actionPerformed
	                    }
	              );
	        lButtonsPnl.add(lOkBtn);

	        Button lCancelBTN = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
	        lCancelBTN.addKeyListener(l_lsnrRefToButton);
	        lCancelBTN.addActionListener
	              (
	                    new ActionListener()
	                    {
	                          public void actionPerformed(ActionEvent pEvent)
	                          {
	                              // Cancel hides the dialog without touching AcceptPressed, which
	                              // showFrame already set to false, so isAccept reports false.
	                              setVisible(false);
	                          }// end actionPerformed
	                    }
	              );
	        lButtonsPnl.add(lCancelBTN);

	        AWTHelper.addComponentGI (this, lButtonsPnl, -1, -1, GridBagConstraints.REMAINDER, 1, 10, 10, 5, 10,
	    	        GridBagConstraints.EAST, GridBagConstraints.NONE);

	         // The window listener is handed this dialog together with the address field and its
	         // checkbox.
	         addWindowListener
	         (
	            new RWndwListener (this, AddressTXF, ApplyAddressFilterCHB)
	         );
		}
		catch (Exception lExc)
		{
			lExc.printStackTrace();
		}
		pack();
	}

	@Override
    public Color getBackground() {
        // The window-manager helper receives the inherited background and decides the colour
        // actually returned.
        return RWmInfo.getWindowBackground(super.getBackground());
    }

    /**Update entry area content and show dialog on screen.
	 *
	 * @param pMessageFilter reference to struct with actual message filter
	 */
	public void showFrame (CPTTMsgViewModeNFilter pMessageFilter)
	{
	    setTitle (CPTTGui.Parameters.getCPTTWindowTitlePrefix()+CPTTGui.Parameters.Stationname+
	            " - "+ CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiViewMsgFilter"));
	    // Each checkbox is set explicitly both ways, so no state left over from an earlier showing
	    // survives; e.g. FunctionTypeFilter 0x8001 checks Scan 1 and Others and clears the other
	    // two.
	    if ((pMessageFilter.FunctionTypeFilter & 0x0001) != 0) Scan_1_CHB.setState(true);
	    else {Scan_1_CHB.setState(false);}
	    if ((pMessageFilter.FunctionTypeFilter & 0x0002) != 0) Scan_3_CHB.setState(true);
	    else {Scan_3_CHB.setState(false);}
	    if ((pMessageFilter.FunctionTypeFilter & 0x0004) != 0) Cmds_CHB.setState(true);
	    else {Cmds_CHB.setState(false);}
	    if ((pMessageFilter.FunctionTypeFilter & 0x8000) != 0) Others_CHB.setState(true);
	    else {Others_CHB.setState(false);}
        // Bit 0x0100 of ViewModeBits is the address-filter apply bit; the text field is enabled by
        // hand because setState on an AWT Checkbox does not fire the item listener.
        if ((pMessageFilter.ViewModeBits & 0x0100) != 0)
        {
            ApplyAddressFilterCHB.setState(true);
            AddressTXF.setEnabled(true);
        }
        else
        {
            ApplyAddressFilterCHB.setState(false);
            AddressTXF.setEnabled(false);
        }
		AddressTXF.setText(pMessageFilter.Lvl1AddrFilter);
		// Clears any error highlight left from a failed validation in an earlier session.
		AddressTXF.resetBackgroundDefault();

        AcceptPressed = false;
        // Because the dialog is modal, this call blocks until an action handler hides the dialog,
        // so isAccept is meaningful right after showFrame returns.
        setVisible(true);
	}// showFrame

	/**Notify acceptance of action.
	 * @return true, if frame was closed via accept button
	 */
	public boolean isAccept()
	{
		return AcceptPressed;
	}

    /**Read out user entered data from all entry fields to a struct.
     *
     * @param pMsgFilter reference of message filter object
     * @param pConfirm flag expressing if values shall be confirmed
     * @return true, if values are valid (means confirmed or confirmation disabled)
     */
    public boolean getMessageFilter (CPTTMsgViewModeNFilter pMsgFilter,
                                     boolean pConfirm)
    {
        boolean l_bSuccess = true;
        StringBuffer l_sbErrorMessage = new StringBuffer();
        // FunctionTypeFilter is rebuilt from zero, so bits outside the four known ones are
        // dropped; e.g. Scan 3 and Commands checked gives 0x0006.
        pMsgFilter.FunctionTypeFilter = 0x0000;
        if (Scan_1_CHB.getState()) pMsgFilter.FunctionTypeFilter |= 0x0001;
        if (Scan_3_CHB.getState()) pMsgFilter.FunctionTypeFilter |= 0x0002;
        if (Cmds_CHB.getState())   pMsgFilter.FunctionTypeFilter |= 0x0004;
        if (Others_CHB.getState()) pMsgFilter.FunctionTypeFilter |= 0x8000;

        // clear all filter apply bits
        pMsgFilter.ViewModeBits &= ~0x3d00;
        // Only the apply bit 0x0100 is set again after the mask clears 0x3d00, so the other
        // cleared bits stay off; e.g. 0x3F00 becomes 0x0200, then 0x0300 with the address checkbox
        // checked.
        if (ApplyAddressFilterCHB.getState())
        {
            pMsgFilter.ViewModeBits |= 0x0100;
        }
        // The address text is trimmed before it is validated or stored.
        String l_sAddressFilter = AddressTXF.getText().trim();
        // Validation only runs when confirmation is requested and the address filter is applied;
        // otherwise the trimmed text is stored as it is, even if malformed.
        if (pConfirm && ApplyAddressFilterCHB.getState())
        {
            // Checks that the filter expression only uses values within the full unsigned 32-bit
            // range 0 to 0xFFFFFFFF.
            Errorcode lReturnStatus = CPTTGui.CPlib.testValueFilter(l_sAddressFilter, 0x00000000L, 0xFFFFFFFFL,
                null, false);
            // On failure Lvl1AddrFilter keeps its previous value, while the type bits and
            // ViewModeBits written above stay modified.
            if (Errorcode.OK == lReturnStatus) {pMsgFilter.Lvl1AddrFilter = l_sAddressFilter;}
            else
            {
                AddressTXF.markBackgroundErrorneous();
                l_bSuccess = false;
                CPTTMsgViewFilt.appendErrorDescription (l_sbErrorMessage, "Address", lReturnStatus);
            }
        }
        else {pMsgFilter.Lvl1AddrFilter = l_sAddressFilter;}
        // The error dialog only appears when a description was collected, which only happens on a
        // validation failure in confirm mode.
        if (0 < l_sbErrorMessage.length())
        {
            // The parent is cast to Frame, which holds as long as the dialog is built through the
            // Frame-only constructor.
            RMessageDialog l_MsgDialog = new RMessageDialog((Frame)this.getParent(), MessageClass.ERROR,
                "Malformed value(s):"+l_sbErrorMessage.toString());
            l_MsgDialog.show();
        }
        return l_bSuccess;

    }// getMessageFilter

    /**Set all filter bits to on (showAll = true) or off (showAll = false).
     *
     * @param pShowAll flag if you show all or filter all
     */
    void setShowAll (boolean pShowAll)
    {
        // The four type checkboxes always follow pShowAll.
        Scan_1_CHB.setState(pShowAll);
        Scan_3_CHB.setState(pShowAll);
        Cmds_CHB.setState(pShowAll);
        Others_CHB.setState(pShowAll);
        // Show all also switches the address filter off and disables its field by hand, since
        // setState fires no item event; Filter all leaves the address filter setting unchanged.
        if (pShowAll)
        {
            ApplyAddressFilterCHB.setState(!pShowAll);
            AddressTXF.setEnabled(false);
        }
    }

}// end CPTTMsgViewFiltFepDlg
