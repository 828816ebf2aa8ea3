package DE.galdetix.coreware.awt;

import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.MessageLogger;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Progress bar made of separate spots, painted double buffered.
 */
public class RProgressBar extends Component
{
   public static final String FVMId = "<$HeaderC: RProgressBar.java\\-12\\-02-Feb-17 10:00:48$>";

   private static final long serialVersionUID = 5928216314749333553L;

   private static final int HEIGHT = 7;

   private int MinIllumeValue;
   private int MaxIllumeValue;
   private int CriticalValue;
   private int MaxValue;
   private int BarWidth;
   /**
    * -1 fills the whole component height; any other value is centred vertically.
    */
   private int FixedBarHeight;         // -1 => use component heigh/No centering
   private Color Unlighted;
   private Color CriticalColor;

   private Image BffrdImg;
   private Graphics BffrdImgGc;

   public RProgressBar(int MaxValue) {
      this.MaxValue = MaxValue;
      // One above the maximum means no spot is ever drawn in the critical colour until setCritical
      // is called.
      CriticalValue = MaxValue + 1;
      Unlighted = Color.gray;

      BarWidth = 2;
      FixedBarHeight = -1;

      BffrdImg = null;
      BffrdImgGc = null;
   } // end constructor

   @Override
   public Dimension getPreferredSize() {
      // Each value takes its bar width plus a 1-pixel gap, plus 1 extra pixel; 10 values at width
      // 2 give 31 pixels.
      return new Dimension(((1 + BarWidth) * MaxValue) + 1, HEIGHT);
   }

   @Override
   public Dimension getMinimumSize() {
      return getPreferredSize();
   }

   public void setUnlighted(Color j) {
      Unlighted = j;
   } // end setUnlighted()

   public void setCritical(int val, Color j) {
      CriticalValue = val;
      CriticalColor = j;
   } // end setCritical()

   public void setBarWidth(int val) {
      BarWidth = val;
   } // end setBarWidth()

   public void setFixedBarHeight(int val) {
      FixedBarHeight = val;
   } // end setFixedBarHeight()

   public void illume(int value) {
      MinIllumeValue = 0;
      // Only the upper end is clamped; negative or reversed ranges pass through unchanged.
      if (value > MaxValue) {
         value = MaxValue;
      } // end if
      MaxIllumeValue = value;

      repaint();
   } // end illume()

   public void illume(int minval, int maxval) {
      MinIllumeValue = minval;
      if (maxval > MaxValue) {
         maxval = MaxValue;
      } // end if
      MaxIllumeValue = maxval;

      repaint();
   } // end illume()

   @Override
   public void update(Graphics g) {
      // Painting without clearing first avoids flicker, since paint covers the whole buffer
      // itself.
      paint(g);
   } // end update()

   @Override
   public synchronized void paint(Graphics g) {
      Dimension d = getSize();
      Color BackAlloc = RWmInfo.getWindowBackground(getBackground());
      int Width = d.width - 2;
      int Height = d.height;// use the full component heigh
      int BorderHeight = 0;

      // recreate the buffer if the size has changed
      if ((null != BffrdImg) &&
         ((BffrdImg.getWidth(null) != d.width) || (BffrdImg.getHeight(null) != d.height))) {
         BffrdImg.flush();
         BffrdImg = null;
         BffrdImgGc.dispose();
         BffrdImgGc = null;
      } // end if

      if (null == BffrdImg) {
         BffrdImg = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_ARGB);
         BffrdImgGc = BffrdImg.getGraphics();
      } // end if

      if (null == BffrdImg) {
         MessageLogger.Instance.printLn(RProgressBar.class, MessageClass.FATAL, "BffrdImg==null");
      }
      if (null == BffrdImgGc) {
         MessageLogger.Instance.printLn(RProgressBar.class, MessageClass.FATAL, "BffrdImgGc==null");
      }

      // center a fixed height bar vertically
      if (FixedBarHeight != -1) {
         Height = FixedBarHeight;
         BorderHeight = (d.height - Height) / 2;
      } // end if

      // Each step is split into a bar of two parts and a gap of one part: width 58 with 10 values
      // gives 58/29 = 2, so bars of 4 and gaps of 2. If this gives 0, bars and gaps fall back to 1
      // pixel. MaxValue must be at least 1, or the divisor is 0 or negative.
      int Increment = Width / ((3 * MaxValue) - 1);
      int BarW = 1;
      int GapW = 1;
      if (Increment >= 1) {
         GapW = Increment;
         BarW = 2 * Increment;
      } // end if

      int coarseCount;

      // clear the old
      BffrdImgGc.setColor(BackAlloc);
      BffrdImgGc.fillRect(0, 0, d.width, d.height);

      // paint the Spots
      int xcoord;

      // Colors are compared by reference, so an equal but separate Color object still draws the
      // unlit spots.
      if (Unlighted != BackAlloc) {
         // only fully filled dark Elements
         BffrdImgGc.setColor(Unlighted);
         coarseCount = MinIllumeValue;
         for (int i = 0; i < coarseCount; i++) {
            xcoord = (i * BarW) + (i * GapW);
            BffrdImgGc.fillRect(xcoord, BorderHeight, BarW, Height);
         } // end for
      } // end if

      // only fully filled Elements
      BffrdImgGc.setColor(getForeground());
      coarseCount = MaxIllumeValue;
      // Spots from CriticalValue - 1 upward are left for the critical loop, which continues at the
      // same index.
      if (coarseCount >= CriticalValue) {
         coarseCount = CriticalValue - 1;
      } // end if
      int spot;
      for (spot = MinIllumeValue; spot < coarseCount; spot++) {
         xcoord = (spot * BarW) + (spot * GapW);
         BffrdImgGc.fillRect(xcoord, BorderHeight, BarW, Height);
      } // end for

      // critical only fully filled Elements
      if (coarseCount != MaxIllumeValue) {
         BffrdImgGc.setColor(CriticalColor);
         for (; spot < MaxIllumeValue; spot++) {
            xcoord = (spot * BarW) + (spot * GapW);
            BffrdImgGc.fillRect(xcoord, BorderHeight, BarW, Height);
         } // end for
      } // end if

      if (Unlighted != BackAlloc) {
         // only fully filled dark Elements
         BffrdImgGc.setColor(Unlighted);
         coarseCount = MaxIllumeValue;
         for (int i = coarseCount; i < MaxValue; i++) {
            xcoord = (i * BarW) + (i * GapW);
            BffrdImgGc.fillRect(xcoord, BorderHeight, BarW, Height);
         } // end for
      } // end if

      // display the double buffer
      g.drawImage(BffrdImg, 0, 0, null);

      return;
   } // end paint()
} // end class RProgressBar
