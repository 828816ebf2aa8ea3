/*
 * Draws the company name in two colours: the main part in Oceangreen and the suffix in Basaltgray,
 * right after it. The size is measured once in the constructor from the bold font, and all three
 * size getters return that same Dimension, so layouts can neither stretch nor shrink it.
 */
package DE.galdetix.coreware.awt;

import DE.galdetix.coreware.util.Localizer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Draws the two-coloured company name.
 */
class GaldeTixFirm extends Component {

   private Font ainf_BoldFont;
   private Dimension ainf_PreferredSize;
   private int ainf_Fontheight, ainf_Fontdescent;
   private int ainf_ReaThoWidth, ainf_ReaThoGmbHWidth;

   private final static long serialVersionUID = 5928216314749333553L;

   /**
    * Width is main-part width plus suffix width plus 1. For example, 90 + 20 gives 111. Height is
    * the font height minus 3, which packs lines closer than the font's own spacing.
    */
   public GaldeTixFirm(Localizer ap_Localizer, Font ap_BoldFont) {
    this.ainf_BoldFont = ap_BoldFont;
    FontMetrics afip_FM = this.getToolkit().getFontMetrics(ainf_BoldFont);
    this.ainf_ReaThoWidth = afip_FM.stringWidth("Example Minds");   
    this.ainf_ReaThoGmbHWidth = ainf_ReaThoWidth + afip_FM.stringWidth(" Ltd");   
    this.ainf_ReaThoGmbHWidth ++;

    this.ainf_Fontheight = afip_FM.getHeight() - 3;
    this.ainf_Fontdescent = afip_FM.getDescent();

    this.ainf_PreferredSize = new Dimension(ainf_ReaThoGmbHWidth, ainf_Fontheight);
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
      // The baseline sits one pixel below the reduced height minus the descent. For example, a
      // reduced height of 15 and a descent of 4 give a baseline of 12.
      int afip_TextBase = (ainf_Fontheight - ainf_Fontdescent) + 1;
      
      ap_G.setFont(ainf_BoldFont);
      ap_G.setColor(GaldeTixStamp.Oceangreen);
      ap_G.drawString("Example Minds", 0, afip_TextBase);
      ap_G.setColor(GaldeTixStamp.Basaltgray);
      // The suffix starts at the main part's measured width, so the two strings join with no gap.
      ap_G.drawString(" Ltd", ainf_ReaThoWidth, afip_TextBase);
   }
}
