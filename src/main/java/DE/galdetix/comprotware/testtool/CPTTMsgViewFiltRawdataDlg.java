/*
 * Provides a dialog for editing the tag filter of a message view. It consists of an on/off switch
 * and a text field whose validator checks the filter text only while the switch is on. showFrame
 * loads the switch from the 0x40000 bit of a CPTTMsgViewModeNFilter and the text from its
 * TagFilter, then shows the dialog. After it closes, callers check isAccept and read the edited
 * values back through getMessageFilter.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RValidatedTxtFldWNote;
import DE.galdetix.coreware.awt.RValidatedTxtFldWNoteIface;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RWndwListener;
import DE.galdetix.coreware.awt.RYesNoToggleSwitch;
import DE.galdetix.coreware.util.RErrcode;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CPTTMsgViewFiltRawdataDlg extends CPTTMsgViewFilt {
public static final String FVMId = "<$YEncHdrC: 1io\\6\\3t8da0705$>";
    /**
     * Reset by each showFrame call and set only by the accept button once validation passes, so
     * isAccept reflects the most recent showing.
     */
    private boolean AcceptPressed;

    private RYesNoToggleSwitch ApplyTagFiltYntl;
    private RValidatedTxtFldWNote TagFiltVldTxtFld;

    public CPTTMsgViewFiltRawdataDlg(Frame argParent) {
        super(argParent);
        setLayout(new GridBagLayout());

        RE2KeyListener AllKeyListener = RE2KeyListener.createListener(this);
        RE2KeyListener FKeyListener = RE2KeyListener.createListener(this);

        CPTTGui.UiStyleMsgViewFilt.applyLabelStyle(this);
        try {
            CPTTGui.UiStyleMsgViewFilt.addLblHeading2(this, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgFiltTagFilter") + ":");
            ApplyTagFiltYntl = RYesNoToggleSwitch.createObj(CPTTGui.UiStyleMsgViewFilt);
            TagFiltVldTxtFld = RValidatedTxtFldWNote.createObj(FKeyListener, CPTTGui.UiStyleMsgViewFilt);
            TagFiltVldTxtFld.setValidator(new RValidatedTxtFldWNoteIface() {
                	// With the switch off, the text is ignored and always accepted. With it on,
                	// the trimmed text must pass CPTT_2.testValueFilter with bounds 0 and 255;
                	// otherwise the field is marked with the returned error code, or with "Bad
                	// filter" if the check throws.
                	public boolean validateNMark(final RValidatedTxtFldWNote argVFld) {
                		if (!ApplyTagFiltYntl.isSwitchOn()) {
                			TagFiltVldTxtFld.resetValidation();
							return true;
                		}
						try {
							RErrcode retval;
							retval = CPTTGui.CPTT_2.testValueFilter(TagFiltVldTxtFld.getText().trim(), 0L, 255L, null, true);
							if (RErrcode.OK != retval) {
								// There was a problem with the filter
						    	CPTTMsgViewFilt.markErrorneous(TagFiltVldTxtFld, retval);
								return false;
							}
							TagFiltVldTxtFld.resetValidation();
							return true;
						} catch (Exception ex) {
				    		TagFiltVldTxtFld.markErrorneous("Bad filter");
						}
						return false;
                	}
            });
            addFilterValidatedTxtFldWNote(FKeyListener, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgFiltApplyTagFilter:"), ApplyTagFiltYntl, TagFiltVldTxtFld, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgViewFiltTipAddr"));
            addBtnsPnl(AllKeyListener, FKeyListener, new ActionListener() {
						public void actionPerformed(ActionEvent argE) { setShowAll(true); }
					}, new ActionListener() {
						public void actionPerformed(ActionEvent argE) { setShowAll(false); }
					}, new ActionListener() {
						public void actionPerformed(ActionEvent argE) { 
							// Validate Data received and go over to CPTT if ok
							if (getMessageFilter(new CPTTMsgViewModeNFilter(), true)) {
								AcceptPressed = true;
								setVisible(false);
							}
						}
					}, new ActionListener() {
						public void actionPerformed(ActionEvent argE) { setVisible(false); }
					});
            addWindowListener(new RWndwListener(this, TagFiltVldTxtFld.Txtfld, ApplyTagFiltYntl));
        } catch (Exception ex) {
            // A failure while building the controls is only printed, and the dialog is still
            // packed with whatever was added before it.
            ex.printStackTrace();
        }

        pack();
    }

    public Color getBackground() {
        return RWmInfo.getWindowBackground(super.getBackground());
    }

    public void showFrame(final CPTTMsgViewModeNFilter argMV) {
        setTitle(CPTTGui.Parameters.getCPTTWindowTitlePrefix() + CPTTGui.Parameters.Stationname + " - " + CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiViewMsgFilter"));

        // Both controls are re-enabled first because a previous showing may have left the field
        // disabled through setShowAll or an off switch.
        ApplyTagFiltYntl.setEnabled(true);
        TagFiltVldTxtFld.setEnabled(true);
        
        // The text is validated before the switch is updated, so when the bit is clear the marking
        // is cleared again below.
        TagFiltVldTxtFld.setTextWValidate(argMV.TagFilter);
        if (0 != (argMV.ViewModeBits & 0x40000)) {
        	ApplyTagFiltYntl.setSwitchOn(true);
        } else {
        	ApplyTagFiltYntl.setSwitchOn(false);
        	TagFiltVldTxtFld.resetValidation();
        	TagFiltVldTxtFld.setEnabled(false);
        }
        
        pack();
        AcceptPressed = false;
        setVisible(true);
    }

    /**
     * Tells whether the dialog has been aborted or accepted
     *
     * @return true if accepted
     */
    public boolean isAccept() {
        return AcceptPressed;
    }

    /**
     * The filter that holds all data concerning the message filter specified in this dialog
     * @param argMV the filter
     * @param argVal true if the data should be validated before transfering to the filter
     * @return false if the validation failed, true otherwise
     */
    public boolean getMessageFilter(final CPTTMsgViewModeNFilter argMV, boolean argVal) {
    	// The bit is cleared before it is set from the switch, so an earlier value never carries
    	// over. For example, 0x40001 with the switch off becomes 0x00001.
    	argMV.ViewModeBits &= ~0x40000;
    	if (ApplyTagFiltYntl.isSwitchOn()) argMV.ViewModeBits |= 0x40000;

    	// The bit is already written when this returns false, but TagFilter keeps its old value in
    	// that case.
    	if (argVal && ApplyTagFiltYntl.isSwitchOn() && !TagFiltVldTxtFld.isValid()) return false;
    	argMV.TagFilter = TagFiltVldTxtFld.getText().trim();
    	return true;
    }
    
    void setShowAll(boolean argVal) {
		// Only a true argument has an effect. It turns the switch off and disables the field, so a
		// later getMessageFilter clears the 0x40000 bit.
		if (argVal) {
			ApplyTagFiltYntl.setSwitchOn(!argVal);
	    	TagFiltVldTxtFld.resetValidation();
	    	TagFiltVldTxtFld.setEnabled(false);
		} 
	}
}
