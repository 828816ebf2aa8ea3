/*
 * Draws a table header cell as a raised or sunken button in a shared background color, with an
 * optional sort arrow at its right edge. When the cell is sorted, draw reserves a strip for the
 * arrow. It renders the text into an offscreen image through the inherited drawForeground and
 * shifts text and arrow by one pixel while pressed. The 3D border is drawn last. getPreferredWidth
 * adds room for the border and for the arrow.
 */
package DE.galdetix.coreware.treetable;

import DE.galdetix.coreware.awt.RWmInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public class HeaderCell extends Cell {
	public static final String FVMId = "<$HeaderC: HeaderCell.java\\-9\\-12-Jul-13 12:57:24$>";

	public static Color	defaultBGColor;

	static
	{
		// This color is computed once when the class loads and is shared by every header cell and
		// every HeaderRow.
		defaultBGColor = RWmInfo.getWindowBackground(Color.lightGray);
	}

	/**
	 * These images are shared by all header cells. While the chosen one is null, draw paints only
	 * the arrow strip background.
	 */
	public static Image	up=null, down=null;

	public boolean pressed=false;
	public boolean sorted=false;
	/**
	 * When true, draw uses the up image, and otherwise the down image.
	 */
	public boolean accending=false;

	public HeaderCell(Row zeile)
	{
		this(zeile, "");
	}

	public HeaderCell(Row zeile, String value)
	{
		super(zeile, value);
		this.isNumeric = false;
	}

	public int getPreferredWidth()
	{
		// Example: a text 50 pixels wide gets 54 from Cell, plus 2 gives 56, and a sorted cell
		// adds 10 for 66.
		int width = super.getPreferredWidth() + 2;
		if (this.sorted)
			width += 10;
		return width;
	}

	public void draw(Graphics g, Component c)
	{
		Rectangle	bounds;
		Graphics	g1;

		bounds = g.getClipBounds();
		int cW = bounds.width, cH = bounds.height;
		// Drawing is skipped only when both clip dimensions are zero.
		if (cW == 0 && cH == 0)
			return;
		g1 = g.create(bounds.x, bounds.y, cW, cH);
		int textW = cW - 2;

		// Pfeilrichtung und Position berechnen
		int		bmpW = 8;
		if (this.sorted)
		{
			Image	bmp;
			if (this.accending)
				bmp = up;
			else
				bmp = down;
			g1.setColor(defaultBGColor);
			// The arrow strip is 13 pixels wide at the right edge. With cW 80, it covers x 67 to
			// 79.
			g1.fillRect(cW-(bmpW+5), 0, bmpW+5, cH);
			if (bmp != null)
			{
				if (!this.pressed)
					g1.drawImage(bmp, cW-(bmpW+4), 6, c);
				else
					g1.drawImage(bmp, cW-(bmpW+3), 7, c);
			}
			// Example: cW 80 gives textW 78, minus 12 for 66, so the text image ends before the
			// arrow.
			textW -= bmpW+4;
		}
		// Textanteil zeichnen
		if (textW > 0)
		{
			Image 	cBMP;
			Graphics	g2;

			// The offscreen image is textW wide, so text drawn by drawForeground is cut off there
			// and cannot overwrite the arrow.
			cBMP=c.createImage(textW, cH);
			g2=cBMP.getGraphics();
			g2.setColor(defaultBGColor);
			g2.fillRect(0,0,textW,cH);
			this.drawForeground(g2, textW, cH);
			g2.dispose();
			if (!this.pressed)
				g1.drawImage(cBMP, 1, 1, c);
			else
				g1.drawImage(cBMP, 2, 2, c);
		}
		// The border is drawn after the text image so that it covers the image's edges.
		this.drawBorder(g1, bounds.width, bounds.height);
		g1.dispose();
	}

	/**
	 * When not pressed, white top and left edges and black and gray bottom and right edges make
	 * the cell look raised. When pressed, the colors are swapped so it looks sunken.
	 */
	public void drawBorder(Graphics g, int width, int height)
	{
		if (!this.pressed)
		{
			g.setColor(Color.white);
			g.drawLine(0, 0, width-2, 0);
			g.drawLine(0, 0, 0, height-2);
			g.setColor(Color.black);
			g.drawLine(0, height-1, width-1, height-1);
			g.drawLine(width-1, height-1, width-1, 0);
			g.setColor(Color.gray);
			g.drawLine(1, height-2, width-2, height-2);
			g.drawLine(width-2, height-2, width-2, 1);
		}
		else
		{
			g.setColor(Color.gray);
			g.drawLine(0, 0, width-1, 0);
			g.drawLine(0, 0, 0, height-1);
	
			g.setColor(Color.black);
			g.drawLine(1, 1, width-2,1);
			g.drawLine(1, 1, 1, height-2);
			g.setColor(defaultBGColor);
			g.drawLine(1, height-2, width-2, height-2);
			g.drawLine(width-2, 1, width-2, height-2);
			g.setColor(Color.white);
			g.drawLine(width-1, 0, width-1, height-1);
			g.drawLine(0, height-1, width-1, height-1);
		}
	}
}
