/*
 * Builds and manages the communication-gap-timeout controls of a protocol profile panel, but only
 * for the Raw_data_net protocol; for any other protocol every control field stays null and each
 * method skips it. The constructor adds a yes/no switch and a validated integer field to the given
 * panel, and the switch's listener enables or disables the multiplier field. showComponent loads
 * parameter values into the controls, collectNCheckParams writes them back and flags invalid
 * input, and setEnabled combines an outer enabled state with the switch.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RValidatedTxtFldWNote;
import DE.galdetix.coreware.awt.RValidatedTxtFldWNoteIface;
import DE.galdetix.coreware.awt.RYesNoToggleSwitch;

import java.awt.Component;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;

class CPTTProfileCommonNet extends Component
  {
	///////////////////////
	//  Class Constants  //
	///////////////////////
	public static final String FVMId = "<$YEncHdrC: 1d4\\m\\3t8dh110t$>";

	/**
	 * Checked once in the constructor to decide whether the controls are created at all.
	 */
	private CPTTProtocol BaseProtocol;

	// --CommGapTimeoutEnabled
	private RLabel CommGapTimeoutEnabledLBL;
	private RYesNoToggleSwitch CommGapTimeoutEnabledYntl;
	// --CommGapTimeoutMultiplier
	private RLabel CommGapTimeoutMultiplierLBL;
	private RValidatedTxtFldWNote CommGapTimeoutMultVldTxtFld;

	////////////////
	//  Methodes  //
	////////////////
	public CPTTProfileCommonNet(Panel ProfileContainerPnl,
													   CPTTProtocol KBaseProtocol,
													   KeyListener EntryListener)
	{
		// --Save --BaseProtocol
		BaseProtocol = KBaseProtocol;

		// Any exception while building the controls is printed and swallowed, so some controls may
		// be missing; every later method null-checks each control for this reason.
		try
		{
			//"--CommGapTimeoutEnabled" "--CommGapTimeoutMultiplier"
			if(CPTTProtocol.Raw_data_net == BaseProtocol)
			{
				CommGapTimeoutEnabledLBL =
					RLabel.createObj(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfCommGapToEnabled:"));
				CommGapTimeoutEnabledYntl =
					CPTTGui.UiStyleProfile.addYesNoToggleSwitch(ProfileContainerPnl, CommGapTimeoutEnabledLBL, EntryListener,
																CPTTGui.Localizer.getL10nCleartext(
																	"L10nCPTTGuiProtProfTipCommGapToEnabled"));
				// The listener uses the multiplier field assigned further below; it only runs on
				// later user events, by which time that field is set.
				CommGapTimeoutEnabledYntl.addItemListener(new ItemListener()
				{
					public void itemStateChanged(ItemEvent ie)
					{
						boolean LFlag;

						// When the switch is turned on, the multiplier is validated first so a
						// stale out-of-range value shows its error mark as soon as the field
						// becomes active.
						if(ItemEvent.SELECTED == ie.getStateChange())
						{
							// --CommGapTimeoutEnabled is enabled
							LFlag = true;

							//Validate
							CommGapTimeoutMultVldTxtFld.execValidator();
						}
						else
							// --CommGapTimeoutEnabled is disabled
							LFlag = false;

						// --Toggle Controls by CommGapTimeoutEnabled switch
						setEnabledCommGapTimeoutMultiplier(LFlag);
					}
				});

				CommGapTimeoutMultiplierLBL =
					RLabel.createObj(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfCommGapToMultiplier") + ":");
				CommGapTimeoutMultVldTxtFld =
					CPTTGui.UiStyleProfile.addVldTxtFldNote(ProfileContainerPnl, CommGapTimeoutMultiplierLBL, EntryListener,
															CPTTGui.Localizer.getL10nCleartext(
																"L10nCPTTGuiProtProfTipCommGapToMultiplier"));
				CommGapTimeoutMultVldTxtFld.setNotelblPlaceholder("mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm");
				CommGapTimeoutMultVldTxtFld.setValidator(new RValidatedTxtFldWNoteIface()
				{
					public boolean validateNMark(RValidatedTxtFldWNote VTF)
					{
						try
						{
							// getIntVal can throw on text that is not a number; the catch below
							// turns that into a malformed-input mark instead of an error.
							int LValue = CommGapTimeoutMultVldTxtFld.getIntVal();

							// Accepts 1 to 100 inclusive: 1 and 100 pass, while 0 or 101 are
							// marked with the range message.
							if((1 > LValue) || (100 < LValue))
							{
								CommGapTimeoutMultVldTxtFld.markErrorneous(CPTTGui.Localizer.PROTPROF_ERROR_CLN +
																		   CPTTGui.Localizer.getL10nCleartext(
																			   "L10nCPTTGuiValNotGreaterEqualNotLessEqual%2",
																			   "1", "100"));
								return false;
							}

							// Clears any earlier error mark left by a previous failed check.
							CommGapTimeoutMultVldTxtFld.resetValidation();
							return true;
						}

						catch(Exception LE)
						{
							CommGapTimeoutMultVldTxtFld.markErrorneous(CPTTGui.Localizer.PROTPROF_ERROR_CLN +
																	   CPTTGui.Localizer.getL10nCleartext(
																		   "L10nCPTTGuiMalformedNumInputfld"));
							return false;
						}
					}
				});
			}
		}

		catch(Exception E)
		{
			E.printStackTrace();
		}
	}

	/**
	 * Copies saved parameters into the controls, setting the multiplier with validation before the
	 * switch state is applied.
	 */
	public void showComponent(CPTTParameters AParams)
	{
		//"--CommGapTimeoutMultiplier"
		if(null != CommGapTimeoutMultVldTxtFld)
			CommGapTimeoutMultVldTxtFld.setIntvalWValidate(AParams.CommGapTimeoutMultiplier);

		//"--CommGapTimeoutEnabled"
		if(null != CommGapTimeoutEnabledYntl)
		{
			// The multiplier is only toggled while the switch itself is enabled, so a section
			// disabled through setEnabled(false) keeps its multiplier disabled.
			boolean LFlag;

			if(true == AParams.CommGapTimeoutEnabled)
			{
				CommGapTimeoutEnabledYntl.setSwitchOn(true);

				// --CommGapTimeoutEnabled is enabled
				LFlag = true;
			}
			else
			{
				CommGapTimeoutEnabledYntl.setSwitchOn(false);

				// --CommGapTimeoutEnabled is disabled
				LFlag = false;
			}

			// --Toggle Controls by CommGapTimeoutEnabled switch
			if(true == CommGapTimeoutEnabledYntl.isEnabled())
				setEnabledCommGapTimeoutMultiplier(LFlag);
		}
	}

	/**
	 * The switch state is always copied; the multiplier is copied only when its field is valid,
	 * otherwise AWEMsg.Valid becomes false and AParams keeps its previous multiplier, even when
	 * the switch is off.
	 */
	public void collectNCheckParams(CPTTProfileWarnErrMsg AWEMsg, CPTTParameters AParams)
	{
		//"--CommGapTimeoutEnabled"
		if(null != CommGapTimeoutEnabledYntl)
			if(true == CommGapTimeoutEnabledYntl.isSwitchOn())
				AParams.CommGapTimeoutEnabled = true;
			else
				AParams.CommGapTimeoutEnabled = false;

		//"--CommGapTimeoutMultiplier"
		if(null != CommGapTimeoutMultVldTxtFld)
			if(true == CommGapTimeoutMultVldTxtFld.isValid())
				AParams.CommGapTimeoutMultiplier = CommGapTimeoutMultVldTxtFld.getIntVal();
			else
				AWEMsg.Valid = false;
	}

	/**
	 * Example: setEnabled(true) with the switch off enables the label and switch but leaves the
	 * multiplier disabled; setEnabled(false) disables all of them.
	 */
	public void setEnabled(boolean AEnabled)
	{
		//"--CommGapTimeoutEnabled"
		if(null != CommGapTimeoutEnabledLBL)
			AWTHelper.setCompEnabled(CommGapTimeoutEnabledLBL, AEnabled);

		if(null != CommGapTimeoutEnabledYntl)
		{
			// --Enable/Disable switch
			AWTHelper.setCompEnabled(CommGapTimeoutEnabledYntl, AEnabled);

			// Now either use the local safeguarding set by the user or disable everthing
			if(true == AEnabled)
				AEnabled = CommGapTimeoutEnabledYntl.isSwitchOn();
		}

		//"--CommGapTimeoutMultiplier"
		setEnabledCommGapTimeoutMultiplier(AEnabled);
	}

	/**
	 * Shared by the switch listener, showComponent and setEnabled so the multiplier label and
	 * field always change together.
	 */
	private void setEnabledCommGapTimeoutMultiplier(boolean AEnabled)
	{
		//"--CommGapTimeoutMultiplier"
		if(null != CommGapTimeoutMultiplierLBL)
			AWTHelper.setCompEnabled(CommGapTimeoutMultiplierLBL, AEnabled);

		if(null != CommGapTimeoutMultVldTxtFld)
			CommGapTimeoutMultVldTxtFld.setEnabled(AEnabled);
	}
  }
