package DE.galdetix.coreware.awt;

import java.awt.Component;
import java.awt.Window;

/**
 * Plain holder pairing a component and its root window with a show delay in milliseconds.
 */
class RToolTipTask {
		
	public int DelayBeforeShow; 		// time in milli sec
	public Component Component;
	public Window RootWindow;

}
