/*
 * Renders a side-by-side, row-aligned comparison of two texts inside an AWT ScrollPane, with a
 * narrow overview strip at the right edge. The scroll pane's position and visible size drive every
 * paint. setFiledifference turns a Filedifference into one Line2Line entry per display row and
 * then calls recalc, which measures row height and column widths from the current font.
 * getPreferredSize and paint both depend on those measurements. paint draws text only for the rows
 * in view, while the overview strip marks every non-equal row, scaled to the visible height. The
 * setters change shared display fields, then call recalc, repaint or both.
 */
package DE.galdetix.coreware.awt;

import DE.galdetix.coreware.util.Filedifference;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.ScrollPane;

/**
 * A component to display the result of comparing two files. The component can
 * be placed into a scrollpane.
 */
public class FiledifferenceArea
    extends Component
{
    public static final String FVMId = "<$Header: FiledifferenceArea.java          - 20   - 23-Nov-05 11:32:43$>";
    // Margins (in pixels)
    private final static int Rightmargin = 2;
    private final static int Leftmargin = 2;
    /**
     * Width in pixels of the overview strip to the right of the second text column; paint draws
     * its borders at offsets 1 and OverviewWidth - 1 from its start and fills the inner
     * OverviewWidth - 3 pixels.
     */
    private final static int OverviewWidth = 8;
    private static final long serialVersionUID = 5928216314749333553L;
    private boolean DisplayLinenumber = false;
    private boolean FourNLines;
    private boolean SpecialSigns;
    /**
     * Number of display rows and the length of LineMatcher once setFiledifference has run;
     * LineMatcher holds one entry per row with both sides' text, line-number labels, measured
     * widths, the operator (0 value change, 1 insert, 2 delete, 3 equal) and the operation index
     * the row belongs to.
     */
    private int nLinematches = 0;
    /**
     * Number of change operations from the last Filedifference; it bounds the index accepted by
     * getIthOperationXMatchPosition.
     */
    private int nOperationXMatchnos = 0;
    /**
     * Pixel height and ascent of the current font, set by recalc; rows are spaced Lineheight
     * apart, with each text baseline Lineascent below the row's top.
     */
    private int Lineheight;
    private int Lineascent;
    /**
     * Pixels reserved before each text column for its line number; zero unless line numbers are
     * displayed.
     */
    private int LinenoWidth = 0;
    /**
     * Pixel width of four characters, used as the spacing of the optional vertical guide lines.
     */
    private int FourNWidth;
    /**
     * Widest measured text in each column, capped by recalc at the width of eighty "n" characters;
     * every horizontal position in paint and getPreferredSize is built from these values.
     */
    private int maxLinewidthA;
    private int maxLinewidthB;
    /**
     * For each operation in ascending order, the index of its first display row, which comes after
     * the unchanged rows that precede it.
     */
    private int OperationXMatchno[];
    private int OperationSelected; // idx of selected operation
    //  (idx < 0 => none selected)
    private Line2Line LineMatcher[];
    /**
     * Supplies the scroll position and visible extent that paint needs; the constructor, recalc
     * and paint also tune its vertical scroll increments.
     */
    private ScrollPane SupervisingScrollPane;
    // this two colors control the background display of changes
    private Color WasChangedAreaCLR;
    private Color AddSpaceAreaCLR;
    private Color LineChangedCLR;
    private Color WasInsertedAreaCLR;
    private Color WasDeletedAreaCLR;
    private Color HighlightedAreaCLR;
    private Color HighlightedTxtCLR;
    /**
     * Color of the four-character guide lines.
     */
    private Color FourNCLR;

    /**
     * The scroll pane must be non-null, because its vertical adjustable is configured here and its
     * position is read on every paint; recalc later replaces this unit increment with one row
     * height.
     */
    public FiledifferenceArea(ScrollPane sp)
    {
        SupervisingScrollPane = sp;
        SupervisingScrollPane.getVAdjustable().setUnitIncrement(10);
        SupervisingScrollPane.getVAdjustable().setBlockIncrement(100);
        // customize the colors used for indicating changes
        WasChangedAreaCLR = new Color(184, 209, 244);
        AddSpaceAreaCLR = new Color(218, 233, 254);
        LineChangedCLR = Color.blue;
        // Inserted and deleted rows share the changed-area color; paint picks InsertCLR and
        // DeleteCLR from these two fields, so giving them their own colors here is enough to tell
        // the kinds apart.
        WasInsertedAreaCLR = WasChangedAreaCLR;
        WasDeletedAreaCLR = WasChangedAreaCLR;
        HighlightedAreaCLR = new Color(0x0001, 0x006D, 0x00FF);
        HighlightedTxtCLR = Color.white;
        FourNCLR = new Color(0xe6, 0xe6, 0xe8);
    }

    // How big we need to be
    public Dimension getPreferredSize()
    {
        // The width adds the left margin, the first line-number area and text column, a four-pixel
        // gap holding the separator, the right margin, the second line-number area and text
        // column, and the overview strip; the height is one Lineheight per row. Example: margins 2
        // and 2, no line numbers, columns of 400 and 380 and an 8-pixel strip give a width of 796.
        return new Dimension(Leftmargin + LinenoWidth + maxLinewidthA + 4 + Rightmargin + LinenoWidth
            + maxLinewidthB + OverviewWidth, nLinematches * Lineheight);
    }

    public Dimension getMinimumSize()
    {
        // Minimum, preferred and maximum sizes are identical, so the component never asks to be
        // shrunk or stretched.
        return getPreferredSize();
    }

    public Dimension getMaximumSize()
    {
        return getPreferredSize();
    }

    // set op to highlight
    public void setSelected(int op)
    {
        // Rows whose IthOperation equals op are drawn in the highlight colors; operations are
        // numbered from zero, so a negative value matches no changed row.
        OperationSelected = op;
        repaint();
    }

    // get vertical position (in pixels) of ith operation
    public int getIthOperationXMatchPosition(int idx)
    {
        if ((idx < 0) || (idx >= nOperationXMatchnos))
            return -1;
        // Example: an operation starting at row 12 with a Lineheight of 15 returns 180, a y value
        // in component pixels; any index outside the last loaded diff gives -1.
        return Lineheight * OperationXMatchno[idx];
    }

    // Set the font
    public void setFont(Font f)
    {
        // recalc remeasures row height and column widths for the new font; no repaint is requested
        // here.
        super.setFont(f);
        recalc();
    }

    // display the line number
    public void setDisplayLinenumber(boolean yes)
    {
        // Toggling line numbers changes LinenoWidth and with it every column offset, so recalc
        // must run before the repaint.
        DisplayLinenumber = yes;
        recalc();
        repaint();
    }

    public void setFourNLines(boolean yes)
    {
        // A paint-time flag only; no widths change, so no recalc is needed.
        FourNLines = yes;
        repaint();
    }

    public void setSpecialSigns(boolean yes)
    {
        // The end-of-line marks are drawn at widths already stored by recalc, so a repaint is
        // enough.
        SpecialSigns = yes;
        repaint();
    }

    // paint the component
    public void paint(Graphics g)
    {
        // Everything below is drawn in component coordinates offset by visiblePos, so the overview
        // strip stays fixed in the viewport while the text scrolls.
        Point visiblePos = SupervisingScrollPane.getScrollPosition();
        int visibleHeight = SupervisingScrollPane.getVAdjustable().getVisibleAmount();
        int visibleWidth = SupervisingScrollPane.getHAdjustable().getVisibleAmount();
        // Page scrolling is reset to one visible height on every paint, so it follows resizes of
        // the scroll pane.
        SupervisingScrollPane.getVAdjustable().setBlockIncrement(visibleHeight);
        // Nothing is loaded yet; this early return also keeps the divisions by nLinematches and
        // Lineheight below from running on an empty diff.
        if (nLinematches == 0)
            return;
        // Only rows that intersect the viewport get text, with two extra rows for partial rows at
        // the edges. Example: Lineheight 15, scroll y 300 and visible height 200 give rows 20 up
        // to 35 (exclusive), clamped to the row count.
        int firstVisible = visiblePos.y / Lineheight;
        int lastVisible = firstVisible + visibleHeight / Lineheight + 2;
        if (lastVisible > nLinematches)
            lastVisible = nLinematches;
        // clip the component
        g.setClip(visiblePos.x, visiblePos.y, visibleWidth, visibleHeight);
        // print the to be invisible part of the OverviewArea
        int y = firstVisible * visibleHeight / nLinematches;
        // Overview positions scale a row index to the visible height: row 100 of 400 with a
        // visible height of 200 maps to 50 pixels below the viewport top.
        g.clearRect(Leftmargin + LinenoWidth + maxLinewidthA + 4 + Rightmargin + LinenoWidth
            + maxLinewidthB + 2, visiblePos.y, OverviewWidth - 3, visiblePos.y + y);
        // print the beginning changed part of overview area
        g.setColor(WasChangedAreaCLR);
        // First phase: rows above the viewport get only a one-pixel mark in the overview strip,
        // all in the changed-area color whatever their operator.
        int line = 0;
        while (line < firstVisible)
        {
            if (LineMatcher[line].Operator != 3) // not equal
                switch (LineMatcher[line].Operator)
                {
                    case 0: // value change
                        y = line * visibleHeight / nLinematches;
                        g.drawLine(Leftmargin + LinenoWidth + maxLinewidthA + 4 + Rightmargin
                            + LinenoWidth + maxLinewidthB + 1, visiblePos.y + y, Leftmargin
                            + LinenoWidth + maxLinewidthA + 4 + Rightmargin + LinenoWidth
                            + maxLinewidthB + OverviewWidth - 1, visiblePos.y + y);
                        break;
                    case 1: // insert
                        y = line * visibleHeight / nLinematches;
                        g.drawLine(Leftmargin + LinenoWidth + maxLinewidthA + 4 + Rightmargin
                            + LinenoWidth + maxLinewidthB + 1, visiblePos.y + y, Leftmargin
                            + LinenoWidth + maxLinewidthA + 4 + Rightmargin + LinenoWidth
                            + maxLinewidthB + OverviewWidth - 1, visiblePos.y + y);
                        break;
                    case 2: // delete
                        y = line * visibleHeight / nLinematches;
                        g.drawLine(Leftmargin + LinenoWidth + maxLinewidthA + 4 + Rightmargin
                            + LinenoWidth + maxLinewidthB + 1, visiblePos.y + y, Leftmargin
                            + LinenoWidth + maxLinewidthA + 4 + Rightmargin + LinenoWidth
                            + maxLinewidthB + OverviewWidth - 1, visiblePos.y + y);
                        break;
                }
            line++;
        }
        // The rows in view are shown as a pale yellow band in the overview strip, from the mark of
        // the first visible row to that of the last.
        g.setColor(new Color(0xFF, 0xFF, 0x80));
        y = line * visibleHeight / nLinematches;
        int y_end = lastVisible * visibleHeight / nLinematches;
        // print the visible area of the OverviewArea
        g.fillRect(Leftmargin + LinenoWidth + maxLinewidthA + 4 + Rightmargin + LinenoWidth
            + maxLinewidthB + 2, visiblePos.y + y, OverviewWidth - 3, y_end - y + 1);
        // set the font for the visible region
        g.setFont(getFont());
        // calculate y position of current line
        int column = line * Lineheight + Lineascent;
        // now plot the visble region and the colored overview part
        while (line < lastVisible)
        {
            if (LineMatcher[line].Operator != 3) // not equal
            {
                Color AreaCLR;
                Color TextCLR;
                Color ValueChangeCLR;
                Color InsertCLR;
                Color DeleteCLR;
                Color ESC_CLR;
                // Rows of the selected operation switch to the highlight colors, while the blank
                // filler side keeps AddSpaceAreaCLR either way.
                if (LineMatcher[line].IthOperation == OperationSelected)
                {
                    AreaCLR = AddSpaceAreaCLR;
                    TextCLR = HighlightedTxtCLR;
                    ValueChangeCLR = HighlightedAreaCLR;
                    InsertCLR = HighlightedAreaCLR;
                    DeleteCLR = HighlightedAreaCLR;
                    ESC_CLR = Color.lightGray;
                } else
                {
                    AreaCLR = AddSpaceAreaCLR;
                    TextCLR = LineChangedCLR;
                    ValueChangeCLR = WasChangedAreaCLR;
                    InsertCLR = WasInsertedAreaCLR;
                    DeleteCLR = WasDeletedAreaCLR;
                    ESC_CLR = Color.darkGray;
                }
                switch (LineMatcher[line].Operator)
                {
                    case 0: // value change
                        // A value-change row may have text on one side only, because the shorter
                        // block is centered among the rows of the longer one; an empty side is
                        // filled with the filler color instead.
                        if (LineMatcher[line].LineInA != null)
                        {
                            g.setColor(ValueChangeCLR);
                            g.fillRect(Leftmargin, column - Lineascent, LinenoWidth + maxLinewidthA,
                                Lineheight);
                            g.setColor(TextCLR);
                            if (DisplayLinenumber)
                                g.drawString(LineMatcher[line].LineInALineno, Leftmargin, column);
                            g.drawString(LineMatcher[line].LineInA, Leftmargin + LinenoWidth, column);
                            // The end-of-line mark is a small hook at the measured end of the left
                            // text, plus a red box when that text ends in a space; it relies on
                            // LineInAWidth from recalc.
                            if (SpecialSigns)
                            {
                                g.setColor(ESC_CLR);
                                g.drawLine(Leftmargin + LinenoWidth + LineMatcher[line].LineInAWidth - 1,
                                    column + 2, Leftmargin + LinenoWidth + LineMatcher[line].LineInAWidth + 1,
                                    column + 2);
                                g.drawLine(Leftmargin + LinenoWidth + LineMatcher[line].LineInAWidth + 1,
                                    column - 3, Leftmargin + LinenoWidth + LineMatcher[line].LineInAWidth + 1,
                                    column + 2);
                                if (LineMatcher[line].LineInA.endsWith(" "))
                                {
                                    g.setColor(Color.red);
                                    g.drawRect(Leftmargin + LinenoWidth + LineMatcher[line].LineInAWidth - 5, column
                                        - Lineheight + 6, 5, Lineheight - 5);
                                }
                            }
                        } else
                        {
                            g.setColor(AreaCLR);
                            g.fillRect(Leftmargin, column - Lineascent, LinenoWidth + maxLinewidthA,
                                Lineheight);
                        }
                        if (LineMatcher[line].LineInB != null)
                        {
                            g.setColor(ValueChangeCLR);
                            g.fillRect(Leftmargin + LinenoWidth + maxLinewidthA + 4, column
                                - Lineascent, LinenoWidth + maxLinewidthB, Lineheight);
                            g.setColor(TextCLR);
                            if (DisplayLinenumber)
                                g.drawString(LineMatcher[line].LineInBLineno, Leftmargin + LinenoWidth
                                    + maxLinewidthA + 4, column);
                            g.drawString(LineMatcher[line].LineInB, Leftmargin + LinenoWidth + maxLinewidthA
                                + 4 + LinenoWidth, column);
                        } else
                        {
                            g.setColor(AreaCLR);
                            g.fillRect(Leftmargin + LinenoWidth + maxLinewidthA + 4, column
                                - Lineascent, LinenoWidth + maxLinewidthB, Lineheight);
                        }
                        // After the row is drawn, its one-pixel overview mark uses the same fill
                        // color, so the selected operation also stands out in the strip.
                        g.setColor(ValueChangeCLR);
                        y = line * visibleHeight / nLinematches;
                        g.drawLine(Leftmargin + LinenoWidth + maxLinewidthA + 4 + Rightmargin
                            + LinenoWidth + maxLinewidthB + 1, visiblePos.y + y, Leftmargin
                            + LinenoWidth + maxLinewidthA + 4 + Rightmargin + LinenoWidth
                            + maxLinewidthB + OverviewWidth - 1, visiblePos.y + y);
                        break;
                    // Insert rows carry text only in the left column; the right column gets the
                    // filler color.
                    case 1: // insert
                        g.setColor(InsertCLR);
                        g.fillRect(Leftmargin, column - Lineascent, LinenoWidth + maxLinewidthA, Lineheight);
                        g.setColor(AreaCLR);
                        g.fillRect(Leftmargin + LinenoWidth + maxLinewidthA + 4, column - Lineascent,
                            LinenoWidth + maxLinewidthB, Lineheight);
                        g.setColor(TextCLR);
                        if (DisplayLinenumber)
                            g.drawString(LineMatcher[line].LineInALineno, Leftmargin, column);
                        g.drawString(LineMatcher[line].LineInA, Leftmargin + LinenoWidth, column);
                        if (SpecialSigns)
                        {
                            g.setColor(ESC_CLR);
                            g.drawLine(Leftmargin + LinenoWidth + LineMatcher[line].LineInAWidth - 1,
                                column + 2, Leftmargin + LinenoWidth + LineMatcher[line].LineInAWidth + 1,
                                column + 2);
                            g.drawLine(Leftmargin + LinenoWidth + LineMatcher[line].LineInAWidth + 1,
                                column - 3, Leftmargin + LinenoWidth + LineMatcher[line].LineInAWidth + 1,
                                column + 2);
                            if (LineMatcher[line].LineInA.endsWith(" "))
                            {
                                g.setColor(Color.red);
                                g.drawRect(Leftmargin + LinenoWidth + LineMatcher[line].LineInAWidth - 5, column
                                    - Lineheight + 6, 5, Lineheight - 5);
                            }
                        }
                        g.setColor(InsertCLR);
                        y = line * visibleHeight / nLinematches;
                        g.drawLine(Leftmargin + LinenoWidth + maxLinewidthA + 4 + Rightmargin
                            + LinenoWidth + maxLinewidthB + 1, visiblePos.y + y, Leftmargin
                            + LinenoWidth + maxLinewidthA + 4 + Rightmargin + LinenoWidth
                            + maxLinewidthB + OverviewWidth - 1, visiblePos.y + y);
                        break;
                    // Delete rows carry text only in the right column; the left column gets the
                    // filler color, and no end-of-line mark is drawn.
                    case 2: // delete
                        g.setColor(AreaCLR);
                        g.fillRect(Leftmargin, column - Lineascent, LinenoWidth + maxLinewidthA, Lineheight);
                        g.setColor(DeleteCLR);
                        g.fillRect(Leftmargin + LinenoWidth + maxLinewidthA + 4, column - Lineascent,
                            LinenoWidth + maxLinewidthB, Lineheight);
                        g.setColor(TextCLR);
                        if (DisplayLinenumber)
                            g.drawString(LineMatcher[line].LineInBLineno, Leftmargin + LinenoWidth
                                + maxLinewidthA + 4, column);
                        g.drawString(LineMatcher[line].LineInB, Leftmargin + LinenoWidth + maxLinewidthA
                            + 4 + LinenoWidth, column);
                        g.setColor(DeleteCLR);
                        y = line * visibleHeight / nLinematches;
                        g.drawLine(Leftmargin + LinenoWidth + maxLinewidthA + 4 + Rightmargin
                            + LinenoWidth + maxLinewidthB + 1, visiblePos.y + y, Leftmargin
                            + LinenoWidth + maxLinewidthA + 4 + Rightmargin + LinenoWidth
                            + maxLinewidthB + OverviewWidth - 1, visiblePos.y + y);
                        break;
                }
            } else
            {
                // EQUAL
                g.setColor(getForeground());
                // Equal rows draw both sides in the foreground color with no background fill;
                // their end-of-line mark is measured from the left text only.
                if (DisplayLinenumber)
                {
                    g.drawString(LineMatcher[line].LineInALineno, Leftmargin, column);
                    g.drawString(LineMatcher[line].LineInBLineno, Leftmargin + LinenoWidth
                        + maxLinewidthA + 4, column);
                }
                g.drawString(LineMatcher[line].LineInA, Leftmargin + LinenoWidth, column);
                g.drawString(LineMatcher[line].LineInB,
                    Leftmargin + LinenoWidth + maxLinewidthA + 4 + LinenoWidth, column);
                if (SpecialSigns)
                {
                    g.setColor(Color.gray);
                    g.drawLine(Leftmargin + LinenoWidth + LineMatcher[line].LineInAWidth - 1,
                        column + 2, Leftmargin + LinenoWidth + LineMatcher[line].LineInAWidth + 1,
                        column + 2);
                    g.drawLine(Leftmargin + LinenoWidth + LineMatcher[line].LineInAWidth + 1,
                        column - 3, Leftmargin + LinenoWidth + LineMatcher[line].LineInAWidth + 1,
                        column + 2);
                    if (LineMatcher[line].LineInA.endsWith(" "))
                    {
                        g.setColor(Color.red);
                        g.drawRect(Leftmargin + LinenoWidth + LineMatcher[line].LineInAWidth - 5, column
                            - Lineheight + 6, 5, Lineheight - 5);
                    }
                }
            }
            // column is the baseline y of the current row, not a horizontal position; it started
            // at the first visible row's top plus the ascent.
            column += Lineheight;
            line++;
        }
        // print the remaining changed part of overview area
        y = line * visibleHeight / nLinematches;
        // Third phase: rows below the viewport add only their overview marks; y_end works out to
        // visibleHeight.
        y_end = nLinematches * visibleHeight / nLinematches;
        g.clearRect(Leftmargin + LinenoWidth + maxLinewidthA + 4 + Rightmargin + LinenoWidth
            + maxLinewidthB + 2, visiblePos.y + y, OverviewWidth - 3, visiblePos.y + y_end);
        g.setColor(WasChangedAreaCLR);
        while (line < nLinematches)
        {
            if (LineMatcher[line].Operator != 3) // not equal
                switch (LineMatcher[line].Operator)
                {
                    case 0: // value change
                        y = line * visibleHeight / nLinematches;
                        g.drawLine(Leftmargin + LinenoWidth + maxLinewidthA + 4 + Rightmargin
                            + LinenoWidth + maxLinewidthB + 1, visiblePos.y + y, Leftmargin
                            + LinenoWidth + maxLinewidthA + 4 + Rightmargin + LinenoWidth
                            + maxLinewidthB + OverviewWidth - 1, visiblePos.y + y);
                        break;
                    case 1: // insert
                        y = line * visibleHeight / nLinematches;
                        g.drawLine(Leftmargin + LinenoWidth + maxLinewidthA + 4 + Rightmargin
                            + LinenoWidth + maxLinewidthB + 1, visiblePos.y + y, Leftmargin
                            + LinenoWidth + maxLinewidthA + 4 + Rightmargin + LinenoWidth
                            + maxLinewidthB + OverviewWidth - 1, visiblePos.y + y);
                        break;
                    case 2: // delete
                        y = line * visibleHeight / nLinematches;
                        g.drawLine(Leftmargin + LinenoWidth + maxLinewidthA + 4 + Rightmargin
                            + LinenoWidth + maxLinewidthB + 1, visiblePos.y + y, Leftmargin
                            + LinenoWidth + maxLinewidthA + 4 + Rightmargin + LinenoWidth
                            + maxLinewidthB + OverviewWidth - 1, visiblePos.y + y);
                        break;
                }
            line++;
        }
        // draw a vertical line every four characters
        if (FourNLines)
        {
            // Guides are spaced four character widths apart across the first text column only; a
            // 560-pixel column with FourNWidth 28 gives 20 intervals and 19 lines.
            g.setColor(FourNCLR);
            int lines = maxLinewidthA / FourNWidth;
            for (int i = 1; i < lines; i++)
            {
                g.drawLine(Leftmargin + LinenoWidth + i * FourNWidth, visiblePos.y, Leftmargin
                    + LinenoWidth + i * FourNWidth, visiblePos.y + visibleHeight);
            }
        }
        // Print the border separator (two vertical lines)
        g.setColor(Color.darkGray);
        // right vertical line in the middle of the space between the two
        // files
        g.drawLine(Leftmargin + LinenoWidth + maxLinewidthA + 2, visiblePos.y, Leftmargin + LinenoWidth
            + maxLinewidthA + 2, visiblePos.y + visibleHeight);
        // left vertical line in the middle of the space between the two
        // files
        g.drawLine(Leftmargin + LinenoWidth + maxLinewidthA + 1, visiblePos.y, Leftmargin + LinenoWidth
            + maxLinewidthA + 1, visiblePos.y + visibleHeight);
        // borders of the overview area
        g.drawLine(Leftmargin + LinenoWidth + maxLinewidthA + 4 + Rightmargin + LinenoWidth + maxLinewidthB
            + 1, visiblePos.y, Leftmargin + LinenoWidth + maxLinewidthA + 4 + Rightmargin + LinenoWidth
            + maxLinewidthB + 1, visiblePos.y + visibleHeight);
        g.drawLine(Leftmargin + LinenoWidth + maxLinewidthA + 4 + Rightmargin + LinenoWidth + maxLinewidthB
            + OverviewWidth - 1, visiblePos.y, Leftmargin + LinenoWidth + maxLinewidthA + 4 + Rightmargin
            + LinenoWidth + maxLinewidthB + OverviewWidth - 1, visiblePos.y + visibleHeight);
    } // paint

    // get data from intermediate representation
    // for each line, operator and matching line
    // can be set
    public void setFiledifference(Filedifference FD)
    {
        // The row count starts at file A's line count. It grows for each delete, and for each
        // value change whose A block is longer than its B block, to make room for the rows the
        // aligned view adds. Example: 10 lines with one 2-line delete give 12 rows.
        int nLinesA = FD.nLinesA;
        // calc nLinematches
        nLinematches = nLinesA;
        int maxop = FD.nChangeoperations;
        // Rows are filled top to bottom while op counts down from the last array index, so maxop -
        // 1 - op gives the ascending operation number stored in OperationXMatchno and
        // IthOperation.
        for (int i = maxop - 1; i >= 0; i--)
        {
            switch (FD.OperationA2B[i].Operator)
            {
                case 3: // equal
                    break;
                case 0: // value change
                    if (FD.OperationA2B[i].nLinesInA > FD.OperationA2B[i].nLinesInB)
                    {
                        nLinematches -= FD.OperationA2B[i].nLinesInB;
                        nLinematches += FD.OperationA2B[i].nLinesInA;
                    }
                    break;
                case 1: // insert
                    break;
                case 2: // delete
                    nLinematches += FD.OperationA2B[i].nLinesInA;
                    break;
            }
        }
        nOperationXMatchnos = maxop;
        OperationXMatchno = new int[nOperationXMatchnos];
        // Every row gets a fresh Line2Line before filling, so rows skipped by the centering
        // offsets of a value change still hold an entry that paint and recalc can read.
        LineMatcher = new Line2Line[nLinematches];
        for (int i = 0; i < nLinematches; i++)
            LineMatcher[i] = new Line2Line();
        // lineA and lineB count the lines consumed on each side and supply the 1-based line-number
        // labels; m is the next display row to fill.
        int lineA = 0;
        int lineB = 0;
        int m = 0;
        for (int op = maxop - 1; op >= 0; op--)
        {
            // first the unchanged lines...
            if ((lineA < (FD.OperationA2B[op].FirstLineInB - 1)) && (lineA < nLinesA))
            {
                // Unchanged rows run until lineA reaches the operation's FirstLineInB minus one,
                // which turns that 1-based number into the 0-based counter; both columns show the
                // same text from FD.LineInA.
                while ((lineA < (FD.OperationA2B[op].FirstLineInB - 1)) && (lineA < nLinesA))
                {
                    // Each displayed text goes through TextFormat.detab with 8 and limitString
                    // with 80; the 80 matches the eighty-character cap that recalc puts on column
                    // widths.
                    String A = TextFormat.detab(FD.LineInA[lineA], 8);
                    A = TextFormat.limitString(A, 80);
                    LineMatcher[m].Operator = 3;
                    LineMatcher[m].LineInALineno = TextFormat.align(2, 5, String
                        .valueOf(lineA + 1))
                        + ":";
                    LineMatcher[m].LineInBLineno = TextFormat.align(2, 5, String
                        .valueOf(lineB + 1))
                        + ":";
                    LineMatcher[m].LineInA = A;
                    LineMatcher[m].LineInB = A;
                    m++;
                    lineA++;
                    lineB++;
                }
            }
            // Records the operation's first display row after its leading unchanged lines;
            // getIthOperationXMatchPosition turns it into pixels.
            OperationXMatchno[maxop - 1 - op] = m;
            // ... then the changed ones
            switch (FD.OperationA2B[op].Operator)
            {
                case 3: // equal
                    break;
                case 0: // value change
                    // In a change we can't easily distinguish if a line was
                    // added, deleted or changed.
                    int add = FD.OperationA2B[op].nLinesInA - FD.OperationA2B[op].nLinesInB;
                    // add is the size difference of the two blocks, and the shorter block is
                    // shifted down by half of it, truncated, so it sits centered among the longer
                    // block's rows. Example: one A line against three B lines gives add -2 and off
                    // 1, which puts the A line on the middle row.
                    int off;
                    if (add < 0)
                        off = -add / 2;
                    else
                        off = 0;
                    // The operation's LineInA lines fill the right column with B line numbers, and
                    // its LineInB lines then fill the left column with A line numbers; m is
                    // rewound after each pass so both passes start at the block's first row.
                    for (int line = 0; line < FD.OperationA2B[op].nLinesInA; line++)
                    {
                        String A = TextFormat.detab(FD.OperationA2B[op].LineInA[line], 8);
                        A = TextFormat.limitString(A, 80);
                        LineMatcher[m + off].Operator = FD.OperationA2B[op].Operator;
                        LineMatcher[m + off].IthOperation = maxop - 1 - op;
                        LineMatcher[m + off].LineInBLineno = TextFormat.align(2, 5, String
                            .valueOf(lineB + 1))
                            + ":";
                        LineMatcher[m + off].LineInB = A;
                        m++;
                        lineB++;
                    }
                    m -= FD.OperationA2B[op].nLinesInA;
                    if (add > 0)
                        off = add / 2;
                    else
                        off = 0;
                    for (int line = 0; line < FD.OperationA2B[op].nLinesInB; line++)
                    {
                        String B = TextFormat.detab(FD.OperationA2B[op].LineInB[line], 8);
                        B = TextFormat.limitString(B, 80);
                        LineMatcher[m + off].Operator = FD.OperationA2B[op].Operator;
                        LineMatcher[m + off].IthOperation = maxop - 1 - op;
                        LineMatcher[m + off].LineInALineno = TextFormat.align(2, 5, String
                            .valueOf(lineA + 1))
                            + ":";
                        LineMatcher[m + off].LineInA = B;
                        m++;
                        lineA++;
                    }
                    // m then moves past the larger block, so a value change takes as many rows as
                    // its longer side.
                    m -= FD.OperationA2B[op].nLinesInB;
                    // fill in the corresponding line of file A with spaces up
                    // to number of lines added into file B
                    if (FD.OperationA2B[op].nLinesInA > FD.OperationA2B[op].nLinesInB)
                        m += FD.OperationA2B[op].nLinesInA;
                    // fill in the corresponding line of file B with spaces up
                    // to number of lines deleted from file A
                    else
                        m += FD.OperationA2B[op].nLinesInB;
                    break;
                case 1: // insert
                    // Insert puts the operation's LineInB lines in the left column, numbered and
                    // counted with lineA; the right column is set to null.
                    for (int line = 0; line < FD.OperationA2B[op].nLinesInB; line++)
                    {
                        String B = TextFormat.detab(FD.OperationA2B[op].LineInB[line], 8);
                        B = TextFormat.limitString(B, 80);
                        LineMatcher[m].Operator = FD.OperationA2B[op].Operator;
                        LineMatcher[m].IthOperation = maxop - 1 - op;
                        LineMatcher[m].LineInALineno = TextFormat.align(2, 5, String
                            .valueOf(lineA + 1))
                            + ":";
                        LineMatcher[m].LineInA = B;
                        LineMatcher[m].LineInB = null;
                        m++;
                        lineA++;
                    }
                    break;
                case 2: // delete
                    // Delete puts the operation's LineInA lines in the right column, numbered and
                    // counted with lineB; the left column is null.
                    for (int line = 0; line < FD.OperationA2B[op].nLinesInA; line++)
                    {
                        LineMatcher[m].LineInA = null;
                        LineMatcher[m].Operator = FD.OperationA2B[op].Operator;
                        LineMatcher[m].IthOperation = maxop - 1 - op;
                        String B = TextFormat.detab(FD.OperationA2B[op].LineInA[line], 8);
                        B = TextFormat.limitString(B, 80);
                        LineMatcher[m].LineInBLineno = TextFormat.align(2, 5, String
                            .valueOf(lineB + 1))
                            + ":";
                        LineMatcher[m].LineInB = B;
                        m++;
                        lineB++;
                    }
                    break;
            }
        }
        // Take care about the remaining unchanged lines at the end
        if (lineA < nLinesA)
        {
            // Lines after the last operation are appended as equal rows until file A's count is
            // used up; recalc then measures the new texts, which paint needs before it can draw
            // them.
            while (lineA < nLinesA)
            {
                String A = TextFormat.detab(FD.LineInA[lineA], 8);
                A = TextFormat.limitString(A, 80);
                LineMatcher[m].Operator = 3;
                LineMatcher[m].LineInALineno = TextFormat.align(2, 5, String
                    .valueOf(lineA + 1))
                    + ":";
                LineMatcher[m].LineInBLineno = TextFormat.align(2, 5, String
                    .valueOf(lineB + 1))
                    + ":";
                LineMatcher[m].LineInA = A;
                LineMatcher[m].LineInB = A;
                m++;
                lineA++;
                lineB++;
            }
        }
        // To simplify recalc calculates the fontheight and the left offset in
        // pixel
        recalc();
    }

    // recalculate the font height and offsets
    private void recalc()
    {
        // With no font set yet, a plain 6-point Monospaced font is used only for measuring; paint
        // still draws with getFont().
        Font currFont = getFont();
        if (currFont == null)
            currFont = new Font("Monospaced", Font.PLAIN, 6);
        FontMetrics fm = getToolkit().getFontMetrics(currFont);
        Lineheight = fm.getHeight();
        Lineascent = fm.getAscent();
        // One scroll-arrow step moves exactly one row.
        SupervisingScrollPane.getVAdjustable().setUnitIncrement(Lineheight);
        maxLinewidthA = 0;
        maxLinewidthB = 0;
        // Each row's measured width is stored for the end-of-line marks; a null side counts as
        // width zero and never raises the column maximum.
        for (int ln = 0; ln < nLinematches; ln++)
        {
            if (LineMatcher[ln].LineInA != null)
            {
                LineMatcher[ln].LineInAWidth = fm.stringWidth(LineMatcher[ln].LineInA);
                if (LineMatcher[ln].LineInAWidth > maxLinewidthA)
                    maxLinewidthA = LineMatcher[ln].LineInAWidth;
            } else
                LineMatcher[ln].LineInAWidth = 0;
            if (LineMatcher[ln].LineInB != null)
            {
                LineMatcher[ln].LineInBWidth = fm.stringWidth(LineMatcher[ln].LineInB);
                if (LineMatcher[ln].LineInBWidth > maxLinewidthB)
                    maxLinewidthB = LineMatcher[ln].LineInBWidth;
            } else
                LineMatcher[ln].LineInBWidth = 0;
        }
        // Limit the maximum line width to 80 chars
        int maxwidth = 8 * fm.stringWidth("nnnnnnnnnn");
        // The cap is eight times the width of ten "n" characters, that is eighty of them, matching
        // the 80 passed to limitString.
        if (maxLinewidthA > maxwidth)
            maxLinewidthA = maxwidth;
        if (maxLinewidthB > maxwidth)
            maxLinewidthB = maxwidth;
        // Room for five digits plus one more character, measured with "8" and "n".
        if (DisplayLinenumber)
            LinenoWidth = fm.stringWidth("88888" + "n");
        else
            LinenoWidth = 0;
        FourNWidth = fm.stringWidth("nnnn");
    } // recalc
} // FiledifferenceArea
