package DE.galdetix.coreware.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;

/**
 * Label, but ..<BR>
 * .. allows custom alignment configuration<BR>
 * .. allows fixed widths, e.g. for consoles<BR>
 * .. can be dynamically enabled/disabled<BR>
 * .. can be filtered in order to change the apearence in the GUI<BR>
 * .. supports multiple lines separated by line breaks<P>
 */
public class RLabel extends Component {
   public static final String FVMId = "<$HeaderC: RLabel.java\\-34\\-09-Aug-17 17:15:01$>";

   /**
    * NONE and LEFT share 0, and UNDERLINED shares 2 with RIGHT, so alignment and extra style must
    * stay in separate fields and cannot be combined as flags.
    */
   public static final int NONE         = 0;
   public static final int LEFT         = 0;
   public static final int CENTER       = 1;
   public static final int RIGHT        = 2;
   public static final int UNDERLINED   = 2;
   private static final int DEFAULT_MARGIN = 2;

   private static final long serialVersionUID = 5928216314749333553L;

   // ------------------------ Object Variablen  ------------------------
   protected String Labelstring;

   protected int margin_width;
   protected int margin_height;
   protected int fixedwidth;
   protected int linespacing;
   protected int alignment;
   protected int extrastyle;

   protected int nLines;
   protected String Line[];
   protected int line_widths[];

   protected int max_width;
   protected int Lineheight;
   protected int line_ascent;

   protected boolean measured = false;

   protected int FilterParam;
   protected Image FilteredIMG;
   private Dimension filteredSize;

   public RLabel(String s, int width, int height, int align) {
      Labelstring = s;

      margin_width = width;
      margin_height = height;
      alignment = align;

      extrastyle = NONE;
      fixedwidth = -1;
      linespacing = 0;

      // Lines are split here but only measured on first paint or size query, because font metrics
      // need the font that setFont may still change.
      breakTextIntoLines();

      FilterParam = 0;
   }

   public RLabel(String s, int width, int height) {
      this(s, width, height, LEFT);
   }

   public RLabel(String s, int align) {
      this(s, DEFAULT_MARGIN, DEFAULT_MARGIN, align);
   }

   public RLabel(String s) {
      this(s, DEFAULT_MARGIN, DEFAULT_MARGIN, LEFT);
   }

   public RLabel() {
      this("");
   }

   public static RLabel createObj(String s) {
      return new RLabel(s);
   }

   public static RLabel createObj(String s, int width, int height) {
      return new RLabel(s, width, height);
   }

   public static RLabel createObj(String s, int width, int height, int align) {
      return new RLabel(s, width, height, align);
   }

   public void setText(String newText) {
      Labelstring = newText;
      breakTextIntoLines();
      // Cached widths belong to the old lines; clearing the flag makes the next size query or
      // paint measure again.
      measured = false;
      FilteredIMG = null;
      repaint();
   }

   @Override
   public void setFont(Font f) {
      super.setFont(f);
      // A new font changes line height, ascent and every line width, so the cached measure is
      // dropped.
      measured = false;
      FilteredIMG = null;
      repaint();
   } // end setFont()

   @Override
   public void setForeground(Color c) {
      super.setForeground(c);
      repaint();
   } // end setForeground()

   @Override
   public void setBackground(Color c) {
      super.setBackground(c);
      repaint();
   } // end setBackground()

   /**
    * Set the text alignment of the label to LEFT, RIGHT, or CENTER.
    */
   public void setAlignment(int align) {
      alignment = align;
      repaint();
   } // end setAlignment()

   /**
    * Give some style to the label,
    * Only the style UNDERLINED is supported at the moment.
    */
   public void setExtraStyle(int x) {
      extrastyle = x;
      repaint();
   } // end setExtraStyle

   /**
    * Set the width of the margin around the label, in pixels. The default
    * width is 2.
    */
   public void setMarginWidth(int w) {
      margin_width = w;
      repaint();
   }

   /**
    * Set the height of the margin around the label, in pixels. The default
    * height is 2.
    */
   public void setMarginHeight(int h) {
      margin_height = h;
      repaint();
   }

   @Deprecated
   public void setFixWidth(int fw) { // @deprecated
      setFixedWidth(fw);
   }

   public void setFixedWidth(int fw) {
      fixedwidth = fw;
      repaint();
   }

   /**
    * Set the extra space between multiline labels.
    */
   public void setLineSpacing(int s) {
      linespacing = s;
      repaint();
   }

   /**
    * Sets the filter applied when painting; 0 paints unfiltered.
    * The filtered image is rebuilt only if the parameter changes.
    */
   public void setFilterParam(int param) {
      // Equal values return early so the cached filtered image survives repeated calls with the
      // same parameter.
      if (FilterParam != param) {
         FilterParam = param;
         FilteredIMG = null;
         repaint();
      }
   }
   
