/*
 * A modal AWT dialog that asks for one integer for an IEC103 measurand and hands it back to the
 * caller. The constructor builds a labelled text field and Accept and Cancel buttons, and
 * showDialog places, fills and opens the dialog. Because the dialog is modal, showDialog blocks
 * until a button handler hides it. The Accept handler and showDialog share the Result field:
 * showDialog creates it as cancelled, and a successful Accept overwrites it.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.util.RMsgSev;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
****************************************************************************
* 
* Class CPTTEditIEC103MeasDialog
* 
* Dialog for editing the value of an IEC103 measurand meta message.
* 
* ****************************************************************************
*/
class CPTTEditIEC103MeasDialog extends Dialog {

	// Fields
	Frame Parent;
	TextField ValueTXF;
	CPTTMapDialogResult Result;
	RMessageDialog MessageDLG;
	/**
	 * These are added to the anchor's size in showDialog; with a 300x200 anchor they give offsets
	 * of 100 and 100.
	 */
	private int DefaultXOffset = -200, DefaultYOffset = -100;

	// Constructors
	// ------------------------------------------------------------------------
	public CPTTEditIEC103MeasDialog(Frame parent) {
		super(parent, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiEditMetaMsgIec103Meas"), true);

		this.Parent = parent;

		this.setLayout(new GridBagLayout());

		// Separate listeners are used: dlb goes on the buttons, and dlf goes on the text field.
		RE2KeyListener dlb = RE2KeyListener.createListener(this);
		RE2KeyListener dlf = RE2KeyListener.createListener(this);

		CPTTGui.FontMGR.applyLabelStyle(this);

		try {

			// --- Value panel (LEFT)
			Panel gpan = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
			gpan.add(RLabel.createObj("MEA:", 0, 0));
			ValueTXF = new TextField("", 14);
			CPTTGui.FontMGR.applyTextFieldStyle(ValueTXF);
			ValueTXF.addKeyListener(dlf);
			gpan.add(ValueTXF);
			AWTHelper.addComponentGI(this, gpan, -1, -1, 0, 1, 2, 5, 0, 20, GridBagConstraints.WEST, GridBagConstraints.NONE);

			// --- Buttonpanel (RIGHT)
			Panel indpan = new Panel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
			Button AcceptBTN = RButton.createObj(CPTTGui.Localizer.SETenlarged);
			AcceptBTN.addKeyListener(dlb);
			// The text field's listener gets Accept as its Enter target.
			dlf.setEnterActionTarget(AcceptBTN);
			AcceptBTN.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					// see if Value can be parsed as number
					int val;
					try {
						// Casting narrows the parsed number to int, so a floating result such as
						// 12.7 becomes 12.
						val = (int) TextFormat.valueOfNumber(ValueTXF.getText().trim());
					} catch (Exception exc) {
						MessageDLG = RMessageDialog.createObj(Parent, RMsgSev.ERROR,
								CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld"));
						MessageDLG.showDialog();
						return;
					}

					// Set result
					Result.IntVAL1 = val;
					Result.DialogIsCancelled = false;

					// Hiding the modal dialog lets the blocked showDialog call return Result.
					CPTTEditIEC103MeasDialog.this.setVisible(false);
				}

			});
			indpan.add(AcceptBTN);

			Button CancelBTN = RButton.createObj(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
			CancelBTN.addKeyListener(dlb);
			CancelBTN.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Cancel leaves the default cancelled Result untouched.
					CPTTEditIEC103MeasDialog.this.setVisible(false);
				}
			});
			indpan.add(CancelBTN);

			AWTHelper.addComponentGI(this, indpan, -1, -1, 0, 1, 2, 2, 2, 2, GridBagConstraints.EAST, GridBagConstraints.NONE);

		} catch (Exception exc) {
			exc.printStackTrace();
		}
		this.pack();
		this.setModal(true);
		this.setResizable(false);
		this.setIconImage(CPTTGui.Icon);
	}

	// Methods
	// ------------------------------------------------------------------------
	/** place the dialog window near the anchor. */
	public CPTTMapDialogResult showDialog(String value, Component anchor) {
		return this.showDialog(value,anchor,DefaultXOffset,DefaultYOffset);
	}

	/** place the dialog window near the anchor. */
	public CPTTMapDialogResult showDialog(String value, Component anchor, int xOffset, int yOffset) {
		Dimension d = anchor.getSize();
		AWTHelper.placeSubwindow(this, anchor, d.width + xOffset, d.height + yOffset);

		// With a null value, the text from an earlier use of this dialog remains.
		if (null != value)
			this.ValueTXF.setText(value);

		// A fresh Result is needed before showing, because Accept writes into it and each call
		// must start as cancelled.
		Result = new CPTTMapDialogResult(true); // set default result to
												// "cancelled"

		this.setVisible(true);
		return Result;
	}
}
