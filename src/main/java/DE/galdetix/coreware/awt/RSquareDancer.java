package DE.galdetix.coreware.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Draw a square with dots on its edges. The dots are enlighted one after the
 * other depending on the given time intervals.
 *
 */
public class RSquareDancer extends Component
{
	/**
	 * This static final string (FVMId) consists of the following fields:
	 * <ul>
	 * <li>filename of the file
	 * <li>a revision code separated by a -
	 * <li>the date of last version at which the file was checked in in the format dd-mmm-yy HH:MM:SS $
	 * </ul>
	 */
	public static final String FVMId = "<$HeaderC: RSquareDancer.java\\-21\\-29-Jun-16 17:46:40$>"; //$NON-NLS-1$
	private static final long serialVersionUID = 5928216314749333553L;

	/**
	 * The dot table below is built for a 9x9 square, so both mid and the literal 7 assume this
	 * size.
	 */
	private static final int HEIGHT = 9;
	private static final int WIDTH = 9;
	private static final int DOT_WIDTH = 3;
	private static final int NUM_DOT_POS = 8;

	private static int[][] xoffset = new int[NUM_DOT_POS][2];
	private static int[][] yoffset = new int[NUM_DOT_POS][2]; 
	private static int[]   xfill   = new int [NUM_DOT_POS];
	private static int[]   yfill   = new int [NUM_DOT_POS];

	/**
	 * This fills in eight dot positions clockwise, starting top-left. Each line in xoffset/yoffset
	 * is the grey dot from point [0] to point [1]. Each xfill/yfill is the top-left corner of the
	 * 3x3 square that covers that dot when lit. For example, dot 2 runs from 6,2 to 7,1 and its
	 * lit square starts at 5,1.
	 */
	static
	{
		int mid = HEIGHT / 2, i = 1;

		xoffset[0][0] = 1 + i;				    yoffset[0][0] = xoffset[0][0];
		xoffset[0][1] = 1 - 1 + i;					yoffset[0][1] = xoffset[0][1];
		xoffset[1][0] = mid;					    yoffset[1][0] = 0 + 1;
		xoffset[1][1] = mid;					    yoffset[1][1] = 0;
		xoffset[2][0] = WIDTH - (2 + i);			yoffset[2][0] = xoffset[0][0];
		xoffset[2][1] = WIDTH - (1 + i);			yoffset[2][1] = xoffset[0][1];
		xoffset[3][0] = WIDTH - 2;					yoffset[3][0] = mid;
		xoffset[3][1] = WIDTH - 1;					yoffset[3][1] = yoffset[3][0];
		xoffset[4][0] = WIDTH - (2 + i);			yoffset[4][0] = WIDTH - (2 + i);
		xoffset[4][1] = WIDTH - (1 + i);			yoffset[4][1] = WIDTH - (1 + i);
		xoffset[5][0] = mid;						yoffset[5][0] = 7;
		xoffset[5][1] = mid;						yoffset[5][1] = 7 + 1;
		xoffset[6][0] = 1 + i;					    yoffset[6][0] = WIDTH - (2 + i);
		xoffset[6][1] = 1 - 1 + i;					yoffset[6][1] = WIDTH - (1 + i);
		xoffset[7][0] = 1;						    yoffset[7][0] = mid;
		xoffset[7][1] = 0;						    yoffset[7][1] = mid;

		xfill[0] = xoffset[0][1];	                yfill[0] = yoffset[0][1];
		xfill[1] = xoffset[1][0] - 1;	            yfill[1] = yoffset[1][0] - 1;
		xfill[2] = xoffset[2][1] - (DOT_WIDTH - 1); yfill[2] = yoffset[2][1];
		xfill[3] = xoffset[3][1] - (DOT_WIDTH - 1); yfill[3] = yoffset[3][1] - 1;
		xfill[4] = xoffset[4][1] - (DOT_WIDTH - 1); yfill[4] = yoffset[4][1] - (DOT_WIDTH - 1);
		xfill[5] = xoffset[5][0] - 1;	            yfill[5] = yoffset[5][0] - 1;
		xfill[6] = xoffset[6][1];	                yfill[6] = yoffset[6][1] - (DOT_WIDTH - 1);
		xfill[7] = xoffset[7][1];	                yfill[7] = yoffset[7][0] - 1;
	}


	/**
	 * Default dimension
	 * @see java.awt.Component#getPreferredSize()
	 */
	@Override
	public Dimension getPreferredSize()
	{
		// The preferred size equals the fixed dot grid, so the component never asks for more than
		// 9x9 pixels.
		return new Dimension(WIDTH, HEIGHT);
	}


