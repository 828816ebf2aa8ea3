/*
 * Draws fixed phone and fax lines in the given font and the component's foreground colour. The
 * constructor measures the size once, and all three size getters return it, so the block keeps
 * that size in any layout. The paint method steps down one reduced line height between the two
 * lines.
 */
package DE.galdetix.coreware.awt;

import DE.galdetix.coreware.util.Localizer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Draws the phone and fax lines.
 */
class GaldeTixTelCoAddress extends Component {

   private Font ainf_StandardFont;
   private Dimension ainf_PreferredSize;
   private int ainf_Fontheight, ainf_Fontdescent;
   private int ainf_TextWidth;

   private final static long serialVersionUID = 5928216314749333553L;

   public GaldeTixTelCoAddress(Localizer ap_Localizer, Font ap_StandardFont) {
    this.ainf_StandardFont = ap_StandardFont;
    FontMetrics afip_FM = this.getToolkit().getFontMetrics(ainf_StandardFont);
    String aif_AddressText = "Fon +00-123-4567890";
    // The width comes from the phone line alone, so the fax line must not be wider to stay fully
    // visible.
    this.ainf_TextWidth = afip_FM.stringWidth(aif_AddressText);    

    this.ainf_Fontheight = afip_FM.getHeight() - 3;
    this.ainf_Fontdescent = afip_FM.getDescent();

    // For example, a reduced line height of 12 gives a height of 24 pixels for the two lines.
    this.ainf_PreferredSize = new Dimension(ainf_TextWidth, 2 * ainf_Fontheight);
   } 

   public Dimension getPreferredSize() {
       return ainf_PreferredSize;
   }
    
   public Dimension getMinimumSize() {
       return ainf_PreferredSize;
   }
    
   public Dimension getMaximumSize() {
       return ainf_PreferredSize;
   }
    
   public void paint(Graphics ap_G) {
      AWTHelper.setRenderingHints(ap_G, true);

      // The baseline is the reduced height minus the descent, plus 1. The second line is one
      // reduced height lower.
      int afip_TextBase = (ainf_Fontheight - ainf_Fontdescent) + 1;
      
      ap_G.setFont(ainf_StandardFont);
      ap_G.setColor(getForeground());
      
      String aif_AddressText = "Fon +00-123-4567890";
      
      ap_G.drawString(aif_AddressText, 0, afip_TextBase);
      afip_TextBase += ainf_Fontheight;
      
      aif_AddressText = "Fax +00-123-4567891";
      ap_G.drawString(aif_AddressText, 0, afip_TextBase);
      
   }
}
