/*
 * Builds the test tool's look from the desktop font settings and applies it to AWT components. The
 * constructor reads RWmInfo after the Win32 query. From the message, menu, text-area and status
 * font sizes it derives every filler size and font field, and it also pushes default fonts and
 * sizes into several component classes through their static setters. The apply methods mostly set
 * one of the stored fonts on a given component, adding colors for headings, validated text fields,
 * toggle switches and the dark theme. The add methods create a label, choice or validated text
 * field, optionally wrap it with a tooltip sign in a left-aligned panel, and place it through
 * AWTHelper.addComponentGI with a REMAINDER grid width, so each placed control ends its row.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RChoice;
import DE.galdetix.coreware.awt.RColorblob;
import DE.galdetix.coreware.awt.RFiller;
import DE.galdetix.coreware.awt.RHamburger;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RRootFrame;
import DE.galdetix.coreware.awt.RSupportInfoFrame;
import DE.galdetix.coreware.awt.RTextField;
import DE.galdetix.coreware.awt.RToolTip;
import DE.galdetix.coreware.awt.RToolTipSign;
import DE.galdetix.coreware.awt.RUiStyleIface;
import DE.galdetix.coreware.awt.RValidatedTxtFldWNote;
import DE.galdetix.coreware.awt.RWizardFrame;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RWmInfoWin32;
import DE.galdetix.coreware.awt.RYesNoDialog;
import DE.galdetix.coreware.awt.RYesNoToggleSwitch;
import DE.galdetix.coreware.awt.GaldeTixAddress;
import DE.galdetix.coreware.awt.GaldeTixStamp;
import DE.galdetix.coreware.util.GeneralInfo;
import DE.galdetix.coreware.util.RMsgLog;

import java.awt.AWTException;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.TextField;
import java.awt.event.KeyListener;

/**
 * CProtWare TestTool: CUI style class.  
 * Holding the style and providing style application methods.
 */