	/**
	 * Determine minimum size.
	 * @see java.awt.Component#getMinimumSize()
	 */
	@Override
	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}
	

	private int  Dotpos    = 0;
	private Color Enlighted = Color.white;
	
	/* Buffered image and graphics to reduce flickering */
	private Image    BffrdImg   = null;
	private Graphics BffrdImgGc = null;

	
	/**
	 * Set dot color. Note that the algorithm would also permit colors per dot.
	 * @param col foreground color to indicate progress
	 */
	public void setEnlighted(Color col)
	{
		Enlighted = col;
		return;
	}


	/**
	 * Device access to the next dot to enlighten
	 * @param intvl real number of miliseconds that shall be the interval till
	 *            we enlighten the next dot
	 */
	public void increment(int intvl)
	{
		// Advance farther for longer intervals
		if	(intvl > 250)
			Dotpos += 3;
		else if (intvl > 100)
			Dotpos += 2;
		else if (intvl > 20)
			Dotpos += 2;
		else if (intvl > 0)
			Dotpos++;
		// Keeps the position within 0..7. An interval of zero or less leaves the lit dot where it
		// is but still repaints.
		Dotpos %= NUM_DOT_POS;
		repaint();
		return;
	}


	/**
	 * Device access to the next dot to enlighten
	 * @param intvl real number of miliseconds that shall be the interval till
	 *            we enlighten the next dot
	 * @param col foreground color to indicate progress
	 */
	public void increment(int intvl, Color col)
	{
		Enlighted = col;
		this.increment(intvl);
		return;
	}


	/**
	 * Paint background and all pixels of the current distribution.
	 * @see java.awt.Component#update(java.awt.Graphics)
	 */
	@Override
	public void update(Graphics gc)
	{
		// The background is not cleared here, because paint covers the whole area from the buffer;
		// this avoids flicker.
		paint(gc);
		return;
	}


	/**
	 * Paint all pixels of the current distribution.
	 * @param gc instance of graphics context
	 */
	@Override
	public void paint(Graphics gc)
	{
		Dimension size = this.getSize();

		/* to avoid flickering, define a buffer image and first draw to the
		   'background' of the buffer image and finally draw this image to the
		   given graphics context; 
		   The image is reason for having a updtate() method */
		if (null != BffrdImg &&
			(BffrdImg.getWidth(null) != size.width || BffrdImg.getHeight(null) != size.height))
		{
		    // The buffer is dropped and rebuilt whenever the component size changes. Width and
		    // height must be positive for the BufferedImage to be created.
		    BffrdImg.flush();
		    BffrdImg   = null;
		    BffrdImgGc.dispose();
		    BffrdImgGc = null;
		}
		if (null == BffrdImg)
		{
			BffrdImg   = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_ARGB);
			BffrdImgGc = BffrdImg.getGraphics();
		}
		
		// Clear out buffer then find the position of the centered square
		BffrdImgGc.setColor(RWmInfo.getWindowBackground(this.getBackground()));
		BffrdImgGc.fillRect(0, 0, size.width, size.height);

		// This centres the 9x9 square. A 21x21 component gives an offset of 6,6.
		int xpos = (size.width  - WIDTH)  / 2;
		int ypos = (size.height - HEIGHT) / 2;
		
		BffrdImgGc.setColor(Color.gray);

		// draw the grey dots first
		int ndaPos, naPos;
		// The grey pass starts after the lit dot and wraps round, so it draws the lit dot last;
		// the filled square then paints over it.
		naPos = Dotpos + 1;
		for (int i=0; i < NUM_DOT_POS; i++)
		{
			naPos %= NUM_DOT_POS;
			BffrdImgGc.drawLine(xpos + xoffset[naPos][0], ypos + yoffset[naPos][0],
							xpos + xoffset[naPos][1], ypos + yoffset[naPos][1]);
			naPos++;
		}

		// now the current enlighted dot
		ndaPos = Dotpos;
		BffrdImgGc.setColor(Enlighted);
		// Only one dot is lit at a time, always at Dotpos.
		BffrdImgGc.fillRect(xpos + xfill[ndaPos], ypos + yfill[ndaPos], DOT_WIDTH, DOT_WIDTH);

		// Paint the buffered image to the given graphics context
		gc.drawImage(BffrdImg, 0, 0, null);
		return;
	}

}
