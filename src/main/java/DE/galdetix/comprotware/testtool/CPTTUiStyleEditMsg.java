package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RYesNoToggleSwitch;
import DE.galdetix.coreware.awt.GaldeTixStamp;

import java.awt.AWTException;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.TextField;

/**
 * CProtWare TestTool: CUI style class.  
 * Holding the style and providing style application methods.
 */
class CPTTUiStyleEditMsg extends CPTTUiStyle
  {
    /**
     * Label Heading2 style font
     */
    public Font Heading2Font=new Font("Dialog", Font.ITALIC, 12); //Dialog

    /**
     * Label Heading2 style font color
     */
    public Color Heading2Color = GaldeTixStamp.Oceangreen; 

    /**
     * Label Heading4 style font
     */
    public Font Heading4Font=new Font("Dialog", Font.ITALIC, 12); //Dialog

    /**
     * Label Heading4 style font color
     */
    public Color Heading4Color = GaldeTixStamp.Oceangreen; 
    
    /**
     * Built any value or default, Theme is checked for Dark or Bright (black or white)
     * @param theme the theme to apply
     */
    public CPTTUiStyleEditMsg(CPTTUiStyleTheme theme)
      {
        // The superclass constructor also assigns its own Heading2Font, but the field declared in
        // this class hides that one. Only the field of this class is read by the override below.
        super(theme);

        // This subclass has its own Heading2 and Heading4 fonts, both set to the message font size
        // plus 2.
        Heading2Font=new Font(RWmInfo.MessageFontName, Font.ITALIC, RWmInfo.MessageFontSize+2);
        
        Heading4Font=new Font(RWmInfo.MessageFontName, Font.ITALIC, RWmInfo.MessageFontSize+2);
      }

    /**
     * Simple helper to enable/disable a TextField
     * @param textfield The TextField
     * @param enable True enable TextField 
     */
    public static void setCompEnabled(TextField textfield, boolean enable) { AWTHelper.setCompEnabled(textfield, enable); }

    /**
     * Simple helper to enable/disable a Choice
     * @param choice The choice
     * @param enable True enable choice
     */
    public static void setCompEnabled(Choice choice, boolean enable) { AWTHelper.setCompEnabled(choice, enable); }

    /**
     * Simple helper to enable/disable a Checkbox
     * @param checkbox The checkbox
     * @param enable True enable checkbox
     */
    public static void setCompEnabled(Checkbox checkbox, boolean enable) { AWTHelper.setCompEnabled(checkbox, enable);  }

    /**
     * Simple helper to enable/disable Label
     * @param label The label
     * @param enable True enable text label
     */
    public static void setCompEnabled(Label label, boolean enable) { AWTHelper.setCompEnabled(label, enable); }

    /**
     * Simple helper to enable/disable RLabel
     * @param label The label
     * @param enable True enable text label
     */
    public static void setCompEnabled(RLabel label, boolean enable) { AWTHelper.setCompEnabled(label, enable); }

    /**
     * Simple helper to enable/disable a RYesNoToggleSwitch
     * @param rynts The RYesNoToggleSwitch toggle switch component
     * @param enable True enable RYesNoToggleSwitch toggle switch
     */
    public static void setCompEnabled(RYesNoToggleSwitch rynts, boolean enable) { AWTHelper.setCompEnabled(rynts, enable);  }

    /**
     * This override is required. Without it, the inherited method would read the superclass
     * fields, and this class's Heading2Font and Heading2Color would be ignored, including by the
     * inherited addLblHeading2FullWidth.
     */
    @Override
    public void applyLabelHeading2Style(RLabel lbl)
      {
        lbl.setFont(Heading2Font);
        lbl.setForeground(Heading2Color);
      }

    public RLabel addLblHeading2(Container c, String text) throws AWTException
      {
        RLabel lbl=RLabel.createObj(text);
        applyLabelHeading2Style(lbl);
        // The Heading2 label ends its grid row, with insets 5, 10, 0, 10.
        AWTHelper.addComponentGI(c,lbl,GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,GridBagConstraints.REMAINDER,1,5,10,0,10,GridBagConstraints.WEST,GridBagConstraints.NONE);
        return(lbl);
      }

    /**
     * The caller supplies the label, so its text and creation stay outside this method; only the
     * font and color are set here.
     */
    public void addLblHeading4(Container c, RLabel lbl) throws AWTException
      {
        lbl.setFont(Heading4Font);
        lbl.setForeground(Heading4Color);
        // A left inset of 40 indents Heading4 labels beneath Heading2 labels, which use 10.
        AWTHelper.addComponentGI(c,lbl,GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,GridBagConstraints.REMAINDER,1,0,40,0,10,GridBagConstraints.WEST,GridBagConstraints.NONE);
      }
}
