/*
 * Holds global, mutable look settings (decoration sizes, font names and sizes, scroll width, text
 * antialiasing, colors) that other AWT classes such as RToolTip read. The inline values are
 * defaults, the static block adjusts them for Linux, and RWmInfoWin32 overwrites them on Windows.
 */
package DE.galdetix.coreware.awt;

import DE.galdetix.coreware.util.GeneralInfo;

import java.awt.Color;
import java.awt.RenderingHints;

public class RWmInfo
	{	
	public static final String FVMId = "<$HeaderC: RWmInfo.java\\-10\\-30-Jun-16 11:42:10$>";
	public static int TitleDecoHeight = 0;
	public static int FooterDecoHeight = 0;
	public static int BorderDecoWidth = 0;
	public static String MenuFontName = "Dialog";
	public static int MenuFontSize = 11;
	public static String StatusFontName = "Dialog";
	public static int StatusFontSize = 11;
	public static String MessageFontName = "Dialog";
	public static int MessageFontSize = 11;
	public static int ScrollWidth = 16;
	public static boolean TextAntiAliasingEnabled = false;
	public static Object TextAntiAliasingHint = RenderingHints.VALUE_TEXT_ANTIALIAS_OFF;
	public static Color Background = new Color(212,208,200);
	public static Color TooltipForeground = Color.darkGray;
	public static Color TooltipBackground = new Color(255,255,225);
	public static Color TextFieldBackground = Color.white;
	static
		{
		// On Linux, reserves 3 pixels of title decoration and turns text antialiasing on; the
		// Windows branch changes nothing here.
		if (GeneralInfo.RunningOnLinux) 
			{
			TitleDecoHeight = 3;
			BorderDecoWidth = 0;	
			TextAntiAliasingEnabled = true;
			TextAntiAliasingHint = RenderingHints.VALUE_TEXT_ANTIALIAS_ON;
			}
		else if (GeneralInfo.RunningOniX86_WIN32)
			{
			}
		}
	
/**
 * returns the window background: the system background on Windows, otherwise the given default color
 */
	public static final Color getWindowBackground(Color javaDefaultColor)
		{
		if (GeneralInfo.RunningOniX86_WIN32) return Background;
		else return javaDefaultColor;
		}

/**
 * returns the size at v on the line through (x1,y1) and (x2,y2), but not below min
 */
	public static int interpolateSize(int v, int x1, int y1, int x2, int y2, int min)
		{
		// The product is formed in int and then divided as a float. Example: v=15, (10,20),
		// (20,40), min=25 gives 20+round(5*20/10f)=30, then max(30,25)=30; x1 must differ from x2.
		int size = y1 + Math.round((float) ((v - x1) * (y2 - y1)) / (x2 - x1));
		return Math.max(size, min);
		}
	}
