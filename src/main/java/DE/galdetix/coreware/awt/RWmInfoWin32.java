/*
 * On Windows, calls jAWTHelper.fillWmInfoWin32 and then copies this class's private settings into
 * RWmInfo's public fields. The private defaults equal RWmInfo's own. The copy runs at most once
 * per run because of RunOnceDone, and it does nothing on other systems. Readers that take values
 * at construction, such as RToolTip's singleton with its font and colors, only see the Windows
 * values if this runs before they are built.
 */
package DE.galdetix.coreware.awt;

import DE.galdetix.coreware.util.GeneralInfo;

import java.awt.Color;
import java.awt.RenderingHints;

public class RWmInfoWin32
	{
	public static final String FVMId = "<$HeaderC: RWmInfoWin32.java\\-13\\-30-Jun-16 11:41:43$>";
	/**
	 * Set after the first copy, so later calls return at once.
	 */
	private static boolean RunOnceDone = false;
	private static String MenuFontName = "Dialog";
	private static int MenuFontSize = 11;
	private static String StatusFontName = "Dialog";
	private static int StatusFontSize = 11;
	private static String MessageFontName = "Dialog";
	private static int MessageFontSize = 11;
	private static int ScrollWidth = 16;
	private static boolean FontSmoothing = false;
	private static int FontSmoothingContrast = 1200;
	private static int FontSmoothingOrientation = 0; //0  - BGR order, 1  - RGB order
	private static int FontSmoothingType = 0;
	private static Color Color_3DFace = new Color(212,208,200);
	private static Color TooltipForeground = Color.darkGray;
	private static Color TooltipBackground = new Color(255,255,225);
	
	public static final void getWmInfoWin32()
		{
		if (GeneralInfo.RunningOniX86_WIN32)
			{
			if (!RunOnceDone)
				{
				jAWTHelper.fillWmInfoWin32();
				RWmInfo.MenuFontName = MenuFontName;
				RWmInfo.MenuFontSize = MenuFontSize;
				RWmInfo.StatusFontName = StatusFontName;
				RWmInfo.StatusFontSize = StatusFontSize;
				RWmInfo.MessageFontName = MessageFontName;
				RWmInfo.MessageFontSize = MessageFontSize;
				RWmInfo.ScrollWidth = ScrollWidth;
				RWmInfo.TextAntiAliasingEnabled = FontSmoothing;
System.out.println("RWmInfo.TextAntiAliasingEnabled: "+RWmInfo.TextAntiAliasingEnabled);
				// When smoothing is off, the hint is left at RWmInfo's value, which is OFF on
				// Windows.
				if (RWmInfo.TextAntiAliasingEnabled)
					{
					// Orientation 1 maps to horizontal RGB LCD antialiasing and 0 to horizontal
					// BGR; any other value falls back to plain antialiasing.
					if (1==FontSmoothingOrientation)
						{
						RWmInfo.TextAntiAliasingHint = RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB;
						}
					else if (0==FontSmoothingOrientation)
						{
						RWmInfo.TextAntiAliasingHint = RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HBGR;
						}
					else
						{
						RWmInfo.TextAntiAliasingHint = RenderingHints.VALUE_TEXT_ANTIALIAS_ON;
						}
System.out.println("RWmInfo.TextAntiAliasingHint: "+RWmInfo.TextAntiAliasingHint);
					}
				// This becomes the color that RWmInfo.getWindowBackground returns on Windows.
				RWmInfo.Background = Color_3DFace;
				RWmInfo.TooltipForeground = TooltipForeground;
				RWmInfo.TooltipBackground = TooltipBackground;
				RunOnceDone = true;
				}
			}
		}
	}
