package DE.galdetix.coreware.treetable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class Cell
{
	public static final String FVMId="<$HeaderC: Cell.java\\-23\\-01-Oct-16 08:04:41$>";

	public static final int	ALIGN_CENTER=0;
	public static final int	ALIGN_LEFT=1;
	public static final int	ALIGN_RIGHT=2;
	public static final int	ALIGN_TOP=3;
	public static final int	ALIGN_BOTTOM=4;

	/**
	 * Smallest cell width in pixels.
	 */
	public static final int	MINWIDTH=10;

	public static final int		defaultFontStyle=Font.PLAIN;
	public static final int		defaultFontSize=10;
	public static final String 	defaultFontName="Monospaced";
	public static final Font	defaultFont=new Font(Cell.defaultFontName, Cell.defaultFontStyle, Cell.defaultFontSize);
	public static final Color	defaultTextColor = Color.black;
	public static final Color	defaultBgColor = Color.white;

	// class attributes
	public static int	DEFWIDTH=80;
	public static int	DEFHEIGHT=20;

	public static Color	hlBgColor = Color.gray;		// background color of selected cell
	public static Color hlTextColor = Color.white;	// text color for selected cell
	/**
	 * Shared by all cells: refreshed by each drawForeground; until some cell has been painted,
	 * getPreferredWidth measures with the toolkit metrics of the cell font.
	 */
	public static FontMetrics	curFontMetric=null;

	// Cell editing infos
	public static 	CellEditTextField DefaultCellEdit=new CellEditTextField();

	// instance attributes
	public boolean		selected;	// flag for a selected cell in a table
	public boolean		isNumeric;	// flag if cell contains a numeric value
	public String		Value;		// Text representation of cell

	public Object		PrivateData;

	public CellValueTester CellValueTesterObject;
	private int		MinBorder, HorAlign, VerAlign;
	protected Font	curFont;
	protected Color	BgColor, TextColor;
	protected Row	CoveringRow;

	public Cell(Row zeile)
	{
		this(zeile, "");
	}

	public Cell(Row zeile, String value)
	{
		this.CoveringRow = zeile;
		this.MinBorder =1;
		// Alignment is copied from the row at construction; later changes to the row do not reach
		// existing cells.
		this.HorAlign = this.CoveringRow.HorAlign;
		this.VerAlign = this.CoveringRow.VerAlign;
		this.curFont = Cell.defaultFont;
		this.BgColor = Cell.defaultBgColor;
		this.TextColor = Cell.defaultTextColor;
		this.selected = false;
		this.isNumeric = false;
		this.Value = value;

		this.CellValueTesterObject = null;
	}
	
	public void setValue(String value)
	{
		this.Value=value;
	}

	public String getValue()
	{
		return(this.Value);
	}

	public void setPrivateData(Object privateData)
	{
		this.PrivateData=privateData;
	}

	public Object getPrivateData()
	{
		return(this.PrivateData);
	}

	public void setHorAlign(int align)
	{
		this.HorAlign=align;
	}
	
	public void setVerAlign(int align)
	{
		this.VerAlign=align;
	}

	public void setTextColor(Color fgColor)
	{
		this.TextColor=fgColor;
	}

	public void setBgColor(Color bgColor)
	{
		this.BgColor=bgColor;
	}
	
	public void setTextNormal()
	{
		// Replaces the default Monospaced 10pt font with Arial 12pt.
		this.curFont=new Font("Arial", Font.PLAIN, 12);
	}
	
	public void setTextBold() 
	{
		this.curFont=new Font("Arial",Font.BOLD,12);
	}

	public void setSelect(boolean select)
	{
		this.selected=select;
	}
	
	public int getPreferredWidth()
	{
		FontMetrics FM=Cell.curFontMetric;
		if (FM == null)
			FM = java.awt.Toolkit.getDefaultToolkit().getFontMetrics(this.curFont);
		// 4 pixels for the 2-pixel inset on each side that draw leaves around the text.
		return (FM.stringWidth(Value) + 4);
	}
	
	// Returns the Grid this cell belongs to
	public Grid getCoveringGrid()
	{
		return(this.CoveringRow.CoveringGrid);
	}

	public boolean isNumeric()
	{
		return(this.isNumeric);
	}

	// returns true is the point (x,y) is over an open point, only with Treecell
	public boolean isOpenPoint(int x, int y)
	{
		return(false);
	}

	// sets a new cellValueTester for this cell
	public void setCellValueTester(CellValueTester newCellValueTester)
	{
		this.CellValueTesterObject=newCellValueTester;
	}

	public void draw(Graphics g, Component c)
	{
		Rectangle	bounds;
		Graphics	g1;

		bounds = g.getClipBounds();
		// Paints into the clip rectangle, so the caller sets the clip to the cell area first.
		int cW = bounds.width, cH = bounds.height;
		
		// Rahmenumgebung zeichnen
		g1 = g.create(bounds.x, bounds.y, cW, cH);
		drawBackground(g1, cW, cH);
		if (cW > 2 && cH > 2)
		{
			Graphics	g2;
			// Inset by 2 on each side; the foreground gets width and height reduced by 4, e.g. an
			// 80x20 cell leaves 76x16 for text.
			g2 = g1.create(2, 2, cW-2, cH-2);
			drawForeground(g2, cW-4, cH-4);
			g2.dispose();
		}
		g1.dispose();
	}

	protected void drawBackground(Graphics g, int cW, int cH)
	{		
		if (this.selected)
		{
			g.setColor(hlBgColor);
			g.fillRect(0, 0, cW, cH);
		}
		else
		{
			g.setColor(this.BgColor);
			// Unselected cells leave row and column 0 unpainted, which shows as a 1-pixel grid
			// line between cells.
			g.fillRect(1, 1, cW-1, cH-1);
		}
	}
	
	protected void drawForeground(Graphics g, int cW, int cH)
	{
		if (this.Value == null)
			return;
		if (this.Value.equals(""))
			return;

		int x = 0, y = 0;
		g.setFont(this.curFont);
		if (this.selected)
			g.setColor(hlTextColor);
		else
			g.setColor(this.TextColor);
		
		Cell.curFontMetric = g.getFontMetrics();
		switch (this.HorAlign)
		{
			case ALIGN_CENTER :
				// Too-wide text falls back to the left border instead of going negative, e.g.
				// width 50 and text 70 gives -10, so x becomes MinBorder.
				x += (cW - Cell.curFontMetric.stringWidth(this.Value)) / 2;
				if (x < 0)
					x = this.MinBorder;
				break;
			case ALIGN_LEFT :
				x += this.MinBorder;
				break;
			case ALIGN_RIGHT :
				x += cW - Cell.curFontMetric.stringWidth(this.Value);
				if (x < 0)
					x = this.MinBorder;
		}
		
		switch (this.VerAlign)
		{
			case ALIGN_CENTER :
				// Centers the baseline: for cH 16, height 12 and descent 3, y = 14 - 3 = 11.
				y += (cH + Cell.curFontMetric.getHeight()) /2 -	Cell.curFontMetric.getDescent();
				break;
			case ALIGN_TOP :
				// The baseline sits one ascent below MinBorder, so the text top is at the border.
				y += this.MinBorder + Cell.curFontMetric.getAscent();
				break;
			case ALIGN_BOTTOM :
				y += cH;
		}
		g.drawString(this.Value, x, y);
	}
}
