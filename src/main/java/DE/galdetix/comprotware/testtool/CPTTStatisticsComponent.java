/*
 * Draws a fixed-size panel of link statistics read from CPTTGui.CPlib.Statistics: link uptime,
 * sent and received counts, throughput with two progress bars, error counters with rates, message
 * storage use and the start time. The constructor measures the localized labels once with the
 * labels font and stores a baseline Point for every label and value, so paint only looks up
 * positions. Each paint call redraws every row through drawString, which first blanks the row's
 * strip to the right edge, so shorter new text leaves no remains of older text. The two bars are
 * owned and painted by this component, so setProgressBarsBackground must be called once the
 * component's background is known.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RProgressBar;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.GaldeTixStamp;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

/**
 * As a plain Component rather than a Container it cannot hold children, so the two progress bars
 * are never added to it and paint draws them directly.
 */
class CPTTStatisticsComponent extends Component
{
   private static final long serialVersionUID = 5928216314749333553L;

   /**
    * show hardware and operating system informations.
    */
   private static final boolean ShowHwOsInfo = false;
   
   /**
    * Number of bar segments; paint passes percent / 5, so 0 to 100 percent maps onto 0 to 20,
    * matching this count.
    */
   private static final int BarItems = 20;
   /**
    * Bar width in pixels, also used to place the percentage text 10 pixels to the right of the
    * bar.
    */
   private static final int BarWidth = 120;

   /**
    * All label texts are fetched when the class is initialized, so CPTTGui.Localizer must be
    * usable before this class is first loaded.
    */
   private static final String LINK_UP_SINCE = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiStatLinkUpSince:");
   private static final String LINK_NEVER_UP = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiStatLinkNeverUp");
   private static final String THRUPUT = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiStatThruput");
   private static final String CURR = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiStatCurr");
   private static final String AVG = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiStatAvg");
   private static final String MAX = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiStatMax");
   private static final String BREAK_SIGNALS = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiStatBreakSignals:");
   private static final String BAD_CHARS = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiStatBadChars:");
   /**
    * The "= " and "+ " prefixes, together with the 20-pixel indent of these two rows, show parity
    * and framing errors as the two addends of the bad-characters total, which paint computes as
    * their sum.
    */
   private static final String BAD_CHAR_PARITIES = "= " + CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiStatBadCharParities:");
   private static final String BAD_CHAR_FRAMINGS = "+ " + CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiStatBadCharFramings:");
   private static final String BAD_FRAMES = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiStatBadFrames:");
   private static final String FRAMES_REPEATED = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiStatFramesRepeated:");
   private static final String CONN_LOST = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiStatConnLost:");
   private static final String MESSAGE_STORAGE = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiStatMessageStorage:");

   private static final String DATENTTIME_CPTT_STARTED = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiStatStartTime:");
   private static final String ELAPSED_CPU_TIME = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiStatElapsedCPUTime:");
   private static final String SIZE_IN_PHYS_MEMORY = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiStatSizeInPhysMemory:");
   private static final String SIZE_IN_VIRT_MEMORY = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiStatSizeInVirtMemory:");
   private static final String JRE = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiStatJRE:");

   private static final String FREE_OF = CPTTGui.Localizer.getL10nCleartext("L10nGuiFreeOf");
   private static final String USED_OF = CPTTGui.Localizer.getL10nCleartext("L10nGuiUsedOf");
   private static final String USED = CPTTGui.Localizer.getL10nCleartext("L10nGuiUsed");

   /**
    * Built once from the localized words, giving e.g. "Throughput: Current: " followed by the
    * value, then " / Average: " and " / Maximum: ".
    */
   private static String THRUPUT_CURR = THRUPUT + ": " + CURR +": ";
   private static String SEP_AVG = " / " + AVG +": ";
   private static String SEP_MAX = " / " + MAX +": ";

