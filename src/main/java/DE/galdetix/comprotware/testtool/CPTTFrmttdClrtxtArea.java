/*
 * Shows the formatted, coloured lines of the message storage reached through CPTTGui.CPlib, drawn
 * by a separate paint thread and not by the AWT paint call. paint() and requestPaint() only raise
 * a counter under PaintRequestLock. run() polls every 10 ms and calls internalCondPaint, which
 * compares size, line count, content number, scroll positions and status line with the values
 * stored after the last paint, and calls paintCleartext only when one of them differs.
 * paintCleartext renders each line into a one-line offscreen image and copies it onto the
 * component, then adds the line marker, status line and frame. Nothing appears unless run()
 * executes on some thread.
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

//===================
//  Class Definition
//===================

/**
 * Displays the formatted cleartext lines (coloured, multiline).
 */
public class CPTTFrmttdClrtxtArea
    extends Component
    implements Runnable
{
    public static final String FVMId="<$Header: CPTTFrmttdClrtxtArea.java        - 86   - 16-May-11 16:56:52$>";

    //----------------------------------------
    //  Config Parameters
    //----------------------------------------
    private static final boolean USE_DEFAULT_BACKGROUND=true;

    private static final boolean INCLUDE_PAINT_OPTIMIZATION=false;

    /**
     * Upper bound, in characters, given to the horizontal scrollbar when the component size
     * changes.
     */
    private static final int MAX_LINE_WIDTH=180;

    /**
     * Fill colour of the rectangle put behind the text of the last find location.
     */
    private static final Color HIGHLIGHTED_TEXT=Color.yellow;

    private static final long serialVersionUID=5928216314749333553L;

    //----------------------------------------
    //  Public Constants
    //----------------------------------------

    /**
     *Maps colour codes to colours.
     */
    public static Color[] Colorcode2Color =new Color[9];
    /**
     * Entries 1 to 8 are filled and index 0 stays unset, so colour codes start at 1. Entry 1 is
     * the default border colour, entry 2 draws the wave underline, and entries 7 and 8 are the
     * border colours for operation modes 3 and 4.
     */
    static
    {
    	Colorcode2Color[1] =new Color((float)0,(float)0,(float)0);
        Colorcode2Color[2] =new Color((float)0.15,(float)0.15,(float)0.15);
        Colorcode2Color[3] =new Color((float)1.00,(float)0.41568628,(float)0.0);
        Colorcode2Color[4] =new Color((float)0.8,(float)0.1,(float)0.1);
    	Colorcode2Color[5] =new Color((float)0.078431375,(float)0.78431374,(float)0.078431375);
        Colorcode2Color[6] =new Color((float)(90.0/255.0),(float)(170.0/255.0),(float)1.0);
        Colorcode2Color[7] =GaldeTixStamp.Oceangreen;
        Colorcode2Color[8] =new Color( (float)0,(float)0,(float)1);
    };

    //----------------------------------------
    //  Internal Constants
    //----------------------------------------
    private static Font[] Fontcode2Font;


    //----------------------------------------
    //  Public Variables
    //----------------------------------------

    /**
     *Used to synchronize while setting PaintRequest - while setting it explicitely but also implicitely by paint().
     */
    public final Object PaintRequestLock;

    /**
     * Number of entries returned by the last dissect call in a completed paintCleartext, or 0 when
     * nothing was dissected.
     */
    public int lastNLines;
    /**
     * Message number of entry 0 of the last painted range, which is the topmost line on screen, or
     * 0 when no line was painted.
     */
    public long lastTopUniqueMTDMsgNo;
    /**
     * Unique formatted line number of the topmost painted line, or 0 when no line was painted.
     */
    public long lastTopUFLNo;
    /**
     * Horizontal scroll value at the last repaint; internalCondPaint repaints when
     * HorizScrollbarValue differs from it.
     */
    public int lastHorizScrollbarValue;
    /**
     * How many characters fit inside the frame at the last paint: (width-8)/Characterwidth, e.g.
     * 100 for a width of 808 and 8-pixel characters.
     */
    public int lastAreaCharWidth;
    /**
     * Status line painted last time; a different string triggers a repaint even when nothing else
     * changed.
     */
    public String lastStatusLine;



    //----------------------------------------
    //  Internal Variables
    //----------------------------------------
    private boolean useVertScrollbarValue;
    /**
     * offsetline used by the last repaint; a different value means the view was scrolled
     * vertically.
     */
    private int lastI;
    /**
     * Line count of the message view at the last repaint that compared it.
     */
    private int lastN;
    private int nLinesInitialSize;      //initial size in lines, used for the preferred size
    private int nColumnsInitialSize;    //initial size in columns, used for the preferred size
    private int Characterwidth;
    private int Lineheight;
    private int Linedescent;
    private int Height;
    private int Width;
    private int VertScrollbarValue;
    private int HorizScrollbarValue;
    /**
     * Font code last set on LineImageGC, so the font is only switched when consecutive lines
     * differ; reset to -1 at the start of each paint.
     */
    private int lastFontCode;
    /**
     * Number of points of the wave polyline, 19 after recalc().
     */
    private int nWave;
    private int[] WaveX;
    private int[] WaveY;
    private int nSuccessiveCancelPaintCleartext;
    private int LineIMGWidth;
    private int LineIMGHeight;
    private int LineMarkerY;
    /**
     * FirstUniqueFormattedLineNo seen by the previous internalCondPaint call; a larger current
     * value means lines were dropped at the top of the storage.
     */
    private long lastFirstULNoInTeleStrg;
    /**
     * NextUniqueFormattedLineNo at the last completed repaint. run() sets it to -1 to force a
     * repaint on the next comparison.
     */
    private long lastNextULNoCompletedPaintCleartext;

    /*
     * Number of pending paint requests, capped by paint() and requestPaint().
     */
    private long PaintRequest;

    /**
     * Size at the last size-triggered repaint; null forces the size-changed branch, which also
     * sets the scrollbar ranges.
     */
    private Dimension lastSize;

    private Scrollbar AttachedVertScrollbar;
    private Scrollbar AttachedHorizScrollbar;

    /**
     * Background color, taken from getBackground() in paint().
     */
    private Color BackgroundColor;

    /**
     * Color of the border drawn around the client area.
     */
    private Color BorderColor;

    /**
     * One-line offscreen buffer, dim.width wide and Lineheight high, reused for every text line
     * and for the status line.
     */
    private Image LineIMG;
    private Graphics LineImageGC;

    /**
     * When set, the matching line is drawn over a highlight rectangle; changing it does not
     * request a repaint by itself.
     */
    private jCPlibFindLocation LastFindLocation;


    //======================
    //  Constructor Methods
    //======================


    /**
     * Constructor.
     */
    public CPTTFrmttdClrtxtArea(int nLines,
                                int nColumnsWidth,
                                Scrollbar vertScrollbar, Scrollbar horizScrollbar)
    {
        //----------------
        //  Initialize
        //----------------
        nLinesInitialSize    = nLines;
        nColumnsInitialSize  = nColumnsWidth;

        // Must exist before setFont below, because setFont calls recalc(), which fills these
        // arrays.
        WaveX      =new int[30];
        WaveY      =new int[30];
        // Static array replaced by every constructor call; it has to exist before setFont stores
        // the font variants into it.
        Fontcode2Font=new Font[5];
        setFont(new Font("Monospaced", Font.BOLD,12));

        // setFont has already run recalc(), so this second call recomputes the same metrics.
        recalc(); //sets line metrics, preferred width/height and the wave shape

        // Both scrollbars are dereferenced here, so the constructor needs non-null scrollbars.
        AttachedVertScrollbar=vertScrollbar;
        AttachedVertScrollbar.setUnitIncrement(1);
        AttachedVertScrollbar.setBlockIncrement(1);
        AttachedHorizScrollbar=horizScrollbar;
        AttachedHorizScrollbar.setUnitIncrement(1);
        AttachedHorizScrollbar.setBlockIncrement(1);

        nSuccessiveCancelPaintCleartext=0;
        // From here on paint() and requestPaint() can synchronize; the paint thread must not start
        // before the constructor returns.
        PaintRequestLock=new Object();
        lastNLines=0;
   	    lastFirstULNoInTeleStrg = 0;
        lastNextULNoCompletedPaintCleartext=0;
        PaintRequest=0;
        // -1 keeps the marker hidden, since it is drawn only for values greater than 4 and below
        // height-5.
        LineMarkerY=-1;
        BorderColor =Colorcode2Color[1];
        LineIMG=null;
        LineImageGC=null;
    }

    //===========================
    //  Setter and Getter Methods
    //===========================



    /**
     * Gets the preferred height and the preferred width of the component
     *
     * @return the preferred width and height
     */
    public Dimension getPreferredSize()
    {
        // Width and Height are computed by recalc() from the initial line and column counts, so
        // minimum, preferred and maximum size are the same fixed size.
        return new Dimension(Width,Height);
    }

    /**
     * Gets the minimum height and the minimum width of the component
     *
     * @return the minimum width and height
     */
    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    /**
     * Gets the Maximum height and the Maximum width of the component
     *
     * @return the Maximum width and height
     */
    public Dimension getMaximumSize()
    {
        return getPreferredSize();
    }


    /**
     * Sets the font and derives the bold and italic variants.
     */
    public void setFont(Font f)
    {
        // Font codes 1 to 4 map to the given font, bold, italic and bold-italic, all Monospaced at
        // the same size. recalc() then updates metrics, preferred size and the wave, and clears
        // lastSize so the next paint takes the size-changed branch.
        super.setFont(f);

        int fontsize=f.getSize();
        Fontcode2Font[1] =f;
        Fontcode2Font[2] =new Font("Monospaced", Font.BOLD        ,fontsize);
        Fontcode2Font[3] =new Font("Monospaced", Font.ITALIC      ,fontsize);
        Fontcode2Font[4] =new Font("Monospaced", Font.BOLD+Font.ITALIC,fontsize);
        recalc();
    }


    /**
     * Sets the foreground color of the Text
     */
    public void setForeground(Color c)
    {
        super.setForeground(c);
    }

    public boolean isFocusTraversable()
    {
        return true;
    }

    /**
     * Sets the vertical scrollbar value from which partial window is calculated.
     */
    public void setVertScrollbarValue(int newPos)
    {
       // If the thumb reaches the end of the storage, the view follows the newest lines. Otherwise
       // it stays at newPos. Example: 100 lines, visible amount 20: newPos 80 gives 100 >= 100, so
       // it follows; newPos 50 keeps the view at 50.
       if ( ( newPos + AttachedVertScrollbar.getVisibleAmount() ) >= CPTTGui.CPlib.MsgViewCharacteristic.nLines )
       {
    	   useVertScrollbarValue=false;
       }
       else
       {
           useVertScrollbarValue=true;
           VertScrollbarValue=newPos;
       }
       requestPaint();
    }



    /**
     * Sets the horizontal scrollbar value from which partial line is calculated.
     */
    public void setHorizScrollbarValue(int newPos)
    {
        // The value is passed to dissectVisibleMessageStorage, so the lines arrive already shifted
        // by that many characters.
        HorizScrollbarValue=newPos;
        requestPaint();
    }



    /**
     * Sets last find location (or clears it if null)
     */
    public void setLastFindLocation(jCPlibFindLocation newLastFindLocation)
    {
        LastFindLocation=newLastFindLocation;
    }



    /**
     * returns true, if a last find location is set
     */
    public boolean isLastFindLocationSet()
    {
        return (LastFindLocation!=null);
    }


    /**
     * Sets the line marker position.
     */
    public void setLineMarkerY(int newLineMarkerY)
    {
        // gc is null while the component has no peer; then only the position is stored and the
        // next paintCleartext draws the marker.
        Dimension dim=getSize();
        Graphics  gc =getGraphics();
        if (gc == null)
        {
            LineMarkerY=newLineMarkerY;
            return;
        }

        // Drawing in XOR mode at the old position removes the old marker before the new one is
        // drawn.
        if  (    (LineMarkerY > 4)
              && (LineMarkerY < dim.height-5)
            )
        {
            drawLineMarker(gc, dim);
        }
        // Only positions inside the frame, between 5 and height-6, are drawn; other values hide
        // the marker.
        LineMarkerY=newLineMarkerY;
        if  (    (LineMarkerY > 4)
              && (LineMarkerY < dim.height-5)
            )
        {
            drawLineMarker(gc, dim);
        }
        if (gc != null)
        {
            gc.dispose();
        }

    }

    /**
     * Sets the BorderColor as function of the operation mode.
     *
     * Does not take any precaution to be synchronized with the other variables that are used for painting.
     */
    public final void evalBorderColor()
    {
        int border_color_code;

        // The border colour takes effect at the next repaint, where drawBorder and the per-line
        // frame columns use it.
        border_color_code = CPTTGui.OperateThread.getOperationMode();
        if      (border_color_code == 3)
        {
            BorderColor =Colorcode2Color[7];
        }
        else if ( border_color_code == 4)
        {
            BorderColor =Colorcode2Color[8];
        }
        else
        {
	        BorderColor =Colorcode2Color[1];
        }
    }


    //=================
    //  Public Methods
    //=================


     /**
     * Records a paint request; the actual painting is done by run().
     *
     * @param g the specified Graphics window
     */
    public void paint(Graphics g)
    {
        //----------------------------------------
        //  Entry Action
        //----------------------------------------
        BackgroundColor=getBackground();

        //synchronized with the paint thread
        synchronized (PaintRequestLock)
        {
            // AWT paint requests can queue up to 4 forced repaints, so an exposed area is redrawn
            // over several poll cycles.
            if (PaintRequest<4)
            {
                ++PaintRequest;
            }
        }
    }




    /**
     * Mark current content as dirty.
     */
    public void requestPaint()
    {
        synchronized (PaintRequestLock)
        {
            // Explicit requests only ensure that at least one forced repaint is pending; repeated
            // calls do not add more.
            if (PaintRequest<1)
            {
                ++PaintRequest;
            }
        }
    }


    /**
     * Paint thread: repaints the area while it is showing, whenever a paint
     * request is pending or the content changed.
     */
    public final void run()
    {
        // The loop never ends; after an exception it waits 100 ms and carries on.
        while (true)
        {
            try
            {
                // Stays in this inner loop until the component is both visible and showing on
                // screen.
                while (  !isVisible()
                       ||!isShowing()
                      )
                {
                    continue;
                }

                //synchronized with paint() and requestPaint()
                synchronized (PaintRequestLock)
                {
                    // Each poll consumes at most one pending request.
                    if (PaintRequest > 0)
                    {
                        //forces a screen update
                        lastNextULNoCompletedPaintCleartext=-1;
                        PaintRequest-=1;
                    }

                    // Called while holding the lock, so paint() and requestPaint() block until the
                    // repaint is done.
                    internalCondPaint();
                }

                // Sets the polling rate: at most one conditional repaint every 10 ms.
                Thread.sleep(10);
            }
            catch (Exception e)
            {
                e.printStackTrace();

                try
                {
                    Thread.sleep(100);
                }
                catch (Exception e1)
                {
                    e1.printStackTrace();
                }
            }
        }
    }


    //===================
    //  Internal Methods
    //===================



    /**
     * Internal helper method - to be called only synchronized on PaintRequestLock!
     *                          Paints the buffered text content if dirty.
     */
    private final void internalCondPaint()
    {
        Dimension currentSize;
        int currN;
        int offsetline;

        //----------------------------------------
        //  Entry Action
        //----------------------------------------
        currentSize=getSize();
        // Number of lines currently held in the message view; it is read once per call, so all
        // branches below use the same count.
        currN = CPTTGui.CPlib.MsgViewCharacteristic.nLines;

        if (useVertScrollbarValue)
        {
           if (lastFirstULNoInTeleStrg != CPTTGui.CPlib.MsgViewCharacteristic.FirstUniqueFormattedLineNo) // lines dropped at the top, so shift the view
           {
               int fufLNodiff=(int)(CPTTGui.CPlib.MsgViewCharacteristic.FirstUniqueFormattedLineNo-lastFirstULNoInTeleStrg);
               if (fufLNodiff>0)
               {
        	       // Keeps the same lines on screen when older lines leave storage. Example: value
        	       // 50, first line number going from 1000 to 1010 gives 40.
        	       VertScrollbarValue=VertScrollbarValue - fufLNodiff;
                   if (VertScrollbarValue < 0)
                   {
        	           VertScrollbarValue=0;
                   }
                   setVertScrollbar(currentSize, currN);
               }
           }
        	// offsetline is one past the last line to show, capped at the line count. Example:
        	// value 40 with visible amount 20 gives 60.
        	offsetline = VertScrollbarValue + AttachedVertScrollbar.getVisibleAmount();
        	if (offsetline  > currN)
        	{
        		offsetline = currN;
        	}
        }
        else
        {
        	offsetline = currN;
        }
        // Updated on every call, so a shift is applied only once per change of the first line
        // number.
        lastFirstULNoInTeleStrg = CPTTGui.CPlib.MsgViewCharacteristic.FirstUniqueFormattedLineNo;

        //----------------------------------------
        //  Perform paint operation
        //----------------------------------------

        //Condition to determine the necessity of a paint() operation
       	if  (    ( (lastSize != null)
       			&& (currentSize.width == lastSize.width)
       			&& (currentSize.height == lastSize.height)
        		)
        	 )
        {
        	//test if number of lines has changed
        	if  (  currN != lastN  )
        	{
        		// A false return (no graphics context or image) leaves all stored values
        		// unchanged, so the next poll tries again.
        		if (! paintCleartext(currentSize, CPTTGui.CPlib.MsgViewCharacteristic, offsetline) )
        		{
                    return;
        		}
                // A changed line count changes the scrollbar maximum and, in follow mode, its
                // position.
                setVertScrollbar(currentSize, currN);
                lastNextULNoCompletedPaintCleartext=CPTTGui.CPlib.MsgViewCharacteristic.NextUniqueFormattedLineNo;
                lastN = currN;
                lastI = offsetline;
	            lastHorizScrollbarValue= HorizScrollbarValue;
	            lastStatusLine=CPTTGui.CPlib.MsgViewCharacteristic.StatusLine;
        	}
        	//test if the content has changed
        	else if  (CPTTGui.CPlib.MsgViewCharacteristic.NextUniqueFormattedLineNo != lastNextULNoCompletedPaintCleartext)
        	{
        		// Also taken after run() set the stored number to -1, so forced repaints come
        		// through this branch when size and line count are unchanged.
        		if (! paintCleartext(currentSize, CPTTGui.CPlib.MsgViewCharacteristic, offsetline) )
        		{
                    return;
        		}
                lastNextULNoCompletedPaintCleartext=CPTTGui.CPlib.MsgViewCharacteristic.NextUniqueFormattedLineNo;
                lastI = offsetline;
	            lastHorizScrollbarValue= HorizScrollbarValue;
	            lastStatusLine=CPTTGui.CPlib.MsgViewCharacteristic.StatusLine;
        	}
        	else if  (CPTTGui.CPlib.MsgViewCharacteristic.NextUniqueFormattedLineNo == lastNextULNoCompletedPaintCleartext)
        	{	//test if scrolled up or down or horizontal shifted or status line changed
                // With the content unchanged, only a vertical scroll, a horizontal scroll or a new
                // status line triggers a repaint, checked in that order.
                if   (offsetline != lastI)
	            {
	                if (! paintCleartext(currentSize, CPTTGui.CPlib.MsgViewCharacteristic, offsetline) )
	                {
	                    return;
	                }
	                lastI = offsetline;
	                lastHorizScrollbarValue= HorizScrollbarValue;
	                lastStatusLine=CPTTGui.CPlib.MsgViewCharacteristic.StatusLine;
	            }
                else if (HorizScrollbarValue != lastHorizScrollbarValue)
                {
                    if (! paintCleartext(currentSize, CPTTGui.CPlib.MsgViewCharacteristic, offsetline) )
                    {
                        return;
                    }
                    lastHorizScrollbarValue= HorizScrollbarValue;
                    lastStatusLine=CPTTGui.CPlib.MsgViewCharacteristic.StatusLine;
                }
                else if (! CPTTGui.CPlib.MsgViewCharacteristic.StatusLine.equals(lastStatusLine) )
                {
                    if (! paintCleartext(currentSize, CPTTGui.CPlib.MsgViewCharacteristic, offsetline) )
                    {
                        return;
                    }
                    lastStatusLine=CPTTGui.CPlib.MsgViewCharacteristic.StatusLine;
                }
        	}
        }
        else //size changed
        {
            // A new size changes how many lines and characters fit, so the text, both scrollbar
            // ranges and all stored values are renewed.
            if (! paintCleartext(currentSize, CPTTGui.CPlib.MsgViewCharacteristic, offsetline) )
            {
                return;
            }
            setVertScrollbar(currentSize, currN);

            // One block step scrolls a full page: the lines that fit inside the frame, at least 1.
            // Example: height 309 and Lineheight 15 give 20.
            int myNBlocks= (currentSize.height-9)/Lineheight;
            if (myNBlocks<1)
            {
                myNBlocks=1;
            }
            AttachedVertScrollbar.setBlockIncrement(myNBlocks);
            // Visible amount and block step of the horizontal scrollbar equal the characters that
            // fit, at least 1, within a range of 0 to MAX_LINE_WIDTH.
            myNBlocks=(currentSize.width-9)/Characterwidth;
            if (myNBlocks<1)
            {
                myNBlocks=1;
            }
            AttachedHorizScrollbar.setValues( HorizScrollbarValue
                                             ,myNBlocks                         // visible amount
                                             ,0                                 // minimum
                                             ,MAX_LINE_WIDTH  // maximum
                                             );

            AttachedHorizScrollbar.setBlockIncrement(myNBlocks);

            // Once this is stored, later calls take the same-size branches until the size changes
            // or recalc() clears it.
            lastSize = currentSize;
            lastNextULNoCompletedPaintCleartext=CPTTGui.CPlib.MsgViewCharacteristic.NextUniqueFormattedLineNo;
            lastN = currN;
            lastI = offsetline;
            lastHorizScrollbarValue= HorizScrollbarValue;
            lastStatusLine=CPTTGui.CPlib.MsgViewCharacteristic.StatusLine;
        }
    }


    /**
     * Paints the visible lines ending before offsetline, the status line and the border.
     *
     * Returns false if no graphics context or line image is available.
	 */
    private boolean paintCleartext(Dimension dim, CPTTMsgViewChrctrstc chrctrstc, int offsetline)
    {
        String methodName="paintCleartext()";
        int topline;
        int visibleline;
        CPTTFormattedCleartext[] FormattedCleartext;
        int y;
        int x;
        int idx;
        Graphics gc;
        int capped_yoffset;

        //----------------
        //  Entry Action
        //----------------

        //prevent internal inconsistency
        if (dim.height < 9 || dim.width < 1)
        {
        	return true;
        }

        //----------------
        //  Precondition
        //----------------
        FormattedCleartext=null;
        // An offsetline of 0 means there is nothing to show, so only the clearing, frame and
        // status line are drawn.
        if (offsetline > 0)
        {
            topline=offsetline-1;

            y=offsetline - ((dim.height-9)/Lineheight);

            if (y < 0)
                y=0;
            else if (y>topline)
                y=topline ;

            try
            {
                // The result is indexed from 0 for line y upward; entry 0 ends up as the topmost
                // drawn line.
                FormattedCleartext = CPTTGui.CPlib.dissectVisibleMessageStorage(y, topline, HorizScrollbarValue);

                visibleline=FormattedCleartext.length;
            }
            catch (Exception e)
            {
            	// On failure the area is still cleared and framed, with no text lines.
            	MessageLogger.Instance.printLn(
                		     CPTTFrmttdClrtxtArea.class
                		    ,methodName, MessageClass.ERROR,
                        	 "Exception calling dissectVisibleMessageStorage()");
                e.printStackTrace();
                FormattedCleartext=null;
                visibleline=0;
            }
        }
        else
        {
            visibleline=0;
            y=0;
        }

        //----------------
        //  Main OP
        //----------------
        gc=getGraphics();

        // getGraphics returns null while the component has no peer; returning false makes
        // internalCondPaint retry.
        if (gc==null)
        {
            return false;
        }

        // The buffer must match the current width and line height; otherwise it is discarded and
        // created again below.
        if ((LineIMG!=null)&&((LineIMGWidth != dim.width)||(LineIMGHeight != Lineheight)))
        {
            LineIMG.flush();
            LineIMG=null;
            LineImageGC.dispose();
            LineImageGC=null;
        }

        if (LineIMG==null)
        {
            LineIMG=createImage(dim.width, Lineheight);
            LineIMGWidth=dim.width;
            LineIMGHeight=Lineheight;
            LineImageGC=LineIMG.getGraphics();
        }

        if (LineIMG==null)
        {
            return false;
        }

        if (LineImageGC==null)
        {
            return false;
        }

        // capped_yoffset is the y of the bottom text line. With fewer lines than fit it is
        // 4+(visibleline-1)*Lineheight; otherwise the page is filled, and lines beyond the top are
        // skipped by the loop condition. Example: 5 lines at Lineheight 15 give 64.
        if (visibleline < ((dim.height-9)/Lineheight))
        {
            x=(visibleline-1);
            capped_yoffset=4+(x*Lineheight);
        }
        else
        {
            x=((dim.height-9)/Lineheight)-1;
            if (x < 0)
                x=0;
            capped_yoffset=4+(x*Lineheight);
        }

        //intercept case - avoid illegal clipping.
        if ((dim.width-9) > 0 && (dim.height-9-capped_yoffset)> 0)
    	{
            // Clears only from the bottom text line down to the frame; the rows above are
            // overwritten by the line images anyway.
            gc.clearRect(4,capped_yoffset,dim.width-8,dim.height-4-capped_yoffset);
        }

        // Lines are drawn bottom-up, starting with the last dissected entry at capped_yoffset and
        // moving one Lineheight up per entry.
        idx=visibleline-1;
        x =6;

        // Reset because LineImageGC may have been recreated above with its default font.
        lastFontCode=-1;

        int myLineHighlightingLineNo;
        int myLineHighlightingLength;
        // Shrinking the clip by 4 pixels on each side keeps the line images from painting over the
        // top and bottom frame rows.
        Rectangle oldClip = gc.getClipBounds();

        if (oldClip != null)
        {
        	//shrink the clip to the inside of the border
        	Rectangle newClip = new Rectangle(oldClip);
        	newClip.x = newClip.x + 4;
         	newClip.y = newClip.y + 4;
        	newClip.width = newClip.width - 8;
        	newClip.height = newClip.height -8;
        	gc.setClip(newClip);
        }


        if (LastFindLocation != null)
        {
        	// Converts the find location into an index in FormattedCleartext. Example:
        	// UFLNo+LineOffset=45 with y=40 gives index 4.
        	myLineHighlightingLineNo =LastFindLocation.UFLNo + LastFindLocation.LineOffset - (y + 1);
            myLineHighlightingLength   = LastFindLocation.MarkedTextLength;
        }
        else
        {
            //not used without a find location
            myLineHighlightingLineNo   = 0;
            myLineHighlightingLength   = -1;
        }

        for (;idx >=0 && capped_yoffset > 0; idx--, capped_yoffset-=Lineheight)
        {
            LineImageGC.clearRect(0,0,dim.width,Lineheight);

            if (  (LastFindLocation != null)
            		&& (myLineHighlightingLineNo == idx)
            		)
            {
                // Column of the match in the shifted line. If it starts left of the view, the
                // length shrinks by the overhang and the column becomes 0, and nothing is drawn
                // when no characters remain visible.
                int myFindLocationCharX=LastFindLocation.CharOffset+1-HorizScrollbarValue;
                int myFindLocationLength=myLineHighlightingLength;
                if (myFindLocationCharX < 0)
                {
                    myFindLocationLength+=myFindLocationCharX;
                    myFindLocationCharX=0;
                }

                if  (   (myFindLocationLength > 0)
                    )
                {
                    // The rectangle starts 3 pixels before the column and is 4 pixels wider than
                    // the text. Example: column 10, length 3 and 8-pixel characters give x 77 and
                    // width 28.
                    int myFindLocationX1=myFindLocationCharX*Characterwidth;
                    myFindLocationX1-=3;
                    int myFindLocationX2=myFindLocationLength*Characterwidth;
                    myFindLocationX2+=4;

                    // A negative start is moved to 0 and the width shortened by the same amount.
                    if (myFindLocationX1 < 0)
                    {
                    	myFindLocationX2=myFindLocationX2+myFindLocationX1;
                        myFindLocationX1=0;
                    }
                    //highlight starts inside the line
	                if (myFindLocationX1 <= dim.width)
	                {
                        LineImageGC.setColor(HIGHLIGHTED_TEXT);

                        LineImageGC.fillRect(myFindLocationX1,0,myFindLocationX2,Lineheight);
	                }
                }

            }
            //----------EO FIND STUFF-------------

            LineImageGC.setColor(Colorcode2Color[FormattedCleartext[idx].ColorCode]);

            // Font codes 1 to 4 select the variants built in setFont.
            if (FormattedCleartext[idx].FontCode!=lastFontCode)
            {
                LineImageGC.setFont(Fontcode2Font[FormattedCleartext[idx].FontCode]);
                lastFontCode=FormattedCleartext[idx].FontCode;
            }

            // Text starts at x=6, just inside the frame, on the baseline Lineheight-Linedescent.
            LineImageGC.drawString(FormattedCleartext[idx].WholeLineCleartext, x,Lineheight - Linedescent);

            //wave underline for lines with mask bit 2
            if ((FormattedCleartext[idx].Mask & 2)!=0)
            {
                    // The wave points come from recalc(): 19 points from x 6 to 24 near the bottom
                    // of the line.
                    LineImageGC.setColor(Colorcode2Color[2]);

                    LineImageGC.drawPolyline(WaveX,WaveY,nWave);
            }


            //border columns
            LineImageGC.setColor (BackgroundColor);

            // Columns 0 and 4 and their mirror images match the background rectangles of
            // drawBorder, so the frame stays continuous where a line image covers it.
            LineImageGC.drawLine(0,                   0,0,           Lineheight);
            LineImageGC.drawLine(4,                   0,4,           Lineheight);
            LineImageGC.drawLine(dim.width-1,         0,dim.width-1, Lineheight);
            LineImageGC.drawLine(dim.width-5,         0,dim.width-5,Lineheight);

            LineImageGC.setColor (BorderColor);

            // Columns 1 to 3 on each side repeat the three border-coloured rectangles of
            // drawBorder.
            LineImageGC.drawLine(1,                   0,1,           Lineheight);
            LineImageGC.drawLine(2,                   0,2,           Lineheight);
            LineImageGC.drawLine(3,                   0,3,           Lineheight);
            LineImageGC.drawLine(dim.width-2,         0,dim.width-2, Lineheight);
            LineImageGC.drawLine(dim.width-3,         0,dim.width-3, Lineheight);
            LineImageGC.drawLine(dim.width-4,         0,dim.width-4, Lineheight);

            //----------EO Paint-------------


            gc.drawImage(LineIMG,0,capped_yoffset,this);
        }
        // The original clip is restored so that the marker, status line and frame can be drawn
        // over the whole area.
        if (oldClip != null)
        {
        	//reset rectangle
        	gc.setClip(oldClip);
        }

        //----------------
        //  Poscondition
        //----------------
        if (  (LineMarkerY > 4)
             &&(LineMarkerY < dim.height-5)
           )
        {
           // The marker is drawn again because the line images have overwritten it.
           drawLineMarker(gc, dim);
        }

        //status line at the bottom of the area
        if (    (chrctrstc.StatusLine!=null)
              &&(chrctrstc.StatusLine.length()>0)
           )
        {
            // LineIMG is reused here after the text lines, so the status line is drawn last over
            // the bottom row inside the frame.
            LineImageGC.setColor(GaldeTixStamp.Oceangreen);

            LineImageGC.fillRect(0,0, dim.width, Lineheight);

            LineImageGC.setColor(Color.white);

            LineImageGC.drawString(chrctrstc.StatusLine, 3, Lineheight - Linedescent);

            // The image is dim.width wide but placed at x=4, so it reaches past the right edge;
            // drawBorder below redraws the frame over it.
            gc.drawImage(LineIMG,4,dim.height - Lineheight - 4,this);
        }

        // Drawn last so that the frame covers anything the line and status images painted over it.
        drawBorder(gc, dim);

        nSuccessiveCancelPaintCleartext=0;

        // These public values describe the page just painted; they fall back to 0 when no line was
        // dissected.
        if (visibleline > 0)
        {
            lastTopUFLNo   = FormattedCleartext[0].UniqueFormattedLineNo;
            lastTopUniqueMTDMsgNo=FormattedCleartext[0].UniqueMTDMsgNo;
            lastAreaCharWidth=(dim.width-8)/Characterwidth;
        }
        else
        {
            lastTopUFLNo   = 0;
            lastTopUniqueMTDMsgNo=0;
            lastAreaCharWidth = 0;
        }
        lastNLines=visibleline;

        // The context came from getGraphics() in this call, so it is released here; LineImageGC is
        // kept for the next paint.
        gc.dispose();

        return true;
    }


	/**
	 * Returns true if the view characteristic or the visible range differs from
	 * the given ones.
	   */
	private final boolean testCancelPaint(CPTTMsgViewChrctrstc chrctrstc, int offsetline)
	{
	    int topline, visibleline;
	    int noOfLineInTelegram;

        // Any change of the view characteristic counts as a reason to cancel.
        if (! CPTTGui.CPlib.MsgViewCharacteristic.equals(chrctrstc) )
        {
            return true;
        }
        if (useVertScrollbarValue)
        {
			// Repeats the offsetline computation of internalCondPaint, including the shift for
			// dropped lines, but without changing VertScrollbarValue.
			topline = VertScrollbarValue;
        	noOfLineInTelegram=CPTTGui.CPlib.MsgViewCharacteristic.nLines;
           if (lastFirstULNoInTeleStrg != CPTTGui.CPlib.MsgViewCharacteristic.FirstUniqueFormattedLineNo) // lines dropped at the top, so shift the view
           {
        	   int fufLNodiff = (int)(CPTTGui.CPlib.MsgViewCharacteristic.FirstUniqueFormattedLineNo-lastFirstULNoInTeleStrg);
        	   if (fufLNodiff>0)
        	   {
    			   topline = VertScrollbarValue - fufLNodiff;
        		   if (topline < 0)
        		   {
        			   topline = 0;
        		   }
        	   }
           }
    	   // visibleline here is an end offset like offsetline, capped at the line count, not a
    	   // count of painted lines.
    	   visibleline = topline + AttachedVertScrollbar.getVisibleAmount();
    	   if (visibleline  > noOfLineInTelegram)
    	   {
    		   visibleline = noOfLineInTelegram;
    	   }
        }
        else
        {
        	visibleline=  CPTTGui.CPlib.MsgViewCharacteristic.nLines;
        }

		// A mismatch means the view moved since offsetline was computed.
		if (offsetline != visibleline)
		{
            return true;
		}
		return false;

	}



    /**
     *Draws the border around the client area.
     */
    private final void drawBorder(Graphics gc, Dimension dim)
    {
        //--------first surrounding-------
        gc.setColor (BackgroundColor);

        // The outer rectangle at 0 and the inner one at 4 are drawn in the background colour; the
        // three rectangles between them form the coloured frame.
        gc.drawRect(0,0,dim.width-1,dim.height-1);
        gc.drawRect(4,4,dim.width-9,dim.height-9);

        //--------second surrounding-------
        gc.setColor (BorderColor);

        gc.drawRect(1,1,dim.width-3,dim.height-3);

        gc.drawRect(2,2,dim.width-5,dim.height-5);

        //--------`third surrounding-------
        gc.drawRect(3,3,dim.width-7,dim.height-7);
    }


    /**
	 * Only called if LineMarkerY is within 5 and dim.height-6
     *
     *Draws the line marker in XOR mode.
     */
    private final void drawLineMarker(Graphics gc, Dimension dim)
    {
        // XOR with gray makes a second identical draw restore the original pixels, which
        // setLineMarkerY uses to erase the old marker.
        gc.setXORMode(Color.GRAY);

        gc.drawLine(5,LineMarkerY,dim.width-6,LineMarkerY);

        gc.setPaintMode();
    }


    /**
     *Sets the values of the vertical scrollbar for n lines.
     */
    private final void setVertScrollbar(Dimension dim, int n)
    {
        // In fixed mode the thumb stays at VertScrollbarValue; in follow mode it is placed at the
        // end.
        if (useVertScrollbarValue)
        {
            int myLinesVisible=(dim.height-9)/Lineheight;

            //cap for small windows
            if (myLinesVisible>n)
            {
                myLinesVisible=n;
            }
            // The visible amount is capped at n, so with fewer lines than fit the thumb fills the
            // whole bar.
            AttachedVertScrollbar.setValues(VertScrollbarValue, myLinesVisible, 0,n);
        }
        else
        {
            int myLinesVisible=(dim.height-9)/Lineheight;

            //cap for small windows
            if (myLinesVisible>n)
            {
                myLinesVisible=n;
            }
            // Puts the thumb at the bottom. Example: 100 lines with 20 visible gives value 80; the
            // value is at least 0.
            int myMaxPos=n-myLinesVisible;
            if (myMaxPos < 0)
            {
                myMaxPos=0;
            }
            AttachedVertScrollbar.setValues(myMaxPos, myLinesVisible, 0, n);
        }
    }

     /**
     * Recalculate the dimensions of the window
     * Sets the font metrics, the preferred size and the wave underline shape.
     *
     */
    private final void recalc()
    {
        FontMetrics fmBase;
        Font f;

        // Falls back to a plain 12-point Monospaced font when none is set yet.
        f=getFont();
        if (f == null)
        {
            f=new Font("Monospaced", Font.PLAIN,12);
        }
        // Line metrics come from the toolkit, so they can be computed before the component is
        // shown; the width of a space is taken as the width of every character of the monospaced
        // font.
        fmBase    =getToolkit().getFontMetrics(f);
        Lineheight    =fmBase.getHeight();
        Linedescent   =fmBase.getDescent();
        Characterwidth=fmBase.charWidth(' ');

        // Clearing lastSize makes the next internalCondPaint take the size-changed branch, which
        // rebuilds the line image and scrollbar ranges with the new metrics.
        lastSize = null;    //force paintCleartext()
        // Preferred size comes from the constructor's line and column counts; columns are measured
        // with the width of "m".
        Height  = nLinesInitialSize  *Lineheight;
        Width   = nColumnsInitialSize*fmBase.stringWidth("m");

        int idx=0;
        int moffset=6;

        // Base y of the wave inside one line image. Example: Lineheight 15 gives 10, so the wave
        // runs between y 11 and 13.
        int     height1piderhalbe=Lineheight-5;

        //fit pixel size of some underlining
        if (GeneralInfo.RunningOniX86_WIN32)
        {
            // On x86 Windows the wave sits one pixel lower.
            ++height1piderhalbe;
        }
        // x advances by one pixel per point while y repeats the offsets 2,1,1,2,3,3; the 19 points
        // fit the 30-slot arrays.
        WaveX[idx]=moffset++;
        WaveY[idx++]=height1piderhalbe+2;
        WaveX[idx]=moffset++;
        WaveY[idx++]=height1piderhalbe+1;
        WaveX[idx]=moffset++;
        WaveY[idx++]=height1piderhalbe+1;
        WaveX[idx]=moffset++;
        WaveY[idx++]=height1piderhalbe+2;
        WaveX[idx]=moffset++;
        WaveY[idx++]=height1piderhalbe+3;
        WaveX[idx]=moffset++;
        WaveY[idx++]=height1piderhalbe+3;
        WaveX[idx]=moffset++;
        WaveY[idx++]=height1piderhalbe+2;
        WaveX[idx]=moffset++;
        WaveY[idx++]=height1piderhalbe+1;
        WaveX[idx]=moffset++;
        WaveY[idx++]=height1piderhalbe+1;
        WaveX[idx]=moffset++;
        WaveY[idx++]=height1piderhalbe+2;
        WaveX[idx]=moffset++;
        WaveY[idx++]=height1piderhalbe+3;
        WaveX[idx]=moffset++;
        WaveY[idx++]=height1piderhalbe+3;
        WaveX[idx]=moffset++;
        WaveY[idx++]=height1piderhalbe+2;
        WaveX[idx]=moffset++;
        WaveY[idx++]=height1piderhalbe+1;
        WaveX[idx]=moffset++;
        WaveY[idx++]=height1piderhalbe+1;
        WaveX[idx]=moffset++;
        WaveY[idx++]=height1piderhalbe+2;
        WaveX[idx]=moffset++;
        WaveY[idx++]=height1piderhalbe+3;
        WaveX[idx]=moffset++;
        WaveY[idx++]=height1piderhalbe+3;
        WaveX[idx]=moffset++;
        WaveY[idx++]=height1piderhalbe+2;

        // The polyline draw uses only the first nWave points of WaveX and WaveY.
        nWave=idx;
    }
}
