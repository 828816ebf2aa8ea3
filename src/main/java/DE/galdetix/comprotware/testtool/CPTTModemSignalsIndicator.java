/*
 * Draws the modem signals CTS, DSR, DCD and RI as a row of labels, green for a set bit and gray
 * for a clear one, read from CPTTGui.CPlib.ModemStatus. The constructor measures the label font
 * once to fix the label positions and a constant component size. condPaintFooter asks for a
 * repaint only when the status has changed since the last paint. paint draws nothing for DNP3_IP
 * and IEC60870_5_104.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

class
CPTTModemSignalsIndicator extends Component
{

private static final int HEIGHT_OFFSET = 6;
private static final Color CLEAR = Color.gray;
private static final Color SET = AWTHelper.DARK_GREEN;
/**
 * Each constant is a single bit of ModemStatus, so OR-ing them gives a mask of all four signals.
 */
private static final int CPLBOSCOMM_QCHAR_CTS = 131072;
private static final int CPLBOSCOMM_QCHAR_DSR = 524288;
private static final int CPLBOSCOMM_QCHAR_DCD = 1048576;
private static final int CPLBOSCOMM_QCHAR_RI  = 2097152;
private static final long serialVersionUID = 5928216314749333553L;

private int Width;
private int Height;
private int FontHeightCorrect;
private int xCTS;
private int xDSR;
private int xDCD;
private int xRI;
private int LastModemStatus;


public
CPTTModemSignalsIndicator()
{
FontMetrics a_fontmetrics = getFontMetrics(CPTTGui.FontMGR.LabelBFNT);

// Adds 3 px of padding above and below the text. The baseline in paint is the height minus descent
// minus 3.
Height = a_fontmetrics.getHeight() + HEIGHT_OFFSET;
FontHeightCorrect = a_fontmetrics.getDescent() + HEIGHT_OFFSET/2;

xCTS = 3;
// Each label starts 3 px after the end of the one before it. For example, with widths of 20 px for
// CTS, DSR and DCD and 10 px for RI, xDSR = 26, xDCD = 49, xRI = 72 and Width = 85.
xDSR = xCTS + a_fontmetrics.stringWidth("CTS") + 3;
xDCD = xDSR + a_fontmetrics.stringWidth("DSR") + 3;
xRI = xDCD + a_fontmetrics.stringWidth("DCD") + 3;
Width = xRI + a_fontmetrics.stringWidth("RI");
Width += 3;

// With -1, the first condPaintFooter call repaints unless ModemStatus is also -1.
LastModemStatus = -1;
}


//-----------------------------------------------

public Dimension
getPreferredSize ()
{
return (new Dimension(Width, Height));
}


//-----------------------------------------------

public Dimension
getMinimumSize ()
{
// Minimum and maximum both equal the preferred size, so layouts cannot stretch or shrink the
// component.
return (getPreferredSize());
}


//-----------------------------------------------

public Dimension
getMaximumSize()
{
return (getPreferredSize());
}


//-----------------------------------------------

public void
condPaintFooter()
{
if ((CPTTGui.Parameters.Protocol != jCPComprot.DNP3_IP) &&
	(CPTTGui.Parameters.Protocol != jCPComprot.IEC60870_5_104) &&
	(CPTTGui.CPlib.ModemStatus != LastModemStatus))
	{
	repaint();
	return;
	}
}


//-----------------------------------------------

public void
paint(Graphics graphics)
{
Dimension size = getSize();
int Status = CPTTGui.CPlib.ModemStatus;
// The status is stored even for the IP protocols, so condPaintFooter compares against what was
// last read here.
LastModemStatus = Status;

AWTHelper.setRenderingHints(graphics ,true);

if ((CPTTGui.Parameters.Protocol == jCPComprot.DNP3_IP) ||
	(CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_104))
	{
	return;
	}

graphics.setFont(CPTTGui.FontMGR.LabelBFNT);

if ((Status & (CPLBOSCOMM_QCHAR_CTS|CPLBOSCOMM_QCHAR_DSR|CPLBOSCOMM_QCHAR_DCD|CPLBOSCOMM_QCHAR_RI)) != 0)
	{
	graphics.setColor(SET);
	
	if ((Status & CPLBOSCOMM_QCHAR_CTS) != 0)
		{
		graphics.drawString("CTS", xCTS, size.height-FontHeightCorrect);
		}
	if ((Status & CPLBOSCOMM_QCHAR_DSR) != 0)
		{
		graphics.drawString("DSR", xDSR, size.height-FontHeightCorrect);
		}
	if ((Status & CPLBOSCOMM_QCHAR_DCD) != 0)
		{
		graphics.drawString("DCD", xDCD, size.height-FontHeightCorrect);
		}
	if ((Status & CPLBOSCOMM_QCHAR_RI) != 0)
		{
		graphics.drawString("RI", xRI, size.height-FontHeightCorrect);
		}
	}

// After inverting, the second pass draws the clear bits in gray. Each label is therefore drawn
// exactly once: with CTS and DCD set, CTS and DCD are green and DSR and RI are gray.
Status = ~Status; // invert LEDs

if ((Status & (CPLBOSCOMM_QCHAR_CTS|CPLBOSCOMM_QCHAR_DSR|CPLBOSCOMM_QCHAR_DCD|CPLBOSCOMM_QCHAR_RI)) != 0)
	{
	graphics.setColor(CLEAR);
	
	if ((Status & CPLBOSCOMM_QCHAR_CTS) != 0)
		{
		graphics.drawString("CTS", xCTS, size.height-FontHeightCorrect);
		}
	if ((Status & CPLBOSCOMM_QCHAR_DSR) != 0)
		{
		graphics.drawString("DSR", xDSR, size.height-FontHeightCorrect);
		}
	if ((Status & CPLBOSCOMM_QCHAR_DCD) != 0)
		{
		graphics.drawString("DCD", xDCD, size.height-FontHeightCorrect);
		}
	if ((Status & CPLBOSCOMM_QCHAR_RI) != 0)
		{
		graphics.drawString("RI", xRI, size.height-FontHeightCorrect);
		}
	}
}


}
