/*
 * Builds the AWT fonts and heading colors used by a test tool's windows, and offers setter methods
 * that put one of them on a given component. The field initializers hold fixed Dialog, Monospaced
 * and DialogInput defaults. The constructor then replaces every font except ListBFNT with one
 * taken from RWmInfo's message or menu font name and size. Each apply method only reads these
 * fields and sets the font, and for headings also the foreground color, on the component passed
 * in. The fields are public and mutable, so reassigning one changes what later apply calls set.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RWmInfoWin32;
import DE.galdetix.coreware.awt.GaldeTixStamp;
import DE.galdetix.coreware.util.GeneralInfo;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Label;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.TextField;

public class CPTTFontManager {

    public static final String FVMId
	    = "<$HeaderC: CPTTFontManager.java\\-18\\-14-Aug-17 12:25:04$>";

    /**
     * Width of the path and filename TextField.
     */
    public static final int PathNFilenameTXFWidth = 40;

    /**
     * For Linux: use this list to find the first matching preferred TextField
     * DialogInput substitute font: preferably a monospaced font!
     */
    private static final
    String[] TextfieldPreferredFont = {
	"DejaVu Sans Mono",
	"Andale Mono",
	"Liberation Mono", "Consolas", "Terminal", "FixedSys",
	"Lucida Console", "Monaco", "DialogInput"};

    /*
     * Font styles
     */
    public Font Heading1FNT = new Font("Dialog", Font.BOLD + Font.ITALIC, 12);
    public Font Heading2FNT = new Font("Dialog", Font.ITALIC, 12);
    public Font MenuFNT = new Font("Dialog", Font.PLAIN, 11);
    public Font ButtonFNT = new Font("Dialog", Font.PLAIN, 12);
    public Font ButtonBFNT = new Font("Dialog", Font.BOLD, 12);
    public Font ChoiceFNT = new Font("Dialog", Font.PLAIN, 12);
    public Font ChoicesFNT = new Font("Dialog", Font.PLAIN, 11);
    public Font ChoicexsFNT = new Font("Dialog", Font.PLAIN, 10);
    public Font ListFNT = new Font("Monospaced", Font.PLAIN, 12);
    /**
     * The constructor never reassigns this font, so it stays Monospaced bold 12 whatever the
     * window manager's font size is.
     */
    public Font ListBFNT = new Font("Monospaced", Font.BOLD, 12);
    public Font ListsFNT = new Font("Monospaced", Font.PLAIN, 11);
    public Font ListxsFNT = new Font("Monospaced", Font.PLAIN, 10);
    public Font TextFieldFNT = new Font("DialogInput", Font.PLAIN, 12);

    /**
     * Label styles
     */
    public Font LabelFNT = new Font("Dialog", Font.PLAIN, 11);
    public Font LabelBFNT = new Font("Dialog", Font.BOLD, 11);
    public Font LabelsFNT = new Font("Dialog", Font.PLAIN, 10);
    public Font LabelBsFNT = new Font("Dialog", Font.BOLD, 10);
    public Font LabelIsFNT = new Font("Dialog", Font.ITALIC, 10);
    public Font LabelxsFNT = new Font("Dialog", Font.PLAIN, 9);
    public Font LabelBLFNT = new Font("Dialog", Font.BOLD, 12);
    public Font LabelILFNT = new Font("Dialog", Font.ITALIC, 12);
    public Font LabelBIXXLFNT = new Font("Dialog", Font.BOLD + Font.ITALIC, 14);

    /**
     * Both heading colors start as the same GaldeTixStamp value, and the constructor leaves them
     * as they are.
     */
    public Color Heading1CLR = GaldeTixStamp.Oceangreen;
    public Color Heading2CLR = GaldeTixStamp.Oceangreen;

    public CPTTFontManager() {
	// Its return value is discarded and it is called only for its side effect. It comes before
	// every RWmInfo read below, so that those reads see the window manager values.
	RWmInfoWin32.getWmInfoWin32(); // init window manager info
	// Sizes are offsets from MessageFontSize. For example, with a size of 9, headings, buttons,
	// ChoiceFNT, ListFNT and TextFieldFNT get 10, the small variants get 9, and the xs variants
	// get 8.
	Heading1FNT = new Font(RWmInfo.MessageFontName,
		Font.BOLD + Font.ITALIC, RWmInfo.MessageFontSize + 1);
	Heading2FNT = new Font(RWmInfo.MessageFontName,
		Font.ITALIC, RWmInfo.MessageFontSize + 1);
	MenuFNT = new Font(RWmInfo.MenuFontName,
		Font.PLAIN, RWmInfo.MenuFontSize);
	ButtonFNT = new Font(RWmInfo.MessageFontName,
		Font.PLAIN, RWmInfo.MessageFontSize + 1);
	ButtonBFNT = new Font(RWmInfo.MessageFontName,
		Font.BOLD, RWmInfo.MessageFontSize + 1);
	/* Select Choice font as messages font for manual alignment */
	ChoiceFNT = new Font(RWmInfo.MessageFontName,
		Font.PLAIN, RWmInfo.MessageFontSize + 1);
	ChoicesFNT = new Font(RWmInfo.MessageFontName,
		Font.PLAIN, RWmInfo.MessageFontSize);
	ChoicexsFNT = new Font(RWmInfo.MessageFontName,
		Font.PLAIN, RWmInfo.MessageFontSize - 1);

	// The list fonts keep the logical Monospaced family and take only their size from the window
	// manager.
	ListFNT = new Font("Monospaced",
		Font.PLAIN, RWmInfo.MessageFontSize + 1);
	ListsFNT = new Font("Monospaced",
		Font.PLAIN, RWmInfo.MessageFontSize);
	ListxsFNT = new Font("Monospaced",
		Font.PLAIN, RWmInfo.MessageFontSize - 1);

	// The loop tries each preferred name in list order and keeps the first font whose getFontName
	// equals the requested name. A mismatch is taken to mean that family is not available. If no
	// name matches, the loop ends without a break, and the font built from the last entry,
	// DialogInput, remains.
	if (GeneralInfo.RunningOnLinux) {
	    for (int fi=0; fi<TextfieldPreferredFont.length; fi++) {
		TextFieldFNT = new Font(TextfieldPreferredFont[fi],
			Font.PLAIN, RWmInfo.MessageFontSize + 1);
		if (TextFieldFNT.getFontName().equals(TextfieldPreferredFont[fi])) { break; }
	    }
	} else {
	    TextFieldFNT = new Font("DialogInput",
		    Font.PLAIN, RWmInfo.MessageFontSize + 1);
	}

	/* Select Label font as messages font for manual alignment */
	LabelFNT = new Font(RWmInfo.MessageFontName,
		Font.PLAIN, RWmInfo.MessageFontSize);
	LabelBFNT = new Font(RWmInfo.MessageFontName,
		Font.BOLD, RWmInfo.MessageFontSize);
	LabelsFNT = new Font(RWmInfo.MessageFontName,
		Font.PLAIN, RWmInfo.MessageFontSize-1);
	LabelBsFNT = new Font(RWmInfo.MessageFontName,
		Font.BOLD, RWmInfo.MessageFontSize-1);
	LabelIsFNT = new Font(RWmInfo.MessageFontName,
		Font.ITALIC, RWmInfo.MessageFontSize-1);
	// On Linux the xs label font is MessageFontSize-1, the same size as LabelsFNT. Elsewhere it is
	// one point smaller, so a size of 9 gives 8 on Linux and 7 otherwise.
	if (GeneralInfo.RunningOnLinux) {
	    LabelxsFNT = new Font(RWmInfo.MessageFontName,
		    Font.PLAIN, RWmInfo.MessageFontSize-1);
	} else {
	    LabelxsFNT = new Font(RWmInfo.MessageFontName,
		    Font.PLAIN, RWmInfo.MessageFontSize-2);
	}
	LabelBLFNT = new Font(RWmInfo.MessageFontName,
		Font.BOLD, RWmInfo.MessageFontSize + 1);
	LabelILFNT = new Font(RWmInfo.MessageFontName,
		Font.ITALIC, RWmInfo.MessageFontSize + 1);
	// The largest label font is three points above the message size, so 9 becomes 12.
	LabelBIXXLFNT = new Font(RWmInfo.MessageFontName,
		Font.BOLD + Font.ITALIC, RWmInfo.MessageFontSize + 3);
    }

    /**
     * Heading styles are the only apply methods that also set a color. The Label and RLabel
     * overloads do the same thing.
     */
    public void applyHeading1Style(Label thisLabel) {
	thisLabel.setFont(Heading1FNT);
	thisLabel.setForeground(Heading1CLR);
    }
    public void applyHeading1Style(RLabel thisRLabel) {
	thisRLabel.setFont(Heading1FNT);
	thisRLabel.setForeground(Heading1CLR);
    }

    public void applyHeading2Style(Label thisLabel) {
	thisLabel.setFont(Heading2FNT);
	thisLabel.setForeground(Heading2CLR);
    }
    public void applyHeading2Style(RLabel thisRLabel) {
	thisRLabel.setFont(Heading2FNT);
	thisRLabel.setForeground(Heading2CLR);
    }

    public void applyMenuStyle(MenuBar theMenuBar) {
	theMenuBar.setFont(MenuFNT);
    }
    public void applyMenuStyle(Menu theMenu) {
	theMenu.setFont(MenuFNT);
    }
    public void applyMenuStyle(PopupMenu thePopupMenu) {
	thePopupMenu.setFont(MenuFNT);
    }

    public void applyButtonStyle(Button theButton) {
	theButton.setFont(ButtonFNT);
    }
    public void applyButtonBStyle(Button theButton) {
	theButton.setFont(ButtonBFNT);
    }

    public void applyChoiceStyle(Choice theChoice) {
	theChoice.setFont(ChoiceFNT);
    }
    public void applyChoicexsStyle(Choice theChoice) {
	theChoice.setFont(ChoicexsFNT);
    }

    public void applyListStyle(List theList) {
	theList.setFont(ListFNT);
    }
    /**
     * These overloads put the monospaced list font on a Button or RLabel, so it matches List
     * components styled through applyListStyle(List).
     */
    public void applyListStyle(Button viaButton) {
	viaButton.setFont(ListFNT);
    }
    public void applyListStyle(RLabel viaRLabel) {
	viaRLabel.setFont(ListFNT);
    }
    public void applyListBStyle(Button viaButton) {
	viaButton.setFont(ListBFNT);
    }
    public void applyListsStyle(List theList) {
	theList.setFont(ListsFNT);
    }
    public void applyListxsStyle(List theList) {
	theList.setFont(ListxsFNT);
    }

    public void applyTextFieldStyle(TextField theTextField) {
	theTextField.setFont(TextFieldFNT);
    }
    /**
     * Setting the font on a Panel also reaches its child components that have no font of their
     * own, because an AWT component with no font set reports its parent's font.
     */
    public void applyTextFieldStyle(Panel viaPanel) {
	viaPanel.setFont(TextFieldFNT);
    }

    /**
     * The same parent inheritance applies here: children of this container that have no font of
     * their own will show LabelFNT.
     */
    public void applyLabelStyle(Container ofContainer) {
	ofContainer.setFont(LabelFNT);
    }
    public void applyLabelStyle(Label theLabel) {
	theLabel.setFont(LabelFNT);
    }
    public void applyLabelStyle(RLabel theRLabel) {
	theRLabel.setFont(LabelFNT);
    }
    public void applyLabelStyle(Button theButton) {
	theButton.setFont(LabelFNT);
    }

    public void applyLabelsStyle(Label theLabel) {
	theLabel.setFont(LabelsFNT);
    }
    public void applyLabelsStyle(RLabel theRLabel) {
	theRLabel.setFont(LabelsFNT);
    }

    public void applyLabelxsStyle(Label theLabel) {
	theLabel.setFont(LabelxsFNT);
    }
    public void applyLabelxsStyle(RLabel theRLabel) {
	theRLabel.setFont(LabelxsFNT);
    }

    public void applyLabelILStyle(Label theLabel) {
	theLabel.setFont(LabelILFNT);
    }
    public void applyLabelILStyle(RLabel theRLabel) {
	theRLabel.setFont(LabelILFNT);
    }
}
