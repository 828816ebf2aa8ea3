/*
 * Builds a dialog of yes/no toggles and three validated text fields that edit a
 * CPTTMsgViewModeNFilter for the message view. showFrame copies the filter's FunctionTypeFilter
 * bits and ViewModeBits into the toggles, loads the three filter texts and shows the dialog.
 * getMessageFilter reads the controls back into a filter object, one bit per toggle, and can
 * refuse when a switched-on text filter fails its validator. The accept button runs
 * getMessageFilter as a check, sets AcceptPressed and hides the dialog, and isAccept reports that
 * flag afterwards. The bit masks in showFrame and getMessageFilter must stay paired, because each
 * toggle is read from and written to the same bit in both.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RValidatedTxtFldWNote;
import DE.galdetix.coreware.awt.RValidatedTxtFldWNoteIface;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RWndwListener;
import DE.galdetix.coreware.awt.RYesNoToggleSwitch;
import DE.galdetix.coreware.util.RErrcode;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Subclass of CPTTMsgViewFilt, whose helpers addFilterValidatedTxtFldWNote, addBtnsPnl and the
 * static markErrorneous are used below to add filter rows, the button panel and error marks.
 */
class CPTTMsgViewFiltIec101n4Dlg extends CPTTMsgViewFilt {

	/**
	 * Public constant string; nothing in this class reads it.
	 */
	public static final String FVMId = "<$YEncHdrC: ag\\35\\3t8d91n1j$>";

	/**
	 * Set true only by the accept button after getMessageFilter succeeds, and cleared by showFrame
	 * right before each showing; isAccept returns it.
	 */
	private boolean								AcceptPressed;
	/**
	 * One toggle per message group, 24 in all. Each maps to one bit of FunctionTypeFilter in
	 * declaration order, from 0x01 for M_SPYntl up to 0x800000 for OthersYntl.
	 */
	private RYesNoToggleSwitch					M_SPYntl;
	private RYesNoToggleSwitch					M_DPYntl;
	private RYesNoToggleSwitch					M_STYntl;
	private RYesNoToggleSwitch					M_BOYntl;
	private RYesNoToggleSwitch					M_MEYntl;
	private RYesNoToggleSwitch					M_ITYntl;
	private RYesNoToggleSwitch					M_EPYntl;
	private RYesNoToggleSwitch					M_PSYntl;
	private RYesNoToggleSwitch					C_StarYntl;
	private RYesNoToggleSwitch					F_StarYntl;
	private RYesNoToggleSwitch					P_StarYntl;
	private RYesNoToggleSwitch					M_EIYntl;
	private RYesNoToggleSwitch					S_StarYntl;
	private RYesNoToggleSwitch					PeriodicYntl;
	private RYesNoToggleSwitch					BackgroundYntl;
	private RYesNoToggleSwitch					SpontanYntl;
	private RYesNoToggleSwitch					InitInrogenYntl;
	private RYesNoToggleSwitch					SuccCmdYntl;
	private RYesNoToggleSwitch					CmdFailedYntl;
	private RYesNoToggleSwitch					ReqYntl;
	private RYesNoToggleSwitch					FileYntl;
	private RYesNoToggleSwitch					SecExtYntl;
	private RYesNoToggleSwitch					UnknownYntl;
	private RYesNoToggleSwitch					OthersYntl;
	/**
	 * Switches that turn the link address, address and tag text filters on. They map to
	 * ViewModeBits 0x2000, 0x100 and 0x40000, and decide whether the matching field's validator
	 * checks anything at all.
	 */
	private RYesNoToggleSwitch					ApplyLlAddrFiltYntl;
	private RYesNoToggleSwitch					ApplyAddrFiltYntl;
	private RYesNoToggleSwitch					ApplyTagFiltYntl;
	/**
	 * Texts of the three filters, stored trimmed in LlAddrFilter, Lvl1AddrFilter and TagFilter by
	 * getMessageFilter.
	 */
	private RValidatedTxtFldWNote				LlAddrFiltVldTxtFld;
	private RValidatedTxtFldWNote				AddrFiltVldTxtFld;
	private RValidatedTxtFldWNote				TagFiltVldTxtFld;

