/*
 * Draws a fixed-size strip of small glyphs that mirror the view mode settings in
 * CPTTGui.Parameters.MsgViewModeNFilter, each glyph black when its flag or field value is active
 * and gray otherwise. paint reads the shared ViewModeBits and ViewModeEnum directly on every call
 * and stores nothing, so the picture changes only when the component is repainted.
 */
package DE.galdetix.comprotware.testtool;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * CPTTDisplayModeIndicator is a Component PlugIn showing the Parameters.MsgViewModeNFilter Settings.
 **/
class CPTTDisplayModeIndicator extends Component
{
    /**
     * Preferred, minimum and maximum size all equal these, so layouts keep the strip at exactly 29
     * by 10.
     */
    private static final int   WIDTH   = 29;
    private static final int   HEIGHT  = 10;
    private static final Color CLEAR   = Color.gray;
    private static final Color SET     = Color.black;
    private static final long  serialVersionUID = 5928216314749333553L; // Add to keep compiler happy.
    public CPTTDisplayModeIndicator()
    {
    } // end of CPTTDisplayModeIndicator()
    public Dimension getPreferredSize()
    {
        return new Dimension(WIDTH,HEIGHT);
    } // end of getPreferredSize()
    public Dimension getMinimumSize()
    {
        return this.getPreferredSize();
    } // end of getMinimumSize()
    public Dimension getMaximumSize()
    {
        return this.getPreferredSize();
    } // end of getMaximumSize()
    public void paint(Graphics g)
    {
        int xOffset = 0;
        Color mark0, mark1, mark2, mark3, mark4, mark5, mark6;
        // Bit 0x0004 of ViewModeBits colors a solid bar, columns 0 to 3, rows 3 to 9.
        if ((CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits & 0x0004) != 0)  { mark0 = SET; } else { mark0 = CLEAR; }
        g.setColor(mark0);
        g.drawLine(xOffset, 3, xOffset, 9);
        g.drawLine(xOffset + 1, 3, xOffset + 1, 9);
        g.drawLine(xOffset + 2, 3, xOffset + 2, 9);
        g.drawLine(xOffset + 3, 3, xOffset + 3, 9);

        xOffset += 6;
        // Two-bit field 0x000C: 0x0004 colors both parts black, 0x0008 only the right part, and 0
        // or 0x000C leaves both gray.
        switch (CPTTGui.Parameters.MsgViewModeNFilter.ViewModeEnum & 0x000C)
        {
            case 0x0004: { mark1 = SET  ; mark2 = SET  ; break; } // end of case
            case 0x0008: { mark1 = CLEAR; mark2 = SET  ; break; } // end of case
            default:     { mark1 = CLEAR; mark2 = CLEAR; } // end of default
        } // end of switch()
        g.setColor(mark1);
        g.drawLine(xOffset, 1, xOffset, 9);
        g.drawLine(xOffset + 1, 1, xOffset + 1, 9);
        g.drawLine(xOffset + 2, 1, xOffset + 2, 5);
        g.setColor(mark2);
        // Drawn after the mark1 lines, so mark2 also overwrites column xOffset+2, rows 1 to 5.
        g.drawLine(xOffset + 1, 6, xOffset + 1, 9);
        g.drawLine(xOffset + 2, 1, xOffset + 2, 9);
        g.drawLine(xOffset + 3, 1, xOffset + 3, 9);

        xOffset += 6;
        if ((CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits & 0x0010) != 0) { mark4 = SET; } else { mark4 = CLEAR; }
        g.setColor(mark4);
        g.drawLine(xOffset, 2, xOffset, 10);
        g.drawLine(xOffset + 1, 2, xOffset + 1, 10);
        g.drawLine(xOffset, 9, xOffset + 5, 9);

        // Steps only 3, so this glyph overlaps the previous one's columns; its left stem is always
        // black, and the flag beside it follows bit 0x0001 of ViewModeEnum.
        xOffset += 3;
        if ((CPTTGui.Parameters.MsgViewModeNFilter.ViewModeEnum & 0x0001) == 0x0001) { mark5 = SET; } else { mark5 = CLEAR; }
        g.setColor(SET);
        g.drawLine(xOffset, 0, xOffset, 6);
        g.drawLine(xOffset + 1, 0, xOffset + 1, 6);
        g.setColor(mark5);
        g.drawLine(xOffset + 2, 1, xOffset + 2, 4);
        g.drawLine(xOffset + 3, 1, xOffset + 3, 4);
        g.drawLine(xOffset + 4, 1, xOffset + 4, 3);
        g.drawLine(xOffset + 5, 1, xOffset + 5, 2);

        xOffset += 8;
        if ((CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits & 0x0200) != 0) { mark6 = SET; } else { mark6 = CLEAR; }
        g.setColor(mark6);
        g.drawLine(xOffset, 2, xOffset + 1, 2);
        g.drawLine(xOffset + 4, 2, xOffset + 5, 2);
        g.drawLine(xOffset, 3, xOffset + 6, 3);
        
        // Field 0x0030 picks the two dots under the bar: 0x0020 both, 0x0010 right only, 0 or
        // 0x0030 left only; mark2 is reused here.
        switch (CPTTGui.Parameters.MsgViewModeNFilter.ViewModeEnum & 0x0030)
        {
            case 0x0020: { mark2 = SET  ; mark3 = SET  ; break; } // end of case
            case 0x0010: { mark2 = CLEAR; mark3 = SET  ; break; } // end of case
            default:     { mark2 = SET  ; mark3 = CLEAR; } // end of default
        } // end of switch()
        g.setColor(mark2);
        // drawRect with width and height 1 outlines a 2 by 2 pixel square.
        g.drawRect(xOffset + 1, 6, 1, 1);
        g.setColor(mark3);
        g.drawRect(xOffset + 4, 6, 1, 1);
    } // end of paint()
} // end of class CPTTDisplayModeIndicator