   /**
    * Line height and descent of the labels font, taken once in the constructor; every row spacing
    * and erase rectangle is derived from them.
    */
   private int Fontheight;
   private int Fontdescent;
   /**
    * Right edge of the panel: label column plus 20 pixels plus the width of a sample full counts
    * line; used as preferred width and as the right end of every erase strip.
    */
   private int WidthCharsBuffersFrames;
   /**
    * Baseline of the last row plus one line height, used as preferred height.
    */
   private int Height;

   // positions of labels in 1st column of statistics display
   private Point DateNTimeCPTTStarted1PNT;
   private Point MessageStorage1PNT;
   private Point LinkUpSince1PNT;
   private Point LinkSent1PNT;
   private Point LinkSendThruputPNT;
   private Point LinkSendThruputBarPNT;
   private Point LinkSendThruputPercentPNT;
   private Point LinkReceived1PNT;
   private Point LinkRecvThruputPNT;
   private Point LinkRecvThruputBarPNT;
   private Point LinkRecvThruputPercentPNT;
   private Point ElapsedCPUTime1PNT;
   private Point SizeInPhysMemory1PNT;
   private Point SizeInVirtMemory1PNT;
   private Point JRE1PNT;

   // positions of fields in 2nd column of statistics display
   private Point DateNTimeCPTTStartedPNT;
   private Point MessageStoragePNT;
   private Point LinkUpSincePNT;
   private Point LinkSentPNT;
   private Point LinkReceivedPNT;
   private Point ElapsedCPUTimePNT;
   private Point SizeInPhysMemoryPNT;
   private Point SizeInVirtMemoryPNT;
   private Point JREPNT;

   // positions of label / fields in 1st, 2nd and 3rd column of statistics display
   private Point BreakSignals1PNT;
   private Point BreakSignals2PNT;
   private Point BreakSignals3PNT;
   private Point BadChars1PNT;
   private Point BadChars2PNT;
   private Point BadCharParities1PNT;
   private Point BadCharParities2PNT;
   private Point BadCharParities3PNT;
   private Point BadCharFramings1PNT;
   private Point BadCharFramings2PNT;
   private Point BadCharFramings3PNT;
   private Point BadFrames1PNT;
   private Point BadFrames2PNT;
   private Point BadFrames3PNT;
   private Point FramesRepeated1PNT;
   private Point FramesRepeated2PNT;
   private Point FramesRepeated3PNT;
   private Point ConnsLost1PNT;
   private Point ConnsLost2PNT;
   private Point ConnsLost3PNT;
   
   /**
    * Bars for the upper and lower throughput rows; their size is fixed in the constructor and
    * their state is set by illume on each paint.
    */
   private RProgressBar LinkSendThruputBar;
   private RProgressBar LinkRecvThruputBar;

