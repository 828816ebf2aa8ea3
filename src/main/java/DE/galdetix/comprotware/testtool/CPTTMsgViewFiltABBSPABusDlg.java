/*
 * Builds a modal AWT dialog for editing a message view filter. Four checkboxes map onto bits of a
 * function-type mask, and a fifth checkbox with a text field controls an address filter kept in
 * view-mode bits. The caller passes a CPTTMsgViewModeNFilter to showFrame, which copies it into
 * the controls and then blocks in show() because the dialog is modal. Accept or Cancel hides the
 * dialog, after which the caller checks isAccept and can call getMessageFilter to write the
 * controls back into the filter held by a Reference. The Show All and Filter All buttons only
 * change control states through setShowAll and leave the dialog open.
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

/** CPTTMsgViewFiltABBSPABusDlg
 *
 * Modal dialog for editing the SPA-Bus message view filter
 * (message types and address filter).
 */

class CPTTMsgViewFiltABBSPABusDlg extends Dialog {
public static final String FVMId =
    "<$Header: CPTTMsgViewFiltABBSPABusDlg.java - 19   - 05-May-06 13:37:24$>";
private static final long serialVersionUID = 5928216314749333553L;

/**
 * Only the Accept button sets this to true; showFrame clears it before each display, so after
 * Cancel isAccept reports false.
 */
boolean AcceptPressed;

private Checkbox ReadDataCHB;
private Checkbox WriteDataCHB;
private Checkbox NAckCHB;
Checkbox EventPollingCHB;
private Checkbox ApplyAddressFilterCHB;
TextField AddressTXF;


public CPTTMsgViewFiltABBSPABusDlg(Frame parent) {
    // The third argument makes the dialog modal, which is why the show() call in showFrame blocks
    // until a button hides the dialog.
    super(parent, "", true);

    setLayout(new GridBagLayout());
    // Two listeners: rekeylst goes on the buttons, and rekeylst2 on the checkboxes and the text
    // field; only rekeylst2 is given Enter targets below.
    RE2KeyListener rekeylst=RE2KeyListener.createListener(this);
    RE2KeyListener rekeylst2=RE2KeyListener.createListener(this);

    Panel pan2;
    RLabel RLA;
    RButton button;
    FontMetrics fm;

    CPTTGui.FontMGR.applyLabelStyle(this);

    // An exception while building the controls is only printed; pack() still runs, so the dialog
    // can be shown with controls that were never added.
    try {

        // FILTER BY MESSAGE TYPE
        RLA = new RLabel(CPTTGui.Localizer.
            getL10nCleartext("L10nCPTTGuiMsgTypeFilter:"));
        CPTTGui.FontMGR.applyHeading2Style(RLA);
        AWTHelper.addComponentGI(this, RLA, -1, -1, 0, 1, 10, 10, 0, 10,
            GridBagConstraints.WEST, GridBagConstraints.NONE);

            // READ & RESPONSE
            ReadDataCHB = new Checkbox("\"Read\" Data & \"Data\" Response");
            ReadDataCHB.addKeyListener(rekeylst2);
            // The listener reads EventPollingCHB, which is assigned further down; this works
            // because it runs only on user events after construction has finished.
            ReadDataCHB.addItemListener(
                new ItemListener()
                {
                    public void itemStateChanged(ItemEvent Ie)
                    {
                        // A click on Read Data only enables or disables the event polling box and
                        // keeps its check state, so a checked but disabled box still sets bit 1 in
                        // getMessageFilter.
                        if (Ie.getStateChange() == ItemEvent.SELECTED) {
                            EventPollingCHB.setEnabled(true);
                            }
                        else {
                            EventPollingCHB.setEnabled(false);
                            }
                            } // end method itemStateChanged

                        } // end new ItemListener
                        );
            AWTHelper.addComponentGI(this, ReadDataCHB, -1, -1, 0, 1, 0, 20, 0, 10,
                GridBagConstraints.WEST, GridBagConstraints.NONE);

            // EVENT POLLING
            EventPollingCHB = new Checkbox(CPTTGui.Localizer.
                getL10nCleartext("L10nGuiMsgFilterSPABusEventReport"));
            EventPollingCHB.addKeyListener(rekeylst2);
            AWTHelper.addComponentGI(this, EventPollingCHB, -1, -1, 0, 1, 0, 40, 0, 10,
                GridBagConstraints.WEST, GridBagConstraints.NONE);

            // WRITE & POSITIVE ACK
            WriteDataCHB = new Checkbox("\"Write\" Data & \"Positive "
                + "Acknowledgment\"");
            WriteDataCHB.addKeyListener(rekeylst2);
            AWTHelper.addComponentGI(this, WriteDataCHB, -1, -1, 0, 1, 0, 20, 0, 10,
                GridBagConstraints.WEST, GridBagConstraints.NONE);

            // NEGATIVE ACK
            NAckCHB = new Checkbox("\"Negative Acknowledgment\"");
            NAckCHB.addKeyListener(rekeylst2);
            AWTHelper.addComponentGI(this, NAckCHB, -1, -1, 0, 1, 0, 20, 0, 10,
                GridBagConstraints.WEST, GridBagConstraints.NONE);

        // FILTER BY ADDRESS
        RLA = new RLabel(CPTTGui.Localizer.
            getL10nCleartext("L10nCPTTGuiMsgFiltAddrFilter") + ":");
        CPTTGui.FontMGR.applyHeading2Style(RLA);
        AWTHelper.addComponentGI(this, RLA, -1, -1, 0, 1, 10, 10, 0, 10,
            GridBagConstraints.WEST, GridBagConstraints.NONE);

            pan2= new Panel(new GridBagLayout());

            ApplyAddressFilterCHB = new Checkbox(
                CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgFilterApplyAddrFilter") );
            ApplyAddressFilterCHB.addKeyListener(rekeylst2);
            ApplyAddressFilterCHB.addItemListener(
                new ItemListener()
                {
                    public void itemStateChanged(ItemEvent Ie)
                    {
                        // Same pattern as for Read Data: the address field is editable only while
                        // the address filter box is checked, and its text is kept when it is
                        // disabled.
                        if (Ie.getStateChange() == ItemEvent.SELECTED) {
                            AddressTXF.setEnabled(true);
                            }
                        else {
                            AddressTXF.setEnabled(false);
                            }
                            } // end method itemStateChanged

                        } // end new ItemListener
                        );
            AWTHelper.addComponentGI(pan2, ApplyAddressFilterCHB, -1, -1, 1, 1, 0, 0, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE);

            AddressTXF = new TextField("",10);
            CPTTGui.FontMGR.applyTextFieldStyle(AddressTXF);
            AddressTXF.addKeyListener(rekeylst2);
            AWTHelper.addComponentGI(pan2, AddressTXF, -1, -1, 0, 1, 0, 5, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE);

            AWTHelper.addComponentGI(this, pan2, -1, -1, 0, 1, 0, 20, 5, 10,
                GridBagConstraints.WEST, GridBagConstraints.NONE);

        // DEFINE BUTTONS

        pan2= new Panel(new FlowLayout(FlowLayout.RIGHT,5,0));

        button = new RButton(CPTTGui.Localizer.
            getL10nCleartext("L10nGuiShowAll"));
        button.addKeyListener(rekeylst);
        // setEnterActionTarget is called in turn for Show All, Filter All and Accept; the Cancel
        // button is never passed to it.
        rekeylst2.setEnterActionTarget(button);
        button.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e) 
                {
                    setShowAll(true);
                } // end method actionPerformed
            } // end new ActionListener
            );
        pan2.add(button);

