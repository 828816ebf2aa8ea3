/*
 * Paints a framed stamp with the company name above a motto. The constructor measures both fonts
 * once and derives the inner width and height from those measurements. The preferred size adds a
 * static gap on every side, and the minimum and maximum sizes return the preferred size. The paint
 * method draws a two-tone outer edge, a white field, a gray inner rectangle and then the two
 * texts. The name is placed so its prefix ends where the motto's first word ends.
 */
package DE.galdetix.coreware.awt;

import DE.galdetix.coreware.util.Localizer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;

/**
 * A framed company stamp with name and motto.
 */
public class GaldeTixStamp extends Component {

   public final static String FVMId = "<$" + "HeaderC: GaldeTixStamp.java\\-15\\-12-Aug-17 07:55:06$>";

   /**
    * These colours are public so the GaldeTixFirm name drawing uses the same green and gray.
    */
   public final static Color Oceangreen        = new Color(40,102,102);
   public final static Color Basaltgray        = new Color(79,79,79);
   public final static Color Redorange         = new Color(192,53,8);


   private final static int ReaThFontsize = 18;
   private final static String Motto = "Echtzeitapplikationen und Graphikanwendungen";
   private final static String GaldeTix = "Example Minds";
      
   private final static Font ReaThFont = new Font("Dialog", Font.BOLD|Font.ITALIC, ReaThFontsize);
   private final static Font MottoFont = new Font("Dialog", Font.BOLD|Font.ITALIC, 8);
   private final static long serialVersionUID = 5928216314749333553L;

   /**
    * These gaps are non-final statics shared by every instance. Changing one alters the size and
    * drawing of all stamps at once.
    */
   private static int HorizontalGap = 20; 
   private static int VerticalGap = 20;

   private int ainf_Width;
   private int ainf_Height;
   private int ainf_ReaThHeight;
   private int ainf_ReaThougWidth;
   private int ainf_MottoAscent;
   private int ainf_MottoHeight;
   private int ainf_MottoWidth;
   private int ainf_MottoIonenUnWidth;
 
   
   /** The constructor. */
   public GaldeTixStamp(Localizer ap_Localizer) {
    
    FontMetrics ainf_RFM = this.getToolkit().getFontMetrics(ReaThFont);
    // This sums the full line height and the ascent, giving more vertical room than a single line.
    // It feeds only the height calculation below.
    this.ainf_ReaThHeight = ainf_RFM.getHeight() + ainf_RFM.getAscent();
    this.ainf_ReaThougWidth = ainf_RFM.stringWidth("Example Mi");
    
    ainf_RFM = this.getToolkit().getFontMetrics(MottoFont);
    this.ainf_MottoAscent = ainf_RFM.getAscent();
    this.ainf_MottoHeight = ainf_RFM.getHeight();
 
    this.ainf_MottoWidth = ainf_RFM.stringWidth(Motto);
    this.ainf_MottoIonenUnWidth = ainf_RFM.stringWidth("Echtzeitapplikationen");

    // For example, a name height of 40 and a motto height of 10 give an inner height of 70. A
    // motto width of 200 gives an inner width of 320, and the preferred size is then 360 by 110.
    this.ainf_Height = (int)(1.4 * (ainf_ReaThHeight + ainf_MottoHeight));
    this.ainf_Width = (int)(1.6 * ainf_MottoWidth);  
   }

   
   /**
    * A new Dimension is built on each call, so callers may change it without affecting the stamp.
    */
   public Dimension getPreferredSize() {
       return new Dimension (HorizontalGap + HorizontalGap + ainf_Width, 
                             VerticalGap + VerticalGap + ainf_Height);
   }
    
   public Dimension getMinimumSize() {
       return getPreferredSize();
   }
    
   public Dimension getMaximumSize() {
       return getPreferredSize();
   }
    
   public void paint(Graphics ap_G) {
   
   // The top and left edges are dark gray and the right and bottom edges white, all on the
   // outermost pixel row and column.
   ap_G.setColor(Color.darkGray);
   ap_G.drawLine (0, VerticalGap + VerticalGap + ainf_Height - 1,
                    0, 0);
   ap_G.drawLine (0, 0,
                    HorizontalGap + HorizontalGap + ainf_Width - 1, 0);
   
   ap_G.setColor(Color.white);
   ap_G.drawLine (HorizontalGap + HorizontalGap + ainf_Width - 1, 0, 
                    HorizontalGap + HorizontalGap + ainf_Width - 1, VerticalGap + VerticalGap + ainf_Height - 1);
   ap_G.drawLine (HorizontalGap + HorizontalGap + ainf_Width - 1, VerticalGap + VerticalGap + ainf_Height - 1, 
                    0, VerticalGap + VerticalGap + ainf_Height - 1);
   
   // The white field reaches 2 pixels past the inner rectangle on every side, so the gray outline
   // drawn next sits inside white.
   ap_G.fillRect (HorizontalGap - 2, VerticalGap - 2,
                  ainf_Width + 4, ainf_Height + 4);
   
   ap_G.setColor(Basaltgray);

   Polygon apit_Pg = new Polygon ();

   apit_Pg.addPoint (HorizontalGap, VerticalGap);
   apit_Pg.addPoint (HorizontalGap, ainf_Height + VerticalGap - 1);
   apit_Pg.addPoint (ainf_Width + HorizontalGap - 1, ainf_Height + VerticalGap - 1);
   apit_Pg.addPoint (ainf_Width + HorizontalGap - 1, VerticalGap);
   // Repeating the first point closes the outline explicitly.
   apit_Pg.addPoint (HorizontalGap, VerticalGap);

   ap_G.drawPolygon (apit_Pg);
   
   // For example, with a gap of 20, an inner width of 320 and a motto width of 200, the motto
   // starts at x 80. A first-word width of 100 and a prefix width of 90 then start the name at x
   // 90.
   ap_G.setColor(Oceangreen);
   ap_G.setFont(ReaThFont);
   // the name's prefix ends where the motto's first word ends
   ap_G.drawString("Example Minds", 
      (HorizontalGap + ainf_Width / 2 - ainf_MottoWidth / 2 + 
         ainf_MottoIonenUnWidth - ainf_ReaThougWidth), VerticalGap + ainf_Height / 2);
   
   ap_G.setColor(Basaltgray);
   ap_G.setFont(MottoFont);
   // The motto is centred horizontally. Its baseline sits one motto ascent above the inner bottom
   // edge.
   ap_G.drawString(Motto, 
      HorizontalGap + ainf_Width / 2 - ainf_MottoWidth / 2, VerticalGap + ainf_Height - ainf_MottoAscent);

   }
}
