/*
 * Styles the message-view filter form: validated text fields get the inherited TextFieldFNT font
 * and a width of TextfldWidth columns. Second-level headings use an italic font two points above
 * RWmInfo's message font, coloured GaldeTixStamp.Oceangreen, and are placed with the same
 * arguments used for headings elsewhere.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RValidatedTxtFldWNote;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.GaldeTixStamp;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;

class CPTTUiStyleMsgViewFilt extends CPTTUiStyle {

	/**
	 * Column count handed to setColumns on each validated field's inner text field.
	 */
	public int TextfldWidth = 40;

	public Font Heading2Font = new Font(Font.DIALOG, Font.ITALIC, 12);
	public Color Heading2Color = GaldeTixStamp.Oceangreen;

	public CPTTUiStyleMsgViewFilt(CPTTUiStyleTheme theme) {
		super(theme);
		Heading2Font = new Font(
			RWmInfo.MessageFontName,
			Font.ITALIC,
			RWmInfo.MessageFontSize + 2
		);
	}

	@Override
	public void applyStyle(RValidatedTxtFldWNote vtfld) {
		// Only the inner Txtfld is styled; the note label of the validated field is left untouched
		// here.
		vtfld.Txtfld.setFont(TextFieldFNT);
		vtfld.Txtfld.setColumns(TextfldWidth);
	}

	@Override
	public void applyLabelHeading2Style(RLabel lbl) {
		lbl.setFont(Heading2Font);
		lbl.setForeground(Heading2Color);
	}

	public void addLblHeading2(Container parent, String text) throws AWTException {
		RLabel lbl = RLabel.createObj(text);
		applyLabelHeading2Style(lbl);
		AWTHelper.addComponentGI(parent, lbl, -1, -1, 0, 1, 10, 10, 0, 10, 17, 0);
	}
}
