package DE.galdetix.coreware.awt;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Create a window that functions as splash screen. This window is centered on
 * the screen when it is invoked.
 */
public class RSplashWindow extends Window
{
	/**
	 * This static final string (FVMId) consists of the following fields:
	 * <ul>
	 * <li>filename of the file
	 * <li>a revision code separated by a -
	 * <li>the date of last version at which the file was checked in in the format dd-mmm-yy HH:MM:SS $
	 * </ul>
	 */
	public static final String FVMId = "<$HeaderC: RSplashWindow.java\\-10\\-12-Jul-13 12:35:28$>"; //$NON-NLS-1$
	private static final long serialVersionUID = 5928216314749333553L;


	/**
	 * Class constructor, setting up the window.
	 */
   public RSplashWindow()
   {
	   // The owner window is fixed here, so every splash window belongs to the same owner.
	   super(RRootFrame.Singleton);
	   this.addWindowListener(new WindowAdapter() 
	     {
	        /** Close top window
	         * @param ev WindowEvent
	        */
	    	@Override
	        public void windowClosing(WindowEvent ev)
	        {
	        	// Closing the splash only disposes it and does not end the application.
	        	ev.getWindow().dispose();
	        }	        
	     }
	   );
   }


	/**
	 * Pack the window dimensions and display the splash screen centered
	 * on the screen.
	 * @see java.awt.Component#show()
	 */
	@Override
	public void show()
	{
		Point point;
		// The window is hidden first so that packing and moving it happen off screen rather than
		// visibly jumping.
		if (isVisible())
			setVisible(false);
		invalidate();
		pack();
		Dimension windowSize = getSize();
		Dimension screenSize = getToolkit().getScreenSize();
		// Halves are subtracted to centre the window. For a 1920x1080 screen and a 400x300 window
		// the location is 760,390. A window larger than the screen gets negative coordinates.
		point = new Point(screenSize.width / 2 - windowSize.width / 2,
						  screenSize.height / 2 - windowSize.height / 2);
		setLocation(point);
		super.show();
	}


	/**
	 * Unconditionally hide the splash screen.
	 */
	public void hideWindow()
	{
		setVisible(false);
		return;
	}

	
}
