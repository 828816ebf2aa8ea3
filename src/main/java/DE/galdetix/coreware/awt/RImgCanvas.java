/*
 * Component that shows one image decoded from an in-memory byte array and takes that image's size.
 * createObj blocks until the image is loaded and records its dimensions. paint draws the image at
 * the top-left corner.
 */
package DE.galdetix.coreware.awt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

public class RImgCanvas extends Component {
  public static final String FVMId = "<$YEncHdrC: be\\b\\3t7de1216$>";

  //--- factory: create canvas from encoded image data, wait until loaded ---
  public static RImgCanvas createObj (final byte [] rawImgData) {
    final RImgCanvas newobj = new RImgCanvas();
    
    newobj.iImage = Toolkit.getDefaultToolkit().createImage(rawImgData);
    final MediaTracker tracker = new MediaTracker(newobj);
    tracker.addImage(newobj.iImage, 0);
    try {
      // Blocks the calling thread until loading finishes or fails. On interruption the interrupt
      // status is restored and the canvas is built with whatever size is known.
      tracker.waitForID(0);
    }
    catch (InterruptedException ie) {
      Thread.currentThread().interrupt();
    }
    // getWidth and getHeight return -1 while the size is unknown, for example after a failed load,
    // so each dimension is clamped to 0.
    newobj.Width  = Math.max(0, newobj.iImage.getWidth(newobj));
    newobj.Height = Math.max(0, newobj.iImage.getHeight(newobj));
    return (newobj);
  }


  //--- constructor w/o Params --------------------------
  private RImgCanvas() {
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
    g.drawImage(iImage, 0, 0, this);
  }


  //--- private variables ---
  private Image         iImage;
  private int           Width;
  private int           Height;
}