        button = new RButton(CPTTGui.Localizer.
            getL10nCleartext("L10nGuiFilterAll"));
        button.addKeyListener(rekeylst);
        rekeylst2.setEnterActionTarget(button);
        button.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e) 
                {
                    setShowAll(false);
                } // end method actionPerformed
            } // end new ActionListener
            );
        pan2.add(button);

        fm=getFontMetrics(CPTTGui.FontMGR.LabelFNT);
        // An empty spacer as wide as nine 'm' characters in the label font separates the two show
        // and filter buttons from Accept and Cancel.
        pan2.add(new RFiller(new Dimension(fm.stringWidth("mmmmmmmmm"),1)));

        button = new RButton(CPTTGui.Localizer.
            getL10nCleartext("L10nGuiAccept"));
        button.addKeyListener(rekeylst);
        rekeylst2.setEnterActionTarget(button);
        button.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e) 
                {
                    // The flag is set before hiding, because hiding the modal dialog lets show()
                    // in showFrame return, and the caller then reads isAccept.
                    AcceptPressed = true;
                    setVisible(false);
                } // end method actionPerformed
            } // end new ActionListener
            );
        pan2.add(button);

        button = new RButton(CPTTGui.Localizer.
            getL10nCleartext("L10nGuiCancel"));
        button.addKeyListener(rekeylst);
        button.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e) 
                {
                    setVisible(false);
                } // end method actionPerformed
            } // end new ActionListener
            );

        pan2.add(button);

        AWTHelper.addComponentGI(this, pan2, -1, -1, 0, 1, 5, 10, 5, 10,
            GridBagConstraints.EAST, GridBagConstraints.NONE);


        addWindowListener(new RWndwListener(this, AddressTXF,
            ApplyAddressFilterCHB));
        }
    catch(Exception e) 
        {
        e.printStackTrace();
        } 
    pack();
    } // end of constructor CPTTMsgViewFiltABBSPABusDlg