public class CPTTUiStyle implements RUiStyleIface
  {
    /**
     * Documentation only field. Not used in code.
     */
    public static final String FVMId="<$YEncHdrC: lk\\3b\\3t8cb101k$>";

    /**
     * Default yes no toggle switch size, used when no root frame exists
     */
    private static final int YesNoToggleSwitchSizeDefault=14;

    /**
     * The theme name, currently used only to dark and bright (any other then Dark)
     */
    public CPTTUiStyleTheme Theme;
  
    /**
     * The Filler Xsmall size (Horizontal)
     */
    public int FillerXsSize=2;
    /**
     * The Filler small size (Horizontal)
     */
    public int FillerSSize=5;
    /**
     * The Filler size (Horizontal)
     */
    public int FillerSize=10;
    /**
     * The Filler large size (Horizontal)
     */
    public int FillerLSize=15;
    /**
     * The Filler Xlarge size (Horizontal)
     */
    public int FillerXlSize=20;

    /**
     * The yes no toggle switch size (height)
     */
    public int YesNoToggleSwitchSize=YesNoToggleSwitchSizeDefault;

    //TextfieldPreferredFont Font names are matched against the existing names
    private final static String[] TextfieldPreferredFont={
      "DejaVu Sans Mono",
      "Andale Mono",
      "Liberation Mono",
      "Consolas",
      "Terminal",
      "FixedSys",
      "Lucida Console",
      "Monaco",
      "DialogInput"
    };
  
    /**
     * Specify font name for message views
     */
    public String MsgViewFontName="Monospaced";
    
    /**
     * Menu font definition
     */
    public Font MenuFNT=new Font("Dialog", Font.PLAIN, 11);

    /**
     * Button font definition
     */
    public Font ButtonFNT=new Font("Dialog", Font.PLAIN, 12); //Dialog
    /**
     * Button bold font definition
     */
    public Font ButtonBFNT=new Font("Dialog", Font.BOLD, 12); //Dialog

    /**
     * Choice font definition
     */
    public Font ChoiceFNT=new Font("Dialog", Font.PLAIN, 12); //Dialog
    /**
     * Choice font definition
     */
    public Font ChoicesFNT=new Font("Dialog", Font.PLAIN, 11); //Dialog
    /**
     * Choice font definition
     */
    public Font ChoicexsFNT=new Font("Dialog", Font.PLAIN, 10); //Dialog

    /**
     * List font definition
     */
    public Font ListFNT=new Font("Monospaced", Font.PLAIN, 12);
    /**
     * List bold font definition
     */
    public Font ListBFNT=new Font("Monospaced", Font.BOLD, 12);
    /**
     * List  font definition
     */
    public Font ListsFNT=new Font("Monospaced", Font.PLAIN, 11);
    /**
     * List  font definition
     */
    public Font ListxsFNT=new Font("Monospaced", Font.PLAIN, 10);

    /**
     * TextField font definition
     */
    public Font TextFieldFNT=new Font("DialogInput", Font.PLAIN, 12);
    
    /**
     * Label font definition
     */
    public Font LabelFNT=new Font("Dialog", Font.PLAIN, 11); //Dialog
    /**
     * Label font definition
     */
    public Font LabelBFNT=new Font("Dialog", Font.BOLD, 11); //Dialog
    /**
     * Label smaller font definition
     */
    public Font LabelsFNT=new Font("Dialog", Font.PLAIN, 10); //Dialog
    /**
     * Label smaller bold font definition
     */
    public Font LabelBsFNT=new Font("Dialog", Font.BOLD, 10); //Dialog
    
    /**
     * Label smaller bold italic font definition
     */
    public Font LabelBIsFNT=new Font("Dialog", Font.BOLD+Font.ITALIC, 10); //Dialog

    /**
     * Label smaller italic font definition
     */
    public Font LabelIsFNT=new Font("Dialog",Font.ITALIC, 10); //Dialog

    /**
     * Label xsmall font definition
     */
    public Font LabelxsFNT=new Font("Dialog", Font.PLAIN, 9); //Dialog

    /**
     * Label large font definition
     */
    public Font LabelLFNT=new Font("Dialog", Font.PLAIN, 12); //Dialog
    /**
     * Label large bold font definition
     */
    public Font LabelBLFNT=new Font("Dialog", Font.BOLD, 12); //Dialog
    /**
     * Label large italic font definition
     */
    public Font LabelILFNT=new Font("Dialog", Font.ITALIC, 12); //Dialog
    /**
     * Label Xlarge italic font definition
     */
    public Font LabelIXXLFNT=new Font("Dialog", Font.ITALIC, 14); //Dialog
    /**
     * Label Xlarge italic bold font definition
     */
    public Font LabelBIXXLFNT=new Font("Dialog", Font.BOLD+Font.ITALIC, 14); //Dialog
    /**
     * Label Xlarge italic bold font definition
     */
    public Font LabelBIXXXLFNT=new Font("Dialog", Font.BOLD+Font.ITALIC, 15); //Dialog
    /**
     * Label Xlarge italic bold font definition
     */
    public Font LabelBIXXXXLFNT=new Font("Dialog", Font.BOLD+Font.ITALIC, 16); //Dialog

    /**
     * Label Heading2 style font
     */
    public Font Heading2Font=new Font("Dialog", Font.ITALIC, 12); //Dialog

    /**
     * Label warning foreground color
     */
    public Color ForegroundWarning = GaldeTixStamp.Redorange;

    /**
     * Label error foreground color
     */
    public Color ForegroundError = Color.RED;

    /**
     * Label Heading2 style font color
     */
    public Color Heading2Color = GaldeTixStamp.Oceangreen; 
    
    /**
     * Built any value or default, Theme is checked for Dark or Bright (black or white)
     * @param theme the theme to apply
     */
    public CPTTUiStyle(CPTTUiStyleTheme theme)
      {
        // The theme is stored before anything else; applyStyle(Frame) and
        // applyStyle(RValidatedTxtFldWNote) later compare it against Dark, and any other theme
        // value leaves colors untouched.
        Theme=theme;
        
        RWmInfoWin32.getWmInfoWin32(); //query the Win32 desktop settings before using the RWmInfo sizes
        
        //Mind: System OS QUERIED Fontsize is the default for all elements
        FillerXsSize=RWmInfo.interpolateSize(RWmInfo.MessageFontSize, 12,2, 27, 4, 2);
        // All five filler tiers pass the same reference font sizes 12 and 27 and differ only in
        // their tier values, from 2/4 for Xs up to 20/40 for Xl. The filler fields therefore keep
        // their Xs < S < normal < L < Xl order whatever the desktop font is.
        FillerSSize =RWmInfo.interpolateSize(RWmInfo.MessageFontSize, 12,5, 27, 10, 2);
        FillerSize  =RWmInfo.interpolateSize(RWmInfo.MessageFontSize, 12,10, 27, 20, 5);
        FillerLSize =RWmInfo.interpolateSize(RWmInfo.MessageFontSize, 12,15, 27, 30, 5);
        FillerXlSize=RWmInfo.interpolateSize(RWmInfo.MessageFontSize, 12,20, 27, 40, 10);
        
        // The message view font name follows the text-area font of the desktop, replacing the
        // "Monospaced" initializer; only the name is kept, and callers choose the size.
        MsgViewFontName=RWmInfo.TextAreaFontName;

        //menus use the RWmInfo menu font
        MenuFNT=new Font(RWmInfo.MenuFontName, Font.PLAIN, RWmInfo.MenuFontSize+1);

        // Button fonts are two points above the message font, so with a 12 point message font
        // buttons use 14 points while normal labels use 13.
        ButtonFNT=new Font(RWmInfo.MessageFontName, Font.PLAIN, RWmInfo.MessageFontSize+2);
        ButtonBFNT=new Font(RWmInfo.MessageFontName, Font.BOLD, RWmInfo.MessageFontSize+2);

        //choices use the RWmInfo message font
        ChoiceFNT=new Font(RWmInfo.MessageFontName, Font.PLAIN, RWmInfo.MessageFontSize+1);
        // The three choice sizes step down one point each from MessageFontSize+1; with a 9 point
        // message font ChoicexsFNT becomes 8 points.
        ChoicesFNT=new Font(RWmInfo.MessageFontName, Font.PLAIN, RWmInfo.MessageFontSize);
        ChoicexsFNT=new Font(RWmInfo.MessageFontName, Font.PLAIN, RWmInfo.MessageFontSize-1);
        
        //lists use the RWmInfo text area font
        ListFNT=new Font(RWmInfo.TextAreaFontName, Font.PLAIN, RWmInfo.TextAreaFontSize+2);
        // List fonts come from the text-area font, so lists stay in the desktop's fixed-width
        // family, unlike labels and buttons.
        ListBFNT=new Font(RWmInfo.TextAreaFontName, Font.BOLD, RWmInfo.TextAreaFontSize+2);
        ListsFNT=new Font(RWmInfo.TextAreaFontName, Font.PLAIN, RWmInfo.TextAreaFontSize+1);
        // ListxsFNT uses the unchanged text-area size, one point below ListsFNT and two below
        // ListFNT.
        ListxsFNT=new Font(RWmInfo.TextAreaFontName, Font.PLAIN, RWmInfo.TextAreaFontSize);

        // Only on Linux are physical monospaced fonts probed; other systems take the logical
        // DialogInput font directly.
        if (GeneralInfo.RunningOnLinux)
          {
            // The loop tries the names in array order, so earlier entries win. If no name matches,
            // TextFieldFNT keeps the last font built, the logical "DialogInput" at
            // MessageFontSize+1, and nothing is logged.
            for (int i=0;i<TextfieldPreferredFont.length;++i)
              {
                //the first preferred font that resolves to its own name is kept
                TextFieldFNT=new Font(TextfieldPreferredFont[i], Font.PLAIN, RWmInfo.MessageFontSize+1);
                // A Font built from a name that is not installed falls back to another face, so
                // its face name differs from the requested one. With PLAIN style an equal name
                // shows the font really exists.
                String fntName=TextFieldFNT.getFontName();
                // The comparison is case sensitive and exact, so a font installed under a slightly
                // different spelling counts as missing and the loop moves on.
                if (fntName.equals(TextfieldPreferredFont[i]))
                  {
                    // Logged only on a match, so the log records which physical font the text
                    // fields got.
                    RMsgLog.INFO.println(CPTTUiStyle.class, "TextFieldFNT set to \""+fntName+"\"");
                    // Leaving at the first match keeps that font; without the break every later
                    // name would overwrite it.
                    break;
                  }
              }            
          }
        else
          {
            // The size matches the Linux branch, MessageFontSize+1, so text fields are one point
            // above the message font on every system.
            TextFieldFNT=new Font("DialogInput", Font.PLAIN, RWmInfo.MessageFontSize+1);
          }

        //labels use the RWmInfo message font
        LabelFNT=new Font(RWmInfo.MessageFontName, Font.PLAIN, RWmInfo.MessageFontSize+1);
        // The bold and plain normal label fonts share size MessageFontSize+1, so switching a label
        // between them does not change its line height.
        LabelBFNT=new Font(RWmInfo.MessageFontName, Font.BOLD, RWmInfo.MessageFontSize+1);
        // The small label variants use the plain message size, one point below the normal label
        // fonts.
        LabelsFNT=new Font(RWmInfo.MessageFontName, Font.PLAIN, RWmInfo.MessageFontSize);
        LabelBsFNT=new Font(RWmInfo.MessageFontName, Font.BOLD, RWmInfo.MessageFontSize);
        LabelIsFNT=new Font(RWmInfo.MessageFontName, Font.ITALIC, RWmInfo.MessageFontSize);
        LabelBIsFNT=new Font(RWmInfo.MessageFontName, Font.BOLD+Font.ITALIC, RWmInfo.MessageFontSize);

        // On Linux the extra-small label font equals the small size; elsewhere it is one point
        // smaller. With a 10 point message font that gives 10 on Linux and 9 on other systems.
        if (GeneralInfo.RunningOnLinux)
          LabelxsFNT=new Font(RWmInfo.MessageFontName, Font.PLAIN, RWmInfo.MessageFontSize);
        else
          LabelxsFNT=new Font(RWmInfo.MessageFontName, Font.PLAIN, RWmInfo.MessageFontSize-1);

        // The large label fonts are MessageFontSize+2 and the larger italic ones step up to +4, +5
        // and +6; with a 12 point message font that is 14, 16, 17 and 18 points.
        LabelLFNT=new Font(RWmInfo.MessageFontName, Font.PLAIN, RWmInfo.MessageFontSize+2);
        LabelBLFNT=new Font(RWmInfo.MessageFontName, Font.BOLD, RWmInfo.MessageFontSize+2);
        LabelILFNT=new Font(RWmInfo.MessageFontName, Font.ITALIC, RWmInfo.MessageFontSize+2);
        LabelIXXLFNT=new Font(RWmInfo.MessageFontName, Font.ITALIC, RWmInfo.MessageFontSize+4);
        LabelBIXXLFNT=new Font(RWmInfo.MessageFontName, Font.BOLD+Font.ITALIC, RWmInfo.MessageFontSize+4);
        LabelBIXXXLFNT=new Font(RWmInfo.MessageFontName, Font.BOLD+Font.ITALIC, RWmInfo.MessageFontSize+5);
        LabelBIXXXXLFNT=new Font(RWmInfo.MessageFontName, Font.BOLD+Font.ITALIC, RWmInfo.MessageFontSize+6);

        // Heading2Font ends up the same size as LabelILFNT, so both share one line height.
        Heading2Font=new Font(RWmInfo.MessageFontName, Font.ITALIC, RWmInfo.MessageFontSize+2);

        // The toggle switch height follows the pixel height of LabelFNT when a root frame exists,
        // which needs LabelFNT already assigned above. Without a root frame it stays at the fixed
        // default of 14.
        YesNoToggleSwitchSize=RRootFrame.Singleton==null? YesNoToggleSwitchSizeDefault: AWTHelper.getFontMetrics(RRootFrame.Singleton,LabelFNT).getHeight();
        // Color blobs are one and a half times the message font size in integer arithmetic: a 12
        // point font gives 12+6=18, a 13 point font gives 13+6=19.
        final int ColorBulbsSize=RWmInfo.MessageFontSize+(RWmInfo.MessageFontSize/2);
        // Width and height get the same value, so color blobs are square.
        RColorblob.setDefaultSize(ColorBulbsSize,ColorBulbsSize);

        
        // From here on the constructor calls static setters on other component classes instead of
        // filling its own fields; every construction of a style repeats these calls.
        GaldeTixAddress.setDefaultFont(
          new Font(RWmInfo.MessageFontName, Font.PLAIN, RWmInfo.MessageFontSize+1), 
          new Font(RWmInfo.MessageFontName, Font.BOLD+Font.ITALIC, RWmInfo.MessageFontSize+1)
        );
        // The hamburger default font is MessageFontSize+1 plain, the same size as LabelFNT.
        RHamburger.setDefaultFont(new Font(RWmInfo.MessageFontName, Font.PLAIN, RWmInfo.MessageFontSize+1));
        // The message dialog gets three fonts: a larger message-font title at +3, a body at +1 and
        // a text-area font at +1 for its text-area content.
        RMessageDialog.setDefaultFont(
          new Font(RWmInfo.MessageFontName, Font.PLAIN, RWmInfo.MessageFontSize+3),
          new Font(RWmInfo.MessageFontName, Font.PLAIN, RWmInfo.MessageFontSize+1),
          new Font(RWmInfo.TextAreaFontName, Font.PLAIN, RWmInfo.TextAreaFontSize+1)
        );
        // The support info frame gets a message-font part and a text-area part, both one point
        // above their desktop sizes.
        RSupportInfoFrame.setDefaultFont(
         new Font(RWmInfo.MessageFontName, Font.PLAIN, RWmInfo.MessageFontSize+1),
         new Font(RWmInfo.TextAreaFontName, Font.PLAIN, RWmInfo.TextAreaFontSize+1)
        );
        // Tooltips use the status font rather than the message font, one point larger than the
        // desktop status size.
        RToolTip.setToolTipFont(new Font(RWmInfo.StatusFontName, Font.PLAIN, RWmInfo.StatusFontSize+1));
        // The tooltip sign uses the logical "Dialog" family instead of the desktop message font
        // name, at the plain message size.
        RToolTipSign.setDefaultFont(new Font("Dialog", Font.ITALIC, RWmInfo.MessageFontSize));

        // LabelFNT and LabelxsFNT are passed as objects, so this call must stay after their
        // assignments above or it would hand over the field initializer fonts.
        RWizardFrame.setDefaultFont(new Font(RWmInfo.MessageFontName, Font.BOLD+Font.ITALIC, RWmInfo.MessageFontSize+2),LabelFNT, LabelxsFNT);
        // The yes/no dialog font is MessageFontSize+1 plain, matching the normal label size.
        RYesNoDialog.setDefaultFont(new Font(RWmInfo.MessageFontName, Font.PLAIN, RWmInfo.MessageFontSize+1));
      }
    
    /**
     * Each call builds a new filler; horizontal fillers take their width from the tier field and a
     * fixed height of 10 pixels.
     */
    public RFiller createHorizFillerXs() { return new RFiller(new Dimension(FillerXsSize,10)); } 

    public RFiller createHorizFillerS() { return new RFiller(new Dimension(FillerSSize,10)); } 

    public RFiller createHorizFiller() { return new RFiller(new Dimension(FillerSize,10)); } 

    public RFiller createHorizFillerL() { return new RFiller(new Dimension(FillerLSize,10)); } 

    public RFiller createHorizFillerXl() { return new RFiller(new Dimension(FillerXlSize,10)); } 

    /**
     * Vertical fillers swap the dimensions: fixed width 10, height from the tier field.
     */
    public RFiller createVertFillerXs() { return new RFiller(new Dimension(10,FillerXsSize)); } 

    public RFiller createVertFillerS() { return new RFiller(new Dimension(10,FillerSSize)); } 

    public RFiller createVertFiller() { return new RFiller(new Dimension(10,FillerSize)); } 

    public RFiller createVertFillerL() { return new RFiller(new Dimension(10,FillerLSize)); } 

    public RFiller createVertFillerXl() { return new RFiller(new Dimension(10,FillerXlSize)); } 

    /**
     * Only the Dark theme sets white-on-black frame colors; other themes keep the frame's current
     * colors and the font is not touched.
     */
    public void applyStyle(Frame frame)
      {
        if (CPTTUiStyleTheme.Dark==Theme)
          {
            frame.setForeground(Color.WHITE);
            frame.setBackground(Color.BLACK);
          }
      }

    /**
     * The menu bar, menu and popup menu overloads all set the same MenuFNT.
     */
    public void applyMenuStyle(MenuBar mb) { mb.setFont(MenuFNT); }

    public void applyMenuStyle(Menu m) { m.setFont(MenuFNT); }

    public void applyMenuStyle(PopupMenu pm) { pm.setFont(MenuFNT); }

    public void applyButtonStyle(Button c) { c.setFont(ButtonFNT); }

    public void applyButtonBStyle(Button c) { c.setFont(ButtonBFNT); }

    public void applyChoiceStyle(Choice c) { c.setFont(ChoiceFNT); }

    public void applyChoicexsStyle(Choice c) { c.setFont(ChoicexsFNT); }

    public void applyListStyle(List c) { c.setFont(ListFNT); }

    /**
     * Buttons and RLabels can get the monospaced list font as well, so they line up with list
     * columns.
     */
    public void applyListStyle(Button c) { c.setFont(ListFNT); }

    public void applyListStyle(RLabel c) { c.setFont(ListFNT); }

    public void applyListBStyle(Button c) { c.setFont(ListBFNT); }

    public void applyListsStyle(List c) { c.setFont(ListsFNT); }

    public void applyListxsStyle(List c) { c.setFont(ListxsFNT); }

    public void applyTextFieldStyle(TextField c) { c.setFont(TextFieldFNT); }

    /**
     * A Panel given the text field font passes it on to children that have no font of their own,
     * as AWT components inherit their parent's font.
     */
    public void applyTextFieldStyle(Panel c) { c.setFont(TextFieldFNT); }

    /**
     * The Container overload lets a whole panel take LabelFNT as the inherited default for its
     * children.
     */
    public void applyLabelStyle(Container c) { c.setFont(LabelFNT); }

    public void applyLabelStyle(Label c) { c.setFont(LabelFNT); }

    public void applyLabelStyle(RLabel c) { c.setFont(LabelFNT); }

    public void applyLabelStyle(Button c) { c.setFont(LabelFNT); }

    public void applyLabelsStyle(Label c) { c.setFont(LabelsFNT); }

    public void applyLabelsStyle(RLabel c) { c.setFont(LabelsFNT); }

    public void applyLabelxsStyle(Label c) { c.setFont(LabelxsFNT); }

    public void applyLabelxsStyle(RLabel c) { c.setFont(LabelxsFNT); }

    public void applyLabelLStyle(Label c) { c.setFont(LabelLFNT); }

    public void applyLabelLStyle(RLabel c) { c.setFont(LabelLFNT); }

    public void applyLabelILStyle(Label c) { c.setFont(LabelILFNT); }

    public void applyLabelILStyle(RLabel c) { c.setFont(LabelILFNT); }

    @Override
    public void applyLabelHeading2Style(RLabel c)
      {
        // Font and color are read from the fields at call time, so changing Heading2Font or
        // Heading2Color affects only labels styled afterwards.
        c.setFont(Heading2Font);
        c.setForeground(Heading2Color);
      }

    @Override
    public void applyStyle(RChoice choice) { choice.setFont(ChoiceFNT); }

    @Override
    public void applyStyle(RTextField txtfld) { txtfld.setFont(TextFieldFNT); }

    @Override
    public void applyStyle(RValidatedTxtFldWNote vtxtfld) 
      { 
        // The font goes to the inner Txtfld, not to the wrapper, so the note label keeps its own
        // font.
        vtxtfld.Txtfld.setFont(TextFieldFNT); 
        // Warning and error note colors are set on every call, whatever the theme.
        vtxtfld.setNotelblForegroundWarning(ForegroundWarning);
        vtxtfld.setNotelblForegroundError(ForegroundError);
        if (CPTTUiStyleTheme.Dark==Theme)
          {
            // In the dark theme only the text field itself turns white on black; the note label
            // colors stay as set above.
            vtxtfld.Txtfld.setForeground(Color.WHITE);
            vtxtfld.Txtfld.setTextFieldBackground(Color.BLACK);
          }
      }

    /**
     * The switch height comes from the constructor, either the LabelFNT line height or 14, and the
     * on color is always Oceangreen.
     */
    @Override
    public void applyStyle(RYesNoToggleSwitch c) { c.setBasicSize(YesNoToggleSwitchSize); c.setSliderOnColor(GaldeTixStamp.Oceangreen); }

    public void addLblHeading2FullWidth(Container c, String text, String tiptext, int top, int left, int bottom, int right) throws AWTException
      {
        // Uses this style for the heading; the other overload accepts a different style or null.
        addLblHeading2FullWidth(c,text,tiptext,this,top,left,bottom,right);
      }

    public void addLblHeading2FullWidth(Container c, String text, String tiptext, RUiStyleIface uistyle, int top, int left, int bottom, int right) throws AWTException
      {
        // A null uistyle leaves the label with whatever RLabel.createObj gives it.
        RLabel lbl=RLabel.createObj(text);
        if (null!=uistyle) uistyle.applyLabelHeading2Style(lbl);
        Component comp;
        
        // Without tooltip text the bare label is placed; with it, label and tooltip sign share a
        // panel, and the panel is what goes into the grid.
        if (null==tiptext)
          {
            comp=lbl;  
          }
        else
          {
            RToolTip.setToolTipText(lbl, tiptext, 0);
            // Zero gaps in the FlowLayout mean the horizontal filler alone sets the space between
            // label and sign.
            Panel panel=new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            panel.add(lbl);
            panel.add(createHorizFiller());
            RToolTipSign tpsgn=RToolTipSign.createObj(); //default Sign/Symbol showed
            // The label and the sign both show the same tooltip text, so hovering over either one
            // displays it.
            RToolTip.setToolTipText(tpsgn, tiptext, 0, 200);
            panel.add(tpsgn);
            // Linking the sign and the enclosing panel to the label lets RLabel reach them later,
            // since the grid holds the panel rather than the label.
            lbl.setAssocComponent(tpsgn);
            lbl.setEnclosingContainer(panel);
            comp=panel;
          }
        // REMAINDER width makes the heading end its row; WEST anchor with NONE fill keeps it at
        // its preferred size on the left.
        AWTHelper.addComponentGI(c,comp,GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,GridBagConstraints.REMAINDER,1,top,left,bottom,right,GridBagConstraints.WEST,GridBagConstraints.NONE);
      }

    public RFiller addVertFiller(Container container) throws AWTException
      {
        // The filler uses the middle tier, FillerSize high and 10 wide, and has zero insets.
        RFiller rv=createVertFiller();
        AWTHelper.addComponentGI(container,rv,GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,GridBagConstraints.REMAINDER,1,0,0,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
        // The filler is returned so the caller can resize or remove it later.
        return(rv);
      }
    
    public RChoice addChoice(Container container, RLabel lbl, KeyListener kbdListener, String tiptext, int top, int left, int bottom, int right) throws AWTException
      {
        return(addChoice(container,lbl,kbdListener,tiptext,this,top,left,bottom,right));
      }

    public RChoice addChoice(Container container, RLabel lbl, KeyListener kbdListener, String tiptext, RUiStyleIface uistyle, int top, int left, int bottom, int right) throws AWTException
      {
        final int horizpadding=0;
        // The label takes a single grid cell with zero right inset, so the choice that follows
        // sits directly next to it in the same row.
        AWTHelper.addComponentGI(container,lbl,GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,1,1,top,left,bottom,horizpadding,GridBagConstraints.WEST,GridBagConstraints.NONE);
        Component comp;
        // The style is handed to RChoice.createObj, so a null uistyle reaches RChoice as it is.
        RChoice choice=RChoice.createObj(kbdListener, uistyle);

        if (null==tiptext)
          {
            comp=choice;  
          }
        else
          {
            // When tiptext is given, the choice and the sign carry the same tip and are wrapped
            // together in a gap-free panel.
            RToolTip.setToolTipText(choice, tiptext, 0);
            Panel panel=new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            panel.add(choice);
            panel.add(createHorizFiller());
            RToolTipSign tpsgn=RToolTipSign.createObj(); //default Sign/Symbol showed
            RToolTip.setToolTipText(tpsgn, tiptext, 0, 200);
            panel.add(tpsgn);
            choice.setAssocComponent(tpsgn);
            choice.setEnclosingContainer(panel);
            comp=panel;
          }
        
        // The control's left inset is zero, matching the label's zero right inset, and REMAINDER
        // ends the row after it.
        AWTHelper.addComponentGI(container,comp,GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,GridBagConstraints.REMAINDER,1,top,horizpadding,bottom,right,GridBagConstraints.WEST,GridBagConstraints.NONE);
        // The choice is returned even when a panel was placed, so callers work with the control
        // and not its wrapper.
        return(choice);
      }
    
    public RValidatedTxtFldWNote addVldTxtFldNote(Container c, Component label, KeyListener kbdListener, String tiptext, int left, int right) throws AWTException
      {
        return(addVldTxtFldNote(c,label,kbdListener,tiptext,this,left,right));
      }

    public RValidatedTxtFldWNote addVldTxtFldNote(Container c, Component label, KeyListener kbdListener, String tiptext, RUiStyleIface uistyle, int left, int right) throws AWTException
      {
        // verttoppadding is used only for the note label placed below the field.
        final int verttoppadding=5;
        final int horizpadding=0;
        final int vertpadding=0;
        // The label gets a top inset of 1 and zero bottom and right insets, so it sits flush
        // against the text field that follows.
        AWTHelper.addComponentGI(c,label,GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,1,1,1,left,vertpadding,vertpadding,GridBagConstraints.WEST,GridBagConstraints.NONE);

        Component comp;
        // The tooltip wrapping below acts on vtf.Txtfld, while the association calls go to the vtf
        // wrapper itself.
        RValidatedTxtFldWNote vtf=RValidatedTxtFldWNote.createObj(kbdListener,uistyle);
        if (null==tiptext)
          {
            comp=vtf.Txtfld;  
          }
        else
          {
            RToolTip.setToolTipText(vtf.Txtfld, tiptext, 0);
            Panel panel=new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            panel.add(vtf.Txtfld);
            panel.add(createHorizFiller());
            RToolTipSign tpsgn=RToolTipSign.createObj(); //default Sign/Symbol showed
            RToolTip.setToolTipText(tpsgn, tiptext, 0, 200);
            panel.add(tpsgn);
            vtf.setAssocComponent(tpsgn);
            vtf.setEnclosingContainer(panel);
            comp=panel;
          }        
        
        // The text field or its panel ends the first row.
        AWTHelper.addComponentGI(c,comp,GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,GridBagConstraints.REMAINDER,1,1,vertpadding,horizpadding,right,GridBagConstraints.WEST,GridBagConstraints.NONE);
        // The note label goes on a row of its own, indented 10 pixels more than the field label;
        // with left 5 it starts at 15.
        AWTHelper.addComponentGI(c,vtf.Notelbl,GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,GridBagConstraints.REMAINDER,1,1,left+10,verttoppadding,right,GridBagConstraints.WEST,GridBagConstraints.NONE);
        // The returned object gives the caller both Txtfld and Notelbl, though neither was added
        // by the caller.
        return(vtf);
      }
  }
