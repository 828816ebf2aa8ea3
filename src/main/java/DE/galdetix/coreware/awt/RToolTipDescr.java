/*
 * Plain mutable record for one tooltip: whether it shows simple text or a component (per the two
 * type constants), its alignment, its delay in milliseconds and its root window.
 */
package DE.galdetix.coreware.awt;

import java.awt.Component;
import java.awt.Window;

class RToolTipDescr {
	
	// --------------------------
	// Constants
	// --------------------------
	public static final int SIMPLE_TEXT = 1;
	public static final int COMPONENT = 2;
	
	// --------------------------
	// Properties
	// --------------------------
	
	public int Type; 
	public int Alignment;
	public String SimpleText;
	public Component Component;
	public int DelayBeforeShow; 		// time in milli sec
	public Window RootWindow;

}
