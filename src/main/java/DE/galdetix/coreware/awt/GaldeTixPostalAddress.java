/*
 * Draws a fixed three-line postal address in the given font and the component's foreground colour.
 * The constructor measures the same three strings the paint method draws. The width is the widest
 * line, and the height is three reduced line heights. All three size getters return that one
 * Dimension, so the block keeps a fixed size in any layout.
 */
package DE.galdetix.coreware.awt;

import DE.galdetix.coreware.util.Localizer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Draws the three-line postal address.
 */
class GaldeTixPostalAddress extends Component {

   private Font ainf_StandardFont;
   private Dimension ainf_PreferredSize;
   private int ainf_Fontheight, ainf_Fontdescent;
   private int ainf_TextWidth;

   private final static long serialVersionUID = 5928216314749333553L;

   public GaldeTixPostalAddress(Localizer ap_Localizer, Font ap_StandardFont) {
    this.ainf_StandardFont = ap_StandardFont;
    FontMetrics afip_FM = this.getToolkit().getFontMetrics(ainf_StandardFont);
    String aif_AddressText = "Beispielweg 1";
    // Each of the three lines is measured; the width is that of the widest.
    this.ainf_TextWidth = afip_FM.stringWidth(aif_AddressText);    

    this.ainf_TextWidth = Math.max(ainf_TextWidth, afip_FM.stringWidth("12345 Beispielstadt"));
    this.ainf_TextWidth = Math.max(ainf_TextWidth, afip_FM.stringWidth("Germany"));
    // Subtracting 3 tightens the line spacing. The same value sets the component height and the
    // step between baselines in paint.
    this.ainf_Fontheight = afip_FM.getHeight() - 3;
    this.ainf_Fontdescent = afip_FM.getDescent();

    // For example, a reduced line height of 12 gives a height of 36 pixels for the three lines.
    this.ainf_PreferredSize = new Dimension(ainf_TextWidth, 3 * ainf_Fontheight);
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

      // For example, a reduced height of 12 and a descent of 3 put the first baseline at 10, then
      // the next two at 22 and 34.
      int afip_TextBase = (ainf_Fontheight - ainf_Fontdescent) + 1;
      
      ap_G.setFont(ainf_StandardFont);
      ap_G.setColor(getForeground());
      
      // These strings must match the ones measured in the constructor. If a drawn line becomes
      // wider than the measured ones, it is cut off at the component edge.
      String aif_AddressText = "Beispielweg 1";
      
      ap_G.drawString(aif_AddressText, 0, afip_TextBase);
      afip_TextBase += ainf_Fontheight;
      
      aif_AddressText = "12345 Beispielstadt";
      ap_G.drawString(aif_AddressText, 0, afip_TextBase);
      afip_TextBase += ainf_Fontheight;
      
      aif_AddressText = "Germany";
      ap_G.drawString(aif_AddressText, 0, afip_TextBase);
      
   }
}
