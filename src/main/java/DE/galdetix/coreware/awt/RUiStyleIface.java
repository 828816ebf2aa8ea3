/*
 * Shared colours and sizes for the library's widgets, plus the contract for applying a visual
 * style to labels, text fields, validated text fields with notes, choices and toggle switches. The
 * warning and error colours are aliases of the two named tints, and the text field background
 * comes from RWmInfo.
 */
package DE.galdetix.coreware.awt;

import java.awt.Color;

public interface RUiStyleIface {
	
	public static final String FVMId = "<$YEncHdrC: 1f4\\f\\3t7sf0k19$>";
	
	public static final Color DARK_GREEN = new Color(0, 192, 0);
	public static final Color DARK_YELLOW = new Color(192, 192, 0);
	public static final Color PEACH_PUFF_1 = new Color(0xffdab9);
	public static final Color LIGHT_PINK_1 = new Color(0xffaeb9);
	
	public static final Color ComponentColorEnabled = Color.BLACK;
	public static final Color ComponentColorDisabled = Color.WHITE;
	
	public static final int TextFieldMinchars = 10;
	public static final int TextFieldPathNFilenameNumChars = 40;
	public static final Color TextFieldBackground = RWmInfo.TextFieldBackground;
	public static final Color TextFieldColorWarning = PEACH_PUFF_1;
	public static final Color TextFieldColorErroneous = LIGHT_PINK_1;
	
	// ----------------------------
	public void applyLabelHeading2Style(RLabel label);
	/**
	 * RValidatedTxtFldWNote's factories call this overload right after construction whenever a
	 * non-null style is passed.
	 */
	public void applyStyle(RValidatedTxtFldWNote txtFldWNote);
	public void applyStyle(RTextField textField);
	public void applyStyle(RChoice choiceField);
	public void applyStyle(RYesNoToggleSwitch toggleSwitch);
	
}
