/*
 * Holds one line of a grid as a Vector of Cell objects, one per grid column, and passes bulk
 * settings (values, colors, fonts, selection and private data) on to its cells. Alignment is
 * copied from the covering grid, and each new Cell copies it from the row. draw paints each cell
 * into its own offscreen image, sized from the grid's column widths, and places the images left to
 * right. Cells of a disabled grid or column are grayed unless the row is a header row. A disabled
 * row is painted as one gray block. The array setters stop at the shorter of the cell count and
 * the array length.
 */
package DE.galdetix.coreware.treetable;

import DE.galdetix.coreware.awt.RGrayFilter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Vector;

public class Row
{
  public static final String FVMId = "<$HeaderC: Row.java\\-15\\-26-Jun-16 17:49:48$>";

	public String row_id = null;
	public Vector	contents;			// vector of Cells

	protected int HorAlign, VerAlign;
	/**
	 * When the grid is null, the row gets no cells and both alignments stay 0, which equals
	 * Cell.ALIGN_CENTER.
	 */
	protected Grid	CoveringGrid;	// the grid, this row belongs to, may be null

	protected boolean	RowBoldFLG, Enabled;
	protected String	Action;

	public Row(Grid CoveringGrid)
	{
		this.CoveringGrid=CoveringGrid;
		this.contents=new Vector();
		this.RowBoldFLG=false;
		this.Action="";
		this.Enabled=true;
		
		// Only a non-null grid gives the number of columns, so a row without a grid gets no cells.
		if (CoveringGrid != null)
		{
			this.HorAlign=this.CoveringGrid.HorAlign;
			this.VerAlign = this.CoveringGrid.VerAlign;
			// only if we have a covering grid, we know the size of the rows (i.e. number of cells per row)
			int	len = this.CoveringGrid.ColWidths.length;
			// The cells are created after HorAlign and VerAlign are set, because the Cell
			// constructor copies them from this row.
			for (int i=0; i<len; i++)
				contents.addElement(new Cell(this));
		}
	}

	public Row(Grid CoveringGrid, String[] values)
	{
		this(CoveringGrid);
		// This constructor needs a non-null grid and at least one value per column.
		int len = this.CoveringGrid.ColWidths.length;
		for (int i=0; i<len; i++)
			((Cell) this.contents.elementAt(i)).setValue(values[i]);
	}

	public Row(Grid CoveringGrid, String row_id, String Action)
	{
		this(CoveringGrid);
		this.Action=Action;
		this.Enabled=true;
		this.row_id = row_id;
	}

	public String getAction()
	{
		return(this.Action);
	}

	/**
	 * Color.decode parses strings such as "#FF0000" or "0xFF0000" and throws NumberFormatException
	 * on other text.
	 */
	public void setCellsTextColor(String[] textColors)
	{
		for (int i=0; i < this.contents.size(); i++)
		{
			// Cells beyond the end of the array keep their current text color.
			if (i >= textColors.length)
				return;
			((Cell) this.contents.elementAt(i)).setTextColor(Color.decode(textColors[i]));
		}
	}

	public void setSelect(boolean select)
	{
		for (int i=0; i < this.contents.size(); i++)
		{
			((Cell) this.contents.elementAt(i)).setSelect(select);
		}
	}
	
	public void setCellsBgColor(String[] bgColors)
	{
		for (int i=0; i < this.contents.size(); i++)
		{
			if (i >= bgColors.length)
				return;
			((Cell) this.contents.elementAt(i)).setBgColor(Color.decode(bgColors[i]));
		}
	}

	public void setRowId(String row_id)
	{
		this.row_id = row_id;
	}

	public void setValues(String[] values)
	{
		for (int i=0; i < contents.size(); i++)
		{
			if (i >= values.length)
				return;
			((Cell) this.contents.elementAt(i)).setValue(values[i]);
		}
	}