   @Override
   public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
      repaint();
   }

   /**
    * Returns the current contents of the label.
    */
   public String getText() {
      return Labelstring;
   }

   /**
    * Returns the current text alignment of the label.
    */
   public int getAlignment() {
      return alignment;
   }

   /**
    * Gets the width of the margin between the label's border and the text.
    */
   public int getMarginWidth() {
      return margin_width;
   }

   /**
    * Gets the height of the margin between the label's border and the text.
    */
   public int getMarginHeight() {
      return margin_height;
   }

   @Override
   public Dimension getPreferredSize() {
      if (!measured) {
         measure();
      }

      // no border
      return new Dimension((0 <= fixedwidth ?
                            fixedwidth :
                            max_width + (2 * margin_width)),
            Lineheight + ((nLines - 1) * (Lineheight + linespacing)) +
           (2 * margin_height));
   }

   @Override
   public Dimension getMinimumSize() {
      return getPreferredSize();
   }

   /**
    * This image observer doesn't care about any image
    * but if it becomes available the size may change (invalidated).
    */
   @Override
   public boolean imageUpdate(Image img, int infoflags, int x, int y, int w, int h) {
      // Only a complete image triggers invalidation, so partial updates do not cause repeated
      // relayouts.
      if ((infoflags & ALLBITS) != 0) {
         invalidate();
      }
      return true;
   }

   @Override
   public synchronized void paint(Graphics gc) {
      Dimension d = getSize();

      if (!measured) {
         measure();
      }

      AWTHelper.setRenderingHints(gc, true);

      // make a new background
      gc.setColor(getBackground());
      gc.fillRect(0, 0, d.width, d.height);

      if (0 == FilterParam) {
         doPaint(gc, d);
      } // end if
      else {
         // The filtered image is built at the current size and reused; a resize, a text or font
         // change, or a new filter parameter rebuilds it.
         if (null == FilteredIMG || !d.equals(filteredSize)) {
            filteredSize = d;
            // create the off-screen buffer
            FilteredIMG = createImage(d.width, d.height);
            Graphics og = FilteredIMG.getGraphics();
            // paint the normal way
            og.setClip(0, 0, d.width, d.height);
            og.setColor(getBackground());
            og.fillRect(0, 0, d.width, d.height);
            doPaint(og, d);
            og.dispose();
            // filter the contents
            RImageFilter filter = new RImageFilter();
            // The background is passed as the ignored color so the filter works on the text pixels
            // only.
            filter.setIgnoredColor(getBackground());
            ImageProducer ip = new FilteredImageSource(FilteredIMG.getSource(), filter);
            FilteredIMG = Toolkit.getDefaultToolkit().createImage(ip);
         } // end if
         // paint the filtered image
         gc.drawImage(FilteredIMG, 0, 0, this);
      } // end else
   } // end paint()

   private synchronized void doPaint(Graphics gc, Dimension d) {
      int x, y;

      gc.setFont(getFont());

      // The text block is centred vertically: the free height is split evenly, and the first
      // baseline sits one ascent below it. The margin height plays no part here.
      y = line_ascent + (d.height -
              (Lineheight + ((nLines - 1) * (Lineheight + linespacing)))) / 2;

      for (int i = 0; i < nLines; i++) {
         switch (alignment) {
            case RIGHT:
               x = d.width - margin_width - line_widths[i];
               break;

            case CENTER:
               // Centring uses the full width, not the margins, so margin_width has no effect on
               // centred lines.
               x = (d.width - line_widths[i]) / 2;
               break;

            default: // LEFT
               x = margin_width;
               break;
         } // end switch()

         if (!isEnabled())
         {
            AWTHelper.drawStringWShadow(Line[i], x, y, gc, Color.gray, Color.white);
         }
         else
         {
            gc.setColor(getForeground());
            gc.drawString(Line[i], x, y);
         } // end else
         
         if (extrastyle == UNDERLINED) {
            // The underline is drawn on the baseline, using the width from the last measure.
            gc.drawLine(x, y, x + line_widths[i], y);
         }

         y += Lineheight + linespacing;
      }
   }

   protected synchronized void breakTextIntoLines() {
      int linestart, endMarker;
      int j;
      // A null text fails here with an exception, so callers must pass at least an empty string.
      int len = Labelstring.length();

      // Empty text still yields one empty line, which keeps the size formula and paint loop valid
      // with nLines of at least 1.
      if (len < 1) {
         nLines = 1;
         Line = new String[nLines];
         line_widths = new int[nLines];
         Line[0] = "";
         line_widths[0] = 0;
         return;
      }

      // count lines
      nLines = 1;
      for (int i = 0; i < len; i++) {
         // Every line break adds one line, so "a\nb\n" counts 3 lines, the last one empty.
         int ie = Labelstring.indexOf("\n", i);
         if (ie == -1) {
            break;
         }
         nLines++;
         i = ie;
      }

      // alloc text
      Line = new String[nLines];
      line_widths = new int[nLines];

      // do text
      linestart = 0;
      j = 0;
      while (linestart < len) {
         endMarker = Labelstring.indexOf("\n", linestart);
         if (endMarker != -1) {
            Line[j] = Labelstring.substring(linestart, endMarker);
            // Widths here are character counts as placeholders; measure() replaces them with pixel
            // widths before they are used.
            line_widths[j] = Line[j].length();
            linestart = endMarker + 1;
         } // end if
         else {
            // The last line has no line break at the end.

            if (linestart < len) {
               Line[j] = Labelstring.substring(linestart);
               line_widths[j] = Line[j].length();
            } // end if
            else {
               Line[j] = "";
               line_widths[j] = 0;
            } // end else

            j++;
            break;
         } // end else

         j++;
      } // end while

      // adjust
      for (; j < nLines; j++) {
         Line[j] = "";
      }

      return;
   } // end breakTextIntoLines()

   protected synchronized void measure() {
      FontMetrics fm = getToolkit().getFontMetrics(getFont());
      Lineheight = fm.getHeight();
      line_ascent = fm.getAscent();

      max_width = 0;
      for (int i = 0; i < nLines; i++) {
         // Widths are computed from the component font; if no font is set yet, getFont may come
         // from the parent.
         line_widths[i] = fm.stringWidth(Line[i]);
         if (line_widths[i] > max_width) {
            max_width = line_widths[i];
         }
      }

      measured = true;

      return;
   }
}
