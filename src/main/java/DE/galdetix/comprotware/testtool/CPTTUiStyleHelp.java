/*
 * Builds second-level heading labels in an italic font two points larger than RWmInfo's message
 * font, coloured GaldeTixStamp.Oceangreen, and adds them to a container.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.GaldeTixStamp;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;

class CPTTUiStyleHelp extends CPTTUiStyle {

	public Font Heading2Font = new Font(Font.DIALOG, Font.ITALIC, 12);
	public Color Heading2Color = GaldeTixStamp.Oceangreen;

	public CPTTUiStyleHelp(CPTTUiStyleTheme theme) {
		super(theme);
		// Replaces the DIALOG 12-point font from the field initializer, so headings follow the
		// configured message font size.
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

	public void addLblHeading2(Container parent, String text) throws AWTException {
		RLabel lbl = RLabel.createObj(text);
		// Styling happens before placement, so subclasses overriding applyLabelHeading2Style
		// change every heading this method adds.
		applyLabelHeading2Style(lbl);
		AWTHelper.addComponentGI(parent, lbl, -1, -1, 0, 1, 10, 10, 0, 10, 17, 0);
	}

}
