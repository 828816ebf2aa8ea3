package DE.galdetix.comprotware.testtool;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Scrollbar;

/**
 * The data object view, the second view of the main window (Parameters.MainWindowView 1). It is
 * driven by CPTTMainViewComponent as CPTTMsgView is: paint() and setVertScrollbarValue() only
 * request a repaint, loop() paints the lines of CPTTGui.CPlib.getDataObjViewLines when a repaint
 * is requested or the view characteristic, the size or the top line changed. The lines are not
 * scrolled horizontally.
 */
public class CPTTDataObjView
   {
	private final Object PaintRequestLock = new Object();
	private int		PaintRequest;

	private int		nLinesInitialSize;
	private int		nColumnsInitialSize;

	// indexed by the font code of a line, as in CPTTMsgView
	private Font[]	Fontcode2Font = new Font[5];
	private int		Lineheight;
	private int		Linedescent;
	private int		Height;
	private int		Width;

	private int		VertScrollbarValue;
	private Scrollbar AttachedVertScrollbar;

	private Dimension lastSize;
	private int		lastNLines;
	private int		lastTopLine;
	private int		lastProfileNConfigChangeCntr;

	private Component	MainViewComponent;


	public CPTTDataObjView(Component mainViewComponent, int nLines, int nColumns,
						Scrollbar vertScrollbar, Scrollbar horizScrollbar)
	   {
		this.MainViewComponent = mainViewComponent;
		this.nLinesInitialSize = nLines;
		this.nColumnsInitialSize = nColumns;
		this.AttachedVertScrollbar = vertScrollbar;
		this.setFont(new Font("Monospaced", Font.PLAIN, 12));
	   }

	public Dimension getPreferredSize()
	   {
		return new Dimension(Width, Height);
	   }

	public void setFont(Font font)
	   {
		int size = font.getSize();
		Fontcode2Font[1] = font;
		Fontcode2Font[2] = new Font("Monospaced", Font.BOLD, size);
		Fontcode2Font[3] = new Font("Monospaced", Font.ITALIC, size);
		Fontcode2Font[4] = new Font("Monospaced", Font.BOLD | Font.ITALIC, size);

		FontMetrics fontmetrics = MainViewComponent.getFontMetrics(font);
		this.Lineheight = fontmetrics.getHeight();
		this.Linedescent = fontmetrics.getDescent();
		this.Height = nLinesInitialSize * this.Lineheight;
		this.Width = nColumnsInitialSize * fontmetrics.stringWidth("m");
		this.requestPaint();
	   }

	/**
	 * The value is the top line; loop() keeps it within the lines held.
	 */
	public void setVertScrollbarValue(int value)
	   {
		this.VertScrollbarValue = value;
		this.requestPaint();
	   }

	public void paint(Graphics cntxt)
	   {
		this.requestPaint();
	   }

	private void requestPaint()
	   {
		synchronized(PaintRequestLock)
		   {
			if(this.PaintRequest < 2)
			   {
				this.PaintRequest++;
			   }
		   }
	   }

	/**
	 * Called by the view thread. The characteristic is read under its own lock, the lines are
	 * fetched after leaving it, since getDataObjViewLines locks CPTTGui.CPlib.
	 */
	public final void loop()
	   {
		boolean requested = false;
		synchronized(PaintRequestLock)
		   {
			if(this.PaintRequest > 0)
			   {
				this.PaintRequest--;
				requested = true;
			   }
		   }

		int nlines;
		int changeCntr;
		CPTTDataObjViewChrctrstc dataObjViewCharacteristic = CPTTGui.CPlib.DataObjViewCharacteristic;
		synchronized(dataObjViewCharacteristic)
		   {
			nlines = dataObjViewCharacteristic.nLines;
			changeCntr = dataObjViewCharacteristic.ProfileNConfigChangeCntr;
		   }

		Dimension d = MainViewComponent.getSize();
		// 9 pixels are the two 4 pixel borders plus one, as in CPTTMsgView
		int pageSize = (d.height - 9) / this.Lineheight;
		if(pageSize < 1)
		   {
			pageSize = 1;
		   }
		int topline = this.VertScrollbarValue;
		if(topline > nlines - pageSize)
		   {
			topline = nlines - pageSize;
		   }
		if(topline < 0)
		   {
			topline = 0;
		   }

		if((requested == false) && d.equals(lastSize) && (nlines == lastNLines)
			&& (topline == lastTopLine) && (changeCntr == lastProfileNConfigChangeCntr))
		   {
			return;
		   }

		if(this.paintLines(d, topline, pageSize) == false)
		   {
			this.lastSize = null; // try again in the next loop
			return;
		   }

		AttachedVertScrollbar.setValues(topline, pageSize, 0, Math.max(nlines, pageSize));
		AttachedVertScrollbar.setBlockIncrement(pageSize);

		this.lastSize = d;
		this.lastNLines = nlines;
		this.lastTopLine = topline;
		this.lastProfileNConfigChangeCntr = changeCntr;
	   }

	/*  Clears the view, draws the border of CPTTMsgView and the lines from topline on.
		Returns false if no graphics context is available.
		*/
	private final boolean paintLines(Dimension d, int topline, int pageSize)
	   {
		Graphics g = MainViewComponent.getGraphics();
		if(g == null)
		   {
			return false;
		   }

		CPTTDataObjViewLine[] lines = CPTTGui.CPlib.getDataObjViewLines(topline, pageSize);

		g.clearRect(0, 0, d.width, d.height);
		g.setColor(CPTTMsgView.Colorcode2Color[1]);
		g.drawRect(1, 1, d.width - 3, d.height - 3);
		g.drawRect(2, 2, d.width - 5, d.height - 5);
		g.drawRect(3, 3, d.width - 7, d.height - 7);
		g.clipRect(4, 4, d.width - 8, d.height - 8);

		int y = 4 + this.Lineheight - this.Linedescent;
		for(int l = 0; (lines != null) && (l < lines.length); l++)
		   {
			CPTTDataObjViewLine line = lines[l];
			if((line != null) && (line.WholeLineCleartext != null))
			   {
				// codes outside the tables are shown in the standard color and font
				int colorCode = line.ColorCode;
				if((colorCode < 1) || (colorCode >= CPTTMsgView.Colorcode2Color.length))
				   {
					colorCode = 1;
				   }
				int fontCode = line.FontCode;
				if((fontCode < 1) || (fontCode >= Fontcode2Font.length))
				   {
					fontCode = 1;
				   }
				g.setColor(CPTTMsgView.Colorcode2Color[colorCode]);
				g.setFont(Fontcode2Font[fontCode]);
				g.drawString(line.WholeLineCleartext, 6, y);
			   }
			y += this.Lineheight;
		   }

		g.dispose();
		return true;
	   }

   }