	public CPTTMsgViewFiltIec101n4Dlg(Frame mother) {

		super(mother);

		setLayout(new GridBagLayout());
		// BtnListener is handed only to addBtnsPnl; FieldListener is attached to every toggle and
		// text field and is also passed to addBtnsPnl.
		RE2KeyListener BtnListener = RE2KeyListener.createListener(this);
		RE2KeyListener FieldListener = RE2KeyListener.createListener(this);

		CPTTGui.UiStyleMsgViewFilt.applyLabelStyle(this);
		// Any exception while building is printed and construction still goes on to pack(), so any
		// control not created before the failure stays null.
		try {
			CPTTGui.UiStyleMsgViewFilt.addLblHeading2(this, CPTTGui.Localizer.getL10nCleartext("L10nGuiTypeidentFilter"));

			// Typeidents
			{
				// Thirteen toggles in five rows of three or two, each preceded by its label.
				Panel TypeidentPnl = new Panel(new GridBagLayout());
				// line 1
				AWTHelper.addComponentGI(TypeidentPnl, RLabel.createObj("M_SP:"), -1, -1, 1, 1, 5, 20, 0, 0, GridBagConstraints.WEST, 0);
				M_SPYntl = RYesNoToggleSwitch.createObj(CPTTGui.UiStyleMsgViewFilt);
				M_SPYntl.addKeyListener(FieldListener);
				AWTHelper.addComponentGI(TypeidentPnl, M_SPYntl, -1, -1, 1, 1, 5, 0, 0, 10, GridBagConstraints.WEST, 0);
				
				AWTHelper.addComponentGI(TypeidentPnl, RLabel.createObj("M_DP:"), -1, -1, 1, 1, 5, 20, 0, 0, GridBagConstraints.WEST, 0);
				M_DPYntl = RYesNoToggleSwitch.createObj(CPTTGui.UiStyleMsgViewFilt);
				M_DPYntl.addKeyListener(FieldListener);
				AWTHelper.addComponentGI(TypeidentPnl, M_DPYntl, -1, -1, 1, 1, 5, 0, 0, 10, GridBagConstraints.WEST, 0);

				AWTHelper.addComponentGI(TypeidentPnl, RLabel.createObj("M_ST:"), -1, -1, 1, 1, 5, 20, 0, 0, GridBagConstraints.WEST, 0);
				M_STYntl = RYesNoToggleSwitch.createObj(CPTTGui.UiStyleMsgViewFilt);
				M_STYntl.addKeyListener(FieldListener);
				// The 0 in place of 1 here equals GridBagConstraints.REMAINDER and marks where a
				// row ends; the same pattern closes each row below, so moving a toggle to another
				// row means moving that 0 as well.
				AWTHelper.addComponentGI(TypeidentPnl, M_STYntl, -1, -1, 0, 1, 5, 0, 0, 10, GridBagConstraints.WEST, 0);
				
				// line 2
				AWTHelper.addComponentGI(TypeidentPnl, RLabel.createObj("M_BO:"), -1, -1, 1, 1, 5, 20, 0, 0, GridBagConstraints.WEST, 0);
				M_BOYntl = RYesNoToggleSwitch.createObj(CPTTGui.UiStyleMsgViewFilt);
				M_BOYntl.addKeyListener(FieldListener);
				AWTHelper.addComponentGI(TypeidentPnl, M_BOYntl, -1, -1, 1, 1, 5, 0, 0, 10, GridBagConstraints.WEST, 0);
				
				AWTHelper.addComponentGI(TypeidentPnl, RLabel.createObj("M_ME:"), -1, -1, 1, 1, 5, 20, 0, 0, GridBagConstraints.WEST, 0);
				M_MEYntl = RYesNoToggleSwitch.createObj(CPTTGui.UiStyleMsgViewFilt);
				M_MEYntl.addKeyListener(FieldListener);
				AWTHelper.addComponentGI(TypeidentPnl, M_MEYntl, -1, -1, 1, 1, 5, 0, 0, 10, GridBagConstraints.WEST, 0);

				AWTHelper.addComponentGI(TypeidentPnl, RLabel.createObj("M_IT:"), -1, -1, 1, 1, 5, 20, 0, 0, GridBagConstraints.WEST, 0);
				M_ITYntl = RYesNoToggleSwitch.createObj(CPTTGui.UiStyleMsgViewFilt);
				M_ITYntl.addKeyListener(FieldListener);
				AWTHelper.addComponentGI(TypeidentPnl, M_ITYntl, -1, -1, 0, 1, 5, 0, 0, 10, GridBagConstraints.WEST, 0);
				
				// line 3
				AWTHelper.addComponentGI(TypeidentPnl, RLabel.createObj("M_EP:"), -1, -1, 1, 1, 5, 20, 0, 0, GridBagConstraints.WEST, 0);
				M_EPYntl = RYesNoToggleSwitch.createObj(CPTTGui.UiStyleMsgViewFilt);
				M_EPYntl.addKeyListener(FieldListener);
				AWTHelper.addComponentGI(TypeidentPnl, M_EPYntl, -1, -1, 1, 1, 5, 0, 0, 10, GridBagConstraints.WEST, 0);
				
				AWTHelper.addComponentGI(TypeidentPnl, RLabel.createObj("M_PS:"), -1, -1, 1, 1, 5, 20, 0, 0, GridBagConstraints.WEST, 0);
				M_PSYntl = RYesNoToggleSwitch.createObj(CPTTGui.UiStyleMsgViewFilt);
				M_PSYntl.addKeyListener(FieldListener);
				AWTHelper.addComponentGI(TypeidentPnl, M_PSYntl, -1, -1, 0, 1, 5, 0, 0, 10, GridBagConstraints.WEST, 0);
				
				// line 4
				AWTHelper.addComponentGI(TypeidentPnl, RLabel.createObj("C_*:"), -1, -1, 1, 1, 5, 20, 0, 0, GridBagConstraints.WEST, 0);
				C_StarYntl = RYesNoToggleSwitch.createObj(CPTTGui.UiStyleMsgViewFilt);
				C_StarYntl.addKeyListener(FieldListener);
				AWTHelper.addComponentGI(TypeidentPnl, C_StarYntl, -1, -1, 1, 1, 5, 0, 0, 10, GridBagConstraints.WEST, 0);
				
				AWTHelper.addComponentGI(TypeidentPnl, RLabel.createObj("F_*:"), -1, -1, 1, 1, 5, 20, 0, 0, GridBagConstraints.WEST, 0);
				F_StarYntl = RYesNoToggleSwitch.createObj(CPTTGui.UiStyleMsgViewFilt);
				F_StarYntl.addKeyListener(FieldListener);
				AWTHelper.addComponentGI(TypeidentPnl, F_StarYntl, -1, -1, 1, 1, 5, 0, 0, 10, GridBagConstraints.WEST, 0);
				
				AWTHelper.addComponentGI(TypeidentPnl, RLabel.createObj("P_*:"), -1, -1, 1, 1, 5, 20, 0, 0, GridBagConstraints.WEST, 0);
				P_StarYntl = RYesNoToggleSwitch.createObj(CPTTGui.UiStyleMsgViewFilt);
				P_StarYntl.addKeyListener(FieldListener);
				AWTHelper.addComponentGI(TypeidentPnl, P_StarYntl, -1, -1, 0, 1, 5, 0, 0, 10, GridBagConstraints.WEST, 0);
				
				// line 5
				AWTHelper.addComponentGI(TypeidentPnl, RLabel.createObj("M_EI:"), -1, -1, 1, 1, 5, 20, 0, 0, GridBagConstraints.WEST, 0);
				M_EIYntl = RYesNoToggleSwitch.createObj(CPTTGui.UiStyleMsgViewFilt);
				M_EIYntl.addKeyListener(FieldListener);
				AWTHelper.addComponentGI(TypeidentPnl, M_EIYntl, -1, -1, 1, 1, 5, 0, 0, 10, GridBagConstraints.WEST, 0);
				
				AWTHelper.addComponentGI(TypeidentPnl, RLabel.createObj("S_*:"), -1, -1, 1, 1, 5, 20, 0, 0, GridBagConstraints.WEST, 0);
				S_StarYntl = RYesNoToggleSwitch.createObj(CPTTGui.UiStyleMsgViewFilt);
				S_StarYntl.addKeyListener(FieldListener);
				AWTHelper.addComponentGI(TypeidentPnl, S_StarYntl, -1, -1,0, 1, 5, 0, 0, 10, GridBagConstraints.WEST, 0);

				// The whole panel is added with 0 in that position too, so it takes a full row of
				// the dialog's grid below its heading.
				AWTHelper.addComponentGI(this, TypeidentPnl, -1, -1, 0, 1, 0, 0, 0, 0, GridBagConstraints.WEST, 0);
			}
			
			CPTTGui.UiStyleMsgViewFilt.addLblHeading2(this, CPTTGui.Localizer.getL10nCleartext("L10nGuiCOTFilter"));

			// COTs
			{
				// Eleven toggles in rows of two, with Others alone on the last row; again each
				// row's last toggle carries the 0.
				Panel CotPnl = new Panel(new GridBagLayout());
				// line 1
				AWTHelper.addComponentGI(CotPnl, RLabel.createObj("Periodic/cyclic:"), -1, -1, 1, 1, 5, 20, 0, 0, GridBagConstraints.WEST, 0);
				PeriodicYntl = RYesNoToggleSwitch.createObj(CPTTGui.UiStyleMsgViewFilt);
				PeriodicYntl.addKeyListener(FieldListener);
				AWTHelper.addComponentGI(CotPnl, PeriodicYntl, -1, -1, 1, 1, 5, 0, 0, 10, GridBagConstraints.WEST, 0);
				
				AWTHelper.addComponentGI(CotPnl, RLabel.createObj("Background:"), -1, -1, 1, 1, 5, 20, 0, 0, GridBagConstraints.WEST, 0);
				BackgroundYntl = RYesNoToggleSwitch.createObj(CPTTGui.UiStyleMsgViewFilt);
				BackgroundYntl.addKeyListener(FieldListener);
				AWTHelper.addComponentGI(CotPnl, BackgroundYntl, -1, -1, 0, 1, 5, 0, 0, 10, GridBagConstraints.WEST, 0);
				
				// line 2
				AWTHelper.addComponentGI(CotPnl, RLabel.createObj("Spontan:"), -1, -1, 1, 1, 5, 20, 0, 0, GridBagConstraints.WEST, 0);
				SpontanYntl = RYesNoToggleSwitch.createObj(CPTTGui.UiStyleMsgViewFilt);
				SpontanYntl.addKeyListener(FieldListener);
				AWTHelper.addComponentGI(CotPnl, SpontanYntl, -1, -1, 1, 1, 5, 0, 0, 10, GridBagConstraints.WEST, 0);

				AWTHelper.addComponentGI(CotPnl, RLabel.createObj("Interro. gen. & Init:"), -1, -1, 1, 1, 5, 20, 0, 0, GridBagConstraints.WEST, 0);
				InitInrogenYntl = RYesNoToggleSwitch.createObj(CPTTGui.UiStyleMsgViewFilt);
				InitInrogenYntl.addKeyListener(FieldListener);
				AWTHelper.addComponentGI(CotPnl, InitInrogenYntl, -1, -1, 0, 1, 5, 0, 0, 10, GridBagConstraints.WEST, 0);


				// line 3
				AWTHelper.addComponentGI(CotPnl, RLabel.createObj("Successful commands:"), -1, -1, 1, 1, 5, 20, 0, 0, GridBagConstraints.WEST, 0);
				SuccCmdYntl = RYesNoToggleSwitch.createObj(CPTTGui.UiStyleMsgViewFilt);
				SuccCmdYntl.addKeyListener(FieldListener);
				AWTHelper.addComponentGI(CotPnl, SuccCmdYntl, -1, -1, 1, 1, 5, 0, 0, 10, GridBagConstraints.WEST, 0);

				AWTHelper.addComponentGI(CotPnl, RLabel.createObj("Failed commands:"), -1, -1, 1, 1, 5, 20, 0, 0, GridBagConstraints.WEST, 0);
				CmdFailedYntl = RYesNoToggleSwitch.createObj(CPTTGui.UiStyleMsgViewFilt);
				CmdFailedYntl.addKeyListener(FieldListener);
				AWTHelper.addComponentGI(CotPnl, CmdFailedYntl, -1, -1, 0, 1, 5, 0, 0, 10, GridBagConstraints.WEST, 0);

				// line 4
				AWTHelper.addComponentGI(CotPnl, RLabel.createObj("Request:"), -1, -1, 1, 1, 5, 20, 0, 0, GridBagConstraints.WEST, 0);
				ReqYntl = RYesNoToggleSwitch.createObj(CPTTGui.UiStyleMsgViewFilt);
				ReqYntl.addKeyListener(FieldListener);
				AWTHelper.addComponentGI(CotPnl, ReqYntl, -1, -1, 1, 1, 5, 0, 0, 10, GridBagConstraints.WEST, 0);

				AWTHelper.addComponentGI(CotPnl, RLabel.createObj("File:"), -1, -1, 1, 1, 5, 20, 0, 0, GridBagConstraints.WEST, 0);
				FileYntl = RYesNoToggleSwitch.createObj(CPTTGui.UiStyleMsgViewFilt);
				FileYntl.addKeyListener(FieldListener);
				AWTHelper.addComponentGI(CotPnl, FileYntl, -1, -1, 0, 1, 5, 0, 0, 10, GridBagConstraints.WEST, 0);


				// line 5
				AWTHelper.addComponentGI(CotPnl, RLabel.createObj("Security Extensions:"), -1, -1, 1, 1, 5, 20, 0, 0, GridBagConstraints.WEST, 0);
				SecExtYntl = RYesNoToggleSwitch.createObj(CPTTGui.UiStyleMsgViewFilt);
				SecExtYntl.addKeyListener(FieldListener);
				AWTHelper.addComponentGI(CotPnl, SecExtYntl, -1, -1, 1, 1, 5, 0, 0, 10, GridBagConstraints.WEST, 0);

				AWTHelper.addComponentGI(CotPnl, RLabel.createObj("Unknown:"), -1, -1, 1, 1, 5, 20, 0, 0, GridBagConstraints.WEST, 0);
				UnknownYntl = RYesNoToggleSwitch.createObj(CPTTGui.UiStyleMsgViewFilt);
				UnknownYntl.addKeyListener(FieldListener);
				AWTHelper.addComponentGI(CotPnl, UnknownYntl, -1, -1, 0, 1, 5, 0, 0, 10, GridBagConstraints.WEST, 0);

				// line 6
				AWTHelper.addComponentGI(CotPnl, RLabel.createObj("Others:"), -1, -1, 1, 1, 5, 20, 0, 0, GridBagConstraints.WEST, 0);
				OthersYntl = RYesNoToggleSwitch.createObj(CPTTGui.UiStyleMsgViewFilt);
				OthersYntl.addKeyListener(FieldListener);
				AWTHelper.addComponentGI(CotPnl, OthersYntl, -1, -1, 0, 1, 5, 0, 0, 10, GridBagConstraints.WEST, 0);

				AWTHelper.addComponentGI(this, CotPnl, -1, -1, 0, 1, 0, 0, 0, 0, GridBagConstraints.WEST, 0);
			}
			
			CPTTGui.UiStyleMsgViewFilt.addLblHeading2(this, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgFiltAddrFilter") + ":");

			// Addresses
				{
					// apply link layer address filter
						ApplyLlAddrFiltYntl = RYesNoToggleSwitch.createObj(CPTTGui.UiStyleMsgViewFilt);

						// The validator below is consulted through isValid in getMessageFilter
						// when the link address filter is switched on.
						LlAddrFiltVldTxtFld = RValidatedTxtFldWNote.createObj(FieldListener, CPTTGui.UiStyleMsgViewFilt);
						LlAddrFiltVldTxtFld.setValidator(new RValidatedTxtFldWNoteIface() {
							@Override
							public boolean validateNMark(RValidatedTxtFldWNote valdTxtFld) {
								// A switched-off filter never fails: its mark is cleared and true
								// returned, so leftover bad text cannot block accept.
								if (!ApplyLlAddrFiltYntl.isSwitchOn()) {
									LlAddrFiltVldTxtFld.resetValidation();
									return true;
								}
								try {
									int ulong;
									
									// The upper bound follows the configured link address length:
									// 2 gives 0xFFFF (65535), 1 gives 0xFF (255), and any other
									// length gives 0, making both bounds 0.
									if ((2 == CPTTGui.Parameters.LinkAddressLength)) {
										ulong = 0xFFFF;
									} else if ((1 == CPTTGui.Parameters.LinkAddressLength)) {
										ulong = 0xFF;
									} else {
										ulong = 0;
									}

									// Checks the trimmed text against the range 0 to ulong in the
									// structured link address format; any result other than
									// RErrcode.OK is shown on the field through the inherited
									// markErrorneous and rejects the input.
									RErrcode ret = CPTTGui.CPTT_2.testValueFilter(LlAddrFiltVldTxtFld.getText().trim(), 0L, ulong, CPTTGui.Parameters.StructuredLAFormat, true);
									if (RErrcode.OK != ret) {
										CPTTMsgViewFilt.markErrorneous(LlAddrFiltVldTxtFld, ret);
										return false;
									}

									LlAddrFiltVldTxtFld.resetValidation();
									return true;
								} catch (Exception e) {
									// Any exception from the check becomes a plain "Bad filter"
									// mark and a false result instead of leaving the validator.
									LlAddrFiltVldTxtFld.markErrorneous("Bad filter");
									return false;
								}
							}
						});
						
						// Adds switch, field and tip as one filter row; the address and tag
						// filters use the same call shape.
						addFilterValidatedTxtFldWNote(FieldListener, 
								CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgFilterApplyLlAddrFilter:"),
								ApplyLlAddrFiltYntl, LlAddrFiltVldTxtFld, 
								CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgViewFiltTipIec101n4Addr"));

					// apply application level (application service unit) address filter
						ApplyAddrFiltYntl = RYesNoToggleSwitch.createObj(CPTTGui.UiStyleMsgViewFilt);

						AddrFiltVldTxtFld = RValidatedTxtFldWNote.createObj(FieldListener, CPTTGui.UiStyleMsgViewFilt);
						AddrFiltVldTxtFld.setValidator(new RValidatedTxtFldWNoteIface() {
							@Override
							public boolean validateNMark(RValidatedTxtFldWNote valdTxtFld) {
								// As with the link field, a switched-off address filter always
								// passes and clears its mark.
								if (!ApplyAddrFiltYntl.isSwitchOn()) {
									AddrFiltVldTxtFld.resetValidation();
									return true;
								}

								try {
									int ulong;
									
									// For IEC 60870-5-104 the limit is 0xFFFF whatever
									// CommonAddressLength says; for other protocols the length
									// picks 0xFFFF, 0xFF or 0. Example: protocol 101 with
									// CommonAddressLength 1 allows 0 to 255.
									if ((CPTTProtocol.IEC60870_5_104 == CPTTGui.Parameters.CurrProtocol)) {
										ulong = 0xFFFF;
									} else if (2 == CPTTGui.Parameters.CommonAddressLength) {
										ulong = 0xFFFF;
									} else if (1 == CPTTGui.Parameters.CommonAddressLength) {
										ulong = 0xFF;
									} else {
										ulong = 0;
									}
									
									// Same check as the link field, but with the structured common
									// address format.
									RErrcode ret = CPTTGui.CPTT_2.testValueFilter(AddrFiltVldTxtFld.getText().trim(), 0L, ulong, CPTTGui.Parameters.StructuredCAFormat, true);
									if (RErrcode.OK != ret) {
										CPTTMsgViewFilt.markErrorneous(AddrFiltVldTxtFld, ret);
										return false;
									}

									AddrFiltVldTxtFld.resetValidation();
									return true;
								} catch (Exception e) {
									AddrFiltVldTxtFld.markErrorneous("Bad filter");
									return false;
								}
							}
						});
						
						addFilterValidatedTxtFldWNote(FieldListener, 
								CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgFilterApplyAddrFilter:"),
								ApplyAddrFiltYntl, AddrFiltVldTxtFld, 
								CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgViewFiltTipIec101n4Addr"));
					
				} // Addresses

			// tag filter
			CPTTGui.UiStyleMsgViewFilt.addLblHeading2(this, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgFiltTagFilter") + ":");
				{
					ApplyTagFiltYntl = RYesNoToggleSwitch.createObj(CPTTGui.UiStyleMsgViewFilt);

					TagFiltVldTxtFld = RValidatedTxtFldWNote.createObj(FieldListener, CPTTGui.UiStyleMsgViewFilt);
					TagFiltVldTxtFld.setValidator(new RValidatedTxtFldWNoteIface() {
						@Override
						public boolean validateNMark(RValidatedTxtFldWNote valdTxtFld) {
							if (!ApplyTagFiltYntl.isSwitchOn()) {
								TagFiltVldTxtFld.resetValidation();
								return true;
							}
							try {
								// Tag values are limited to 0..0xFF with no structured format
								// (null), independent of protocol or address lengths.
								RErrcode ret = CPTTGui.CPTT_2.testValueFilter(TagFiltVldTxtFld.getText().trim(), 0L, 0xFFL, null, true);
								if (RErrcode.OK != ret) {
									CPTTMsgViewFilt.markErrorneous(TagFiltVldTxtFld, ret);
									return false;
								}

								TagFiltVldTxtFld.resetValidation();
								return true;
							} catch (Exception e) {
								TagFiltVldTxtFld.markErrorneous("Bad filter");
								return false;
							}
						}
					});

					addFilterValidatedTxtFldWNote(FieldListener, 
							CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgFiltApplyTagFilter:"),
							ApplyTagFiltYntl, TagFiltVldTxtFld, 
							CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgViewFiltTipAddr"));

				}

			// Four handlers, in order: show all, show none, accept and cancel, judged by what each
			// one does.
			addBtnsPnl(BtnListener, FieldListener,
										new ActionListener() {
											@Override
											public void actionPerformed(ActionEvent ae) {
												setShowAll(true);
											}
										},
										new ActionListener() {
											@Override
											public void actionPerformed(ActionEvent ae) {
												setShowAll(false);
											}
										},
										new ActionListener() {
											@Override
											public void actionPerformed(ActionEvent ae) {
												// Runs the full read with validation into a fresh
												// filter object only to learn whether the input is
												// acceptable; that object is not kept here. On
												// failure the dialog stays open and AcceptPressed
												// stays false.
												if (getMessageFilter(new CPTTMsgViewModeNFilter(), true)) {
													AcceptPressed = true;
													setVisible(false);
												}
											}
										},
										new ActionListener() {
											@Override
											public void actionPerformed(ActionEvent ae) {
												// Cancel only hides the dialog; AcceptPressed keeps
												// the false that showFrame set.
												setVisible(false);
											}
										}
			);

			addWindowListener(new RWndwListener(this, AddrFiltVldTxtFld.Txtfld, ApplyAddrFiltYntl));

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Sizes the dialog to its components once they are all added.
		pack();
	}

	@Override
	public Color getBackground() {
		// The inherited background color is passed through RWmInfo.getWindowBackground, and
		// whatever that returns is used.
		return RWmInfo.getWindowBackground(super.getBackground());
	}

	/**
	 * Loads a filter into the controls and shows the dialog. Toggles and the three fields follow
	 * msgMdeNFlt, and the protocol settings may then disable the link address row.
	 */
	public void showFrame(CPTTMsgViewModeNFilter msgMdeNFlt) {
		setTitle(CPTTGui.Parameters.getCPTTWindowTitlePrefix() + CPTTGui.Parameters.Stationname + " - " + CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiViewMsgFilter"));

		// These bit positions must match those in getMessageFilter. Example: FunctionTypeFilter
		// 0x2005 switches on M_SP (0x01), M_ST (0x04) and Periodic (0x2000) and turns the other 21
		// toggles off.
		if ((msgMdeNFlt.FunctionTypeFilter & 0x01) != 0) {
			M_SPYntl.setSwitchOn(true);
		} else {
			M_SPYntl.setSwitchOn(false);
		}
		if ((msgMdeNFlt.FunctionTypeFilter & 0x02) != 0) {
			M_DPYntl.setSwitchOn(true);
		} else {
			M_DPYntl.setSwitchOn(false);
		}
		if ((msgMdeNFlt.FunctionTypeFilter & 0x04) != 0) {
			M_STYntl.setSwitchOn(true);
		} else {
			M_STYntl.setSwitchOn(false);
		}
		if ((msgMdeNFlt.FunctionTypeFilter & 0x08) != 0) {
			M_BOYntl.setSwitchOn(true);
		} else {
			M_BOYntl.setSwitchOn(false);
		}
		if ((msgMdeNFlt.FunctionTypeFilter & 0x10) != 0) {
			M_MEYntl.setSwitchOn(true);
		} else {
			M_MEYntl.setSwitchOn(false);
		}
		if ((msgMdeNFlt.FunctionTypeFilter & 0x20) != 0) {
			M_ITYntl.setSwitchOn(true);
		} else {
			M_ITYntl.setSwitchOn(false);
		}
		if ((msgMdeNFlt.FunctionTypeFilter & 0x40) != 0) {
			M_EPYntl.setSwitchOn(true);
		} else {
			M_EPYntl.setSwitchOn(false);
		}
		if ((msgMdeNFlt.FunctionTypeFilter & 0x80) != 0) {
			M_PSYntl.setSwitchOn(true);
		} else {
			M_PSYntl.setSwitchOn(false);
		}
		if ((msgMdeNFlt.FunctionTypeFilter & 0x100) != 0) {
			C_StarYntl.setSwitchOn(true);
		} else {
			C_StarYntl.setSwitchOn(false);
		}
		if ((msgMdeNFlt.FunctionTypeFilter & 0x200) != 0) {
			F_StarYntl.setSwitchOn(true);
		} else {
			F_StarYntl.setSwitchOn(false);
		}
		if ((msgMdeNFlt.FunctionTypeFilter & 0x400) != 0) {
			P_StarYntl.setSwitchOn(true);
		} else {
			P_StarYntl.setSwitchOn(false);
		}
		if ((msgMdeNFlt.FunctionTypeFilter & 0x800) != 0) {
			M_EIYntl.setSwitchOn(true);
		} else {
			M_EIYntl.setSwitchOn(false);
		}
		if ((msgMdeNFlt.FunctionTypeFilter & 0x1000) != 0) {
			S_StarYntl.setSwitchOn(true);
		} else {
			S_StarYntl.setSwitchOn(false);
		}
		if ((msgMdeNFlt.FunctionTypeFilter & 0x2000) != 0) {
			PeriodicYntl.setSwitchOn(true);
		} else {
			PeriodicYntl.setSwitchOn(false);
		}
		if ((msgMdeNFlt.FunctionTypeFilter & 0x4000) != 0) {
			BackgroundYntl.setSwitchOn(true);
		} else {
			BackgroundYntl.setSwitchOn(false);
		}
		if ((msgMdeNFlt.FunctionTypeFilter & 0x8000) != 0) {
			SpontanYntl.setSwitchOn(true);
		} else {
			SpontanYntl.setSwitchOn(false);
		}
		if ((msgMdeNFlt.FunctionTypeFilter & 0x10000) != 0) {
			InitInrogenYntl.setSwitchOn(true);
		} else {
			InitInrogenYntl.setSwitchOn(false);
		}
		if ((msgMdeNFlt.FunctionTypeFilter & 0x20000) != 0) {
			SuccCmdYntl.setSwitchOn(true);
		} else {
			SuccCmdYntl.setSwitchOn(false);
		}
		if ((msgMdeNFlt.FunctionTypeFilter & 0x40000) != 0) {
			CmdFailedYntl.setSwitchOn(true);
		} else {
			CmdFailedYntl.setSwitchOn(false);
		}
		if ((msgMdeNFlt.FunctionTypeFilter & 0x80000) != 0) {
			ReqYntl.setSwitchOn(true);
		} else {
			ReqYntl.setSwitchOn(false);
		}
		if ((msgMdeNFlt.FunctionTypeFilter & 0x100000) != 0) {
			FileYntl.setSwitchOn(true);
		} else {
			FileYntl.setSwitchOn(false);
		}
		if ((msgMdeNFlt.FunctionTypeFilter & 0x200000) != 0) {
			SecExtYntl.setSwitchOn(true);
		} else {
			SecExtYntl.setSwitchOn(false);
		}
		if ((msgMdeNFlt.FunctionTypeFilter & 0x400000) != 0) {
			UnknownYntl.setSwitchOn(true);
		} else {
			UnknownYntl.setSwitchOn(false);
		}
		if ((msgMdeNFlt.FunctionTypeFilter & 0x800000) != 0) {
			OthersYntl.setSwitchOn(true);
		} else {
			OthersYntl.setSwitchOn(false);
		}

		// Each field is enabled before its text is loaded and validated. If its filter bit is
		// clear, the mark from that load is cleared and the field disabled, so an inactive text is
		// kept but cannot be edited.
		ApplyLlAddrFiltYntl.setEnabled(true);
		LlAddrFiltVldTxtFld.setEnabled(true);
		LlAddrFiltVldTxtFld.setTextWValidate(msgMdeNFlt.LlAddrFilter);
		// ViewModeBits 0x2000 is the link address switch, 0x100 the address switch and 0x40000 the
		// tag switch. Example: 0x40100 turns on address and tag and leaves the link field
		// disabled.
		if ((msgMdeNFlt.ViewModeBits & 0x2000) != 0) {
			ApplyLlAddrFiltYntl.setSwitchOn(true);
		} else {
			ApplyLlAddrFiltYntl.setSwitchOn(false);
			LlAddrFiltVldTxtFld.resetValidation();
			LlAddrFiltVldTxtFld.setEnabled(false);
		}

		// Unlike the link and tag rows, the address switch is not re-enabled here.
		AddrFiltVldTxtFld.setEnabled(true);
		AddrFiltVldTxtFld.setTextWValidate(msgMdeNFlt.Lvl1AddrFilter);
		if ((msgMdeNFlt.ViewModeBits & 0x100) != 0) {
			ApplyAddrFiltYntl.setSwitchOn(true);
		} else {
			ApplyAddrFiltYntl.setSwitchOn(false);
			AddrFiltVldTxtFld.resetValidation();
			AddrFiltVldTxtFld.setEnabled(false);
		}

		ApplyTagFiltYntl.setEnabled(true);
		TagFiltVldTxtFld.setEnabled(true);
		TagFiltVldTxtFld.setTextWValidate(msgMdeNFlt.TagFilter);
		if ((msgMdeNFlt.ViewModeBits & 0x40000) != 0) {
			ApplyTagFiltYntl.setSwitchOn(true);
		} else {
			ApplyTagFiltYntl.setSwitchOn(false);
			TagFiltVldTxtFld.resetValidation();
			TagFiltVldTxtFld.setEnabled(false);
		}
		
		// After the bits are applied, the link address row is disabled for 104 and for 101 with a
		// link address length of 0, even if its bit was set. The switch keeps its loaded state but
		// cannot be changed.
		if ((CPTTProtocol.IEC60870_5_101 == CPTTGui.Parameters.CurrProtocol) && (0 == CPTTGui.Parameters.LinkAddressLength)) {
			ApplyLlAddrFiltYntl.setEnabled(false);
			LlAddrFiltVldTxtFld.setEnabled(false);
		} else if (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.IEC60870_5_104){
			ApplyLlAddrFiltYntl.setEnabled(false);
			LlAddrFiltVldTxtFld.setEnabled(false);
		}

		// Packs again after the contents changed. AcceptPressed is cleared before showing, so an
		// accept from an earlier showing does not carry over.
		pack();
		AcceptPressed = false;
		setVisible(true);
	}

	/**
	 * True only if the accept handler's validation passed since the last showFrame.
	 */
	public boolean isAccept() {
		return AcceptPressed;
	}

	/**
	 * Writes the controls into msgMdeNFlt and returns false when doUIValidation is set and a
	 * switched-on filter field fails isValid. Fields are written in order and the method leaves at
	 * the first failure, so the object may be partly updated. For example, a bad address filter
	 * leaves Lvl1AddrFilter, TagFilter and the tag bit unchanged, while FunctionTypeFilter,
	 * LlAddrFilter and the address bits are already new.
	 */
	public boolean getMessageFilter(CPTTMsgViewModeNFilter msgMdeNFlt, boolean doUIValidation) {
		// FunctionTypeFilter is rebuilt from zero, so every bit above 0x800000 is dropped and only
		// the 24 toggle bits can come back.
		msgMdeNFlt.FunctionTypeFilter = 0;
		if (M_SPYntl.isSwitchOn()) {
			msgMdeNFlt.FunctionTypeFilter |= 0x01;
		}
		if (M_DPYntl.isSwitchOn()) {
			msgMdeNFlt.FunctionTypeFilter |= 0x02;
		}
		if (M_STYntl.isSwitchOn()) {
			msgMdeNFlt.FunctionTypeFilter |= 0x04;
		}
		if (M_BOYntl.isSwitchOn()) {
			msgMdeNFlt.FunctionTypeFilter |= 0x08;
		}
		if (M_MEYntl.isSwitchOn()) {
			msgMdeNFlt.FunctionTypeFilter |= 0x10;
		}
		if (M_ITYntl.isSwitchOn()) {
			msgMdeNFlt.FunctionTypeFilter |= 0x20;
		}
		if (M_EPYntl.isSwitchOn()) {
			msgMdeNFlt.FunctionTypeFilter |= 0x40;
		}
		if (M_PSYntl.isSwitchOn()) {
			msgMdeNFlt.FunctionTypeFilter |= 0x80;
		}
		if (C_StarYntl.isSwitchOn()) {
			msgMdeNFlt.FunctionTypeFilter |= 0x100;
		}
		if (F_StarYntl.isSwitchOn()) {
			msgMdeNFlt.FunctionTypeFilter |= 0x200;
		}
		if (P_StarYntl.isSwitchOn()) {
			msgMdeNFlt.FunctionTypeFilter |= 0x400;
		}
		if (M_EIYntl.isSwitchOn()) {
			msgMdeNFlt.FunctionTypeFilter |= 0x800;
		}
		if (S_StarYntl.isSwitchOn()) {
			msgMdeNFlt.FunctionTypeFilter |= 0x1000;
		}
		if (PeriodicYntl.isSwitchOn()) {
			msgMdeNFlt.FunctionTypeFilter |= 0x2000;
		}
		if (BackgroundYntl.isSwitchOn()) {
			msgMdeNFlt.FunctionTypeFilter |= 0x4000;
		}
		if (SpontanYntl.isSwitchOn()) {
			msgMdeNFlt.FunctionTypeFilter |= 0x8000;
		}
		if (InitInrogenYntl.isSwitchOn()) {
			msgMdeNFlt.FunctionTypeFilter |= 0x10000;
		}
		if (SuccCmdYntl.isSwitchOn()) {
			msgMdeNFlt.FunctionTypeFilter |= 0x20000;
		}
		if (CmdFailedYntl.isSwitchOn()) {
			msgMdeNFlt.FunctionTypeFilter |= 0x40000;
		}
		if (ReqYntl.isSwitchOn()) {
			msgMdeNFlt.FunctionTypeFilter |= 0x80000;
		}
		if (FileYntl.isSwitchOn()) {
			msgMdeNFlt.FunctionTypeFilter |= 0x100000;
		}
		if (SecExtYntl.isSwitchOn()) {
			msgMdeNFlt.FunctionTypeFilter |= 0x200000;
		}
		if (UnknownYntl.isSwitchOn()) {
			msgMdeNFlt.FunctionTypeFilter |= 0x400000;
		}
		if (OthersYntl.isSwitchOn()) {
			msgMdeNFlt.FunctionTypeFilter |= 0x800000;
		}

		// 0x3d00 is 0x2000|0x1000|0x0800|0x0400|0x0100. Only 0x2000 and 0x100 are set again below,
		// so 0x1000, 0x800 and 0x400 always come out cleared from this method.
		msgMdeNFlt.ViewModeBits &= ~0x3d00;
		
		// link layer address filter
		if (ApplyLlAddrFiltYntl.isSwitchOn()) {
			msgMdeNFlt.ViewModeBits |= 0x2000;
		}
		if (ApplyAddrFiltYntl.isSwitchOn()) {
			msgMdeNFlt.ViewModeBits |= 0x100;
		}
		
		// The link address text is validated only for 101 with a nonzero link address length. For
		// 104, or for length 0, it is stored unchecked, which matches the row being disabled in
		// showFrame.
		if ((CPTTProtocol.IEC60870_5_101 == CPTTGui.Parameters.CurrProtocol) && 
				(0 != CPTTGui.Parameters.LinkAddressLength) && doUIValidation) {
				if (ApplyLlAddrFiltYntl.isSwitchOn() && !LlAddrFiltVldTxtFld.isValid()) {
					// leave
					return false;
				}
		}

		// Stored even when its switch is off, so the text is still there for the next showFrame.
		msgMdeNFlt.LlAddrFilter = LlAddrFiltVldTxtFld.getText().trim();

		// The address text is validated for every protocol whenever its switch is on and
		// doUIValidation is set.
		if (doUIValidation && ApplyAddrFiltYntl.isSwitchOn() && !AddrFiltVldTxtFld.isValid()) {
			// leave
			return false;
		}
		msgMdeNFlt.Lvl1AddrFilter = AddrFiltVldTxtFld.getText().trim();

		// TAG filter
		msgMdeNFlt.ViewModeBits &= ~0x40000;
		// The tag bit lies outside the 0x3d00 mask, so it is cleared on its own just above and set
		// again only when the tag switch is on.
		if (ApplyTagFiltYntl.isSwitchOn()) {
			msgMdeNFlt.ViewModeBits |= 0x40000;
		}

		// With doUIValidation false, none of the isValid checks run and all three texts are copied
		// as they are.
		if (doUIValidation && ApplyTagFiltYntl.isSwitchOn() && !TagFiltVldTxtFld.isValid()) {
			// leave
			return false;
		}
		// Like the address texts, the tag text is stored trimmed whether or not its switch is on.
		msgMdeNFlt.TagFilter = TagFiltVldTxtFld.getText().trim();
		
		return true;
	}

	/**
	 * Switches all 24 group toggles to set. Show all also turns the three text filters off and
	 * disables their fields with marks cleared, so no text filter narrows the view. Show none
	 * leaves the text filters as they are.
	 */
	void setShowAll(boolean set) {
		M_SPYntl.setSwitchOn(set);
		M_DPYntl.setSwitchOn(set);
		M_STYntl.setSwitchOn(set);
		M_BOYntl.setSwitchOn(set);
		M_MEYntl.setSwitchOn(set);
		M_ITYntl.setSwitchOn(set);
		M_EPYntl.setSwitchOn(set);
		M_PSYntl.setSwitchOn(set);
		C_StarYntl.setSwitchOn(set);
		F_StarYntl.setSwitchOn(set);
		P_StarYntl.setSwitchOn(set);
		M_EIYntl.setSwitchOn(set);
		S_StarYntl.setSwitchOn(set);
		PeriodicYntl.setSwitchOn(set);
		BackgroundYntl.setSwitchOn(set);
		SpontanYntl.setSwitchOn(set);
		InitInrogenYntl.setSwitchOn(set);
		SuccCmdYntl.setSwitchOn(set);
		CmdFailedYntl.setSwitchOn(set);
		ReqYntl.setSwitchOn(set);
		FileYntl.setSwitchOn(set);
		SecExtYntl.setSwitchOn(set);
		UnknownYntl.setSwitchOn(set);
		OthersYntl.setSwitchOn(set);

		if (set) {
			// Here !set is false, because this branch runs only when set is true.
			ApplyLlAddrFiltYntl.setSwitchOn(!set); 
			LlAddrFiltVldTxtFld.resetValidation();
			LlAddrFiltVldTxtFld.setEnabled(false);

			ApplyAddrFiltYntl.setSwitchOn(!set); 
			AddrFiltVldTxtFld.resetValidation();
			AddrFiltVldTxtFld.setEnabled(false);

			ApplyTagFiltYntl.setSwitchOn(!set); 
			TagFiltVldTxtFld.resetValidation();
			TagFiltVldTxtFld.setEnabled(false);
		}
	}

}
