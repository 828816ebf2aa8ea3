package DE.galdetix.coreware.awt;

import java.awt.Color;
import java.awt.image.ColorModel;
import java.awt.image.RGBImageFilter;

/**
 * Instances of this class are <code>RGBImageFilter</code> objects which are used, for instance, to
 * dim an image.
 * <p/>
 */
public class RImageFilter extends RGBImageFilter {
	public static final String	FVMId = "<$YEncHdrC: jr\\d\\3r9dh0q1c$>";
	private int	IgnoredColor;
	
	/**
	 * A <code>RImageFilter</code> object is constructed; the ignored color is set via
	 * {@link #setIgnoredColor(Color)}.
	 */
	public RImageFilter() {
		super();
		// Index color models may be filtered by rewriting the palette; filterRGB() returns 0, so
		// such images would come out all zero.
		canFilterIndexColorModel = true;
	} // RImageFilter()
	
	public void setIgnoredColor( Color iColor ) {
		// Only the RGB bits are compared; the alpha of the ignored color and of each pixel is
		// masked off.
		IgnoredColor = 0xffffff & iColor.getRGB();
	} // setIgnoredColor(Color)
	
	/**
	 * If the pixel is not the ignored color (the <code>Color</code> value that has been defined via
	 * {@link #setIgnoredColor(Color)}), a mask for dimming (! Do not mix up the dimming
	 * with the bit operation of "AND") is applied, simply erasing the lowest six bits of each
	 * color of each pixel.
	 * 
	 */
	@Override
	public void filterRGBPixels( int x, int y, int w, int h, int[] pixels, int off, int scansize ) {
		int i = off;
		for( int yc=0; yc<h; yc++ ) {
			for( int xc=0; xc<w; xc++ ) {
				if( IgnoredColor != (0xffffff & pixels[i]) )
					pixels[i] &= 0xffc0c0c0;

				i++;
			} // for x
			// Skips the rest of the scan line, since scansize may be wider than the filtered
			// region.
			i += scansize - w;
		} // for y
		consumer.setPixels( x, y, w, h, ColorModel.getRGBdefault(), pixels, off, scansize );
	} // filterRGBPixels(int,int,int,int,int[],int,int)

	/**
	 * This method returns 0, which should not be used or should never be called.
	 * 
	 */
	@Override
	public int filterRGB( int x, int y, int rgb ) {
		return (0);
	} // filterRGB(int,int,int)
	
} // RImageFilter