	/**
	 * Positions are only computed here, so a later change of the labels font or the localized
	 * texts does not update the layout.
	 */
	public CPTTStatisticsComponent()
	{
		FontMetrics fm = getToolkit().getFontMetrics(CPTTGui.FontMGR.LabelsFNT);
		Fontheight = fm.getHeight();
		Fontdescent = fm.getDescent();

		// -- set positions of labels and get widths of labels for 1st column --
		int WidthLabels = 0;
		// Y values are text baselines; starting at one line height keeps the first row inside the
		// top edge.
		int yLabels = Fontheight;
		int xLabels = 10;

		WidthLabels = testForWidth (LINK_UP_SINCE, fm, WidthLabels);
		LinkUpSince1PNT = new Point (xLabels, yLabels);
		// Groups are separated by an extra half line.
		yLabels += Fontheight + Fontheight / 2;
		LinkSent1PNT = new Point (xLabels, yLabels);
		WidthLabels = testForWidth (CPTTGui.Localizer.SENT, fm, WidthLabels);
		// Skips three and a half lines so the received label lines up with the received counts,
		// leaving room for the sent counts, throughput and bar rows; with Fontheight 16, Sent sits
		// at 40 and Received at 96 in both columns.
		yLabels += Fontheight * 3 + Fontheight / 2;
		LinkReceived1PNT = new Point (xLabels, yLabels);
		WidthLabels = testForWidth (CPTTGui.Localizer.RECEIVED, fm, WidthLabels);
		yLabels += Fontheight * 3 + Fontheight / 2;

		BreakSignals1PNT = new Point (xLabels, yLabels);
		WidthLabels = testForWidth (BREAK_SIGNALS, fm, WidthLabels);
		yLabels += Fontheight;

		BadChars1PNT = new Point (xLabels, yLabels);
		WidthLabels = testForWidth (BAD_CHARS, fm, WidthLabels);
		yLabels += Fontheight;

		// Indented by 20 pixels as sub-rows of the bad-characters total.
		BadCharParities1PNT = new Point (xLabels + 20, yLabels);
		WidthLabels = testForWidth (BAD_CHAR_PARITIES, fm, WidthLabels);
		yLabels += Fontheight;

		BadCharFramings1PNT = new Point (xLabels + 20, yLabels);
		WidthLabels = testForWidth (BAD_CHAR_FRAMINGS, fm, WidthLabels);
		yLabels += Fontheight;

		BadFrames1PNT = new Point (xLabels, yLabels);
		WidthLabels = testForWidth (BAD_FRAMES, fm, WidthLabels);
		yLabels += Fontheight + Fontheight / 2;

		FramesRepeated1PNT = new Point (xLabels, yLabels);
		WidthLabels = testForWidth (FRAMES_REPEATED, fm, WidthLabels);
		yLabels += Fontheight;

		ConnsLost1PNT = new Point (xLabels, yLabels);
		WidthLabels = testForWidth (CONN_LOST, fm, WidthLabels);
		yLabels += Fontheight + Fontheight / 2;

		MessageStorage1PNT = new Point (xLabels, yLabels);
		WidthLabels = testForWidth (MESSAGE_STORAGE, fm, WidthLabels);
		yLabels += Fontheight + Fontheight / 2;

		DateNTimeCPTTStarted1PNT = new Point (xLabels, yLabels);
		WidthLabels = testForWidth (DATENTTIME_CPTT_STARTED, fm, WidthLabels);
		yLabels += Fontheight;

		// width of a count field with percentage, offset of the 3rd column
		int WidthLetter = testForWidth ("9999 (100.0%)   ", fm, 0);

		// -- now set positions of fields for 2nd and 3rd column --
		int xFields = WidthLabels + 20;
		// The value column repeats the label column's spacing row for row; with Fontheight 16,
		// LinkReceivedPNT comes out at 96 and the break signal values at 152, the same baselines
		// as their labels.
		int yFields = Fontheight;
		LinkUpSincePNT = new Point (xFields, yFields);
		yFields += Fontheight + Fontheight / 2;
		LinkSentPNT = new Point (xFields, yFields);
		yFields += Fontheight;
		LinkSendThruputPNT = new Point (xFields, yFields);
		yFields += Fontheight;
		// The bar is indented 10 pixels, and the percentage follows 10 pixels after the bar's
		// right end.
		LinkSendThruputBarPNT = new Point (xFields + 10, yFields);
		LinkSendThruputPercentPNT = new Point (xFields + 10 + BarWidth + 10, yFields);
		yFields += Fontheight + Fontheight / 2;
		LinkSendThruputBar = new RProgressBar (BarItems);
		// Two pixels lower than a text line so the bar fits inside its row.
		LinkSendThruputBar.setSize (new Dimension (BarWidth, Fontheight - 2));
      LinkSendThruputBar.setForeground (GaldeTixStamp.Oceangreen);
		LinkReceivedPNT = new Point (xFields, yFields);
		yFields += Fontheight;
		LinkRecvThruputPNT = new Point (xFields, yFields);
		yFields += Fontheight;
		LinkRecvThruputBarPNT = new Point (xFields + 10, yFields);
		LinkRecvThruputPercentPNT = new Point (xFields + 10 + BarWidth + 10, yFields);
		yFields += Fontheight + Fontheight / 2;
		LinkRecvThruputBar = new RProgressBar (BarItems);
		LinkRecvThruputBar.setSize (new Dimension (BarWidth, Fontheight - 2));
      LinkRecvThruputBar.setForeground (GaldeTixStamp.Oceangreen);

		// -- break signals --
		BreakSignals2PNT = new Point (xFields, yFields);
		// Third-column entries are offset by the width of a count with percentage, so they start
		// after the widest value expected there.
		BreakSignals3PNT = new Point (xFields + WidthLetter, yFields);
		yFields += Fontheight;

		// -- bad characters --
		BadChars2PNT = new Point (xFields, yFields);
		yFields += Fontheight;

		// -- bad character parities --
		BadCharParities2PNT = new Point (xFields, yFields);
		BadCharParities3PNT = new Point (xFields + WidthLetter, yFields);
		yFields += Fontheight;
      
		// -- bad character framings --
		BadCharFramings2PNT = new Point (xFields, yFields);
		BadCharFramings3PNT = new Point (xFields + WidthLetter, yFields);
		yFields += Fontheight;

		// -- bad frames --
		BadFrames2PNT = new Point (xFields, yFields);
		BadFrames3PNT = new Point (xFields + WidthLetter, yFields);
		yFields += Fontheight + Fontheight / 2;

		// -- frames repeated --
		FramesRepeated2PNT = new Point (xFields, yFields);
		FramesRepeated3PNT = new Point (xFields + WidthLetter, yFields);
		yFields += Fontheight;

		// -- connections lost --
		ConnsLost2PNT = new Point (xFields, yFields);
		ConnsLost3PNT = new Point (xFields + WidthLetter, yFields);
		yFields += Fontheight + Fontheight / 2;

		MessageStoragePNT = new Point (xFields, yFields);
		yFields += Fontheight + Fontheight / 2;
		DateNTimeCPTTStartedPNT = new Point (xFields, yFields);
		// One extra line height below the last baseline leaves room for descenders.
		Height = yFields + Fontheight;

		// The preferred width depends on the width of this sample text, not on the actual values,
		// so longer live values are cut off at the edge.
		WidthCharsBuffersFrames = WidthLabels + 20
                               + testForWidth ("99999999 character(s) / 9999999 buffer(s) / 9999999 frame(s)", fm, 0);
	}

