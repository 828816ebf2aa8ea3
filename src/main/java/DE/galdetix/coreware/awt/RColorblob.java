/*
 * Fixed-size component that paints a hatched blob in one color. Constructors take the color and
 * either an explicit size or the class-wide default, which setDefaultSize changes for objects
 * created afterwards. The preferred and minimum sizes are that stored size.
 */
package DE.galdetix.coreware.awt;

import DE.galdetix.coreware.util.RMsgLog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

public class RColorblob extends Component {
  public static final String FVMId = "<$YEncHdrC: aj\\d\\3t7lh1q1c$>";

  //--- default ctor --------------------------
  public RColorblob (Color blobcolor) {
    Blobcolor = blobcolor;
    this.Width  = DefaultWidth;
    this.Height = DefaultHeight;
  }

  //--- alternative ctor --------------------------
  public RColorblob (Color blobcolor, int width, int height) {
    Blobcolor = blobcolor;
    this.Width  = width;
    this.Height = height;
  }



  public static void setDefaultSize (int rwidth, int rheight) {
    DefaultWidth  = rwidth;
    DefaultHeight = rheight;
  }

  //--- implement Component -----------------------------------
  @Override
  public Dimension getPreferredSize() {
    return (new Dimension(Width, Height));
  }

  @Override
  public Dimension getMinimumSize() {
    return (getPreferredSize());
  }

  @Override
  public void paint (Graphics g) {
    // Logs the size at XDIAG level on every paint.
    RMsgLog.XDIAG.println(RColorblob.class, "Size "+Width+"/"+Height);
    g.setColor(Blobcolor);
    int i = 1;
    int k = 0;
    // Both steigung and versatz are derived from the width through RWmInfo.interpolateSize; if
    // steigung is zero or less, no line is drawn.
    final int steigung = RWmInfo.interpolateSize(Width, 16, 3, 40, 6, 3);
    final int versatz = RWmInfo.interpolateSize(Width, 16, 4, 40, 6, 3);
    // Draws four bands of steigung lines each, and i grows by one per line, so both ends of each
    // line shift one pixel right. Bands one and three run between heights Height-versatz and
    // versatz, and bands two and four run between Height-2 and 2. With steigung 3, i runs from 1
    // to 12 and the end x is Width-(12-i), so the last line ends at Width.
    while (steigung > k++) {
      g.drawLine(i, Height - versatz, Width - (4 * steigung - i), versatz);
      i++;
    }
    k = 0;
    while (steigung > k++) {
      g.drawLine(i, Height - 2, Width - (4 * steigung - i), 2);
      i++;
    }
    k = 0;
    while (steigung > k++) {
      g.drawLine(i, Height - versatz, Width - (4 * steigung - i), versatz);
      i++;
    }
    k = 0;
    while (steigung > k++) {
      g.drawLine(i, Height - 2, Width - (4 * steigung - i), 2);
      i++;
    }
  }


  //--- private variables ---
  private static int    DefaultWidth  = 16;
  private static int    DefaultHeight = 16;
  private int           Width;
  private int           Height;
  private Color         Blobcolor;
}
