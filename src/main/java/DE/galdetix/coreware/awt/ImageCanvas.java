package DE.galdetix.coreware.awt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

/**
 * ImageCanvas provides an image as Canvas object.
 */
public class ImageCanvas extends Component
{
	public static final String FVMId = "<$HeaderC: ImageCanvas.java\\-5\\-12-Jul-13 12:56:27$>";

	private static final long   serialVersionUID = 5928216314749333553L;

	private Image               iImage;
	private int                 Width,
	                            Height;

	/**
	 * Create an image canvas. The image is provided as byte array.
	 */
	public ImageCanvas(byte[] iImageData)
	{
		iImage = Toolkit.getDefaultToolkit().createImage(iImageData);
		MediaTracker lMediaTracker = new MediaTracker(this);
		lMediaTracker.addImage(iImage, 0);
		try
		{
			// Blocks until the image has loaded or failed. If interrupted or on a load error, the
			// size may still be unknown, and the width and height are then -1.
			lMediaTracker.waitForID(0);
		} // try
		catch (InterruptedException iIE)
		{
			Thread.currentThread().interrupt();
		} // catch
		Width = Math.max(0, iImage.getWidth(this));
		Height = Math.max(0, iImage.getHeight(this));
	} // constructor

	// Operations
	public Dimension getPreferredSize()
	{
		return new Dimension(Width, Height);
	} // getPreferredSize

	public Dimension getMinimumSize()
	{
		// Minimum equals preferred, so layouts are asked not to shrink the canvas below the image
		// size.
		return getPreferredSize();
	} // getMinimumSize

	public void paint(Graphics ioGraphics)
	{
		// Drawn unscaled at the origin; any part beyond the component's bounds is clipped.
		ioGraphics.drawImage(iImage, 0, 0, this);
	} // paint

} // class ImageCanvas