/**
 * Passes the inherited background through AWTHelper, so the dialog uses the colour the helper
 * derives from it.
 */
public Color getBackground() {
    return(AWTHelper.getWindowBackground(super.getBackground()));
}


/**
 * Copies Filter into the controls, resets the accept flag, then shows the modal dialog; the call
 * returns only once a button hides it. Filter is dereferenced at once, so it must not be null.
 * Example: FunctionTypeFilter 6 leaves Read and Write checked, event polling unchecked but
 * enabled, and Negative Ack unchecked.
 */
public void showFrame(CPTTMsgViewModeNFilter Filter) {
    setTitle(CPTTGui.Parameters.getCPTTWindowTitlePrefix() +
        CPTTGui.Parameters.Stationname + " - " +
        CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiViewMsgFilter"));

    // bit 0x01: event polling
    if ((Filter.FunctionTypeFilter & 1) != 0) {
        EventPollingCHB.setState(true);
        }
    else {
        EventPollingCHB.setState(false);
        }

    // bit 0x02: read data & data response
    if ((Filter.FunctionTypeFilter & 2) != 0) {
        ReadDataCHB.setState(true);
        // setState fires no item event in AWT, so the enabled state that the Read Data listener
        // would otherwise set has to be set here.
        EventPollingCHB.setEnabled(true);
        }
    else {
        ReadDataCHB.setState(false);
        EventPollingCHB.setEnabled(false);
        }

    // bit 0x04: write data & positive acknowledgment
    if ((Filter.FunctionTypeFilter & 4) != 0) {
        WriteDataCHB.setState(true);
        }
    else {
        WriteDataCHB.setState(false);
        }

    // bit 0x08: negative acknowledgment
    if ((Filter.FunctionTypeFilter & 8) != 0) {
        NAckCHB.setState(true);
        }
    else {
        NAckCHB.setState(false);
        }

    // bit 0x100: apply address filter
    if ((Filter.ViewModeBits & 0x100) != 0) {
        ApplyAddressFilterCHB.setState(true);
        // As with Read Data, the field's enabled state must follow the checkbox explicitly, since
        // setState does not reach the address listener.
        AddressTXF.setEnabled(true);
        }
    else {
        ApplyAddressFilterCHB.setState(false);
        AddressTXF.setEnabled(false);
        }
    // The address is filled even when the address filter is off, so its value is still there if
    // the user turns the filter on.
    AddressTXF.setText(String.valueOf(Filter.Lvl1AddrFilter));

     AcceptPressed = false;
     show();
     } // end of method showFrame

public boolean isAccept() {
    return(AcceptPressed);
    } // end of method isAccept
      

/**
 * Writes the control states into the CPTTMsgViewModeNFilter held in RecorderFilter.To, changing
 * that object in place; the cast fails if To holds another type. The result is false only when the
 * address text cannot be parsed, the address filter is checked and MayIssueErrorMessage is true,
 * and in that case an error dialog is shown first.
 */
public boolean getMessageFilter(final Reference RecorderFilter,
    boolean MayIssueErrorMessage)
    {
    boolean Result=true;
    CPTTMsgViewModeNFilter Filter = (CPTTMsgViewModeNFilter)RecorderFilter.To;

    // The mask is rebuilt from zero, so only bits 1, 2, 4 and 8 can survive; for example, Read and
    // Negative Ack checked give 2 | 8 = 10.
    Filter.FunctionTypeFilter = 0;

    // The state is read even while the box is disabled, so a check kept from before still sets bit
    // 1.
    if (EventPollingCHB.getState()) {
        Filter.FunctionTypeFilter |= 1;
        }

    if (ReadDataCHB.getState()) {
        Filter.FunctionTypeFilter |= 2;
        }

    if (WriteDataCHB.getState()) {
        Filter.FunctionTypeFilter |= 4;
        }

    if (NAckCHB.getState()) {
        Filter.FunctionTypeFilter |= 8;
        }

    // 0x3d00 covers 0x100, 0x400, 0x800, 0x1000 and 0x2000; all five are cleared, but only 0x100
    // can be set again below, while 0x200 and the low byte keep their old values.
    Filter.ViewModeBits &= ~0x3d00;
    if(ApplyAddressFilterCHB.getState()) {
        Filter.ViewModeBits |= 0x100;
        }

    try {
        Filter.Lvl1AddrFilter =
            (int)TextFormat.valueOfNumber(AddressTXF.getText().trim());
        }
    catch(Exception e) {
        // Any parse failure resets the address to 0. If the filter is unchecked or no message may
        // be issued, Result stays true, so text that valueOfNumber rejects quietly becomes address
        // 0.
        Filter.Lvl1AddrFilter = 0;
        if (MayIssueErrorMessage) {
            if (ApplyAddressFilterCHB.getState()) {
                Result = false;
                // The parent is cast to Frame, which holds because the constructor only accepts a
                // Frame parent.
                new RMessageDialog((Frame)getParent(),
                    MessageClass.ERROR,
                    CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1",
                        "Address Filter")).show();
                } // end if
            } // end if
        } // end catch

    return(Result);
    } // end of method getMessageFilter

/**
 * Checks or clears all four message type boxes at once. Only true also unchecks and disables the
 * address filter, while false leaves it as it was. Because setState fires no item event, the event
 * polling box keeps whatever enabled state it had.
 */
void setShowAll(boolean ShowAll)
    {
    ReadDataCHB.setState(ShowAll);
    EventPollingCHB.setState(ShowAll);
    WriteDataCHB.setState(ShowAll);
    NAckCHB.setState(ShowAll);
    if (ShowAll) {
        ApplyAddressFilterCHB.setState(!ShowAll);
        // The field is disabled directly, since unchecking the address box with setState does not
        // reach its item listener.
        AddressTXF.setEnabled(false);
        }
    } // end of method setShowAll
} // end of class CPTTMsgViewFiltABBSPABusDlg