	public void setPrivateData(Object[] privateData)
	{
		for (int i=0; i < contents.size(); i++)
		{
			if (i >= privateData.length)
				return;
			((Cell) this.contents.elementAt(i)).setPrivateData(privateData[i]);
		}
	}


	public void setTextBold()
	{
		for (int i=0; i < this.contents.size(); i++)
			((Cell) this.contents.elementAt(i)).setTextBold();
	}

	/**
	 * Sets the flag read by isRowBold and switches every cell to bold Arial 12.
	 */
	public void setRowBold()
	{
		this.RowBoldFLG=true;
		this.setTextBold();
	}

	// set the value of the Cell at position index
	public void setCellValue(int index, String newValue)
	{
		((Cell) this.contents.elementAt(index)).setValue(newValue);
	}

	// read the value of the Cell at position index
	public String getCellValue(int index)
	{
		return(((Cell) this.contents.elementAt(index)).getValue());
	}

	public Object getCellPrivateData(int index)
	{
		return(((Cell) this.contents.elementAt(index)).getPrivateData());
	}

	public void setTextNormal()
	{
		for (int i=0; i < this.contents.size(); i++)
			((Cell) this.contents.elementAt(i)).setTextNormal();
	}

	/**
	 * Cells go back to plain Arial 12, not to the Monospaced 10 default that a new Cell has.
	 */
	public void setRowNormal()
	{
		this.RowBoldFLG=false;
		this.setTextNormal();
	}

	public void setEnabled(boolean Enabled)
	{
		this.Enabled=Enabled;
	}
	
	// returns true is the point (x,y) is over an open point, only with Treecell
	public boolean isOpenPoint(int x, int y)
	{
		return(false);
	}

	public boolean isRowBold()
	{
		return(this.RowBoldFLG);
	}

	public boolean isEnabled()
	{
		return(this.Enabled);
	}

	public void draw(Graphics g, Component c)
	{
		int i, x=0;
		int [] cW;
		Cell	curCell;
		Rectangle	bounds;
		Graphics	g1;
		Image		img;
		bounds = g.getClipBounds();
		
		// A disabled row skips the cells entirely, so their colors and values are not painted.
		if (!this.Enabled)
		{
			g.setColor(Color.gray);
			// Fills the whole clip area of the row in gray.
			g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
		}
		else
		{
			// c must be the Grid itself, and ColWidths needs at least as many entries as the row
			// has cells.
			cW = ((Grid) c).ColWidths;
			for (i=0; i < this.contents.size(); i++)
			{
				curCell = (Cell) this.contents.elementAt(i);
				// Each cell image is Cell.DEFHEIGHT tall whatever the clip height is. setClip
				// gives Cell.draw the bounds it reads through getClipBounds.
				img = c.createImage(cW[i], Cell.DEFHEIGHT);
				g1 = img.getGraphics();
				g1.setClip(0,0,cW[i], Cell.DEFHEIGHT);
				curCell.draw(g1, c);
				g1.dispose();
				// This check reads CoveringGrid, so drawing an enabled row needs a non-null grid.
				if ((this.CoveringGrid.Enabled == false) || (this.CoveringGrid.ColumnEnabled[i] == false))
				{
					if (!(this instanceof HeaderRow)) // only if not header row
					{
						Image 	img2;
						// The grayed copy is redrawn into an ARGB BufferedImage of the same size,
						// which then replaces img.
						img2=RGrayFilter.createDisabledImage(img);
						img = new BufferedImage(img2.getWidth(null),img2.getHeight(null),
                                BufferedImage.TYPE_INT_ARGB);
						g1 = img.getGraphics();
						g1.drawImage(img2,0,0,null);
						g1.dispose();
					}
				}

				g.drawImage(img, x+bounds.x, bounds.y, c);
				// Example: with widths 80 and 120, the first cell is placed at bounds.x and the
				// second at bounds.x + 80.
				x += cW[i];
			}
		}
	}
}
