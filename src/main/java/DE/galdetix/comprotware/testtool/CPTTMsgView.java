/*
 * Draws a scrollable, colored view of formatted message lines onto a supplied AWT component,
 * taking the lines from CPTTGui.CPlib and keeping two attached scrollbars in step. paint() and
 * requestPaint() do not draw; they only raise a small request counter. Drawing happens when a
 * thread calls loop(), which holds PaintRequestLock and the shared MsgViewCharacteristic lock
 * while internalCondPaint compares the current storage and view state with the snapshot from the
 * last completed paint. When something differs, paintCleartext redraws the lines from the bottom
 * up through a one-line off-screen image, then adds the marker line, status line and border. A
 * failed paint records no snapshot, so the next loop() still sees the difference and paints again.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.GaldeTixStamp;
import DE.galdetix.coreware.util.GeneralInfo;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.MessageLogger;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Scrollbar;

public class CPTTMsgView
   {
    public static final String FVMId = "<$HeaderC: CPTTMsgView.java\\-113\\-22-May-17 08:14:20$>";
   
	private static final boolean USE_DEFAULT_BACKGROUND = true;
	private static final boolean INCLUDE_PAINT_OPTIMIZATION = false;
	/**
	 * Horizontal scrollbar maximum, in characters; with 100 visible columns the value can move
	 * from 0 to 80.
	 */
	private static final int MAX_LINE_WIDTH = 180;
	/**
	 * Fill color behind the characters of the current find hit.
	 */
	private static final Color HIGHLIGHTED_TEXT_ = Color.yellow;
	
    private static final long serialVersionUID = 5928216314749333553L;      
    
	// indexed by the color code of a formatted cleartext line
	public static Color[] Colorcode2Color = new Color[9];
	/**
	 * Only entries 1 to 8 are filled. The border uses 1, 7 or 8 depending on the operation mode,
	 * and the wavy underline uses 2.
	 */
	static
	   {
	    Colorcode2Color[1] = new Color( 0.0F ,  0.0F , 0.0F ); // R, G and B = 0.0
	    Colorcode2Color[2] = new Color( 0.15F, 0.15F, 0.15F);
	    Colorcode2Color[3] = new Color( 1.0F , 0.415686274509804F,  0.0F );
	    Colorcode2Color[4] = new Color( 0.8F , 0.1F,  0.1F );
	    Colorcode2Color[5] = new Color( 0.078431374711376778F,  0.78431374711376778F , 0.078431374711376778F );
	    Colorcode2Color[6] = new Color( 0.352941176470588F,  0.666666666666667F,  1.0F );
	    Colorcode2Color[7] = GaldeTixStamp.Oceangreen;
	    Colorcode2Color[8] = new Color( 0.0F , 0.0F , 1.0F );
	   }
	
	// indexed by the font code of a formatted cleartext line
	private static Font[] Fontcode2Font;
	
    /**
     * Guards PaintRequest; loop() also holds it for the whole paint, so paint() and requestPaint()
     * wait while a paint runs.
     */
    public final Object PaintRequestLock;
	
    /**
     * These public last... fields hold the state of the last completed paint, and
     * internalCondPaint compares them with the current state to decide whether to redraw.
     */
    public int	    lastProfileNConfigChangeCntr;
    public int		lastNLines;
    public long		lastTopUniqueMTDMsgNo;
    public long		lastTopUFLNo;
    public int		lastHorizScrollbarValue;
    public int		lastAreaCharWidth;
    public String	lastStatusLine;

    /**
     * True when the view is pinned at VertScrollbarValue; false makes the view follow the newest
     * lines at the end of the storage.
     */
    private boolean	useVertScrollbarValue;
    /**
     * Line count and exclusive bottom line of the last completed paint.
     */
    private int		lastN;
    private int		lastI;
	private int		nLinesInitialSize;
	private int		nColumnsInitialSize;
	
	/**
	 * Pixel metrics set by recalc(): width of a space, line height and font descent.
	 */
	private int		Characterwidth;
	private int		Lineheight;
	private int		Linedescent;
	
	/**
	 * Preferred size in pixels, set by recalc().
	 */
	private int		Height;
	private int		Width;
	
	private int		VertScrollbarValue;
	private int		HorizScrollbarValue;
	
	private int		lastFontCode;
	/**
	 * Number of points of WaveX/WaveY used by the wavy underline polyline.
	 */
	private int		nWave;
	private int[]	WaveX;
	private int[]	WaveY;
	
	private int		nSuccessiveCancelPaintCleartext;

	private int		LineIMGWidth;
	private int		LineIMGHeight;
	private int		LineMarkerY;

    /**
     * FirstUniqueFormattedLineNo seen at the previous check; how far it grew tells how many lines
     * left the top of the storage.
     */
    private long	lastFirstULNoInTeleStrg;
	/**
	 * NextUniqueFormattedLineNo at the last completed paint; loop() sets it to -1 to force a
	 * repaint on request.
	 */
	private long	lastNextULNoCompletedPaintCleartext;
	/**
	 * Pending paint requests, kept between 0 and 2 so that repeated requests merge.
	 */
	private long	PaintRequest;
	
	/**
	 * Component size at the last full paint; null forces the full-paint branch, including
	 * scrollbar setup.
	 */
	private Dimension lastSize;
	
	private Scrollbar AttachedVertScrollbar;        
	private Scrollbar AttachedHorizScrollbar;        
	
	private Color	BackgroundColor;
	private Color	BorderColor;
	
	/**
	 * One-line off-screen buffer, as wide as the view and Lineheight tall, reused for every text
	 * line and for the status line; LineImageGC draws into it.
	 */
	private Image	LineIMG;
	private Graphics LineImageGC;
	/**
	 * Find hit to highlight; paintCleartext clears it once its line has left the storage.
	 */
	private jCPlibFindLocation	LastFindLocation;
	
	private Component 	MainViewComponent;


	/**
	 * Order matters: MainViewComponent and the wave arrays must exist before setFont(), because
	 * recalc() reads the component's font and fills WaveX/WaveY. Fontcode2Font is static, so each
	 * new view replaces the font table shared with any earlier one.
	 */
	public CPTTMsgView(Component mainViewComponent, int nLines, int nColumns,
						Scrollbar vertScrollbar, Scrollbar horizScrollbar)
	   {
		this.MainViewComponent = mainViewComponent;
		this.nLinesInitialSize = nLines;
		this.nColumnsInitialSize = nColumns;
		
		this.WaveX = new int[30];
		this.WaveY = new int[30];
		Fontcode2Font = new Font[5];
		
        this.setFont(new Font("Monospaced",Font.BOLD,12));
		this.recalc();

		AttachedVertScrollbar = vertScrollbar;
		// Both steps start at one line or column; the first full paint sets the block step to one
		// page.
		AttachedVertScrollbar.setUnitIncrement(1);
		AttachedVertScrollbar.setBlockIncrement(1);
		AttachedHorizScrollbar = horizScrollbar;
		AttachedHorizScrollbar.setUnitIncrement(1);
		AttachedHorizScrollbar.setBlockIncrement(1);
        
		this.nSuccessiveCancelPaintCleartext = 0;
		
		this.PaintRequestLock = new Object();
		
		this.lastNLines = 0;
		this.lastFirstULNoInTeleStrg = 0;
		this.lastNextULNoCompletedPaintCleartext = 0;
		this.PaintRequest = 0;
		
		// -1 is outside the drawable band (greater than 4), so no marker is drawn until
		// setLineMarkerY supplies one.
		this.LineMarkerY = -1;

		this.BorderColor = Colorcode2Color[1];

		this.LineIMG = null;
		this.LineImageGC = null;
	   }

	/**
	 * Initial line count times line height, by column count times the width of "m", as computed in
	 * recalc().
	 */
	public Dimension getPreferredSize()
	   {
		return new Dimension(Width,Height);
	   }
	
	/**
	 * Slot 1 gets the given font; slots 2 to 4 get monospaced bold, italic and bold-italic at the
	 * same size. recalc() then measures the component's own font, not the one passed in.
	 */
	public void setFont(Font font)
	   {
		int size = font.getSize();
		Fontcode2Font[1] = font;
		Fontcode2Font[2] = new Font("Monospaced", Font.BOLD, size);
		Fontcode2Font[3] = new Font("Monospaced", Font.ITALIC, size);
		Fontcode2Font[4] = new Font("Monospaced", Font.BOLD | Font.ITALIC, size);
		this.recalc();
	   }
	
	/**
	 * Example: with 100 lines and 20 visible, value 80 reaches the end (80+20>=100), so the view
	 * follows new lines; value 79 pins the top line at 79.
	 */
	public void setVertScrollbarValue(int value)
	   {
		if(value + AttachedVertScrollbar.getVisibleAmount() >= CPTTGui.CPlib.MsgViewCharacteristic.nLines)
		   {
			this.useVertScrollbarValue = false;
		   }
		else
		   {
			this.useVertScrollbarValue = true;
			this.VertScrollbarValue = value;
		   }
		this.requestPaint();
	   }
	
	public void setHorizScrollbarValue(int value)
	   {
		// Character offset that paintCleartext passes to dissectVisibleMessageStorage and
		// subtracts from find-hit columns.
		this.HorizScrollbarValue = value;
        this.requestPaint();
	   }
	
	public void setLastFindLocation(jCPlibFindLocation findLocation)
	   {
	    // this method may go into kind of a race condition with the paint process
	    this.LastFindLocation = findLocation;
	   }
	
	public boolean isLastFindLocationSet()
	   {
	    return (this.LastFindLocation != null);
	   }
	
	/**
	 * The marker is drawn in XOR mode, so drawing it again at the old position erases it before
	 * the new one is drawn. Both draws happen only for y strictly between 4 and height-5, inside
	 * the frame. Without a graphics context only the position is stored, and the next
	 * paintCleartext draws it.
	 */
	public void setLineMarkerY(int y)
	   {
		Dimension dimension = MainViewComponent.getSize();
		Graphics g = MainViewComponent.getGraphics();
		if(g == null)
		   {
			this.LineMarkerY = y;
			return;
		   }
		
		if((this.LineMarkerY > 4)&&(this.LineMarkerY < (dimension.height-5)))
		   {
			this.drawLineMarker(g,dimension);
		   }
		
		this.LineMarkerY = y;
		
		if((this.LineMarkerY > 4)&&(this.LineMarkerY < (dimension.height-5)))
		   {
			this.drawLineMarker(g,dimension);
		   }
		g.dispose();
	   }
	
	/**
	 * Operation mode 3 selects color 7, mode 4 selects color 8, and any other mode selects color
	 * 1. The new color shows the next time the border and line frames are painted.
	 */
	public final void evalBorderColor()
	   {
		int operateMode = CPTTGui.OperateThread.getOperationMode();
		if(operateMode == 3)
		   {
		    this.BorderColor = Colorcode2Color[7];
		   }
		else if(operateMode == 4)
		   {
		    this.BorderColor = Colorcode2Color[8];
		   }
		else
		   {
		    this.BorderColor = Colorcode2Color[1];
		   }
	   }

	public void paint(Graphics cntxt)
	   {
		// Takes the component's current background for the frame columns, then only queues a
		// request for loop() to serve.
		this.BackgroundColor = MainViewComponent.getBackground();
		
		synchronized(PaintRequestLock)
		   {
			if(this.PaintRequest < 2)
			   {
				this.PaintRequest++;
			   }
		   }
	   }
	
	/**
	 * Raises the pending count unless two requests are already waiting; further calls are
	 * absorbed.
	 */
	public void requestPaint()
	{
	    synchronized(PaintRequestLock)
		   {
			if(this.PaintRequest < 2)
			   {
				this.PaintRequest++;
			   }
		   }
	}
	
	public final void loop()
	   {
		// Takes PaintRequestLock first and MsgViewCharacteristic second, and holds both while
		// painting, so the characteristic cannot change mid-paint. internalCondPaint runs on every
		// call, even with no request pending.
		synchronized(PaintRequestLock)
		   {
			if( this.PaintRequest > 0L )
			   {
				// Forces a repaint: unless an earlier test already triggers one, the
				// NextUniqueFormattedLineNo comparison in internalCondPaint now differs because
				// the stored value is -1.
				this.lastNextULNoCompletedPaintCleartext = -1;
				this.PaintRequest--;
			   }
			synchronized(CPTTGui.CPlib.MsgViewCharacteristic)
			   {
	            this.internalCondPaint();
			   } // of synchronized(CPTTGui.CPlib.MsgViewCharacteristic)
		   } // of synchronized(PaintRequestLock)
	   } // CPTTMsgView.loop()
	
    /**
     * Works out the exclusive bottom line, then checks a priority chain: size, line count, newest
     * line number, bottom line, horizontal offset, status text, config counter. The first
     * difference calls paintCleartext, and that branch then updates its own snapshot value plus
     * those of every test after it. If paintCleartext returns false, nothing is recorded.
     */
    private final void internalCondPaint()
       {
        Dimension d = MainViewComponent.getSize();
        
        // first evaluate topline and bottomline
        int topline, bottomline, nlines;
        CPTTMsgViewChrctrstc msgViewCharacteristic = CPTTGui.CPlib.MsgViewCharacteristic; 
        // While the storage cannot be read, no lines are drawn. The area is filled gray with a gap
        // for the status line, and lastSize is cleared so that returning access forces a full
        // paint.
        if((msgViewCharacteristic.MsgStorageContentInaccessible==true)
        	||(msgViewCharacteristic.DontAccessMsgStorage==true))
           {
            this.lastSize = null;

            Graphics g = MainViewComponent.getGraphics();
            if(null == g)
               {
                return;
               }
            
            
            if((null != msgViewCharacteristic.StatusLine)
                    &&(0 < msgViewCharacteristic.StatusLine.length()))
               {
                // Alignment 2 centers the status line. Example: height 200 and Lineheight 16 give
                // a fill over y 5 to 91, the status band at 92 to 107, and a second fill from 109.
                // Otherwise a single fill stops one row above the bottom.
                if(2==msgViewCharacteristic.StatusLineAlignment)
                   {
                    if((d.width > 10)&&(d.height - Lineheight > 10))
                       {
                        g.setColor( Color.GRAY);
                        g.fillRect(5, 5, d.width-10, d.height/2-Lineheight/2-5);
                        g.fillRect(5, d.height/2+Lineheight/2+1, d.width-10, d.height/2-Lineheight/2-6); 
                       }
                   }
                else
                   {
                    if((d.width > 10)&&(d.height - Lineheight > 10))
                       {
                        g.setColor( Color.GRAY);
                        g.fillRect(5, 5, d.width-10, d.height-10-Lineheight-1);
                       }
                   }
                // The status text needs the line buffer, which only paintCleartext creates, so
                // before the first successful paint only the gray fill appears.
                if((d.width > 10)&&(d.height > 10)&&(null != this.LineImageGC))
                   {
                    this.drawLineStatusLine(g,d,msgViewCharacteristic.StatusLine, msgViewCharacteristic.StatusLineAlignment);
                   }
               }
            else if((d.width > 10)&&(d.height > 10))
               {
                g.setColor( Color.GRAY);
                g.fillRect(5, 5, d.width-10, d.height-10);
               }
            
            this.drawBorder(g, d);
            g.dispose();
            this.lastStatusLine = msgViewCharacteristic.StatusLine;

            return;
           }
        else
       	{
        topline = 0;
        nlines = msgViewCharacteristic.nLines;
        if(this.useVertScrollbarValue == true)
         {
          // Pinned view: keep the same content in sight when old lines are dropped. Example:
          // VertScrollbarValue 50, with the first line number going from 1000 to 1010, becomes 40;
          // a drop of more than 50 clamps it to 0.
          if(this.lastFirstULNoInTeleStrg != msgViewCharacteristic.FirstUniqueFormattedLineNo)
             {/* One or more lines have been discarded */
              int linesDiscardedInBetween = (int)(msgViewCharacteristic.FirstUniqueFormattedLineNo - this.lastFirstULNoInTeleStrg);
              if(linesDiscardedInBetween > 0)
                 {
                  this.VertScrollbarValue -= linesDiscardedInBetween;
                  if(this.VertScrollbarValue < 0)
                     {
                      this.VertScrollbarValue = 0;
                     }
                  // The scrollbar follows the corrected value at once, before any repaint.
                  this.setVertScrollbar(d,msgViewCharacteristic.nLines);
                 }
             }
          topline = this.VertScrollbarValue;
          // bottomline is one past the last storage index to show, capped at nlines.
          bottomline = topline + AttachedVertScrollbar.getVisibleAmount();
          if(bottomline > nlines)
             {
              bottomline = nlines;
             }
          }
        else
          {
           // Following the end: the newest line is the bottom row.
           bottomline = nlines;
          }
        lastFirstULNoInTeleStrg = msgViewCharacteristic.FirstUniqueFormattedLineNo;

        // then, if the view settings changed since last painting, we need a full repaint now:
        if((lastSize == null)||(d.width != lastSize.width)||(d.height != lastSize.height))
           {/* prepare scrollbars and full paint lines */
            // Returning on failure leaves lastSize unchanged, so the full paint and scrollbar
            // setup are retried.
            if(this.paintCleartext(d,msgViewCharacteristic,bottomline) == false)
               {
                return;
               }
            
            this.setVertScrollbar(d, msgViewCharacteristic.nLines);
            
            // Rows that fit inside the 4-pixel frames, at least 1; height 209 with Lineheight 16
            // gives 12.
            int pageSize = (d.height - 9) / Lineheight;
            if(pageSize < 1)
               {
                pageSize = 1;
               }
            AttachedVertScrollbar.setBlockIncrement(pageSize);
            
            // Visible columns, at least 1; width 809 with Characterwidth 8 gives 100.
            pageSize = (d.width - 9) / Characterwidth;
            if(pageSize < 1)
               {
                pageSize = 1;
               }
            AttachedHorizScrollbar.setValues(HorizScrollbarValue, pageSize, 0, MAX_LINE_WIDTH);
            AttachedHorizScrollbar.setBlockIncrement(pageSize);

            lastSize = d;
            lastNextULNoCompletedPaintCleartext = msgViewCharacteristic.NextUniqueFormattedLineNo;
            lastN = nlines;
            lastI = bottomline;
            lastHorizScrollbarValue = HorizScrollbarValue;
            lastStatusLine = msgViewCharacteristic.StatusLine;
            this.lastProfileNConfigChangeCntr = msgViewCharacteristic.ProfileNConfigChangeCntr;
           }
        else
           {// if view settings constant, look for changes of the displayed data:
            if(lastN != nlines)
             {/* number of lines changed */

              if(this.paintCleartext(d,msgViewCharacteristic,bottomline)==false)
                 {
                  // We don't know where the repaint stopped: So the lastVertical
                  // scrollbar value etc. does not survive that point in time
                  return;
                 }
              // A changed line count also resets the scrollbar range and thumb.
              this.setVertScrollbar(d, msgViewCharacteristic.nLines);

              lastNextULNoCompletedPaintCleartext = msgViewCharacteristic.NextUniqueFormattedLineNo;
              lastN = nlines;
              lastI = bottomline;
              lastHorizScrollbarValue = HorizScrollbarValue;
              lastStatusLine = msgViewCharacteristic.StatusLine;
              this.lastProfileNConfigChangeCntr = msgViewCharacteristic.ProfileNConfigChangeCntr;
             }
            else if(msgViewCharacteristic.NextUniqueFormattedLineNo != lastNextULNoCompletedPaintCleartext)
             { /* last NUFLNo changed, refresh wanted */
              // Also reached after a paint request, since loop() sets the stored number to -1.
              if(this.paintCleartext(d,msgViewCharacteristic,bottomline)==false)
                 {
                  return;
                 }

              lastNextULNoCompletedPaintCleartext = msgViewCharacteristic.NextUniqueFormattedLineNo;
              lastI = bottomline;
              lastHorizScrollbarValue = HorizScrollbarValue;
              lastStatusLine = msgViewCharacteristic.StatusLine;
              this.lastProfileNConfigChangeCntr = msgViewCharacteristic.ProfileNConfigChangeCntr;
             }
            else
            if( bottomline != lastI )
             { /* another bottomline is considered for drawing */
              if(this.paintCleartext(d,msgViewCharacteristic,bottomline)==false)
                 {
                  // We don't know where the repaint stopped: So the lastVertical
                  // scrollbar value etc. does not survive that point in time
                  return;
                 }
              lastI = bottomline;
              lastHorizScrollbarValue = HorizScrollbarValue;
              lastStatusLine = msgViewCharacteristic.StatusLine;
              this.lastProfileNConfigChangeCntr = msgViewCharacteristic.ProfileNConfigChangeCntr;
             }
            else if(HorizScrollbarValue != lastHorizScrollbarValue)
            {
              if(this.paintCleartext(d,msgViewCharacteristic,bottomline)==false)
                 {
                  return;
                 }
              lastHorizScrollbarValue = HorizScrollbarValue;
              lastStatusLine = msgViewCharacteristic.StatusLine;
              this.lastProfileNConfigChangeCntr = msgViewCharacteristic.ProfileNConfigChangeCntr;
             }
            else if((msgViewCharacteristic.StatusLine == null)
                    ? (lastStatusLine != null)
                    : (msgViewCharacteristic.StatusLine.equals(lastStatusLine) == false))
            {
              if(this.paintCleartext(d,msgViewCharacteristic,bottomline)==false)
                 {
                  return;
                 }
              lastStatusLine = msgViewCharacteristic.StatusLine;
              this.lastProfileNConfigChangeCntr = msgViewCharacteristic.ProfileNConfigChangeCntr;
             }
            else if(msgViewCharacteristic.ProfileNConfigChangeCntr != this.lastProfileNConfigChangeCntr)
            {
              if(this.paintCleartext(d,msgViewCharacteristic,bottomline)==false)
                 {
                  return;
                 }
              this.lastProfileNConfigChangeCntr = msgViewCharacteristic.ProfileNConfigChangeCntr;
            }
           }
       	}

       }

    /*  Paints the visible cleartext lines bottom up through a one line buffer image,
    	then the line marker, the status line and the border.
    	Returns false if no graphics context or buffer image is available.
    	*/
	private final boolean paintCleartext(Dimension d,
			CPTTMsgViewChrctrstc MsgViewCharacteristic,
							int bottomline)
	   {
		final String funcnam = "paintCleartext()";
		
		// Too small even for the frames: nothing is drawn, but true lets the caller record the
		// state as painted.
		if((d.height < 9)||(d.width < 1))
		   {
			return true;
		   }
		
        CPTTFormattedCleartext[] cleartexts;
		int n;
		int n2;
		CPTTFormattedCleartext ct;
		int l ;
		Graphics g2d;
		if(bottomline > 0)
		   {
			int n1 = bottomline-1;
			int visibleArea = (d.height - 9) / this.Lineheight;
			n2 = bottomline - visibleArea;
			if(n2 < 0)
			   {
				n2 = 0;
			   }
			else if(n2>n1)
			   { /* This condition occurs if not even one line fits into the view */
				n2 = n1; /* Line n1 must be displayable, because it is n1=bottomline-1>=0 */
			   }
			
			try
			   {
		        cleartexts = CPTTGui.CPlib.dissectVisibleMessageStorage(n2,
                                n1, this.HorizScrollbarValue);
				n = cleartexts.length;
			   }
			catch(Exception emsg)
			   {
                // A failing fetch is logged, and the view is then painted with no lines instead of
                // being aborted.
                MessageLogger.Instance.printLn(CPTTMsgView.class, funcnam,
						MessageClass.ERROR, "Exception calling dissectVisibleMessageStorage()");
				emsg.printStackTrace();
				cleartexts = null;
				n = 0;
			   }
		   }
		else
		   {
			cleartexts = null;
			n = 0;
			n2 = 0;
		   }
		
		g2d = MainViewComponent.getGraphics();
		if(g2d == null)
		   {
			return false;
		   }
		
        /* Recreate the line buffer image if its size no longer matches */
		if(this.LineIMG != null)
		   {
			if((this.LineIMGWidth != d.width)||(this.LineIMGHeight != this.Lineheight))
			   {
				this.LineIMG.flush();
				this.LineIMG = null;
				this.LineImageGC.dispose();
				this.LineImageGC = null;
			   }
		   }
		if(this.LineIMG == null)
		   {
			// createImage can return null, for instance while the component is not displayable;
			// the checks below then make the paint count as failed.
			this.LineIMG = MainViewComponent.createImage(d.width,Lineheight);
			this.LineIMGWidth = d.width;
			this.LineIMGHeight = this.Lineheight;
			this.LineImageGC = LineIMG.getGraphics(); /* This GraphicsContext is associated with the Img */
		   }
		
		if(this.LineIMG == null)
		   {
			return false;
		   }
		
		if(this.LineImageGC == null)
		   {
			return false;
		   }
		
		/* clear the area above the lines that will be painted */
		int y;
		// y becomes the top of the lowest line's row. Lines stack from y=4 downward, so with fewer
		// lines than rows the text sits at the top. Example: 12 rows of 16 pixels and n=5 give
		// y=68; n of 12 or more gives y=180.
		if(n < ((d.height - 9) / this.Lineheight))
		   {
			y = 4 + (n-1)*this.Lineheight;
		   }
		else
		   {
			int n3 = ((d.height - 9) / this.Lineheight)-1;
			if(n3 < 0)
			   {
				n3 = 0;
			   }
			y = 4 + n3*this.Lineheight;
		   }
        // Clears from that row down to the inner bottom edge, stopping one row short when the
        // bottom row belongs to the status line.
        if(d.width-9 > 0 && ((d.height - 9) - y) > 0)
           {
            boolean statusLineSet = (null != MsgViewCharacteristic.StatusLine)
                                    &&(0 < MsgViewCharacteristic.StatusLine.length());
            if(statusLineSet==true)
                {
                 g2d.clearRect(4, y, d.width - 8, (d.height - 4) - y - Lineheight - 1);
                }
            else
                {
                 g2d.clearRect(4, y, d.width - 8, (d.height - 4) - y);
                }
           }

		// Text x position inside the line image, two pixels right of the inner frame column at x
		// 4.
		int cliptoCharOffsetInVisibleLine = 6;
		
		// -1 matches no index of Fontcode2Font, so the first line always sets its font.
		this.lastFontCode = -1;

		boolean statusLineSet = (null != MsgViewCharacteristic.StatusLine)
									&&(0 < MsgViewCharacteristic.StatusLine.length());
		// Narrows the clip by 4 pixels on each side so that line images cannot cover the frame;
		// the original clip is restored after the loop.
		Rectangle r = g2d.getClipBounds();
        if(r != null)
        {
         Rectangle r2 = new Rectangle(r);
         r2.x += 4;
         r2.y += 4;
         r2.width -= 8; /* take real upper width into account, see also drawBorder() */
         r2.height -= 8; /* take real upper height into account, see also drawBorder() */
         g2d.setClip(r2);
        }
		
		int lineOffsetFromBottom = 0;
		int highlitLineIndx;
		jCPlibFindLocation lastFindLocation = LastFindLocation;
		if(lastFindLocation != null)
		    {
             // Turns the hit's absolute line number into an index into cleartexts. Example:
             // FirstUniqueFormattedLineNo 1000, a hit on 1095 and n2 88 give index 7.
             int lastFindLocationTNo = lastFindLocation.UFLNo + lastFindLocation.LineOffset;
             if(lastFindLocationTNo < MsgViewCharacteristic.FirstUniqueFormattedLineNo)
                { /* LastFindLocation has scrolled out of the storage buffer and would never reach
                      the display area again. Thus we invalidate it and stop processing it here. */
                 LastFindLocation = null;
                 highlitLineIndx = 0;
                }
             else
                {
                 long lineOfFindLocationInVisibleWindow = lastFindLocationTNo
                    - MsgViewCharacteristic.FirstUniqueFormattedLineNo;
                 highlitLineIndx = (int)lineOfFindLocationInVisibleWindow-n2;
                }
		    }
		else
		    {
             highlitLineIndx = 0;
		    }
		if(statusLineSet == true)
		   {
			// A status line takes the bottom row: the last fetched line is skipped, and drawing
			// starts one row higher.
			lineOffsetFromBottom = 1;
			y -= Lineheight;
		   }
		
		// Draws bottom up and stops at the first row whose top is not below 0, so a partly hidden
		// top row is skipped.
		for(l = n - 1 - lineOffsetFromBottom; ((l >= 0) && (y > 0)); l--)
		   {
		    // Each line is built in the buffer and then copied to the screen with one drawImage.
		    LineImageGC.clearRect(0,0,d.width,Lineheight);
			    
			/* Highlite Find Area if set*/
		    jCPlibFindLocation findLocation = this.LastFindLocation;
		    // Read again for each row; after the invalidation above it is null, so nothing is
		    // highlighted.
		    if(findLocation != null)
		        {
		         if(highlitLineIndx==l)
	               {
	                // Computed in characters, then in pixels: CharOffset 10, offset 0, length 5
	                // and Characterwidth 8 give x 85 and width 44. A hit that starts left of the
	                // scrolled view is shortened by its hidden part.
	                int hiLit1 = findLocation.CharOffset + 1 - HorizScrollbarValue;
	                int hiLitW = findLocation.MarkedTextLength;
	                if(hiLit1 < 0)
	                   {
	                    hiLitW += hiLit1;
	                    hiLit1 = 0;
	                   }
	                if(hiLitW > 0)
	                   {
	                    hiLit1 *= Characterwidth;
	                    hiLit1-=3;
	                    hiLitW *= Characterwidth;
	                    hiLitW += 4;
	                    if(hiLit1 < 0)
	                       {
	                        hiLitW += hiLit1;
	                        hiLit1 = 0;
	                       }
	                    if(hiLit1 <= d.width)
	                       {
					        LineImageGC.setColor(HIGHLIGHTED_TEXT_);
	                        LineImageGC.fillRect(hiLit1, 0, hiLitW, Lineheight);
	                       }
	                   }
	               }
		        }
			    
			ct = cleartexts[l];
			// ColorCode and FontCode index the static tables; the font is changed only when it
			// differs from the previous line's.
			LineImageGC.setColor(Colorcode2Color[ct.ColorCode]);
			if(ct.FontCode != this.lastFontCode)
			   {
				LineImageGC.setFont(Fontcode2Font[ct.FontCode]);
				lastFontCode = ct.FontCode;
			   }			
			LineImageGC.drawString(ct.WholeLineCleartext,cliptoCharOffsetInVisibleLine,Lineheight-Linedescent);

		    // Mask bit value 2 adds the fixed wave from recalc(), which spans x 6 to 30 whatever
		    // the text length.
		    if((ct.Mask & 2) != 0)
		       { // wavy underline
		        LineImageGC.setColor(Colorcode2Color[2]);
				LineImageGC.drawPolyline(WaveX, WaveY, nWave);
		       }
			

			// The following code is required to have only one blackline left if
			// we overpaint something
			LineImageGC.setColor( BackgroundColor);
			// Background goes at columns 0, 4, width-5 and width-1, and border color at 1 to 3 and
			// width-4 to width-2, matching drawBorder's rectangles.
			LineImageGC.drawLine(0,0,0,Lineheight);
			LineImageGC.drawLine(4,0,4,Lineheight);
			LineImageGC.drawLine(d.width - 1,0,d.width - 1,Lineheight);
			LineImageGC.drawLine(d.width - 5,0,d.width - 5,Lineheight);
			LineImageGC.setColor(BorderColor);
			LineImageGC.drawLine(1,0,1,Lineheight);
			LineImageGC.drawLine(2,0,2,Lineheight);
			LineImageGC.drawLine(3,0,3,Lineheight);
			LineImageGC.drawLine(d.width - 2,0,d.width - 2,Lineheight);
			LineImageGC.drawLine(d.width - 3,0,d.width - 3,Lineheight);
			LineImageGC.drawLine(d.width - 4,0,d.width - 4,Lineheight);

			// y is the row's top edge in component coordinates.
			g2d.drawImage(LineIMG,0,y,MainViewComponent);
			y -= Lineheight;
		   }
		if(r != null)
		   {
			g2d.setClip(r);
		   }
		
		// Drawn after the lines, which have painted over the marker's earlier pixels in their
		// rows.
		if((this.LineMarkerY > 4)&&(this.LineMarkerY < (d.height-5)))
			{
			 this.drawLineMarker(g2d,d);
			}
		
		statusLineSet =
			(null != MsgViewCharacteristic.StatusLine)
			&&(0 < MsgViewCharacteristic.StatusLine.length());
		if(statusLineSet == true)
		   {
			this.drawLineStatusLine(g2d, d, MsgViewCharacteristic.StatusLine, MsgViewCharacteristic.StatusLineAlignment);
		   }
		
		this.drawBorder(g2d, d);
		
		this.nSuccessiveCancelPaintCleartext = 0;
		
		// Public record of the top fetched line's numbers and of the visible width in characters,
		// for example (808-8)/8 = 100; with no lines all three are 0.
		if(n > 0)
			{
			this.lastTopUFLNo = cleartexts[0].UniqueFormattedLineNo;
			this.lastTopUniqueMTDMsgNo = cleartexts[0].UniqueMTDMsgNo;
			this.lastAreaCharWidth = (d.width - 8) / this.Characterwidth;
			}
		else
			{
			this.lastTopUFLNo              = 0L; /*undefined*/
			this.lastTopUniqueMTDMsgNo     = 0L; /*undefined*/
			this.lastAreaCharWidth         = 0; /*undefined*/
			}
		// Counts the fetched lines, including one hidden behind a status line.
		this.lastNLines = n;
		
		g2d.dispose();
		
		return true;
	   }
	
	/**
	 * Recomputes the bottom line as internalCondPaint does, on a local copy of VertScrollbarValue.
	 * Returns true when the characteristic no longer equals the one given, or when the bottom line
	 * has moved.
	 */
	private final boolean testCancelPaint(CPTTMsgViewChrctrstc MsgViewCharacteristic, int bottomline)
	   {
		if(CPTTGui.CPlib.MsgViewCharacteristic.equals(MsgViewCharacteristic) == false)
		   {
			return true;
		   }
		/* Only a local copy of VertScrollbarValue is corrected here, the
		   instance variable stays unchanged */
		int vertScrollbarValue = this.VertScrollbarValue;
		int nlines = CPTTGui.CPlib.MsgViewCharacteristic.nLines;
		int maybeChangedBottomline;
		if(this.useVertScrollbarValue == true)
		   {
			if(this.lastFirstULNoInTeleStrg != CPTTGui.CPlib.MsgViewCharacteristic.FirstUniqueFormattedLineNo)
			   {/* One or more lines have been discarded */
				int linesDiscardedInBetween = (int)(CPTTGui.CPlib.MsgViewCharacteristic.FirstUniqueFormattedLineNo-this.lastFirstULNoInTeleStrg);
				if(linesDiscardedInBetween>0)
				   {
					vertScrollbarValue -= linesDiscardedInBetween;
					if(vertScrollbarValue < 0)
					   {
						vertScrollbarValue = 0;
					   }
				   }
			   }
			int visibleBottomline = vertScrollbarValue + AttachedVertScrollbar.getVisibleAmount();
			if(visibleBottomline > nlines)
			   {
				visibleBottomline = nlines;
			   }
			maybeChangedBottomline = visibleBottomline;
		   }
		else
		   {
			maybeChangedBottomline = nlines;
		   }
         
         if(maybeChangedBottomline != bottomline)
		   {
			return true;
		   }
		
		return false; /*Paint may run as estimated*/
	   }

	private final void drawBorder(Graphics g2d, Dimension d)
	   {
		// Five nested rectangles: background at insets 0 and 4, border color at 1, 2 and 3, giving
		// a 3-pixel frame with a background pixel on each side. drawRect covers width+1 pixels,
		// hence the -1, -3, -5 sizes.
		g2d.setColor( BackgroundColor);
		g2d.drawRect(0,0,d.width - 1,d.height - 1);
		g2d.drawRect(4,4,d.width - 9,d.height - 9);
		g2d.setColor(BorderColor);
		g2d.drawRect(1,1,d.width - 3,d.height - 3);
		g2d.drawRect(2,2,d.width - 5,d.height - 5);
		g2d.drawRect(3,3,d.width - 7,d.height - 7);
	   }
	
	private final void drawLineMarker(Graphics g2d, Dimension d)
	   {
		// XOR with gray: drawing the same line twice restores the pixels, which setLineMarkerY
		// relies on to move the marker; paint mode is then restored so later drawing is not XORed.
		g2d.setXORMode(Color.GRAY);
		g2d.drawLine(5,this.LineMarkerY,d.width - 6,this.LineMarkerY);
		g2d.setPaintMode();
	   }

	private final void drawLineStatusLine(Graphics g2d, Dimension d, String line, int align)
	   {
		// Uses the shared line buffer, so LineImageGC must exist first. The band is green with
		// white text in font 1, centered when align is 2 (width 400 and text 120 give x 140),
		// otherwise at x 7. It is placed at mid-height or on the bottom row just inside the frame.
		LineImageGC.setColor(GaldeTixStamp.Oceangreen);
		LineImageGC.fillRect(0, 0, d.width, Lineheight);
		LineImageGC.setColor( Color.white);
		LineImageGC.setFont(Fontcode2Font[1]);
		if(2==align)
		   {/* centered horizontally */
            FontMetrics formatCleartextCharacteristic = MainViewComponent.getToolkit().getFontMetrics(Fontcode2Font[1]);
            int width = formatCleartextCharacteristic.stringWidth(line);
            LineImageGC.drawString(line, (d.width - width)/2, Lineheight - Linedescent);
		   }
		else
		  {
           LineImageGC.drawString(line,7,Lineheight-Linedescent);
		  }
		
		// The following code is required to have only one blackline left if
		// we overpaint something:
		LineImageGC.setColor( BackgroundColor);
		LineImageGC.drawLine(0,0,0,Lineheight);
		LineImageGC.drawLine(4,0,4,Lineheight);
		LineImageGC.drawLine(d.width - 1,0,d.width - 1,Lineheight);
		LineImageGC.drawLine(d.width - 5,0,d.width - 5,Lineheight);
		LineImageGC.setColor(BorderColor);
		LineImageGC.drawLine(1,0,1,Lineheight);
		LineImageGC.drawLine(2,0,2,Lineheight);
		LineImageGC.drawLine(3,0,3,Lineheight);
		LineImageGC.drawLine(d.width - 2,0,d.width - 2,Lineheight);
		LineImageGC.drawLine(d.width - 3,0,d.width - 3,Lineheight);
		LineImageGC.drawLine(d.width - 4,0,d.width - 4,Lineheight);
		
		if(2==align)
		   {
			g2d.drawImage(LineIMG,0,(d.height / 2) - Lineheight / 2, MainViewComponent);
		   }
		else
		   {
			g2d.drawImage(LineIMG,0,d.height - Lineheight - 5, MainViewComponent);
		   }
	   }

	private final void setVertScrollbar(Dimension d, int nlines)
	   {
		// Page size is the number of rows that fit, capped at nlines. Pinned, the value is
		// VertScrollbarValue. Following, the value is nlines minus the page, which puts the thumb
		// at the end; 100 lines and 12 rows give 88.
		int vertLineScrollingSize = (d.height - 9) / Lineheight;

		if(this.useVertScrollbarValue == true)
		   {
			if( vertLineScrollingSize > nlines )
		    	{
                 vertLineScrollingSize = nlines;
		    	}
			AttachedVertScrollbar.setValues( this.VertScrollbarValue,
					vertLineScrollingSize, 0, nlines);
		   }
		else
		   {
            if( vertLineScrollingSize > nlines )
		    	{
                 vertLineScrollingSize = nlines;
		    	}
            
			int startVertLineScrollingSize = nlines - vertLineScrollingSize;
			if(startVertLineScrollingSize < 0)
			   {
                startVertLineScrollingSize = 0;
			   }

			AttachedVertScrollbar.setValues( startVertLineScrollingSize,
					vertLineScrollingSize, 0, nlines);
		   }
	   }
	
	private final void recalc()
	   {
		// Measures the component's font, or monospaced plain 12 if it has none, to get line
		// height, descent and space width.
		Font font = MainViewComponent.getFont();
		if(font == null)
			{
			 font = new Font("Monospaced",Font.PLAIN, 12);
			}
		FontMetrics fontmetrics = MainViewComponent.getToolkit().getFontMetrics(font);
		this.Lineheight = fontmetrics.getHeight();
		this.Linedescent = fontmetrics.getDescent();
		this.Characterwidth = fontmetrics.charWidth(' ');
		
        // Clearing lastSize makes the next loop() do a full paint and scrollbar reset.
        lastSize = null;           // Trigger resizing of scrollbars

		Height = nLinesInitialSize * this.Lineheight;
		Width = nColumnsInitialSize * fontmetrics.stringWidth("m");
		
		// Builds a 25-point wave starting at x 6, one pixel per step, with y repeating +2, +1, +1,
		// +2, +3, +3 over base Lineheight-5. The base moves down by one when
		// GeneralInfo.RunningOniX86_WIN32 is set. Example: Lineheight 16 gives y from 12 to 14.
		int i = 0;
		int x = 6;
		int y = this.Lineheight - 5;
		if(GeneralInfo.RunningOniX86_WIN32==true)
			{
			y += 1;
			}
		WaveX[i] = x++;
		WaveY[i++] = y + 2;
		
		WaveX[i] = x++;
		WaveY[i++] = y + 1;
		WaveX[i] = x++;
		WaveY[i++] = y + 1;
		WaveX[i] = x++;
		WaveY[i++] = y + 2;
		WaveX[i] = x++;
		WaveY[i++] = y + 3;
		WaveX[i] = x++;
		WaveY[i++] = y + 3;
		WaveX[i] = x++;
		WaveY[i++] = y + 2;
		WaveX[i] = x++;
		WaveY[i++] = y + 1;
		WaveX[i] = x++;
		WaveY[i++] = y + 1;
		WaveX[i] = x++;
		WaveY[i++] = y + 2;
		WaveX[i] = x++;
		WaveY[i++] = y + 3;
		WaveX[i] = x++;
		WaveY[i++] = y + 3;
		WaveX[i] = x++;
		WaveY[i++] = y + 2;

		WaveX[i] = x++;
		WaveY[i++] = y + 1;
		WaveX[i] = x++;
		WaveY[i++] = y + 1;
		WaveX[i] = x++;
		WaveY[i++] = y + 2;
		WaveX[i] = x++;
		WaveY[i++] = y + 3;
		WaveX[i] = x++;
		WaveY[i++] = y + 3;
		WaveX[i] = x++;
		WaveY[i++] = y + 2;
		WaveX[i] = x++;
		WaveY[i++] = y + 1;
		WaveX[i] = x++;
		WaveY[i++] = y + 1;
		WaveX[i] = x++;
		WaveY[i++] = y + 2;
		WaveX[i] = x++;
		WaveY[i++] = y + 3;
		WaveX[i] = x++;
		WaveY[i++] = y + 3;
		WaveX[i] = x++;
		WaveY[i++] = y + 2;
		
		this.nWave = i;
	   }
	
	}
