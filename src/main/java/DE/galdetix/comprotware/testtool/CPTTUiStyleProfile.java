/*
 * Builds the rows of a profile form inside a parent container: headings, labels, vertical fillers,
 * nested panels, choices, text fields, yes/no switches and validated fields, all placed through
 * AWTHelper with LeftMargin and RightMargin as shared spacing. Most controls are added as a
 * leading label or indent component followed by the control itself. When a tooltip is given, the
 * control is wrapped in a gap-free left-aligned FlowLayout panel with a horizontal filler and a
 * tooltip sign. The static resizeWindow is meant for after the form is filled: it packs the frame,
 * derives a capped window size from the panel and packs again.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RChoice;
import DE.galdetix.coreware.awt.RFiller;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RTextField;
import DE.galdetix.coreware.awt.RToolTip;
import DE.galdetix.coreware.awt.RToolTipSign;
import DE.galdetix.coreware.awt.RValidatedTxtFldWNote;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RYesNoToggleSwitch;
import DE.galdetix.coreware.awt.GaldeTixStamp;
import DE.galdetix.coreware.util.GeneralInfo;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.KeyListener;

class CPTTUiStyleProfile extends CPTTUiStyle {

	public static final int LeftMargin = 20;
	public static final int RightMargin = 20;
	public static final int ChoiceTopMargin = 5;
	public static final int ChoiceBttmMargin = 5;

	/**
	 * Multiplier on the width of "mmmm" in the heading font, giving the fixed width of heading
	 * labels in the first column.
	 */
	public int FirstColumnDefaultWidthFactor = 5;
	public int TextFieldPathNFilenameNumChars = 60;

	public Font Heading1Font = new Font(Font.DIALOG, Font.ITALIC+Font.BOLD, 12);
	public Color Heading1Color = GaldeTixStamp.Oceangreen;

	public Font Heading2Font = new Font(Font.DIALOG, Font.ITALIC, 12);
	public Color Heading2Color = GaldeTixStamp.Oceangreen;
	
	
	public CPTTUiStyleProfile(CPTTUiStyleTheme theme) {
		super(theme);
		// Both branches assign 4, so after construction the factor is 4 whatever
		// GeneralInfo.RunningOnLinux holds.
		if (GeneralInfo.RunningOnLinux) {
			FirstColumnDefaultWidthFactor = 4;
		} else {
			FirstColumnDefaultWidthFactor = 4;
		}
		// Heading fonts follow the message font size plus two, replacing the DIALOG 12-point
		// defaults from the field initializers.
		Heading1Font = new Font(
			RWmInfo.MessageFontName,
			Font.ITALIC+Font.BOLD,
			RWmInfo.MessageFontSize + 2
		);
		Heading2Font = new Font(
			RWmInfo.MessageFontName,
			Font.ITALIC,
			RWmInfo.MessageFontSize + 2
		);
	}

	@Override
	public void applyLabelHeading2Style(RLabel lbl) {
		lbl.setFont(Heading2Font);
		lbl.setForeground(Heading2Color);
	}

	public void addLblHeading1(Container parent, String text) throws AWTException {
		// Uses the instance's default width factor, 4 after construction.
		addLblHeading1(parent, text, this.FirstColumnDefaultWidthFactor);
	}

	public void addLblHeading1(Container parent, String text, int widthFactor) throws AWTException {
		RLabel lbl = RLabel.createObj(text);
		lbl.setFont(Heading1Font);
		lbl.setForeground(Heading1Color);
		// Example: factor 4 and "mmmm" measuring 40 pixels in Heading1Font give a fixed label
		// width of 160 pixels.
		lbl.setFixedWidth(widthFactor*AWTHelper.getFontMetrics(parent,lbl.getFont()).stringWidth("mmmm"));
		AWTHelper.addComponentGI(parent, lbl, -1, -1, 1, 1, LeftMargin, RightMargin, 0, 0, 17, 0);
		// The row continues with an extra-large vertical filler placed through addComponentGWI,
		// which takes the additional double arguments 1.0 and 0.0.
		AWTHelper.addComponentGWI(parent, createVertFillerXl(), -1, -1, 0, 1, 1.0, 0.0, 0, 0, 0, 20, 17, 0);
	}

	public void addLblHeading1FullWidth(Container parent, String text) throws AWTException {
		addLblHeading1FullWidth(parent, text, null);
	}

	public void addLblHeading1FullWidth(Container parent, String text, String toolTip) throws AWTException {
		RLabel lbl = RLabel.createObj(text);
		lbl.setFont(Heading1Font);
		lbl.setForeground(Heading1Color);
		
		Component comp;
		// Without a tooltip the bare label is placed; otherwise the panel built below is placed
		// instead of the label.
		if (null == toolTip) {
			comp = lbl;
		} else {
			RToolTip.setToolTipText(lbl, toolTip, 0);
			FlowLayout flWorkLayout = new FlowLayout(FlowLayout.LEFT, 0, 0);
			Panel pnlFlowLayout = new Panel(flWorkLayout);
			pnlFlowLayout.add(lbl);
			pnlFlowLayout.add(createHorizFiller());
			RToolTipSign rttSign = RToolTipSign.createObj();
			// The sign gets the same tooltip text with an extra argument of 200 beyond what the
			// label receives.
			RToolTip.setToolTipText(rttSign, toolTip, 0, 200);
			pnlFlowLayout.add(rttSign);
			// Links the label to its sign and wrapper panel, so the label object keeps references
			// to both even though the panel is what enters the parent.
			lbl.setAssocComponent(rttSign);
			lbl.setEnclosingContainer(pnlFlowLayout);
			comp = pnlFlowLayout;
		}
		
		AWTHelper.addComponentGI(parent, comp, -1, -1, 0, 1, LeftMargin, RightMargin, 0, 0, 17, 0);
	}

	public void addLblHeading2(Container parent, String text) throws AWTException {
		addLblHeading2(parent, text, this.FirstColumnDefaultWidthFactor);
	}

	public void addLblHeading2(Container parent, String text, int widthFactor) throws AWTException {
		RLabel lbl = RLabel.createObj(text);
		// Styling must come first: the width below is measured with lbl.getFont(), so sizing
		// before styling would measure the label's default font instead of Heading2Font.
		applyLabelHeading2Style(lbl);
		lbl.setFixedWidth(widthFactor*AWTHelper.getFontMetrics(parent,lbl.getFont()).stringWidth("mmmm"));
		AWTHelper.addComponentGI(parent, lbl, -1, -1, 1, 1, 10, 30, 0, 0, 17, 0);
		// Unlike addLblHeading1, the row ends with a regular-size vertical filler rather than the
		// extra-large one.
		AWTHelper.addComponentGWI(parent, createVertFiller(), -1, -1, 0, 1, 1.0, 0.0, 0, 0, 0, 20, 17, 0);
	}

	public void addLblHeading2FullWidth(Container parent, String text) throws AWTException {
		// Delegates to the inherited overload with this style and margins 10, 30, 0, 0, the same
		// values addLblHeading2 passes for its label.
		addLblHeading2FullWidth(parent, text, null, this, 10, 30, 0, 0);
	}

	public void addLblHeading2FullWidth(Container parent, String text, String toolTip) throws AWTException {
		addLblHeading2FullWidth(parent, text, toolTip, this, 10, 30, 0, 0);
	}

	public void addLblS(Container parent, RLabel lbl) throws AWTException {
		// Styles through the shared CPTTGui.UiStyleProfile instance rather than this, so settings
		// of another instance of this class do not reach these labels.
		CPTTGui.UiStyleProfile.applyLabelStyle(lbl);
		AWTHelper.addComponentGI(parent, lbl, 1, -1, 0, 1, 2, 5, 4, 0, 17, 0);
	}

	public void addLblXs(Container parent, RLabel lbl) throws AWTException {
		CPTTGui.UiStyleProfile.applyLabelsStyle(lbl);
		AWTHelper.addComponentGI(parent, lbl, 1, -1, 0, 1, 2, 5, 4, 0, 17, 0);
	}

	public void addLblXs(Container parent, Component compIndent, RLabel lbl) throws AWTException {
		// The indent component goes in first with 2*LeftMargin, 40 pixels; the label then follows
		// with the same arguments addLblS uses for a label without an indent.
		AWTHelper.addComponentGI(parent, compIndent, -1, -1, 1, 1, 2, 2*LeftMargin, 4, 0, 18, 0);
		CPTTGui.UiStyleProfile.applyLabelsStyle(lbl);
		AWTHelper.addComponentGI(parent, lbl, -1, -1, 0, 1, 2, 5, 4, 0, 17, 0);
	}

	public void addLblXxs(Container parent, RLabel lbl) throws AWTException {
		CPTTGui.UiStyleProfile.applyLabelxsStyle(lbl);
		AWTHelper.addComponentGI(parent, lbl, 1, -1, 0, 1, 2, 5, 4, 0, 17, 0);
	}

	public RFiller addVertFillerXs(Container parent) throws AWTException {
		// Each addVertFiller variant creates a filler of its size, adds it with zero margins and
		// returns it so the caller can keep a reference.
		RFiller fl = createVertFillerXs();
		AWTHelper.addComponentGI(parent, fl, -1, -1, 0, 1, 0, 0, 0, 0, 17, 0);
		return fl;
	}

	public RFiller addVertFillerS(Container parent) throws AWTException {
		RFiller fl = createVertFillerS();
		AWTHelper.addComponentGI(parent, fl, -1, -1, 0, 1, 0, 0, 0, 0, 17, 0);
		return fl;
	}
	
	@Override
	public RFiller addVertFiller(Container parent) throws AWTException {
		RFiller fl = createVertFiller();
		AWTHelper.addComponentGI(parent, fl, -1, -1, 0, 1, 0, 0, 0, 0, 17, 0);
		return fl;
	}
	
	public RFiller addVertFillerL(Container parent) throws AWTException {
		RFiller fl = createVertFillerL();
		AWTHelper.addComponentGI(parent, fl, -1, -1, 0, 1, 0, 0, 0, 0, 17, 0);
		return fl;
	}

	public RFiller addVertFillerXl(Container parent) throws AWTException {
		RFiller fl = createVertFillerXl();
		AWTHelper.addComponentGI(parent, fl, -1, -1, 0, 1, 0, 0, 0, 0, 17, 0);
		return fl;
	}
	
	public Panel addPanelFlowLayout(Container parent, Component compIndent) throws AWTException {
		// Places the indent component, then returns an empty left-aligned, gap-free panel for the
		// caller to fill; RightMargin goes on the panel only.
		AWTHelper.addComponentGI(parent, compIndent, -1, -1, 1, 1, 1, 2*LeftMargin, 0, 0, 17, 0);
		FlowLayout flWorkLayout = new FlowLayout(FlowLayout.LEFT, 0, 0);
		Panel pnlFlowLayout = new Panel(flWorkLayout);
		AWTHelper.addComponentGI(parent, pnlFlowLayout, -1, -1, 0, 1, 1, 0, 0, RightMargin, 17, 0);
		return pnlFlowLayout;
	}

	public Panel addPanelGridBagLayout(Container parent, Component compIndent) throws AWTException {
		AWTHelper.addComponentGI(parent, compIndent, -1, -1, 1, 1, 1, 2*LeftMargin, 0, 0, 17, 0);
		GridBagLayout gbWorkLayout = new GridBagLayout();
		Panel pnlGridLayout = new Panel(gbWorkLayout);
		AWTHelper.addComponentGI(parent, pnlGridLayout, -1, -1, 0, 1, 1, 0, 0, RightMargin, 17, 0);
		return pnlGridLayout;
	}

	public RChoice addChoice(Container parent, RLabel lbl, KeyListener kl) throws AWTException {
		// Passes top 5, left 40, bottom 5 and right 20 to the inherited overload, with no tooltip.
		return addChoice(parent, lbl, kl, null, this, ChoiceTopMargin, 2*LeftMargin, ChoiceBttmMargin, RightMargin);
	}

	public RChoice addChoice(Container parent, RLabel lbl, KeyListener kl, String toolTip) throws AWTException {
		return addChoice(parent, lbl, kl, toolTip, this, ChoiceTopMargin, 2*LeftMargin, ChoiceBttmMargin, RightMargin);
	}

	public RTextField addTextField(Container parent, RLabel lbl, KeyListener kl) throws AWTException {
		// Label and field follow the same pattern as addPanelFlowLayout: 40 pixels on the indent
		// side, RightMargin on the field.
		AWTHelper.addComponentGI(parent, lbl, -1, -1, 1, 1, 1, 2*LeftMargin, 0, 0, 17, 0);
		RTextField txtfld = RTextField.createObj(kl, this);
		AWTHelper.addComponentGI(parent, txtfld, -1, -1, 0, 1, 1, 0, 0, RightMargin, 17, 0);
		return txtfld;
	}

	public RTextField addTextField(Container parent, RLabel lbl, int numChars, KeyListener kl) throws AWTException {
		return addTextField(parent, lbl, numChars, kl, null);
	}

	public RTextField addTextField(Container parent, RLabel lbl, int numChars, KeyListener kl, String toolTip) throws AWTException {
		AWTHelper.addComponentGI(parent, lbl, -1, -1, 1, 1, 1, 2*LeftMargin, 0, 0, 17, 0);
		// The field is built with numChars columns, for example TextFieldPathNFilenameNumChars for
		// paths.
		RTextField txtfld = RTextField.createObj(numChars, kl, this);
		Component comp;
		if (null==toolTip) {
			comp = txtfld;
		} else {
			RToolTip.setToolTipText(txtfld, toolTip, 0);
			FlowLayout flWorkLayout = new FlowLayout(FlowLayout.LEFT, 0, 0);
			Panel pnlFlowLayout = new Panel(flWorkLayout);
			pnlFlowLayout.add(txtfld);
			pnlFlowLayout.add(createHorizFiller());
			RToolTipSign rttSign = RToolTipSign.createObj();
			RToolTip.setToolTipText(rttSign, toolTip, 0, 200);
			pnlFlowLayout.add(rttSign);
			txtfld.setAssocComponent(rttSign);
			txtfld.setEnclosingContainer(pnlFlowLayout);
			comp = pnlFlowLayout;
		}
		AWTHelper.addComponentGI(parent, comp, -1, -1, 0, 1, 1, 0, 0, RightMargin, 17, 0);
		// Returns the text field even when the wrapper panel was added, so callers read and listen
		// to the field directly.
		return txtfld;
	}

	public RYesNoToggleSwitch addYesNoToggleSwitch(Container parent, RLabel lbl, KeyListener kl) throws AWTException {
		// The label is passed as the indent component of the four-argument overload.
		return addYesNoToggleSwitch(parent, lbl, kl, null);
	}

	public RYesNoToggleSwitch addYesNoToggleSwitch(Container parent, Component compIndent, KeyListener kl, String toolTip) throws AWTException {
		AWTHelper.addComponentGI(parent, compIndent, -1, -1, 1, 1, 5, 2*LeftMargin, 5, 0, 17, 0);
		RYesNoToggleSwitch rynts = RYesNoToggleSwitch.createObj(kl, this);
		Component comp;
		if (null==toolTip) {
			comp = rynts;
		} else {
			RToolTip.setToolTipText(rynts, toolTip, 0);
			FlowLayout flWorkLayout = new FlowLayout(FlowLayout.LEFT, 0, 0);
			Panel pnlFlowLayout = new Panel(flWorkLayout);
			pnlFlowLayout.add(rynts);
			pnlFlowLayout.add(createHorizFiller());
			RToolTipSign rttSign = RToolTipSign.createObj();
			RToolTip.setToolTipText(rttSign, toolTip, 0, 200);
			pnlFlowLayout.add(rttSign);
			rynts.setAssocComponent(rttSign);
			rynts.setEnclosingContainer(pnlFlowLayout);
			comp = pnlFlowLayout;
		}
		AWTHelper.addComponentGI(parent, comp, -1, -1, 0, 1, 5, 0, 5, RightMargin, 17, 0);
		return rynts;
		
	}
	
	public RYesNoToggleSwitch addYesNoToggleSwitch2(Container parent, Component compIndent, KeyListener kl) throws AWTException {
		// Indent is 2*LeftMargin+10, 50 pixels, ten more than addYesNoToggleSwitch; no tooltip
		// wrapping is offered here.
		AWTHelper.addComponentGI(parent, compIndent, -1, -1, 1, 1, 5, 2*LeftMargin+10, 5, 0, 17, 0);
		RYesNoToggleSwitch rynts = RYesNoToggleSwitch.createObj(kl, this);
		AWTHelper.addComponentGI(parent, rynts, -1, -1, 0, 1, 5, 0, 5, RightMargin, 17, 0);
		return rynts;
	}
	
	public RValidatedTxtFldWNote addVldTxtFldNote(Container parent, Component compIndent, KeyListener kl) throws AWTException {
		// Delegates with no tooltip, this style and margins of 40 and 20.
		return addVldTxtFldNote(parent, compIndent, kl, null, this, 2*LeftMargin, RightMargin);
	}

	public RValidatedTxtFldWNote addVldTxtFldNote(Container parent, Component compIndent, KeyListener kl, String toolTip) throws AWTException {
		return addVldTxtFldNote(parent, compIndent, kl, toolTip, this, 2*LeftMargin, RightMargin);
	}

	public void addNotelbl(Container parent, RValidatedTxtFldWNote vtfld) throws AWTException {
		// The note label lines up 10 pixels further in than the indent column, at 50 pixels.
		AWTHelper.addComponentGI(parent, vtfld.Notelbl, -1, -1, 0, 1, 1, 2*LeftMargin+10, 5, RightMargin, 17, 0);
	}

	public static void resizeWindow(Frame parent, ScrollPane scp, Panel pnl, Panel ref_pnl) {
		// Defaults to the narrower width growth of RightMargin.
		resizeWindow(parent, scp, pnl, ref_pnl, false);
	}
	
	public static void resizeWindow(Frame parent, ScrollPane scp, Panel pnl, Panel ref_pnl, boolean extendMode) {
		// Packing first gives pnl its laid-out size, which the window size is derived from.
		parent.pack();

		Dimension winSize = pnl.getSize();
		
		if (extendMode) {
			// extendMode widens by an amount RWmInfo.interpolateSize derives from the message font
			// size instead of the fixed 20 pixels.
			winSize.width += RWmInfo.interpolateSize(RWmInfo.MessageFontSize, 12, 240, 27, 500, 200);
		} else {
			winSize.width += RightMargin;
		}

		// The width cap also depends on the message font size through RWmInfo.interpolateSize.
		int maxWidth =
			RWmInfo.interpolateSize(RWmInfo.MessageFontSize, 12, 960, 27, 1800, 900);

		if (maxWidth<winSize.width) {
			winSize.width = maxWidth;
		}

		winSize.height += RightMargin; // Bottom Margin...
		
		// The same variable is reused as the height cap of 780 pixels.
		maxWidth = 780;
		
		// When capped, the window gains room for a vertical scrollbar: RWmInfo.ScrollWidth on
		// Win32, 20 elsewhere. Example: panel 600 by 900, no extendMode, not Win32 gives 620 by
		// 920, then 640 by 780; this width is not checked against the width cap again.
		if (maxWidth<winSize.height) {
			winSize.height = maxWidth;
			if (GeneralInfo.RunningOniX86_WIN32) {
				winSize.width += RWmInfo.ScrollWidth;
			} else {
				winSize.width += RightMargin; // scrollbar width on other platforms
			}
		}

		// Applies the computed size against ref_pnl's size, sizes the scroll pane to match, then
		// packs again so the frame takes up the new sizes.
		AWTHelper.resize(winSize, parent, ref_pnl.getSize());
		scp.setSize(winSize);
		parent.pack();
	
	}

}
