/*
 * Holds fixed display settings as public mutable fields: scrollbar width, font names and sizes for
 * menus, status and messages, and a 3D face colour.
 */
package DE.galdetix.coreware.awt;

import java.awt.Color;

public class WMInfoWin32 {
    public static final String FVMId = "<$Header: WMInfoWin32.java                 - 6    - 22-Nov-05 14:54:05$>";
        
    public int ScrollWidth = 16;
    public String MenuFontName = "Dialog";
    public int MenuFontSize = 11;

    public String StatusFontName = "Dialog";
    public int StatusFontSize =  11;

    public String MessageFontName = "Dialog";
    public int MessageFontSize =  11;
    
    public Color Color_3DFace = new Color(212, 208, 200);
}
