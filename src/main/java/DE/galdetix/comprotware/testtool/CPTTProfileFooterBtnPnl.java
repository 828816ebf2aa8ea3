/*
 * Builds a footer row of localized Back, Accept and Cancel buttons in a left-aligned flow panel,
 * each forwarding its action to the matching method of the given protocol frame and all sharing
 * one key listener.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RE2KeyListener;

import java.awt.AWTException;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

class CPTTProfileFooterBtnPnl
extends Panel
{
    /**
     * protocolfrm is final so the anonymous listeners can capture it; a null value fails only when
     * a button fires.
     */
    public CPTTProfileFooterBtnPnl
    (RE2KeyListener E2ML, KeyListener KLsr, final CPTTProfileProtocolFrmIface protocolfrm)
    throws AWTException
    {
	this.setLayout(new GridBagLayout());
	// The buttons sit 5 pixels apart with no vertical gap.
	Panel ButtonsPne = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
	AWTHelper.addComponentGI(this, ButtonsPne, -1, -1, 0,1, 5,5,5,5, 10,0);
	Button BackBtn = RButton.createObj(CPTTGui.Localizer.getL10nCleartext("L10nGui<Back"));
	BackBtn.addKeyListener(KLsr);
	BackBtn.addActionListener(new ActionListener()
	{ @Override public void actionPerformed(ActionEvent e) { protocolfrm.BackBtnPressed(); }});
	ButtonsPne.add(BackBtn);
	Button AcceptBtn = RButton.createObj(CPTTGui.Localizer.getL10nCleartext("L10nGuiAccept"));
	AcceptBtn.addKeyListener(KLsr);
	// Only Accept becomes E2ML's enter action target; Back and Cancel do not.
	E2ML.setEnterActionTarget(AcceptBtn);
	AcceptBtn.addActionListener(new ActionListener()
	{ @Override public void actionPerformed(ActionEvent e) { protocolfrm.AcceptBtnPressed(); }});
	ButtonsPne.add(AcceptBtn);
	Button CancelBtn = RButton.createObj(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
	CancelBtn.addKeyListener(KLsr);
	CancelBtn.addActionListener(new ActionListener()
	{ @Override public void actionPerformed(ActionEvent e) { protocolfrm.CancelBtnPressed(); }});
	ButtonsPne.add(CancelBtn);
    }
}