	/**
	 * Call after the component's background is set; the bars are not children and so take no
	 * background from this component.
	 */
	public void setProgressBarsBackground()
	{
		LinkSendThruputBar.setBackground (getBackground());
		LinkRecvThruputBar.setBackground (getBackground());
	}

	/**
	 * The extra pixel matches the +1 width and height of the erase rectangles in drawString.
	 */
	public Dimension getPreferredSize()
	{
		return new Dimension (WidthCharsBuffersFrames + 1, Height + 1);
	}

	/**
	 * Minimum, maximum and preferred sizes are all the same, so layout managers cannot stretch or
	 * shrink the panel.
	 */
	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	public Dimension getMaximumSize()
	{
		return getPreferredSize();
	}

	/**
	 * Reads the shared statistics object on every call and redraws all rows; nothing is cached
	 * between paints except the bars' own state.
	 */
	public void paint (Graphics g)
	{
		int sendMax, recvMax;
		// Denominators for the throughput percentages: a fixed 1000000 on network links, otherwise
		// the configured baud rates of serial devices A and B.
		if (CPTTGui.Parameters.Protocol.isPhysicalLayer_Network()) {
			sendMax = 1000000;
			recvMax = 1000000;
		}
		else {
			sendMax = CPTTGui.Parameters.SerialCommunicationDeviceABaudrate;
			recvMax = CPTTGui.Parameters.SerialCommunicationDeviceBBaudrate;
		}

		CPTTStatistics s = CPTTGui.CPlib.Statistics;

		AWTHelper.setRenderingHints (g, true);
		int percent;
		g.setFont (CPTTGui.FontMGR.LabelsFNT);
		drawString (g, LinkUpSince1PNT, LINK_UP_SINCE);
		// A negative uptime means the link has never been up; otherwise the start text is followed
		// by the shortened duration in parentheses.
		if (s.LinkUpTime >= 0)
			drawString (g, LinkUpSincePNT, s.LinkUpSince + " (" + TextFormat.shortenDurationInSec (s.LinkUpTime) + ")");
		else
			drawString (g, LinkUpSincePNT, LINK_NEVER_UP);

		// In operation mode 5 both rows show receive counters: index 0 in the upper row and index
		// 1 in the lower row, each with its own throughput bar.
		if (CPTTGui.OperateThread.getLastRunningOperationMode() == 5) {
			/* SENT: */
			drawString (g, LinkSent1PNT, CPTTGui.Localizer.RECEIVED);
			drawString (g, LinkSentPNT, s.LinkNCharsReceived [0] + " " + CPTTGui.Localizer.CHARACTERS +
                                   " / " + s.LinkNBffrsReceived [0] + " " + CPTTGui.Localizer.BUFFERS + " / " +
                                   s.LinkNFramesReceived [0] + " " + CPTTGui.Localizer.FRAMES + "      ");
			/* Send Throughput: */
			drawString (g, LinkSendThruputPNT, THRUPUT_CURR
                                          + Integer.toString (s.LinkRecvThruputCur [0])
                                          + SEP_AVG + Integer.toString (s.LinkRecvThruputAvg [0])
                                          + SEP_MAX + Integer.toString (s.LinkRecvThruputMax [0]) + "      ");
			// Integer percentage, truncated; e.g. current 57600 against 115200 gives 50, and
			// illume then receives 10 of the 20 segments.
			percent = s.LinkRecvThruputCur [0] * 100 / sendMax;
			LinkSendThruputBar.illume (percent / 5);
			// Shifts the origin so the bar, painted at its own origin, sits with its top three
			// pixels below the top of the text line at this baseline.
			g.translate (LinkSendThruputBarPNT.x, LinkSendThruputBarPNT.y - Fontheight + 3);
			LinkSendThruputBar.paint (g);
			// Undoes the shift exactly, since all following drawString positions are in component
			// coordinates.
			g.translate (- LinkSendThruputBarPNT.x, - (LinkSendThruputBarPNT.y - Fontheight + 3));
			// Drawn after the bar, so its erase strip starts right of the bar and does not clear
			// it.
			drawString (g, LinkSendThruputPercentPNT, percent + "%");
			
			/* RECEIVED: */
			drawString (g, LinkReceived1PNT, CPTTGui.Localizer.RECEIVED);
			drawString (g, LinkReceivedPNT, s.LinkNCharsReceived [1] + " " + CPTTGui.Localizer.CHARACTERS  +
                                   " / " + s.LinkNBffrsReceived [1] + " " + CPTTGui.Localizer.BUFFERS + " / " +
                                   s.LinkNFramesReceived [1] + " " + CPTTGui.Localizer.FRAMES + "      ");
			/* Recv Throughput: */
			drawString (g, LinkRecvThruputPNT, THRUPUT_CURR
                                          + Integer.toString (s.LinkRecvThruputCur [1])
                                          + SEP_AVG + Integer.toString (s.LinkRecvThruputAvg [1])
                                          + SEP_MAX + Integer.toString (s.LinkRecvThruputMax [1]) + "      ");
			percent = s.LinkRecvThruputCur [1] * 100 / recvMax;
			LinkRecvThruputBar.illume (percent / 5);
			g.translate (LinkRecvThruputBarPNT.x, LinkRecvThruputBarPNT.y - Fontheight + 3);
			LinkRecvThruputBar.paint (g);
			g.translate (- LinkRecvThruputBarPNT.x, - (LinkRecvThruputBarPNT.y - Fontheight + 3));
			drawString (g, LinkRecvThruputPercentPNT, percent + "%");
		}
		else {
			/* SENT: */
			drawString (g, LinkSent1PNT, CPTTGui.Localizer.SENT);
			drawString (g, LinkSentPNT, s.LinkNCharsSent + " " + CPTTGui.Localizer.CHARACTERS + " / " +
                                         s.LinkNBffrsSent + " " + CPTTGui.Localizer.BUFFERS + " / " +
                                         s.LinkNFramesSent + " " + CPTTGui.Localizer.FRAMES + "      ");
			/* Send Throughput: */
			drawString (g, LinkSendThruputPNT, THRUPUT_CURR
                                          + Integer.toString (s.LinkSendThruputCur [0])
                                          + SEP_AVG + Integer.toString (s.LinkSendThruputAvg [0])
                                          + SEP_MAX + Integer.toString (s.LinkSendThruputMax [0]) + "      ");
			percent = s.LinkSendThruputCur [0] * 100 / sendMax;
			LinkSendThruputBar.illume (percent / 5);
			g.translate (LinkSendThruputBarPNT.x, LinkSendThruputBarPNT.y - Fontheight + 3);
			LinkSendThruputBar.paint (g);
			g.translate (- LinkSendThruputBarPNT.x, - (LinkSendThruputBarPNT.y - Fontheight + 3));
			drawString (g, LinkSendThruputPercentPNT, percent + "%");
			
			/* RECEIVED: */
			drawString (g, LinkReceived1PNT, CPTTGui.Localizer.RECEIVED);
			drawString (g, LinkReceivedPNT, s.LinkNCharsReceived [0] + " " + CPTTGui.Localizer.CHARACTERS  +
                                " / " + s.LinkNBffrsReceived [0] + " " + CPTTGui.Localizer.BUFFERS + " / " +
                                s.LinkNFramesReceived [0] + " " + CPTTGui.Localizer.FRAMES + "      ");
			/* Recv Throughput: */
			drawString (g, LinkRecvThruputPNT, THRUPUT_CURR
                                          + Integer.toString (s.LinkRecvThruputCur [0])
                                          + SEP_AVG + Integer.toString (s.LinkRecvThruputAvg [0]) + SEP_MAX
                                          + Integer.toString (s.LinkRecvThruputMax [0]) + "      ");
			percent = s.LinkRecvThruputCur [0] * 100 / sendMax;
			LinkRecvThruputBar.illume (percent / 5);
			g.translate (LinkRecvThruputBarPNT.x, LinkRecvThruputBarPNT.y - Fontheight + 3);
			LinkRecvThruputBar.paint (g);
			g.translate (- LinkRecvThruputBarPNT.x, - (LinkRecvThruputBarPNT.y - Fontheight + 3));
			drawString (g, LinkRecvThruputPercentPNT, percent + "%");
		}

		long numerator;

		drawString (g, BreakSignals1PNT, BREAK_SIGNALS);
		drawString (g, BreakSignals2PNT, String.valueOf (s.LinkBreakSignals));
		drawString (g, BreakSignals3PNT, s.LinkLastBreakSignalAt);
		
		// Character rates are relative to characters received on both indexes together.
		long totalChars = s.LinkNCharsReceived [0] + s.LinkNCharsReceived [1];
		drawString (g, BadChars1PNT, BAD_CHARS);
		// Bad characters are counted as the sum of parity and framing errors.
		numerator = s.LinkBadCharParities + s.LinkBadCharFramings;
		// Scaled by 1000 to keep one decimal after the later division by 10; e.g. 3 bad of 2000
		// characters gives 3000 / 2000 = 1, shown as 0.1%; with no characters received the rate
		// shows 0.0%.
		if (totalChars > 0) percent = (int) (numerator * 1000 / totalChars);
		else percent = 0;
		// The cast to double before dividing by 10 keeps the tenths digit.
		drawString (g, BadChars2PNT, numerator + " (" + (double)percent / 10 + "%)");
		
		drawString (g, BadCharParities1PNT, BAD_CHAR_PARITIES);
		numerator = s.LinkBadCharParities;
		if (totalChars > 0) percent = (int) (numerator * 1000 / totalChars);
		else percent = 0;
		drawString (g, BadCharParities2PNT, numerator + " (" + (double)percent / 10 + "%)");
		drawString (g, BadCharParities3PNT, s.LinkLastBadCharParityAt);
		
		drawString (g, BadCharFramings1PNT, BAD_CHAR_FRAMINGS);
		numerator = s.LinkBadCharFramings;
		if (totalChars > 0) percent = (int) (numerator * 1000 / totalChars);
		else percent = 0;
		drawString (g, BadCharFramings2PNT, numerator + " (" + (double)percent / 10 + "%)");
		drawString (g, BadCharFramings3PNT, s.LinkLastBadCharFramingAt);
		
		drawString (g, BadFrames1PNT, BAD_FRAMES);
		numerator = s.LinkBadFrames;
		// The variable is reused here for frames, so bad and repeated frame rates are relative to
		// frames received on both indexes.
		totalChars = s.LinkNFramesReceived [0] + s.LinkNFramesReceived [1];
		if (totalChars > 0) percent = (int) (numerator * 1000 / totalChars);
		else percent = 0;
		drawString (g, BadFrames2PNT, numerator + " (" + (double)percent / 10 + "%)");
		drawString (g, BadFrames3PNT, s.LinkLastBadFrameAt);
		
		drawString (g, FramesRepeated1PNT, FRAMES_REPEATED);
		numerator = s.LinkFramesRepeated;
		totalChars = s.LinkNFramesReceived [0] + s.LinkNFramesReceived [1];
		if (totalChars > 0) percent = (int) (numerator * 1000 / totalChars);
		else percent = 0;
		drawString (g, FramesRepeated2PNT, numerator + " (" + (double)percent / 10 + "%)");
		drawString (g, FramesRepeated3PNT, s.LinkLastFrameRepeatedAt);
		
		drawString (g, ConnsLost1PNT, CONN_LOST);
		drawString (g, ConnsLost2PNT, String.valueOf (s.LinkConnectionsLost));
		drawString (g, ConnsLost3PNT, s.LinkLastConnectionLostAt);
		

		drawString (g, MessageStorage1PNT, MESSAGE_STORAGE);
		// Trailing spaces lengthen the drawn text; the erase strip of drawString already clears to
		// the right edge.
		drawString (g, MessageStoragePNT, Integer.toString (s.NMessageStorageItems) + USED_OF + Integer.toString (s.MaxMessageStorageItems) + " (" + TextFormat.shortenFilesize (s.UsedMemoryMessageStorage) + " " + USED + ")       ");
		
		drawString (g, DateNTimeCPTTStarted1PNT, DATENTTIME_CPTT_STARTED);
		// A running time of zero shows only the start text, without the duration in parentheses.
		if (s.CPTTRunningTime != 0)
			drawString (g, DateNTimeCPTTStartedPNT, s.CPTTRunningSince + " (" + TextFormat.shortenDurationInSec (s.CPTTRunningTime) + ")");
		else
			drawString (g, DateNTimeCPTTStartedPNT, s.CPTTRunningSince);
	}

	/**
	 * Returns the width of <code>testStr</code> if it is bigger than <code>wd</code>, otherwise <code>wd</code>.
	 */
	private int testForWidth (String testStr, FontMetrics fm, int wd)
	{
		// Used to grow a running maximum: callers pass the previous width and keep the result.
		int w = fm.stringWidth (testStr);
		if (w > wd) return w;
		else return wd;
	}

	/**
	 * Each row is first cleared, then drawn, so repeated paints with shorter texts leave no trace
	 * of old characters.
	 */
	private final void drawString (Graphics g, Point p, String s)
	{
		// The strip is filled with the window background derived from this component's background
		// through RWmInfo, not with the background itself.
		g.setColor (RWmInfo.getWindowBackground (getBackground()));
		// The strip runs from the text's baseline minus line height, corrected by the descent,
		// across to the panel's right edge, covering one line plus one pixel.
		g.fillRect (p.x, p.y - Fontheight - 1 + Fontdescent, WidthCharsBuffersFrames - p.x + 1, Fontheight + 1);
		// For null or empty text the row is only cleared, which is how an absent value is shown.
		if (s != null && s.length() > 0) {
			g.setColor (getForeground());
			g.drawString (s, p.x, p.y);
		}
	}
}
