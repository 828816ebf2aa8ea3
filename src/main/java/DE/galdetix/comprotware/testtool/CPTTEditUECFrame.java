/*
 * A dialog window where the user sets the user engine class, as a path to a Java class file, and
 * picks Yes or No for whether it is called. showFrame loads both values from CPTTGui.Parameters
 * into the controls each time it opens. Accept validates the typed path through
 * CPTTGui.UECManager, hides the window and writes both values back to Parameters and UECManager.
 * Cancel only hides the window, so unaccepted edits are replaced on the next showFrame.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.FileDialog;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RToolTip;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RWndwListener;
import DE.galdetix.coreware.util.MessageClass;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public
class CPTTEditUECFrame
extends Frame
{
	public static final String FVMId = "<$HeaderC: CPTTEditUECFrame.java\\-38\\-23-Aug-15 12:29:53$>";
    private static final long serialVersionUID = (long)5928216314749333553L;

    /**
     * Holds two localized entries, Yes then No; setUserEngineClass compares the selected label
     * against the same localized Yes text, so both places must use the same lookup key.
     */
    private Choice Flag_CallUserEngineCHC;
	TextField UserEngineClassTXF;
	/**
	 * Created on the first "..." click and then reused, so a later click reopens the same dialog
	 * object.
	 */
	FileDialog FileFID;

	public
	CPTTEditUECFrame()
	{
		super("");
		setLayout(new GridBagLayout());

		// KeyListener is attached to the three buttons, while E2KeyListener goes to the text field
		// and the choice and is the one given Accept as its enter action target below.
		RE2KeyListener KeyListener  = 
			RE2KeyListener.createListener(this);
		RE2KeyListener E2KeyListener = 
			RE2KeyListener.createListener(this);

		CPTTGui.FontMGR.applyLabelStyle(this);
		// Any exception while building the controls is only printed; pack and setResizable still
		// run, so construction never fails but the window may lack controls.
		try { 
			RLabel UserEngineClassLBL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiUsrEngClssUsrEngn"));
			AWTHelper.addComponentGI(this, UserEngineClassLBL, -1, -1, 1, 1, 10, 10, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);

			UserEngineClassTXF = new TextField(40);
			CPTTGui.FontMGR.applyTextFieldStyle(UserEngineClassTXF);
			UserEngineClassTXF.addKeyListener(E2KeyListener);
            RToolTip.setToolTipText(UserEngineClassTXF, "Path and filename of Java class file containing UEC");
			AWTHelper.addComponentGWI(this, UserEngineClassTXF, -1, -1, 1, 1, 1, 0, 10, 0, 0, 10, GridBagConstraints.WEST, GridBagConstraints.BOTH);

			Button FileBTN = new RButton("...");
			FileBTN.addKeyListener(KeyListener);
			FileBTN.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						// First use only: the dialog is placed offset from this frame by twice the
						// border and title decoration sizes plus the window displacement, and it
						// starts in the last used MLG file directory when one is known.
						if(CPTTEditUECFrame.this.FileFID == null) {
							CPTTEditUECFrame It = CPTTEditUECFrame.this;
							CPTTEditUECFrame.this.FileFID = new FileDialog(It);
							CPTTEditUECFrame.this.FileFID.placeSubwindow(
								It,
								2*RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt,
								2*RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);
							if(CPTTGui.Parameters.LastUsedMLGFileDirectory != null) {
								CPTTEditUECFrame.this.FileFID.setDirectory(CPTTGui.Parameters.LastUsedMLGFileDirectory);
							}				
						}
						// Filter, mode and title are set again on every click, not only when the
						// dialog is created.
						CPTTEditUECFrame.this.FileFID.setFilenameFilter("All files (*.*)", "*.*", "Java Classes (*.class)", "*.class");
						CPTTEditUECFrame.this.FileFID.setMode(0);
						CPTTEditUECFrame.this.FileFID.setTitle(CPTTGui.Localizer.getL10nCleartext("L10nGuiOpenFrom"));
						CPTTEditUECFrame.this.FileFID.show();
						// A cancelled pick leaves the field unchanged; a chosen file reaches the
						// field only if checkUserEngineClass accepts it, so a rejected pick keeps
						// the old text and shows a warning.
						if(CPTTEditUECFrame.this.FileFID.isCancelled()) return;
	
						String NewUEC = CPTTEditUECFrame.this.FileFID.getDirectoryNFilename();
						if(CPTTEditUECFrame.this.checkUserEngineClass(NewUEC)) {
							CPTTEditUECFrame.this.UserEngineClassTXF.setText(NewUEC);
						}
					}
				});
			AWTHelper.addComponentGI(
				this,
				FileBTN,
				-1,
				-1,
				0,
				1,
				10,
				0,
				0,
				10,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE);

			RLabel Flag_CallUserEngineLBL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiUsrEngClssCllUsrEngn"));
			AWTHelper.addComponentGI(this, Flag_CallUserEngineLBL, -1, -1, 1, 1, 1, 10, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);

			Flag_CallUserEngineCHC = new Choice();
			CPTTGui.FontMGR.applyChoiceStyle(Flag_CallUserEngineCHC);
			Flag_CallUserEngineCHC.addKeyListener(E2KeyListener);
			Flag_CallUserEngineCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
			Flag_CallUserEngineCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
			AWTHelper.addComponentGI(this, Flag_CallUserEngineCHC, -1, -1, 0, 1, 1, 0, 0, 10, GridBagConstraints.WEST, GridBagConstraints.NONE);

			Panel BtnZoneP = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));


		    // The button panel spans the rest of the row (REMAINDER) and holds Accept and Cancel
		    // side by side.
		    AWTHelper.addComponentGI(this, BtnZoneP, -1, -1, GridBagConstraints.REMAINDER, 1, 10, 10, 10, 10, GridBagConstraints.CENTER, GridBagConstraints.NONE);

			Button AcceptBTN = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiAccept"));
			AcceptBTN.addKeyListener(KeyListener);
            E2KeyListener.setEnterActionTarget(AcceptBTN);
			AcceptBTN.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						// The path is checked again here because the user can type into the field
						// directly, bypassing the file picker check; nothing is stored if the
						// check fails.
						if(CPTTEditUECFrame.this.checkUserEngineClass(
							CPTTEditUECFrame.this.UserEngineClassTXF.getText()))
						{
							CPTTEditUECFrame.this.setVisible(false);
							// Hiding first is harmless because setUserEngineClass reads the field
							// and choice, which keep their values while hidden.
							CPTTEditUECFrame.this.setUserEngineClass(); // Grabs from fields!
						}
					}
				});
			BtnZoneP.add(AcceptBTN);

			Button CancelBTN = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
			CancelBTN.addKeyListener(KeyListener);
			CancelBTN.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						CPTTEditUECFrame.this.setVisible(false);
					}
				});
			BtnZoneP.add(CancelBTN);

			addWindowListener(new RWndwListener(this, UserEngineClassTXF));
		} catch(Exception e)  { e.printStackTrace(); }
		pack();
		setResizable(false);
	}

	/**
	 * Defers to RWmInfo, passing the inherited background colour as its argument.
	 */
	public Color getBackground()
	{
		return(RWmInfo.getWindowBackground(super.getBackground()));
	}

	/**
	 * Title is prefix + station name + " - " + localized label; the controls are refreshed from
	 * Parameters before show, which discards anything left over from a cancelled edit.
	 */
	public void showFrame()
	{
		setTitle(
			CPTTGui.Parameters.getCPTTWindowTitlePrefix() +
			CPTTGui.Parameters.Stationname +
			" - " +
			CPTTGui.Localizer.getL10nCleartext("L10nGuiUsrEngClass"));

        if(CPTTGui.Parameters.CallUserEngine) {
            Flag_CallUserEngineCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
        }
        else {
            Flag_CallUserEngineCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
        }
        UserEngineClassTXF.setText(CPTTGui.Parameters.UECUserEntry);
        show();
	}

	/**
	 * Returns UECManager's verdict unchanged, but shows any non-empty error message as a warning
	 * dialog whether or not the check succeeded.
	 */
	protected boolean
	checkUserEngineClass(String NewUECName)
	{
		boolean Success = CPTTGui.UECManager.checkUserEngineClass(NewUECName);
		String Errmsg = CPTTGui.UECManager.getErrormessage();
		if(Errmsg.length() > 0) {
			new RMessageDialog(this, MessageClass.WARNING, Errmsg).show();
		}
		return(Success);
	}

	/**
	 * CallUserEngine becomes true only when the selected label equals the localized Yes text; the
	 * stored entry and flag are then passed together to UECManager.
	 */
	protected void
	setUserEngineClass()
	{
		CPTTGui.Parameters.UECUserEntry = UserEngineClassTXF.getText();
        if(((String)Flag_CallUserEngineCHC.getSelectedObjects()[0]).equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"))) {
            CPTTGui.Parameters.CallUserEngine = true;
        }
        else {
            CPTTGui.Parameters.CallUserEngine = false;
        }
		CPTTGui.UECManager.setUserEngineClass(CPTTGui.Parameters.UECUserEntry, CPTTGui.Parameters.CallUserEngine);
	}
}
