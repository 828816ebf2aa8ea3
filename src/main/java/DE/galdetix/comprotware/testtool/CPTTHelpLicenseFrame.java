/*
 * Builds a fixed-size AWT window that shows the license host id read-only and takes a license key.
 * The constructor lays out the form, and showFrame refreshes the title and host id each time
 * before showing it. Apply trims the typed key and passes it to CPTT.setLicenseKey with a file
 * path chosen by platform. On success the window hides; otherwise it shows an error dialog and
 * stays open. Cancel only hides the window.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RWndwListener;
import DE.galdetix.coreware.util.GeneralInfo;
import DE.galdetix.coreware.util.RErrcode;
import DE.galdetix.coreware.util.RMsgSev;

import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A Frame to show the HostId and enter a License Key.
*/
public class CPTTHelpLicenseFrame extends Frame
{
	public static final String	FVMId	= "<$YEncHdrC: 1fn\\j\\3t7a71e0g$>";

	private TextField	HostIdTxf;
	private TextField	KeyTxf;


	public CPTTHelpLicenseFrame()
	{
		super("");
		this.setLayout(new GridBagLayout());

		// Enter listener goes on both text fields, with Apply as its enter action target; Esc
		// listener goes on both buttons.
		RE2KeyListener	EscKLr   = RE2KeyListener.createListener(this);
		RE2KeyListener	EnterKLr = RE2KeyListener.createListener(this);
		
		CPTTGui.UiStyleHelp.applyLabelStyle(this);
		
		try
		{
			AWTHelper.addComponentGI(this, RLabel.createObj("HostId:"), -1,-1, 1,1, 10,10,0,10, 17,  0);
			HostIdTxf = new TextField();
			CPTTGui.UiStyleHelp.applyTextFieldStyle(HostIdTxf);
			HostIdTxf.addKeyListener(EnterKLr);
			// Placeholder only: showFrame overwrites it with CPTT.LicenseHostId on every show.
			HostIdTxf.setText("XXXXXXXX:XXXXXXXX:XXXXXXXX:XXXXXXXX:XXXXXXXX:XXXXXXXX:XXXX  ");
			// Host id is display-only, so the key field is the only editable input.
			HostIdTxf.setEditable(false);
			AWTHelper.addComponentGWI(this, HostIdTxf, -1,-1, 0,1, 1.0,0.0, 10,0,0,10, 17,  1);
			AWTHelper.addComponentGI(this, RLabel.createObj("License Key:"), -1,-1, 1,1, 10,10,0,10, 17,  0);
			KeyTxf = new TextField();
			CPTTGui.UiStyleHelp.applyTextFieldStyle(KeyTxf);
			KeyTxf.addKeyListener(EnterKLr);
			// Trailing spaces in this placeholder are dropped by the trim in the Apply handler if
			// the user submits it unchanged.
			KeyTxf.setText("XXXXXXXX-XXXXXXXX-XXXXXXXX-XXXXXXXX-XXXXXXXX-XXXXXXXX-XXXX  ");
			AWTHelper.addComponentGWI(this, KeyTxf, -1,-1, 0,1, 1.0,0.0, 10,0,0,10, 17,  1);

			RLabel	Label;
			Label = RLabel.createObj("After applying a new License Key, CPTT needs to be restarted", 0, 0,0);
			CPTTGui.UiStyleHelp.applyLabelsStyle(Label);
			AWTHelper.addComponentGWI(this, Label, -1,-1, 0,1, 1.0,0.0, 10,10,10,10, 10, 0);

			Panel	ButtonsPAN;
			ButtonsPAN = new Panel(new FlowLayout(FlowLayout.LEFT, 5,0));
			AWTHelper.addComponentGI(this, ButtonsPAN, -1,-1, 0,1, 10, 10,10,10, 10, 0);

			Button	ApplyBTN;
			ApplyBTN = RButton.createObj(CPTTGui.Localizer.getCEnlarged("Apply"));
			ApplyBTN.addKeyListener(EscKLr);
			EnterKLr.setEnterActionTarget(ApplyBTN);
			ApplyBTN.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent ae)
					{
						String		LicensePathNFilename;
						// Windows uses the Win32 license path constant; every other platform uses
						// the Unix-like one.
						if (GeneralInfo.RunningOniX86_WIN32)
							LicensePathNFilename = CPTTGui.CpttRioMonOnlySnoLicPathNFilenameWin32;
						else
							LicensePathNFilename = CPTTGui.CpttRioMonOnlySnoLicPathNFilenameUnixlike;
						
						String		LicenseKey = KeyTxf.getText().trim();
						RErrcode	Errcode;
						Errcode = CPTT.setLicenseKey(LicensePathNFilename, LicenseKey);
						// OK hides the window; SCAN_OR_PARSE_ERROR reports a malformed key; any
						// other code reports a generic failure, leaving the window open for
						// another try.
						if (RErrcode.OK == Errcode)
							CPTTHelpLicenseFrame.this.setVisible(false);
						else if (RErrcode.SCAN_OR_PARSE_ERROR == Errcode)
							RMessageDialog.createObj(	CPTTHelpLicenseFrame.this,
														RMsgSev.ERROR,
														"LicenseKey malformed").showDialog();
						else
							RMessageDialog.createObj(	CPTTHelpLicenseFrame.this,
														RMsgSev.ERROR,
														"Setting LicenseKey failed").showDialog();
					}
				});
			ButtonsPAN.add(ApplyBTN);
			Button	CancelBTN;
			CancelBTN = RButton.createObj(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
			CancelBTN.addKeyListener(EscKLr);
			CancelBTN.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent ae)
					{
						CPTTHelpLicenseFrame.this.setVisible(false);
					}
				});
			ButtonsPAN.add(CancelBTN);

			this.addWindowListener(new RWndwListener(this, KeyTxf));
		}
		catch (Exception e)
		{
			// Any exception is only printed; pack, resize lock and icon below still run on
			// whatever was added.
			e.printStackTrace();
		}

		this.pack();
		this.setResizable(false);
		this.setIconImage(CPTTGui.Icon);
	}


	public Color	getBackground() { return	RWmInfo.getWindowBackground(super.getBackground()); }


/** Make visible, also update data.
*/
	public void	showFrame()
	{
		// Title is rebuilt on every show, so a changed station name appears the next time the
		// window opens.
		this.setTitle(CPTTGui.Parameters.getCPTTWindowTitlePrefix() + CPTTGui.Parameters.Stationname + " - License");

		HostIdTxf.setText(CPTT.LicenseHostId);

		this.setVisible(true);
	}

}// public class CPTTHelpLicenseFrame
